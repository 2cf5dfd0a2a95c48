/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.data;

import java.io.IOException;

/** Work done under a transaction runs when it is committed and is dropped on rollback. */
public interface Transaction {
	void commit() throws IOException;

	void rollback() throws IOException;

	void close();
}
