/*
 * Draws the rubber-band selection as a rectangle outline between the drag's start point and its
 * current point. Rubberband calls drawShape in XOR mode, so drawing the same rectangle twice
 * erases it.
 */
package lorlerex.sismer.endsandbends.common;

import java.awt.Component;
import java.awt.Graphics;

/**
 * A rectangle specialization of the rubber banding component
 * 
 */
public class RectRubberband extends Rubberband {
    /**
     * Constructs a new rubberband object with the specified parent component.
     * 
     * @param a_Component The parent <code>Component</code>.
     */
    public RectRubberband(Component a_Component) {
        super(a_Component);
    }

    /**
     * Draws the current shape specified by parameters.
     * 
     * @param g The <code>Graphics</code> class used to draw the shape.
     * @param startX The initial x coordinate.
     * @param startY The initial y coordinate.
     * @param stopX The final x coordinate.
     * @param stopY The final y coordinate.
     */
    @Override
    protected void drawShape(Graphics g, int startX, int startY, int stopX, int stopY) {
        // Taking the smaller corner and absolute sizes lets the drag go in any direction; start
        // (50,40) and stop (10,70) give x=10, y=40, w=40, h=30.
        int x = StrictMath.min(startX, stopX);
        int y = StrictMath.min(startY, stopY);
        int w = StrictMath.abs(startX - stopX);
        int h = StrictMath.abs(startY - stopY);
        // The fifth point repeats the first corner.
        int[] xs = { x, x + w, x + w, x, x };
        int[] ys = { y, y, y + h, y + h, y };
        g.drawPolygon(xs, ys, 5);
    }
}
