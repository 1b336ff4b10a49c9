/*
 * Tests the address-bar input page under Robolectric. Each test starts the main activity and opens
 * the input fragment by clicking a toolbar view. It then types into the page's EditText and
 * submits by button, keyboard action or history row. Finally it checks that the page has gone and
 * which URL the current tab's WebView last received. The main looper is idled after each click
 * that opens or closes the page, because fragment transactions run as posted tasks and the checks
 * would otherwise see the old state. Preferences and InputHistory rows saved beforehand decide the
 * search URL and the suggestions.
 */
package com.garralia.sequerweb;

import static com.garralia.sequerweb.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garralia.sequerweb.fragments.InputUrlFragment;
import com.garralia.sequerweb.models.InputHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressBarTest {

    /**
     * Scans the activity's fragments for the first InputUrlFragment. Null means the input page is
     * not attached, which the tests take as proof that it closed.
     */
    private static InputUrlFragment inputPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InputUrlFragment) {
                return (InputUrlFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Clicks the given view, then idles so the fragment transaction commits and the page view
     * exists. It returns the page's URL field, and throws NullPointerException if the click opened
     * no input page.
     */
    private static EditText open(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return inputPage(activity).getView().findViewById(R.id.input_url_edit);
    }

    /**
     * The URL most recently handed to the current tab's WebView, as recorded by its Robolectric
     * shadow.
     */
    private static String loaded(MainActivity activity) {
        WebView webView = activity.getCurrentBrowserFragment().getAgentWeb().getWebCreator().getWebView();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void typedUrlOrWordsGoToTheCurrentTabAndEmptyInputGoesNowhere() {
        MainActivity activity = startMain();
        EditText input = open(activity, R.id.input_hint);
        // Whitespace-only input: after pressing go, the page must still be attached, so blank text
        // is not submitted.
        input.setText("  ");
        inputPage(activity).getView().findViewById(R.id.input_url_go).performClick();
        assertNotNull(inputPage(activity));

        input.setText("example.com");
        inputPage(activity).getView().findViewById(R.id.input_url_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(inputPage(activity));
        assertEquals("http://example.com", loaded(activity));

        // commit() writes synchronously, so the engine choice is stored before the next submission
        // reads it.
        TestSupport.prefs(activity).edit().putString(activity.getString(R.string.pref_key_search_engine), "DuckDuckGo").commit();
        // Opening from the page title instead of the hint pre-fills the field with the tab's
        // current URL.
        input = open(activity, R.id.txt_page_title);
        assertEquals("http://example.com", input.getText().toString());
        // Text containing a space counts as a search, so the expected URL is the chosen engine's
        // query with the space encoded as %20.
        input.setText("two words");
        // Submitting through the keyboard's go action must act like the go button.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://duckduckgo.com/?q=two%20words", loaded(activity));
    }

    @Test
    public void listsMatchingInputHistoryAndBackOrCloseClosesIt() {
        MainActivity activity = startMain();
        // Only the first row's title and URL contain "exam", so the filtered list should hold
        // exactly one row.
        for (String[] row : new String[][]{{"Example Domain", "https://example.com"}, {"Other", "https://other.org"}}) {
            InputHistory history = new InputHistory();
            history.setTitle(row[0]);
            history.setUrl(row[1]);
            history.save();
        }
        EditText input = open(activity, R.id.input_hint);
        input.setText("exam");
        ListView list = inputPage(activity).getView().findViewById(R.id.input_history_list);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter because the ListView has not been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Example Domain", ((TextView) row.findViewById(R.id.history_title)).getText().toString());
        // Tapping a suggestion loads its stored URL, not the typed text.
        list.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com", loaded(activity));

        open(activity, R.id.input_hint);
        // The system back key, and below it the close button, must each remove the input page.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(inputPage(activity));

        open(activity, R.id.input_hint);
        inputPage(activity).getView().findViewById(R.id.input_url_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(inputPage(activity));
    }
}
