/*
 * Reads a delimited navigation file into the inherited point arrays, time span and
 * latitude/longitude bounds. loadNavFile reads the file line by line and keeps only lines inside
 * the configured line window. A CsvEntryFactory built from the parameters turns each kept line
 * into an entry, and only valid entries are kept. Entries are buffered in a list, so the arrays
 * can be sized exactly before they are filled. Every failure reaches the caller as an
 * EABException, and parsing failures carry the file line number.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.input.csv.CsvEntry;
import lorlerex.sismer.endsandbends.input.csv.CsvEntryFactory;
import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CsvNavPath extends ANavPath implements INavPath {

    protected final CsvInputParamsObject _parameters;

    public CsvNavPath(CsvInputParamsObject parameters) {
        super(null);

        _parameters = parameters;

    }

    @Override
    public boolean loadNavFile(String filePath) throws EABException {

	BufferedReader buff = null;

        int counter = 0;
        boolean isMinMaxLatLonSet = false;
	try {
            buff = new BufferedReader(new FileReader(filePath));

            CsvEntryFactory factory = new CsvEntryFactory(_parameters);
            factory.initialize();
            List<CsvEntry> entries = new ArrayList<CsvEntry>();
            Date lastDate = null;
            String line;

	    while((line = buff.readLine()) != null){

                // Counts every physical line, including skipped ones, so error messages give the
                // real 1-based line number in the file.
                counter++;

                if (isLineToRead(counter)) {

                    CsvEntry entry = factory.getNewEntryFrom(line, _parameters.getDelimiterUsed());
                    // Invalid entries are dropped silently and take no part in the order check or
                    // the bounds.
                    if (entry.isValid()) {

                        entries.add(entry);

                        // Only a strictly earlier date fails, because Date.after is false for
                        // equal times. For example, 10:00 followed by 10:00 passes, but 10:00
                        // followed by 09:59 throws.
                        if (null != lastDate && lastDate.after(entry.getDate())) {
                            throw new EABException(ExceptionCode.CHRONOLOGICAL_ERROR, getErrorLine(counter));
                        }
                        lastDate = entry.getDate();

                        // Process min/max Lat/Lon
                        if (!isMinMaxLatLonSet) {
                            _minLatitude = entry.getLatitude();
                            _minLongitude = entry.getLongitude();
                            _maxLatitude = entry.getLatitude();
                            _maxLongitude = entry.getLongitude();

                            isMinMaxLatLonSet = true;
                        }
                        if (entry.getLatitude() < _minLatitude) {
                            _minLatitude = entry.getLatitude();
                        }
                        if (entry.getLatitude() > _maxLatitude) {
                            _maxLatitude = entry.getLatitude();
                        }
                        if (entry.getLongitude() < _minLongitude) {
                            _minLongitude = entry.getLongitude();
                        }
                        if (entry.getLongitude() > _maxLongitude) {
                            _maxLongitude = entry.getLongitude();
                        }

                    }
                }
                    
            }

            int size = entries.size();

            // Reached when no line inside the window produced a valid entry, including when the
            // file is empty.
            if (size <= 0) {
                throw new EABException(ExceptionCode.PARSING_ERROR, Globals.NO_POINTS_FOUND);
            }
            _navPathPoints.setNbPoints(size);

            /**
             * If the date-time option is not enabled, _timeStarted and _timeEnded
             * are taken from the first and last entries, and the dates array is filled.
             */
            if (!_parameters.isDateTimeEnabled()) {
                _timeStarted = entries.get(0).getDate().getTime();
                _timeEnded = entries.get(size - 1).getDate().getTime();
            }
            // The flag is true exactly when the loop below writes per-point dates.
            initializeArrays(!_parameters.isDateTimeEnabled());

            // Fill arrays
            for (int i = 0; i < size; i++) {
                
                CsvEntry entry = entries.get(i);
                if (!_parameters.isDateTimeEnabled()) {
                    _navPathPoints.getDates()[i] = entry.getDate().getTime();
                }
                _navPathPoints.getLatitudes()[i] = entry.getLatitude();
                _navPathPoints.getLongitudes()[i] = entry.getLongitude();

            }

        } catch (EABException e) {
            // Rethrown unchanged so the generic catch below does not rewrap it as PARSING_ERROR.
            throw e;
            
        } catch (FileNotFoundException e) {
            throw new EABException(ExceptionCode.IO_ERROR, e);

        } catch (IOException e) {
            throw new EABException(ExceptionCode.IO_ERROR, e);

        } catch (Exception e) {
            // Any other exception becomes PARSING_ERROR tagged with the number of the last line
            // read.
            throw new EABException(ExceptionCode.PARSING_ERROR, e, getErrorLine(counter));
            
        } finally {
            // buff is still null if opening the file failed.
            if (null != buff) {
                try {
                    buff.close();
                } catch (IOException e) {
                    // An exception thrown here replaces any exception already propagating from the
                    // try block.
                    throw new EABException(ExceptionCode.IO_ERROR, e);
                }
            }
        }

        return true;
    }

    private boolean isLineToRead(int counter) {
        boolean valueToReturn = true;
        if (counter < _parameters.getFirstLine() || (_parameters.getLastLine() != 0  && counter > _parameters.getLastLine()) ) {
            valueToReturn = false;
        }
        return valueToReturn;
    }

    /**
     * Inserts the counter into the CSV_LINE_NUMBER message pattern for use as exception detail.
     */
    private String getErrorLine(int counter) {
        return Globals.CSV_LINE_NUMBER.format(new String[]{String.valueOf(counter)});
    }

}
