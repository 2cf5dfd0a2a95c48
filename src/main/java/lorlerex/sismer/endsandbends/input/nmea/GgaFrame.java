/*
 * Parses a GGA position sentence into a time, a latitude, a longitude and a horizontal dilution
 * value, relying on the base class for the field-count and checksum checks and for the coordinate
 * helpers.
 */
package lorlerex.sismer.endsandbends.input.nmea;

import lorlerex.sismer.endsandbends.common.Config;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;

import java.util.Date;

/**
 * Class representing an incoming GGA NMEA frame.
 */
public class GgaFrame extends ANmeaFrame implements INmeaFrame {

    private Date _time;

    private double _latitude;

    private double _longitude;

    private double _hdop;

    /**
     * Constructor.
     *
     * @param frame the nmea incoming GGA frame
     */
    public GgaFrame(String frame) {
        super(frame);
    }

    @Override
    public int getMinElementNumber() {
        // The highest field read is index 8, so nine fields are the fewest that avoid an
        // out-of-range index.
        return 9;
    }

    @Override
    protected void setElements() throws EABException {
        // Any failure in the four conversions, checked or unchecked, is rethrown as PARSING_ERROR.
        // Fields set before the failure keep their new values.
        try {
            _time      = Config.GGA_TIME_FORMAT.parse(_elements[1]);
            _latitude  = parseLatitude(_elements[2], _elements[3]);
            _longitude = parseLongitude(_elements[4], _elements[5]);
            _hdop = Double.parseDouble(_elements[8]);
        } catch (Exception e) {
            throw new EABException(ExceptionCode.PARSING_ERROR, e);
        }
    }

}
