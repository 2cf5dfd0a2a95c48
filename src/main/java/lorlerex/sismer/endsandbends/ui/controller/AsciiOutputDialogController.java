/*
 * Loads stored plain ASCII output parameters into the results dialog after the shared default
 * setup. The dialog is given a new instance built from the stored object. The seconds flag, the
 * optional header texts and the Survey/Data type radio pair are then copied into their widgets.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.mediation.output.AsciiOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

/**
 * AsciiOutputDialogController.
 */
public class AsciiOutputDialogController extends OutputDialogController {

    /**
     * Constructor.
     *
     * @param dialog       dialog
     * @param outputObject outputObject
     */
    public AsciiOutputDialogController(ResultsDialog dialog, OutputParamsObject outputObject) {
        super(dialog, outputObject);
    }

    @Override
    public void initializeDialog() {
        initializeDialogDefault();
        // This controller must be built with an AsciiOutputParamsObject; any other subtype throws
        // ClassCastException here.
        AsciiOutputParamsObject asciiOutputObject = (AsciiOutputParamsObject) outputObject;
        dialog.setCurrentOutputObject(new AsciiOutputParamsObject(asciiOutputObject));

        dialog.getWriteSeconds().setSelected(asciiOutputObject.isWithSeconds());

        // A null value is skipped rather than written, so a header field with no stored text keeps
        // its current content; the same holds for the fields below.
        if (asciiOutputObject.getBoatName() != null) {
            dialog.getLorlerexAsciiBoatNameValue().setText(asciiOutputObject.getBoatName());
        }

        if (asciiOutputObject.getCampaignId() != null) {
            dialog.getLorlerexAsciiCampaignIdentifierValue().setText(asciiOutputObject.getCampaignId());
        }

        if (asciiOutputObject.getCampaignTitle() != null) {
            dialog.getLorlerexAsciiCampaignTitleValue().setText(asciiOutputObject.getCampaignTitle());
        }

        if (asciiOutputObject.getOperator() != null) {
            dialog.getLorlerexAsciiOperatorNameValue().setText(asciiOutputObject.getOperator());
        }

        if (asciiOutputObject.getComments() != null) {
            dialog.getLorlerexAsciiCommentValue().setText(asciiOutputObject.getComments());
        }

        // The type is matched case-insensitively, so "survey" also selects Survey. A null type
        // throws NullPointerException, and any value other than Survey or Data leaves both radio
        // buttons unchanged.
        if (asciiOutputObject.getType().equalsIgnoreCase("Survey")) {
            dialog.getAsciiTypeDataRadioButton().setSelected(false);
            dialog.getAsciiTypeSurveyRadioButton().setSelected(true);
        } else if (asciiOutputObject.getType().equalsIgnoreCase("Data")) {
            dialog.getAsciiTypeDataRadioButton().setSelected(true);
            dialog.getAsciiTypeSurveyRadioButton().setSelected(false);
        }
    }
}
