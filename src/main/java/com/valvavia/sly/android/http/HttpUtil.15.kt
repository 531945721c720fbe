package com.valvavia.sly.android.http

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.k_2
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import core.BaseView
import core.HttpClient

/**
 * No function here returns a result. Each builds a parameter map, wraps it with RequestParams, and
 * gives HttpClient a callback holding baseView and callbackType.
 */
object HttpUtil {

    const val mobileH5BasePath = "/web/app/mobileh5"

    // 广场 推荐游戏 推荐item
    fun requestGameRecommendItem(baseView: BaseView, id: Long, callbackType: Int) {
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        val reqParams = RequestParams.buildQueryParams(params, true)
        HttpClient.get(
            "${buildIgameUrl("/api/web/v1/game/recommend/item")}",
            reqParams,
            HttpUtil.AlWallDetailCallback(baseView, callbackType)
        )

    }

    /**
     * 删除游戏时长消费记录
     */
    fun deleteConsumeRecord(baseView: BaseView, callbackType: Int) {
        val params = HashMap<String, String>()
        // The token is added only when it is non-empty. With no stored token the request still
        // goes out, just without access_token.
        SharedPreferenceUtil.token.let {
            if (!TextUtils.isEmpty(it)) {
                params["access_token"] = it
            }
        }
        HttpClient.post(
            "${buildIgameUrl("/api/v3/user/playtime/consume/delete")}",
            RequestParams.buildPlainParams(params),
            HttpUtil.PlayRecordsCallback(baseView, callbackType)
        )
    }

    // 前端选游戏 批量获取游戏信息
    fun requestPackageList(baseView: BaseView, packageNames: String, callbackType: Int) {
        val mparams = HashMap<String, String>()
        // All package names travel in one pkg_names value, so the caller must combine them into a
        // single string beforehand.
        mparams["pkg_names"] = packageNames


        val reqParams = RequestParams.buildQueryParams(mparams, false)

        HttpClient.get(
            "${buildIgameUrl("/api/web/v1/game/package/list")}",
            reqParams,
            HttpUtil.PackageListCallback(baseView, callbackType)
        )

    }

    // 已回复的帖子列表
    fun requestRepliedMessageList(
        baseView: BaseView,
        currentPage: Int,
        pageSize: Int,
        callbackType: Int
    ) {
        val params: HashMap<String, String> = HashMap<String, String>()
        // Only this one card type is requested; the value is fixed, not taken from a parameter.
        params["card_types"] = "9"
        val reqParams = RequestParams.buildPageParams(params, true, currentPage, pageSize)
        HttpClient.get(
            "${buildApiUrl("/japi/cmnt/user/message/post/replied/list")}",
            reqParams,
            HttpUtil.MessagePostListCallback(baseView, callbackType)
        )
    }

    // 公会信息
    fun requestMySociety(baseView: BaseView, callbackType: Int) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        val reqParams = RequestParams.buildParams(requestParam, true)
        HttpClient.post(
            "${buildApiUrl("/japi/social/society/mySociety")}",
            reqParams,
            HttpUtil.MySocietyCallback2(baseView, callbackType)
        )

    }

    // 预约游戏
    fun reserveGame(baseView: BaseView, id: Long, callbackType: Int) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        requestParam["gameId"] = id.toString()
        val reqParams = RequestParams.buildParams(requestParam, true)
        HttpClient.post(
            "${buildApiUrl("/japi/social/game/reserve")}",
            reqParams,
            HttpUtil.GameReserveCallback(baseView, callbackType)
        )

    }

    // 创建派对房间
    fun createPartyGame(
        baseView: BaseView,
        gameId: String,
        authType: Int,
        forceEnterRoom: String?,
        bundle: Bundle?,
        teamCount: Int,
        teamPerson: Int,
        callbackType: Int
    ) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        // An empty gameId leaves out both the "party_game_id" call and the gameId field, but the
        // request is still posted.
        if (!TextUtils.isEmpty(gameId)) {
            k_2.j("party_game_id", gameId.toString())
            requestParam["gameId"] = gameId
        }
        // Zero means "leave out". The authType, teamCount and teamPerson fields are only added
        // when non-zero, so a real value of 0 can never be sent for them.
        if (authType != 0) {
            requestParam["authType"] = authType.toString()
        }
        // TextUtils.isEmpty is true for both null and "", so the elvis fallback below is never
        // reached; only a non-empty forceEnterRoom is sent.
        if (!TextUtils.isEmpty(forceEnterRoom)) {
            requestParam["forceEnterRoom"] = forceEnterRoom ?: ""
        }

        if (teamCount != 0) {
            requestParam["teamCount"] = teamCount.toString()
        }
        if (teamPerson != 0) {
            requestParam["teamPerson"] = teamPerson.toString()
        }

        // The party version is a fixed value sent with every create request. It does not depend on
        // any argument, so every caller reports the same version.
        requestParam["partyVersion"] = "250408"
        val reqParams = RequestParams.buildParams(requestParam, true)
        // The bundle is not sent to the server. It only goes to the callback, along with
        // callbackType.
        HttpClient.post(
            "${buildApiUrl("/japi/yoo/v2/room/party/create")}",
            reqParams,
            HttpUtil.PartyRoomLoginCallback(baseView, callbackType, bundle)
        )

    }


    fun requestRoomCompetitionRecords(
        baseView: BaseView,
        roomSerial: String,
        page: Int,
        size: Int,
        callbackType: Int
    ) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        requestParam["roomSerial"] = roomSerial
        requestParam["page"] = page.toString()
        requestParam["size"] = size.toString()
        val reqParams = RequestParams.buildParams(requestParam, true)
        HttpClient.post(
            "${buildApiUrl("/japi/yoo/v2/room/competition/records")}",
            reqParams,
            HttpUtil.RaceRecordCallback(baseView, callbackType)
        )

    }

    @Deprecated("use requestUserSwitchSet(...)")
    // 开关
    fun setRecommendSwitch(baseView: BaseView, isChecked: Boolean, callbackType: Int) {
        val params = HashMap<String, String>()
        params["switch"] = isChecked.toString()
        HttpClient.post(
            "${buildIgameUrl("/api/user/v1/info/recommend/switch")}",
            RequestParams.buildParams(params, true),
            HttpUtil.PrivacySettingCallback2(baseView, callbackType)
        )

    }


    /**
     * 解绑第三方账号
     */
    fun unbindAuthorize(baseView: BaseView, open_type: String, callbackType: Int) {
        val params: HashMap<String, String> = HashMap()
        params["open_type"] = open_type
        HttpClient.post(
            "${buildIgameUrl("/api/user/v1/authorize/unbind")}",
            RequestParams.buildParams(params, true),
            HttpUtil.MineAccountSettingCallback(baseView, callbackType)
        )
    }

    // 激活快速卡
    fun activateCard(baseView: BaseView, id: Int, mGameId: Int, callbackType: Int) {
        val params: HashMap<String, String> = HashMap()
        params["id"] = id.toString()
        // mGameId is not part of the request. Only the card id is posted; mGameId is handed to the
        // callback alone.
        HttpClient.post(
            "${buildIgameUrl("/api/v3/user/card/activate")}",
            RequestParams.buildParams(params, true),
            HttpUtil.UseFastCardCallback(baseView, callbackType, mGameId)
        )
    }

    /**
     * 交友申请
     * @param goodsCode 类型标识
     * @param shipUserId 对方用户 id
     */
    fun applyFriendship(
        baseView: BaseView,
        goodsCode: String,
        shipUserId: String,
        shipReverse: Int = -2,
        callbackType: Int = 0
    ) {
        val params: HashMap<String, String> = HashMap()
        params["goods_code"] = goodsCode
        // Only values of 0 and above are sent. The default -2, and -1 too, leave ship_reverse out
        // of the request.
        if (shipReverse > -1) {
            params["ship_reverse"] = shipReverse.toString()
        }
        params["ship_user_id"] = shipUserId.toString()
        HttpClient.post(
            "${buildIgameUrl("/api/v3/user/friendship/apply")}",
            RequestParams.buildParams(params, true),
            FriendshipApplyCallback(baseView, callbackType)
        )
    }

    /**
     * 批量获取商品信息
     */
    fun requestGoodsItemsBatch(baseView: BaseView, goods_codes: String, callbackType: Int = 0) {
        val params: HashMap<String, String> = HashMap()
        params["goods_codes"] = goods_codes
        // goods_codes is sent as one string. The same string is also passed to the callback.
        HttpClient.get(
            "${buildIgameUrl("/api/v3/shop/goods/item/batch")}",
            RequestParams.buildParams(params, true),
            GoodsBatchCallback(baseView, callbackType, goods_codes)
        )
    }

    // 成长信息
    fun requestGrowthInfo(baseView: BaseView, callbackType: Int = 0) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        val reqParams = RequestParams.buildParams(requestParam, true)
        HttpClient.get(
            "${buildApiUrl("/japi/social/growth/info")}",
            reqParams,
            GrowthInfoCallback(baseView, callbackType)
        )
    }

    /**
     * @param roomId 对局id
     */
    fun exitPartyGame(baseView: BaseView, roomId: String, callbackType: Int = 0, bundle: Bundle? = null) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        requestParam["ddRid"] = roomId
        val reqParams = RequestParams.buildParams(requestParam, true)
        HttpClient.post(
            "${buildApiUrl("/japi/yoo/v2/room/party/game/exit")}",
            reqParams,
            ExitPartyCallback(baseView, callbackType, bundle)
        )

    }

    // 扫码确认登录
    fun confirmQrcodeLogin(baseView: BaseView, callbackType: Int, ticket: String, confirm: Int) {
        val params = HashMap<String, String>()
        // Same token rule as deleteConsumeRecord: with an empty token, ticket and confirm are
        // posted on their own.
        SharedPreferenceUtil.token.let {
            if (!TextUtils.isEmpty(it)) {
                params["access_token"] = it
            }
        }
        params["ticket"] = ticket
        params["confirm"] = confirm.toString()
        HttpClient.post(
            "${buildIgameUrl("/api/user/v1/auth/login/qrcode/confirm")}",
            RequestParams.buildPlainParams(params),
            IndexScanningCallback(baseView, callbackType)
        )
    }

    // 我的档案
    fun requestMyArchive(baseView: BaseView, callbackType: Int = 0) {
        val requestParam: HashMap<String, String> = HashMap<String, String>()
        val reqParams = RequestParams.buildParams(requestParam, true)
        HttpClient.post(
            "${buildApiUrl("/japi/social/archive/my")}",
            reqParams,
            MyArchiveCallback2(baseView, callbackType)
        )

    }

    fun markAnnouncementRead(
        baseView: BaseView,
        id: Int,
        confirmed: Boolean,
        callbackType: Int = 0
    ) {
        // 标记已读
        val params: HashMap<String, String> = HashMap()
        params["id"] = id.toString()
        // When confirmed is false, the key is left out rather than sent as "0". The callback also
        // gets the flag.
        if (confirmed) params["confirmed"] = "1"
        HttpClient.post(
            "${buildApiUrl("/japi/social/announcement/read")}",
            RequestParams.buildParams(params, true),
            SocietyNoticeCallback2(baseView, callbackType, confirmed)
        )
    }

    /**
     * 消息通知设置
     */
    fun updatePushConfig(baseView: BaseView, callbackType: Int = 0, switchKey: String, v: Int) {
        val requestParams = HashMap<String, String>()
        // The caller's switchKey is used as the parameter name itself. The callback gets both the
        // key and the value sent.
        requestParams[switchKey] = v.toString()
        HttpClient.post(
            "${buildApiUrl("/japi/msg/config/updatePushConfig")}",
            RequestParams.buildParams(requestParams, true),
            MessageSettingCallback(baseView, callbackType, switchKey, v)
        )
    }

    fun setInfoSwitch(baseView: BaseView, callbackType: Int = 0, switchKey: String, v: Int) {
        val params = HashMap<String, String>()
        // Unlike updatePushConfig, the switch name here is sent as the value of "key", with the
        // state under "switch".
        params["key"] = switchKey
        params["switch"] = v.toString()
        HttpClient.post(
            "${buildIgameUrl("/api/user/v1/info/switch")}",
            RequestParams.buildParams(params, true),
            PrivacySettingCallback(baseView, callbackType)
        )
    }

}
