/*
 * The program's checked exception.
 */
package lorlerex.sismer.endsandbends.common;

/**
 * Checked exception of the application; its message is shown to the user.
 */
public class AppException extends Exception {

    private static final long serialVersionUID = 1L;

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }
}
