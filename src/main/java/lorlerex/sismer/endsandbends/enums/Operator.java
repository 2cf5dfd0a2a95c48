/*
 * Names four comparison operators and converts between them and their display labels. translate
 * matches a label from the Messages bundle back to a constant, and toArray lists the labels in
 * declaration order.
 */
package lorlerex.sismer.endsandbends.enums;

import lorlerex.sismer.endsandbends.common.Messages;

/**
 * Enum of operators.
 * 
 * 
 */
public enum Operator {
    EQUAL("EQUAL"),
    DIFFERENT("DIFFERENT"),
    SUPERIOR("SUPERIOR"),
    INFERIOR("INFERIOR");

    /**
     * Holds the constant's own name, not the localized label.
     */
    private final String _operator;

    /**
     * Constructor
     * 
     * @param aOperator the operator
     */
    private Operator(String aOperator) {
        _operator = aOperator;
    }

    /**
     * Getter of _operator
     * 
     * @return the _operator
     */
    public String getOperator() {
        return _operator;
    }

    /**
     * Translates the type name to Operator
     * 
     * @param aTypeName the type name
     * @return the Operator
     */
    public static Operator translate(String aTypeName) {

        // Matching is case-insensitive against the looked-up label; a null or unknown label
        // returns null.
        if (Messages.getString(Messages.MESSAGES, "EQUAL").equalsIgnoreCase(aTypeName)) {
            return EQUAL;
        } else if (Messages.getString(Messages.MESSAGES, "DIFFERENT").equalsIgnoreCase(aTypeName)) {
            return DIFFERENT;
        } else if (Messages.getString(Messages.MESSAGES, "SUPERIOR").equalsIgnoreCase(aTypeName)) {
            return SUPERIOR;
        } else if (Messages.getString(Messages.MESSAGES, "INFERIOR").equalsIgnoreCase(aTypeName)) {
            return INFERIOR;
        } else {
            return null;
        }
    }

    /**
     * Returns the list of operator into an array.
     * 
     * @return the list of operator into array
     */
    public static String[] toArray() {

        // The array follows declaration order, so index i here corresponds to the constant with
        // ordinal i.
        String[] returnArray = { Messages.getString(Messages.MESSAGES, "EQUAL"),
                Messages.getString(Messages.MESSAGES, "DIFFERENT"), Messages.getString(Messages.MESSAGES, "SUPERIOR"),
                Messages.getString(Messages.MESSAGES, "INFERIOR") };

        return returnArray;
    }

}
