package com.valvavia.sly.android.http

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.SectionBatchRequest
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.room.RoomMikeQueueBean
import com.valvavia.sly.android.bean.room.RoomPartyGameInfo
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import network.BaseView
import network.HttpClient

/**
 * This is a stateless singleton. Each method builds a fresh param map, fires one request, and
 * hands requestId, and sometimes extra arguments, to the callback. Results come back only through
 * that callback, never as a return value.
 */
object HttpUtil {

    const val CLIENT_TYPE = "android"

    const val MOBILE_H5_PATH = "/web/app/mobileh5"

    const val COMMON_H5_PATH = "/commonh5"

    // ==================================== API
    /**
     * 授权码账号绑定
     * @param token 登录凭证
     * @param openType 第三方登录类型
     */
    fun bindAuthToken(baseView: BaseView, token: String?, openType: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["token"] = token
        params["open_type"] = openType
        HttpClient.post(
            buildIgameUrl("/api/user/v1/authorize/token/bind"),
            RequestParams.build(params, true),
            AccountSettingCallback2(baseView, requestId)
        )
    }

    /**
     * 获取粉丝团信息
     * @param ownerId 云朵ID
     */
    fun getFansGroupInfo(baseView: BaseView, ownerId: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["ownerId"] = ownerId.toString()
        // ownerId is also given to FanTeamInfoCallback2, so the callback knows which owner the
        // reply belongs to.
        HttpClient.get(
            buildApiUrl("/japi/social/fans/group/info"),
            RequestParams.build(params, true),
            FanTeamInfoCallback2(baseView, requestId, ownerId)
        )
    }

    /**
     * 获取游戏评论草稿
     */
    fun getCommentDraftList(baseView: BaseView, page: Int, size: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        // No filter keys are set. Only the paging values from buildWithPage go out with the
        // request.
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/comment/draft/list"),
            RequestParams.buildWithPage(params, true, page, size),
            CommentDraftListCallback(baseView, requestId)
        )
    }

    /**
     * 游戏详情的图片
     * @param section section_key, 分区key
     */
    fun getSectionImage2(baseView: BaseView, section: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["section_key"] = section
        HttpClient.get(
            buildIgameUrl("/api/web/v1/section/image"),
            RequestParams.build(params, true),
            GameDetailImageCallback(baseView, requestId)
        )
    }

    /**
     * 获取是否有好友申请的通知
     */
    fun getFriendRecNotice(baseView: BaseView, requestId: Int) {
        val params = HashMap<String, String?>()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/friendship/rec/new/notice"),
            RequestParams.build(params, true),
            VbActivityUpdateCallback(baseView, requestId)
        )
    }

    /**
     * 上麦请求的说操作
     * @param action 0-取消,1-等待,2-通过
     */
    fun sendMikeRequestAction(baseView: BaseView, ddRid: String?, action: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        // A null or empty ddRid leaves the key out, while action is always sent.
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["action"] = action.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/mikeReq/action"),
            RequestParams.build(params, true),
            RoomActivityCallback(baseView, requestId, action)
        )
    }

    /**
     * 赠送礼物
     */
    fun payGift(
        baseView: BaseView, goodsCode: String,
        goodsNum: String, payMethod: Int, userId: String?,
        targets: List<Long>?,
        roomSerial: String?, confirm: Int, comboNo: Int = -1, shipReverse: Int = -1,
        goodsDetail: GoodsDetailBean?,
        couponId: String?,
        requestId: Int,
        item: SectionGoodBean.GoodsBean?,
        ddRid: String? = null,
        rpId: Int = -1
    ) {
        val params = HashMap<String, String?>()
        params["goods_code"] = goodsCode
        params["goods_num"] = goodsNum
        params["pay_method"] = payMethod.toString()
        params["confirm"] = confirm.toString()
        // The sign of shipReverse chooses the recipient key. With -1 or above, userId goes out as
        // ship_user_id, and ship_reverse is added only when it is not -1. Below -1, userId goes
        // out as target_user_id instead. For example, -2 with userId "7" sends target_user_id=7
        // and no ship_reverse.
        if (shipReverse >= -1) {
            if (shipReverse != -1) {
                params["ship_reverse"] = shipReverse.toString()
            }
            // Only null is skipped here, so an empty userId is still sent. payGoods skips empty
            // ids as well.
            if (userId != null) {
                params["ship_user_id"] = userId
            }
        } else if (userId != null) {
            params["target_user_id"] = userId
        }
        if (targets != null) {
            // Targets are sent as one comma-joined string, for example [12, 34] becomes "12,34".
            // An empty list is still sent, as an empty value.
            params["targets"] = targets.joinToString(",").run {
                if (endsWith(",")) removeSuffix(",") else this
            }
        }
        if (!TextUtils.isEmpty(roomSerial)) {
            params["room_serial"] = roomSerial
        }
        // The default of -1 means "not a combo" and leaves combo_no out. Any other value,
        // including 0, is sent.
        if (comboNo != -1) {
            params["combo_no"] = comboNo.toString()
        }
        if (!TextUtils.isEmpty(couponId)) {
            params["coupon_id"] = couponId
        }
        if (!TextUtils.isEmpty(ddRid)) {
            params["dd_rid"] = ddRid
        }
        // The default of -1 leaves rp_id out. The value still goes to PayGiftCallback either way.
        if (rpId != -1) {
            params["rp_id"] = rpId.toString()
        }
        HttpClient.post(
            buildIgameUrl("/api/v3/payment/gift"),
            RequestParams.build(params, true),
            PayGiftCallback(
                baseView, requestId, payMethod,
                goodsNum, comboNo, goodsDetail,
                shipReverse, rpId, userId, targets, item
            )
        )
    }

    /**
     * 获取游戏
     */
    fun getPlayedGames(baseView: BaseView, requestId: Int, num: Int) {
        val params = HashMap<String, String?>()
        val accessToken = SharedPreferenceUtil.token
        // The token is read from SharedPreferenceUtil at call time. With no stored token, the
        // request goes out without access_token.
        if (!TextUtils.isEmpty(accessToken)) {
            params["access_token"] = accessToken
        }
        params["type"] = "1,3"
        params["field"] = "image,logo,info,associated_type"
        // This always asks for page 1, with num as the page size. For example, num = 6 returns at
        // most the six latest entries.
        HttpClient.get(
            buildIgameUrl("/api/v3/user/games/played"),
            RequestParams.buildWithPage(params, true, 1, num),
            RecentPlayCallback(baseView, requestId)
        )
    }

    /**
     * 取消准备匹配房间
     */
    @Deprecated("服务端删除")
    fun cancelReadyMatch(baseView: BaseView, requestId: Int) {
        val params = HashMap<String, String?>()
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/cancelReady"),
            RequestParams.build(params, true),
            PkRoomInfoCallback(baseView, requestId)
        )
    }

    fun getSearchKeywords(baseView: BaseView, requestId: Int) {
        // A LinkedHashMap keeps insertion order for any params added later. It starts empty, so
        // only what buildCommon adds is sent.
        val params = LinkedHashMap<String, String?>()
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/search/keywords"),
            RequestParams.buildCommon(params, true),
            SearchKeywordCallback(baseView, requestId)
        )
    }

    /**
     * 授权码登录
     * @param token 登录凭证
     */
    fun loginWithSmartToken(baseView: BaseView, token: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["token"] = token
        // Both token-login calls, this one and authorizeToken, pass false to RequestParams.build,
        // while the other calls here pass true.
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/authorize/token/login/smart"),
            RequestParams.build(params, false),
            LoginTokenCallback(baseView, requestId)
        )
    }

    /**
     * 修改img位置
     *
     * @param sort    拖拽位置
     * @param toSort  交换位置
     */
    fun updateImgSort(baseView: BaseView, sort: String, toSort: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["sort"] = sort
        params["to_sort"] = toSort
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/img/sort/update"),
            RequestParams.build(params, true),
            UpdateImgSortCallback(baseView, requestId)
        )
    }

    /**
     * 获取绑定状态
     */
    fun getBindingState(baseView: BaseView, requestId: Int) {
        val params = HashMap<String, String?>()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/binding/state"),
            RequestParams.build(params, true),
            BindingStateCallback(baseView, requestId)
        )
    }

    /**
     * 提交游戏评论
     *
     * @param gameId  游戏id
     * @param score   评分
     * @param content 评论内容
     * @param draftId 草稿id
     */
    fun submitGameComment(
        baseView: BaseView, gameId: Long,
        score: Int, content: String, draftId: Long, requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["game_id"] = gameId.toString()
        params["score"] = score.toString()
        params["content"] = content
        // A draftId of 0 or below leaves draft_id out, so the comment is submitted without a draft
        // reference.
        if (draftId > 0)
            params["draft_id"] = draftId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/submit"),
            RequestParams.buildCommon(params, true),
            CommentTestCallback(baseView, requestId)
        )
    }

    /**
     * 设置群聊置顶、免打扰、群昵称
     *
     * @param groupChatRemark 群昵称
     * @param isNoDisturb     是否消息免打扰
     * @param isTop           是否会话置顶
     */
    fun updateGroupChatSetting(
        baseView: BaseView, chatNo: String,
        action: String, groupChatRemark: String?,
        isNoDisturb: Int?, isTop: Int?,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["groupChatNo"] = chatNo
        params["action"] = action
        // Each setting is sent only when it is non-null, so a caller can pass just the one it
        // wants to change.
        if (groupChatRemark != null)
            params["groupChatRemark"] = groupChatRemark
        if (isNoDisturb != null)
            params["isNoDisturb"] = isNoDisturb.toString()
        if (isTop != null)
            params["isTop"] = isTop.toString()
        params["userSystem"] = "2"
        HttpClient.post(
            buildApiUrl("/japi/social/groupchat/user/setting"),
            RequestParams.build(params, true),
            GroupChatSettingCallback(baseView, requestId)
        )
    }

    /**
     * 组队挂机
     */
    fun openGameHook(baseView: BaseView, hookTime: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["hookTime"] = hookTime.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/game/openHook"),
            RequestParams.build(params, true),
            GameHelpCallback(baseView, requestId)
        )
    }

    fun getRoomPartyGameInfo(
        baseView: BaseView,
        ddRid: String?,
        onResult: ((RoomPartyGameInfo) -> Unit)?
    ) {
        val params = HashMap<String, String?>()
        // Unlike the other room calls, ddRid is put in even when it is null or empty, so the map
        // can hold a null value under "ddRid".
        params["ddRid"] = ddRid
        HttpClient.post(
            buildApiUrl("/japi/yoo/partyGame/roomGameInfo"),
            RequestParams.build(params, true),
            RoomPartyGameCallback(baseView, onResult)
        )
    }

    /**
     * 创建红包
     */
    fun createRedPacket(
        baseView: BaseView, params: HashMap<String, String?>,
        requestId: Int
    ) {
        HttpClient.post(
            buildApiUrl("/japi/social/red/create"),
            RequestParams.build(params, true),
            RoomGoodsCallback(baseView, requestId, params)
        )
    }

    fun getSocietyList(baseView: BaseView, requestId: Int, societyNos: String) {
        val params = HashMap<String, String?>()
        // This logs the raw societyNos string on every call.
        LogUtils.l("HttpUtil -> requestSocietyList:$societyNos")
        // An empty societyNos sends the request with no societyNos key, but SocietyListCallback
        // still receives the empty string.
        if (!TextUtils.isEmpty(societyNos)) {
            params["societyNos"] = societyNos
        }
        HttpClient.post(
            buildApiUrl("/japi/social/society/batch"),
            RequestParams.build(params, true),
            SocietyListCallback(
                baseView,
                requestId,
                societyNos
            )
        )
    }

    fun authorizeToken(baseView: BaseView, ticket: String?, openType: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["app_name"] = appPrefix
        params["platform"] = "1"
        params["ticket"] = ticket
        params["open_type"] = openType
        HttpClient.get(
            buildIgameUrl("/api/user/v1/auth/authorize/token"),
            RequestParams.build(params, false),
            LoginSuccessCallback(baseView, requestId, openType)
        )
    }

    /**
     * 个人资料删除img
     *
     * @param sort 删除添加的相册的索引，删除第一个参照后台即第2个的position为1 个人详情返回的一样
     */
    fun updateUserImg(baseView: BaseView, img: String, sort: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["img"] = img
        params["sort"] = sort
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/img/update"),
            RequestParams.build(params, true),
            MinePersonSettingCallback3(baseView, requestId)
        )
    }

    // 修改会员亲密度备注
    fun updateFollowRemark(
        baseView: BaseView, followerId: Long,
        remarkText: String, requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["followerId"] = followerId.toString()
        params["remark"] = remarkText
        // followerId and remarkText are also handed to RemarkUpdateCallback, so the callback can
        // apply the remark without reading the response.
        HttpClient.post(
            buildApiUrl("/japi/social/fw/remark"),
            RequestParams.build(params, true),
            RemarkUpdateCallback(baseView, requestId, followerId, remarkText)
        )
    }

    /**
     * 拼接batch_options的json数组
     */
    fun buildSectionBatchJson(): String {
        // List order is kept in the JSON array, so bean0 to bean5 appear as entries 0 to 5. The
        // last entry is picked by section_position rather than section_key. hot_recommend sets no
        // paging fields.
        val list: MutableList<SectionBatchRequest> = ArrayList()

        // 热门推荐
        val bean0 = SectionBatchRequest()
        bean0.section_key = "hot_recommend"
        list.add(bean0)

        // 热门游戏
        val bean1 = SectionBatchRequest()
        bean1.section_key = "hot_game"
        bean1.page = 1
        bean1.page_size = 4
        bean1.field = "image,logo"
        list.add(bean1)

        // 会员专区
        val bean2 = SectionBatchRequest()
        bean2.section_key = "member_area"
        bean2.page = 1
        bean2.page_size = 5
        bean2.field = "image,logo,image_vertical"
        list.add(bean2)

        // 新游推荐
        val bean3 = SectionBatchRequest()
        bean3.section_key = "new_game"
        bean3.page = 1
        bean3.page_size = 7
        bean3.field = "image,logo,image_vertical"
        list.add(bean3)

        // 热门排行
        val bean4 = SectionBatchRequest()
        bean4.section_key = "top_rank"
        bean4.page = 1
        bean4.page_size = 10
        bean4.tags_num = 2
        bean4.field = "image,logo,info"
        list.add(bean4)

        // 运营推荐
        val bean5 = SectionBatchRequest()
        bean5.section_position = 1
        bean5.page = 1
        bean5.page_size = 4
        bean5.field = "image,logo"
        list.add(bean5)

        // The result is a JSON array string of the six requests, in the order they were added.
        return GsonUtils.toJson(list)
    }

    @Deprecated("use requestUserBlackListAdd(...)")
    fun addBlacklistUser(baseView: BaseView, ddRid: String?, userid: String, requestId: Int) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["blacklistUserId"] = userid
        HttpClient.post(
            buildApiUrl("/japi/yoo/blacklist/add"),
            RequestParams.build(params, true),
            JsonResponseCallback(baseView, requestId)
        )
    }

    fun getFansList(baseView: BaseView, ownerId: Long, page: Int, size: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["ownerId"] = ownerId.toString()
        HttpClient.get(
            buildApiUrl("/japi/social/fans/list"),
            RequestParams.buildWithPageSize(params, true, page, size),
            FanTeamMemberCallback(baseView, requestId)
        )
    }

    /**
     * 提交草稿
     */
    fun submitCommentDraft(
        baseView: BaseView, gameId: Long,
        content: String, score: Int, draftId: Long, requestId: Int
    ) {
        val params = HashMap<String, String?>()
        // A gameId of 0 or below leaves game_id out of the draft request.
        if (gameId > 0)
            params["game_id"] = gameId.toString()
        params["content"] = content
        params["score"] = score.toString()
        // Drafts use the key "id" here, while submitGameComment sends the same kind of value as
        // "draft_id". A draftId of 0 or below sends no id.
        if (draftId > 0) {
            params["id"] = draftId.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/draft/submit"),
            RequestParams.build(params, true),
            CommentDraftListCallback2(baseView, requestId)
        )
    }

    // 接口：/api/web/v1/section/image
    // 参数 section_key：game_remaning_time_not_enough
    fun getSectionImageNotEnough(baseView: BaseView, requestId: Int) {
        val params = HashMap<String, String?>()
        params["section_key"] = "game_remaning_time_not_enough"
        HttpClient.get(
            buildIgameUrl("/api/web/v1/section/image"),
            RequestParams.build(params, true),
            SectionImageCallback(baseView, requestId)
        )
    }

    /**
     * * 获取搭档任务记录
     * @param userFriendshipId 好友关系ID
     */
    fun getShipTaskRecords(
        baseView: BaseView,
        userFriendshipId: String?, page: Int, size: Int, requestId: Int
    ) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(userFriendshipId)) {
            params["userFriendshipId"] = userFriendshipId
        }
        // Paging is put into the map by hand here, instead of going through buildWithPage as
        // getFansList and getCommentDraftList do.
        params["page"] = page.toString()
        params["size"] = size.toString()
        HttpClient.get(
            buildApiUrl("/japi/social/ship/task/records"),
            RequestParams.build(params, true),
            IntimateValueDetailCallback(baseView, requestId)
        )
    }

    /**
     * 清空等待/通过列表
     * @param action 对应的是 等待列表还是 通过列表 1-等待，2-通过
     * @param bean 用户Bean 可空
     */
    fun clearMikeRequest(
        baseView: BaseView, ddRid: String?, action: Int,
        bean: RoomMikeQueueBean?,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        // A null or empty ddRid leaves the key out, while action is always sent.
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["action"] = action.toString()
        if (bean != null) {
            // A bean whose userId is null still adds the mikeReqUserId key, with a null value.
            // Passing no bean leaves the key out entirely.
            params["mikeReqUserId"] = bean.userId?.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/mikeReq/clear"),
            RequestParams.build(params, true),
            RoomMikeQueueCallback(baseView, requestId, action, bean)
        )
    }

    fun payGoods(
        baseView: BaseView,
        goodsCode: String,
        goodsNum: String,
        payMethod: Int,
        userId: String?,
        roomSerial: String?,
        confirm: Int,
        comboNo: Int = -1,
        shipReverse: Int = -1,
        goodsDetail: GoodsDetailBean?,
        couponId: String?,
        requestId: Int,
        item: SectionGoodBean.GoodsBean?
    ) {
        val params = HashMap<String, String?>()
        params["goods_code"] = goodsCode
        params["goods_num"] = goodsNum
        params["pay_method"] = payMethod.toString()
        params["confirm"] = confirm.toString()
        // This is the same recipient rule as payGift: -1 or above sends ship_user_id, below -1
        // sends target_user_id. Here a null or empty userId leaves both keys out.
        if (shipReverse >= -1) {
            if (shipReverse != -1) {
                params["ship_reverse"] = shipReverse.toString()
            }
            if (!TextUtils.isEmpty(userId)) {
                params["ship_user_id"] = userId
            }
        } else if (!TextUtils.isEmpty(userId)) {
            params["target_user_id"] = userId
        }
        if (!TextUtils.isEmpty(roomSerial)) {
            params["room_serial"] = roomSerial
        }
        // As in payGift, -1 leaves combo_no out and any other value is sent.
        if (comboNo != -1) {
            params["combo_no"] = comboNo.toString()
        }
        if (!TextUtils.isEmpty(couponId)) {
            params["coupon_id"] = couponId
        }
        HttpClient.post(
            buildIgameUrl("/api/v3/payment/goods"),
            RequestParams.build(params, true),
            PayOutfitInviteCallback(baseView, requestId, payMethod)
        )
    }

    fun getShareList(baseView: BaseView, gameId: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["gameId"] = gameId.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/vb/share/list"),
            RequestParams.build(params, true),
            VirtualKeyCallback(baseView, requestId)
        )
    }

    /**
     * 分享游戏
     */
    fun getShareGameLinks(baseView: BaseView, roomId: Any?, type: Int, requestId: Int, bundle: Bundle?) {
        val params = HashMap<String, String?>()
        // Kotlin's Any?.toString() turns a null roomId into the text "null", so that is what gets
        // sent. The original roomId object, not the string, is handed to ShareCallback.
        params["roomId"] = roomId.toString()
        params["type"] = type.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/share/room/gameLinks"),
            RequestParams.build(params, true),
            ShareCallback(baseView, requestId, bundle, type, roomId)
        )
    }

    /**
     * 再次下单
     */
    fun retryOrder(baseView: BaseView, serialNo: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["serialNo"] = serialNo
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/retry"),
            RequestParams.build(params, true),
            PkRoomUpdateCallback(baseView, requestId)
        )
    }

    /**
     * 游戏配置接口
     *
     * @param num 取个数
     */
    fun getSectionBatch(baseView: BaseView, requestId: Int, num: Int) {
        val params = HashMap<String, String?>()
        val accessToken = SharedPreferenceUtil.token
        // The token is read from SharedPreferenceUtil at call time. With no stored token, the
        // request goes out without access_token.
        if (!TextUtils.isEmpty(accessToken)) {
            params["access_token"] = accessToken
        }
        params["client_type"] = CLIENT_TYPE
        val list: MutableList<SectionBatchRequest> = ArrayList()
        val bean = SectionBatchRequest()
        bean.section_key = ""
        bean.page = 1
        bean.page_size = num
        bean.field = "image,logo,associated_type"
        bean.section_position = 4   // 分区位置	4-搜索
        list.add(bean)
        // options is a JSON array holding exactly one SectionBatchRequest, serialized by GsonUtils
        // before being put into the map as a string.
        params["options"] = GsonUtils.toJson(list)
        // The params go through RequestParams.buildRaw, not build like the other calls here, so
        // changes to how build adds common fields do not reach this request.
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"),
            RequestParams.buildRaw(params),
            SearchRecommendCallback(baseView, requestId)
        )
    }

    fun getThirdMarketConfig(baseView: BaseView, requestId: Int, groupCode: String?) {
        val params = HashMap<String, String?>()
        // The request always asks for the "third_market" group. The groupCode argument only
        // reaches ThirdMarketCallback and never goes into the request.
        params["groupCode"] = "third_market"
        HttpClient.post(
            buildApiUrl("/japi/yoo/common/config/list"),
            RequestParams.build(params, true),
            ThirdMarketCallback(baseView, requestId, groupCode)
        )
    }

    fun getUserProfile(baseView: BaseView, requestId: Int, onResult: ((ResponseItem<JsonObject>) -> Unit)?) {
        val params = HashMap<String, String?>()
        HttpClient.get(
            buildIgameSiteUrl("/api/v3/user/profile"),
            RequestParams.build(params, true),
            GameOperationCallback(baseView, requestId, onResult)
        )
    }

    /**
     * 游戏公用部份 配置接口
     */
    fun getCommonConfig(baseView: BaseView, requestId: Int, bundle: Bundle?) {
        val params = HashMap<String, String?>()
        params["groupCode"] = "common_config"
        HttpClient.post(
            buildApiUrl("/japi/yoo/common/config/list"),
            RequestParams.build(params, true),
            ServerConfigCallback(baseView, requestId, bundle)
        )
    }
}
