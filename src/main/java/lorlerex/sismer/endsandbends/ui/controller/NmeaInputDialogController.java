/*
 * Prepares the input dialog for NMEA sources: it runs the shared default setup, hands the dialog a
 * new parameters object built from the stored one, and writes the stored loss-of-accuracy value
 * into its text field.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.mediation.input.InputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NmeaInputParamsObject;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

public class NmeaInputDialogController extends InputDialogController {

    public NmeaInputDialogController(InputDialog dialog, InputParamsObject inputObject) {
        super(dialog, inputObject);
    }

    @Override
    public void initializeDialog() {
        initializeDialogDefault();
        // The cast needs this controller to have been built with NMEA parameters; any other
        // subtype fails here with a ClassCastException.
        NmeaInputParamsObject nmeaInputObject = (NmeaInputParamsObject) inputObject;
        dialog.setCurrentInputObject(new NmeaInputParamsObject(nmeaInputObject));
        if (String.valueOf(nmeaInputObject.getLossOfAccuracy()) != null) {
            dialog.getLossOfAccuracyField().setText(String.valueOf(nmeaInputObject.getLossOfAccuracy()));
        }
    }

}
