/*
 * Input parameters of the UKOOA P1/90 format: those shared with NVI (split file, date segments)
 * and the angular unit of the positions, degrees or grades.
 */
package lorlerex.sismer.endsandbends.mediation.input;

import org.w3c.dom.Element;

import lorlerex.sismer.endsandbends.enums.InputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

/**
 * Parameters of a UKOOA file.
 */
public class UkooaInputParamsObject extends SuperClassNviUkooaParamsObject {

    /**
     * True when the file's positions are in degrees, false when they are in grades; appendElements
     * writes it as DEGREES or GRADES.
     */
    protected boolean _isDegreeTheAngularUnit = true;

    public UkooaInputParamsObject() {
        super();
        // The format set here is what convertToXML writes as the InputModel's format attribute.
        super.setFormat(InputFilesTypes.UKOOA_P1_90);
    }

    public UkooaInputParamsObject(UkooaInputParamsObject inputObject) {
        super(inputObject);
        // The super copy constructor leaves the split flag and segments alone, so they are copied
        // here; the segment list is the same list object as the source's.
        this._isSplitFileEnabled = inputObject._isSplitFileEnabled;
        this._dateSegmentList = inputObject._dateSegmentList;
        this._isDegreeTheAngularUnit = inputObject._isDegreeTheAngularUnit;
    }

    public boolean isDegreeTheAngularUnit() {
        return _isDegreeTheAngularUnit;
    }

    public void setDegreeTheAngularUnit(boolean isDegree) {
        _isDegreeTheAngularUnit = isDegree;
    }

    @Override
    public void updateFromInputDialog(InputDialog inputDialog) throws EABException {
        super.updateFromInputDialog(inputDialog);
        this._isSplitFileEnabled = inputDialog.getUkooaForceSplittingFileInProfiles().isSelected();
        // A cell that holds no date throws EABException PARSING_ERROR here, leaving the angular
        // unit as it was.
        this._dateSegmentList = populateSegmentsTable(inputDialog.getUkooaSegmentsTable());
        this._isDegreeTheAngularUnit = inputDialog.getDegreesRadioButton().isSelected();
    }

    @Override
    protected void appendElements(Element inputModel) {
        // convertToXML calls this after writing ForceSplit, so AngularUnit comes after the
        // segments.
        appendText(inputModel, "AngularUnit", _isDegreeTheAngularUnit ? "DEGREES" : "GRADES");
    }
}
