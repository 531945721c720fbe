/*
 * Sends the SDK's server requests and routes each parsed answer to one update method of the
 * calling view. Each public method builds a parameter map and hands it to post, together with an
 * anonymous TypeToken subclass that keeps the generic ResponseItem<T> type so Gson can rebuild it,
 * and a lambda that chooses the view method. post calls start before sending, and both callbacks
 * finish with end. A parse failure or an exception thrown by the update method is reported through
 * error, not rethrown. The shared Gson instance is the only state, and requestSdkConfigList runs
 * without a view and writes AppUtils fields instead.
 */
package com.valvavia.sly.android.sdk.util

import base.BaseView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.GameFileBean
import com.valvavia.sly.android.sdk.bean.UseArchiveTypeBean
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.sdk.bean.VbConfig
import com.valvavia.sly.android.sdk.http.HttpClient
import com.valvavia.sly.android.sdk.http.ResponseItem
import com.valvavia.sly.android.sdk.http.StringCallback
import com.valvavia.sly.android.sdk.view.LivePlayView
import com.valvavia.sly.android.sdk.view.PgVideoView
import com.valvavia.sly.android.sdk.view.SlyVideoView
import com.valvavia.sly.android.sdk.view.VideoPlayView
import org.json.JSONObject

/**
 * The cloud-game SDK's requests. Each posts its parameters as JSON with the player's token,
 * parses the answer's envelope into ResponseItem and hands it to the view's matching update
 * method; a failure goes to the view's error(throwable, requestCode). start/end frame each call.
 */
object HttpUtils {

    /**
     * One Gson instance is reused by every request and callback.
     */
    private val gson = Gson()

    private fun <T> post(
        view: BaseView?, token: String?, path: String, params: Map<String, Any?>, requestCode: Int,
        type: TypeToken<ResponseItem<T>>, onData: (ResponseItem<T>) -> Unit
    ) {
        // start runs before the request is handed to HttpClient, so a view can show progress even
        // if the request fails at once.
        view?.start(requestCode)
        val json = JSONObject()
        // A null value becomes JSONObject.NULL because org.json removes the key when given a plain
        // null. For example, serial = null is still sent as "serial":null.
        params.forEach { (key, value) -> json.put(key, value ?: JSONObject.NULL) }
        HttpClient.post(path, json.toString(), object : StringCallback() {
            override fun onSuccess(response: String?) {
                try {
                    // Gson returns null for a null or empty body, so the elvis supplies an empty
                    // ResponseItem and onData still runs.
                    val item: ResponseItem<T> = gson.fromJson<ResponseItem<T>>(response, type.type) ?: ResponseItem()
                    // The update lambda runs inside the try, so an exception in the view's handler
                    // is reported through error just like a parse failure.
                    onData(item)
                } catch (e: Exception) {
                    view?.error(e, requestCode)
                }
                // end sits after the try/catch, so it runs whether parsing and the update
                // succeeded or not.
                view?.end(requestCode)
            }

            // A transport failure skips parsing entirely; the view gets error and then end with
            // the same request code.
            override fun onError(e: Throwable?) {
                view?.error(e, requestCode)
                view?.end(requestCode)
            }
        }, token)
    }

    /**
     * This overload and the PgVideoView one send identical parameters to the same path. Kotlin
     * chooses between them by the view argument's static type.
     */
    fun requestConnectInfo(view: SlyVideoView, token: String?, acid: Long, serial: String?, viewType: String?, requestCode: Int) {
        post(view, token, "sdk/connect/info", mapOf("acid" to acid, "serial" to serial, "viewType" to viewType), requestCode,
            object : TypeToken<ResponseItem<ConnectBean>>() {}) { view.updateConnectInfo(it) }
    }

    fun requestConnectInfo(view: PgVideoView, token: String?, acid: Long, serial: String?, viewType: String?, requestCode: Int) {
        post(view, token, "sdk/connect/info", mapOf("acid" to acid, "serial" to serial, "viewType" to viewType), requestCode,
            object : TypeToken<ResponseItem<ConnectBean>>() {}) { view.updateConnectInfo(it) }
    }

    /**
     * The answer stays a raw JsonObject, and the view reads whatever fields it needs from it.
     */
    fun requestGetViewUrl(view: VideoPlayView, token: String?, serial: String?, viewType: String?, rts: Int, requestCode: Int) {
        post(view, token, "sdk/view/url", mapOf("serial" to serial, "viewType" to viewType, "rts" to rts), requestCode,
            object : TypeToken<ResponseItem<JsonObject>>() {}) { view.updateConnectInfo(it) }
    }

    fun requestGetViewUrl(view: LivePlayView, token: String?, serial: String?, viewType: String?, rts: Int, requestCode: Int) {
        post(view, token, "sdk/view/url", mapOf("serial" to serial, "viewType" to viewType, "rts" to rts), requestCode,
            object : TypeToken<ResponseItem<JsonObject>>() {}) { view.updateConnectInfo(it) }
    }

    /** Official layout [configId] (or mode) of a game; the answer goes to updateGameConfigInfo with the request code. */
    fun requestVbDetail(view: SlyVideoView, token: String?, gameId: Long, configId: Int, requestCode: Int) {
        // requestCode is passed to updateGameConfigInfo as well, so the view can tell which of its
        // config requests answered.
        post(view, token, "sdk/vb/detail", mapOf("gameId" to gameId, "configId" to configId), requestCode,
            object : TypeToken<ResponseItem<JsonObject>>() {}) { view.updateGameConfigInfo(it, requestCode) }
    }

    fun requestShankAdd(view: SlyVideoView, token: String?, serial: String?, shankType: Int, shankValue: String?, requestCode: Int) {
        post(view, token, "sdk/shank/add", mapOf("serial" to serial, "shankType" to shankType, "shankValue" to shankValue), requestCode,
            object : TypeToken<ResponseItem<JsonObject>>() {}) {
            // The current key is read when the answer arrives, not when the request was sent. It
            // is "" when there is no config info or no current key.
            view.updateShankControl(it, view.getGameConfigInfo()?.currentUseKey ?: "")
        }
    }

    fun requestGameSdkGf(view: SlyVideoView, token: String?, acid: Long, serial: String?, shareNo: String?, requestCode: Int) {
        // shareNo is not taken from the answer; the lambda passes the caller's value back to
        // updateGameSdkGf.
        post(view, token, "sdk/archive/list", mapOf("acid" to acid, "serial" to serial, "shareNo" to shareNo), requestCode,
            object : TypeToken<ResponseItem<List<GameFileBean>>>() {}) { view.updateGameSdkGf(it, shareNo) }
    }

    fun requestGameSdkGfUse(view: SlyVideoView, token: String?, serial: String?, requestCode: Int) {
        post(view, token, "sdk/archive/use", mapOf("serial" to serial), requestCode,
            object : TypeToken<ResponseItem<UseArchiveTypeBean>>() {}) { view.updateGameSdkGfUse(it) }
    }

    fun loadArchiveData(view: SlyVideoView, token: String?, acid: Long, serial: String?, type: Long, requestCode: Int) {
        post(view, token, "sdk/archive/load", mapOf("acid" to acid, "serial" to serial, "type" to type), requestCode,
            object : TypeToken<ResponseItem<Boolean>>() {}) { view.updateLoadArchive(it) }
    }

    fun saveArchiveData(view: SlyVideoView, token: String?, acid: Long, serial: String?, type: Long, requestCode: Int) {
        post(view, token, "sdk/archive/save", mapOf("acid" to acid, "serial" to serial, "type" to type), requestCode,
            object : TypeToken<ResponseItem<Boolean>>() {}) { view.updateSaveArchive(it) }
    }

    fun requestMyVbDetail(view: SlyVideoView, token: String?, vbId: Long, info: GameConfigInfo?, bean: CustomKeyBean?, requestCode: Int) {
        // vbId goes out under the key "configId". info and bean are never sent and are only
        // carried through to updateMyVbDetail.
        post(view, token, "sdk/vb/my/detail", mapOf("configId" to vbId), requestCode,
            object : TypeToken<ResponseItem<VbConfig>>() {}) { view.updateMyVbDetail(it, info, bean) }
    }

    fun requestMyVbList(view: SlyVideoView, token: String?, gameId: Long, requestCode: Int) {
        post(view, token, "sdk/vb/my/list", mapOf("gameId" to gameId), requestCode,
            object : TypeToken<ResponseItem<List<VbBean>>>() {}) { view.updateMyVbList(it, requestCode) }
    }

    fun requestMyVbSave(
        view: SlyVideoView, token: String?, gameId: Long, configId: Long, config: String?, mode: Int, name: String?, requestCode: Int
    ) {
        // mode, config, configId and name are both sent and passed back to updateMyVbSave, so the
        // view can apply the save without re-reading it.
        post(view, token, "sdk/vb/my/save",
            mapOf("gameId" to gameId, "configId" to configId, "config" to config, "mode" to mode, "name" to name), requestCode,
            object : TypeToken<ResponseItem<JsonObject>>() {}) { view.updateMyVbSave(it, mode, config, configId, name) }
    }

    fun requestMyVbDel(view: SlyVideoView, token: String?, id: Long, requestCode: Int) {
        // The id is sent under the key "configId", the same key requestMyVbDetail uses.
        post(view, token, "sdk/vb/my/del", mapOf("configId" to id), requestCode,
            object : TypeToken<ResponseItem<JsonObject>>() {}) { view.updateMyVbDel(it) }
    }

    /**
     * The SDK settings of [key]; for "sdk_quality" the answer's "open" and "interval" switch the
     * RTC quality reports (AppUtils.sdkQualityOpen / sdkQualityInterval).
     */
    fun requestSdkConfigList(token: String?, key: String) {
        // With a null view there is no start, end or error, so a failed request leaves the
        // AppUtils values unchanged. Request code 0 is never seen by anyone.
        post(null, token, "sdk/config/list", mapOf("key" to key), 0, object : TypeToken<ResponseItem<JsonObject>>() {}) { item ->
            val data = item.data ?: return@post
            if (key == "sdk_quality") {
                // Only keys present in the answer are applied. A value Gson cannot convert throws,
                // and post catches the exception and, with no view, drops it.
                data.get("open")?.let { AppUtils.sdkQualityOpen = it.asBoolean }
                data.get("interval")?.let { AppUtils.sdkQualityInterval = it.asInt }
            }
        }
    }
}
