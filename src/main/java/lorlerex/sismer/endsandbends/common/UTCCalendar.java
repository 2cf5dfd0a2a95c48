/*
 * Gregorian calendar fixed to a zero-offset SimpleTimeZone with no daylight-saving rules, whose ID
 * is Globals.UTC, so fields such as day and hour read as UTC whatever the JVM's default zone.
 */
package lorlerex.sismer.endsandbends.common;

import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

/**
 * A simple UTC-based calendar. Useful to get UTC time month, day, hours, minutes, seconds for input in format09, 18h18'18.129" etc.
 * 
 */
public class UTCCalendar extends GregorianCalendar {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -2358444125749119074L;

    /**
     * 
     * Constructor
     */
    public UTCCalendar() {

        super(new SimpleTimeZone(0, Globals.UTC));

    }

}
