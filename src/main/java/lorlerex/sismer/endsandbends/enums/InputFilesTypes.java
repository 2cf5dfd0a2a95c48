/*
 * Names five input file formats and converts between them and their display labels from the
 * Messages bundle. Each constant stores its own name as a string. translate matches a label back
 * to a constant, and toArray supplies labels for a choice list.
 */
package lorlerex.sismer.endsandbends.enums;

import lorlerex.sismer.endsandbends.common.Messages;

/**
 * Enum of input file type
 * 
 * 
 */
public enum InputFilesTypes {
    NETCDF_NVI_FORMAT("NETCDF_NVI_FORMAT"),
    GENERAL_NETCDF_FORMAT("GENERAL_NETCDF_FORMAT"),
    CSV_FORMAT("CSV_FORMAT"),
    NMEA_183_FORMAT("NMEA_183_FORMAT"),
    UKOOA_P1_90("UKOOA_P1_90");

    private final String _inputFileType;

    /**
     * Constructor
     * 
     * @param aFileType the input file type
     */
    private InputFilesTypes(String aFileType) {
        _inputFileType = aFileType;
    }

    /**
     * Getter of _inputFileType
     * 
     * @return the _inputFileType
     */
    public String getInputFileType() {
        return _inputFileType;
    }

    /**
     * Translates the type name to InputFilesTypes
     * 
     * @param aTypeName the type name
     * @return the InputFilesTypes
     */
    public static InputFilesTypes translate(String aTypeName) {

        // Each branch looks up the label for one constant's key and compares it
        // case-insensitively, so a null or unknown argument falls through every branch.
        if (Messages.getString(Messages.MESSAGES, "NETCDF_NVI_FORMAT").equalsIgnoreCase(aTypeName)) {
            return NETCDF_NVI_FORMAT;
        } else if (Messages.getString(Messages.MESSAGES, "GENERAL_NETCDF_FORMAT").equalsIgnoreCase(aTypeName)) {
            return GENERAL_NETCDF_FORMAT;
        } else if (Messages.getString(Messages.MESSAGES, "CSV_FORMAT").equalsIgnoreCase(aTypeName)) {
            return CSV_FORMAT;
        } else if (Messages.getString(Messages.MESSAGES, "NMEA_183_FORMAT").equalsIgnoreCase(aTypeName)) {
            return NMEA_183_FORMAT;
        } else if (Messages.getString(Messages.MESSAGES, "UKOOA_P1_90").equalsIgnoreCase(aTypeName)) {
            return UKOOA_P1_90;
        } else {
            // No match yields null, not an exception, so callers must test the result.
            return null;
        }
    }

    /**
     * Returns the list of input file types into an array.
     * 
     * @return the list of input file types into an array
     */
    public static String[] toArray() {

        // Only three formats are offered here, in this order: NVI NetCDF, UKOOA P1/90 and CSV.
        // General NetCDF and NMEA 183 can still be translated but are not listed.
        String[] returnArray = { Messages.getString(Messages.MESSAGES, "NETCDF_NVI_FORMAT"), Messages.getString(
                Messages.MESSAGES, "UKOOA_P1_90"), Messages.getString(Messages.MESSAGES, "CSV_FORMAT") };

        return returnArray;
    }

}
