/*
 * Hosts a game web page inside a Flutter platform view and relays messages both ways between the
 * page's JavaScript bridge and Flutter. Handlers registered on the BridgeWebView wrap the page's
 * payload with buildBridgeMessage and send it over the method channel under one method name. Some
 * of them pass Flutter's reply back to the page through the bridge callback. In the other
 * direction, Flutter commands arrive as event-bus events on the main thread and are dispatched by
 * name, either to JavaScript handlers or to loading a cached game bundle. The view registers with
 * the event bus on construction, and dispose unregisters it and destroys the WebView.
 */
package app.platform.view

import android.content.Context
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebStorage
import androidx.webkit.WebViewAssetLoader
import com.valvavia.sly.android.jsbridge.BridgeCallback
import com.valvavia.sly.android.jsbridge.BridgeWebViewClient
import com.valvavia.sly.android.eventbus.EventBusUtil
import com.valvavia.sly.android.util.ResCacheManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.flutter.BridgeWebViewEvent
import com.valvavia.sly.android.flutter.bean.FlutterMethod
import com.valvavia.sly.android.flutter.bean.WebViewMethod
import com.valvavia.sly.android.jsbridge.BridgeWebView
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.download.DownloadUtil
import java.io.File
import flutter.result.ChannelResult
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewPlatformView(
    context: Context,
    private val methodChannel: MethodChannel,
) : PlatformView {

    /**
     * Property initializers run before the init block, so every handler and the client exist
     * before the event bus can deliver any command. Local bundles are served by an asset loader
     * that maps the "/files/" path to the app's internal files directory, which is where
     * ASSET_BASE_URL points.
     */
    private var webView: BridgeWebView? = BridgeWebView(context).apply {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Lets the game page start audio playback without a user tap.
        settings.mediaPlaybackRequiresUserGesture = false
        //添加WebStorage缓存
        settings.domStorageEnabled = true
        //添加数据库存储
        settings.databaseEnabled = true
        // The first string is the name the page calls. The name passed to buildBridgeMessage is
        // what Flutter receives: some keep snake case and others are camelCase, so both sides must
        // be changed together.
        registerHandler("game_load_finished") { data, _ ->
            onGameLoadFinished(data)
        }
        registerHandler("open_profile") { data, _ ->
            onOpenProfile(data)
        }
        // Answers at once from stored preferences instead of asking Flutter.
        registerHandler("get_audio_state") { data, callback ->
            onGetAudioState(data, callback)
        }
        registerHandler("disable_touch") { data, _ ->
            onDisableTouch(data)
        }
        // This handler and the two after it wait for Flutter's reply and send it back to the page
        // as JSON; the remaining forwarding handlers do not reply.
        registerHandler("call_platform_api") { data, callback ->
            onCallPlatformApi(data, callback)
        }
        registerHandler("get_mike_voice_status") { data, callback ->
            onGetMikeVoiceStatus(data, callback)
        }
        registerHandler("get_mike_users_info") { data, callback ->
            onGetMikeUsersInfo(data, callback)
        }
        registerHandler("enable_input_box") { data, callback ->
            onEnableInputBox(data, callback)
        }
        registerHandler("openGamePropsBuy") { data, callback ->
            onOpenGamePropsBuy(data, callback)
        }
        registerHandler("close_game") { data, callback ->
            onCloseGame(data, callback)
        }
        //加载本地Html文件
        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/files/", WebViewAssetLoader.InternalStoragePathHandler(context, context.filesDir))
            .build()
        // 缓存映射文件
        webViewClient = BridgeWebViewClient(this) { request ->
            assetLoader.shouldInterceptRequest(request.url)
        }
    }

    init {
        EventBusUtil.register(this)
    }

    /**
     * Notifies Flutter, then pauses the WebView; it stays paused until a GAME_START or LOAD_URL
     * command calls onResume. The data argument is ignored.
     */
    private fun onGameLoadFinished(data: String?) {
        Log.e(TAG, "game_load_finished")
        // 加载完成
        methodChannel.invokeMethod(FlutterMethod.COCOS_BRIDGE.methodName, buildBridgeMessage("game_load_finished"))
        webView?.onPause()
    }

    private fun onOpenProfile(data: String?) {
        Log.e(TAG, "open_profile data = $data")
        // Parses the page's JSON string into a map that becomes the "data" entry of the bridge
        // message.
        val dataParams = JSON.parseObject(data, Map::class.java)
        methodChannel.invokeMethod(
            FlutterMethod.COCOS_BRIDGE.methodName,
            buildBridgeMessage("open_profile", dataParams)
        )
    }

    private fun onGetAudioState(data: String?, callback: BridgeCallback) {
        Log.e(TAG, "get_audio_state")
        // The mapping is inverted: sound on sends "0" and sound off sends "1".
        callback.send(if (SharedPreferenceUtil.getGameSoundIsOpen()) "0" else "1")
    }

    private fun onDisableTouch(data: String?) {
        Log.e(TAG, "disable_touch data = $data")
        val dataParams = JSON.parseObject(data, Map::class.java)
        methodChannel.invokeMethod(
            FlutterMethod.COCOS_BRIDGE.methodName,
            buildBridgeMessage("disable_touch", dataParams)
        )
    }

    private fun onCallPlatformApi(data: String?, callback: BridgeCallback) {
        Log.e(TAG, "call_platform_api data = $data")
        val dataParams = JSON.parseObject(data, Map::class.java)
        methodChannel.invokeMethod(
            FlutterMethod.COCOS_BRIDGE.methodName,
            buildBridgeMessage("callPlatformApi", dataParams),
            object : ChannelResult {
                // Only a non-null success result reaches the page, so with a null result the
                // page's callback is never answered. Example: a result map with ok=true is sent as
                // {"ok":true}.
                override fun success(result: Any?) {
                    result?.let {
                        callback.send(JSON.toJSONString(it))
                        Log.e(TAG, "callPlatformApi InvokeMethodResult = ${JSON.toJSONString(it)}")
                    }
                }
            }
        )
    }

    private fun onGetMikeVoiceStatus(data: String?, callback: BridgeCallback) {
        Log.e(TAG, "get_mike_voice_status")
        methodChannel.invokeMethod(
            FlutterMethod.COCOS_BRIDGE.methodName,
            buildBridgeMessage("getMikeVoiceStatus"),
            object : ChannelResult {
                override fun success(result: Any?) {
                    result?.let {
                        callback.send(JSON.toJSONString(it))
                        Log.e(TAG, "getMikeVoiceStatus InvokeMethodResult = ${JSON.toJSONString(it)}")
                    }
                }
            }
        )
    }

    private fun onGetMikeUsersInfo(data: String?, callback: BridgeCallback) {
        Log.e(TAG, "get_mike_users_info")
        methodChannel.invokeMethod(
            FlutterMethod.COCOS_BRIDGE.methodName,
            buildBridgeMessage("getMikeUsersInfo"),
            object : ChannelResult {
                override fun success(result: Any?) {
                    result?.let {
                        callback.send(JSON.toJSONString(it))
                        Log.e(TAG, "getMikeUsersInfo InvokeMethodResult = ${JSON.toJSONString(it)}")
                    }
                }
            }
        )
    }

    private fun onEnableInputBox(data: String?, callback: BridgeCallback) {
        Log.e(TAG, "enable_input_box data = $data")
        val dataParams = JSON.parseObject(data, Map::class.java)
        methodChannel.invokeMethod(
            FlutterMethod.COCOS_BRIDGE.methodName,
            buildBridgeMessage("enableInputBox", dataParams)
        )
    }

    private fun onOpenGamePropsBuy(data: String?, callback: BridgeCallback) {
        Log.e(TAG, "openGamePropsBuy data = $data")
        val dataParams = JSON.parseObject(data, Map::class.java)
        methodChannel.invokeMethod(
            FlutterMethod.COCOS_BRIDGE.methodName,
            buildBridgeMessage("openGamePropsBuy", dataParams)
        )
    }

    /**
     * Like game_load_finished, this pauses the WebView after telling Flutter, without hiding or
     * destroying it.
     */
    private fun onCloseGame(data: String?, callback: BridgeCallback) {
        Log.e(TAG, "close_game data = $data")
        val dataParams = JSON.parseObject(data, Map::class.java)
        methodChannel.invokeMethod(
            FlutterMethod.COCOS_BRIDGE.methodName,
            buildBridgeMessage("close_game", dataParams)
        )
        webView?.onPause()
    }

    /**
     * Returns the same WebView on every call; the field is non-null only until dispose.
     */
    override fun getView(): View {
        return webView!!
    }

    /**
     * Unregistering first stops further commands from reaching the WebView while it is destroyed.
     * Clearing the field turns the remaining null-safe calls into no-ops.
     */
    override fun dispose() {
        EventBusUtil.unregister(this)
        webView?.destroy()
        webView = null
    }

    /**
     * Runs on the main thread because every branch touches the WebView. Events other than
     * BridgeWebViewEvent are ignored, and so are names that WebViewMethod does not match. The
     * "name" argument selects the branch and is reused as the JavaScript handler name, while
     * "para" carries the payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent) {
            is BridgeWebViewEvent -> {
                Log.e(TAG, JSON.toJSONString(messageEvent))
                val methodCall = messageEvent.methodCall
                val methodName = methodCall.argument<String>("name")
                when (WebViewMethod.fromMethodName(methodName)) {
                    WebViewMethod.GAME_START -> {
                        // Strips webTarget so that it is not forwarded to the page.
                        val params = methodCall.argument<HashMap<String, Any?>>("para")
                        params?.remove("webTarget")
                        webView?.visibility = View.VISIBLE
                        webView?.onResume()
                        // The page is shown and resumed at once, but the start call waits 1500 ms.
                        // The lambda reads the field when it runs, so it does nothing if dispose
                        // has cleared the field in the meantime.
                        webView?.postDelayed({
                            webView?.callHandler(methodName, JSON.toJSONString(params), null)
                        }, 1500)
                    }
                    WebViewMethod.LOAD_URL -> {
                        val params = methodCall.argument<HashMap<String, Any?>>("para")
                        // Without a gameCode the command is ignored.
                        val gameCode = params?.get("gameCode")?.toString()
                        gameCode?.let {
                            val url = params?.get("url")?.toString()
                            //获取缓存游戏版本
                            val version = ResCacheManager.instance.getCachedVersion(gameCode)
                            //找index.html索引文件
                            val indexDir = ResourceCache.buildResourceKey(gameCode, version)
                            // Searches the cached bundle directory, named from the game code and
                            // cached version, for index.html at any depth.
                            val indexFile = ResourceCache.findFileRecursively("${DownloadUtil.getInstance().getFilesPath()}/$indexDir", "index.html")
                            if (indexFile != null) {
                                val dir = indexFile.parentFile
                                // Despite its name, this is the path of index.html relative to the
                                // bundle directory. Example: a file at
                                // <files>/<indexDir>/build/index.html gives "build/index.html", so
                                // the URL becomes
                                // ASSET_BASE_URL/<indexDir>/build/index.html?<url>, with the
                                // supplied url string used as the query.
                                val dirName = indexFile.relativeTo(File("${DownloadUtil.getInstance().getFilesPath()}/$indexDir")).invariantSeparatorsPath
                                val assetUrl = "$ASSET_BASE_URL/$indexDir/${dirName}?$url"
                                LogUtils.iTag(TAG, "dev -> loadUrl $assetUrl")
                                // The view stays hidden until GAME_START shows it. Cache, form
                                // data and all WebStorage data are wiped before each load so that
                                // a previous game's state does not carry over. deleteAllData
                                // clears web storage for the whole app, not only this view.
                                webView?.visibility = View.INVISIBLE
                                //清除缓存
                                webView?.clearCache(true)
                                //清除表单数据
                                webView?.clearFormData()
                                //清除WebStorage数据
                                WebStorage.getInstance().deleteAllData()
                                webView?.onResume()
                                webView?.loadUrl(assetUrl)
                            }else{
                                // When no index.html is found, the cached version record is
                                // dropped and nothing is loaded.
                                ResCacheManager.instance.removeVersion(gameCode)
                            }
                        }
                    }
                    WebViewMethod.CHANGE_AUDIO_STATE -> {
                        // The integer payload reaches the page as its decimal string.
                        val value = methodCall.argument<Int>("para")
                        webView?.callHandler(methodName, value?.toString(), null)
                    }
                    WebViewMethod.CHAT_TEXT -> {
                        val chatText = methodCall.argument<String>("para")
                        webView?.callHandler(methodName, chatText, null)
                    }
                    WebViewMethod.MIKE_SOUND_WAVE -> {
                        // Round-trips all arguments through JSON to pull "para" out as an array
                        // whatever list type the codec produced, then serializes it again for the
                        // page.
                        val list = JSON.parseObject(JSON.toJSONString(methodCall.arguments)).getJSONArray("para")
                        webView?.callHandler(methodName, JSON.toJSONString(list), null)
                    }
                    WebViewMethod.MIKE_VOICE_STATUS -> {
                        val list = JSON.parseObject(JSON.toJSONString(methodCall.arguments)).getJSONArray("para")
                        webView?.callHandler(methodName, JSON.toJSONString(list), null)
                    }
                    WebViewMethod.PLAY_MIKE_EMOJI -> {
                        val params = methodCall.argument<HashMap<*, *>>("para")
                        LogUtils.iTag(TAG, "dev -> playMikeEmoji $params")
                        webView?.callHandler(methodName, JSON.toJSONString(params), null)
                    }
                    WebViewMethod.MIKE_USERS_INFO -> {
                        val list = JSON.parseObject(JSON.toJSONString(methodCall.arguments)).getJSONArray("para")
                        webView?.callHandler(methodName, JSON.toJSONString(list), null)
                    }
                    WebViewMethod.UPDATE_BALANCE -> {
                        // Sends no payload; the page is only told to refresh.
                        webView?.callHandler(methodName, null, null)
                    }
                    WebViewMethod.USER_ROOM_GAME_MSG -> {
                        val params = methodCall.argument<String>("para")
                        webView?.callHandler(methodName, params, null)
                    }
                    else -> Unit
                }
            }
            else -> {

            }
        }
    }

    /**
     * Builds the map sent to Flutter and leaves "data" out when it is null. Example:
     * ("getMikeVoiceStatus") gives {bridgeName=getMikeVoiceStatus}, while ("open_profile", m) also
     * adds data=m.
     */
    fun buildBridgeMessage(bridgeName: String, data: Any? = null): HashMap<String, Any> {
        return hashMapOf<String, Any>("bridgeName" to bridgeName).apply {
            if (data != null) put("data", data)
        }
    }

    companion object {
        const val TAG = "WebViewPlatformView"
        /**
         * The host is the asset loader's default domain, and "/files" matches the path handler
         * registered on the WebView, so these URLs are answered from internal storage.
         */
        const val ASSET_BASE_URL = "https://appassets.androidplatform.net/files"
    }
}
