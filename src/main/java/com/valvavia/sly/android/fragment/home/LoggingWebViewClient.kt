/*
 * Logs two WebView events under a YsGameFragment prefix: each page start with its URL, and each
 * URL-override check. The parent AgentSlyWebViewClient still does the real handling.
 */
package com.valvavia.sly.android.fragment.home

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.view.AgentSlyWebViewClient
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView

/**
 * 记录页面开始加载和URL拦截日志的WebViewClient
 */
class LoggingWebViewClient : AgentSlyWebViewClient() {
    
    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        super.onPageStarted(view, url, favicon)
        LogUtils.d("YsGameFragment -> mAgentWeb:onPageStarted url:$url")
    }
    
    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        LogUtils.d("YsGameFragment -> mAgentWeb:shouldOverrideUrlLoading enter")
        // Returns the parent's decision unchanged, so the logging never changes which URLs are
        // intercepted.
        return super.shouldOverrideUrlLoading(webView, request)
    }
}
