/*
 * Checks the Gauss-Krueger projection against reference coordinates. initialize picks the central
 * meridian from the track's longitudes, project maps latitude and longitude to metres, and a flag
 * records when a projected point lies too far from that meridian.
 */
package lorlerex.sismer.endsandbends.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;

import org.junit.Test;

public class GaussKruegerProjectionTest {

    @Test
    public void projectsOnTheMeridianChosenFromThePoints() throws Exception {
        GaussKruegerProjection projection = new GaussKruegerProjection();
        assertTrue(projection.initialize(new double[] { 52, 52.1 }, new double[] { 9.4, 9.6 }));
        // Longitudes 9.4 and 9.6 give central meridian 9.
        assertEquals(9, projection.getLongCentral(), 0);

        // Reference values from an independent Krueger n-series on the Bessel ellipsoid.
        Point2D point = projection.project(52, 10.5);
        assertEquals(3603001.60, point.getX(), 0.05);
        assertEquals(5763813.25, point.getY(), 0.05);
        point = projection.project(50, 9);
        // On the central meridian the easting is only the zone prefix 3 (9 / 3) in millions plus
        // 500000 m.
        assertEquals(3500000, point.getX(), 0.001);
        assertEquals(5540279.54, point.getY(), 0.05);
    }

    @Test
    public void aTrackAcrossTheDateLineKeepsItsMeridianAndFarPointsRaiseTheFlag() throws Exception {
        GaussKruegerProjection projection = new GaussKruegerProjection();
        projection.initialize(new double[] { 0, 0 }, new double[] { 179, -179 });
        // 179 and -179 lie 2 degrees apart across the date line, so the meridian is 180, not 0.
        assertEquals(180, projection.getLongCentral(), 0);
        projection.project(0, -179);
        assertTrue(!projection.isDistLimitExceeded());
        // 165 is 15 degrees from 180, past the distance limit, whereas -179 is only 1 degree away.
        projection.project(0, 165);
        assertTrue(projection.isDistLimitExceeded());
    }

    @Test
    public void aPointIsAtNoDistanceFromItself() {
        // Identical points must give exactly zero, with no tolerance.
        assertEquals(0, GeoProjection.distance(10, 0.74, 10, 0.74), 0);
    }
}
