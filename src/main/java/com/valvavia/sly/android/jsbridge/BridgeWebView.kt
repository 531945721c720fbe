package com.valvavia.sly.android.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

/**
 * A WebView with a two-way JS bridge. The page sees `window.WebViewJavascriptBridge` with
 * `registerHandler(name, fn(data, answer))` and `callHandler(name, data, fn(answer))`; the app
 * registers its handlers with [registerHandler] and calls the page's with [callHandler].
 * Messages travel as JSON through a JavaScript interface; calls made before the page side is in
 * place wait until the page has loaded.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class BridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private val handlers = HashMap<String, BridgeHandler>()
    private val responseCallbacks = HashMap<String, BridgeCallback>()
    /** Messages to the page held until the page side of the bridge is in place; null once it is. */
    private var startupMessages: MutableList<JSONObject>? = ArrayList()
    private var uniqueId = 0L
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(JsReceiver(), JS_INTERFACE_NAME)
        webViewClient = BridgeWebViewClient(this)
    }

    /** Makes [handler] answer the page's calls to [name]; a later one for the same name replaces it. */
    fun registerHandler(name: String, handler: BridgeHandler) {
        handlers[name] = handler
    }

    /** Calls the page's handler [name] with [data]; [callback] gets the page's answer, if any. */
    fun callHandler(name: String, data: String?, callback: BridgeCallback?) {
        val message = JSONObject().put("handlerName", name)
        if (data != null) message.put("data", data)
        if (callback != null) {
            val callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis()
            responseCallbacks[callbackId] = callback
            message.put("callbackId", callbackId)
        }
        queueMessage(message)
    }

    /** A new page is loading: messages wait again until its bridge is in place. */
    internal fun onPageStarted() {
        if (startupMessages == null) startupMessages = ArrayList()
    }

    /** Puts the page side of the bridge into the loaded page and sends the waiting messages. */
    internal fun onPageLoaded() {
        evaluateJavascript(BRIDGE_JS, null)
        val waiting = startupMessages
        startupMessages = null
        waiting?.forEach { dispatchMessage(it) }
    }

    private fun queueMessage(message: JSONObject) {
        val waiting = startupMessages
        if (waiting != null) waiting.add(message) else dispatchMessage(message)
    }

    private fun dispatchMessage(message: JSONObject) {
        val script = "window.WebViewJavascriptBridge && " +
            "window.WebViewJavascriptBridge._handleMessageFromNative($message);"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null)
        } else {
            mainHandler.post { evaluateJavascript(script, null) }
        }
    }

    /** A message from the page: an answer to a [callHandler], or a call to a registered handler. */
    private fun handleMessageFromPage(json: String?) {
        val message = try {
            JSONObject(json ?: return)
        } catch (e: Exception) {
            Log.w(TAG, "bad bridge message: $json")
            return
        }
        val responseId = message.optString("responseId")
        if (responseId.isNotEmpty()) {
            responseCallbacks.remove(responseId)?.send(message.optNullableString("responseData"))
            return
        }
        val callbackId = message.optString("callbackId")
        val answer = if (callbackId.isNotEmpty()) {
            BridgeCallback { data ->
                val response = JSONObject().put("responseId", callbackId)
                if (data != null) response.put("responseData", data)
                queueMessage(response)
            }
        } else {
            BridgeCallback { }
        }
        val handler = handlers[message.optString("handlerName")]
        if (handler == null) {
            Log.w(TAG, "no bridge handler for ${message.optString("handlerName")}")
            return
        }
        handler.handle(message.optNullableString("data"), answer)
    }

    private fun JSONObject.optNullableString(key: String): String? =
        if (has(key) && !isNull(key)) optString(key) else null

    private inner class JsReceiver {
        /** Called by the page on the WebView's JS thread; handled on the main thread. */
        @JavascriptInterface
        fun postMessage(json: String?) {
            mainHandler.post { handleMessageFromPage(json) }
        }
    }

    companion object {
        private const val TAG = "BridgeWebView"
        private const val JS_INTERFACE_NAME = "SlyNativeBridge"

        /** The page side of the bridge; data other than text travels as JSON text. */
        private const val BRIDGE_JS = """(function() {
    if (window.WebViewJavascriptBridge) { return; }
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;
    function toText(data) {
        return (data === undefined || data === null || typeof data === 'string') ? data : JSON.stringify(data);
    }
    function send(message) {
        window.$JS_INTERFACE_NAME.postMessage(JSON.stringify(message));
    }
    window.WebViewJavascriptBridge = {
        registerHandler: function(name, handler) { handlers[name] = handler; },
        callHandler: function(name, data, responseCallback) {
            var message = { handlerName: name, data: toText(data) };
            if (responseCallback) {
                var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
                callbacks[callbackId] = responseCallback;
                message.callbackId = callbackId;
            }
            send(message);
        },
        _handleMessageFromNative: function(message) {
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }
                return;
            }
            var handler = handlers[message.handlerName];
            if (!handler) { return; }
            handler(message.data, function(responseData) {
                if (message.callbackId) { send({ responseId: message.callbackId, responseData: toText(responseData) }); }
            });
        }
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();"""
    }
}
