/*
 * Logs every JavaScript alert, confirm and prompt with its page URL and message. It then defers to
 * the base WebChromeClient with those arguments replaced and returns whatever the base returns.
 */
package com.valvavia.sly.android.view

import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils

open class SlyWebChromeClient : WebChromeClient() {
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        LogUtils.d("SlyWebChromeClient -> onJsAlert: " + url + "," + message)
        return super.onJsAlert(view, "", "", result)
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        LogUtils.d("SlyWebChromeClient -> onJsConfirm:" + url + "," + message)
        return super.onJsConfirm(view, "", "", result)
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        LogUtils.d("SlyWebChromeClient -> onJsPrompt:" + url + "," + message + "," + defaultValue)
        // Unlike alert and confirm, the prompt's message is replaced with fixed text rather than
        // blanked, and its default value is emptied.
        return super.onJsPrompt(view, "", "message", "", result)
    }
}
