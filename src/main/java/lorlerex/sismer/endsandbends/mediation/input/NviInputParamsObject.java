/*
 * Holds the parameters for this format on top of SuperClassNviUkooaParamsObject, with UKOOA_P1_90
 * as the default format. The copy constructor and updateFromInputDialog also set the split flag
 * and the date segment list, the latter filled from the dialog's segment table.
 */
package lorlerex.sismer.endsandbends.mediation.input;

import lorlerex.sismer.endsandbends.enums.InputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

public class NviInputParamsObject extends SuperClassNviUkooaParamsObject
{

	public NviInputParamsObject()
	{
		super();
		super.setFormat(InputFilesTypes.NETCDF_NVI_FORMAT);
	}

	/**
	 * copy constructor
	 * @param inputObject
	 */
	public NviInputParamsObject(NviInputParamsObject inputObject)
	{
		super(inputObject);
		this._isSplitFileEnabled = inputObject._isSplitFileEnabled;
		// The copy shares the same segment list object as the source rather than holding its own
		// list.
		this._dateSegmentList = inputObject._dateSegmentList;
	}

	@Override
	public void updateFromInputDialog(InputDialog inputDialog) throws EABException
	{
		super.updateFromInputDialog(inputDialog);

		// The split flag comes from the force-splitting checkbox, read after the inherited fields
		// are updated.
		this._isSplitFileEnabled = inputDialog.getNviForceSplittingFileInProfiles().isSelected();
		this._dateSegmentList = populateSegmentsTable(inputDialog.getNviSegmentsTable());
	}
}
