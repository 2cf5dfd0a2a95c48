/*
 * Converts between day counts, hours, minutes and millisecond epoch values, using fixed minutes of
 * 60,000 ms, hours of 3,600,000 ms and days of 86,400,000 ms, with no time-zone handling.
 */
package lorlerex.sismer.endsandbends.common;

import java.util.Date;

/**
 * cet objet permet de gérer les transformation des dates en millisecondes (epoch)
 *
 */
public class Time {

    private static long _oneMinute = 60 * 1000;

    private static long _oneHour = _oneMinute * 60;

    private static long _oneDay = _oneHour * 24;

    public static long julianToEpoch(long date, long time) {
        // time is added as milliseconds, so julianToEpoch(2, 3600000) gives 2*86,400,000 +
        // 3,600,000 = 176,400,000.
        return date * _oneDay + time;
    }

    public static long timeToEpoch(long hour, long minutes) {
        return hour * _oneHour + minutes * _oneMinute;
    }

    public static long epochToMinutes(long epoch) {
        // Integer division truncates toward zero, so 119,999 ms gives 1 minute and -30,000 ms
        // gives 0.
        return epoch / _oneMinute;
    }

    public static Date epochToDate(long epoch) {
        return new Date(epoch);
    }

}
