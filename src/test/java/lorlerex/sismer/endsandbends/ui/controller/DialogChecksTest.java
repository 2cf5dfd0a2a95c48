/*
 * Checks that validateForm refuses a column number that is not a number in the columns output
 * dialog and an end time that does not fit its pattern in the CSV input dialog. Each test builds a
 * dialog and its controller, calls initializeDialog before filling the fields, and then calls
 * validateForm. The message boxes that refused forms raise are closed by one watcher thread
 * started for the whole class.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.mediation.output.AsciiColumnOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.Surveys;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/** A refused form shows its messages in a box, which a watcher closes so that the check returns. */
public class DialogChecksTest {

    @BeforeClass
    public static void closeMessageBoxes() {
        // Polls all windows every 100 ms and disposes any showing dialog whose first content
        // component is a JOptionPane, doing the dispose on the event thread.
        Thread watcher = new Thread(() -> {
            while (true) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getContentPane().getComponentCount() > 0
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                        SwingUtilities.invokeLater(window::dispose);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // Daemon, so the endless loop does not keep the JVM alive after the tests; otherwise it
        // stops only when interrupted.
        watcher.setDaemon(true);
        watcher.start();
    }

    @Test
    public void aColumnNumberThatIsNoNumberRefusesTheColumnsForm() throws Exception {
        AsciiColumnOutputParamsObject columns = new AsciiColumnOutputParamsObject();
        columns.setTokenizer(";");
        columns.setStartIndicator("S");
        columns.setEndIndicator("E");
        columns.setLatitudeFormat("+DD.DDDDDD");
        columns.setLongitudeFormat("+DDD.DDDDDD");
        ResultsDialog dialog = new ResultsDialog(new JFrame(), false);
        AsciiColumnOutputDialogController controller = new AsciiColumnOutputDialogController(dialog, columns);
        controller.initializeDialog();
        // Selects the columns ASCII type by its localized label, taken from the same messages the
        // dialog uses.
        dialog.getFileTypeValue().setSelectedItem(Messages.getString(Messages.MESSAGES, "COLUMNS_ASCII_FORMAT"));
        // A real file path, so the latitude column number is the only bad field.
        dialog.getInputFilePath().setText(File.createTempFile("out", "").getPath());
        dialog.getColumnsAsciiLatitudeColumnNumber().setText("a");
        assertFalse(controller.validateForm());
    }

    @Test
    public void aFilterDateOffItsPatternRefusesTheInputForm() throws Exception {
        File track = Surveys.bentTrack();
        InputDialog dialog = new InputDialog(new JFrame(), false);
        CsvInputDialogController controller = new CsvInputDialogController(dialog, Surveys.csvParameters(track));
        controller.initializeDialog();
        dialog.getInputFilePath().setText(track.getPath());
        dialog.getIsTimeFilteredEnabled().setSelected(true);
        dialog.getStartDate_date().setText("01/06/2010");
        dialog.getStartDate_time().setText("10:00:00");
        dialog.getEndDate_date().setText("01/06/2010");
        dialog.getEndDate_time().setText("11:00:00");
        // All fields are valid first, so the refusal below comes from the end time alone.
        assertTrue(controller.validateForm());
        dialog.getEndDate_time().setText("eleven");
        assertFalse(controller.validateForm());
    }
}
