/*
 * Splits a latitude or longitude pattern into parse elements. Letters: D degree digit, M minute
 * digit, S second digit, H hemisphere (N/S or E/W), + sign (+/-). A '.' inside a D or M run makes
 * it decimal, a 'v' marks a decimal point that the text does not hold. Any other character is
 * literal text. Numeric elements hold the DecimalFormat pattern, e.g. "DD MM.MMM" gives 00,
 * " " and 00.000.
 */
package lorlerex.sismer.endsandbends.common.format;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Angle pattern parser.
 */
public class AngleFormatParser {

	public static ParseElement[] parseFormat(String a_Format) throws ParseException {
		List<ParseElement> elements = new ArrayList<>();
		for (String run : DateTimeFormatParser.splitRuns(a_Format, "DMSH+")) {
			char letter = run.charAt(0);
			String pattern = run.replaceAll("[DMS]", "0").replace('v', '.');
			boolean point = run.indexOf('.') > 0, implied = run.indexOf('v') > 0;
			ParseElementType type;
			switch (letter) {
				case 'D':
					type = implied ? ParseElementType.DEGREES_DECIMAL_SANS_POINT : point ? ParseElementType.DEGREES_DECIMAL : ParseElementType.DEGREES;
					break;
				case 'M':
					type = implied ? ParseElementType.MINUTES_DECIMAL_SANS_POINT : point ? ParseElementType.MINUTES_DECIMAL : ParseElementType.MINUTES;
					break;
				case 'S':
					if (point || implied)
						throw new ParseException(a_Format, a_Format.indexOf(run));
					type = ParseElementType.SECONDS;
					break;
				case 'H':
					type = ParseElementType.HEMISPHERE;
					break;
				case '+':
					type = ParseElementType.SIGN;
					break;
				default:
					type = ParseElementType.CHARS;
					pattern = run;
			}
			elements.add(new ParseElement(type, pattern));
		}
		if (elements.isEmpty())
			throw new ParseException(a_Format, 0);
		return elements.toArray(new ParseElement[0]);
	}
}
