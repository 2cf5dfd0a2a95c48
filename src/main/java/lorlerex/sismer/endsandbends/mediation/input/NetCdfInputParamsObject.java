/*
 * Extends the common input parameters with the names of the netCDF variables that hold the date,
 * the time, a combined date-time, the latitude and the longitude, plus a flag that chooses
 * combined date-time over separate date and time. The default constructor sets the format to
 * GENERAL_NETCDF_FORMAT. updateFromInputDialog fills the common fields through the base class and
 * then copies the variable names and the join flag from the dialog. convertToXML turns these
 * values into an InputModel DOM tree with TimeFilter, DateTime and Coordinates children and writes
 * it as indented UTF-8 with the Xerces XMLSerializer.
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
 * Netcdf object
 */
public class NetCdfInputParamsObject extends InputParamsObject {
    /**
     * The names are stored as typed in the dialog; convertToXML uses the date and time pair when
     * the join flag is off and the combined name when it is on.
     */
    protected String dateVariableName;
    protected String timeVariableName;
    protected String datetimeVariableName;
    protected String latitudeVariableName;
    protected String longitudeVariableName;
    protected boolean isJoinDateTimeParamsEnabled;

    /**
     * copy constructor
     * 
     * @param inputObject
     */
    public NetCdfInputParamsObject(NetCdfInputParamsObject inputObject) {
        // The base copy brings over the format, dates and filter flag; the names are immutable
        // strings, so sharing them is enough.
        super(inputObject);
        this.dateVariableName = inputObject.dateVariableName;
        this.datetimeVariableName = inputObject.datetimeVariableName;
        this.timeVariableName = inputObject.timeVariableName;
        this.latitudeVariableName = inputObject.latitudeVariableName;
        this.longitudeVariableName = inputObject.longitudeVariableName;
        this.isJoinDateTimeParamsEnabled = inputObject.isJoinDateTimeParamsEnabled;
    }

    /**
     * Constructor
     */
    public NetCdfInputParamsObject() {
        super();
        // The format is set after the base constructor, so a new object starts as a general netCDF
        // input.
        super.setFormat(InputFilesTypes.GENERAL_NETCDF_FORMAT);
    }

    /**
     * Converts the InputModel Object to an XML format
     * 
     * @param outputFile XML file that will be generated
     */
    @Override
    public void convertToXML(File outputFile) throws ParserConfigurationException,
            TransformerConfigurationException, TransformerException, IOException {
        // TODO deal with the given XML model ?
        UTCDateFormat dateSDF = new UTCDateFormat("yyyy-MM-dd'T'HH:mm:ss.S"); //$NON-NLS-1$

        // A new empty DOM document is built with the JAXP factory; ParserConfigurationException
        // comes from this step.
        DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
        Document doc = docBuilder.newDocument();
        Element inputModel = doc.createElement("InputModel");//$NON-NLS-1$
        doc.appendChild(inputModel);
        // The format attribute is fixed text and is not read from the format field.
        inputModel.setAttribute("format", "GENERAL_NETCDF_FORMAT");//$NON-NLS-1$ //$NON-NLS-2$

        Element timeFilter = doc.createElement("TimeFilter");//$NON-NLS-1$
        // The attribute holds the text true or false.
        timeFilter.setAttribute("enabled", String.valueOf(this.isTimeFilterEnabled()));//$NON-NLS-1$

        Element startDate = doc.createElement("StartDate");//$NON-NLS-1$
        // A null date leaves its element present but empty, so TimeFilter always has both
        // StartDate and EndDate children.
        if (null != this.getStartDate()) {
            startDate.setTextContent(dateSDF.format(this.getStartDate()));
        }
        Element endDate = doc.createElement("EndDate");//$NON-NLS-1$
        if (null != this.getEndDate()) {
            endDate.setTextContent(dateSDF.format(this.getEndDate()));
        }
        timeFilter.appendChild(startDate);
        timeFilter.appendChild(endDate);

        Element dateTime = doc.createElement("DateTime");//$NON-NLS-1$
        dateTime.setAttribute("joinEnabled", String.valueOf(this.isJoinDateTimeParamsEnabled()));//$NON-NLS-1$
        // With the join flag off, two CdfElement children of type date and time carry the separate
        // variable names in their column attribute.
        if (!this.isJoinDateTimeParamsEnabled()) {
            Element cdfElDate = doc.createElement("CdfElement");//$NON-NLS-1$
            cdfElDate.setAttribute("type", "date");//$NON-NLS-1$ //$NON-NLS-2$
            cdfElDate.setAttribute("column", this.getDateVariableName());//$NON-NLS-1$

            dateTime.appendChild(cdfElDate);

            Element cdfElTime = doc.createElement("CdfElement");//$NON-NLS-1$
            cdfElTime.setAttribute("type", "time");//$NON-NLS-1$ //$NON-NLS-2$
            cdfElTime.setAttribute("column", this.getTimeVariableName());//$NON-NLS-1$

            dateTime.appendChild(cdfElTime);
        } else {
            // With the join flag on, a single CdfElement of type dateAndtime carries the combined
            // variable name.
            Element cdfElDateTime = doc.createElement("CdfElement");//$NON-NLS-1$
            cdfElDateTime.setAttribute("type", "dateAndtime");//$NON-NLS-1$ //$NON-NLS-2$
            cdfElDateTime.setAttribute("column", this.getDateTimeVariableName());//$NON-NLS-1$
            dateTime.appendChild(cdfElDateTime);
        }
        Element coordinates = doc.createElement("Coordinates");//$NON-NLS-1$
        Element cdfElLon = doc.createElement("CdfElement");//$NON-NLS-1$
        cdfElLon.setAttribute("type", "longitude");//$NON-NLS-1$ //$NON-NLS-2$
        // String.valueOf turns a null name into the text null, whereas the date and time names
        // above are passed as they are.
        cdfElLon.setAttribute("column", String.valueOf(this.getLongitudeVariableName()));//$NON-NLS-1$

        Element cdfElLat = doc.createElement("CdfElement");//$NON-NLS-1$
        cdfElLat.setAttribute("type", "latitude");//$NON-NLS-1$ //$NON-NLS-2$
        cdfElLat.setAttribute("column", String.valueOf(this.getLatitudeVariableName()));//$NON-NLS-1$
        // Latitude is appended before longitude, so the output lists latitude first even though
        // longitude is created first.
        coordinates.appendChild(cdfElLat);
        coordinates.appendChild(cdfElLon);

        // The children are written in the order TimeFilter, DateTime, Coordinates.
        inputModel.appendChild(timeFilter);
        inputModel.appendChild(dateTime);
        inputModel.appendChild(coordinates);

        // The stream is closed whatever happens, and open and write errors reach the caller.
        try (FileOutputStream fos = new FileOutputStream(outputFile.getAbsolutePath())) {
            // The format writes XML in UTF-8 with indenting switched on and one space per level.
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
     * @see lorlerex.sismer.endsandbends.mediation.input.InputParamsObject#updateFromInputDialog(lorlerex.sismer.endsandbends.ui.inputData.InputDialog)
     */
    @Override
    public void updateFromInputDialog(InputDialog inputDialog) throws EABException {
        // The base update runs first so the dates and the filter flag are set before the netCDF
        // fields.
        super.updateFromInputDialog(inputDialog);
        // Every name is read whatever the join flag says, so the unused names are kept as well.
        this.datetimeVariableName = inputDialog.getDateTimeVariableName().getText();
        this.dateVariableName = inputDialog.getDateVariableName().getText();
        this.timeVariableName = inputDialog.getTimeVariableName().getText();
        this.latitudeVariableName = inputDialog.getLatitudeVariableName().getText();
        this.longitudeVariableName = inputDialog.getLongitudeVariableName().getText();
        // The join flag comes from the getNetCdfJoinDateTime checkbox.
        this.isJoinDateTimeParamsEnabled = inputDialog.getNetCdfJoinDateTime().isSelected();
    }

    /**
     * @return true if file is a netCdf general file with joined date and time variables
     */
    public boolean isJoinDateTimeParamsEnabled() {
        return isJoinDateTimeParamsEnabled;
    }

    /**
     * @param isJoinDateTimeParamsEnabled
     */
    public void setJoinDateTimeParamsEnabled(boolean isJoinDateTimeParamsEnabled) {
        this.isJoinDateTimeParamsEnabled = isJoinDateTimeParamsEnabled;
    }

    /**
     * @param dateVariableName the name of the date variable
     */
    public void setDateVariableName(String dateVariableName) {
        // TODO check if there isn't a unique number and throws appropriate b3 exception in case there is more/less than 1
        this.dateVariableName = dateVariableName;
    }

    /**
     * @return the name of the date variable
     */
    public String getDateVariableName() {
        return dateVariableName;
    }

    /**
     * @param timeVariableName the name of the time variable
     */
    public void setTimeVariableName(String timeVariableName) {
        // TODO check if there isn't a unique number and throws appropriate b3 exception in case there is more/less than 1
        this.timeVariableName = timeVariableName;
    }

    /**
     * @return the name of the time variable
     */
    public String getTimeVariableName() {
        return timeVariableName;
    }

    /**
     * @param latitudeVariableName the name of the latitude variable
     */
    public void setLatitudeVariableName(String latitudeVariableName) {
        // TODO check if there isn't a unique number and throws appropriate b3
        // exception in case there is more/less than 1
        this.latitudeVariableName = latitudeVariableName;
    }

    /**
     * @return the name of the latitude variable
     */
    public String getLatitudeVariableName() {
        return latitudeVariableName;
    }

    /**
     * @param longitudeVariableName the name of the longitude variable
     */
    public void setLongitudeVariableName(String longitudeVariableName) {
        // TODO check if there isn't a unique number and throws appropriate b3 exception in case there is more/less than 1
        this.longitudeVariableName = longitudeVariableName;
    }

    /**
     * @return the name of the longitude variable
     */
    public String getLongitudeVariableName() {
        return longitudeVariableName;
    }

    /**
     * Returns the combined date-time variable name that convertToXML writes when the join flag is
     * on.
     */
    public String getDateTimeVariableName() {
        return datetimeVariableName;
    }

    /**
     * @param dateTimeVariableName
     */
    public void setDateTimeVariableName(String dateTimeVariableName) {
        this.datetimeVariableName = dateTimeVariableName;
    }
}
