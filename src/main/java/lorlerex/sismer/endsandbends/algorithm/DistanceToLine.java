/*
 * Defines a two-step contract for measuring how far a point lies from a line. A caller first fixes
 * the line with defineLine, then calls getDistance or getSquareDistance for any number of points
 * against that stored line. Subclasses fill the protected name and description fields in their
 * constructors, and the getters return them.
 */
package lorlerex.sismer.endsandbends.algorithm;

/**
 * Abstract class that defines an interface to compute the distance between a
 * point and a line.
 */
public abstract class DistanceToLine {
	
	/**
	 * Set by each subclass constructor; stays null if a subclass does not assign it.
	 */
	protected String _name;
	protected String _description;
	
	/**
	 * Defines the line
	 * @param x1 abscissa of the first point
	 * @param y1 ordinate of the first point
	 * @param x2 abscissa of the second point
	 * @param y2 ordinate of the second point
	 */
	public abstract void defineLine(double x1, double y1, double x2, double y2);
	/**
	 * Returns the distance of a point to the line
	 * @param x the abscissa of the point to test
	 * @param y the ordinate of the point to test
	 * @return the distance of the point to the line
	 */
	public abstract double getDistance(double x, double y);
	/**
	 * Returns the square distance of a point to the line
	 * @param x the abscissa of the point to test
	 * @param y the ordinate of the point to test
	 * @return the square distance of the point to the line
	 */
	public abstract double getSquareDistance(double x, double y);
	/**
	 * Returns the name of the distance algorithm.
	 *
	 * @return the name used for this algorithm
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Returns a brief description for this distance algorithm.
	 *
	 * @return the description used for this algorithm
	 */
	public String getDescription() {
		return _description;
	}

	
	/**
	 * Factory for the default algorithm. Each call returns a new VerticalDistanceToLine, so
	 * callers never share line state through it.
	 */
	public static DistanceToLine getDefault()
	{
		return new VerticalDistanceToLine();
	}
}
