/*
 * Checked exception that GaussKruegerProjection.project throws when a point cannot be projected.
 */
package lorlerex.sismer.endsandbends.algorithm;

import lorlerex.sismer.endsandbends.common.AppException;

public class ProjectionException extends AppException {

	public ProjectionException() {
		super();
	}

	public ProjectionException(String arg0) {
		super(arg0);
	}

}
