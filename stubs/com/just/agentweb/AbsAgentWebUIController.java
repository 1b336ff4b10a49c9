/*
 * Part of the AgentWeb stand-in (com.just.agentweb is not served by the package registries; see
 * AgentWeb.java). The page's UI controller; the app overrides its main-frame error.
 */
package com.just.agentweb;

import android.webkit.WebView;

public abstract class AbsAgentWebUIController {

    public abstract void onMainFrameError(WebView view, int errorCode, String description, String failingUrl);
}
