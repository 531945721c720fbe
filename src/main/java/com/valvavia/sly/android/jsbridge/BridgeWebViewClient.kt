package com.valvavia.sly.android.jsbridge

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The client of a [BridgeWebView]: puts the page side of the bridge into each loaded page, and
 * lets [interceptor] answer resource requests (null lets the WebView load them itself).
 */
open class BridgeWebViewClient @JvmOverloads constructor(
    private val webView: BridgeWebView,
    private val interceptor: ((WebResourceRequest) -> WebResourceResponse?)? = null
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webView.onPageStarted()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.onPageLoaded()
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request != null) {
            interceptor?.invoke(request)?.let { return it }
        }
        return super.shouldInterceptRequest(view, request)
    }
}
