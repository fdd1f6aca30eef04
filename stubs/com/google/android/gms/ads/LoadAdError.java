// Stand-in for Google Mobile Ads, which the registry does not serve: it serves no ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The one failure the stand-in reports. */
    public LoadAdError() {
        super("No ad: this build has only an ads stand-in");
    }
}
