/*
 * The Help > About dialog: the program's title and what it does.
 */
package lorlerex.sismer.endsandbends.ui;

import java.awt.Frame;

import javax.swing.JOptionPane;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.Messages;

/**
 * About dialog.
 */
public class DialogAbout {

    private final Frame _owner;

    public DialogAbout(Frame owner) {
        _owner = owner;
    }

    public void showDialog() {
        JOptionPane.showMessageDialog(_owner, Messages.getString(Messages.MESSAGES, "about_text"), Globals.MAIN_TITLE,
                JOptionPane.INFORMATION_MESSAGE);
    }
}
