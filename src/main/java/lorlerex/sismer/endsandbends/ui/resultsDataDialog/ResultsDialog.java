/*
 * Builds an output-options dialog: the user picks an output format, fills in that format's
 * settings, names a results file and confirms. The format combo drives a card panel and swaps the
 * field currentOutputObject for a parameters object of the matching subtype. The file button and
 * the text field both set the target file. On OK the controller validates, the parameters object
 * reads its values back from this dialog through updateFromResultDialog, and the controller saves
 * when its stored object is missing or differs. showDialog centres the dialog on its owner, shows
 * it and returns currentOutputObject, which cancel and the close box set to null so the caller can
 * tell that the user backed out.
 */
package lorlerex.sismer.endsandbends.ui.resultsDataDialog;

import static lorlerex.sismer.endsandbends.common.Messages.MESSAGES;

import lorlerex.sismer.endsandbends.common.DefaultFolder;
import lorlerex.sismer.endsandbends.common.DefaultsHandler;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.mediation.output.AsciiColumnOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.AsciiOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.GmlOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.ShapeOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.WktOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.controller.IOutputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.OutputDialogController;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * Dialog for choosing and selecting the results data.
 */
@SuppressWarnings("all")
public class ResultsDialog extends javax.swing.JDialog {

    /**
     * Items come from OutputFilesTypes.toArray(); fileTypeValueOnFileTypeSelection compares the
     * selected item with equals against Messages strings, so these items must equal those strings
     * or no card switch happens.
     */
    private final DefaultComboBoxModel filesTypesComboBoxModel = new DefaultComboBoxModel(OutputFilesTypes.toArray());
    /**
     * Date format choices come from the message bundle, one per key; the combo that uses this
     * model is editable, so the user may also type a format that is not listed.
     */
    private final DefaultComboBoxModel dateFormatComboModel = new DefaultComboBoxModel(new String[] { Messages.getString(MESSAGES, "DATE_FORMAT_1"),
                                                                                                     Messages.getString(MESSAGES, "DATE_FORMAT_2"),
                                                                                                     Messages.getString(MESSAGES, "DATE_FORMAT_3"),
                                                                                                     Messages.getString(MESSAGES, "DATE_FORMAT_4") });
    /**
     * Time format choices, four bundle entries, shown in the time combo of the split date/time
     * card; that combo is editable too, so any typed value is possible.
     */
    private final DefaultComboBoxModel timeFormatComboModel = new DefaultComboBoxModel(new String[] { Messages.getString(MESSAGES, "TIME_FORMAT_1"),
                                                                                                     Messages.getString(MESSAGES, "TIME_FORMAT_2"),
                                                                                                     Messages.getString(MESSAGES, "TIME_FORMAT_3"),
                                                                                                     Messages.getString(MESSAGES, "TIME_FORMAT_4") });
    /**
     * Combined date-and-time choices for the single-column card shown when the join checkbox is
     * ticked; sixteen bundle keys in order, and the editable combo accepts other text.
     */
    private final DefaultComboBoxModel dateTimeFormatComboModel = new DefaultComboBoxModel(new String[] { Messages.getString(MESSAGES, "DATE_TIME_FORMAT_1"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_2"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_3"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_4"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_5"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_6"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_7"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_8"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_9"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_10"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_11"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_12"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_13"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_14"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_15"),
                                                                                                         Messages.getString(MESSAGES, "DATE_TIME_FORMAT_16") });
    /**
     * Latitude format choices for the columns ASCII panel; the combo is editable, so the selected
     * item may be free text rather than one of these six entries.
     */
    private final DefaultComboBoxModel latitudeFormatComboModel = new DefaultComboBoxModel(new String[] { Messages.getString(MESSAGES, "LATITUDE_FORMAT_1"),
                                                                                                          Messages.getString(MESSAGES, "LATITUDE_FORMAT_2"),
                                                                                                          Messages.getString(MESSAGES, "LATITUDE_FORMAT_3"),
                                                                                                          Messages.getString(MESSAGES, "LATITUDE_FORMAT_4"),
                                                                                                          Messages.getString(MESSAGES, "LATITUDE_FORMAT_5"),
                                                                                                          Messages.getString(MESSAGES, "LATITUDE_FORMAT_6") });
    /**
     * Longitude counterpart of the latitude list, six bundle entries, used by the editable
     * longitude combo on the same panel.
     */
    private final DefaultComboBoxModel longitudeFormatComboModel = new DefaultComboBoxModel(new String[] { Messages.getString(MESSAGES, "LONGITUDE_FORMAT_1"),
                                                                                                           Messages.getString(MESSAGES, "LONGITUDE_FORMAT_2"),
                                                                                                           Messages.getString(MESSAGES, "LONGITUDE_FORMAT_3"),
                                                                                                           Messages.getString(MESSAGES, "LONGITUDE_FORMAT_4"),
                                                                                                           Messages.getString(MESSAGES, "LONGITUDE_FORMAT_5"),
                                                                                                           Messages.getString(MESSAGES, "LONGITUDE_FORMAT_6") });

    /**
     * Starts as an ASCII parameters object, so it is non-null from construction until cancel or
     * the close box sets it to null; format selection replaces it only when the new format needs
     * another subtype.
     */
    private IOutputParamsObject currentOutputObject = new AsciiOutputParamsObject();
    /**
     * Field initializers run after super() but before the constructor body, so the controller is
     * built while every Swing component field is still null and must not read them at that point.
     * onOK uses it to validate, compare and save.
     */
    private IOutputDialogController outputController = new OutputDialogController(this, null);

    /**
     * Creates new form ResultsDialog
     */
    public ResultsDialog(java.awt.Frame parent, boolean modal) {
        // Passes owner and modality to JDialog; showDialog relies on a non-null owner to centre,
        // and with modal true setVisible blocks until dispose.
        super(parent, modal);
        // Components must exist before postInitComponents and before any getter returns a usable
        // widget, so this call comes first.
        initComponents();
        postInitComponents();
    }

    /**
     * Adds behaviour that the form setup does not cover; for now only the close-box handling
     * below.
     */
    private void postInitComponents() {

        // perform cleanup when close button is pressed
        this.addWindowListener(new java.awt.event.WindowAdapter() {

            // Runs when the user clicks the window's close box; the default close operation set in
            // initComponents then disposes the dialog.
            public void windowClosing(java.awt.event.WindowEvent e) {
                // Clearing the result makes showDialog return null after the close box, the same
                // outcome as the Cancel button, so the caller sees no output chosen.
                currentOutputObject = null;
            }
        });

    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // All widgets are created first and only then configured and placed, so every listener
        // below can refer to any field without meeting null.
        fileTypeValue = new javax.swing.JComboBox();
        fileTypeLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        _inputFilePath = new javax.swing.JTextField();
        _chooseInputFileButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        _lorlerexAsciiPanel = new javax.swing.JPanel();
        _lorlerexAsciiOperatorNameLabel = new javax.swing.JLabel();
        _lorlerexAsciiCommentLabel = new javax.swing.JLabel();
        _lorlerexAsciiCampaignIdentifierLabel = new javax.swing.JLabel();
        _lorlerexAsciiCampaignTitleLabel = new javax.swing.JLabel();
        _lorlerexAsciiBoatNameLabel = new javax.swing.JLabel();
        asciiTypeSurveyRadioButton = new javax.swing.JRadioButton();
        asciiTypeDataRadioButton = new javax.swing.JRadioButton();
        writeSeconds = new javax.swing.JCheckBox();
        _lorlerexAsciiCampaignIdentifierValue = new javax.swing.JFormattedTextField();
        _lorlerexAsciiCommentValue = new javax.swing.JFormattedTextField();
        _lorlerexAsciiCampaignTitleValue = new javax.swing.JFormattedTextField();
        _lorlerexAsciiBoatNameValue = new javax.swing.JFormattedTextField();
        _lorlerexAsciiOperatorNameValue = new javax.swing.JFormattedTextField();
        _columnsAsciiPanel = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        _columnsAsciiTokenizer = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        _columnsAsciiColumnNumberLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        _columnsAsciiLatitudeColumnNumber = new javax.swing.JFormattedTextField();
        _columnsAsciiLongitudeColumnNumber = new javax.swing.JFormattedTextField();
        dateTimePanel = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        _columnsAsciiDateLabel = new javax.swing.JLabel();
        _columnsAsciiDateColumnNumber = new javax.swing.JFormattedTextField();
        _columnsAsciiTimeLabel = new javax.swing.JLabel();
        _columnsAsciiTimeColumnNumber = new javax.swing.JFormattedTextField();
        _columnsAsciiTimeFormats = new javax.swing.JComboBox();
        _columnsAsciiDateFormats = new javax.swing.JComboBox();
        jPanel5 = new javax.swing.JPanel();
        _columnsAsciiDateTimeLabel = new javax.swing.JLabel();
        _columnsAsciiDatetimeColumnNumber = new javax.swing.JFormattedTextField();
        _columnsAsciiDatetimeFormats = new javax.swing.JComboBox();
        _columnsAsciiGroupSeparateDateTimeFormatsCheckBox = new javax.swing.JCheckBox();
        _timeToApply = new javax.swing.JSpinner();
        startEndIndicatorColumnNumber = new javax.swing.JFormattedTextField();
        startEndIndicatorLabel = new javax.swing.JLabel();
        startIndicatorField = new javax.swing.JTextField();
        endIndicatorField = new javax.swing.JTextField();
        startIndicatorLabel = new javax.swing.JLabel();
        endIndicatorLabel = new javax.swing.JLabel();
        _columnsAsciiLatitudeFormat = new javax.swing.JComboBox();
        _columnsAsciiLongitudeFormat = new javax.swing.JComboBox();
        _wktPanel = new javax.swing.JPanel();
        _wktResolutionLabel = new javax.swing.JLabel();
        _wktResolutionValue = new javax.swing.JSpinner();
        _shapePanel = new javax.swing.JPanel();
        _gmlPanel = new javax.swing.JPanel();
        _gmlResolutionLabel = new javax.swing.JLabel();
        _insertIntoMikadoFileRadio = new javax.swing.JRadioButton();
        _generateGmlFileRadio = new javax.swing.JRadioButton();
        _gmlResolutionValue = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();

        // Closing by the window frame disposes the dialog; the window listener from
        // postInitComponents still runs and nulls the result first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Some texts come from this bundle and others from Messages.getString;
        // ResourceBundle.getString throws MissingResourceException when a key is absent, which
        // would abort the construction.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("lorlerex/sismer/endsandbends/resources/messages");
        setTitle(bundle.getString("OUTPUT_DIALOG_TITLE"));
        // Minimum size of 605 by 730 pixels; the fixed bounds of the buttons and file field near y
        // 580 sit inside this area.
        setMinimumSize(new java.awt.Dimension(605, 730));
        // With a null layout every child is placed only by its setBounds call; a component added
        // without bounds stays at zero size and is invisible.
        getContentPane().setLayout(null);

        // The combo shares the field model, so getFilesTypesComboBoxModel exposes the same list
        // the user sees.
        fileTypeValue.setModel(filesTypesComboBoxModel);
        // An ActionListener on a combo fires when the user picks an item, which switches the
        // visible settings card and the parameters object.
        fileTypeValue.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileTypeValueOnFileTypeSelection(evt);
            }
        });
        getContentPane().add(fileTypeValue);
        fileTypeValue.setBounds(90, 20, 230, 20);

        fileTypeLabel.setText(Messages.getString(MESSAGES, "TYPE"));
        getContentPane().add(fileTypeLabel);
        fileTypeLabel.setBounds(10, 20, 80, 14);

        // cancelButton is the Cancel button: its handler nulls the result and disposes the dialog.
        cancelButton.setText(Messages.getString(MESSAGES, "CANCEL_LABEL"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancel(evt);
            }
        });
        getContentPane().add(cancelButton);
        cancelButton.setBounds(410, 580, 80, 23);

        // okButton is the OK button; its text comes from the bundle rather than Messages, unlike
        // Cancel.
        okButton.setText(bundle.getString("OK"));
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOK(evt);
            }
        });
        getContentPane().add(okButton);
        okButton.setBounds(500, 580, 80, 23);
        // The path text field is read again in onOK, so a path typed by hand is used even when the
        // chooser was never opened.
        getContentPane().add(_inputFilePath);
        _inputFilePath.setBounds(20, 540, 469, 20);

        // The icon is loaded from the classpath; the button shows only this image and no text.
        _chooseInputFileButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lorlerex/sismer/endsandbends/resources/icons/16/document-save-as.png"))); // NOI18N
        // The action command is set but the listener below calls the chooser without reading it.
        _chooseInputFileButton.setActionCommand(bundle.getString("CHOOSEFILE"));
        _chooseInputFileButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _chooseInputFileButton_chooseInputFile(evt);
            }
        });
        getContentPane().add(_chooseInputFileButton);
        _chooseInputFileButton.setBounds(490, 540, 24, 24);

        // jPanel1 holds one card per output format, keyed by the names used in
        // fileTypeValueOnFileTypeSelection; CardLayout shows the first card added, the LORLEREX
        // ASCII panel, until a selection changes it.
        jPanel1.setLayout(new java.awt.CardLayout());

        // The ASCII panel uses a titled border with an empty title and a null layout, so its
        // children below are placed by fixed bounds.
        _lorlerexAsciiPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        _lorlerexAsciiPanel.setLayout(null);

        _lorlerexAsciiOperatorNameLabel.setText(Messages.getString(MESSAGES, "LORLEREX_ASCII_OPERATOR_NAME_LABEL"));
        _lorlerexAsciiPanel.add(_lorlerexAsciiOperatorNameLabel);
        _lorlerexAsciiOperatorNameLabel.setBounds(18, 85, 180, 14);

        _lorlerexAsciiCommentLabel.setText(Messages.getString(MESSAGES, "LORLEREX_ASCII_COMMENT_LABEL"));
        _lorlerexAsciiPanel.add(_lorlerexAsciiCommentLabel);
        _lorlerexAsciiCommentLabel.setBounds(20, 124, 180, 20);

        _lorlerexAsciiCampaignIdentifierLabel.setText(Messages.getString(MESSAGES, "LORLEREX_ASCII_CAMPAIN_IDENT_LABEL"));
        _lorlerexAsciiPanel.add(_lorlerexAsciiCampaignIdentifierLabel);
        _lorlerexAsciiCampaignIdentifierLabel.setBounds(18, 163, 180, 20);
        _lorlerexAsciiCampaignIdentifierLabel.getAccessibleContext().setAccessibleName("");

        _lorlerexAsciiCampaignTitleLabel.setText(Messages.getString(MESSAGES, "LORLEREX_ASCII_CAMPAIN_TITLE_LABEL"));
        _lorlerexAsciiPanel.add(_lorlerexAsciiCampaignTitleLabel);
        _lorlerexAsciiCampaignTitleLabel.setBounds(18, 211, 180, 14);

        _lorlerexAsciiBoatNameLabel.setText(Messages.getString(MESSAGES, "LORLEREX_ASCII_BOAT_NAME_LABEL"));
        _lorlerexAsciiPanel.add(_lorlerexAsciiBoatNameLabel);
        _lorlerexAsciiBoatNameLabel.setBounds(18, 253, 180, 14);

        // Survey starts selected and Data unselected; there is no ButtonGroup, so the two change
        // listeners alone keep exactly one of them selected.
        asciiTypeSurveyRadioButton.setSelected(true);
        asciiTypeSurveyRadioButton.setText("Survey");
        // A ChangeListener on a button fires on any model change, including rollover and press,
        // not only selection; the handler just mirrors the state, so extra events are harmless.
        asciiTypeSurveyRadioButton.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                asciiTypeSurveyRadioButtonStateChanged(evt);
            }
        });
        _lorlerexAsciiPanel.add(asciiTypeSurveyRadioButton);
        asciiTypeSurveyRadioButton.setBounds(18, 22, 130, 23);

        asciiTypeDataRadioButton.setText("Data");
        asciiTypeDataRadioButton.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                asciiTypeDataRadioButtonStateChanged(evt);
            }
        });
        _lorlerexAsciiPanel.add(asciiTypeDataRadioButton);
        asciiTypeDataRadioButton.setBounds(180, 20, 170, 23);

        // Unchecked by default; its value is exposed by getWriteSeconds for the output object to
        // read.
        writeSeconds.setText("Write seconds");
        _lorlerexAsciiPanel.add(writeSeconds);
        writeSeconds.setBounds(359, 22, 205, 23);

        // In a MaskFormatter each '*' accepts any one character, so the mask length caps the
        // entry, here eight characters. ParseException is thrown only for a bad mask; it is
        // printed and the field then has no formatter.
        try {
            _lorlerexAsciiCampaignIdentifierValue.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("********")));
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }
        _lorlerexAsciiPanel.add(_lorlerexAsciiCampaignIdentifierValue);
        _lorlerexAsciiCampaignIdentifierValue.setBounds(200, 160, 140, 20);

        // Comment field uses the same eight-character any-character mask as the campaign
        // identifier.
        try {
            _lorlerexAsciiCommentValue.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("********")));
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }
        _lorlerexAsciiPanel.add(_lorlerexAsciiCommentValue);
        _lorlerexAsciiCommentValue.setBounds(200, 120, 140, 20);

        // Campaign title gets a longer any-character mask than the identifier, so a longer title
        // fits.
        try {
            _lorlerexAsciiCampaignTitleValue.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("*************************")));
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }
        _lorlerexAsciiPanel.add(_lorlerexAsciiCampaignTitleValue);
        _lorlerexAsciiCampaignTitleValue.setBounds(200, 210, 140, 20);

        // Boat name uses the same mask length as the campaign title.
        try {
            _lorlerexAsciiBoatNameValue.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("*************************")));
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }
        _lorlerexAsciiPanel.add(_lorlerexAsciiBoatNameValue);
        _lorlerexAsciiBoatNameValue.setBounds(200, 250, 140, 20);

        // Operator name mask is longer than the identifier mask and shorter than the title mask.
        try {
            _lorlerexAsciiOperatorNameValue.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("********************")));
        } catch (java.text.ParseException ex) {
            ex.printStackTrace();
        }
        _lorlerexAsciiPanel.add(_lorlerexAsciiOperatorNameValue);
        _lorlerexAsciiOperatorNameValue.setBounds(200, 80, 140, 20);

        // The card name string must match the one passed to CardLayout.show in the format handler,
        // or selecting LORLEREX ASCII would leave the old card visible.
        jPanel1.add(_lorlerexAsciiPanel, "_LorlerexAsciiPanel");

        // Columns ASCII panel: column numbers, formats, time offset, separator and start/end
        // markers, all placed with fixed bounds on a null layout.
        _columnsAsciiPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        _columnsAsciiPanel.setLayout(null);

        jLabel22.setText(Messages.getString(MESSAGES, "COLUMNS_ASCII_TOKEN_SEPARATOR"));
        _columnsAsciiPanel.add(jLabel22);
        jLabel22.setBounds(20, 330, 120, 30);
        // The token separator is free text; nothing here restricts its length or content.
        _columnsAsciiPanel.add(_columnsAsciiTokenizer);
        _columnsAsciiTokenizer.setBounds(150, 330, 110, 20);

        jLabel28.setText(Messages.getString(MESSAGES, "COLUMNS_ASCII_LONGITUDE_LABEL"));
        _columnsAsciiPanel.add(jLabel28);
        jLabel28.setBounds(20, 234, 110, 30);

        jLabel29.setText(Messages.getString(MESSAGES, "COLUMNS_ASCII_LATITUDE_LABEL"));
        _columnsAsciiPanel.add(jLabel29);
        jLabel29.setBounds(20, 214, 120, 20);

        jLabel32.setText(Messages.getString(MESSAGES, "COLUMNS_ASCII_COLUMN_FORMAT_LABEL"));
        _columnsAsciiPanel.add(jLabel32);
        jLabel32.setBounds(300, 100, 200, 30);

        _columnsAsciiColumnNumberLabel.setText(Messages.getString(MESSAGES, "COLUMNS_ASCII_COLUMN_NUMBER_LABEL"));
        _columnsAsciiPanel.add(_columnsAsciiColumnNumberLabel);
        _columnsAsciiColumnNumberLabel.setBounds(150, 100, 150, 30);

        jLabel2.setText("Time to apply");
        _columnsAsciiPanel.add(jLabel2);
        jLabel2.setBounds(10, 15, 110, 30);

        // A pattern made only of '#' has no grouping separator, so a column number such as 1234
        // displays as 1234 rather than 1,234.
        _columnsAsciiLatitudeColumnNumber.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("###############"))));
        _columnsAsciiPanel.add(_columnsAsciiLatitudeColumnNumber);
        _columnsAsciiLatitudeColumnNumber.setBounds(150, 210, 110, 20);

        _columnsAsciiLongitudeColumnNumber.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("###############"))));
        _columnsAsciiPanel.add(_columnsAsciiLongitudeColumnNumber);
        _columnsAsciiLongitudeColumnNumber.setBounds(150, 240, 110, 20);

        // dateTimePanel switches between two date/time layouts: "dateTimeSplit" with separate date and
        // time columns and "dateTimeJoin" with one column; the split card is added first and so
        // shows first, matching the unchecked box.
        dateTimePanel.setLayout(new java.awt.CardLayout());

        jPanel4.setPreferredSize(new java.awt.Dimension(500, 80));
        jPanel4.setLayout(null);

        _columnsAsciiDateLabel.setText("Date");
        jPanel4.add(_columnsAsciiDateLabel);
        _columnsAsciiDateLabel.setBounds(10, 10, 90, 20);

        _columnsAsciiDateColumnNumber.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("###############"))));
        jPanel4.add(_columnsAsciiDateColumnNumber);
        _columnsAsciiDateColumnNumber.setBounds(140, 10, 110, 20);

        _columnsAsciiTimeLabel.setText("Time");
        jPanel4.add(_columnsAsciiTimeLabel);
        _columnsAsciiTimeLabel.setBounds(10, 40, 110, 20);

        _columnsAsciiTimeColumnNumber.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("###############"))));
        jPanel4.add(_columnsAsciiTimeColumnNumber);
        _columnsAsciiTimeColumnNumber.setBounds(140, 40, 110, 20);

        // Editable so the user can type a time pattern that is not in the model; getSelectedItem
        // then returns the typed text.
        _columnsAsciiTimeFormats.setEditable(true);
        _columnsAsciiTimeFormats.setModel(timeFormatComboModel);
        jPanel4.add(_columnsAsciiTimeFormats);
        _columnsAsciiTimeFormats.setBounds(280, 40, 250, 20);

        _columnsAsciiDateFormats.setEditable(true);
        _columnsAsciiDateFormats.setModel(dateFormatComboModel);
        jPanel4.add(_columnsAsciiDateFormats);
        _columnsAsciiDateFormats.setBounds(280, 10, 250, 20);

        // Card name "dateTimeSplit" is the one the checkbox handler shows when the box is
        // unticked.
        dateTimePanel.add(jPanel4, "dateTimeSplit");

        jPanel5.setLayout(null);

        _columnsAsciiDateTimeLabel.setText("Date & Time");
        jPanel5.add(_columnsAsciiDateTimeLabel);
        _columnsAsciiDateTimeLabel.setBounds(10, 20, 120, 20);

        _columnsAsciiDatetimeColumnNumber.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("###############"))));
        jPanel5.add(_columnsAsciiDatetimeColumnNumber);
        _columnsAsciiDatetimeColumnNumber.setBounds(140, 20, 110, 20);

        _columnsAsciiDatetimeFormats.setEditable(true);
        _columnsAsciiDatetimeFormats.setModel(dateTimeFormatComboModel);
        jPanel5.add(_columnsAsciiDatetimeFormats);
        _columnsAsciiDatetimeFormats.setBounds(280, 20, 250, 20);

        // Card name "dateTimeJoin" is shown when the join checkbox is ticked.
        dateTimePanel.add(jPanel5, "dateTimeJoin");

        _columnsAsciiPanel.add(dateTimePanel);
        dateTimePanel.setBounds(10, 135, 550, 70);

        _columnsAsciiGroupSeparateDateTimeFormatsCheckBox.setText(Messages.getString(MESSAGES, "COLUMNS_ASCII_JOINT_SPLIT_DATE_AND_TIME_LABEL"));
        // Each state change of the checkbox re-shows the matching card; showing the card already
        // visible changes nothing.
        _columnsAsciiGroupSeparateDateTimeFormatsCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                _columnsAsciiGroupSeparateDateTimeFormatsCheckBoxStateChanged(evt);
            }
        });
        _columnsAsciiPanel.add(_columnsAsciiGroupSeparateDateTimeFormatsCheckBox);
        _columnsAsciiGroupSeparateDateTimeFormatsCheckBox.setBounds(10, 70, 330, 23);

        // Hour offset spinner: integer model starting at 0, limited to -12 through 12 in steps of
        // 1, so typing 13 is rejected and the value stays at the last valid one.
        _timeToApply.setModel(new javax.swing.SpinnerNumberModel(0, -12, 12, 1));
        _columnsAsciiPanel.add(_timeToApply);
        _timeToApply.setBounds(120, 20, 110, 20);

        // Column of the start/end marker, formatted like the other column numbers with no grouping
        // separator.
        startEndIndicatorColumnNumber.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("##############"))));
        _columnsAsciiPanel.add(startEndIndicatorColumnNumber);
        startEndIndicatorColumnNumber.setBounds(150, 290, 110, 20);

        startEndIndicatorLabel.setText("Start/End Indicator");
        _columnsAsciiPanel.add(startEndIndicatorLabel);
        startEndIndicatorLabel.setBounds(20, 290, 120, 20);
        // The visible label text is fixed English while the accessible name comes from the bundle,
        // so screen readers get the translated text.
        startEndIndicatorLabel.getAccessibleContext().setAccessibleName(Messages.getString(MESSAGES, "START_END_INDICATOR_LABEL"));

        // Start and end marker values are plain text fields with no mask, placed beside the marker
        // column field.
        _columnsAsciiPanel.add(startIndicatorField);
        startIndicatorField.setBounds(290, 290, 110, 20);

        _columnsAsciiPanel.add(endIndicatorField);
        endIndicatorField.setBounds(420, 290, 120, 20);

        startIndicatorLabel.setText("Start Indicator");
        _columnsAsciiPanel.add(startIndicatorLabel);
        startIndicatorLabel.setBounds(290, 270, 110, 20);
        startIndicatorLabel.getAccessibleContext().setAccessibleName(Messages.getString(MESSAGES, "START_INDICATOR_LABEL"));

        endIndicatorLabel.setText("End Indicator");
        _columnsAsciiPanel.add(endIndicatorLabel);
        endIndicatorLabel.setBounds(420, 270, 120, 20);
        endIndicatorLabel.getAccessibleContext().setAccessibleName(Messages.getString(MESSAGES, "END_INDICATOR_LABEL"));

        // Latitude and longitude format combos are editable like the date combos, so typed formats
        // reach the output object unchanged.
        _columnsAsciiLatitudeFormat.setEditable(true);
        _columnsAsciiLatitudeFormat.setModel(latitudeFormatComboModel);
        _columnsAsciiPanel.add(_columnsAsciiLatitudeFormat);
        _columnsAsciiLatitudeFormat.setBounds(290, 210, 250, 20);

        _columnsAsciiLongitudeFormat.setEditable(true);
        _columnsAsciiLongitudeFormat.setModel(longitudeFormatComboModel);
        _columnsAsciiPanel.add(_columnsAsciiLongitudeFormat);
        _columnsAsciiLongitudeFormat.setBounds(290, 240, 250, 20);

        // Card name for the columns ASCII settings; must match the string in the format handler.
        jPanel1.add(_columnsAsciiPanel, "_columnsAsciiPanel");

        // WKT settings card laid out with GroupLayout rather than fixed bounds: one label and one
        // resolution spinner.
        _wktPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        _wktResolutionLabel.setText(Messages.getString(MESSAGES, "WKT_RESOLUTION_LABEL"));

        // The resolution spinner keeps JSpinner's default number model since no model is set, so
        // unlike the GML spinner it has no lower or upper bound.
        javax.swing.GroupLayout _wktPanelLayout = new javax.swing.GroupLayout(_wktPanel);
        _wktPanel.setLayout(_wktPanelLayout);
        _wktPanelLayout.setHorizontalGroup(
            _wktPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(_wktPanelLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(_wktResolutionLabel)
                .addGap(18, 18, 18)
                .addComponent(_wktResolutionValue, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(263, Short.MAX_VALUE))
        );
        _wktPanelLayout.setVerticalGroup(
            _wktPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(_wktPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(_wktPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(_wktResolutionLabel)
                    .addComponent(_wktResolutionValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(393, Short.MAX_VALUE))
        );

        jPanel1.add(_wktPanel, "_WKTPanel");

        // The shape card holds no controls; its GroupLayout only reserves a 554 by 424 area so the
        // card panel keeps its size.
        _shapePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        javax.swing.GroupLayout _shapePanelLayout = new javax.swing.GroupLayout(_shapePanel);
        _shapePanel.setLayout(_shapePanelLayout);
        _shapePanelLayout.setHorizontalGroup(
            _shapePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 554, Short.MAX_VALUE)
        );
        _shapePanelLayout.setVerticalGroup(
            _shapePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 424, Short.MAX_VALUE)
        );

        jPanel1.add(_shapePanel, "_shapePanel");

        // GML settings card: a resolution spinner and two options choosing between a new GML file
        // and insertion into an existing one.
        _gmlPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        _gmlResolutionLabel.setText(Messages.getString(MESSAGES, "GML_RESOLUTION_LABEL"));

        _insertIntoMikadoFileRadio.setText(Messages.getString(MESSAGES, "RESULTS_DIALOG_GML_INSERT_INTO_MIKADO_FILE_LABEL"));
        // The two GML radios, like Survey and Data, have no ButtonGroup; each change listener sets
        // the other to the opposite state.
        _insertIntoMikadoFileRadio.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                _insertIntoMikadoFileRadioStateChanged(evt);
            }
        });

        // Generating a GML file is the default choice, so the insert option starts unselected.
        _generateGmlFileRadio.setSelected(true);
        _generateGmlFileRadio.setText(Messages.getString(MESSAGES, "RESULTS_DIALOG_GML_GENERATE_GML_FILE_LABEL"));
        _generateGmlFileRadio.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                _generateGmlFileRadioStateChanged(evt);
            }
        });

        // GML resolution spinner: integers from 0 to 7, starting at 0 with step 1.
        _gmlResolutionValue.setModel(new javax.swing.SpinnerNumberModel(0, 0, 7, 1));

        javax.swing.GroupLayout _gmlPanelLayout = new javax.swing.GroupLayout(_gmlPanel);
        _gmlPanel.setLayout(_gmlPanelLayout);
        _gmlPanelLayout.setHorizontalGroup(
            _gmlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(_gmlPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(_gmlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(_gmlPanelLayout.createSequentialGroup()
                        .addComponent(_gmlResolutionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 132, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(_gmlResolutionValue, javax.swing.GroupLayout.PREFERRED_SIZE, 147, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(_gmlPanelLayout.createSequentialGroup()
                        .addComponent(_generateGmlFileRadio, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(_insertIntoMikadoFileRadio, javax.swing.GroupLayout.PREFERRED_SIZE, 243, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(93, Short.MAX_VALUE))
        );
        _gmlPanelLayout.setVerticalGroup(
            _gmlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(_gmlPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(_gmlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(_gmlResolutionLabel)
                    .addComponent(_gmlResolutionValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(_gmlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(_generateGmlFileRadio)
                    .addComponent(_insertIntoMikadoFileRadio))
                .addContainerGap(352, Short.MAX_VALUE))
        );

        // Card name for the GML panel, matched by the format handler.
        jPanel1.add(_gmlPanel, "_gmlPanel");

        // The card panel sits at 10,60 with size 570 by 440, between the type combo at the top and
        // the file row near y 520.
        getContentPane().add(jPanel1);
        jPanel1.setBounds(10, 60, 570, 440);

        // Hard-coded label text above the results file field.
        jLabel3.setText("Choose file for results");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(20, 520, 190, 14);

        // Sizes the window from its contents; showDialog calls pack again before centring.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Survey and Data types are mutually exclusive:
     * selecting one deselects the other.
     */
    private void asciiTypeSurveyRadioButtonStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_asciiTypeSurveyRadioButtonStateChanged
        // Trace: clicking Data selects it, so its handler sets Survey to false; Survey's handler
        // then sets Data to !false, true, which is already its state, so setSelected fires no
        // event and the chain stops.
        asciiTypeDataRadioButton.setSelected(!asciiTypeSurveyRadioButton.isSelected());
    }//GEN-LAST:event_asciiTypeSurveyRadioButtonStateChanged

    /**
     * Mirror of the Survey handler: Survey always takes the opposite of Data.
     */
    private void asciiTypeDataRadioButtonStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_asciiTypeDataRadioButtonStateChanged
        asciiTypeSurveyRadioButton.setSelected(!asciiTypeDataRadioButton.isSelected());
    }//GEN-LAST:event_asciiTypeDataRadioButtonStateChanged

    /**
     * Trace: selecting the insert option sets generate to false, whose handler sets insert to true
     * again, which is unchanged, so the updates end after one round.
     */
    private void _generateGmlFileRadioStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_generateGmlFileRadioStateChanged
        // keeps the two GML output options mutually exclusive
        _insertIntoMikadoFileRadio.setSelected(!_generateGmlFileRadio.isSelected());
    }//GEN-LAST:event_generateGmlFileRadioStateChanged

    /**
     * Generate always takes the opposite state of the insert option.
     */
    private void _insertIntoMikadoFileRadioStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_insertIntoMikadoFileRadioStateChanged
        _generateGmlFileRadio.setSelected(!_insertIntoMikadoFileRadio.isSelected());
    }//GEN-LAST:event_insertIntoMikadoFileRadioStateChanged

    /**
     * The checkbox label is the join/split choice: ticked shows a single date-and-time column,
     * unticked shows separate date and time columns.
     */
    private void _columnsAsciiGroupSeparateDateTimeFormatsCheckBoxStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_columnsAsciiGroupSeparateDateTimeFormatsCheckBoxStateChanged
        // The cast is valid because dateTimePanel is given a CardLayout in initComponents; another
        // layout there would throw ClassCastException here.
        CardLayout cl = (CardLayout) (dateTimePanel.getLayout());
        if (_columnsAsciiGroupSeparateDateTimeFormatsCheckBox.isSelected()) {
            cl.show(dateTimePanel, "dateTimeJoin");
        } else {
            cl.show(dateTimePanel, "dateTimeSplit");
        }
    }//GEN-LAST:event_columnsAsciiGroupSeparateDateTimeFormatsCheckBoxStateChanged

    /**
     * Matches the selected item against the five format strings in turn; when none matches, both
     * the visible card and currentOutputObject stay as they were.
     */
    private void fileTypeValueOnFileTypeSelection(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileTypeValueOnFileTypeSelection
        // jPanel1 was given a CardLayout in initComponents, so this cast holds.
        CardLayout cl = (CardLayout) (jPanel1.getLayout());


        // A new object is made only when the current one is null or of another type; reselecting
        // the same format keeps the existing object and any file already set on it, while
        // switching format drops it. Example: ASCII object, user picks GML, so a new
        // GmlOutputParamsObject replaces it and "_gmlPanel" shows.
        if (fileTypeValue.getSelectedItem().equals(Messages.getString(MESSAGES, "LORLEREX_ASCII_FORMAT"))) {
            if (currentOutputObject == null || !(currentOutputObject instanceof AsciiOutputParamsObject)) {
                currentOutputObject = new AsciiOutputParamsObject();
            }
            cl.show(jPanel1, "_LorlerexAsciiPanel");
        } else if (fileTypeValue.getSelectedItem().equals(Messages.getString(MESSAGES, "GML_FORMAT"))) {
            if (currentOutputObject == null || !(currentOutputObject instanceof GmlOutputParamsObject)) {
                currentOutputObject = new GmlOutputParamsObject();
            }
            cl.show(jPanel1, "_gmlPanel");
        } else if (fileTypeValue.getSelectedItem().equals(Messages.getString(MESSAGES, "WKT_FORMAT"))) {
            if (currentOutputObject == null || !(currentOutputObject instanceof WktOutputParamsObject)) {
                currentOutputObject = new WktOutputParamsObject();
            }
            cl.show(jPanel1, "_WKTPanel");
        } else if (fileTypeValue.getSelectedItem().equals(Messages.getString(MESSAGES, "COLUMNS_ASCII_FORMAT"))) {
            if (currentOutputObject == null || !(currentOutputObject instanceof AsciiColumnOutputParamsObject)) {
                currentOutputObject = new AsciiColumnOutputParamsObject();
            }
            cl.show(jPanel1, "_columnsAsciiPanel");
        } else if (fileTypeValue.getSelectedItem().equals(Messages.getString(MESSAGES, "SHAPE_FORMAT"))) {
            if (currentOutputObject == null || !(currentOutputObject instanceof ShapeOutputParamsObject)) {
                currentOutputObject = new ShapeOutputParamsObject();
            }
            cl.show(jPanel1, "_shapePanel");
        }
    }//GEN-LAST:event_fileTypeValueOnFileTypeSelection

    /**
     * Opens a chooser at the default output folder; on approve both the text field and the current
     * object get the file, and on cancel neither changes.
     */
    private void _chooseInputFileButton_chooseInputFile(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseInputFileButton_chooseInputFile
        JFileChooser chooser = new JFileChooser();
        // The start folder comes from the defaults handler for the output folder, so each opening
        // starts there rather than at the last choice.
        chooser.setCurrentDirectory(new       File(DefaultsHandler.getDefaultPath(DefaultFolder.OUTPUT_FOLDER)));
        // An open dialog is used even though the chosen file receives results; its parent is this
        // dialog.
        int result = chooser.showOpenDialog(this);

        if (result == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            String path = selectedFile.getPath();
            _inputFilePath.setText(path);
            // currentOutputObject is non-null while the dialog is open, since only cancel and
            // close null it and both also dispose. onOK rebuilds the file from the text field
            // anyway.
            currentOutputObject.setSelectedFile(selectedFile);
        }
    }//GEN-LAST:event_chooseInputFileButton_chooseInputFile


    /**
     * Shows the dialog centred on its owner and returns the result; the owner must be non-null. If
     * built modal, the return happens after dispose: the parameters object after a successful OK,
     * null after cancel or the close box.
     */
    public IOutputParamsObject showDialog() {
        this.pack();
        Rectangle rect = this.getOwner().getBounds();
        Dimension dim = this.getSize();
        // Centre by halving the spare space with integer division; example: owner x 100, width
        // 1000, dialog width 605 gives x 100 plus 395/2, that is 100 plus 197, so 297. A dialog
        // wider than its owner gets a negative offset and starts left of it.
        this.setBounds(rect.x + (rect.width - dim.width) / 2, rect.y
                + (rect.height - dim.height) / 2, dim.width, dim.height);
        this.setVisible(true);
        // For a non-modal dialog setVisible returns at once, so this returns the object as it is
        // before the user acts.
        return currentOutputObject;

    }

    /**
     * @return the _lorlerexAsciiPanel
     */
    public JPanel getLorlerexAsciiPanel() {
        // These getters hand out the live components, not copies of their values; the dialog
        // passes itself to updateFromResultDialog, which can read the fields through them.
        return _lorlerexAsciiPanel;
    }

    /**
     * @return the _wktPanel
     */
    public JPanel getWKTPanel() {
        return _wktPanel;
    }

    /**
     * @return the chooseInputFileButton
     */
    public JButton getChooseInputFileButton() {
        return _chooseInputFileButton;
    }

    /**
     * @return the columnsAsciiColumnNumberLabel
     */
    public JLabel getColumnsAsciiColumnNumberLabel() {
        return _columnsAsciiColumnNumberLabel;
    }

    /**
     * @return the columnsAsciiDateColumnNumber
     */
    public JFormattedTextField getColumnsAsciiDateColumnNumber() {
        return _columnsAsciiDateColumnNumber;
    }

    /**
     * @return the columnsAsciiDateFormats
     */
    public JComboBox getColumnsAsciiDateFormats() {
        return _columnsAsciiDateFormats;
    }

    /**
     * @return the columnsAsciiDateLabel
     */
    public JLabel getColumnsAsciiDateLabel() {
        return _columnsAsciiDateLabel;
    }

    /**
     * @return the columnsAsciiDateTimeLabel
     */
    public JLabel getColumnsAsciiDateTimeLabel() {
        return _columnsAsciiDateTimeLabel;
    }

    /**
     * @return the columnsAsciiDatetimeColumnNumber
     */
    public JFormattedTextField getColumnsAsciiDatetimeColumnNumber() {
        return _columnsAsciiDatetimeColumnNumber;
    }

    /**
     * @return the columnsAsciiDatetimeFormats
     */
    public JComboBox getColumnsAsciiDatetimeFormats() {
        return _columnsAsciiDatetimeFormats;
    }

    /**
     * @return the columnsAsciiGroupSeparateDateTimeFormatsCheckBox
     */
    public JCheckBox getColumnsAsciiGroupSeparateDateTimeFormatsCheckBox() {
        return _columnsAsciiGroupSeparateDateTimeFormatsCheckBox;
    }

    /**
     * @return the columnsAsciiLatitudeColumnNumber
     */
    public JFormattedTextField getColumnsAsciiLatitudeColumnNumber() {
        return _columnsAsciiLatitudeColumnNumber;
    }

    /**
     * @return the columnsAsciiLatitudeFormat
     */
    public JComboBox getColumnsAsciiLatitudeFormat() {
        return _columnsAsciiLatitudeFormat;
    }

    /**
     * @return the columnsAsciiLongitudeColumnNumber
     */
    public JFormattedTextField getColumnsAsciiLongitudeColumnNumber() {
        return _columnsAsciiLongitudeColumnNumber;
    }

    /**
     * @return the columnsAsciiLongitudeFormat
     */
    public JComboBox getColumnsAsciiLongitudeFormat() {
        return _columnsAsciiLongitudeFormat;
    }

    /**
     * @return the columnsAsciiPanel
     */
    public JPanel getColumnsAsciiPanel() {
        return _columnsAsciiPanel;
    }

    /**
     * @return the columnsAsciiTimeColumnNumber
     */
    public JFormattedTextField getColumnsAsciiTimeColumnNumber() {
        return _columnsAsciiTimeColumnNumber;
    }

    /**
     * @return the columnsAsciiTimeFormats
     */
    public JComboBox getColumnsAsciiTimeFormats() {
        return _columnsAsciiTimeFormats;
    }

    /**
     * @return the columnsAsciiTimeLabel
     */
    public JLabel getColumnsAsciiTimeLabel() {
        return _columnsAsciiTimeLabel;
    }

    /**
     * @return the columnsAsciiTokenizer
     */
    public JTextField getColumnsAsciiTokenizer() {
        return _columnsAsciiTokenizer;
    }

    /**
     * @return the generateGmlFileRadio
     */
    public JRadioButton getGenerateGmlFileRadio() {
        return _generateGmlFileRadio;
    }

    /**
     * @return the gmlPanel
     */
    public JPanel getGmlPanel() {
        return _gmlPanel;
    }

    /**
     * @return the gmlResolutionLabel
     */
    public JLabel getGmlResolutionLabel() {
        return _gmlResolutionLabel;
    }

    /**
     * @return the gmlResolutionValue
     */
    public JSpinner getGmlResolutionValue() {
        return _gmlResolutionValue;
    }

    /**
     * @return the lorlerexAsciiBoatNameLabel
     */
    public JLabel getLorlerexAsciiBoatNameLabel() {
        return _lorlerexAsciiBoatNameLabel;
    }

    /**
     * @return the lorlerexAsciiBoatNameValue
     */
    public JFormattedTextField getLorlerexAsciiBoatNameValue() {
        return _lorlerexAsciiBoatNameValue;
    }

    /**
     * @return the lorlerexAsciiCampaignIdentifierLabel
     */
    public JLabel getLorlerexAsciiCampaignIdentifierLabel() {
        return _lorlerexAsciiCampaignIdentifierLabel;
    }

    /**
     * @return the lorlerexAsciiCampaignIdentifierValue
     */
    public JFormattedTextField getLorlerexAsciiCampaignIdentifierValue() {
        return _lorlerexAsciiCampaignIdentifierValue;
    }

    /**
     * @return the lorlerexAsciiCampaignTitleLabel
     */
    public JLabel getLorlerexAsciiCampaignTitleLabel() {
        return _lorlerexAsciiCampaignTitleLabel;
    }

    /**
     * @return the lorlerexAsciiCampaignTitleValue
     */
    public JFormattedTextField getLorlerexAsciiCampaignTitleValue() {
        return _lorlerexAsciiCampaignTitleValue;
    }

    /**
     * @return the lorlerexAsciiCommentLabel
     */
    public JLabel getLorlerexAsciiCommentLabel() {
        return _lorlerexAsciiCommentLabel;
    }

    /**
     * @return the lorlerexAsciiCommentValue
     */
    public JFormattedTextField getLorlerexAsciiCommentValue() {
        return _lorlerexAsciiCommentValue;
    }

    /**
     * @return the lorlerexAsciiOperatorNameLabel
     */
    public JLabel getLorlerexAsciiOperatorNameLabel() {
        return _lorlerexAsciiOperatorNameLabel;
    }

    /**
     * @return the lorlerexAsciiOperatorNameValue
     */
    public JFormattedTextField getLorlerexAsciiOperatorNameValue() {
        return _lorlerexAsciiOperatorNameValue;
    }

    /**
     * @return the inputFilePath
     */
    public JTextField getInputFilePath() {
        return _inputFilePath;
    }

    /**
     * @return the insertIntoMikadoFileRadio
     */
    public JRadioButton getInsertIntoMikadoFileRadio() {
        return _insertIntoMikadoFileRadio;
    }

    /**
     * @return the shapePanel
     */
    public JPanel getShapePanel() {
        return _shapePanel;
    }

    /**
     * @return the wktResolutionLabel
     */
    public JLabel getWktResolutionLabel() {
        return _wktResolutionLabel;
    }

    /**
     * @return the wktResolutionValue
     */
    public JSpinner getWktResolutionValue() {
        return _wktResolutionValue;
    }

    /**
     * @return the fileTypeLabel
     */
    public JLabel getFileTypeLabel() {
        return fileTypeLabel;
    }

    /**
     * @return the fileTypeValue
     */
    public JComboBox getFileTypeValue() {
        return fileTypeValue;
    }

    /**
     * @return the filesTypesComboBoxModel
     */
    public DefaultComboBoxModel getFilesTypesComboBoxModel() {
        return filesTypesComboBoxModel;
    }

    /**
     * @return the dateFormatComboModel
     */
    public DefaultComboBoxModel getDateFormatComboModel() {
        return dateFormatComboModel;
    }

    /**
     * @return the timeFormatComboModel
     */
    public DefaultComboBoxModel getTimeFormatComboModel() {
        return timeFormatComboModel;
    }

    /**
     * @return the dateTimeFormatComboModel
     */
    public DefaultComboBoxModel getDateTimeFormatComboModel() {
        return dateTimeFormatComboModel;
    }

    /**
     * The two ASCII type radios are exposed so their mutually exclusive state can be read.
     */
    public JRadioButton getAsciiTypeDataRadioButton() {
        return asciiTypeDataRadioButton;
    }

    public JRadioButton getAsciiTypeSurveyRadioButton() {
        return asciiTypeSurveyRadioButton;
    }

    /**
     * Validate OK button selection
     *
     */
    private void onOK(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onOK
        try {
            // A false result leaves the dialog open with nothing stored or saved, so the user can
            // correct the form and press OK again.
            boolean result = this.outputController.validateForm();
            if (result) {
                // The file always comes from the text field at this point, overriding any file the
                // chooser stored earlier.
                File selectedFile = new File(_inputFilePath.getText());
                this.currentOutputObject.setSelectedFile(selectedFile);
                // The parameters object pulls every setting for its format from this dialog
                // through the public getters.
                currentOutputObject.updateFromResultDialog(this);
                // Saving happens only when the controller has no stored object or the new settings
                // differ from it; an unchanged repeat of the same settings skips the save.
                if (this.outputController.getOutputObject() == null
                    || this.currentOutputObject.isOutputObjectChanged(this.outputController.getOutputObject())) {
                    this.outputController.saveOutputFile();
                }
                // Disposing ends the modal wait in showDialog, which then returns the filled
                // parameters object.
                dispose();
            }
        } catch (EABException e) {
            // On failure the error is shown and dispose is skipped, so the dialog stays open with
            // the updated object.
            e.displayFatalError(this);
        }


    }//GEN-LAST:event_onOK

    // Fermeture du dialog
    private void onCancel(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onCancel
        // Nulling the result is what tells showDialog's caller that the user cancelled.
        this.currentOutputObject = null;
        dispose();

    }//GEN-LAST:event_onCancel

    /**
     * @return the currentOutputObject
     */
    public IOutputParamsObject getCurrentOutputObject() {
        return currentOutputObject;
    }

    /**
     * @param currentOutputObject the currentOutputObject to set
     */
    public void setCurrentOutputObject(IOutputParamsObject currentOutputObject) {
        // Replaces the result object; a later format selection keeps it only if it already has the
        // subtype that format needs.
        this.currentOutputObject = currentOutputObject;
    }

    public javax.swing.JSpinner getTimeToApply() {
        return _timeToApply;
    }

    /**
     * @return the outputController
     */
    public IOutputDialogController getOutputController() {
        return outputController;
    }

    /**
     * @param outputController the outputController to set
     */
    public void setOutputController(IOutputDialogController outputController) {
        // Replaces the controller onOK uses for validation, comparison and saving; it must not be
        // null when OK is pressed.
        this.outputController = outputController;
    }

    /**
     * Exposes the date/time card panel whose visible card follows the join checkbox.
     */
    public javax.swing.JPanel getDateTimePanel() {
        return dateTimePanel;
    }

    /**
     * @return the writeSeconds
     */
    public javax.swing.JCheckBox getWriteSeconds() {
        return writeSeconds;
    }

    /**
     * @return the endIndicatorField
     */
    public javax.swing.JTextField getEndIndicatorField() {
        return endIndicatorField;
    }

    /**
     * @return the startEndIndicatorColumnNumber
     */
    public javax.swing.JFormattedTextField getStartEndIndicatorColumnNumber() {
        return startEndIndicatorColumnNumber;
    }

    /**
     * @return the startIndicatorField
     */
    public javax.swing.JTextField getStartIndicatorField() {
        return startIndicatorField;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JSpinner _timeToApply;
    /**
     * Every component field below stays null until initComponents has run in the constructor.
     */
    private javax.swing.JPanel _lorlerexAsciiPanel;
    private javax.swing.JPanel _wktPanel;
    private javax.swing.JButton _chooseInputFileButton;
    private javax.swing.JLabel _columnsAsciiColumnNumberLabel;
    private javax.swing.JFormattedTextField _columnsAsciiDateColumnNumber;
    private javax.swing.JComboBox _columnsAsciiDateFormats;
    private javax.swing.JLabel _columnsAsciiDateLabel;
    private javax.swing.JLabel _columnsAsciiDateTimeLabel;
    private javax.swing.JFormattedTextField _columnsAsciiDatetimeColumnNumber;
    private javax.swing.JComboBox _columnsAsciiDatetimeFormats;
    private javax.swing.JCheckBox _columnsAsciiGroupSeparateDateTimeFormatsCheckBox;
    private javax.swing.JFormattedTextField _columnsAsciiLatitudeColumnNumber;
    private javax.swing.JComboBox _columnsAsciiLatitudeFormat;
    private javax.swing.JFormattedTextField _columnsAsciiLongitudeColumnNumber;
    private javax.swing.JComboBox _columnsAsciiLongitudeFormat;
    private javax.swing.JPanel _columnsAsciiPanel;
    private javax.swing.JFormattedTextField _columnsAsciiTimeColumnNumber;
    private javax.swing.JComboBox _columnsAsciiTimeFormats;
    private javax.swing.JLabel _columnsAsciiTimeLabel;
    private javax.swing.JTextField _columnsAsciiTokenizer;
    private javax.swing.JRadioButton _generateGmlFileRadio;
    private javax.swing.JPanel _gmlPanel;
    private javax.swing.JLabel _gmlResolutionLabel;
    private javax.swing.JSpinner _gmlResolutionValue;
    private javax.swing.JLabel _lorlerexAsciiBoatNameLabel;
    private javax.swing.JFormattedTextField _lorlerexAsciiBoatNameValue;
    private javax.swing.JLabel _lorlerexAsciiCampaignIdentifierLabel;
    private javax.swing.JFormattedTextField _lorlerexAsciiCampaignIdentifierValue;
    private javax.swing.JLabel _lorlerexAsciiCampaignTitleLabel;
    private javax.swing.JFormattedTextField _lorlerexAsciiCampaignTitleValue;
    private javax.swing.JLabel _lorlerexAsciiCommentLabel;
    private javax.swing.JFormattedTextField _lorlerexAsciiCommentValue;
    private javax.swing.JLabel _lorlerexAsciiOperatorNameLabel;
    private javax.swing.JFormattedTextField _lorlerexAsciiOperatorNameValue;
    private javax.swing.JTextField _inputFilePath;
    private javax.swing.JRadioButton _insertIntoMikadoFileRadio;
    private javax.swing.JPanel _shapePanel;
    private javax.swing.JLabel _wktResolutionLabel;
    private javax.swing.JSpinner _wktResolutionValue;
    private javax.swing.JRadioButton asciiTypeDataRadioButton;
    private javax.swing.JRadioButton asciiTypeSurveyRadioButton;
    private javax.swing.JTextField endIndicatorField;
    private javax.swing.JLabel endIndicatorLabel;
    private javax.swing.JLabel fileTypeLabel;
    private javax.swing.JComboBox fileTypeValue;
    /**
     * cancelButton is Cancel and okButton is OK, bound to onCancel and onOK in initComponents.
     */
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel32;
    /**
     * jPanel1 is the format card panel and dateTimePanel the date/time card panel inside the columns
     * ASCII card; jPanel4 and jPanel5 are the split and joined cards of dateTimePanel.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel dateTimePanel;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JFormattedTextField startEndIndicatorColumnNumber;
    private javax.swing.JLabel startEndIndicatorLabel;
    private javax.swing.JTextField startIndicatorField;
    private javax.swing.JLabel startIndicatorLabel;
    private javax.swing.JCheckBox writeSeconds;
    // End of variables declaration//GEN-END:variables
}
