/*
 * Part of the Google Mobile Ads stand-in (the SDK is not served by the package registries): a plain stand-in that lets the app's ad code run. It never fills an ad: every load ends in
 * onAdFailedToLoad with a no-fill LoadAdError, posted on the main looper as the SDK would.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Tells the listener, on the main looper, that no ad filled. */
    public static void failLater(Runnable onFailure) {
        new Handler(Looper.getMainLooper()).post(onFailure);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
