/*
 * Holds an instant as a fractional Julian day count and turns it back into calendar fields. The
 * millisecond constructor maps Unix time onto that count, and toCalendarDate writes the Gregorian
 * date (for days above 2299160) plus hour, minute and second into a Calendar the caller supplies.
 */
package lorlerex.sismer.endsandbends.common.format;

import java.util.Calendar;

/**
 * Une date au format julien, exprimee en jours.
 */
public class JulianDate
{
  private static final long _NB_MS_PAR_JOUR = 86400000;
  private static final double _NB_JOURS_EPOCH = 2440587.5;
  private double _jour = 0;

  public JulianDate(int jour, double sec)
  {
    _jour = jour;
  }

  public JulianDate(double jour, boolean direct)
  {
    _jour = jour;
  }

  public JulianDate(double msDepuisEpoch)
  {
    // Days since the Unix epoch are added to the epoch's Julian day: 0 ms gives 2440587.5,
    // 86400000 ms gives 2440588.5.
    _jour = _NB_JOURS_EPOCH + (msDepuisEpoch / _NB_MS_PAR_JOUR);
  }

  public double getJour()
  {
    return _jour;
  }

  public void setJour(double _jour)
  {
    this._jour = _jour;
  }

  public java.util.Calendar toCalendarDate(Calendar cal)
  {

    double jd2 = _jour + 0.500001;

    long I = (long) jd2;
    double F = jd2 - I;

    long A = 0;
    long B = 0;
    // La date n'est calculee que pour le calendrier gregorien
    if (I > 2299160)
    {
      // For I = 2440588: A = 15, B = 2440601, C = 2442125, D = 6685, E = 2441696, G = 14, giving
      // day 1, month 0, year 1970.
      A = (long) ((I - 1867216.25) / 36524.25); //floor ( (I - 1867216.25) / 36524.25 );
      B = I + 1 + A - (long) (A / 4.0); //floor (A / 4.0);

      double C = B + 1524.0;
      long D = (long) ((C - 122.1) / 365.25); //floor ((C - 122.1) / 365.25);
      long E = (long) (365.25 * D); // floor (365.25 * D);
      long G = (long) ((C - E) / 30.6001); // floor ((C - E) / 30.6001);

      int day = (int) ((long) C - E - (long) (G * 30.6001));

      // Mois base 0, comme attendu par Calendar
      int month;
      if (G < 14 )
      {
        month = (int) (G - 2);
      }
      else
      {
        month = (int) (G - 14);
      }

      int year;
      // A 0-based month of 0 or 1 (January, February) comes from G of 14 or more and takes D -
      // 4715 instead of D - 4716.
      if (month > 1)
      {
        year = (int) (D - 4716);
      }
      else
      {
        year = (int) (D - 4715);
      }

      cal.set(Calendar.YEAR, year);

      cal.set(Calendar.MONTH, month);

      cal.set(Calendar.DAY_OF_MONTH, day);
    }

    // Below the threshold the date fields keep whatever cal held, and only the time is set;
    // milliseconds are never touched.
    double dhr = 24 * F;
    int hour = (int) dhr; // floor (24 * F);
    double dmin = (dhr - (long) dhr) * 60.0;
    int minute = (int) dmin; // floor ((24 * F - hr) * 60.0);

    double dsec = (dmin - (long) dmin) * 60.0;
    int second = (int) dsec;

    cal.set(Calendar.HOUR_OF_DAY, hour);
    cal.set(Calendar.MINUTE, minute);
    cal.set(Calendar.SECOND, second);

    return cal;
  }
}
