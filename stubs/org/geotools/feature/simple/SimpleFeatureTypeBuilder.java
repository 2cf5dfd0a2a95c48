/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.feature.simple;

import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.opengis.feature.simple.SimpleFeatureType;

import java.util.ArrayList;
import java.util.List;

/**
 * setCRS ignores its argument here, unlike GeoTools, where the built type carries that coordinate
 * reference system.
 */
public class SimpleFeatureTypeBuilder {
	private String name;
	private final List<String> names = new ArrayList<>();
	private final List<Class<?>> classes = new ArrayList<>();
	private final List<Integer> lengths = new ArrayList<>();
	private int nextLength = 254;

	public void setName(String name) {
		this.name = name;
	}

	public void setCRS(DefaultGeographicCRS crs) {
	}

	public SimpleFeatureTypeBuilder length(int length) {
		nextLength = length;
		return this;
	}

	public void add(String attributeName, Class<?> binding) {
		names.add(attributeName);
		classes.add(binding);
		lengths.add(nextLength);
		nextLength = 254;
	}

	public SimpleFeatureType buildFeatureType() {
		return new SimpleFeatureType(name, names, classes, lengths);
	}
}
