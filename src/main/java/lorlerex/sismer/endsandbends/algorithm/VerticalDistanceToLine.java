/*
 * Measures a point's offset from a line along the y axis, taken from the line's slope. When the
 * line's x extent is not wider than _tangLimit, it measures along the x axis from the second point
 * instead. The slope is computed once in defineLine and reused by each query.
 */
package lorlerex.sismer.endsandbends.algorithm;

import lorlerex.sismer.endsandbends.common.Messages;

/**
 * This implementation of DistanceToLine uses the vertical distance to the line,
 * or the horizontal distance when the line is nearly vertical.  
 * 
 */
public class VerticalDistanceToLine extends DistanceToLine {
	
	/**
	 * Static threshold on |x2 − x1| shared by all instances; spans at or below it use the
	 * horizontal branch.
	 */
	private static double _tangLimit=1d;
	
	private double _x1=0;
	private double _y1=0;
	private double _x2=0;
	private double _y2=0;
	
	private double _tang=0;
	
	public VerticalDistanceToLine() {
		super();
		_name=Messages.getString(Messages.MESSAGES, "dist_vert_name");
		_description=Messages.getString(Messages.MESSAGES, "dist_vert_desc");
	}

	@Override
	public void defineLine(double x1, double y1, double x2, double y2) {
		_x1=x1;
		_y1=y1;
		_x2=x2;
		_y2=y2;
		_tang=0;
		// The slope is left at 0 for narrow spans, which keeps a division by a near-zero width out
		// of defineLine.
		if (Math.abs(x2-x1)>_tangLimit) _tang=(y2-y1)/(x2-x1);
	}

	@Override
	public double getDistance(double x, double y) {
		double yt=0f;
		double dy=0f;
		if (Math.abs(_x2-_x1)>_tangLimit) {
			// For the line (0,0)–(4,2), the slope is 0.5; at point (2,3), yt = 1 and the result is
			// 2.
			yt=_y1+_tang*(x-_x1);
			dy=y-yt;
		}
		else
			dy= x-_x2;
		
		return dy;
	}

	@Override
	public double getSquareDistance(double x, double y) {
		double dy=getDistance(x,y);
		return dy*dy;
	}

}
