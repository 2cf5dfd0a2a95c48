package lorlerex.sismer.endsandbends.input.nmea;

import lorlerex.sismer.endsandbends.exception.EABException;

/**
 * Interface of any NMEA format
 *
 */
public interface INmeaFrame {

    /**
     * method called for initialization of the class object representing a NMEA frame.
     *
     * @throws EABException in case of invalid checksum, invalid number of elements, parsing problem
     */
    public void initialize() throws EABException;

    /**
     * A concrete class will return the minimum number of its elements.
     *
     * @return the minimum number of its elements
     */
    public int getMinElementNumber();
}
