/*
 * Abstract contract for map projections, together with a shared great-circle distance helper. In
 * the Gauss-Krueger implementation, canProject or getProjectableIndex check how far a range of
 * points can go together. initialize then prepares the projection for the whole set, and project
 * converts one point at a time using the state initialize stored. The base class also holds the
 * name, the description and the global-projection flag that subclasses set.
 */
package lorlerex.sismer.endsandbends.algorithm;

import java.awt.geom.Point2D;

/**
 * Abstract class that defines the interface for a projection algorithm.
 * 
 * 
 */
public abstract class GeoProjection {
    
    /**
     * Returns true if the projection is done globally on all lines.
     * @return true for a global projection.
     */
    public boolean isGlobalProjection() {
        return _globalProjection;
    }

	/**
	 * Sets whether the projection is done globally on all lines.
	 * 
	 * @param globalProjection
	 */
    public void setGlobalProjection(boolean globalProjection) {
        _globalProjection = globalProjection;
    }
	/**
	 * Return true if the projection is possible on a given lines dataset.
	 * @param latitudes
	 *            an array of latitudes
	 * @param longitudes
	 *            an array of longitudes (same indices than latitudes, must have
	 *            the same size that them).
	 * @return true if all points projection is supported.
	 */
	public abstract boolean canProject(int indexStart, double[] latitudes, double[] longitudes);
	
	/**
	 * @param latitudes
	 *            an array of latitudes
	 * @param longitudes
	 *            an array of longitudes (same indices than latitudes, must have
	 *            the same size that them).
	 * @return the index in the array where projection is no longer possible
	 */
	public abstract int getProjectableIndex(int indexStart, double[] latitudes, double[] longitudes);


	/**
	 * Initializes the projection for the given points. Returns true if the
	 * initialization is possible.  
	 * @param latitudes
	 * @param longitudes
	 */
	public abstract boolean initialize(double[] latitudes, double[] longitudes);
	
	/**
	 * Projects a point.
	 * 
	 * @param latitude
	 *            the latitude of the point to project
	 * @param longitude
	 *            the longitude of the point to project
	 * @return the projection of latitude,longitude
	 */
	public abstract Point2D project(double latitude,
			double longitude) throws ProjectionException;


	/**
	 * Returns the name of the projection algorithm.
	 * 
	 * @return the name used for this algorithm
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Returns a brief description for this projection algorithm.
	 * 
	 * @return the description used for this algorithm
	 */
	public String getDescription() {
		return _description;
	}

	protected String _name;

	protected String _description;

	/**
	 * Subclasses set this flag from their constructor argument; the base class only stores it and
	 * exposes it.
	 */
	protected boolean _globalProjection;

    /** Default projection
     * @param isGlobal true if it supports a global projection
     * @return the projection
     */
    public static GeoProjection getDefault(boolean isGlobal) {
		// Each call returns a new GaussKruegerProjection, so instances never share the central
		// meridian or the exceeded flag.
		return new GaussKruegerProjection(isGlobal);
	}
	/**
	 * Spherical Earth radius in metres, used only by distance.
	 */
	private static double _Rt=6378000f;
	/**
	 * Returns the distance in m between two points (long1,lat1),(long2,lat2).
	 * 
	 * Algorithm: d = D*acos(sin(p1)*sin(p2)+cos(p1)*cos(p2)*cos(l2-l1)) where p1,p2 are latitude
     * and l1,l2 are longitude and D the earth radius.
     * 
     * @param long1 Longitude of the first point.
     * @param lat1 Latitude of the first point.
     * @param long2 Longitude of the second point.
     * @param lat2 Latitude of the second point.
     * @return Distance between point 1 and point 2 in meters.
     */
    public static double distance(
        double long1, double lat1, double long2, double lat2) {
        // The Java remainder keeps the sign of the input (for example −370 % 360 is −10), which
        // leaves sine and cosine unchanged.
        double l1 = (long1 % 360) * Math.PI / 180;
        double p1 = (lat1 % 360) * Math.PI / 180;
        double l2 = (long2 % 360) * Math.PI / 180;
        double p2 = (lat2 % 360) * Math.PI / 180;
        // Spherical law of cosines. Two equator points one degree apart give acos(cos 1°) ≈
        // 0.017453 rad × 6,378,000 ≈ 111,317 m. Rounding can push the cosine of two equal points
        // just above 1, so it is held at 1 to give 0 rather than NaN.
        return _Rt * StrictMath.acos(Math.min(1, StrictMath.sin(p1) * StrictMath.sin(p2)
                     + StrictMath.cos(p1) * StrictMath.cos(p2) * StrictMath.cos(l2 - l1)));
	}
}
