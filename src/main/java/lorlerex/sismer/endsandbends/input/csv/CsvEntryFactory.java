/*
 * Builds CsvEntry objects that all share one parameters object and one set of formatters.
 * initialize must run before getNewEntryFrom, because it creates the formatters every entry uses,
 * and until then that field is null. The date pattern is chosen from the same flags that
 * CsvEntry.parseDate tests, so the joined date-time column, or the concatenated date and time
 * columns, line up with their pattern.
 */
package lorlerex.sismer.endsandbends.input.csv;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.input.Formatters;
import lorlerex.sismer.endsandbends.input.IFormatters;
import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;

import java.text.ParseException;

/**
 * Creates an CsvEntry.
 */
public class CsvEntryFactory {

    private final CsvInputParamsObject _parameters;

    private IFormatters _formatters;

    /**
     * Constructor
     *
     * @param the user parameters according to the csv
     */
    public CsvEntryFactory(CsvInputParamsObject parameters) {
        _parameters = parameters;
    }

    /**
     * Initialize the factory.
     *
     * @throws EABException in case of parsing problems
     */
    public void initialize() throws EABException {
        // Stays empty when isDateTimeEnabled() is true, since entries then parse no date.
        String dateFormat = "";
        if (!_parameters.isDateTimeEnabled()) {
            if (_parameters.isJoinDateTimeParamsEnabled()) {
                dateFormat = _parameters.getDateTimeFormat();
            }
            else {
                // Date pattern followed directly by the time pattern with no separator, mirroring
                // how CsvEntry joins the two column values.
                dateFormat = new StringBuilder(_parameters.getDateFormat())
                                .append(_parameters.getTimeFormat()).toString();
            }
        }

        try {
            _formatters = new Formatters(dateFormat, _parameters.getLatitudeFormat(),
                                                     _parameters.getLongitudeFormat() );
        }
        catch (ParseException e) {
            // A ParseException thrown while building the formatters is rethrown as PARSING_ERROR.
            throw new EABException(ExceptionCode.PARSING_ERROR, e);
        }
    }

    /**
     * Return a new CsvEntry object, based on itself and the CSV line
     *
     * @param line from a CSV file
     * @param separator
     *
     * @return a new CsvEntry object
     * @throws an EABException if a problem occurs during parsing or the initialization of the new object
     */
    public CsvEntry getNewEntryFrom(String line, String separator) throws EABException {
        // Each call gives a fresh entry. A parse failure propagates from initialize, and then no
        // entry is returned.
        CsvEntry entry = new CsvEntry();
        entry.initialize(line, _parameters, _formatters, separator);
        return entry;
    }
}
