/*
 * Sends JavaScript alert, confirm and prompt dialogs on to the library's default handling, after
 * first logging the page URL, message and default value. The URL, message and default value are
 * replaced with empty strings before the call. The superclass therefore still decides whether the
 * dialog is handled and gets the JsResult, but never sees the page's text.
 */
package com.valvavia.sly.android.view

import com.blankj.utilcode.util.LogUtils
import com.just.agentweb.WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebView

open class AgentSlyWebChromeClient : WebChromeClient() {
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ): Boolean {
        LogUtils.d("AgentSlyWebChromeClient -> onJsAlert, $url,$message")
        // The result object is passed through unchanged, so the superclass remains responsible for
        // confirming or cancelling it.
        return super.onJsAlert(view, "", "", result)
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ): Boolean {
        LogUtils.d("AgentSlyWebChromeClient -> onJsConfirm, $url,$message")
        return super.onJsConfirm(view, "", "", result)
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?,
    ): Boolean {
        LogUtils.d("AgentSlyWebChromeClient -> onJsPrompt, $url,$message,$defaultValue")
        return super.onJsPrompt(view, "", "", "", result)
    }
}
