/*
 * Holds the WKT output setting: the coordinate resolution (number of decimals, 0 to 7).
 */
package lorlerex.sismer.endsandbends.mediation.output;

import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Object used to contain all parameters set by the user on the Results Dialog
 * Save WKT format.
 * 
 */
public class WktOutputParamsObject extends OutputParamsObject {

	/**
	 * Number of decimals of the coordinates.
	 */
	protected int resolution = 7;

	/**
	 * Default constructor.
	 * Set the Format automatically to OutputFilesTypes.WKT_FORMAT
	 */
	public WktOutputParamsObject() {
		super.setFormat(OutputFilesTypes.WKT_FORMAT);
	}

	/**
	 * Copy constructor
	 * 
	 * @param outputObject
	 */
	public WktOutputParamsObject(WktOutputParamsObject outputObject) {
		super(outputObject);
		resolution = outputObject.resolution;
	}

	@Override
	public void updateFromResultDialog(ResultsDialog dialog) {
		resolution = (Integer) dialog.getWktResolutionValue().getValue();
	}

	@Override
	public void convertToXML(File file) throws ParserConfigurationException, IOException {
		writeOutputModel(file, "WKT_FORMAT", "WktResolution", String.valueOf(resolution));
	}

	public int getResolution() {
		return resolution;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}
}
