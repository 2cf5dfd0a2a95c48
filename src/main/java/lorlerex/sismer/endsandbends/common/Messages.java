/*
 * Loads the messages and config resource bundles once, when the class is first used, and offers
 * lookups that return the key wrapped in exclamation marks when the key is absent, instead of
 * throwing. The two overloads that take arguments build a MessageFormat from the stored pattern,
 * clear its declared formats and fill the placeholders with the given strings.
 */
package lorlerex.sismer.endsandbends.common;

import java.text.Format;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class creates a bundle to display all useful messages
 * 
 */
public abstract class Messages {

    public static final ResourceBundle MESSAGES;

    static {
        // ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be
        // found, and that makes the class fail to initialise.
        MESSAGES = ResourceBundle.getBundle("lorlerex.sismer.endsandbends.resources.messages");
    }

    public static final ResourceBundle CONFIG;

    static {
        CONFIG = ResourceBundle.getBundle("lorlerex.sismer.endsandbends.resources.config");
    }

    /**
     * This method aims at returning a value stored in a specific {@link ResourceBundle}
     * 
     * @param bundle
     * 
     * @param key the key between the value to load in the resourceBundle
     * @return the value
     */
    public static String getString(ResourceBundle bundle, String key) {
        String res = null;
        try {
            res = bundle.getString(key);
        } catch (MissingResourceException e) {
            // A char plus a String concatenates, so the key FOO yields !FOO!.
            res = '!' + key + '!';
        }
        return res;
    }

    /**
     * This method aims at returning a parametrized value stored in a specific {@link ResourceBundle}
     * 
     * @param bundle
     * 
     * @param key
     * @param aMessageArguments
     * @return
     */
    public static String getString(ResourceBundle bundle, String key, String[] aMessageArguments) {
        String res = null;
        try {
            MessageFormat messageForm = new MessageFormat(bundle.getString(key));
            Format[] formats = new Format[aMessageArguments.length];
            // Setting the formats to nulls clears any format the pattern declared, so each
            // placeholder shows its string argument as it is; the pattern "File {0} not found"
            // with "a.nc" yields File a.nc not found.
            messageForm.setFormats(formats);
            res = messageForm.format(aMessageArguments);
        } catch (MissingResourceException e) {
            res = '!' + key + '!';
        }
        return res;
    }

    /**
     * This method aims at returning a parametrized value stored in a specific {@link ResourceBundle}
     * 
     * @param bundle
     * @param key
     * @param aMessageArgument
     * @return
     */
    public static String getString(ResourceBundle bundle, String key, String aMessageArgument) {
        String res = null;
        try {
            MessageFormat messageForm = new MessageFormat("");
            String pattern = bundle.getString(key);
            messageForm.applyPattern(pattern);
            // Only the first placeholder's format is cleared, and the single argument fills {0}.
            Format[] formats = { null };
            messageForm.setFormats(formats);
            Object[] messageArguments = new Object[1];
            messageArguments[0] = aMessageArgument;
            res = messageForm.format(messageArguments);
        } catch (MissingResourceException e) {
            res = '!' + key + '!';
        }
        return res;
    }

}
