/*
 * Start of the program: opens the main window on the Swing event thread.
 */
package lorlerex.sismer.endsandbends;

import javax.swing.SwingUtilities;

import lorlerex.sismer.endsandbends.ui.MainForm;

public class Main {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new MainForm().setVisible(true));
    }
}
