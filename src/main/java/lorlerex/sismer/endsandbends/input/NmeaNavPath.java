/*
 * Reads an NMEA text file line by line and asks the shared NmeaFrameFactory for a frame per line,
 * collecting the non-null frames in a list local to the call. The returned flag only says whether
 * the file was read and each line handled without error.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.input.nmea.INmeaFrame;
import lorlerex.sismer.endsandbends.input.nmea.NmeaFrameFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class NmeaNavPath
 */
public class NmeaNavPath extends ANavPath implements INavPath
{
    /**
     * Constructor NmeaNavPath
     *
     */
    protected NmeaNavPath()
    {
        super(null);
    }

    /**
     * @see lorlerex.sismer.endsandbends.input.INavPath#loadNavFile(java.lang.String)
     */
    @Override
    public boolean loadNavFile(String filePath)
    {
        boolean processOK = true;
        List<INmeaFrame> frames = new ArrayList<INmeaFrame>();

        try
        {
            BufferedReader buff = new BufferedReader(new FileReader(filePath));
            String line;
            int counter = 0;
            try
            {
                while ((line = buff.readLine()) != null)
                {
                    counter++;
                    // Lines for which the factory returns null are skipped, and a factory
                    // EABException stops reading at that line.
                    INmeaFrame frame = NmeaFrameFactory.getInstance().getNewFrameFrom(line);
                    if (null != frame)
                    {
                        frames.add(frame);
                    }
                }
            }
            catch (EABException e)
            {
                // The failure is printed and reported through the false result rather than thrown.
                processOK = false;
                e.printStackTrace();
            }
            finally
            {
                // The reader is closed even after a factory failure, and a failure to open or
                // close the file lands in the outer catch and also yields false.
                buff.close();
            }
        }
        catch (IOException ioe)
        {
            processOK = false;
        }

        return processOK;
    }
}
