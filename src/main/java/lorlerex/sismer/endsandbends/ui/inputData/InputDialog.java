/*
 * Collects the settings for reading one input file, through a Swing dialog whose components are
 * all placed by absolute bounds. Picking a file type does two things: it shows the matching format
 * panel in a CardLayout, and it replaces currentInputObject with a parameters object of the
 * matching class, so the visible panel and that object stay paired. On OK, the controller
 * validates the form and the parameters object reads its values back through this dialog's public
 * getters. The controller then saves the object when there is no earlier one or it has changed.
 * showDialog returns currentInputObject, which Cancel and window closing set to null.
 */
package lorlerex.sismer.endsandbends.ui.inputData;

import lorlerex.sismer.endsandbends.common.DefaultFolder;
import lorlerex.sismer.endsandbends.common.DefaultsHandler;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.enums.InputFilesTypes;
import lorlerex.sismer.endsandbends.enums.Operator;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.input.UkooaFileReader;
import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.IInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NetCdfInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NmeaInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NviInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NviUKOOAJTable;
import lorlerex.sismer.endsandbends.mediation.input.UkooaInputParamsObject;
import lorlerex.sismer.endsandbends.persistData.formatsParameters.DateVerifier;
import lorlerex.sismer.endsandbends.persistData.formatsParameters.TimeVerifier;
import lorlerex.sismer.endsandbends.ui.controller.IInputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.InputDialogController;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Dialog box used in conjunction with file input management in EndsAndBends. 
 *
 */

public class InputDialog
    extends JDialog {
    /**
     * Entries come from InputFilesTypes.toArray(). onFileTypeSelection matches the selected entry
     * with equals against localized message strings, so an entry equal to none of them changes
     * neither the shown panel nor the parameters object.
     */
    private final DefaultComboBoxModel filesTypesComboBoxModel = new DefaultComboBoxModel(InputFilesTypes.toArray());
    /**
     * Offers semicolon, comma and a single space as CSV column separators. The combo using this
     * model is made editable, so the user may also type any other separator.
     */
    private final DefaultComboBoxModel delimiterUsedComboModel = new DefaultComboBoxModel(new String[]{";", ",", " "});
    /**
     * Four date patterns taken from the message bundle. They are used on the CSV split date/time
     * card, whose combo is editable, so the list suggests patterns without limiting them.
     */
    private final DefaultComboBoxModel dateFormatComboModel = new DefaultComboBoxModel(new String[] { Messages.getString(Messages.MESSAGES, "DATE_FORMAT_1"), Messages.getString(Messages.MESSAGES, "DATE_FORMAT_2"), Messages.getString(Messages.MESSAGES, "DATE_FORMAT_3"), Messages.getString(Messages.MESSAGES, "DATE_FORMAT_4") });
    /**
     * Four time patterns from the message bundle, paired with the date patterns above on the CSV
     * split card. The combo is editable as well.
     */
    private final DefaultComboBoxModel timeFormatComboModel = new DefaultComboBoxModel(new String[] { Messages.getString(Messages.MESSAGES, "TIME_FORMAT_1"), Messages.getString(Messages.MESSAGES, "TIME_FORMAT_2"), Messages.getString(Messages.MESSAGES, "TIME_FORMAT_3"), Messages.getString(Messages.MESSAGES, "TIME_FORMAT_4") });
    /**
     * Comparison operators for the optional CSV validity check, which tests one column against
     * validityValue.
     */
    private final DefaultComboBoxModel checkValidityOperatorComboModel = new DefaultComboBoxModel(Operator.toArray());
    /**
     * Sixteen joined date-and-time patterns from the message bundle. They are used only on the CSV
     * "dateTimeJoin" card, where one column holds both date and time.
     */
    private final DefaultComboBoxModel dateTimeFormatComboModel = new DefaultComboBoxModel(new String[] { 
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_1"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_2"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_3"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_4"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_5"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_6"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_7"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_8"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_9"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_10"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_11"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_12"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_13"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_14"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_15"),
            Messages.getString(Messages.MESSAGES, "DATE_TIME_FORMAT_16"),
           });
    /**
     * Six latitude notations from the message bundle for the CSV latitude column. The combo is
     * editable.
     */
    private final DefaultComboBoxModel latitudeFormatComboModel = new DefaultComboBoxModel(new String[] { 
            Messages.getString(Messages.MESSAGES, "LATITUDE_FORMAT_1"),
            Messages.getString(Messages.MESSAGES, "LATITUDE_FORMAT_2"),
            Messages.getString(Messages.MESSAGES, "LATITUDE_FORMAT_3"),
            Messages.getString(Messages.MESSAGES, "LATITUDE_FORMAT_4"),
            Messages.getString(Messages.MESSAGES, "LATITUDE_FORMAT_5"),
            Messages.getString(Messages.MESSAGES, "LATITUDE_FORMAT_6")
           });
    /**
     * Six longitude notations from the message bundle, mirroring the latitude list. The combo is
     * editable.
     */
    private final DefaultComboBoxModel longitudeFormatComboModel = new DefaultComboBoxModel(new String[] { 
            Messages.getString(Messages.MESSAGES, "LONGITUDE_FORMAT_1"),
            Messages.getString(Messages.MESSAGES, "LONGITUDE_FORMAT_2"),
            Messages.getString(Messages.MESSAGES, "LONGITUDE_FORMAT_3"),
            Messages.getString(Messages.MESSAGES, "LONGITUDE_FORMAT_4"),
            Messages.getString(Messages.MESSAGES, "LONGITUDE_FORMAT_5"),
            Messages.getString(Messages.MESSAGES, "LONGITUDE_FORMAT_6")
            });
    /**
     * Created with this dialog and a null second argument. setInputController can swap it. onOK
     * depends on it for validateForm, getInputObject and saveInputFile.
     */
    IInputDialogController inputController = new InputDialogController(this, null);
    /**
     * Starts as an NVI parameters object. onFileTypeSelection replaces it only when the chosen
     * type needs a different class, so reselecting the same type keeps the existing object. Cancel
     * and window closing set it to null, and showDialog returns it.
     */
    IInputParamsObject currentInputObject = new NviInputParamsObject();

    /**
     * Date mask read once from the message bundle and handed to the DateVerifier of both start and
     * end date fields.
     */
    private static final String SIMPLEDATEFORMATMASK = Messages.getString(Messages.MESSAGES,"SIMPLEDATEFORMATMASK");
    /**
     * Time mask read once from the message bundle and handed to the TimeVerifier of both start and
     * end time fields.
     */
    private static final String SIMPLETIMEFORMATMASK = Messages.getString(Messages.MESSAGES,"SIMPLETIMEFORMATMASK");
    private JButton _chooseInputFileButton;
    private JTextField _inputFilePath;
    private ButtonGroup buttonGroup1;
    /**
     * Column number, operator and value of the CSV validity check. postInitComponents starts them
     * disabled, and isCheckValidityEnabledStateChanged enables them together.
     */
    private JFormattedTextField checkValidityColumnNumber;
    private JComboBox checkValidityOperatorCombo;
    private JLabel columnNameLabel;
    private JLabel columnNumberLabel;
    private JPanel csvPanel;

    /**
     * Fields of the CSV "dateTimeSplit" card: separate date and time columns, each with its own
     * pattern combo.
     */
    private JFormattedTextField dateFormatColumnNumber;
    private JComboBox dateFormatCombo;
    private JLabel dateLabel;
    private JLabel dateLabel1;
    /**
     * Fields of the CSV "dateTimeJoin" card: one column and one pattern for date and time
     * together.
     */
    private JFormattedTextField dateTimeColumnNumber;
    private JComboBox dateTimeFormat;
    private JLabel dateTimeLabel;
    /**
     * netCDF variable names for separate date and time, prefilled from the bundle.
     * netCdfJoinDateTimeStateChanged blanks them when the joined mode is chosen.
     */
    private JFormattedTextField dateVariableName;
    private JFormattedTextField datetimeVariableName;
    private JComboBox delimiterUsed;
    
    /**
     * Start and end of the optional temporal filter. Each date and time field carries an input
     * verifier built from the masks above, and all are disabled until isTimeFilteredEnabled is
     * ticked.
     */
    private JFormattedTextField endDate_date;
    private JLabel endDate_flabel;
    private JLabel endDate_ftlabel;
    private JLabel endDate_label;
    private JFormattedTextField endDate_time;
    private JLabel fileTypeLabel;
    private JComboBox fileTypeValue;
    private JFormattedTextField firstLine;
    private JLabel formatLabel;
    private JCheckBox isCheckValidityEnabled;
    private JCheckBox isDateTimeEnabled;
    private JCheckBox isTimeFilteredEnabled;
    /**
     * The Cancel and OK buttons, as wired in initComponents.
     */
    private JButton cancelButton;
    private JButton okButton;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel8;
    /**
     * jPanel1 is the CardLayout holder of the five per-format panels. csvDateTimePanel and
     * netCdfDateTimePanel are the nested date/time CardLayouts of the CSV and netCDF panels.
     * jPanel4, jPanel5, jPanel6 and jPanel7 are the cards those two switch between.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel csvDateTimePanel;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel netCdfDateTimePanel;
    /**
     * Holds the degrees/grades radio pair on the UKOOA panel. Both buttons belong to buttonGroup1,
     * so at most one is selected.
     */
    private JPanel jPanel_angularUnit;
    private JRadioButton degreesRadioButton;
    private JRadioButton gradesRadioButton;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JCheckBox joinDateTime;
    private JCheckBox netCdfJoinDateTime;
    private JFormattedTextField lastLine;
    private JComboBox latitudeFormat;
    private JFormattedTextField latitudeFormatColumnNumber;
    private JLabel latitudeLabel;
    private JLabel latitudeLabel1;
    private JTextField latitudeVariableName;
    private JComboBox longitudeFormat;
    private JFormattedTextField longitudeFormatColumnNumber;
    private JLabel longitudeLabel;
    private JLabel longitudeLabel1;
    private JTextField longitudeVariableName;
    private JFormattedTextField lossOfAccuracyField;
    private JLabel lossOfAccuracyLabel;
    private JLabel metersLabel;
    private JPanel netCDFPanel;
    private JPanel nmeaPanel;
    private JButton nviAddButton;
    private JButton nviDeleteButton;
    private JButton nviEditButton;
    /**
     * Enables the NVI segment table and its four buttons when ticked. The UKOOA checkbox further
     * down does the same for its own table.
     */
    private JCheckBox nviForceSplittingFileInProfiles;
    private JButton nviInsertButton;
    private JPanel nviPanel;
    /**
     * Both segment tables are NviUKOOAJTable instances that receive their four action buttons and
     * this dialog. Code that needs that type casts the JTable field.
     */
    private JTable nviSegmentsTable;
    private JFormattedTextField startDate_date;
    private JLabel startDate_flabel;
    private JLabel startDate_ftlabel;
    private JLabel startDate_label;

    private JFormattedTextField startDate_time;
    private JFormattedTextField timeFormatColumnNumber;
    private JComboBox timeFormatCombo;
    private JLabel timeLabel;
    private JLabel timeLabel1;
    private JFormattedTextField timeVariableName;

    private JButton ukooaAddButton;
    private JButton ukooaDeleteButton;

    private JButton ukooaEditButton;

    private JCheckBox ukooaForceSplittingFileInProfiles;

    private JButton ukooaInsertButton;
    private JPanel ukooaPanel;
    private JTable ukooaSegmentsTable;

    /**
     * Integer value that the CSV validity column is compared against with the chosen operator.
     */
    private JFormattedTextField validityValue;
    /** Creates new form InputDialog */
    public InputDialog(Frame parent, boolean modal) {
        // Component creation must come first, because postInitComponents sets enabled states and
        // initializes tables on the fields that initComponents creates. Reversing the two calls
        // would act on null references.
        super(parent, modal);
        initComponents();
        postInitComponents();
    }

    /**
     * Builds every component, gives each fixed bounds inside its parent because the panels use no
     * layout manager, and wires each listener to one of the private handlers below. Each
     * per-format panel is registered in jPanel1 under a card name, and onFileTypeSelection shows
     * panels by those exact names.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        fileTypeValue = new JComboBox();
        fileTypeLabel = new JLabel();
        cancelButton = new JButton();
        okButton = new JButton();
        _inputFilePath = new JTextField();
        _chooseInputFileButton = new JButton();
        jPanel2 = new JPanel();
        startDate_label = new JLabel();
        endDate_label = new JLabel();
        startDate_flabel = new JLabel();
        endDate_flabel = new JLabel();
        startDate_ftlabel = new JLabel();
        endDate_ftlabel = new JLabel();
        isTimeFilteredEnabled = new JCheckBox();
        startDate_date = new JFormattedTextField();
        endDate_date = new JFormattedTextField();
        startDate_time = new JFormattedTextField();
        endDate_time = new JFormattedTextField();
        jPanel1 = new JPanel();
        nviPanel = new JPanel();
        nviForceSplittingFileInProfiles = new JCheckBox();
        nviAddButton = new JButton();
        nviDeleteButton = new JButton();
        nviEditButton = new JButton();
        nviInsertButton = new JButton();
        jScrollPane1 = new JScrollPane();
        // Receives its add, delete, edit and insert buttons and this dialog. The table is
        // initialized later, in postInitComponents, after all components exist.
        nviSegmentsTable = new NviUKOOAJTable(nviAddButton, nviDeleteButton, nviEditButton, nviInsertButton, this);
        netCDFPanel = new JPanel();
        netCdfJoinDateTime = new JCheckBox();
        latitudeLabel1 = new JLabel();
        longitudeLabel1 = new JLabel();
        columnNameLabel = new JLabel();
        netCdfDateTimePanel = new JPanel();
        jPanel7 = new JPanel();
        dateLabel1 = new JLabel();
        dateVariableName = new JFormattedTextField();
        timeLabel1 = new JLabel();
        timeVariableName = new JFormattedTextField();
        jPanel6 = new JPanel();
        datetimeVariableName = new JFormattedTextField();
        dateTimeLabel = new JLabel();
        latitudeVariableName = new JTextField();
        longitudeVariableName = new JTextField();
        csvPanel = new JPanel();
        jLabel8 = new JLabel();
        jLabel10 = new JLabel();
        formatLabel = new JLabel();
        joinDateTime = new JCheckBox();
        isCheckValidityEnabled = new JCheckBox();
        isDateTimeEnabled = new JCheckBox();
        latitudeLabel = new JLabel();
        longitudeLabel = new JLabel();
        columnNumberLabel = new JLabel();
        checkValidityOperatorCombo = new JComboBox();
        lastLine = new JFormattedTextField();
        checkValidityColumnNumber = new JFormattedTextField();
        validityValue = new JFormattedTextField();
        latitudeFormatColumnNumber = new JFormattedTextField();
        longitudeFormatColumnNumber = new JFormattedTextField();
        csvDateTimePanel = new JPanel();
        jPanel4 = new JPanel();
        dateLabel = new JLabel();
        dateFormatColumnNumber = new JFormattedTextField();
        timeLabel = new JLabel();
        timeFormatColumnNumber = new JFormattedTextField();
        timeFormatCombo = new JComboBox();
        dateFormatCombo = new JComboBox();
        jPanel5 = new JPanel();
        jLabel2 = new JLabel();
        dateTimeColumnNumber = new JFormattedTextField();
        dateTimeFormat = new JComboBox();
        firstLine = new JFormattedTextField();
        longitudeFormat = new JComboBox();
        latitudeFormat = new JComboBox();
        jLabel22 = new JLabel();
        delimiterUsed = new JComboBox();
        nmeaPanel = new JPanel();
        lossOfAccuracyLabel = new JLabel();
        metersLabel = new JLabel();
        lossOfAccuracyField =  new JFormattedTextField();
        ukooaPanel = new JPanel();
        ukooaForceSplittingFileInProfiles = new JCheckBox();
        ukooaAddButton = new JButton();
        ukooaDeleteButton = new JButton();
        ukooaEditButton = new JButton();
        ukooaInsertButton = new JButton();
        jScrollPane2 = new JScrollPane();
        ukooaSegmentsTable = new NviUKOOAJTable(ukooaAddButton, ukooaDeleteButton, ukooaEditButton
        		, ukooaInsertButton, this);
        jPanel_angularUnit = new JPanel();
        degreesRadioButton = new JRadioButton();
        gradesRadioButton = new JRadioButton();
        jLabel3 = new JLabel();

        // Closing disposes the dialog. The window listener added in postInitComponents first sets
        // currentInputObject to null, so closing counts as cancelling.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Most labels come from this bundle. Some texts come through Messages instead, and a few
        // are fixed English strings.
        final ResourceBundle bundle = ResourceBundle.getBundle("lorlerex/sismer/endsandbends/resources/messages");
        setTitle(bundle.getString("INPUT_DIALOG_TITLE"));
        // The minimum size has to fit the fixed bounds below, which reach the OK and Cancel
        // buttons at y = 620 with a height of 23.
        setMinimumSize(new Dimension(570, 690));
        // With a null layout, every child shown on the content pane needs an explicit setBounds,
        // or it keeps a zero size.
        getContentPane().setLayout(null);

        fileTypeValue.setModel(filesTypesComboBoxModel);
        // Each selection runs onFileTypeSelection, which changes both the shown format panel and
        // the parameters object.
        fileTypeValue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFileTypeSelection(evt);
            }
        });
        getContentPane().add(fileTypeValue);
        fileTypeValue.setBounds(80, 20, 210, 20);

        fileTypeLabel.setText(Messages.getString(Messages.MESSAGES, "TYPE"));
        getContentPane().add(fileTypeLabel);
        fileTypeLabel.setBounds(20, 20, 50, 24);

        cancelButton.setText(Messages.getString(Messages.MESSAGES, "CANCEL_LABEL"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });
        getContentPane().add(cancelButton);
        cancelButton.setBounds(380, 620, 80, 23);

        // OK runs validation and saving. The dialog closes only if validation passes and no
        // EABException is thrown.
        okButton.setText(bundle.getString("OK"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOK(evt);
            }
        });
        getContentPane().add(okButton);
        okButton.setBounds(470, 620, 80, 23);
        
        getContentPane().add(_inputFilePath);
        _inputFilePath.setBounds(10, 570, 450, 20);

        // Loads the icon from the classpath, so the image must be packaged at this exact resource
        // path.
        _chooseInputFileButton.setIcon(new ImageIcon(getClass().getResource("/lorlerex/sismer/endsandbends/resources/icons/16/document-open.png")));
        _chooseInputFileButton.setActionCommand(bundle.getString("CHOOSEFILE"));
        _chooseInputFileButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    _chooseInputFile(evt);
                }
            });
        getContentPane().add(_chooseInputFileButton);
        _chooseInputFileButton.setBounds(460, 570, 24, 24);

        jPanel2.setBorder(BorderFactory.createTitledBorder(bundle.getString("FILTER")));
        jPanel2.setLayout(null);

        startDate_label.setText(bundle.getString("INPUT_DIALOG_START_DATE_LABEL"));
        jPanel2.add(startDate_label);
        startDate_label.setBounds(10, 60, 80, 20);

        endDate_label.setText(bundle.getString("INPUT_DIALOG_END_DATE_LABEL"));
        jPanel2.add(endDate_label);
        endDate_label.setBounds(10, 90, 80, 20);

        startDate_flabel.setText(bundle.getString("SIMPLEDATEFORMATMASK"));
        jPanel2.add(startDate_flabel);
        startDate_flabel.setBounds(210, 60, 90, 20);

        endDate_flabel.setText(bundle.getString("SIMPLEDATEFORMATMASK"));
        jPanel2.add(endDate_flabel);
        endDate_flabel.setBounds(210, 90, 90, 20);

        startDate_ftlabel.setText(bundle.getString("SIMPLETIMEFORMATMASK"));
        jPanel2.add(startDate_ftlabel);
        startDate_ftlabel.setBounds(450, 60, 80, 20);

        endDate_ftlabel.setText(bundle.getString("SIMPLETIMEFORMATMASK"));
        jPanel2.add(endDate_ftlabel);
        endDate_ftlabel.setBounds(450, 90, 80, 20);

        isTimeFilteredEnabled.setText(bundle.getString("SPECIFY_TEMPORAL_RANGE"));
        // Toggling the filter checkbox enables or disables all ten date, time and mask-label
        // components of the filter panel together.
        isTimeFilteredEnabled.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                isTimeFilteredEnabledStateChanged(evt);
            }
        });
        jPanel2.add(isTimeFilteredEnabled);
        isTimeFilteredEnabled.setBounds(10, 20, 280, 23);
        // Both date fields use the same mask, so the verifier checks start and end dates with one
        // pattern.
        startDate_date.setInputVerifier(new DateVerifier(SIMPLEDATEFORMATMASK));
        jPanel2.add(startDate_date);
        startDate_date.setBounds(90, 60, 110, 20);

        endDate_date.setInputVerifier(new DateVerifier(SIMPLEDATEFORMATMASK));
        jPanel2.add(endDate_date);
        endDate_date.setBounds(90, 90, 110, 20);
        
        startDate_time.setInputVerifier(new TimeVerifier(SIMPLETIMEFORMATMASK));
        jPanel2.add(startDate_time);
        startDate_time.setBounds(300, 60, 140, 20);
        
        endDate_time.setInputVerifier(new TimeVerifier(SIMPLETIMEFORMATMASK));
        jPanel2.add(endDate_time);
        endDate_time.setBounds(300, 90, 140, 20);

        getContentPane().add(jPanel2);
        jPanel2.setBounds(10, 50, 540, 140);

        // Card names registered on this panel ("nviPanel", "netCDFPanel", "csvPanel", "nmeaPanel",
        // "ukooaPanel") must match the names passed to cl.show in onFileTypeSelection.
        jPanel1.setLayout(new CardLayout());

        nviPanel.setBorder(BorderFactory.createTitledBorder(""));
        nviPanel.setLayout(null);

        nviForceSplittingFileInProfiles.setText(bundle.getString("INPUT_DIALOG_FORCE_SPLIT_LABEL"));
        nviForceSplittingFileInProfiles.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                nviForceSplittingFileInProfilesStateChanged(evt);
            }
        });
        nviPanel.add(nviForceSplittingFileInProfiles);
        nviForceSplittingFileInProfiles.setBounds(10, 20, 440, 23);

        nviAddButton.setText(bundle.getString("INPUT_DIALOG_SEGMENT_ADD"));
        nviPanel.add(nviAddButton);
        nviAddButton.setBounds(460, 70, 70, 23);

        nviDeleteButton.setText(bundle.getString("INPUT_DIALOG_SEGMENT_DELETE"));
        nviPanel.add(nviDeleteButton);
        nviDeleteButton.setBounds(460, 150, 70, 23);

        nviEditButton.setText(bundle.getString("INPUT_DIALOG_SEGMENT_EDIT"));
        nviPanel.add(nviEditButton);
        nviEditButton.setBounds(460, 190, 70, 23);

        nviInsertButton.setText(bundle.getString("INPUT_DIALOG_SEGMENT_INSERT"));
        nviPanel.add(nviInsertButton);
        nviInsertButton.setBounds(460, 110, 70, 23);

        // Allows column selection on the NVI segment table. The table stays disabled until the
        // force-split checkbox is ticked.
        nviSegmentsTable.setColumnSelectionAllowed(true);
        jScrollPane1.setViewportView(nviSegmentsTable);

        nviPanel.add(jScrollPane1);
        jScrollPane1.setBounds(10, 60, 440, 260);

        jPanel1.add(nviPanel, "nviPanel");

        netCDFPanel.setBorder(BorderFactory.createTitledBorder(""));
        netCDFPanel.setLayout(null);

        // Switches netCdfDateTimePanel between the split and joined netCDF date/time cards, and clears the
        // names of the mode being hidden.
        netCdfJoinDateTime.setText("Join date and time parameters");
        netCdfJoinDateTime.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                netCdfJoinDateTimeStateChanged(evt);
            }
        });
        netCDFPanel.add(netCdfJoinDateTime);
        netCdfJoinDateTime.setBounds(20, 30, 300, 23);

        latitudeLabel1.setText("Latitude");
        netCDFPanel.add(latitudeLabel1);
        latitudeLabel1.setBounds(10, 210, 70, 20);

        longitudeLabel1.setText("Longitude");
        netCDFPanel.add(longitudeLabel1);
        longitudeLabel1.setBounds(10, 240, 70, 20);

        columnNameLabel.setText(bundle.getString("INPUT_DIALOG_NETCDF_VARIABLE_NAME"));
        netCDFPanel.add(columnNameLabel);
        columnNameLabel.setBounds(90, 80, 110, 20);

        // Nested CardLayout whose card names, "dateTimeSplit" and "dateTimeJoin", are reused by
        // netCdfJoinDateTimeStateChanged. The first card added, split, is shown at start.
        netCdfDateTimePanel.setLayout(new CardLayout());

        jPanel7.setLayout(null);

        dateLabel1.setText("Date");
        jPanel7.add(dateLabel1);
        dateLabel1.setBounds(0, 10, 70, 20);

        // Prefilled with the bundle's default variable name. Switching to the joined mode clears
        // it, and switching back does not restore it.
        dateVariableName.setText(bundle.getString("INPUT_DIALOG_NETCDF_DEFAULT_DATE_NAME"));
        jPanel7.add(dateVariableName);
        dateVariableName.setBounds(80, 10, 109, 20);

        timeLabel1.setText("Time");
        jPanel7.add(timeLabel1);
        timeLabel1.setBounds(0, 40, 70, 20);

        timeVariableName.setText(bundle.getString("INPUT_DIALOG_NETCDF_DEFAULT_TIME_NAME"));
        jPanel7.add(timeVariableName);
        timeVariableName.setBounds(80, 40, 109, 20);

        netCdfDateTimePanel.add(jPanel7, "dateTimeSplit");

        jPanel6.setLayout(null);

        datetimeVariableName.setText(bundle.getString("INPUT_DIALOG_NETCDF_DEFAULT_DATETIME_NAME"));
        jPanel6.add(datetimeVariableName);
        datetimeVariableName.setBounds(80, 10, 110, 20);

        dateTimeLabel.setText("Date & Time");
        jPanel6.add(dateTimeLabel);
        dateTimeLabel.setBounds(0, 10, 80, 20);

        netCdfDateTimePanel.add(jPanel6, "dateTimeJoin");

        netCDFPanel.add(netCdfDateTimePanel);
        netCdfDateTimePanel.setBounds(10, 100, 520, 80);

        // Default netCDF latitude and longitude names are fixed English strings, not bundle
        // entries. Unlike the date/time names, no handler clears them.
        latitudeVariableName.setText("latitude");
        netCDFPanel.add(latitudeVariableName);
        latitudeVariableName.setBounds(90, 210, 110, 20);

        longitudeVariableName.setText("longitude");
        netCDFPanel.add(longitudeVariableName);
        longitudeVariableName.setBounds(90, 240, 110, 20);

        jPanel1.add(netCDFPanel, "netCDFPanel");

        csvPanel.setBorder(BorderFactory.createTitledBorder(""));
        csvPanel.setLayout(null);

        jLabel8.setText(bundle.getString("INPUT_DIALOG_CSV_FIRST_LINE"));
        csvPanel.add(jLabel8);
        jLabel8.setBounds(20, 10, 160, 20);

        jLabel10.setText(bundle.getString("INPUT_DIALOG_CSV_LAST_LINE"));
        csvPanel.add(jLabel10);
        jLabel10.setBounds(20, 40, 150, 20);

        formatLabel.setText(bundle.getString("INPUT_DIALOG_CSV_FORMAT_LABEL"));
        csvPanel.add(formatLabel);
        formatLabel.setBounds(250, 170, 170, 20);

        joinDateTime.setText(bundle.getString("INPUT_DIALOG_CSV_JOIN_DATE"));
        // Switches csvDateTimePanel between the split and joined CSV date/time cards and clears the hidden
        // mode's columns and formats.
        joinDateTime.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                joinDateTimeStateChanged(evt);
            }
        });
        csvPanel.add(joinDateTime);
        joinDateTime.setBounds(150, 110, 350, 23);

        isCheckValidityEnabled.setText(bundle.getString("INPUT_DIALOG_CSV_VALID_COLUMN"));
        isCheckValidityEnabled.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                isCheckValidityEnabledStateChanged(evt);
            }
        });
        csvPanel.add(isCheckValidityEnabled);
        isCheckValidityEnabled.setBounds(10, 80, 150, 23);

        isDateTimeEnabled.setText(bundle.getString("INPUT_DIALOG_CSV_IGNORE_DATE"));
        // The ignore-date checkbox disables the CSV date/time inputs and can also turn off and
        // lock the temporal filter.
        isDateTimeEnabled.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                isDateTimeEnabledStateChanged(evt);
            }
        });
        // Listens for bean property changes on the ignore-date checkbox and calls
        // isDateTimeEnabledPropertyChange, whose body is empty.
        isDateTimeEnabled.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                isDateTimeEnabledPropertyChange(evt);
            }
        });
        csvPanel.add(isDateTimeEnabled);
        isDateTimeEnabled.setBounds(10, 110, 120, 23);

        latitudeLabel.setText(bundle.getString("INPUT_DIALOG_CSV_LATITUDE_LABEL"));
        csvPanel.add(latitudeLabel);
        latitudeLabel.setBounds(20, 280, 80, 20);

        longitudeLabel.setText(bundle.getString("INPUT_DIALOG_CSV_LONGITUDE_LABEL"));
        csvPanel.add(longitudeLabel);
        longitudeLabel.setBounds(20, 310, 80, 20);

        columnNumberLabel.setText(bundle.getString("INPUT_DIALOG_CSV_COLUMN_NUMBER_LABEL"));
        csvPanel.add(columnNumberLabel);
        columnNumberLabel.setBounds(100, 170, 120, 20);

        checkValidityOperatorCombo.setModel(checkValidityOperatorComboModel);
        csvPanel.add(checkValidityOperatorCombo);
        checkValidityOperatorCombo.setBounds(300, 80, 110, 20);

        // The all-'#' DecimalFormat pattern formats whole numbers with no grouping separators and
        // no fraction digits. Every column, line and HDOP field below reuses it.
        lastLine.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("###############"))));
        csvPanel.add(lastLine);
        lastLine.setBounds(180, 40, 100, 20);

        checkValidityColumnNumber.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("###############"))));
        csvPanel.add(checkValidityColumnNumber);
        checkValidityColumnNumber.setBounds(180, 80, 100, 20);

        validityValue.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("###############"))));
        csvPanel.add(validityValue);
        validityValue.setBounds(420, 80, 110, 20);

        latitudeFormatColumnNumber.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("###############"))));
        csvPanel.add(latitudeFormatColumnNumber);
        latitudeFormatColumnNumber.setBounds(100, 280, 110, 20);

        longitudeFormatColumnNumber.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("###############"))));
        csvPanel.add(longitudeFormatColumnNumber);
        longitudeFormatColumnNumber.setBounds(100, 310, 110, 20);

        // CardLayout for the CSV date/time area. The split card jPanel4 is added first and is
        // therefore visible at start.
        csvDateTimePanel.setLayout(new CardLayout());

        jPanel4.setPreferredSize(new Dimension(500, 80));
        jPanel4.setLayout(null);

        dateLabel.setText(bundle.getString("INPUT_DIALOG_CSV_DATE_LABEL"));
        jPanel4.add(dateLabel);
        dateLabel.setBounds(10, 10, 70, 20);

        dateFormatColumnNumber.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("###############"))));
        jPanel4.add(dateFormatColumnNumber);
        dateFormatColumnNumber.setBounds(90, 10, 110, 20);

        timeLabel.setText(bundle.getString("INPUT_DIALOG_CSV_TIME_LABEL"));
        jPanel4.add(timeLabel);
        timeLabel.setBounds(10, 40, 70, 20);

        timeFormatColumnNumber.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("###############"))));
        jPanel4.add(timeFormatColumnNumber);
        timeFormatColumnNumber.setBounds(90, 40, 110, 20);

        // Editable, so a pattern not in the list can be typed in. The parameters object then reads
        // whatever the combo holds.
        timeFormatCombo.setEditable(true);
        timeFormatCombo.setModel(timeFormatComboModel);
        jPanel4.add(timeFormatCombo);
        timeFormatCombo.setBounds(240, 40, 270, 20);

        dateFormatCombo.setEditable(true);
        dateFormatCombo.setModel(dateFormatComboModel);
        jPanel4.add(dateFormatCombo);
        dateFormatCombo.setBounds(240, 10, 270, 20);

        csvDateTimePanel.add(jPanel4, "dateTimeSplit");

        jPanel5.setLayout(null);

        jLabel2.setText("Date & Time");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(0, 10, 90, 40);

        dateTimeColumnNumber.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("###############"))));
        jPanel5.add(dateTimeColumnNumber);
        dateTimeColumnNumber.setBounds(90, 20, 110, 20);

        dateTimeFormat.setEditable(true);
        dateTimeFormat.setModel(dateTimeFormatComboModel);
        jPanel5.add(dateTimeFormat);
        dateTimeFormat.setBounds(240, 20, 270, 20);

        csvDateTimePanel.add(jPanel5, "dateTimeJoin");

        csvPanel.add(csvDateTimePanel);
        csvDateTimePanel.setBounds(10, 190, 520, 80);

        firstLine.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("###############"))));
        csvPanel.add(firstLine);
        firstLine.setBounds(180, 10, 100, 20);

        longitudeFormat.setEditable(true);
        longitudeFormat.setModel(longitudeFormatComboModel);
        csvPanel.add(longitudeFormat);
        longitudeFormat.setBounds(250, 310, 270, 20);

        latitudeFormat.setEditable(true);
        latitudeFormat.setModel(latitudeFormatComboModel);
        csvPanel.add(latitudeFormat);
        latitudeFormat.setBounds(250, 280, 270, 20);

        jLabel22.setText(Messages.getString(Messages.MESSAGES, "COLUMNS_ASCII_TOKEN_SEPARATOR"));
        csvPanel.add(jLabel22);
        jLabel22.setBounds(100, 130, 150, 40);

        // Editable separator combo. The typed or chosen text is read back through
        // getDelimiterUsed.
        delimiterUsed.setEditable(true);
        delimiterUsed.setModel(delimiterUsedComboModel);
        csvPanel.add(delimiterUsed);
        delimiterUsed.setBounds(250, 140, 60, 20);

        jPanel1.add(csvPanel, "csvPanel");

        nmeaPanel.setBorder(BorderFactory.createTitledBorder(""));
        nmeaPanel.setLayout(null);

        lossOfAccuracyLabel.setText("Loss of horizontal accuracy limit (HDOP)");
        nmeaPanel.add(lossOfAccuracyLabel);
        lossOfAccuracyLabel.setBounds(10, 40, 200, 20);

        metersLabel.setText("meters");
        nmeaPanel.add(metersLabel);
        metersLabel.setBounds(460, 40, 70, 20);

        // Whole-number HDOP limit for NMEA input, shown next to a meters label.
        lossOfAccuracyField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("###############"))));
        nmeaPanel.add(lossOfAccuracyField);
        lossOfAccuracyField.setBounds(210, 40, 240, 20);

        jPanel1.add(nmeaPanel, "nmeaPanel");

        ukooaPanel.setBorder(BorderFactory.createTitledBorder(""));
        ukooaPanel.setLayout(null);

        ukooaForceSplittingFileInProfiles.setText(bundle.getString("INPUT_DIALOG_FORCE_SPLIT_LABEL"));
        ukooaForceSplittingFileInProfiles.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                ukooaForceSplittingFileInProfilesStateChanged(evt);
            }
        });
        ukooaPanel.add(ukooaForceSplittingFileInProfiles);
        ukooaForceSplittingFileInProfiles.setBounds(10, 60, 440, 23);

        ukooaAddButton.setText(bundle.getString("INPUT_DIALOG_SEGMENT_ADD"));
        // The four UKOOA segment buttons start disabled here, while the NVI ones are disabled in
        // postInitComponents. Both sets are enabled only by their force-split checkbox.
        ukooaAddButton.setEnabled(false);
        ukooaPanel.add(ukooaAddButton);
        ukooaAddButton.setBounds(460, 90, 70, 23);

        ukooaDeleteButton.setText(bundle.getString("INPUT_DIALOG_SEGMENT_DELETE"));
        ukooaDeleteButton.setEnabled(false);
        ukooaPanel.add(ukooaDeleteButton);
        ukooaDeleteButton.setBounds(460, 170, 70, 23);

        ukooaEditButton.setText(bundle.getString("INPUT_DIALOG_SEGMENT_EDIT"));
        ukooaEditButton.setEnabled(false);
        ukooaPanel.add(ukooaEditButton);
        ukooaEditButton.setBounds(460, 210, 70, 23);

        ukooaInsertButton.setText(bundle.getString("INPUT_DIALOG_SEGMENT_INSERT"));
        ukooaInsertButton.setEnabled(false);
        ukooaPanel.add(ukooaInsertButton);
        ukooaInsertButton.setBounds(460, 130, 70, 23);

        ukooaSegmentsTable.setColumnSelectionAllowed(true);
        jScrollPane2.setViewportView(ukooaSegmentsTable);
        ukooaPanel.add(jScrollPane2);
        jScrollPane2.setBounds(10, 90, 440, 230);

        jPanel_angularUnit.setBorder(BorderFactory.createTitledBorder("Angular Unit"));
        jPanel_angularUnit.setLayout(null);
        
        buttonGroup1.add(degreesRadioButton);
        degreesRadioButton.setText("Degrees");
  	    //do not let the user choose
        degreesRadioButton.setEnabled(false);
  	    jPanel_angularUnit.add(degreesRadioButton);
        degreesRadioButton.setBounds(230,10,65, 23); 
        
        buttonGroup1.add(gradesRadioButton);
        gradesRadioButton.setText("Grades");
        //do not let the user choose
        gradesRadioButton.setEnabled(false);
  	    jPanel_angularUnit.add(gradesRadioButton);
        gradesRadioButton.setBounds(90,10,59, 23); 
        
        ukooaPanel.add(jPanel_angularUnit);
        jPanel_angularUnit.setBounds(10, 10, 440, 40);

        jPanel1.add(ukooaPanel, "ukooaPanel");

        // jPanel1 sits between the filter panel, which ends at y = 190, and the file-path label at
        // y = 550, so every format card shares that 540 x 340 area.
        getContentPane().add(jPanel1);
        jPanel1.setBounds(10, 200, 540, 340);

        jLabel3.setText(bundle.getString("INPUT_DIALOG_FILE_PATH_FIELD"));
        getContentPane().add(jLabel3);
        jLabel3.setBounds(10, 550, 450, 14);

        // showDialog calls pack again before it computes the centered bounds.
        pack();
    }

    /**
     * The UKOOA segment table and its four buttons follow the force-split checkbox. When it is
     * unticked, all five are disabled, but rows already in the table are kept.
     */
    private void ukooaForceSplittingFileInProfilesStateChanged(ChangeEvent evt) {
        ukooaSegmentsTable.setEnabled(ukooaForceSplittingFileInProfiles.isSelected());
        ukooaAddButton.setEnabled(ukooaForceSplittingFileInProfiles.isSelected());
        ukooaDeleteButton.setEnabled(ukooaForceSplittingFileInProfiles.isSelected());
        ukooaEditButton.setEnabled(ukooaForceSplittingFileInProfiles.isSelected());
        ukooaInsertButton.setEnabled(ukooaForceSplittingFileInProfiles.isSelected());
    }

    /**
     * Same enabling rule as the UKOOA handler, applied to the NVI table and buttons.
     */
    private void nviForceSplittingFileInProfilesStateChanged(ChangeEvent evt) {
        nviSegmentsTable.setEnabled(nviForceSplittingFileInProfiles.isSelected());
        nviAddButton.setEnabled(nviForceSplittingFileInProfiles.isSelected());
        nviDeleteButton.setEnabled(nviForceSplittingFileInProfiles.isSelected());
        nviEditButton.setEnabled(nviForceSplittingFileInProfiles.isSelected());
        nviInsertButton.setEnabled(nviForceSplittingFileInProfiles.isSelected());
    }

    private void isDateTimeEnabledPropertyChange(PropertyChangeEvent evt) {
    }

    /**
     * The selected mode shows its card and blanks the other mode's inputs, so the parameters
     * object cannot read stale names from the hidden card. For example, ticking the box clears
     * dateVariableName and timeVariableName; unticking shows them empty and clears
     * datetimeVariableName.
     */
    private void netCdfJoinDateTimeStateChanged(ChangeEvent evt) {
        CardLayout cl = (CardLayout) netCdfDateTimePanel.getLayout();
        if (netCdfJoinDateTime.isSelected()) {
            cl.show(netCdfDateTimePanel, "dateTimeJoin");
            dateVariableName.setText(null);
            timeVariableName.setText(null);
        } else {
            cl.show(netCdfDateTimePanel, "dateTimeSplit");
            datetimeVariableName.setText(null);
        }
    }

    /**
     * Same swap for the CSV area. Choosing joined clears both split column numbers and both split
     * formats. Choosing split clears the joined column and format, so only the visible card
     * carries values.
     */
    private void joinDateTimeStateChanged(ChangeEvent evt) {
        CardLayout cl = (CardLayout) csvDateTimePanel.getLayout();
        if (joinDateTime.isSelected()) {
            cl.show(csvDateTimePanel, "dateTimeJoin");
            dateFormatColumnNumber.setText(null);
            timeFormatColumnNumber.setText(null);
            dateFormatCombo.setSelectedItem(null);
            timeFormatCombo.setSelectedItem(null);
        } else {
            cl.show(csvDateTimePanel, "dateTimeSplit");
            dateTimeColumnNumber.setText(null);
            dateTimeFormat.setSelectedItem(null);
        }
    }


    /**
     * Column, operator and value of the validity check are enabled exactly when its checkbox is
     * ticked. Their contents are kept while disabled.
     */
    private void isCheckValidityEnabledStateChanged(ChangeEvent evt) {
        checkValidityColumnNumber.setEnabled(isCheckValidityEnabled.isSelected());
        checkValidityOperatorCombo.setEnabled(isCheckValidityEnabled.isSelected());
        validityValue.setEnabled(isCheckValidityEnabled.isSelected());
    }

    /**
     * Ticking the ignore box disables both CSV date/time cards and their labels, and unticking
     * re-enables them. The filter can only be applied with dates, so it is adjusted too.
     */
    private void isDateTimeEnabledStateChanged(ChangeEvent evt) {
        dateFormatColumnNumber.setEnabled(!isDateTimeEnabled.isSelected());
        dateFormatCombo.setEnabled(!isDateTimeEnabled.isSelected());
        dateLabel.setEnabled(!isDateTimeEnabled.isSelected());
        joinDateTime.setEnabled(!isDateTimeEnabled.isSelected());
        timeFormatColumnNumber.setEnabled(!isDateTimeEnabled.isSelected());
        timeFormatCombo.setEnabled(!isDateTimeEnabled.isSelected());
        timeLabel.setEnabled(!isDateTimeEnabled.isSelected());
        
        dateTimeColumnNumber.setEnabled(!isDateTimeEnabled.isSelected());
        dateTimeFormat.setEnabled(!isDateTimeEnabled.isSelected());
        jLabel2.setEnabled(!isDateTimeEnabled.isSelected());
        
        // Traced for a tick while the filter is on: the filter is unticked, its fields are
        // refreshed as disabled, and the checkbox is disabled. Because the filter is now unticked,
        // the next block also runs and keeps it disabled.
        if (isTimeFilteredEnabled.isSelected()) {
            isTimeFilteredEnabled.setSelected(!isDateTimeEnabled.isSelected());
            isTimeFilteredEnabledStateChanged(new ChangeEvent(evt));
            isTimeFilteredEnabled.setEnabled(!isDateTimeEnabled.isSelected());
        }
        // Traced for an untick while the filter is off: the filter fields are refreshed, staying
        // disabled since the filter is unticked, and the filter checkbox is enabled again.
        if (!isTimeFilteredEnabled.isSelected()) {
            isTimeFilteredEnabledStateChanged(new ChangeEvent(evt));
            isTimeFilteredEnabled.setEnabled(!isDateTimeEnabled.isSelected());
        }
    }

    /**
     * Every date, time, label and mask component of the filter follows the checkbox's selected
     * state. The typed values are kept while disabled.
     */
    private void isTimeFilteredEnabledStateChanged(ChangeEvent evt) {
        startDate_date.setEnabled(isTimeFilteredEnabled.isSelected());
        startDate_time.setEnabled(isTimeFilteredEnabled.isSelected());
        endDate_date.setEnabled(isTimeFilteredEnabled.isSelected());
        endDate_time.setEnabled(isTimeFilteredEnabled.isSelected());
        startDate_flabel.setEnabled(isTimeFilteredEnabled.isSelected());
        startDate_label.setEnabled(isTimeFilteredEnabled.isSelected());
        startDate_ftlabel.setEnabled(isTimeFilteredEnabled.isSelected());
        endDate_flabel.setEnabled(isTimeFilteredEnabled.isSelected());
        endDate_label.setEnabled(isTimeFilteredEnabled.isSelected());
        endDate_ftlabel.setEnabled(isTimeFilteredEnabled.isSelected());
        endDate_ftlabel.setEnabled(isTimeFilteredEnabled.isSelected());
    }

    /**
     * Each branch keeps the current parameters object if it already has the needed class, and
     * otherwise creates a new one. Reselecting CSV therefore keeps the earlier CSV object, while
     * going from CSV to NMEA creates a new NMEA object.
     */
    private void onFileTypeSelection(ActionEvent evt) {
        CardLayout cl = (CardLayout) jPanel1.getLayout();
        if (fileTypeValue.getSelectedItem().equals(Messages.getString(Messages.MESSAGES, "NETCDF_NVI_FORMAT"))) {
            if (currentInputObject == null || !(currentInputObject instanceof NviInputParamsObject)) {
                currentInputObject = new NviInputParamsObject();
            }
            cl.show(jPanel1, "nviPanel");
            isTimeFilteredEnabled.setEnabled(true);
        } else if (fileTypeValue.getSelectedItem().equals(Messages.getString(Messages.MESSAGES, "GENERAL_NETCDF_FORMAT"))) {
            if (currentInputObject == null || !(currentInputObject instanceof NetCdfInputParamsObject)) {
                currentInputObject = new NetCdfInputParamsObject();
            }
            cl.show(jPanel1, "netCDFPanel");
            isTimeFilteredEnabled.setEnabled(true);
            
        } else if (fileTypeValue.getSelectedItem().equals(Messages.getString(Messages.MESSAGES, "CSV_FORMAT"))) {
            if (currentInputObject == null || !(currentInputObject instanceof CsvInputParamsObject)) {
                currentInputObject = new CsvInputParamsObject();
            }
            cl.show(jPanel1, "csvPanel");
            isTimeFilteredEnabled.setEnabled(true);
            
        } else if (fileTypeValue.getSelectedItem().equals(Messages.getString(Messages.MESSAGES, "NMEA_183_FORMAT"))) {
            if (currentInputObject == null || !(currentInputObject instanceof NmeaInputParamsObject)) {
                currentInputObject = new NmeaInputParamsObject();
            }
            cl.show(jPanel1, "nmeaPanel");
            isTimeFilteredEnabled.setEnabled(true);
            
        } else if (fileTypeValue.getSelectedItem().equals(Messages.getString(Messages.MESSAGES, "UKOOA_P1_90"))) {
            if (currentInputObject == null || !(currentInputObject instanceof UkooaInputParamsObject)) {
                currentInputObject = new UkooaInputParamsObject();
            }
            // UKOOA is the only type for which the filter checkbox is disabled. Only its enabled
            // flag changes here; its selected state and the filter fields are left as they are.
            cl.show(jPanel1, "ukooaPanel");
            isTimeFilteredEnabled.setEnabled(false);
        }
    }

    /**
     * Order matters. The form is validated first, then the file path and all dialog values are
     * copied into the parameters object, and only then is it compared with the controller's
     * previous object.
     */
    private void onOK(ActionEvent evt) {
        try {
            boolean result = inputController.validateForm();
            if (result == true){
                // The path comes from the text field, whether typed or filled in by the file
                // chooser.
                File selectedFile = new File(this._inputFilePath.getText());
                currentInputObject.setSelectedFile(selectedFile);
                currentInputObject.updateFromInputDialog(this);
                // Saving is skipped when the controller already holds an object equal to the new
                // one by isInputObjectChanged. A first run, with no previous object, always saves.
                if (inputController.getInputObject() == null || currentInputObject.isInputObjectChanged(inputController.getInputObject())) {
                    inputController.saveInputFile();
                }
                dispose();
            }
        } catch (EABException e) {
            // On EABException the error is shown over this dialog. The dialog is not disposed in
            // this branch, so the user can correct the input.
            e.displayFatalError(this);
        }
    }

    private void onCancel(ActionEvent evt) {
        // Clearing the object before dispose makes showDialog return null, which marks a cancelled
        // dialog.
        currentInputObject = null;
        dispose();
    }

    /**
     * On approval, the chosen path is written into the path field whatever the file type. The file
     * is then checked by UkooaFileReader to set the angular-unit radios.
     */
    private void _chooseInputFile(ActionEvent evt) {

        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(new File(DefaultsHandler.getDefaultPath(DefaultFolder.INPUT_FOLDER)));
        int r = chooser.showOpenDialog(this);
        if (r == JFileChooser.APPROVE_OPTION) {
            String path = chooser.getSelectedFile().getPath();
            this._inputFilePath.setText(path);
            UkooaFileReader fileReader = new UkooaFileReader(path);
            try{
	            // testFileConformity results map as follows: 0 selects degrees and lets the user
	            // switch; 1 forces degrees and locks both radios; -1 forces grades and locks both
	            // radios.
	            if (fileReader.testFileConformity() == 0) {
	            	//the user can choose the angular unit
	            	this.degreesRadioButton.setSelected(true);
	            	this.degreesRadioButton.setEnabled(true);
	            	this.gradesRadioButton.setEnabled(true);
	            }
	            if (fileReader.testFileConformity() == 1) {
	            	//degrees imposed, the user cant choose
	            	this.degreesRadioButton.setSelected(true);
	            	this.degreesRadioButton.setEnabled(false);
	            	this.gradesRadioButton.setEnabled(false);
	            }
	            if (fileReader.testFileConformity() == -1) {
	            	//grades imposed, the user cant choose
	            	this.gradesRadioButton.setSelected(true);
	            	this.degreesRadioButton.setEnabled(false);
	            	this.gradesRadioButton.setEnabled(false);
	            }
            }catch (EABException e){
            	
            }
        }
    }

    /**
     * The filter, validity and NVI segment components start disabled to match their checkboxes,
     * which start unticked. The change listeners only run on a later toggle, so without this the
     * controls would start enabled.
     */
    private void postInitComponents() {
        startDate_date.setEnabled(false);
        startDate_flabel.setEnabled(false);
        startDate_ftlabel.setEnabled(false);
        startDate_time.setEnabled(false);
        startDate_label.setEnabled(false);
        endDate_date.setEnabled(false);
        endDate_flabel.setEnabled(false);
        endDate_ftlabel.setEnabled(false);
        endDate_label.setEnabled(false);
        endDate_time.setEnabled(false);
        
        checkValidityColumnNumber.setEnabled(false);
        checkValidityOperatorCombo.setEnabled(false);
        validityValue.setEnabled(false);
        
        nviSegmentsTable.setEnabled(false);
        nviAddButton.setEnabled(false);
        nviDeleteButton.setEnabled(false);
        nviEditButton.setEnabled(false);
        nviInsertButton.setEnabled(false);
        ((NviUKOOAJTable)nviSegmentsTable).initNviUKOOAJTable();
        ((NviUKOOAJTable)ukooaSegmentsTable).initNviUKOOAJTable();
        // UKOOA force-split starts disabled, and its table and buttons stay disabled until it is
        // both enabled and ticked.
        ukooaForceSplittingFileInProfiles.setEnabled(false);
        
    	addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing from the window frame makes showDialog return null, just as Cancel does.
                currentInputObject = null;
            }
        });

    }

    /**
     * Display the dialog
     * @return the input profile, null if the dialog was cancelled or closed
     */
    public IInputParamsObject showDialog() {
        // Packs again, then centers the dialog on its owner. For an owner at (100, 50) of size
        // 1000 x 800 and a dialog of 570 x 690, x = 100 + 430 / 2 = 315 and y = 50 + 110 / 2 =
        // 105.
        pack();
        // Requires a non-null owner, since its bounds are read directly.
        Rectangle rect = getOwner().getBounds();
        Dimension dim = getSize();
        this.setBounds(rect.x + (rect.width - dim.width) / 2, rect.y + (rect.height - dim.height) / 2, dim.width, dim.height);
        //center the dialog
        setVisible(true);
        // For a modal dialog, setVisible blocks until dispose, so this returns the final
        // parameters object, or null after Cancel or closing.
        return currentInputObject;
    }

    /**
     * Components are exposed so that the controller and the parameters objects'
     * updateFromInputDialog can read or fill the form directly.
     */
    public JComboBox getFileTypeValue() {
        return fileTypeValue;
    }

    public JTextField getInputFilePath() {
        return _inputFilePath;
    }
    
    public JTextField getEndDate_date() {
		return endDate_date;
	}

	public JTextField getEndDate_time() {
		return endDate_time;
	}

	public JLabel getFileTypeLabel() {
        return fileTypeLabel;
    }

    public JCheckBox getIsTimeFilteredEnabled() {
        return isTimeFilteredEnabled;
    }

    public JCheckBox getNviForceSplittingFileInProfiles() {
        return nviForceSplittingFileInProfiles;
    }

    public JCheckBox getUkooaForceSplittingFileInProfiles() {
        return ukooaForceSplittingFileInProfiles;
    }

	public JFormattedTextField getStartDate_date() {
		return startDate_date;
	}

	public JFormattedTextField getStartDate_time() {
		return startDate_time;
	}

    public DefaultComboBoxModel getFilesTypesComboBoxModel() {
        return filesTypesComboBoxModel;
    }

    public JLabel getEndDate_flabel() {
		return endDate_flabel;
	}

	public JLabel getEndDate_ftlabel() {
		return endDate_ftlabel;
	}

	public JLabel getEndDate_label() {
		return endDate_label;
	}

	public JLabel getStartDate_flabel() {
		return startDate_flabel;
	}

	public JLabel getStartDate_ftlabel() {
		return startDate_ftlabel;
	}

	public JLabel getStartDate_label() {
		return startDate_label;
	}

	public JFormattedTextField getCheckValidityColumnNumber() {
        return checkValidityColumnNumber;
    }

    public JComboBox getCheckValidityOperatorCombo() {
        return checkValidityOperatorCombo;
    }

    public JPanel getCsvPanel() {
        return csvPanel;
    }

    public JFormattedTextField getDateFormatColumnNumber() {
        return dateFormatColumnNumber;
    }

    public JComboBox getDateFormatCombo() {
        return dateFormatCombo;
    }

    public JLabel getDateLabel() {
        return dateLabel;
    }

    public JFormattedTextField getFirstLine() {
        return firstLine;
    }

    public JCheckBox getIsCheckValidityEnabled() {
        return isCheckValidityEnabled;
    }

    public JCheckBox getIsDateTimeEnabled() {
        return isDateTimeEnabled;
    }

    public JCheckBox getJoinDateTime() {
        return joinDateTime;
    }

    public JTextField getLastLine() {
        return lastLine;
    }

    public JComboBox getLatitudeFormat() {
        return latitudeFormat;
    }

    public JFormattedTextField getLatitudeFormatColumnNumber() {
        return latitudeFormatColumnNumber;
    }

    public JComboBox getLongitudeFormat() {
        return longitudeFormat;
    }

    public JFormattedTextField getLongitudeFormatColumnNumber() {
        return longitudeFormatColumnNumber;
    }

    public JPanel getNetCDFPanel() {
        return netCDFPanel;
    }

    public JPanel getNmeaPanel() {
        return nmeaPanel;
    }

    public JPanel getNviPanel() {
        return nviPanel;
    }

    public JFormattedTextField getTimeFormatColumnNumber() {
        return timeFormatColumnNumber;
    }

    public JComboBox getTimeFormatCombo() {
        return timeFormatCombo;
    }

    public JLabel getTimeLabel() {
        return timeLabel;
    }

    public JFormattedTextField getValidityValue() {
        return validityValue;
    }

    public DefaultComboBoxModel getDateFormatComboModel() {
        return dateFormatComboModel;
    }

    public DefaultComboBoxModel getTimeFormatComboModel() {
        return timeFormatComboModel;
    }

    public DefaultComboBoxModel getCheckValidityOperatorComboModel() {
        return checkValidityOperatorComboModel;
    }

    public JTable getNviSegmentsTable() {
        return nviSegmentsTable;
    }

    public JTable getUkooaSegmentsTable() {
        return ukooaSegmentsTable;
    }

    public JComboBox getDateTimeFormat() {
        return dateTimeFormat;
    }

    public JFormattedTextField getDateTimeColumnNumber() {
        return dateTimeColumnNumber;
    }

    public JCheckBox getNetCdfJoinDateTime() {
        return netCdfJoinDateTime;
    }

    public JTextField getLatitudeVariableName() {
        return latitudeVariableName;
    }

    public JTextField getLongitudeVariableName() {
        return longitudeVariableName;
    }

    public JFormattedTextField getLossOfAccuracyField() {
        return lossOfAccuracyField;
    }

    public JFormattedTextField getTimeVariableName() {
        return timeVariableName;
    }
   
    /**
     * Returns the live parameters object, which changes with the file-type selection and is null
     * after Cancel or closing.
     */
    public IInputParamsObject getCurrentInputObject() {
        return currentInputObject;
    }

    public IInputDialogController getInputController() {
        return inputController;
    }

    public JFormattedTextField getDateTimeVariableName() {
        return datetimeVariableName;
    }

    public JFormattedTextField getDateVariableName() {
        return dateVariableName;
    }

    public DefaultComboBoxModel getDateTimeFormatComboModel() {
        return dateTimeFormatComboModel;
    }

    public JPanel getCsvDateTimePanel() {
        return csvDateTimePanel;
    }

    public JPanel getNetCdfDateTimePanel() {
        return netCdfDateTimePanel;
    }

    /**
     * Replaces the object that onOK fills and showDialog returns. Setting one of another class
     * than the shown type makes onFileTypeSelection replace it on the next selection of that type.
     */
    public void setCurrentInputObject(IInputParamsObject currentInputObject) {
        this.currentInputObject = currentInputObject;
    }

    /**
     * The replacement controller is the one onOK uses afterwards for validation and saving.
     */
    public void setInputController(IInputDialogController inputController) {
        this.inputController = inputController;
    }

    public JComboBox getDelimiterUsed() {
        return delimiterUsed;
    }

	public JRadioButton getDegreesRadioButton() {
		return degreesRadioButton;
	}

	/**
	 * Only the field reference changes. The radio added to the angular-unit panel and to
	 * buttonGroup1 in initComponents stays there, and _chooseInputFile acts on whichever button
	 * the field holds.
	 */
	public void setDegreesRadioButton(JRadioButton degreesRadioButton) {
		this.degreesRadioButton = degreesRadioButton;
	}

	public JRadioButton getGradesRadioButton() {
		return gradesRadioButton;
	}

	/**
	 * Same as the degrees setter: the field is reassigned, and the panel and button group are left
	 * untouched.
	 */
	public void setGradesRadioButton(JRadioButton gradesRadioButton) {
		this.gradesRadioButton = gradesRadioButton;
	}
}
