/*
 * Robolectric tests of MainActivity's tab manager. They cover opening it from the current tab's
 * button, listing tabs, switching, adding and clearing them, toggling incognito and night mode,
 * drag reordering, restoring tabs after a restart, and clamping a bad position. openManager clicks
 * the tabs button and looks the fragment up by its tag. tiles lays out the list so that view
 * holders exist. Every interaction is followed by idling the main looper, so fragment transactions
 * and posted work have run before anything is asserted.
 */
package com.garralia.sequerweb;

import static com.garralia.sequerweb.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralia.sequerweb.adapters.TabAdapter;
import com.garralia.sequerweb.fragments.BrowserFragment;
import com.garralia.sequerweb.fragments.TabManageFragment;
import com.garralia.sequerweb.models.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * The button sits in the current browser fragment's view, so the manager is always opened from
     * whichever tab is showing. Idling first lets the transaction that shows the manager run
     * before the tag lookup.
     */
    private static TabManageFragment openManager(MainActivity activity) {
        activity.getCurrentBrowserFragment().getView().findViewById(R.id.fl_bt_tabs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabManageFragment manager = (TabManageFragment) activity.getSupportFragmentManager().findFragmentByTag("TAB_MANAGE_FRAGMENT");
        assertTrue(manager.isVisible());
        return manager;
    }

    /**
     * Each click is followed by idle(), so the activity's response has been applied before the
     * caller asserts.
     */
    private static void click(TabManageFragment manager, int id) {
        manager.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView that has never been measured and laid out creates no view holders, and
     * findViewHolderForAdapterPosition would return null. These tests rely on their two or three
     * tiles fitting in the 1000 by 2000 area.
     */
    private static RecyclerView tiles(TabManageFragment manager) {
        RecyclerView list = manager.getView().findViewById(R.id.tab_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * This reads the tab counter shown on the current tab, which the tests compare as text such as
     * "2".
     */
    private static String tabNumber(MainActivity activity) {
        return ((TextView) activity.getCurrentBrowserFragment().getView().findViewById(R.id.txt_bt_tab_num)).getText().toString();
    }

    @Test
    public void theTabManagerListsSwitchesAddsAndClearsTabs() {
        MainActivity activity = startMain();
        TabManageFragment manager = openManager(activity);
        // A fresh start has exactly one tab.
        assertEquals(1, tiles(manager).getAdapter().getItemCount());

        // Adding a tab makes the new tab current, so the index becomes 1 and the counter reads
        // "2".
        click(manager, R.id.tab_add);
        assertEquals(2, activity.getBrowserFragmentList().size());
        assertEquals(1, activity.getCurBrowserIndex());
        assertEquals("2", tabNumber(activity));
        // This URL is expected to reappear as the URL of the second tile.
        activity.getCurrentBrowserFragment().goUrl("https://b.example/", false);

        manager = openManager(activity);
        RecyclerView list = tiles(manager);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("https://b.example/", ((TabAdapter) list.getAdapter()).getItem(1).getUrl());
        // Clicking the first tile switches back to tab 0, shows it and hides the manager.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getCurBrowserIndex());
        assertTrue(activity.getCurrentBrowserFragment().isVisible());
        assertFalse(manager.isVisible());

        manager = openManager(activity);
        // Incognito stores its preference and swaps the tabs icon. The icon is checked by the
        // drawable resource it was created from.
        click(manager, R.id.tab_incognito);
        assertTrue(TestSupport.prefs(activity).getBoolean(activity.getString(R.string.pref_key_incognito_mode), false));
        ImageView tabsIcon = activity.getCurrentBrowserFragment().getView().findViewById(R.id.img_bt_tabs);
        assertEquals(R.drawable.bt_incognito_tabs, shadowOf(tabsIcon.getDrawable()).getCreatedFromResId());
        click(manager, R.id.tab_night);
        assertTrue(TestSupport.prefs(activity).getBoolean(activity.getString(R.string.pref_key_night_mode), false));

        // Clearing leaves one tab in the activity and one Tab row in the LitePal store, and the
        // counter goes back to "1".
        click(manager, R.id.tab_clear);
        assertEquals(1, activity.getBrowserFragmentList().size());
        assertEquals(1, LitePal.findAll(Tab.class).size());
        assertEquals("1", tabNumber(activity));

        manager = openManager(activity);
        // A back press while the manager is showing closes the manager.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isVisible());
    }

    @Test
    public void draggingATileReordersTheActivityTabsAndKeepsTheCurrentOne() {
        MainActivity activity = startMain();
        TabManageFragment manager = openManager(activity);
        // Two adds give three tabs, with the last one current at index 2, as the assertion below
        // checks.
        click(manager, R.id.tab_add);
        manager = openManager(activity);
        click(manager, R.id.tab_add);
        // A copy is kept so the identity checks compare against the old order even if the activity
        // reorders the same list object.
        List<BrowserFragment> before = new ArrayList<>(activity.getBrowserFragmentList());
        assertEquals(2, activity.getCurBrowserIndex());

        manager = openManager(activity);
        RecyclerView list = tiles(manager);
        TabAdapter adapter = (TabAdapter) list.getAdapter();
        // Two drag steps move the third tile to the front: [a, b, c] becomes [a, c, b] and then
        // [c, a, b]. The activity's list must follow, and the current tab c must move to index 0.
        adapter.getDraggableModule().onItemDragMoving(list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));
        adapter.getDraggableModule().onItemDragMoving(list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));

        List<BrowserFragment> after = activity.getBrowserFragmentList();
        assertSame(before.get(2), after.get(0));
        assertSame(before.get(0), after.get(1));
        assertSame(before.get(1), after.get(2));
        assertEquals(0, activity.getCurBrowserIndex());

        // the tile now at position 1 opens the tab it shows
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After the move, tile 1 holds tab a, the first tab before the drag.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before.get(0), activity.getCurrentBrowserFragment());
    }

    @Test
    public void tabsAndTheChosenTabComeBackAtTheNextStart() {
        // A controller is kept, unlike startMain, so the first instance can be driven to destroy
        // before a second one starts.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = first.get();
        shadowOf(Looper.getMainLooper()).idle();
        load(activity.getCurrentBrowserFragment(), "https://a.example/", "A");
        TabManageFragment manager = openManager(activity);
        click(manager, R.id.tab_add);
        load(activity.getCurrentBrowserFragment(), "https://b.example/", "B");
        manager = openManager(activity);
        // Tile 1 (tab B) is chosen, so it should be the current tab after the restart.
        tiles(manager).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first instance runs through pause, stop and destroy before the new one is created.
        first.pause().stop().destroy();

        MainActivity again = startMain();
        assertNotSame(activity, again);
        assertEquals(2, again.getBrowserFragmentList().size());
        assertEquals("https://a.example/", again.getBrowserFragmentList().get(0).getUrl());
        assertEquals("https://b.example/", again.getBrowserFragmentList().get(1).getUrl());
        // The restart restores both URLs in order and brings back index 1 as the current tab, the
        // only one visible.
        assertEquals(1, again.getCurBrowserIndex());
        assertTrue(again.getCurrentBrowserFragment().isVisible());
        assertFalse(again.getBrowserFragmentList().get(0).isVisible());
    }

    /**
     * Robolectric's WebView loads nothing. So the history entry and title that a real page load
     * would produce are fed in by hand: the shadow is given the URL, and the app's own chrome
     * client is called with the title.
     */
    private static void load(BrowserFragment tab, String url, String title) {
        tab.goUrl(url, false);
        WebView webView = tab.getAgentWeb().getWebCreator().getWebView();
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
    }

    @Test
    public void aTabPositionOutOfRangeIsClampedToTheList() {
        MainActivity activity = startMain();
        TabManageFragment manager = openManager(activity);
        click(manager, R.id.tab_add);
        // Each pair holds a sent position and the index expected with two tabs: 7 clamps to the
        // last index, 1, and -1 clamps to 0.
        for (int[] positionAndExpected : new int[][]{{7, 1}, {-1, 0}}) {
            // The manager is reopened each round, so the message arrives while it is showing, as
            // it would from a tile click.
            openManager(activity);
            Bundle bundle = new Bundle();
            // The bundle copies the keys the manager sends: "from", "action" and "tab_position".
            bundle.putString("from", "tab_manage_fragment");
            bundle.putString("action", "change_show_browser_fragment");
            bundle.putInt("tab_position", positionAndExpected[0]);
            activity.onFragmentInteraction(bundle);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(positionAndExpected[1], activity.getCurBrowserIndex());
        }
    }
}
