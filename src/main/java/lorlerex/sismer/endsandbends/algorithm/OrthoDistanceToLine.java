/*
 * Signed perpendicular distance from a point to the infinite line through two points. defineLine
 * precomputes the direction, length and cross product, so each query costs a few multiplications
 * and one division.
 */
package lorlerex.sismer.endsandbends.algorithm;

import lorlerex.sismer.endsandbends.common.Messages;

/**
 * Orthogonal distance to line.
 * 
 */
public class OrthoDistanceToLine extends DistanceToLine {
	public OrthoDistanceToLine()
	{
		_name=Messages.getString(Messages.MESSAGES, "dist_ortho_name");
		_description=Messages.getString(Messages.MESSAGES, "dist_ortho_desc");
	}
	
	private double _dxl=0;
	private double _dyl=0;
	private double _len=0;
	private double _cross=0;
	
	@Override
	public void defineLine(double x1, double y1, double x2, double y2) {
		_dxl=x2-x1;
		_dyl=y2-y1;
		
		_len=Math.sqrt(_dxl*_dxl+_dyl*_dyl);
		// With this cross term, the perpendicular distance becomes a single linear expression in x
		// and y.
		_cross=x1*y2-x2*y1;
	}

	/**
	 * Returns the signed orthogonal distance of the point to the line.
	 */
	@Override
	public double getDistance(double x, double y) {
		// The two points given to defineLine must differ; otherwise _len is 0 and the result is
		// infinite or NaN. For the line (0,0)–(1,0) and the point (5,2), the result is (1·2 − 0·5
		// + 0)/1 = 2; points to the left of the line direction are positive.
		return (_dxl*y - _dyl*x +_cross)/_len;
	}

	@Override
	public double getSquareDistance(double x, double y) {
		double dy=getDistance(x,y);
		return dy*dy;
	}	
	
}
