/*
 * Keeps at most one ready app-open ad in a static field that every caller shares. An empty unit id
 * is handled like a failed load, and the second key gets a single try, so one load run touches two
 * units at most. Nothing can be shown until an earlier load has called back with an ad.
 */
package com.google.gms.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.preference.PowerPreference;

/**
 * The app-open ad: loaded from the first unit, then the second when that fails; shown once,
 * then loaded again.
 */
public class OpenAds {

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    /**
     * Static and package-private, so one slot serves every activity; null means no ad is ready.
     */
    static AppOpenAd appOpenAd;

    public static void load(Context context) {
        load(context, AdUtils.OPENAD, AdUtils.OPENAD2);
    }

    private static void load(Context context, String unitKey, String nextUnitKey) {
        String unitId = PowerPreference.getDefaultFile().getString(unitKey, "");
        if (unitId.isEmpty()) {
            if (nextUnitKey != null) {
                // The nested call passes null as the next key, so there is no third attempt.
                load(context, nextUnitKey, null);
            }
            return;
        }
        AppOpenAd.load(context, unitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // A newer successful load overwrites an ad that is still unshown.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                AdUtils.showLog("app open: " + adError);
                if (nextUnitKey != null) {
                    load(context, nextUnitKey, null);
                }
            }
        });
    }

    /**
     * Shows the loaded ad and calls the listener when it closes; with none loaded, calls it at
     * once.
     */
    public static void show(Activity activity, OnAdClosedListener listener) {
        AppOpenAd ad = appOpenAd;
        if (ad == null) {
            listener.onAdClosed();
            return;
        }
        // Emptied before showing, so a repeated show call finds nothing and calls its listener at
        // once.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
                // The refill starts only after the user dismisses the ad, and it uses the showing
                // activity as its context.
                load(activity);
            }
        });
        ad.show(activity);
    }
}
