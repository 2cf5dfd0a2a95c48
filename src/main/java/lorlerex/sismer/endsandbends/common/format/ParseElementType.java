/*
 * Lists the kinds of pattern pieces; LongitudeFormat acts on hemisphere, sign, degree, minute,
 * SECONDS and CHARS kinds only.
 */
package lorlerex.sismer.endsandbends.common.format;

public enum ParseElementType
{
   	HEMISPHERE
   ,SIGN
   ,DEGREES
   ,DEGREES_DECIMAL
   ,DEGREES_DECIMAL_SANS_POINT
   ,MINUTES
   ,MINUTES_DECIMAL
   ,MINUTES_DECIMAL_SANS_POINT
   ,SECONDS
   ,SECONDSD
   ,MILLISECONDS
   ,CHARS
   ,YEAR
   ,YEAR19
   ,MONTH
   ,DAY
   ,HOURS12
   ,HOURS24
   ,HOURSDEC
   ,DAY_DECIMAL
   ,AMPM
}
