/*
 * Main Swing window that lets a user load a navigation track file, split it into continuous
 * segments, project and compute those segments, inspect them in tables and viewer windows, and
 * write the results out. Every action handler reads and replaces state in the shared _data object,
 * which holds the segment array, the local and global projections and the distance method. Option
 * values live in static fields of NcNviNavPath, NavPathPoints and GaussKruegerProjection. After
 * each action the code calls updateContents and then updateUI, which rebuild the segment table,
 * enable or disable controls and reinitialise any open viewer. showMain must run after
 * construction so that defaults and options are loaded when the window opens.
 */
package lorlerex.sismer.endsandbends.ui;

import com.fenvarex.xml.SAXParserEndsAndBends;

import lorlerex.sismer.endsandbends.algorithm.DistanceToLine;
import lorlerex.sismer.endsandbends.algorithm.GaussKruegerProjection;
import lorlerex.sismer.endsandbends.algorithm.GeoProjection;
import lorlerex.sismer.endsandbends.algorithm.NullProjection;
import lorlerex.sismer.endsandbends.algorithm.OrthoDistanceToLine;
import lorlerex.sismer.endsandbends.algorithm.ProjectionException;
import lorlerex.sismer.endsandbends.algorithm.VerticalDistanceToLine;
import lorlerex.sismer.endsandbends.common.AppException;
import lorlerex.sismer.endsandbends.common.DefaultFolder;
import lorlerex.sismer.endsandbends.common.DefaultsHandler;
import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.StringTools;
import lorlerex.sismer.endsandbends.enums.InputFilesTypes;
import lorlerex.sismer.endsandbends.enums.OutputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.input.CsvNavPath;
import lorlerex.sismer.endsandbends.input.INavPath;
import lorlerex.sismer.endsandbends.input.NavPathPoints;
import lorlerex.sismer.endsandbends.input.NcGenNavPath;
import lorlerex.sismer.endsandbends.input.NcNviNavPath;
import lorlerex.sismer.endsandbends.input.UkooaNavPath;
import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.IInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NetCdfInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NviInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.UkooaInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.AsciiColumnOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.AsciiOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.GmlOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.IOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.ShapeOutputParamsObject;
import lorlerex.sismer.endsandbends.mediation.output.WktOutputParamsObject;
import lorlerex.sismer.endsandbends.model.ComputationType;
import lorlerex.sismer.endsandbends.model.ReferenceTable;
import lorlerex.sismer.endsandbends.output.AsciiWriter;
import lorlerex.sismer.endsandbends.output.ColumnWriter;
import lorlerex.sismer.endsandbends.output.GMLFileWriter;
import lorlerex.sismer.endsandbends.output.IEndsAndBendsWriter;
import lorlerex.sismer.endsandbends.output.ShapeFileWriter;
import lorlerex.sismer.endsandbends.output.WKTFileWriter;
import lorlerex.sismer.endsandbends.ui.controller.AsciiColumnOutputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.AsciiOutputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.CsvInputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.GmlOutputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.IInputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.IOutputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.InputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.NetCdfInputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.NmeaInputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.NviInputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.ShapeOutputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.UkooaInputDialogController;
import lorlerex.sismer.endsandbends.ui.controller.WktOutputDialogController;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;
import lorlerex.sismer.endsandbends.ui.resultsDataDialog.ResultsDialog;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ProgressMonitor;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Main Form of the application
 */
public class MainForm extends JFrame {

	/**
	 * Shared logger for this form; used for look-and-feel failures, the per-file split summary and
	 * help-opening errors.
	 */
	protected final static Logger myLogger = Logger.getLogger(MainForm.class);

	private static final long serialVersionUID = 4994271838726878743L;

	/**
	 * SimpleDateFormat pattern: ISO date, a literal 'T', 24-hour time, then milliseconds.
	 */
	public final static String SIMPLEDATEFORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ss.S";

	/** Date format read from the messages resource. */
	public final static String SIMPLEDATEFORMAT_DATE = Messages.getString(
			Messages.MESSAGES, "SIMPLEDATEFORMATMASK");

	/** AAAA-MM-JJ */
	public final static String SIMPLEDATEFORMAT_DATEISO = "yyyy-MM-dd";

	/** hh:mm:ss. */
	public final static String SIMPLEDATEFORMAT_TIME = "HH:mm:ss";

	/** Data handled by the application. */
	public NavigationData _data = new NavigationData();

	/** Viewer of selected segment summary. */
	private PathViewerGen _segmentViewer;

	/** Viewer of survey. */
	private PathViewerGen _surveyViewer;

	/** Input file name. */
	private String _inputFileName;

	/**
	 * Creates new form MainForm.
	 */
	public MainForm() {

		// Switches Swing to the platform look and feel before any component is built, so
		// components created in initComponents pick it up; any failure is only logged and the
		// default look and feel stays.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException ex) {
			myLogger.error(ex.getMessage());
		} catch (InstantiationException ex) {
			myLogger.error(ex.getMessage());
		} catch (IllegalAccessException ex) {
			myLogger.error(ex.getMessage());
		} catch (UnsupportedLookAndFeelException ex) {
			myLogger.error(ex.getMessage());
		}

		// The _listenerTable field initialiser has already run at this point, because Java runs
		// field initialisers before the constructor body, so the listener registered inside
		// initComponents is not null.
		initComponents();

		// Shows the about dialog as soon as the components exist, before showMain is called.
		onAbout();

	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed"
	// desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Creates every component first; properties, listeners and bounds are set further down, so
		// each field must be assigned here before it is used below.
		_surveyProcessPanel = new JPanel();
		_btnComputeModelsOptimDistance = new JButton();
		_btnComputeModels = new JButton();
		_segmentProcessPanel = new JPanel();
		_btnDefaultComputeSegment = new JButton();
		_btnUserComputeSegment = new JButton();
		_lblUserComputeSegment = new JLabel();
		_lblDefaultComputeSegment = new JLabel();
		_lblSelectTableLine = new JLabel();
		_lblComputeModels = new JLabel();
		_lblComputeModelsOptimError = new JLabel();
		_lblViewSurvey = new JLabel();
		_btnComputeModelsOptimError = new JButton();
		_lblComputeModelsOptimDistance = new JLabel();
		_btnViewSurvey = new JButton();
		jPanel1 = new JPanel();
		_btnOpenSourceFile = new JButton();
		_lblOpenSourceFile = new JLabel();
		jPanel2 = new JPanel();
		_btnWriteResultFile = new JButton();
		_lblWriteResultFile = new JLabel();
		jPanel3 = new JPanel();
		_labelOptions = new JLabel();
		_btnOptions = new JButton();
		jPanel4 = new JPanel();
		jScrollPane2 = new JScrollPane();
		_tabReference = new JTable();
		jScrollPane1 = new JScrollPane();
		_tablePaths = new EABTable();
		// Selection changes on the segment table go through _listenerTable, which drives
		// onListSelChanged and so the viewer windows and the reference table.
		_tablePaths.getSelectionModel().addListSelectionListener(_listenerTable);
		jLabel5 = new JLabel();
		_menuMain = new JMenuBar();
		fileMenu = new JMenu();
		exitMenuItem = new JMenuItem();
		helpMenu = new JMenu();
		contentsMenuItem = new JMenuItem();
		aboutMenuItem = new JMenuItem();

		// showMain later replaces this with DISPOSE_ON_CLOSE and a windowClosing listener, so the
		// exit path there goes through onQuit and saves options.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("Ends & Bends");
		setMinimumSize(new Dimension(780, 585));
		// A null layout means every component is placed only by its setBounds call; moving or
		// resizing one panel needs its children's bounds adjusted by hand.
		getContentPane().setLayout(null);

		// Every label and menu text is looked up here by key; a missing key throws
		// MissingResourceException while the form is being built.
		ResourceBundle bundle = ResourceBundle
				.getBundle("lorlerex/sismer/endsandbends/resources/messages");
		_surveyProcessPanel.setBorder(BorderFactory
				.createTitledBorder(bundle.getString("MAINFORM_SURVEY_LABEL")));
		_surveyProcessPanel.setLayout(null);

		_btnComputeModelsOptimDistance
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/lorlerex/sismer/endsandbends/resources/icons/run-build-configure.png")));
		// Several buttons share this action command; dispatch relies on each button's own
		// listener, not on the command string.
		_btnComputeModelsOptimDistance.setActionCommand("jButton1");
		_btnComputeModelsOptimDistance
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						_btnComputeModelsOptimDistanceActionPerformed(evt);
					}
				});
		// Bounds are relative to _surveyProcessPanel because the panel has a null layout; the four
		// survey buttons are stacked 50 pixels apart from y=20.
		_surveyProcessPanel.add(_btnComputeModelsOptimDistance);
		_btnComputeModelsOptimDistance.setBounds(20, 120, 48, 48);

		_btnComputeModels.setIcon(new ImageIcon(getClass().getResource(
				"/lorlerex/sismer/endsandbends/resources/icons/run-build.png")));
		_btnComputeModels.setActionCommand("jButton1");
		_btnComputeModels.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				_btnComputeModelsActionPerformed(evt);
			}
		});
		_surveyProcessPanel.add(_btnComputeModels);
		_btnComputeModels.setBounds(20, 70, 48, 48);

		// Segment panel grouping the two per-segment computation buttons; it is nested inside the
		// survey panel further down.
		_segmentProcessPanel
				.setBorder(BorderFactory
						.createTitledBorder(bundle
								.getString("MAINFORM_SEGMENT_LABEL")));
		_segmentProcessPanel.setLayout(null);

		_btnDefaultComputeSegment
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/lorlerex/sismer/endsandbends/resources/icons/run-build.png")));
		_btnDefaultComputeSegment.setActionCommand("jButton1");
		_btnDefaultComputeSegment
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						_btnDefaultComputeSegmentActionPerformed(evt);
					}
				});
		_segmentProcessPanel.add(_btnDefaultComputeSegment);
		_btnDefaultComputeSegment.setBounds(10, 20, 48, 48);

		_btnUserComputeSegment
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/lorlerex/sismer/endsandbends/resources/icons/run-build-configure.png")));
		_btnUserComputeSegment.setActionCommand("jButton1");
		_btnUserComputeSegment
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						_btnUserComputeSegmentActionPerformed(evt);
					}
				});
		_segmentProcessPanel.add(_btnUserComputeSegment);
		_btnUserComputeSegment.setBounds(10, 70, 48, 48);

		_lblUserComputeSegment.setText(bundle
				.getString("MAINFORM_SEGMENT_CUSTOM_LABEL"));
		// Clicking a label runs the same handler as its button, so labels behave as part of the
		// button for the user.
		_lblUserComputeSegment.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				_lblUserComputeSegmentMouseClicked(evt);
			}
		});
		_segmentProcessPanel.add(_lblUserComputeSegment);
		_lblUserComputeSegment.setBounds(70, 90, 150, 14);

		_lblDefaultComputeSegment.setText(bundle
				.getString("MAINFORM_SEGMENT_DEFAULT_LABEL"));
		_lblDefaultComputeSegment.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				_lblDefaultComputeSegmentMouseClicked(evt);
			}
		});
		_segmentProcessPanel.add(_lblDefaultComputeSegment);
		_lblDefaultComputeSegment.setBounds(70, 40, 150, 14);

		// Style 1 is Font.BOLD.
		_lblSelectTableLine.setFont(new Font("DejaVu Sans", 1, 11));
		_lblSelectTableLine.setText(bundle
				.getString("MAINFORM_SELECT_SEGMENT_LABEL"));
		_segmentProcessPanel.add(_lblSelectTableLine);
		// This label's bounds overlap the default and user segment labels; updateUI shows either
		// this hint or those two labels, never both, so they do not draw over each other.
		_lblSelectTableLine.setBounds(67, 24, 160, 90);

		// Added to the survey panel, so its bounds (10, 230) are relative to that panel, below the
		// survey buttons.
		_surveyProcessPanel.add(_segmentProcessPanel);
		_segmentProcessPanel.setBounds(10, 230, 240, 130);

		_lblComputeModels.setText(bundle
				.getString("MAINFORM_DEFAULT_COMPUTATION_LABEL"));
		_lblComputeModels.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				_lblComputeModelsMouseClicked(evt);
			}
		});
		_surveyProcessPanel.add(_lblComputeModels);
		_lblComputeModels.setBounds(80, 90, 170, 14);

		_lblComputeModelsOptimError.setText(bundle
				.getString("MAINFORM_ERROR_OPTIM_LABEL"));
		_lblComputeModelsOptimError.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				_lblComputeModelsOptimErrorMouseClicked(evt);
			}
		});
		_surveyProcessPanel.add(_lblComputeModelsOptimError);
		_lblComputeModelsOptimError.setBounds(80, 190, 170, 14);

		_lblViewSurvey.setText(bundle.getString("MAINFORM_SHOW_SURVEY_LABEL"));
		_lblViewSurvey.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				_lblViewSurveyMouseClicked(evt);
			}
		});
		_surveyProcessPanel.add(_lblViewSurvey);
		_lblViewSurvey.setBounds(80, 40, 170, 14);

		_btnComputeModelsOptimError
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/lorlerex/sismer/endsandbends/resources/icons/run-build-clean.png")));
		_btnComputeModelsOptimError.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				_btnComputeModelsOptimErrorActionPerformed(evt);
			}
		});
		_surveyProcessPanel.add(_btnComputeModelsOptimError);
		_btnComputeModelsOptimError.setBounds(20, 170, 48, 48);

		_lblComputeModelsOptimDistance.setText(bundle
				.getString("MAINFORM_FARTHEST_POINT_LABEL"));
		_lblComputeModelsOptimDistance.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				_lblComputeModelsOptimDistanceMouseClicked(evt);
			}
		});
		_surveyProcessPanel.add(_lblComputeModelsOptimDistance);
		_lblComputeModelsOptimDistance.setBounds(80, 140, 170, 14);

		_btnViewSurvey
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/lorlerex/sismer/endsandbends/resources/icons/office-chart-line-stacked.png")));
		_btnViewSurvey.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				_btnViewSurveyActionPerformed(evt);
			}
		});
		_surveyProcessPanel.add(_btnViewSurvey);
		_btnViewSurvey.setBounds(20, 20, 48, 48);

		getContentPane().add(_surveyProcessPanel);
		// The survey panel sits between the source panel (y 0-80) and the target panel (y 450-530)
		// in the left column.
		_surveyProcessPanel.setBounds(10, 80, 260, 370);

		jPanel1.setBorder(BorderFactory.createTitledBorder(bundle
				.getString("MAINFORM_SOURCE_LABEL")));
		jPanel1.setLayout(null);

		_btnOpenSourceFile.setIcon(new ImageIcon(getClass().getResource(
				"/lorlerex/sismer/endsandbends/resources/icons/document-open.png")));
		_btnOpenSourceFile.setActionCommand("jButton1");
		_btnOpenSourceFile.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				_btnOpenSourceFileActionPerformed(evt);
			}
		});
		jPanel1.add(_btnOpenSourceFile);
		_btnOpenSourceFile.setBounds(20, 20, 48, 48);

		_lblOpenSourceFile.setText(bundle.getString("MAINFORM_OPEN_LABEL"));
		_lblOpenSourceFile.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				_lblOpenSourceFileMouseClicked(evt);
			}
		});
		jPanel1.add(_lblOpenSourceFile);
		_lblOpenSourceFile.setBounds(80, 40, 160, 14);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(10, 0, 260, 80);

		jPanel2.setBorder(BorderFactory.createTitledBorder(bundle
				.getString("MAINFORM_TARGET_LABEL")));
		jPanel2.setLayout(null);

		_btnWriteResultFile.setIcon(new ImageIcon(getClass().getResource(
				"/lorlerex/sismer/endsandbends/resources/icons/document-edit.png")));
		_btnWriteResultFile.setActionCommand("jButton1");
		_btnWriteResultFile.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				_btnWriteResultFileActionPerformed(evt);
			}
		});
		jPanel2.add(_btnWriteResultFile);
		_btnWriteResultFile.setBounds(20, 20, 48, 48);

		_lblWriteResultFile.setText(bundle.getString("MAINFORM_WRITE_LABEL"));
		_lblWriteResultFile.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				_lblWriteResultFileMouseClicked(evt);
			}
		});
		jPanel2.add(_lblWriteResultFile);
		_lblWriteResultFile.setBounds(80, 40, 160, 14);

		getContentPane().add(jPanel2);
		jPanel2.setBounds(10, 450, 260, 80);

		jPanel3.setBorder(BorderFactory.createTitledBorder(bundle
				.getString("MAINFORM_OPTIONS_LABEL")));
		jPanel3.setLayout(null);

		// Placeholder text; updateUI replaces it with the formatted options summary.
		_labelOptions.setText("Options:");
		jPanel3.add(_labelOptions);
		_labelOptions.setBounds(10, 13, 400, 60);

		_btnOptions.setIcon(new ImageIcon(getClass().getResource(
				"/lorlerex/sismer/endsandbends/resources/icons/preferences-system.png")));
		_btnOptions.setToolTipText(bundle.getString("btn_options"));
		_btnOptions.setActionCommand("jButton1");
		_btnOptions.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				_btnOptionsActionPerformed(evt);
			}
		});
		jPanel3.add(_btnOptions);
		_btnOptions.setBounds(420, 20, 48, 48);

		getContentPane().add(jPanel3);
		jPanel3.setBounds(280, 0, 480, 80);

		jPanel4.setBorder(BorderFactory.createTitledBorder(bundle
				.getString("MAINFORM_SEGMENT_TABLE_LABEL")));
		jPanel4.setLayout(null);

		// Reference table starts with three empty rows of four columns; ReferenceTable fills or
		// resets these cells later.
		_tabReference.setModel(new DefaultTableModel(new Object[][] {
				{ null, null, null, null }, { null, null, null, null },
				{ null, null, null, null } }, new String[] { "Optimization",
				"Model", "Point Nb", "Error" }) {
			// Every column reports String so the table renders and edits cells as text.
			Class[] types = new Class[] { String.class, String.class,
					String.class, String.class };

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});
		// Only the last column absorbs width changes, so the widths set just below keep their
		// ratio for the other columns.
		_tabReference.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
		jScrollPane2.setViewportView(_tabReference);

		_tabReference.getColumnModel().getColumn(0).setPreferredWidth(40);
		_tabReference.getColumnModel().getColumn(1).setPreferredWidth(20);
		_tabReference.getColumnModel().getColumn(2).setPreferredWidth(10);
		_tabReference.getColumnModel().getColumn(3).setPreferredWidth(100);

		jPanel4.add(jScrollPane2);
		jScrollPane2.setBounds(10, 360, 460, 82);

		// Segment table starts empty; EABTable rebuilds its rows from _data._paths in
		// updateContents, and row indexes below the path count map directly to _data._paths
		// entries.
		_tablePaths.setModel(new DefaultTableModel(new Object[][] {},
				new String[] { "N°", "Point Nb", "Model", "Point Nb", "Error" }) {
			Class[] types = new Class[] { String.class, String.class,
					String.class, String.class, String.class };

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});
		_tablePaths.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
		jScrollPane1.setViewportView(_tablePaths);

		_tablePaths.getColumnModel().getColumn(0).setPreferredWidth(10);
		_tablePaths.getColumnModel().getColumn(1).setPreferredWidth(30);
		_tablePaths.getColumnModel().getColumn(2).setPreferredWidth(45);
		_tablePaths.getColumnModel().getColumn(3).setPreferredWidth(30);
		_tablePaths.getColumnModel().getColumn(4).setPreferredWidth(120);

		// Column 2 (model) is edited through a combo box; the combo is created empty here and its
		// items are not set in this method.
		TableColumn modelColumn = _tablePaths.getColumnModel().getColumn(2);
		JComboBox comboBox = new JComboBox();
		// Derives a plain version of the default font so combo text is not shown bold.
		comboBox.setFont(comboBox.getFont().deriveFont(Font.PLAIN));
		modelColumn.setCellEditor(new DefaultCellEditor(comboBox));

		jPanel4.add(jScrollPane1);
		jScrollPane1.setBounds(10, 20, 460, 310);

		jLabel5.setFont(new Font("DejaVu Sans", 1, 11));
		jLabel5.setText(bundle.getString("REFERENCE_TABLE_TITLE"));
		jPanel4.add(jLabel5);
		jLabel5.setBounds(10, 340, 460, 15);

		getContentPane().add(jPanel4);
		jPanel4.setBounds(280, 80, 480, 450);

		// Alt+F4 on the exit item and F1 on the help item are bound as accelerators below.
		_menuMain.setMinimumSize(new Dimension(800, 500));
		fileMenu.setText(bundle.getString("MAINFORM_MENU_FILE"));

		exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,
				ActionEvent.ALT_MASK));
		exitMenuItem.setIcon(new ImageIcon(getClass().getResource(
				"/lorlerex/sismer/endsandbends/resources/icons/16/dialog-close.png")));
		exitMenuItem.setText(bundle.getString("MAINFORM_MENU_EXIT"));
		exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(exitMenuItem);

		_menuMain.add(fileMenu);

		helpMenu.setText(bundle.getString("MAINFORM_MENU_HELP"));

		contentsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,
				0));
		contentsMenuItem.setIcon(new ImageIcon(getClass().getResource(
				"/lorlerex/sismer/endsandbends/resources/icons/16/help-contents.png")));
		contentsMenuItem.setText(bundle.getString("MAINFORM_MENU_CONTENTS"));
		contentsMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				contentsMenuItemActionPerformed(evt);
			}
		});
		helpMenu.add(contentsMenuItem);

		aboutMenuItem.setIcon(new ImageIcon(getClass().getResource(
				"/lorlerex/sismer/endsandbends/resources/icons/16/help-about.png")));
		aboutMenuItem.setText(bundle.getString("MAINFORM_MENU_ABOUT"));
		aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				aboutMenuItemActionPerformed(evt);
			}
		});
		helpMenu.add(aboutMenuItem);

		_menuMain.add(helpMenu);

		setJMenuBar(_menuMain);

		// pack sizes the frame from its preferred size; with the null layout the minimum size set
		// above is what keeps the window large enough.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Passes null as the event; the button handler ignores its argument, so null is accepted.
	 */
	private void _lblOpenSourceFileMouseClicked(MouseEvent evt) {//GEN-FIRST:event__lblOpenSourceFileMouseClicked
		_btnOpenSourceFileActionPerformed(null);
	}//GEN-LAST:event__lblOpenSourceFileMouseClicked

	private void _lblViewSurveyMouseClicked(MouseEvent evt) {//GEN-FIRST:event__lblViewSurveyMouseClicked
		_btnViewSurveyActionPerformed(null);
	}//GEN-LAST:event__lblViewSurveyMouseClicked

	private void _lblComputeModelsMouseClicked(MouseEvent evt) {//GEN-FIRST:event__lblComputeModelsMouseClicked
		_btnComputeModelsActionPerformed(null);
	}//GEN-LAST:event__lblComputeModelsMouseClicked

	private void _lblComputeModelsOptimDistanceMouseClicked(
			java.awt.event.MouseEvent evt) {//GEN-FIRST:event__lblComputeModelsOptimDistanceMouseClicked
		_btnComputeModelsOptimDistanceActionPerformed(null);
	}//GEN-LAST:event__lblComputeModelsOptimDistanceMouseClicked

	private void _lblComputeModelsOptimErrorMouseClicked(MouseEvent evt) {//GEN-FIRST:event__lblComputeModelsOptimErrorMouseClicked
		_btnComputeModelsOptimErrorActionPerformed(null);
	}//GEN-LAST:event__lblComputeModelsOptimErrorMouseClicked

	private void _lblDefaultComputeSegmentMouseClicked(MouseEvent evt) {//GEN-FIRST:event__lblDefaultComputeSegmentMouseClicked
		_btnDefaultComputeSegmentActionPerformed(null);
	}//GEN-LAST:event__lblDefaultComputeSegmentMouseClicked

	private void _lblUserComputeSegmentMouseClicked(MouseEvent evt) {//GEN-FIRST:event__lblUserComputeSegmentMouseClicked
		_btnUserComputeSegmentActionPerformed(null);
	}//GEN-LAST:event__lblUserComputeSegmentMouseClicked

	private void _lblWriteResultFileMouseClicked(MouseEvent evt) {//GEN-FIRST:event__lblWriteResultFileMouseClicked
		_btnWriteResultFileActionPerformed(null);
	}//GEN-LAST:event__lblWriteResultFileMouseClicked

	/**
	 * Each button handler wraps its action in a catch of Throwable so that any runtime error ends
	 * in handleUncaughtException rather than escaping to the event dispatch thread.
	 */
	private void _btnComputeModelsActionPerformed(
			java.awt.event.ActionEvent evt) {//GEN-FIRST:event__btnComputeModelsActionPerformed
		try {
			onComputeModels();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event__btnComputeModelsActionPerformed

	private void _btnComputeModelsOptimErrorActionPerformed(
			java.awt.event.ActionEvent evt) {//GEN-FIRST:event__btnComputeModelsOptimErrorActionPerformed
		try {
			onComputeModelsOptimError();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event__btnComputeModelsOptimErrorActionPerformed

	/**
	 * Opens or refreshes the survey viewer; errors are reported like the other handlers.
	 */
	private void _btnViewSurveyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event__btnViewSurveyActionPerformed
		try {
			onViewSurvey();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event__btnViewSurveyActionPerformed

	/**
	 * Quits through onQuit, which saves options and defaults before exiting the JVM.
	 */
	private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
		try {
			onQuit();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}

	}//GEN-LAST:event_exitMenuItemActionPerformed

	/**
	 * The open action clears the current survey before asking for a new file.
	 */
	private void _btnOpenSourceFileActionPerformed(
			java.awt.event.ActionEvent evt) {//GEN-FIRST:event__btnOpenSourceFileActionPerformed
		try {
			onOpenSourceFile();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event__btnOpenSourceFileActionPerformed

	/**
	 * Options may discard the loaded survey if projection or gap settings change.
	 */
	private void _btnOptionsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event__btnOptionsActionPerformed
		try {
			onOptions();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event__btnOptionsActionPerformed

	private void _btnComputeModelsOptimDistanceActionPerformed(
			java.awt.event.ActionEvent evt) {//GEN-FIRST:event__btnComputeModelsOptimDistanceActionPerformed
		try {
			onComputeModelsOptimDistance();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event__btnComputeModelsOptimDistanceActionPerformed

	private void _btnDefaultComputeSegmentActionPerformed(
			java.awt.event.ActionEvent evt) {//GEN-FIRST:event__btnDefaultComputeSegmentActionPerformed
		try {
			onDefaultComputeSegment();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event__btnDefaultComputeSegmentActionPerformed

	private void _btnUserComputeSegmentActionPerformed(
			java.awt.event.ActionEvent evt) {//GEN-FIRST:event__btnUserComputeSegmentActionPerformed
		try {
			onUserComputeSegment();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event__btnUserComputeSegmentActionPerformed

	private void _btnWriteResultFileActionPerformed(
			java.awt.event.ActionEvent evt) {//GEN-FIRST:event__btnWriteResultFileActionPerformed
		try {
			onWriteResultFile();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event__btnWriteResultFileActionPerformed

	private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
		try {
			onAbout();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event_aboutMenuItemActionPerformed

	private void contentsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_contentsMenuItemActionPerformed
		try {
			onHelp();
		} catch (Throwable t) {
			handleUncaughtException(t);
		}
	}//GEN-LAST:event_contentsMenuItemActionPerformed

	private void menuParametersActionPerformed(ActionEvent evt) {
	}

	/**
	 * List selection changes handler - Updates UI.
	 */
	private final ListSelectionListener _listenerTable = new ListSelectionListener() {
		// Routes each completed selection change of the segment table into onListSelChanged.
		public void valueChanged(ListSelectionEvent e) {
			try {
				// Skips intermediate events while the user is still dragging, so the viewers and
				// reference table are rebuilt once per final selection.
				if (e.getValueIsAdjusting()) {
					return;
				}
				// The source is the table's selection model, registered on it in initComponents.
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				onListSelChanged(lsm);
			} catch (Throwable t) {
				handleUncaughtException(t);
			}
		}
	};

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton _btnComputeModels;
	private JButton _btnComputeModelsOptimDistance;
	private JButton _btnComputeModelsOptimError;
	private JButton _btnDefaultComputeSegment;
	private JButton _btnOpenSourceFile;
	private JButton _btnOptions;
	private JButton _btnUserComputeSegment;
	private JButton _btnViewSurvey;
	private JButton _btnWriteResultFile;
	private JLabel _labelOptions;
	private JLabel _lblComputeModels;
	private JLabel _lblComputeModelsOptimDistance;
	private JLabel _lblComputeModelsOptimError;
	private JLabel _lblDefaultComputeSegment;
	private JLabel _lblOpenSourceFile;
	private JLabel _lblSelectTableLine;
	private JLabel _lblUserComputeSegment;
	private JLabel _lblViewSurvey;
	private JLabel _lblWriteResultFile;
	private JMenuBar _menuMain;
	private JPanel _segmentProcessPanel;
	private JPanel _surveyProcessPanel;
	private JTable _tabReference;
	private EABTable _tablePaths;
	private JMenuItem aboutMenuItem;
	private JMenuItem contentsMenuItem;
	private JMenuItem exitMenuItem;
	private JMenu fileMenu;
	private JMenu helpMenu;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;

	// End of variables declaration//GEN-END:variables

	/**
	 * Top level exception handler.
	 *  
	 */
	protected void handleUncaughtException(Throwable t) {
		// Writes the stack trace to standard error and then shows it in full in an error dialog
		// prefixed with the uncaught-exception text.
		t.printStackTrace();
		StringBuilder message = new StringBuilder(Globals.UNCAUGHT_EXCEPTION);
		message.append(StringTools.getStackTrace(t));
		JOptionPane.showMessageDialog(this, message.toString(), Messages
				.getString(Messages.MESSAGES, "error_title"),
				JOptionPane.ERROR_MESSAGE);
		// Reset busy cursor
		setCursor(Cursor.getDefaultCursor());
		setEnabled(true);
		// Redraws the table as not computed and refreshes button states from whatever _data._paths
		// now holds.
		updateContents(false);
		updateUI();
	}

	/**
	 * Update model contents. Calls ResetGlobalModel of the table model so that
	 * we avoid having to rebuild all the cells.
	 */
	private void updateContents(boolean computed) {
		_tablePaths.resetGlobalModel(computed);
		_tablePaths.updateUI(_data._paths);
	}

	/**
	 * Main UI update. Updates all buttons state.
	 */
	private void updateUI() {
		// Counts selected rows that map to a path and sums their points; a selected row index
		// equal to the path count is the total row, which is flagged instead of counted.
		int rowsSelected = 0;
		int pointsSelected = 0;
		boolean totalSelected = false;
		int[] rows = _tablePaths.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			// Indexes below the path count map to _data._paths; anything past the total row is
			// ignored.
			if (rows[i] < _data._paths.length) {
				rowsSelected++;
				pointsSelected += _data._paths[rows[i]].getPointsCount();
			} else if (rows[i] == _data._paths.length) {
				totalSelected = true;
			}
		}

		// la plupart des boutons ne sont actifs que si l'on a lu un fichier de
		// donnees
		boolean computed = _data._paths != null;

		// Always accessible.
		_btnOpenSourceFile.setEnabled(true);
		_lblOpenSourceFile.setEnabled(true);

		// Accessible when there is a survey.
		_btnViewSurvey.setEnabled(computed);
		_lblViewSurvey.setEnabled(computed);
		_btnComputeModels.setEnabled(computed);
		_lblComputeModels.setEnabled(computed);
		_btnComputeModelsOptimDistance.setEnabled(computed);
		_lblComputeModelsOptimDistance.setEnabled(computed);
		_btnComputeModelsOptimError.setEnabled(computed);
		_lblComputeModelsOptimError.setEnabled(computed);

		_btnWriteResultFile.setEnabled(computed);
		_lblWriteResultFile.setEnabled(computed);

		boolean canShowSegment = computed && rowsSelected > 0
				&& !totalSelected;

		// Personalized and default segment computations are enabled only when:
		// - one single segment is selected
		// - it has more than 2 points.
		boolean selection = computed && rowsSelected == 1
				&& pointsSelected > 2 && !totalSelected;

		_btnUserComputeSegment.setEnabled(selection);
		_lblUserComputeSegment.setEnabled(selection);
		_btnDefaultComputeSegment.setEnabled(selection);
		_lblDefaultComputeSegment.setEnabled(selection);

		// Shows the "select a table line" hint exactly when the segment actions are unavailable.
		_lblSelectTableLine.setVisible(!selection);
		_lblDefaultComputeSegment.setVisible(selection);
		_lblUserComputeSegment.setVisible(selection);

		// The gap shown depends on the gap type: in minutes for the time type, otherwise in
		// metres.
		String gap = "";
		if (NcNviNavPath.getGapType() == OptionConstants.GAP_TYPE_TIME) {

			gap = NcNviNavPath.getGapTimeInMinutes() + " min";
		} else {

			gap = NcNviNavPath.getGapDistance() + " m";
		}
		// Fills the options summary with six values in order: gap, points limit, local projection
		// name, distance method name, Gauss-Krueger limit distance and cutting distance.
		_labelOptions.setText(Globals.OPTIONS_SUMMARY_TEMPLATE
				.format(new String[] { gap,
						String.valueOf(NavPathPoints.getPathLimit()),
						_data._projection.getName(), _data._distance.getName(),
						String.valueOf(GaussKruegerProjection.getLimitDistance()),
						String.valueOf(GaussKruegerProjection.getCuttingDistance()) }));

		// Collects the segments selected in the table so the survey viewer, refreshed below, can
		// highlight them.
		Set<NavPathPoints> segmentsToHighlight = new HashSet<NavPathPoints>();

		// Update segment viewer if visible.
		if (null != _segmentViewer && _segmentViewer.isVisible()) {

			final int[] rowIndexes = _tablePaths.getSelectedRows();
			if (null != rowIndexes && rowIndexes.length > 0) {

				final List<NavPathPoints> pathList = new ArrayList<NavPathPoints>(
						rowIndexes.length);
				final List<String> segmentNumber = new ArrayList<String>(
						rowIndexes.length);
				// Skips the total row and any row past it, and takes the segment number shown in
				// column 0 for the viewer title.
				for (int index : rowIndexes) {
					if (index < _data._paths.length) {
						final NavPathPoints path = _data._paths[index];
						pathList.add(path);
						segmentNumber.add(String.valueOf(
								_tablePaths.getValueAt(index, 0)));
						segmentsToHighlight.add(path);
					}
				}

				_segmentViewer.reinit(pathList, computeViewerTitle(
						segmentNumber),
						_data._projection, _data._globalProjection);
			}
		}

		// Update survey viewer.
		if ((null != _data._paths) && (null != _surveyViewer)
				&& _surveyViewer.isVisible()) {

			final List<NavPathPoints> pathList = new ArrayList<NavPathPoints>(
					_data._paths.length);
			for (NavPathPoints path : _data._paths) {

				pathList.add(path);
			}

			_surveyViewer.reinit(pathList, segmentsToHighlight, null,
					_data._projection, _data._globalProjection);
		}

	}

	/**
	 * Initialize after opening the window but before showing it to the user.
	 *  
	 */
	public void onInitWindow() {
		// Must run before the user acts: loadDefaults fills the stored settings that initOptions
		// then reads to pick the projection and distance method.
		DefaultsHandler.loadDefaults();
		initOptions();
		updateUI();
	}

	/**
	 * <P>
	 * Based on the selected input file type, load an existing Input Parameter
	 * File to display default input parameters.
	 * </P>
	 * 
	 * @param format
	 *            The selected input file type selected from the Input Parameter
	 *            File.
	 * @param dlg
	 *            the Input Dialog instance.
	 * @param inputParser
	 *            the SaxParser containing the file reader where the default
	 *            values are.
	 */
	private void handleInputFileTypeAndInitDialog(final String format,
			InputDialog dlg, SAXParserEndsAndBends inputParser) {
		// Picks the input dialog controller matching the format read from the parameter file and
		// lets it fill the dialog; a format matching none of the five types leaves the dialog
		// uninitialised.
		if (InputFilesTypes.CSV_FORMAT.getInputFileType().equals(format)) {

			IInputDialogController controller = new CsvInputDialogController(dlg,
					inputParser.getInputParamsObject());
			controller.initializeDialog();
		} else if (InputFilesTypes.NETCDF_NVI_FORMAT.getInputFileType()
				.equals(format)) {

			IInputDialogController controller = new NviInputDialogController(dlg,
					inputParser.getInputParamsObject());
			controller.initializeDialog();
		} else if (InputFilesTypes.GENERAL_NETCDF_FORMAT.getInputFileType()
				.equals(format)) {

			IInputDialogController controller = new NetCdfInputDialogController(
					dlg, inputParser.getInputParamsObject());
			controller.initializeDialog();
		} else if (InputFilesTypes.NMEA_183_FORMAT.getInputFileType().equals(
				format)) {

			IInputDialogController controller = new NmeaInputDialogController(dlg,
					inputParser.getInputParamsObject());
			controller.initializeDialog();
		} else if (InputFilesTypes.UKOOA_P1_90.getInputFileType().equals(format)) {

			IInputDialogController controller = new UkooaInputDialogController(
					dlg, inputParser.getInputParamsObject());
			controller.initializeDialog();
		}
	}

	/**
	 * <P>
	 * Load the selected input file.
	 * </P>
	 */
	private void onOpenSourceFile() {

		// Raz
		_data._paths = null;
		_data._isDateIgnored = false;
		_tablePaths.clearSelection();
		disposePathViewer(_segmentViewer);
		disposePathViewer(_surveyViewer);

		IInputParamsObject inputDialogParameters = null;

		// Show the parameter file chooser if the user wants to recover saved
		// parameters.
		//
		int answer = JOptionPane.showConfirmDialog(this,
				Globals.LOAD_PARAMETER_FILE_QUESTION,
				Globals.LOAD_PARAMETER_FILE_TITLE,
				JOptionPane.YES_NO_OPTION);
		if (JOptionPane.YES_OPTION == answer) {

			// Choose the parameter file
			final JFileChooser chooser = new JFileChooser();
			// The chooser starts in the last folder used for input parameter files, which is
			// updated just below when a file is picked.
			chooser.setCurrentDirectory(new File(DefaultsHandler
					.getDefaultPath(DefaultFolder.INPUT_PARAMETER_FOLDER)));

			final int returnVal = chooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {

				// Update the default directory
				final File chosenFile = chooser.getSelectedFile();
				DefaultsHandler.setDefaultPath(
						DefaultFolder.INPUT_PARAMETER_FOLDER,
						chosenFile.getParent());

				// Parsing errors surface as EABException and are shown in the catch below, leaving
				// inputDialogParameters null so nothing is loaded.
				final SAXParserEndsAndBends inputParser = new SAXParserEndsAndBends(
						chosenFile);
				try {

					// Parse the file
					inputParser.parseDocument();

					// Load the UI
					InputDialog dlg = new InputDialog(this, true);
					// The format stored in the parameter file decides which controller initialises
					// the dialog.
					final InputFilesTypes format = inputParser
							.getInputParamsObject().getFormat();

					handleInputFileTypeAndInitDialog(format.getInputFileType(),
							dlg, inputParser);

					// Display the dialog, then load the input file.
					inputDialogParameters = dlg.showDialog();

				} catch (EABException e) {
					e.printStackTrace();
					JOptionPane
							.showMessageDialog(
									this,
									e.getMessage(),
									Messages
											.getString(Messages.MESSAGES,
													"error_title"),
									JOptionPane.ERROR_MESSAGE);

				}
			}
		} else if (JOptionPane.NO_OPTION == answer) {

			// Choose the input file parameters, and display input file dialog
			InputDialog dlg = new InputDialog(this, true);
			// A controller built with null parameters gives the dialog no preset values.
			dlg.setInputController(new InputDialogController(dlg, null));
			inputDialogParameters = dlg.showDialog();
		}

		// Null here means the user cancelled one of the dialogs; the else branch then clears the
		// file name so the window title returns to its default.
		if (null != inputDialogParameters) {

			// Progress runs from 0 to 4: read and filter, split into continuous paths, split for
			// projection, then both projections.
			final ProgressMonitor progress = new ProgressMonitor(
					this,
					Messages.getString(Messages.MESSAGES, "prog_loadfile"),
					"", 0, 4);
			Cursor oldCursor = getCursor();
			// The frame is disabled and shows a wait cursor while loading; both are restored after
			// the catch blocks, and by handleUncaughtException when an unexpected error escapes.
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			setEnabled(false);

			INavPath path;
			INavPath copyPath;
			NavPathPoints paths[];
			int index;
			int i;

			try {

				final File file = inputDialogParameters.getSelectedFile();
				if (null != file) {

					// Kept for the window title and the split summary log.
					_inputFileName = file.getName();

					// Update the default directory
					DefaultsHandler.setDefaultPath(
							DefaultFolder.INPUT_FOLDER, file.getParent());

					// instanciation d'une trajectoire
					path = null;
					final InputFilesTypes inputFileType = inputDialogParameters
							.getFormat();

					// For NVI NetCDF files, a split-file setting makes the path take the user's
					// date segment list.
					if (InputFilesTypes.NETCDF_NVI_FORMAT
							.equals(inputFileType)) {

						if (((NviInputParamsObject) inputDialogParameters)
								.isSplitFileEnabled()) {
							path = new NcNviNavPath(
									((NviInputParamsObject) inputDialogParameters)
											.getDateSegmentList());
						} else {
							path = new NcNviNavPath();
						}
					}

					// UKOOA paths also receive whether the angular unit is degrees, with or
					// without a date segment list.
					if (InputFilesTypes.UKOOA_P1_90.equals(inputFileType)) {

						if (((UkooaInputParamsObject) inputDialogParameters)
								.isSplitFileEnabled()) {

							path = new UkooaNavPath(
									((UkooaInputParamsObject) inputDialogParameters)
											.getDateSegmentList(),
											((UkooaInputParamsObject) inputDialogParameters)
													.isDegreeTheAngularUnit());
						} else {

							path = new UkooaNavPath(
									((UkooaInputParamsObject) inputDialogParameters)
											.isDegreeTheAngularUnit());
						}

					} else if (InputFilesTypes.NMEA_183_FORMAT
							.equals(inputFileType)) {
						// No trajectory is created for NMEA 0183 files.
					} else if (InputFilesTypes.GENERAL_NETCDF_FORMAT
							.equals(inputFileType)) {

						path = new NcGenNavPath(
								(NetCdfInputParamsObject) inputDialogParameters);

					} else if (InputFilesTypes.CSV_FORMAT
							.equals(inputFileType)) {

						// For CSV input the date-ignored flag on _data is taken from the CSV
						// parameters' date-time setting before the path is built.
						_data._isDateIgnored = ((CsvInputParamsObject) inputDialogParameters)
								.isDateTimeEnabled();
						path = new CsvNavPath(
								(CsvInputParamsObject) inputDialogParameters);
					}

					// A false return from loadNavFile becomes an AppException, which the catch
					// below reports and which leaves _data._paths null.
					if ((null != path) && !path.loadNavFile(file.getAbsolutePath())) {

						throw new AppException(Messages.getString(
								Messages.MESSAGES, "error_readfile"));
					}

					// When time filtering is enabled only points between the chosen start and end
					// dates are kept, before the extents are copied into _data.
					if (inputDialogParameters.isTimeFilterEnabled()) {
						path.filterDates(inputDialogParameters.getStartDate(),
								inputDialogParameters.getEndDate());
					}

					// Copies the survey's time span and bounding box into _data after filtering,
					// so they describe the kept points.
					_data.setExtents(path);

					// Each cancel check throws AppException; the catch shows the cancel message
					// and leaves _data._paths null.
					progress.setProgress(1);
					if (progress.isCanceled()) {
						throw new AppException(Messages.getString(
								Messages.MESSAGES, "error_canceled"));
					}

					// Test coherence between user choices and selected file
					final boolean isFileCompatibleWithGapType = path
							.checkGapTypeCompatibilityWithFile();
					if (!isFileCompatibleWithGapType) {

						throw new AppException(Messages.getString(
								Messages.MESSAGES,
								"error_fileCompatibilityWithGapType"));
					}

					// Découpage
					paths = path.splitIntoContinuousPaths();
					if (paths == null) {

						throw new AppException(Messages.getString(
								Messages.MESSAGES, "error_splitpath"));
					}

					progress.setProgress(2);
					if (progress.isCanceled()) {

						throw new AppException(Messages.getString(
								Messages.MESSAGES, "error_canceled"));
					}

					// The whole path is kept in copyPath because the global projection is later
					// initialised from all of its coordinates, not from each segment.
					copyPath = path;
					path = null;

					// Each segment may be split again by the local projection; the array is
					// rebuilt in place and the loop index is moved so new pieces are not split a
					// second time.
					for (index = 0; index < paths.length; index++) {
						// Attention aux trajectoires qui exploseront après
						// projection
						NavPathPoints[] pathsproj = paths[index]
								.splitProjection(_data._projection);
						if (pathsproj == null) {
							throw new AppException(Messages.getString(
									Messages.MESSAGES, "error_readfile"));
						}
						if (pathsproj.length > 1) {
							// La projection va dynamiter la trajectoire, on
							// met tout à jour
							NavPathPoints[] pathsnew = new NavPathPoints[paths.length
									+ pathsproj.length - 1];

							// Tableau avant
							for (i = 0; i < index; i++) {
								pathsnew[i] = paths[i];
							}
							// Les nouveaux
							for (i = 0; i < pathsproj.length; i++) {
								pathsnew[index + i] = pathsproj[i];
							}
							// Tableau après
							for (i = index + 1; i < paths.length; i++) {
								pathsnew[pathsproj.length + i - 1] = paths[i];
							}

							// On remplace le tableau de points d'origine
							paths = pathsnew;

							// On se place sur le dernier nouveau
							index += pathsproj.length - 1;
						} else {
							// Simple nettoyage
							paths[index] = pathsproj[0];
						}

						if (progress.isCanceled()) {
							throw new AppException(Messages.getString(
									Messages.MESSAGES, "error_canceled"));
						}

					}

					// Logs one line per segment with its point count, start and end types and
					// first point, so the splitting can be checked afterwards.
					int cptNav = 0;
					// Résumé du découpage, pour voir ce que l'algorithme fait
					// du tracé
					myLogger.info("\n-------------------\n split summary for file "
							+ _inputFileName + "\n-------------------\n");
					for (NavPathPoints nav : paths) {

						myLogger
								.info("seg. no "
										+ cptNav
										+ " "
										+ nav.getNbPoints()
										+ " pts "
										+ nav.getStartType()
												.toString()
										+ " - "
										+ nav.getEndType().toString()
										+ " - " + "LON: "
										+ nav.getLongitude(0) + " - "
										+ "LAT: "
										+ nav.getLatitude(0));
						cptNav++;
					}

					progress.setProgress(3);
					// Projections
					projectAllSegmentsInGlobalProj(paths, copyPath, progress);
					projectAllSegmentsInLocaleProj(paths, progress);

					progress.setProgress(4);

					// Tout est ok, on valide les trajectoires.
					_data._paths = paths;
				}

			} catch (EABException ue) {
				ue.printStackTrace();
				JOptionPane
						.showMessageDialog(
								this,
								ue.getMessage(),
								Messages.getString(Messages.MESSAGES,
										"error_title"),
								JOptionPane.ERROR_MESSAGE);
				// Clears any partly built state so the form behaves as if no file were loaded.
				_data._paths = null;
			} catch (AppException ue) {
				ue.printStackTrace();
				JOptionPane
						.showMessageDialog(
								this,
								ue.getMessage(),
								Messages.getString(Messages.MESSAGES,
										"error_title"),
								JOptionPane.ERROR_MESSAGE);
				_data._paths = null;
			}

			// Reset busy cursor
			setCursor(oldCursor);
			setEnabled(true);
			progress.close();

		} else {

			_inputFileName = null;
		}

		// Runs on every exit path, including cancelled dialogs: redraws the table as not computed,
		// refreshes buttons, empties the reference table and updates the title.
		updateContents(false);
		updateUI();
		ReferenceTable.getInstance().resetReferences(_tabReference);
		updateTitle();

	}

	/**
	 * Projection in global projection.
	 * 
	 * @param paths
	 *            The array of NavPath.
	 * @param copyPath
	 *            The copy of the initial NavPath
	 * @param progress
	 *            The progress bar.
	 * @throws AppException
	 *             when an error occurred.
	 */
	private void projectAllSegmentsInGlobalProj(NavPathPoints[] paths,
			INavPath copyPath, ProgressMonitor progress) throws AppException {

		// Initialize global projection, to match the current survey and the
		// projections it engenders.
		_data._globalProjection.initialize(copyPath.getLatitudes(),
				copyPath.getLongitudes());
		for (int index = 0; index < paths.length; index++) {

			try {

				// If the path is null, there is a big problem.
				if (paths[index] == null) {

					throw new AppException(Messages.getString(
							Messages.MESSAGES, "error_reading_file"));
				}

				// Projection
				paths[index].projectInGlobalProjection(_data._globalProjection);

			} catch (ProjectionException pe) {

				pe.printStackTrace();
				JOptionPane
						.showMessageDialog(
								this,
								"Tracé n°" + index + " : " + pe.getMessage(),
								Messages.getString(Messages.MESSAGES,
										"error_title"),
								JOptionPane.ERROR_MESSAGE);
			}

			if (progress.isCanceled()) {
				throw new AppException(Messages.getString(Messages.MESSAGES,
						"error_canceled"));
			}
		}

		// After all segments, a Gauss-Krueger global projection is asked
		// whether its distance limit was exceeded; this only shows a warning and does not stop the
		// load.
		if (_data._globalProjection instanceof GaussKruegerProjection
				&& ((GaussKruegerProjection) _data._globalProjection).isDistLimitExceeded()) {

			JOptionPane
					.showMessageDialog(
							this,
							Messages.getString(Messages.MESSAGES,
									"info_gausskrueger_5grad"),
							Messages.getString(Messages.MESSAGES,
									"error_title"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Projection on locale projection.
	 * 
	 * @param paths
	 *            The array of NavPath.
	 * @param progress
	 *            The progress bar.
	 * @throws AppException
	 *             when an error occurred.
	 */
	private void projectAllSegmentsInLocaleProj(NavPathPoints[] paths,
			ProgressMonitor progress) throws AppException {

		for (int index = 0; index < paths.length; index++) {
			try {

				// If the path is null, there is a big problem.
				if (paths[index] == null) {

					throw new AppException(Messages.getString(
							Messages.MESSAGES, "error_reading_file"));
				}

				// The local projection is initialised again for each segment from that segment's
				// own coordinates, so each segment is projected around itself.
				_data._projection.initialize(paths[index].getLatitudes(),
						paths[index].getLongitudes());

				// Projection
				paths[index].projectInLocaleProjection(_data._projection);

			} catch (ProjectionException pe) {

				pe.printStackTrace();
				JOptionPane
						.showMessageDialog(
								this,
								"Tracé n°" + index + " : " + pe.getMessage(),
								Messages.getString(Messages.MESSAGES,
										"error_title"),
								JOptionPane.ERROR_MESSAGE);
			}

			// Checked after each segment; exceeding the limit throws, and since the throw is
			// outside the try it ends the loop instead of being shown per segment.
			if (_data._projection instanceof GaussKruegerProjection
					&& ((GaussKruegerProjection) _data._projection)
					.isDistLimitExceeded()) {
				throw new ProjectionException("Tracé n°" + index + " : "
						+ Messages.getString(Messages.MESSAGES,
								"error_gauskrueger_5grad"));
			}

			if (progress.isCanceled()) {
				throw new AppException(Messages.getString(Messages.MESSAGES,
						"error_canceled"));
			}
		}
	}

	/**
	 * Closes the viewer window if one exists; the caller's field is not changed by this method.
	 */
	private void disposePathViewer(PathViewerGen viewer) {

		if (null != viewer) {

			viewer.dispose();
		}
	}

	/**
	 * Shows the plain title when no file is loaded, otherwise the title template filled with the
	 * input file name.
	 */
	private void updateTitle() {

		final String title;
		if (null == _inputFileName) {

			title = Globals.MAIN_TITLE;
		} else {

			title = Globals.MAIN_TITLE_INPUT
					.format(new String[] { _inputFileName });
		}

		this.setTitle(title);
	}

	/**
	 * Routine de calcul des modèles par défaut de toutes les trajectoires.
	 *  
	 */
	private void onComputeModels() {

		// Computes the default model on every segment with the current distance method, one
		// progress step per segment; cancelling stops at the current segment and keeps segments
		// already computed.
		if ((_data._paths != null) && (_data._paths.length > 0)) {
			ProgressMonitor progress = new ProgressMonitor(this, Messages
					.getString(Messages.MESSAGES, "prog_compute"), "", 0,
					_data._paths.length);
			try {
				for (int i = 0; i < _data._paths.length; i++) {
					_data._paths[i].compute(_data._distance);
					progress.setProgress(i + 1);
					if (progress.isCanceled()) {
						throw new AppException(Messages.getString(
								Messages.MESSAGES, "error_canceled"));
					}
				}
			} catch (AppException ue) {
				JOptionPane.showMessageDialog(this, ue.getMessage(), Messages
						.getString(Messages.MESSAGES, "error_title"),
						JOptionPane.ERROR_MESSAGE);
			}

			progress.close();
		}
		// The table, buttons and reference table are refreshed as computed even when the loop was
		// cancelled or there were no segments.
		updateContents(true);
		updateUI();
		ReferenceTable.getInstance().updateReferenceTable(_tabReference,
				_tablePaths, ComputationType.DEFAULT);
	}

	/**
	 * Optimisation des modèles pour toutes les trajectoires.
	 *  
	 */
	private void onComputeModelsOptimDistance() {
		// Runs the cross-segment computation based on distance with the current points limit, then
		// records it in the reference table as the farthest-point computation.
		NavPathPoints.computeAcrossPathsOnDistance(_data._distance,
				_data._paths, NavPathPoints.getPathLimit());
		updateContents(true);
		updateUI();
		ReferenceTable.getInstance().updateReferenceTable(_tabReference,
				_tablePaths, ComputationType.FARTHEST);
	}

	/**
	 * Optimisation des modèles pour toutes les trajectoires.
	 *  
	 */
	private void onComputeModelsOptimError() {
		// Same flow as the distance variant, but the cross-segment computation is based on error
		// and recorded as the error computation.
		NavPathPoints.computeAcrossPathsOnError(_data._distance, _data._paths,
				NavPathPoints.getPathLimit());
		updateContents(true);
		updateUI();
		ReferenceTable.getInstance().updateReferenceTable(_tabReference,
				_tablePaths, ComputationType.ERROR);
	}

	/**
	 * <P>
	 * Based on the selected output file type, load an existing Output Parameter
	 * File to display default output parameters.
	 * </P>
	 * 
	 * @param format
	 *            The selected output file type selected from the Output Parameter
	 *            File.
	 * @param dlg
	 *            the Results Dialog instance.
	 * @param outputParser
	 *            The parser for output parameter file parser.
	 */
	private void handleOutputFileTypeAndInitDialog(final String format,
			ResultsDialog dlg, SAXParserEndsAndBends outputParser) {

		// Output counterpart of handleInputFileTypeAndInitDialog: picks the controller for the
		// format read from the output parameter file; an unknown format leaves the dialog
		// unfilled.
		if (OutputFilesTypes.ASCII_LORLEREX_FORMAT.getOutputFileType().equals(
				format)) {

			IOutputDialogController controller = new AsciiOutputDialogController(
					dlg, outputParser.getOutputParamsObject());
			controller.initializeDialog();

		} else if (OutputFilesTypes.WKT_FORMAT.getOutputFileType().equals(
				format)) {

			IOutputDialogController controller = new WktOutputDialogController(
					dlg, outputParser.getOutputParamsObject());
			controller.initializeDialog();

		} else if (OutputFilesTypes.COLUMNS_ASCII_FORMAT.getOutputFileType()
				.equals(format)) {

			IOutputDialogController controller = new AsciiColumnOutputDialogController(
					dlg, outputParser.getOutputParamsObject());
			controller.initializeDialog();
		} else if (OutputFilesTypes.GML_FORMAT.getOutputFileType().equals(
				format)) {

			IOutputDialogController controller = new GmlOutputDialogController(
					dlg, outputParser.getOutputParamsObject());
			controller.initializeDialog();

		} else if (OutputFilesTypes.SHAPE_FORMAT.getOutputFileType().equals(
				format)) {

			IOutputDialogController controller = new ShapeOutputDialogController(
					dlg, outputParser.getOutputParamsObject());
			controller.initializeDialog();
		}
	}

	/**
	 * <P>
	 * Create the output file from the selected type.
	 * </P>
	 */
	private void onWriteResultFile() {

		// Writing needs a loaded survey; with none the action does nothing.
		if (null != this._data._paths) {
			try {
				// Show the parameter file chooser if the user wants to recover
				// saved parameters.
				//
				int answer = JOptionPane.showConfirmDialog(this,
						Globals.LOAD_PARAMETER_FILE_QUESTION,
						Globals.LOAD_PARAMETER_FILE_TITLE,
						JOptionPane.YES_NO_OPTION);

				IOutputParamsObject resultsParams = null;

				// Unlike the input side, any answer other than YES, including closing the
				// question, opens an empty results dialog.
				if (JOptionPane.YES_OPTION == answer) {
					// Choose the parameter file
					final JFileChooser chooser = new JFileChooser();
					chooser.setCurrentDirectory(new File(DefaultsHandler
							.getDefaultPath(DefaultFolder.OUTPUT_PARAMETER_FOLDER)));

					final int returnVal = chooser.showOpenDialog(this);
					if (returnVal == JFileChooser.APPROVE_OPTION) {

						// Update the default directory
						final File chosenFile = chooser.getSelectedFile();
						DefaultsHandler.setDefaultPath(
								DefaultFolder.OUTPUT_PARAMETER_FOLDER,
								chosenFile.getParent());

						final SAXParserEndsAndBends outputParser = new SAXParserEndsAndBends(
								chosenFile);

						// Parse the file
						outputParser.parseDocument();

						// Load the UI
						ResultsDialog dlg = new ResultsDialog(this, true);
						// The format in the parsed parameter file selects the controller that
						// prefills the dialog.
						final String format = outputParser
								.getOutputParamsObject().getFormat()
								.getOutputFileType();

						handleOutputFileTypeAndInitDialog(format, dlg,
								outputParser);

						//
						// Display the dialog, then recuperates the output
						// parameters to launch the
						// data writing.
						//
						resultsParams = dlg.showDialog();

					}
				} else {

					// Display the dialog, then recuperates the output
					// parameters to launch the
					// data writing.
					//
					ResultsDialog dlg = new ResultsDialog(this, true);
					resultsParams = dlg.showDialog();
				}

				if (null != resultsParams) {

					// Nothing is written when the survey holds no segments.
					if ((_data._paths == null) || (_data._paths.length == 0)) {
						return;
					}
					int totalPoints = 0;
					int optimPoints = 0;
					NavPathPoints path = null;
					// Counts the points that will be output: a segment with a selected model above
					// 0 contributes that model's count, otherwise all its points. Example: one
					// segment with model 2 of 10 points plus one with model 0 and 50 points gives
					// optimPoints 60.
					for (int index = 0; index < _data._paths.length; index++) {

						path = _data._paths[index];
						totalPoints += path.getPointsCount();
						optimPoints += path.getSelectedModelCount();
					}

					//
					// Defines the file writing parameters.
					//
					final OutputFilesTypes fileType = resultsParams
							.getFormat();
					// A null format writes nothing; the chosen output file's folder becomes the
					// new default output folder.
					if (fileType != null) {

						//
						// Chooses the output file directory that is launched
						// into the resultsParams
						//
						final File outputFile = resultsParams.getSelectedFile();

						// Update the default directory
						DefaultsHandler.setDefaultPath(
								DefaultFolder.OUTPUT_FOLDER,
								outputFile.getParent());

						// instanciation du writer selon le format
						switch (fileType) {

						// Each case builds the writer for the chosen format, casting the
						// parameters to that format's type, and gives it this form and _data; a
						// format with no case writes nothing.
						case ASCII_LORLEREX_FORMAT:
							final IEndsAndBendsWriter writer = new AsciiWriter(
									this, _data,
									(AsciiOutputParamsObject) resultsParams);
							// path holds the last segment visited by the counting loop above when
							// passed to the writer, along with the total output point count.
							writer.writeFile(path, optimPoints);
							break;

						case COLUMNS_ASCII_FORMAT:
							final IEndsAndBendsWriter columnWriter = new ColumnWriter(
									this, _data,
									(AsciiColumnOutputParamsObject) resultsParams);
							columnWriter.writeFile(path, optimPoints);
							break;

						case GML_FORMAT:
							final IEndsAndBendsWriter gmlWriter = new GMLFileWriter(
									this, _data,
									(GmlOutputParamsObject) resultsParams);
							gmlWriter.writeFile(path, optimPoints);
							break;

						case WKT_FORMAT:
							final IEndsAndBendsWriter wktWriter = new WKTFileWriter(
									this, _data,
									(WktOutputParamsObject) resultsParams);
							wktWriter.writeFile(path, optimPoints);
							break;

						case SHAPE_FORMAT:
							final IEndsAndBendsWriter shapeWriter = new ShapeFileWriter(
									this, _data,
									(ShapeOutputParamsObject) resultsParams);
							shapeWriter.writeFile(path, optimPoints);
							break;

						default:
							break;
						}

					}
				}

				// Button states are refreshed after writing, or after the user cancels the results
				// dialog.
				updateUI();

			} catch (EABException e) {
				e.printStackTrace();
				JOptionPane
						.showMessageDialog(
								this,
								e.getMessage(),
								Messages
										.getString(Messages.MESSAGES,
												"error_title"),
								JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Changement de sélection dans la table. Mise à jour des autres composants.
	 * 
	 * @param lsm
	 *            Modèle de lignes sélectionnées.
	 */
	private void onListSelChanged(ListSelectionModel lsm) {

		// Any selection makes sure a segment viewer window exists; an empty selection closes it.
		if (_tablePaths.getSelectedRows().length > 0) {

			if (null == _segmentViewer || !_segmentViewer.isVisible()) {

				// The viewer is created empty; updateUI right after fills it with the selected
				// segments and a title.
				_segmentViewer = new PathViewerGen(this, null,
						new ArrayList<NavPathPoints>(),
						_data._projection, _data._globalProjection);
			}
		} else {

			disposePathViewer(_segmentViewer);
		}
		updateUI();
		ReferenceTable.getInstance().updateUI(_tabReference, _tablePaths);
	}

	/**
	 * View the selected segments.
	 */
	private void onViewSegment() {

		// Builds the list of selected segments, skipping the total row, and opens a viewer or
		// reuses the visible one.
		final int[] rowIndexes = _tablePaths.getSelectedRows();
		if (null != rowIndexes && rowIndexes.length > 0) {

			final List<NavPathPoints> pathList = new ArrayList<NavPathPoints>(
					rowIndexes.length);
			final List<String> segmentNumber = new ArrayList<String>(
					rowIndexes.length);

			for (int index : rowIndexes) {
				if (index < _data._paths.length) {
					pathList.add(_data._paths[index]);
					segmentNumber.add(
							String.valueOf(_tablePaths.getValueAt(index, 0)));
				}
			}

			// Title lists the segment numbers shown in column 0, not the row indexes.
			final String viewerTitle = computeViewerTitle(segmentNumber);

			if (null != _segmentViewer && _segmentViewer.isVisible()) {

				// Reusing the visible viewer passes null as the global projection, whereas a new
				// viewer receives _data._globalProjection.
				_segmentViewer.reinit(pathList, viewerTitle, _data._projection,
						null);
			} else {

				_segmentViewer = new PathViewerGen(this, viewerTitle, pathList,
						_data._projection, _data._globalProjection);
			}
		}
	}

	/**
	 * Format path viewer title to include all selected paths.
	 * 
	 * @param segmentNumber
	 *            The Segment Number.
	 * @return string that contains the concatenated title
	 */
	private String computeViewerTitle(final List<String> segmentNumber) {

		// Example: segment numbers "3" and "5" give the title prefix followed by " : 3, 5"; an
		// empty list gives the prefix and " : " only.
		final StringBuilder buffer = new StringBuilder(Messages.getString(
				Messages.MESSAGES, "PATH_VIEWER_TITLE_SEGMENT"));
		buffer.append(" : ");

		// The separator is added after every entry except the last.
		int size = segmentNumber.size();
		final int sizeMinusOne = size - 1;
		for (int i = 0; i < size; i++) {

			buffer.append(segmentNumber.get(i));

			if (i < sizeMinusOne) {

				buffer.append(", ");
			}
		}

		return buffer.toString();
	}

	/**
	 * Display the survey in the survey viewer window.
	 */
	private void onViewSurvey() {

		// Does nothing before a survey is loaded.
		if ((null != _data) && (null != _data._paths)) {

			final List<NavPathPoints> segmentsToDraw = new ArrayList<NavPathPoints>(
					_data._paths.length);

			final Set<NavPathPoints> segmentsToHighlight;
			final int[] selectedRows = _tablePaths.getSelectedRows();
			// Selected segments, excluding the total row, are highlighted; with no selection the
			// highlight set is null instead of empty.
			if ((null != selectedRows) && (selectedRows.length > 0)) {

				segmentsToHighlight = new HashSet<NavPathPoints>();
				for (int row : selectedRows) {
					if (row < _data._paths.length) {
						segmentsToHighlight.add(_data._paths[row]);
					}
				}
			} else {

				segmentsToHighlight = null;
			}

			for (NavPathPoints path : _data._paths) {
				segmentsToDraw.add(path);
			}

			// A visible survey viewer is refreshed in place; otherwise a new one is created with
			// the survey title.
			if ((null != _surveyViewer) && _surveyViewer.isVisible()) {

				_surveyViewer.reinit(segmentsToDraw, segmentsToHighlight, null,
						_data._projection, _data._globalProjection);
			} else {

				_surveyViewer = new PathViewerGen(
						this,
						Messages.getString(Messages.MESSAGES,
								"PATH_VIEWER_TITLE_SURVEY"), segmentsToDraw,
						segmentsToHighlight, _data._projection,
						_data._globalProjection);
			}

		}
	}

	/**
	 * Faire le tracé personnalisé de la ligne sélectionnée.
	 *  
	 */
	private void onUserComputeSegment() {
		// Acts on the first selected row; the total row and out-of-range rows are ignored.
		int rowSelected = _tablePaths.getSelectedRow();
		if ((rowSelected >= 0) && (rowSelected < _data._paths.length)) {
			NavPathPoints path = _data._paths[rowSelected];
			// At least 3 points are required, the same threshold updateUI uses to enable this
			// button.
			if (path.getPointsCount() >= 3) {
				// Affectation du nombre de points par défaut
				// Proposes the current output point count as the starting value: the selected
				// model's count, or every point when no model above 0 is selected.
				int points = path.getSelectedModelCount();
				DialogUserCompute dlg = new DialogUserCompute(this, points);
				// Only an accepted dialog recomputes the segment with the user's points limit;
				// cancelling leaves it unchanged.
				if (dlg.showDialog()) {
					points = dlg.getPointsLimit();
					path.computeUser(_data._distance, points);
					updateContents(true);
					updateUI();
				}
			} else {
				JOptionPane.showMessageDialog(this, Messages.getString(
						Messages.MESSAGES, "not_enough_points"), Messages
						.getString(Messages.MESSAGES, "error_title"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Faire le tracé "défaut" de la ligne sélectionnée.
	 *  
	 */
	private void onDefaultComputeSegment() {
		// Recomputes only the first selected segment with the default model and the current
		// distance method.
		int rowSelected = _tablePaths.getSelectedRow();
		if ((rowSelected >= 0) && (rowSelected < _data._paths.length)) {
			NavPathPoints path = _data._paths[rowSelected];
			if (path.getPointsCount() >= 3) {
				path.compute(_data._distance);
				updateContents(true);
				updateUI();
			} else {
				JOptionPane.showMessageDialog(this, Messages.getString(
						Messages.MESSAGES, "not_enough_points"), Messages
						.getString(Messages.MESSAGES, "error_title"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Affichage et prise en compte de la feuille d'options.
	 *  
	 */
	private void onOptions() {

		int choice;

		// Builds the options sheet from three tabs: constants, projection with distance method,
		// and Gauss-Krueger settings.
		OptionSheet props = new OptionSheet(this, Messages.getString(
				Messages.MESSAGES, "title_options"));

		// Seeds the constants tab with the current static gap time, gap distance, gap type and
		// points limit.
		OptionConstants optConsts = new OptionConstants(
				NcNviNavPath.getGapTimeInMinutes(),
				NcNviNavPath.getGapDistance(), NcNviNavPath.getGapType(),
				NavPathPoints.getPathLimit());

		props.addPane(Messages.getString(Messages.MESSAGES,
				"tab_option_constants"), optConsts);

		OptionProjection optProj = new OptionProjection(_data._projection,
				_data._distance);
		props.addPane(Messages.getString(Messages.MESSAGES,
				"tab_option_projection"), optProj);

		OptionGKProjection optGKProjection = new OptionGKProjection();
		props.addPane(Messages.getString(Messages.MESSAGES,
				"tab_option_gkproj"), optGKProjection);

		// Changes are applied only when the sheet is confirmed.
		if (props.showOptions()) {
			// A different projection class or any changed gap or Gauss-Krueger value invalidates
			// the loaded segments, which were split and projected with the old settings.
			if (!_data._projection.getClass().equals(
					optProj.getProjection().getClass())
					|| (NcNviNavPath.getGapTimeInMinutes() != optConsts
							.getTimeLimit())
					|| NcNviNavPath.getGapDistance() != optConsts
							.getDistanceLimit()
					|| NcNviNavPath.getGapType() != optConsts.getGapType()
					|| GaussKruegerProjection.getLimitDistance() != optGKProjection
							.getDistLimit()
					|| GaussKruegerProjection.getCuttingDistance() != optGKProjection
							.getDistCut()) {

				// With no survey loaded choice stays 0 and the new settings apply without asking;
				// otherwise 0 is YES_OPTION, and NO or closing the question keeps the old settings
				// and segments.
				choice = 0;
				if (_data._paths != null) {

					choice = JOptionPane
							.showConfirmDialog(
									this,
									Messages
											.getString(
													Messages.MESSAGES,
													"warning_option_changes"),
									Messages.getString(Messages.MESSAGES,
											"warning_title"),
									JOptionPane.YES_NO_OPTION);
				}
				// The survey is dropped and the UI refreshed before the new projection and static
				// gap and Gauss-Krueger values are stored.
				if (choice == 0) {

					_data._paths = null;
					updateContents(false);
					updateUI();
					_data._projection = optProj.getProjection();
					// The global projection stays of the same kind as the local one.
					_data._globalProjection = optProj.getProjection();
					_data._globalProjection.setGlobalProjection(true);
					NcNviNavPath.setGapTime((int) optConsts.getTimeLimit());
					NcNviNavPath
							.setGapDistance((int) optConsts.getDistanceLimit());
					NcNviNavPath.setGapType(optConsts.getGapType());
					GaussKruegerProjection.setLimitDistance(optGKProjection
							.getDistLimit());
					GaussKruegerProjection.setCuttingDistance(optGKProjection
							.getDistCut());
				}
			}
			// The distance method and points limit do not invalidate segments, so they are applied
			// on every confirmed sheet, even when the user refused the other changes.
			_data._distance = optProj.getDistance();
			NavPathPoints.setPathLimit(optConsts.getPointsLimit());
		}
		updateUI();
	}

	/**
	 * Affichage de la boite de dialogue "A propos de".
	 *  
	 */
	private void onAbout() {
		// The about dialog is built with this frame as parent each time it is requested.
		DialogAbout dlg = new DialogAbout(this);
		dlg.showDialog();
	}

	private void onHelp() {
		try {
			// Opens the manual with the desktop's default application, using a path relative to
			// the working directory; an IOException is only logged.
			Desktop.getDesktop().open(
					new File("help/GS_WP8_D8.1_EndsAndBends_v2.1.0_User_Manual.pdf"));
		} catch (IOException e) {
			myLogger.error("error when trying to open Ends&Bends User Manual");
		}
	}

	/**
	 * Quitter l'application proprement.
	 *  
	 */
	private void onQuit() {
		// A failure while saving settings is printed and does not stop the exit.
		try {
			onClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Releases the window before ending the JVM with status 0.
		this.dispose();
		System.exit(0);
	}

	/**
	 * Traitements de fermeture.
	 *  
	 */
	protected void onClose() {
		// Options are written into the defaults first, so saveDefaults persists them together with
		// the stored folders.
		saveOptions();
		DefaultsHandler.saveDefaults();
	}

	/**
	 * Chargement des options par défaut.
	 *  
	 */
	private void initOptions() {
		// With no stored projection the default local and global projections are used; a stored
		// name is compared with the localised projection names.
		String projection = DefaultsHandler.getDefault("projection", "");
		if (projection == null || projection.length() == 0) {
			_data._projection = GeoProjection.getDefault(false);
			_data._globalProjection = GeoProjection.getDefault(true);
		} else {
			// The local and global projections are always set as a pair of the same kind; a stored
			// name matching neither leaves both fields unchanged.
			if (projection.equals(Messages.getString(Messages.MESSAGES,
					"proj_null_name"))) {
				_data._projection = new NullProjection();
				_data._globalProjection = new NullProjection();
			} else if (projection.equals(Messages.getString(Messages.MESSAGES,
					"proj_gk_name"))) {
				_data._projection = new GaussKruegerProjection(false);
				_data._globalProjection = new GaussKruegerProjection(true);
			}
		}

		// Same scheme for the distance method: empty uses the default, otherwise the stored name
		// is matched against the localised vertical and orthogonal names.
		String distance = DefaultsHandler.getDefault("distance", "");
		if (distance == null || distance.length() == 0) {
			_data._distance = DistanceToLine.getDefault();
		} else {
			if (distance.equals(Messages.getString(Messages.MESSAGES,
					"dist_vert_name"))) {
				_data._distance = new VerticalDistanceToLine();
			} else if (distance.equals(Messages.getString(Messages.MESSAGES,
					"dist_ortho_name"))) {
				_data._distance = new OrthoDistanceToLine();
			}
		}
	}

	/**
	 * Enregistrer les options par défaut.
	 *  
	 */
	private void saveOptions() {
		// Stores the display names that initOptions compares against on the next start; a null
		// projection or distance is not stored.
		if (_data._projection != null) {
			DefaultsHandler.setDefault("projection",
					_data._projection.getName());
		}
		if (_data._distance != null) {
			DefaultsHandler.setDefault("distance", _data._distance.getName());
		}
	}

	/**
	 * Affichage de la forme principale de l'application.
	 *  
	 */
	public void showMain() {
		// Replaces EXIT_ON_CLOSE so closing the window goes through the windowClosing listener and
		// onQuit, which saves settings first.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				onQuit();
			}

			// Defaults and options are loaded when the window first opens, before the user can
			// act.
			public void windowOpened(WindowEvent evt) {
				onInitWindow();
			}
		});
		Dimension dimScreen = this.getToolkit().getScreenSize();
		Dimension dimWindow = this.getSize();
		Rectangle rect = new Rectangle();
		// Centres the window on the screen. Example: a 1920x1080 screen and a 780x585 window give
		// x = 570 and y = 247 after integer division.
		rect.x = (dimScreen.width - dimWindow.width) / 2;
		rect.y = (dimScreen.height - dimWindow.height) / 2;
		rect.width = dimWindow.width;
		rect.height = dimWindow.height;
		this.setBounds(rect);
		// Sets button states before the window becomes visible.
		updateUI();
		this.setVisible(true);
	}

}
