/*
 * Reads an XML parameter file with a SAX parser and builds one input parameters object and one
 * output parameters object, which callers fetch through the two getters after parseDocument
 * returns. The InputModel and OutputModel elements pick the concrete subclass from their format
 * attribute. Most later elements cast to one of those subclasses, so the model elements must come
 * before the elements that configure them. startElement reads attributes and records whether
 * parsing is inside a DateTime or a Coordinates block. characters keeps the latest text run, and
 * endElement turns that text into the matching setter call.
 */
package com.fenvarex.xml;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.enums.InputFilesTypes;
import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.DateSegment;
import lorlerex.sismer.endsandbends.mediation.input.InputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NetCdfInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NmeaInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NviInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.UkooaInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.AsciiColumnOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.AsciiOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.GmlOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.ShapeOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.WktOutputParamsObject;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * Ends and bends specific SAXParser.
 * 
 * 
 */
public class SAXParserEndsAndBends extends DefaultHandler {

	/** The SIMPLEDATEFORMATMASK from the messages bundle */
	private static final String SIMPLEDATEFORMATMASK = Messages.getString(Messages.MESSAGES,
			"SIMPLEDATEFORMATMASK");
	
	/** The SIMPLETIMEFORMATMASK from the messages bundle */
	private static final String SIMPLETIMEFORMATMASK = Messages.getString(Messages.MESSAGES,
			"SIMPLETIMEFORMATMASK");
	
	/** The SIMPLEDATE_TIMEFORMATMASK */
	private static final String SIMPLEDATE_TIMEFORMATMASK = SIMPLEDATEFORMATMASK + " "	+ SIMPLETIMEFORMATMASK;

	
	/** The temporary variable coming while parsing */
	private String tempVal;
	/** The inputParamsObject we want to fill with the XML values */
	private InputParamsObject inputParamsObject;
	/** The outputParamsObject we want to fill with the XML values */
	private OutputParamsObject outputParamsObject;
	/** boolean if in DateTime node */
	boolean inDateTimeNode = false;
	/** boolean if in Coordinates node */
	boolean inCoordinatesNode = false;
	/** The xml file to read */
	private File xmlFile = null;

    /**
     * SAXParserEndsAndBends constructor.
     * 
     * @param file
     *      The xml file to read
     */
	public SAXParserEndsAndBends(File file) {
		// The file is only stored here; nothing is read until parseDocument is called.
		xmlFile = file;
	}

    /**
     * Parse the xml file.
     * 
     * @exception EABException
     *              when IO or parsing error
     */
	public void parseDocument() throws EABException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			//no external entities or DTDs
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Together with the general-entity switch above, turning off parameter entities and
			// external DTD loading keeps the parser from fetching anything beyond the named file.
			// A parser that does not recognize one of these feature names throws a SAXException
			// subclass, which the first catch reports as a parsing error.
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser sp = spf.newSAXParser();
			// Parsing drives the callbacks of this object, so the parameter objects are filled in
			// document order and the getters only hold results after this call returns.
			sp.parse(xmlFile, this);
			
		} catch (SAXException se) {
			// Malformed XML, and any SAXException raised from a callback, is reported as an
			// inconsistent XML file under the parsing error code.
			throw new EABException(ExceptionCode.PARSING_ERROR, se, Globals.INCONSISTENT_XML_FILE);
		} catch (ParserConfigurationException pce) {
			throw new EABException(ExceptionCode.PARSING_ERROR, pce, Globals.INCONSISTENT_XML_FILE);
		} catch (IOException ie) {
			// A missing or unreadable file ends up here, under the IO error code rather than the
			// parsing one.
			throw new EABException(ExceptionCode.IO_ERROR, ie);
		}
	}

	//Event Handlers
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// Element names are matched case-insensitively against the qualified name, so a namespace
		// prefix would stop a match. tempVal is cleared on every start tag so that an element with
		// no text ends with an empty string instead of the previous element's text. Any
		// EABException raised by a handler below is passed to displayFatalError and is not
		// rethrown from this method.
		try{
			//reset
			tempVal = "";
			//InputFileType
			if(qName.equalsIgnoreCase("InputModel")) handleInputFileType(attributes);

			//OutputFileType
			else if(qName.equalsIgnoreCase("OutputModel")) handleOutputFileType(attributes);

			//Time ==> TimeFilter
			else if(qName.equalsIgnoreCase("TimeFilter")){
				// Boolean.valueOf gives true only for the text true in any letter case, so a
				// missing enabled attribute (null) means false. An InputModel element must come
				// first, or inputParamsObject is still null here.
				String isTimeFilterEnabled = attributes.getValue("enabled");
				inputParamsObject.setIsTimeFilterEnabled(Boolean.valueOf(isTimeFilterEnabled));
			} 

			//DateTime
			else if(qName.equalsIgnoreCase("DateTime")) {
				// The two flags are exclusive and stay set until the other block starts, because
				// endElement never clears them. The CsvElement, AsciiElement and CdfElement
				// handlers use them to decide whether a child describes a time column or a
				// coordinate column.
				inDateTimeNode = true;
				inCoordinatesNode = false;

				//CSV
				if(inputParamsObject instanceof CsvInputParamsObject){
					// The three type checks in this block are independent, so one DateTime element
					// can set the join flag on the CSV or netCDF input and on the columns ASCII
					// output at the same time.
					String isDateTimeEnabled = attributes.getValue("enabled");
					((CsvInputParamsObject) inputParamsObject).setDateTimeEnabled(Boolean.valueOf(isDateTimeEnabled));
					String isJoinDateTimeEnabled = attributes.getValue("joinEnabled");
					((CsvInputParamsObject) inputParamsObject).setJoinDateTimeParamsEnabled(Boolean.valueOf(isJoinDateTimeEnabled));
				}
				//ASCII
				if(outputParamsObject instanceof AsciiColumnOutputParamsObject){
					String isJoinDateTimeEnabled = attributes.getValue("joinEnabled");
					((AsciiColumnOutputParamsObject) outputParamsObject).setJoinDateTimeParamsEnabled(Boolean.valueOf(isJoinDateTimeEnabled));
				}
				//netCdf
				if(inputParamsObject instanceof NetCdfInputParamsObject){
					// For netCDF this attribute value is provisional: each following CdfElement
					// child in the block overwrites the join flag according to its type.
					String isJoinDateTimeEnabled = attributes.getValue("joinEnabled");
					((NetCdfInputParamsObject) inputParamsObject).setJoinDateTimeParamsEnabled(Boolean.valueOf(isJoinDateTimeEnabled));
				}

			} 

			//Coordinates
			else if(qName.equalsIgnoreCase("Coordinates")) {
				inDateTimeNode = false;
				inCoordinatesNode = true;
			} 

			//CsvElement
			else if(qName.equalsIgnoreCase("CsvElement")) {
				handleCsvElement(attributes);
			} 

			//StartEndIndicator (for Ascii output model)
			else if(qName.equalsIgnoreCase("StartEndIndicator")){
				// The casts below are unchecked, so StartEndIndicator requires the columns ASCII
				// output model. A missing column attribute makes Integer.valueOf throw
				// NumberFormatException, which the EABException catch does not handle.
				String startIndicator = attributes.getValue("startIndicator");
				String endIndicator = attributes.getValue("endIndicator");
				String startEndIndicatorColumnNumber = attributes.getValue("column");

				((AsciiColumnOutputParamsObject)outputParamsObject).setEndIndicator(endIndicator);
				((AsciiColumnOutputParamsObject)outputParamsObject).setStartIndicator(startIndicator);
				((AsciiColumnOutputParamsObject)outputParamsObject).setStartEndIndicatorColumnNumber(Integer.valueOf(startEndIndicatorColumnNumber));
			} 

			//Segment
			else if(qName.equalsIgnoreCase("Segment")) {
				// Segment elements are ignored for input formats other than NVI and UKOOA. Each
				// Segment appends one date segment, so the list keeps document order and keeps
				// duplicates.
				if (inputParamsObject instanceof NviInputParamsObject) {
					handleNviElement(attributes);
				} else if (inputParamsObject instanceof UkooaInputParamsObject) {
					handleUKOOAElement(attributes);
				}
			}

			//NetCdfElement
			else if(qName.equalsIgnoreCase("CdfElement")) {
				handleNetCdfElement(attributes);
			} 

			//Check Validity
			else if(qName.equalsIgnoreCase("checkValidity")) {
				// The unchecked cast means checkValidity is only accepted with the CSV input
				// model.
				String isCheckValidityEnabled = attributes.getValue("enabled");
				((CsvInputParamsObject) inputParamsObject).setCheckValidityEnabled(Boolean.valueOf(isCheckValidityEnabled));
			} 

			//Force split
			else if(qName.equalsIgnoreCase("ForceSplit")) {
				// ForceSplit is ignored for input formats other than NVI and UKOOA; a missing
				// enabled attribute turns splitting off.
				if (inputParamsObject instanceof NviInputParamsObject) {
					String isSplitFileEnabled = attributes.getValue("enabled");
					((NviInputParamsObject) inputParamsObject).setSplitFileEnabled(Boolean.valueOf(isSplitFileEnabled));
				} else if (inputParamsObject instanceof UkooaInputParamsObject) {
					String isSplitFileEnabled = attributes.getValue("enabled");
					((UkooaInputParamsObject) inputParamsObject).setSplitFileEnabled(Boolean.valueOf(isSplitFileEnabled));
				}
			} 

			//AsciiElement
			else if(qName.equalsIgnoreCase("AsciiElement")) {
				handleAsciiElement(attributes);
			}

		} catch (EABException e) {
			// Handler failures such as a Segment with a missing date end up here.
			e.displayFatalError();
		}
	}


	/**
	 * Each call replaces tempVal with the current text run instead of appending to it. endElement
	 * therefore sees the last run delivered after the latest start tag or the latest earlier end
	 * tag.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		tempVal = new String(ch, start, length);

	}

	/**
	 * Each end tag maps one element name to one setter and converts tempVal on the way. Line and
	 * column numbers, resolutions, loss of accuracy and the time correction use Integer.valueOf,
	 * the validity value uses Double.valueOf, and WriteSeconds uses Boolean.valueOf. These
	 * conversions throw NumberFormatException on empty or non-numeric text, and nothing here
	 * catches it. AngularUnit is true only for the exact text DEGREES, so degrees in lower case
	 * counts as false. Every branch casts to the subclass it needs, so an element that does not
	 * fit the chosen model throws ClassCastException. Unknown element names are ignored.
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		//UTC Time Format
		UTCDateFormat dateSDF = new UTCDateFormat("yyyy-MM-dd'T'HH:mm:ss.S");

		//set tempVal to the right place
		if (qName.equalsIgnoreCase("StartDate")) {
			//START
			if (null != tempVal && !tempVal.isEmpty()) {
				try {
					// The text must match the pattern built above, for example
					// 2012-03-15T08:00:00.0. A new UTCDateFormat is created on every end tag.
					inputParamsObject.setStartDate(dateSDF.parse(tempVal));

				} catch (ParseException e) {
					// An unparsable start date is only printed, so the start date is left unset
					// and parsing continues.
					e.printStackTrace();
				}
			}

			//Angular Unit
		} else if (qName.equalsIgnoreCase("AngularUnit")) {
			((UkooaInputParamsObject) inputParamsObject).setDegreeTheAngularUnit(tempVal!=null && tempVal.equals("DEGREES"));
		
			//Loss Of Accuracy 
		} else if (qName.equalsIgnoreCase("LossOfAccuracy")) {
			((NmeaInputParamsObject) inputParamsObject).setLossOfAccuracy(Integer.valueOf(tempVal));
			
			//END
		} else if (qName.equalsIgnoreCase("EndDate")) {
			// An empty or absent EndDate is skipped, and a malformed one is printed, so in both
			// cases no end date is set.
			if (null != tempVal && !tempVal.isEmpty()) {
				try {
					inputParamsObject.setEndDate(dateSDF.parse(tempVal));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
		} else if (qName.equalsIgnoreCase("FirstLine")) {
			((CsvInputParamsObject) inputParamsObject).setFirstLine(Integer.valueOf(tempVal));
		} else if (qName.equalsIgnoreCase("DelimiterUsed")) {
			((CsvInputParamsObject) inputParamsObject).setDelimiterUsed(tempVal);
		} else if (qName.equalsIgnoreCase("LastLine")) {
			// An empty LastLine is stored as -1 instead of being parsed, because Integer.valueOf
			// would throw on the empty string.
			if(tempVal != null && !tempVal.isEmpty()){
				((CsvInputParamsObject) inputParamsObject).setLastLine(Integer.valueOf(tempVal));
			}else{
				((CsvInputParamsObject) inputParamsObject).setLastLine(-1);
			}
		} else if (qName.equalsIgnoreCase("ColumnNumber")) {
			((CsvInputParamsObject) inputParamsObject).setCheckValidityColumnNumber(Integer.valueOf(tempVal));
		} else if (qName.equalsIgnoreCase("Operator")) {
			((CsvInputParamsObject) inputParamsObject).setCheckValidityOperator(tempVal);
		} else if (qName.equalsIgnoreCase("ValidityValue")) {
			((CsvInputParamsObject) inputParamsObject).setValidityValue(Double.valueOf(tempVal));
		} else if (qName.equalsIgnoreCase("Type")) {
			((AsciiOutputParamsObject) outputParamsObject).setType(tempVal);
		} else if (qName.equalsIgnoreCase("AsciiOperator")) {
			((AsciiOutputParamsObject) outputParamsObject).setOperator(tempVal);
		} else if (qName.equalsIgnoreCase("WriteSeconds")) {
			((AsciiOutputParamsObject) outputParamsObject).setWithSeconds(Boolean.valueOf(tempVal));
		} else if (qName.equalsIgnoreCase("Comments")) {
			((AsciiOutputParamsObject) outputParamsObject).setComments(tempVal);
		} else if (qName.equalsIgnoreCase("CampaignId")) {
			((AsciiOutputParamsObject) outputParamsObject).setCampaignId(tempVal);
		} else if (qName.equalsIgnoreCase("CampaignTitle")) {
			((AsciiOutputParamsObject) outputParamsObject).setCampaignTitle(tempVal);
		} else if (qName.equalsIgnoreCase("BoatName")) {
			((AsciiOutputParamsObject) outputParamsObject).setBoatName(tempVal);
		} else if (qName.equalsIgnoreCase("Generation")) {
			((GmlOutputParamsObject) outputParamsObject).setGenerationType(tempVal);
		} else if (qName.equalsIgnoreCase("GmlResolution")) {
			((GmlOutputParamsObject) outputParamsObject).setResolution(Integer.valueOf(tempVal));
		} else if (qName.equalsIgnoreCase("WktResolution")) {
			((WktOutputParamsObject) outputParamsObject).setResolution(Integer.valueOf(tempVal));
		} else if (qName.equalsIgnoreCase("TimeCorrection")) {
			((AsciiColumnOutputParamsObject) outputParamsObject).setTimeCorrection(Integer.valueOf(tempVal));
		} else if (qName.equalsIgnoreCase("Tokenizer")) {
			((AsciiColumnOutputParamsObject) outputParamsObject).setTokenizer(tempVal);
		}
	}

	/**
	 * inputParamsObject
	 */
	private void handleInputFileType(Attributes attributes){
		// The format attribute is compared case-sensitively with each input enum's type string. A
		// missing or unknown format matches nothing and leaves inputParamsObject as it was, which
		// is null on the first InputModel, so later casts or setter calls fail.
		String format = attributes.getValue("format");

		//CSV
		if (InputFilesTypes.CSV_FORMAT.getInputFileType().equals(format)) {
			// The concrete class created here decides which later element handlers can work.
			// setFormat records the same enum value that matched.
			inputParamsObject = new CsvInputParamsObject();
			inputParamsObject.setFormat(InputFilesTypes.CSV_FORMAT);
		}
		//NVI
		else if (InputFilesTypes.NETCDF_NVI_FORMAT.getInputFileType().equals(format)) {
			inputParamsObject = new NviInputParamsObject();
			inputParamsObject.setFormat(InputFilesTypes.NETCDF_NVI_FORMAT);
		}
		//netCdf
		else if (InputFilesTypes.GENERAL_NETCDF_FORMAT.getInputFileType().equals(format)) {
			inputParamsObject = new NetCdfInputParamsObject();
			inputParamsObject.setFormat(InputFilesTypes.GENERAL_NETCDF_FORMAT);
		}
		//NMEA
		else if (InputFilesTypes.NMEA_183_FORMAT.getInputFileType().equals(format)) {
			inputParamsObject = new NmeaInputParamsObject();
			inputParamsObject.setFormat(InputFilesTypes.NMEA_183_FORMAT);
		}	
		//UKOOA
		else if (InputFilesTypes.UKOOA_P1_90.getInputFileType().equals(format)) {
			inputParamsObject = new UkooaInputParamsObject();
			inputParamsObject.setFormat(InputFilesTypes.UKOOA_P1_90);
		}
	}
	/**
	 * OutputParamsObject
	 */
	private void handleOutputFileType(Attributes attributes){
		// Output side of the same rule: an unmatched format leaves outputParamsObject unchanged.
		// Elements that cast it then fail, for example Type expecting the general ASCII model.
		String format = attributes.getValue("format");

		//General Ascii
		if (OutputFilesTypes.ASCII_LORLEREX_FORMAT.getOutputFileType().equals(format)) {
			// Only the general ASCII model accepts Type, AsciiOperator, WriteSeconds, Comments and
			// the campaign and boat elements handled in endElement.
			outputParamsObject = new AsciiOutputParamsObject();
			outputParamsObject.setFormat(OutputFilesTypes.ASCII_LORLEREX_FORMAT);

			//Columns Ascii
		} else if (OutputFilesTypes.COLUMNS_ASCII_FORMAT.getOutputFileType().equals(format)) {
			// The columns ASCII model is the target of StartEndIndicator, AsciiElement,
			// TimeCorrection and Tokenizer, and of the join flag set on DateTime.
			outputParamsObject = new AsciiColumnOutputParamsObject();
			outputParamsObject.setFormat(OutputFilesTypes.COLUMNS_ASCII_FORMAT);

			//WKT
		} else if (OutputFilesTypes.WKT_FORMAT.getOutputFileType().equals(format)) {
			outputParamsObject = new WktOutputParamsObject();
			outputParamsObject.setFormat(OutputFilesTypes.WKT_FORMAT);

			//Shape
		} else if (OutputFilesTypes.SHAPE_FORMAT.getOutputFileType().equals(format)) {
			outputParamsObject = new ShapeOutputParamsObject();
			outputParamsObject.setFormat(OutputFilesTypes.SHAPE_FORMAT);

			//GML
		} else if (OutputFilesTypes.GML_FORMAT.getOutputFileType().equals(format)) {
			outputParamsObject = new GmlOutputParamsObject();
			outputParamsObject.setFormat(OutputFilesTypes.GML_FORMAT);
		}
	}
	/**
	 * CsvElement
	 */
	private void handleCsvElement(Attributes attributes){
		//Date Time
		if(inDateTimeNode) {
			// Only the types Date, Time and DateAndTime are stored, and the object is cast to the
			// CSV input class without a check. The column attribute is required for a matched
			// type, because Integer.valueOf(null) throws NumberFormatException. A CsvElement
			// outside both DateTime and Coordinates changes nothing.
			String type = attributes.getValue("type");
			String dateFormat = null;
			//Date
			if ("Date".equalsIgnoreCase(type)) {
				dateFormat = attributes.getValue("format");
				String dateFormatColumnNumber = attributes.getValue("column");

				((CsvInputParamsObject) inputParamsObject).setDateFormat(dateFormat);
				((CsvInputParamsObject) inputParamsObject).setDateFormatColumnNumber(Integer.valueOf(dateFormatColumnNumber));
			}
			String timeFormat= null;
			//Time
			if ("Time".equalsIgnoreCase(type)) {
				timeFormat = attributes.getValue("format");
				String timeFormatColumnNumber = attributes.getValue("column");

				((CsvInputParamsObject) inputParamsObject).setTimeFormat(timeFormat);
				((CsvInputParamsObject) inputParamsObject).setTimeFormatColumnNumber(Integer.valueOf(timeFormatColumnNumber));
			}
			//Date and Time
			else if ("DateAndTime".equalsIgnoreCase(type)) {

				String dateTimeFormat = attributes.getValue("format");
				String dateTimeFormatColumnNumber = attributes.getValue("column");

				((CsvInputParamsObject) inputParamsObject).setDateTimeFormat(dateTimeFormat);
				((CsvInputParamsObject) inputParamsObject).setDateTimeColumnNumber(Integer.valueOf(dateTimeFormatColumnNumber));
			}

		} 
		//Coordinates
		else if (inCoordinatesNode) {
			// Longitude and Latitude each store a format string and a column number; any other
			// type value is ignored.
			String type = attributes.getValue("type");

			//Longitude
			if ("Longitude".equalsIgnoreCase(type)) {
				String longitudeFormat = attributes.getValue("format");
				String longitudeFormatColumnNumber = attributes.getValue("column");

				((CsvInputParamsObject) inputParamsObject).setLongitudeFormat(longitudeFormat);
				((CsvInputParamsObject) inputParamsObject).setLongitudeFormatColumnNumber(Integer.valueOf(longitudeFormatColumnNumber));
			}
			//Latitude
			if ("Latitude".equalsIgnoreCase(type)) {
				String latitudeFormat = attributes.getValue("format");
				String latitudeFormatColumnNumber = attributes.getValue("column");

				((CsvInputParamsObject) inputParamsObject).setLatitudeFormat(latitudeFormat);
				((CsvInputParamsObject) inputParamsObject).setLatitudeFormatColumnNumber(Integer.valueOf(latitudeFormatColumnNumber));
			}
		}
	}
	/**
	 * AsciiElement
	 */
	private void handleAsciiElement(Attributes attributes){
		//Date Time
		String timeFormat = null;
		// Follows the same rules as the CSV handler but writes to the columns ASCII output object,
		// so AsciiElement needs that output model.
		if(inDateTimeNode) {
			String type = attributes.getValue("type");
			//Date
			String dateFormat = null;
			if ("Date".equalsIgnoreCase(type)) {
				dateFormat = attributes.getValue("format");
				String dateFormatColumnNumber = attributes.getValue("column");

				((AsciiColumnOutputParamsObject) outputParamsObject).setDateFormat(dateFormat);
				((AsciiColumnOutputParamsObject) outputParamsObject).setDateFormatColumnNumber(Integer.valueOf(dateFormatColumnNumber));
			}
			//Time
			if ("Time".equalsIgnoreCase(type)) {
				timeFormat = attributes.getValue("format");
				String timeFormatColumnNumber = attributes.getValue("column");

				((AsciiColumnOutputParamsObject) outputParamsObject).setTimeFormat(timeFormat);
				((AsciiColumnOutputParamsObject) outputParamsObject).setTimeFormatColumnNumber(Integer.valueOf(timeFormatColumnNumber));
			}
			//DateTime
			if ("DateAndTime".equalsIgnoreCase(type)) {

				String dateTimeFormat = attributes.getValue("format");
				String dateTimeFormatColumnNumber = attributes.getValue("column");

				((AsciiColumnOutputParamsObject) outputParamsObject).setDateTimeFormat(dateTimeFormat);
				((AsciiColumnOutputParamsObject) outputParamsObject).setDateTimeFormatColumnNumber(Integer.valueOf(dateTimeFormatColumnNumber));
			}

		} 
		//Coordinates
		else if(inCoordinatesNode) {
			// Coordinate columns for the output follow the same pattern; other type values are
			// ignored.
			String type = attributes.getValue("type");
			//longitude
			if ("Longitude".equalsIgnoreCase(type)) {
				String longitudeFormat = attributes.getValue("format");
				String longitudeFormatColumnNumber = attributes.getValue("column");

				((AsciiColumnOutputParamsObject) outputParamsObject).setLongitudeFormat(longitudeFormat);
				((AsciiColumnOutputParamsObject) outputParamsObject).setLongitudeFormatColumnNumber(Integer.valueOf(longitudeFormatColumnNumber));
			}
			//latitude
			if ("Latitude".equalsIgnoreCase(type)) {
				String latitudeFormat = attributes.getValue("format");
				String latitudeFormatColumnNumber = attributes.getValue("column");

				((AsciiColumnOutputParamsObject) outputParamsObject).setLatitudeFormat(latitudeFormat);
				((AsciiColumnOutputParamsObject) outputParamsObject).setLatitudeFormatColumnNumber(Integer.valueOf(latitudeFormatColumnNumber));

			}
		} 
	}
	/**
	 * NviElement
	 * @throws EABException
	 */
	private void handleNviElement(Attributes attributes) throws EABException {
		// Both attributes are required: a missing or empty one raises an EABException before any
		// date parsing. A segment is added only when both dates parse with the shared parameter
		// file date format.
		String strtDate = attributes.getValue("startDate");
		String endDate = attributes.getValue("endDate");
		
		if(strtDate == null || strtDate.isEmpty() || endDate == null || endDate.isEmpty()){
			throw new EABException(ExceptionCode.ARGUMENT_NULL_OR_EMPTY);
		}
		// Both dates are parsed before the segment is built, so a parse failure leaves the list
		// unchanged and surfaces as a parsing error.
		try {
			((NviInputParamsObject) inputParamsObject).getDateSegmentList().add(new DateSegment(Globals.PARAMETER_FILE_ISO_DATE_FORMAT.parse(strtDate), Globals.PARAMETER_FILE_ISO_DATE_FORMAT.parse(endDate)));
		} catch (ParseException e) {
			throw new EABException(ExceptionCode.PARSING_ERROR, e);
		}
	}
	/**
	 * UKOOAElement
	 * @throws EABException
	 */
	private void handleUKOOAElement(Attributes attributes) throws EABException {
		// Same rules as the NVI handler, applied to the UKOOA date segment list.
		String strtDate = attributes.getValue("startDate");
		String endDate = attributes.getValue("endDate");
		
		if(strtDate == null || strtDate.isEmpty() || endDate == null || endDate.isEmpty()){
			throw new EABException(ExceptionCode.ARGUMENT_NULL_OR_EMPTY);
		}
		try {
			((UkooaInputParamsObject) inputParamsObject).getDateSegmentList().add(new DateSegment(Globals.PARAMETER_FILE_ISO_DATE_FORMAT.parse(strtDate), Globals.PARAMETER_FILE_ISO_DATE_FORMAT.parse(endDate)));
		} catch (ParseException e) {
			throw new EABException(ExceptionCode.PARSING_ERROR, e);
		}
	}

	/**
	 * NetCdfElement
	 */
	private void handleNetCdfElement(Attributes attributes){
		//Date Time
		if(inDateTimeNode) {
			// Here the column attribute carries a netCDF variable name, not a number, so it is
			// stored as text with no conversion, and a missing attribute stores null.
			String type = attributes.getValue("type");
			//Date
			if ("Date".equalsIgnoreCase(type)) {
				String dateFormatColumnNumber = attributes.getValue("column");

				((NetCdfInputParamsObject) inputParamsObject).setDateVariableName(dateFormatColumnNumber);
				((NetCdfInputParamsObject) inputParamsObject).setJoinDateTimeParamsEnabled(false);
			}
			//Time
			if ("Time".equalsIgnoreCase(type)) {
				String timeFormatColumnNumber = attributes.getValue("column");

				((NetCdfInputParamsObject) inputParamsObject).setTimeVariableName(timeFormatColumnNumber);
				((NetCdfInputParamsObject) inputParamsObject).setJoinDateTimeParamsEnabled(false);
			}
			//DateTime
			if ("DateAndTime".equalsIgnoreCase(type)) {
				// A single DateAndTime variable turns joining on, while a separate Date or Time
				// variable turns it off. The last CdfElement in the DateTime block therefore
				// decides the flag, overriding the joinEnabled attribute read in startElement.
				String dateTimeFormatColumnName = attributes.getValue("column");

				((NetCdfInputParamsObject) inputParamsObject).setDateTimeVariableName(dateTimeFormatColumnName);
				((NetCdfInputParamsObject) inputParamsObject).setJoinDateTimeParamsEnabled(true);
			}

		} 
		//Coordinates
		else if(inCoordinatesNode) {
			// Longitude and latitude variable names are stored exactly as given; other types are
			// ignored.
			String type = attributes.getValue("type");
			//longitude
			if ("Longitude".equalsIgnoreCase(type)) {
				String longitudeFormatColumnNumber = attributes.getValue("column");

				((NetCdfInputParamsObject) inputParamsObject).setLongitudeVariableName(longitudeFormatColumnNumber);
			}
			//latitude
			if ("Latitude".equalsIgnoreCase(type)) {
				String latitudeFormatColumnNumber = attributes.getValue("column");

				((NetCdfInputParamsObject) inputParamsObject).setLatitudeVariableName(latitudeFormatColumnNumber);

			}
		} 
	}
	/**
     * Get the OutputParamsObject.
     * 
     * @return the outputParamsObject
     */
	public OutputParamsObject getOutputParamsObject() {
		// Null until an OutputModel element with a known format has been parsed.
		return outputParamsObject;
	}

    /**
     * Get the InputParamsObject.
     * 
     * @return the inputParamsObject
     */
	public InputParamsObject getInputParamsObject() {
		// Null until an InputModel element with a known format has been parsed.
		return inputParamsObject;
	}
	
}
