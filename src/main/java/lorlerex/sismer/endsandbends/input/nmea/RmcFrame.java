/*
 * Parses an RMC sentence into a combined date-time, a position and a status flag, after the base
 * class has checked the field count and the checksum.
 */
package lorlerex.sismer.endsandbends.input.nmea;

import lorlerex.sismer.endsandbends.common.Config;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;

import java.util.Date;

public class RmcFrame extends ANmeaFrame implements INmeaFrame {

    private Date _date;

    private double _latitude;

    private double _longitude;

    private boolean _isValid;

    /**
     * Constructor.
     *
     * @param frame the nmea incoming RMC frame
     */
    protected RmcFrame(String frame) {
        super(frame);
    }

    @Override
    public int getMinElementNumber() {
        // Field 9, the date, is the highest index read, so at least ten fields are needed.
        return 10;
    }

    @Override
    protected void setElements() throws EABException {
        // A status field 2 equal to "A" marks the fix valid; any other value, including an empty
        // one, gives false.
        _isValid = "A".equals(_elements[2]);
        // date (ddmmyy) followed by time (hhmmss), completed with milliseconds if missing
        StringBuilder dateTime = new StringBuilder(_elements[9]).append(_elements[1]);
        // Six date digits plus six time digits make 12 characters, meaning no fractional seconds,
        // so ".000" is added. "100106" followed by "053740.000" is already 16 characters and is
        // left as is.
        if(dateTime.length() == 12) dateTime.append(".000");
        try {
            // The date format and the position helpers may throw checked or unchecked exceptions,
            // and all of them become PARSING_ERROR.
            _date     = Config.RMC_DATE_FORMAT.parse(dateTime.toString());
            _latitude  = parseLatitude(_elements[3], _elements[4]);
            _longitude = parseLongitude(_elements[5], _elements[6]);
        }
       catch (Exception e) {
            throw new EABException(ExceptionCode.PARSING_ERROR, e);
       }
    }
}
