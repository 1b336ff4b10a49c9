/*
 * Exercises the settings screen and the screens reached from it by sending named events through
 * TestSupport.send and finding the fragments by tag. One test checks that check-list choices for
 * search engine, user agent and text size are stored, shown in their row and applied to the open
 * tab's WebSettings. The others check that clearing data removes only the checked items, that
 * feedback starts a mail only when some app resolves the mail intent, and that the back key closes
 * each screen while leaving the plain browser in place.
 */
package com.garralia.sequerweb;

import static com.garralia.sequerweb.TestSupport.send;
import static com.garralia.sequerweb.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.garralia.sequerweb.fragments.DialogCheckListFragment;
import com.garralia.sequerweb.fragments.SettingsFragment;
import com.garralia.sequerweb.models.CheckItem;
import com.garralia.sequerweb.models.History;
import com.garralia.sequerweb.models.InputHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads the current value shown in a settings row.
     */
    private static String text(SettingsFragment settings, int id) {
        return ((TextView) settings.getView().findViewById(id)).getText().toString();
    }

    /** Opens the row's check list, checks that the stored choice is checked, and picks title. */
    private static void choose(MainActivity activity, SettingsFragment settings, int row, String stored, String title) {
        settings.getView().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogCheckListFragment dialog = (DialogCheckListFragment) activity.getSupportFragmentManager().findFragmentByTag("check_list_dialog");
        ListView list = dialog.getView().findViewById(R.id.check_list);
        int chosen = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckItem item = (CheckItem) list.getAdapter().getItem(i);
            // Each item must be checked exactly when its title equals the stored choice, so a list
            // with none or two checked fails; the title serves as the failure message.
            assertEquals(item.getTitle(), item.getTitle().equals(stored), item.isChecked());
            // Keeps the index of the wanted title; if no item has that title, chosen stays -1 and
            // the click is made at -1.
            chosen = item.getTitle().equals(title) ? i : chosen;
        }
        list.performItemClick(null, chosen, chosen);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking an item closes the dialog, so its tag no longer resolves.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("check_list_dialog"));
    }

    @Test
    public void choicesAreStoredShownAndAppliedToTheOpenTabs() {
        MainActivity activity = startMain();
        // A page is loaded first so the tab has an AgentWeb and a WebView whose settings the
        // choices can change.
        activity.getCurrentBrowserFragment().goUrl("https://a.example/", false);
        WebView webView = activity.getCurrentBrowserFragment().getAgentWeb().getWebCreator().getWebView();
        send(activity, "show_settings_fragment");
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        // The values shown before any choice is made.
        assertEquals("Google", text(settings, R.id.cur_search_engine));
        assertEquals("Android", text(settings, R.id.cur_user_agent));
        assertEquals("Normal", text(settings, R.id.cur_text_size));

        choose(activity, settings, R.id.search_engine_layout, "Google", "Yahoo");
        assertEquals("Yahoo", text(settings, R.id.cur_search_engine));
        // The choice is also written to preferences under the search engine key.
        assertEquals("Yahoo", TestSupport.prefs(activity).getString(activity.getString(R.string.pref_key_search_engine), null));

        choose(activity, settings, R.id.user_agent_layout, "Android", "iPad");
        assertEquals("iPad", text(settings, R.id.cur_user_agent));
        WebSettings webSettings = webView.getSettings();
        // The new user agent reaches the settings of the WebView that was already open.
        assertTrue(webSettings.getUserAgentString().contains("iPad"));

        choose(activity, settings, R.id.text_size_layout, "Normal", "Large");
        assertEquals("Large", text(settings, R.id.cur_text_size));
        // Large maps to a text zoom of 150, and the page is reloaded exactly once.
        assertEquals(150, webSettings.getTextZoom());
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        ((Switch) settings.getView().findViewById(R.id.no_picture_switch)).setChecked(true);
        // Toggling the no-picture switch blocks and then unblocks network images on the open tab,
        // with no confirm step.
        assertTrue(webSettings.getBlockNetworkImage());
        ((Switch) settings.getView().findViewById(R.id.no_picture_switch)).setChecked(false);
        assertFalse(webSettings.getBlockNetworkImage());
    }

    @Test
    public void clearDataClearsOnlyTheCheckedItemsAndAsksForOneWhenNoneIsChecked() {
        MainActivity activity = startMain();
        // A history row, an input history row and a cookie are seeded so each one can be checked
        // after clearing.
        History history = new History();
        history.setUrl("https://a.example/");
        history.save();
        InputHistory input = new InputHistory();
        input.setUrl("https://a.example");
        input.save();
        CookieManager.getInstance().setCookie("https://a.example/", "session=1");

        send(activity, "show_settings_fragment");
        send(activity, "show_clear_data_fragment");
        android.view.View screen = activity.getSupportFragmentManager().findFragmentByTag("clear_data_fragment").getView();
        // With no box checked, the clear button only toasts a request to check one item.
        screen.findViewById(R.id.clear_history).performClick();
        assertEquals(activity.getString(R.string.you_need_check_one_item), ShadowToast.getTextOfLatestToast());

        ((CheckBox) screen.findViewById(R.id.checkbox_clear_history)).setChecked(true);
        screen.findViewById(R.id.clear_history).performClick();
        // With only history checked, both history tables are emptied while the cookie survives.
        assertEquals(activity.getString(R.string.clear_history_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, LitePal.findAll(History.class).size());
        assertEquals(0, LitePal.findAll(InputHistory.class).size());
        assertEquals("session=1", CookieManager.getInstance().getCookie("https://a.example/"));

        ((CheckBox) screen.findViewById(R.id.checkbox_clear_cookies)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.checkbox_clear_cache)).setChecked(true);
        // With the cookie and cache boxes also checked, the cookie for the URL is gone.
        screen.findViewById(R.id.clear_history).performClick();
        assertNull(CookieManager.getInstance().getCookie("https://a.example/"));
    }

    @Test
    public void feedbackStartsAMailWithTheDeviceLinesWhenAnAppHandlesMail() {
        MainActivity activity = startMain();
        send(activity, "show_settings_fragment");
        android.view.View settings = activity.getSupportFragmentManager().findFragmentByTag("settings_fragment").getView();
        settings.findViewById(R.id.feedback_layout).performClick();
        // No app handles mail yet, so the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registers a mail app for a mailto SENDTO intent so the package manager resolves it; the
        // next click starts that intent, read from the application's shadow, with the device lines
        // in its text.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "example.mail";
        mailApp.activityInfo.name = "example.mail.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        settings.findViewById(R.id.feedback_layout).performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).contains("Android version: "));
    }

    @Test
    public void theBackKeyClosesTheOpenScreenAndDoesNothingOnThePlainBrowser() {
        MainActivity activity = startMain();
        // Back on the plain browser leaves the browser fragment visible.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentBrowserFragment().isVisible());

        // Pairs of an event name and the tag of the fragment it shows; each screen is opened,
        // closed with one back press, and a second press is checked to change nothing.
        String[][] screens = {{"show_settings_fragment", "settings_fragment"}, {"show_bookmark", "history_bookmark"},
                {"show_download_fragment", "download_fragment"}};
        for (String[] screen : screens) {
            send(activity, screen[0]);
            assertTrue(screen[1], activity.getSupportFragmentManager().findFragmentByTag(screen[1]).isAdded());
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(screen[1], activity.getSupportFragmentManager().findFragmentByTag(screen[1]));
            // a second press, on the plain browser, does nothing
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.getCurrentBrowserFragment().isVisible());
        }
    }
}
