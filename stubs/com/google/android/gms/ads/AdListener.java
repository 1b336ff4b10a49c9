/*
 * Part of the Google Mobile Ads stand-in (the SDK is not served by the package registries): told how a banner or native load ended.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
