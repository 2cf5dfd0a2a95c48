/*
 * Defines the navigation path contract: loading a file, reading coordinate arrays, time span and
 * bounds, filtering by date range, and splitting into continuous segments. loadNavFile fills the
 * data that the other getters report.
 */
package lorlerex.sismer.endsandbends.input;

import lorlerex.sismer.endsandbends.exception.EABException;

import java.util.Date;

/**
 *
 * Interface for a nav path.
 * 
 */

public interface INavPath {

    public double getMaxLatitude();

    public double getMaxLongitude();

    public double getMinLatitude();

    public double getMinLongitude();

    public long getTimeEnded();

    public long getTimeStarted();

    public boolean loadNavFile(String filePath) throws EABException;

    public NavPathPoints[] splitIntoContinuousPaths();

    public boolean checkGapTypeCompatibilityWithFile();

    public void filterDates(Date startTime, Date endTime) throws EABException;

    public double[] getLatitudes();

    public double[] getLongitudes();
}
