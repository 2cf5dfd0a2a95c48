/*
 * Formats a millisecond time value (a Long) into text and parses text back into one, following a
 * format string that setFormatString splits into typed parse elements such as year, month, day,
 * hours and literal characters. format reads each field from a GMT calendar and prints it with a
 * DecimalFormat built from the element's letters. parseObject walks the same elements over
 * fixed-width slices of the input and sets the fields of a cleared, non-lenient GMT calendar. The
 * elements array is the shared state, so setFormatString, called directly or through a constructor
 * that takes a format, must run before format, parseObject or getFormatSize. A decimal-day element
 * holds a Julian day; the reference date only gives parsing the fields that such a day leaves.
 */
package lorlerex.sismer.endsandbends.common.format;

import com.fenvarex.xml.SAXConsumer;
import com.fenvarex.xml.XMLOutputWriter;

import java.io.OutputStream;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

/**
 * A date time format object.
 * Differs a bit from the standard Java DataFormat classes,
 * as it can be internal or external.
 */
public class DateTimeFormat extends ExternalizableFormat implements Cloneable {

    private static final long serialVersionUID = 7705137988380881083L;

    /**
     * Identifier for AM.
     */
    private static final String AM = "AM";
    /**
     * Identifier for PM.
     */
    private static final String PM = "PM";
    /**
     * Identifier for GMT.
     * @see TimeZone
     */
    public static final String GMT = "GMT";

    /** Our internal format string.
     */
    protected String _formatString = " ";

    /**
     * The parse elements.
     */
    protected ParseElement[] _elements;

    /**
     * The base date for numeric formats representing dates in decimal.
     */
    public long _refDate;

    /**
     * Default constructor
     */
    public DateTimeFormat() {
        // Leaves _elements null and _formatString a single space, so setFormatString must be
        // called before format, parseObject or getFormatSize.
        super();
    }

    /**Constructor.
     * @param a_Format The format string.
     * @param a_RefDate the refdate
     * @throws ParseException
     */
    public DateTimeFormat(String a_Format, long a_RefDate)
            throws ParseException {
        this();
        // The format is parsed first; if it throws, the reference date is never set and no object
        // is built.
        setFormatString(a_Format);
        setRefDate(a_RefDate);
    }

    /**Constructor.
     * @param a_Format The format string.
     * @throws ParseException
     */
    public DateTimeFormat(String a_Format) throws ParseException {
        this();
        setFormatString(a_Format);
        // A zero reference date makes decimal-day parsing start from millisecond 0, the Java
        // epoch.
        setRefDate(0);
    }

    /**
     * Nested XML elements are not handled here: no child consumer is returned, so their attributes
     * are ignored.
     */
    @Override
    public SAXConsumer consumeElement(String a_URI, String a_LocalName,
            String a_QName, Attributes a_Attributes) {
        // Attention ne pas tenir compte de ces attributs
        return null;
    }

    /**
     * Character data is discarded.
     */
    @Override
    public void consumeCharacters(String a_Characters) {
    }

    public void writeXMLOn(OutputStream a_Stream) {
        // The writer is not closed here, so the caller keeps the stream; the output itself is
        // produced by the writer-based writeXMLOn overload.
        @SuppressWarnings("resource") XMLOutputWriter writer = new XMLOutputWriter(a_Stream);
        writeXMLOn(writer);
    }

    public String getFormatString() {
        return _formatString;
    }

    public long getRefDate() {
        return _refDate;
    }

    public void setRefDate(long x) {
        _refDate = x;
    }

    public void setRefDate(String a_String) {
        try {
            // Text that Long.parseLong rejects, such as "abc" or null, is swallowed and the
            // previous reference date stays.
            setRefDate(Long.parseLong(a_String));
        }
        catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public Object clone() {
        try {
            // The copy is rebuilt from the format string and the reference date; if that
            // constructor throws, clone returns null.
            return new DateTimeFormat(_formatString, _refDate);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * obj must be a Long of milliseconds since the epoch, since any other type fails the cast.
     * Each parse element is written in order into toAppendTo, which is also the return value; pos
     * is neither read nor updated.
     */
    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo,
            FieldPosition pos) {
        // The input is the Long object that represents the date in miliseconds
        // from 01 January 1970
        Long dateTime = (Long)obj;
        // Convert the miliseconds to date
        Date value = new Date(dateTime.longValue());
        // Will be used if we must print a number not a string
        DecimalFormat format = null;

        // The time is in GMT and not GMT+0 => no time zones
        TimeZone tz = TimeZone.getTimeZone(GMT);

        // Locale : we use the US one to be sure that the conversion is
        // consistent with DateFormatSymbols which uses the same local
        Locale locale = Locale.US;
        // US symbols fix the decimal separator to '.' for the fractional patterns (DAY_DECIMAL and
        // MILLISECONDS), whatever the default locale is.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
        // Use this object to know the year, month, day ... of the date
        Calendar cal = Calendar.getInstance(tz);
        // Every field below is read in GMT, so the same millisecond value prints the same digits
        // on any machine.
        cal.setTime(value);

        // We parse all the specified format
        for (int i = 0; i < _elements.length; i++) {
            // The switch is here to know how to write (year, month, ...) and
            // which information we must write (day, month)
            switch (_elements[i]._type) {
                // The year must be written according to the first letter
                case YEAR:
                    // Replace all the y of the format by digit placeholders
                    format = new DecimalFormat(_elements[i]._element.replace(
                            'y', '0'));
                    // Get the 4 digits of the year
                    int year = cal.get(Calendar.YEAR);
                    // Elements of one or two letters print the year within its century: 2023 with
                    // "yy" gives 23 and 1987 gives 87. Longer elements print the full year, e.g.
                    // 2023 with "yyyy".
                    if (_elements[i]._element.length() <= 2) {
                        if (year >= 2000) {
                            year = year - 2000;
                        }
                        else {
                            year = year - 1900;
                        }
                    }
                    // We write the specified fields on 1 or 2 digits
                    toAppendTo.append(format.format(year));
                    break;
                // Unlike YEAR, short elements subtract 1900 in every case, so 1995 with "rr"
                // prints 95, which the parser reads back as 1995.
                case YEAR19:
                    // Replace all the r of the format by digit placeholders
                    format = new DecimalFormat(_elements[i]._element.replace(
                            'r', '0'));
                    // Get the 4 digits of the year
                    year = cal.get(Calendar.YEAR);
                    if (_elements[i]._element.length() <= 2) {
                        year = year - 1900;
                    }
                    // We write the specified fields on 1 or 2 digits
                    toAppendTo.append(format.format(year));
                    break;
                // The pattern is numeric only: a three-letter element becomes "000" and prints
                // March as 003, while parseObject reads such an element as a month name.
                case MONTH:
                    format = new DecimalFormat(_elements[i]._element.replace(
                            'M', '0'));
                    // Retrieve the number of months since the new year !
                    // As this number starts at 0 and not 1 (january is 0),
                    // we add 1
                    toAppendTo.append(format.format(cal.get(Calendar.MONTH) + 1));
                    break;
                case DAY:
                    format = new DecimalFormat(_elements[i]._element.replace(
                            'd', '0'));
                    // Get the day of the month
                    toAppendTo.append(format.format(cal
                            .get(Calendar.DAY_OF_MONTH)));
                    break;
                case DAY_DECIMAL:
                    format = new DecimalFormat(_elements[i]._element.replace(
                            'd', '0'), symbols);
                    // The value is written as the Julian day that parseObject reads back: 0 ms
                    // (1 January 1970, 00:00) gives 2440587.5.
                    double number = new JulianDate(dateTime.longValue()).getJour();
                    toAppendTo.append(format.format(number));
                    break;
                case CHARS:
                    // Just write the characters that define the style of the
                    // format
                    toAppendTo.append(_elements[i]._element);
                    break;
                // Calendar.HOUR runs from 0 to 11, so noon and midnight both print as 0 (00 with
                // "hh"); an AMPM element is needed to tell the two halves of the day apart.
                case HOURS12:
                    format = new DecimalFormat(_elements[i]._element.replace(
                            'h', '0'));
                    toAppendTo.append(format.format(cal.get(Calendar.HOUR)));
                    break;
                case HOURS24:
                    format = new DecimalFormat(_elements[i]._element.replace(
                            'h', '0'));
                    // Cannot use the Calendar.AM_PM field as it returns the
                    // interval where the hour is (AM(0) or PM(1)). If the hour
                    // is 1 PM ,the value is 13
                    toAppendTo.append(format.format(cal
                            .get(Calendar.HOUR_OF_DAY)));
                    break;
                // Two letters are written whatever the element's length; the parser reads back as
                // many characters as the element has.
                case AMPM:
                    // We got the value of the AM_PM field (0 for AM and 1 for
                    // PM)
                    int amPm = cal.get(Calendar.AM_PM);
                    if (amPm == Calendar.AM) {
                        toAppendTo.append(AM);
                    }
                    else {
                        toAppendTo.append(PM);
                    }
                    break;
                case MINUTES:
                    format = new DecimalFormat(_elements[i]._element.replace(
                            'm', '0'));
                    toAppendTo.append(format.format(cal.get(Calendar.MINUTE)));
                    break;
                case SECONDS:
                    format = new DecimalFormat(_elements[i]._element.replace(
                            's', '0'));
                    toAppendTo.append(format.format(cal.get(Calendar.SECOND)));
                    break;
                // 7 s and 250 ms give 7.25, printed as 07.250 with an "ss.sss" element (pattern
                // 00.000).
                case MILLISECONDS:
                    format = new DecimalFormat(_elements[i]._element.replace(
                            's', '0'), symbols);
                    // Seconds with the milliseconds as decimal part
                    float milliseconds = cal.get(Calendar.SECOND)
                            + cal.get(Calendar.MILLISECOND) / 1000f;
                    toAppendTo.append(format.format(milliseconds));
                    break;
            }
        }
        return toAppendTo;
    }

    /**
     * Method to pad a string with whitespace characters to make a specified length string.
     * The given string is right aligned.
     * @param a_String The input string.
     * @param a_Size The desired string length.
     * @return The padded string.
     */
    public String padded(String a_String, int a_Size) {
        // Spaces go before the text until it reaches a_Size: ("7", 3) gives "  7". Text that is
        // already a_Size long or longer comes back unchanged, never cut.
        StringBuffer buf = new StringBuffer();
        for (int index = a_String.length(); index < a_Size; index++)
            buf.append(' ');
        buf.append(a_String);
        return buf.toString();
    }

    /* (non-Javadoc)
     * @see java.text.Format#parseObject(java.lang.String, java.text.ParsePosition)
     */
    @Override
    public Long parseObject(String source, ParsePosition pos) {
        // Get the position of the last character parsed : here it is the first
        // character
        Date date = null;
        // Reading starts at pos's index. Each element consumes exactly its own length in
        // characters, so the input must be fixed-width and line up with the format.
        int index = pos.getIndex();

        // The time format doesn't handle time zones
        TimeZone tz = TimeZone.getTimeZone(GMT);

        // Create a calendar with the given timeZone
        Calendar cal = Calendar.getInstance(tz);

        // We clear the calendar
        cal.clear();

        // Strict checking: out of range fields are rejected
        cal.setLenient(false);

        // Any exception inside, including the ParseException for a literal mismatch, a
        // NumberFormatException or a substring past the end, ends in a null result with pos
        // unchanged. The loop also stops once the input runs out, so trailing elements keep
        // cleared defaults: "2023-05" with "yyyy-MM-dd" gives 1 May 2023 00:00 GMT.
        try {
            // Browse all the characters (the source is the input value)
            for (int i = 0; i < _elements.length && index < source.length(); i++) {
                // The switch is here to know how to read (year, month, ...) and
                // which information we must read (day, month)
                switch (_elements[i]._type) {
                    // Remember : parseObject parses the input "source" while
                    // format formats the Object
                    case YEAR:
                        // Parse the integer column by column. We read as many
                        // as there are y in the _formatString
                        String tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        // Two-digit years pivot at 50: "23" becomes 2023 and "87" becomes 1987.
                        // Longer elements are taken as the full year.
                        int year = Integer.parseInt(tmp);
                        // If the year is written on 2 digits, a value below 50
                        // indicates 20xx, otherwise 19xx
                        if (_elements[i]._element.length() <= 2) {
                            if (year < 50) {
                                year = 2000 + year;
                            }
                            else {
                                year = 1900 + year;
                            }

                        }
                        // Set the year for the Calendar Object that will be
                        // returned
                        cal.set(Calendar.YEAR, year);
                        // We increase the index by the number of characterd
                        // parsed
                        index = index + _elements[i]._element.length();
                        break;
                    case YEAR19:
                        // Parse the integer column by column. We read as many
                        // characters as the element length
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        // Two-digit years always land in the 1900s: "05" becomes 1905.
                        year = Integer.parseInt(tmp);
                        // If the year is written on 2 digits, it always
                        // indicates 19xx
                        if (_elements[i]._element.length() <= 2) {
                            year = 1900 + year;
                        }
                        // Set the year for the Calendar Object that will be
                        // returned
                        cal.set(Calendar.YEAR, year);
                        // We increase the index by the number of characterd
                        // parsed
                        index = index + _elements[i]._element.length();
                        break;
                    case MONTH:
                        // Read byte per byte from the source the number of
                        // characters corresponding to the _formatString
                        // (M MM or MMM currently supported)
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        // Elements longer than two letters are read as month names through
                        // SimpleDateFormat with US symbols: "Mar" for "MMM" gives month index 2.
                        // Only the month is kept from the parsed date.
                        if (tmp.length() > 2) {
                            // The user enters a text (MMM), we try to guess
                            // the month. Use the US locale as we write the
                            // string for numbers in US local format
                            SimpleDateFormat fmt = new SimpleDateFormat(
                                    _elements[i]._element,
                                    new DateFormatSymbols(Locale.US));

                            // Counterpart of the format method
                            date = fmt.parse(tmp);

                            // c uses the default zone, the same zone SimpleDateFormat parsed in,
                            // so the month read back matches the text.
                            Calendar c = Calendar.getInstance();
                            c.setTime(date);
                            // Set the month for the calendar
                            cal.set(Calendar.MONTH, c.get(Calendar.MONTH));
                        }
                        else {
                            // The user enters a number (MM supported) so read
                            // the integer
                            int month = Integer.parseInt(tmp);
                            // Calendar months are zero-based, so "03" is stored as 2. A value of
                            // "13" passes here but is rejected when getTime validates the
                            // non-lenient calendar.
                            cal.set(Calendar.MONTH, month - 1);
                        }
                        index = index + _elements[i]._element.length();
                        break;
                    case DAY:
                        // Read the day characters from the source
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        // The day is stored unchecked; "30" together with February fails later, in
                        // getTime.
                        int day = Integer.parseInt(tmp);
                        // Set the day for the calendar
                        cal.set(Calendar.DAY_OF_MONTH, day);
                        // Increase the index by the number of characters read
                        index = index + _elements[i]._element.length();
                        break;
                    // Commas are turned into dots, so "1,5" and "1.5" both mean 1.5 days. Setting
                    // the time from the reference date overwrites any fields that earlier elements
                    // set.
                    case DAY_DECIMAL:
                        // As for the CHAR case, reads element per element.
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());

                        // The date is written as a decimal number of days,
                        // so start from the reference date
                        cal.setTimeInMillis(getRefDate());

                        // We get the number of days to add to the reference
                        // date. This date must be in the form ..[.,]....
                        // so switch the , with . to be sure of the parsing
                        double days = Double.parseDouble(tmp.replace(',', '.'));
                        // Transform this day value into julian date and
                        // convert it to a calendar object
                        JulianDate jd = new JulianDate(days, true);
                        // cal is reassigned to the calendar JulianDate returns, and later elements
                        // and the final getTime work on that one.
                        cal = jd.toCalendarDate(cal);
                        // Increase the index by the number of chars read
                        index = index + _elements[i]._element.length();
                        break;
                    case CHARS:
                        // Read character per character to make sure that the
                        // characters entered corresponds with the format
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        // A literal matches either exactly or, when the format literal is all
                        // whitespace, against any text of the same length: a " " element accepts
                        // "T".
                        if (tmp.equals(_elements[i]._element)
                                || _elements[i]._element.trim().isEmpty()) {
                            // If the characters of the _format string and the
                            // read ones
                            // are equals, increase the index by the length of
                            // the string within the _format
                            index = index + _elements[i]._element.length();
                        }
                        else {
                            // The 2 string are not equal so it means that the
                            // user entered a wrong character (or string) =>
                            // throw parse exception
                            throw new ParseException(
                                    MessageFormat.format(
                                            "Invalid character, expecting: \"{0}\" found: \"{1}\"",
                                            _elements[i]._element, tmp), index);
                        }
                        break;
                    case HOURS12:
                        // Read element per element
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        int hours = 0;
                        // Set the hour only if the string read by trim is not
                        // empty
                        if (tmp.trim().length() > 0) {
                            // Blank input means hour 0, and padding spaces are trimmed, so " 7"
                            // gives 7.
                            hours = Integer.parseInt(tmp.trim());
                        }
                        // Set the hour per 12 hours (= HOURS)
                        cal.set(Calendar.HOUR, hours);
                        // Increase the index by the number of chars read from
                        // the source
                        index = index + _elements[i]._element.length();
                        break;
                    case HOURS24:
                        // Read element per element
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        hours = 0;
                        // Set the hour only if the string read by trim is not
                        // empty
                        if (tmp.trim().length() > 0) {
                            // As with HOURS12, blank input gives 0. HOUR_OF_DAY takes 0 to 23; 24
                            // is rejected by the non-lenient check at getTime.
                            hours = Integer.parseInt(tmp.trim());
                        }
                        // Set the hour per 24 hours (HOUR_OF_DAY)
                        cal.set(Calendar.HOUR_OF_DAY, hours);
                        // Increase the index by the number of chars read from
                        // the source
                        index = index + _elements[i]._element.length();
                        break;
                    case AMPM:
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        // Compared case-insensitively with "AM" only, so any other text, even
                        // "xx", selects PM.
                        if (tmp.toUpperCase().equals(AM)) {
                            cal.set(Calendar.AM_PM, Calendar.AM);
                        }
                        else {
                            cal.set(Calendar.AM_PM, Calendar.PM);
                        }
                        // Increase the index by the number of chars read from
                        // the source
                        index = index + _elements[i]._element.length();
                        break;
                    case MINUTES:
                        // Read element per element
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        int minutes = 0;
                        // Set the minutes only if the string read by trim is not
                        // empty
                        if (tmp.trim().length() > 0) {
                            // Blank minutes default to 0 in the same way as hours.
                            minutes = Integer.parseInt(tmp.trim());
                        }
                        // Set the minutes for the Calendar object
                        // NO INCREMENTATION HERE
                        cal.set(Calendar.MINUTE, minutes);
                        // Increase the index by the number of chars read from
                        // the source
                        index = index + _elements[i]._element.length();
                        break;
                    // Unlike hours and minutes, blank seconds get no default: parseInt of the
                    // empty trimmed text throws, and the whole parse returns null.
                    case SECONDS:
                        // Read element per element
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        // The seconds are in entire format (not decimal)
                        int seconds = Integer.parseInt(tmp.trim());
                        // Set the seconds for the calendar object
                        // NO INCREMENTATION HERE
                        cal.set(Calendar.SECOND, seconds);
                        // Increase the index by the number of chars read from
                        // the source
                        index = index + _elements[i]._element.length();
                        break;
                    case MILLISECONDS:
                        // Read element per element
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());

                        // Typical format is s.S, so the input value must look
                        // like that s.mmm
                        Pattern p = Pattern.compile("[.]");
                        // The text must contain a '.', or parties[1] is missing and the parse
                        // fails. add is used rather than set, so the amounts go on top of the time
                        // built so far: "07.250" adds 7 s and 250 ms, and "07.25" does too, since
                        // the digits are a fraction of a second.
                        String[] parties = p.split(tmp);
                        // Add the seconds to the calendar object
                        cal.add(Calendar.SECOND, Integer.parseInt(parties[0]));
                        // Add the milliseconds to the calendar object
                        cal.add(Calendar.MILLISECOND,
                                (int) Math.round(Double.parseDouble("0." + parties[1]) * 1000));
                        // Increase the index by the number of chars read from
                        // the source
                        index = index + _elements[i]._element.length();
                        break;
                    case HOURSDEC:
                        // Read element per element
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        // Pad the string with zeros to obtain 7 digits
                    	tmp = Formatter.getSingleton().genericPadString(tmp, 7, '0', false);
                    	// First 2 digits correspond to the minutes
                    	String sMinutes = tmp.substring(0, 2);
                    	// The digits are hundredths turned into sixtieths by integer division, and
                    	// no hour is set here. For "5025123": 50 gives 30 minutes, 25 gives 15
                    	// seconds, and 123 is the milliseconds.
                    	minutes = (Integer.parseInt(sMinutes) * 60) / 100;
                    	cal.set(Calendar.MINUTE, minutes);
                    	// Next 2 digits correspond to the seconds
                    	String sSecondes = tmp.substring(2, 4);
                    	int secondes = (Integer.parseInt(sSecondes) * 60) / 100;
                    	cal.set(Calendar.SECOND, secondes);
                    	// Last three digits correspond to the milliseconds
                    	String sMillisecondes = tmp.substring(4);
                    	int millisecondes = Integer.parseInt(sMillisecondes);
                    	cal.set(Calendar.MILLISECOND, millisecondes);
                    	// Increase the index by the number of chars read from
                        // the source
                        index = index + _elements[i]._element.length();
                        break;
                    case SECONDSD:
                    	// Create a new calendar but don't increase the reference date
                    	Calendar calTemp = Calendar.getInstance();
                    	// calTemp is a cleared default-zone calendar, used only to split a count
                    	// of seconds into hour, minute and second: "3725" gives 01:02:05. Totals
                    	// of a day or more wrap because the day is not copied, so 90000 gives
                    	// 01:00:00.
                    	calTemp.clear();
                        // Read element per element
                        tmp = source.substring(index, index
                                + _elements[i]._element.length());
                        // Add the seconds to the temporary calendar
                        calTemp.add(Calendar.SECOND, Integer.parseInt(tmp.trim()));
                        // Fill the hours, minutes, seconds fields of the calendar object
                        // returned by the parse method
                    	cal.set(Calendar.HOUR_OF_DAY, calTemp.get(Calendar.HOUR_OF_DAY));
                    	cal.set(Calendar.MINUTE, calTemp.get(Calendar.MINUTE));
                    	cal.set(Calendar.SECOND, calTemp.get(Calendar.SECOND));
                        // Increase the index by the number of chars read from
                        // the source
                        index = index + _elements[i]._element.length();
                        break;
                }
            }
            // Get the total date (validates the fields as the calendar is not lenient)
            date = cal.getTime();
        }
        catch (Exception e) {
            // The stack trace goes to standard error; callers only see null.
            e.printStackTrace();
            return null;
        }
        // pos moves only on success, to just past the last element read.
        pos.setIndex(index);
        // getTime runs again on the same fields, giving the value already validated inside the
        // try.
        return cal.getTime().getTime();
    }

    /**
     * Sets the new format.
     * @param a_Format The format definition.
     * @throws ParseException if the format is invalid.
     */
    public void setFormatString(String a_Format) throws ParseException {
        // The text is stored before it is parsed, so if the parser throws, toString shows the new
        // text while _elements keeps the previous elements.
        _formatString = a_Format;
        _elements = DateTimeFormatParser.parseFormat(a_Format);
    }

    @Override
    public String toString() {
        return _formatString;
    }

    /**
     * @return date format length
     */
    public int getFormatSize() {
        // Sums the element lengths, which is also the number of characters a complete parseObject
        // consumes: elements yyyy, -, MM, -, dd give 10.
        int size = 0;
        for (int i = 0; i < _elements.length; i++) {
            size = size + _elements[i]._element.length();
        }
        return size;
    }

}
