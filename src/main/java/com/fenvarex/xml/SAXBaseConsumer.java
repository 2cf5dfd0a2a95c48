/*
 * Base for consumers that read the elements they receive by their names, for example to tell one
 * kind of record from another. Subclasses must supply element and character handling, which may
 * throw SAXException. Release does nothing here.
 */
package com.fenvarex.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * der Consumer muss die Elemente, welche es konsumiert
 * interpretieren. Dazu muss er über die Element Namen Bescheid
 * wissen. Z.B. muss der Consumer wissen, ob er einen Artikel
 * konsumiert oder aber einen Kunden ....
 *
 */
public abstract class SAXBaseConsumer
	implements SAXConsumer {

	/**
	 * @see SAXConsumer#release()
	 */
	public void release() {}

	/**
	 * @see SAXConsumer#consumeElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public abstract SAXConsumer consumeElement(
		String a_URI,
		String a_LocalName,
		String a_QName,
		Attributes a_Attributes)
		throws SAXException;

	/**
	 * @see SAXConsumer#consumeCharacters(java.lang.String)
	 */
	public abstract void consumeCharacters(String a_Characters)
		throws SAXException;

	
	public static SAXBaseConsumer fromElement(String a_URI, String a_LocalName, String a_QName, Attributes a_Attributes) throws SAXException{
		return null;
	}

}
