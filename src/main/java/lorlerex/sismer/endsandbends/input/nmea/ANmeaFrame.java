/*
 * Common base for comma-separated NMEA sentences. The constructor keeps the raw line and its
 * comma-split fields. initialize checks the field count against the subclass minimum, then
 * verifies the checksum, and only then calls setElements, so a subclass may index fields below its
 * minimum without its own bounds check. The base setElements throws, so each concrete frame
 * overrides it and uses the shared degrees-and-minutes helpers to turn positions into signed
 * decimal degrees.
 */
package lorlerex.sismer.endsandbends.input.nmea;

import lorlerex.sismer.endsandbends.common.Config;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;

public abstract class ANmeaFrame implements INmeaFrame {

    protected final String _frameLine;

    protected final String[] _elements;

    /**
     * Constructor.
     *
     * @param frame the nmea incoming frame
     */
    protected ANmeaFrame(String frame) {
        _frameLine = frame;
        // String.split drops trailing empty fields, so a line ending in commas yields fewer
        // elements than it has commas.
        _elements  = frame.split(",");
    }

    @Override
    public void initialize() throws EABException {
        this.checkElementNumber();
        this.checkSum();
        this.setElements();
    }

    /**
     * Set object NMEA elements values
     */
    protected void setElements() throws EABException {
        throw new UnsupportedOperationException("Not Implemented yet !");
    }

    protected void checkElementNumber() throws EABException {

        // Fails with WRONG_NUMBER_OF_ELEMENTS, reporting the expected minimum and the actual
        // count.
        if (_elements.length < this.getMinElementNumber()) {
            throw new EABException(ExceptionCode.WRONG_NUMBER_OF_ELEMENTS,
                                   Config.WRONG_NUMBER_OF_ELEMENTS.format(new String[]{String.valueOf(this.getMinElementNumber()), String.valueOf(_elements.length)}));

        }
    }

    /*
     * The checksum is the XOR of all characters between the leading character
     * and the '*', compared with the hexadecimal value following the '*'.
     */
    protected void checkSum() throws EABException {
        // The checksum check runs only when a '*' appears after position 1; a line with no '*'
        // skips it.
        int index = _frameLine.lastIndexOf('*');
        if(index > 1) {
            int readSum;
            try {
                // The text after the last '*' is read as hexadecimal, so "*53" gives 0x53, or 83.
                readSum = Integer.parseInt(_frameLine.substring(index+1).trim(),16);

            } catch (NumberFormatException e) {
                String exMsg = new StringBuilder("\"").append(_frameLine.substring(index+1)).append("\"").append(" cannot be parsed as a hexadecimal number").toString();
                throw new EABException(ExceptionCode.CHECKSUM_EXCEPTION,"\" cannot be parsed as a hexadecimal number", exMsg);
            }
            // XOR covers characters from index 1 up to the '*', skipping the leading character.
            // For "$AB*03", 'A' (0x41) XOR 'B' (0x42) is 0x03, which matches the read value 3.
            // Bytes come from the platform default charset.
            byte[] bytes = _frameLine.substring(1,index).getBytes();
            int computeSum = 0;
            for (byte b : bytes) {
                computeSum = computeSum ^ b;
            }
            if(readSum != computeSum) {
                String exMsg = new StringBuilder("Checksum error : expected:").append(readSum).append(" - computed:").append(computeSum).toString();
                throw new EABException(ExceptionCode.CHECKSUM_EXCEPTION, exMsg);
            }
        }
    }

    /**
     * For test only.
     *
     * @param args
     */
    public static void main(String[] args) throws EABException{
        // Runs a sample RMC sentence through the field-count, checksum and parsing steps; any
        // failure is thrown out of main.
        INmeaFrame fill = new RmcFrame("$GPRMC,053740.000,A,2503.6319,N,12136.0099,E,2.69,79.65,100106,,,,,A*53");
        fill.initialize();
    }

    /**
     * Parsing of a GGA latitude value.
     *
     * @param latitude the string value of the latitude
     * @param sign the string value of the latitude NORTH/SOUTH indicator
     *
     * @return the double value of the latitude
     */
    protected double parseLatitude(String latitude, String sign) {
        double valueToReturn = 0d;
        // latitude is given like that : ddmm.mmmm
        int degrees=Integer.parseInt(latitude.substring(0,2));
        double minutes=Double.parseDouble(latitude.substring(2));
        valueToReturn = degrees + minutes/60;
        // Only "S" negates; "N" or any other indicator keeps the value positive.
        if("S".equals(sign)) valueToReturn=-valueToReturn;
        return valueToReturn;
    }

    /**
     * Parsing of a GGA longitude value.
     *
     * @param longitude the string value of the longitude
     * @param sign the string value of the longitude WEST/EAST indicator
     *
     * @return the double value of the longitude
     */
    protected double parseLongitude(String longitude, String sign) {
        double valueToReturn = 0d;
        // longitude is given like that : dddmm.mmmm
        int degrees=Integer.parseInt(longitude.substring(0,3));
        double minutes=Double.parseDouble(longitude.substring(3));
        valueToReturn = degrees + minutes/60;
        if("W".equals(sign)) valueToReturn=-valueToReturn;
        return valueToReturn;
    }
}
