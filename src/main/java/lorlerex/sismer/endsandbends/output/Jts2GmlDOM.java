/*
 * Holds the DOM document that GMLFileWriter fills: either a new ISO 19139 metadata document
 * (root gmd:MD_Metadata) or a parsed Mikado file, and turns JTS geometries into GML elements of
 * that document through the JTS GML writer.
 */
package lorlerex.sismer.endsandbends.output;

import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.io.gml2.GMLWriter;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * JTS geometry to GML DOM converter.
 */
public class Jts2GmlDOM {

	private final Document _doc;

	/**
	 * Creates a new metadata document whose root is MD_Metadata in the given namespace.
	 * 
	 * @param namespace
	 *            the gmd namespace
	 */
	public Jts2GmlDOM(String namespace) throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		_doc = factory.newDocumentBuilder().newDocument();
		Element root = _doc.createElementNS(namespace, "gmd:MD_Metadata");
		root.setAttribute("xmlns:gco", "http://www.isotc211.org/2005/gco");
		root.setAttribute("xmlns:gml", "http://www.opengis.net/gml");
		_doc.appendChild(root);
	}

	/**
	 * Works on an existing document.
	 * 
	 * @param doc
	 *            the parsed document
	 */
	public Jts2GmlDOM(Document doc) {
		_doc = doc;
	}

	public Document getDoc() {
		return _doc;
	}

	/**
	 * @return the root element of the document
	 */
	public Element getMetaData() {
		return _doc.getDocumentElement();
	}

	/**
	 * Creates an element named gmd:localName in the namespace.
	 */
	public Element createElementNS(String namespace, String localName) {
		return _doc.createElementNS(namespace, "gmd:" + localName);
	}

	public Element createElement(String name) {
		return _doc.createElement(name);
	}

	/**
	 * @return the GML element of the geometry, owned by this document
	 */
	public Element multiLineStringToGmlElement(MultiLineString geometry) throws EABException {
		GMLWriter writer = new GMLWriter(true);
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document gml = factory.newDocumentBuilder().parse(new InputSource(new StringReader(writer.write(geometry))));
			return (Element) _doc.importNode(gml.getDocumentElement(), true);
		} catch (Exception e) {
			throw new EABException(ExceptionCode.PARSING_ERROR, e);
		}
	}
}
