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
        AsciiColumnOutputParamsObject asciiColmunOutputObject = (AsciiColumnOutputParamsObject) outputObject;
        // The dialog is given a separate instance built from the stored parameters, so the
        // dialog's current object and outputObject are different instances.
        dialog.setCurrentOutputObject(new AsciiColumnOutputParamsObject(asciiColmunOutputObject));

        // Only corrections of 24 or less are written to the time widget; a stored value of 30, for
        // example, leaves the widget holding whatever it held before.
        if (asciiColmunOutputObject.getTimeCorrection() <= 24) {
            dialog.getTimeToApply().setValue(asciiColmunOutputObject.getTimeCorrection());
        }

        // This checkbox must be set before handleDateTimeSplit runs, because that method reads it
        // to choose the card and decide which fields to blank.
        dialog.getColumnsAsciiGroupSeparateDateTimeFormatsCheckBox().setSelected(asciiColmunOutputObject.isJoinDateTimeParamsEnabled());

        if (String.valueOf(asciiColmunOutputObject.getDateFormatColumnNumber()) != null) {
            dialog.getColumnsAsciiDateColumnNumber().setText(String.valueOf(asciiColmunOutputObject.getDateFormatColumnNumber()));
        }

        dialog.getColumnsAsciiDateFormats().setSelectedItem(asciiColmunOutputObject.getDateFormat());

        if (String.valueOf(asciiColmunOutputObject.getDateTimeFormatColumnNumber()) != null) {
            dialog.getColumnsAsciiDatetimeColumnNumber().setText(String.valueOf(asciiColmunOutputObject.getDateTimeFormatColumnNumber()));
        }

        dialog.getColumnsAsciiDatetimeFormats().setSelectedItem(asciiColmunOutputObject.getDateTimeFormat());

        if (String.valueOf(asciiColmunOutputObject.getTimeFormatColumnNumber()) != null) {
            dialog.getColumnsAsciiTimeColumnNumber().setText(String.valueOf(asciiColmunOutputObject.getTimeFormatColumnNumber()));
        }

        dialog.getColumnsAsciiTimeFormats().setSelectedItem(asciiColmunOutputObject.getTimeFormat());

        if (String.valueOf(asciiColmunOutputObject.getLatitudeFormatColumnNumber()) != null) {
            dialog.getColumnsAsciiLatitudeColumnNumber().setText(String.valueOf(asciiColmunOutputObject.getLatitudeFormatColumnNumber()));
        }

        dialog.getColumnsAsciiLatitudeFormat().setSelectedItem(asciiColmunOutputObject.getLatitudeFormat());

        if (String.valueOf(asciiColmunOutputObject.getLongitudeFormatColumnNumber()) != null) {
            dialog.getColumnsAsciiLongitudeColumnNumber().setText(String.valueOf(asciiColmunOutputObject.getLongitudeFormatColumnNumber()));
        }

        dialog.getColumnsAsciiLongitudeFormat().setSelectedItem(asciiColmunOutputObject.getLongitudeFormat());

        if (String.valueOf(asciiColmunOutputObject.getStartEndIndicatorColumnNumber()) != null) {
            dialog.getStartEndIndicatorColumnNumber().setText(String.valueOf(asciiColmunOutputObject.getStartEndIndicatorColumnNumber()));
        }

        dialog.getColumnsAsciiTokenizer().setText(asciiColmunOutputObject.getTokenizer());

        dialog.getStartIndicatorField().setText(asciiColmunOutputObject.getStartIndicator());
        dialog.getEndIndicatorField().setText(asciiColmunOutputObject.getEndIndicator());

        // choose right card
        handleDateTimeSplit();
    }

    /**
     * Manage Date time joint on row : only one text field.
     */
    private void handleDateTimeSplit() {
        // The panel's layout must be a CardLayout, or the cast fails; the two cards are looked up
        // by the names "dateTimeJoin" and "dateTimeSplit".
        CardLayout cl = (CardLayout) (dialog.getjPanel3().getLayout());
        // Selected means one combined date-time column, so the join card is shown and the separate
        // date and time fields that initializeDialog just filled are blanked.
        if (dialog.getColumnsAsciiGroupSeparateDateTimeFormatsCheckBox().isSelected()) {
            cl.show(dialog.getjPanel3(), "dateTimeJoin");
            dialog.getColumnsAsciiDateColumnNumber().setText(null);
            dialog.getColumnsAsciiDateFormats().setSelectedItem(null);
            dialog.getColumnsAsciiTimeColumnNumber().setText(null);
            dialog.getColumnsAsciiTimeFormats().setSelectedItem(null);
        } else {
            // Not selected means separate date and time columns, so the split card is shown and
            // the combined date-time column and format are blanked.
            cl.show(dialog.getjPanel3(), "dateTimeSplit");
            dialog.getColumnsAsciiDatetimeColumnNumber().setText(null);
            dialog.getColumnsAsciiDatetimeFormats().setSelectedItem(null);
        }
    }
}
