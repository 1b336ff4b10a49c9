/*
 * Fits AgentWeb's settings hook: it reads three choices from the app's preference file and pushes
 * them into the Android WebSettings of one WebView. toSetting must run first. It captures that
 * WebView's settings and its built-in user agent, applies the stored choices, and then registers
 * for preference changes. After that, each relevant edit runs apply again on the same settings
 * object.
 */
package com.garralia.sequerweb.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.garralia.sequerweb.R;
import com.just.agentweb.IAgentWebSettings;

/**
 * A tab's web view settings. The stored user agent, text size and no-picture choice are applied
 * when the web view is made, and again whenever one of them changes.
 */
public class WebSettings implements IAgentWebSettings, SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String UA_IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";
    private static final String UA_IPAD = "Mozilla/5.0 (iPad; CPU OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";
    private static final String UA_PC = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    private Context mCtx;
    private SharedPreferences sp;
    private android.webkit.WebSettings mWebSettings;
    /**
     * The WebView's own user agent, saved before apply changes it. Choosing Android, or any
     * unknown value, later restores this string instead of leaving an earlier fixed one in place.
     */
    private String defaultUserAgent;

    public WebSettings(Context context) {
        this.mCtx = context;
        this.sp = context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        mWebSettings = webView.getSettings();
        defaultUserAgent = mWebSettings.getUserAgentString();
        apply();
        // Registration comes after the first apply, so mWebSettings is already set when a change
        // arrives. SharedPreferences keeps its listeners only weakly, so this object needs a
        // strong reference elsewhere to go on receiving changes.
        sp.registerOnSharedPreferenceChangeListener(this);
        return this;
    }

    @Override
    public android.webkit.WebSettings getWebSettings() {
        return mWebSettings;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the three keys that apply reads trigger a refresh; edits to any other preference
        // are ignored.
        if (mCtx.getString(R.string.pref_key_user_agent).equals(key)
                || mCtx.getString(R.string.pref_key_text_zoom_size).equals(key)
                || mCtx.getString(R.string.pref_key_no_picture).equals(key)) {
            apply();
        }
    }

    private void apply() {
        // The match ignores case, so "pc" and "PC" both select the desktop string. Any other
        // value, including the default "Android", falls back to defaultUserAgent.
        String userAgent = sp.getString(mCtx.getString(R.string.pref_key_user_agent), "Android");
        if ("iPhone".equalsIgnoreCase(userAgent)) {
            mWebSettings.setUserAgentString(UA_IPHONE);
        } else if ("iPad".equalsIgnoreCase(userAgent)) {
            mWebSettings.setUserAgentString(UA_IPAD);
        } else if ("PC".equalsIgnoreCase(userAgent)) {
            mWebSettings.setUserAgentString(UA_PC);
        } else {
            mWebSettings.setUserAgentString(defaultUserAgent);
        }
        // The text size is stored as a string percentage, so "150" gives 150%. A value that is not
        // a number makes parseInt throw NumberFormatException.
        mWebSettings.setTextZoom(Integer.parseInt(sp.getString(mCtx.getString(R.string.pref_key_text_zoom_size), "100")));
        // When this is true, the WebView stops fetching images from the network.
        mWebSettings.setBlockNetworkImage(sp.getBoolean(mCtx.getString(R.string.pref_key_no_picture), false));
    }
}
