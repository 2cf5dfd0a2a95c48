/*
 * Tracks a mouse drag on a component, draws a shape that follows it and reports the selection to
 * registered listeners when the button is released. The constructor registers the object as mouse
 * and motion listener on the component. A press records the start point, each drag erases the
 * previous shape and draws the new one with XOR painting, and the release erases the last shape
 * and then notifies listeners. Subclasses supply only drawShape.
 */
package lorlerex.sismer.endsandbends.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Abstract class for managing user selection and calling back model object
 * to perform selection in maps background images.
 * 
 */
public abstract class Rubberband implements MouseListener, MouseMotionListener {

    /**
     * the parent component.
     */
    private Component _component = null;

    /**
     * The listeners container
     */
    private Vector<RubberbandListener> _arListeners = new Vector<>();

    /**
     * Written by the mouse handlers; after a press, lastX and lastY hold the latest dragged point,
     * or the press point if no drag followed.
     */
    public int startX, startY;

    public int lastX, lastY;

    /**
     * Constructs a new rubberband object with the specified parent component.
     * 
     * @param a_Component The parent <code>Component</code>.
     */
    public Rubberband(Component a_Component) {
        setComponent(a_Component);
    }

    /**
     * Registers a job state listener
     * 
     * @param listener the listener
     */
    public void addRubberbandListener(RubberbandListener listener) {
        if (_arListeners == null) {
            _arListeners = new Vector<>();
        }

        _arListeners.add(listener);
    }

    /**
     * Removes a job state listener
     * 
     * @param listener the listener
     */
    public void removeRubberbandListener(RubberbandListener listener) {
        if (_arListeners != null) {
            _arListeners.remove(listener);
        }
    }

    /**
     * Inform listeners that the selection is done.
     */
    public void fireActionDone() {
        if (_arListeners == null) {
            return;
        }

        // Listeners are called in registration order with signed offsets; a press at (50,40) with
        // the last drag at (10,70) gives actionDone(50, 40, -40, 30), not the normalised rectangle
        // that RectRubberband draws.
        for (int index = 0; index < _arListeners.size(); index++) {
            _arListeners.elementAt(index).actionDone(startX, startY, lastX - startX, lastY - startY);
        }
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
    protected abstract void drawShape(Graphics g, int startX, int startY, int stopX, int stopY);

    /**
     * Releases the mouse and motion event listeners.
     */
    public void release() {
        // The component reference is cleared afterwards, so release must not be called again until
        // setComponent attaches a component.
        _component.removeMouseListener(this);
        _component.removeMouseMotionListener(this);
        _component = null;
    }

    /**
     * Sets the parent component.
     * 
     * @param a_Component The parent component.
     */
    public void setComponent(Component a_Component) {
        // a_Component must be non-null. A previous component is not detached here, so call release
        // before switching.
        _component = a_Component;
        _component.addMouseListener(this);
        _component.addMouseMotionListener(this);
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     * 
     * @param event The mouse event.
     */
    @Override
    public void mousePressed(MouseEvent event) {
        // Resetting the last point to the press point makes a click without a drag report zero
        // offsets.
        startX = event.getX();
        startY = event.getY();
        lastX = startX;
        lastY = startY;
    }

    /**
     * Invoked when a mouse button has been released on a component.
     * 
     * @param event The mouse event.
     */
    @Override
    public void mouseReleased(MouseEvent event) {
        // Component.getGraphics returns null when the component is not displayable.
        Graphics g = _component.getGraphics();
        // XOR with the same colour on the same pixels restores them, so redrawing the last shape
        // removes it from the screen before listeners are told.
        g.setXORMode(Color.lightGray);
        drawShape(g, startX, startY, lastX, lastY);
        g.dispose();
        fireActionDone();
    }

    /**
     * Invoked when the mouse enters a component.
     * 
     * @param event The mouse event.
     */
    @Override
    public void mouseEntered(MouseEvent event) {
    }

    /**
     * Invoked when the mouse exits a component.
     * 
     * @param event The mouse event.
     */
    @Override
    public void mouseExited(MouseEvent event) {
    }

    /**
     * Invoked when the mouse button has been clicked (pressed and released) on a component.
     * 
     * @param event The mouse event.
     */
    @Override
    public void mouseClicked(MouseEvent event) {
    }

    /**
     * Invoked when a mouse button is pressed on a component and then dragged.
     * 
     * @param event The mouse event.
     */
    @Override
    public void mouseDragged(MouseEvent event) {
        int x = event.getX();
        int y = event.getY();
        Graphics g = _component.getGraphics();
        g.setXORMode(Color.lightGray);
        // The new shape is drawn and the previous one is drawn again to erase it. lastX and lastY
        // must change only after this, so that the erase uses the old point.
        drawShape(g, startX, startY, x, y);
        drawShape(g, startX, startY, lastX, lastY);
        g.dispose();
        lastX = x;
        lastY = y;
    }

    /**
     * Invoked when the mouse cursor has been moved onto a component but no buttons have been pushed.
     * 
     * @param event The mouse event.
     */
    @Override
    public void mouseMoved(MouseEvent event) {
    }
}
