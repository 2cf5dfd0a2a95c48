/*
 * Navigation path whose points come from a UKOOA file. The angular-unit flag set at construction
 * is passed to a new UkooaFileReader, which fills this object's latitude and longitude bounds and
 * point arrays.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.mediation.input.DateSegment;

import java.util.List;

public class UkooaNavPath extends ANavPath implements INavPath {

	/** flag indiquant si l'unite angulaire est le degre */
	private boolean _isDegreeTheAngularUnit;

	public UkooaNavPath() {
		super(null);
	}

	public UkooaNavPath(final boolean isDegreeAngularUnit) {
		super(null);
		_isDegreeTheAngularUnit = isDegreeAngularUnit;
	}

	public UkooaNavPath(final List<DateSegment> dateSegmentList) {
		super(dateSegmentList);
	}

	public UkooaNavPath(final List<DateSegment> dateSegmentList, final boolean isDegreeAngularUnit) {
		super(dateSegmentList);
		_isDegreeTheAngularUnit = isDegreeAngularUnit;
	}

	/**
	 * Always returns true; a missing file surfaces as EABException instead. The no-argument and
	 * list-only constructors leave the flag false, which selects grad decoding.
	 */
	@Override
	public boolean loadNavFile(final String filePath) throws EABException {

		final UkooaFileReader fileReader = new UkooaFileReader(filePath);

		fileReader.openFileAndInitNavPath(this, _isDegreeTheAngularUnit);

		return true;

	}

}
