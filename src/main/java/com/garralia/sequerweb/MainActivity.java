/*
 * Runs a tabbed browser whose tabs are BrowserFragment instances in one container, plus a hidden
 * web view that fetches icons for new shortcuts. onCreate seeds default shortcuts on first launch,
 * rebuilds one fragment per stored Tab row, and shows the tab whose index was saved in
 * preferences. After that, fragments drive the screen by calling onFragmentInteraction with a
 * bundle whose "action" string picks the fragments to add, hide, show or remove.
 * mBrowserFragmentList and curBrowserFragment are shared by every handler, and the static
 * BackAction.bundle decides what a back press replays. getDownloadListener keeps DownloadFile rows
 * in step with download callbacks and posts a DownloadMessage for the list page.
 */
package com.garralia.sequerweb;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garralia.sequerweb.controllers.BookmarkController;
import com.garralia.sequerweb.controllers.ShortcutController;
import com.garralia.sequerweb.fragments.BookmarkHistoryFragment;
import com.garralia.sequerweb.fragments.BottomDialogFragment;
import com.garralia.sequerweb.fragments.BrowserFragment;
import com.garralia.sequerweb.fragments.ClearDataFragment;
import com.garralia.sequerweb.fragments.DownloadFragment;
import com.garralia.sequerweb.fragments.InputUrlFragment;
import com.garralia.sequerweb.fragments.SettingsFragment;
import com.garralia.sequerweb.fragments.TabManageFragment;
import com.garralia.sequerweb.interfaces.OnFragmentInteractionListener;
import com.garralia.sequerweb.models.DownloadFile;
import com.garralia.sequerweb.models.DownloadMessage;
import com.garralia.sequerweb.models.Shortcut;
import com.garralia.sequerweb.models.Tab;
import com.garralia.sequerweb.utils.AdBlocker;
import com.garralia.sequerweb.utils.UrlUtils;
import com.garralia.sequerweb.utils.Utils;
import com.google.gms.ads.MainAds;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Fragments reach this activity through OnFragmentInteractionListener, so all page switching
 * happens in onFragmentInteraction rather than in the fragments themselves.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnFragmentInteractionListener {

    /**
     * 权限相关变量
     */
    private static String PERMISSIONS_STORAGE[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Compared against the request code in onRequestPermissionsResult.
     */
    private static int REQUEST_PERMISSION_CODE = 1;

    /**
     * 输入栏开关
     */
    public static boolean inputLayout = false;

    /**
     * shared_preferenes
     */
    private SharedPreferences sp;
    /**
     * Only assigned on first launch in onCreate; onFragmentInteraction declares its own local
     * editor and does not use this field.
     */
    private SharedPreferences.Editor editor;
    /**
     * Created lazily by the first addShortcut call with a valid URL, then reused for later icon
     * loads.
     */
    private AgentWeb hiddenAgentWeb;
    /**
     * Layout container that parents the hidden AgentWeb, so icon pages load without replacing any
     * visible tab.
     */
    private CoordinatorLayout hiddenWebView;

    /**
     * 页面相关变量
     */
    private int curBrowserFragment; // 当前fragment的位置

    /**
     * Index order matches the Tab rows loaded in onCreate, and curBrowserFragment indexes into
     * this list.
     */
    private List<BrowserFragment> mBrowserFragmentList; // 浏览器列表
    private TabManageFragment mTabManageFragment; // 标签管理页面
    private InputUrlFragment mInputUrlFragment;  // 输入网址页面
    private DownloadFragment mDownloadFragment;  // 下载页面
    private BookmarkHistoryFragment mBookmarkHistoryFragment; // 书签历史页面
    private SettingsFragment mSettingsFragment; // 设置页面
    /**
     * A null value means the clear-data page is not currently added; its show and close cases rely
     * on that.
     */
    private ClearDataFragment mClearDataFragment;

    /**
     * 数据库操作
     */
    private BookmarkController bookmarkController;
    /**
     * Persists shortcuts; the in-memory shortcuts list is kept beside it and must be updated in
     * step by addShortcut and deleteShortcut.
     */
    private ShortcutController shortcutController;

    /**
     * 快捷方式
     */
    private List<Shortcut> shortcuts;

    /**
     * 隐藏的浏览器中的WebChromeClient
     * 主要是用于获取快捷方式的icon
     */
    private WebChromeClient hiddenWebChromeClient = new WebChromeClient() {

        // Fires when the hidden page's favicon arrives, which happens after addShortcut has
        // already stored the shortcut.
        @Override
        public void onReceivedIcon(WebView view, Bitmap bitmap) {
            if (bitmap != null) {
                // addShortcut puts a new shortcut just before the last element, so it sits at size
                // - 2. Example: [A, B, X] becomes [A, B, New, X], and size - 2 = 2 is New. For [X]
                // it becomes [New, X], and 0 is New. The icon goes to whichever shortcut is second
                // to last when it arrives.
                Shortcut shortcut = shortcuts.get(shortcuts.size() - 2);
                if (shortcut != null) {
                    shortcut.setIcon(Utils.Bitmap2Bytes(bitmap));
                    shortcutController.update(shortcut);
                    // Stores the icon bytes, then redraws the current tab's site list so the new
                    // icon shows.
                    getCurrentBrowserFragment().updateSite();
                }
            } else {
                Log.i("icon", "is null");
            }
            super.onReceivedIcon(view, bitmap);
        }
    };

    @Override
    public void onBackPressed() {
        // BackAction.bundle is read before the call. Setting it inside onFragmentInteraction only
        // affects the next back press. After onCreate its action is "", which hits the default
        // case and does nothing.
        this.onFragmentInteraction(BackAction.bundle);
    }

    /**
     * 碎片交互，负责调度碎片，调度视图
     *
     * @param bundle
     */
    @Override
    public void onFragmentInteraction(Bundle bundle) {

        // While the URL input page is open, the next back press is queued to close it, and the
        // flag is cleared so this happens only once per opening.
        if(inputLayout) {
            BackAction.bundle = new Bundle();
            BackAction.bundle.putString("from", "input_url_fragment");
            BackAction.bundle.putString("action", "close_input_url");
            inputLayout = false;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Local preference objects shadow the fields; writes go through apply, so they are
        // asynchronous.
        SharedPreferences sp = getSharedPreferences(getString(R.string.pref_file_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String from = bundle.getString("from");
        String action = bundle.getString("action");

        // Each case keys off the action string, and unknown actions fall through to default. The
        // "from" value is read only by go_url.
        switch (action) {

            case "show_tab_manage_fragment":
                if (mTabManageFragment.isAdded()) {
                    // commitAllowingStateLoss avoids the IllegalStateException that commit throws
                    // after the activity has saved its state.
                    ft.hide(getCurrentBrowserFragment()).show(mTabManageFragment).commitAllowingStateLoss();
                } else {
                    ft.hide(getCurrentBrowserFragment()).add(R.id.main_container, mTabManageFragment, "TAB_MANAGE_FRAGMENT").commitAllowingStateLoss();
                }
                break;

            // 隐藏主页、标签管理页面，显示当前被点击的标签
            case "change_show_browser_fragment":
                int tabPosition = bundle.getInt("tab_position", 0);
                // Clamps the index into the list. Example: with 3 tabs, 5 becomes 2 and -1 becomes
                // 0.
                tabPosition = tabPosition < 0 ? 0 : tabPosition;
                tabPosition = tabPosition >= mBrowserFragmentList.size() ?
                        mBrowserFragmentList.size() - 1 : tabPosition;
                ft.hide(mTabManageFragment).hide(getCurrentBrowserFragment())
                        .show(mBrowserFragmentList.get(tabPosition)).commit();
                curBrowserFragment = tabPosition;
                // Saved so onCreate reopens this tab on the next launch.
                editor.putInt(getString(R.string.pref_key_current_tab), tabPosition);
                editor.apply();
                break;

            // 添加浏览器
            case "add_browser_fragment":
                // Every tab is hidden, not only the current one, so that only the new tab is
                // visible. Example: with 2 tabs, the new one lands at index 2 and becomes current.
                ft.hide(mTabManageFragment);
                for (BrowserFragment browserFragment : mBrowserFragmentList) {
                    ft.hide(browserFragment);
                }
                BrowserFragment browserFragment = newBrowserFragment();
                mBrowserFragmentList.add(browserFragment);
                curBrowserFragment = mBrowserFragmentList.size() - 1;
                ft.add(R.id.main_container, browserFragment).commit();
                break;
            case "clear_browser_fragment":
                // clearBrowserFragment removes every tab in its own transaction and deletes all
                // Tab rows. After that the list is empty, so the new tab gets index 0.
                clearBrowserFragment();
                mBrowserFragmentList.add(newBrowserFragment());
                curBrowserFragment = mBrowserFragmentList.size() - 1;

                ft.hide(mTabManageFragment)
                        .add(R.id.main_container, getCurrentBrowserFragment()).commit();
                break;

            // 打开输入网址
            case "input_url":
                // The current tab is hidden first. The URL fragment is then rebuilt with that
                // tab's address, so it is never already added and the add branch runs.
                ft.hide(getCurrentBrowserFragment());
                mInputUrlFragment = InputUrlFragment.newInstance(getCurrentBrowserFragment().getUrl(), "");

                if (mInputUrlFragment.isAdded()) {
                    ft.show(mInputUrlFragment);
                } else {
                    ft.add(R.id.main_container, mInputUrlFragment);
                }
                ft.commit();
                break;

            case "close_input_url":
                // Removes rather than hides, because input_url always builds a fresh instance.
                ft.remove(mInputUrlFragment).show(getCurrentBrowserFragment()).commit();
                break;
            case "go_url":
                BrowserFragment currentBrowserFragment = getCurrentBrowserFragment();
                // Passes true only when the URL came from the input page; any other sender gives
                // false.
                currentBrowserFragment.goUrl(bundle.getString("url"), from.equals("input_url_fragment"));
                if (currentBrowserFragment.isAdded()) {
                    // The tab may not be in the container yet; in that case it is added instead of
                    // shown.
                    ft.remove(mInputUrlFragment).show(currentBrowserFragment).commit();
                } else {
                    ft.remove(mInputUrlFragment).add(R.id.main_container, currentBrowserFragment).commit();
                }
                break;

            // 显示书签历史
            case "show_bookmark":
                // A new instance is added on every show, and close_bookmark removes the most
                // recent one.
                mBookmarkHistoryFragment = BookmarkHistoryFragment.newInstance();
                ft.add(R.id.main_container, mBookmarkHistoryFragment, "history_bookmark").commit();
                break;
            case "close_bookmark":
                // A URL picked in the bookmark or history page is loaded in the current tab before
                // the page closes; an empty URL just closes it.
                if (!TextUtils.isEmpty(bundle.getString("url"))) {
                    getCurrentBrowserFragment().goUrl(bundle.getString("url"), false);
                }
                ft.remove(mBookmarkHistoryFragment).commit();
                break;

            case "show_download_fragment":
                // Created on first show and kept until close_download_fragment sets it to null, so
                // an open download page is re-shown rather than duplicated.
                if(mDownloadFragment == null) {
                    mDownloadFragment = DownloadFragment.newInstance();
                }

                if (mDownloadFragment.isAdded()) {
                    ft.show(mDownloadFragment).commit();
                } else {
                    ft.add(R.id.main_container, mDownloadFragment, "download_fragment").commit();
                }
                break;
            case "close_download_fragment":
                ft.remove(mDownloadFragment).commit();
                mDownloadFragment = null;
                // The page is gone, so a later back press gets the harmless default again rather
                // than this close, which would remove a null fragment.
                BackAction.bundle = new Bundle();
                BackAction.bundle.putString("from", "");
                BackAction.bundle.putString("action", "");
                break;

            // 显示设置页面
            case "show_settings_fragment":
                // The single settings instance from onCreate is re-added after each close, because
                // close removes it.
                if (mSettingsFragment.isAdded()) {
                    ft.show(mSettingsFragment).commit();
                } else {
                    ft.add(R.id.main_container, mSettingsFragment, "settings_fragment").commit();
                }
                break;
            case "close_settings_fragment":
                ft.remove(mSettingsFragment).commit();
                break;

            // 开启或关闭无图模式
            case "upgrade_browser_setting":
                for (BrowserFragment fragment : mBrowserFragmentList) {
                    // Tabs whose AgentWeb has not been built yet are skipped. They do not receive
                    // the current no-picture setting from this call.
                    if (fragment != null && fragment.getAgentWeb() != null) {
                        WebSettings settings = fragment.getAgentWeb().getAgentWebSettings().getWebSettings();
                        settings.setBlockNetworkImage(sp.getBoolean(getString(R.string.pref_key_no_picture), false));
                    }
                }
                break;

            // 开启或关闭夜间模式
            case "switch_night_mode":
                // The old value picks the branch. Example: false is stored as true, and every tab
                // then gets openNightMode and refreshUI.
                boolean isNight = sp.getBoolean(getString(R.string.pref_key_night_mode), false);
                editor.putBoolean(getString(R.string.pref_key_night_mode), !isNight);
                editor.apply();
                if (!isNight) {
                    for (BrowserFragment fragment : mBrowserFragmentList) {
                        fragment.openNightMode();
                        fragment.refreshUI(); // 需要刷新ui
                    }
                } else {
                    for (BrowserFragment fragment : mBrowserFragmentList) {
                        fragment.closeNightMode();
                        fragment.refreshUI();
                    }
                }
                break;

            // 开启或关闭无痕模式
            case "switch_incognito_mode":
                // The mode is only flipped in preferences; open pages are not reloaded, and only
                // each tab's background is refreshed.
                editor.putBoolean(getString(R.string.pref_key_incognito_mode), !sp.getBoolean(getString(R.string.pref_key_incognito_mode), false));
                editor.apply();

                for (BrowserFragment fragment : mBrowserFragmentList) {
                    // 刷新ui
                    fragment.updateTabBg();
                }

                break;
            case "add_bookmark":
                BrowserFragment cf = getCurrentBrowserFragment();
                // A blank page or about:blank cannot be bookmarked; the handler returns without
                // any message.
                if (TextUtils.isEmpty(cf.getUrl()) || cf.getUrl().equals("about:blank")) {
                    return;
                }
                // Bookmarks are unique by URL, so an existing URL only shows a toast.
                if (bookmarkController.queryByUrl(cf.getUrl()) != null) {
                    Toast.makeText(MainActivity.this, getString(R.string.bookmark_existed), Toast.LENGTH_SHORT).show();
                    return;
                }
                bookmarkController.add(cf.getPageTitle(), cf.getUrl());
                Toast.makeText(MainActivity.this, getString(R.string.add_bookmark_success), Toast.LENGTH_SHORT).show();
                break;

            // 显示清除浏览数据页面
            case "show_clear_data_fragment":
                // The null check stands in for isAdded. The fragment is built and added on first
                // show and only re-shown after that.
                if (mClearDataFragment == null) {
                    mClearDataFragment = ClearDataFragment.newInstance();
                    ft.add(R.id.main_container, mClearDataFragment, "clear_data_fragment").commit();
                } else {
                    ft.show(mClearDataFragment).commit();
                }
                break;
            case "close_clear_data_fragment":
                ft.remove(mClearDataFragment).commit();
                mClearDataFragment = null;
                break;
            case "go_home":
                getSupportFragmentManager().popBackStack();
                break;
            case "exit_app":
                finish();
                break;
            case "pop_bottom_menu":
                BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
                // Added without a container ID, as a dialog fragment, under the tag "dialog".
                ft.add(bottomDialogFragment, "dialog").commitAllowingStateLoss();
                break;
            case "close_tab_manage_fragment":
                ft.hide(mTabManageFragment).show(getCurrentBrowserFragment()).commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new MainAds instance shows the banner on every resume, including the first one after
        // onCreate.
        new MainAds().showBannerAds(this, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hiddenWebView = findViewById(R.id.hidden_webview);

        bookmarkController = new BookmarkController();
        shortcutController = new ShortcutController(MainActivity.this);

        sp = getSharedPreferences(getString(R.string.pref_file_name), MODE_PRIVATE);

        // 首次启动时添加推荐内容
        if(!sp.getBoolean(getString(R.string.pref_key_add_recomm_site), false)) {
            shortcutController.add("Youtube", "https://youtube.com", BitmapFactory.decodeResource(getResources(), R.drawable.youtube));
            shortcutController.add("Facebook", "https://facebook.com", BitmapFactory.decodeResource(getResources(), R.drawable.fb));
            shortcutController.add("Twitter", "https://twitter.com", BitmapFactory.decodeResource(getResources(), R.drawable.twitter));
            shortcutController.add("Instagram", "https://instagram.com", BitmapFactory.decodeResource(getResources(), R.drawable.intagram));

            editor = getSharedPreferences(getString(R.string.pref_file_name), MODE_PRIVATE).edit();
            editor.putBoolean(getString(R.string.pref_key_add_recomm_site), true);
            editor.apply();
        }

        // Resets the back action to empty so that back presses do nothing until a handler sets a
        // real action.
        BackAction.bundle = new Bundle();
        BackAction.bundle.putString("from", "");
        BackAction.bundle.putString("action", "");

        // Loaded after seeding, so the defaults appear on the very first launch.
        shortcuts = shortcutController.queryAllWithAdd();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // 初始化页面
        mInputUrlFragment = new InputUrlFragment();
        mTabManageFragment = new TabManageFragment();
        mSettingsFragment = new SettingsFragment();

        // 从数据库加载标签数据
        curBrowserFragment = sp.getInt(getString(R.string.pref_key_current_tab), 0);
        mBrowserFragmentList = new ArrayList<>();
        List<Tab> tabs = LitePal.findAll(Tab.class);
        // With no stored tabs, one blank tab is created, and its Tab row is saved by
        // newBrowserFragment.
        if (tabs == null || tabs.size() <= 0) {
            mBrowserFragmentList.add(newBrowserFragment());
            ft.add(R.id.main_container, getCurrentBrowserFragment());
        } else {
            // 初始化所有浏览器，并显示当前浏览器
            for (int i = 0; i < tabs.size(); i++) {
                Tab tab = tabs.get(i);
                BrowserFragment fragment = BrowserFragment.newInstance(tab.getUrl(), tab.getTitle(), tab.getId());
                mBrowserFragmentList.add(fragment);
                // Every restored tab is added hidden, and the single show at the end reveals only
                // the current one.
                ft.add(R.id.main_container, fragment).hide(fragment);
            }
        }

        // 初始化广告过滤系统
        AdBlocker.init(this);

        // All adds and the final show are committed in one transaction, so the first frame shows
        // only the current tab.
        ft.show(getCurrentBrowserFragment()).commit();
    }

    /**
     * Each call returns a new listener. Every callback finds the DownloadFile row by the task's ID
     * and returns early if no row matches, so downloads without a row are ignored.
     */
    public static FileDownloadListener getDownloadListener() {
        return new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The int ID is turned into a string because LitePal's where arguments are
                // strings.
                List<DownloadFile> list = LitePal.where("taskid=?", task.getId() + "").find(DownloadFile.class);
                if (list.isEmpty()) return;
                DownloadFile file = list.get(0);
                file.setStatus(0); // 等待中
                // A non-positive total is skipped, so a size already stored is kept.
                if(totalBytes > 0) file.setFileSize(totalBytes);
                file.setSavedSize(soFarBytes);
                file.save();
                Log.i("dl", "pending total=" + totalBytes);
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                List<DownloadFile> list = LitePal.where("taskid=?", task.getId() + "").find(DownloadFile.class);
                if (list.isEmpty()) return;
                DownloadFile file = list.get(0);
                // Only the status changes here; sizes are left to progress, and no event is
                // posted.
                file.setStatus(1); // 下载中
                file.save();
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i("dl", "soFarBytes=" + soFarBytes + " | taskid=" + task.getId());
                List<DownloadFile> list = LitePal.where("taskid=?", task.getId() + "").find(DownloadFile.class);
                if (list.isEmpty()) return;
                DownloadFile file = list.get(0);
                file.setSavedSize(soFarBytes);
                if(totalBytes > 0) file.setFileSize(totalBytes);
                file.setStatus(1); // 下载中
                file.save();
                // Posted after the save, so event subscribers that query the row see the new size.
                EventBus.getDefault().post(new DownloadMessage(file));
            }

            @Override
            public void blockComplete(BaseDownloadTask task) {
            }

            @Override
            public void completed(BaseDownloadTask task) {
                List<DownloadFile> list = LitePal.where("taskid=?", task.getId() + "").find(DownloadFile.class);
                if (list.isEmpty()) return;
                DownloadFile file = list.get(0);
                file.setStatus(2); // 已完成
                // Final sizes come from the task's int counters, because this callback gets no
                // byte arguments.
                file.setSavedSize(task.getSmallFileSoFarBytes());
                file.setFileSize(task.getSmallFileTotalBytes());
                file.save();
                EventBus.getDefault().post(new DownloadMessage(file));
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i("dl", "paused");
                List<DownloadFile> list = LitePal.where("taskid=?", task.getId() + "").find(DownloadFile.class);
                if (list.isEmpty()) return;
                DownloadFile file = list.get(0);
                file.setStatus(3); // 已暂停
                // The saved size is kept so the list can show how far the download got.
                file.setSavedSize(soFarBytes);
                file.save();
                EventBus.getDefault().post(new DownloadMessage(file));
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                Log.i("dl", "error=" + e.getMessage());
                List<DownloadFile> list = LitePal.where("taskid=?", task.getId() + "").find(DownloadFile.class);
                if (list.isEmpty()) return;
                DownloadFile file = list.get(0);
                file.setStatus(4); // 失败
                // Only the status is saved on error; the sizes keep their last values.
                file.save();
                EventBus.getDefault().post(new DownloadMessage(file));
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }

            @Override
            public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
            }
        }
    }

    /**
     * 快捷方式相关处理
     */

    public void deleteShortcut(Shortcut shortcut) {
        // Deletes from the database first, then removes the matching object from the in-memory
        // list.
        shortcutController.delete(shortcut);
        shortcuts.remove(shortcut);
    }

    /**
     * @param shortcut 快捷方式中包含了url和title,icon
     */
    public void addShortcut(Shortcut shortcut) {
        // Shortcuts are unique by URL; a duplicate shows a toast and changes nothing.
        if (shortcutController.queryByUrl(shortcut.getUrl()) != null) {
            Toast.makeText(MainActivity.this, getString(R.string.shortcut_added), Toast.LENGTH_SHORT).show();
            return;
        }
        shortcutController.add(shortcut);
        // Keeps the last element at the end. Example: [A, X] becomes [A, New, X], and [X] becomes
        // [New, X].
        if (shortcuts.size() > 1) {
            shortcuts.add(shortcuts.size() - 1, shortcut);
        } else {
            shortcuts.add(0, shortcut);
        }

        // 获取icon
        if (UrlUtils.isUrl(shortcut.getUrl())) {
            if (hiddenAgentWeb == null) {
                hiddenAgentWeb = AgentWeb.with(this)
                        .setAgentWebParent(hiddenWebView, -1,
                                new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                                        CoordinatorLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setWebChromeClient(hiddenWebChromeClient)
                        .createAgentWeb()
                        .ready()
                        .go(shortcut.getUrl());
            } else {
                hiddenAgentWeb.getUrlLoader().loadUrl(shortcut.getUrl());
            }
        }
        // Redraws right away so the new shortcut shows before its icon arrives.
        getCurrentBrowserFragment().updateSite();
    }

    public List<Shortcut> getShortcuts() {
        // Returns the live list, so callers see and make changes that addShortcut and
        // deleteShortcut depend on.
        return shortcuts;
    }

    /**
     * 工具方法
     */

    public int getCurBrowserIndex() {
        return curBrowserFragment;
    }

    public void setCurBrowserIndex(int curBrowserFragment) {
        this.curBrowserFragment = curBrowserFragment;
    }

    public BrowserFragment getCurrentBrowserFragment() {
        // Resets an index past the end to 0 and stores the reset. Example: with 2 tabs, index 5
        // becomes 0.
        if (curBrowserFragment >= mBrowserFragmentList.size()) {
            curBrowserFragment = 0;
        }
        return mBrowserFragmentList.get(curBrowserFragment);
    }

    public List<BrowserFragment> getBrowserFragmentList() {
        return mBrowserFragmentList;
    }

    /**
     * 私有方法
     */

    private BrowserFragment newBrowserFragment() {
        // The Tab row is saved first so it has an ID, which the fragment receives to tie itself to
        // that row.
        Tab tab = new Tab();
        tab.setTitle(getString(R.string.new_tab));
        tab.setUrl("");
        tab.save();
        return BrowserFragment.newInstance("", "", tab.getId());
    }

    private void clearBrowserFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (BrowserFragment fragment : mBrowserFragmentList) {
            // Removes every tab in one transaction, apart from the caller's transaction.
            ft.remove(fragment);
        }
        ft.commit();
        mBrowserFragmentList.clear();
        curBrowserFragment = 0;

        // 删除数据库中的数据
        LitePal.deleteAll(Tab.class);
    }

    @Override
    public void onDestroy() {
        // The hidden web view exists only after addShortcut has loaded an icon page, hence the
        // null check before its lifecycle call.
        if (hiddenAgentWeb != null) {
            hiddenAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
