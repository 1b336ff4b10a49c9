/*
 * Tests the screen that shows history and bookmarks as two ViewPager pages, each holding a
 * RecyclerView. Rows are saved through LitePal, and the screen is opened by sending
 * "show_bookmark" through TestSupport. Each list is measured and laid out by hand so that its rows
 * have view holders to read. Tests enter selection mode by long-press and tick a row's checkbox,
 * then delete, edit or open entries. They check the rows shown, the toolbar title and what remains
 * in the database.
 */
package com.garralia.sequerweb;

import static com.garralia.sequerweb.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garralia.sequerweb.fragments.BookmarkHistoryFragment;
import com.garralia.sequerweb.fragments.EditBookmark;
import com.garralia.sequerweb.models.Bookmark;
import com.garralia.sequerweb.models.History;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryTest {

    /**
     * Milliseconds in a day; used to date one history entry two days back so that it falls into a
     * separate day group.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Returns the fragment under the "history_bookmark" tag once the send has run; the cast fails
     * at once if something else holds that tag.
     */
    private static BookmarkHistoryFragment openScreen(MainActivity activity) {
        TestSupport.send(activity, "show_bookmark");
        return (BookmarkHistoryFragment) activity.getSupportFragmentManager().findFragmentByTag("history_bookmark");
    }

    /** The list of page 0 (history) or 1 (bookmarks), laid out. */
    private static RecyclerView list(BookmarkHistoryFragment screen, int page) {
        // A height of 4000 is tall enough for the small lists in these tests, so every row gets a
        // view holder.
        return list(screen, page, 4000);
    }

    /**
     * Switches the pager to the page and idles so the page fragment's view exists. It then lays
     * out that page's list at 1000 by the given height. A small height leaves only some rows
     * bound, which the scroll test uses to force holder reuse. Calling it again after a state
     * change gives the list a fresh layout pass before its rows are read.
     */
    private static RecyclerView list(BookmarkHistoryFragment screen, int page, int height) {
        ViewPager pager = screen.getView().findViewById(R.id.bookmark_viewpager);
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        // The page fragment comes from the adapter's getItem; its view is non-null only after the
        // idle above has attached it.
        View pageView = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
        RecyclerView list = pageView.findViewById(R.id.bookmark_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, height);
        return list;
    }

    /**
     * Only rows inside the laid-out area have a holder, so a position outside it yields null and
     * this line throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Turns each adapter position into text. An entry row gives its title; a section header gives
     * "# " plus its heading. For example, history laid out as header, b, a reads as "# …", "b",
     * "a".
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView title = row.findViewById(R.id.bookmark_title);
            rows.add(title != null ? title.getText().toString() : "# " + ((TextView) row.findViewById(R.id.section_title)).getText());
        }
        return rows;
    }

    /**
     * Presses the page's delete view, then the positive button of the newest dialog. It idles so
     * the deletion and the list refresh have run before the caller checks.
     */
    private static void confirmDelete(View page) {
        page.findViewById(R.id.delete_bookmark).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The toolbar title, which shows the selected_num count while rows are ticked.
     */
    private static String title(BookmarkHistoryFragment screen) {
        return ((TextView) screen.getView().findViewById(R.id.common_toolbar_title)).getText().toString();
    }

    private static void history(String title, long createdAt) {
        History history = new History();
        history.setTitle(title);
        history.setUrl("https://" + title + ".example/");
        history.setCreatedAt(new Date(createdAt));
        history.save();
    }

    @Test
    public void historyIsGroupedByDayAndDeletesDropEmptyDays() {
        // Two entries fall within the last second and one falls two days back, so the history page
        // should show two day groups.
        long today = System.currentTimeMillis();
        history("old", today - 2 * DAY);
        history("a", today - 1000);
        history("b", today);
        MainActivity activity = startMain();
        BookmarkHistoryFragment screen = openScreen(activity);
        RecyclerView list = list(screen, 0);
        List<String> rows = rows(list);
        // Expected order: header, b, a, header, old. That is five rows, newest first both within
        // and across days.
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).startsWith("# "));
        assertEquals("b", rows.get(1));
        assertEquals("a", rows.get(2));
        assertTrue(rows.get(3).startsWith("# "));
        assertEquals("old", rows.get(4));

        // Long-pressing "old" enters selection mode, and the list is laid out again before its
        // checkbox is read.
        row(list, 4).performLongClick();
        list = list(screen, 0);
        ((CheckBox) row(list, 4).findViewById(R.id.checkbox)).setChecked(true);
        assertEquals(activity.getString(R.string.selected_num, 1), title(screen));
        // The delete view is looked up from the page root, two parents above the list.
        confirmDelete((View) list.getParent().getParent());
        list = list(screen, 0);
        // Deleting the only entry of a day removes that day's header as well, leaving header, b,
        // a.
        assertEquals(3, rows(list).size());
        assertEquals(2, LitePal.findAll(History.class).size());

        // With selection closed, delete removes every entry, and the page then shows its
        // empty-state layout.
        screen.closeChoose();
        confirmDelete((View) list.getParent().getParent());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, LitePal.findAll(History.class).size());
        assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.no_item_layout).getVisibility());
    }

    @Test
    public void aTickStaysWithItsRowWhileTheListScrolls() {
        MainActivity activity = startMain();
        for (int i = 0; i < 30; i++) {
            // Subtracting i milliseconds keeps the creation times distinct, so the order is fixed.
            history("h" + i, System.currentTimeMillis() - i);
            Bookmark bookmark = new Bookmark();
            bookmark.setTitle("b" + i);
            bookmark.setUrl("https://b" + i + ".example/");
            bookmark.save();
        }
        BookmarkHistoryFragment screen = openScreen(activity);
        for (int page = 0; page < 2; page++) {
            // A 300-pixel list binds only a few rows, so scrolling to the end and back reuses row
            // 1's holder. The tick must survive that reuse. The loop runs the same check on the
            // history page and then on the bookmarks page.
            RecyclerView list = list(screen, page, 300);
            row(list, 1).performLongClick();
            list = list(screen, page, 300);
            ((CheckBox) row(list, 1).findViewById(R.id.checkbox)).setChecked(true);
            list.scrollBy(0, 100_000);
            list.scrollBy(0, -100_000);
            assertTrue(((CheckBox) row(list, 1).findViewById(R.id.checkbox)).isChecked());
            assertEquals(activity.getString(R.string.selected_num, 1), title(screen));
            // Leaves selection mode so the next page starts with nothing selected.
            screen.closeChoose();
        }
    }

    @Test
    public void tappingAnEntryOpensItInTheCurrentTabAndClosesTheScreen() {
        history("a", System.currentTimeMillis());
        MainActivity activity = startMain();
        BookmarkHistoryFragment screen = openScreen(activity);
        // Row 0 is the day header, so row 1 is the single entry.
        row(list(screen, 0), 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("history_bookmark"));
        // its pages went with it
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        WebView webView = activity.getCurrentBrowserFragment().getAgentWeb().getWebCreator().getWebView();
        assertEquals("https://a.example/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bookmarksAreListedSelectedEditedAndDeleted() {
        MainActivity activity = startMain();
        String[][] saved = {{"First", "https://first.example/"}, {"Second", "https://second.example/"}};
        for (int i = 0; i < saved.length; i++) {
            Bookmark bookmark = new Bookmark();
            bookmark.setTitle(saved[i][0]);
            bookmark.setUrl(saved[i][1]);
            // Creation times of 1000 and 2000 ms make Second the newer bookmark, and the list is
            // expected newest first.
            bookmark.setCreatedAt(new Date(1000L * (i + 1)));
            bookmark.save();
        }
        BookmarkHistoryFragment screen = openScreen(activity);
        RecyclerView list = list(screen, 1);
        assertEquals(java.util.Arrays.asList("Second", "First"), rows(list));

        // The long-press shows the close-selection view. The edit button on row 1 (First) then
        // opens an EditBookmark child fragment tagged "edit_bookmark".
        row(list, 0).performLongClick();
        list = list(screen, 1);
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.common_close_choose).getVisibility());
        row(list, 1).findViewById(R.id.bookmark_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditBookmark edit = (EditBookmark) screen.getChildFragmentManager().findFragmentByTag("edit_bookmark");
        EditText name = edit.getView().findViewById(R.id.edt_site_name);
        EditText url = edit.getView().findViewById(R.id.edt_site_url);
        assertEquals("First", name.getText().toString());
        // With both fields empty, confirm must flag both input layouts with errors and leave the
        // stored title unchanged.
        name.setText("");
        url.setText("");
        edit.getView().findViewById(R.id.confirm).performClick();
        assertTrue(((TextInputLayout) edit.getView().findViewById(R.id.edt_name_layout)).isErrorEnabled());
        assertTrue(((TextInputLayout) edit.getView().findViewById(R.id.edt_url_layout)).isErrorEnabled());
        assertEquals("First", LitePal.findAll(Bookmark.class).get(0).getTitle());
        name.setText("Renamed");
        // A URL containing a space is expected to be saved as a search URL with the space encoded.
        // Saving also leaves selection mode.
        url.setText("fresh bread");
        edit.getView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = list(screen, 1);
        assertEquals(java.util.Arrays.asList("Second", "Renamed"), rows(list));
        // get(0) is the row saved first, First, which has now been renamed.
        assertEquals("https://www.google.com/search?q=fresh%20bread", LitePal.findAll(Bookmark.class).get(0).getUrl());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.common_close_choose).getVisibility());

        row(list, 0).performLongClick();
        list = list(screen, 1);
        ((CheckBox) row(list, 0).findViewById(R.id.checkbox)).setChecked(true);
        assertEquals(activity.getString(R.string.selected_num, 1), title(screen));
        // Deleting the ticked Second leaves only Renamed.
        confirmDelete((View) list.getParent().getParent());
        list = list(screen, 1);
        assertEquals(java.util.Collections.singletonList("Renamed"), rows(list));
    }
}
