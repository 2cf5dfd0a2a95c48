/*
 * Builds a gmd metadata document describing the extent of the navigation paths and writes it out
 * as indented UTF-8 XML. convertGMLtoDOM filters each path's points by model into JTS line strings
 * and tracks the minimum and maximum latitude and longitude. It wraps the results in two
 * geographic elements: a bounding box and a bounding polygon holding a multi-curve. Depending on
 * the generation type, these elements go into a fresh document or, for "mikado", into the extent
 * of a document parsed from the selected file, which writeFile then overwrites. The print helpers
 * and printPosition write fixed-width text through the inherited _printWriter.
 */
package lorlerex.sismer.endsandbends.output;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.PrecisionModel;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;
import lorlerex.sismer.endsandbends.input.NavPathPoints;
import lorlerex.sismer.endsandbends.mediation.output.GmlOutputParamsObject;
import lorlerex.sismer.endsandbends.ui.NavigationData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GMLFileWriter extends AEndsAndBendsWriter implements IEndsAndBendsWriter
{

	// GMD 19139
	private static final String EXTENT_19139 = "extent";
	/**
	 * Local names of the gmd elements to find or build; when searching a parsed document they are
	 * matched with a literal "gmd:" prefix.
	 */
	private static final String IDENT_INFO = "identificationInfo";
	private static final String DATA_EXT_19139 = "EX_Extent";
	private static final String GEO_ELE_19139 = "geographicElement";
	private static final String GEO_BND_BOX_19139 = "EX_GeographicBoundingBox";
	private static final String WEST_BL_19139 = "westBoundLongitude";
	private static final String EAST_BL_19139 = "eastBoundLongitude";
	private static final String SOUTH_BL_19139 = "southBoundLatitude";
	private static final String NORTH_BL_19139 = "northBoundLatitude";
	private static final String DECIMAL_BL_19139 = "gco:Decimal";
	private static final String BOUND_POLY_19139 = "EX_BoundingPolygon";
	private static final String POLYGON2_19139 = "polygon";

	/**
	 * Supplies the output file, generation type and resolution to writeFile, convertGMLtoDOM and
	 * roundToString; only the three-argument constructor sets it.
	 */
	GmlOutputParamsObject _gmlParams = null;

	public GMLFileWriter(final JFrame main, final NavigationData data)
	{
		super(main, data);
	}

	public GMLFileWriter(final JFrame main, final NavigationData data, GmlOutputParamsObject gmlParams)
	{
		super(main, data);
		this._gmlParams = gmlParams;
	}


	/**
	 * Each print helper passes its arguments to the matching inherited format method and writes
	 * the result to _printWriter with no line break.
	 */
	@Override
	public void printString(int nWidth, String value) {
		_printWriter.print(formatString(nWidth, value));
	}

	@Override
	public void printStringLeft(int nWidth, String value) {
		_printWriter.print(formatStringLeft(nWidth, value));
	}

	@Override
	public void printInteger(int nWidth, char leftPad, int value) {
		_printWriter.print(formatInteger(nWidth, leftPad, value));
	}

	@Override
	public void printReal(int nWidth, int nDecimal, char leftPad, double value) {
		_printWriter.print(formatReal(nWidth, nDecimal, leftPad, value));
	}

	/**
	 * Rounding modes accepted by printPosition's round argument.
	 */
	public static int CEIL = 0;
	public static int ROUND = 1;
	public static int FLOOR = 2;

	@Override
	public void printPosition(int degChars, int minChars, int fracChars, double lat, int round) {
		// The sign is printed first and the absolute value is used from here on; CEIL and FLOOR
		// are swapped so the rounding direction holds for the signed value, e.g. CEIL of -12.5
		// minutes is -12, which is FLOOR of 12.5 with the sign restored.
		if (lat < 0.0) {
			_printWriter.print('-');
			lat = Math.abs(lat);
			if (round == CEIL)
				round = FLOOR;
			else if (round == FLOOR)
				round = CEIL;
		} else {
			_printWriter.print('+');
		}

		// deg is the whole-degree part and fmin the remainder in minutes: 12.5125 gives deg 12 and
		// fmin about 30.75.
		int deg = (int) lat;
		double fmin = (lat - deg) * 60.0;
		int min = 0;

		// Minutes are scaled by 10^fracChars, rounded, then split: fmin 30.75 with fracChars 2 and
		// ROUND becomes 3075, giving min 30 and frac 75, printed as degrees, "30", "." and "75".
		if (fracChars > 0) {
			long mult = 1L;

			for (int i = 0; i < fracChars; i++)
				mult *= 10L;

			if (round == CEIL)
				fmin = Math.ceil(fmin * mult);
			else if (round == ROUND)
				fmin = Math.round(fmin * mult);
			else if (round == FLOOR)
				fmin = Math.floor(fmin * mult);

			min = (int) (fmin / mult);
			int frac = (int) (fmin - min * mult);
			// Rounding can reach 60 minutes, which carries into the degrees, and degrees wrap at
			// 360; 59.996 minutes with two fraction digits rounds to 6000, so min becomes 0 and
			// deg rises by 1.
			if (min >= 60) {
				min -= 60;
				if (++deg >= 360)
					deg -= 360;
			}

			printInteger(degChars, '0', deg);
			printInteger(minChars, '0', min);
			_printWriter.print('.');
			printInteger(fracChars, '0', frac);
		} else {
			// Without a fraction the minutes round to a whole number: 10.99999 degrees gives fmin
			// 59.9994, ROUND yields 60, and the carry prints 11 degrees and 0 minutes.
			if (round == CEIL)
				min = (int) Math.ceil(fmin);
			else if (round == ROUND)
				min = (int) Math.round(fmin);
			else if (round == FLOOR)
				min = (int) Math.floor(fmin);

			if (min >= 60) {
				min -= 60;
				if (++deg >= 360)
					deg -= 360;
			}

			printInteger(degChars, '0', deg);
			printInteger(minChars, '0', min);
		}
	}

	/**
	 * The document is built and serialized to an in-memory string before the output file is
	 * opened; in "mikado" mode the selected file is both the parsed input and the output, so
	 * parsing must finish before FileOutputStream truncates it.
	 */
	@Override
	public void writeFile(NavPathPoints path, int optimPoints) throws EABException {

		Jts2GmlDOM converter = convertGMLtoDOM(path);

		File file = new File(this._gmlParams.getSelectedFile().getAbsolutePath());

		// Write out the document as an indented UTF-8 output file
		TransformerFactory transfac;
		Transformer trans;
		try {
			transfac = TransformerFactory.newInstance();
			trans = transfac.newTransformer();
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
			trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// The indent width is set through the Xalan property name, alongside the standard
			// INDENT key.
			trans.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "4");
			StreamResult result = new StreamResult(new StringWriter());
			DOMSource source = new DOMSource(converter.getDoc());
			trans.transform(source, result);
			String xmlString = result.getWriter().toString();

			// An explicit UTF-8 writer makes the file's bytes match the encoding named in the XML
			// declaration; it is closed whatever happens, and failures reach the caller.
			try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF8")) {
				out.write(xmlString);
			}

		} catch (IOException e1) {
			throw new EABException(ExceptionCode.IO_ERROR, e1);
		} catch (TransformerException e) {
			throw new EABException(ExceptionCode.UNKOWN_ERROR, e);
		}
	}

	/**
	 * Targets the first gmd:EX_Extent under the first gmd:identificationInfo and acts only when
	 * that extent already has a direct gmd:geographicElement child; otherwise the document is left
	 * unchanged. The rebuilt children are, in order, the kept geographic descriptions, the
	 * bounding box element, the bounding polygon element, and then every other original element.
	 */
	private void mergeGMLwithMikado19139(Jts2GmlDOM converter, Element[] geoEle) {

		Document mikadoDoc = converter.getDoc();

		NodeList identInfo = mikadoDoc.getElementsByTagName("gmd:" + IDENT_INFO);
		Element identInfoElement = (Element) identInfo.item(0);

		NodeList dataExts = identInfoElement.getElementsByTagName("gmd:" + DATA_EXT_19139);

		Node dataExtNode = dataExts.item(0);
		if (containsInsertionTags(dataExtNode.getChildNodes(), "gmd:" + GEO_ELE_19139)) {

			// deleteInsertionTags must run first: it fills nodesToKeepBefore and nodesToKeepAfter
			// and empties the extent, so the appends below rebuild it from scratch.
			deleteInsertionTags(dataExtNode);

			for (Node nodeToKeepBefore : nodesToKeepBefore) {
				dataExtNode.appendChild(nodeToKeepBefore);
			}


			dataExtNode.appendChild(geoEle[0]);
			dataExtNode.appendChild(geoEle[1]);

			for (Node nodeToKeepAfter : nodesToKeepAfter) {
				dataExtNode.appendChild(nodeToKeepAfter);
			}
		}
	}

	/**
	 * Checks direct children only and compares the full qualified node name, so the tag must carry
	 * the same prefix as the document.
	 */
	private boolean containsInsertionTags(NodeList childNodes, String tag) {
		for (int i = 0; i < childNodes.getLength(); i++) {
			if (childNodes.item(i).getNodeName().equals(tag)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Deep clones gathered by deleteInsertionTags and appended back by mergeGMLwithMikado19139;
	 * they belong to the same document, so no import is needed.
	 */
	private Node nodeToKeepBefore;
	private final List<Node> nodesToKeepBefore = new ArrayList<>();
	private Node nodeToKeepAfter;
	private final List<Node> nodesToKeepAfter = new ArrayList<>();

	/**
	 * Sorts the element children of parent into the two keep lists, then removes every child. A
	 * geographicElement with a direct gmd:EX_GeographicDescription child goes in the before list,
	 * and other geographicElements are dropped so the new box and polygon can replace them. Any
	 * other element goes in the after list, while text and comment nodes, whitespace included, are
	 * not kept.
	 */
	private void deleteInsertionTags(Node parent) {

		NodeList nodeList = parent.getChildNodes();
		int nbChildren = nodeList.getLength();
		Node currentNode;
		for (int i = 0; i < nbChildren; i++) {
			currentNode = nodeList.item(i);
			if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
				if (currentNode.getNodeName().equals("gmd:" + GEO_ELE_19139)) {
					// keep geographic elements holding a geographic description
					if (containsInsertionTags(currentNode.getChildNodes(), "gmd:EX_GeographicDescription")) {
						nodeToKeepBefore = currentNode.cloneNode(true);
						nodesToKeepBefore.add(nodeToKeepBefore);
					}
				} else {
					nodeToKeepAfter = currentNode.cloneNode(true); // keep all other elements
					nodesToKeepAfter.add(nodeToKeepAfter);
				}
			}
		}

		// The kept content was cloned above, so removing the live children here loses none of it.
		while (parent.hasChildNodes()) {
			parent.removeChild(parent.getFirstChild());
		}

	}


	/**
	 * Returns the converter holding the finished document. A file that cannot be read or parsed
	 * is reported to the caller; any other failure caught below is shown and the converter is
	 * returned as it stands.
	 */
	private Jts2GmlDOM convertGMLtoDOM(NavPathPoints path) throws EABException
	{
		Jts2GmlDOM converter = null;
		// create a geometry factory according to the resolution.
		double precision;
		// coordinates precision - cf. JTS PrecisionModel class
		if (_gmlParams.getResolution() > 0) {
			precision = Math.pow(10, (_gmlParams.getResolution() - 1));
		} else {
			precision = 0;
		}

		final GeometryFactory geometryFactory = new GeometryFactory(new PrecisionModel(precision));
		try {
			// Any generation type other than "mikado", case-insensitive, starts a new document in
			// the gmd namespace; "mikado" parses the selected file instead, with secure processing
			// on and external entities and DTD loading off.
			if (!this._gmlParams.getGenerationType().equalsIgnoreCase("mikado")) {
				converter = new Jts2GmlDOM("http://www.isotc211.org/2005/gmd");
			} else {

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities or DTDs
				factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder parser = factory.newDocumentBuilder();
				Document mikadoDoc = parser.parse(this._gmlParams.getSelectedFile().getAbsolutePath());
				converter = new Jts2GmlDOM(mikadoDoc);

			}
			// -----------------------------
			// List containing all multiCurves
			// -----------------------------
			final List<LineString> lineStringList = new ArrayList<LineString>();
			// The bounds start at the first point of the first path, whether or not that point
			// passes the model filter, and widen as kept points are read.
			double maxLatitude = 0, minLatitude = 0, maxLongitude = 0, minLongitude = 0;
			// -----------------------------
			// Go through every paths
			// -----------------------------
			for (int i = 0; i < _data._paths.length; i++) {

				path = _data._paths[i];
				final int model = path.getSelectedModel();
				final int count = path.getPointsCount();
				final ArrayList<Coordinate> coordinates = new ArrayList<>();

				// initialization
				if (i == 0) {
					maxLatitude =  path.getLatitude(0);
					minLatitude = path.getLatitude(0);
					maxLongitude = path.getLongitude(0);
					minLongitude = path.getLongitude(0);
				}
				// -----------------------------
				// Read every points
				// -----------------------------
				for (int index = 0; index < count; index++) {
					final int modelp = path.getModel(index);

					// Check if position is valid
					if ((model == 0 || (modelp != 0 && modelp <= model)) && path.getPoint(index) != null) {
						coordinates.add(new Coordinate(path.getLongitude(index), path.getLatitude(index)));
						if (Double.compare(path.getLongitude(index), maxLongitude) > 0) 
							maxLongitude = path.getLongitude(index);
						if (Double.compare(path.getLongitude(index), minLongitude) < 0) 
							minLongitude = path.getLongitude(index);
						if (Double.compare(path.getLatitude(index), maxLatitude) > 0) 
							maxLatitude = path.getLatitude(index);
						if (Double.compare(path.getLatitude(index), minLatitude) < 0) 
							minLatitude = path.getLatitude(index);


					}
				}
				// Every path adds exactly one line string, built only from its kept coordinates.
				lineStringList.add(geometryFactory.createLineString(
						coordinates.toArray(new Coordinate[coordinates.size()])
						));
			}
			final MultiLineString multiCurve = geometryFactory.createMultiLineString(
					lineStringList.toArray(new LineString[lineStringList.size()])
					);
			// transform the geometry on DOM element
			final Element elementMultiCurve = converter.multiLineStringToGmlElement(multiCurve);

			// ****************************************************
			// The following portions of code are used for occurrence 19139/gmd in input metadata 
			// ****************************************************
			// EX_GeographicBoundingBox and his son
			final Element geoBndBox = converter.createElementNS("http://www.isotc211.org/2005/gmd", GEO_BND_BOX_19139);
			final Element westBL = converter.createElementNS("http://www.isotc211.org/2005/gmd", WEST_BL_19139);
			
			final Element eastBL = converter.createElementNS("http://www.isotc211.org/2005/gmd", EAST_BL_19139);
			final Element southBL = converter.createElementNS("http://www.isotc211.org/2005/gmd", SOUTH_BL_19139);
			final Element northBL = converter.createElementNS("http://www.isotc211.org/2005/gmd", NORTH_BL_19139);

			// EX_BoundingPolygon and his son and polygon
			final Element polygon = converter.createElementNS("http://www.isotc211.org/2005/gmd", POLYGON2_19139);
			final Element boundPoly = converter.createElementNS("http://www.isotc211.org/2005/gmd", BOUND_POLY_19139);
			// The four gco:Decimal values are in the order west, east, south, north; they are
			// created without a namespace, with the prefix as part of the literal name.
			final Element[] decimalBLVal = new Element[4];
			decimalBLVal[0] = converter.createElement(DECIMAL_BL_19139);
			decimalBLVal[1] = converter.createElement(DECIMAL_BL_19139);
			decimalBLVal[2] = converter.createElement(DECIMAL_BL_19139);
			decimalBLVal[3] = converter.createElement(DECIMAL_BL_19139);

			final Element[] geoEle = new Element[2];
			geoEle[0] = converter.createElementNS("http://www.isotc211.org/2005/gmd", GEO_ELE_19139);
			geoEle[1] = converter.createElementNS("http://www.isotc211.org/2005/gmd", GEO_ELE_19139);

			// round bounds outward so that the box contains every point
			decimalBLVal[0].setTextContent(roundToString(minLongitude,BigDecimal.ROUND_FLOOR));
			decimalBLVal[1].setTextContent(roundToString(maxLongitude,BigDecimal.ROUND_CEILING));
			decimalBLVal[2].setTextContent(roundToString(minLatitude,BigDecimal.ROUND_FLOOR));
			decimalBLVal[3].setTextContent(roundToString(maxLatitude,BigDecimal.ROUND_CEILING));

			// Resulting tree: the first geographicElement holds EX_GeographicBoundingBox with the
			// four bounds, each wrapping its gco:Decimal; the second holds EX_BoundingPolygon,
			// then polygon, then the multi-curve.
			geoEle[0].appendChild(geoBndBox);
			geoBndBox.appendChild(westBL);
			westBL.appendChild(decimalBLVal[0]);
			
			geoBndBox.appendChild(eastBL);
			eastBL.appendChild(decimalBLVal[1]);
			
			geoBndBox.appendChild(southBL);
		    southBL.appendChild(decimalBLVal[2]);
		    
			geoBndBox.appendChild(northBL);
			northBL.appendChild(decimalBLVal[3]);

			geoEle[1].appendChild(boundPoly);
			boundPoly.appendChild(polygon);
			polygon.appendChild(elementMultiCurve);
			
			// Repeats the generation-type test above: a new document gets both elements appended
			// under converter.getMetaData(), while a parsed one has them merged into its existing
			// extent.
			if(!this._gmlParams.getGenerationType().equalsIgnoreCase("mikado")) {
				converter.getMetaData().appendChild(geoEle[0]);
				converter.getMetaData().appendChild(geoEle[1]);
			} else {
				mergeGMLwithMikado19139(converter, geoEle);
			}

		} catch (ParserConfigurationException e2) {
			throw new EABException(ExceptionCode.PARSING_ERROR, e2);
		} catch (FactoryConfigurationError e2) {
			throw new EABException(ExceptionCode.PARSING_ERROR, e2);
		} catch (SAXException e) {
			throw new EABException(ExceptionCode.PARSING_ERROR, e);
		} catch (IOException e) {
			throw new EABException(ExceptionCode.IO_ERROR, e);
		} catch (EABException e) {
			// An EABException from building the document is shown through displayFatalError.
			e.printStackTrace();
			e.displayFatalError();
		}

		return converter;

	}
	
/**
 * Rounds to getResolution() decimal places with the given BigDecimal mode; new BigDecimal(double)
 * holds the exact binary value of the double, and that value is what gets rounded.
 */
public String roundToString(double myDouble, int roundingMethod) {
	    
	    BigDecimal bd = new BigDecimal(myDouble);
	    bd = bd.setScale(_gmlParams.getResolution(), roundingMethod);
	    return bd.toString();
	}
}
