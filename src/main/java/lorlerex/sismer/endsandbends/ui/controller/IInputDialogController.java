package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.mediation.input.InputParamsObject;

import java.text.ParseException;
import java.util.List;

/**
 * IInputDialogController.
 */
public interface IInputDialogController {

    /**
     * Initialize dialog.
     */
    void initializeDialog();

    /**
     * Return inputObject.
     *
     * @return input object
     */
    InputParamsObject getInputObject();

    /**
     * Set inputObject.
     *
     * @param inputObject new input object
     */
    void setInputObject(InputParamsObject inputObject);

    /**
     * Validate currentInputFileObject.
     *
     * @return true if inputObject is OK
     */
    boolean validateForm();

    /**
     * Clear errorsMessages.
     */
    void clearErrorsMessages();

    /**
     * Get errors message.
     *
     * @return errors message
     */
    List<String> getErrorsMessages();

    /**
     * Add an error message to errors message list.
     *
     * @param errorMessage new messageError
     */
    void addErrorMessage(String errorMessage);

    /**
     * Add an error about missing required field.
     *
     * @param fieldName fieldName
     */
    void addRequiredFieldMissingError(String fieldName);

    /**
     * Remove an error message from errors message list.
     *
     * @param errorMessage new messageError
     */
    void removeErrorMessage(String errorMessage);

    /**
     * Save the input file.
     * @throws EABException e
     */
    void saveInputFile() throws EABException;

    /**
     * validateDateInput.
     *
     * @param column1     column1 to validate
     * @param column2     column2 to validate
     * @throws ParseException exception
     */
    void validateDateInput(int column1, int column2) throws ParseException;
}
