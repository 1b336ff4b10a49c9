/*
 * Part of the Google Mobile Ads stand-in (the SDK is not served by the package registries): told when a full-screen ad is dismissed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
