/*
 * Drives the input-parameter dialog: it fills the dialog's widgets from an InputParamsObject,
 * checks the user's entries, and writes the dialog's current parameters to an XML file. Validation
 * runs as one pass in validateForm, which collects every problem into a shared message list. It
 * then shows them together in a single message box and empties the list. validateDateInput uses
 * the same list to check a just-edited start or end cell of a segment table against its
 * neighbouring cells. Format-specific setup is added by subclasses such as
 * NetCdfInputDialogController, which override initializeDialog and call initializeDialogDefault
 * first.
 */
package lorlerex.sismer.endsandbends.ui.controller;

import lorlerex.sismer.endsandbends.common.CommonTools;
import lorlerex.sismer.endsandbends.common.DefaultFolder;
import lorlerex.sismer.endsandbends.common.DefaultsHandler;
import lorlerex.sismer.endsandbends.common.Globals;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.common.UTCDateFormat;
import lorlerex.sismer.endsandbends.enums.InputFilesTypes;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.mediation.input.CsvInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.IInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.InputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.NviInputParamsObject;
import lorlerex.sismer.endsandbends.mediation.input.UkooaInputParamsObject;
import lorlerex.sismer.endsandbends.ui.MainForm;
import lorlerex.sismer.endsandbends.ui.inputData.InputDialog;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

public class InputDialogController implements IInputDialogController {
	/**
	 * The view this controller reads and writes; the constructor gives it a reference back to this
	 * controller.
	 */
	InputDialog dialog;

	/**
	 * Parameters used to fill the dialog; validateForm instead reads and updates the dialog's
	 * current input object.
	 */
	InputParamsObject inputObject;

	@Override
	public InputParamsObject getInputObject() {
		return inputObject;
	}

	@Override
	public void setInputObject(InputParamsObject inputObject) {
		this.inputObject = inputObject;
	}

	public InputDialogController(InputDialog dialog, InputParamsObject inputObject) {
		this.dialog = dialog;
		this.inputObject = inputObject;
		this.dialog.setInputController(this);
	}

	@Override
	public void initializeDialog() {
		// The base version only fills the fields shared by every format.
		initializeDialogDefault();
	}

	public void initializeDialogDefault() {
		// Selects the translated label for the stored format and locks the combo; validateForm
		// later reads the format back from this combo through InputFilesTypes.translate.
		dialog.getFileTypeValue().setSelectedItem(Messages.getString(Messages.MESSAGES, inputObject.getFormat().getInputFileType()));
		dialog.getFileTypeValue().setEnabled(false);
		dialog.getIsTimeFilteredEnabled().setSelected(inputObject.isTimeFilterEnabled());
		// Must follow the checkbox update so the enabled state of the date and time fields matches
		// the restored filter flag.
		updateDateTimeFieldsDependingOnTimeFilterSelection();
		// A null date leaves its fields as they are; each date fills two fields, its day part and
		// its HH:mm:ss time part.
		if (inputObject.getStartDate() != null) {
			dialog.getStartDate_date().setText(dateFormatter(inputObject.getStartDate()));
			dialog.getStartDate_time().setText(timeFormatter(inputObject.getStartDate()));
		}
		if (inputObject.getEndDate() != null) {
			dialog.getEndDate_date().setText(dateFormatter(inputObject.getEndDate()));
			dialog.getEndDate_time().setText(timeFormatter(inputObject.getEndDate()));
		}
	}

	/**
	 * Enables the start and end labels and text fields only while the time-filter checkbox is
	 * ticked; unticking disables them but keeps their text.
	 */
	public void updateDateTimeFieldsDependingOnTimeFilterSelection() {
		boolean isTimeFilteredSelected = dialog.getIsTimeFilteredEnabled().isSelected();
		dialog.getStartDate_flabel().setEnabled(isTimeFilteredSelected);
		dialog.getStartDate_label().setEnabled(isTimeFilteredSelected);
		dialog.getStartDate_ftlabel().setEnabled(isTimeFilteredSelected);
		dialog.getEndDate_flabel().setEnabled(isTimeFilteredSelected);
		dialog.getEndDate_label().setEnabled(isTimeFilteredSelected);
		dialog.getEndDate_ftlabel().setEnabled(isTimeFilteredSelected);
		dialog.getEndDate_date().setEnabled(isTimeFilteredSelected);
		dialog.getStartDate_date().setEnabled(isTimeFilteredSelected);
		dialog.getStartDate_time().setEnabled(isTimeFilteredSelected);
		dialog.getEndDate_time().setEnabled(isTimeFilteredSelected);
	}

	private String dateFormatter(Date unformattedDate) {
		// Gives the day part of a date in the MainForm.SIMPLEDATEFORMAT_DATE pattern;
		// timeFormatter gives the HH:mm:ss part, and dateFormatter(String, String) rebuilds one
		// Date from the pair.
		UTCDateFormat dateSDF = new UTCDateFormat(MainForm.SIMPLEDATEFORMAT_DATE);
		return dateSDF.format(unformattedDate);
	}

	/**
	 * The date text is parsed with the application's date pattern and rewritten as yyyy-MM-dd. It
	 * is then joined with "T", the time text and ".0", so a time of 12:30:00 gives ...T12:30:00.0,
	 * and the result is parsed with the ISO-like pattern. The time text must be in HH:mm:ss form,
	 * or ParseException is thrown.
	 */
	private Date dateFormatter(String unformattedDate, String formattedTime) throws ParseException {
		UTCDateFormat dateSDF = new UTCDateFormat(MainForm.SIMPLEDATEFORMAT_DATE);
		Date tempFormattedDate = dateSDF.parse(unformattedDate);
	
		UTCDateFormat dateISOSDF = new UTCDateFormat("yyyy-MM-dd");
		String finalDateStr = dateISOSDF.format(tempFormattedDate);
		
		UTCDateFormat isoSDF =  new UTCDateFormat("yyyy-MM-dd'T'HH:mm:ss.S");
		
		return isoSDF.parse(finalDateStr + "T" + formattedTime + ".0");
	}

	private Date parseDateWithFormat(String formattedDate, String format) throws ParseException {
		UTCDateFormat isoSDF = new UTCDateFormat(format);
		return isoSDF.parse(formattedDate);
	}

	private String timeFormatter(Date unformattedTime) {
		UTCDateFormat timeSDF = new UTCDateFormat("HH:mm:ss");
		return timeSDF.format(unformattedTime);
	}

	/**
	 * Masks read from the message bundle; the combined mask (date mask, a space, then time mask)
	 * is the pattern segment-table cells are parsed with in validateDateInput.
	 */
	private static final String SIMPLEDATEFORMATMASK = Messages.getString(Messages.MESSAGES, "SIMPLEDATEFORMATMASK");
	private static final String SIMPLETIMEFORMATMASK = Messages.getString(Messages.MESSAGES, "SIMPLETIMEFORMATMASK");
	private static final String SIMPLEDATE_TIMEFORMATMASK = SIMPLEDATEFORMATMASK + " "
			+ SIMPLETIMEFORMATMASK;

	/**
	 * Errors gathered during a check; cleared at the start of validateForm and each time
	 * showErrorDialog displays them.
	 */
	private final List<String> _errorsMessages = new ArrayList<String>();

	@Override
	public boolean validateForm() {
		// Starts from an empty list so only this run's problems are shown.
		clearErrorsMessages();
		boolean result = true;
		// Checks run against the dialog's current input object, not inputObject.
		IInputParamsObject currentInputObject = dialog.getCurrentInputObject();

		// Common part
		String inputFilePath = dialog.getInputFilePath().getText();
		boolean isTimeFilterEnabled = dialog.getIsTimeFilteredEnabled().isSelected();

		// The format is written into the object first because every format-specific section below
		// tests that value.
		currentInputObject.setFormat(InputFilesTypes.translate((String) dialog.getFileTypeValue().getSelectedItem()));

		// An empty path and a path that does not exist give different messages, and only one of
		// them is added.
		if (null == inputFilePath || inputFilePath.isEmpty()) {
			addRequiredFieldMissingError("input file");
			result = false;
		} else if (!new File(inputFilePath).exists()) {
			addErrorMessage(Globals.WRONG_FILEPATH);
			result = false;
		}

		// Each missing part marks its date incomplete, so the comparison below only runs when all
		// four fields are filled.
		if (isTimeFilterEnabled) {
			boolean isStartDateOK = true; 
			boolean isEndDateOK = true;
			
			if (dialog.getStartDate_date().getText() == null || dialog.getStartDate_date().getText().isEmpty()) {
				addRequiredFieldMissingError("date in Start Date");
				result = false;
				isStartDateOK = false;
			}
			
			if (dialog.getStartDate_time().getText() == null || dialog.getStartDate_time().getText().isEmpty()) {
				addRequiredFieldMissingError("time in Start Date");
				isStartDateOK = false;
				result = false;
			}
			
			if (dialog.getEndDate_date().getText() == null || dialog.getEndDate_date().getText().isEmpty()) {
				addRequiredFieldMissingError("date in End Date");
				isEndDateOK = false;
				result = false;
			}
			if (dialog.getEndDate_time().getText() == null || dialog.getEndDate_time().getText().isEmpty()) {
				addRequiredFieldMissingError("time in End Date");
				isEndDateOK = false;
				result = false;
			}
			
			if (isEndDateOK && isStartDateOK) {
				try {					
					Date startDate = dateFormatter(dialog.getStartDate_date().getText(), dialog.getStartDate_time().getText());
					Date endDate = dateFormatter(dialog.getEndDate_date().getText(), dialog.getEndDate_time().getText());
					// Equal start and end are accepted; only a start later than the end is an
					// error.
					if (startDate.compareTo(endDate) > 0) {							
						addDateMisOrderError("End date", "start date");
						result = false;
					}
				} catch (ParseException e) {
					// A date or time that does not match its pattern refuses the form.
					addErrorMessage(e.getMessage());
					result = false;
				}
			}
		}

		// CSV part
		if (InputFilesTypes.CSV_FORMAT.equals(currentInputObject.getFormat())) {
			// isDateTimeIgnored holds the state of the getIsDateTimeEnabled checkbox; when it is
			// ticked, no date or time columns are required.
			boolean isCheckValidityEnabled = dialog.getIsCheckValidityEnabled().isSelected();
			boolean isDateTimeIgnored = dialog.getIsDateTimeEnabled().isSelected();
			boolean isJoinDateTime = dialog.getJoinDateTime().isSelected();

			String firstLine = dialog.getFirstLine().getText();
			String lastLine = dialog.getLastLine().getText();

			if  (firstLine == null || firstLine.isEmpty()) {
				addRequiredFieldMissingError("first line");
				result = false;
			}
			// A filled last line sets the object's lastLineDefined flag and an empty one clears
			// it, so the flag follows the field on every validation. The cast needs the dialog's
			// current object to be a CsvInputParamsObject whenever the format is CSV.
			if (lastLine != null && ! lastLine.isEmpty()) {
				((CsvInputParamsObject) currentInputObject).setLastLineDefined(true);
				// Compared as integers, so 9 is correctly below 10; a first line equal to the last
				// is allowed. Non-numeric text makes Integer.valueOf throw NumberFormatException
				// out of this method.
				if (firstLine != null && ! firstLine.isEmpty() && Integer.valueOf(firstLine) > Integer.valueOf(lastLine)) {
					addIntMisOrderError("Last line", "first line");
					result = false;
				}
			} else {
				((CsvInputParamsObject) currentInputObject).setLastLineDefined(false);
			}

			if (isCheckValidityEnabled) {
				if  (dialog.getValidityValue().getText() == null || dialog.getValidityValue().getText().isEmpty()) {
					addRequiredFieldMissingError("validity value");
					result = false;
				}

				// The || order runs the null and empty checks before columnNumber; a column
				// number must be 1 or more, so 0, a negative value or text that is no number counts
				// as missing.
				if  (dialog.getCheckValidityColumnNumber().getText() == null || dialog.getCheckValidityColumnNumber().getText().isEmpty()
						|| CommonTools.columnNumber(dialog.getCheckValidityColumnNumber().getText()) <= 0) {
					addRequiredFieldMissingError("validity column number");
					result = false;
				}
			}

			if (!isDateTimeIgnored) {
				// Joined mode needs one combined column and format; split mode needs a column and
				// a format for the date and for the time.
				if (isJoinDateTime) {
					if  (dialog.getDateTimeColumnNumber().getText() == null || "".equals(dialog.getDateTimeColumnNumber().getText())
							|| CommonTools.columnNumber(dialog.getDateTimeColumnNumber().getText()) <= 0) {
						addRequiredFieldMissingError("date & time column number");
						result = false;
					}
					if (dialog.getDateTimeFormat().getSelectedItem() == null) {
						addRequiredFieldMissingError("date & time format");
						result = false;
					}
				} else {
					if  (dialog.getDateFormatColumnNumber().getText() == null || dialog.getDateFormatColumnNumber().getText().isEmpty()
							|| CommonTools.columnNumber(dialog.getDateFormatColumnNumber().getText()) <= 0) {
						addRequiredFieldMissingError("date column number");
						result = false;
					}
					if (dialog.getDateFormatCombo().getSelectedItem() == null) {
						addRequiredFieldMissingError("date format");
						result = false;
					}
					if  (dialog.getTimeFormatColumnNumber().getText() == null || dialog.getTimeFormatColumnNumber().getText().isEmpty()
							|| CommonTools.columnNumber(dialog.getTimeFormatColumnNumber().getText()) <= 0) {
								
						addRequiredFieldMissingError("time column number");
						result = false;
					}
					if (dialog.getTimeFormatCombo().getSelectedItem() == null) {
						addRequiredFieldMissingError("time format");
						result = false;
					}
				}

			}
			if  (dialog.getLatitudeFormatColumnNumber().getText() == null || dialog.getLatitudeFormatColumnNumber().getText().isEmpty() 
					|| CommonTools.columnNumber(dialog.getLatitudeFormatColumnNumber().getText()) <= 0) {
				addRequiredFieldMissingError("latitude column number");
				result = false;
			}
			// A format combo needs a non-null, non-empty selected item; the cast expects the items
			// to be Strings.
			if (dialog.getLatitudeFormat().getSelectedItem() == null || ((String) dialog.getLatitudeFormat().getSelectedItem()).isEmpty()) {
				addRequiredFieldMissingError("latitude format"); 
				result = false;
			}

			if  (dialog.getLongitudeFormatColumnNumber().getText() == null || dialog.getLongitudeFormatColumnNumber().getText().isEmpty() 
					|| CommonTools.columnNumber(dialog.getLongitudeFormatColumnNumber().getText()) <= 0) {
				addRequiredFieldMissingError("longitude column number");
				result = false;
			}
			if (dialog.getLongitudeFormat().getSelectedItem() == null || ((String) dialog.getLongitudeFormat().getSelectedItem()).isEmpty()) {
				addRequiredFieldMissingError("longitude format"); 
				result = false;
			}
		}

		// NETCDF part
		if (InputFilesTypes.GENERAL_NETCDF_FORMAT.equals(currentInputObject.getFormat())) {
			boolean isJoinDateTime = dialog.getNetCdfJoinDateTime().isSelected();
			if (isJoinDateTime ) {
				if  (dialog.getDateTimeVariableName().getText() == null || "".equals(dialog.getDateTimeVariableName().getText())) {
					addRequiredFieldMissingError("date & time column name");
					result = false;
				}
			} else {
				if  (dialog.getDateVariableName().getText() == null || dialog.getDateVariableName().getText().isEmpty()) {
					addRequiredFieldMissingError("date column name");
					result = false;
				}
				if  (dialog.getTimeVariableName().getText() == null || dialog.getTimeVariableName().getText().isEmpty()) {
					addRequiredFieldMissingError("time column name");
					result = false;
				}
			}

			if  (dialog.getLatitudeVariableName().getText() == null || dialog.getLatitudeVariableName().getText().isEmpty()) {
				addRequiredFieldMissingError("latitude column name");
				result = false;
			}
			if  (dialog.getLongitudeVariableName().getText() == null || dialog.getLongitudeVariableName().getText().isEmpty()) {
				addRequiredFieldMissingError("longitude column name");
				result = false;
			}
		}

		// NMEA 183 part
		if (InputFilesTypes.NMEA_183_FORMAT.equals(currentInputObject.getFormat())) {
			// Only presence is checked; the text is not parsed here.
			if (dialog.getLossOfAccuracyField().getText() == null || dialog.getLossOfAccuracyField().getText().isEmpty()) {
				addRequiredFieldMissingError("loss of accuracy");
				result = false;
			}
		}

		if (InputFilesTypes.NETCDF_NVI_FORMAT.equals(currentInputObject.getFormat())) {
			// Forced splitting into profiles needs at least one segment row; without that option
			// the table may be empty.
			if (dialog.getNviForceSplittingFileInProfiles().isSelected() && dialog.getNviSegmentsTable().getRowCount() == 0) {
				addRequiredFieldMissingError("profiles"); 
				result = false;
			}
		}
		if (InputFilesTypes.UKOOA_P1_90.equals(currentInputObject.getFormat())) {
			if (dialog.getUkooaForceSplittingFileInProfiles().isSelected() && dialog.getUkooaSegmentsTable().getRowCount() == 0) {
				addRequiredFieldMissingError("profiles"); 
				result = false;
			}
		}

		// All failures are reported in one box, which also empties the message list.
		if (!result) {
			showErrorDialog();
		}
		return result;
	}

	/**
	 * Joins the messages one per line and clears the list before showing them in a modal message
	 * box over the dialog.
	 */
	public void showErrorDialog() {
		List<String> errors = getErrorsMessages();
		StringBuilder concatErrors = new StringBuilder();
		for (String anError:errors) {
			concatErrors.append(anError).append("\n");
		}
		clearErrorsMessages();
		JOptionPane.showMessageDialog(dialog, concatErrors.toString());
	}

	@Override
	public void saveInputFile() throws EABException {
		// Nothing is written unless the user answers Yes and then approves a file in the chooser.
		int n = JOptionPane.showConfirmDialog(dialog, Globals.SAVE_PARAMETER_FILE_QUESTION, Globals.SAVE_PARAMETER_FILE_TITLE,
				JOptionPane.YES_NO_OPTION);
		if (JOptionPane.YES_OPTION == n) {
			JFileChooser fc = new JFileChooser();
			// The chooser opens in the remembered parameter folder, and the chosen file's folder
			// becomes the new default before writing, so it is kept even if writing then fails.
			fc.setCurrentDirectory(new File(DefaultsHandler.getDefaultPath(DefaultFolder.INPUT_PARAMETER_FOLDER)));
			int returnVal = fc.showSaveDialog(dialog);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File chosenFile = fc.getSelectedFile();
				DefaultsHandler.setDefaultPath(DefaultFolder.INPUT_PARAMETER_FOLDER, chosenFile.getParent());
				try {
					// Each XML or I/O failure is shown as an error box over the dialog's parent
					// and not rethrown.
					dialog.getCurrentInputObject().convertToXML(chosenFile);
				} catch (TransformerConfigurationException e) {
					JOptionPane.showMessageDialog(dialog.getParent(),
							Messages.getString(Messages.MESSAGES, "TRANSFORMER_CONFIGURATION_EXCEPTION"), "Transformer creation Error",
							JOptionPane.ERROR_MESSAGE);
				} catch (ParserConfigurationException e) {
					JOptionPane.showMessageDialog(dialog.getParent(), Messages.getString(Messages.MESSAGES, "PARSER_CONFIGURATION_EXCEPTION"),
							"Parsing Error", JOptionPane.ERROR_MESSAGE);
				} catch (TransformerException e) {
					JOptionPane.showMessageDialog(dialog.getParent(), Messages.getString(Messages.MESSAGES, "TRANSFORMER_EXCEPTION"),
							"Dom to stream conversion Error", JOptionPane.ERROR_MESSAGE);
				} catch (IOException e) {
					JOptionPane.showMessageDialog(dialog.getParent(), Messages.getString(Messages.MESSAGES, "IO_EXCEPTION_WRITE"), "File write Error",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * Checks an edited cell of a segment table, where column 0 holds a segment's start and column
	 * 1 its end. A start must not precede the previous row's end nor follow its own end; an end
	 * must not precede its own start nor follow the next row's start. For example, editing row 2's
	 * start compares it with row 1's end and row 2's end. Empty cells skip their checks, and a
	 * cell not matching the date-time mask throws ParseException to the caller.
	 */
	@Override
	public void validateDateInput(int selectedRow, int selectedColumn) throws ParseException {
		boolean result = true;
		JTable table = null;
		// The table is chosen from the type of the dialog's current object, NVI or UKOOA.
		if (dialog.getCurrentInputObject() instanceof NviInputParamsObject)
			table = dialog.getNviSegmentsTable();
		else if (dialog.getCurrentInputObject() instanceof UkooaInputParamsObject)
			table = dialog.getUkooaSegmentsTable();
		if (table.getValueAt(selectedRow, selectedColumn) != null
				&& ! ((String) table.getValueAt(selectedRow, selectedColumn)).isEmpty()) {
			Date currentDate = parseDateWithFormat((String) table.getValueAt(selectedRow, selectedColumn), SIMPLEDATE_TIMEFORMATMASK);
			if (selectedColumn == 0) {
				// Row 0 has no previous segment, so that comparison is skipped.
				if (selectedRow > 0 && table.getValueAt(selectedRow - 1, 1) != null
						&& ! ((String) table.getValueAt(selectedRow - 1, 1)).isEmpty()) {
					Date beforeDate = parseDateWithFormat((String) table.getValueAt(selectedRow - 1, 1), SIMPLEDATE_TIMEFORMATMASK);
					if (beforeDate.compareTo(currentDate) > 0) {
						addDateMisOrderError("Start date", "end date");
						result = false;
					}
				}
				if (table.getValueAt(selectedRow, 1) != null
						&& ! ((String) table.getValueAt(selectedRow, 1)).isEmpty()) {
					Date afterDate = parseDateWithFormat((String) table.getValueAt(selectedRow, 1), SIMPLEDATE_TIMEFORMATMASK);
					if (currentDate.compareTo(afterDate) > 0) {							
						addDateMisOrderError("End date", "start date");
						result = false;
					}
				}
			} else if (selectedColumn == 1) {
				if (table.getValueAt(selectedRow, 0) != null
						&& ! ((String) table.getValueAt(selectedRow, 0)).isEmpty()) {
					Date beforeDate = parseDateWithFormat((String) table.getValueAt(selectedRow, 0), SIMPLEDATE_TIMEFORMATMASK);
					if (beforeDate.compareTo(currentDate) > 0) {
						addDateMisOrderError("End date", "start date");
						result = false;
					}
				}
				// The last row has no next segment; the row-count bound skips that comparison.
				if (selectedRow + 1 < table.getRowCount() && table.getValueAt(selectedRow + 1, 0) != null
						&& ! ((String) table.getValueAt(selectedRow + 1, 0)).isEmpty()) {
					Date afterDate = parseDateWithFormat((String) table.getValueAt(selectedRow + 1, 0), SIMPLEDATE_TIMEFORMATMASK);
					if (currentDate.compareTo(afterDate) > 0) {							
						addDateMisOrderError("Start date", "end date");
						result = false;
					}
				}
			}
			// Errors were appended to the shared list, which showErrorDialog shows and clears.
			if (!result) {
				showErrorDialog();
			}
		}
	}

	/**
	 * Paints the renderer components of the given cells red when result is false; selectedRows and
	 * selectedColumns are read in pairs by index, and the table is chosen from this controller's
	 * subclass type.
	 */
	private void changeTextColor(boolean result, int[] selectedRows, int[] selectedColumns) {
		for (int i = 0; i < selectedRows.length; i++) {
			JTable table = null;
			if (this instanceof NviInputDialogController)
				table = dialog.getNviSegmentsTable();
			else if (this instanceof UkooaInputDialogController)
				table = dialog.getUkooaSegmentsTable();

			DefaultTableCellRenderer cellRenderer = (DefaultTableCellRenderer) table.getCellRenderer(selectedRows[i], selectedColumns[i]);
			Component c = cellRenderer.getTableCellRendererComponent(table, table.getValueAt(selectedRows[i],
					selectedColumns[i]), false, false, selectedRows[i], selectedColumns[i]);
			if (!result) {
				c.setForeground(Color.RED);
			}
		}
	}

	@Override
	public void clearErrorsMessages() {
		_errorsMessages.clear();
	}

	@Override
	public List<String> getErrorsMessages() {
		// Returns the live list, so callers see and can change the pending messages.
		return _errorsMessages;
	}

	@Override
	public void addErrorMessage(String msg) {
		_errorsMessages.add(msg);
	}
	
	@Override
	public void addRequiredFieldMissingError(String aField) {
		// The field name is substituted into the bundle's mandatory.field.missing template.
		addErrorMessage(Messages.getString(Messages.MESSAGES, "mandatory.field.missing", new String[]{aField}));
	}
	
	public void addDateMisOrderError(String aField1, String aField2) {
		// Both names are passed, in this order, to the mandatory.field.date.misorder template.
		addErrorMessage(Messages.getString(Messages.MESSAGES, "mandatory.field.date.misorder", new String[]{aField1, aField2}));
	}
	
	public void addIntMisOrderError(String aField1, String aField2) {
		addErrorMessage(Messages.getString(Messages.MESSAGES, "mandatory.field.line.misorder", new String[]{aField1, aField2}));
	}

	@Override
	public void removeErrorMessage(String msg) {
		// List.remove(Object) drops only the first equal message and does nothing when none
		// matches.
		_errorsMessages.remove(msg);
	}
}
