/*
 * Keeps the user's defaults (the folders the file choosers open in, the chosen options) in a
 * properties file in the user's home folder, loaded at start and saved at exit.
 */
package lorlerex.sismer.endsandbends.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The user's defaults, remembered between runs.
 */
public abstract class DefaultsHandler {

    private static final File FILE = new File(System.getProperty("user.home"), ".endsandbends.properties");

    private static final Properties DEFAULTS = new Properties();

    public static void loadDefaults() {
        if (FILE.isFile()) {
            try (InputStream in = new FileInputStream(FILE)) {
                DEFAULTS.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveDefaults() {
        try (OutputStream out = new FileOutputStream(FILE)) {
            DEFAULTS.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getDefault(String key, String defaultValue) {
        return DEFAULTS.getProperty(key, defaultValue);
    }

    public static void setDefault(String key, String value) {
        DEFAULTS.setProperty(key, value);
    }

    /**
     * @return the remembered folder, or the user's home folder
     */
    public static String getDefaultPath(DefaultFolder folder) {
        return getDefault(folder.name(), System.getProperty("user.home"));
    }

    public static void setDefaultPath(DefaultFolder folder, String path) {
        if (path != null) setDefault(folder.name(), path);
    }
}
