/*
 * String helpers.
 */
package lorlerex.sismer.endsandbends.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * String helpers.
 */
public abstract class StringTools {

    /**
     * @param t a throwable
     * @return its stack trace as printStackTrace writes it
     */
    public static String getStackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
