package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject;

import java.util.List;

/**
 * IOutputDialogController.
 */
public interface IOutputDialogController {

    /**
     * Initialize dialog.
     */
    void initializeDialog();

    /**
     * Return outputFileObject.
     *
     * @return output object
     */
    OutputParamsObject getOutputObject();

    /**
     * Set outputObject.
     *
     * @param outputObject new output object
     */
    void setOutputObject(OutputParamsObject outputObject);

    /**
     * Validate currentOutputFileObject.
     *
     * @return true if outputObject is OK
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
     * @param field fieldName
     */
    void addRequiredFieldMissingError(String field);

    /**
     * Remove an error message from errors message list.
     *
     * @param errorMessage new messageError
     */
    void removeErrorMessage(String errorMessage);

    /**
     * Save the output file.
     * @throws EABException e
     */
    void saveOutputFile() throws EABException;


}
