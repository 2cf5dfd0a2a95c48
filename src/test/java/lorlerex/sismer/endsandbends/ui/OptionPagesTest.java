/*
 * Drives option pages by typing into their text fields and calling updateData(true), whose result
 * tells whether the page accepts its values. fields() returns only the page's direct JTextField
 * children in component order, so the indexes 0 and 2 used below depend on that order.
 */
package lorlerex.sismer.endsandbends.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import lorlerex.sismer.endsandbends.input.NcNviNavPath;

import org.junit.Test;

public class OptionPagesTest {

    private static List<JTextField> fields(OptionPage page) {
        List<JTextField> fields = new ArrayList<JTextField>();
        for (Component component : page.getComponents()) {
            if (component instanceof JTextField) fields.add((JTextField) component);
        }
        return fields;
    }

    @Test
    public void aLongerTimeGapFromTheConstantsPageJoinsTheSplitPaths() throws Exception {
        // The gap time is static, so its value is kept here and restored in the finally block for
        // the tests that follow.
        long oldGap = NcNviNavPath.getGapTimeInMinutes();
        OptionConstants page = new OptionConstants(oldGap, NcNviNavPath.getGapDistance(),
                OptionConstants.GAP_TYPE_TIME, 10);
        fields(page).get(0).setText("60");
        assertTrue(page.updateData(true));
        // Applied as MainForm does when the option sheet is confirmed.
        NcNviNavPath.setGapTime((int) page.getTimeLimit());
        try {
            // Two points 30 minutes apart must stay in one path once the gap is 60.
            assertEquals(1, Surveys.loadCsv(Surveys.write("gap", "01/06/2010;10:00:00;+48.000000;-005.000000",
                    "01/06/2010;10:30:00;+48.000000;-004.996000"))._paths.length);
        } finally {
            NcNviNavPath.setGapTime((int) oldGap);
        }
    }

    @Test
    public void emptyNegativeOrNonNumericValuesKeepTheSheetOpen() {
        // The third field gets text that is not a number; the projection page then refuses an
        // empty or negative distance and accepts 8.
        OptionConstants constants = new OptionConstants(10, 3000, OptionConstants.GAP_TYPE_TIME, 10);
        fields(constants).get(2).setText("ten");
        assertFalse(constants.updateData(true));
        OptionGKProjection projection = new OptionGKProjection();
        fields(projection).get(0).setText("");
        assertFalse(projection.updateData(true));
        fields(projection).get(0).setText("-3");
        assertFalse(projection.updateData(true));
        fields(projection).get(0).setText("8");
        assertTrue(projection.updateData(true));
        assertEquals(8, projection.getDistLimit(), 0);
    }
}
