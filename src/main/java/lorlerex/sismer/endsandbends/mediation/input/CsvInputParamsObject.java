/*
 * Holds the settings needed to read a CSV data file: the columns and formats for date, time,
 * combined date-time, latitude, longitude and a validity check, plus the line range and the
 * delimiter. Values arrive through the copy constructor, through the setters, or through
 * updateFromInputDialog, which reads the dialog's fields after the parent class has read its own.
 * convertToXML then writes these values, together with the parent's time filter dates, into an
 * InputModel XML file. The no-argument constructor tags the object with the CSV format through the
 * parent.
 */
package lorlerex.sismer.endsandbends.mediation.input;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.enums.InputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The <b>CsvInputParamsObject</b> holds the input parameters of a CSV file.
 */

public class CsvInputParamsObject extends InputParamsObject {

	/* Gestion des parametres CSV */

	/** The date format. */
	protected String dateFormat;

	/** The time format. */
	protected String timeFormat;

	/** The latitude format. */
	protected String latitudeFormat;

	/** The longitude format. */
	protected String longitudeFormat;

	/** The check validity operator. */
	protected String checkValidityOperator;

	/** The date time format. */
	protected String dateTimeFormat;

	/** The delimiter used. */
	protected String delimiterUsed;

	/** The first line. */
	protected int firstLine;

	/** The date format column number. */
	protected int dateFormatColumnNumber;

	/** The time format column number. */
	protected int timeFormatColumnNumber;

	/** The latitude format column number. */
	protected int latitudeFormatColumnNumber;

	/** The longitude format column number. */
	protected int longitudeFormatColumnNumber;

	/** The check validity column number. */
	protected int checkValidityColumnNumber;

	/** The date time column number. */
	protected int dateTimeColumnNumber;

	/** The last line. */
	protected int lastLine;

	/** The is check validity enabled. */
	protected boolean isCheckValidityEnabled;

	/** The is date time enabled. */
	protected boolean isDateTimeEnabled;

	/** The is join date time params enabled. */
	protected boolean isJoinDateTimeParamsEnabled;

	/** The is last line defined. */
	protected boolean isLastLineDefined;

	/** The validity value. */
	protected double validityValue;

	/**
	 * Instantiates a new csv input params object.
	 * 
	 * @param inputObject
	 *            the input object
	 */
	public CsvInputParamsObject(CsvInputParamsObject inputObject) {
		// The parent copies its own state first, then the CSV fields are copied one by one; String
		// fields end up sharing the same immutable String instances as the source.
		super(inputObject);
		this.dateFormat = inputObject.dateFormat;
		this.timeFormat = inputObject.timeFormat;
		this.latitudeFormat = inputObject.latitudeFormat;
		this.longitudeFormat = inputObject.longitudeFormat;
		this.checkValidityOperator = inputObject.checkValidityOperator;
		this.lastLine = inputObject.lastLine;
		this.firstLine = inputObject.firstLine;
		this.dateFormatColumnNumber = inputObject.dateFormatColumnNumber;
		this.timeFormatColumnNumber = inputObject.timeFormatColumnNumber;
		this.latitudeFormatColumnNumber = inputObject.latitudeFormatColumnNumber;
		this.longitudeFormatColumnNumber = inputObject.longitudeFormatColumnNumber;
		this.checkValidityColumnNumber = inputObject.checkValidityColumnNumber;
		this.isCheckValidityEnabled = inputObject.isCheckValidityEnabled;
		this.isDateTimeEnabled = inputObject.isDateTimeEnabled;
		this.isJoinDateTimeParamsEnabled = inputObject.isJoinDateTimeParamsEnabled;
		this.validityValue = inputObject.validityValue;
		this.dateTimeColumnNumber = inputObject.dateTimeColumnNumber;
		this.dateTimeFormat = inputObject.dateTimeFormat;
		this.delimiterUsed = inputObject.delimiterUsed;
		this.isLastLineDefined = inputObject.isLastLineDefined;
	}

	/**
	 * Turns the dialog's current input into field values: checkboxes and combo boxes are always
	 * read, while each numeric text field is parsed only when its text is non-null and non-empty.
	 */
	@Override
	public void updateFromInputDialog(InputDialog inputDialog)
			throws EABException {
		// The parent reads its shared settings first, so this override only has to handle the
		// CSV-specific controls.
		super.updateFromInputDialog(inputDialog);

		// A blank field is skipped, so the field keeps its previous value, which is 0 on a freshly
		// built object.
		if ((null != inputDialog.getFirstLine().getText())
				&& (!inputDialog.getFirstLine().getText().isEmpty())) {
			// Integer.parseInt takes the text as typed, so "5" gives 5 but " 5" or "5a" throws
			// NumberFormatException, which is unchecked and propagates to the caller.
			firstLine = Integer.parseInt(inputDialog.getFirstLine().getText());
		}
		if ((null != inputDialog.getLastLine().getText())
				&& (!inputDialog.getLastLine().getText().isEmpty())) {
			// Parsed the same way as the first line; nothing here checks that it is at or after
			// firstLine.
			lastLine = Integer.parseInt(inputDialog.getLastLine().getText());
		}
		// The checkbox state is stored whether or not the column number and value below are filled
		// in.
		isCheckValidityEnabled = inputDialog.getIsCheckValidityEnabled()
				.isSelected();
		if ((null != inputDialog.getCheckValidityColumnNumber().getText())
				&& (!inputDialog.getCheckValidityColumnNumber().getText()
						.isEmpty())) {
			// The Integer returned is auto-unboxed into the int field.
			checkValidityColumnNumber = Integer.valueOf(inputDialog
					.getCheckValidityColumnNumber().getText());
		}
		// The cast assumes the operator combo holds String items.
		checkValidityOperator = (String) inputDialog
				.getCheckValidityOperatorCombo().getSelectedItem();
		if ((null != inputDialog.getValidityValue().getText())
				&& (!inputDialog.getValidityValue().getText().isEmpty())) {
			// Double.parseDouble accepts decimal or exponent forms, for example "0.5" or "1e3".
			validityValue = Double.parseDouble(inputDialog.getValidityValue().getText());
		}
		// Both flags are read straight from their checkboxes; convertToXML uses
		// isJoinDateTimeParamsEnabled to choose between separate date and time columns and one
		// combined column.
		isDateTimeEnabled = inputDialog.getIsDateTimeEnabled().isSelected();
		isJoinDateTimeParamsEnabled = inputDialog.getJoinDateTime()
				.isSelected();
		// The format strings come from combo boxes and are stored as selected, without any parsing
		// or validation.
		dateFormat = (String) inputDialog.getDateFormatCombo()
				.getSelectedItem();
		timeFormat = (String) inputDialog.getTimeFormatCombo()
				.getSelectedItem();
		delimiterUsed = (String) inputDialog.getDelimiterUsed()
				.getSelectedItem();

		// The date and time column numbers below are read even when the combined date-time mode is
		// selected; convertToXML decides which of them to write.
		if ((null != inputDialog.getDateFormatColumnNumber().getText())
				&& (!inputDialog.getDateFormatColumnNumber().getText()
						.isEmpty())) {
			dateFormatColumnNumber = Integer.valueOf(inputDialog
					.getDateFormatColumnNumber().getText());
		}

		if ((null != inputDialog.getTimeFormatColumnNumber().getText())
				&& (!inputDialog.getTimeFormatColumnNumber().getText()
						.isEmpty())) {
			timeFormatColumnNumber = Integer.valueOf(inputDialog
					.getTimeFormatColumnNumber().getText());
		}

		// The combined column is parsed independently of the two separate columns, so both sets
		// can hold values at once.
		if ((null != inputDialog.getDateTimeColumnNumber().getText())
				&& (!inputDialog.getDateTimeColumnNumber().getText().isEmpty())) {
			dateTimeColumnNumber = Integer.valueOf(inputDialog
					.getDateTimeColumnNumber().getText());
		}
		dateTimeFormat = (String) inputDialog.getDateTimeFormat()
				.getSelectedItem();
		// Latitude and longitude formats are taken from their combos with no check on their
		// content.
		latitudeFormat = (String) inputDialog.getLatitudeFormat()
				.getSelectedItem();
		longitudeFormat = (String) inputDialog.getLongitudeFormat()
				.getSelectedItem();

		// Coordinate column numbers follow the same rule: blank text keeps the old value.
		if ((null != inputDialog.getLatitudeFormatColumnNumber().getText())
				&& (!inputDialog.getLatitudeFormatColumnNumber().getText()
						.isEmpty())) {
			latitudeFormatColumnNumber = Integer.valueOf(inputDialog
					.getLatitudeFormatColumnNumber().getText());
		}

		if ((null != inputDialog.getLongitudeFormatColumnNumber().getText())
				&& (!inputDialog.getLongitudeFormatColumnNumber().getText()
						.isEmpty())) {
			longitudeFormatColumnNumber = Integer.valueOf(inputDialog
					.getLongitudeFormatColumnNumber().getText());
		}

	}

	/**
	 * Builds a DOM tree rooted at InputModel from the current field values, then serialises it as
	 * indented UTF-8 XML into xmlFile. Errors while opening or writing the file are caught and
	 * printed here, so callers receive no exception for them.
	 */
	@Override
	public void convertToXML(File xmlFile)
			throws ParserConfigurationException,
			TransformerConfigurationException, TransformerException, IOException {

		// Formatter used to write the Date values as Strings.
		UTCDateFormat dateSDF=new UTCDateFormat("yyyy-MM-dd'T'HH:mm:ss.S");

		// The builder comes from the default JAXP factory and only creates an empty document, so
		// no parsing options matter here.
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
		Document doc = docBuilder.newDocument();

		Element inputModel = doc.createElement("InputModel");
		doc.appendChild(inputModel);

		// The format attribute is the literal text CSV_FORMAT, not read from the object's format
		// field.
		inputModel.setAttribute("format", "CSV_FORMAT");

		Element timeFilter = doc.createElement("TimeFilter");
		timeFilter.setAttribute("enabled",
				String.valueOf(isTimeFilterEnabled()));
		// StartDate and EndDate are written only when both are set; with either one null,
		// TimeFilter carries just its enabled attribute.
		if ((null != startDate) && (null != endDate)) {
			Element startDateEl = doc.createElement("StartDate");
			startDateEl.setTextContent(dateSDF.format(getStartDate()));
			Element endDateEl = doc.createElement("EndDate");
			endDateEl.setTextContent(dateSDF.format(getEndDate()));
			timeFilter.appendChild(startDateEl);
			timeFilter.appendChild(endDateEl);
		}

		Element dateTime = doc.createElement("DateTime");
		// The enabled attribute holds the negation of isDateTimeEnabled, so a true flag is written
		// as enabled="false"; any reader of this file depends on that inversion.
		dateTime.setAttribute("enabled",
				String.valueOf(!isDateTimeEnabled()));
		dateTime.setAttribute("joinEnabled",String.valueOf(isJoinDateTimeParamsEnabled()));

		// Without joining, two CsvElement children are written, for example type="date" column="1"
		// followed by type="time" column="2"; with joining, a single type="dateAndtime" element
		// uses the combined format and column.
		if(!isJoinDateTimeParamsEnabled()){
			Element csvElDate = doc.createElement("CsvElement");
			csvElDate.setAttribute("type","date");
			csvElDate.setAttribute("format", getDateFormat());
			csvElDate.setAttribute("column", String.valueOf(getDateFormatColumnNumber()));

			Element csvElTime = doc.createElement("CsvElement");
			csvElTime.setAttribute("type","time");
			csvElTime.setAttribute("format", getTimeFormat());
			csvElTime.setAttribute("column", String.valueOf(getTimeFormatColumnNumber()));
			dateTime.appendChild(csvElDate);		    
			dateTime.appendChild(csvElTime);
		}
		else{
			Element csvElDateTime = doc.createElement("CsvElement");
			csvElDateTime.setAttribute("type","dateAndtime");
			csvElDateTime.setAttribute("format", getDateTimeFormat());
			csvElDateTime.setAttribute("column", String.valueOf(getDateTimeColumnNumber()));
			dateTime.appendChild(csvElDateTime);
		}

		// The longitude element is built first, but latitude is appended first, so the file lists
		// latitude before longitude.
		Element coordinates = doc.createElement("Coordinates");
		Element csvElLon = doc.createElement("CsvElement");
		csvElLon.setAttribute("type","longitude");
		csvElLon.setAttribute("format", getLongitudeFormat());
		csvElLon.setAttribute("column", String.valueOf(getLongitudeFormatColumnNumber()));

		Element csvElLat = doc.createElement("CsvElement");
		csvElLat.setAttribute("type","latitude");
		csvElLat.setAttribute("format", getLatitudeFormat());
		csvElLat.setAttribute("column", String.valueOf(getLatitudeFormatColumnNumber()));

		coordinates.appendChild(csvElLat);
		coordinates.appendChild(csvElLon);

		// FirstLine and LastLine are always written, as 0 when never set.
		Element firstLineEl = doc.createElement("FirstLine");
		firstLineEl.setTextContent(String.valueOf(getFirstLine()));
		Element lastLineEl = doc.createElement("LastLine");
		lastLineEl.setTextContent(String.valueOf(getLastLine()));

		// The column number, operator and value are written even when the check is disabled; only
		// the enabled attribute records the flag.
		Element checkValidity = doc.createElement("CheckValidity");
		checkValidity.setAttribute("enabled",
				String.valueOf(isCheckValidityEnabled()));
		Element columnNumber = doc.createElement("ColumnNumber");
		columnNumber.setTextContent(String.valueOf(getCheckValidityColumnNumber()));
		Element operator = doc.createElement("Operator");
		operator.setTextContent(getCheckValidityOperator());
		Element validityValueEl = doc.createElement("ValidityValue");
		validityValueEl.setTextContent(String.valueOf(getValidityValue()));
		checkValidity.appendChild(columnNumber);		    
		checkValidity.appendChild(operator);
		checkValidity.appendChild(validityValueEl);

		// This local variable shadows the field of the same name, so getDelimiterUsed() is called
		// to read the field's value.
		Element delimiterUsed = doc.createElement("DelimiterUsed");
		delimiterUsed.setTextContent(getDelimiterUsed());

		// The order of these calls fixes the order of the children in the file: TimeFilter,
		// DateTime, FirstLine, LastLine, Coordinates, CheckValidity, DelimiterUsed.
		inputModel.appendChild(timeFilter);
		inputModel.appendChild(dateTime);
		inputModel.appendChild(firstLineEl);
		inputModel.appendChild(lastLineEl);
		inputModel.appendChild(coordinates);
		inputModel.appendChild(checkValidity);
		inputModel.appendChild(delimiterUsed);


		// write the content into xml file; the stream is closed whatever happens, and open and
		// write errors reach the caller.
		// FileOutputStream creates the file or truncates an existing one at that path.
		try (FileOutputStream fos = new FileOutputStream(xmlFile.getAbsolutePath()))
		{
			// The XML method with UTF-8 encoding and indenting on; setIndent(1) makes each nesting
			// level one space deeper.
			OutputFormat of = new OutputFormat(Globals.XML, Globals.UTF_8, true);
			of.setIndent(1);
			of.setIndenting(true);
			XMLSerializer serializer = new XMLSerializer( fos, of );
			serializer.serialize( doc );

			serializer.asDOMSerializer();
		}


	}

	/**
	 * Gets the delimiter used.
	 * 
	 * @return the delimiter used
	 */
	public String getDelimiterUsed() {
		return delimiterUsed;
	}

	/**
	 * Sets the delimiter used.
	 * 
	 * @param delimiterUsed
	 *            the new delimiter used
	 */
	public void setDelimiterUsed(String delimiterUsed) {
		this.delimiterUsed = delimiterUsed;
	}

	/**
	 * Instantiates a new csv input params object.
	 */
	public CsvInputParamsObject() {
		// Only the format is set; every other field keeps its Java default: null for Strings, 0
		// for numbers and false for flags.
		super.setFormat(InputFilesTypes.CSV_FORMAT);
	}

	/**
	 * Gets the date format.
	 * 
	 * @return the date format as String
	 */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * Sets the date format.
	 * 
	 * @param dateFormat
	 *            the new date format
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * Gets the time format.
	 * 
	 * @return the time format
	 */
	public String getTimeFormat() {
		return timeFormat;
	}

	/**
	 * Sets the time format.
	 * 
	 * @param timeFormat
	 *            the new time format
	 */
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}


	/**
	 * Gets the latitude format.
	 * 
	 * @return the latitude format
	 */
	public String getLatitudeFormat() {
		return latitudeFormat;
	}

	/**
	 * Sets the latitude format.
	 * 
	 * @param latitudeFormat
	 *            the new latitude format
	 */
	public void setLatitudeFormat(String latitudeFormat) {
		this.latitudeFormat = latitudeFormat;
	}

	/**
	 * Gets the longitude format.
	 * 
	 * @return the longitude format
	 */
	public String getLongitudeFormat() {
		return longitudeFormat;
	}

	/**
	 * Sets the longitude format.
	 * 
	 * @param longitudeFormat
	 *            the new longitude format
	 */
	public void setLongitudeFormat(String longitudeFormat) {
		this.longitudeFormat = longitudeFormat;
	}

	/**
	 * @return the isCheckValidityEnabled
	 */
	public boolean isCheckValidityEnabled() {
		return isCheckValidityEnabled;
	}

	/**
	 * @return the isJoinDateTimeParamsEnabled
	 */
	public boolean isJoinDateTimeParamsEnabled() {
		return isJoinDateTimeParamsEnabled;
	}

	/**
	 * Gets the check validity operator.
	 * 
	 * @return the check validity operator
	 */
	public String getCheckValidityOperator() {
		return checkValidityOperator;
	}

	/**
	 * Sets the check validity operator.
	 * 
	 * @param checkValidityOperator
	 *            the new check validity operator
	 */
	public void setCheckValidityOperator(String checkValidityOperator) {
		this.checkValidityOperator = checkValidityOperator;
	}


	/**
	 * Gets the first line.
	 * 
	 * @return the first line
	 */
	public int getFirstLine() {
		// Returned as stored; convertToXML writes it as text inside the FirstLine element.
		return firstLine;
	}

	/**
	 * Sets the first line.
	 * 
	 * @param firstLine
	 *            the new first line
	 */
	public void setFirstLine(int firstLine) {
		this.firstLine = firstLine;
	}

	/**
	 * Gets the last line.
	 * 
	 * @return the last line
	 */
	public int getLastLine() {
		return lastLine;
	}

	/**
	 * Sets the last line.
	 * 
	 * @param lastLine
	 *            the new last line
	 */
	public void setLastLine(int lastLine) {
		this.lastLine = lastLine;
	}


	/**
	 * Sets the date format column number.
	 * 
	 * @param dateFormatColumnNumber
	 *            the new date format column number
	 */
	public void setDateFormatColumnNumber(int dateFormatColumnNumber) {
		this.dateFormatColumnNumber = dateFormatColumnNumber;
	}

	/**
	 * Gets the date format column number.
	 * 
	 * @return the date format column number
	 */
	public int getDateFormatColumnNumber() {
		return dateFormatColumnNumber;
	}

	/**
	 * Sets the time format column number.
	 * 
	 * @param timeFormatColumnNumber
	 *            the new time format column number
	 */
	public void setTimeFormatColumnNumber(int timeFormatColumnNumber) {
		this.timeFormatColumnNumber = timeFormatColumnNumber;
	}

	/**
	 * Gets the time format column number.
	 * 
	 * @return the time format column number
	 */
	public int getTimeFormatColumnNumber() {
		return timeFormatColumnNumber;
	}

	/**
	 * Sets the latitude format column number.
	 * 
	 * @param latitudeFormatColumnNumber
	 *            the new latitude format column number
	 */
	public void setLatitudeFormatColumnNumber(int latitudeFormatColumnNumber) {
		this.latitudeFormatColumnNumber = latitudeFormatColumnNumber;
	}

	/**
	 * Gets the latitude format column number.
	 * 
	 * @return the latitude format column number
	 */
	public int getLatitudeFormatColumnNumber() {
		return latitudeFormatColumnNumber;
	}

	/**
	 * Sets the longitude format column number.
	 * 
	 * @param longitudeFormatColumnNumber
	 *            the new longitude format column number
	 */
	public void setLongitudeFormatColumnNumber(int longitudeFormatColumnNumber) {
		this.longitudeFormatColumnNumber = longitudeFormatColumnNumber;
	}

	/**
	 * Gets the longitude format column number.
	 * 
	 * @return the longitude format column number
	 */
	public int getLongitudeFormatColumnNumber() {
		return longitudeFormatColumnNumber;
	}

	/**
	 * Sets the check validity column number.
	 * 
	 * @param checkValidityColumnNumber
	 *            the new check validity column number
	 */
	public void setCheckValidityColumnNumber(int checkValidityColumnNumber) {
		this.checkValidityColumnNumber = checkValidityColumnNumber;
	}

	/**
	 * Gets the check validity column number.
	 * 
	 * @return the check validity column number
	 */
	public int getCheckValidityColumnNumber() {
		return checkValidityColumnNumber;
	}

	/**
	 * Sets the validity value.
	 * 
	 * @param validityValue
	 *            the new validity value
	 */
	public void setValidityValue(double validityValue) {
		this.validityValue = validityValue;
	}

	/**
	 * Gets the validity value.
	 * 
	 * @return the validity value
	 */
	public double getValidityValue() {
		return validityValue;
	}

	/**
	 * Checks if is date time enabled.
	 * 
	 * @return true, if is date time enabled
	 */
	public boolean isDateTimeEnabled() {
		return isDateTimeEnabled;
	}

	/**
	 * Used only when join mode is on, as the format of the dateAndtime element.
	 */
	public String getDateTimeFormat() {
		return dateTimeFormat;
	}


	/**
	 * @param dateTimeFormat
	 *            the dateTimeFormat to set
	 */
	public void setDateTimeFormat(String dateTimeFormat) {
		this.dateTimeFormat = dateTimeFormat;
	}

	/**
	 * Column written for the dateAndtime element when join mode is on.
	 */
	public int getDateTimeColumnNumber() {
		return dateTimeColumnNumber;
	}

	public void setDateTimeColumnNumber(int dateTimeColumnNumber) {
		this.dateTimeColumnNumber = dateTimeColumnNumber;
	}

	

	/**
	 * @param isCheckValidityEnabled the isCheckValidityEnabled to set
	 */
	public void setCheckValidityEnabled(boolean isCheckValidityEnabled) {
		this.isCheckValidityEnabled = isCheckValidityEnabled;
	}

	/**
	 * Sets the checks if is date time enabled.
	 *
	 * @param isDateTimeEnabled the isDateTimeEnabled to set
	 */
	public void setDateTimeEnabled(boolean isDateTimeEnabled) {
		// Keep in mind that convertToXML writes this flag inverted.
		this.isDateTimeEnabled = isDateTimeEnabled;
	}

	/**
	 * Sets the checks if is join date time params enabled.
	 *
	 * @param isJoinDateTimeParamsEnabled the isJoinDateTimeParamsEnabled to set
	 */
	public void setJoinDateTimeParamsEnabled(boolean isJoinDateTimeParamsEnabled) {
		this.isJoinDateTimeParamsEnabled = isJoinDateTimeParamsEnabled;
	}

	/**
	 * Checks if is last line defined.
	 *
	 * @return the isLastLineDefined
	 */
	public boolean isLastLineDefined() {
		// Within this class only setLastLineDefined changes this flag; updateFromInputDialog and
		// the copy constructor leave it as it was.
		return isLastLineDefined;
	}

	/**
	 * Sets the last line defined.
	 *
	 * @param isLastLineDefined the isLastLineDefined to set
	 */
	public void setLastLineDefined(boolean isLastLineDefined) {
		this.isLastLineDefined = isLastLineDefined;
	}

	
}
