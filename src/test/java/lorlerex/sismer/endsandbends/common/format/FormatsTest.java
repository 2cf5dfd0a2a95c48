/*
 * Checks date-time, longitude and latitude formats: writing and reading a Julian day, fractional
 * seconds, carrying rounded seconds and minutes, and signed fields of variable width separated by
 * spaces.
 */
package lorlerex.sismer.endsandbends.common.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatsTest {

    /** 1 May 2023, 12:00 GMT. */
    private static final long NOON = 1682942400000L;

    @Test
    public void aDecimalDayIsWrittenAsTheJulianDayItIsReadBackFrom() throws Exception {
        DateTimeFormat format = new DateTimeFormat("ddddddd.ddd");
        // Julian days begin at noon, so 12:00 GMT is a whole day number with .000 after it.
        assertEquals("2460066.000", format.format(NOON));
        assertEquals((Object) NOON, format.parseObject("2460066.000"));
    }

    @Test
    public void twoDecimalsOfASecondAreHundredths() throws Exception {
        // ".25" after 07 adds 250 ms, so the parse gives NOON plus 7250 ms.
        assertEquals((Object) (NOON + 7250), new DateTimeFormat("yyyy-MM-dd hh:mm:ss.ss").parseObject("2023-05-01 12:00:07.25"));
    }

    @Test
    public void minutesAndSecondsOfARoundAngleDoNotReachSixty() throws Exception {
        // 4.1 is 4 degrees and 0.1 * 60 = 6 minutes; 4.09999 gives 5.9994 minutes, whose 59.96
        // seconds round to 60 and must carry into 06 00.
        assertEquals("004 06 00", new LongitudeFormat("DDD MM SS").format(4.1));
        assertEquals("04 06 00", new LatitudeFormat("DD MM SS").format(4.09999));
    }

    @Test
    public void spacesBetweenVariableLengthFieldsSeparateThem() throws Exception {
        // 4 + 30/60 + 45/3600 = 4.5125; the leading space and the sign are taken before the
        // one-digit degrees.
        assertEquals(-4.5125, (Double) new LongitudeFormat("+DDD MM SS", true).parseObject(" -4 30 45"), 1e-9);
        assertEquals(4.5125, (Double) new LatitudeFormat("DD MM SS", true).parseObject("4 30 45"), 1e-9);
    }
}
