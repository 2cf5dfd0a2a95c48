/*
 * Contract shared by the output-parameter objects: each carries the chosen output format and
 * target file, can refresh itself from the results dialog, can write its settings to an XML file,
 * and can report whether another object holds different settings.
 */
package lorlerex.sismer.endsandbends.mediation.output;

import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

/**
 * Interface of data exchange between the ResultDialog and the Main Frame.
 * 
 */
public interface IOutputParamsObject {
	/**
	 * Return the file Selected in the FileChooser
	 * 
	 * @return the file
	 */
	public File getSelectedFile();

	/**
	 * Set the file selected in the FileChooser
	 * 
	 * @param file
	 */
	public void setSelectedFile(File file);

	/**
	 * Retour the selected output format file.
	 * 
	 * @return type
	 */
	public OutputFilesTypes getFormat();

	/**
	 * Set the Format
	 * 
	 * @param outputFileTypes
	 */
	public void setFormat(OutputFilesTypes outputFileTypes);

	/**
	 * Update object values from the {@link lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog}
	 * 
	 * @param dialog the ResultDialog
	 */
	public void updateFromResultDialog(ResultsDialog dialog);
	/**
	 * Convert object In XML
	 * @param file the xml File
	 */
	public void convertToXML(File file) throws ParserConfigurationException, TransformerConfigurationException, TransformerException, IOException ;
	
	/**
	 * Reports whether the given object's settings differ from this one's. The OutputParamsObject
	 * implementation compares fields by reflection and wraps reflection failures in EABException.
	 */
	public boolean isOutputObjectChanged(IOutputParamsObject outputObject) throws EABException;
}
