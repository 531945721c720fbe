/*
 * Sends the party-game room requests: starting a game, kicking a user, and readying, locking,
 * raising, lowering and listing mic seats. Each companion function puts String form fields in a
 * map, resolves the path with HttpUtil.buildApiUrl, and posts through HttpClient with its own
 * ApiCallback subclass. On success, each handler with a body checks the runtime type of the view
 * it is handed and forwards the result only to the matching room-owner view. Other BaseView types
 * reach nothing in these handlers. The lock and unlock callbacks keep the seat id from the request
 * because they never read the response body.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.socialgame.MikeListRespBean
import com.valvavia.sly.android.thirdgame.valvavia.SharkGameActivity
import com.valvavia.sly.android.thirdgame.sud.SudRoomOwnerActivity
import com.valvavia.sly.android.thirdgame.view.basemic.RoomOwnerMicModuleView
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerReadyModuleView
import com.valvavia.sly.android.util.RequestParams
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 聚会游戏Api
 */
class PartyGameApi {
    /**
     * Every call is a stateless companion function that keeps no state between requests, so each
     * call sends a new POST with a new callback instance.
     */
    companion object {
        /**
         * 发起游戏
         * @param ddRid 房间号
         */
        fun startGame(baseView: BaseView, ddRid: String, requestCode: Int = 0) {
            // The form map holds only Strings, so numeric ids in the other calls are converted
            // with toString. startGame sends just the room number.
            val map = HashMap<String, String>()
            map["ddRid"] = ddRid
            val url = HttpUtil.buildApiUrl("/japi/yoo/partyGame/start")
            HttpClient.post(url, RequestParams.build(map, true), StartGameCallback(baseView, requestCode))
        }

        /**
         * 踢人
         * @param ddRid 房间id
         * @param userId 用户id
         */
        fun kickUser(baseView: BaseView, ddRid: String, userId: Long, requestCode: Int = 0) {
            val map = HashMap<String, String>()
            map["ddRid"] = ddRid
            // The kicked user goes under the key kickUserId. For example, userId 10086 is sent as
            // the string "10086".
            map["kickUserId"] = userId.toString()
            val url = HttpUtil.buildApiUrl("/japi/yoo/blacklist/kick")
            HttpClient.post(url, RequestParams.build(map, true), KickUserCallback(baseView, requestCode))
        }

        /**
         * 准备
         * @param mikeId 麦位id
         */
        fun readyMike(baseView: BaseView, mikeId: Int, requestCode: Int = 0) {
            val map = HashMap<String, String>()
            // Unlike lock and unlock, ready and unready carry no ddRid, only the seat id.
            map["mikeId"] = mikeId.toString()
            val url = HttpUtil.buildApiUrl("/japi/yoo/partyGame/mike/ready")
            HttpClient.post(url, RequestParams.build(map, true), ReadyMikeCallback(baseView, requestCode))
        }

        /**
         * 取消准备
         * @param mikeId 麦位id
         */
        fun unReadyMike(baseView: BaseView, mikeId: Int, requestCode: Int = 0) {
            val map = HashMap<String, String>()
            map["mikeId"] = mikeId.toString()
            val url = HttpUtil.buildApiUrl("/japi/yoo/partyGame/mike/unReady")
            HttpClient.post(url, RequestParams.build(map, true), UnReadyMikeCallback(baseView, requestCode))
        }

        /**
         * 锁麦
         * @param ddRid 房间id
         * @param mikeId 麦位id
         */
        fun lockMike(baseView: BaseView, ddRid: String, mikeId: Int, requestCode: Int = 0) {
            val map = HashMap<String, String>()
            map["ddRid"] = ddRid
            map["mikeId"] = mikeId.toString()
            val url = HttpUtil.buildApiUrl("/japi/yoo/partyGame/mike/lock")
            // The seat id goes to the callback as well as to the request, because the success
            // handler marks the seat locally by that id rather than reading it from the response.
            HttpClient.post(url, RequestParams.build(map, true), LockMikeCallback(baseView, requestCode, mikeId))
        }

        /**
         * 解锁麦
         * @param ddRid 房间id
         * @param mikeId 麦位id
         */
        fun unlockMike(baseView: BaseView, ddRid: String, mikeId: Int, requestCode: Int = 0) {
            val map = HashMap<String, String>()
            map["ddRid"] = ddRid
            map["mikeId"] = mikeId.toString()
            val url = HttpUtil.buildApiUrl("/japi/yoo/partyGame/mike/unlock")
            // As with lockMike, the seat id travels with the callback so the right seat is
            // unlocked on success.
            HttpClient.post(url, RequestParams.build(map, true), UnlockMikeCallback(baseView, requestCode, mikeId))
        }

        /**
         * 上麦
         * @param mikeId 麦位id
         */
        fun upMike(baseView: BaseView, mikeId: Int, requestCode: Int = 0) {
            val map = HashMap<String, String>()
            map["mikeId"] = mikeId.toString()
            val url = HttpUtil.buildApiUrl("/japi/yoo/partyGame/mike/up")
            // upMike names a seat, while upReady and downMike send only the room id and leave the
            // seat out of the request.
            HttpClient.post(url, RequestParams.build(map, true), UpMikeCallback(baseView, requestCode))
        }

        /**
         * 上麦准备
         * @param ddRid 房间号
         */
        fun upReady(baseView: BaseView, ddRid: String, requestCode: Int = 0) {
            val map = HashMap<String, String>()
            map["ddRid"] = ddRid
            val url = HttpUtil.buildApiUrl("/japi/yoo/partyGame/mike/upReady")
            HttpClient.post(url, RequestParams.build(map, true), UpReadyCallback(baseView, requestCode))
        }

        /**
         * 下麦
         * @param ddRid 房间id
         */
        fun downMike(baseView: BaseView, ddRid: String, requestCode: Int = 0) {
            val map = HashMap<String, String>()
            map["ddRid"] = ddRid
            val url = HttpUtil.buildApiUrl("/japi/yoo/partyGame/mike/down")
            HttpClient.post(url, RequestParams.build(map, true), DownMikeCallback(baseView, requestCode))
        }

        /**
         * 麦位列表
         * @param ddRid 房间id
         */
        fun listMike(baseView: BaseView, ddRid: String, requestCode: Int = 0) {
            val map = HashMap<String, String>()
            map["ddRid"] = ddRid
            val url = HttpUtil.buildApiUrl("/japi/yoo/partyGame/mike/list")
            // This is the only request whose response is parsed into MikeListRespBean. Every other
            // callback here declares a raw JsonObject payload.
            HttpClient.post(url, RequestParams.build(map, true), MikeListCallback(baseView, requestCode))
        }

        /**
         * Keeps baseView as a property because onFailure, unlike onSuccess, receives no view
         * argument.
         */
        class StartGameCallback(
            private val baseView: BaseView,
            requestCode: Int
        ) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
            /**
             * The empty body means a successful start gives no feedback through this callback.
             */
            override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
            }

            /**
             * Replaces the inherited failure handling without calling it. Errors reach
             * SudRoomOwnerActivity.handleError or SharkGameActivity.onGameEnterError, and any
             * other BaseView gets nothing from this override.
             */
            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                if (baseView is SudRoomOwnerActivity) {
                    baseView.handleError(t)
                }else if (baseView is SharkGameActivity){
                    baseView.onGameEnterError(t)
                }
            }
        }

        class KickUserCallback(
            baseView: BaseView,
            requestCode: Int
        ) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
            /**
             * A kick frees the kicked user's seat: the mic module reloads its seats.
             */
            override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
                // The star projection lets the check match the mic module whatever its type
                // argument is.
                if (view is RoomOwnerMicModuleView<*>) {
                    view.onMicUpResult(item)
                }
            }
        }

        class ReadyMikeCallback(
            baseView: BaseView,
            requestCode: Int
        ) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
            override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
                if (view is SudRoomOwnerReadyModuleView) {
                    // 1 is passed after a ready succeeds and 0 after an unready succeeds, so the
                    // view gets the new status from the callback rather than from item.
                    view.onReadyStatusChanged(1)
                }
            }
        }

        class UnReadyMikeCallback(
            baseView: BaseView,
            requestCode: Int
        ) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
            override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
                if (view is SudRoomOwnerReadyModuleView) {
                    // This mirrors ReadyMikeCallback with the opposite status value.
                    view.onReadyStatusChanged(0)
                }
            }
        }

        class DownMikeCallback(
            baseView: BaseView,
            requestCode: Int
        ) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
            override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
                if (view is RoomOwnerMicModuleView<*>) {
                    // The downMike flag in the Bundle is the only thing that separates a down
                    // result from up and upReady, which call updateMikeUpOrDown without a Bundle.
                    val bundle = Bundle()
                    bundle.putBoolean("downMike", true)
                    view.updateMikeUpOrDown(item, bundle)
                }
            }
        }

        class UpMikeCallback(
            baseView: BaseView,
            requestCode: Int
        ) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
            override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
                if (view is RoomOwnerMicModuleView<*>) {
                    // This is the same handler as UpReadyCallback, so the view cannot tell the two
                    // paths apart from this call.
                    view.updateMikeUpOrDown(item)
                }
            }
        }

        class UpReadyCallback(
            baseView: BaseView,
            requestCode: Int
        ) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
            override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
                if (view is RoomOwnerMicModuleView<*>) {
                    view.updateMikeUpOrDown(item)
                }
            }
        }

        /**
         * 麦位列表响应回调
         */
        class MikeListCallback(
            baseView: BaseView,
            requestCode: Int
        ) : ApiCallback<ResponseItem<MikeListRespBean>>(baseView, requestCode) {
            /**
             * The view gets the whole item, which may be null, and reads the seat list itself.
             */
            override fun onSuccess(item: ResponseItem<MikeListRespBean>?, view: BaseView?) {
                if (view is RoomOwnerMicModuleView<*>) {
                    view.onMikeListResponse(item)
                }
            }
        }

        /**
         * 锁麦响应回调
         */
        class LockMikeCallback(
            baseView: BaseView,
            requestCode: Int, private val mikeId: Int
        ) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
            override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
                if (view is RoomOwnerMicModuleView<*>) {
                    // Uses the id captured when the request was made and never consults item, so
                    // the seat marked locked is the one the caller asked for.
                    view.lockMicById(mikeId)
                }
            }
        }

        /**
         * 解锁麦响应回调
         */
        class UnlockMikeCallback(
            baseView: BaseView,
            requestCode: Int, private val mikeId: Int
        ) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
            override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
                if (view is RoomOwnerMicModuleView<*>) {
                    // Mirrors LockMikeCallback, clearing the lock on the requested seat by its
                    // captured id.
                    view.unlockMicById(mikeId)
                }
            }
        }

    }
}
