/*
 * Declares what an object holding the parameters of one input file must offer: the chosen file and
 * its format, an optional start and end date with a time filter flag, loading those values from
 * the input dialog, writing them as XML, and telling whether they differ from another such object.
 */
package lorlerex.sismer.endsandbends.mediation.input;

import lorlerex.sismer.endsandbends.enums.InputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

public interface IInputParamsObject {

    public File getSelectedFile();

    public void setSelectedFile(File selectedFile);

    public InputFilesTypes getFormat();

    public void setFormat(InputFilesTypes format);

    public void updateFromInputDialog(InputDialog inputDialog) throws EABException;

    /**
     * The checked exceptions cover building the XML document, transforming it and writing the
     * output file.
     */
    public void convertToXML(File outputFile) throws ParserConfigurationException, TransformerConfigurationException, TransformerException, IOException;

    public Date getStartDate();

    public Date getEndDate();

    public boolean isInputObjectChanged(IInputParamsObject inputObjectForm);

    public boolean isTimeFilterEnabled();

}
