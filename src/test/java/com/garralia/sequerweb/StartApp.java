/*
 * Runs the app's launch path end to end under Robolectric and prints what it reaches. It starts a
 * local settings server and passes that server's URL to the app through a system property. It then
 * builds the activity named by the package manager's launch intent and pumps the main looper until
 * that activity starts another one. That second activity is built from the captured intent, and
 * the test prints the stored settings, the home page shortcut titles, the tab counter, the search
 * engine preference and the address bar hint. The server is stopped in a finally block, so a
 * failed step still frees its port.
 */
package com.garralia.sequerweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.garralia.sequerweb.models.Shortcut;
import com.preference.PowerPreference;

import example.appdata.SettingsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (see README): starts the settings stand-in, points the app at it, launches
 * the manifest's launcher activity as Android would (App runs first), lets the settings fetch and
 * the 5-second wait run, follows the app to the page it opens and prints what that page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SettingsServer server = SettingsServer.start();
        // The property is set before any activity is built, so the settings fetch that the launch
        // starts can find this server's address.
        System.setProperty("sequerweb.settings.url", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // This resolves the manifest's MAIN/LAUNCHER entry. With no such entry it returns
            // null, and the next line fails with a NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launcher: " + launch.getComponent().getClassName() + ", application: " + app.getClass().getName());
            // setup() drives the activity through create, start, resume and visible, as a real
            // launch would.
            Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();

            Intent next = null;
            // Each round moves the looper clock 100 ms and also sleeps 20 ms of real time, so work
            // on other threads can post back. 600 rounds allow 60 s of looper time and at least 12
            // s of wall time, and the loop exits as soon as an intent appears.
            for (int i = 0; i < 600 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                // This pops the next intent the splash passed to startActivity, and it stays null
                // until one is sent.
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError("the splash screen opened nothing");
            }
            // The defaults false, 0 and "" are printed when the fetch stored nothing for a key.
            System.out.println("settings stored: AdsOnOff=" + PowerPreference.getDefaultFile().getBoolean("AdsOnOff", false)
                    + " InterIntervalCount=" + PowerPreference.getDefaultFile().getInt("InterIntervalCount", 0)
                    + " QurekaLink=" + PowerPreference.getDefaultFile().getString("QurekaLink", ""));

            // The next activity is built from the captured intent, so any extras the splash put on
            // it reach it.
            Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // idle() runs the tasks already posted without moving the clock, so the grid and tab
            // counter are filled before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("opened: " + main.getClass().getName());
            GridView grid = main.findViewById(R.id.sites_grid);
            StringBuilder titles = new StringBuilder();
            // The separator is skipped for index 0, so the titles A, B and C print as "A, B, C".
            // An empty adapter prints nothing after the label.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                titles.append(i == 0 ? "" : ", ").append(((Shortcut) grid.getAdapter().getItem(i)).getTitle());
            }
            System.out.println("home page shortcuts: " + titles);
            System.out.println("tabs: " + ((TextView) main.findViewById(R.id.txt_bt_tab_num)).getText());
            // "google" is printed when no engine was ever stored.
            System.out.println("search engine: " + main.getSharedPreferences(main.getString(R.string.pref_file_name), Context.MODE_PRIVATE)
                    .getString(main.getString(R.string.pref_key_search_engine), "google"));
            System.out.println("address bar: " + ((TextView) main.findViewById(R.id.input_hint)).getText());
        } finally {
            server.stop();
        }
    }

    /**
     * Class.forName throws ClassNotFoundException for an unknown name. asSubclass throws
     * ClassCastException when the class is not an Activity.
     */
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
