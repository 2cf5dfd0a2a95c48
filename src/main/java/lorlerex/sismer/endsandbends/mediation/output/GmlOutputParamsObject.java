/*
 * Holds the GML output settings: the generation type ("gml" for a new GML file, "mikado" for an
 * insertion into a Mikado file) and the coordinate resolution (number of decimals, 0 to 7).
 */
package lorlerex.sismer.endsandbends.mediation.output;

import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Object used to contain all parameters set by the user on the Results Dialog
 * Save GML format.
 * 
 */
public class GmlOutputParamsObject extends OutputParamsObject {

	/**
	 * "gml" or "mikado".
	 */
	protected String generationType = "gml";

	/**
	 * Number of decimals of the coordinates.
	 */
	protected int resolution = 7;

	/**
	 * Default constructor.
	 * Set the Format automatically to OutputFilesTypes.GML_FORMAT
	 */
	public GmlOutputParamsObject() {
		super.setFormat(OutputFilesTypes.GML_FORMAT);
	}

	/**
	 * Copy constructor
	 * 
	 * @param outputObject
	 */
	public GmlOutputParamsObject(GmlOutputParamsObject outputObject) {
		super(outputObject);
		generationType = outputObject.generationType;
		resolution = outputObject.resolution;
	}

	@Override
	public void updateFromResultDialog(ResultsDialog dialog) {
		resolution = (Integer) dialog.getGmlResolutionValue().getValue();
		generationType = dialog.getInsertIntoMikadoFileRadio().isSelected() ? "mikado" : "gml";
	}

	@Override
	public void convertToXML(File file) throws ParserConfigurationException, IOException {
		writeOutputModel(file, "GML_FORMAT", "Generation", generationType, "GmlResolution", String.valueOf(resolution));
	}

	public String getGenerationType() {
		return generationType;
	}

	public void setGenerationType(String generationType) {
		this.generationType = generationType;
	}

	public int getResolution() {
		return resolution;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}
}
