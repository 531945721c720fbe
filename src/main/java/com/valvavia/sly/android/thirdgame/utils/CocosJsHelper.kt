/*
 * Connects a BridgeWebView to native code. bindBridge sets the view's cache and web settings, then
 * registers four named handlers, and each handler reports page events to a JsBridgeCallback
 * supplied by the caller. Handler data arrives as a JSON string parsed with fastjson.
 * get_audio_state is the only handler that replies to the page through its BridgeCallback.
 */
package com.valvavia.sly.android.thirdgame.utils

import android.util.Log
import android.webkit.WebSettings
import com.alibaba.fastjson.JSON
import com.netease.nimlib.jsbridge.util.WebViewConfig
import com.valvavia.sly.android.jsbridge.BridgeWebView
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.jsbridge.BridgeCallback

class CocosJsHelper {

    companion object {

        /**
         * Settings are applied before the handlers are registered. Every handler captures
         * bridgeJsCallback, so one listener receives all events from this view.
         */
        fun bindBridge(bridgeWebView: BridgeWebView, bridgeJsCallback: JsBridgeCallback ) {
            bridgeWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
            WebViewConfig.setWebSettings(
                bridgeWebView.context, bridgeWebView.settings, bridgeWebView.context.applicationInfo.dataDir)

            bridgeWebView.registerHandler("game_load_finished") { data, callback ->
                onGameLoadFinished(bridgeJsCallback, data, callback)
            }

            bridgeWebView.registerHandler("open_profile") { data, callback ->
                onOpenProfile(bridgeJsCallback, data, callback)
            }

            bridgeWebView.registerHandler("get_audio_state") { data, callback ->
                onGetAudioState(data, callback)
            }

            bridgeWebView.registerHandler("close_game") { data, callback ->
                onCloseGame(bridgeJsCallback, data, callback)
            }
        }

        private fun onGameLoadFinished(callback: JsBridgeCallback, data: String?, callbackFunction: BridgeCallback) {
            Log.e("CocosJsHelper", "game_load_finished")
            callback.onLoaded()
        }

        private fun onCloseGame(callback: JsBridgeCallback, data: String?, callbackFunction: BridgeCallback) {
            Log.e("CocosJsHelper", "close_game data = $data")
            // Only type 0 produces a toast and onClose; any other type is logged and otherwise
            // ignored.
            val type = JSON.parseObject(data).getInteger("type")
            if (type == 0) {
                GameToast.showUnusualToast("游戏加入超时")
                callback.onClose()
            }
        }

        private fun onGetAudioState(data: String?, callbackFunction: BridgeCallback) {
            Log.e("CocosJsHelper", "get_audio_state")
            // The page receives "0" when game sound is enabled in preferences and "1" when it is
            // disabled.
            callbackFunction.send(if (SharedPreferenceUtil.getGameSoundIsOpen()) "0" else "1")
        }

        private fun onOpenProfile(callback: JsBridgeCallback, data: String?, callbackFunction: BridgeCallback) {
            Log.e("CocosJsHelper", "open_profile data = $data")
            // A userId that is not a decimal long, for example "abc", yields null, and onUserId is
            // not called.
            JSON.parseObject(data).getString("userId").toLongOrNull()?.let {
                callback.onUserId(it)
            }
        }


    }

    enum class GameBridge(var bridgeName: String) {
        GAME_START("game_start"),
        CHANGE_AUDIO_STATE("change_audio_state");
    }

    interface JsBridgeCallback {

        fun onLoaded()

        fun onClose()

        fun onUserId(userId: Long)
    }

}
