/*
 * Builds a ten-point straight track north, computes it with OrthoDistanceToLine and shows it in an
 * EABTable on a plain five-column table model. Column 3 is then read on the first two rows, and
 * for selected model 0 both must give the full count of 10 points.
 */
package lorlerex.sismer.endsandbends.ui;

import static org.junit.Assert.assertEquals;

import javax.swing.table.DefaultTableModel;

import lorlerex.sismer.endsandbends.algorithm.OrthoDistanceToLine;
import lorlerex.sismer.endsandbends.input.NavPathPoints;

import org.junit.Test;

public class EABTableTest {

    /** A straight line north: no model beats keeping every point, so model 0 is selected. */
    @Test
    public void modelZeroKeepsEveryPointAsTheWritersDo() throws Exception {
        String[] lines = new String[10];
        for (int i = 0; i < lines.length; i++) {
            // Latitudes 48.000000 to 48.018000 in steps of 0.002, all at one longitude.
            lines[i] = String.format("01/06/2010;10:%02d:00;+48.%06d;-005.018000", i, i * 2000);
        }
        NavPathPoints path = Surveys.loadCsv(Surveys.write("north", lines))._paths[0];
        path.compute(new OrthoDistanceToLine());
        assertEquals(0, path.getSelectedModel());

        EABTable table = new EABTable();
        table.setModel(new DefaultTableModel(0, 5));
        table.resetGlobalModel(true);
        table.updateUI(new NavPathPoints[] { path });
        assertEquals("10", table.getValueAt(0, 3));
        assertEquals("10", table.getValueAt(1, 3));
    }
}
