/*
 * A consumer of SAX events: it is handed each nested element and the character data of the
 * element it stands for, and may return another consumer for a nested element.
 */
package com.fenvarex.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Consumer of the elements and characters of one XML element.
 */
public interface SAXConsumer {

	/**
	 * @return the consumer of the nested element, or null to ignore it
	 */
	SAXConsumer consumeElement(String a_URI, String a_LocalName, String a_QName, Attributes a_Attributes) throws SAXException;

	void consumeCharacters(String a_Characters) throws SAXException;

	/**
	 * Called when the element ends.
	 */
	void release();
}
