/*
 * Projects latitude/longitude in degrees on the Bessel ellipsoid to Gauss-Krueger easting/northing
 * in metres. initialize picks a central meridian, a multiple of 3 degrees, from the whole point
 * set. Each project call then measures that point's longitude offset from the stored meridian and
 * evaluates the series expansions. canProject and getProjectableIndex scan longitudes from a start
 * index to check that they stay within a band, using the limit and cut distances. These two
 * distances are static, so changing them affects every instance. The instance keeps one mutable
 * flag, distLimitExceeded, which project sets whenever a point lies too far from the meridian.
 */
package lorlerex.sismer.endsandbends.algorithm;

import lorlerex.sismer.endsandbends.common.Complex;
import lorlerex.sismer.endsandbends.common.Messages;

import java.awt.geom.Point2D;

/**
 * The GaussKruegerProjection class implements the Gauss-Krueger projection of
 * latitude/longitude on the Bessel ellipsoid to a cartesian coordinate system.
 * 
 * The central meridian is computed from the longitudes of the points. Both the
 * [-180,180] and the [0,360[ mappings of the longitudes are tested, and the one
 * whose points are closest to their average is kept.
 */
public class GaussKruegerProjection extends GeoProjection
{
	/**
	 * Maximum longitude spread in degrees accepted by canProject and by the per-point check in
	 * project; the cut distance below is slightly smaller.
	 */
	private static double _distLimit=11d;
	private static double _distCut=10d;	
	/**
	 * Sticky flag: project sets it but never clears it; only initialize or the setter resets it to
	 * false.
	 */
	private boolean distLimitExceeded=false;
	
	public boolean isDistLimitExceeded()
	{
		return distLimitExceeded;
	}
	
	/**
	 * Defines the distance used in longitudes cut scanning. If a new points differs
	 * from more than this distance, a new sector have to be defined.
	 * By default this distance is 10°
	 * 
	 * @param dist
	 */
	public static void setCuttingDistance(double dist)
	{
		_distCut = dist;
	}

	/**
	 * Defines the maximum distance for a point being projected. If a point has
	 * distance greater than this distance, the points cannot be projected together
	 * and the projection reports the limit as exceeded.
	 * By default this distance is 11°
	 * @param dist
	 */
	public static void setLimitDistance(double dist)
	{
		_distLimit = dist;
	}
	
	/**
	 * Returns the cutting distance used in longitudes scan.
	 * @return the cutting distance in degrees
	 */
	public static double getCuttingDistance()
	{
		return _distCut;
	}
	
	/**
	 * Returns the limit distance used to prevent from great longitudes distortion.
	 * @return the limit distance in degrees
	 */
	public static double getLimitDistance()
	{
		return _distLimit;
	}
	
	private static double g_a_bessel  				=6377397.155d;
    private static double g_f_bessel  			=0.0033427731810573924d;
    /**
     * First eccentricity squared, e² = f(2 − f).
     */
    private static double g_e2_bessel		= g_f_bessel*(2f-g_f_bessel);        /* ellipsoid for Bessel */
    /**
     * Degrees per radian, used to convert degree inputs to radians.
     */
    private static double g_rho 			=57.2957795130822d;          /* 180/Pi */

    /* central meridian; 1000 means it is chosen from each projected longitude */
    private double _longCentral = 1000d;

    /**
     * Returns the default meridian used for positionning the projection.
     * @return the central meridian in degrees
     */
    public double getLongCentral()
    {
    	return _longCentral;
    }
    
	public GaussKruegerProjection(boolean isGlobal)
	{
		_name=Messages.getString(Messages.MESSAGES, "proj_gk_name");
		_description=Messages.getString(Messages.MESSAGES, "proj_gk_desc");
		_globalProjection = isGlobal;
	}
	
	public GaussKruegerProjection()
	{
		this(false);
	}

	/**
	 * Brings an angle into [0, 360) by whole turns, e.g. −10 becomes 350 and 725 becomes 5.
	 */
	private static double mod360(double angle)
	{
		while (angle<0)
			angle+=360;
		while (angle>=360)
			angle-=360;
		return angle;
	}	

	/**
	 * Brings an angle into (−180, 180], e.g. 190 becomes −170 and −180 becomes 180.
	 */
	private static double mod180(double angle)
	{
		while (angle<=-180)
			angle+=360;
		while (angle>180)
			angle-=360;
		return angle;
	}	
	
	
	/**
	 * Signed shortest angular step from angle1 to angle2, wrapped across the seam. For example,
	 * angleDist(350, 10) gives 10 − 350 = −340, which becomes +20.
	 */
	private static double angleDist(double angle1, double angle2)
	{
		double dist=angle2-angle1;
		if (dist>180d)
			dist-=360d;
		if (dist<=-180d)
			dist+=360d;
		return dist;
	}
	
	/**
	 * Tests if all points have not too great longitudes distortion. The test
	 * tracks the minimum and maximum longitudes met from the start index.
	 */
	@Override
	public boolean canProject(int indexStart, double[] latitudes,
			double[] longitudes) {
		if ((latitudes.length!=longitudes.length) || latitudes.length<=indexStart)
			return false;
		// longMin and longMax grow by signed wrapped steps rather than by plain comparison, so a
		// band crossing ±180 still works. From 179, a point at −179 is 2 degrees east and longMax
		// becomes 181.
		double longMin=longitudes[indexStart];
		double longMax=longitudes[indexStart];
		double longitude;
		double dist=0d;
		for (int i=indexStart+1;i<longitudes.length;i++)
		{
			longitude=longitudes[i];			
			dist=angleDist(longMin, longitude);
			// A point is rejected if it is too far from either edge, so the accepted span between
			// longMin and longMax never exceeds the limit.
			if (StrictMath.abs(dist)>_distLimit)
				return false;
			if (dist<0)
				longMin+=dist;
			dist=angleDist(longMax, longitude);
			if (StrictMath.abs(dist)>_distLimit)
				return false;
			if (dist>0)
				longMax+=dist;
		}
		return true;
	}
	

	/**
	 * Verifie que l'on peut projeter. On fait une cumul des distance par rapport
	 * au mini et maxi des longitulde. On s'arrete qd on depasse une distance
	 */
	@Override
	public int getProjectableIndex(int indexStart, double[] latitudes,
			double[] longitudes) {
		// Mismatched arrays or a start at or past the end yield 0, not indexStart.
		if ((latitudes.length!=longitudes.length) || latitudes.length<=indexStart)
			return 0;
		double longMin=longitudes[indexStart];
		double longMax=longitudes[indexStart];
		double longitude;
		double dist=0d;
		for (int i=indexStart+1;i<longitudes.length;i++)
		{
			longitude=longitudes[i];
			dist=angleDist(longMin, longitude);
			// Uses the cut distance, not the limit, so the returned index marks the first point
			// that would widen the band beyond the cut distance; without a break the result is the
			// array length.
			if (StrictMath.abs(dist)>_distCut)
				return i;
			if (dist<0)
				longMin+=dist;
			dist=angleDist(longMax, longitude);
			if (StrictMath.abs(dist)>_distCut)
				return i;
			if (dist>0)
				longMax+=dist;
		}
		return longitudes.length;
	}
	
	
    /**
     * Computes the best central meridian for the given set of longitudes. The
     * algorithm test two hypothesys:
     * <ul>
     * <li>contiguous longitudes mapped in [-180,+180[</li>
     * <li>contiguous longitudes mapped in [0,360]</li>
     * </ul>
     * @param latitudes
     * @param longitudes
     * @return true if the central meridian could be computed
     */
	@Override
	public boolean initialize(double[] latitudes, double[] longitudes) {
		// Reset before validation, so a failed call still clears the flag but leaves _longCentral
		// unchanged.
		distLimitExceeded=false;
		if ((latitudes.length!=longitudes.length) || latitudes.length<=0)
			return false;
        double moy360=0;
        double long360;
        double moy180=0;
        double long180;
        double dist180=0d;
        double dist360=0d;
        // Averages the longitudes under both mappings so that a track crossing 0 or 180 can be
        // centred on whichever mapping keeps it contiguous.
        for (int i=0; i<longitudes.length; i++) {
            long360 = mod360(longitudes[i]);
            moy360+=long360;
            long180 = mod180(longitudes[i]);
            moy180+=long180;
        }        
        moy360/=longitudes.length;
        moy180/=longitudes.length;
        // Spread is the sum of absolute deviations from each mean. For 179 and −179, the [0,360)
        // mapping gives 179 and 181 with mean 180 and spread 2, while the (−180,180] mapping gives
        // mean 0 and spread 358.
        for (int i=0; i<longitudes.length; i++) {
            long360 = mod360(longitudes[i]);
            dist360+=Math.abs(long360-moy360);
            long180 = mod180(longitudes[i]);
            dist180+=Math.abs(long180-moy180);
        }
        // Only a strictly smaller spread selects the ±180 mapping, so ties keep the 0–360 mean;
        // the chosen mean is brought back into [0,360).
        if (dist180< dist360) moy360=mod360(moy180);
        // Rounds to the nearest multiple of 3 degrees: a mean of 7.4 gives rint(2.47)·3 = 6, and a
        // mean of 180 stays 180.
        _longCentral=Math.rint(moy360/3f)*3f; // central meridian
		return true;
	}

	/** 
     * Automatic choice of the Kruger meridian.
     * 
     * Converts longitude/latitude (bessel) to gauss-krueger
     * @param latitude 
     * @param longitude
     * @return the projection of latitude,longitude with validated meridian 
     * in <tt>_longCentral</tt>
     * @throws ProjectionException if the central meridian is not a multiple of 3
     */ 
	@Override
	public Point2D project(double latitude, double longitude)
			throws ProjectionException {
       double RHO = g_rho;
       double A = g_a_bessel;
       double f=g_f_bessel,e2=g_e2_bessel;
       double rfi = latitude;
       double rla = longitude;
       double rla0 = _longCentral;
       
       double dla = rla;
       // Single-step wrap of the point's longitude into roughly [0, 360], enough for inputs within
       // one turn.
       if (dla<0) dla+=360f; if (dla>360f) dla-=360f;
       double DLA00=rla0;
       double kz=0d;
       // A value below the 1000 sentinel means initialize has set the meridian, and it must be an
       // exact multiple of 3 within 5e-9. The sentinel case instead takes the multiple of 3
       // nearest to this point alone.
       if (DLA00<1000f)
       {
	       if (DLA00<0) DLA00+=360f; if (DLA00>360f) DLA00-=360f;
	       kz=Math.rint(DLA00/3.);
	       if (Math.abs(3.*kz-DLA00)>5.e-9)
			{
				throw new ProjectionException( 
					Messages.
						getString(
								Messages.MESSAGES, 
								"error_gauskrueger_zentralmeridian")
						);
	    		
			}
       }
       else
       {
    	    kz=Math.rint(dla/3.);
    	    DLA00=3.*kz;
       }
       // kz becomes the false easting: zone index × 1,000,000 + 500,000. A meridian of 9 degrees
       // gives zone 3 and 3,500,000 m.
       kz*=1.e6; kz+=500000.;
       
       double DPHI1 = rfi/RHO;
       double DLA1 = dla-DLA00;
       // Unwraps the longitude offset across the 0/360 seam: a point at 359 with meridian 0 gives
       // 359, which becomes −1.
       if (DLA1>300f) DLA1-=360f; if (DLA1<-300f) DLA1+=360f;
   	 // Exceeding the limit only raises the flag; the point is still projected.
   	 if (Math.abs(DLA1)>=_distLimit)
   	 {
   		 distLimitExceeded=true;
   	 }
      DLA1/=RHO;  

       double SINB= StrictMath.sin(DPHI1);
       // Here dn is the normal radius of curvature N = a/√(1 − e² sin² φ); it is reused below for
       // another quantity.
       double dn=A/StrictMath.sqrt(1f-e2*SINB*SINB);
       double    ES2=e2/(1.f-e2);                /* ELL^2  */
       double COSB= StrictMath.cos(DPHI1);
       double COSB2=COSB*COSB;
       double COSB3=COSB2*COSB;
       double COSB4=COSB3*COSB;
       double COSB5=COSB4*COSB;
       double COSB6=COSB5*COSB;
       double COSB7=COSB6*COSB;
       double ETA2  = ES2*COSB2;
       double T=SINB/COSB;
       double t2=T*T;
       double T4= t2*t2;
      
       
       // XEL is the purely imaginary value i·Δλ, so its odd powers are imaginary and its even
       // powers are real.
       Complex XEL=new Complex(0f,DLA1);
       Complex XEL2= XEL.multiply(XEL);
       Complex XEL3= XEL2.multiply(XEL);
       Complex XEL4= XEL3.multiply(XEL);
       Complex XEL5= XEL4.multiply(XEL);
       Complex XEL6= XEL5.multiply(XEL);
       Complex XEL7= XEL6.multiply(XEL);
       

       // Coefficients of the series in powers of i·Δλ, with t = tan φ and η² = e'² cos² φ.
       double A1 =dn*COSB;
       double A2 =-dn/2.*COSB2*T;
       double a3 =-dn/6.*COSB3*(1.-t2+ETA2);
       double a4 = dn/24.*COSB4*T*(5.-t2+9.*ETA2+4.*ETA2*ETA2);
       double a5 = dn/120.*COSB5*(5.-18.*t2+T4+ETA2*(14.-58.*t2));
       double a6 = -dn/720.*COSB6*T*(61.-58.*t2+T4+ETA2*(270.-330.*t2));
       double A7 = -dn/5040.*COSB7*(61.-479.*t2+179.*T4-T4*t2);
       
       Complex XEB= new Complex();
       
       // Only the even terms (A2, a4, a6) contribute real parts, giving the northing correction;
       // the odd terms give the easting through the imaginary part.
       XEB.setReal(A1*XEL.real()+ A2*XEL2.real() + a3*XEL3.real() + a4*XEL4.real() + a5*XEL5.real() + a6*XEL6.real() + A7*XEL7.real());
       XEB.setImag(A1*XEL.imag()+ A2*XEL2.imag() + a3*XEL3.imag() + a4*XEL4.imag() + a5*XEL5.imag() + a6*XEL6.imag() + A7*XEL7.imag());


       // meridian arc length
       // Semi-minor axis b = a(1 − f).
       double b = A-(A*f);
       // dn now holds the third flattening n = (a − b)/(a + b) for the meridian arc series.
       dn=(A-b)/(A+b);
       double DN2 = dn*dn;
       double DN3=DN2*dn;
       double DN4=DN3*dn;
       double B0 = 1.+DN2/4.+DN4/64.;
       double B2 = (dn-DN3/8.)*3./2.;
       double B4 = (DN2-DN4/4.)*15./16.;
       double B6 = DN3*35./48.;
       double B8 = DN4*315./512.;
       double G1 = B0*DPHI1-B2*StrictMath.sin(2.*DPHI1)+B4*StrictMath.sin(4.*DPHI1);
       double G2 = B6*StrictMath.sin(6.*DPHI1)-B8*StrictMath.sin(8.*DPHI1);
       
       // Meridian arc length from the equator to the latitude, in metres.
       double g = A/(1.+dn)*( G1-G2 );
       double H = g + XEB.real();
       // Easting is the series value plus the zone false easting kz.
       double R = XEB.imag()+kz;
       
      Point2D result=new Point2D.Double();
      // x holds the easting and y the northing.
      result.setLocation(R,H);
      return result;
	}

	public void setDistLimitExceeded(boolean distLimitExceeded) {
		this.distLimitExceeded = distLimitExceeded;
	}
}
