/*
 * Keeps at most one ready interstitial in a static field shared by every caller. An empty unit id
 * is treated like a failed load and moves on to the second key. The second key is tried only once,
 * so one load run ends after two units at most. A show call finds an ad only if an earlier load
 * has finished.
 */
package com.google.gms.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.preference.PowerPreference;

/**
 * The interstitial ad: loaded from the first unit, then the second when that fails; shown once,
 * then loaded again.
 */
public class InterAds {

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    /**
     * Package-private and static, so every activity shares this one slot; null means no ad is
     * ready.
     */
    static InterstitialAd interstitialAd;

    public static void load(Context context) {
        load(context, AdUtils.INTERID, AdUtils.INTERID2);
    }

    private static void load(Context context, String unitKey, String nextUnitKey) {
        String unitId = PowerPreference.getDefaultFile().getString(unitKey, "");
        if (unitId.isEmpty()) {
            // nextUnitKey is null on the second try, which ends the chain.
            if (nextUnitKey != null) {
                load(context, nextUnitKey, null);
            }
            return;
        }
        InterstitialAd.load(context, unitId, new AdRequest.Builder().build(), new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // A later successful load replaces any ad still waiting here.
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                AdUtils.showLog("interstitial: " + adError);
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
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            listener.onAdClosed();
            return;
        }
        // Cleared before showing, so a second show call in the meantime finds nothing and passes
        // straight to its own listener.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
                // The next load starts only after the user dismisses the ad, and it uses the
                // activity as its context.
                load(activity);
            }
        });
        ad.show(activity);
    }
}
