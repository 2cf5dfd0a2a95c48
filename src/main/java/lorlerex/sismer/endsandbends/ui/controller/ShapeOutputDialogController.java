/*
 * Prepares the results dialog for shape output: after the default setup, it hands the dialog a new
 * shape parameters object built from the stored one.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.ShapeOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

public class ShapeOutputDialogController extends OutputDialogController {

    public ShapeOutputDialogController(ResultsDialog dialog, OutputParamsObject outputObject) {
        super(dialog, outputObject);
    }

    @Override
    public void initializeDialog() {
        initializeDialogDefault();
        // The cast needs this controller to have been built with shape parameters.
        ShapeOutputParamsObject shpOutputObject = (ShapeOutputParamsObject) outputObject;
        dialog.setCurrentOutputObject(new ShapeOutputParamsObject(shpOutputObject));
    }

}
