/*
 * The data of the loaded survey that the main window hands to the views and to the writers: the
 * paths, their time span and bounding box, and the projection and distance method in use.
 */
package lorlerex.sismer.endsandbends.ui;

import lorlerex.sismer.endsandbends.algorithm.DistanceToLine;
import lorlerex.sismer.endsandbends.algorithm.GeoProjection;
import lorlerex.sismer.endsandbends.input.INavPath;
import lorlerex.sismer.endsandbends.input.NavPathPoints;

/**
 * Data of the loaded survey.
 */
public class NavigationData {

    /** paths of the survey, null when none is loaded */
    public NavPathPoints[] _paths;

    /** true when the points of the source file carry no date */
    public boolean _isDateIgnored;

    public long _timeStarted;

    public long _timeEnded;

    public double _minLatitude;

    public double _maxLatitude;

    public double _minLongitude;

    public double _maxLongitude;

    /** projection of each segment, the default one until the stored options are read */
    public GeoProjection _projection = GeoProjection.getDefault(false);

    /** projection of the whole survey */
    public GeoProjection _globalProjection = GeoProjection.getDefault(true);

    /** distance to line used by the simplification */
    public DistanceToLine _distance = DistanceToLine.getDefault();

    /**
     * Takes the time span and bounding box of the points the path kept.
     */
    public void setExtents(INavPath path) {
        _timeStarted = path.getTimeStarted();
        _timeEnded = path.getTimeEnded();
        _minLongitude = path.getMinLongitude();
        _maxLongitude = path.getMaxLongitude();
        _minLatitude = path.getMinLatitude();
        _maxLatitude = path.getMaxLatitude();
    }
}
