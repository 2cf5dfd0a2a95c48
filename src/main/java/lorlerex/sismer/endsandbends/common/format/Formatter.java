/*
 * Shared text helpers of the formats.
 */
package lorlerex.sismer.endsandbends.common.format;

/**
 * Formatting helpers, one shared instance.
 */
public class Formatter {

	private static final Formatter SINGLETON = new Formatter();

	public static Formatter getSingleton() {
		return SINGLETON;
	}

	/**
	 * Pads a_String with a_Pad up to a_Size characters, before it when a_PadLeft is true and after
	 * it otherwise; a longer string comes back unchanged.
	 */
	public String genericPadString(String a_String, int a_Size, char a_Pad, boolean a_PadLeft) {
		StringBuilder padding = new StringBuilder();
		for (int index = a_String.length(); index < a_Size; index++)
			padding.append(a_Pad);
		return a_PadLeft ? padding + a_String : a_String + padding;
	}

	/**
	 * Turns the spaces that pad a field starting at a_Index into zeros and leaves the rest of the
	 * text as it is, so that a space after the field still ends it: (" 4 30", 0) gives "04 30".
	 */
	public String zeroPaddedField(String a_String, int a_Index) {
		int end = a_Index;
		while (end < a_String.length() && a_String.charAt(end) == ' ')
			end++;
		return a_String.substring(0, a_Index) + genericPadString("", end - a_Index, '0', true) + a_String.substring(end);
	}

	/**
	 * Prepares an angle for the floors that split it into degrees, minutes and seconds. Its
	 * magnitude gains a millionth of a second of arc, so that floating error cannot floor 4.1 to 4
	 * degrees and 5.99999 minutes; when a seconds field is written it is first rounded to whole
	 * seconds, so that field never shows 60. The sign is kept.
	 */
	public double angleToSplit(double a_Value, boolean a_WithSeconds) {
		double magnitude = Math.abs(a_Value);
		if (a_WithSeconds)
			magnitude = Math.round(magnitude * 3600) / 3600.0;
		magnitude += 1e-6 / 3600;
		return a_Value < 0 ? -magnitude : magnitude;
	}
}
