/*
 * Tests a browser tab by driving its WebView through Robolectric's shadow. Each test calls the
 * installed WebViewClient and WebChromeClient callbacks by hand, in the order a page load would
 * fire them. It then checks toolbar icons, the error page, stored history, intercepted requests
 * and started intents. The shadow WebView loads nothing, so back-forward entries are pushed into
 * it and onPageFinished is invoked directly. The fields hold the activity, tab and WebView. open
 * sets all three; the search-engine test sets the activity and tab itself and reads the WebView
 * later.
 */
package com.garralia.sequerweb;

import static com.garralia.sequerweb.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garralia.sequerweb.fragments.BrowserFragment;
import com.garralia.sequerweb.models.History;
import com.garralia.sequerweb.models.InputHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    private MainActivity activity;
    private BrowserFragment tab;
    private WebView webView;

    /**
     * Starts the main activity and loads url in its current tab. It then keeps that tab's WebView,
     * which the shadow calls act on. goUrl receives false as its second argument here, as it does
     * everywhere in these tests.
     */
    private void open(String url) {
        activity = startMain();
        tab = activity.getCurrentBrowserFragment();
        tab.goUrl(url, false);
        webView = tab.getAgentWeb().getWebCreator().getWebView();
    }

    /**
     * The client the tab installed on the WebView; calling its methods directly stands in for the
     * engine's callbacks.
     */
    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    private static WebResourceRequest request(String url) {
        return request(url, true);
    }

    /**
     * A minimal GET request with a gesture, not a redirect, and null headers. Passing mainFrame as
     * false marks a subresource such as an image.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * The resource id that the toolbar image's drawable was created from, so icon state can be
     * compared with R.drawable ids.
     */
    private int icon(int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesLoadAndBackForwardHomeRefreshActOnThem() {
        open("https://a.example/");
        assertEquals("https://a.example/", shadowOf(webView).getLastLoadedUrl());
        // The shadow keeps its own back-forward list. Pushing an entry and then calling
        // onPageFinished lets the tab update its buttons, and with one entry the back icon is the
        // disabled one.
        shadowOf(webView).pushEntryToHistory("https://a.example/");
        client().onPageFinished(webView, "https://a.example/");
        assertEquals(R.drawable.bt_return_disabled, icon(R.id.img_bt_back));

        tab.goUrl("https://b.example/", false);
        shadowOf(webView).pushEntryToHistory("https://b.example/");
        client().onPageFinished(webView, "https://b.example/");
        // With two entries, back is enabled; after going back, the forward icon is enabled.
        assertEquals(R.drawable.bt_return, icon(R.id.img_bt_back));
        activity.findViewById(R.id.rl_bt_back).performClick();
        assertEquals("https://a.example/", webView.getUrl());
        assertEquals(R.drawable.bt_next, icon(R.id.img_bt_forward));
        activity.findViewById(R.id.rl_bt_forward).performClick();
        assertEquals("https://b.example/", webView.getUrl());

        activity.findViewById(R.id.browser_refresh).performClick();
        // Refresh reloads the WebView, and exactly one reload is counted.
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        activity.findViewById(R.id.rl_bt_home).performClick();
        // Home shows the home layout, hides the web layout and resets the tab's URL to "".
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.web_layout).getVisibility());
        assertEquals("", tab.getUrl());
    }

    /**
     * A host-lookup failure shared by the error tests.
     */
    private static final WebResourceError HOST_LOOKUP = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "host lookup"; }
    };

    /**
     * True only when exactly one view in the window carries the page_error text and that view is
     * shown on screen.
     */
    private boolean errorPageShown() {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.page_error), View.FIND_VIEWS_WITH_TEXT);
        return found.size() == 1 && found.get(0).isShown();
    }

    @Test
    public void aMainFrameErrorShowsTheErrorPageUntilAnotherPageLoads() {
        open("https://a.example/");
        // An error on a subresource must not show the error page.
        client().onReceivedError(webView, request("https://a.example/logo.png", false), HOST_LOOKUP);
        assertFalse(errorPageShown());

        // A main-frame error followed by onPageFinished shows the page and logs the error's
        // description under the tag "abc".
        client().onReceivedError(webView, request("https://a.example/"), HOST_LOOKUP);
        client().onPageFinished(webView, "https://a.example/");
        assertTrue(errorPageShown());
        assertEquals("host lookup", ShadowLog.getLogsForTag("abc").get(0).msg);
        // a reload that finishes without error hides it, as does loading another URL
        activity.findViewById(R.id.browser_refresh).performClick();
        client().onPageFinished(webView, "https://a.example/");
        assertFalse(errorPageShown());
        // An error followed by goUrl to another address, with no finish in between, leaves the
        // page hidden.
        client().onReceivedError(webView, request("https://a.example/"), HOST_LOOKUP);
        tab.goUrl("https://b.example/", false);
        assertFalse(errorPageShown());
    }

    @Test
    public void finishedPagesGoToHistoryExceptInIncognitoAfterErrorsOrBlank() {
        open("https://a.example/page");
        // The title delivered through the chrome client is what the history row stores.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page A");
        client().onPageFinished(webView, "https://a.example/page");
        // about:blank is not recorded.
        client().onPageFinished(webView, "about:blank");

        // A page that finishes after a main-frame error is not recorded either.
        client().onReceivedError(webView, request("https://b.example/"), HOST_LOOKUP);
        client().onPageFinished(webView, "https://b.example/");

        // With incognito on, c.example is not recorded, so Page A is the only history row.
        TestSupport.prefs(activity).edit().putBoolean(activity.getString(R.string.pref_key_incognito_mode), true).commit();
        client().onPageFinished(webView, "https://c.example/");

        List<History> histories = LitePal.findAll(History.class);
        assertEquals(1, histories.size());
        assertEquals("Page A", histories.get(0).getTitle());
        assertEquals("https://a.example/page", histories.get(0).getUrl());
        // the site's origin is offered in the address bar; a search engine's is not
        List<InputHistory> inputs = LitePal.findAll(InputHistory.class);
        assertEquals(1, inputs.size());
        assertEquals("https://a.example", inputs.get(0).getUrl());
    }

    @Test
    public void adHostsGetAnEmptyAnswerWhileAdBlockIsOnAndNightModeInjectsItsCss() throws IOException {
        open("https://a.example/");
        // With the ad-block preference at its default, a request to the ad host gets a non-null
        // response whose stream is empty, so read() returns -1 at once. A request to another host
        // returns null.
        WebResourceResponse blocked = client().shouldInterceptRequest(webView, request("https://ads.doubleclick.net/ad.js"));
        assertNotNull(blocked);
        assertEquals(-1, blocked.getData().read());
        assertNull(client().shouldInterceptRequest(webView, request("https://a.example/app.js")));
        // With the preference off, the same ad request returns null.
        TestSupport.prefs(activity).edit().putBoolean(activity.getString(R.string.pref_key_ad_block), false).commit();
        assertNull(client().shouldInterceptRequest(webView, request("https://ads.doubleclick.net/ad.js")));

        TestSupport.prefs(activity).edit().putBoolean(activity.getString(R.string.pref_key_night_mode), true).commit();
        client().onPageFinished(webView, "https://a.example/");
        // Reads the first 8 bytes of the night CSS resource. Base64 turns each 3 bytes into 4
        // characters, so the first 8 characters encode exactly the first 6 bytes. The match
        // therefore does not depend on the bytes after them or on padding. The check expects these
        // characters inside the javascript: URL loaded after onPageFinished.
        byte[] css = new byte[8];
        activity.getResources().openRawResource(R.raw.night).read(css);
        String injected = shadowOf(webView).getLastLoadedUrl();
        assertTrue(injected.startsWith("javascript:"));
        assertTrue(injected.contains(Base64.encodeToString(css, Base64.NO_WRAP).substring(0, 8)));
    }

    @Test
    public void otherSchemesGoToAnIntentAndImagesOfferViewOnLongPress() {
        open("https://a.example/");
        // Returning true means the tab handled the URL itself; the mailto link becomes a started
        // intent carrying the same data string.
        assertTrue(client().shouldOverrideUrlLoading(webView, request("mailto:someone@a.example")));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:someone@a.example", mail.getDataString());
        // an app link is opened as any link a browser follows
        assertTrue(client().shouldOverrideUrlLoading(webView, request("intent://open/#Intent;scheme=reader;package=com.example.reader;end")));
        // The intent: URL is parsed into an intent with the named package and the browsable
        // category.
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.reader", app.getPackage());
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));

        long now = SystemClock.uptimeMillis();
        // A touch-down at (40, 40) and an image-type hit-test result come before the long press,
        // so the long-click handler sees an image URL under the touch.
        shadowOf(webView).getOnTouchListener().onTouch(webView, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://a.example/cat.png"));
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing the view-image item loads the image URL in the same WebView.
        popup.getContentView().findViewById(R.id.popup_view_img).performClick();
        assertEquals("https://a.example/cat.png", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void searchEnginePopupChangesTheEngineAndTheQrButtonScansIntoTheTab() {
        activity = startMain();
        tab = activity.getCurrentBrowserFragment();
        activity.findViewById(R.id.search_icon).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView engines = popup.getContentView().findViewById(R.id.search_engine_list);
        // List position 1 is expected to be Bing. It is stored as the preference and shown as the
        // search icon.
        engines.performItemClick(null, 1, 1);
        assertEquals("Bing", TestSupport.prefs(activity).getString(activity.getString(R.string.pref_key_search_engine), null));
        assertEquals(R.drawable.bing, icon(R.id.search_icon));

        // Camera permission is granted beforehand, and the QR button is then expected to start
        // ScanActivity for a result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.qrcode_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());

        // The scan result is fed back by calling onActivityResult directly. Plain text becomes a
        // product search URL with its space left as is; a URL is loaded unchanged.
        tab.onActivityResult(BrowserFragment.REQUEST_CODE_SCAN, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "rice cooker"));
        webView = tab.getAgentWeb().getWebCreator().getWebView();
        assertEquals("https://www.google.com/m/products?q=rice cooker", shadowOf(webView).getLastLoadedUrl());
        tab.onActivityResult(BrowserFragment.REQUEST_CODE_SCAN, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://a.example/qr"));
        assertEquals("https://a.example/qr", shadowOf(webView).getLastLoadedUrl());
    }
}
