/*
 * Helpers shared across the program.
 */
package lorlerex.sismer.endsandbends.common;

/**
 * Helpers shared across the program.
 */
public abstract class CommonTools {

    /**
     * @return the column number a field's text holds, or 0 when the text is not a whole number,
     *         so that a form check reports the field rather than failing on it
     */
    public static int columnNumber(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return true when both are null or equal
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
