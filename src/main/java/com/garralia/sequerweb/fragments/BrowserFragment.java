/*
 * Hosts one browser tab: a home screen of shortcut tiles and, once a URL is opened, an AgentWeb
 * web view that is built on first use inside a coordinator layout whose app bar scrolls with the
 * page. The web and chrome clients update the shared fields mUrl, pageTitle, pageError and
 * history. Those fields drive ad blocking, night-mode CSS injection, the history and input-history
 * tables and the saved Tab row for tabId. Downloads go from the web view's download listener
 * through a confirmation dialog to downloadFile, which queues a FileDownloader task and stores a
 * DownloadFile row. The host must implement OnFragmentInteractionListener and be a MainActivity,
 * because clicks are forwarded as Bundles with "from" and "action" keys and the tab count and
 * shortcuts are read from it.
 */
package com.garralia.sequerweb.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.garralia.sequerweb.MainActivity;
import com.garralia.sequerweb.R;
import com.garralia.sequerweb.ScanActivity;
import com.garralia.sequerweb.adapters.SearchEnginesAdapter;
import com.garralia.sequerweb.adapters.ShortcutAdapter;
import com.garralia.sequerweb.controllers.HistoryController;
import com.garralia.sequerweb.controllers.InputHistoryController;
import com.garralia.sequerweb.controllers.ShortcutController;
import com.garralia.sequerweb.interfaces.OnFragmentInteractionListener;
import com.garralia.sequerweb.models.DownloadFile;
import com.garralia.sequerweb.models.DownloadMessage;
import com.garralia.sequerweb.models.History;
import com.garralia.sequerweb.models.InputHistory;
import com.garralia.sequerweb.models.SearchEngineItem;
import com.garralia.sequerweb.models.Shortcut;
import com.garralia.sequerweb.models.Tab;
import com.garralia.sequerweb.utils.AdBlocker;
import com.garralia.sequerweb.utils.DensityUtils;
import com.garralia.sequerweb.utils.UrlUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gms.ads.InterAds;
import com.google.gms.ads.MainAds;
import com.just.agentweb.AbsAgentWebUIController;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.NestedScrollAgentWebView;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.liulishuo.filedownloader.FileDownloader;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class BrowserFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_URL = "param1";
    private static final String ARG_PAGE_TITLE = "param2";
    private static final String ARG_TAB_ID = "tabId";

    /**
     * The request code that onActivityResult matches to handle a ScanActivity result.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    public static final int REQUEST_CODE_PHOTO = 2;


    // Composants
    private CoordinatorLayout mWebView;
    /**
     * Null until the first goUrl call builds it, and null again after onDetach; goUrl reuses it
     * once it exists.
     */
    private AgentWeb mAgentWeb;
    private OnFragmentInteractionListener mListener;
    private RelativeLayout homeLayout;
    private LinearLayout homeTopBarLayout;
    private LinearLayout browserTopBarLayout;
    private GridView sitesGrid;
    private ShortcutAdapter shortcutAdapter;
    private ShortcutController shortcutController;
    private RelativeLayout rlQrcode;
    private ImageView imgBack;
    private ImageView imgForward;
    private PopupWindow mPopupWindow;
    private PopupWindow mSearchPopupWindow;
    private ImageView imgSearchIcon;
    private ImageView imgSearchIcon2;
    /**
     * A copy of the last ACTION_DOWN on the web view, kept so the image long-press popup can be
     * placed at the finger's screen position.
     */
    private MotionEvent mEvent;
    private AppBarLayout appBarLayout;
    private TextView mPageTitle;
    private ImageView mRefresh;
    private FrameLayout flTabLayout;
    private FrameLayout flAdPlaceHolder;
    private TextView mInputHint;
    /**
     * Set in onAttach and cleared in onDetach; onCreate reads it, which works because onAttach
     * runs before onCreate.
     */
    private Context mCtx;
    private Bitmap mThumbnail;
    private TextView txtTabNum;
    private ImageView btnBtList;
    private InputHistoryController inputHistoryController;
    private ImageView imgBtTabs;
    private LinearLayout bottomBarLayout;
    private RelativeLayout rlBtBack;
    private RelativeLayout rlBtForward;
    private RelativeLayout rlBtHome;
    /**
     * The night stylesheet from the raw resource, Base64-encoded so it can sit inside a
     * single-quoted JavaScript string in nightModeCode.
     */
    private String css;
    private String nightModeCode;

    // Données accédées depuis d'autres classes
    private long tabId;
    /**
     * The address of the current page, written by goUrl, the navigation callbacks and
     * onPageFinished; "" and "about:blank" both mean no page is shown.
     */
    private String mUrl;
    /**
     * Set together with mUrl in onCreate, goUrl and shouldOverrideUrlLoading, but not in
     * onPageFinished or goHome.
     */
    private String mUrlBak;

    // Données de l'instance
    private History history;
    private List<Shortcut> shortcuts;
    private String pageTitle;
    private HistoryController historyController;
    private boolean firstOpen = true;
    /**
     * Set by goUrl; while true, the next qualifying title is kept out of the input history and the
     * flag is cleared.
     */
    private boolean fromInput = false;
    private SharedPreferences sp;
    /**
     * pageError is raised by the error callbacks during a load; onPageFinished turns a load
     * without an error into pageSuccess and then resets pageError.
     */
    private boolean pageSuccess = false;
    private boolean pageError = false;

    /**
     * Web client shared by this tab's AgentWeb; its callbacks read preferences on each call, so
     * toggling ad block or night mode affects the next request or page.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        // Caches AdBlocker.isAd results per URL so each address is classified only once. The map
        // is concurrent because WebView calls shouldInterceptRequest off the UI thread. Entries
        // are never removed while this client lives.
        private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            pageSuccess = false;
            pageError = true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Ad blocking is on unless the preference is set to false. A URL classified as an ad
            // gets AdBlocker's empty resource, and any other URL is left to the default loading.
            if(sp.getBoolean(getString(R.string.pref_key_ad_block), true)){
                boolean ad;
                if (!loadedUrls.containsKey(url))
                {
                    ad = AdBlocker.isAd(url);
                    loadedUrls.put(url, ad);
                }
                else
                {
                    ad = loadedUrls.get(url);
                }
                return ad ? AdBlocker.createEmptyResource() :
                        super.shouldInterceptRequest(view, url);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Same cached classification as the string overload, keyed on the request URL's string
            // form.
            String url = request.getUrl().toString();
            if(sp.getBoolean(getString(R.string.pref_key_ad_block), true)){
                boolean ad;
                if (!loadedUrls.containsKey(url))
                {
                    ad = AdBlocker.isAd(url);
                    loadedUrls.put(url, ad);
                }
                else
                {
                    ad = loadedUrls.get(url);
                }
                return ad ? AdBlocker.createEmptyResource() :
                        super.shouldInterceptRequest(view, request);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The older overload only records the address and returns false, so WebView loads it
            // itself.
            mUrl = url;
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Any scheme other than http and https, for example intent: or mailto:, is parsed as
            // an Intent and handed to another app. Returning true keeps the WebView from loading
            // it, including when no app can take it. A URI that fails to parse returns false, so
            // WebView handles it.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // a page may only open what any browser link may: no named component
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    // The selector is cleared too, because a selector intent would otherwise be
                    // resolved in place of the outer intent and skip the browsable category.
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return true;
                } catch (URISyntaxException e) {
                    return false;
                }
            }
            // For an http(s) navigation the new address is saved to this tab's Tab row so the tab
            // list shows it; tabId 0 or less means no row is kept.
            mUrl = url;
            mUrlBak = mUrl;
            if(tabId > 0){
                Tab tab = LitePal.find(Tab.class, tabId);
                if(tab != null){
                    tab.setUrl(mUrl);
                    tab.save();
                }
            }
            return super.shouldOverrideUrlLoading(webView, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if(sp.getBoolean(getString(R.string.pref_key_night_mode), false)){
                mAgentWeb.getWebCreator().getWebView().loadUrl(nightModeCode);
            }
            refreshBackForward();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if(sp.getBoolean(getString(R.string.pref_key_night_mode), false)){
                mAgentWeb.getWebCreator().getWebView().loadUrl(nightModeCode);
            }
            super.onPageFinished(webView, url);
            Log.d("br2", "on page finished");
                // A page is written to history only when the address is not empty or about:blank,
                // no error occurred during the load and incognito is off. For example, reloading
                // the URL already held in history updates that row's title, while a new URL adds a
                // row.
                mUrl = url;
                if(!mUrl.equals("") && !mUrl.equals("about:blank") && !pageError
                        && !sp.getBoolean(getString(R.string.pref_key_incognito_mode), false)){
                    if(history != null && history.getUrl().equals(mUrl)){
                        history.setTitle(pageTitle);
                        historyController.update(history);
                    }else {
                        history = new History();
                        history.setTitle(pageTitle);
                        history.setUrl(mUrl);
                        historyController.add(history);
                    }
                }
                // pageSuccess becomes true only for a load that raised no error; pageError is
                // cleared afterwards so the next load starts clean.
                if(!pageError){
                    pageSuccess = true;
                }
                pageError = false;
            refreshBackForward();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        // Not an override of the base client; it only logs the failing URL. Errors are flagged by
        // the UI controller from getAgentWebUIController instead.
        public void onMainFrameError(AbsAgentWebUIController agentWebUIController, WebView webView, int errorCode, String description, String failingUrl) {
            Log.i("Debug3", "AgentWebFragment onMainFrameError == " + failingUrl);
        }
    };

    /**
     * Chrome client that applies night mode during loading and passes page titles to the title
     * bar, the Tab row and the input history.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Injecting on progress covers documents that build their head after onPageStarted
            // ran.
            if(sp.getBoolean(getString(R.string.pref_key_night_mode), false)){
                mAgentWeb.getWebCreator().getWebView().loadUrl(nightModeCode);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(mPageTitle != null){
                mPageTitle.setText(title);
            }
            pageTitle = title;
            if(tabId > 0){
                Tab tab = LitePal.find(Tab.class, tabId);
                if(tab != null){
                    tab.setTitle(title);
                    tab.setUrl(view.getUrl());
                    tab.save();
                }
            }
            // Titles that are empty, equal to the new-tab placeholder, or received in incognito
            // mode are never recorded in the input history.
            if (!TextUtils.isEmpty(title) && !title.equals(getString(R.string.new_tab)) &&
                    !sp.getBoolean(getString(R.string.pref_key_incognito_mode), false)) {
                // new URL throws MalformedURLException, a subclass of the IOException caught
                // below, when mUrl is not a valid URL (for example ""); in that case nothing is
                // recorded.
                try {
                    URL url = new URL(mUrl);
                    String host = url.getHost();
                    // search engine pages are not recorded in the input history
                    if (host.indexOf("google.com") == -1 &&
                            host.indexOf("bing.com") == -1 &&
                            host.indexOf("baidu.com") == -1 &&
                            host.indexOf("yahoo.com") == -1 &&
                            host.indexOf("yandex.ru") == -1 &&
                            host.indexOf("duckduckgo") == -1) {
                        String newUrl = url.getProtocol() + "://" + url.getHost();
                        if(url.getPort() != -1){
                            newUrl += ":" + url.getPort();
                        }
                        // A page opened from typed input is skipped once here.
                        if (fromInput) {
                            fromInput = false;
                            return;
                        }
                        // Upsert by origin: a new origin adds a row and a known origin only has
                        // its title refreshed.
                        InputHistory existInputHistory = inputHistoryController.queryByUrl(newUrl);
                        if (existInputHistory == null) {
                            InputHistory inputHistory = new InputHistory();
                            inputHistory.setTitle(title);
                            inputHistory.setUrl(newUrl);
                            inputHistoryController.add(inputHistory);
                        } else {
                            existInputHistory.setTitle(title);
                            inputHistoryController.update(existInputHistory);
                        }
                        fromInput = false;
                    }
                } catch (IOException e) {}
            }
        }


        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (icon == null) {
                Log.i("icon", "is null");
            }
            super.onReceivedIcon(view, icon);
        }
    };

    /**
     * Only logs the request and returns false, leaving the permission request to AgentWeb's own
     * handling.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i("Test", "mUrl:" + url + "  permission:" + permissions.toString() + " action:" + action);
            return false;
        }
    };

    public long getTabId(){
        return tabId;
    }

    public void setUrl(String url){
        mUrl = url;
    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    /**
     * Returns "" instead of null or about:blank so callers can test for an empty address alone.
     */
    public String getUrl() {
        if (mUrl != null && !mUrl.equals("about:blank")) {
            return mUrl;
        } else {
            return "";
        }
    }

    /**
     * Arguments go through a Bundle so the framework can restore them when it recreates the
     * fragment.
     */
    public static BrowserFragment newInstance(String url, String pageTitle, long tabId) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_PAGE_TITLE, pageTitle);
        args.putLong(ARG_TAB_ID, tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrlBak = mUrl = getArguments().getString(ARG_URL);
            pageTitle = getArguments().getString(ARG_PAGE_TITLE);
            tabId = getArguments().getLong(ARG_TAB_ID);
        }
        pageTitle = getResources().getString(R.string.new_tab);
        // Uses mCtx from onAttach; sp must exist before any client callback or view setup reads a
        // preference.
        sp = mCtx.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browser, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgBack = view.findViewById(R.id.img_bt_back);
        imgForward = view.findViewById(R.id.img_bt_forward);

        // The controllers are created here, so history callbacks work only after the view exists.
        historyController = new HistoryController();
        inputHistoryController = new InputHistoryController();

        shortcutController = new ShortcutController(mCtx);

        homeTopBarLayout = view.findViewById(R.id.home_top_bar_layout);
        browserTopBarLayout = view.findViewById(R.id.browser_top_bar_layout);
        sitesGrid = view.findViewById(R.id.sites_grid);

        rlQrcode = view.findViewById(R.id.qrcode_scan);
        imgSearchIcon = view.findViewById(R.id.search_icon);
        imgSearchIcon2 = view.findViewById(R.id.search_icon2);

        rlQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when the camera permission is fully granted; its text
                // comes back through onActivityResult with REQUEST_CODE_SCAN.
                PermissionX.init(((MainActivity)mCtx))
                        .permissions(Manifest.permission.CAMERA)
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                Intent intent = new Intent(mCtx, ScanActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }
                        });
            }
        });

        // The list belongs to MainActivity; deleteShortcut changes it there and this adapter is
        // only told to redraw.
        shortcuts = ((MainActivity)mCtx).getShortcuts();
        shortcutAdapter = new ShortcutAdapter(mCtx, shortcuts);

        //将适配器添加到网格视图中
        sitesGrid.setAdapter(shortcutAdapter);

        sitesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // items only react while their delete button is hidden
                if(view == null){
                    return;
                }
                View deleteView = view.findViewById(R.id.delete_site);
                if(deleteView.getVisibility() != View.GONE){
                    return;
                }

                // The tile flagged as the add button opens ShortcutFragment; other tiles with an
                // empty URL do nothing.
                if(shortcuts.get(position).getAddBtn()){
                    new ShortcutFragment().show(getFragmentManager(), "lose");
                } else{
                    if(shortcuts.get(position).getUrl().equals("")){
                        return;
                    }
                    goUrl(shortcuts.get(position).getUrl(), false);
                }
            }
        });

        shortcutAdapter.setOnItemDeleteClickListener(new ShortcutAdapter.OnItemDeleteListener() {
            @Override
            public void onDeleteClick(int i) {
                // The deleted index comes from the adapter's delete button and is mapped back to
                // the shared shortcuts list.
                Shortcut shortcut = shortcuts.get(i);
                if(shortcut != null){
                    ((MainActivity)mCtx).deleteShortcut(shortcut);
                    shortcutAdapter.notifyDataSetChanged();
                }
            }
        });

        sitesGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press switches every tile into delete mode; tapping the home background
                // below turns it off again.
                shortcutAdapter.setShowDelete(true);
                shortcutAdapter.notifyDataSetChanged();
                parent.setClickable(false);
                return true;
            }
        });

        pageTitle = mCtx.getString(R.string.new_tab);

        mWebView = view.findViewById(R.id.web_layout);
        appBarLayout = view.findViewById(R.id.appbar);
        mPageTitle = view.findViewById(R.id.txt_page_title);
        // Sends the current URL with the input_url action so the activity can fill the input with
        // the address being viewed.
        mPageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                data.putString("from", "browser_fragment");
                data.putString("action", "input_url");
                data.putString("url", mUrl);
                mListener.onFragmentInteraction(data);
            }
        });

        // The home image is the thumbnail until getThumbnail captures a page.
        mThumbnail = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.home);

        mRefresh = view.findViewById(R.id.browser_refresh);
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mAgentWeb != null){
                    mAgentWeb.getWebCreator().getWebView().reload();
                }
            }
        });

        homeLayout = view.findViewById(R.id.home_layout);
        // Tapping empty home space leaves shortcut delete mode.
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shortcutAdapter.setShowDelete(false);
                shortcutAdapter.notifyDataSetChanged();
            }
        });

        mInputHint = view.findViewById(R.id.input_hint);
        // Same input_url request as the title bar, but without a URL, so the input starts empty.
        mInputHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Debug", "i need send msg to activity");
                Bundle data = new Bundle();
                data.putString("from", "browser_fragment");
                data.putString("action", "input_url");
                mListener.onFragmentInteraction(data);
            }
        });

        txtTabNum = view.findViewById(R.id.txt_bt_tab_num);
        // Shows how many BrowserFragments MainActivity holds.
        updateTabNum();

        btnBtList = view.findViewById(R.id.img_bt_list);
        btnBtList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "browser_fragment");
                bundle.putString("action", "pop_bottom_menu");
                mListener.onFragmentInteraction(bundle);
            }
        });

        imgBtTabs = view.findViewById(R.id.img_bt_tabs);
        // The tab button icon follows the incognito preference; updateTabBg repeats this check
        // when the mode changes.
        if(sp.getBoolean(getString(R.string.pref_key_incognito_mode), false)){
            imgBtTabs.setImageResource(R.drawable.bt_incognito_tabs);
        } else{
            imgBtTabs.setImageResource(R.drawable.bt_tabs);
        }

        flTabLayout = view.findViewById(R.id.fl_bt_tabs);
        flTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is shown first, and the tab manager is requested only from
                // onAdClosed, after the ad is dismissed.
                MainAds mainAds = new MainAds();
                mainAds.showInterAds(getActivity(), new InterAds.OnAdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        Bundle data = new Bundle();
                        data.putString("from", "browser_fragment");
                        data.putString("action", "show_tab_manage_fragment");
                        mListener.onFragmentInteraction(data);
                    }
                });
            }
        });

        rlBtBack = view.findViewById(R.id.rl_bt_back);
        rlBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        rlBtForward = view.findViewById(R.id.rl_bt_forward);
        rlBtForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward is applied only when WebView has a forward entry, after which the button
                // icons are refreshed.
                if(mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().canGoForward()){
                    mAgentWeb.getWebCreator().getWebView().goForward();
                    refreshBackForward();
                }
            }
        });

        rlBtHome = view.findViewById(R.id.rl_bt_home);
        rlBtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        bottomBarLayout = view.findViewById(R.id.bottom_bar);

        // load inject CSS
        InputStream inputStream = mCtx.getResources().openRawResource(R.raw.night);
        // The buffer is sized from available() and filled by one read; if reading fails it stays
        // empty and the injected style has no rules.
        byte[] buffer = {};
        try {
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            try {
                Log.e("io exception", e.getMessage());
                inputStream.close();
            } catch (IOException e1) {
                Log.e("io exception", e1.getMessage());
            }
        } finally {
            try{
                inputStream.close();
            } catch (IOException e1) {
                Log.e("io exception", e1.getMessage());
            }
        }

        // NO_WRAP keeps the encoding on one line, so it can be embedded in the JavaScript string
        // literal and decoded in the page by window.atob.
        css = Base64.encodeToString(buffer, Base64.NO_WRAP);
        // The script returns early if a '__night' element exists, otherwise it appends one style
        // element to the head; closeNightMode removes that element by the same id.
        nightModeCode = "javascript:(function() {" +
                "if(document.getElementById('__night') != null ){" +
                "return false;" +
                "} " +
                "var parent = document.getElementsByTagName('head').item(0);" +
                "var style = document.createElement('style');" +
                "style.id='__night';" +
                "style.type = 'text/css';" +
                "style.innerHTML = window.atob('" + css + "');" +
                "parent.appendChild(style)" +
                "})();";

        // An empty or about:blank argument leaves the home screen in place and does not create a
        // web view.
        if(!TextUtils.isEmpty(mUrl) && !mUrl.equals("about:blank")){
             goUrl(mUrl, false);
        }
        imgSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both search icons open the same engine list at 15dp from the left and 70dp from
                // the top.
                showSearchEnginesPopupWindow(DensityUtils.dip2px(mCtx, 15.0f),
                        DensityUtils.dip2px(mCtx, 70.0f));
            }
        });

        imgSearchIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchEnginesPopupWindow(DensityUtils.dip2px(mCtx, 15.0f),
                        DensityUtils.dip2px(mCtx, 70.0f));
            }
        });

        setSearchIcon();
    }

    private void setSearchIcon(){
        // The stored engine name is lowercased and looked up as a drawable of the same name. For
        // example, the popup stores "DuckDuckGo", which gives R.drawable.duckduckgo; the default
        // "google" gives R.drawable.google.
        String se = sp.getString(getString(R.string.pref_key_search_engine), "google");

        int searchIcon = mCtx.getResources().getIdentifier(se.toLowerCase(), "drawable", mCtx.getPackageName());
        imgSearchIcon.setImageResource(searchIcon);
        imgSearchIcon2.setImageResource(searchIcon);
    }

    public void refreshUI(){
        // Redraws the shortcut grid from the list MainActivity shares with this adapter.
        shortcutAdapter.notifyDataSetChanged();
    }

    public void closeNightMode(){
        if(mAgentWeb != null && mAgentWeb.getWebCreator().getWebView() != null){
            // Removes the injected style element by id and restores the day backgrounds for the
            // bars and home screen.
            mAgentWeb.getWebCreator().getWebView().evaluateJavascript("var __night = document.getElementById('__night'); __night && __night.remove();", null);
        }
        bottomBarLayout.setBackgroundResource(R.drawable.shape_bottom_bar);
        homeLayout.setBackgroundResource(R.color.main_bg);
        homeTopBarLayout.setBackgroundResource(R.color.dark);
        browserTopBarLayout.setBackgroundResource(R.color.dark);
    }

    public void openNightMode(){
        if(mAgentWeb != null && mAgentWeb.getWebCreator().getWebView() != null){
            // Injects the same script used by the page callbacks into the current page, then
            // switches the bars and home screen to night colours.
            mAgentWeb.getWebCreator().getWebView().loadUrl(nightModeCode);
        }
        bottomBarLayout.setBackgroundResource(R.drawable.shape_bottom_bar_night);
        homeLayout.setBackgroundResource(R.color.main_bg_night);
        homeTopBarLayout.setBackgroundResource(R.color.common_top_bar_bg_night);
        browserTopBarLayout.setBackgroundResource(R.color.common_top_bar_bg_night);
    }

    //更新自定义快捷
    public void updateSite(){
        shortcutAdapter.notifyDataSetChanged();
    }

    public void updateTabNum(){
        if(mCtx != null){
            // Skipped while detached, because the count comes from the hosting MainActivity.
            txtTabNum.setText("" + ((MainActivity)mCtx).getBrowserFragmentList().size());
        }
    }

    public void updateTabBg(){
        if(sp.getBoolean(getString(R.string.pref_key_incognito_mode), false)){
            imgBtTabs.setImageResource(R.drawable.bt_incognito_tabs);
        } else{
            imgBtTabs.setImageResource(R.drawable.bt_tabs);
        }
    }

    public String getPageTitle(){
        return pageTitle;
    }

    /**
     * Returns the home image when no page is shown. Otherwise it captures the web view's drawing
     * cache, or uses a white background image when the cache is null.
     */
    public Bitmap getThumbnail(){
        if(mCtx != null){
            mThumbnail = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.home);
        }
        if(!TextUtils.isEmpty(mUrl) && !mUrl.equals("about:blank")){
            mAgentWeb.getWebCreator().getWebView().setDrawingCacheEnabled(true);
            mAgentWeb.getWebCreator().getWebView().buildDrawingCache();
            Bitmap bitmap = mAgentWeb.getWebCreator().getWebView().getDrawingCache();
            if(bitmap != null){
                int w = (int) (bitmap.getWidth() * 1.5);
                int h = bitmap.getHeight();
                if (w <= h) {
                    w = bitmap.getWidth();
                    h = w / 2;
                }
                // The capture is scaled to a fixed 400 by 600 bitmap whatever the page's aspect
                // ratio, and the cache bitmap is recycled after the copy is made.
                mThumbnail = Bitmap.createScaledBitmap(bitmap, 400, 600, false);
                bitmap.recycle();
            } else {
                mThumbnail = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.white_bg);
            }
            mAgentWeb.getWebCreator().getWebView().setDrawingCacheEnabled(false);
        }
        return mThumbnail;
    }

    public AgentWebUIControllerImplBase getAgentWebUIController() {
        // Main-frame errors reach this fragment through this controller, which sets pageError so
        // onPageFinished skips history for the failed page.
        return new AgentWebUIControllerImplBase() {
            @Override
            public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i("abc", description);
                pageSuccess = false;
                pageError = true;
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(data == null){
                return;
            }
            switch(requestCode){
                case REQUEST_CODE_SCAN:
                    String url = data.getStringExtra("SCAN_RESULT");
                    if(UrlUtils.isUrl(url)){
                        goUrl(url, false);
                    } else{
                        goUrl("https://www.google.com/m/products?q=" + url, false);
                    }
                    break;

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            mCtx = context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mCtx = null;
        mAgentWeb = null;
    }

    @Override
    public void onDestroyView() {
        if(mAgentWeb != null){
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        MainAds mainAds = new MainAds();
        mainAds.showNativeAds(getActivity(), null, null, null);
        if(mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(mAgentWeb != null) {
            mAgentWeb.getWebCreator().getWebView().onPause();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(hidden){
            if(mAgentWeb != null) {
                mAgentWeb.getWebCreator().getWebView().onPause();
            }
        } else{
            updateTabNum();
            if(mAgentWeb != null) {
                mAgentWeb.getWebCreator().getWebView().onResume();
            }
            setSearchIcon();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Every navigation from code or the UI goes through here. It records the input flag and
     * address, switches to the browser layout, and loads the URL into the existing web view, or
     * builds the web view on the first call.
     */
    public void goUrl(String url, boolean fromInput) {
        this.fromInput = fromInput;
        showBrowser();
        mUrl = url;
        mUrlBak = url;
        //执行跳转

        if(mAgentWeb != null){
            mAgentWeb.getUrlLoader().loadUrl(mUrl);
        } else{
            // First call: a nested-scroll web view fills the coordinator layout so the app bar can
            // collapse as the page scrolls.
            NestedScrollAgentWebView nestedScrollAgentWebView = new NestedScrollAgentWebView(mCtx);
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.MATCH_PARENT);

            // This behaviour places the web view below the AppBarLayout and links its scrolling to
            // the bar.
            layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());

            // The builder attaches the web view to mWebView and sets this fragment's clients,
            // permission interceptor and error UI controller. It asks the user before another app
            // is opened, then loads mUrl.
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent(mWebView,
                            -1,
                            layoutParams)// 传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                    .useDefaultIndicator()// 使用默认进度条
                    .setAgentWebWebSettings(new com.garralia.sequerweb.settings.WebSettings(mCtx))// 设置 AgentWebSettings
                    .setWebView(nestedScrollAgentWebView)
                    .setWebChromeClient(mWebChromeClient) // 扩展的 WebChromeClient
                    .setWebViewClient(mWebViewClient)
                    .setPermissionInterceptor(mPermissionInterceptor)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格检查
                    .setMainFrameErrorView(R.layout.web_error_page, -1)
                    .setAgentWebUIController(getAgentWebUIController())
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .createAgentWeb()
                    .ready()
                    .go(mUrl);
            // Each download goes to DownloadConfirmDialog, which needs a file name, a size, the
            // URL and a MIME type.
            mAgentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, String userAgent, String contentDisposition, final String mimetype, final long contentLength) {
                    // File name from Content-Disposition: for example, attachment;
                    // filename="report.pdf" splits on ";" and the part after the first "=" gives
                    // report.pdf once quotes are removed. If several parts contain filename=, the
                    // last one wins.
                    if(!TextUtils.isEmpty(contentDisposition)){
                        String[] strings =  contentDisposition.split(";");
                        String fileName = "";
                        for(int i = 0; i < strings.length; i++){
                            if(strings[i].indexOf("filename=") != -1){
                                fileName = strings[i].substring(strings[i].indexOf("=") + 1).replace("\"", "");
                            }
                        }
                        // Without a filename part, the name is taken from the URL path.
                        if(TextUtils.isEmpty(fileName)){
                            fileName = getFileName(url);
                        }
                        // commitAllowingStateLoss lets the dialog be added even after the host's
                        // state has been saved.
                        getFragmentManager()
                                .beginTransaction()
                                .add(DownloadConfirmDialog.newInstance(fileName, contentLength, url, mimetype), "dl_confirm")
                                .commitAllowingStateLoss();
                    } else{
                        // no content-disposition given, ask the server for the file details
                        OkHttpClient client = new OkHttpClient.Builder()
                                .followRedirects(true)
                                .build();
                        // This GET is made only to read the response headers; the body is never
                        // read and the response is closed before the dialog opens. If the call
                        // fails, no dialog is shown.
                        Request request = new Request.Builder().url(url).get().build();
                        client.newCall(request)
                                .enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {

                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The size stays 0 when the server sends no
                                        // content-length; for example, "2048" gives 2048.
                                        long fileSize = 0;
                                        String fileSizes = response.header("content-length");
                                        if(!TextUtils.isEmpty(fileSizes)){
                                            fileSize = Long.valueOf(fileSizes);
                                        }
                                        String mimetype = response.header("content-type");
                                        String contentDisposition = response.header("content-disposition");
                                        String fileName = "";
                                        if(TextUtils.isEmpty(contentDisposition)){
                                            fileName = getFileName(url);
                                        } else{
                                            String[] strings = contentDisposition.split(";");
                                            for(int i = 0; i < strings.length; i++){
                                                if(!TextUtils.isEmpty(strings[i]) && strings[i].indexOf("filename=") != -1){
                                                    fileName = strings[i].substring(strings[i].indexOf("=") + 1).replace("\"", "");
                                                }
                                            }
                                        }
                                        response.close();
                                        // This runs on an OkHttp worker thread, not the UI thread.
                                        getFragmentManager()
                                                .beginTransaction()
                                                .add(DownloadConfirmDialog.newInstance(fileName, fileSize, url, mimetype), "dl_confirm")
                                                .commitAllowingStateLoss();
                                    }
                                });
                    }
                }
            });
            // Only image and image-link hits open the save/view popup and consume the long press;
            // other hits fall through to the default handling.
            mAgentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    WebView.HitTestResult hitTestResult = mAgentWeb.getWebCreator().getWebView().getHitTestResult();
                    if(hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                            hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                        String imgUrl = hitTestResult.getExtra();
                        showPopupWindow(imgUrl);
                        return true;
                    }
                    return false;
                }
            });
            // MotionEvent.obtain copies the event because the framework reuses the original after
            // dispatch; returning false leaves touches to the web view.
            mAgentWeb.getWebCreator().getWebView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        mEvent = MotionEvent.obtain(motionEvent);
                    }
                    return false;
                }
            });
        }
        // The title bar shows the raw URL until onReceivedTitle replaces it.
        refreshBackForward();
        mPageTitle.setText(mUrl);
    }

    /**
     * Sets the back and forward icons to enabled or disabled versions from the WebView's history.
     * It reads mAgentWeb directly, so it is only called once the web view exists.
     */
    public void refreshBackForward(){
        if(mAgentWeb.getWebCreator().getWebView().canGoBack()){
            imgBack.setImageResource(R.drawable.bt_return);
        } else{
            imgBack.setImageResource(R.drawable.bt_return_disabled);
        }

        if(mAgentWeb.getWebCreator().getWebView().canGoForward()){
            imgForward.setImageResource(R.drawable.bt_next);
        } else{
            imgForward.setImageResource(R.drawable.bt_next_disabled);
        }
    }

    public String getFileName(String url){
        int index = url.indexOf("?");
        if(index > 0){
            url = url.substring(0, index);
        }
        url = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));
        return url;
    }
    /**
     * Queues the file into the public Downloads directory and records it in the DownloadFile
     * table, where the task id links the row to the FileDownloader task.
     */
    public void downloadFile(String fileName, String url, String mimetype, long contentLength){
        if(TextUtils.isEmpty(fileName)){
            fileName = getFileName(url);
        }
        // A query left in a name taken from a header is cut off the same way getFileName cuts it
        // from a URL.
        int index = fileName.indexOf("?");
        if(index > 0){
            fileName = fileName.substring(0, index);
        }
        // getName keeps only the last path part, so "../../x.apk" becomes "x.apk".
        fileName = new File(fileName).getName();
        File downloadDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DOWNLOADS);
        // Nothing is queued when the resolved target is not strictly inside Downloads, for example
        // when the name is ".." or empty.
        if(!isInsideFolder(downloadDir, new File(downloadDir, fileName))){
            return;
        }

        // With no MIME type, the extension is everything after the first dot, for example
        // "photo.jpg" gives "jpg". A name without a dot gives the whole name, because indexOf
        // returns -1 and substring starts at 0.
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String fileType = mimetype == null || mimetype.equals("") ?
                fileName.substring(fileName.indexOf(".") + 1) :
                mime.getExtensionFromMimeType(mimetype);

        Log.d("ABC", "11");
        // Skipped while detached; MainActivity supplies the shared download listener.
        if(mCtx != null){
            int downloadId = FileDownloader.getImpl()
                    .create(url)
                    .setPath(Environment.getExternalStorageDirectory()
                            + File.separator + Environment.DIRECTORY_DOWNLOADS
                            + File.separator + fileName)
                    .addHeader("Connection", "close")
                    .setListener(MainActivity.getDownloadListener())
                    .start();
            Log.d("ABC", "start");
            // insert into db
            DownloadFile downloadFile = new DownloadFile();
            downloadFile.setUrl(url);
            downloadFile.setFileName(fileName);
            if(contentLength > 0){
                downloadFile.setFileSize(contentLength);
            }
            downloadFile.setSavedSize(0L);
            downloadFile.setStatus(-1);
            downloadFile.setFileType(fileType);
            downloadFile.setMimeType(mimetype);
            downloadFile.setDownloadDate(new Date());
            downloadFile.setTaskId(downloadId);
            downloadFile.save();
            // The message is posted only when something is subscribed to DownloadMessage at that
            // moment.
            if(EventBus.getDefault().hasSubscriberForEvent(DownloadMessage.class)){
                EventBus.getDefault().post(new DownloadMessage(downloadFile));
            }
        }
    }

    /**
     * Compares canonical paths, so "..", "." and links are resolved first. The target must start
     * with base plus a separator, so the base directory itself does not count as inside.
     */
    private static boolean isInsideFolder(File base, File target){
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * goUrl("") runs first, which makes the browser visible; the visibility lines after it then
     * put the home screen back. The Tab row is reset to the home title and an empty URL.
     */
    public void showHome() {
        goUrl("", false);
        homeLayout.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
        if(tabId > 0){
            Tab tab = LitePal.find(Tab.class, tabId);
            if (tab != null) {
                tab.setTitle(getString(R.string.home));
                tab.setUrl("");
                tab.save();
            }
        }
    }
    /**
     * Hides the home screen and shows the web container and its app bar.
     */
    public void showBrowser() {
        homeLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * mUrl is cleared after showHome, because goUrl("") inside it has already set it to "".
     */
    public void goHome(){
        showHome();
        mUrl = "";
        pageTitle = getResources().getString(R.string.new_tab);
    }

    /**
     * Uses AgentWeb's back only when the WebView has a back entry, then refreshes the button
     * icons.
     */
    public void goBack(){
        if(mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().canGoBack()){
            mAgentWeb.back();
            refreshBackForward();
        }
    }

    /**
     * Opens only when the popup is not already showing; it is placed at x, y pixels from the
     * top-start of the screen.
     */
    public void showSearchEnginesPopupWindow(int x, int y){

        if (mSearchPopupWindow == null || !mSearchPopupWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //引用我们定义的布局
            View selectorPopupWindow = inflater.inflate(R.layout.search_engines_popup_window, null, false);
            //生成PopupWindow

            View parent = LayoutInflater.from(mCtx).inflate(R.layout.fragment_browser, null);

            mSearchPopupWindow = new PopupWindow(selectorPopupWindow, DensityUtils.dip2px(mCtx, 150.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置PopupWindow的背景
            mSearchPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置是否可以点击外部退出
            mSearchPopupWindow.setOutsideTouchable(true);
            //获取接触焦点
            mSearchPopupWindow.setFocusable(true);
            //设置popwindows显示位置
            mSearchPopupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, x, y);

            ListView lvSearchEngines = selectorPopupWindow.findViewById(R.id.search_engine_list);

            // The titles added here are the values stored as the search engine preference, and
            // setSearchIcon lowercases them to find the matching drawable.
            ArrayList<SearchEngineItem> searchEngineItems = new ArrayList<>();
            searchEngineItems.add(new SearchEngineItem("Google", R.drawable.google));
            searchEngineItems.add(new SearchEngineItem("Bing", R.drawable.bing));
            searchEngineItems.add(new SearchEngineItem("Yahoo", R.drawable.yahoo));
            searchEngineItems.add(new SearchEngineItem("DuckDuckGo", R.drawable.duckduckgo));
            searchEngineItems.add(new SearchEngineItem("Baidu", R.drawable.baidu));
            searchEngineItems.add(new SearchEngineItem("Yandex", R.drawable.yandex));

            SearchEnginesAdapter seAdapter = new SearchEnginesAdapter(mCtx, searchEngineItems);
            lvSearchEngines.setAdapter(seAdapter);

            lvSearchEngines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SearchEngineItem selectedItem = searchEngineItems.get(position);
                    imgSearchIcon.setImageResource(selectedItem.getIcon());
                    imgSearchIcon2.setImageResource(selectedItem.getIcon());
                    // apply writes the preference in the background; setSearchIcon reads it again
                    // when the tab is shown.
                    SharedPreferences sp = mCtx.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(getString(R.string.pref_key_search_engine), selectedItem.getTitle());
                    editor.apply();
                    mSearchPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Opens only when no such popup is showing and a touch-down has been recorded, because mEvent
     * supplies the position.
     */
    public void showPopupWindow(final String imgUrl) {

        if ((mPopupWindow == null || !mPopupWindow.isShowing()) && mEvent != null) {
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //引用我们定义的布局
            View plusPopupWindow = inflater.inflate(R.layout.long_click_popup_window, null, false);
            //生成PopupWindow

            View parent = LayoutInflater.from(mCtx).inflate(R.layout.fragment_browser, null);

            // The popup is 120 by 110 dp and is shown 60dp to the left of the recorded touch
            // point.
            mPopupWindow = new PopupWindow(plusPopupWindow, DensityUtils.dip2px(mCtx, 120.0f), DensityUtils.dip2px(mCtx, 110.0f));
            //设置PopupWindow的背景
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置是否可以点击外部退出
            mPopupWindow.setOutsideTouchable(true);
            //获取接触焦点
            mPopupWindow.setFocusable(true);
            //设置popwindows显示位置
            mPopupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, (int) mEvent.getRawX() - DensityUtils.dip2px(mCtx, 60.0f), (int) mEvent.getRawY() - plusPopupWindow.getMeasuredHeight());

            TextView viewImg = plusPopupWindow.findViewById(R.id.popup_view_img);
            viewImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // View opens the image URL in this tab.
                    goUrl(imgUrl, false);
                    mPopupWindow.dismiss();
                }
            });

            TextView saveImg = plusPopupWindow.findViewById(R.id.popup_save_img);
            saveImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Save needs the storage permission. It passes an empty name and MIME type, so
                    // downloadFile takes the name from the URL and the file type from its
                    // extension.
                    PermissionX.init(getActivity())
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                    if (allGranted) {
                                        downloadFile("", imgUrl, "", 0L);
                                        Toast.makeText(mCtx, getString(R.string.dl_start), Toast.LENGTH_SHORT).show();
                                        mPopupWindow.dismiss();
                                    } else{
                                        mPopupWindow.dismiss();
                                    }
                                }
                            });
                }
            });
        }
    }
}
