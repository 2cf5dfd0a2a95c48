/*
 * Holds the application-wide constants: one-character tokens for signs, hemispheres and yes/no
 * flags, fixed English parse-error texts, and messages and formats read from the messages resource
 * bundle when the class is initialised. Java runs static initialisers in textual order, so the
 * static block at the top sets BUNDLE and URL before any field initialiser below runs. Each value
 * is a static final built once. The Format constants are shared instances that callers fill with
 * arguments through format.
 */
package lorlerex.sismer.endsandbends.common;

import java.text.Format;
import java.text.MessageFormat;

/**
 * This class is used as a constants factory. These constants are used across the whole application.
 * 
 */
public abstract class Globals extends AProperties {

    // the bundle must be set before the messages below are loaded from it
    static {
        // Reading Messages.MESSAGES here first runs Messages' own static loading, which uses the
        // same base name that URL holds.
        BUNDLE = Messages.MESSAGES;
        URL = "lorlerex.sismer.endsandbends.resources.messages";
    }

    public static final String SPACE = " ";

    public static final String COMMA = ",";

    public static final String POINT = ".";

    public static final String SEMICOLON = ";";

    /* all  simples chars */
    public static final String NO = "N";

    public static final String YES = "Y";

    public static final String PLUS = "+";

    public static final String MINUS = "-";

    /**
     * NORTH holds the same string as NO, so the two cannot be told apart by value.
     */
    public static final String NORTH = "N";

    public static final String SOUTH = "S";

    public static final String EAST = "E";

    public static final String WEST = "W";

    public static final String UTC = "UTC";

    public static final String XML = "XML";

    public static final String UTF_8 = "UTF-8";

    /**
     * These parse errors are fixed English text and do not go through the resource bundle.
     */
    public static final String errorParseCoordN = "Invalid character, expecting 'N' or 'S'";

    public static final String errorParseCoordW = "Invalid character, expecting 'E' or 'W'";

    public static final String errorParseSign = "Invalid character, expecting '+' or '-'";

    /**
     * Takes two arguments, {0} for the expected text and {1} for the one found; format(new
     * Object[]{"N", "X"}) gives Invalid character, expecting: "N", found: "X".
     */
    public static final MessageFormat errorParseChar = new MessageFormat("Invalid character, expecting: \"{0}\", found: \"{1}\"");

    /**
     * {0} is filled with the expected pattern text, as it is for the minutes and seconds formats
     * below.
     */
    public static final MessageFormat errorParseDegres = new MessageFormat("Expected format for degrees: {0}");

    public static final MessageFormat errorParseMinutes = new MessageFormat("Expected format for minutes: {0}");

    public static final MessageFormat errorParseSeconds = new MessageFormat("Expected format for seconds: {0}");

    /**
     * Messages.getString does not throw for a missing key; it returns the key wrapped in
     * exclamation marks, so a missing entry shows as !INVALID_COLUMN_NUMBER! instead of failing
     * class initialisation.
     */
    public static final MessageFormat INVALID_COLUMN_NUMBER = new MessageFormat(Messages.getString(Messages.MESSAGES, "INVALID_COLUMN_NUMBER"));

    public static final MessageFormat INVALID_CHARACTER = new MessageFormat(Messages.getString(Messages.MESSAGES, "INVALID_CHARACTER"));

    public static final MessageFormat ERROR_POSITION = new MessageFormat(Messages.getString(Messages.MESSAGES, "ERROR_POSITION"));

    public static final String UNCAUGHT_EXCEPTION = Messages.getString(Messages.MESSAGES, "UNCAUGHT_EXCEPTION");

    public static final String MAIN_TITLE = Messages.getString(Messages.MESSAGES, "main_title");

    public static final Format MAIN_TITLE_INPUT = new MessageFormat(Messages.getString(Messages.MESSAGES, "MAIN_TITLE_INPUT"));

    public static final Format OPTIONS_SUMMARY_TEMPLATE = getMessageFormat("OPTIONS_SUMMARY_TEMPLATE");

    public static final Format FILTER_NO_POINT_FOUND = getMessageFormat("FILTER_NO_POINT_FOUND");

    /**
     * These two masks are typed only as Format, while the two UTCDateFormat constants below keep
     * the concrete type, which shows that getDateFormat's result can be assigned to UTCDateFormat.
     */
    public static final Format SIMPLEDATEFORMATMASK = getDateFormat("SIMPLEDATEFORMATMASK");

    public static final Format SIMPLETIMEFORMATMASK = getDateFormat("SIMPLETIMEFORMATMASK");

    public static final Format PROPERTIES_CONTENT_ERROR_MESSAGE = getMessageFormat("PROPERTIES_CONTENT_ERROR_MESSAGE");

    public static final Format NETCDF_GEN_VARIABLE_NOT_FOUND = getMessageFormat("NETCDF_GEN_VARIABLE_NOT_FOUND");

    public static final UTCDateFormat INPUT_DIALOG_SEGMENT_DATE_FORMAT = getDateFormat("INPUT_DIALOG_SEGMENT_DATE_FORMAT");

    public static final UTCDateFormat PARAMETER_FILE_ISO_DATE_FORMAT = getDateFormat("PARAMETER_FILE_ISO_DATE_FORMAT");

    public static final String NO_POINTS_FOUND = getString("NO_POINTS_FOUND");

    public static final Format CSV_LINE_NUMBER = getMessageFormat("CSV_LINE_NUMBER");

    public static final Format NVI_POINT_NUMBER = getMessageFormat("NVI_POINT_NUMBER");

    /**
     * Other messages
     */
    // error model : cause of the best result
    public static final String MODEL_CAUSE_EXACT_TRACE = getString("MODEL_CAUSE_EXACT_TRACE");

    /**
     * Among the model-cause texts, MODEL_CAUSE_ERROR and MODEL_CAUSE_POINT_NUMBER need arguments
     * through format, and the plain strings are used as they are.
     */
    public static final Format MODEL_CAUSE_ERROR = getMessageFormat("MODEL_CAUSE_ERROR");

    public static final Format MODEL_CAUSE_POINT_NUMBER = getMessageFormat("MODEL_CAUSE_POINT_NUMBER");

    public static final String MODEL_CAUSE_CUSTOM = getString("MODEL_CAUSE_CUSTOM");

    public static final String MODEL_CAUSE_DIST_OPTIM = getString("MODEL_CAUSE_DIST_OPTIM");

    public static final String MODEL_CAUSE_ERROR_OPTIM = getString("MODEL_CAUSE_ERROR_OPTIM");

    public static final Format PATH_VIEWER_SCALE = getMessageFormat("PATH_VIEWER_SCALE");

    /**
     * JDialog messages
     */
    public static final String INCONSISTENT_XML_FILE = getString("INCONSISTENT_XML_FILE");

    public static final String LOAD_PARAMETER_FILE_TITLE = getString("LOAD_PARAMETER_FILE_TITLE");

    public static final String LOAD_PARAMETER_FILE_QUESTION = getString("LOAD_PARAMETER_FILE_QUESTION");

    public static final String SAVE_PARAMETER_FILE_TITLE = getString("SAVE_PARAMETER_FILE_TITLE");

    public static final String SAVE_PARAMETER_FILE_QUESTION = getString("SAVE_PARAMETER_FILE_QUESTION");

    public static final String WRONG_FILEPATH = getString("WRONG_FILEPATH");

}
