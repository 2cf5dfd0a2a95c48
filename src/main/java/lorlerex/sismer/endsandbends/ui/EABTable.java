/*
 * The main window's table of paths: one row a path (its number, its points, the selected model,
 * the points of that model and its error once computed) and a last row of totals.
 */
package lorlerex.sismer.endsandbends.ui;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.input.NavPathPoints;

/**
 * Table of the paths of the survey.
 */
public class EABTable extends JTable {

    private static final long serialVersionUID = 1L;

    /** true once the models of the paths are computed */
    private boolean _computed;

    /**
     * @param computed true when the model columns are to be shown
     */
    public void resetGlobalModel(boolean computed) {
        _computed = computed;
    }

    /**
     * Rebuilds the rows from the paths, keeping the table's columns.
     * 
     * @param paths the paths, or null for none
     */
    public void updateUI(NavPathPoints[] paths) {
        DefaultTableModel model = (DefaultTableModel) getModel();
        model.setRowCount(0);
        if (paths == null) return;
        int points = 0;
        int modelPoints = 0;
        for (int i = 0; i < paths.length; i++) {
            NavPathPoints path = paths[i];
            int selected = path.getSelectedModel();
            points += path.getPointsCount();
            if (_computed) {
                int kept = path.getSelectedModelCount();
                modelPoints += kept;
                model.addRow(new Object[] { i + 1, String.valueOf(path.getPointsCount()), String.valueOf(selected),
                        String.valueOf(kept), String.valueOf(path.getModelError(selected)) });
            } else {
                model.addRow(new Object[] { i + 1, String.valueOf(path.getPointsCount()), "", "", "" });
            }
        }
        model.addRow(new Object[] { Messages.getString(Messages.MESSAGES, "table_total"), String.valueOf(points), "",
                _computed ? String.valueOf(modelPoints) : "", "" });
    }
}
