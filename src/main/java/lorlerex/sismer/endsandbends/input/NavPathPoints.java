/*
 * Holds one navigation track as parallel per-point arrays (optional times, latitudes, longitudes,
 * local and global projected coordinates, node tags) and simplifies it by repeatedly inserting the
 * point farthest from its current chord, in the manner of Ramer–Douglas–Peucker. Callers set the
 * point count, call initPoints, fill coordinates and run projectInLocaleProjection before compute,
 * computeUser or the static cross-path methods, because all distance and length work reads the
 * local x/y arrays. initComputation and stepComputation share the tag array and a caller-held
 * distances array. Each computed model stores its error, node count and cause in fixed-size arrays
 * indexed by model number, and the select methods pick one of them. splitProjection cuts the track
 * into projectable pieces, and the start/end types tell callers which ends need markers.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.algorithm.DistanceToLine;
import lorlerex.sismer.endsandbends.algorithm.GeoProjection;
import lorlerex.sismer.endsandbends.algorithm.ProjectionException;
import lorlerex.sismer.endsandbends.common.Globals;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Representation of a navigation path
 * or part of navigation path.
 * <p/>
 * This class also defines a set of methods to split eiter the geographic or the
 * desired error parameter the path as line segments.
 */

public class NavPathPoints {
    /**
     * Logger instance to write log.
     */
    protected final static Logger myLogger = Logger.getLogger(NavPathPoints.class);

    /**
     * Type of the end of path.
     */
    public enum START_END_TYPE {ABSOLUTE_START, TIME_GAP, DISTANCE_GAP, PROJECTION_SPLIT, ABSOLUTE_END}

    /**
     * Start and end default to the absolute ends of the track; splitProjection overwrites them on
     * the pieces it creates so that needStartIndicator and needEndIndicator can tell real breaks
     * from projection cuts.
     */
    private START_END_TYPE startType = START_END_TYPE.ABSOLUTE_START;
    private START_END_TYPE endType = START_END_TYPE.ABSOLUTE_END;

    /**
     * @return the endType
     */
    public START_END_TYPE getEndType() {
        return endType;
    }

    /**
     * @param endType the endType to set
     */
    public void setEndType(START_END_TYPE endType) {
        this.endType = endType;
    }

    /**
     * @return the startType
     */
    public START_END_TYPE getStartType() {
        return startType;
    }

    /**
     * @param startType the startType to set
     */
    public void setStartType(START_END_TYPE startType) {
        this.startType = startType;
    }

    /**
     * Maximal number of models that can be computed automatically.
     */
    private static int _nbModels = 10;

    /**
     * Returns the number of models that can be computed automatically.
     *
     * @return the number of models.
     */
    public static int getNbModels() {
        // Static and shared by every instance; it also fixes the length of the per-model arrays
        // when each instance is constructed and bounds the model loop in compute.
        return _nbModels;
    }

    /**
     * Maximal numbers of nodes in the model under which
     * the model will be selected as a possible one in automatic computation.
     */
    public static int getPathLimit() {
        // Also the step between point-count models in compute and the cap that selectDefaultModel
        // applies to a model's node count.
        return _pathLimit;
    }

    /**
     * Returns the number of points or nodes in this
     * navigation path..
     *
     * @return the number of points.
     */
    public int getNbPoints() {
        return _nbPoints;
    }

    /**
     * @return the X
     */
    public double[] getX() {
        // Returns the internal array itself, so writes by the caller change this path's local
        // coordinates directly.
        return _x;
    }

    /**
     * @return the Y
     */
    public double[] getY() {
        return _y;
    }

    /**
     * @return the tags
     */
    public short[] getTags() {
        // The internal tag array: 0 means the point is not a node, and k > 0 means it became a
        // node while model k was being built.
        return _tags;
    }

    /**
     * @return the error
     */
    public double[] getError() {
        return _error;
    }

    /**
     * @return the count
     */
    public short[] getCount() {
        // Counts are cumulative: compute copies model k's count into model k+1 before adding
        // nodes, so each count includes the nodes of all lower models.
        return _count;
    }

    /**
     * @return the cause
     */
    public String[] getCause() {
        return _cause;
    }

    /**
     * @return the modelSelected
     */
    public int getModelSelected() {
        return _modelSelected;
    }

    /**
     * Maximal numbers of nodes in the model under which
     * the model will be selected as a possible one in automatic computation.
     */
    private static int _pathLimit = 999;

    /**
     * Modify the maximal number of nodes in the model.
     */
    public static void setPathLimit(int pathLimit) {
        // Affects every instance and every computation or default selection started afterwards.
        _pathLimit = pathLimit;
    }

    /**
     * Number of points in the navigation path.
     */
    private int _nbPoints = 0;

    /**
     * Only records the count; the arrays are sized from it by the next initPoints, so this must
     * come before initPoints and before any setter or projection that writes per-point values.
     */
    public void setNbPoints(int nbPoints) {
        this._nbPoints = nbPoints;
    }

    /**
     * Times attached to the points of the navigation path.
     * (For convenience purpose, each date is stored as a "long" value).
     */
    private long[] _dates = null;

    /**
     * Latitude coordinets of the points of the navigation path.
     */
    private double[] _latitudes = null;

    /**
     * Longitude coordinets of the points of the navigation path.
     */
    private double[] _longitudes = null;

    /**
     * Projected coordinets of the points of the navigation path.
     */
    private double[] _x = null;
    /**
     * The global coordinates are only read through getPoint with isGlobalProj true; all distance
     * and length work uses the local _x/_y.
     */
    private double[] _y = null;
    /**
     * GLOBAL Projected coordinets of the points of the navigation path.
     */
    private double[] _xGlobal = null;
    private double[] _yGlobal = null;

    /**
     * Nodes tag attached to the points of the navigation path
     * according to specific models.
     * Model 0 is reserved for unselected points.
     */
    private short[] _tags = null;

    /**
     * Desired error for each optimal model tested
     * in automatic mode that has succeed in this navigation path.
     */
    private final double[] _error = new double[_nbModels];
    /**
     * Points count (count of nodes or tags used to compute this model)
     * for each optimal model tested
     * in automatic mode that has succeed in this navigation path.
     */
    private final short[] _count = new short[_nbModels];
    /**
     * String describing the cause of the creation of the model:
     * number of nodes or desired error used to compute this model...
     * for each optimal model tested
     * in automatic mode that has succeed in this navigation path.
     * Not-null Index in the _cause array means that the model as
     * been computed in automatic mode.
     */
    private final String[] _cause = new String[_nbModels];

    /**
     * Index of the optimal model selected by the user on this navigation path.
     */
    private int _modelSelected = 0;

    /**
     * Initialize the points of the navigation path.<br>
     *
     * @param hasDate flag indicating if the date information
     *                (date and/or time)
     *                is available for this navigation path.
     */
    public void initPoints(boolean hasDate) {
        // Every array is allocated from the current _nbPoints, so setNbPoints must be called
        // first; the date array stays null when hasDate is false, which is what getDate,
        // getEpochDate and getTimeIntervalStatistics test for.
        if (hasDate) {
            _dates = new long[_nbPoints];
        } else {
            _dates = null;
        }
        _latitudes = new double[_nbPoints];
        _longitudes = new double[_nbPoints];
        _x = new double[_nbPoints];
        _y = new double[_nbPoints];
        _xGlobal = new double[_nbPoints];
        _yGlobal = new double[_nbPoints];

        _tags = new short[_nbPoints];

        // Every point starts unselected (tag 0) with zero projected coordinates until a projection
        // fills them.
        for (int i = 0; i < _nbPoints; i++) {
            _x[i] = 0;
            _y[i] = 0;
            _xGlobal[i] = 0;
            _yGlobal[i] = 0;

            _tags[i] = 0;
        }
    }

    /**
     * Creates a new navigation path of length points,
     * starting at the specified index.
     *
     * @param start  index of the first point towards
     *               to include in the extracted path.
     * @param length number of contiguous points
     *               included in the path
     * @return the new points.
     */
    public NavPathPoints extract(int start, int length) {
        NavPathPoints navPathToReturn = null;
        int index;

        // Fewer than two points cannot form a segment, so null is returned and callers must handle
        // it.
        if (length > 1) {
            navPathToReturn = new NavPathPoints();
            navPathToReturn._nbPoints = length;

            if (_dates != null) {
                navPathToReturn._dates = new long[navPathToReturn._nbPoints];
            } else {
                navPathToReturn._dates = null;
            }
            navPathToReturn._latitudes = new double[navPathToReturn._nbPoints];
            navPathToReturn._longitudes = new double[navPathToReturn._nbPoints];
            navPathToReturn._x = new double[navPathToReturn._nbPoints];
            navPathToReturn._y = new double[navPathToReturn._nbPoints];
            navPathToReturn._xGlobal = new double[navPathToReturn._nbPoints];
            navPathToReturn._yGlobal = new double[navPathToReturn._nbPoints];
            navPathToReturn._tags = new short[navPathToReturn._nbPoints];

            // Copies points start to start + length - 1, so start + length must not exceed
            // _nbPoints. Tags and both projections are copied, but model errors, counts, causes,
            // selection and start/end types are not: the new path gets fresh defaults.
            for (index = 0; index < length; index++) {
                if (navPathToReturn._dates != null) navPathToReturn._dates[index] = _dates[start + index];
                navPathToReturn._latitudes[index] = _latitudes[start + index];
                navPathToReturn._longitudes[index] = _longitudes[start + index];
                navPathToReturn._x[index] = _x[start + index];
                navPathToReturn._y[index] = _y[start + index];
                navPathToReturn._xGlobal[index] = _xGlobal[start + index];
                navPathToReturn._yGlobal[index] = _yGlobal[start + index];

                navPathToReturn._tags[index] = _tags[start + index];
            }
        } else {
            navPathToReturn = null;
        }
        return navPathToReturn;
    }

    /**
     * Return the number of points in the path.
     *
     * @return the number of points
     */
    public int getPointsCount() {
        return _nbPoints;
    }

    /**
     * Get a point of the path.
     *
     * @param index index of the point in the path.
     * @return its locale coordinates.
     */
    public Point2D getPoint(int index) {
        // Uses the local projection, the one on which the simplification distances are computed.
        return new Point2D.Double(_x[index], _y[index]);
    }

    /**
     * Get a point of the path.
     *
     * @param index         index of the point in the path.
     * @param isGlobalProj boolean to indicate the type of coordinates to return (true: Globale, false: Locale)
     * @return its locale coordinates.
     */
    public Point2D getPoint(int index, boolean isGlobalProj) {
        Point2D point = null;
        if (isGlobalProj)
            point = new Point2D.Double(_xGlobal[index], _yGlobal[index]);
        else
            point = getPoint(index);

        return point;
    }

    public double[] getLatitudes() {
        return _latitudes;
    }

    public double[] getLongitudes() {
        return _longitudes;
    }

    /**
     * Get a latitude of the path.
     *
     * @param index index of the point in the path.
     * @return its latitude.
     */
    public double getLatitude(int index) {
        return _latitudes[index];
    }

    /**
     * Get a longitude of the path.
     *
     * @param index index of the point in the path.
     * @return its longitude.
     */
    public double getLongitude(int index) {
        return _longitudes[index];
    }

    /**
     * Get the tag of a point of the path.
     *
     * @param index index of the point in the path.
     * @return the number of the spline model assigned
     * to this point (tag).
     */
    public short getModel(int index) {
        return _tags[index];
    }

    /**
     * Get the epoch-time of a point of the path.
     *
     * @param index index of the point in the path.
     * @return the real ephoc-time attached to this point.
     * <p/>
     * <p/>
     * If no time information is available, 0 is returned.
     */
    public long getEpochDate(int index) {
        if (_dates == null) return 0;
        return _dates[index];
    }

    /**
     * Get the time of a point of the path.
     *
     * @param index index of the point in the path.
     * @return the real time attached to this point.
     * <p/>
     * <p/>
     * If no time information is available,
     * then <code>null</code> is returned.
     */
    public Date getDate(int index) {
        if (_dates == null) return null;
        // The stored long is handed straight to java.util.Date, so it is read as milliseconds
        // since the epoch.
        return new Date(_dates[index]);
    }

    /**
     * Get the desired error value for a specified model
     * (for only those model that were tested in this navigation path).
     *
     * @param model index of the model to test
     *              in the array of errors.
     * @return the error of the model.
     */
    public double getModelError(int model) {
        // Valid indices run from 0 to _nbModels - 1; slots no computation has closed hold 0.
        return _error[model];
    }

    /**
     * Get the count value for a specified model
     * (for only those model that were tested in this navigation path).
     *
     * @param model index of the model to test
     *              in the array of counts.
     * @return the count of the model.
     */
    public short getModelCount(int model) {
        return _count[model];
    }

    /**
     * Get the String that describe the cause of the model
     * creation in this navigation path,
     * in function of the available data.
     *
     * @param model index of the model to test
     *              in the array of the causes.
     * @return the string or <code>null</code> if not found
     * (this value indicates that the model was not computed by this method)
     */
    public String getModelCause(int model) {
        // A null entry marks a slot no computation has filled; selectDefaultModel and
        // selectErrorModel rely on this.
        return _cause[model];
    }

    /**
     * Get the index of the unique spline model
     * selected for this navigation path by the user.
     *
     * @return index of the optimal model selected by the current user,
     * or 0 if not model has been selected.
     */
    public int getSelectedModel() {
        return _modelSelected;
    }

    /**
     * @return the number of points output for the selected model: every point when model 0 is
     * selected
     */
    public int getSelectedModelCount() {
        return _modelSelected > 0 ? getModelCount(_modelSelected) : getPointsCount();
    }

    /**
     * Select the spline model to use for this navigation path.
     *
     * @param model index of the model to select.
     */
    public void selectModel(int model) {
        // The index is not checked against the computed models; selectDefaultModel and
        // selectErrorModel overwrite it.
        _modelSelected = model;
    }

    /**
     * Inner class defining some statistics data.
     */
    public static class Statistics {

        /**
         * Count of points available for the statistics.
         */
        public int count = 0;

        /**
         * Minimal value encountered for the attribute
         * defined by the statistics indicator.
         */
        public double minValue = Double.MAX_VALUE;

        /**
         * Maximal value encountered for the attribute
         * defined by the statistics indicator.
         */
        public double maxValue = -Double.MAX_VALUE;

        /**
         * Mean value of the attribute
         * defined by the statistics indicator.
         */
        public double meanValue = 0.;

        /**
         * Variance of the attribute
         * defined by the statistics indicator.
         */
        public double variance = 0.;


        public Statistics() {
        }

        /**
         * This method initializes the statistics indicator
         * prior to the first iteration loop.
         */
        public void open() {
            // Same values as the field initializers; calling open lets one instance be reused for
            // a new series.
            count = 0;
            minValue = Double.MAX_VALUE;
            maxValue = -Double.MAX_VALUE;
            meanValue = 0.;
            variance = 0.;
        }

        /**
         * This method finalizes the statistics indicator
         * after the last iteration loop.
         */
        public void close() {
            // Turns the running sums into the mean and the population variance E[x²] - mean².
            // Example: values 1 and 3 give sums 4 and 10, so mean 2 and variance 10/2 - 4 = 1.
            // With no values added both results are NaN (0.0/0).
            meanValue /= count;
            variance /= count;
            variance -= meanValue * meanValue;
        }

        /**
         * This method updates the statistics indicator
         * at each iteration loop.
         */
        public void add(double value) {
            // Min and max are tracked directly, while meanValue and variance hold the running sum
            // and sum of squares until close.
            if (value < minValue) minValue = value;
            if (value > maxValue) maxValue = value;
            meanValue += value;
            variance += value * value;
            count += 1;
        }
    }

    /**
     * Inner class defining some statistics data specialized
     * for longitude values that introduce disruption periodicity.
     */
    public static class LongitudeStatistics extends Statistics {

        /**
         * Shortest angular separation in degrees between two longitudes in [-180, 180]: same-sign
         * values differ directly, and opposite signs take the shorter way round, through 0 or
         * through ±180. Example: 170 and -170 give dist1 = 340 and dist2 = 20, so 20.
         */
        private double dist(double value1, double value2) {
            if (value1 >= 0.) {
                if (value2 >= 0.) {
                    return Math.abs(value1 - value2);
                } else {
                    double dist1 = Math.abs(value1) + Math.abs(value2);
                    double dist2 = 360. - dist1;
                    return Math.min(dist1, dist2);
                }
            } else {
                if (value2 >= 0.) {
                    double dist1 = Math.abs(value1) + Math.abs(value2);
                    double dist2 = 360. - dist1;
                    return Math.min(dist1, dist2);
                } else {
                    return Math.abs(value1 - value2);
                }
            }
        }

        /**
         * With a single value seen (both bounds equal to the mean) only that exact value counts as
         * inside. Otherwise the range runs east from the west bound to the east bound, so when the
         * east bound is the smaller number it crosses ±180: from 170 to -175, 175 is inside and 0
         * is not.
         */
        private boolean isBetween(double value, double east, double west, double middle) {
            if ((east == middle) && (west == middle)) {
                return (value == east);
            }
            if (east > west) {
                return (value >= west) && (value <= east);
            } else {
                return (value >= west) || (value <= east);
            }
        }

        /**
         * A value outside the current bounds extends the east (max) side when it is angularly
         * nearer to the east bound than to the west bound; with one value seen, east just means
         * numerically greater than the mean. Ties count as neither east nor west.
         */
        private boolean isAtEast(double value, double east, double west, double middle) {
            if ((east == middle) && (west == middle)) {
                return (value > middle);
            }
            if (isBetween(value, east, west, middle)) return (false);
            double distEast = dist(value, east);
            double distWest = dist(value, west);
            return (distEast < distWest);
        }

        /**
         * Mirror of isAtEast: nearer to the west (min) bound, or numerically less than the mean
         * when only one value has been seen.
         */
        private boolean isAtWest(double value, double east, double west, double middle) {
            if ((east == middle) && (west == middle)) {
                return (value < middle);
            }
            if (isBetween(value, east, west, middle)) return (false);
            double distEast = dist(value, east);
            double distWest = dist(value, west);
            return (distWest < distEast);
        }

        /**
         * This method updates the statistics indicator
         * at each iteration loop.
         */
        public void add(double value) {
            // Folds the value into [-180, 180], so 190 is handled as -170 and compares correctly
            // with nearby negative longitudes.
            while (value > 180.) {
                value -= 360.;
            }
            while (value < -180.) {
                value += 360.;
            }
            // Min and max grow toward whichever bound is nearer around the circle, so they can
            // straddle the ±180 meridian; the middle passed in is the mean of the earlier values.
            // Example: 10 then 20 gives max 20 (greater than mean 10); then -175 lies outside, is
            // 165 degrees from 20 and 175 from 10, so it becomes the new max. Mean and variance
            // still sum the folded values arithmetically.
            if (count == 0) {
                minValue = value;
                maxValue = value;
            } else if (isAtEast(value, maxValue, minValue, (meanValue / count))) {
                maxValue = value;
            } else if (isAtWest(value, maxValue, minValue, (meanValue / count))) {
                minValue = value;
            }
            meanValue += value;
            variance += value * value;
            count += 1;
        }

    }

    /**
     * Get the statistics on the latitude values of all the path.
     *
     * @return the statistics values.
     */
    public Statistics getLatitudeStatistics() {
        // With no points, close yields NaN mean and variance, and min and max keep their initial
        // extremes.
        Statistics stats = new Statistics();
        stats.open();
        for (int index = 0; index < _nbPoints; index++) {
            stats.add(_latitudes[index]);
        }
        stats.close();
        return stats;
    }

    /**
     * Get the statistics on the longitude values of all the path.
     *
     * @return the statistics values.
     */
    public Statistics getLongitudeStatistics() {
        // The longitude variant makes min and max follow wrap-around at ±180; close is inherited,
        // so meanValue is a plain arithmetic mean of the folded values.
        Statistics stats = new LongitudeStatistics();
        stats.open();
        for (int index = 0; index < _nbPoints; index++) {
            stats.add(_longitudes[index]);
        }
        stats.close();
        return stats;
    }

    /**
     * Get the statistics on the time interval between the points
     * of all the path.
     * <p/>
     * <p/>
     *
     * @return the statistics values
     * (or null if no time information in this navigation path).
     */
    public Statistics getTimeIntervalStatistics() {
        if (_dates == null) return null;
        Statistics stats = new Statistics();
        stats.open();
        // Starts at 1 because each sample is the difference with the previous point: n points give
        // n - 1 intervals, negative where times go backwards.
        for (int index = 1; index < _nbPoints; index++) {
            stats.add(_dates[index] - _dates[index - 1]);
        }
        stats.close();
        return stats;
    }

    /**
     * Clears the navigation path
     * (resets all the points, dates and models coordinates).
     */
    public void clear() {
        // Drops all point arrays but keeps model errors, counts, causes, selection and start/end
        // types; setNbPoints and initPoints must follow before the path is used again.
        _nbPoints = 0;
        _dates = null;
        _latitudes = null;
        _longitudes = null;
        _x = null;
        _y = null;
        _xGlobal = null;
        _yGlobal = null;

        _tags = null;
    }

    /**
     * Clears some of the temporary information concerning
     * this navigation path (allowing the re-computation of the models).
     */
    public void clearTemporaryInformation() {
        // Sets every point back to unselected and forgets every model result so that models can be
        // rebuilt from scratch; _modelSelected is left as it is.
        for (int index = 0; index < _nbPoints; index++) {
            _tags[index] = 0;
        }
        for (int index = 0; index < _nbModels; index++) {
            _error[index] = 0;
            _count[index] = 0;
            _cause[index] = null;
        }
    }

    /**
     * Compute the length of the current navigation path
     * (sum of the distances between the successive points).
     *
     * @return the length.
     */
    public double getPathLength() {
        double x1, y1, x2, y2;
        double length = 0.;
        // Reads _x[0] before the loop, so the path must be non-empty and locally projected.
        // Example: (0,0), (3,4), (3,10) give 5 + 6 = 11.
        x2 = _x[0];
        y2 = _y[0];
        for (int i = 1; i < _nbPoints; i++) {
            x1 = x2;
            y1 = y2;
            x2 = _x[i];
            y2 = _y[i];
            length += StrictMath.sqrt(
                    (x2 - x1) * (x2 - x1) +
                            (y2 - y1) * (y2 - y1));
        }
        return length;
    }

    public void setModelError(int model, double error) {
        _error[model] = error;
    }

    public void setModelCause(int model, String cause) {
        _cause[model] = cause;
    }


    /**
     * Initialize the optimal model computation
     * (called by all the computation
     * on this navigation path).
     *
     * @param algoDistance object to use for distance computation
     *                     in this navigation path.
     * @param model        index of the optimal model to compute.
     * @return the array of the distances computed a first time between
     * the first and the last point in the path.
     */
    public double[] initComputation
    (DistanceToLine algoDistance,
     short model) {

        // Wipes the tags and all earlier model results, so any previous computation on this path
        // is lost.
        clearTemporaryInformation();
        double[] distances = new double[_nbPoints];


        int m1 = 0;
        int m2 = _nbPoints - 1;

        // The two ends always become nodes of the model; with a single point m1 and m2 are the
        // same index and the count is still set to 2.
        _tags[m1] = model;
        _tags[m2] = model;

        _count[model] = 2;

        distances[m1] = 0.;
        distances[m2] = 0.;
        // Each interior point gets the squared distance algoDistance returns for the chord from
        // the first to the last point; the ends stay 0 so they can never be picked as new nodes.
        algoDistance.defineLine(_x[m1], _y[m1], _x[m2], _y[m2]);
        for (int j = m1 + 1; j <= m2 - 1; j++) {
            distances[j] = algoDistance.getSquareDistance(_x[j], _y[j]);
        }

        return distances;
    }

    /**
     * Add a new node to the optimal model currently computed
     * (this method is called up to the optimal spline model is generated,
     * and recursively called for all the new segments created
     * between the nodes already inserted in the model).
     *
     * @param algoDistance object to use to find the new node of the model.
     * @param distances    array of the distances found in the previous step
     *                     or defined by the propagation of the recursion
     *                     on the smaller segments.
     * @param model        index of the optimal model to compute.
     * @return the index of the new node inserted in the model
     * (< 0 if the distances are all null
     * and there was no node that could be inserted).
     */
    public int stepComputation
    (DistanceToLine algoDistance,
     double[] distances,
     short model) {

        // These defaults are only kept when no tagged neighbour exists on a side; once
        // initComputation has tagged both ends, the searches below find one on each side.
        int m1 = 0;
        int m2 = _nbPoints - 1;

        // The greatest squared distance wins; -1 means every distance is 0, no point lies off its
        // chord, and nothing is inserted or tagged.
        int kn = findMostDistantPoint(distances);
        if (kn < 0) return -1;
        _tags[kn] = model;
        _count[model]++;
        // Zeroing the new node's distance keeps it from being chosen again; nodes keep distance 0
        // because the recomputation loops below exclude segment ends.
        distances[kn] = 0.;

        // Any tag > 0 counts as a neighbour, so nodes from earlier models also bound the new
        // segments; later models refine the node set of earlier ones this way.
        for (int i = kn - 1; i >= 0; i--) {
            if (_tags[i] > 0) {
                m1 = i;
                break;
            }
        }
        for (int i = kn + 1; i < _nbPoints; i++) {
            if (_tags[i] > 0) {
                m2 = i;
                break;
            }
        }

        // Only the two segments on either side of the new node change, so only their interior
        // distances are recomputed. Example: nodes at 0 and 10 and new node 4: points 1 to 3 are
        // measured against chord 0–4 and points 5 to 9 against chord 4–10.
        algoDistance.defineLine(_x[m1], _y[m1], _x[kn], _y[kn]);
        for (int i = m1 + 1; i < kn; i++) {
            distances[i] = algoDistance.getSquareDistance(_x[i], _y[i]);
        }
        algoDistance.defineLine(_x[kn], _y[kn], _x[m2], _y[m2]);
        for (int i = kn + 1; i < m2; i++) {
            distances[i] = algoDistance.getSquareDistance(_x[i], _y[i]);
        }

        return kn;
    }

    /**
     * Compute the desired error in the model
     * component of the current segment of the path.
     *
     * @param distances array of squared distances of a path.
     * @param length    length of the path.
     * @return the error for the specified distances table.
     */
    public static double computeError
    (double[] distances,
     double length) {

        // Sums squared distances over all points (nodes count as zeros), divides by n - 1, takes
        // the root and divides by the path length, so the error is relative to the track's size.
        // Example: distances {0, 4, 0} and length 10 give sqrt(4/2)/10 ≈ 0.141.
        double error = 0.;
        for (int i = 0; i < distances.length; i++) {
            error += distances[i];
        }
        error = StrictMath.sqrt(error / (distances.length - 1)) / length;
        return error;
    }

    /**
     * Returns the index of the greatest value contained
     * in the specified distances array.
     * (Useful during a segmentation progression
     * to determine the next point to insert as a new node
     * in the nagivation path).
     *
     * @return the index of the max distance.
     */
    public static int findMostDistantPoint
    (double[] distances) {

        // With dmax starting at 0 and a strict comparison, zeros are never chosen, the first index
        // wins ties, and an empty or all-zero array yields -1.
        double dmax = 0.;
        int kn = -1;
        for (int i = 0; i < distances.length; i++) {
            if (distances[i] > dmax) {
                dmax = distances[i];
                kn = i;
            }
        }
        return kn;
    }


    /**
     * Returns the greatest value contained
     * in the specified distances array.
     */
    public static double findGreatestDistance
    (double[] distances) {

        // Same scan as findMostDistantPoint but returns the value; 0 when nothing is positive,
        // which the cross-path methods treat as nothing left to insert.
        double dmax = 0.;
        for (int i = 0; i < distances.length; i++) {
            if (distances[i] > dmax) {
                dmax = distances[i];
            }
        }
        return dmax;
    }


    /**
     * Compute all the optimal models of the current navigation path
     * in automatic mode.
     *
     * @param algoDistance algorithm for distance computation in this current navigation path.
     * @return <code>true</code> if at least one node has been inserted
     * in the generated models.
     * <code>false</code> if no optimal model could be created on this navigation path.
     */
    public boolean compute
    (DistanceToLine algoDistance) {

        // An empty path returns false before any array is touched.
        if (_nbPoints == 0) return false;

        if (algoDistance == null) {
            algoDistance = DistanceToLine.getDefault();
        }

        short model = 1;

        // initComputation runs before the zero-length check, so a zero-length path still has its
        // earlier models cleared when false is returned.
        double distances[] = initComputation(algoDistance, model);
        double length = getPathLength();
        if (length == 0) return false;

        // nextErrorPrecision is the next power of ten the error must fall below to close a model
        // (0.1, then 0.01, ...); nextPathLimit is the next node count that closes one whatever the
        // error.
        double error = 1.;
        int nextErrorPrecision = 1;
        int nextPathLimit = _pathLimit;

        int nextModel = 0;
        while (true) {
            // The step's return value is not checked; when no node can be added all distances are
            // 0, the error becomes 0, and the loop ends below.
            stepComputation(algoDistance, distances, model);
            error = computeError(distances, length);

            nextModel = 0;
            String strCause = null;

            if (error == 0.) {
                nextModel++;
                strCause = Globals.MODEL_CAUSE_EXACT_TRACE;
            } else {
                // Several thresholds can be crossed in one step: error 0.005 with precision 1
                // passes 0.1 and 0.01, leaving precision 3 and a cause naming 2, yet only one
                // model is closed.
                while (error < StrictMath.pow(0.1, nextErrorPrecision)) {
                    nextModel++;
                    strCause = Globals.MODEL_CAUSE_ERROR.format(new String[]{String.valueOf(nextErrorPrecision)});
                    nextErrorPrecision++;
                }
            }
            if (nextModel == 0) {
                // The node count closes a model only when no error threshold was crossed: with the
                // default limit 999, one model closes at 999 nodes, the next at 1998, and so on.
                if (_count[model] >= nextPathLimit) {
                    nextModel++;
                    strCause = Globals.MODEL_CAUSE_POINT_NUMBER.format(new String[]{String.valueOf(nextPathLimit)});
                    nextPathLimit += _pathLimit;
                }
            }
            // Closing model k stores its error and cause, then starts model k+1 from k's node
            // count; nodes added afterwards get tag k+1, so model k is the set of points tagged 1
            // to k.
            if (nextModel > 0) {
                // fixer l'error n et entrer la cause
                _error[model] = error;
                _cause[model] = strCause;
                model++;
                if (model < _nbModels) {
                    _count[model] = _count[model - 1];
                }
            }

            // Verification de sortie
            if (model >= _nbModels) break;
            // Ends when all model slots are used or when the error is no longer positive, as for
            // an exact trace whose error is 0.
            if (!(error > 0.)) break;
        }

        // Picks the default among the models just closed.
        selectDefaultModel();

        return true;
    }

    /**
     * Compute all the optimal models of the current navigation path
     * in user mode, based on the number of points given.
     *
     * @param algoDistance algorithm for distance computation in this current navigation path.
     * @param nbPoints     Number of points/nodes re requested
     * @return <code>true</code> if at least one node has been inserted
     * in the generated models.
     * <code>false</code> if no optimal model could be created on this navigation path.
     */
    public boolean computeUser(DistanceToLine algoDistance, int nbPoints) {

        if (_nbPoints == 0) return false;

        if (algoDistance == null) {
            algoDistance = DistanceToLine.getDefault();
        }

        short model = 1;

        double distances[] = initComputation(algoDistance, model);
        double length = getPathLength();
        if (length == 0) return false;

        // The first step runs before the count test, so asking for 2 or fewer nodes still gives 3
        // when a point can be inserted: initComputation gives 2, one step makes 3, and the test
        // stops there.
        while (true) {
            // Stop when no more node can be inserted
            if (stepComputation(algoDistance, distances, model) < 0) {
                break;
            }

            if (_count[model] >= nbPoints) {
                break;
            }
        }

        //User model is selected by default
        selectModel(model);
        // Model 1 is the only slot used; its cause marks it as user-driven, and the other slots
        // stay as initComputation cleared them.
        _error[model] = computeError(distances, length);
        _cause[model] = Globals.MODEL_CAUSE_CUSTOM;

        return true;
    }


    /**
     * Select by default the spline model
     * to be used for this current navigation path.
     */
    public void selectDefaultModel() {
        // Walks up from model 1 and keeps the last model before the first one with too many nodes,
        // an error under 1e-6 or no cause; 0 remains when model 1 already fails. Example: errors
        // 0.05, 0.004, 1e-7 for models 1 to 3 give model 2.
        _modelSelected = 0;
        for (int model = 1; model < _nbModels; model++) {
            if (_count[model] > _pathLimit) break;
            if (_error[model] < 1E-06) break;
            if (_cause[model] == null) break;
            _modelSelected = model;
        }
    }

    /**
     * Select automatically the spline model
     * to be used for this navigation path, based on
     * the globalerror computed on this model:
     * simplification of the navigation path until
     * the mean error reach the specified scale level.
     *
     * @param error precision level (optimal error expected
     *              by the user for simplification).
     */
    public void selectErrorModel(int error) {
        // The level is 10^-error, so 2 gives 0.01. Scanning down from the highest slot, unset
        // models are skipped and the scan stops at the first model whose error reaches the level.
        // Example: errors 0.2, 0.05, 0.008, 0.0005 for models 1 to 4 select model 3; 0 remains if
        // the highest computed model misses the level.
        _modelSelected = 0;
        double level = StrictMath.pow(10., -error);
        for (int model = _nbModels - 1; model > 0; model--) {
            if (_cause[model] == null) continue;
            if (_error[model] >= level) break;
            _modelSelected = model;
        }
    }


    /**
     * Splits the path according to the projection provided
     *
     * @param projection projection used to find the projectable index ranges
     * @return The set of paths resulting from split
     */
    public NavPathPoints[] splitProjection(GeoProjection projection) {
        List<NavPathPoints> list = new ArrayList<NavPathPoints>();

        NavPathPoints navPathPoints = null;

        int indexStart = 0;
        int indexStop = 0;

        // Search index range
        while (indexStart < _nbPoints) {
            // When the projection accepts the path from indexStart, the rest is taken in one
            // piece; otherwise getProjectableIndex gives the exclusive end of the current piece,
            // and the next piece starts there.
            if (!projection.canProject(indexStart, _latitudes, _longitudes))
                indexStop = projection.getProjectableIndex(indexStart, _latitudes, _longitudes);
            else
                indexStop = _nbPoints;

            // A path projectable as a whole is returned as itself, not as a copy, so later changes
            // to the result affect this path.
            if (indexStart == 0 && indexStop == _nbPoints)
                list.add(this);
            else {
                // Each piece is a copy with default start/end types, then marked as ending on a
                // projection cut. A single point, which extract refuses, is dropped.
                navPathPoints = extract(indexStart, indexStop - indexStart);
                if (navPathPoints != null) {
                    navPathPoints.setEndType(START_END_TYPE.PROJECTION_SPLIT);
                    list.add(navPathPoints);
                }
            }
            indexStart = indexStop;
        }

        // Copy from list to directed path
        NavPathPoints[] paths = new NavPathPoints[list.size()];
        // After this loop the first piece carries this path's start type, the others start at a
        // projection cut, and the last carries this path's end type; with a single piece both
        // original types are kept.
        for (int i = 0; i < list.size(); i++) {
            list.get(0).setStartType(this.getStartType());
            if (i > 0 && i < list.size())
                list.get(i).setStartType(START_END_TYPE.PROJECTION_SPLIT);

            list.get(list.size() - 1).setEndType(this.getEndType());

            paths[i] = list.get(i);
        }

        return paths;
    }

    /**
     * Compute the X and Y global projections for each point of the current navigation.
     *
     * @param projection global projection to use to project the navigation path
     *                   in the claimed coordinate reference system.
     * @return <code>true</code>.
     * @throws lorlerex.sismer.endsandbends.algorithm.ProjectionException
     *          if a point could not be projected.
     */
    public boolean projectInGlobalProjection
    (GeoProjection projection)
            throws ProjectionException {
        // Requires initPoints and filled latitudes and longitudes; if project throws, points
        // before the failing one keep their new global coordinates.
        for (int index = 0; index < _nbPoints; index++) {
            Point2D point = projection.project(_latitudes[index], _longitudes[index]);
            _xGlobal[index] = point.getX();
            _yGlobal[index] = point.getY();
        }
        return true;
    }


    /**
     * Compute the X and Y locale projections for each point of the current navigation.
     *
     * @param projection locale projection to use to project the navigation path
     *                   in the claimed coordinate reference system.
     * @return <code>true</code>.
     * @throws lorlerex.sismer.endsandbends.algorithm.ProjectionException
     *          if a point could not be projected.
     */
    public boolean projectInLocaleProjection
    (GeoProjection projection)
            throws ProjectionException {
        // Fills the coordinates that every distance and length computation reads, so it must run
        // before compute, computeUser or the cross-path methods; if project throws, earlier points
        // keep their new values.
        for (int index = 0; index < _nbPoints; index++) {
            Point2D point = projection.project(_latitudes[index], _longitudes[index]);
            _x[index] = point.getX();
            _y[index] = point.getY();
        }
        return true;
    }

    // ,---------------------------------------------------------------.
    // |	Static Methods                                             |
    // `---------------------------------------------------------------'

    /**
     * Compute the optimal models of a set of
     * navigation paths (used in automatic mode of simplification).
     * <p/>
     * <p/>
     * This method recursively and successively optimizes all the
     * navigation paths that have been introduced as nodes to
     * represent the whole simplified navigation track.
     * The algorithm successively computes the distance
     * for all the points in all the nagivation paths,
     * and insert the point that has the greatest distance
     * to its supporting segment as a new selected node
     * in the model list.
     * This operation is repeated successively until
     * the desired number of nodes is obtained for the whole path.
     *
     * @param algoDistance      object to use to find the new node of the model.
     * @param paths             array of the navigation paths to optimize.
     * @param nbPointsMaxToKeep desired number of nodes in the paths after optimization.
     */
    public static void computeAcrossPathsOnDistance
    (DistanceToLine algoDistance,
     NavPathPoints[] paths,
     int nbPointsMaxToKeep) {

        if ((paths == null) ||
                (paths.length == 0)) return;

        double[][] distances = new double[paths.length][];
        int nbUsed = 0;

        NavPathPoints path = null;
        for (int index = 0; index < paths.length; index++) {
            path = paths[index];
            // Each path starts with its two ends as model-1 nodes, so nbUsed begins at twice the
            // number of paths. Example: 3 paths and a budget of 10 leave room for 4 insertions.
            distances[index] = path.initComputation(algoDistance, (short) 1);
            nbUsed += path.getModelCount(1);
        }

        while (nbUsed < nbPointsMaxToKeep) {

            NavPathPoints pathSelected = null;
            int indSelected = 0;
            double dist = 0., maxDist = 0.;
            // Picks the path holding the single farthest point across all paths, the first path on
            // ties; when every path has only zero distances nothing is left to insert and the loop
            // ends.
            for (int index = 0; index < paths.length; index++) {
                dist = findGreatestDistance(distances[index]);
                if (dist > maxDist) {
                    pathSelected = paths[index];
                    indSelected = index;
                    maxDist = dist;
                }
            }
            if (pathSelected == null) break;

            // The selected path has a positive distance, so the step inserts a node there, and
            // only that path's distance array changes.
            int newPointIndice = pathSelected.stepComputation(algoDistance, distances[indSelected], (short) 1);
            if (newPointIndice >= 0)
                nbUsed++;
        }

        double length = 0;
        for (int index = 0; index < paths.length; index++) {
            path = paths[index];
            // Every path ends with model 1 selected, its error computed from its final distances,
            // and a cause naming the distance-based optimization.
            path.selectModel(1);
            length = path.getPathLength();
            path.setModelError(1, computeError(distances[index], length));
            path.setModelCause(1, Globals.MODEL_CAUSE_DIST_OPTIM);
        }
    }

    /**
     * Compute the optimal models of a set of
     * navigation paths (used in automatic mode of simplification).
     * <p/>
     * <p/>
     * This method recursively and successively optimizes all the
     * navigation paths that have been introduced as nodes to
     * represent the whole simplified navigation track.
     * The algorithm successively computes the error
     * for all the points in all the nagivation paths,
     * and insert the point that has the greatest error
     * to its supporting segment as a new selected node
     * in the model list.
     * This operation is repeated successively until
     * the desired number of nodes is obtained for the whole path.
     *
     * @param algoDistance      object to use to find the new node of the model.
     * @param paths             array of the navigation paths to optimize.
     * @param nbPointsMaxToKeep desired number of nodes in the paths after optimization.
     */
    public static void computeAcrossPathsOnError
    (DistanceToLine algoDistance,
     NavPathPoints[] paths,
     int nbPointsMaxToKeep) {

        if ((paths == null) ||
                (paths.length == 0)) return;

        double[] lengths = new double[paths.length];
        double[] errors = new double[paths.length];
        double[][] distances = new double[paths.length][];
        int nbUsed = 0;

        NavPathPoints path = null;
        for (int index = 0; index < paths.length; index++) {
            path = paths[index];
            lengths[index] = path.getPathLength();
            distances[index] = path.initComputation(algoDistance, (short) 1);
            // Unlike the distance variant, the next path is chosen by the largest
            // length-normalized error, so a given deviation weighs more on a shorter path.
            errors[index] = computeError(distances[index], lengths[index]);
            nbUsed += path.getModelCount(1);
        }

        while (nbUsed < nbPointsMaxToKeep) {

            NavPathPoints pathSelected = null;
            int indSelected = 0;
            double maxError = 0.;
            for (int index = 0; index < paths.length; index++) {
                // The strict comparison against 0 skips paths whose error is 0, which have nothing
                // left to insert; the first path wins ties.
                if (errors[index] > maxError) {
                    pathSelected = paths[index];
                    indSelected = index;
                    maxError = errors[index];
                }
            }
            if (pathSelected == null) break;

            int newPointIndice = pathSelected.stepComputation(algoDistance, distances[indSelected], (short) 1);
            if (newPointIndice >= 0)
                nbUsed++;

            // Only the refined path's error is recomputed; no other path changes in this step.
            lengths[indSelected] = pathSelected.getPathLength();
            errors[indSelected] = computeError(distances[indSelected], lengths[indSelected]);
        }

        for (int index = 0; index < paths.length; index++) {
            path = paths[index];
            path.selectModel(1);
            // Stores the error tracked during the loop instead of recomputing it.
            path.setModelError(1, errors[index]);
            path.setModelCause(1, Globals.MODEL_CAUSE_ERROR_OPTIM);
        }
    }

    /**
     * @return the _dates
     */
    public long[] getDates() {
        return _dates;
    }

    public void setX(int index, double x) {
        _x[index] = x;
    }

    public void setY(int index, double y) {
        _y[index] = y;
    }

    /**
     * Inform caller if it should draw a start circle
     *
     * @return true if this segment is isolated/not contiguous
     */
    public boolean needStartIndicator() {
        // PROJECTION_SPLIT and ABSOLUTE_END give false: a piece starting at a projection cut
        // continues the previous piece, so it is not isolated.
        return (startType == START_END_TYPE.ABSOLUTE_START
                || startType == START_END_TYPE.DISTANCE_GAP
                || startType == START_END_TYPE.TIME_GAP);
    }

    /**
     * Inform caller if it should draw an end circle
     *
     * @return true if this segment is isolated/not contiguous
     */
    public boolean needEndIndicator() {
        // Mirror of needStartIndicator for the end of the path: a piece ending at a projection cut
        // gives false.
        return (endType == START_END_TYPE.ABSOLUTE_END
                || endType == START_END_TYPE.DISTANCE_GAP
                || endType == START_END_TYPE.TIME_GAP);
    }

}
