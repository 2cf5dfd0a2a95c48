/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.data.shapefile;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Envelope;

import org.geotools.data.DefaultTransaction;
import org.geotools.data.Transaction;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes polyline features to name.shp/.shx (ESRI layout), name.dbf (text attributes) and
 * name.prj. Geometries are written as polylines, one part per line.
 */
public class ShapefileDataStore implements SimpleFeatureStore {
	private final File shp;
	private SimpleFeatureType type;
	private Transaction transaction;

	public ShapefileDataStore(File shp) {
		this.shp = shp;
	}

	/**
	 * Only keeps the type; GeoTools writes the shapefile's files when the schema is created,
	 * whereas this stub writes nothing until features are added.
	 */
	public void createSchema(SimpleFeatureType type) {
		this.type = type;
	}

	public void forceSchemaCRS(DefaultGeographicCRS crs) throws IOException {
		Files.write(sibling(".prj").toPath(), crs.toWKT().getBytes(StandardCharsets.US_ASCII));
	}

	public String[] getTypeNames() {
		return new String[] { type.name };
	}

	/**
	 * Returns the store itself; GeoTools returns a separate feature source object.
	 */
	public ShapefileDataStore getFeatureSource(String typeName) {
		return this;
	}

	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}

	public void addFeatures(final SimpleFeatureCollection features) throws IOException {
		if (transaction instanceof DefaultTransaction)
			((DefaultTransaction) transaction).add(() -> write(features));
		else
			write(features);
	}

	private File sibling(String extension) {
		String path = shp.getPath();
		int dot = path.lastIndexOf('.');
		return new File((dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path) + extension);
	}

	private void write(SimpleFeatureCollection features) throws IOException {
		List<byte[]> records = new ArrayList<>();
		Envelope all = new Envelope();
		for (SimpleFeature feature : features) {
			Geometry geometry = null;
			for (Object value : feature.values)
				if (value instanceof Geometry)
					geometry = (Geometry) value;
			records.add(polyline(geometry, all));
		}
		int shpLength = 100, shxLength = 100 + 8 * records.size();
		for (byte[] record : records)
			shpLength += 8 + record.length;
		ByteBuffer shpBuf = header(shpLength, all), shxBuf = header(shxLength, all);
		int offset = 100;
		for (int i = 0; i < records.size(); i++) {
			byte[] record = records.get(i);
			shpBuf.order(ByteOrder.BIG_ENDIAN).putInt(i + 1).putInt(record.length / 2).put(record);
			shxBuf.order(ByteOrder.BIG_ENDIAN).putInt(offset / 2).putInt(record.length / 2);
			offset += 8 + record.length;
		}
		save(".shp", shpBuf.array());
		save(".shx", shxBuf.array());
		save(".dbf", dbf(features));
	}

	private void save(String extension, byte[] bytes) throws IOException {
		try (FileOutputStream out = new FileOutputStream(sibling(extension))) {
			out.write(bytes);
		}
	}

	private static ByteBuffer header(int length, Envelope box) {
		ByteBuffer buf = ByteBuffer.allocate(length).order(ByteOrder.BIG_ENDIAN);
		buf.putInt(9994).position(24);
		// Shape type 3, polyline, is fixed here; GeoTools takes the shape type from the schema's
		// geometry, so a Point attribute gives a point file there but polylines in this stub.
		buf.putInt(length / 2).order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(3);
		putBox(buf, box);
		return buf.position(100);
	}

	private static void putBox(ByteBuffer buf, Envelope box) {
		boolean empty = box.isNull();
		buf.putDouble(empty ? 0 : box.getMinX()).putDouble(empty ? 0 : box.getMinY());
		buf.putDouble(empty ? 0 : box.getMaxX()).putDouble(empty ? 0 : box.getMaxY());
		buf.position(buf.position() + 32);
	}

	/** A polyline record content (shape type 3), or a null shape when there is no geometry. */
	private static byte[] polyline(Geometry geometry, Envelope all) {
		if (geometry == null)
			return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(0).array();
		int parts = geometry.getNumGeometries(), points = geometry.getNumPoints();
		ByteBuffer buf = ByteBuffer.allocate(44 + 4 * parts + 16 * points).order(ByteOrder.LITTLE_ENDIAN);
		Envelope box = geometry.getEnvelopeInternal();
		all.expandToInclude(box);
		buf.putInt(3);
		putBox(buf, box);
		buf.position(buf.position() - 32).putInt(parts).putInt(points);
		int start = 0;
		for (int i = 0; i < parts; i++) {
			buf.putInt(start);
			start += geometry.getGeometryN(i).getNumPoints();
		}
		for (Coordinate c : geometry.getCoordinates())
			buf.putDouble(c.x).putDouble(c.y);
		return buf.array();
	}

	/** dBase III table of the text attributes. */
	private byte[] dbf(SimpleFeatureCollection features) {
		List<Integer> fields = new ArrayList<>();
		int recordLength = 1;
		for (int i = 0; i < type.names.size(); i++)
			if (type.classes.get(i) == String.class) {
				fields.add(i);
				recordLength += type.lengths.get(i);
			}
		int headerLength = 33 + 32 * fields.size();
		ByteBuffer buf = ByteBuffer.allocate(headerLength + recordLength * features.size() + 1).order(ByteOrder.LITTLE_ENDIAN);
		java.time.LocalDate today = java.time.LocalDate.now();
		buf.put((byte) 3).put((byte) (today.getYear() - 1900)).put((byte) today.getMonthValue()).put((byte) today.getDayOfMonth());
		buf.putInt(features.size()).putShort((short) headerLength).putShort((short) recordLength).position(32);
		for (int i : fields) {
			byte[] name = type.names.get(i).getBytes(StandardCharsets.US_ASCII);
			int start = buf.position();
			buf.put(name, 0, Math.min(10, name.length)).position(start + 11);
			buf.put((byte) 'C').position(start + 16);
			buf.put((byte) (int) type.lengths.get(i)).position(start + 32);
		}
		buf.put((byte) 0x0D);
		for (SimpleFeature feature : features) {
			buf.put((byte) ' ');
			for (int i : fields) {
				byte[] text = String.valueOf(feature.values.get(i)).getBytes(StandardCharsets.ISO_8859_1);
				int length = type.lengths.get(i);
				for (int k = 0; k < length; k++)
					buf.put(k < text.length ? text[k] : (byte) ' ');
			}
		}
		buf.put((byte) 0x1A);
		return buf.array();
	}
}
