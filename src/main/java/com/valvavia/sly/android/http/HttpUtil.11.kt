package com.valvavia.sly.android.http

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.SectionBatchRequest
import com.valvavia.sly.android.bean.dssp.DsspReport
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.StringUtil
import base.BaseView
import base.HttpClient

/**
 * Each method builds its own parameter map, picks a host through buildApiUrl (the /japi paths) or
 * buildIgameUrl (the /api paths), and passes the request code to its callback along with baseView.
 */
object HttpUtil {

    // /web/app/mobileh5
    const val mobileH5BasePath = "/web/app/mobileh5"

    /**
     * 领取开房间权限
     */
    fun receiveFastEnter(baseView: BaseView, requestId: Int) {
        HttpClient.get(
            buildIgameUrl("/api/v3/member/fast_enter/receive"),
            RequestParams.build(HashMap<String, String>().apply {
                // access_token is added only when a token is stored, so a logged-out call goes out
                // without the key rather than with an empty value.
                SharedPreferenceUtil.getToken().takeIf { !TextUtils.isEmpty(it) }?.let {
                    put("access_token", it)
                }
            }, true),
            StartGameInfoCallback(baseView, requestId)
        )
    }

    /**
     * 获取游戏指南列表
     */
    fun getGameGuideItems(
        baseView: BaseView,
        gameId: Long,
        requestCode: Int
    ) {
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/guide/item/list"),
            RequestParams.build(HashMap<String, String>().apply {
                put("game_id", gameId.toString())
            }, true),
            GameGuideListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取运营配置接口
     */
    fun getCommonConfigList(baseView: BaseView, groupCode: String, requestId: Int, block: ((ResponseItem<JsonObject>) -> Unit)? = null) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/common/config/list"),
            RequestParams.build(HashMap<String, String>().apply {
                put("groupCode", groupCode)
            }, true),
            JsonConfigCallback(baseView, requestId, block,groupCode)
        )
    }

    /**
     * 获取一批uid中屏蔽的uid集合
     * @param otherUids    String 多个uid采用英文，分开
     */
    fun getShieldedUids(
        baseView: BaseView,
        requestId: Int,
        otherUids: String
    ) {
        val params = HashMap<String, String>()
        params["otherUids"] = otherUids
        HttpClient.post(
            buildApiUrl("/japi/social/shield/getShieldUidListInSomeUidList"),
            RequestParams.build(params, true),
            ShieldUidCallback(baseView, requestId)
        )
    }

    /**
     * 获取直播间提醒开关状态
     * @param uid 用户id
     */

    fun getRelayRemindStatus(
        baseView: BaseView,
        uid: Long,
        requestId: Int

    ) {
        val params = HashMap<String, String>()
        // The uid is sent under the name ownerId, and the same uid is also handed to the callback.
        params["ownerId"] = uid.toString()
        HttpClient.get(
            buildApiUrl("/japi/social/fans/relay/remind/status"),
            RequestParams.build(params, true),
            LiveRemindCallback(baseView, requestId, uid)
        )
    }

    fun getMikeRequestList(
        baseView: BaseView,
        ddRid: String?,
        requestId: Int,
        check: Boolean
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/mikeReq/list"),
            RequestParams.build(HashMap<String, String>().apply {
                // ddRid is left out entirely when it is null or empty.
                if (!TextUtils.isEmpty(ddRid)) {
                    put("ddRid", ddRid.toString())
                }
            }, true),
            MikeRequestListCallback(baseView, requestId, check, )
        )
    }

    /**
     * 获取用户礼物墙数据
     */
    fun getUserGiftWall(
        baseView: BaseView,
        uid: String?,
        page: Int,
        pageSize: Int,
        requestCode: Int
    ) {
        HttpClient.get(
            buildIgameUrl("/api/v3/user/gift/wall"),
            RequestParams.buildPaged(HashMap<String, String>().apply {
                // Without a uid the target_user_id key is omitted. sort is always "1".
                uid?.let {
                    put("target_user_id", it)
                }
                put("sort", "1")
            }, true, page, pageSize),
            GiftWallCallback(baseView, requestCode)
        )
    }

    /**
     * 获取房间礼物红包和金币红包专区的数据
     */
    fun getRoomRedPacketSections(
        baseView: BaseView, requestCode: Int

    ) {
        val params = HashMap<String, String>()
        val sectionKeys = mutableListOf<SectionBatchRequest>()
        arrayOf(
            "room_gift_red_packets",
            "room_coin_red_packets"
        ).forEach {
            // Both sections ask for the first page of 10 items at section_position 0, and both go
            // in one request.
            sectionKeys += SectionBatchRequest().apply {
                section_key = it
                section_position = 0
                page = 1
                page_size = 10
            }
        }
        // options is a single form field that holds the whole list serialized as a JSON array.
        params["options"] = GsonUtils.toJson(sectionKeys)
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"), RequestParams.build(params, true),
            SectionGoodCallback(baseView, requestCode)
        )
    }

    fun reportRoomGuide(
        baseView: BaseView,
        ddRid: String,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/guideReport"),
            RequestParams.build(HashMap<String, String>().apply {
                put("ddRid", ddRid)
            }, true),
            RoomRefreshCallback2(baseView, requestCode)
        )
    }

    /**
     * 提交投降申请
     *
     */
    fun submitSurrender(
        baseView: BaseView,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/surrender"),
            RequestParams.build(HashMap<String, String>(), true),
            PkRoomCallback2(baseView, requestCode)
        )
    }

    /**
     * 查询公会列表
     *
     *
     */
    fun searchSociety(
        baseView: BaseView,
        page: Int,
        size: Int,
        keyword: String,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params.put("page", page.toString())
        params.put("size", size.toString())
        params.put("keyword", keyword)
        HttpClient.post(
            buildApiUrl("/japi/social/society/search"), RequestParams.buildSearch(params, true),
            SocietyListCallback2(baseView, requestCode)
        )
    }

    /**
     * 获取小组的附属话题列表(关注的附属话题和推荐的附属话题)
     *
     */
    fun getTopicFollowList(
        baseView: BaseView,
        page: Int,
        pageSize: Int,
        followType: Int,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        // followType is sent under the key sort.
        params["sort"] = followType.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topic/follow/list"),
            RequestParams.buildPaged(params, true, page, pageSize),
            TopicHotListCallback(baseView, requestCode)
        )
    }
    /**获取用户勋章*/
    fun getUserMedalList(baseView: BaseView, targetUserId: Long?, requestCode: Int) {
        HttpClient.get(
            buildIgameUrl("/api/v3/user/medal/list"),
            RequestParams.build(HashMap<String, String>().apply {
                // target_id is omitted when targetUserId is null.
                targetUserId?.let {
                    put("target_id", it.toString())
                }
            }, true),
            MedalListCallback(baseView, requestCode)
        )
    }

    fun getTopPostList(baseView: BaseView, target_id: Long, topType: Int, page: Int, pageSize: Int, requestId: Int, type: Int?) {
        val param = hashMapOf<String, String>()
        param["target_id"] = target_id.toString()
        // top_type is sent only for positive values, so 0 or a negative value leaves it out.
        if (topType > 0) {
            param["top_type"] = topType.toString()
        }
        type?.let {
            // top_to is sent whenever type is non-null, including 0.
            param["top_to"] = type.toString()
        }
        val url = buildApiUrl("/japi/cmnt/post/top/list")
        // This paged call passes false as the second argument, while most calls in this object
        // pass true.
        val params = RequestParams.buildPaged(param, false, page, pageSize)

        HttpClient.get(url, params, CommunityTopCallback(baseView, requestId, topType))
    }

    fun getZoneFollowList(baseView: BaseView, page: Int, pageSize: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/cmnt/zone/follow/list")
        val params = HashMap<String, String>()
        //已登录时传 true
        val check = !TextUtils.isEmpty(SharedPreferenceUtil.getToken())

        // check is true only while a token is stored, so the same request is built differently for
        // logged-in and logged-out users.
        val request = RequestParams.buildZonePaged(params,check, page, pageSize)
        HttpClient.get(
            url,
            request,
            CommunityGroupListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取装扮分组列表
     */
    fun getDressGroupList(baseView: BaseView, groupType: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["groupType"] = groupType.toString()
        // The same avatarFramesTypes value is sent by getDressList as well.
        params["avatarFramesTypes"] = Type.avatarFramesTypes()
        HttpClient.get(
            buildApiUrl("/japi/social/dress/group/list"), RequestParams.build(params, true),
            ShopOutfitCallback(baseView, requestCode)
        )
    }

    /**
     * 任务点亮
     */
    fun giveFreeGift(
        baseView: BaseView,
        recordId: String?,
        subTaskId: String?,
        targetUserId: List<Long>?,
        position: Int,
        duration: Long,
        requestCode: Int,
        mPosition:GoodsDetailBean?
    ) {
        val params = HashMap<String, String>()
        // Unlike most methods here, null ids are sent as empty strings rather than omitted.
        // recordId goes out as ddRid and subTaskId as roomSerial.
        params["ddRid"] = recordId ?: ""
        params["roomSerial"] = subTaskId ?: ""
        params["duration"] = duration.toString()
        targetUserId?.run {
            // The ids are comma-joined, e.g. [12, 34] gives "12,34". A null list omits
            // targetUserId, and an empty list sends it as "".
            joinToString(",").run {
                val s = if (endsWith(",")) substringBeforeLast(",") else this
                params["targetUserId"] = s
            }
        }
        params["position"] = position.toString()

        // mPosition is not sent to the server; only the callback receives it.
        HttpClient.post(
            buildApiUrl("/japi/social/society/task/giveFreeGift"), RequestParams.build(params, true),
            GoodsDetailCallback2(baseView, requestCode,mPosition)
        )
    }

    /**
     * 查询公会等级
     */
    fun getSocietyMemberRankList(
        baseView: BaseView,
        societyNo: String,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params.put("societyNo", societyNo)
        HttpClient.post(
            buildApiUrl("/japi/social/society/member/rankList"), RequestParams.build(params, true),
            SocietyMemberLevelListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取风控上报服务
     */
    fun buildDsspReport(): DsspReport {
        // The emulator flag is read again on every call, so the request headers reflect its
        // current value.
        val emulator = ValvaviaDataAPI.sharedInstance().isEmulator
        return DsspReport().apply {
            yoo_DevID = SharedPreferenceUtil.getDsspOaid()
            yoo_DevUuid = SharedPreferenceUtil.getDsspUuid()
            yoo_DevType = if (emulator) "2" else "1"//1 真机 2 模拟器
        }
    }

    /**
     * 查询卡片商品总数
     */
    fun getCardGoodsTotal(
        baseView: BaseView,
        goodsCodes: String,
        position: Int,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["goods_codes"] = goodsCodes
        HttpClient.get(
            buildIgameUrl("/api/v3/user/card/goods/total"), RequestParams.build(params, true),
            CardGoodsTotalCallback(baseView, requestCode, position)
        )
    }

    /**
     * 获取单个专区的数据
     */
    fun getSectionList(
        baseView: BaseView,
        requestCode: Int,
        pageSize: Int,
        section: String
    ) {
        val params = HashMap<String, String>()
        // The token is put in the map by hand because this request is built with buildBasic.
        SharedPreferenceUtil.getToken().takeIf { !TextUtils.isEmpty(it) }?.let {
            params["access_token"] = it
        }
        params["client_type"] = "android"
        val request = SectionBatchRequest().apply {
            section_key = section
            page = 1
            page_size = pageSize
            field = "image,logo"
        }
        // A single request is still wrapped in a list, since the batch endpoint reads options as
        // an array.
        params["options"] = GsonUtils.toJson(listOf(request))
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"), RequestParams.buildBasic(params),
            SectionListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取 Steam 游戏信息
     */
    fun getSteamGame(
        baseView: BaseView,
        steamId: String,
        accountName: String,
        accountPassword: String,
        requestCode: Int
    ) {
        HttpClient.get(
            buildApiUrl(String.format("/japi/social/life/steam/game/%s", steamId)),
            RequestParams.build(HashMap<String, String>(), true),
            SteamGameCallback(baseView, requestCode, accountName, accountPassword)
        )
    }

    /**
     * 发送手机登录验证码
     */
    fun sendLoginCode(
        baseView: BaseView,
        phone: String,
        challenge: String?,
        validate: String?,
        seccode: String?,
        status: String?,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["cellphone"] = phone
        // Each of the four geetest fields is sent only when it is non-empty, so a call without a
        // captcha result sends just the cellphone.
        if (!TextUtils.isEmpty(challenge)) {
            params["geetest_challenge"] = challenge.toString()
        }
        if (!TextUtils.isEmpty(validate)) {
            params["geetest_validate"] = validate.toString()
        }
        if (!TextUtils.isEmpty(seccode)) {
            params["geetest_seccode"] = seccode.toString()
        }
        if (!TextUtils.isEmpty(status)) {
            params["geetest_status"] = status.toString()
        }
        HttpClient.get(
            buildIgameUrl("/api/user/v1/auth/login/phone/sendcode"), RequestParams.buildBasic(params),
            SendCodeCallback(baseView, requestCode)
        )
    }

    /**
     * 上麦/下麦
     */
    fun mikeUpOrDown(
        baseView: BaseView,
        ddRid: String?,
        action: Int,
        position: String?,
        ready: Int,
        bundle: Bundle?,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["action"] = action.toString()
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid.toString()
        }
        if (!TextUtils.isEmpty(position)) {
            params["position"] = position.toString()
        }
        params["ready"] = ready.toString()
        // Actions 1 and 2 go to /mike/up and every other action goes to /mike/upOrDown. The same
        // action and bundle are passed to the callback.
        val path = if (action == 1 || action == 2) "/japi/yoo/mike/up" else "/japi/yoo/mike/upOrDown"
        HttpClient.post(
            buildApiUrl(path), RequestParams.build(params, true),
            MikeActionCallback(baseView, requestCode, action, bundle)
        )
    }

    /**
     * 手机号验证码登录
     */
    fun loginByPhone(
        baseView: BaseView,
        phone: String,
        code: String,
        password: String?,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["cellphone"] = phone
        params["code"] = code
        // password is optional, so a code-only login sends just cellphone and code.
        if (!StringUtil.isEmpty(password)) {
            params["password"] = password.toString()
        }
        // device_no reuses the stored DSSP OAID and is omitted when none is stored.
        SharedPreferenceUtil.getDsspOaid().takeIf { !TextUtils.isEmpty(it) }?.let {
            params["device_no"] = it
        }
        // This login request passes false as the second argument, while most calls in this object
        // pass true.
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/login/phone"), RequestParams.build(params, false),
            PhoneLoginCallback(baseView, requestCode, phone)
        )
    }

    /**
     * 获取公会直播间列表
     */
    fun getSocietyRelayList(
        baseView: BaseView,
        societyNo: String,
        page: Int,
        pageSize: Int,
        needMike: Int,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        params["societyNo"] = societyNo
        params["needMike"] = needMike.toString()
        // The relay types are fixed to "0,1,2,4" regardless of caller input.
        params["types"] = "0,1,2,4"
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/society/relayList"), RequestParams.buildRelayPaged(params, true, page, pageSize),
            RelayListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取房间 rid
     */
    fun getRoomRid(
        baseView: BaseView,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/rid"),
            RequestParams.build(HashMap<String, String>(), true),
            RoomRidCallback(baseView, requestCode)
        )
    }

    /**
     * 投降前检查
     */
    fun checkSurrender(
        baseView: BaseView,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/surrenderCheck"),
            RequestParams.build(HashMap<String, String>(), true),
            SurrenderCheckCallback(baseView, requestCode)
        )
    }

    /**
     * 批量获取专区数据
     */
    fun getSectionBatch(
        baseView: BaseView,
        options: List<SectionBatchRequest>,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        SharedPreferenceUtil.getToken().takeIf { !TextUtils.isEmpty(it) }?.let {
            params["access_token"] = it
        }
        // The caller's option list is serialized unchanged, so paging and fields come from each
        // SectionBatchRequest.
        params["options"] = GsonUtils.toJson(options)
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"), RequestParams.buildBasic(params),
            SectionBatchCallback(baseView, requestCode)
        )
    }

    /**
     * 获取热门话题列表
     */
    fun getTopicHotList(
        baseView: BaseView,
        page: Int,
        pageSize: Int,
        ids: String?,
        sort: Int,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        if (!TextUtils.isEmpty(ids)) {
            params["ids"] = ids.toString()
        }
        params["sort"] = sort.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topic/hot/list"),
            RequestParams.buildPaged(params, true, page, pageSize),
            HotTopicListCallback(baseView, requestCode, ids)
        )
    }

    /**
     * 检查用户是否被禁言
     */
    fun checkUserMute(
        baseView: BaseView,
        requestCode: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/cmnt/user/mute/check"),
            RequestParams.build(HashMap<String, String>(), true),
            MuteCheckCallback(baseView, requestCode)
        )
    }

   /**
    * 构建请求头，包含设备信息等。
    */
    fun buildRequestHeaders(context: Context): Map<String, String> {
        val dssp = buildDsspReport()
        val map = HashMap<String, String>()
        map["Yoo-Os-Ver"] = filterPrintable(dssp.yoo_OsVer)
        // A null device id becomes "" so that every header value in the map is non-null.
        map["Yoo-Dev-ID"] = dssp.yoo_DevID ?: ""
        // yoo_DevUuid must be non-null here; the !! throws if getDsspUuid returned null.
        map["Yoo-Dev-Uuid"] = dssp.yoo_DevUuid!!
        map["Yoo-Dev-Type"] = dssp.yoo_DevType
        map["Yoo-App-Version"] = AppUtils.getAppVersionName()
        map["Yoo-Imei"] = ValvaviaDataAPI.sharedInstance().imei
        // Yoo-Oaid and Yoo-Uuid read the same stored values as Yoo-Dev-ID and Yoo-Dev-Uuid, but
        // without the null handling applied to those two.
        map["Yoo-Oaid"] = SharedPreferenceUtil.getDsspOaid()
        map["Yoo-Os"] = "Android"
        map["Yoo-Uuid"] = SharedPreferenceUtil.getDsspUuid()
        map["Yoo-App-Pkg"] = AppUtils.getAppPackageName()
        map["Yoo-Model"] = Build.MODEL
        map["Yoo-Brand"] = Build.BRAND
        map["Yoo-App-Premise"] = AppUtil.buildPlatformParams(context)
        map["Yoo-Android-Id"] = DeviceUtils.getAndroidID()
        return map
    }

    /**
     * 获取用户头像
     */
    fun updateAvatar(baseView: BaseView, requestCode: Int,size:String) {
        val map = HashMap<String, String>().apply {
            put("size", size)
        }
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/avatar"),
            RequestParams.build(map, true),
            UserAvatarInfoCallback(baseView, requestCode)
        )

    }

    /**
     * 获取小组推荐列表
     */
    fun getZoneRecommendList(baseView: BaseView, page: Int, pageSize: Int, requestCode: Int) {
        val url = buildApiUrl("/japi/cmnt/zone/recommend/list")
        val params = HashMap<String, String>()
        //已登录时传 true
        val check = !TextUtils.isEmpty(SharedPreferenceUtil.getToken())

        // As in getZoneFollowList, check is true only when a token is stored.
        val request = RequestParams.buildZonePaged(params,check, page, pageSize)
        HttpClient.get(
            url,
            request,
            CommunityGroupListCallback2(baseView, requestCode)
        )

    }

    /**删除账号*/
    fun deleteAccount(
        baseView: BaseView,
        code: String,
        requestCode: Int
    ) {
        val params = HashMap<String, String>()
        // code is added only when it is non-empty; an empty code sends no code key.
        if (!TextUtils.isEmpty(code)) {
            params["code"] = code.toString()
        }
        HttpClient.post(
            buildIgameUrl("/api/user/v1/delete"), RequestParams.build(params, true),
            DeleteAccountCallback(baseView, requestCode)
        )
    }

    /**
     * 获取装扮列表数据
     */
    fun getDressList(
        baseView: BaseView,
        types: String?,
        onlyOwned: Boolean,
        groupId: String?,
        showTypeGroup: Int?,
        gameId: Long?,
        dressType: Int?,
        subType: Int?,
        requestId: Int
    ) {
        val params = HashMap<String, String>()
        // types is added whenever it is non-null, even when empty, while groupId is dropped when
        // empty.
        types?.let {
            params["types"] = it
        }
        if (!TextUtils.isEmpty(groupId)) {
            params["groupId"] = groupId.toString()
        }
        showTypeGroup?.let {
            params["showTypeGroup"] = showTypeGroup.toString()
        }
        // onlyOwned is sent as "1" only when true; false omits the key.
        if (onlyOwned) {
            params["onlyOwned"] = "1"
        }
        gameId?.let {
            params["gameId"] = gameId.toString()
        }
        dressType?.let {
            params["dressType"] = dressType.toString()
        }
        subType?.let {
            params["subType"] = subType.toString()
        }
        // avatarFramesTypes is always sent, matching getDressGroupList.
        params["avatarFramesTypes"] = Type.avatarFramesTypes()


        HttpClient.get(
            buildApiUrl("/japi/social/dress/list"), RequestParams.build(params, true),
            OutfitListCallback(baseView, requestId)
        )
    }
}
