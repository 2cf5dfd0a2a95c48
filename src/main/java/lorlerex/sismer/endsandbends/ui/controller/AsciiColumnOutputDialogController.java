/*
 * Loads stored column-based ASCII output parameters into the results dialog, then shows the
 * date/time card that matches the join setting. initializeDialog runs the shared default setup and
 * gives the dialog a new parameter object built from the stored one. It then copies each column
 * number, format, separator and start/end indicator into its widget. It ends with
 * handleDateTimeSplit, which picks the card from the join checkbox and blanks the fields of the
 * card that is hidden.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.mediation.output.AsciiColumnOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

import java.awt.CardLayout;

/**
 * AsciiColumnOutputDialogController.
 */
public class AsciiColumnOutputDialogController extends OutputDialogController {

    /**
     * Constructor.
     *
     * @param dialog       dialog
     * @param outputObject outputObject
     */
    public AsciiColumnOutputDialogController(ResultsDialog dialog, OutputParamsObject outputObject) {
        super(dialog, outputObject);
    }

    @Override
    public void initializeDialog() {
        // Runs first, so the common output settings are in place before the widgets for the
        // ASCII-column output are filled below.
        initializeDialogDefault();

        // This controller must be built with an AsciiColumnOutputParamsObject; any other subtype
        // throws ClassCastException here.
        AsciiColumnOutputParamsObject asciiColumnOutputObject = (AsciiColumnOutputParamsObject) outputObject;
        // The dialog is given a separate instance built from the stored parameters, so the
        // dialog's current object and outputObject are different instances.
        dialog.setCurrentOutputObject(new AsciiColumnOutputParamsObject(asciiColumnOutputObject));

        // Only corrections of 24 or less are written to the time widget; a stored value of 30, for
        // example, leaves the widget holding whatever it held before.
        if (asciiColumnOutputObject.getTimeCorrection() <= 24) {
            dialog.getTimeToApply().setValue(asciiColumnOutputObject.getTimeCorrection());
        }

        // This checkbox must be set before handleDateTimeSplit runs, because that method reads it
        // to choose the card and decide which fields to blank.
        dialog.getColumnsAsciiGroupSeparateDateTimeFormatsCheckBox().setSelected(asciiColumnOutputObject.isJoinDateTimeParamsEnabled());

        if (String.valueOf(asciiColumnOutputObject.getDateFormatColumnNumber()) != null) {
            dialog.getColumnsAsciiDateColumnNumber().setText(String.valueOf(asciiColumnOutputObject.getDateFormatColumnNumber()));
        }

        dialog.getColumnsAsciiDateFormats().setSelectedItem(asciiColumnOutputObject.getDateFormat());

        if (String.valueOf(asciiColumnOutputObject.getDateTimeFormatColumnNumber()) != null) {
            dialog.getColumnsAsciiDatetimeColumnNumber().setText(String.valueOf(asciiColumnOutputObject.getDateTimeFormatColumnNumber()));
        }

        dialog.getColumnsAsciiDatetimeFormats().setSelectedItem(asciiColumnOutputObject.getDateTimeFormat());

        if (String.valueOf(asciiColumnOutputObject.getTimeFormatColumnNumber()) != null) {
            dialog.getColumnsAsciiTimeColumnNumber().setText(String.valueOf(asciiColumnOutputObject.getTimeFormatColumnNumber()));
        }

        dialog.getColumnsAsciiTimeFormats().setSelectedItem(asciiColumnOutputObject.getTimeFormat());

        if (String.valueOf(asciiColumnOutputObject.getLatitudeFormatColumnNumber()) != null) {
            dialog.getColumnsAsciiLatitudeColumnNumber().setText(String.valueOf(asciiColumnOutputObject.getLatitudeFormatColumnNumber()));
        }

        dialog.getColumnsAsciiLatitudeFormat().setSelectedItem(asciiColumnOutputObject.getLatitudeFormat());

        if (String.valueOf(asciiColumnOutputObject.getLongitudeFormatColumnNumber()) != null) {
            dialog.getColumnsAsciiLongitudeColumnNumber().setText(String.valueOf(asciiColumnOutputObject.getLongitudeFormatColumnNumber()));
        }

        dialog.getColumnsAsciiLongitudeFormat().setSelectedItem(asciiColumnOutputObject.getLongitudeFormat());

        if (String.valueOf(asciiColumnOutputObject.getStartEndIndicatorColumnNumber()) != null) {
            dialog.getStartEndIndicatorColumnNumber().setText(String.valueOf(asciiColumnOutputObject.getStartEndIndicatorColumnNumber()));
        }

        dialog.getColumnsAsciiTokenizer().setText(asciiColumnOutputObject.getTokenizer());

        dialog.getStartIndicatorField().setText(asciiColumnOutputObject.getStartIndicator());
        dialog.getEndIndicatorField().setText(asciiColumnOutputObject.getEndIndicator());

        // choose right card
        handleDateTimeSplit();
    }

    /**
     * Manage Date time joint on row : only one text field.
     */
    private void handleDateTimeSplit() {
        // The panel's layout must be a CardLayout, or the cast fails; the two cards are looked up
        // by the names "dateTimeJoin" and "dateTimeSplit".
        CardLayout cl = (CardLayout) (dialog.getDateTimePanel().getLayout());
        // Selected means one combined date-time column, so the join card is shown and the separate
        // date and time fields that initializeDialog just filled are blanked.
        if (dialog.getColumnsAsciiGroupSeparateDateTimeFormatsCheckBox().isSelected()) {
            cl.show(dialog.getDateTimePanel(), "dateTimeJoin");
            dialog.getColumnsAsciiDateColumnNumber().setText(null);
            dialog.getColumnsAsciiDateFormats().setSelectedItem(null);
            dialog.getColumnsAsciiTimeColumnNumber().setText(null);
            dialog.getColumnsAsciiTimeFormats().setSelectedItem(null);
        } else {
            // Not selected means separate date and time columns, so the split card is shown and
            // the combined date-time column and format are blanked.
            cl.show(dialog.getDateTimePanel(), "dateTimeSplit");
            dialog.getColumnsAsciiDatetimeColumnNumber().setText(null);
            dialog.getColumnsAsciiDatetimeFormats().setSelectedItem(null);
        }
    }
}
