/*
 * Options page of the constants that cut a survey into paths: the gap in time or in distance
 * between two points that starts a new path, and the largest number of points of a path.
 */
package lorlerex.sismer.endsandbends.ui;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import lorlerex.sismer.endsandbends.common.Messages;

/**
 * Options page of the gap and points limits.
 */
public class OptionConstants extends OptionPage {

    private static final long serialVersionUID = 1L;

    /** a gap in time between two points starts a new path */
    public static final int GAP_TYPE_TIME = 0;

    /** a gap in distance between two points starts a new path */
    public static final int GAP_TYPE_DIST = 1;

    private final JTextField _timeField;

    private final JTextField _distanceField;

    private final JTextField _pointsField;

    private final JRadioButton _timeButton = new JRadioButton(Messages.getString(Messages.MESSAGES, "option_gap_type_time"));

    private final JRadioButton _distanceButton = new JRadioButton(Messages.getString(Messages.MESSAGES, "option_gap_type_dist"));

    private long _timeLimit;

    private long _distanceLimit;

    private int _gapType;

    private int _pointsLimit;

    /**
     * @param timeLimit gap in minutes
     * @param distanceLimit gap in metres
     * @param gapType GAP_TYPE_TIME or GAP_TYPE_DIST
     * @param pointsLimit largest number of points of a path
     */
    public OptionConstants(long timeLimit, long distanceLimit, int gapType, int pointsLimit) {
        _timeLimit = timeLimit;
        _distanceLimit = distanceLimit;
        _gapType = gapType;
        _pointsLimit = pointsLimit;
        ButtonGroup group = new ButtonGroup();
        group.add(_timeButton);
        group.add(_distanceButton);
        (gapType == GAP_TYPE_DIST ? _distanceButton : _timeButton).setSelected(true);
        _timeField = addField("option_gap_time", String.valueOf(timeLimit), 0);
        _distanceField = addField("option_gap_distance", String.valueOf(distanceLimit), 1);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = 2;
        add(_timeButton, constraints);
        constraints.gridx = 1;
        add(_distanceButton, constraints);
        _pointsField = addField("option_points_limit", String.valueOf(pointsLimit), 3);
    }

    @Override
    public boolean updateData(boolean bSaveAndValidate) {
        if (bSaveAndValidate) {
            Double time = readPositive(_timeField);
            Double distance = readPositive(_distanceField);
            Double points = readPositive(_pointsField);
            if (time == null || distance == null || points == null) return false;
            _timeLimit = time.longValue();
            _distanceLimit = distance.longValue();
            _pointsLimit = points.intValue();
            _gapType = _distanceButton.isSelected() ? GAP_TYPE_DIST : GAP_TYPE_TIME;
        }
        return true;
    }

    public long getTimeLimit() {
        return _timeLimit;
    }

    public long getDistanceLimit() {
        return _distanceLimit;
    }

    public int getGapType() {
        return _gapType;
    }

    public int getPointsLimit() {
        return _pointsLimit;
    }
}
