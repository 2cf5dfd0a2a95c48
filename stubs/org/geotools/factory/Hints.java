/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.factory;

public class Hints {
}
