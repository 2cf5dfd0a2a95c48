/*
 * Loads stored CSV input parameters into the input dialog after the shared default setup, and
 * gives the dialog a new instance built from them. It fills three groups of fields in order: the
 * line range and delimiter, the validity check, and then the date/time and latitude/longitude
 * columns and formats. The validity-check and date/time widgets are enabled or disabled from their
 * flags. handleDateTimeSplit runs last, picks the join or split card from the join checkbox, and
 * blanks the fields of the card that is hidden.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.InputParamsObject;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

import java.awt.CardLayout;

/**
 * CsvInputDialogController.
 */
public class CsvInputDialogController extends InputDialogController {

    /**
     * Constructor.
     *
     * @param dialog      dialog
     * @param inputObject inputObject
     */
    public CsvInputDialogController(InputDialog dialog, InputParamsObject inputObject) {
        super(dialog, inputObject);
    }

    @Override
    public void initializeDialog() {
        // Runs first, so the CSV-specific values below overwrite any defaults it set.
        initializeDialogDefault();

        // This controller must be built with a CsvInputParamsObject; any other subtype throws
        // ClassCastException here.
        CsvInputParamsObject csvInputObject = (CsvInputParamsObject) inputObject;
        dialog.setCurrentInputObject(new CsvInputParamsObject(csvInputObject));

        // get columnsColmunsImported
        if (String.valueOf(csvInputObject.getFirstLine()) != null) {
            dialog.getFirstLine().setText(String.valueOf(csvInputObject.getFirstLine()));
        }

        // A null delimiter is skipped, so the combo keeps its current choice instead of being
        // cleared.
        if (csvInputObject.getDelimiterUsed() != null) {
            dialog.getDelimiterUsed().setSelectedItem(csvInputObject.getDelimiterUsed());
        }

        // 0, or -1 for an empty element, means no last line: the field stays empty.
        if (csvInputObject.getLastLine() > 0) {
            dialog.getLastLine().setText(String.valueOf(csvInputObject.getLastLine()));
        }

        // get columnsCheckValidity
        dialog.getIsCheckValidityEnabled().setSelected(csvInputObject.isCheckValidityEnabled());
        // The validity column, operator and value widgets follow the same flag as the checkbox, so
        // they can only be edited when the check is on.
        dialog.getCheckValidityColumnNumber().setEnabled(csvInputObject.isCheckValidityEnabled());

        if (String.valueOf(csvInputObject.getCheckValidityColumnNumber()) != null) {
            dialog.getCheckValidityColumnNumber().setText(String.valueOf(csvInputObject.getCheckValidityColumnNumber()));
        }

        dialog.getCheckValidityOperatorCombo().setEnabled(csvInputObject.isCheckValidityEnabled());
        dialog.getCheckValidityOperatorCombo().setSelectedItem(csvInputObject.getCheckValidityOperator());
        dialog.getValidityValue().setEnabled(csvInputObject.isCheckValidityEnabled());

        if (String.valueOf(csvInputObject.getValidityValue()) != null) {
            dialog.getValidityValue().setText(String.valueOf(csvInputObject.getValidityValue()));
        }

        // the checkbox is selected when date/time is not used
        dialog.getIsDateTimeEnabled().setSelected(!csvInputObject.isDateTimeEnabled());

        // When date/time is not used, the time filter is turned off and the inherited update
        // method runs to bring the dependent fields in line. This happens before the date and time
        // fields below are filled and enabled.
        if (!csvInputObject.isDateTimeEnabled()) {

            dialog.getIsTimeFilteredEnabled().setSelected(false);
            updateDateTimeFieldsDependingOnTimeFilterSelection();
        }

        // When date/time is off, the join checkbox is disabled, but its stored selection is still
        // restored so handleDateTimeSplit can choose a card.
        dialog.getJoinDateTime().setEnabled(csvInputObject.isDateTimeEnabled());
        dialog.getJoinDateTime().setSelected(csvInputObject.isJoinDateTimeParamsEnabled());

        if (String.valueOf(csvInputObject.getDateFormatColumnNumber()) != null) {
            dialog.getDateFormatColumnNumber().setText(String.valueOf(csvInputObject.getDateFormatColumnNumber()));
        }

        dialog.getDateFormatCombo().setSelectedItem(csvInputObject.getDateFormat());

        if (String.valueOf(csvInputObject.getDateTimeColumnNumber()) != null) {
            dialog.getDateTimeColumnNumber().setText(String.valueOf(csvInputObject.getDateTimeColumnNumber()));
        }

        dialog.getDateTimeFormat().setSelectedItem(csvInputObject.getDateTimeFormat());

        if (String.valueOf(csvInputObject.getTimeFormatColumnNumber()) != null) {
            dialog.getTimeFormatColumnNumber().setText(String.valueOf(csvInputObject.getTimeFormatColumnNumber()));
        }

        dialog.getTimeFormatCombo().setSelectedItem(csvInputObject.getTimeFormat());
        // The date and time labels, column fields and format combos are enabled or disabled
        // together from the single date/time flag.
        dialog.getDateLabel().setEnabled(csvInputObject.isDateTimeEnabled());
        dialog.getTimeLabel().setEnabled(csvInputObject.isDateTimeEnabled());
        dialog.getTimeFormatColumnNumber().setEnabled(csvInputObject.isDateTimeEnabled());
        dialog.getTimeFormatCombo().setEnabled(csvInputObject.isDateTimeEnabled());
        dialog.getDateFormatColumnNumber().setEnabled(csvInputObject.isDateTimeEnabled());
        dialog.getDateFormatCombo().setEnabled(csvInputObject.isDateTimeEnabled());

        // Get columnsLatLong values

        if (String.valueOf(csvInputObject.getLatitudeFormatColumnNumber()) != null) {
            dialog.getLatitudeFormatColumnNumber().setText(String.valueOf(csvInputObject.getLatitudeFormatColumnNumber()));
        }

        dialog.getLatitudeFormat().setSelectedItem(csvInputObject.getLatitudeFormat());

        if (String.valueOf(csvInputObject.getLongitudeFormatColumnNumber()) != null) {
            dialog.getLongitudeFormatColumnNumber().setText(String.valueOf(csvInputObject.getLongitudeFormatColumnNumber()));
        }

        dialog.getLongitudeFormat().setSelectedItem(csvInputObject.getLongitudeFormat());

        // choose right card
        handleDateTimeSplit();
    }

    /**
     * Manage Date time joint on row : only one text field.
     */
    private void handleDateTimeSplit() {
        // The panel's layout must be a CardLayout, or the cast fails; the two cards are looked up
        // by the names "dateTimeJoin" and "dateTimeSplit".
        CardLayout cl = (CardLayout) (dialog.getCsvDateTimePanel().getLayout());
        // Join selected means one combined date-time column, so the separate date and time fields
        // filled by initializeDialog are blanked.
        if (dialog.getJoinDateTime().isSelected()) {
            cl.show(dialog.getCsvDateTimePanel(), "dateTimeJoin");
            dialog.getDateFormatColumnNumber().setText(null);
            dialog.getDateFormatCombo().setSelectedItem(null);
            dialog.getTimeFormatColumnNumber().setText(null);
            dialog.getTimeFormatCombo().setSelectedItem(null);
        } else {
            // Join not selected means separate date and time columns, so the combined date-time
            // column and format are blanked.
            cl.show(dialog.getCsvDateTimePanel(), "dateTimeSplit");
            dialog.getDateTimeColumnNumber().setText(null);
            dialog.getDateTimeFormat().setSelectedItem(null);
        }
    }

}
