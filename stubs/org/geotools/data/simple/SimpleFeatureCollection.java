/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.data.simple;

import org.opengis.feature.simple.SimpleFeature;

import java.util.ArrayList;

public class SimpleFeatureCollection extends ArrayList<SimpleFeature> {
	private static final long serialVersionUID = 1L;
}
