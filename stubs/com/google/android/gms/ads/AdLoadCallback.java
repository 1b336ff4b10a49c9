/*
 * Part of the Google Mobile Ads stand-in (the SDK is not served by the package registries): told how a full-screen load ended.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
