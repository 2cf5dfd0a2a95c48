/*
 * Base for the output-parameter objects. It holds the format and the selected file and gives empty
 * updateFromResultDialog and convertToXML bodies for subclasses to override. Its
 * isOutputObjectChanged compares two objects of the same runtime class field by field through
 * reflection, so it works for any subclass without naming that subclass's fields.
 */
package lorlerex.sismer.endsandbends.mediation.output;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.swing.JSpinner;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Object used to contain all parameters set by the user on the Results Dialog.Define the selected file, the format and
 * all common parameters.
 * 
 */
public class OutputParamsObject implements IOutputParamsObject {

	/**
	 * The format of the file to save.
	 */
	protected OutputFilesTypes format;

	/**
	 * The file selected in the FileChooser.
	 */
	private File selectedFile;

	/**
	 * Default constructor
	 */
	public OutputParamsObject() {
	}

	/**
	 * Constructor that sets the format
	 * 
	 * @param format
	 *            the format type {@link OutputFilesTypes} to set
	 */
	public OutputParamsObject(OutputFilesTypes format) {
		this.format = format;
	}

	/**
	 * Copy constructor
	 * 
	 * @param outputParamsObject
	 * 
	 */
	public OutputParamsObject(OutputParamsObject outputParamsObject) {
		// Only the format is copied. selectedFile stays null in the copy until setSelectedFile is
		// called on it.
		this.format = outputParamsObject.format;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject#getFormat()
	 */
	@Override
	public OutputFilesTypes getFormat() {
		return format;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject#setFormat(lorlerex.sismer.endsandbends.enums.OutputFilesTypes)
	 */
	@Override
	public void setFormat(OutputFilesTypes outputFileTypes) {
		this.format = outputFileTypes;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject#getSelectedFile()
	 */
	@Override
	public File getSelectedFile() {
		return selectedFile;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject#setSelectedFile(java.io.File)
	 */
	@Override
	public void setSelectedFile(File selectedFile) {
		this.selectedFile = selectedFile;
	}

	/*
	 * (non-Javadoc)
	 * @see lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject#updateFromResultDialog(lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog)
	 */
	@Override
	public void updateFromResultDialog(ResultsDialog dialog) {
		
	}

	/*
	 * (non-Javadoc)
	 * @see lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject#convertToXML(java.io.File)
	 */
	@Override
	public void convertToXML(File file) throws ParserConfigurationException, TransformerConfigurationException, TransformerException, IOException {

	}
	
	/*
	 * (non-Javadoc)
	 * @see lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject#isOutputObjectChanged(lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject)
	 */
	@Override
	public boolean isOutputObjectChanged(IOutputParamsObject outputObject) throws EABException {
		// Objects of different runtime classes are reported as unchanged (false). A null argument
		// throws NullPointerException at this call.
		if(this.getClass().equals(outputObject.getClass())){
			// getDeclaredFields returns only the fields declared by the runtime class itself, so
			// the inherited format and selectedFile are never compared. Both arrays come from the
			// same class, so index i names the same field in each.
			Field[] currentObjectFields = this.getClass().getDeclaredFields();
			Field[] outputObjectFields = outputObject.getClass().getDeclaredFields();
			
			try {
				for (int i = 0 ; i < currentObjectFields.length; i++) {
					// Exactly one side being null counts as a change. Both sides null counts as
					// equal, and the loop moves on to the next field.
					if(currentObjectFields[i].get(this) != null && outputObjectFields[i].get(outputObject) == null || currentObjectFields[i].get(this) == null && outputObjectFields[i].get(outputObject) != null){
						return true;
					}
					else if(currentObjectFields[i].get(this) != null && outputObjectFields[i].get(outputObject) != null){
						// Primitive fields come back boxed, so equals compares their values; for
						// example, column 3 against column 4 returns true. Fields holding a
						// JSpinner are never compared.
						if(!(currentObjectFields[i].get(this) instanceof JSpinner) && !currentObjectFields[i].get(this).equals(outputObjectFields[i].get(outputObject))){
							return true;
						}
					}
				}
			} catch (IllegalArgumentException e) {
				// Field.get reports failures through these two exceptions, and each is wrapped in
				// EABException with its own code. For example, a field this class is not allowed
				// to read gives UNKOWN_ERROR.
				throw new EABException(ExceptionCode.ARGUMENT_NULL_OR_EMPTY, e);
			} catch (IllegalAccessException e) {
				throw new EABException(ExceptionCode.UNKOWN_ERROR, e);	
			}
		}
		return false;
	}

	/**
	 * Writes an OutputModel document of the given format with one child element per name/value
	 * pair into the file, UTF-8 with a one-space indent, as the ASCII formats write theirs.
	 * 
	 * @param file
	 *            the parameter file to write
	 * @param format
	 *            the format attribute of OutputModel
	 * @param namesAndValues
	 *            element names each followed by its text
	 */
	protected static void writeOutputModel(File file, String format, String... namesAndValues) throws ParserConfigurationException, IOException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element outputModel = doc.createElement("OutputModel");
		doc.appendChild(outputModel);
		outputModel.setAttribute("format", format);
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			Element element = doc.createElement(namesAndValues[i]);
			element.setTextContent(namesAndValues[i + 1]);
			outputModel.appendChild(element);
		}
		OutputFormat of = new OutputFormat(Globals.XML, Globals.UTF_8, true);
		of.setIndent(1);
		of.setIndenting(true);
		try (FileOutputStream fos = new FileOutputStream(file.getAbsolutePath())) {
			new XMLSerializer(fos, of).serialize(doc);
		}
	}
}
