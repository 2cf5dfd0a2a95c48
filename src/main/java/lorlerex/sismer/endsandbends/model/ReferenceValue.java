/*
 * Immutable holder for one reference entry's model, point number and error, all kept as the
 * strings read from segment table cells.
 */
package lorlerex.sismer.endsandbends.model;

public class ReferenceValue {

	private final String _model;
	private final String _pointNumber;
	private final String _error;

	public ReferenceValue(String model, String pointNumber, String error) {
		super();
		_model = model;
		_pointNumber = pointNumber;
		_error = error;
	}
	
	public String getPointNumber() {
		return _pointNumber;
	}
	public String getError() {
		return _error;
	}
	public String getModel() {
		return _model;
	}
}
