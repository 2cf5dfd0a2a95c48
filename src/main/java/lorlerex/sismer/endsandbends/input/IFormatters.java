/*
 * Gives access to the date, time and coordinate parsers. Either the date-time getter or the
 * separate date and time getters may return null, depending on the configured layout.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.common.format.LatitudeFormat;
import lorlerex.sismer.endsandbends.common.format.LongitudeFormat;

public interface IFormatters {

    public UTCDateFormat getDateTimeFormat();

    public UTCDateFormat getDateFormat();

    public UTCDateFormat getTimeFormat();

    public LatitudeFormat getLatitudeFormat();

    public LongitudeFormat getLongitudeFormat();
}
