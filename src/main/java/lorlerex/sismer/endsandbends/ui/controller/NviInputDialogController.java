/*
 * Prepares the input dialog for NVI sources. It runs the shared default setup and gives the dialog
 * a new parameters object built from the stored one. It then sets the file-splitting checkbox and
 * the segments table from the stored values. Finally it fills the table with one row per stored
 * date segment.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.mediation.input.InputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NviInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NviUKOOAJTable;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

public class NviInputDialogController extends InputDialogController {

    public NviInputDialogController(InputDialog dialog, InputParamsObject inputObject) {
        super(dialog, inputObject);
    }

    @Override
    public void initializeDialog() {
        initializeDialogDefault();
        NviInputParamsObject nviInputObject = (NviInputParamsObject) inputObject;
        dialog.setCurrentInputObject(new NviInputParamsObject(nviInputObject));
        dialog.getNviForceSplittingFileInProfiles().setSelected(nviInputObject.isSplitFileEnabled());
        // The segments table can be edited only while splitting is on, matching the checkbox state
        // set just above.
        dialog.getNviSegmentsTable().setEnabled(nviInputObject.isSplitFileEnabled());
        populateSegmentsTable(nviInputObject);
    }

    private void populateSegmentsTable(NviInputParamsObject nviInputObject) {
        NviUKOOAJTable nviTable = (NviUKOOAJTable) dialog.getNviSegmentsTable();
        // Each segment at index i becomes table row i, with its start date in column 0 and its end
        // date in column 1. For example, two segments give rows 0 and 1.
        for (int i = 0; i < nviInputObject.getDateSegmentList().size(); i++) {
            nviTable.addRow();
            nviTable.editCell(i, 0, nviInputObject.getDateSegmentList().get(i).getStartDate());
            nviTable.editCell(i, 1, nviInputObject.getDateSegmentList().get(i).getEndDate());
        }
    }
}
