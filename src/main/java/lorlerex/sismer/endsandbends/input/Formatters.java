/*
 * Holds the parsers used to read dates, times, latitudes and longitudes from input text. There are
 * two constructors: one takes a single combined date-time pattern, and the other takes separate
 * date and time patterns. The patterns not chosen stay null, so callers must know which layout was
 * configured before asking for a date format. Both constructors build the latitude and longitude
 * formats, and a ParseException from any format class aborts construction.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.common.format.LatitudeFormat;
import lorlerex.sismer.endsandbends.common.format.LongitudeFormat;

import java.text.ParseException;

public class Formatters implements IFormatters {

    private final UTCDateFormat _dateTimeFormat;

    private final UTCDateFormat _dateFormat;
    private final UTCDateFormat _timeFormat;
    private final LatitudeFormat _latitudeFormat;
    private final LongitudeFormat _longitudeFormat;

    /**
     * Combined layout: getDateFormat and getTimeFormat return null.
     */
    public Formatters(final String dateTimeFormat, final String latitudeFormat, final String longitudeFormat) throws ParseException {
        _dateTimeFormat = new UTCDateFormat(dateTimeFormat);
        _dateFormat = null;
        _timeFormat = null;
        _latitudeFormat = new LatitudeFormat(latitudeFormat);
        _longitudeFormat = new LongitudeFormat(longitudeFormat);
    }

    /**
     * Split layout: getDateTimeFormat returns null.
     */
    public Formatters(final String dateFormat, final String timeFormat, final String latitudeFormat, final String longitudeFormat) throws ParseException {
        _dateTimeFormat = null;
        _dateFormat = new UTCDateFormat(dateFormat);
        _timeFormat = new UTCDateFormat(timeFormat);
        _latitudeFormat = new LatitudeFormat(latitudeFormat);
        _longitudeFormat = new LongitudeFormat(longitudeFormat);
    }

    @Override
    public UTCDateFormat getDateTimeFormat() {
        return _dateTimeFormat;
    }

    @Override
    public LatitudeFormat getLatitudeFormat() {
        return _latitudeFormat;
    }

    @Override
    public LongitudeFormat getLongitudeFormat() {
        return _longitudeFormat;
    }

    @Override
    public UTCDateFormat getDateFormat() {
        return _dateFormat;
    }

    @Override
    public UTCDateFormat getTimeFormat() {
        return _timeFormat;
    }
}
