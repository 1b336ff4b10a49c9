/*
 * Checks the splash activity's startup. It fetches a JSON settings document from the URL in the
 * system property sequerweb.settings.url and stores the raw text under Constant.mAds in
 * PowerPreference's default file, along with the individual values. About five seconds later it
 * opens MainActivity and finishes. The tests cover a retry after a malformed answer, a null value,
 * leaving during the wait, the offline dialog with its retry button, and WhichOneSplashAppOpen set
 * to 1 and 2. Each test sets the property before building the activity, since the request starts
 * during setup.
 */
package com.garralia.sequerweb;

import static com.garralia.sequerweb.TestSupport.idleFor;
import static com.garralia.sequerweb.TestSupport.idleUntil;
import static com.garralia.sequerweb.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.garralia.sequerweb.Ads.Constant;
import com.google.gms.ads.AdUtils;
import com.preference.Preference;
import com.preference.PowerPreference;
import com.sun.net.httpserver.HttpServer;

import example.appdata.SettingsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * True once the raw settings text has been stored; used as the condition that the fetch
     * finished.
     */
    private static boolean settingsStored() {
        return PowerPreference.getDefaultFile().getString(Constant.mAds, null) != null;
    }

    @Test
    public void storesTheSettingsAndOpensMainActivityAfterFiveSeconds() throws Exception {
        SettingsServer server = SettingsServer.start();
        // The property must be set before setup, which is when the splash issues its request.
        System.setProperty("sequerweb.settings.url", server.url());
        try {
            Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            idleUntil(SplashTest::settingsStored);

            Preference settings = PowerPreference.getDefaultFile();
            assertTrue(settings.getBoolean("AdsOnOff", false));
            assertEquals(2, settings.getInt("InterIntervalCount", 0));
            assertEquals(4, settings.getInt(AdUtils.SCREEN_COUNT, 0));
            assertEquals("ca-app-pub-3940256099942544/6300978111", settings.getString(AdUtils.BANNERID, ""));
            // 2.7 seconds is stored as a whole number (the stand-in keeps a double's bits in a long)
            long dialogTime = splash.getSharedPreferences(splash.getPackageName() + "_power_preference", 0).getLong("DialogTimeInSec", 0);
            assertEquals(2.0, Double.longBitsToDouble(dialogTime), 0);

            // At 4.9 seconds nothing has started; 200 ms later, past five seconds, MainActivity
            // has been started and the splash is finishing.
            idleFor(4900);
            assertNull(shadowOf(splash).getNextStartedActivity());
            idleFor(200);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aMalformedAnswerIsAskedAgainAfterAPauseAndOneWithANullSettingStillOpensMainActivity() throws Exception {
        // A copy of the settings with every value kept except DialogTimeInSec, which becomes null.
        String json = TestSupport.settingsJson().replace("\"DialogTimeInSec\": 2.7", "\"DialogTimeInSec\": null");
        AtomicInteger requests = new AtomicInteger();
        // The first request gets cut-off JSON and every later request the full copy; requests
        // counts the calls.
        HttpServer server = TestSupport.serve("/settings", n -> n == 1 ? "{\"AdsOnOff\": tru" : json, requests);
        System.setProperty("sequerweb.settings.url", TestSupport.url(server, "/settings"));
        try {
            Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            idleUntil(() -> requests.get() > 0);
            // About half a second of real sleeps with the looper drained leaves the count at one,
            // so the retry is not immediate.
            for (int i = 0; i < 5; i++) {
                Thread.sleep(100);
                idleFor(0);
            }
            assertEquals(1, requests.get());
            // Then waits until the settings are stored, which takes exactly one more request.
            runUntil(SplashTest::settingsStored);
            assertEquals(2, requests.get());
            // The stored text is the full answer, null included, and MainActivity still opens once
            // five seconds pass.
            assertEquals(json, PowerPreference.getDefaultFile().getString(Constant.mAds, null));
            idleFor(5000);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void leavingTheSplashDuringTheWaitOpensNothing() throws Exception {
        SettingsServer server = SettingsServer.start();
        System.setProperty("sequerweb.settings.url", server.url());
        try {
            ActivityController<Splash_Activity> controller = Robolectric.buildActivity(Splash_Activity.class).setup();
            idleUntil(SplashTest::settingsStored);
            // A back press and destruction during the wait mean that, once five seconds pass,
            // nothing is started.
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
            idleFor(5000);
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    @Test
    public void offlineShowsTheDialogAndItsRetryKeepsItUpUntilOnline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept for restoring later; a null active network means
        // offline.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        SettingsServer server = SettingsServer.start();
        System.setProperty("sequerweb.settings.url", server.url());
        try {
            Robolectric.buildActivity(Splash_Activity.class).setup();
            // Offline, setup shows a dialog with the error text instead of fetching.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Please Check Your Internet …", ((TextView) dialog.findViewById(R.id.txtError)).getText().toString());

            // Retry while still offline keeps the dialog up and stores nothing.
            dialog.findViewById(R.id.btnRetry).performClick();
            assertTrue(dialog.isShowing());
            assertFalse(settingsStored());

            shadowOf(manager).setActiveNetworkInfo(online);
            // Once online, retry dismisses the dialog and the fetch goes on to store the settings.
            dialog.findViewById(R.id.btnRetry).performClick();
            assertFalse(dialog.isShowing());
            idleUntil(SplashTest::settingsStored);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSplashAdOrTheAppOpenAdStillLeadsToMainActivity() throws Exception {
        String json = TestSupport.settingsJson();
        // Runs the whole flow once for each value, each round with its own server.
        for (int which : new int[]{1, 2}) {
            String settings = json.replace("\"WhichOneSplashAppOpen\": 0", "\"WhichOneSplashAppOpen\": " + which);
            HttpServer server = TestSupport.serve("/settings", n -> settings, new AtomicInteger());
            System.setProperty("sequerweb.settings.url", TestSupport.url(server, "/settings"));
            try {
                // Clears the stored text so settingsStored waits for this round's fetch instead of
                // seeing the previous one.
                PowerPreference.getDefaultFile().putString(Constant.mAds, null);
                Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
                idleUntil(SplashTest::settingsStored);
                // The stored value matches this round's choice, and either path still opens
                // MainActivity after five seconds.
                assertEquals(which, PowerPreference.getDefaultFile().getInt("WhichOneSplashAppOpen", 0));
                idleFor(5000);
                assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            } finally {
                server.stop(0);
            }
        }
    }
}
