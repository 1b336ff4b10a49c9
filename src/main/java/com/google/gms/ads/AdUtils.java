/*
 * Gathers the key names under which ad settings are stored in PowerPreference. There is a second
 * set of unit keys for when the first unit fails. It also holds the house banner drawables, a log
 * helper, and a helper that opens the stored house ad link.
 */
package com.google.gms.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.preference.PowerPreference;

/**
 * PowerPreference keys of the ad units and counters, and the Qureka house ads.
 */
public class AdUtils {

    public static final String INTERID = "GoogleInterAds";
    public static final String NATIVEID = "GoogleNativeAds";
    public static final String NATIVE2ID = "GoogleNative2Ads";
    public static final String OPENAD = "GoogleAppOpenAds";
    public static final String BANNERID = "GoogleBannerAds";

    /**
     * InterAds and OpenAds load from these second keys when the first key's unit id is empty or
     * its load fails.
     */
    public static final String INTERID2 = "Google2InterAds";
    public static final String NATIVEID2 = "Google2NativeAds";
    public static final String NATIVE2ID2 = "Google2Native2Ads";
    public static final String OPENAD2 = "Google2AppOpenAds";
    public static final String BANNERID2 = "Google2BannerAds";

    public static final String APPID = "GoogleAppIdAds";
    public static final String SCREEN_COUNT = "screen_count";

    /** The counter of the Qureka banner rotation (see MiniBannerAds.setQureka). */
    public static final String QBANNER_COUNT = "QBANNER_COUNT";

    public static final int[] adsQurekaBanners = {R.drawable.qureka_banner1, R.drawable.qureka_banner2,
            R.drawable.qureka_banner3, R.drawable.qureka_banner4, R.drawable.qureka_banner5,
            R.drawable.qureka_banner6, R.drawable.qureka_banner7};

    public static void showLog(String message) {
        // Every ad log line goes out at error level under the tag MainAds.
        Log.e("MainAds", message);
    }

    /** Opens the stored Qureka link. */
    public static void gotoAds(Activity activity) {
        // Only ActivityNotFoundException is caught; it is logged, and the user sees nothing.
        String link = PowerPreference.getDefaultFile().getString("QurekaLink", "");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            showLog("No app opens " + link);
        }
    }
}
