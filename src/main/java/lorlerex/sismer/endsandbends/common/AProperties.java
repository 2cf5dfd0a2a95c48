/*
 * Base of the constant holders: the resource bundle that the constants are read from and the
 * lookups that build strings, message formats and UTC date formats out of its values.
 */
package lorlerex.sismer.endsandbends.common;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads constants from the bundle that a subclass sets in its static block.
 */
public abstract class AProperties {

    /** bundle the values are read from */
    protected static ResourceBundle BUNDLE;

    /** base name of that bundle */
    protected static String URL;

    /**
     * @param key the key of the value
     * @return the value, or the key between exclamation marks when it is missing
     */
    public static String getString(String key) {
        return Messages.getString(BUNDLE, key);
    }

    /**
     * @param key the key of the message pattern
     * @return a message format on the value
     */
    public static MessageFormat getMessageFormat(String key) {
        return new MessageFormat(getString(key));
    }

    /**
     * @param key the key of the date pattern
     * @return a UTC date format on the value
     */
    public static UTCDateFormat getDateFormat(String key) {
        return new UTCDateFormat(getString(key));
    }
}
