/*
 * Start of the program: shows the main window on the Swing event thread; its opening loads the stored options.
 */
package lorlerex.sismer.endsandbends;

import javax.swing.SwingUtilities;

import lorlerex.sismer.endsandbends.ui.MainForm;

public class Main {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new MainForm().showMain());
    }
}
