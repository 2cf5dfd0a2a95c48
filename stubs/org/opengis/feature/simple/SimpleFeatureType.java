/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.opengis.feature.simple;

import java.util.List;

/** A feature type: its name, attribute names and classes, and text attribute lengths. */
public class SimpleFeatureType {
	public final String name;
	public final List<String> names;
	public final List<Class<?>> classes;
	public final List<Integer> lengths;

	public SimpleFeatureType(String name, List<String> names, List<Class<?>> classes, List<Integer> lengths) {
		this.name = name;
		this.names = names;
		this.classes = classes;
		this.lengths = lengths;
	}
}
