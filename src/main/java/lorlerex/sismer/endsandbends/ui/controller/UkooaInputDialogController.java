/*
 * Prepares the input dialog for UKOOA sources. It runs the shared default setup and gives the
 * dialog a new parameters object built from the stored one. It then sets the angular-unit radio
 * buttons, the file-splitting checkbox and the segments table state. Finally it fills the table
 * with one row per stored date segment.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.mediation.input.InputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NviUKOOAJTable;
import lorlerex.sismer.endsandbends.mediation.input.UkooaInputParamsObject;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

public class UkooaInputDialogController extends InputDialogController {

    public UkooaInputDialogController(InputDialog dialog, InputParamsObject inputObject) {
        super(dialog, inputObject);
    }

    @Override
    public void initializeDialog() {
        initializeDialogDefault();
        UkooaInputParamsObject ukooaInputParamsObject = (UkooaInputParamsObject) inputObject;
        dialog.setCurrentInputObject(new UkooaInputParamsObject(ukooaInputParamsObject));
        dialog.getDegreesRadioButton().setSelected(ukooaInputParamsObject.isDegreeTheAngularUnit());
        // The two buttons are set to opposite values, so exactly one of degrees or grades shows as
        // selected.
        dialog.getGradesRadioButton().setSelected(!ukooaInputParamsObject.isDegreeTheAngularUnit());
        dialog.getUkooaForceSplittingFileInProfiles().setSelected(ukooaInputParamsObject.isSplitFileEnabled());
        // The segments table is enabled only while splitting is on, matching the checkbox above.
        dialog.getUkooaSegmentsTable().setEnabled(ukooaInputParamsObject.isSplitFileEnabled());
        populateSegmentsTable(ukooaInputParamsObject);
    }

    private void populateSegmentsTable(UkooaInputParamsObject ukooaInputObject) {
        NviUKOOAJTable ukooaTable = (NviUKOOAJTable) dialog.getUkooaSegmentsTable();
        // Segment i fills table row i, with its start date in column 0 and its end date in column
        // 1. For example, three segments fill rows 0 to 2.
        for (int i = 0; i < ukooaInputObject.getDateSegmentList().size(); i++) {
            ukooaTable.addRow();
            ukooaTable.editCell(i, 0, ukooaInputObject.getDateSegmentList().get(i).getStartDate());
            ukooaTable.editCell(i, 1, ukooaInputObject.getDateSegmentList().get(i).getEndDate());
        }
    }
}
