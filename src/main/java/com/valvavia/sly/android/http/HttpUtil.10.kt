package com.valvavia.sly.android.http

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.x_2
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.enum_.APPPackageType
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import network.BaseView
import network.HttpClient

/**
 * Every method builds a string map, wraps it with RequestParams and sends it. The result is
 * delivered to the callback together with the caller's requestCode. Maps declared with nullable
 * values may hold null entries before they are wrapped.
 */
object HttpUtil {
    const val mobileH5BasePath = "/web/app/mobileh5"

    /**
     * 社群
     */

    fun loadZoneItem(baseView: BaseView, zoneId: Long, type: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["zone_id"] = zoneId.toString()

        val url = buildApiUrl("/japi/cmnt/zone/item")
        // The second argument is true only when a token is stored, so this request can also be
        // made without a signed-in user.
        val userRequestParams = RequestParams.create(params, !TextUtils.isEmpty(SharedPreferenceUtil.token))
        HttpClient.get(url, userRequestParams, CommunityGroupDetailCallback(baseView, type, requestCode))
    }
    /**
     * 领取红包
     */

    fun openRed(baseView: BaseView, redId: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["redId"] = redId.toString()

        val url = buildApiUrl("/japi/social/red/open")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, OpenRedCallback(baseView, requestCode))
    }

    /**
     * 红包详情
     */
    fun loadRedDetail(baseView: BaseView, redId: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["redId"] = redId.toString()

        val url = buildApiUrl("/japi/social/red/detail")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, RedPacketDetailCallback(baseView, requestCode))
    }

    /**
     * 成员禁言
     */

    fun banMemberMessage(baseView: BaseView, assignUserId: Long, times: Long?, status: Int?, requestId: Int) {
        val params = HashMap<String, String>()
        // Null status or times leave the key out. status is also handed to the callback, so it can
        // tell which case was requested.
        if (status != null) {
            params["status"] = status.toString()
        }
        params["assignUserId"] = assignUserId.toString()
        if (times != null) {
            params["times"] = times.toString()
        }

        val url = buildApiUrl("/japi/social/society/member/banMessage")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, ClubMemberCallback2(baseView, requestId, status))
    }

    /**
     * 激活卡片
     */

    fun activateCard(baseView: BaseView, cardBean: MyCardListBean.CardList, roomSerial: String?, ddRid: String?, requestCode: Int) {
        val params = HashMap<String, String?>()
        params["goods_code"] = cardBean.goods_code.toString()
        // Empty or null room_serial and dd_rid are omitted; goods_code is always sent.
        if (!TextUtils.isEmpty(roomSerial)) {
            params["room_serial"] = roomSerial
        }

        if (!TextUtils.isEmpty(ddRid)) {
            params["dd_rid"] = ddRid
        }

        val url = buildIgameUrl("/api/v3/user/card/activate")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, MyCardListCallback2(baseView, requestCode, cardBean))
    }

    /**
     * 用户关注的粉丝卡分组
     */

    fun loadFansCardGroups(baseView: BaseView, page: Int, pageSize: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        val url = buildApiUrl("/japi/social/fans/card/group/list")
        val requestParams = RequestParams.buildPaged(params, true, page, pageSize)
        HttpClient.get(url, requestParams, FansTeamManageCallback(baseView, requestCode))
    }

    /**
     * 联系客服
     */

    fun loadKfInfo(baseView: BaseView, requestCode: Int) {
        val params = HashMap<String, String>()

        val url = buildApiUrl("/japi/social/kf")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, HelpKFCallback(baseView, requestCode))
    }

    /**
     * 置顶上麦申请
     */

    fun loadTopMikeRequest(baseView: BaseView, ddRid: String?, mikeReqUserId: String?, requestCode: Int) {
        val params = HashMap<String, String?>()
        // ddRid is omitted when empty, but mikeReqUserId is put even when it is null.
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["mikeReqUserId"] = mikeReqUserId
        val url = buildApiUrl("/japi/yoo/mikeReq/top")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, StartGameCallback3(baseView, requestCode))
    }

    /**
     * 评论数据
     */
    fun loadUserComments(
            baseView: BaseView,
            userId: String?,
            page: Int,
            pageSize: Int,
            requestCode: Int
    ) {
        val params = HashMap<String, String>()
        if (userId != null) {
            params["user_id"] = userId
        }
        // A null userId leaves user_id out of the request.
        val requestParams = RequestParams.createPaged(params, true, page, pageSize)

        HttpClient.get(
                buildApiUrl("/japi/cmnt/user/comment"),
                requestParams,
                GameCommentCallback(baseView, requestCode)
        )
    }

    /**
     * 可发红包圈列表
     */
    fun loadRedRooms(baseView: BaseView, requestCode: Int) {
        val url = buildApiUrl("/japi/social/red/rooms")
        val params = HashMap<String, String>()
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, RoomListCallback(baseView, requestCode))

    }

    /**
     * 房间指南回复
     */

    fun loadGuideReply(baseView: BaseView, ddRid: String, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/v2/room/guideReply")
        val params = HashMap<String, String>()
        params["ddRid"] = ddRid
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, RoomRefreshCallback(baseView, requestCode))
    }

    /**
     * 预算数据
     */
    fun loadRbBudget(baseView: BaseView,
                     rbSerial: String,
                     requestCode: Int) {

        val url = buildApiUrl("/japi/yoo/rb/budgetData")
        val params = HashMap<String, String>()
        params["rbSerial"] = rbSerial
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, PkSettlementCallback(baseView, requestCode))
    }

    /**
     * 搜索房间
     */

    @Deprecated("use requestSearchRoomV2")
    fun searchRooms(
            baseView: BaseView,
            page: Int,
            pageSize: Int,
            keyword: String,
            requestCode: Int
    ) {
        val params = HashMap<String, String>()
        // This endpoint takes page_size, while searchRoomsV2 uses size. associated_type is fixed
        // for every call.
        params["page"] = page.toString()
        params["page_size"] = pageSize.toString()
        params["keyword"] = keyword
        params["associated_type"] = "1,2,3,4"

        HttpClient.get(buildIgameUrl("/api/web/v1/room/search"), RequestParams.create(params, true), SearchRoomCallback(baseView, requestCode))
    }

    /**
     * 搜索房间
     */
    fun searchRoomsV2(baseView: BaseView, page: Int, pageSize: Int, keyword: String, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/v2/room/search")
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["size"] = pageSize.toString()
        params["keyword"] = keyword
        // types and userSystem are fixed values, not taken from the caller.
        params["types"] = "4"
        params["userSystem"] = "2"

        HttpClient.post(url, RequestParams.create(params, true), SearchRoomCallback2(baseView, requestCode))
    }

    /**
     * 获取话题数据
     */
    fun loadTopicItem(baseView: BaseView, topicId: Long, requestCode: Int) {
        val url = buildApiUrl("/japi/cmnt/post/topic/item")
        val params = HashMap<String, String>()
        params["topic_id"] = topicId.toString()
        // The second argument is true only when a token is stored, so this request can also be
        // made without a signed-in user.
        val requestParams = RequestParams.create(params, !TextUtils.isEmpty(SharedPreferenceUtil.token))

        HttpClient.get(url, requestParams, TopicItemCallback(baseView, requestCode))
    }

    /**
     * 积分信息
     */
    fun loadPointInfo(baseView: BaseView, requestCode: Int) {
        val url = buildIgameUrl("/api/v3/user/balance/point/info")
        val params = HashMap<String, String>()
        val requestParams = RequestParams.build(params, true)
        HttpClient.get(url, requestParams, MyFragmentCallback(baseView, requestCode))
    }

    fun loadCommonConfigs(baseView: BaseView, requestCode: Int) {

        val url = buildApiUrl("/japi/yoo/common/config/lists")
        val params = HashMap<String, String>()
        // Several group codes go comma-separated in one request to config/lists. loadQqGroupConfig
        // asks for one code through config/list instead.
        params["groupCode"] = "android_union_config,common_config,join_qq_group,vb_recommend_label,party_game_config,flutter_common_config"
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, ConfigResponseCallback(baseView, requestCode))

    }

    /**
     * 社群关注
     */

    fun followZone(baseView: BaseView, zoneId: Long, status: Boolean, requestCode: Int) {

        // status is not sent to the server; only the callback receives it, together with zoneId.
        val params = HashMap<String, String>()
        params["zone_id"] = zoneId.toString()

        HttpClient.post(
                buildApiUrl("/japi/cmnt/zone/follow"),
                RequestParams.create(params, true),
                CommunityGroupFollowCallback(baseView, requestCode, zoneId, status)
        )
    }

    /**
     * 游戏筛选
     */
    fun loadGameList(baseView: BaseView,
                     page: Int,
                     pageSize: Int,
                     sectionKey: String?,
                     tagName: String?,
                     categoryId: String?,
                     keyword: String?,
                     requestCode: Int) {
        val url = buildIgameUrl("/api/web/v1/game/list")
        val params = HashMap<String, String?>()
        params["page"] = page.toString()
        params["page_size"] = pageSize.toString()

        // The token goes in as a plain access_token parameter, and only when one is stored. The
        // request params are then created with false below.
        if (!SharedPreferenceUtil.token.isNullOrEmpty()) {
            params["access_token"] = SharedPreferenceUtil.token
        }
        // Empty or null filters are left out rather than sent as empty values. tags_num and field
        // are always sent.
        if (!TextUtils.isEmpty(keyword)) {
            params["keyword"] = keyword
        }
        if (!TextUtils.isEmpty(sectionKey)) {
            params["section_key"] = sectionKey
        }
        if (!TextUtils.isEmpty(categoryId)) {
            params["category_id"] = categoryId
        }
        if (!TextUtils.isEmpty(tagName)) {
            params["tag_name"] = tagName
        }
        params["tags_num"] = "3"
        params["field"] = "image,info,logo,associated_type"

        val requestParams = RequestParams.create(params, false)
        HttpClient.get(
                url, requestParams,
                IndexOperationSearchCallback(baseView, requestCode)
        )
    }

    /**
     * 红包信息
     */
    fun loadRedInfo(baseView: BaseView, redId: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/social/red/info")
        val params = HashMap<String, String>()
        params["redId"] = redId.toString()
        val requestParams = RequestParams.build(params, true)

        HttpClient.post(
                url,
                requestParams,
                RedPacketsInfoCallback(baseView, requestCode)
        )
    }

    /**
     * 清退成员
     */

    fun kickSocietyMember(baseView: BaseView, userId: Long, requestCode: Int) {
        val params = HashMap<String, String>()
        params["assignUserId"] = userId.toString()

        HttpClient.post(
                buildApiUrl("/japi/social/society/member/kick"),
				RequestParams.build(params, true),
                ClubMemberCallback3(baseView, requestCode)
        )
    }

    /**
     * 赠送卡片
     */

    fun giveCard(baseView: BaseView, sourceCardId: String?, userIds: List<Long>?, requestCode: Int, roomSerial: String?, bean: SectionGoodBean.GoodsBean?, position: Int) {
        // sourceCardId is put even when null. A null roomSerial leaves room_serial out. The
        // callback gets the original userIds, card id, bean and position.
        val params = HashMap<String, String?>()
        params["id"] = sourceCardId
        if (userIds != null) {
            // For a list of 12 and 34 this gives "12,34", and an empty list sends an empty string.
            // A null list leaves target_user_id out of the request entirely.
            val userIdsStr = userIds.joinToString(",")
            params["target_user_id"] =
                    if (userIdsStr.endsWith(",")) userIdsStr.substringBeforeLast(",") else userIdsStr
        }
        if (roomSerial != null) {
            params["room_serial"] = roomSerial
        }
        val url = buildIgameUrl("/api/v3/user/card/give")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, CardGiveCallback(baseView, requestCode, userIds, sourceCardId, bean, position))
    }

    /**
     * 粉丝守护队
     */

    fun loadFansTasks(
            baseView: BaseView,
            ownerId: Long,
            requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["ownerId"] = ownerId.toString()

        HttpClient.get(
                buildApiUrl("/japi/social/fans/tasks"),
                RequestParams.build(params, true),
                FanTeamPlanCallback(baseView, requestCode)
        )
    }

    /**
     * 游戏排行
     */

    fun loadDurationLeaderboard(
            baseView: BaseView,
            gameId: Long,
            requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()

        HttpClient.post(
                buildApiUrl("/japi/yoo/game/durationLeaderboard"),
                RequestParams.build(params, true),
                GameRankingCallback(baseView, requestCode)
        )
    }


    /**
     * 请求分享
     */

    fun loadShare(baseView: BaseView, gameId: Long?, shareId: Int, vkName: String, requestId: Int) {
        val params = HashMap<String, String>()
        // A null gameId leaves the key out; shareId is always sent. shareId and vkName also go to
        // the callback.
        if (gameId != null) {
            params["gameId"] = gameId.toString()
        }
        params["shareId"] = shareId.toString()
        val url = buildApiUrl("/japi/yoo/vb/share/get")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, PostVbCallback(baseView, requestId, shareId, vkName))
    }

    /**
     * 游戏时长
     */
    fun loadGameCommentType(baseView: BaseView, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/game/gameDuration")
        HttpClient.post(url, RequestParams.build(HashMap<String, String>(), true), GameHelpResponseCallback(baseView, requestCode))
    }

    /**
     * 获取分享资源
     */
    fun loadShareSource(baseView: BaseView, shareId: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/vb/share/getSource")
        val params = HashMap<String, String>()
        params["shareId"] = shareId.toString()
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, VbPostDetailCallback(baseView, requestCode))
    }

    /**
     * 领取免费礼物
     */

    fun claimFreeGift(baseView: BaseView, ddRid: String?, roomSerial: String?, position: Int, duration: Long, requestCode: Int) {
        val url = buildApiUrl("/japi/social/society/task/freeGift")
        val params = HashMap<String, String>()
        // Unlike most methods here, null ids are sent as empty strings, so both keys are always
        // present in the request.
        params["ddRid"] = if (ddRid == null) "" else ddRid
        params["roomSerial"] = if (roomSerial == null) "" else roomSerial
        params["position"] = position.toString()
        params["duration"] = duration.toString()
        HttpClient.get(url, RequestParams.build(params, true), ClaimFreeGiftCallback(baseView, requestCode))
    }

    /**
     * 公会成员列表，manager 为 9 时查询普通成员并排除自己
     */
    fun loadSocietyMembers(baseView: BaseView, societyNo: String?, manager: Int, sort: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/social/society/member/list")
        val params = HashMap<String, String?>()
        params["societyNo"] = societyNo
        // The value 9 is not sent as is: it becomes manager "0" plus removeSelf "1". Every other
        // value goes through unchanged, and removeSelf is never sent for them.
        if (manager == 9) {
            params["manager"] = "0"
            params["removeSelf"] = "1"
        } else {
            params["manager"] = manager.toString()
        }
        params["sort"] = sort.toString()
        HttpClient.post(url, RequestParams.build(params, true), ClubMemberListCallback(baseView, requestCode))
    }

    /**
     * QQ群
     */
    fun loadQqGroupConfig(baseView: BaseView, requestCode: Int) {
        // This uses config/list with a single group code, not config/lists as in
        // loadCommonConfigs.
        val url = buildApiUrl("/japi/yoo/common/config/list")
        val params = HashMap<String, String>()
        params["groupCode"] = "join_qq_group"
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, SaveSharedPrefCallback(baseView, requestCode))
    }

    /**
     * 请求麦位
     */

    fun switchMikeRequest(baseView: BaseView, ddRid: String?, action: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/mikeReq/switchMikeReq")
        val params = HashMap<String, String?>()
        // An empty ddRid is omitted; action is always sent and also passed to the callback.
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["action"] = action.toString()
        HttpClient.post(url, RequestParams.build(params, true), StartGameCallback2(baseView, requestCode, action))
    }

    /**
     * 外部支付
     */

    fun submitExternalPayment(baseView: BaseView, payMethod: Int, couponId: String, external: String, type: String, requestCode: Int) {
        val params = HashMap<String, String>()
        params["pay_method"] = payMethod.toString()
        // An empty couponId leaves coupon_id out. payMethod is also passed to the callback.
        if (!TextUtils.isEmpty(couponId)) {
            params["coupon_id"] = couponId
        }
        params["external"] = external
        params["external_type"] = type
        val url = buildIgameUrl("/api/v3/payment/external")
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, NativePayCallback(baseView, requestCode, payMethod))
    }

    /**
     * 回收控制
     */
    fun recycleControl(baseView: BaseView, roomSerial: String?, userIds: String?, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/control/recycle")
        val params = HashMap<String, String?>()
        // An empty roomSerial is left out of the request.
        if (!TextUtils.isEmpty(roomSerial)) {
            params["roomSerial"] = roomSerial
        }
        // The request type follows userIds: "1" with the id string when it is non-empty, otherwise
        // "2" with no userIds key. The callback still receives the raw userIds, which may be null.
        if (!TextUtils.isEmpty(userIds)) {
            params["type"] = "1"
            params["userIds"] = userIds
        } else {
            params["type"] = "2"
        }
        HttpClient.post(url, RequestParams.build(params, true),
                StartGameCallback5(baseView, requestCode, userIds))
    }

    fun selectRelay(baseView: BaseView, needRoomFlag: Boolean, isShowRbRoom: Boolean, requestCode: Int, isRefresh: Boolean) {

        val url = buildApiUrl("/japi/yoo/orm/relay/select")
        val params = HashMap<String, String>()
        // Both flags are sent as "1" only when true and are left out otherwise. rbGameStatus is
        // always "0".
        if (needRoomFlag) {
            params["needRoomFlag"] = "1"
        }
        if (isShowRbRoom) {
            params["isShowRbRoom"] = "1"
        }
        params["rbGameStatus"] = "0"

        HttpClient.post(url, RequestParams.create(params, true),
                RoomGameTagCallback(baseView, requestCode, isRefresh))
    }

    fun loadRbSoldiers(baseView: BaseView, enterData: Bundle?, requestCode: Int) {
        val url = buildApiUrl("/japi/yoo/rb/soldiers")
        val params = HashMap<String, String>()
        val requestParams = RequestParams.build(params, true)
        // enterData is never sent to the server; only the callback receives it.
        HttpClient.post(url, requestParams, PkRoomSoldierCallback(baseView, requestCode, enterData))
    }

    /**
     * Each package type maps to a fixed prefix, and any type not listed falls back to "suileyoo".
     * Changing these strings changes the value every caller receives.
     */
    fun getAppPrefix(): String {
        return when {
            AppUtil.appPackageType == APPPackageType.APP_YWK -> "suileyoo_netcafe"
            AppUtil.appPackageType == APPPackageType.APP_LELE_CLOUDGAME -> "suileyoo_leleyoo"
            AppUtil.appPackageType == APPPackageType.APP_YTM -> "yootemai"
            AppUtil.appPackageType == APPPackageType.APP_LIANHU -> "lianhu"
            else -> "suileyoo"
        }
    }

    /**
     * 上传图片
     */
    fun uploadImage(baseView: BaseView, cover: String, requestCode: Int, block: ((ResponseItem<JsonObject>) -> Unit)?) {
        val url = buildApiUrl("/japi/yoo/common/img/upload")
        val params = HashMap<String, String>()
        // The data URI always claims JPEG whatever bytes x_2.g returns. NO_WRAP keeps the Base64
        // on one line; the default flags would break it every 76 characters.
        params["imgBase64"] = String.format("data:image/%s;base64,%s", "jpeg",
                Base64.encodeToString(x_2.g(cover),
                        Base64.NO_WRAP))
        val requestParams = RequestParams.build(params, true)
        HttpClient.post(url, requestParams, RoomInfoCallback(baseView, requestCode, block))
    }


    /**
     * 社群排序
     */

    fun sortZoneFollow(baseView: BaseView, zoneId: Long, targetZoneId: Long, requestCode: Int) {

        val params = HashMap<String, String>()
        params["zone_id"] = zoneId.toString()
        params["target_zone_id"] = targetZoneId.toString()

        // Both ids go to the server and are also handed to the callback.
        HttpClient.post(
                buildApiUrl("/japi/cmnt/zone/follow/sort"),
                RequestParams.create(params, true),
                CommunityGroupCallback(baseView, requestCode, zoneId, targetZoneId)
        )
    }

    /**
     * 查询装扮信息
     */

    fun loadDressInfoList(baseView: BaseView, ids: String, userId: Long, requestCode: Int) {

        val url = buildApiUrl("/japi/social/dress/info/list")
        val params = HashMap<String, String>()
        params["ids"] = ids
        val requestParams = RequestParams.build(params, true)
        // userId is not sent; only the callback receives it. The request filters by ids alone.
        HttpClient.get(url, requestParams, DressListCallback(baseView, requestCode, userId))
    }

    /**
     * Keeps only tab and printable ASCII (space through tilde); line breaks, DEL, other control
     * characters and every non-ASCII character are dropped. For example "a\tb\nc中" becomes
     * "a\tbc", and an empty or fully filtered input returns an empty string.
     */
    fun filterPrintable(value: String): String {
        val sb = StringBuilder()
        for (char in value) {
            if (char == '\t' || char in '\u0020'..'\u007E') sb.append(char)
        }
        return sb.toString()
    }

    /**
     * 关注话题
     */

    fun followTopic(baseView: BaseView, topicId: Long, status: Boolean, requestCode: Int) {
        val url = buildApiUrl("/japi/cmnt/post/topic/follow")
        val params = HashMap<String, String>()
        params["topic_id"] = topicId.toString()
        val requestParams = RequestParams.create(params, true)
        HttpClient.post(url, requestParams, TopicJsonCallback(baseView, requestCode, topicId))
    }

    /**
     * 勋章墙
     */
    fun loadMedalItem(baseView: BaseView, medalId: Long, kind: Int, targetUserId: Long?, requestCode: Int) {
        val url = buildIgameUrl("/api/v3/user/medal/item")
        val params = HashMap<String, String>()
        params["medal_id"] = medalId.toString()
        params["kind"] = kind.toString()
        // A null targetUserId leaves target_id out. The callback still gets the nullable value
        // along with medalId and kind.
        if (targetUserId != null) {
            params["target_id"] = targetUserId.toString()
        }
        val requestParams = RequestParams.build(params, true)
        HttpClient.get(url, requestParams, MedalWallCallback(baseView, requestCode, medalId, kind, targetUserId))
    }

    /**
     * 按号码赠
     */

    fun verifyGivePhone(baseView: BaseView, id: String, target_user_phone: String, requestCode: Int) {
        val params = HashMap<String, String>()
        params["id"] = id
        params["target_user_phone"] = target_user_phone

        // The id and phone are also passed to the callback, so it has them when the response
        // arrives.
        HttpClient.post(
                buildIgameUrl("/api/v3/user/card/give/phone/verify"),
                RequestParams.build(params, true),
                PhoneVerifyCallback(baseView, requestCode, id, target_user_phone)
        )
    }
}
