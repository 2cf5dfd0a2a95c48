/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.data.simple;

import org.geotools.data.Transaction;

import java.io.IOException;

public interface SimpleFeatureStore extends SimpleFeatureSource {
	void setTransaction(Transaction transaction);

	void addFeatures(SimpleFeatureCollection features) throws IOException;
}
