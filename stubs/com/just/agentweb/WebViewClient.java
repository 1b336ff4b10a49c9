/*
 * Part of the AgentWeb stand-in (com.just.agentweb is not served by the package registries; see
 * AgentWeb.java). A WebViewClient the app extends. It shows the tab's error layout when the main
 * frame fails to load, and hides it once a later page finishes without error.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    /** The tab this client serves; the builder sets it. */
    AgentWeb agentWeb;
    private boolean mainFrameFailed;

    /** android.webkit.WebViewClient passes main-frame errors only on to this form. */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (agentWeb != null) {
            mainFrameFailed = true;
            agentWeb.onMainFrameError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (agentWeb != null && !mainFrameFailed) {
            agentWeb.showError(false);
        }
        mainFrameFailed = false;
    }
}
