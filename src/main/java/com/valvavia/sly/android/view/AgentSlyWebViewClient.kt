/*
 * Checks each navigation request in the web view against host and scheme allow-lists. Allowed
 * requests go to the default handling. Any other request is reported as an analytics event, with
 * its URL and the original URL of the current history entry. Loading of the non-listed request is
 * then stopped only while a stored preference switch is on.
 */
package com.valvavia.sly.android.view

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.just.agentweb.WebViewClient
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView

open class AgentSlyWebViewClient : WebViewClient() {
    private val tag = "AgentSlyWebViewClient"

    /**
     * A null request skips every check and falls through to the default handling at the end.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        LogUtils.d("$tag -> shouldOverrideUrlLoading enter")
        if (request != null) {
            val host = request.url.host
            val scheme = request.url.scheme
            val backForwardList = view?.copyBackForwardList()
            val currentItem = backForwardList?.currentItem
            // Stays null unless the view, its back-forward list and the current item all exist; it
            // is used only as extra context in the report.
            val originalUrl =
                if (view == null || backForwardList == null || currentItem == null) null else currentItem.originalUrl
            LogUtils.d("$tag -> shouldOverrideUrlLoading ->url:${request.url}, host:$host, scheme:$scheme")
            // Passing either check is enough: a listed host with an unlisted scheme, or the
            // reverse, is still allowed.
            if (AppUtil.isHostInWhiteList(host) || AppUtil.isSchemeInWhiteList(scheme)) {
                return super.shouldOverrideUrlLoading(view, request)
            } else {
                LogUtils.d("$tag -> shouldOverrideUrlLoading ->reportUrl:${request.url}")
                val hashMap = HashMap<String, String>()
                val url = request.url.toString()
                hashMap["url"] = url
                // The originalUrl key is added only when a non-empty value is found, so the report
                // may hold the url key alone.
                if (!TextUtils.isEmpty(originalUrl)) {
                    hashMap["originalUrl"] = originalUrl!!
                }
                ValvaviaDataAPI.sharedInstance().onEvent(
                    ActivityUtils.getTopActivity(),
                    null,
                    "WebView",
                    "log",
                    "shouldOverrideUrlLoading",
                    GsonUtils.toJson(hashMap)
                )
                // Returning true tells the web view not to load the URL; with the switch off, the
                // request is reported but still loads through super.
                if (SharedPreferenceUtil.isWhiteHostListSwitch()) {
                    return true
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
