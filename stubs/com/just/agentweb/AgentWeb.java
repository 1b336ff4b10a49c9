/*
 * Stand-in for AgentWeb (com.just.agentweb), which the package registries do not serve. It keeps
 * the builder and accessors the app calls and hands the real work to android.webkit: the builder
 * puts a WebView into the given parent, installs the app's clients and settings on it and loads
 * the first URL; the accessors reach that WebView. With an error layout, the WebView sits in a
 * frame that shows that layout over it while the main frame has failed to load.
 */
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;
    private final IAgentWebSettings agentWebSettings;
    private final View errorView;
    private final AbsAgentWebUIController uiController;

    private AgentWeb(WebView webView, IAgentWebSettings agentWebSettings, View errorView,
                     AbsAgentWebUIController uiController) {
        this.webView = webView;
        this.agentWebSettings = agentWebSettings;
        this.errorView = errorView;
        this.uiController = uiController;
    }

    /** Shows the error layout and tells the UI controller; WebViewClient calls it. */
    void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        showError(true);
        if (uiController != null) {
            uiController.onMainFrameError(view, errorCode, description, failingUrl);
        }
    }

    void showError(boolean show) {
        if (errorView != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return this;
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    public void loadUrl(String url) {
        showError(false);
        webView.loadUrl(url);
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        View root = errorView != null ? (View) webView.getParent() : webView;
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        webView.destroy();
    }

    public IAgentWebSettings getAgentWebSettings() {
        return agentWebSettings;
    }

    /** Goes one page back when the WebView can; returns whether it did. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private int index;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private IAgentWebSettings settings;
        private android.webkit.WebChromeClient webChromeClient;
        private android.webkit.WebViewClient webViewClient;
        private int errorLayout;
        private AbsAgentWebUIController uiController;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Returns the builder unchanged, so no progress indicator is added, whereas AgentWeb's
         * default indicator draws a progress bar over the page.
         */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * The interceptor is dropped here, so no page permission request ever reaches it, unlike
         * AgentWeb, which consults it before granting one.
         */
        public Builder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            return this;
        }

        /**
         * The security type is ignored; the stub sets up no JavaScript-interface checks for it.
         */
        public Builder setSecurityType(SecurityType securityType) {
            return this;
        }

        /** clickId names a reload button in the layout; the app passes -1, for none. */
        public Builder setMainFrameErrorView(int layoutRes, int clickId) {
            // The clickId is ignored, so no view in the error layout is wired to reload the page,
            // unlike AgentWeb, which reloads when that view is clicked.
            this.errorLayout = layoutRes;
            return this;
        }

        public Builder setAgentWebUIController(AbsAgentWebUIController controller) {
            this.uiController = controller;
            return this;
        }

        /**
         * Ignored: the stub adds no handling of links to other apps, which AgentWeb's
         * DefaultWebClient would ask the user about under ASK.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView view = webView != null ? webView : new WebView(activity);
            view.getSettings().setJavaScriptEnabled(true);
            if (settings != null) {
                settings.toSetting(view);
            }
            if (webChromeClient != null) {
                view.setWebChromeClient(webChromeClient);
            }
            if (webViewClient != null) {
                view.setWebViewClient(webViewClient);
            }
            View root = view;
            View errorView = null;
            if (errorLayout != 0) {
                FrameLayout frame = new FrameLayout(activity);
                frame.addView(view);
                errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
                errorView.setVisibility(View.GONE);
                frame.addView(errorView);
                root = frame;
            }
            parent.addView(root, index, layoutParams);
            AgentWeb agentWeb = new AgentWeb(view, settings, errorView, uiController);
            if (webViewClient instanceof WebViewClient) {
                ((WebViewClient) webViewClient).agentWeb = agentWeb;
            }
            return agentWeb;
        }
    }
}
