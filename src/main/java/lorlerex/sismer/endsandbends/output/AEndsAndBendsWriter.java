/*
 * Base for navigation writers. It holds the main frame, the computed data, and a PrintWriter that
 * a subclass opens, and it supplies fixed-width text helpers. Each format method fills a char
 * array of exactly the requested width. The print methods send that text to _printWriter, which
 * must be set before any of them runs.
 */
package lorlerex.sismer.endsandbends.output;

import lorlerex.sismer.endsandbends.input.NavPathPoints;
import lorlerex.sismer.endsandbends.ui.NavigationData;

import java.io.PrintWriter;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

public abstract class AEndsAndBendsWriter implements IEndsAndBendsWriter {

    protected static final Logger myLogger = Logger.getLogger(AEndsAndBendsWriter.class);

    /**
     * Null until a subclass assigns it; AsciiWriter opens it in writeFile and closes it there.
     */
    protected PrintWriter _printWriter;

    protected final JFrame _mainFrame;
    
    protected final NavigationData _data;

    protected AEndsAndBendsWriter(JFrame main, NavigationData data) {
        _mainFrame = main;
        _data = data;
    }

    /**
     * Left-aligns value in exactly nWidth characters: formatString(5, "AB") gives "AB   ", and
     * formatString(2, "ABC") gives "AB".
     */
    protected String formatString(int nWidth, String value) {

        int pos;
		char[] chars = new char[nWidth];

		for (pos = 0; pos < nWidth; ++pos) {
			if (pos < value.length()) {
				chars[pos] = value.charAt(pos);
			} else {
				chars[pos] = ' ';
			}
		}
		return new String(chars);
	}

    /**
     * Right-aligns value, with off as the left padding: formatStringLeft(4, "-0") gives "  -0". A
     * longer value makes off negative, and only its last nWidth characters remain.
     */
    protected String formatStringLeft(int nWidth, String value) {
        int pos;
        char[] chars = new char[nWidth];
        int off = nWidth - value.length();

        for (pos = nWidth - 1; pos >= 0; --pos) {
            if (((pos - off) < value.length()) && (pos - off >= 0)) {
                chars[pos] = value.charAt(pos - off);
            } else {
                chars[pos] = ' ';
            }
        }
        return new String(chars);
    }

    /**
     * Digits are written from the right, and the last position always gets one, so zero prints as
     * "0". When the value runs out, one '-' is added for a negative and leftPad fills the rest:
     * formatInteger(5, ' ', -42) gives "  -42". Digits beyond nWidth are dropped.
     */
    protected String formatInteger(int nWidth, char leftPad, int value) {

        int pos;
        char[] chars = new char[nWidth];
        boolean minus = false;

        if (value < 0) {
            value = -value;
            minus = true;
        }
        for (pos = nWidth - 1; pos >= 0; --pos) {
            if (value == 0 && pos != nWidth - 1) {
				if (value == 0 && minus) {
					chars[pos] = '-';
					minus = false;
				} else {
					chars[pos] = leftPad;
				}
			} else {
				chars[pos] = Character.forDigit(value % 10, 10);
			}
			value /= 10;
		}
		return new String(chars);
	}

    /**
     * Scales by 10 to the power nDecimal and rounds once. The fraction is the low nDecimal digits
     * of the rounded magnitude; the integer part is truncated toward zero. For formatReal(6, 2, '
     * ', -3.14159), 314 gives ".14" and -3 gives " -3", so the result is " -3.14".
     */
    protected String formatReal(int nWidth, int nDecimal, char leftPad, double value) {

        int i;
        double decmul = 1.0;
        int intValue;
		int nDecValue;
		String strMainValue;
		String strDecValue;
		boolean minus = false;

        for (i = 0; i < nDecimal; ++i) {
            decmul *= 10.0;
        }

        nDecValue = (int) StrictMath.rint(value * decmul);
        if (nDecValue < 0) {
            nDecValue = -nDecValue;
            minus = true;
        }
        strDecValue = formatInteger(nDecimal, '0', nDecValue);
        strDecValue = strDecValue.substring(strDecValue.length() - nDecimal);
        strDecValue = "." + strDecValue;
        if (nWidth < (nDecimal + 1)) {
            nWidth = nDecimal + 2;
        }

        intValue = (int) (StrictMath.rint(value * decmul) / decmul);
        // Between -1 and 0 the integer part is 0, which formatInteger would print unsigned. The
        // sign is therefore placed explicitly: -0.4 with one decimal at width 5 gives " -0.4".
        if (intValue == 0 && minus) {
            strMainValue = formatStringLeft(nWidth - nDecimal - 1, "-0");
        } else {
            strMainValue = formatInteger(nWidth - nDecimal - 1, leftPad, intValue);
        }
        return strMainValue + strDecValue;
    }
	
	/**
	 * Rounding modes for printPosition and AsciiWriter.getPositionString, compared with ==.
	 */
	public static int CEIL = 0;
	public static int ROUND = 1;
	public static int FLOOR = 2;
	
	public void printPosition(int degChars,
                                 int minChars,
                                 int fracChars,
                                 double lat,
                                 int round) {
		// normalize lat/long value
		if (lat < 0.0) {
            _printWriter.print('-');
			lat = Math.abs(lat);
			if (round == CEIL) {
				round = FLOOR;
			} else if (round == FLOOR) {
				round = CEIL;
			}
        } else {
            _printWriter.print('+');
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
			// fmin holds minutes scaled by mult, and min and frac split it. With fracChars 2,
			// 45.99999999 rounds to 6000, giving min 60, which carries to 46 degrees 00.00.
			min = (int) (fmin / mult);
			frac = (int) (fmin - (min * mult));

			if (min >= 60) {
				min -= 60;
				if (++deg >= 360) {
					deg -= 360;
				}
			}

            printInteger(degChars, '0', deg);
            printInteger(minChars, '0', min);
            _printWriter.print('.');
            printInteger(fracChars, '0', frac);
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

            printInteger(degChars, '0', deg);
            printInteger(minChars, '0', min);
		}
	}

    public void printString(int nWidth, String value) {

        _printWriter.print(formatString(nWidth, value));
    }

    public void printStringLeft(int nWidth, String value) {
        _printWriter.print(formatStringLeft(nWidth, value));
    }

    public void printInteger(int nWidth, char leftPad, int value) {

        _printWriter.print(formatInteger(nWidth, leftPad, value));
    }

    public void printReal(int nWidth, int nDecimal, char leftPad, double value) {

        _printWriter.print(formatReal(nWidth, nDecimal, leftPad, value));
    }

	/**
	 * At debug level, logs the start type at index 0 and the end type at the last index; a
	 * one-point segment logs both.
	 */
	protected void logSegment(int index, int count, NavPathPoints nppCurrentPath) {
		// Log de debug
		if (index == 0) { // debut
			myLogger.debug("start segment index = " + index
					+ " start type: " + nppCurrentPath.getStartType().toString());
		}
		if (index == count-1) { // fin
			myLogger.debug("end segment index = " + index
					+ " end type: " + nppCurrentPath.getEndType().toString());
		}
	}

}
