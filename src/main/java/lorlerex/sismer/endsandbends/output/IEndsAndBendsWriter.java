/*
 * Single-method contract for output writers: writeFile receives a path and point count and may
 * throw EABException.
 */
package lorlerex.sismer.endsandbends.output;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.input.NavPathPoints;

public interface IEndsAndBendsWriter {

	void writeFile(NavPathPoints path, int optimPoints) throws EABException;

}
