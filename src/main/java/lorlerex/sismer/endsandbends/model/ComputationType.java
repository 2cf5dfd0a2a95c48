/*
 * Enumerates the computation types. Each label is read from the message bundle once, when the enum
 * is initialised, and toString returns it for display.
 */
package lorlerex.sismer.endsandbends.model;

import lorlerex.sismer.endsandbends.common.Messages;

public enum ComputationType {
	DEFAULT(Messages.getString(Messages.MESSAGES, "COMPUTATION_TYPE_DEFAULT")), FARTHEST(Messages.getString(Messages.MESSAGES, "COMPUTATION_TYPE_FARTHEST")), ERROR(
			Messages.getString(Messages.MESSAGES, "COMPUTATION_TYPE_ERROR"));

    private final String _label;

    ComputationType(String label) {
        _label = label;
	}
	
    @Override
    public String toString() {
		return _label;
	}
}
