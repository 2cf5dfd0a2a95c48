/*
 * Writes the navigation paths as a delimited ASCII table with one line per kept point, placing
 * each column by the number set in the output parameters. The constructor builds the date, time
 * and position formatters once. writeFile opens the selected file, orders the enabled column types
 * by column number and walks every path in _data. It filters points by model and calls
 * writeColumn, which renders each value through the get...StringValue helpers. A progress monitor
 * counts written lines and allows cancelling, and the frame's cursor and enabled state are
 * restored however writing ends.
 */
package lorlerex.sismer.endsandbends.output;

import lorlerex.sismer.endsandbends.common.AppException;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.enums.ColumnType;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.input.Formatters;
import lorlerex.sismer.endsandbends.input.IFormatters;
import lorlerex.sismer.endsandbends.input.NavPathPoints;
import lorlerex.sismer.endsandbends.mediation.output.AsciiColumnOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.NavigationData;

import java.awt.Cursor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

public class ColumnWriter extends AEndsAndBendsWriter
{

	/**
	 * Holds the target file, separator, format patterns, column numbers, start/end indicators and
	 * the time correction in hours.
	 */
	private final AsciiColumnOutputParamsObject _columnParameters;
	/**
	 * Built once in the constructor; holds either a combined date-time format or separate date and
	 * time formats, depending on the join flag.
	 */
	private final IFormatters _formatters;

	public ColumnWriter(final JFrame main, final NavigationData data, final AsciiColumnOutputParamsObject columnParameters) throws EABException
	{
		super(main, data);
		_columnParameters = columnParameters;
		// Instantiate formatters
		try
		{
			// writeFile tests the same join flag to choose a DATETIME column or separate DATE and
			// TIME columns, so the two choices always agree; a pattern that fails to parse
			// surfaces as an EABException with PARSING_ERROR.
			if (_columnParameters.isJoinDateTimeParamsEnabled())
				_formatters = new Formatters(_columnParameters.getDateTimeFormat(), _columnParameters.getLatitudeFormat(), _columnParameters.getLongitudeFormat());
			else
				_formatters = new Formatters(_columnParameters.getDateFormat(), _columnParameters.getTimeFormat(), _columnParameters.getLatitudeFormat(),
						_columnParameters.getLongitudeFormat());
		}
		catch (ParseException e)
		{
			throw new EABException(ExceptionCode.PARSING_ERROR, e);
		}
	}

	@Override
	public void writeFile(NavPathPoints path, int optimPoints) throws EABException
	{

		File file = _columnParameters.getSelectedFile();

		// With no selected file nothing is written and no progress monitor is shown.
		if (null != file)
		{
			try
			{
				_printWriter = new PrintWriter(new FileOutputStream(file));
			}
			catch (FileNotFoundException e)
			{
				// Reported to the caller before anything else is touched.
				throw new EABException(ExceptionCode.IO_ERROR, e);
			}


			// The monitor range is optimPoints and its position starts at 1, advancing once per
			// written line.
			int nProgressRange = optimPoints, nProgressPosition = 1;

			// Create a progress monitor
			ProgressMonitor progress = new ProgressMonitor(_mainFrame, Messages.getString(Messages.MESSAGES, "prog_save"), "", 0, nProgressRange);
			// And set the wait cursor
			Cursor oldone = _mainFrame.getCursor();
			_mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// The frame stays disabled with the wait cursor until the finally block restores both,
			// including after a cancel.
			_mainFrame.setEnabled(false);

			try
			{

				Collection<ColumnType> columns;
				// The TreeMap sorts by column number, so columns come out in ascending number
				// whatever the order of the puts; two types sharing a number keep only the later
				// put, e.g. latitude and longitude both at 2 leaves only LONGITUDE.
				Map<Integer, ColumnType> columnMap = new TreeMap<Integer, ColumnType>();
				// When dates are ignored, no date or time column is emitted at all.
				if (!_data._isDateIgnored)
				{
					if (_columnParameters.isJoinDateTimeParamsEnabled())
						columnMap.put(_columnParameters.getDateTimeFormatColumnNumber(), ColumnType.DATETIME);
					else
					{
						columnMap.put(_columnParameters.getDateFormatColumnNumber(), ColumnType.DATE);
						columnMap.put(_columnParameters.getTimeFormatColumnNumber(), ColumnType.TIME);
					}
				}
				columnMap.put(_columnParameters.getLatitudeFormatColumnNumber(), ColumnType.LATITUDE);
				columnMap.put(_columnParameters.getLongitudeFormatColumnNumber(), ColumnType.LONGITUDE);
				columnMap.put(_columnParameters.getStartEndIndicatorColumnNumber(), ColumnType.STARTEND);
				columns = columnMap.values();

				// The separator follows every column, the last one included, so each line ends
				// with it.
				final String separator = _columnParameters.getTokenizer();
				String startEndValue;
				int number = 0;

				for (int i = 0; i < _data._paths.length; i++)
				{

					path = _data._paths[i];
					final int model = path.getSelectedModel();
					final int count = path.getPointsCount();

					for (int index = 0; index < count; index++)
					{

						int modelp = path.getModel(index);

						// A point is kept when the selected model is 0 or the point's model is
						// nonzero and not above it; with selected model 2, points of model 1 and 2
						// are written and models 0 and 3 are skipped.
						if (model == 0 || (modelp != 0 && modelp <= model))
						{
							// The start and end indicators depend on the raw indices 0 and count -
							// 1, so they appear only when that first or last point itself passes
							// the model filter; all other lines get formatString(10, "").
							number++;

							// Manage start / end columns
							if (index == 0 && path.needStartIndicator())
								startEndValue = formatString(10, _columnParameters.getStartIndicator());
							else if (index == count - 1 && path.needEndIndicator())
								startEndValue = formatString(10, _columnParameters.getEndIndicator());
							else
								startEndValue = formatString(10, "");

							for (final ColumnType columnType : columns)
								writeColumn(columnType, path, index, separator, startEndValue);

							// Terminate the line
							_printWriter.println();
							// Update progression status
							progress.setProgress(nProgressPosition++);

							// Cancelling is checked after a line is complete, so the file keeps
							// every finished line; the AppException is caught below and shown in
							// an error dialog.
							if (progress.isCanceled())
								throw new AppException(Messages.getString(Messages.MESSAGES, "error_canceled"));

						}
					}
				}

			}
			catch (AppException ue)
			{
				JOptionPane.showMessageDialog(_mainFrame, ue.getMessage(), Messages.getString(Messages.MESSAGES, "error_title"), JOptionPane.ERROR_MESSAGE);
			}
			finally
			{
				progress.close();

				_mainFrame.setCursor(oldone);
				_mainFrame.setEnabled(true);
				// Closing flushes the PrintWriter, so lines written before a cancel or error still
				// reach the file.
				_printWriter.close();
			}

		}
	}

	/**
	 * Renders one column for the point at index and then writes the separator; startEndValue is
	 * computed once per line, and a type outside the six handled ones raises EABException with
	 * ARGUMENT_NULL_OR_EMPTY.
	 */
	private void writeColumn(final ColumnType columnType, final NavPathPoints path, final int index, final String separator, final String startEndValue) throws EABException
	{

		String stringToWrite;
		switch (columnType)
		{
			case DATE:
				stringToWrite = getDateStringValue(path, index);
				break;
			case TIME:
				stringToWrite = getTimeStringValue(path, index);
				break;
			case DATETIME:
				stringToWrite = getDateTimeStringValue(path, index);
				break;
			case LATITUDE:
				stringToWrite = getLatitudeStringValue(path, index);
				break;
			case LONGITUDE:
				stringToWrite = getLongitudeStringValue(path, index);
				break;
			case STARTEND:
				stringToWrite = startEndValue;
				break;
			default:
				throw new EABException(ExceptionCode.ARGUMENT_NULL_OR_EMPTY);
		}
		_printWriter.print(stringToWrite);
		_printWriter.print(separator);
	}

	private String getLongitudeStringValue(final NavPathPoints path, final int index)
	{
		return _formatters.getLongitudeFormat().format(path.getLongitude(index));
	}

	private String getLatitudeStringValue(final NavPathPoints path, final int index)
	{
		return _formatters.getLatitudeFormat().format(path.getLatitude(index));
	}

	private String getDateTimeStringValue(final NavPathPoints path, final int index)
	{
		// A point without a date yields an empty string, so the column stays empty but its
		// separator is still written.
		if (path.getDate(index) != null)
			return _formatters.getDateTimeFormat().format(getCorrectedDate(path, index));
		return "";
	}

	private String getTimeStringValue(final NavPathPoints path, final int index)
	{
		if (path.getDate(index) != null)
			return _formatters.getTimeFormat().format(getCorrectedDate(path, index));
		return "";
	}

	private String getDateStringValue(final NavPathPoints path, final int index)
	{
		if (path.getDate(index) != null)
			return _formatters.getDateFormat().format(getCorrectedDate(path, index));
		return "";
	}

	/**
	 * Shifts the timestamp by the correction converted from hours to milliseconds: a correction of
	 * 2 adds 2 × 3,600,000 = 7,200,000 ms, so 10:15 is formatted as 12:15.
	 */
	private Date getCorrectedDate(final NavPathPoints path, final int index)
	{
		// Time correction is expressed in hours
		return new Date(path.getDate(index).getTime() + (1000 * 60 * 60) * _columnParameters.getTimeCorrection());
	}
}
