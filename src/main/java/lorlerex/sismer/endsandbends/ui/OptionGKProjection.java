/*
 * Options page of the Gauss-Krueger projection: the distance from the central meridian past
 * which the projection is too inaccurate, and the distance at which a path is cut.
 */
package lorlerex.sismer.endsandbends.ui;

import javax.swing.JTextField;

import lorlerex.sismer.endsandbends.algorithm.GaussKruegerProjection;

/**
 * Options page of the Gauss-Krueger projection.
 */
public class OptionGKProjection extends OptionPage {

    private static final long serialVersionUID = 1L;

    private double _distLimit = GaussKruegerProjection.getLimitDistance();

    private double _distCut = GaussKruegerProjection.getCuttingDistance();

    private final JTextField _limitField = addField("option_gk_dist_limit", String.valueOf(_distLimit), 0);

    private final JTextField _cutField = addField("option_gk_dist_cut", String.valueOf(_distCut), 1);

    @Override
    public boolean updateData(boolean bSaveAndValidate) {
        if (bSaveAndValidate) {
            Double limit = readPositive(_limitField);
            Double cut = readPositive(_cutField);
            if (limit == null || cut == null) return false;
            _distLimit = limit;
            _distCut = cut;
        }
        return true;
    }

    public double getDistLimit() {
        return _distLimit;
    }

    public double getDistCut() {
        return _distCut;
    }
}
