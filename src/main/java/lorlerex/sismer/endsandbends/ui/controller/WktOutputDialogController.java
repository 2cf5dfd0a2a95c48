/*
 * Prepares the results dialog for WKT output: after the default setup, it hands the dialog a new
 * WKT parameters object and copies the stored resolution into the spinner.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.WktOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

public class WktOutputDialogController extends OutputDialogController {

    public WktOutputDialogController(ResultsDialog dialog, OutputParamsObject outputObject) {
        super(dialog, outputObject);
    }

    @Override
    public void initializeDialog() {
        initializeDialogDefault();
        WktOutputParamsObject wktOutputObject = (WktOutputParamsObject) outputObject;
        dialog.setCurrentOutputObject(new WktOutputParamsObject(wktOutputObject));
        // Only resolutions of 7 or less are copied. For example, a stored 9 leaves the spinner at
        // whatever value it already held.
        if (wktOutputObject.getResolution() <= 7) {
            dialog.getWktResolutionValue().setValue(wktOutputObject.getResolution());
        }
    }

}
