/*
 * Checks the browser's bottom menu. It opens from the tab's list button as a dialog fragment
 * tagged "dialog" and holds six entries, each index mapped to an action: 0 bookmarks the current
 * page, 1 to 3 open the history and bookmark, download and settings screens, 4 starts a share
 * chooser and 5 finishes the activity. One test walks the entries in order on a single activity,
 * so stored bookmarks and the current URL carry over from step to step.
 */
package com.garralia.sequerweb;

import static com.garralia.sequerweb.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.garralia.sequerweb.fragments.BottomDialogFragment;
import com.garralia.sequerweb.models.Bookmark;
import com.garralia.sequerweb.models.BottomMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Opens the menu and returns its grid; the assertion makes a dialog that failed to show fail
     * here rather than at the first item click.
     */
    private static GridView openMenu(MainActivity activity) {
        activity.getCurrentBrowserFragment().getView().findViewById(R.id.img_bt_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomDialogFragment menu = (BottomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(menu.getDialog().isShowing());
        return menu.getDialog().findViewById(R.id.bt_menu_grid);
    }

    /**
     * Opens the menu fresh for each choice, then clicks the entry with a null view and the index
     * as both position and id.
     */
    private static void choose(MainActivity activity, int entry) {
        GridView grid = openMenu(activity);
        grid.performItemClick(null, entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMenuShowsSixEntriesAndEachDoesItsJob() {
        MainActivity activity = startMain();
        GridView grid = openMenu(activity);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(activity.getString(R.string.add_to), ((BottomMenu) grid.getAdapter().getItem(0)).getTitle());
        assertEquals(activity.getString(R.string.quit), ((BottomMenu) grid.getAdapter().getItem(5)).getTitle());

        choose(activity, 4);
        // The started activity is a chooser whose EXTRA_INTENT holds the share intent; on a blank
        // tab its text begins with the share_text string.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_text)));
        // the back key after a menu entry does what it does on the plain browser
        activity.onBackPressed();

        // a blank tab bookmarks nothing; the same page twice only toasts
        choose(activity, 0);
        // The blank tab stores no bookmark.
        assertEquals(0, LitePal.findAll(Bookmark.class).size());
        // With a page loaded, the first bookmark succeeds, and a second try on the same URL only
        // toasts bookmark_existed, leaving one row.
        activity.getCurrentBrowserFragment().goUrl("https://a.example/", false);
        choose(activity, 0);
        assertEquals(activity.getString(R.string.add_bookmark_success), ShadowToast.getTextOfLatestToast());
        choose(activity, 0);
        assertEquals(activity.getString(R.string.bookmark_existed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, LitePal.findAll(Bookmark.class).size());
        activity.getCurrentBrowserFragment().goUrl("https://b.example/", false);
        // Loading a second page and pressing back must not add a bookmark, so the count stays at
        // one.
        activity.onBackPressed();
        assertEquals(1, LitePal.findAll(Bookmark.class).size());

        choose(activity, 4);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With a page loaded, the share text is exactly the current URL, here the second page.
        assertEquals("https://b.example/", share.getStringExtra(Intent.EXTRA_TEXT));

        // Entries 1 to 3 each add their screen's fragment, found by its tag.
        choose(activity, 1);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("history_bookmark"));
        choose(activity, 2);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("download_fragment"));
        choose(activity, 3);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("settings_fragment"));

        choose(activity, 5);
        // The quit entry finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
