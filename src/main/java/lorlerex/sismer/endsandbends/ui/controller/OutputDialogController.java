/*
 * Drives the results dialog where the user picks where and how output is written. The constructor
 * links the controller to the dialog, and initializeDialog locks the file-type combo to the format
 * of the given parameters. validateForm reads the dialog fields and checks the ones the chosen
 * format needs. It gathers one message per missing or invalid field in a shared list and shows
 * them all in a single message box before returning false. saveOutputFile lets the user write the
 * dialog's current parameters to an XML file and remembers the chosen folder. Format-specific
 * subclasses override initializeDialog to give the dialog its own parameters object.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.common.CommonTools;
import lorlerex.sismer.endsandbends.common.DefaultFolder;
import lorlerex.sismer.endsandbends.common.DefaultsHandler;
import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

public class OutputDialogController implements IOutputDialogController {
    /**
     * The dialog whose fields are read and validated; subclasses in this package also set its
     * current output object.
     */
    ResultsDialog dialog;
    /**
     * Parameters the dialog was opened with; subclasses build a new object from them for the
     * dialog to edit.
     */
    OutputParamsObject outputObject;
    /**
     * Messages gathered by validation; validateForm empties it before checking and showErrorDialog
     * empties it after joining.
     */
    private final List<String> _errorsMessages = new ArrayList<>();

    @Override
    public OutputParamsObject getOutputObject() {
        return outputObject;
    }

    @Override
    public void setOutputObject(OutputParamsObject outputObject) {
        this.outputObject = outputObject;
    }

    public OutputDialogController(ResultsDialog dialog, OutputParamsObject outputObject) {
        this.dialog = dialog;
        this.outputObject = outputObject;
        // Done in the constructor, so the dialog already refers back to this controller when
        // initializeDialog runs.
        this.dialog.setOutputController(this);
    }

    @Override
    public void initializeDialog() {
        initializeDialogDefault();
    }

    public void initializeDialogDefault() {
        // The stored format's file-type key is turned into its localized text, which must match a
        // combo entry. The combo is then disabled, so the format cannot be changed in this dialog.
        dialog.getFileTypeValue()
                .setSelectedItem(Messages.getString(Messages.MESSAGES, outputObject.getFormat().getOutputFileType()));
        dialog.getFileTypeValue().setEnabled(false);
    }

    @Override
    public List<String> getErrorsMessages() {
        return _errorsMessages;
    }

    @Override
    public void addErrorMessage(String msg) {
        _errorsMessages.add(msg);
    }

    @Override
    public void addRequiredFieldMissingError(String aField) {
        // Fills the mandatory.field.missing message with the field name as its only argument, for
        // example "Tokenizer".
        addErrorMessage(Messages.getString(Messages.MESSAGES, "mandatory.field.missing", new String[]{aField}));
    }

    @Override
    public void removeErrorMessage(String msg) {
        // List.remove drops only the first equal message, so a duplicate added twice leaves one
        // copy behind.
        _errorsMessages.remove(msg);
    }

    @Override
    public void clearErrorsMessages() {
        _errorsMessages.clear();
    }

    @Override
    public boolean validateForm() {
        // Starts from an empty list so messages from an earlier attempt are not repeated.
        clearErrorsMessages();
        // result only ever goes from true to false, so every check still runs and all problems are
        // listed together.
        boolean result = true;
        IOutputParamsObject currentOutputObject = dialog.getCurrentOutputObject();
        String outputFilePath = dialog.getInputFilePath().getText();
        // The selected format is stored in the current output object before any check, so it is
        // kept even when validation fails.
        currentOutputObject.setFormat(OutputFilesTypes.translate((String) dialog.getFileTypeValue().getSelectedItem()));
        if ((outputFilePath == null) || (outputFilePath.isEmpty())) {
            addRequiredFieldMissingError("output file path");
            result = false;
        } else if (null == new File(outputFilePath).getParent()) {
            addErrorMessage(Globals.WRONG_FILEPATH);
            result = false;
        }
        // Each format block re-reads and translates the combo text, and only the block matching
        // the chosen format adds messages.
        if (OutputFilesTypes.COLUMNS_ASCII_FORMAT.equals(OutputFilesTypes.translate((String) dialog.getFileTypeValue().getSelectedItem()))) {
            String timeToApply = String.valueOf(dialog.getTimeToApply().getValue());
            String tokenizer = dialog.getColumnsAsciiTokenizer().getText();
            String startIndicator = dialog.getStartIndicatorField().getText();
            String endIndicator = dialog.getEndIndicatorField().getText();
            String startEndIndicatorColumnNumber = dialog.getStartEndIndicatorColumnNumber().getText();

            if (timeToApply == null || timeToApply.isEmpty()) {
                addRequiredFieldMissingError("Time correction");
                result = false;
            }
            if (tokenizer == null || tokenizer.isEmpty()) {
                addRequiredFieldMissingError("Tokenizer");
                result = false;
            }
            if (startIndicator == null || startIndicator.isEmpty()) {
                addRequiredFieldMissingError("Start Indicator");
                result = false;
            }
            if (endIndicator == null || endIndicator.isEmpty()) {
                addRequiredFieldMissingError("End Indicator");
                result = false;
            }

            // Column numbers count from 1: empty text, text that is no number or a value of 0 or
            // less is reported. For example, "0" and "a" fail and "3" passes.
            if (startEndIndicatorColumnNumber == null || startEndIndicatorColumnNumber.isEmpty()
                    || CommonTools.columnNumber(startEndIndicatorColumnNumber) <= 0) {
                addRequiredFieldMissingError("Start End Indicator Column Number");
                result = false;
            }

            // When the box is selected, date and time come from one column with one format.
            // Otherwise separate date and time columns and formats are each required.
            boolean isJoinDateTime = dialog.getColumnsAsciiGroupSeparateDateTimeFormatsCheckBox().isSelected();

            if (isJoinDateTime) {
                if (dialog.getColumnsAsciiDatetimeColumnNumber().getText() == null
                        || dialog.getColumnsAsciiDatetimeColumnNumber().getText().isEmpty()
                        || CommonTools.columnNumber(dialog.getColumnsAsciiDatetimeColumnNumber().getText()) <= 0) {
                    addRequiredFieldMissingError("date & time column number");
                    result = false;
                }
                if (dialog.getColumnsAsciiDatetimeFormats().getSelectedItem() == null) {
                    addRequiredFieldMissingError("date & time format");
                    result = false;
                }
            }
            if (!isJoinDateTime) {
                if (dialog.getColumnsAsciiDateColumnNumber().getText() == null
                        || dialog.getColumnsAsciiDateColumnNumber().getText().isEmpty()
                        || CommonTools.columnNumber(dialog.getColumnsAsciiDateColumnNumber().getText()) <= 0) {
                    addRequiredFieldMissingError("date column number");
                    result = false;
                }
                if (dialog.getColumnsAsciiDateFormats().getSelectedItem() == null) {
                    addRequiredFieldMissingError("date format");
                    result = false;
                }
                if (dialog.getColumnsAsciiTimeColumnNumber().getText() == null
                        || dialog.getColumnsAsciiTimeColumnNumber().getText().isEmpty()
                        || CommonTools.columnNumber(dialog.getColumnsAsciiTimeColumnNumber().getText()) <= 0) {
                    addRequiredFieldMissingError("time column number");
                    result = false;
                }
                if (dialog.getColumnsAsciiTimeFormats().getSelectedItem() == null) {
                    addRequiredFieldMissingError("time format");
                    result = false;
                }
            }
            if (dialog.getColumnsAsciiLatitudeColumnNumber().getText() == null
                    || dialog.getColumnsAsciiLatitudeColumnNumber().getText().isEmpty()
                    || CommonTools.columnNumber(dialog.getColumnsAsciiLatitudeColumnNumber().getText()) <= 0) {
                addRequiredFieldMissingError("latitude column number");
                result = false;
            }
            // Latitude and longitude formats must also be non-empty text, whereas the date and
            // time format combos only need a selection.
            if (dialog.getColumnsAsciiLatitudeFormat().getSelectedItem() == null
                    || ((String) dialog.getColumnsAsciiLatitudeFormat().getSelectedItem()).isEmpty()) {
                addRequiredFieldMissingError("latitude format");
                result = false;
            }
            if (dialog.getColumnsAsciiLongitudeColumnNumber().getText() == null
                    || dialog.getColumnsAsciiLongitudeColumnNumber().getText().isEmpty()
                    || CommonTools.columnNumber(dialog.getColumnsAsciiLongitudeColumnNumber().getText()) <= 0) {
                addRequiredFieldMissingError("longitude column number");
                result = false;
            }
            if (dialog.getColumnsAsciiLongitudeFormat().getSelectedItem() == null
                    || ((String) dialog.getColumnsAsciiLongitudeFormat().getSelectedItem()).isEmpty()) {
                addRequiredFieldMissingError("longitude format");
                result = false;
            }
        }
        // The Lorlerex ASCII header fields are free text, and each must be non-empty.
        if (OutputFilesTypes.ASCII_LORLEREX_FORMAT.equals(OutputFilesTypes.translate((String) dialog.getFileTypeValue().getSelectedItem()))) {
            if (dialog.getLorlerexAsciiBoatNameValue().getText() == null || dialog.getLorlerexAsciiBoatNameValue().getText().isEmpty()) {
                addRequiredFieldMissingError("Boat name");
                result = false;
            }
            if ((dialog.getLorlerexAsciiCampaignIdentifierValue().getText() == null)
                    || (dialog.getLorlerexAsciiCampaignIdentifierValue().getText().isEmpty())) {
                addRequiredFieldMissingError("Campain Id");
                result = false;
            }
            if ((dialog.getLorlerexAsciiCampaignTitleValue().getText() == null)
                    || (dialog.getLorlerexAsciiCampaignTitleValue().getText().isEmpty())) {
                addRequiredFieldMissingError("Campain title");
                result = false;
            }
            if ((dialog.getLorlerexAsciiCommentValue().getText() == null)
                    || (dialog.getLorlerexAsciiCommentValue().getText().isEmpty())) {
                addRequiredFieldMissingError("Comments");
                result = false;
            }
            if ((dialog.getLorlerexAsciiOperatorNameValue().getText() == null)
                    || (dialog.getLorlerexAsciiOperatorNameValue().getText().isEmpty())) {
                addRequiredFieldMissingError("Operator");
                result = false;
            }
        }
        if (OutputFilesTypes.WKT_FORMAT.equals(OutputFilesTypes.translate((String) dialog.getFileTypeValue().getSelectedItem()))) {
            String wktResolution = String.valueOf(dialog.getWktResolutionValue().getValue());
            if ((wktResolution == null) || (wktResolution.isEmpty())) {
                addRequiredFieldMissingError("Resolution");
                result = false;
            }
        }

        if (OutputFilesTypes.GML_FORMAT.equals(OutputFilesTypes.translate((String) dialog.getFileTypeValue().getSelectedItem()))) {
            String gmlResolution = String.valueOf(dialog.getGmlResolutionValue().getValue());
            if ((gmlResolution == null) || (gmlResolution.isEmpty())) {
                addRequiredFieldMissingError("Resolution");
                result = false;
            }
        }
        // Messages are shown only on failure; on success the list stays empty from the clear at
        // the start.
        if (!result) {
            showErrorDialog();
        }
        return result;
    }

    /**
     * Joins the collected messages one per line. The list is cleared before the modal box opens,
     * so it is already empty when the box closes.
     */
    public void showErrorDialog() {
        List<String> errors = getErrorsMessages();
        StringBuilder concatErrors = new StringBuilder();
        for (String anError : errors) {
            concatErrors.append(anError).append("\n");
        }
        clearErrorsMessages();
        JOptionPane.showMessageDialog(dialog, concatErrors.toString());
    }

    /**
     * Nothing is written unless the user answers yes and then approves a file; cancelling either
     * step returns with no effect. Each XML conversion or write failure is reported in an error
     * box and not rethrown.
     */
    @Override
    public void saveOutputFile() throws EABException {

        int n = JOptionPane.showConfirmDialog(dialog, Globals.SAVE_PARAMETER_FILE_QUESTION, Globals.SAVE_PARAMETER_FILE_TITLE, JOptionPane.YES_NO_OPTION);
        if (JOptionPane.YES_OPTION == n) {
            JFileChooser fc = new JFileChooser();
            // The chooser opens in the folder last remembered for output parameter files.
            fc.setCurrentDirectory(new File(DefaultsHandler.getDefaultPath(DefaultFolder.OUTPUT_PARAMETER_FOLDER)));
            int returnVal = fc.showSaveDialog(dialog);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File chosenFile = fc.getSelectedFile();
                // Mise à jour du parametrage
                DefaultsHandler.setDefaultPath(DefaultFolder.OUTPUT_PARAMETER_FOLDER, chosenFile.getParent());
                // Conversion de l'objet en XML et écriture sur le disque
                try {
                    // The folder was remembered just before this call, so it is kept even when the
                    // conversion fails.
                    dialog.getCurrentOutputObject().convertToXML(chosenFile);
                } catch (TransformerConfigurationException e) {
                    JOptionPane.showMessageDialog(dialog.getParent(), Messages.getString(Messages.MESSAGES, "TRANSFORMER_CONFIGURATION_EXCEPTION"),
                            "Transformer creation Error", JOptionPane.ERROR_MESSAGE);
                } catch (ParserConfigurationException e) {
                    JOptionPane.showMessageDialog(dialog.getParent(), Messages.getString(Messages.MESSAGES, "PARSER_CONFIGURATION_EXCEPTION"), "Parsing Error",
                            JOptionPane.ERROR_MESSAGE);
                } catch (TransformerException e) {
                    JOptionPane.showMessageDialog(dialog.getParent(), Messages.getString(Messages.MESSAGES, "TRANSFORMER_EXCEPTION"),
                            "Dom to stream conversion Error", JOptionPane.ERROR_MESSAGE);
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(dialog.getParent(), Messages.getString(Messages.MESSAGES, "IO_EXCEPTION_WRITE"), "File write Error",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

}
