/*
 * Loads hand-written UKOOA lines through Surveys.load. The gap type is static, so it is set to
 * distance before each test, because dateless records fail the gap check in Surveys.load, and set
 * back to time afterwards for later tests.
 */
package lorlerex.sismer.endsandbends.input;

import static org.junit.Assert.assertEquals;

import lorlerex.sismer.endsandbends.ui.NavigationData;
import lorlerex.sismer.endsandbends.ui.OptionConstants;
import lorlerex.sismer.endsandbends.ui.Surveys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** UKOOA records carry no dates, so the paths are split on distance gaps. */
public class UkooaNavPathTest {

    @Before
    public void splitOnDistance() {
        ANavPath.setGapType(OptionConstants.GAP_TYPE_DIST);
    }

    @After
    public void splitOnTime() {
        ANavPath.setGapType(OptionConstants.GAP_TYPE_TIME);
    }

    private static String record(String position) {
        // Left-justifies the line name in 25 characters, so the position starts at column 26.
        return String.format("%-25s%s", "SLINE1", position);
    }

    @Test
    public void readsDegreeRecordsUpToTheEndOfFile() throws Exception {
        NavigationData data = Surveys.load(new UkooaNavPath(true), Surveys.write("ukooa",
                "H2002 ANGULAR UNITS DEG", record("480000.00N0050000.00W"), record("480000.00N0050100.00W"),
                record("480100.00N0050100.00W"), "EOF", record("490000.00N0050000.00W")));
        NavPathPoints path = data._paths[0];
        // The record after EOF is not read; the second longitude, 5 degrees 1 minute west, is -(5
        // + 1/60) = -5.016667.
        assertEquals(3, path.getPointsCount());
        assertEquals(-5.016667, path.getLongitude(1), 1e-9);
        assertEquals(48.016667, path.getLatitude(2), 1e-9);
    }

    @Test
    public void gradsAreTurnedIntoDegreesAndSouthEastKeepTheirSigns() throws Exception {
        NavigationData data = Surveys.load(new UkooaNavPath(false), Surveys.write("grads",
                record("53.333333S005.666667E"), record("53.334444S005.666667E")));
        // 53.333333 grads times 0.9 gives 48 degrees, negative for south; 5.666667 grads east
        // gives +5.1.
        assertEquals(-48.0, data._paths[0].getLatitude(0), 1e-6);
        assertEquals(5.1, data._paths[0].getLongitude(1), 1e-6);
    }
}
