/*
 * Names five output file formats and converts between them and their display labels from the
 * Messages bundle. translate returns the constant whose label matches case-insensitively, or null,
 * and toArray lists all five labels in declaration order.
 */
package lorlerex.sismer.endsandbends.enums;

import lorlerex.sismer.endsandbends.common.Messages;

/**
 * Enum of output files type
 * 
 * 
 */
public enum OutputFilesTypes {
    ASCII_LORLEREX_FORMAT("ASCII_LORLEREX_FORMAT"),
    COLUMNS_ASCII_FORMAT("COLUMNS_ASCII_FORMAT"),
    WKT_FORMAT("WKT_FORMAT"),
    GML_FORMAT("GML_FORMAT"),
    SHAPE_FORMAT("SHAPE_FORMAT");

    /**
     * Holds the constant's own name; getOutputFileType returns this name, not the label.
     */
    private final String _outputFileType;

    /**
     * Constructor
     * 
     * @param aFileType the output file type
     */
    private OutputFilesTypes(String aFileType) {
        _outputFileType = aFileType;
    }

    /**
     * Getter of _outputFileType
     * 
     * @return the _outputFileType
     */
    public String getOutputFileType() {
        return _outputFileType;
    }

    /**
     * Translates the type name to OutputFilesTypes
     * 
     * @param aTypeName the type name
     * @return the OutputFilesTypes
     */
    public static OutputFilesTypes translate(String aTypeName) {

        // This branch looks up the key LORLEREX_ASCII_FORMAT, which is not the same text as the
        // stored name ASCII_LORLEREX_FORMAT, so the stored name cannot serve as the bundle key for
        // this constant.
        if (Messages.getString(Messages.MESSAGES, "LORLEREX_ASCII_FORMAT").equalsIgnoreCase(aTypeName)) {
            return ASCII_LORLEREX_FORMAT;
        } else if (Messages.getString(Messages.MESSAGES, "COLUMNS_ASCII_FORMAT").equalsIgnoreCase(aTypeName)) {
            return COLUMNS_ASCII_FORMAT;
        } else if (Messages.getString(Messages.MESSAGES, "WKT_FORMAT").equalsIgnoreCase(aTypeName)) {
            return WKT_FORMAT;
        } else if (Messages.getString(Messages.MESSAGES, "GML_FORMAT").equalsIgnoreCase(aTypeName)) {
            return GML_FORMAT;
        } else if (Messages.getString(Messages.MESSAGES, "SHAPE_FORMAT").equalsIgnoreCase(aTypeName)) {
            return SHAPE_FORMAT;
        } else {
            // A null or unmatched label gives null.
            return null;
        }
    }

    /**
     * Returns the list of output file types into an array.
     * 
     * @return the list of output file types into an array
     */
    public static String[] toArray() {

        // Uses the same keys as translate, so each label here translates back to its constant,
        // with index i matching ordinal i.
        String[] returnArray = { Messages.getString(Messages.MESSAGES, "LORLEREX_ASCII_FORMAT"),
                Messages.getString(Messages.MESSAGES, "COLUMNS_ASCII_FORMAT"),
                Messages.getString(Messages.MESSAGES, "WKT_FORMAT"), Messages.getString(Messages.MESSAGES, "GML_FORMAT"),
                Messages.getString(Messages.MESSAGES, "SHAPE_FORMAT") };

        return returnArray;
    }

}
