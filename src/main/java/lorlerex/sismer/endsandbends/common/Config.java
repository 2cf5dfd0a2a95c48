/*
 * Settings of the program read from the config resource bundle: the NMEA frames and their
 * formats, the layout of the P50 ASCII line and the path viewer's look.
 */
package lorlerex.sismer.endsandbends.common;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.MessageFormat;

/**
 * Settings read from the config bundle.
 */
public abstract class Config {

    private static String get(String key) {
        return Messages.getString(Messages.CONFIG, key);
    }

    public static final String GGA_FRAME = get("GGA_FRAME");

    public static final String RMC_FRAME = get("RMC_FRAME");

    public static final UTCDateFormat GGA_TIME_FORMAT = new UTCDateFormat(get("GGA_TIME_FORMAT"));

    public static final UTCDateFormat RMC_DATE_FORMAT = new UTCDateFormat(get("RMC_DATE_FORMAT"));

    public static final MessageFormat WRONG_NUMBER_OF_ELEMENTS = new MessageFormat(get("WRONG_NUMBER_OF_ELEMENTS"));

    public static final MessageFormat P50_LINE_FORMAT = new MessageFormat(get("P50_LINE_FORMAT"));

    public static final int PATHVIEWER_MIN_FREE_SPACE = Integer.parseInt(get("PATHVIEWER_MIN_FREE_SPACE"));

    public static final int PATHVIEWER_OFFSET_X = Integer.parseInt(get("PATHVIEWER_OFFSET_X"));

    public static final int PATHVIEWER_OFFSET_Y = Integer.parseInt(get("PATHVIEWER_OFFSET_Y"));

    public static final Format PATHVIEWER_LATITUDE_FORMAT = new DecimalFormat(get("PATHVIEWER_LATITUDE_FORMAT"));

    public static final Format PATHVIEWER_LONGITUDE_FORMAT = new DecimalFormat(get("PATHVIEWER_LONGITUDE_FORMAT"));

    public static final Color PATHVIEWER_HIGHLIGHTED_SEGMENT_COLOR = Color.decode(get("PATHVIEWER_HIGHLIGHTED_SEGMENT_COLOR"));

    public static final float PATHVIEWER_HIGHLIGHTED_SEGMENT_WIDTH = Float.parseFloat(get("PATHVIEWER_HIGHLIGHTED_SEGMENT_WIDTH"));
}
