/*
 * Picks a frame class from the sentence type, which is the text before the first comma, and
 * returns the frame already initialized. getInstance hands out one shared instance, created on its
 * first call.
 */
package lorlerex.sismer.endsandbends.input.nmea;

import lorlerex.sismer.endsandbends.common.Config;
import lorlerex.sismer.endsandbends.exception.EABException;

/**
* Creates an instance implementing an NMEA sentence, in function of the prefix of the
* incoming frame.
*/
public class NmeaFrameFactory {

    private static NmeaFrameFactory _instance;

    // Prevent the class from being instantiate
    private NmeaFrameFactory() {
    }

    public static NmeaFrameFactory getInstance() {
        if (null == _instance) {
            _instance = new NmeaFrameFactory();
        }
        return _instance;
    }

    /**
     * Return a new INmeaFrame object, based on the returned line.
     *
     * @param line from the input port
     *
     * @return a concrete object implementing the INmeaFrame interface,
     * or null if the frame type is not managed
     * @throws in case of invalid checksum, invalid number of elements
     * or parsing problem
     */
    public INmeaFrame getNewFrameFrom(String line) throws EABException {
        INmeaFrame frame = null;
        // No comma (-1) or a comma at the start (0) yields null without any parsing.
        int index = line.indexOf(',');
        if(index > 0) {
            String frameType = line.substring(0,index);
            // Unknown types fall through with frame still null, so the caller gets null rather
            // than an exception.
            if( Config.GGA_FRAME.equals(frameType) ) {
                frame=new GgaFrame(line);
            } else if ( Config.RMC_FRAME.equals(frameType)) {
                frame=new RmcFrame(line);
            }
            // Only known types are initialized. Checksum, field-count and parse errors propagate
            // as EABException.
            if ( null != frame ) frame.initialize();
        }
        return frame;
    }
}
