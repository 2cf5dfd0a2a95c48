/*
 * A text format that can be read from and written to XML: it consumes the SAX events of its
 * element and writes itself as an element named after its class holding its format string.
 */
package lorlerex.sismer.endsandbends.common.format;

import com.fenvarex.xml.SAXConsumer;
import com.fenvarex.xml.XMLOutputWriter;

import java.text.Format;

/**
 * Format externalizable to XML.
 */
public abstract class ExternalizableFormat extends Format implements SAXConsumer {

	private static final long serialVersionUID = 1L;

	/**
	 * Writes this format as &lt;ClassName&gt;format string&lt;/ClassName&gt;.
	 */
	public void writeXMLOn(XMLOutputWriter a_Writer) {
		a_Writer.writeElement(getClass().getSimpleName(), toString());
	}

	public void release() {
	}
}
