/*
 * Holds a navigation track as arrays of dates, latitudes and longitudes in a NavPathPoints store,
 * checks and filters it by date, and cuts it into continuous pieces. analyseDates records the
 * first and last times and rejects out-of-order dates. filterDates narrows the store to a date
 * range in place. splitIntoContinuousPaths reads the store to produce the pieces. The gap type and
 * both limits are static, so the static setters change them for every instance.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.algorithm.GeoProjection;
import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.Time;
import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.mediation.input.DateSegment;
import lorlerex.sismer.endsandbends.ui.OptionConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class processes and provides each navigation point with these coordinates. <br/>
 * Moreover, it provides navigation path starting time and ending time, geographical boundaries (minimum and maximum
 * lat/lon). <br/>
 * 
 * 
 */
public abstract class ANavPath implements INavPath {

    /** Begin time of the polyline */
    protected long _timeStarted = 0;

    /** End time of the polyline */
    protected long _timeEnded = 0;

    /** Longitude minimum */
    protected double _minLongitude = 0;

    /** Longitude maximum */
    protected double _maxLongitude = 0;

    /** Latitude minimum */
    protected double _minLatitude = 0;

    /** Latitude maximum */
    protected double _maxLatitude = 0;

    /**
     * Static, like the two limits below, so one choice is shared by every path object; the time
     * gap is the default.
     */
    protected static int _gapType = OptionConstants.GAP_TYPE_TIME;

    /**
     * Distance gap limit, compared with GeoProjection.distance between consecutive points;
     * getGapDistance documents it in meters.
     */
    protected static long _distLimit = 3000;

    /**
     * Time gap limit, Time.timeToEpoch of ten minutes by default, compared directly with
     * differences of consecutive point dates.
     */
    protected static long _timeLimit = Time.timeToEpoch(0, 10);

    protected final NavPathPoints _navPathPoints;

    /**
     * Date ranges a piece must stay within; null or empty turns segment checking off.
     */
    protected final List<DateSegment> _dateSegmentList;

    /**
     * Default constructor.
     */
    protected ANavPath(List<DateSegment> dateSegmentList) {
        // The list is kept by reference, so later changes by the caller affect splitting.
        _navPathPoints = new NavPathPoints();
        _dateSegmentList = dateSegmentList;
    }

    // ~ Methods
    // -----------------------------------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkGapTypeCompatibilityWithFile() {

        boolean isCompatible = true;

        // Only the time gap needs dates; with the distance gap a file without dates is still
        // accepted.
        if ((_gapType == OptionConstants.GAP_TYPE_TIME) && (_navPathPoints.getDates() == null)) {
            isCompatible = false;
        }

        return isCompatible;
    }

    /**
     * Identifies discontinuous runs regarding thresholds given by the user into the GUI. <br/>
     * if time or spatial gap between two samples are greater than these thresholds.
     * 
     * @return an array of NavPathPoints
     */
    @Override
    public NavPathPoints[] splitIntoContinuousPaths() {

        List<NavPathPoints> navPathPointsTmp = new ArrayList<NavPathPoints>();

        boolean checkSegment = (null != _dateSegmentList && !_dateSegmentList.isEmpty());

        // start is the first index of the piece being built, or -1 while waiting for one. stop is
        // the index that ends the piece, or -1 until a cut is found.
        int start = -1;
        int stop = -1;
        long prevdate = -1;
        double prevlat = 0;
        double prevlong = 0;
        int lastSegmentIndex = -1;

        NavPathPoints navPath;

        for (int index = 0; index < _navPathPoints.getNbPoints(); index++) {
            if (start < 0) {
                // With segments, a piece may only start at a point whose date lies in some
                // segment; points outside every segment are skipped.
                if (checkSegment) {
                    int currentSegmentIndex =
                            DateSegment.indexOfSegmentContainingDate(_dateSegmentList, new Date(_navPathPoints
                                    .getDates()[index]));
                    if (currentSegmentIndex >= 0) {
                        start = index;
                        lastSegmentIndex = currentSegmentIndex;
                    }
                } else {
                    start = index;
                }
            } else {
                // prevdate holds the previous point's date, or 1 without dates, so the step from a
                // piece's starting point to the next one is tested too.
                if (prevdate > 0) {
                    if (_gapType == OptionConstants.GAP_TYPE_TIME) {
                        // A step at least _timeLimit long cuts the path. With the default ten
                        // minutes, dates twelve minutes apart cut, and exactly ten minutes also
                        // cuts.
                        if (_navPathPoints.getDates()[index] - prevdate >= _timeLimit) {
                            stop = index;
                            // The end type is stored on the whole point set and later copied onto
                            // the extracted piece.
                            _navPathPoints.setEndType(NavPathPoints.START_END_TYPE.TIME_GAP);
                        }
                    } else if (_gapType == OptionConstants.GAP_TYPE_DIST) {
                        // prevlong and prevlat hold the previous point, so this is the step
                        // length; a step of at least _distLimit, 3000 by default, cuts.
                        double dist =
                                GeoProjection.distance(prevlong, prevlat, _navPathPoints.getLongitudes()[index],
                                        _navPathPoints.getLatitudes()[index]);
                        if (dist >= _distLimit) {
                            stop = index;
                            _navPathPoints.setEndType(NavPathPoints.START_END_TYPE.DISTANCE_GAP);
                        }
                    }
                }

                // If no gap cut was found, leaving the segment of the piece's start, or leaving
                // every segment, also cuts. Such a cut does not change the recorded end type.
                if (checkSegment && stop < 0) {
                    int currentSegmentIndex =
                            DateSegment.indexOfSegmentContainingDate(_dateSegmentList, new Date(_navPathPoints
                                    .getDates()[index]));
                    if (currentSegmentIndex < 0 || currentSegmentIndex != lastSegmentIndex) {
                        stop = index;
                    }
                }
                /** BEG the section is over */
                if (stop >= 0 && start >= 0) {

                    // extract takes stop - start points from start, so the piece ends just before
                    // the cutting point. Start 0 and a cut at index 5 give points 0 to 4, and
                    // index 5 opens the next piece.
                    navPath = _navPathPoints.extract(start, stop - start);
                    if (null != navPath) {
                        navPath.setStartType(_navPathPoints.getStartType());
                        navPath.setEndType(_navPathPoints.getEndType());
                        navPathPointsTmp.add(navPath);
                    }

                    // After a cut the next piece starts at the cutting point itself. The exception
                    // is when segments are in use and that point lies outside all of them; the
                    // loop then waits again.
                    if (checkSegment) {
                        int currentSegmentIndex =
                                DateSegment.indexOfSegmentContainingDate(_dateSegmentList, new Date(_navPathPoints
                                        .getDates()[index]));
                        if (currentSegmentIndex >= 0) {
                            start = index;
                            lastSegmentIndex = currentSegmentIndex;
                        } else {
                            start = -1;
                        }
                    } else {
                        start = index;
                    }
                    // Resetting stop reopens the search for a cut.
                    stop = -1;
                }
                /** END the section is over */
            }
            // Without dates prevdate is set to 1, so the gap block above still runs and distance
            // gaps work.
            if (_navPathPoints.getDates() != null) {
                prevdate = _navPathPoints.getDates()[index];
            } else {
                prevdate = 1;
            }
            prevlat = _navPathPoints.getLatitudes()[index];
            prevlong = _navPathPoints.getLongitudes()[index];
        }

        if (_navPathPoints.getNbPoints() > 0) {

            // The trailing piece, from the last start to the end, has no end type copied onto it.
            // Like any other piece, it is dropped if extract returns null.
            if (start >= 0) {
                navPath = _navPathPoints.extract(start, _navPathPoints.getNbPoints() - start);
                if (null != navPath) {
                    navPathPointsTmp.add(navPath);
                }
            }
        }

        // No piece at all, including an empty point set, gives null rather than an empty array.
        if (navPathPointsTmp.isEmpty()) {
            return null;
        } else {
            // Each piece after the first starts with the type that ended the piece before it, so a
            // gap cut marks both sides.
            for (int navIndex = 1; navIndex < navPathPointsTmp.size(); navIndex++) {
                navPathPointsTmp.get(navIndex).setStartType(navPathPointsTmp.get(navIndex - 1).getEndType());
            }
            NavPathPoints[] paths = new NavPathPoints[navPathPointsTmp.size()];
            for (int index = 0; index < navPathPointsTmp.size(); index++) {
                paths[index] = navPathPointsTmp.get(index);
            }
            navPathPointsTmp = null;
            return paths;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getMaxLatitude() {
        return _maxLatitude;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getMaxLongitude() {
        return _maxLongitude;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getMinLatitude() {
        return _minLatitude;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getMinLongitude() {
        return _minLongitude;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getTimeEnded() {
        return _timeEnded;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getTimeStarted() {
        return _timeStarted;
    }

    /**
     * Update time gap with given parameters.
     * 
     * @param minutes deltas in minutes for parsing date.
     */
    public static void setGapTime(int minutes) {
        // Applies to every instance at once, since the limit is static.
        _timeLimit = Time.timeToEpoch(0, minutes);
    }

    /**
     * Returns the time gap in minutes.
     * 
     * @return the time gap in minutes
     */
    public static long getGapTimeInMinutes() {
        return Time.epochToMinutes(_timeLimit);
    }

    /**
     * Returns the distance gap limit (in meter).
     * 
     * @return distLimit a long value
     */
    public static long getGapDistance() {
        return _distLimit;
    }

    /**
     * Update _distLimit
     * 
     * @param distLimit the _distLimit to set
     */
    public static void setGapDistance(int distLimit) {
        ANavPath._distLimit = distLimit;
    }

    /**
     * Setter of _gapType
     * 
     * @param gapType the _gapType to set
     */
    public static void setGapType(int gapType) {
        _gapType = gapType;
    }

    /**
     * Getter of _gapType
     * 
     * @return the _gapType
     */
    public static int getGapType() {
        return _gapType;
    }

    /**
     * Analyse dates of the navigation file.
     * 
     * @throws EABException on <code>EABException.ExceptionCode.CHRONOLOGICAL_ERROR</code>
     */
    protected void analyseDates() throws EABException {

        // Without dates nothing is checked, and the start and end times stay as they were.
        if (null != _navPathPoints.getDates()) {

            int length = _navPathPoints.getDates().length;

            // The dates array must hold at least one value when present, since index 0 is read.
            _timeStarted = _navPathPoints.getDates()[0];
            _timeEnded = _navPathPoints.getDates()[length - 1];

            // Check if dates are in chronological order
            for (int i = 1; i < length; i++) {
                // Only a strictly earlier date fails and equal dates are accepted, so 10, 10, 12
                // passes and 10, 12, 11 throws.
                if (_navPathPoints.getDates()[i] < _navPathPoints.getDates()[i - 1]) {
                    throw new EABException(ExceptionCode.CHRONOLOGICAL_ERROR);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void filterDates(Date startDate, Date endDate) throws EABException {

        if (null != _navPathPoints.getDates()) {

            int length = _navPathPoints.getDates().length;

            // All three arrays must have the same length before filtering.
            if (length != _navPathPoints.getLatitudes().length || length != _navPathPoints.getLongitudes().length) {
                throw new EABException(ExceptionCode.WRONG_NUMBER_OF_ELEMENTS);
            }

            List<Long> dateList = new ArrayList<Long>(length);
            List<Double> latitudeList = new ArrayList<Double>(length);
            List<Double> longitudeList = new ArrayList<Double>(length);

            long startDateLong = startDate.getTime();
            long endDateLong = endDate.getTime();

            for (int i = 0; i < length; i++) {
                // Both bounds are inclusive; startDate and endDate must be non-null, since getTime
                // is called on them.
                if (_navPathPoints.getDates()[i] >= startDateLong && _navPathPoints.getDates()[i] <= endDateLong) {
                    dateList.add(_navPathPoints.getDates()[i]);
                    latitudeList.add(_navPathPoints.getLatitudes()[i]);
                    longitudeList.add(_navPathPoints.getLongitudes()[i]);
                }
            }

            int newLength = dateList.size();

            // Filter arrays with the dateFilter
            if (newLength != length) {

                // The count is set first because the loop below writes up to getNbPoints() entries
                // into the arrays that initializeArrays sets up.
                _navPathPoints.setNbPoints(newLength);
                initializeArrays(true);

                for (int i = 0; i < _navPathPoints.getNbPoints(); i++) {
                    _navPathPoints.getDates()[i] = dateList.get(i);
                    _navPathPoints.getLatitudes()[i] = latitudeList.get(i);
                    _navPathPoints.getLongitudes()[i] = longitudeList.get(i);
                }

                // When nothing is in range, the store is already emptied before this error is
                // thrown with a message naming the range.
                if (0 == _navPathPoints.getNbPoints()) {
                    throw new EABException(ExceptionCode.WRONG_NUMBER_OF_ELEMENTS, noPointFoundMessage(startDate,
                            endDate));
                }

            }
        }
    }

    /**
     * Prints both bounds in UTC using the bundle's date mask and time mask joined by a space, then
     * fills the FILTER_NO_POINT_FOUND template with them as start and end.
     */
    private String noPointFoundMessage(Date startDate, Date endDate) {
        String format =
                new StringBuffer(Messages.getString(Messages.MESSAGES, "SIMPLEDATEFORMATMASK"))
                        .append(" ")
                        .append(Messages.getString(Messages.MESSAGES, "SIMPLETIMEFORMATMASK"))
                        .toString();
        UTCDateFormat dateFormat = new UTCDateFormat(format);
        String start = dateFormat.format(startDate);
        String end = dateFormat.format(endDate);
        return Globals.FILTER_NO_POINT_FOUND.format(new String[] { start, end });

    }

    /**
     * Initializing arrays considering the number of points into the file.
     * 
     * @param hasDate true if the file has dates
     */
    protected void initializeArrays(boolean hasDate) {
        // Passes hasDate through to NavPathPoints.initPoints.
        _navPathPoints.initPoints(hasDate);
    }

    /**
     * Returns latitudes of positions.
     */
    @Override
    public double[] getLatitudes() {
        return _navPathPoints.getLatitudes();
    }

    /**
     * Returns longitudes of positions.
     */
    @Override
    public double[] getLongitudes() {
        return _navPathPoints.getLongitudes();
    }

}
