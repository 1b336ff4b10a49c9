/*
 * Part of the AgentWeb stand-in (com.just.agentweb is not served by the package registries; see
 * AgentWeb.java). A WebViewClient the app extends.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
