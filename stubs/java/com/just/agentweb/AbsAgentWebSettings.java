// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/** Sets up a WebView's settings for app pages (JavaScript, DOM storage, cache in AgentWebConfig's cache path). */
public abstract class AbsAgentWebSettings implements IAgentWebSettings<WebSettings> {
    private WebSettings mWebSettings;

    public AbsAgentWebSettings() {
    }

    /** Called with the AgentWeb these settings were given to. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setTextZoom(100);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAppCachePath(AgentWebConfig.getCachePath(webView.getContext()));
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebSettings.setMixedContentMode(0);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return mWebSettings;
    }
}
