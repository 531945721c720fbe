/*
 * Forwards one game's download callbacks to the Dart side of the voice room fragment as
 * COCOS_DOWNLOAD_EVENT calls tagged with gameCode. On success the version is recorded in
 * ResCacheManager, and on error it is removed, before Dart is told. If the fragment has no method
 * channel, each event is dropped silently.
 */
package com.valvavia.sly.android.flutter

import com.valvavia.sly.android.util.ResCacheManager
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.flutter.bean.FlutterMethod
import download.DownloadListener
import java.io.File

class GameDownloadListener(private val map: HashMap<String, Any>, private val gameCode: String,
                           private val fragment: FlutterVoiceRoomFragment,
                           private val version: String): DownloadListener {
    /**
     * The caller's map is written into and resent on each tick, so any other keys it holds are
     * sent with every progress event.
     */
    override fun onProgress(progress: Float, currentSize: Long, totalSize: Long) {
        map["gameCode"] = gameCode
        map["downloadProgress"] = progress
        fragment.methodChannel?.invokeMethod(FlutterMethod.COCOS_DOWNLOAD_EVENT.methodName, map)
    }

    override fun onSuccess(file: File?) {
        // 下载成功，标记资源已缓存
        ResCacheManager.instance.saveVersion(gameCode, version)
        
        // This is a fresh map, so no downloadProgress key goes with the final event; a
        // downloadComplete of true or false tells success from failure.
        val successMap = HashMap<String, Any>().apply {
            this["gameCode"] = gameCode
            this["downloadComplete"] = true
        }
        fragment.methodChannel?.invokeMethod(FlutterMethod.COCOS_DOWNLOAD_EVENT.methodName, successMap)
    }

    override fun onError(errType: Int) {
        // 下载失败，标记资源失败
        ResCacheManager.instance.removeVersion(gameCode)
        
        val errorMap = HashMap<String, Any>().apply {
            this["gameCode"] = gameCode
            this["downloadComplete"] = false
        }
        fragment.methodChannel?.invokeMethod(FlutterMethod.COCOS_DOWNLOAD_EVENT.methodName, errorMap)

        // Error type 1 also shows a storage-full popup. No popup is shown if the fragment is
        // detached.
        if (errType == 1) {
            fragment.context?.showCommonPopup("温馨提示", "储存空间不足，下载失败")
        }
    }
}
