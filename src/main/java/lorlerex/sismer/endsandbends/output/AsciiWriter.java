/*
 * Writes the computed navigation to an ASCII file. It writes two header records, whose layout
 * depends on the output type, then a bounding-box record, then one numbered line per kept point of
 * every segment. Data lines are buffered in a list first, because when seconds are left out a
 * minute collision can overwrite the previous line. While writing, the main frame is disabled and
 * shows a wait cursor; both are restored in the finally block, which also closes the writer.
 */
package lorlerex.sismer.endsandbends.output;

import lorlerex.sismer.endsandbends.common.AppException;
import lorlerex.sismer.endsandbends.common.Config;
import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.common.UTCCalendar;
import lorlerex.sismer.endsandbends.input.NavPathPoints;
import lorlerex.sismer.endsandbends.mediation.output.AsciiOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.NavigationData;

import java.awt.Cursor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

/**
 * Edition dun fichier ascii au format lorlerex et inrh
 */
public class AsciiWriter extends AEndsAndBendsWriter {
    /**
     * Shared by getDateAsString, printDate and the next-minute step in writeFile; each use sets
     * its time first.
     */
    private final Calendar _calendar = new UTCCalendar();

    /**
     * Chooses 10-digit or 12-digit dates in data lines, and turns on the duplicate-minute handling
     * when false.
     */
    private final boolean _withSeconds;

    private AsciiOutputParamsObject _asciiLorlerexParams = null;

    /**
     * Constructeur de base
     * 
     * @param main
     *            fenetre principale
     * @param data
     *            valeurs calculees
     * @param asciiLorlerexParams
     *            parametres ASCII
     */
    public AsciiWriter(JFrame main, NavigationData data, AsciiOutputParamsObject asciiLorlerexParams) {
        super(main, data);
        _asciiLorlerexParams = asciiLorlerexParams;
        _withSeconds = asciiLorlerexParams.isWithSeconds();
    }

    /**
     * The path argument is overwritten by the segment loop. optimPoints only sets the progress
     * range, which advances once per kept point.
     */
    @Override
    public void writeFile(NavPathPoints path, int optimPoints) throws EABException {
        // Ouverture du fichier
        File file = new File(_asciiLorlerexParams.getSelectedFile().getAbsolutePath());

        // Ecriture
        if (null != file) {
            try {
                _printWriter = new PrintWriter(new FileOutputStream(file));
            } catch (FileNotFoundException e) {
                // Reported to the caller before anything else is touched.
                throw new EABException(ExceptionCode.IO_ERROR, e);
            }
            int nProgressRange = optimPoints;
            int nProgressPosition = 1;
            ProgressMonitor progress = new ProgressMonitor(_mainFrame, Messages.getString(Messages.MESSAGES,
                    "prog_save"), "", 0, nProgressRange);
            Cursor oldone = _mainFrame.getCursor();
            _mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            _mainFrame.setEnabled(false);

            try {
                // A type of "survey", in any case, writes the campaign header with boat name and
                // optional start and end dates. Any other type writes the data-set header with
                // fixed identifiers and a 37-space filler.
                if (_asciiLorlerexParams.getType().equalsIgnoreCase("survey")) {
                    _printWriter.print("01        ");
                    _printWriter.print("M"); // Metric system
                    _printWriter.print("C"); // Hours/Min Correction
                    // printDate writes day, month and the last two year digits, each zero-padded
                    // to two characters.
                    printDate(new Date());
                    _printWriter.print("Ends&Bends10");
                    _printWriter.print("CAMPAGNE1 ");
                    printString(20, _asciiLorlerexParams.getOperator());
                    printString(20, _asciiLorlerexParams.getComments());
                    _printWriter.println();
                    _printWriter.print("11        ");
                    printString(8, _asciiLorlerexParams.getCampaignId()); // campaign id
                    printString(25, _asciiLorlerexParams.getCampaignTitle()); // campaign title
                    printString(25, _asciiLorlerexParams.getBoatName()); // BoatName
                    if (!_data._isDateIgnored) {
                        printDate(new Date(_data._timeStarted)); // Start date
                        printDate(new Date(_data._timeEnded)); // End date
                    }
                    _printWriter.println();
                } else {
                    _printWriter.print("01        ");
                    _printWriter.print("M"); // Metric system
                    _printWriter.print("F"); // Hours/Min Correction
                    printDate(new Date());
                    _printWriter.print("Ends&Bends10");
                    _printWriter.print("DONNEES2  ");
                    printString(20, _asciiLorlerexParams.getOperator());
                    printString(20, _asciiLorlerexParams.getComments());
                    _printWriter.println();
                    _printWriter.print("11        ");
                    printString(8, _asciiLorlerexParams.getCampaignId()); // campagne
                    _printWriter.print("NAVI11"); // Type de donnees
                    _printWriter.print("DSNAVIXX04"); // Forma identfier
                    _printWriter.print("2.5"); // FORMAT VERSION
                    _printWriter.print(" "); // filler
                    _printWriter.print("000000"); // data set nb
                    _printWriter.print(padChar(37, ' ')); // filler
                    _printWriter.println();
                }

                _printWriter.print("13        ");
                // Bounding box in whole degrees and minutes: latitude max then min, longitude min
                // then max. CEIL on the maxima and FLOOR on the minima widen the box to the next
                // minute; a maximum latitude of 47.2525 has 15.15 minutes and prints "+4716".
                printPosition(2, 2, 0, _data._maxLatitude, CEIL);
                printPosition(2, 2, 0, _data._minLatitude, FLOOR);
                if (_data._minLongitude <= _data._maxLongitude) {
					printPosition(3, 2, 0, _data._minLongitude, FLOOR);
					printPosition(3, 2, 0, _data._maxLongitude, CEIL);
                } else {
					printPosition(3, 2, 0, _data._minLongitude, FLOOR);
					printPosition(3, 2, 0, _data._maxLongitude, CEIL);
                }
				_printWriter.println();
				
				// number is the line counter shown on each data line; writtenDates holds every
				// date string already used when seconds are left out.
				int number = 0;
				List<String> dataLines = new ArrayList<String>();
				Set<String> writtenDates = new HashSet<String>();
				
                // Boucle sur les segments (Navigation / Deplacements)
                for (int i = 0; i < _data._paths.length; ++i) {
                    path = _data._paths[i];

                    int model = path.getSelectedModel();
                    int count = path.getPointsCount();
                    int index = 0;
                    while (index < count) {
						boolean replaceLastRecord = false;
						
                        int modelp = path.getModel(index);
                        // A point is kept when the segment's selected model is 0, or when its own
                        // model is non-zero and at most the selected one. With selected model 2,
                        // points of model 1 or 2 are written and points of model 0 or 3 are
                        // skipped.
                        if ((model == 0) || (modelp != 0 && modelp <= model)) {
                        	// Date
                        	String strDate;
                            // Ignored or missing dates leave the date field empty and skip the
                            // duplicate check.
                            if (!_data._isDateIgnored && path.getDate(index) != null) {
								strDate = getDateAsString(path.getDate(index));
								// Without seconds, a minute already used moves to the next minute.
								// If that minute is also taken, this line overwrites the last
								// buffered line. For points at 10:05:10, 10:05:40 and 10:05:50,
								// the first writes 1005, the second 1006, and the third finds both
								// taken and replaces the 1006 line.
								if (!_withSeconds) {
									boolean alreadyIncremented = writtenDates.contains(strDate);
									// La date a déjà été prise, et ne gère pas les secondes
									// -> on prend la date suivante
									if (alreadyIncremented) {
										_calendar.setTime(path.getDate(index));
										_calendar.add(Calendar.MINUTE, 1);
										strDate = getDateAsString(_calendar.getTime());
										alreadyIncremented = writtenDates.contains(strDate);
										
										// Cas particulier : on doit écraser la valeur précédente
										// car on a atteint la fin de minute
										if (alreadyIncremented) {
											replaceLastRecord = true;
										} else {
											writtenDates.add(strDate);
										}
									} else {
										writtenDates.add(strDate);
									}
								}
                            } else {
                                strDate = "";
                            }
                            
                            // Incrementation du compteur si besoin
                            if (!replaceLastRecord) {
                            	++number;
                            }
							// The number is right-aligned in three characters, and only its low
							// three digits remain from 1000 on.
							String strNumber = formatInteger(3, ' ', number);
                            
                            // Position
                            String strLatitude = getPositionString(2, 2, 2, path.getLatitude(index),
                                    ROUND);
							String strLongitude = getPositionString(3, 2, 2, path.getLongitude(index),
                                    ROUND);

                            // Log de debug
							logSegment(index, count, path);

                            String strCut;
                            // "D" marks a first point and "F" a last one, each only when the
                            // segment asks for it. A one-point segment can only get "D", because
                            // the first test wins.
                            if (index == 0 && path.needStartIndicator()) {
                                strCut = formatString(10, "D");
                            } else if (index == count - 1 && path.needEndIndicator()) {
                                strCut = formatString(10, "F");
                            } else {
                                strCut = formatString(10, "");
                            }
                            
                            // The five fields go to Config.P50_LINE_FORMAT in the order number,
                            // date, latitude, longitude, cut.
                            final String line = Config.P50_LINE_FORMAT.format(new String[] {
                    				strNumber,
									strDate,
                            		strLatitude,
									strLongitude,
                    				strCut
                    		});
							
							if (replaceLastRecord) {
								// With nothing buffered there is no line to overwrite, so the line
								// is appended rather than calling set with index -1.
								if (dataLines.isEmpty()) {
									dataLines.add(line);
								} else {
									dataLines.set(dataLines.size()-1, line);
								}
							} else {
								dataLines.add(line);
							}

                            // Cancelling throws AppException before the buffered lines are
                            // printed, so the closed file holds only its header and bounding-box
                            // records.
                            progress.setProgress(nProgressPosition++);
							if (progress.isCanceled()) {
                                throw new AppException(Messages.getString(Messages.MESSAGES, "error_canceled"));
							}
						}
						
                        ++index;
                    }
                }

				// Ecriture dans le fichier des lignes calculees
				for(final String line : dataLines) {
					_printWriter.println(line);
                }

            } catch (AppException ue) {
                JOptionPane.showMessageDialog(_mainFrame, ue.getMessage(), Messages.getString(Messages.MESSAGES,
                        "error_title"), JOptionPane.ERROR_MESSAGE);
            } finally {
                progress.close();
                _mainFrame.setCursor(oldone);
                _mainFrame.setEnabled(true);
                _printWriter.close();
            }
        }
    }

	/**
	 * Same conversion and rounding as printPosition, but returns the text so a data line can be
	 * built and buffered before printing.
	 */
	private String getPositionString(int degChars,
                                 int minChars,
									 int fracChars,
                                 double lat,
									 int round) {
		StringBuilder buffer = new StringBuilder();
		
		// normalize lat/long value
		if (lat < 0.0) {
            buffer.append('-');
			lat = Math.abs(lat);
			if (round == CEIL) {
				round = FLOOR;
			} else if (round == FLOOR) {
				round = CEIL;
			}
        } else {
            buffer.append('+');
		}

		int deg = (int) lat;
		double fmin = (lat - deg) * 60.0;
		int frac;
		int min = 0;

		if (fracChars > 0) {
			long mult = 1;
			for (int i = 0; i < fracChars; ++i) {
				mult *= 10;
			}
			if (round == CEIL) {
				fmin = Math.ceil(fmin * mult);
			} else if (round == ROUND) {
				fmin = Math.round(fmin * mult);
			} else if (round == FLOOR) {
				fmin = Math.floor(fmin * mult);
			}
			min = (int) (fmin / mult);
			frac = (int) (fmin - (min * mult));

			if (min >= 60) {
				min -= 60;
				if (++deg >= 360) {
					deg -= 360;
				}
			}

            buffer.append(formatInteger(degChars, '0', deg));
            buffer.append(formatInteger(minChars, '0', min));
            buffer.append('.');
            buffer.append(formatInteger(fracChars, '0', frac));
		} else {
			if (round == CEIL) {
				min = (int) Math.ceil(fmin);
			} else if (round == ROUND) {
				min = (int) Math.round(fmin);
			} else if (round == FLOOR) {
				min = (int) Math.floor(fmin);
			}
			if (min >= 60) {
				min -= 60;
				if (++deg >= 360) {
					deg -= 360;
				}
			}
			
            buffer.append(formatInteger(degChars, '0', deg));
            buffer.append(formatInteger(minChars, '0', min));
		}
		
		return buffer.toString();
	}

    /**
     * Repeats charToPad number times; zero gives an empty string.
     */
    private String padChar(int number,
                         char charToPad) {
		StringBuilder builder = new StringBuilder(number);
		for(int i=0; i<number; ++i) {
			builder.append(charToPad);
        }
		return builder.toString();
    }

    /**
     * Builds year, month, day, hour and minute as two digits each, then seconds when _withSeconds
     * is set. The year keeps only its last two digits because formatInteger drops what does not
     * fit. The month gets +1 because Calendar months start at 0.
     */
    private String getDateAsString(Date date) {
		_calendar.setTime(date);
		StringBuilder buffer = new StringBuilder(formatInteger(2, '0', _calendar.get(Calendar.YEAR)));
        buffer.append(formatInteger(2, '0', (_calendar.get(Calendar.MONTH) + 1)));
        buffer.append(formatInteger(2, '0', _calendar.get(Calendar.DAY_OF_MONTH)));
        buffer.append(formatInteger(2, '0', _calendar.get(Calendar.HOUR_OF_DAY)));
		buffer.append(formatInteger(2, '0', _calendar.get(Calendar.MINUTE)));
		if (_withSeconds) {
			buffer.append(formatInteger(2, '0', _calendar.get(Calendar.SECOND)));
		}
		
		return buffer.toString();
    }

    /**
     * Unlike getDateAsString, puts the day first and prints straight to the writer, with no time
     * part.
     */
    protected void printDate(Date date) {
		_calendar.setTime(date);
        StringBuilder buffer = new StringBuilder(formatInteger(2, '0', _calendar.get(Calendar.DAY_OF_MONTH)));
        buffer.append(formatInteger(2, '0', (_calendar.get(Calendar.MONTH) + 1)));
        buffer.append(formatInteger(2, '0', _calendar.get(Calendar.YEAR)));
		_printWriter.print(buffer.toString());
    }
}
