/*
 * Carries an ExceptionCode with a message built from optional caller texts, the code's localized
 * text and the cause's message, and shows fatal errors in a Swing dialog. Each constructor builds
 * its message through one of two generateExceptionMsg overloads, which differ in layout. Every
 * constructor taking a cause chains it to super. The
 * displayFatalError methods print the stack trace, then show it in a modal error dialog prefixed
 * by Globals.UNCAUGHT_EXCEPTION.
 */
package lorlerex.sismer.endsandbends.exception;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.StringTools;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Defines a single exception for the application.
 * 
 * 
 */
public class EABException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Looked up once from the Messages bundle when the class loads.
     */
    public static final String GENERIC_EXCEPTION_MESSAGE = Messages
            .getString(Messages.MESSAGES, "GENERIC_EXCEPTION_MESSAGE");

    private final ExceptionCode _code;
    
    public ExceptionCode getCode() {
        return _code;
    }

    /**
     * Default constructor
     * 
     * @param code Exception code
     */
    public EABException(ExceptionCode code) {
        // The literal "" resolves to the single-String overload, so the message is a newline
        // followed by the code text.
        super(generateExceptionMsg(code, null, ""));
        _code = code;
    }

    /**
     * Default constructor
     * 
     * @param code Exception code
     * @param cause thrown cause
     */
    public EABException(ExceptionCode code, Throwable cause) {
        // The cause adds its message text and is chained, so getCause() and printed stack traces
        // include it.
        super(generateExceptionMsg(code, cause, ""), cause);
        _code = code;
    }

    /**
     * Default constructor
     * 
     * @param code Exception code
     * @param messages Messages associated to that exception
     */
    public EABException(ExceptionCode code, String... messages) {
        // A call with exactly one String binds to the single-String constructor below, and a call
        // with none binds to the code-only one. This constructor therefore handles two or more
        // messages or an explicit array.
        super(generateExceptionMsg(code, null, messages));
        _code = code;
    }

    /**
     * Default constructor
     * 
     * @param code Exception code
     * @param message Message associated to that exception
     */
    public EABException(ExceptionCode code, String message) {
        super(generateExceptionMsg(code, null, message));
        _code = code;
    }

    /**
     * Specialized constructor
     * 
     * @param code Exception code
     * @param cause thrown cause
     * @param messages Messages associated to that exception
     */
    public EABException(ExceptionCode code, Throwable cause, String... messages) {
        // Passing cause to super keeps the chain, so getCause() and printed stack traces include
        // it.
        super(generateExceptionMsg(code, cause, messages), cause);
        _code = code;
    }

    /**
     * Specialized constructor
     * 
     * @param code Exception code
     * @param cause thrown cause
     * @param message Message associated to that exception
     */
    public EABException(ExceptionCode code, Throwable cause, String message) {
        super(generateExceptionMsg(code, cause, message), cause);
        _code = code;
    }

    /**
     * Utility method for building message content.
     * 
     * @param code Exception code
     * @param cause thrown cause
     * @param messages Messages associated to that exception
     * @return generated message
     */
    private static String generateExceptionMsg(ExceptionCode code, Throwable cause, String... messages) {

        // Each message gets its own line, then comes the code text, then the cause's message on a
        // further line. For messages "a" and "b" and a cause saying "m", the result is
        // "a\nb\nX\nm", where X is the code text. A null element appends the text null.
        StringBuilder concatMsg = new StringBuilder();
        if (null != messages) {
            for (String st : messages) {
                concatMsg.append(st).append("\n");
            }
        }

        concatMsg.append(code.toString());
        if (null != cause) {
            concatMsg.append("\n").append(cause.getMessage());
        }

        return concatMsg.toString();
    }

    /**
     * Utility method for building message content.
     * 
     * @param code Exception code
     * @param cause thrown cause
     * @param message Message associated to that exception
     * @return generated message
     */
    private static String generateExceptionMsg(ExceptionCode code, Throwable cause, String message) {

        // Unlike the varargs form, this puts the cause's message on the code's line after " : ".
        // For "bad file" this gives "bad file\nX : m", and a null message leaves the result
        // starting with the newline.
        StringBuilder concatMsg = new StringBuilder();
        if (null != message) {
            concatMsg.append(message);
        }

        concatMsg.append("\n");
        concatMsg.append(code.toString());

        if (null != cause) {
            concatMsg.append(" : ");
            concatMsg.append(cause.getMessage());
        }

        return concatMsg.toString();
    }

    /**
     * Displays the stack exception and a friendly message
     * 
     * @param component component
     */
    public void displayFatalError(Component component) {
        // Writes the trace to standard error before showing the dialog, which blocks until the
        // user closes it.
        printStackTrace();
        StringBuilder message = new StringBuilder(Globals.UNCAUGHT_EXCEPTION);
        message.append(StringTools.getStackTrace(this));
        JOptionPane.showMessageDialog(component, message.toString(),
                Messages.getString(Messages.MESSAGES, "error_title"), JOptionPane.ERROR_MESSAGE);

    }

    /**
     * Displays the stack exception and a friendly message
     */
    public void displayFatalError() {
        // The cast picks this instance overload. A bare null would fit both the Component
        // parameter here and the static Throwable one, and would not compile as ambiguous.
        displayFatalError((Component) null);
    }

    /**
     * Displays the stack exception and a friendly message
     * 
     * @param e exception to handle
     * @param component component
     */
    public static void displayFatalError(Throwable e, Component component) {
        e.printStackTrace();
        StringBuilder message = new StringBuilder(Globals.UNCAUGHT_EXCEPTION);
        message.append(StringTools.getStackTrace(e));
        JOptionPane.showMessageDialog(component, message.toString(),
                Messages.getString(Messages.MESSAGES, "error_title"), JOptionPane.ERROR_MESSAGE);

    }

    /**
     * Displays the stack exception and a friendly message
     * 
     * @param e exception to handle
     */
    public static void displayFatalError(Throwable e) {
        // Delegates with a null parent, so JOptionPane uses its default frame.
        displayFatalError(e, null);
    }

}
