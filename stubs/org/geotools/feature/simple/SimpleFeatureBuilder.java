/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.feature.simple;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

import java.util.ArrayList;
import java.util.List;

/**
 * buildFeature ignores its id here; GeoTools uses it as feature ID.
 */
public class SimpleFeatureBuilder {
	private final SimpleFeatureType type;
	private List<Object> values = new ArrayList<>();

	public SimpleFeatureBuilder(SimpleFeatureType type) {
		this.type = type;
	}

	public void add(Object value) {
		values.add(value);
	}

	public SimpleFeature buildFeature(String id) {
		SimpleFeature feature = new SimpleFeature(type, values);
		values = new ArrayList<>();
		return feature;
	}
}
