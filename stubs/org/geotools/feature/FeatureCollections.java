/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.feature;

import org.geotools.data.simple.SimpleFeatureCollection;

public class FeatureCollections {
	public static SimpleFeatureCollection newCollection() {
		return new SimpleFeatureCollection();
	}
}
