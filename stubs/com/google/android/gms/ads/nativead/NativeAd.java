/*
 * Part of the Google Mobile Ads stand-in (the SDK is not served by the package registries): a native ad, and the listener told when one loads.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract String getHeadline();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
