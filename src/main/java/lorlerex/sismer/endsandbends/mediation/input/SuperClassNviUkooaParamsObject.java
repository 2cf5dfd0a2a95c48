/*
 * Input parameters shared by the NVI NetCDF and UKOOA formats: whether the file is split into
 * profiles, and the date segments of those profiles typed in the input dialog's segments table.
 */
package lorlerex.sismer.endsandbends.mediation.input;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;

/**
 * Parameters of the formats whose files may be split by date segments.
 */
public class SuperClassNviUkooaParamsObject extends InputParamsObject {

    /** pattern of the dates in the segments table's cells */
    static final String SEGMENT_DATE_MASK = Messages.getString(Messages.MESSAGES, "SIMPLEDATEFORMATMASK") + " "
            + Messages.getString(Messages.MESSAGES, "SIMPLETIMEFORMATMASK");

    protected boolean _isSplitFileEnabled;

    protected ArrayList<DateSegment> _dateSegmentList = new ArrayList<DateSegment>();

    public SuperClassNviUkooaParamsObject() {
        super();
    }

    public SuperClassNviUkooaParamsObject(SuperClassNviUkooaParamsObject inputObject) {
        super(inputObject);
    }

    public boolean isSplitFileEnabled() {
        return _isSplitFileEnabled;
    }

    public void setSplitFileEnabled(boolean isSplitFileEnabled) {
        _isSplitFileEnabled = isSplitFileEnabled;
    }

    public ArrayList<DateSegment> getDateSegmentList() {
        return _dateSegmentList;
    }

    /**
     * Reads the date segments of the table, one a row with its start in column 0 and its end in
     * column 1; rows with an empty cell are left out.
     * 
     * @throws EABException PARSING_ERROR when a cell holds no date
     */
    public ArrayList<DateSegment> populateSegmentsTable(JTable table) throws EABException {
        ArrayList<DateSegment> list = new ArrayList<DateSegment>();
        UTCDateFormat format = new UTCDateFormat(SEGMENT_DATE_MASK);
        for (int row = 0; row < table.getRowCount(); row++) {
            Object start = table.getValueAt(row, 0);
            Object end = table.getValueAt(row, 1);
            if (start == null || end == null || start.toString().isEmpty() || end.toString().isEmpty()) continue;
            try {
                list.add(new DateSegment(format.parse(start.toString()), format.parse(end.toString())));
            } catch (ParseException e) {
                throw new EABException(ExceptionCode.PARSING_ERROR, e);
            }
        }
        return list;
    }

    /**
     * Writes the parameters as the InputModel element that SAXParserEndsAndBends reads.
     */
    @Override
    public void convertToXML(File outputFile) throws ParserConfigurationException, IOException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element inputModel = doc.createElement("InputModel");
        doc.appendChild(inputModel);
        inputModel.setAttribute("format", getFormat().getInputFileType());
        UTCDateFormat dateSDF = new UTCDateFormat("yyyy-MM-dd'T'HH:mm:ss.S");
        Element timeFilter = doc.createElement("TimeFilter");
        timeFilter.setAttribute("enabled", String.valueOf(isTimeFilterEnabled()));
        if (getStartDate() != null) appendText(timeFilter, "StartDate", dateSDF.format(getStartDate()));
        if (getEndDate() != null) appendText(timeFilter, "EndDate", dateSDF.format(getEndDate()));
        inputModel.appendChild(timeFilter);
        Element forceSplit = doc.createElement("ForceSplit");
        forceSplit.setAttribute("enabled", String.valueOf(_isSplitFileEnabled));
        inputModel.appendChild(forceSplit);
        for (DateSegment segment : _dateSegmentList) {
            Element element = doc.createElement("Segment");
            element.setAttribute("startDate", Globals.PARAMETER_FILE_ISO_DATE_FORMAT.format(segment.getStartDate()));
            element.setAttribute("endDate", Globals.PARAMETER_FILE_ISO_DATE_FORMAT.format(segment.getEndDate()));
            forceSplit.appendChild(element);
        }
        appendElements(inputModel);
        try (OutputStream out = new FileOutputStream(outputFile)) {
            OutputFormat of = new OutputFormat(Globals.XML, Globals.UTF_8, true);
            of.setIndent(1);
            new XMLSerializer(out, of).serialize(doc);
        }
    }

    /**
     * Adds the elements of a subclass's own parameters.
     */
    protected void appendElements(Element inputModel) {
    }

    protected static void appendText(Element parent, String name, String text) {
        Element element = parent.getOwnerDocument().createElement(name);
        element.setTextContent(text);
        parent.appendChild(element);
    }
}
