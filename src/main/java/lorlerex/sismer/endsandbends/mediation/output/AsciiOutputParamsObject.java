/*
 * Holds the header values for the ASCII Lorlerex output format: a data or survey type, the
 * operator, comments, campaign identifier and title, boat name, and a flag for writing seconds.
 * updateFromResultDialog fills every one of these fields from the results dialog. convertToXML
 * writes them as child elements of an OutputModel document into the given file. The copy
 * constructor copies every field declared here, and the default constructor fixes the format to
 * ASCII_LORLEREX_FORMAT.
 */
package lorlerex.sismer.endsandbends.mediation.output;

import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Object used to contain all parameters set by the user on the Results Dialog
 * Save ASCII Lorlerex format.
 * 
 */
public class AsciiOutputParamsObject extends OutputParamsObject {

	/**
	 * The type : <li>Data</li>
	 * <li>Survey</li> contained in the comment section of the file header.
	 */
	protected String type;

	/**
	 * The operator who made the calculation;
	 */
	protected String operator;

	/**
	 * Comment;
	 */
	protected String comments;

	/**
	 * The sismer campain identifier.
	 */
	protected String campaignId;

	/**
	 * The sismer campain title.
	 */
	protected String campaignTitle;

	/**
	 * The sismer boat name.
	 */
	protected String boatName;
	
	/**
	 * True or False
	 */
	protected boolean withSeconds;

	/**
	 * Copy constructor
	 * 
	 * @param outputObject
	 */
	public AsciiOutputParamsObject(AsciiOutputParamsObject outputObject) {
		// Only the format comes from the parent copy constructor, so the selected file is null in
		// the copy.
		super(outputObject);
		type = outputObject.type;
		operator = outputObject.operator;
		comments = outputObject.comments;
		campaignId = outputObject.campaignId;
		campaignTitle = outputObject.campaignTitle;
		boatName = outputObject.boatName;
		withSeconds = outputObject.withSeconds;
	}

	/**
	 * Default constructor.
	 * Set the Format automatically to OutputFilesTypes.ASCII_LORLEREX_FORMAT
	 */
	public AsciiOutputParamsObject() {
		super.setFormat(OutputFilesTypes.ASCII_LORLEREX_FORMAT);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see lorlerex.sismer.endsandbends.mediation.output.OutputParamsObject#updateFromResultDialog(lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog)
	 */
	@Override
	public void updateFromResultDialog(ResultsDialog dialog) {
		// The type is "survey" when the survey radio button is selected and "data" in every other
		// case, because the second test is the exact negation of the first.
		if (dialog.getAsciiTypeSurveyRadioButton().isSelected()) {
			type = "survey";
		} else if (!dialog.getAsciiTypeSurveyRadioButton().isSelected()) {
			type = "data";
		}
		// Text fields are copied untrimmed; trimming happens only when the XML is written.
		operator = dialog.getLorlerexAsciiOperatorNameValue().getText();
		comments = dialog.getLorlerexAsciiCommentValue().getText();
		campaignId = dialog.getLorlerexAsciiCampaignIdentifierValue().getText();
		campaignTitle = dialog.getLorlerexAsciiCampaignTitleValue().getText();
		boatName = dialog.getLorlerexAsciiBoatNameValue().getText();
		withSeconds = dialog.getWriteSeconds().isSelected();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject#convertToXML(java.io.File)
	 */
	@Override
	public void convertToXML(File file) throws ParserConfigurationException, TransformerConfigurationException, TransformerException, IOException {
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
		Document doc = docBuilder.newDocument();

		// OutputModel
		Element outputModel = doc.createElement("OutputModel");
		doc.appendChild(outputModel);
		outputModel.setAttribute("format", "ASCII_LORLEREX_FORMAT");

		// Type
		Element type = doc.createElement("Type");
		// String.valueOf turns a null type into the text "null" instead of throwing.
		type.setTextContent(String.valueOf(getType()));
		
		// WriteSeconds
		Element writeSeconds = doc.createElement("WriteSeconds");
		// The flag is written as the text "true" or "false".
		writeSeconds.setTextContent(String.valueOf(isWithSeconds()));

		// ASCII OPERATOR
		Element asciiOperator = doc.createElement("AsciiOperator");
		// trim() is called on each text value here, so operator, comments, campaign id, campaign
		// title and boat name must all be non-null, as they are after updateFromResultDialog. A
		// default-constructed object converted without an update throws NullPointerException.
		// Leading and trailing spaces are dropped, so " ABC " is written as "ABC".
		asciiOperator.setTextContent(getOperator().trim());

		// COMMENTS
		Element comments = doc.createElement("Comments");
		comments.setTextContent(getComments().trim());

		// CAMPAIGN_ID
		Element campaignId = doc.createElement("CampaignId");
		campaignId.setTextContent(getCampaignId().trim());

		// TITLE
		Element campaignTitle = doc.createElement("CampaignTitle");
		campaignTitle.setTextContent(getCampaignTitle().trim());

		// BOAT_NAME
		Element boatName = doc.createElement("BoatName");
		boatName.setTextContent(getBoatName().trim());

		// OutputModel Node : append parts
		outputModel.appendChild(type);
		outputModel.appendChild(writeSeconds);
		outputModel.appendChild(asciiOperator);
		outputModel.appendChild(comments);
		outputModel.appendChild(campaignId);
		outputModel.appendChild(campaignTitle);
		outputModel.appendChild(boatName);

		// Write the content into xml fileType
		// Writing works as in the columns format: the file is created or truncated, output is
		// UTF-8 with a one-space indent, the stream is closed whatever happens, and stream errors
		// reach the caller.
		try (FileOutputStream fos = new FileOutputStream(file.getAbsolutePath())) {
			OutputFormat of = new OutputFormat(Globals.XML, Globals.UTF_8, true);
			of.setIndent(1);
			of.setIndenting(true);
			XMLSerializer serializer = new XMLSerializer(fos, of);
			// As a DOM Serializer
			serializer.serialize(doc);
			serializer.asDOMSerializer();
		}

	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the operator
	 */
	public String getOperator() {
		return operator;
	}

	/**
	 * @param operator
	 *            the operator to set
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments
	 *            the comments to set
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return the campaignId
	 */
	public String getCampaignId() {
		return campaignId;
	}

	/**
	 * @param campaignId
	 *            the campaignId to set
	 */
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	/**
	 * @return the campaignTitle
	 */
	public String getCampaignTitle() {
		return campaignTitle;
	}

	/**
	 * @param campaignTitle
	 *            the campaignTitle to set
	 */
	public void setCampaignTitle(String campaignTitle) {
		this.campaignTitle = campaignTitle;
	}

	/**
	 * @return the boatName
	 */
	public String getBoatName() {
		return boatName;
	}

	/**
	 * @param boatName
	 *            the boatName to set
	 */
	public void setBoatName(String boatName) {
		this.boatName = boatName;
	}

	public boolean isWithSeconds() {
		return withSeconds;
	}

	public void setWithSeconds(boolean withSeconds) {
		this.withSeconds = withSeconds;
	}
}
