/*
 * Holds the input parameters shared by every format: the file format, an optional start and end
 * date, the time filter flag and the selected file. updateFromInputDialog reads date and time text
 * from the dialog, joins each pair into one UTC Date through dateFormatter and then takes the
 * filter checkbox state. isInputObjectChanged compares this object with another of the same class:
 * the two dates, the filter flag and the format first, then every field declared by the runtime
 * class, read through reflection. In
 * this class convertToXML only throws UnsupportedOperationException; the NetCDF and NMEA classes
 * shown here replace it.
 */
package lorlerex.sismer.endsandbends.mediation.input;

import lorlerex.sismer.endsandbends.common.CommonTools;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.enums.InputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.ui.MainForm;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

/**
 * This Object stores all input information to be used for a process
 */
public class InputParamsObject implements IInputParamsObject {
    
    /**
     * These fields are protected so the format classes in this package can read and set them
     * directly; after the default constructor the dates are null and the flag is false.
     */
    protected InputFilesTypes format;
    protected Date startDate;
    protected Date endDate;
    protected boolean isTimeFilterEnabled;
    private File selectedFile;
    /**
     * The masks are read once from the MESSAGES bundle when the class loads; the combined mask
     * joins the date and time masks with one space.
     */
    private final static String SIMPLEDATEFORMATMASK = Messages.getString(Messages.MESSAGES, "SIMPLEDATEFORMATMASK"); //$NON-NLS-1$
    private final static String SIMPLETIMEFORMATMASK = Messages.getString(Messages.MESSAGES, "SIMPLETIMEFORMATMASK"); //$NON-NLS-1$
    private final static String SIMPLEDATE_TIMEFORMATMASK = SIMPLEDATEFORMATMASK + " " + SIMPLETIMEFORMATMASK; //$NON-NLS-1$

    /**
     * Default constructor
     */
    public InputParamsObject() {
        super();
    }

    /**
     * copy constructor
     * 
     * @param inputObject
     */
    public InputParamsObject(InputParamsObject inputObject) {
        // The copy takes the same Date instances, not new ones, and leaves selectedFile null
        // because that field is not copied.
        this.format = inputObject.format;
        this.startDate = inputObject.startDate;
        this.endDate = inputObject.endDate;
        this.isTimeFilterEnabled = inputObject.isTimeFilterEnabled;
    }
    
    /**
     * Constructor
     * @param format
     * @param isTimeFilterEnabled
     * @param startDate
     * @param endDate
     */
    public InputParamsObject(InputFilesTypes format, boolean isTimeFilterEnabled,
            Date startDate, Date endDate){
        super();
        this.format = format;
        this.isTimeFilterEnabled = isTimeFilterEnabled;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * @see lorlerex.sismer.endsandbends.mediation.input.IInputParamsObject#getFormat()
     */
    @Override
    public InputFilesTypes getFormat() {
        return this.format;
    }

    /**
     * @see lorlerex.sismer.endsandbends.mediation.input.IInputParamsObject#setFormat(lorlerex.sismer.endsandbends.enums.InputFilesTypes)
     */
    @Override
    public void setFormat(InputFilesTypes format) {
        this.format = format;
    }

    /**
     * @return true if time filter is enabled
     */
    @Override
    public boolean isTimeFilterEnabled() {
        return isTimeFilterEnabled;
    }

    /**
     * @param timeFilter
     */
    public void setIsTimeFilterEnabled(boolean timeFilter) {
        this.isTimeFilterEnabled = timeFilter;
    }

    /**
     * @return the startDate
     */
    @Override
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    @Override
    public Date getEndDate() {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the selectedFile
     */
    @Override
    public File getSelectedFile() {
        return selectedFile;
    }

    /**
     * @param selectedFile the selectedFile to set
     */
    @Override
    public void setSelectedFile(File selectedFile) {
        this.selectedFile = selectedFile;
    }
/**
 * Formats Joined Date and time
 * @param unformattedDate
 * @param formattedTime
 * @return the joined date and time
 * @throws ParseException
 */
    private Date dateFormatter(String unformattedDate, String formattedTime)
            throws ParseException {

        Date formattedDate = null;

        // add time
        UTCDateFormat dateSDF = new UTCDateFormat(MainForm.SIMPLEDATEFORMAT_DATE);
        // The date text is parsed with the application's own date pattern from MainForm, so it
        // must be typed in that pattern.
        Date tempFormattedDate = dateSDF.parse(unformattedDate);
        UTCDateFormat dateISOSDF = new UTCDateFormat("yyyy-MM-dd"); //$NON-NLS-1$
        // The parsed day is written back out as yyyy-MM-dd, so the rest of the method does not
        // depend on the dialog's pattern.
        String finalDateStr = dateISOSDF.format(tempFormattedDate);

        UTCDateFormat isoSDF = new UTCDateFormat("yyyy-MM-dd'T'HH:mm:ss.S"); //$NON-NLS-1$

        // The ".0" fills the millisecond part S of the pattern; a time typed as 12:30:00 becomes
        // the ISO date plus T12:30:00.0. The time text is expected in HH:mm:ss form so that the
        // joined string fits the pattern.
        formattedDate = isoSDF.parse(finalDateStr + "T" + formattedTime + ".0");//$NON-NLS-1$ //$NON-NLS-2$
        return formattedDate;
    }

    /**
     * Updates the ObjectForm attributes values from the dialog fields (Input/Options dialog box) according to the selected file format
     * @param inputDialog Input/Options dialog box
     */
    @Override
    public void updateFromInputDialog(InputDialog inputDialog) throws EABException {

        // The start date changes only when both its date and time fields hold text; if either is
        // null or empty, the previous startDate is kept.
        if (inputDialog.getStartDate_date().getText() != null
                && !inputDialog.getStartDate_date().getText().isEmpty()
                && inputDialog.getStartDate_time().getText() != null
                && !inputDialog.getStartDate_time().getText().isEmpty())

            try {
                startDate = dateFormatter(inputDialog.getStartDate_date().getText(), inputDialog.getStartDate_time().getText());
            } catch (ParseException e) {
                // A parse failure reaches the caller, which shows it over the dialog.
                throw new EABException(ExceptionCode.PARSING_ERROR, e);
            }

        // The end date follows the same rule as the start date: both fields must hold text,
        // otherwise the old value stays.
        if (inputDialog.getEndDate_date().getText() != null
                && !inputDialog.getEndDate_date().getText().isEmpty()
                && inputDialog.getEndDate_time().getText() != null
                && !inputDialog.getEndDate_time().getText().isEmpty())
            try {
                endDate = dateFormatter(inputDialog.getEndDate_date().getText(), inputDialog.getEndDate_time().getText());
            } catch (ParseException e) {
                throw new EABException(ExceptionCode.PARSING_ERROR, e);
            }

        // The filter flag is always read from the checkbox, even when neither date was updated.
        isTimeFilterEnabled = inputDialog.getIsTimeFilteredEnabled().isSelected();
    }

    /**
     * Converts the ObjectForm Object to an XML format
     * @param outputFile XML file that will be generated
     *
     */
    @Override
    public void convertToXML(File outputFile) throws ParserConfigurationException,
            TransformerConfigurationException, TransformerException, IOException {
        // The base class has no XML layout of its own, so calling this on a plain
        // InputParamsObject fails at run time.
        throw new UnsupportedOperationException("Not Implemented yet !"); //$NON-NLS-1$

    }

    /**
     * Test whether ObjectForm has been changed by comparing all of its attributes one by one with those of the passed ObjectForm instance
     * @param inputObject instance of ObjectForm
     */
    @Override
    public boolean isInputObjectChanged(IInputParamsObject inputObject) {
        // Only an object of exactly the same runtime class is compared; any other class is
        // reported as unchanged, and a null argument throws NullPointerException at getClass.
        if (this.getClass().equals(inputObject.getClass())) {

            // Check start and stop dates, then the other fields of this class, which the
            // runtime class does not declare
            if (!CommonTools.equals(this.getStartDate(), inputObject.getStartDate())) return true;
            if (!CommonTools.equals(this.getEndDate(), inputObject.getEndDate())) return true;
            if (this.isTimeFilterEnabled() != inputObject.isTimeFilterEnabled()) return true;
            if (this.getFormat() != inputObject.getFormat()) return true;

            // Check other fields
            Field[] currentObjectFields = this.getClass().getDeclaredFields();
            Field[] inputObjectFields = inputObject.getClass().getDeclaredFields();
            try {
                for (int i = 0; i < currentObjectFields.length; i++) {
                    // A field that is null on one side and set on the other counts as a change.
                    if (currentObjectFields[i].get(this) != null && inputObjectFields[i].get(inputObject) == null) return true;
                    else if (currentObjectFields[i].get(this) == null && inputObjectFields[i].get(inputObject) != null) return true;
                    else if (currentObjectFields[i].get(this) != null && inputObjectFields[i].get(inputObject) != null) {
                        // ArrayList fields are compared by size and then position by position as
                        // DateSegment items, using only their start and end dates; any other
                        // non-null field is compared with equals, so two NetCDF objects whose
                        // latitude names are "LAT" and "lat" are reported as changed.
                        if (currentObjectFields[i].get(this) instanceof ArrayList
                                && inputObjectFields[i].get(inputObject) instanceof ArrayList) {
                            ArrayList<?> currentField = (ArrayList<?>) currentObjectFields[i].get(this);
                            ArrayList<?> inputField = (ArrayList<?>) inputObjectFields[i].get(inputObject);
                            if (currentField.size() != inputField.size()) return true;
                            else {
                                for (int j = 0; j < currentField.size(); j++) {
                                    DateSegment currentFieldTab = (DateSegment) currentField.get(j);
                                    DateSegment inputFieldTab = (DateSegment) inputField.get(j);
                                    if (!CommonTools.equals(currentFieldTab.getStartDate(), inputFieldTab.getStartDate())
                                            || !CommonTools
                                                    .equals(currentFieldTab.getEndDate(), inputFieldTab.getEndDate())) return true;
                                }
                            }
                        } else if (!currentObjectFields[i].get(this).equals(inputObjectFields[i].get(inputObject))) return true;
                    }
                }

            } catch (IllegalArgumentException e) {
                // A reflection failure is printed and reported as no change.
                e.printStackTrace();
                return false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return false;
            }
            // Reaching this point means the dates and every compared field matched.
            return false;
        } else
            return false;
    }
}
