// Stand-in for Google Mobile Ads, which the registry does not serve: it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
