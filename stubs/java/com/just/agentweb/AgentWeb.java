// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * A WebView (X5) set up in a parent layout: settings, clients, an optional thin progress bar, an error view shown
 * when the main page fails (a tap on it, or on its given view, reloads), JavaScript bridges and calls.
 */
public class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK,
        STRICT_CHECK
    }

    final Activity activity;
    private final FrameLayout parentLayout;
    private final WebView webView;
    private final IndicatorController indicatorController;
    private final int errorLayoutId;
    private final int errorClickId;
    final boolean interceptUnknownUrl;
    final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    final PermissionInterceptor permissionInterceptor;
    private final Handler main = new Handler(Looper.getMainLooper());
    private View errorView;

    private AgentWeb(CommonBuilder builder) {
        activity = builder.activity;
        webView = new WebView(activity);
        parentLayout = new FrameLayout(activity);
        parentLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        BaseIndicatorSpec spec = null;
        if (builder.indicatorEnabled) {
            // The library draws its own animated indicator view. This stub uses a plain horizontal
            // ProgressBar tinted with the given colour.
            final ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            if (builder.indicatorColor != 0) {
                bar.setProgressTintList(android.content.res.ColorStateList.valueOf(builder.indicatorColor));
            }
            int height = (int) (Math.max(1, builder.indicatorHeightDp) * activity.getResources().getDisplayMetrics().density);
            parentLayout.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            bar.setVisibility(View.GONE);
            spec = new BaseIndicatorSpec() {
                @Override
                public void show() {
                    bar.setVisibility(View.VISIBLE);
                }

                @Override
                public void hide() {
                    bar.setVisibility(View.GONE);
                }

                @Override
                public void reset() {
                    bar.setProgress(0);
                }

                @Override
                public void setProgress(int newProgress) {
                    bar.setProgress(newProgress);
                }
            };
        }
        indicatorController = new IndicatorController(spec);
        errorLayoutId = builder.errorLayoutId;
        errorClickId = builder.errorClickId;
        interceptUnknownUrl = builder.interceptUnknownUrl;
        openOtherPageWays = builder.openOtherPageWays;
        permissionInterceptor = builder.permissionInterceptor;
        IAgentWebSettings settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        WebViewClient client = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        WebChromeClient chrome = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
        chrome.agentWeb = this;
        webView.setWebChromeClient(chrome);
        builder.parent.addView(parentLayout, builder.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public IndicatorController getIndicatorController() {
        return indicatorController;
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                if (url != null) {
                    main.post(() -> webView.loadUrl(url));
                }
            }

            @Override
            public void reload() {
                main.post(webView::reload);
            }
        };
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace() {
            @Override
            public void quickCallJs(String method, String... params) {
                quickCallJs(method, null, params);
            }

            @Override
            public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
                StringBuilder script = new StringBuilder(method).append('(');
                for (int i = 0; params != null && i < params.length; i++) {
                    if (i > 0) {
                        script.append(',');
                    }
                    script.append(jsString(params[i]));
                }
                script.append(')');
                main.post(() -> webView.evaluateJavascript(script.toString(), callback));
            }
        };
    }

    /** A JavaScript string literal for the value (null stays null). */
    private static String jsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder("'");
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\'': out.append("\\'"); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                case '<': out.append("\\x3c"); break;
                default: out.append(c);
            }
        }
        return out.append('\'').toString();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                ViewGroup parent = (ViewGroup) parentLayout.getParent();
                if (parent != null) {
                    parent.removeView(parentLayout);
                }
                webView.stopLoading();
                webView.destroy();
            }
        };
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }

            @Override
            public FrameLayout getWebParentLayout() {
                return parentLayout;
            }
        };
    }

    /** Drops the page's cached resources (memory and disk), so the next load fetches them again. */
    public void clearWebCache() {
        webView.clearCache(true);
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        // The library's back() first leaves a full-screen video before stepping back through the
        // history. This stub only checks the page history.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    void onMainFrameStarted() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    void showErrorView() {
        // Without setMainFrameErrorView, no error view appears in this stub. The library instead
        // falls back to its own built-in error page.
        if (errorLayoutId == 0 || errorLayoutId == -1) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayoutId, parentLayout, false);
            errorView.setBackgroundColor(errorView.getBackground() == null ? Color.WHITE : 0);
            View clickTarget = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            if (clickTarget == null) {
                clickTarget = errorView;
            }
            clickTarget.setOnClickListener(v -> webView.reload());
            parentLayout.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder closeIndicator() {
            builder.indicatorEnabled = false;
            return builder;
        }

        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.indicatorEnabled = true;
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        boolean indicatorEnabled = true;
        int indicatorColor;
        int indicatorHeightDp = 2;
        IAgentWebSettings settings;
        WebViewClient webViewClient;
        WebChromeClient webChromeClient;
        PermissionInterceptor permissionInterceptor;
        int errorLayoutId;
        int errorClickId = -1;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        boolean interceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayoutId = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        /** Bridges are added only by the app itself (addJavaObject); both checks behave the same here. */
        public CommonBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean ready;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            ready = true;
            return this;
        }

        public AgentWeb go(String url) {
            if (!ready) {
                ready();
            }
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
