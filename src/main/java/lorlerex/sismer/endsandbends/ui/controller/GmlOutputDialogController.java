/*
 * Loads stored GML output parameters into the results dialog after the shared default setup, and
 * gives the dialog a new instance built from them. It then sets the resolution and chooses between
 * the two generation radio buttons.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.mediation.output.GmlOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

/**
 * GmlOutputDialogController.
 */
public class GmlOutputDialogController extends OutputDialogController {

    /**
     * Constructor.
     *
     * @param dialog       dialog
     * @param outputObject outputObject
     */
    public GmlOutputDialogController(ResultsDialog dialog, OutputParamsObject outputObject) {
        super(dialog, outputObject);
    }

    @Override
    public void initializeDialog() {
        initializeDialogDefault();
        // This controller must be built with a GmlOutputParamsObject; any other subtype throws
        // ClassCastException here.
        GmlOutputParamsObject gmlOutputObject = (GmlOutputParamsObject) outputObject;
        dialog.setCurrentOutputObject(new GmlOutputParamsObject(gmlOutputObject));

        // GML
        if (gmlOutputObject.getResolution() <= 7) {
            // Only resolutions of 7 or less are written to the widget; a stored 9, for example,
            // leaves the widget holding its previous value.
            dialog.getGmlResolutionValue().setValue(gmlOutputObject.getResolution());
        }

        // The generation type is matched case-insensitively against "gml" and "mikado". A null
        // type throws NullPointerException, and any other value leaves both radio buttons
        // unchanged.
        if (gmlOutputObject.getGenerationType().equalsIgnoreCase("gml")) {
            dialog.getGenerateGmlFileRadio().setSelected(true);
            dialog.getInsertIntoMikadoFileRadio().setSelected(false);
        } else if (gmlOutputObject.getGenerationType().equalsIgnoreCase("mikado")) {
            dialog.getInsertIntoMikadoFileRadio().setSelected(true);
            dialog.getGenerateGmlFileRadio().setSelected(false);
        }
    }
}
