/*
 * Reads a UKOOA-style navigation text file and loads its positions into a UkooaNavPath.
 * testFileConformity scans header lines for the angular unit and returns 1 for degrees, -1 for
 * grads and 0 when neither is found. openFileAndInitNavPath takes a boolean that selects degree or
 * grad decoding. It parses each data record into a UkooaNavpoint held in ukooaPoints, stops at the
 * end-of-file indicator, then fills the path's bounds and coordinate arrays. Each call appends to
 * the same list, so loading twice with one reader adds the second file's points to the first.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.common.Messages;
import lorlerex.sismer.endsandbends.exception.EABException;
import lorlerex.sismer.endsandbends.exception.ExceptionCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Scanner;

public class UkooaFileReader {

	private final File ukooaFile;

	private final List<UkooaNavpoint> ukooaPoints;

	private static final String H2002 = "H2002";

	/**
	 * Zero-based, end-exclusive substring bounds: latitude spans columns 25–33 (9 characters), its
	 * hemisphere letter is column 34, longitude spans 35–44 (10 characters) and its hemisphere
	 * letter is column 45. A data record must therefore be at least 46 characters long, or
	 * substring throws. Being static and non-final, changing these affects every reader.
	 */
	public static int COL_DEBUT_LATITUDE = 25;

	public static int COL_FIN_LATITUDE = 34;

	public static int COL_DEBUT_LONGITUDE = 35;

	public static int COL_FIN_LONGITUDE = 45;

	public static int COL_DEBUT_SIGNE_LATITUDE = 34;

	public static int COL_FIN_SIGNE_LATITUDE = 35;

	public static int COL_DEBUT_SIGNE_LONGITUDE = 45;

	public static int COL_FIN_SIGNE_LONGITUDE = 46;

	public UkooaFileReader(final String filePath) {
		this.ukooaFile = new File(filePath);
		this.ukooaPoints = new ArrayList<>();
	}

	public int testFileConformity() throws EABException {

		int isAngularUnitDegree = 0;
		try (final Scanner scanner = new Scanner(ukooaFile)) {

			while (scanner.hasNextLine()) {
				final String line = scanner.nextLine();

				// Only lines starting with H2002 declare the angular unit. The text after the
				// first six characters is searched for the units key, and the token that follows
				// it decides degrees (1) or grads (-1).
				if (line.startsWith(H2002)) {
					final String data = line
							.substring(6, line.length());

					if (data.contains(Messages.getString(Messages.MESSAGES, "ANGULAR_UNITS"))) {

						if (data.trim().split(Messages.getString(Messages.MESSAGES, "ANGULAR_UNITS"))[1].trim()
								.startsWith(Messages.getString(Messages.MESSAGES, "DEGREE_CODE"))) {
							isAngularUnitDegree = 1;
						} else if (data.trim().split(Messages.getString(Messages.MESSAGES, "ANGULAR_UNITS"))[1].trim()
								.startsWith(Messages.getString(Messages.MESSAGES, "GRADE_CODE"))) {
							isAngularUnitDegree = -1;
						}
					}
				} else if (line.startsWith(Messages.getString(Messages.MESSAGES, "S_CHARACTER"))
						|| line.startsWith(Messages.getString(Messages.MESSAGES, "T_CHARACTER"))
						|| line.startsWith(Messages.getString(Messages.MESSAGES, "A_CHARACTER"))
						|| line.startsWith(Messages.getString(Messages.MESSAGES, "G_CHARACTER"))
						|| line.startsWith(Messages.getString(Messages.MESSAGES, "Q_CHARACTER"))
						|| line.startsWith(Messages.getString(Messages.MESSAGES, "Z_CHARACTER"))
						|| line.startsWith(Messages.getString(Messages.MESSAGES, "V_CHARACTER"))
						|| line.startsWith(Messages.getString(Messages.MESSAGES, "E_CHARACTER"))
						|| line.startsWith(Messages.getString(Messages.MESSAGES, "C_CHARACTER"))) {
					// Headers precede data, so the first data record ends the scan with whatever
					// unit was found so far. A file with no data records is read to its end.
					return isAngularUnitDegree;
				}
			}

		} catch (final FileNotFoundException e) {
			throw new EABException(ExceptionCode.UNKOWN_ERROR, e.getCause());
		}

		return isAngularUnitDegree;

	}

	public void openFileAndInitNavPath(final UkooaNavPath navPath, final boolean isDegreeTheAngularUnit)
			throws EABException {
		try (final Scanner scanner = new Scanner(ukooaFile)) {

			while (scanner.hasNextLine()) {
				final String line = scanner.nextLine();

				// processLineToInitObject returns false only on the end-of-file indicator, so
				// lines after it are never parsed.
				if (!processLineToInitObject(line, isDegreeTheAngularUnit)) {
					break;
				}
			}

			// Also reached when the file ends without the indicator, so the points read so far are
			// still loaded.
			processUkooaNavPoints(navPath);

		} catch (final FileNotFoundException e) {
			throw new EABException(ExceptionCode.UNKOWN_ERROR, e.getCause());
		}
	}

	/**
	 * Needs at least one parsed point, because with an empty list get(0) throws
	 * IndexOutOfBoundsException. The two sorts reorder ukooaPoints in place, so after each sort
	 * its first and last elements give that axis's bounds. The arrays are then filled from
	 * ukooaNavpointsCopy, not from the sorted list.
	 */
	private void processUkooaNavPoints(final UkooaNavPath navPath) {

		// Copie de la liste pour conserver l'ordre d'origine des points
		final List<UkooaNavpoint> ukooaNavpointsCopy = new ArrayList<>();
		ukooaNavpointsCopy.addAll(ukooaPoints);

		Collections.sort(ukooaPoints, new Comparator<UkooaNavpoint>() {
			@Override
			public int compare(final UkooaNavpoint o1, final UkooaNavpoint o2) {
				if (o1.latitude > o2.latitude) {
					return 1;
				} else if (o2.latitude > o1.latitude) {
					return -1;
				} else {
					return 0;
				}
			}
		});

		// min latitude
		navPath._minLatitude = ukooaPoints.get(0).latitude;

		// max latitude
		navPath._maxLatitude = ukooaPoints.get(ukooaPoints.size() - 1).latitude;

		// Min max Longitude
		Collections.sort(ukooaPoints, new Comparator<UkooaNavpoint>() {
			@Override
			public int compare(final UkooaNavpoint o1, final UkooaNavpoint o2) {
				if (o1.longitude > o2.longitude) {
					return 1;
				} else if (o2.longitude > o1.longitude) {
					return -1;
				} else {
					return 0;
				}
			}
		});

		// Min longitude
		navPath._minLongitude = ukooaPoints.get(0).longitude;

		// Max longitude
		navPath._maxLongitude = ukooaPoints.get(ukooaPoints.size() - 1).longitude;

		// Nombre de points
		navPath._navPathPoints.setNbPoints(ukooaPoints.size());

		// Called after setNbPoints. The loop below writes indices 0 to size-1 into the arrays this
		// provides, and getDates may return null, which the loop checks.
		navPath.initializeArrays(false);

		final ListIterator<UkooaNavpoint> iterator = ukooaNavpointsCopy.listIterator();

		while (iterator.hasNext()) {

			// nextIndex is read before next() so that index matches the element next() returns,
			// which is the point's position in the file.
			final int index = iterator.nextIndex();
			final UkooaNavpoint navPoint = iterator.next();

			navPath._navPathPoints.getLatitudes()[index] = navPoint.latitude;
			navPath._navPathPoints.getLongitudes()[index] = navPoint.longitude;

			if (navPath._navPathPoints.getDates() != null) {
				// Every stored time is 0, since processLineToInitObject builds each point with
				// time 0.
				navPath._navPathPoints.getDates()[index] = navPoint.time;
			}

		}

	}

	/**
	 * Returns true for data records and for every other line, which is ignored. It returns false
	 * only at the end-of-file indicator. A data record is recognised by its leading record-type
	 * character and adds one point to ukooaPoints.
	 */
	private boolean processLineToInitObject(final String line, final boolean isDegreeTheAngularUnit) {
		// Checked first, since the indicator starts with the E record-type character.
		if (line.startsWith(Messages.getString(Messages.MESSAGES, "END_OF_FILE_INDICATOR"))) {
			return false;
		}
		if (line.startsWith(Messages.getString(Messages.MESSAGES, "S_CHARACTER"))
				|| line.startsWith(Messages.getString(Messages.MESSAGES, "T_CHARACTER"))
				|| line.startsWith(Messages.getString(Messages.MESSAGES, "A_CHARACTER"))
				|| line.startsWith(Messages.getString(Messages.MESSAGES, "G_CHARACTER"))
				|| line.startsWith(Messages.getString(Messages.MESSAGES, "Q_CHARACTER"))
				|| line.startsWith(Messages.getString(Messages.MESSAGES, "Z_CHARACTER"))
				|| line.startsWith(Messages.getString(Messages.MESSAGES, "V_CHARACTER"))
				|| line.startsWith(Messages.getString(Messages.MESSAGES, "E_CHARACTER"))
				|| line.startsWith(Messages.getString(Messages.MESSAGES, "C_CHARACTER"))) {

			double latitude = extractLatitudeFromUkooaRecord(line.substring(COL_DEBUT_LATITUDE, COL_FIN_LATITUDE),
					isDegreeTheAngularUnit);
			double longitude = extractLongitudeFromUkooaRecord(
					line.substring(COL_DEBUT_LONGITUDE, COL_FIN_LONGITUDE), isDegreeTheAngularUnit);

			// Longitude is negated when column 45 matches the W key, and latitude when column 34
			// matches the S key. West and south therefore become negative.
			if (line.substring(COL_DEBUT_SIGNE_LONGITUDE, COL_FIN_SIGNE_LONGITUDE)
					.equals(Messages.getString(Messages.MESSAGES, "W_CHARACTER"))) {
				longitude = -longitude;
			}

			if (line.substring(COL_DEBUT_SIGNE_LATITUDE, COL_FIN_SIGNE_LATITUDE)
					.equals(Messages.getString(Messages.MESSAGES, "S_CHARACTER"))) {
				latitude = -latitude;

			}
			final long time = 0;
			ukooaPoints.add(new UkooaNavpoint(longitude, latitude, time));
		}
		return true;

	}

	/**
	 * In degree mode the 10-character field splits into 3 degree, 2 minute and 5 second
	 * characters. For example, "0023015.00" gives 2 + 30/60 + 15.00/3600 ≈ 2.50417. Otherwise the
	 * whole field is grads scaled by 180/200, so 50 grads gives 45 degrees. The value is formatted
	 * with the bundle's pattern and reparsed with Double.valueOf, so rounding follows that pattern
	 * and the formatted text must parse as a Java double.
	 */
	private double extractLongitudeFromUkooaRecord(final String record, final boolean isDegreeTheAngularUnit) {

		final DecimalFormat twoDecimalForm = new DecimalFormat(
				Messages.getString(Messages.MESSAGES, "2_DDECIMAL_NUMBER_FORMAT"));
		final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(Messages.getString(Messages.MESSAGES, "DECIMAL_SEPARATOR").charAt(0));
		dfs.setGroupingSeparator('\'');
		twoDecimalForm.setDecimalFormatSymbols(dfs);

		if (isDegreeTheAngularUnit) {

			final double degree = Double.parseDouble(record.substring(0, 3).trim());
			final double minutes = Double.parseDouble(record.substring(3, 5).trim());
			final double secondes = Double.parseDouble(record.substring(5, 10).trim());

			return Double.valueOf(twoDecimalForm.format(degree + (minutes / 60) + (secondes / 3600)));

		}

		return Double.valueOf(twoDecimalForm.format(
				(Double.parseDouble(record) * 180) / 200));
	}

	/**
	 * Mirrors the longitude decoding but splits the 9-character field 2/2/5. For example,
	 * "453030.00" gives 45 + 30/60 + 30.00/3600 ≈ 45.50833. The grad conversion and the
	 * format-and-reparse step are the same.
	 */
	private double extractLatitudeFromUkooaRecord(final String record, final boolean isDegreeTheAngularUnit) {

		final DecimalFormat twoDecimalForm = new DecimalFormat(
				Messages.getString(Messages.MESSAGES, "2_DDECIMAL_NUMBER_FORMAT"));
		final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(Messages.getString(Messages.MESSAGES, "DECIMAL_SEPARATOR").charAt(0));
		dfs.setGroupingSeparator('\'');
		twoDecimalForm.setDecimalFormatSymbols(dfs);

		if (isDegreeTheAngularUnit) {

			final double degree = Double.parseDouble(record.substring(0, 2).trim());
			final double minutes = Double.parseDouble(record.substring(2, 4).trim());
			final double secondes = Double.parseDouble(record.substring(4, 9).trim());

			return Double.valueOf(twoDecimalForm.format(degree + (minutes / 60) + (secondes / 3600)));

		}

		return Double.valueOf(twoDecimalForm.format(
				(Double.parseDouble(record) * 180) / 200));

	}

	/**
	 * Immutable holder for one parsed position. It is a non-static inner class, so each instance
	 * keeps a reference to the reader that created it.
	 */
	private class UkooaNavpoint {

		private final double longitude;

		private final double latitude;

		private final long time;

		public UkooaNavpoint(final double longitude, final double latitude, final long time) {
			this.longitude = longitude;
			this.latitude = latitude;
			this.time = time;
		}

	}

}
