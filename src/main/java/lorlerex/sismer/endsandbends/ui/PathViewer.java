/*
 * Declares a dialog type that adds nothing to JDialog.
 */
package lorlerex.sismer.endsandbends.ui;

import javax.swing.JDialog;

public class PathViewer extends JDialog {
}
