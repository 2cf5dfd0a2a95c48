/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.GeometryFactory;

import org.geotools.factory.Hints;

public class JTSFactoryFinder {
	public static GeometryFactory getGeometryFactory(Hints hints) {
		return new GeometryFactory();
	}
}
