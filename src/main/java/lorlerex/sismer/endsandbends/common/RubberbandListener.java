package lorlerex.sismer.endsandbends.common;

/**
 * Listener for the rubberband selection
 *
 */
public interface RubberbandListener {

    /**
     * Function called when the action is done
     * 
     * @param startx The initial x coordinate.
     * @param starty The initial y coordinate.
     * @param dx The x offset from the initial coordinate.
     * @param dy The y offset from the initial coordinate.
     */
    public void actionDone(int startx, int starty, int dx, int dy);

}
