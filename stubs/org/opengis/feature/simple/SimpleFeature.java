/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.opengis.feature.simple;

import java.util.List;

/** A feature: its type and its attribute values in the type's order. */
public class SimpleFeature {
	public final SimpleFeatureType type;
	public final List<Object> values;

	public SimpleFeature(SimpleFeatureType type, List<Object> values) {
		this.type = type;
		this.values = values;
	}
}
