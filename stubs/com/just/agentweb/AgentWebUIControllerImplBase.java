/*
 * Part of the AgentWeb stand-in (com.just.agentweb is not served by the package registries; see
 * AgentWeb.java). The UI controller the app extends.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWebUIControllerImplBase extends AbsAgentWebUIController {

    @Override
    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
