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
}
