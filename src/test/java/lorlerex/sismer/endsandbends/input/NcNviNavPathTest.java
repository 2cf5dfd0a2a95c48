/*
 * Builds a small NetCDF navigation file in a temporary file and loads it through Surveys.load with
 * an NcNviNavPath reader, once whole and once restricted to two date segments. nvi() must declare
 * the dimension, attributes and variables before create() and write the arrays only after it, as
 * the NetCDF writer's define mode requires. at() gives the expected instants on the same
 * millisecond scale as the file's days and times, and each test writes its own file.
 */
package lorlerex.sismer.endsandbends.input;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import lorlerex.sismer.endsandbends.mediation.input.DateSegment;
import lorlerex.sismer.endsandbends.ui.NavigationData;
import lorlerex.sismer.endsandbends.ui.Surveys;

import org.junit.Test;

import ucar.ma2.Array;
import ucar.ma2.DataType;
import ucar.nc2.Dimension;
import ucar.nc2.NetcdfFileWriteable;

/** An NVI file of eight positions a minute apart from 10:00 on 1 June 2010, the fourth one flagged out. */
public class NcNviNavPathTest {

    /**
     * Day count since 1970: at() multiplies it by 86400000 ms, and every mbDate entry stores it
     * unchanged.
     */
    private static final long DAY = 14761;

    /**
     * Milliseconds from midnight to ten o'clock, used as the file's mbStartTime and as the time of
     * the first record.
     */
    private static final long TEN_O_CLOCK = 10 * 3600000L;

    /**
     * Expected instant of the record written minute minutes after the first; for example, at(4) is
     * day DAY at 10:04.
     */
    private static Date at(int minute) {
        return new Date(DAY * 86400000L + TEN_O_CLOCK + minute * 60000L);
    }

    private static File nvi() throws Exception {
        File file = File.createTempFile("nvi", ".nc");
        file.deleteOnExit();
        NetcdfFileWriteable nc = NetcdfFileWriteable.createNew(file.getAbsolutePath(), false);
        Dimension[] positions = { nc.addDimension("mbPositionNbr", 8) };
        // The start date is DAY shifted by 2440588, while the per-record mbDate values below hold
        // DAY itself.
        nc.addGlobalAttribute("mbStartDate", (int) (2440588 + DAY));
        nc.addGlobalAttribute("mbStartTime", (int) TEN_O_CLOCK);
        nc.addVariable("mbPFlag", DataType.CHAR, positions);
        nc.addVariable("mbDate", DataType.INT, positions);
        nc.addVariable("mbTime", DataType.INT, positions);
        for (String name : new String[] { "mbOrdinate", "mbAbscissa" }) {
            nc.addVariable(name, DataType.INT, positions);
            nc.addVariableAttribute(name, "scale_factor", 1e-6);
        }
        // The ordinate adds 40, so latitude 8000000 + i * 2000 millionths reads as 48.000 + 0.002
        // i degrees; the abscissa adds nothing, so -5000000 reads as -5.0.
        nc.addVariableAttribute("mbOrdinate", "add_offset", 40);
        nc.addVariableAttribute("mbAbscissa", "add_offset", 0);
        // Ends define mode: everything must be declared before this call, and the data written
        // after it.
        nc.create();
        char[] flags = new char[8];
        int[] dates = new int[8], times = new int[8], latitudes = new int[8], longitudes = new int[8];
        for (int i = 0; i < 8; i++) {
            // Record 3 gets flag 0 and every other record gets flag 2; the tests expect record 3
            // to be the one left out.
            flags[i] = (char) (i == 3 ? 0 : 2);
            dates[i] = (int) DAY;
            times[i] = (int) (TEN_O_CLOCK + i * 60000L);
            latitudes[i] = 8000000 + i * 2000;
            longitudes[i] = -5000000;
        }
        nc.write("mbPFlag", Array.factory(flags));
        nc.write("mbDate", Array.factory(dates));
        nc.write("mbTime", Array.factory(times));
        nc.write("mbOrdinate", Array.factory(latitudes));
        nc.write("mbAbscissa", Array.factory(longitudes));
        nc.close();
        return file;
    }

    @Test
    public void keepsTheFlaggedPositionsInOnePath() throws Exception {
        NavigationData data = Surveys.load(new NcNviNavPath(), nvi());
        assertEquals(1, data._paths.length);
        NavPathPoints path = data._paths[0];
        // Seven of the eight records remain, so index 3 of the path is record 4: latitude 48.000 +
        // 4 * 0.002 = 48.008 at time at(4).
        assertEquals(7, path.getPointsCount());
        assertEquals(48.008, path.getLatitude(3), 1e-9);
        assertEquals(-5.0, path.getLongitude(3), 1e-9);
        assertEquals(at(4), path.getDate(3));
        assertEquals(at(0).getTime(), data._timeStarted);
    }

    @Test
    public void splitFileCutsThePathAtTheDateSegments() throws Exception {
        // Segments at(0) to at(2) and at(4) to at(7): the first keeps records 0, 1 and 2, so both
        // of its ends are included; the second begins with record 4.
        NavigationData data = Surveys.load(new NcNviNavPath(Arrays.asList(new DateSegment(at(0), at(2)),
                new DateSegment(at(4), at(7)))), nvi());
        assertEquals(2, data._paths.length);
        assertEquals(3, data._paths[0].getPointsCount());
        assertEquals(at(4), data._paths[1].getDate(0));
    }
}
