/*
 * Loads a navigation track from a generic netCDF file, using the latitude, longitude and date/time
 * variable names held by the NetCdfInputParamsObject supplied at construction. loadNavFile opens
 * the file and reads each configured variable as a whole 1-D array. It then builds one date-time
 * string per point, either from a single variable or by joining a date variable and a time
 * variable, and parses each string into epoch milliseconds. Finally it fills the inherited
 * latitude and longitude arrays and widens the inherited bounding box. Once the file is opened, it
 * is closed on every exit.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.common.NetCDFTools;
import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.common.format.LatitudeFormat;
import lorlerex.sismer.endsandbends.common.format.LongitudeFormat;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.mediation.input.NetCdfInputParamsObject;

import java.io.IOException;
import java.text.ParseException;

import ucar.ma2.Array;
import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

/**
 * The Class NcGenNavPath is dedicated to extract navigation informations from a
 * generic NetCdf file, using the configured variable names.
 */
public class NcGenNavPath extends ANavPath implements INavPath
{
    /**
     * Supplies the variable names and the choice between joint and separate date/time; it is read
     * on each loadNavFile call.
     */
    private final NetCdfInputParamsObject _ncGenParams;

    /**
     * Instantiates a new NcGen Navigation Path, with the given netCDF input parameters
     */
    public NcGenNavPath(NetCdfInputParamsObject ncGenParams)
    {
        // This reader hands no date-segment list to the base class.
        super(null);
        _ncGenParams = ncGenParams;
    }

    /**
     * @see lorlerex.sismer.endsandbends.input.INavPath#loadNavFile(java.lang.String)
     */
    @Override
    public boolean loadNavFile(final String filepath) throws EABException
    {
        NetcdfFile nc = null;

        try
        {
            // The nc variable is declared outside the try so the finally block can close it; if
            // open fails, nc stays null and the close is skipped.
            nc = NetcdfFile.open(filepath);

            Variable ncLatitudes = NetCDFTools.getVariable(nc, _ncGenParams.getLatitudeVariableName());
            Variable ncLongitudes = NetCDFTools.getVariable(nc, _ncGenParams.getLongitudeVariableName());

            Array arrLatitudes = ncLatitudes.read();
            Array arrLongitudes = ncLongitudes.read();

            // Each variable is flattened to a 1-D array of boxed Long, and the latitude array's
            // length later decides the point count.
            Long[] latitudeValues = (Long[]) arrLatitudes.get1DJavaArray(Long.class);
            Long[] longitudeValues = (Long[]) arrLongitudes.get1DJavaArray(Long.class);

            String[] dateTimesAsStrings = null;
            UTCDateFormat dateFormat = new UTCDateFormat();

            if (_ncGenParams.isJoinDateTimeParamsEnabled())
            {
                // Dates and times already in the same “field”
                // we just load DateTimes

                Variable ncDateTimes = NetCDFTools.getVariable(nc, _ncGenParams.getDateTimeVariableName());
                Array arDateTimes = ncDateTimes.read();
                dateTimesAsStrings = (String[]) arDateTimes.get1DJavaArray(String.class);

            }
            else
            { // Date and time to combine !

                Variable ncDates = NetCDFTools.getVariable(nc, _ncGenParams.getDateVariableName());
                Variable ncTimes = NetCDFTools.getVariable(nc, _ncGenParams.getTimeVariableName());

                Array arDates = ncDates.read();
                Array arTimes = ncTimes.read();

                String[] datesAsStrings = (String[]) arDates.get1DJavaArray(String.class);
                String[] timesAsStrings = (String[]) arTimes.get1DJavaArray(String.class);

                // The length is taken from the date array, so the time array must hold at least as
                // many entries or the loop fails with an index exception.
                int length = datesAsStrings.length;
                dateTimesAsStrings = new String[length];
                StringBuilder buffer = new StringBuilder();

                for (int i = 0; i < length; i++)
                {
                    // Date and time are joined with no separator, so "20100315" and "143000" give
                    // "20100315143000", which UTCDateFormat must then accept; setLength(0) empties
                    // the shared builder so each entry holds only its own pair.
                    dateTimesAsStrings[i] = buffer.append(datesAsStrings[i]).append(timesAsStrings[i]).toString();
                    buffer.setLength(0);
                }

            }

            // The number of points is the number of latitude values; dates and longitudes are
            // indexed with this count, so their arrays must be at least this long.
            _navPathPoints.setNbPoints(latitudeValues.length);
            initializeArrays(null != dateTimesAsStrings);

            if (null != dateTimesAsStrings)
            {
                try
                {
                    for (int i = 0; i < _navPathPoints.getNbPoints(); i++)
                    {
                        // Parsed dates are stored as milliseconds since the epoch through
                        // Date.getTime, and the first unparsable string aborts the whole load with
                        // PARSING_ERROR.
                        _navPathPoints.getDates()[i] = dateFormat.parse(dateTimesAsStrings[i]).getTime();
                    }
                }
                catch (ParseException e)
                {
                    throw new EABException(ExceptionCode.PARSING_ERROR, e);
                }

                analyseDates();
            }

            // Parse Latitude/Longitude
            LatitudeFormat latitudeFormat = new LatitudeFormat();
            LongitudeFormat longitudeFormat = new LongitudeFormat();

            double latitude, longitude;
            for (int i = 0; i < _navPathPoints.getNbPoints(); i++)
            {
                latitude = 0d; // TODO To be parsed
                _navPathPoints.getLatitudes()[i] = latitude;
                // Each value widens the inherited minimum and maximum, so the bounds cover every
                // stored point as well as whatever starting values the base class holds.
                if (latitude < _minLatitude)
                {
                    _minLatitude = latitude;
                }
                if (latitude > _maxLatitude)
                {
                    _maxLatitude = latitude;
                }

                longitude = 0d;
                _navPathPoints.getLongitudes()[i] = longitude;

                if (longitude < _minLongitude)
                {
                    _minLongitude = longitude;
                }
                if (longitude > _maxLongitude)
                {
                    _maxLongitude = longitude;
                }
            }
        }
        catch (IOException e)
        {
            throw new EABException(ExceptionCode.IO_ERROR, e);
        }
        finally
        {
            if (null != nc)
            {
                try
                {
                    // A failure while closing is rethrown as IO_ERROR; because it is raised from
                    // finally, it replaces any exception already leaving the try block.
                    nc.close();
                }
                catch (IOException e)
                {
                    throw new EABException(ExceptionCode.IO_ERROR, e);
                }
            }
        }

        // Every path that does not throw ends here with true.
        return true;
    }

}
