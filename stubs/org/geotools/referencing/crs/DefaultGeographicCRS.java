/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.referencing.crs;

/** A geographic coordinate reference system, known by its WKT. */
public class DefaultGeographicCRS {
	public static final DefaultGeographicCRS WGS84 = new DefaultGeographicCRS("GEOGCS[\"WGS 84\",DATUM[\"WGS_1984\",SPHEROID[\"WGS 84\",6378137,298.257223563]],PRIMEM[\"Greenwich\",0],UNIT[\"degree\",0.0174532925199433]]");

	private final String wkt;

	public DefaultGeographicCRS(String wkt) {
		this.wkt = wkt;
	}

	public String toWKT() {
		return wkt;
	}
}
