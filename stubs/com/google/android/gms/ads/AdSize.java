// Stand-in for Google Mobile Ads, which the registry does not serve: it serves no ad.
package com.google.android.gms.ads;

public class AdSize {
    /** 320 x 50 */
    public static final AdSize BANNER = new AdSize();
    /** 300 x 250 */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
