/*
 * The Shapefile output has no settings of its own beyond the format and the selected file.
 */
package lorlerex.sismer.endsandbends.mediation.output;

import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Object used to contain all parameters set by the user on the Results Dialog
 * Save Shapefile format.
 * 
 */
public class ShapeOutputParamsObject extends OutputParamsObject {

	/**
	 * Default constructor.
	 * Set the Format automatically to OutputFilesTypes.SHAPE_FORMAT
	 */
	public ShapeOutputParamsObject() {
		super.setFormat(OutputFilesTypes.SHAPE_FORMAT);
	}

	/**
	 * Copy constructor
	 * 
	 * @param outputObject
	 */
	public ShapeOutputParamsObject(ShapeOutputParamsObject outputObject) {
		super(outputObject);
	}

	@Override
	public void convertToXML(File file) throws ParserConfigurationException, IOException {
		writeOutputModel(file, "SHAPE_FORMAT");
	}
}
