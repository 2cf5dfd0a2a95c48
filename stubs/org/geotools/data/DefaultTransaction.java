/* Stand-in for GeoTools (not served here): only the members that ShapeFileWriter calls. */
package org.geotools.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DefaultTransaction implements Transaction {
	/** Work waiting for the commit. */
	public interface Work {
		void run() throws IOException;
	}

	private final List<Work> pending = new ArrayList<>();

	public DefaultTransaction(String handle) {
	}

	public void add(Work work) {
		pending.add(work);
	}

	public void commit() throws IOException {
		for (Work work : pending)
			work.run();
		pending.clear();
	}

	public void rollback() {
		pending.clear();
	}

	public void close() {
		pending.clear();
	}
}
