/*
 * Every call first checks the AdsOnOff preference, then hands off the work. Full-screen ads go to
 * InterAds and OpenAds, and banners go to MiniBannerAds. Native ads are built here with AdLoader
 * into one of four data-bound layouts. The show methods take a listener so the caller's next step,
 * such as opening a screen, runs after the ad closes. loadAds should run before the first show so
 * the static slots in InterAds and OpenAds can hold an ad.
 */
package com.google.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gms.ads.databinding.LayoutNativeLargeBinding;
import com.google.gms.ads.databinding.LayoutNativeMediumBinding;
import com.google.gms.ads.databinding.LayoutNativeMiniBinding;
import com.google.gms.ads.databinding.LayoutNativeTinyBinding;
import com.preference.PowerPreference;

/**
 * The app's entry to the ads, driven by the settings the splash screen stores. With AdsOnOff off,
 * or nothing loaded, every show call hands on to its listener at once.
 */
public class MainAds {

    private static boolean adsOn() {
        // A missing key reads as false, so ads stay off until the setting has been stored.
        return PowerPreference.getDefaultFile().getBoolean("AdsOnOff", false);
    }

    public void loadAds(Activity activity) {
        // Starts both full-screen loads; each one fills its slot later, when its callback arrives.
        if (adsOn()) {
            InterAds.load(activity);
            OpenAds.load(activity);
        }
    }

    /**
     * Unlike showInterAds, this keeps no count and shows the interstitial whenever one is loaded.
     */
    public void showSplashInterAds(Activity activity, InterAds.OnAdClosedListener listener) {
        if (!adsOn()) {
            listener.onAdClosed();
            return;
        }
        InterAds.show(activity, listener);
    }

    public void showOpenAds(Activity activity, OpenAds.OnAdClosedListener listener) {
        if (!adsOn()) {
            listener.onAdClosed();
            return;
        }
        OpenAds.show(activity, listener);
    }

    /**
     * Counts each call in APP_INTERVAL_COUNT and shows the interstitial on every
     * InterIntervalCount-th call only.
     */
    public void showInterAds(Activity activity, InterAds.OnAdClosedListener listener) {
        if (!adsOn()) {
            listener.onAdClosed();
            return;
        }
        // The counter lives in the preference file, so it carries on across app launches, and it
        // grows even on calls that show nothing.
        int count = PowerPreference.getDefaultFile().getInt("APP_INTERVAL_COUNT", 0) + 1;
        PowerPreference.getDefaultFile().putInt("APP_INTERVAL_COUNT", count);
        int interval = PowerPreference.getDefaultFile().getInt("InterIntervalCount", 1);
        // With an interval of 3, calls 3, 6 and 9 try to show the ad and the others go straight to
        // the listener. An interval of 0 or 1 tries on every call. If no ad is loaded on a due
        // call, that turn passes with no ad.
        if (interval > 1 && count % interval != 0) {
            listener.onAdClosed();
            return;
        }
        InterAds.show(activity, listener);
    }

    public void showBannerAds(Activity activity, LinearLayout adLayout, TextView adSpace) {
        // A null layout skips the banner entirely.
        if (adsOn() && adLayout != null) {
            new MiniBannerAds().loadBannerAds(activity, adLayout, adSpace);
        }
    }

    /**
     * Requests a native ad for the container and shows it in the layout of the given type (large,
     * medium, mini or tiny). The container stays empty when no ad fills.
     */
    public void showNativeAds(Activity activity, ViewGroup adLayout, TextView adSpace, String type) {
        // Unlike the show methods, this one has no listener, so with ads off or a null container
        // it simply does nothing.
        if (!adsOn() || adLayout == null) {
            return;
        }
        // The placeholder is coloured before the request, whether or not an ad then fills.
        changeAdColor(adSpace);
        // Only the first native unit key is read here; there is no fallback to a second key as
        // there is for interstitials.
        String unitId = PowerPreference.getDefaultFile().getString(AdUtils.NATIVEID, "");
        new AdLoader.Builder(activity, unitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        // Clears the placeholder and any earlier ad; each inflate below then
                        // attaches its layout to adLayout because attachToParent is true.
                        adLayout.removeAllViews();
                        // Any type other than "medium", "mini" or "tiny", including null, gets the
                        // large layout.
                        if ("medium".equals(type)) {
                            LayoutNativeMediumBinding binding = LayoutNativeMediumBinding.inflate(inflater, adLayout, true);
                            binding.adHeadline.setText(nativeAd.getHeadline());
                            // Only the headline is filled before the ad is handed to uadview.
                            binding.uadview.setNativeAd(nativeAd);
                        } else if ("mini".equals(type)) {
                            LayoutNativeMiniBinding binding = LayoutNativeMiniBinding.inflate(inflater, adLayout, true);
                            binding.adHeadline.setText(nativeAd.getHeadline());
                            binding.uadview.setNativeAd(nativeAd);
                        } else if ("tiny".equals(type)) {
                            LayoutNativeTinyBinding binding = LayoutNativeTinyBinding.inflate(inflater, adLayout, true);
                            binding.adHeadline.setText(nativeAd.getHeadline());
                            binding.uadview.setNativeAd(nativeAd);
                        } else {
                            LayoutNativeLargeBinding binding = LayoutNativeLargeBinding.inflate(inflater, adLayout, true);
                            binding.adHeadline.setText(nativeAd.getHeadline());
                            binding.uadview.setNativeAd(nativeAd);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        AdUtils.showLog("native: " + adError);
                        // On failure the container is emptied, which removes the placeholder as
                        // well.
                        adLayout.removeAllViews();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Colours an ad placeholder with the stored native background and text colours.
     */
    public static void changeAdColor(TextView adSpace) {
        if (adSpace == null) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException when a stored colour is not a valid
        // colour string; missing keys use the defaults shown.
        adSpace.setBackgroundColor(Color.parseColor(PowerPreference.getDefaultFile().getString("NativeBackgroundColor", "#F5F5F5")));
        adSpace.setTextColor(Color.parseColor(PowerPreference.getDefaultFile().getString("NativeTextColor", "#212121")));
    }
}
