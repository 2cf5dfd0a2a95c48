/*
 * Lists the application's error codes, each paired with a message text read from the Messages
 * bundle under the same key. EABException builds its messages from this text through toString.
 */
package lorlerex.sismer.endsandbends.exception;

import lorlerex.sismer.endsandbends.common.Messages;

/**
 * Enum of codes error with associate message linked into a property file.<br/>
 * <br/>
 * 
 * 
 */
public enum ExceptionCode {
    /**
     * The texts are fetched while the enum class initializes, so the Messages bundle must be
     * loadable then, and each text stays fixed afterwards.
     */
    ARGUMENT_NULL_OR_EMPTY(Messages.getString(Messages.MESSAGES, "ARGUMENT_NULL_OR_EMPTY")),
    CHECKSUM_EXCEPTION(Messages.getString(Messages.MESSAGES, "CHECKSUM_EXCEPTION")),
    WRONG_NUMBER_OF_ELEMENTS(Messages.getString(Messages.MESSAGES, "WRONG_NUMBER_OF_ELEMENTS")),
    PARSING_ERROR(Messages.getString(Messages.MESSAGES, "PARSING_ERROR")),
    IO_ERROR(Messages.getString(Messages.MESSAGES, "IO_ERROR")),
    UNKOWN_ERROR(Messages.getString(Messages.MESSAGES, "UNKOWN_ERROR")),
    CHRONOLOGICAL_ERROR(Messages.getString(Messages.MESSAGES, "CHRONOLOGICAL_ERROR")),
    PROPERTIES_CONTENT_ERROR(Messages.getString(Messages.MESSAGES, "PROPERTIES_CONTENT_ERROR")),
    CDIVERSION_ERROR(Messages.getString(Messages.MESSAGES, "CDIVERSION_ERROR"));

    private final String _name;

    /**
     * Constructor
     * 
     * @param name string
     */
    private ExceptionCode(String name) {
        _name = name;
    }

    /**
     * Getter for _name
     * 
     * @return _name
     */
    public String getName() {
        return _name;
    }

    /**
     * Overloading of the toString method.
     * 
     * @return the string name
     */
    @Override
    public String toString() {
        // Returns the localized text, not the constant name, so string concatenation shows the
        // message; name() still gives the identifier.
        return _name;
    }
}
