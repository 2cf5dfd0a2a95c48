/*
 * Holds the settings for the ASCII columns output format: which column and which text format carry
 * the date, time, combined date-time, latitude, longitude and a start/end indicator, plus the
 * separator, a time correction and the indicator strings. updateFromResultDialog copies the
 * current state of the results dialog widgets into these fields. convertToXML later reads them
 * back through the getters, builds an OutputModel document and writes it to a file. The default
 * constructor fixes the format to COLUMNS_ASCII_FORMAT, while the copy constructor takes the
 * format from the source through the parent copy constructor. Nothing is validated, so whatever
 * values are set at conversion time go straight into the XML.
 */
package lorlerex.sismer.endsandbends.mediation.output;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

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
 * Object used to contain all parameters set by the user on the Results Dialog.Save ASCII Columns format.
 * 
 */
public class AsciiColumnOutputParamsObject extends OutputParamsObject {

	/**
	 * Date format
	 */
	protected String dateFormat;

	/**
	 * DateTime format
	 */
	protected String dateTimeFormat;

	/**
	 * Time format
	 */
	protected String timeFormat;

	/**
	 * Latitude format
	 */
	protected String latitudeFormat;

	/**
	 * Longitude format
	 */
	protected String longitudeFormat;

	/**
	 * ASCII Colums tokenizer
	 */
	protected String tokenizer;
	
	/**
	 * Start indicator
	 */
	protected String startIndicator;
	
	/**
	 * End indicator
	 */
	protected String endIndicator;

	/**
	 * Time correction to apply
	 */
	protected int timeCorrection;

	/**
	 * Column number of the Date
	 */
	protected int dateFormatColumnNumber;

	/**
	 * Column number of the DateTime
	 */
	protected int dateTimeFormatColumnNumber;

	/**
	 * Column number of the Time
	 */
	protected int timeFormatColumnNumber;

	/**
	 * Column number of the latitude
	 */
	protected int latitudeFormatColumnNumber;

	/**
	 * Column number of the longitude
	 */
	protected int longitudeFormatColumnNumber;

	/**
	 * Column number of the start/end indicator
	 */
	protected int startEndIndicatorColumnNumber;
	
	/**
	 * Is join date and time parameters enabled ?
	 */
	protected boolean isJoinDateTimeParamsEnabled;
	
	/**
	 * Write seconds ?
	 */
	protected boolean withSeconds;
	

	/**
	 * Copy constructor
	 * 
	 * @param outputObject
	 */
	public AsciiColumnOutputParamsObject(AsciiColumnOutputParamsObject outputObject) {
		// The parent copy constructor carries over only the format. The fields below are then
		// assigned one by one.
		super(outputObject);
		dateFormat = outputObject.dateFormat;
		dateTimeFormat = outputObject.dateTimeFormat;
		timeFormat = outputObject.timeFormat;
		latitudeFormat = outputObject.latitudeFormat;
		longitudeFormat = outputObject.longitudeFormat;
		dateFormatColumnNumber = outputObject.dateFormatColumnNumber;
		dateTimeFormatColumnNumber = outputObject.dateTimeFormatColumnNumber;
		timeFormatColumnNumber = outputObject.timeFormatColumnNumber;
		latitudeFormatColumnNumber = outputObject.latitudeFormatColumnNumber;
		longitudeFormatColumnNumber = outputObject.longitudeFormatColumnNumber;
		tokenizer = outputObject.tokenizer;
		timeCorrection = outputObject.timeCorrection;
		isJoinDateTimeParamsEnabled = outputObject.isJoinDateTimeParamsEnabled;
		startEndIndicatorColumnNumber = outputObject.startEndIndicatorColumnNumber;
		endIndicator = outputObject.endIndicator;
		startIndicator = outputObject.startIndicator;
		withSeconds = outputObject.withSeconds;
	}

	/**
	 * Default constructor.
	 * Set the Format automatically to OutputFilesTypes.COLUMNS_ASCII_FORMAT
	 */
	public AsciiColumnOutputParamsObject() {
		// Only the format is set here. All strings start null, all column numbers and the time
		// correction start at 0, and both flags start false until the dialog or the setters fill
		// them.
		super.setFormat(OutputFilesTypes.COLUMNS_ASCII_FORMAT);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject#updateFromResultDialog(lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog)
	 */
	@Override
	public void updateFromResultDialog(ResultsDialog dialog) {
		// The join flag is taken from the checkbox's selected state. convertToXML later uses it to
		// decide whether to write separate date and time elements or one combined element.
		isJoinDateTimeParamsEnabled = dialog.getColumnsAsciiGroupSeparateDateTimeFormatsCheckBox().isSelected();
		// The three combo-box selections are cast to String, so a combo holding non-String items
		// would throw ClassCastException here. A null selection is stored as null.
		dateFormat = (String) dialog.getColumnsAsciiDateFormats().getSelectedItem();
		dateTimeFormat = (String) dialog.getColumnsAsciiDatetimeFormats().getSelectedItem();
		timeFormat = (String) dialog.getColumnsAsciiTimeFormats().getSelectedItem();
		// The tokenizer and both indicator strings are taken exactly as typed, including an empty
		// string, with no trimming.
		tokenizer = dialog.getColumnsAsciiTokenizer().getText();
		// The spinner value is cast to Integer and unboxed into the int field. A null value would
		// throw NullPointerException and a non-Integer value ClassCastException.
		timeCorrection = (Integer) dialog.getTimeToApply().getValue();
		endIndicator = dialog.getEndIndicatorField().getText();
		startIndicator = dialog.getStartIndicatorField().getText();
		// The latitude and longitude formats are overwritten only when the combo has a non-empty
		// selection. An empty or null choice keeps whatever value the object already had, which is
		// null on a new object.
		if (dialog.getColumnsAsciiLatitudeFormat().getSelectedItem() != null && !((String) dialog.getColumnsAsciiLatitudeFormat().getSelectedItem()).isEmpty())
			latitudeFormat = (String) dialog.getColumnsAsciiLatitudeFormat().getSelectedItem();
		if (dialog.getColumnsAsciiLongitudeFormat().getSelectedItem() != null && !((String) dialog.getColumnsAsciiLongitudeFormat().getSelectedItem()).isEmpty())
			longitudeFormat = (String) dialog.getColumnsAsciiLongitudeFormat().getSelectedItem();
		// Each column number is parsed only when its text field is non-empty; an empty field
		// leaves the previous number in place, for example 0 on a new object. Text such as "3"
		// becomes 3. Non-numeric text like "x" makes Integer.valueOf throw NumberFormatException
		// and stops the update partway, leaving the fields assigned before it already changed.
		if (dialog.getColumnsAsciiDateColumnNumber().getText() != null && !dialog.getColumnsAsciiDateColumnNumber().getText().isEmpty())
			dateFormatColumnNumber = Integer.valueOf(dialog.getColumnsAsciiDateColumnNumber().getText());
		if (dialog.getColumnsAsciiDatetimeColumnNumber().getText() != null && !dialog.getColumnsAsciiDatetimeColumnNumber().getText().isEmpty())
			dateTimeFormatColumnNumber = Integer.valueOf(dialog.getColumnsAsciiDatetimeColumnNumber().getText());
		if (dialog.getColumnsAsciiTimeColumnNumber().getText() != null && !dialog.getColumnsAsciiTimeColumnNumber().getText().isEmpty())
			timeFormatColumnNumber = Integer.valueOf(dialog.getColumnsAsciiTimeColumnNumber().getText());
		if (dialog.getColumnsAsciiLatitudeColumnNumber().getText() != null && !dialog.getColumnsAsciiLatitudeColumnNumber().getText().isEmpty())
			latitudeFormatColumnNumber = Integer.valueOf(dialog.getColumnsAsciiLatitudeColumnNumber().getText());
		if (dialog.getColumnsAsciiLongitudeColumnNumber().getText() != null && !dialog.getColumnsAsciiLongitudeColumnNumber().getText().isEmpty())
			longitudeFormatColumnNumber = Integer.valueOf(dialog.getColumnsAsciiLongitudeColumnNumber().getText());
		// The same non-empty rule applies to the start/end indicator column, which is the last
		// value read from the dialog.
		if (dialog.getStartEndIndicatorColumnNumber().getText() != null && !dialog.getStartEndIndicatorColumnNumber().getText().isEmpty())
			startEndIndicatorColumnNumber = Integer.valueOf(dialog.getStartEndIndicatorColumnNumber().getText());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject#convertToXML(java.io.File)
	 */
	@Override
	public void convertToXML(File file) throws ParserConfigurationException, TransformerConfigurationException, TransformerException, IOException {
		// A fresh, empty DOM document is built on each call. A ParserConfigurationException from
		// newDocumentBuilder propagates to the caller.
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
		Document doc = docBuilder.newDocument();

		// OutputModel
		Element outputModel = doc.createElement("OutputModel");
		doc.appendChild(outputModel);
		// The root's format attribute is a fixed literal, not a value read from getFormat(), so
		// the written value stays COLUMNS_ASCII_FORMAT even if setFormat changed the field.
		outputModel.setAttribute("format", "COLUMNS_ASCII_FORMAT");

		// TimeCorrection
		Element timeCorrection = doc.createElement("TimeCorrection");
		// The correction is written as decimal text; for example, a value of -2 becomes "-2".
		timeCorrection.setTextContent(String.valueOf(getTimeCorrection()));

		// Tokenizer
		Element tokenizer = doc.createElement("Tokenizer");
		tokenizer.setTextContent(getTokenizer());

		// DateTime
		Element dateTime = doc.createElement("DateTime");
		// The flag is written both as the joinEnabled attribute and as the choice of children
		// below. For example, false gives joinEnabled="false" followed by one date and one time
		// AsciiElement.
		dateTime.setAttribute("joinEnabled", String.valueOf(isJoinDateTimeParamsEnabled()));
		if (!isJoinDateTimeParamsEnabled()) {
			// asciiElement Date
			Element asciiElDate = doc.createElement("AsciiElement");
			asciiElDate.setAttribute("type", "date");
			asciiElDate.setAttribute("format", getDateFormat());
			// Column numbers are written with String.valueOf, so a column never set from the
			// dialog or a setter is written as "0".
			asciiElDate.setAttribute("column", String.valueOf(getDateFormatColumnNumber()));
			// asciiElement Time
			Element asciiElTime = doc.createElement("AsciiElement");
			asciiElTime.setAttribute("type", "time");
			asciiElTime.setAttribute("format", getTimeFormat());
			asciiElTime.setAttribute("column", String.valueOf(getTimeFormatColumnNumber()));

			// Dates&Time node : append two childs
			dateTime.appendChild(asciiElDate);
			dateTime.appendChild(asciiElTime);
		} else {
			// asciiElement DateTime
			Element asciiElDateTime = doc.createElement("AsciiElement");
			// In joined mode only one AsciiElement of type dateAndtime is written and no separate
			// time element. Its format comes from dateTimeFormat and its column value from
			// getDateTimeFormatColumnNumber.
			asciiElDateTime.setAttribute("type", "dateAndtime");
			asciiElDateTime.setAttribute("format", getDateTimeFormat());
			asciiElDateTime.setAttribute("column", String.valueOf(getDateTimeFormatColumnNumber()));

			dateTime.appendChild(asciiElDateTime);
		}

		// Coordinates
		Element coordinates = doc.createElement("Coordinates");
		// asciiElement Longitude
		Element asciiElLon = doc.createElement("AsciiElement");
		asciiElLon.setAttribute("type", "longitude");
		asciiElLon.setAttribute("format", getLongitudeFormat());
		asciiElLon.setAttribute("column", String.valueOf(getLongitudeFormatColumnNumber()));
		// asciiElement Latitude
		Element asciiElLat = doc.createElement("AsciiElement");
		asciiElLat.setAttribute("type", "latitude");
		asciiElLat.setAttribute("format", getLatitudeFormat());
		asciiElLat.setAttribute("column", String.valueOf(getLatitudeFormatColumnNumber()));

		// Coordinates node : append two childs
		coordinates.appendChild(asciiElLat);
		coordinates.appendChild(asciiElLon);
		
		//StartEndIndicator node
		Element startEndIndicator = doc.createElement("StartEndIndicator");
		// The indicator strings go into attributes exactly as stored, so an empty indicator is
		// written as an empty attribute value.
		startEndIndicator.setAttribute("startIndicator", getStartIndicator());
		startEndIndicator.setAttribute("endIndicator", getEndIndicator());
		startEndIndicator.setAttribute("column", String.valueOf(getStartEndIndicatorColumnNumber()));

		// OutputModel Node : append parts
		outputModel.appendChild(timeCorrection);
		outputModel.appendChild(tokenizer);
		outputModel.appendChild(dateTime);
		outputModel.appendChild(coordinates);
		outputModel.appendChild(startEndIndicator);

		// Write the content into xml fileType
		// Opening the stream creates the file at its absolute path, or truncates it if it already
		// exists; the stream is closed whatever happens, and stream errors reach the caller.
		try (FileOutputStream fos = new FileOutputStream(file.getAbsolutePath())) {
			// Output is UTF-8 XML with indenting switched on and an indent of one space per
			// nesting level.
			OutputFormat of = new OutputFormat(Globals.XML, Globals.UTF_8, true);
			of.setIndent(1);
			of.setIndenting(true);
			XMLSerializer serializer = new XMLSerializer(fos, of);
			// As a DOM Serializer
			serializer.serialize(doc);
			serializer.asDOMSerializer();
		}

	}

	/**
	 * @return the dateFormat
	 */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * @param dateFormat the dateFormat to set
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * @return the timeFormat
	 */
	public String getTimeFormat() {
		return timeFormat;
	}

	/**
	 * @param timeFormat the timeFormat to set
	 */
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	/**
	 * @return the latitudeFormat
	 */
	public String getLatitudeFormat() {
		return latitudeFormat;
	}

	/**
	 * @param latitudeFormat the latitudeFormat to set
	 */
	public void setLatitudeFormat(String latitudeFormat) {
		this.latitudeFormat = latitudeFormat;
	}

	/**
	 * @return the longitudeFormat
	 */
	public String getLongitudeFormat() {
		return longitudeFormat;
	}

	/**
	 * @param longitudeFormat the longitudeFormat to set
	 */
	public void setLongitudeFormat(String longitudeFormat) {
		this.longitudeFormat = longitudeFormat;
	}

	public boolean isJoinDateTimeParamsEnabled() {
		return isJoinDateTimeParamsEnabled;
	}

	/**
	 * @return the tokenizer
	 */
	public String getTokenizer() {
		return tokenizer;
	}

	/**
	 * @param tokenizer the tokenizer to set
	 */
	public void setTokenizer(String tokenizer) {
		this.tokenizer = tokenizer;
	}

	/**
	 * @return the timeCorrection
	 */
	public int getTimeCorrection() {
		return timeCorrection;
	}

	/**
	 * @param timeCorrection the timeCorrection to set
	 */
	public void setTimeCorrection(int timeCorrection) {
		this.timeCorrection = timeCorrection;
	}

	/**
	 * @return the dateFormatColumnNumber
	 */
	public int getDateFormatColumnNumber() {
		return dateFormatColumnNumber;
	}

	/**
	 * @param dateFormatColumnNumber
	 *            the dateFormatColumnNumber to set
	 */
	public void setDateFormatColumnNumber(int dateFormatColumnNumber) {
		this.dateFormatColumnNumber = dateFormatColumnNumber;
	}

	/**
	 * @return the timeFormatColumnNumber
	 */
	public int getTimeFormatColumnNumber() {
		return timeFormatColumnNumber;
	}

	/**
	 * @param timeFormatColumnNumber
	 *            the timeFormatColumnNumber to set
	 */
	public void setTimeFormatColumnNumber(int timeFormatColumnNumber) {
		this.timeFormatColumnNumber = timeFormatColumnNumber;
	}

	/**
	 * @return the latitudeFormatColumnNumber
	 */
	public int getLatitudeFormatColumnNumber() {
		return latitudeFormatColumnNumber;
	}

	/**
	 * @param latitudeFormatColumnNumber
	 *            the latitudeFormatColumnNumber to set
	 */
	public void setLatitudeFormatColumnNumber(int latitudeFormatColumnNumber) {
		this.latitudeFormatColumnNumber = latitudeFormatColumnNumber;
	}

	/**
	 * @return the longitudeFormatColumnNumber
	 */
	public int getLongitudeFormatColumnNumber() {
		return longitudeFormatColumnNumber;
	}

	/**
	 * @param longitudeFormatColumnNumber
	 *            the longitudeFormatColumnNumber to set
	 */
	public void setLongitudeFormatColumnNumber(int longitudeFormatColumnNumber) {
		this.longitudeFormatColumnNumber = longitudeFormatColumnNumber;
	}

	/**
	 * @param isJoinDateTimeParamsEnabled
	 *            the isJoinDateTimeParamsEnabled to set
	 */
	public void setJoinDateTimeParamsEnabled(boolean isJoinDateTimeParamsEnabled) {
		// The single join flag that convertToXML reads.
		this.isJoinDateTimeParamsEnabled = isJoinDateTimeParamsEnabled;
	}

	/**
	 * @return the dateTimeFormat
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
	 * @return the dateTimeFormatColumnNumber
	 */
	public int getDateTimeFormatColumnNumber() {
		return dateTimeFormatColumnNumber;
	}

	/**
	 * @param dateTimeFormatColumnNumber
	 *            the dateTimeFormatColumnNumber to set
	 */
	public void setDateTimeFormatColumnNumber(int dateTimeFormatColumnNumber) {
		this.dateTimeFormatColumnNumber = dateTimeFormatColumnNumber;
	}

	/**
	 * @return the startIndicator
	 */
	public String getStartIndicator() {
		return startIndicator;
	}

	/**
	 * @param startIndicator the startIndicator to set
	 */
	public void setStartIndicator(String startIndicator) {
		this.startIndicator = startIndicator;
	}

	/**
	 * @return the endIndicator
	 */
	public String getEndIndicator() {
		return endIndicator;
	}

	/**
	 * @param endIndicator the endIndicator to set
	 */
	public void setEndIndicator(String endIndicator) {
		this.endIndicator = endIndicator;
	}

	/**
	 * @return the startEndIndicatorColumnNumber
	 */
	public int getStartEndIndicatorColumnNumber() {
		return startEndIndicatorColumnNumber;
	}

	/**
	 * @param startEndIndicatorColumnNumber the startEndIndicatorColumnNumber to set
	 */
	public void setStartEndIndicatorColumnNumber(int startEndIndicatorColumnNumber) {
		this.startEndIndicatorColumnNumber = startEndIndicatorColumnNumber;
	}

	/**
	 * In this class withSeconds is reached only through this getter and its setter.
	 * updateFromResultDialog does not fill it and convertToXML does not write it.
	 */
	public boolean isWithSeconds() {
		return withSeconds;
	}

	public void setWithSeconds(boolean withSeconds) {
		this.withSeconds = withSeconds;
	}
}
