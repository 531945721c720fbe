/*
 * Screens in-page navigation. URLs whose host or scheme is on AppUtil's allow lists load normally.
 * Any other URL is reported as an analytics event and, when the stored allow-list switch is on,
 * blocked.
 */
package com.valvavia.sly.android.view

import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import java.util.HashMap

open class SlyWebViewClient : WebViewClient() {
    val tag = "SlyWebViewClient"

    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        LogUtils.d("$tag -> shouldOverrideUrlLoading enter")
        if (request != null) {
            val host: String? = request.url.host
            val scheme: String? = request.url.scheme
            // This is read before deciding: the original URL of the page currently shown, so the
            // report records where the navigation started.
            val originalUrl = webView?.copyBackForwardList()?.currentItem?.originalUrl
            LogUtils.d("$tag -> shouldOverrideUrlLoading ->url:${request.url}, host:$host, scheme:$scheme")

            if (AppUtil.isHostInWhiteList(host) || AppUtil.isSchemeInWhiteList(
                    scheme
                )
            ) {
                //白名单包含则放行
                return super.shouldOverrideUrlLoading(webView, request)
            }
            LogUtils.d("$tag -> shouldOverrideUrlLoading ->reportUrl:${request.url}")
            val map = HashMap<String, String>()
            map["url"] = request.url.toString()
            // The original URL is added only when non-empty, so a navigation from an empty history
            // reports the target URL alone.
            if (!TextUtils.isEmpty(originalUrl)) map["originalUrl"] = originalUrl!!
            ValvaviaDataAPI.sharedInstance()
                .onEvent(ActivityUtils.getTopActivity(), null, "WebView", "log", "shouldOverrideUrlLoading", GsonUtils.toJson(map))
            // Returning true stops the WebView from loading the URL; with the switch off, the load
            // continues after reporting.
            if (SharedPreferenceUtil.isWhiteHostListSwitch()) {
                //如果白名单开关开启则拦截请求
                return true
            }
        }
        return super.shouldOverrideUrlLoading(webView, request)
    }
}
