/*
 * Extends the common input parameters with one integer, lossOfAccuracy, for NMEA 0183 input, and
 * the default constructor sets the format to NMEA_183_FORMAT. updateFromInputDialog fills the
 * common fields through the base class and then parses the integer from its dialog field.
 * convertToXML writes an InputModel document holding the time filter with its two dates and a
 * LossOfAccuracy element, serialised as indented UTF-8.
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

public class NmeaInputParamsObject extends InputParamsObject
{

	/**
	 * Defaults to 0 until it is set or read from the dialog.
	 */
	protected int lossOfAccuracy;

	/**
	 * copy constructor
	 * @param inputObject
	 */
	public NmeaInputParamsObject(NmeaInputParamsObject inputObject)
	{
		super(inputObject);
		// The base copy brings over the format, dates and filter flag; only the integer is added
		// here.
		this.lossOfAccuracy = inputObject.lossOfAccuracy;
	}
	
	public NmeaInputParamsObject()
	{
		super();
		super.setFormat(InputFilesTypes.NMEA_183_FORMAT);
	}

	public int getLossOfAccuracy()
	{
		return lossOfAccuracy;
	}

	public void setLossOfAccuracy(int lossOfAccuracy)
	{
		this.lossOfAccuracy = lossOfAccuracy;
	}

	@Override
	public void updateFromInputDialog(InputDialog inputDialog) throws EABException
	{
		super.updateFromInputDialog(inputDialog);
		// Only null text is skipped: empty or non-numeric text makes Integer.valueOf throw
		// NumberFormatException, which is unchecked and reaches the caller; a value such as "5" is
		// unboxed into 5.
		if (inputDialog.getLossOfAccuracyField().getText() != null)
			lossOfAccuracy = Integer.valueOf(inputDialog.getLossOfAccuracyField().getText());
	}

	@Override
	public void convertToXML(File outputFile) throws ParserConfigurationException,
			TransformerConfigurationException, TransformerException, IOException
	{
		// TODO deal with the given XML model ?
		UTCDateFormat dateSDF = new UTCDateFormat("yyyy-MM-dd'T'HH:mm:ss.S"); //$NON-NLS-1$

		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
		Document doc = docBuilder.newDocument();
		Element inputModel = doc.createElement("InputModel");//$NON-NLS-1$
		doc.appendChild(inputModel);
		inputModel.setAttribute("format", "NMEA_183_FORMAT");//$NON-NLS-1$ //$NON-NLS-2$

		Element timeFilter = doc.createElement("TimeFilter");//$NON-NLS-1$
		timeFilter.setAttribute("enabled", String.valueOf(this.isTimeFilterEnabled()));//$NON-NLS-1$

		Element startDate = doc.createElement("StartDate");//$NON-NLS-1$
		// Unlike the NetCDF variant there is no null check here, so both dates are expected to be
		// set before this is called.
		startDate.setTextContent(dateSDF.format(this.getStartDate()));
		Element endDate = doc.createElement("EndDate");//$NON-NLS-1$
		endDate.setTextContent(dateSDF.format(this.getEndDate()));
		timeFilter.appendChild(startDate);
		timeFilter.appendChild(endDate);
		Element lossOfAccuracy = doc.createElement("LossOfAccuracy");//$NON-NLS-1$
		// The value is written as its decimal text, for example 5 becomes "5".
		lossOfAccuracy.setTextContent(String.valueOf(getLossOfAccuracy()));
		// TimeFilter is written before LossOfAccuracy.
		inputModel.appendChild(timeFilter);
		inputModel.appendChild(lossOfAccuracy);
		// The stream is closed whatever happens, and open and write errors reach the caller.
		try (FileOutputStream fos = new FileOutputStream(outputFile.getAbsolutePath()))
		{
			OutputFormat of = new OutputFormat(Globals.XML, Globals.UTF_8, true);
			of.setIndent(1);
			of.setIndenting(true);

			XMLSerializer serializer = new XMLSerializer(fos, of);
			// As a DOM Serializer
			serializer.serialize(doc);
			serializer.asDOMSerializer();
		}
	}

}
