/*
 * A SimpleDateFormat that reads and writes its dates on UTC, whatever the time zone of the
 * machine.
 */
package lorlerex.sismer.endsandbends.common;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Date format on the UTC time zone.
 */
public class UTCDateFormat extends SimpleDateFormat {

    private static final long serialVersionUID = 1L;

    /** pattern of a date followed by a time, as "20100315" + "143000" */
    public static final String DEFAULT_PATTERN = "yyyyMMddHHmmss";

    public UTCDateFormat() {
        this(DEFAULT_PATTERN);
    }

    public UTCDateFormat(String pattern) {
        super(pattern);
        setTimeZone(TimeZone.getTimeZone(Globals.UTC));
    }
}
