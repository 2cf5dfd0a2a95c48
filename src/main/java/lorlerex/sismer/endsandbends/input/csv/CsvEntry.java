/*
 * Turns one delimited text line into a date, a latitude, a longitude and a validity flag.
 * initialize splits the line with the given separator, then fills the four fields in turn through
 * the private parse and check helpers. Each helper finds its 1-based column through getElement.
 * Column numbers, flags and the validity rule come from the parameters object, and the date and
 * coordinate parsers come from the formatters supplied by the factory. Any parse or column error
 * surfaces as an EABException, and the getters return what initialize stored.
 */
package lorlerex.sismer.endsandbends.input.csv;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.enums.Operator;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.input.IFormatters;
import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;

import java.text.ParseException;
import java.util.Date;

/**
 * Class representing one line of a csv format file.
 */
public class CsvEntry {

    /**
     * Left null when the parameters skip date parsing, that is when isDateTimeEnabled() returns
     * true.
     */
    private Date   _date;

    private double _latitude;

    private double _longitude;

    /**
     * True when validity checking is disabled; otherwise the outcome of the configured comparison.
     */
    private boolean _isValid;

    /**
     * Initialize a new CsvEntry object from a line present in a CSV file.
     *
     * @param the line from the CSV file
     * @param the object that contains all parameter for parsing.
     * @throws an EABException if a problem occurs during parsing
     *
     */
    public void initialize(String line, CsvInputParamsObject parameters, IFormatters formatters, String separator) throws EABException {
        // String.split treats separator as a regular expression, so characters such as '|' or '.'
        // must come in escaped. Trailing empty fields are dropped, so an empty last column counts
        // as missing and getElement reports it.
        String[] elements = line.split(separator);
        // Fields are set in this order and the first failure throws, leaving the later fields at
        // their previous or default values.
        _date      = parseDate(elements, parameters, formatters);
        _latitude  = parseLatitude(elements, parameters, formatters);
        _longitude = parseLongitude(elements, parameters, formatters);
        _isValid   = this.checkValidity(elements, parameters);
    }

    /**
     * Check the validity of a Csv line, in function of the "Check Validity" user parameters section
     *
     * @param array of CSV elements
     * @param the object that contains all parameter for parsing.
     */
    private boolean checkValidity(final String[] elements,
                               final CsvInputParamsObject parameters) throws EABException {
        boolean isValid = true;
        if (parameters.isCheckValidityEnabled()) {
            String value = getElement(elements, parameters.getCheckValidityColumnNumber());
            // The configured validity value is turned into text so that compareValues parses both
            // sides through the same double conversion.
            String validityValue = String.valueOf(parameters.getValidityValue());
            isValid = compareValues(value, validityValue, Operator.translate(parameters.getCheckValidityOperator()));
        }
        return isValid;
    }

    /**
     * Compare if the value of "value" == "validityValue"; "value" != "validityValue"; "value" < "validityValue" OR "value" > "validityValue"
     *
     * @param valueString
     * @param validityValueString
     * @param operator
     *
     * @throws an EABException if a value cannot be parsed as a number or the operator is not supported
     */

    private boolean compareValues(String valueString, String validityValueString, Operator operator) throws EABException {
        boolean booleanToReturn = false;

        double value, validityValue;
        try {
            // Both sides are compared as doubles. With value "3.5", validity "5" and INFERIOR, 3.5
            // < 5 gives true, while EQUAL needs exact equality, so "5.0" matches "5" but "4.9999"
            // does not.
            value = Double.parseDouble(valueString);
            validityValue = Double.parseDouble(validityValueString);
        } catch (NumberFormatException e) {
            // A non-numeric cell, including an empty one, becomes a PARSING_ERROR.
            throw new EABException (ExceptionCode.PARSING_ERROR, e);
        }

        switch (operator) {
            case EQUAL : booleanToReturn = value == validityValue; break;
            case DIFFERENT : booleanToReturn = value != validityValue; break;
            case INFERIOR : booleanToReturn = value < validityValue; break;
            case SUPERIOR : booleanToReturn = value > validityValue; break;
            // Reached only for operator constants other than the four handled above.
            default : throw new EABException (ExceptionCode.UNKOWN_ERROR, new UnsupportedOperationException());
        }
        return booleanToReturn;
    }

    /**
     * Extract the date from the elements array
     *
     * @param array of CSV elements
     * @param the object that contains all parameter for parsing.
     */
    private Date parseDate(final String[] elements,
                           final CsvInputParamsObject parameters,
                           final IFormatters formatters) throws EABException {
        Date dateToReturn = null;
        // A date is read only when isDateTimeEnabled() returns false. CsvEntryFactory.initialize
        // tests the same two flags to pick the pattern, so the two methods must stay in step.
        if (!parameters.isDateTimeEnabled()) {
            String date;
            if (parameters.isJoinDateTimeParamsEnabled()) {
                date = getElement(elements, parameters.getDateTimeColumnNumber());
            }
            else {
                // Date text and time text are joined with nothing between them, to match the
                // pattern the factory builds by concatenating the date and time formats.
                date = new StringBuilder(getElement(elements, parameters.getDateFormatColumnNumber()))
                                .append(getElement(elements, parameters.getTimeFormatColumnNumber())).toString();
            }
            try {
                // A ParseException from the shared formatter is wrapped as PARSING_ERROR.
                dateToReturn = formatters.getDateTimeFormat().parse(date);
            } catch (ParseException e) {
                throw new EABException(ExceptionCode.PARSING_ERROR, e);
            }
        }
        return dateToReturn;
    }

    /**
     * Extract the latitude from the elements array
     *
     * @param array of CSV elements
     * @param the object that contains all parameter for parsing.
     */
    private double parseLatitude(final String[] elements,
                                 final CsvInputParamsObject parameters,
                                 final IFormatters formatters)
                                    throws EABException {
        String latitudeStringValue = getElement(elements, parameters.getLatitudeFormatColumnNumber());
        try {
            // The latitude format is expected to yield a Number, and its doubleValue is stored as
            // is, with no range check.
            return ((Number)formatters.getLatitudeFormat().parseObject(latitudeStringValue)).doubleValue();
        } catch (ParseException e) {
            throw new EABException(ExceptionCode.PARSING_ERROR, e);
        }
    }

    /**
     * Extract the longitude from the elements array
     *
     * @param array of CSV elements
     * @param the object that contains all parameter for parsing.
     */
    private double parseLongitude(final String[] elements,
                                  final CsvInputParamsObject parameters,
                                  final IFormatters formatters)
                                        throws EABException {

        String longitudeStringValue = getElement(elements, parameters.getLongitudeFormatColumnNumber());
        try {
            // Same conversion as the latitude, using the longitude format.
            return ((Number)formatters.getLongitudeFormat().parseObject(longitudeStringValue)).doubleValue();
        } catch (ParseException e) {
            throw new EABException(ExceptionCode.PARSING_ERROR, e);
        }
    }

    /**
     * Return an element from the elements table, in function of its column number
     *
     * @param elements array of elements
     * @param columnNumber the column number in the CSV line
     * @return an element
     */
    private String getElement(String[] elements, int columnNumber) throws EABException {
        // Columns are numbered from 1 in the parameters, so column 1 maps to index 0. For a
        // three-field line, columns 0 and 4 both fall outside and throw WRONG_NUMBER_OF_ELEMENTS
        // naming the requested column.
        int javaColumnNumber = columnNumber - 1;
        if (0 <= javaColumnNumber && javaColumnNumber < elements.length) {
            return elements[javaColumnNumber];
        }
        throw new EABException(ExceptionCode.WRONG_NUMBER_OF_ELEMENTS, Globals.INVALID_COLUMN_NUMBER.format(new String[]{String.valueOf(columnNumber)}));
    }

    public Date getDate() {
        return _date;
    }

    public double getLatitude() {
        return _latitude;
    }

    public double getLongitude() {
        return _longitude;
    }

    public boolean isValid() {
        return _isValid;
    }
}
