/*
 * Helpers shared across the program.
 */
package lorlerex.sismer.endsandbends.common;

/**
 * Helpers shared across the program.
 */
public abstract class CommonTools {

    /**
     * @return true when both are null or equal
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
