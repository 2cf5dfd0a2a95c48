/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.feature;

public class SchemaException extends Exception {
	private static final long serialVersionUID = 1L;

	public SchemaException(String message) {
		super(message);
	}
}
