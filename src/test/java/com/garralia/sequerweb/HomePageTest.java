/*
 * Drives the home page's shortcut grid under Robolectric. The tests check that four shortcuts are
 * seeded with a trailing Add tile and that tapping a tile loads its site. They also check that the
 * Add dialog validates and stores new entries, that a site's icon reaches the stored row, and that
 * long-press delete mode works, including on tiles scrolled into view. Each test starts the main
 * activity through startMain and reads state both from the grid adapter and from the LitePal
 * tables through ShortcutController. After every simulated click the main looper is idled so
 * posted work runs before any assertion.
 */
package com.garralia.sequerweb;

import static com.garralia.sequerweb.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.garralia.sequerweb.controllers.ShortcutController;
import com.garralia.sequerweb.fragments.ShortcutFragment;
import com.garralia.sequerweb.models.Shortcut;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Collects titles in adapter order, the trailing Add tile included, so a test can compare the
     * whole grid with one list; every item is cast to Shortcut, so the Add tile's item must be a
     * Shortcut as well.
     */
    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((Shortcut) grid.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * Passes the position as both the clicked position and the id, and takes the child at that
     * same index, which only matches while the first visible position is 0; the scrolled test
     * below offsets child indexes itself for that reason.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the add dialog by tapping the last tile, which is the Add tile, then finds the dialog
     * under the fragment tag "lose", fills both fields and presses confirm. The dialog is returned
     * so a caller can inspect its error state.
     */
    private static ShortcutFragment addShortcut(MainActivity activity, String name, String url) {
        GridView grid = activity.findViewById(R.id.sites_grid);
        tap(grid, grid.getAdapter().getCount() - 1);
        ShortcutFragment dialog = (ShortcutFragment) activity.getSupportFragmentManager().findFragmentByTag("lose");
        View view = dialog.getView();
        ((android.widget.EditText) view.findViewById(R.id.edt_site_name)).setText(name);
        ((android.widget.EditText) view.findViewById(R.id.edt_site_url)).setText(url);
        view.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void shortcutsAreSeededOnceAndATapOpensTheSite() {
        MainActivity activity = startMain();
        GridView grid = activity.findViewById(R.id.sites_grid);
        // Four seeded shortcuts plus the Add tile give five adapter entries, while the table holds
        // four rows, so the Add tile is never stored.
        assertEquals(Arrays.asList("Youtube", "Facebook", "Twitter", "Instagram", "Add"), titles(grid));
        assertEquals(4, LitePal.findAll(Shortcut.class).size());

        // Position 1 is Facebook in the order above; the tap should both load its URL in the
        // current tab and make the web layout visible.
        tap(grid, 1);
        WebView webView = activity.getCurrentBrowserFragment().getAgentWeb().getWebCreator().getWebView();
        assertEquals("https://facebook.com", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_layout).getVisibility());
    }

    @Test
    public void addTileAddsASiteOrASearchAndRefusesEmptyFieldsAndDuplicates() {
        MainActivity activity = startMain();
        GridView grid = activity.findViewById(R.id.sites_grid);

        // With both fields empty, each input layout shows an error and nothing is added, so the
        // count stays at five.
        ShortcutFragment dialog = addShortcut(activity, "", "");
        assertTrue(((TextInputLayout) dialog.getView().findViewById(R.id.edt_name_layout)).isErrorEnabled());
        assertTrue(((TextInputLayout) dialog.getView().findViewById(R.id.edt_url_layout)).isErrorEnabled());
        assertEquals(5, grid.getAdapter().getCount());
        // The refused dialog is dismissed here before the next addShortcut opens a fresh one.
        dialog.dismiss();

        addShortcut(activity, "Example", "example.com");
        // The engine must be set before the next add, since "cute cats" is stored as a search URL
        // for the engine chosen at that moment: a Bing query with the space encoded as %20.
        prefsEngine(activity, "BING");
        addShortcut(activity, "Cats", "cute cats");
        // New shortcuts go in before the Add tile, which stays last.
        assertEquals(Arrays.asList("Youtube", "Facebook", "Twitter", "Instagram", "Example", "Cats", "Add"), titles(grid));
        ShortcutController controller = new ShortcutController(activity);
        assertNotNull(controller.queryByUrl("http://example.com"));
        assertNotNull(controller.queryByUrl("https://www.bing.com/search?q=cute%20cats"));

        // The URL matches the stored Example shortcut: the latest toast is the shortcut_added
        // string, and the count stays at seven, so no duplicate row is added.
        addShortcut(activity, "Again", "http://example.com");
        assertEquals(activity.getString(R.string.shortcut_added), ShadowToast.getTextOfLatestToast());
        assertEquals(7, grid.getAdapter().getCount());
    }

    /**
     * Writes the engine choice under the search engine preference key; commit is synchronous, so
     * the value is in place before the next add reads it.
     */
    private static void prefsEngine(MainActivity activity, String engine) {
        TestSupport.prefs(activity).edit().putString(activity.getString(R.string.pref_key_search_engine), engine).commit();
    }

    @Test
    public void theSiteIconReplacesTheDefaultIconOfTheNewShortcut() {
        MainActivity activity = startMain();
        // Adding a shortcut loads its URL in a WebView held as the first child of hidden_webview,
        // which is the page that reports the site's icon.
        addShortcut(activity, "Example", "example.com");
        WebView hidden = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.hidden_webview)).getChildAt(0);
        assertEquals("http://example.com", shadowOf(hidden).getLastLoadedUrl());

        // A solid 16 by 16 bitmap; its centre pixel at (8, 8) is compared after a round trip
        // through the stored bytes.
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xFF00FF00);
        // Simulates the page reporting its icon through the hidden WebView's chrome client; the
        // handler should save it on the shortcut stored under that URL.
        shadowOf(hidden).getWebChromeClient().onReceivedIcon(hidden, icon);
        Shortcut stored = new ShortcutController(activity).queryByUrl("http://example.com");
        assertEquals(0xFF00FF00, com.garralia.sequerweb.utils.Utils.Bytes2Bitmap(stored.getIcon()).getPixel(8, 8));
    }

    @Test
    public void longPressShowsDeleteIconsAndTappingOneDeletesTheShortcut() {
        MainActivity activity = startMain();
        GridView grid = activity.findViewById(R.id.sites_grid);
        // The long-click listener is called directly on the first tile to enter delete mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The four site tiles show their delete icon, while the Add tile at index 4 keeps its icon
        // gone.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, grid.getChildAt(i).findViewById(R.id.delete_site).getVisibility());
        }
        assertEquals(View.GONE, grid.getChildAt(4).findViewById(R.id.delete_site).getVisibility());

        // while the delete icons show, a tap on the tile does not open it
        tap(grid, 0);
        // No AgentWeb exists, meaning the tap loaded no page into the tab.
        assertNull(activity.getCurrentBrowserFragment().getAgentWeb());

        // Index 2 is Twitter; deleting it removes both the tile and the stored row for its URL.
        grid.getChildAt(2).findViewById(R.id.delete_site).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Youtube", "Facebook", "Instagram", "Add"), titles(grid));
        assertNull(new ShortcutController(activity).queryByUrl("https://twitter.com"));

        // Delete mode is entered again, and a click on the surrounding home layout leaves it,
        // hiding the icons.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        activity.findViewById(R.id.home_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.delete_site).getVisibility());
    }

    @Test
    public void tilesScrolledIntoViewOpenAndShowTheirDeleteIcons() {
        // Twelve shortcuts are stored before the activity starts, giving sixteen sites at
        // positions 0 to 15 and the Add tile at 16, enough to make the grid scroll and recycle
        // tile views.
        ShortcutController controller = new ShortcutController(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) {
            controller.add("Site " + i, "https://site" + i + ".example", null);
        }
        MainActivity activity = startMain();
        GridView grid = activity.findViewById(R.id.sites_grid);
        // Scrolls to the Add tile; after this, position p is child p - first.
        grid.setSelection(16);
        shadowOf(Looper.getMainLooper()).idle();
        int first = grid.getFirstVisiblePosition();
        View addTile = grid.getChildAt(16 - first);
        // the added sites and the add tile have no icon, and show none on a recycled tile
        for (int i = Math.max(first, 4); i <= 16; i++) {
            assertNull(((ImageView) grid.getChildAt(i - first).findViewById(R.id.site_icon)).getDrawable());
        }

        // A long press on the Add tile still enters delete mode: position 15, the last site, shows
        // its delete icon, while the Add tile keeps its icon gone.
        grid.getOnItemLongClickListener().onItemLongClick(grid, addTile, 16, 16);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getChildAt(15 - first).findViewById(R.id.delete_site).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(16 - first).findViewById(R.id.delete_site).getVisibility());
        activity.findViewById(R.id.home_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After leaving delete mode, a click on the scrolled Add tile opens the add dialog, found
        // by its tag.
        grid.performItemClick(grid.getChildAt(16 - first), 16, 16);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("lose"));
    }
}
