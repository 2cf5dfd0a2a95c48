/*
 * Holds one piece of a parsed angle pattern: its kind and the pattern text that gives both the
 * field width and the DecimalFormat pattern LongitudeFormat uses. clone copies both references
 * without duplicating the objects they point to.
 */
package lorlerex.sismer.endsandbends.common.format;

/**
 * Class to store a format element
 * 
 */
public class ParseElement implements Cloneable {

	/**
	 * The element text
	 */
	public String _element = "";

	/**
	 * The element type
	 */
	public ParseElementType _type;

	/**
	 * Build a new ParseElement
	 */
	public ParseElement() {
		super();
	}

	/**
	 * Build a new ParseElement of the given type and element
	 * 
	 * @param a_Type The element type
	 * @param a_Element The text
	 */
	public ParseElement(ParseElementType a_Type, String a_Element) {
		this();
		_type = a_Type;
		_element = a_Element;
	}

	/**
	 * Implements Cloneable
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
