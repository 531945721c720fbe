package com.valvavia.sly.android.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.databinding.ActivityHtmlBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

/**
 * Web page (third market) that talks to the app through a JS bridge; may run behind a proxy.
 */
class BridgeWebViewActivity : VbBaseActivity<ActivityHtmlBinding>() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_STEAM_PROXY_ADDR = "steam_proxy_addr"
        const val REQUEST_STEAM_CDK_TOKEN = 12303

        fun start(activity: Activity?, url: String?, steamProxyAddr: String? = "") {
            val intent = Intent(activity, BridgeWebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_STEAM_PROXY_ADDR, steamProxyAddr)
            activity?.startActivity(intent)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityHtmlBinding {
        return ActivityHtmlBinding.inflate(inflater, container, true)
    }

    private var proxyOverridden = false

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun afterOnCreate(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra(EXTRA_URL)
        val proxy = intent.getStringExtra(EXTRA_STEAM_PROXY_ADDR)
        // The proxy is applied only when one is passed and the WebView supports an override.
        if (!TextUtils.isEmpty(proxy) && WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            val proxyConfig = ProxyConfig.Builder().addProxyRule(proxy!!).build()
            ProxyController.getInstance().setProxyOverride(proxyConfig, { it.run() }) {
                LogUtils.d("BridgeWebViewActivity -> proxy set")
            }
            proxyOverridden = true
        }
        viewBinding?.webView?.let {
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            it.webViewClient = WebViewClient()
            it.addJavascriptInterface(JsBridge(), "android")
            if (!TextUtils.isEmpty(url)) {
                it.loadUrl(url!!)
            }
        }
    }

    /**
     * Answers a bridge call of the page: the handler gets the callback id and the response data.
     */
    fun onBridgeResult(item: ResponseItem<JsonObject?>?, handlerName: String, callbackId: String, requestCode: Int) {
        LogUtils.d("BridgeWebViewActivity -> onBridgeResult $handlerName requestCode:$requestCode")
        callPage(handlerName, "'$callbackId', ${item?.data}")
    }

    /**
     * The exchange-card token: handed to the page as it came.
     */
    fun onBridgeResponse(item: ResponseItem<JsonObject>?) {
        callPage("onNativeResponse", "${item?.data}")
    }

    /**
     * Auth types 1 and 2 need the real-name verification first.
     */
    fun handleAuthType(response: ResponseItem<JsonObject>?) {
        updateAuthPreCheck(response, 0L)
    }

    /**
     * What the page calls as `window.android`; answers go back to the page's functions.
     */
    inner class JsBridge {
        /** The exchange-card token of card [cid]; the page gets it in onNativeResponse. */
        @JavascriptInterface
        fun getSteamCdkToken(cid: String?) {
            runOnUiThread {
                HttpUtil.requestSteamCdkToken(this@BridgeWebViewActivity, cid, REQUEST_STEAM_CDK_TOKEN)
            }
        }
    }

    override fun onDestroy() {
        if (proxyOverridden) {
            ProxyController.getInstance().clearProxyOverride({ it.run() }) {
                LogUtils.d("BridgeWebViewActivity -> proxy cleared")
            }
            proxyOverridden = false
        }
        super.onDestroy()
    }

    private fun callPage(function: String, args: String) {
        viewBinding?.webView?.evaluateJavascript("javascript:$function($args)", null)
    }
}
