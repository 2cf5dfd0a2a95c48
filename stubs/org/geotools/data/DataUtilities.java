/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.data;

import org.geotools.feature.SchemaException;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.opengis.feature.simple.SimpleFeatureType;

import com.vividsolutions.jts.geom.Point;

public class DataUtilities {
	/**
	 * Builds a type from "name:Type[:option],..." with Type Point or String.
	 */
	public static SimpleFeatureType createType(String typeName, String spec) throws SchemaException {
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.setName(typeName);
		for (String attribute : spec.split(",")) {
			String[] parts = attribute.split(":");
			if (parts.length < 2)
				throw new SchemaException(attribute);
			if (parts[1].equals("Point"))
				builder.add(parts[0], Point.class);
			else if (parts[1].equals("String"))
				builder.add(parts[0], String.class);
			else
				throw new SchemaException(attribute);
		}
		return builder.buildFeatureType();
	}
}
