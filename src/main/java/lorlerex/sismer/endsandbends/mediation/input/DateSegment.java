/*
 * A closed time interval between two Dates, plus two static lookups that find which interval in a
 * list contains a given date. indexOfSegmentContainingDate scans the list and returns the first
 * match, so it tolerates unsorted or overlapping segments. indexedBinarySearch instead relies on
 * the segments being sorted by time and not overlapping, and uses the private compareTo to steer
 * the search.
 */
package lorlerex.sismer.endsandbends.mediation.input;

import java.util.Date;
import java.util.List;

/**
 * The <b>DateSegment</b> is a time interval as follow : 
 * startDate | endDate
 *   start of corresponding segment |  end of corresponding segment
 * 
 * Methods indexOfSegmentContainingDate and indexedBinarySearch look up a date in a list of segments.
 * 
 */
public class DateSegment {

	/** The start date. */
	private Date startDate;

	/** The end date. */
	private Date endDate;

	/**
	 * Instantiates a new date segment.
	 */
	public DateSegment( ) {
	}

	/**
	 * Instantiates a new date segment.
	 * 
	 * @param start date of corresponding segment
	 * @param end  date of corresponding segment
	 */
	public DateSegment(Date start, Date end) {
		startDate = start;
		endDate = end;
	}

	/**
	 * Gets the start date.
	 * 
	 * @return the start date of corresponding segment
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Sets the start date.
	 * 
	 * @param start
	 *            date of corresponding segment
	 */
	public void setStartDate(Date start) {
		startDate = start;
	}

	/**
	 * Gets the end date.
	 * 
	 * @return the end date of corresponding segment
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Sets the end date.
	 * 
	 * @param end
	 *            date of corresponding segment
	 */
	public void setEndDate(Date end) {
		endDate = end;
	}

	/**
	 * computes the index of the segment containing date by sequentially browsing the list
	 *
	 * @param dateSegmentList the date segment list
	 * @param date the date
	 * @return the index of the first segment containing date (bounds included), or -1 if no segment is found
	 */
	public static int indexOfSegmentContainingDate(List<DateSegment> dateSegmentList, Date date) {
		int size = dateSegmentList.size();
		for (int index = 0;index<size; index++) {
			DateSegment dateSegment = dateSegmentList.get(index);
			// Both bounds are inclusive and compared in milliseconds; for a segment from 10:00 to
			// 11:00, a date of exactly 11:00 matches. An empty list returns -1.
			if (date.getTime() >= dateSegment.getStartDate().getTime() && date.getTime() <= dateSegment.getEndDate().getTime())
				return index;
		}
		return -1;
	}

	
	/**
	 * compute the index of the segment where a date is (or is greater) by binary search into the list
	 *
	 * @param dateSegmentList the date segment list
	 * @param date the date
	 * @return the index of the segment containing date, or -(insertion point + 1) if none
	 * @deprecated
	 */
	@Deprecated
	public static int indexedBinarySearch(List<DateSegment> dateSegmentList, Date date) {
		int low = 0;
		int size = dateSegmentList.size();
		int high = size - 1;
		while (low <= high) {
			// The unsigned shift keeps mid non-negative even if low + high overflows int.
			int mid = (low + high) >>> 1;
			DateSegment midVal = dateSegmentList.get(mid);
			int compare = midVal.compareTo(date);

			// A negative result means the date lies after this segment, so the search continues in
			// the upper half.
			if (compare < 0)
				low = mid + 1;
			else if (compare > 0)
				high = mid - 1;
			else
				return mid; // key found
		}
		// Encodes the insertion point as in Collections.binarySearch: a date before every segment
		// gives -1, and a date after all three segments of a three-item list gives -4.
		return -(low + 1); // key not found.
	}

	/**
	 * Compares this segment to a date.
	 * 
	 * @param d
	 *            the date
	 * @return 1 if the date is before the segment, -1 if it is after, 0 if it is inside
	 */
	private int compareTo(Date d) {
		// The sign describes the segment relative to the date: positive when the segment lies
		// later than d and negative when it lies earlier, which is what the binary search expects.
		// Both bounds count as inside.
		int integerToReturn;
		if (d.before(getStartDate())) {
			integerToReturn = 1;
		} else if (d.after(getEndDate())) {
			integerToReturn = -1;
		} else {
			integerToReturn = 0;
		}
		return integerToReturn;

	}
}
