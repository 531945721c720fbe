package com.valvavia.sly.android.http

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.splay.android.bean.UserSystemInfo
import com.valvavia.sly.android.bean.SectionBatchRequest2
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import eo.BaseView
import eo.HttpClient

/**
 * Each call builds a string parameter map, wraps it with a RequestParams builder and sends it
 * through HttpClient. The response goes to a callback bound to baseView and requestId, so callers
 * tell replies apart by requestId.
 */
object HttpUtil {

    const val TAG = "HttpUtil"

    const val CLIENT_TYPE = "android"

    const val mobileH5BasePath = "/web/app/mobileh5"
    const val COMMON_H5_PATH = "/commonh5"

    /**
     * 删除游玩列表
     */
    fun deletePlayedGames(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()
        // access_token goes into the map only when a non-empty token is stored. Logged-out calls
        // send no access_token key at all rather than an empty one.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            map["access_token"] = SharedPreferenceUtil.getToken()
        }

        HttpClient.post(buildIgameUrl("/api/v3/user/games/played/delete"), RequestParams.buildIgameParams(map),
                RecentPlayListCallback(baseView, requestId))
    }

    /**
     * 通用接口 - Response 数据
     */
    inline fun <reified T: Any> requestData(
        url: String,
        baseView: BaseView,
        requestId: Int = 0,
        map: ArrayMap<String, String>? = null,
    ) {
        // The optional ArrayMap is copied into a new HashMap. A null map then just means no extra
        // parameters, and the caller's map is never handed to the builder.
        val map2 = HashMap<String, String>()
        map?.let { map2.putAll(it) }
        Log.i("requestData", "onSuccess begin " + T::class.java)
        HttpClient.post(
            url, RequestParams.buildParams(
                map2,
                !TextUtils.isEmpty(SharedPreferenceUtil.getToken())
            ),
            GenericDataUpdateCallback<T>(baseView, requestId, url)
        )
    }

    /**
     * 通用接口 - 分页 Response 数据，page 与 pageSize 都不为 0 时才带分页参数
     */
    inline fun <reified T: Any> requestData2(
        url: String,
        baseView: BaseView,
        requestId: Int = 0,
        page: Int = 0,
        pageSize: Int = 0,
        map: ArrayMap<String, String>? = null,
    ) {
        val map2 = HashMap<String, String>()
        map?.let { map2.putAll(it) }
        Log.i("requestData2", "onSuccess begin " + T::class.java)
        HttpClient.get(
            url,
            if (page != 0 && pageSize != 0) RequestParams.buildPageParams(map2, true, page, pageSize)
            else RequestParams.buildParams(map2, true),
            PagedDataCallback<T>(baseView, requestId)
        )
    }

    fun loadGameCategory(baseView: BaseView, type: Int, requestId: Int) {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            map["access_token"] = SharedPreferenceUtil.getToken()
        }
        // The type is sent as its decimal string.
        map["type"] = type.toString()

        HttpClient.get(buildIgameUrl("/api/web/v1/game/category"), RequestParams.buildIgameParams(map),
                GameTagListCallback(baseView, requestId))
    }

    fun loadSectionBox(baseView: BaseView, sectionKeys: Array<String>, requestId: Int) {
        val map = HashMap<String, String>()
        // joinToString() with no argument separates with ", " (comma and space). For ["a","b"]
        // this sends "a, b", unlike the plain "," used for assignUserIds.
        map["section_key"] = sectionKeys.joinToString()
        // With more than one key the server gets an "options" JSON array holding one entry per
        // key, in key order. With one key it gets a single "option" object instead. An empty array
        // also takes the single-object branch, with section_key set to "".
        val acceptOption = sectionKeys.size > 1
        if (acceptOption) {
            val de: ArrayList<SectionBatchRequest2> = ArrayList()
            sectionKeys.forEach {
                val option = SectionBatchRequest2()
                option.page = 1
                option.page_size = 10
                option.field = "logo,associated_type"
                de.add(option)
            }
            map["options"] = GsonUtils.toJson(de)
        } else {
            val option = SectionBatchRequest2()
            option.page = 1
            option.page_size = 10
            option.field = "logo,associated_type"
            map["option"] = GsonUtils.toJson(option)
        }

        HttpClient.post(buildIgameUrl("/api/web/v1/section/h5game/box"), RequestParams.buildParams(map, true),
                GameListCallback(baseView, requestId, sectionKeys))
    }

    fun loadUserSystemInfo(baseView: BaseView, userIds: String?, callback: (List<UserSystemInfo>?) -> Unit, requestId: Int) {
        // A null or blank userIds never reaches the network. The callback is invoked with null
        // right away, on the caller's thread, and returns before any request is built.
        if (JsonStringUtil.isBlankOrNull(userIds)) {
            callback.invoke(null)
            return
        }
        val map = HashMap<String, String?>()
        map["userIds"] = userIds

        HttpClient.post(buildApiUrl("/japi/social/user/system/info"), RequestParams.buildParams(map, true),
            UserSystemInfoCallback(baseView, requestId, callback))
    }

    fun searchPartyGame(baseView: BaseView, ddRid: String?, requestId: Int) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        // The same partyVersion value is also sent by loadGamePartyDetail and loadPartyFriendList.
        // Keep the three in step when changing it.
        map["partyVersion"] = "250408"

        HttpClient.post(buildApiUrl("/japi/yoo/partyGame/search"), RequestParams.buildParams(map, true),
                RoomPartyEnterCallback(baseView, requestId))
    }

    fun loadMentionedMessages(baseView: BaseView, page: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String>()
        // loadPostReplyList sends the same card_types value.
        map["card_types"] = "9"

        HttpClient.get(buildApiUrl("/japi/cmnt/user/message/post/mentioned/list"),
                RequestParams.buildPageParams(
                        map,
                        true,
                        page,
                        pageSize
                ), MessageCommentCallback2(baseView, requestId))
    }

    fun loadStaredMessages(baseView: BaseView, page: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String>()

        HttpClient.get(buildApiUrl("/japi/cmnt/user/message/stared/list"),
                RequestParams.buildPageParams(
                        map,
                        true,
                        page,
                        pageSize
                ), MessageStaredListCallback(baseView, requestId))
    }


    /**
     * 获取公会资料
     */
    fun loadMySociety(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()

        HttpClient.post(buildApiUrl("/japi/social/society/mySociety"),
                RequestParams.buildParams(
                        map,
                        true
                ), MySocietyCallback3(baseView, requestId))
    }

    /**
     * 公会招募详情
     */
    fun loadSocietyRecruit(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()

        HttpClient.post(buildApiUrl("/japi/social/society/mySocietyRecruit"),
                RequestParams.buildParams(
                        map,
                        true
                ), SocietyRecruitCallback3(baseView, requestId))
    }

    fun loadGameReserveStatus(baseView: BaseView, gameId: Long, requestId: Int) {
        val map = HashMap<String, String>()
        map["gameId"] = gameId.toString()

        HttpClient.post(buildApiUrl("/japi/social/game/reserveStatus"),
                RequestParams.buildParams(
                        map,
                        true
                ), ReserveStatusCallback(baseView, requestId))
    }

    /**
     * 游戏联机大厅游戏列表
     */
    fun loadGameReserveList(baseView: BaseView, page: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String>()

        HttpClient.post(buildApiUrl("/japi/social/game/reserveList"),
                RequestParams.buildListPageParams(
                        map,
                        true,
                        page,
                        pageSize
                ), NewGameReserveCallback(baseView, requestId))
    }

    //房间设置房管
    fun setRoomManagers(baseView: BaseView, ddRid: String?, op: String, vararg assignUserIds: String) {
        val map = HashMap<String, String?>()
        map["ddRid"] = ddRid
        map["status"] = op
        // With no assignUserIds this sends an empty string. The callback gets op instead of a
        // requestId, so the reply is told apart by the operation.
        map["assignUserIds"] = assignUserIds.joinToString(",")

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/setOrCancelManager"), RequestParams.buildParams(
            map, true),
            StartGameCallback9(baseView, op))
    }

    fun shareArchive(baseView: BaseView, id: Int, requestId: Int) {
        val map = HashMap<String, String>()
        map["id"] = id.toString()

        HttpClient.post(buildApiUrl("/japi/social/archive/share"), RequestParams.buildParams(
            map, true),
            object : JsonCallback<Any>(baseView, requestId) {
                // The share result is not used. Both handlers are empty, so success and failure
                // look the same to the caller.
                override fun handleSuccess(response: Any?, requestId: Int) {}
                override fun handleJsonSuccess(data: Any?, pageFlag: Boolean, toastMsg: String?) {}
            })
    }

    fun loadUnionConfig(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()
        map["groupCode"] = "android_union_config"

        HttpClient.post(buildApiUrl("/japi/yoo/common/config/list"), RequestParams.buildParams(
            map, true),
            AndroidUnionConfigCallback(baseView, requestId))
    }

    fun loadGamePartyDetail(baseView: BaseView, gameId: String, currentGamePlaytime: Int, requestId: Int, bundle: Bundle?) {
        val map = HashMap<String, String>()
        map["gameId"] = gameId
        map["currentGamePlaytime"] = currentGamePlaytime.toString()
        map["partyVersion"] = "250408"

        HttpClient.post(buildApiUrl("/japi/yoo/game/party/detail"), RequestParams.buildParams(
            map, true),
            PartyGameDetailCallback(baseView, requestId, gameId, bundle))
    }

    //修改游戏开黑时间
    fun setGameOpTime(baseView: BaseView, gameId: Long, opTime: Int, requestId: Int, ddRid: String?) {
        val map = HashMap<String, String?>()
        map["id"] = gameId.toString()
        // The server receives the value converted by AppUtil.getStandbyDuration, while the
        // callback receives the unconverted opTime.
        map["opTime"] = AppUtil.getStandbyDuration(opTime).toString()
        // serial is sent only for a non-empty ddRid. Null and "" both omit the key.
        if (!TextUtils.isEmpty(ddRid)) {
            map["serial"] = ddRid
        }

        HttpClient.post(buildApiUrl("/japi/yoo/game/setOpTime"), RequestParams.buildParams(
            map, true),
            GameHelpCallback3(baseView, requestId, opTime))
    }

    fun loadGroupInviteApplyCount(baseView: BaseView, status: Int, requestId: Int) {
        val map = HashMap<String, String>()
        map["userSystem"] = "2"
        map["status"] = status.toString()

        HttpClient.post(buildApiUrl("/japi/social/groupchat/invite/apply/count"), RequestParams.buildParams(
            map, true),
            GroupChatApplyCallback(baseView, requestId))
    }

    fun shareGameComment(baseView: BaseView, gameId: Long, requestId: Int) {
        val map = HashMap<String, String>()
        map["gameId"] = gameId.toString()

        HttpClient.post(buildApiUrl("/japi/yoo/share/game/links"), RequestParams.buildParams(
            map, true),
            ShareUrlCallback(baseView, requestId))
    }

    fun loadSimilarGames(baseView: BaseView, gameId: Long, requestId: Int) {
        val map = HashMap<String, String>()
        // Paging is fixed at the first page of 5 entries and written straight into the map. It
        // does not go through a page builder.
        map["page"] = "1"
        map["page_size"] = "5"
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            map["access_token"] = SharedPreferenceUtil.getToken()
        }
        map["tags_num"] = "3"
        map["field"] = "image,info,logo,associated_type"
        map["game_id"] = gameId.toString()

        // Unlike the other igame calls, this GET uses buildIgameQueryParams with false. The token
        // therefore travels only through the access_token entry added above.
        HttpClient.get(buildIgameUrl("/api/web/v1/game/similar"), RequestParams.buildIgameQueryParams(map, false),
                SimilarGamesCallback(baseView, requestId))
    }

    /**
     * 查询公会消息列表
     */
    fun loadSocietyMessages(baseView: BaseView, pageNo: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String>()
        // Paging goes in as pageNo/pageSize keys in the map instead of through buildPageParams.
        // Callers pass whatever page numbering this endpoint expects.
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = pageSize.toString()

        HttpClient.post(buildApiUrl("/japi/msg/center/societyMessages"),
                RequestParams.buildParams(map, true),
                SocietyNotifyCallback(baseView, requestId))
    }

    /**
     * 扫码登录
     */
    fun scanLoginQrCode(baseView: BaseView, requestId: Int, ticket: String) {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            map["access_token"] = SharedPreferenceUtil.getToken()
        }
        map["ticket"] = ticket

        HttpClient.post(buildIgameUrl("/api/user/v1/auth/login/qrcode/scan"), RequestParams.buildIgameParams(map),
                QrCodeScanCallback(baseView, requestId))
    }

    fun updateCompetitionScore(baseView: BaseView, roomSerial: String, redScore: Int, blueScore: Int, requestId: Int) {
        val map = HashMap<String, String>()
        map["roomSerial"] = roomSerial
        map["redScore"] = redScore.toString()
        map["blueScore"] = blueScore.toString()

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/competition/score/update"), RequestParams.buildParams(
            map, true),
            CompetitionScoreUpdateCallback(baseView, requestId))
    }

    fun cancelFriendApply(baseView: BaseView, id: Long, requestId: Int) {
        val map = HashMap<String, String>()
        map["id"] = id.toString()

        HttpClient.post(buildIgameUrl("/api/v3/user/friendship/apply/cancel"), RequestParams.buildParams(
            map, true),
            FriendApplyCancelCallback(baseView, requestId))
    }

    fun loadRelayGroupBlack(baseView: BaseView, gameIds: String?, modes: String?, visibility: String?, requestId: Int) {
        val map = HashMap<String, String?>()
        // Each filter is sent only when non-empty, so an absent filter is omitted rather than sent
        // as "". needMike is always "2".
        if (!TextUtils.isEmpty(gameIds)) {
            map["gameIds"] = gameIds
        }
        if (!TextUtils.isEmpty(modes)) {
            map["modes"] = modes
        }
        if (!TextUtils.isEmpty(visibility)) {
            map["visibility"] = visibility
        }
        map["needMike"] = "2"

        HttpClient.post(buildApiUrl("/japi/yoo/orm/relay/groupBlack"), RequestParams.buildParams(
            map, true),
            RelayGroupBlackCallback(baseView, requestId))
    }

    fun loadPartnerCouponTotal(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()

        // This is a GET that still uses buildParams with true, the same builder the POST calls
        // use.
        HttpClient.get(buildIgameUrl("/api/v3/partner/coupon/total"), RequestParams.buildParams(
            map, true),
            PartnerCouponTotalCallback(baseView, requestId))
    }

    fun loadPartyFriendList(baseView: BaseView, page: Int, pageSize: Int, requestId: Int) {
        val map = HashMap<String, String>()
        map["partyVersion"] = "250408"

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/friend/list"),
                RequestParams.buildListPageParams(
                        map,
                        true,
                        page,
                        pageSize
                ), PartyFriendListCallback(baseView, requestId))
    }

    /**
     * 帖子回复列表，replyId 小于 0 时不带 reply_id，locReplyId 大于 0 时才带 loc_reply_id
     */
    fun loadPostReplyList(baseView: BaseView, postId: Long, replyId: Long, page: Int, pageSize: Int, sort: String,
                          onlyPostOwner: Boolean, layer: String, requestId: Int, locReplyId: Long) {
        val map = HashMap<String, String>()
        map["post_id"] = postId.toString()
        // replyId 0 is still sent, because the test is >= 0. Only negative values drop reply_id.
        // locReplyId 0 is dropped, because that test is strictly > 0.
        if (replyId >= 0L) {
            map["reply_id"] = replyId.toString()
        }
        if (locReplyId > 0L) {
            map["loc_reply_id"] = locReplyId.toString()
        }
        // The server receives the literal strings "true" or "false".
        map["only_post_owner"] = if (onlyPostOwner) "true" else "false"
        if (!TextUtils.isEmpty(sort)) {
            map["sort"] = sort
        }
        map["layer"] = layer
        map["card_types"] = "9"

        HttpClient.get(buildApiUrl("/japi/cmnt/post/reply/list"),
                RequestParams.buildReplyPageParams(
                        map,
                        true,
                        page,
                        pageSize
                ), PostReplyListCallback(baseView, requestId, sort, replyId))
    }

    fun recommendAvatar(baseView: BaseView, avatar_path: String, requestId: Int) {
        val map = HashMap<String, String>()
        map["avatar_path"] = avatar_path

        HttpClient.post(buildIgameUrl("/api/user/v1/info/avatar/recommend"), RequestParams.buildParams(
            map, true),
            AvatarRecommendCallback(baseView, requestId))
    }

    fun applyControl(baseView: BaseView, roomSerial: String?, requestId: Int) {
        val map = HashMap<String, String?>()
        map["roomSerial"] = roomSerial

        HttpClient.post(buildApiUrl("/japi/yoo/control/apply"), RequestParams.buildParams(
            map, true),
            ControlApplyCallback(baseView, requestId))
    }

    fun closeGameHook(baseView: BaseView, requestId: Int) {
        val map = HashMap<String, String>()

        HttpClient.post(buildApiUrl("/japi/yoo/game/closeHook"), RequestParams.buildParams(
            map, true),
            CloseHookCallback(baseView, requestId))
    }

    fun assignCompetitionControl(baseView: BaseView, roomSerial: String, controlMap: String, requestId: Int) {
        val map = HashMap<String, String>()
        map["roomSerial"] = roomSerial
        // An empty controlMap is left out, so the request then carries only roomSerial.
        if (!TextUtils.isEmpty(controlMap)) {
            map["controlMap"] = controlMap
        }

        HttpClient.post(buildApiUrl("/japi/yoo/control/competition/assign"), RequestParams.buildParams(
            map, true),
            CompetitionControlAssignCallback(baseView, requestId))
    }

    fun cancelPartyGameQueue(baseView: BaseView, roomId: String, requestId: Int) {
        val map = HashMap<String, String>()
        map["ddRid"] = roomId

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/game/que/cancel"), RequestParams.buildParams(
            map, true),
            PartyGameQueueCancelCallback(baseView, requestId))
    }
}
