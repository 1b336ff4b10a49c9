/*
 * Robolectric tests of the ad helpers, run against the ads SDK classes in this build, whose loads
 * end in a no-fill failure posted to the main looper. They cover the Qureka banner that rotates in
 * when banner units fail, a failed native ad emptying its container, interstitial gating by the
 * AdsOnOff switch and the interval count, and inflating every view binding. Each test shares state
 * through PowerPreference's default file and InterAds' static interstitial field.
 */
package com.google.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garralia.sequerweb.MainActivity;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gms.ads.databinding.ActivityQurekaBinding;
import com.google.gms.ads.databinding.DialogAdLoaderBinding;
import com.google.gms.ads.databinding.LayoutAdLargeBinding;
import com.google.gms.ads.databinding.LayoutAdMiniBinding;
import com.google.gms.ads.databinding.LayoutNativeLargeBinding;
import com.google.gms.ads.databinding.LayoutNativeMediumBinding;
import com.google.gms.ads.databinding.LayoutNativeMiniBinding;
import com.google.gms.ads.databinding.LayoutNativeTinyBinding;
import com.google.gms.ads.databinding.QurekaOpenBinding;
import com.preference.Preference;
import com.preference.PowerPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A fully set-up MainActivity serves only as a host Context and Activity.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void whenBothBannerUnitsFailTheQurekaBannerRotatesInTheLayout() {
        Activity activity = activity();
        Preference settings = PowerPreference.getDefaultFile();
        settings.putBoolean("AdsOnOff", true);
        settings.putString("NativeBackgroundColor", "#123456");
        settings.putString("QurekaLink", "https://appdata.example/qureka");
        LinearLayout layout = new LinearLayout(activity);
        TextView space = new TextView(activity);

        // Each call fails its banner units once the looper idles, and it puts a single Qureka
        // banner with an imageView in the layout. QBANNER_COUNT moves from 1 to 2.
        for (int expected : new int[]{1, 2}) {
            new MainAds().showBannerAds(activity, layout, space);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, layout.getChildCount());
            assertNotNull(layout.getChildAt(0).findViewById(R.id.imageView));
            assertEquals(expected, settings.getInt(AdUtils.QBANNER_COUNT, 0));
        }
        // The spacer's background takes the NativeBackgroundColor setting.
        assertEquals(Color.parseColor("#123456"), ((ColorDrawable) space.getBackground()).getColor());

        // Starting from the array length makes the counter wrap, and the next show leaves it at 1.
        settings.putInt(AdUtils.QBANNER_COUNT, AdUtils.adsQurekaBanners.length);
        new MainAds().showBannerAds(activity, layout, space);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, settings.getInt(AdUtils.QBANNER_COUNT, 0));

        // Clicking the banner starts an activity whose data is the stored QurekaLink.
        layout.getChildAt(0).performClick();
        Intent qureka = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://appdata.example/qureka", qureka.getDataString());

        // a native ad that does not fill leaves its container empty
        FrameLayout nativeContainer = new FrameLayout(activity);
        // A placeholder child is added so the test shows that the failure removes what was already
        // there.
        nativeContainer.addView(new View(activity));
        new MainAds().showNativeAds(activity, nativeContainer, space, "large");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, nativeContainer.getChildCount());
    }

    /** A loaded interstitial, standing in for one the SDK filled. */
    private static class LoadedAd extends InterstitialAd {
        /**
         * The callback is kept so the test can fire onAdDismissedFullScreenContent itself.
         */
        FullScreenContentCallback callback;
        /**
         * This counts show calls, and show itself displays nothing.
         */
        int shows;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shows++;
        }
    }

    @Test
    public void theInterstitialHandsOnWithAdsOffAndShowsOnlyEveryIntervalCall() {
        Activity activity = activity();
        Preference settings = PowerPreference.getDefaultFile();
        AtomicInteger closed = new AtomicInteger();
        InterAds.OnAdClosedListener listener = closed::incrementAndGet;

        // With ads off the listener is called at once, and APP_INTERVAL_COUNT stays at 0.
        settings.putBoolean("AdsOnOff", false);
        new MainAds().showInterAds(activity, listener);
        assertEquals(1, closed.get());
        assertEquals(0, settings.getInt("APP_INTERVAL_COUNT", 0));

        settings.putBoolean("AdsOnOff", true);
        settings.putInt("InterIntervalCount", 2);
        // Idling lets the posted no-fill failure reach the loader before any show is tried.
        new MainAds().loadAds(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing loaded, both calls hand on at once, so closed goes from 1 to 3. The
        // interval count still climbs to 2.
        new MainAds().showInterAds(activity, listener);
        new MainAds().showInterAds(activity, listener);
        assertEquals("nothing filled: handed on at once", 3, closed.get());
        assertEquals(2, settings.getInt("APP_INTERVAL_COUNT", 0));

        LoadedAd ad = new LoadedAd();
        // A loaded ad is placed straight in the static field that showInterAds reads.
        InterAds.interstitialAd = ad;
        // With interval 2, the third call passes without showing (closed 3 to 4), and the fourth
        // call shows the ad.
        new MainAds().showInterAds(activity, listener);
        assertEquals(0, ad.shows);
        assertEquals(4, closed.get());
        new MainAds().showInterAds(activity, listener);
        assertEquals(1, ad.shows);
        assertEquals("held until the ad closes", 4, closed.get());
        // Dismissing the ad releases the held listener call, so closed reaches 5.
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(5, closed.get());
    }

    @Test
    public void everyBindingInflatesAndBindsItsLayout() {
        Activity activity = activity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        // With attachToParent true, the root is added to the given parent.
        assertSame(parent, ActivityQurekaBinding.inflate(inflater, parent, true).getRoot().getParent());
        // Each check needs a field the binding's layout defines, so a binding that failed to find
        // its view would break it.
        assertNotNull(ActivityQurekaBinding.inflate(inflater).qurekaAdsPlay);
        assertNotNull(DialogAdLoaderBinding.inflate(inflater).animationView);
        assertEquals(R.id.adFrameLarge, LayoutAdLargeBinding.inflate(inflater).adFrameLarge.getId());
        assertNotNull(LayoutAdMiniBinding.inflate(inflater).adSpaceMini);
        assertNotNull(LayoutNativeLargeBinding.inflate(inflater).adMedia);
        assertNotNull(LayoutNativeMediumBinding.inflate(inflater).uadview);
        assertNotNull(LayoutNativeMiniBinding.inflate(inflater).icon);
        assertNotNull(LayoutNativeTinyBinding.inflate(inflater).content);
        assertTrue(QurekaOpenBinding.inflate(inflater).intBg instanceof LinearLayout);
    }
}
