/*
 * Tests the point-selection models of NavPathPoints. It covers a points limit shared across two
 * paths, by distance and by error, and the user's chosen count on one path. It also covers
 * splitting a path where a point is too far for the projection, and a longitude range that crosses
 * the date line.
 */
package lorlerex.sismer.endsandbends.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lorlerex.sismer.endsandbends.algorithm.GeoProjection;
import lorlerex.sismer.endsandbends.ui.NavigationData;
import lorlerex.sismer.endsandbends.ui.Surveys;

import org.junit.Test;

/** The computations that MainForm's Optimised and User choice buttons run. */
public class NavPathPointsTest {

    /** The bent track, then the same track an hour later: a time gap makes two paths of 19 points. */
    private static NavigationData twoBentPaths() throws Exception {
        // Iterating over a copy lets the loop append to lines without a
        // ConcurrentModificationException.
        List<String> lines = Files.readAllLines(Surveys.bentTrack().toPath());
        for (String line : new ArrayList<String>(lines)) {
            // Only the time field starts with ";10:" after its separator, so each copy moves one
            // hour later, and the step from the last original point to the first copy becomes a
            // time gap.
            lines.add(line.replace(";10:", ";11:"));
        }
        NavigationData data = Surveys.loadCsv(Surveys.write("two", lines.toArray(new String[0])));
        assertEquals(2, data._paths.length);
        return data;
    }

    /** Six points for two paths: each keeps its two ends and its bend (index 9). */
    private static void assertEndsAndBendsKept(NavPathPoints[] paths) {
        // A limit of 6 shared by two paths leaves 3 each: the two ends and the bend.
        assertEquals(6, paths[0].getSelectedModelCount() + paths[1].getSelectedModelCount());
        for (NavPathPoints path : paths) {
            assertEquals(1, path.getSelectedModel());
            for (int index : new int[] { 0, 9, 18 }) {
                // getModel must equal 1, the selected model, at the first index, the bend and the
                // last index.
                assertTrue("point " + index, path.getModel(index) == 1);
            }
        }
    }

    @Test
    public void optimisedByDistanceSharesThePointsLimitAcrossPaths() throws Exception {
        NavigationData data = twoBentPaths();
        // The limit of 6 covers both paths together, not each one.
        NavPathPoints.computeAcrossPathsOnDistance(data._distance, data._paths, 6);
        assertEndsAndBendsKept(data._paths);
    }

    @Test
    public void optimisedByErrorSharesThePointsLimitAcrossPaths() throws Exception {
        NavigationData data = twoBentPaths();
        NavPathPoints.computeAcrossPathsOnError(data._distance, data._paths, 6);
        assertEndsAndBendsKept(data._paths);
    }

    /**
     * Builds a path from longitudes alone; after initPoints the longitude array has room for them,
     * and they are copied in place.
     */
    private static NavPathPoints points(double... longitudes) {
        NavPathPoints points = new NavPathPoints();
        points.setNbPoints(longitudes.length);
        points.initPoints(false);
        System.arraycopy(longitudes, 0, points.getLongitudes(), 0, longitudes.length);
        return points;
    }

    @Test
    public void aLonePointTooFarForTheProjectionIsDropped() {
        // 20 sits far from its -5 neighbours, so it is dropped and the path splits around it into
        // [-5, -5.01] and [-5.02, -5.03].
        NavPathPoints[] pieces = points(-5, -5.01, 20, -5.02, -5.03).splitProjection(GeoProjection.getDefault(false));
        assertEquals(2, pieces.length);
        assertEquals(-5.02, pieces[1].getLongitude(0), 0);
    }

    @Test
    public void theLongitudeRangeCanCrossTheDateLine() {
        // Going east from 10 through 20 and 100 to -175 (185) covers every value within 175
        // degrees by crossing the date line, so the minimum is 10 and the maximum -175.
        NavPathPoints.Statistics statistics = points(10, 20, -175, 100).getLongitudeStatistics();
        assertEquals(10, statistics.minValue, 0);
        assertEquals(-175, statistics.maxValue, 0);
    }

    @Test
    public void userChoiceSelectsAModelWithTheAskedPoints() throws Exception {
        NavigationData data = Surveys.loadCsv(Surveys.bentTrack());
        NavPathPoints path = data._paths[0];
        // computeUser returns true when it can keep 5 points, and it selects that model, here
        // model 1.
        assertTrue(path.computeUser(data._distance, 5));
        assertEquals(1, path.getSelectedModel());
        assertEquals(5, path.getSelectedModelCount());
    }
}
