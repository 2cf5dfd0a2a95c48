/*
 * Splits a date/time pattern into parse elements. Letters: y year, r year of the 1900s, M month,
 * d day (d.ddd decimal day), h hours (12-hour when the pattern has an "aa" AM/PM marker), H
 * decimal hours, m minutes, s seconds (ss.sss with milliseconds), S seconds of the day. Any
 * other character is literal text. Elements keep their letters, e.g. "yyyy-MM-dd" gives yyyy, -,
 * MM, -, dd.
 */
package lorlerex.sismer.endsandbends.common.format;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Date/time pattern parser.
 */
public class DateTimeFormatParser {

	public static ParseElement[] parseFormat(String a_Format) throws ParseException {
		List<ParseElement> elements = new ArrayList<>();
		boolean twelveHours = a_Format.contains("aa");
		for (String run : splitRuns(a_Format, "yrMdhHmsSa")) {
			boolean point = run.indexOf('.') > 0;
			ParseElementType type;
			switch (run.charAt(0)) {
				case 'y': type = ParseElementType.YEAR; break;
				case 'r': type = ParseElementType.YEAR19; break;
				case 'M': type = ParseElementType.MONTH; break;
				case 'd': type = point ? ParseElementType.DAY_DECIMAL : ParseElementType.DAY; break;
				case 'h': type = twelveHours ? ParseElementType.HOURS12 : ParseElementType.HOURS24; break;
				case 'H': type = ParseElementType.HOURSDEC; break;
				case 'm': type = ParseElementType.MINUTES; break;
				case 's': type = point ? ParseElementType.MILLISECONDS : ParseElementType.SECONDS; break;
				case 'S': type = ParseElementType.SECONDSD; break;
				case 'a': type = ParseElementType.AMPM; break;
				default: type = ParseElementType.CHARS;
			}
			if (point && type != ParseElementType.DAY_DECIMAL && type != ParseElementType.MILLISECONDS)
				throw new ParseException(a_Format, a_Format.indexOf(run));
			elements.add(new ParseElement(type, run));
		}
		if (elements.isEmpty())
			throw new ParseException(a_Format, 0);
		return elements.toArray(new ParseElement[0]);
	}

	/**
	 * Cuts a pattern into runs: a run of one of the letters (with '.' or 'v' followed by the same
	 * letter kept inside it), or a run of other characters.
	 */
	static List<String> splitRuns(String a_Format, String a_Letters) {
		List<String> runs = new ArrayList<>();
		int start = 0;
		while (start < a_Format.length()) {
			char first = a_Format.charAt(start);
			boolean letter = a_Letters.indexOf(first) >= 0;
			int end = start + 1;
			while (end < a_Format.length()) {
				char c = a_Format.charAt(end);
				boolean inside = letter
						? c == first || ((c == '.' || c == 'v') && end + 1 < a_Format.length() && a_Format.charAt(end + 1) == first)
						: a_Letters.indexOf(c) < 0;
				if (!inside)
					break;
				end++;
			}
			runs.add(a_Format.substring(start, end));
			start = end;
		}
		return runs;
	}
}
