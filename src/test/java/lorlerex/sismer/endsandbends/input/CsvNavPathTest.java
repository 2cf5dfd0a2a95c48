/*
 * Loads CSV tracks through Surveys and CsvNavPath. A clean track gives one path with its
 * coordinates and times, a long time gap cuts the track in two, and errors in the file or in the
 * column setup raise an EABException whose message names the fault.
 */
package lorlerex.sismer.endsandbends.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;
import lorlerex.sismer.endsandbends.ui.NavigationData;
import lorlerex.sismer.endsandbends.ui.Surveys;

import org.junit.Test;

public class CsvNavPathTest {

    @Test
    public void readsACsvTrackIntoOneProjectedPath() throws Exception {
        NavigationData data = Surveys.loadCsv(Surveys.bentTrack());
        // The bent track has no gap, so all 19 of its lines stay in one path.
        assertEquals(1, data._paths.length);
        NavPathPoints path = data._paths[0];
        assertEquals(19, path.getPointsCount());
        assertEquals(48.0, path.getLatitude(0), 1e-9);
        assertEquals(-5.0, path.getLongitude(0), 1e-9);
        assertEquals(48.018, path.getLatitude(18), 1e-9);
        assertEquals(-5.018, path.getLongitude(18), 1e-9);
        // The first and last points are 18 lines apart at one minute each: 18 * 60000 ms.
        assertEquals(18 * 60000L, path.getEpochDate(18) - path.getEpochDate(0));
    }

    @Test
    public void aTimeGapLongerThanTheLimitStartsANewPath() throws Exception {
        // The points are a minute apart except for a 29-minute jump from 10:01 to 10:30, which the
        // loader treats as a gap.
        File file = Surveys.write("gap", "01/06/2010;10:00:00;+48.000000;-005.000000", "01/06/2010;10:01:00;+48.000000;-004.998000",
                "01/06/2010;10:30:00;+48.000000;-004.996000", "01/06/2010;10:31:00;+48.000000;-004.994000");
        NavigationData data = Surveys.loadCsv(file);
        assertEquals(2, data._paths.length);
        // The second path records that it began because of a time gap.
        assertEquals(NavPathPoints.START_END_TYPE.TIME_GAP, data._paths[1].getStartType());
    }

    @Test
    public void mistakesInTheFileOrTheColumnsGetTheirMessage() throws Exception {
        File file = Surveys.write("bad", "01/06/2010;10:00:00;+48.000000;-005.000000", "01/06/2010;09:59:00;+48.000000;-004.900000");
        assertLoadFails(Surveys.csvParameters(file), file, "line 2");
        CsvInputParamsObject parameters = Surveys.csvParameters(file);
        // Each line has four fields, so column 9 is refused by number.
        parameters.setLongitudeFormatColumnNumber(9);
        assertLoadFails(parameters, file, "Invalid column number: 9");
        // The latitude lacks its sign, which the signed coordinate format requires.
        File unsigned = Surveys.write("unsigned", "01/06/2010;10:00:00;48.000000;-005.000000");
        assertLoadFails(Surveys.csvParameters(unsigned), unsigned, "Invalid character, expecting '+' or '-'");
    }

    /**
     * Loads straight through CsvNavPath rather than through Surveys, and passes when the
     * EABException message contains the expected text; a load that succeeds fails the test.
     */
    private static void assertLoadFails(CsvInputParamsObject parameters, File file, String message) {
        try {
            new CsvNavPath(parameters).loadNavFile(file.getAbsolutePath());
            fail();
        } catch (EABException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }
}
