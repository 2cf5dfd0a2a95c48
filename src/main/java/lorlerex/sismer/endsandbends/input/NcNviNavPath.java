/*
 * Loads a navigation track from an NVI netCDF file that uses fixed variable and attribute names.
 * loadNavFile first reads global attributes for the start and end times and the geographic bounds.
 * It then counts the positions whose mbPFlag value lies between 2 and 8 and keeps only those. The
 * same flag test is repeated in each pass over the file index, so the kept dates, latitudes and
 * longitudes share one compacted index. When both mbDate and mbTime exist, dates are converted
 * from day number and time and must not go backwards. Positions are rebuilt from packed integers
 * using each variable's scale_factor and add_offset.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.NetCDFTools;
import lorlerex.sismer.endsandbends.common.Time;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.mediation.input.DateSegment;

import java.io.IOException;
import java.util.List;

import ucar.ma2.Array;
import ucar.ma2.Index;
import ucar.nc2.Attribute;
import ucar.nc2.Dimension;
import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

/**
 * The Class NcNviNavPath is dedicated to extract navigation informations from an NVI file :
 * a netCDF navigation file
 */
public class NcNviNavPath extends ANavPath implements INavPath
{

    /**
     * Instantiates a new NcNvi Navigation Path, but using specific date segment list.
     * 
     * @param dateSegmentList List of date segment list to be used in the navigation path conversion process
     */
    public NcNviNavPath(List<DateSegment> dateSegmentList)
    {
        // The list is passed to the base class unchanged.
        super(dateSegmentList);
    }

    /**
     * Instantiates a new NcNvi Navigation Path, with default configuration
     */
    public NcNviNavPath()
    {
        super(null);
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
            nc = NetcdfFile.open(filepath);

            // first load all global attributes

            Attribute att = null;
            Number num = null;

            // Each global attribute is optional; a missing attribute or one without a numeric
            // value leaves its target at its default, which is 0 for date and time and the
            // base-class value for the bounds.
            long time = 0;
            long date = 0;
            att = nc.findGlobalAttribute("mbStartDate");
            if (att != null)
            {
                num = att.getNumericValue();
                if (num != null)
                {
                    date = num.longValue() - 2440588;
                }
            }
            att = nc.findGlobalAttribute("mbStartTime");
            if (att != null)
            {
                num = att.getNumericValue();
                if (num != null)
                {
                    time = num.longValue();
                }
            }
            _timeStarted = Time.julianToEpoch(date, time);

            // These are reset so that an absent end attribute yields 0 instead of reusing the
            // start values just read.
            time = 0;
            date = 0;
            att = nc.findGlobalAttribute("mbEndDate");
            if (att != null)
            {
                num = att.getNumericValue();
                if (num != null)
                {
                    date = num.longValue() - 2440588;
                }
            }
            att = nc.findGlobalAttribute("mbEndTime");
            if (att != null)
            {
                num = att.getNumericValue();
                if (num != null)
                {
                    time = num.longValue();
                }
            }
            _timeEnded = Time.julianToEpoch(date, time);

            att = nc.findGlobalAttribute("mbWestLongitude");
            if (att != null)
            {
                num = att.getNumericValue();
                if (num != null)
                {
                    // The bounds are taken from the file's attributes and are not recomputed from
                    // the kept positions below.
                    _minLongitude = num.doubleValue();
                }
            }

            att = nc.findGlobalAttribute("mbEastLongitude");
            if (att != null)
            {
                num = att.getNumericValue();
                if (num != null)
                {
                    _maxLongitude = num.doubleValue();
                }
            }

            att = nc.findGlobalAttribute("mbSouthLatitude");
            if (att != null)
            {
                num = att.getNumericValue();
                if (num != null)
                {
                    _minLatitude = num.doubleValue();
                }
            }

            att = nc.findGlobalAttribute("mbNorthLatitude");
            if (att != null)
            {
                num = att.getNumericValue();
                if (num != null)
                {
                    _maxLatitude = num.doubleValue();
                }
            }

            att = null;
            num = null;

            Dimension nbPositions = nc.findDimension("mbPositionNbr");
            // If the mbPositionNbr dimension is absent, the failure surfaces through the generic
            // Throwable handler as a wrong-input-format error.
            int nbPointsInFile = nbPositions.getLength();
            _navPathPoints.setNbPoints(nbPointsInFile);

            Variable ncFlags = NetCDFTools.getVariable(nc, "mbPFlag");
            Array arFlags = ncFlags.read();
            // Flags are read as chars and compared numerically, and a position is kept only when
            // its flag value is between 2 and 8 inclusive.
            char[] flags = (char[]) arFlags.copyTo1DJavaArray();
            int cpt = 0;

            _navPathPoints.setNbPoints(cpt);

            // In this counting pass, flags {1, 2, 5, 9} let positions 1 and 2 through, so cpt
            // becomes 2, and that becomes the stored point count.
            for (int index = 0; index < nbPointsInFile; index++)
            {
                if ((flags[index] >= 2) && (flags[index] <= 8))
                {
                    cpt++;
                }
            }

            _navPathPoints.setNbPoints(cpt);

            // With no kept positions there is nothing to load, so false is returned and the
            // finally block still closes the file.
            if (_navPathPoints.getNbPoints() == 0)
            {
                return false;
            }

            Variable ncDates = nc.findVariable("mbDate");
            Variable ncTimes = nc.findVariable("mbTime");
            Array arDates;
            Array arTimes;

            Index indDate, indTime;

            // Dates are loaded only when both mbDate and mbTime exist; otherwise hasTime is false
            // and the track carries positions only.
            boolean hasTime = (ncDates != null) && (ncTimes != null);
            initializeArrays(hasTime);

            if (hasTime)
            {
                arDates = ncDates.read();
                arTimes = ncTimes.read();

                indDate = arDates.getIndex();
                indTime = arTimes.getIndex();

                int indReal = 0;

                // indReal counts kept positions only, so file index 5 may land in slot 2; the
                // latitude and longitude passes rebuild the same mapping.
                for (int index = 0; index < nbPointsInFile; index++)
                {
                    if ((flags[index] >= 2) && (flags[index] <= 8))
                    {
                        indDate.set(index);
                        indTime.set(index);

                        _navPathPoints.getDates()[indReal] = Time.julianToEpoch(arDates.getLong(indDate), arTimes.getLong(indTime));

                        // Equal consecutive dates are allowed, but a strictly earlier date aborts
                        // the load, and the message reports the file index rather than the
                        // compacted one.
                        if ((indReal > 0) && (_navPathPoints.getDates()[indReal] < _navPathPoints.getDates()[indReal - 1]))
                        {
                            throw new EABException(ExceptionCode.CHRONOLOGICAL_ERROR, Globals.NVI_POINT_NUMBER.format((new String[]{String.valueOf(index)})));
                        }
                        indReal++;
                    }
                }

                arDates = null;
                arTimes = null;
                indDate = null;
                indTime = null;
            }

            ncDates = null;
            ncTimes = null;

            int[] pts;
            Array arPos;
            Variable ncPos = NetCDFTools.getVariable(nc, "mbOrdinate");

            att = ncPos.findAttribute("scale_factor");
            // Both scale_factor and add_offset must exist on the variable; if either is missing,
            // the load fails through the generic handler.
            double scale = att.getNumericValue().doubleValue();

            att = ncPos.findAttribute("add_offset");
            double offset = att.getNumericValue().doubleValue();

            arPos = ncPos.read();
            pts = (int[]) arPos.copyTo1DJavaArray();
            arPos = null;

            int indReal = 0;

            for (int index = 0; index < nbPointsInFile; index++)
            {
                if ((flags[index] >= 2) && (flags[index] <= 8))
                {
                    // The stored value is scaled, then offset, so a stored 1000 with add_offset 10
                    // and scale_factor 0.5 gives 1000 * 0.5 + 10 = 510; mbOrdinate feeds the
                    // latitudes.
                    _navPathPoints.getLatitudes()[indReal] = pts[index] * scale + offset;
                    indReal++;
                }
            }

            // mbAbscissa is decoded the same way, with its own scale and offset, into the
            // longitudes.
            ncPos = NetCDFTools.getVariable(nc, "mbAbscissa");

            att = ncPos.findAttribute("scale_factor");
            scale = att.getNumericValue().doubleValue();

            att = ncPos.findAttribute("add_offset");
            offset = att.getNumericValue().doubleValue();

            arPos = ncPos.read();
            pts = (int[]) arPos.copyTo1DJavaArray();
            arPos = null;

            indReal = 0;

            for (int index = 0; index < nbPointsInFile; index++)
            {
                if ((flags[index] >= 2) && (flags[index] <= 8))
                {
                    _navPathPoints.getLongitudes()[indReal] = pts[index] * scale + offset;
                    indReal++;
                }
            }

        }
        catch (IOException e)
        {
            // I/O failures are reported as IO_ERROR.
            throw new EABException(ExceptionCode.IO_ERROR, e);
        }
        catch (EABException e)
        {
            // The file's own errors, such as the chronological one, keep their code.
            throw e;
        }
        catch (Throwable e)
        {
            // Any other throwable, such as one caused by a missing attribute or dimension, is
            // reported as UNKOWN_ERROR with the wrong-input-format message.
            throw new EABException(ExceptionCode.UNKOWN_ERROR, e, Messages.getString(Messages.MESSAGES, "WRONG_INPUT_FILE_FORMAT")); //$NON-NLS-1$

        }
        finally
        {
            if (null != nc)
            {
                try
                {
                    // A close failure replaces any exception already propagating from the try.
                    nc.close();
                }
                catch (IOException e)
                {
                    throw new EABException(ExceptionCode.IO_ERROR, e);
                }
            }
        }

        // This is reached only when at least one position was kept.
        return true;
    }
}
