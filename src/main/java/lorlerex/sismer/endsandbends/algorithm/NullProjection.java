/*
 * Identity-like projection that accepts every point set and scales the inputs by 1000, with no
 * geodesy. It keeps no state, so initialize and canProject always succeed.
 */
package lorlerex.sismer.endsandbends.algorithm;

import lorlerex.sismer.endsandbends.common.Messages;

import java.awt.geom.Point2D;

/**
 * This projection does no real work: it only scales latitude and longitude
 * by 1000.
 *
 */
public class NullProjection extends GeoProjection {

    public NullProjection() {
        _name=Messages.getString(Messages.MESSAGES, "proj_null_name"); //$NON-NLS-1$
        _description=Messages.getString(Messages.MESSAGES,"proj_null_desc"); //$NON-NLS-1$
    }

    @Override
    public boolean canProject(int indexStart, double[] latitudes, double[] longitudes) {
        return true;
    }
    
	@Override
    public int getProjectableIndex(int indexStart, double[] latitudes, double[] longitudes) 
    {
    	// A null longitude array yields 0; otherwise every point is projectable.
    	if (longitudes==null)
    		return 0;
    	return longitudes.length;
    }

    @Override
    public boolean initialize(double[] latitudes, double[] longitudes) {
        return true;
    }
    
	@Override
	public Point2D project(double latitude, double longitude) {
		Point2D point=new Point2D.Double();
		// Latitude becomes x and longitude becomes y, the reverse of the easting-as-x order used
		// by GaussKruegerProjection.
		point.setLocation(latitude*1000d, longitude*1000d);
		return point;
	}

}
