package com.valvavia.sly.android.http

import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.b0_2
import com.blankj.utilcode.util.x_2
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.bean.community.post.CmntDraftListBean
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import network.BaseView
import network.HttpClient
import java.io.File
import java.util.HashMap

/**
 * Each call builds a parameter map, hands it to RequestParams, then sends it through HttpClient.
 * The what or requestId value goes to the callback with baseView, so the caller can tell which
 * request a response belongs to.
 */
object HttpUtil {
    const val mobileH5BasePath = "/web/app/mobileh5"

    /**评论-举报*/
    fun reportGameComment(
        baseView: BaseView,
        commentId: Long,
        contentType: String?,
        content: String?,
        imgFiles: List<File>?,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        what: Int
    ) {
        val body: MutableMap<String?, String?> = HashMap()
        body["comment_id"] = commentId.toString()
        body["content_type"] = contentType
        body["content"] = content

        // 把图片转成base64拼接
        imgFiles?.let {
            if (it.isNotEmpty()) {
                // Each file is read whole into memory and grows by about 4/3 as Base64, so a 3 MB
                // image adds about 4 MB to the body. NO_WRAP keeps line breaks out of the data
                // URI.
                val base64Urls = it.map { f ->
                    val fileBase64 = Base64.encodeToString(x_2.e(f), Base64.NO_WRAP)
                    // The extension is lowercased, so a.PNG gives "data:image/png;base64,...". A
                    // file with no extension gives "data:image/;base64,...".
                    String.format("data:image/%s;base64,%s", f.extension.lowercase(), fileBase64)
                }
                // The list of data URIs goes through b0_2.v and is stored under the single images
                // key. An empty or null list leaves the key out.
                body["images"] = b0_2.v(base64Urls)
            }
        }
        // The four geetest fields are checked one by one, and a null or empty value is never sent.
        // A partial set reaches the server as-is.
        if (!TextUtils.isEmpty(geetestChallenge)) {
            body["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            body["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            body["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            body["geetest_status"] = geetestStatus
        }
        // Built with buildParams, not buildSignedParams as in addReport.
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/report"),
            RequestParams.buildParams(body, true),
            ReportSuccessNoticeCallback(baseView, what)
        )
    }

    /**举报*/
    fun addReport(
        baseView: BaseView,
        groupChatNo: String?,
        reportType: Int?,
        type: Int,
        reason: String?,
        imageFiles: List<File>?,
        reportUserId: String?,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestId: Int
    ) {
        val body: MutableMap<String?, String?> = HashMap()
        if (!TextUtils.isEmpty(groupChatNo)) {
            body["groupChatNo"] = groupChatNo
        }
        body["type"] = type.toString()
        // A null reportType becomes the text "null" through Kotlin's nullable toString, so the key
        // is always present.
        body["reportType"] = reportType.toString()
        if (!TextUtils.isEmpty(reason)) {
            body["reason"] = reason
        }
        if (!imageFiles.isNullOrEmpty()) {
            // 把图片转成base64拼接
            val base64Urls = imageFiles.map { f ->
                val fileBase64 = Base64.encodeToString(x_2.e(f), Base64.NO_WRAP)
                String.format("data:image/%s;base64,%s", f.extension.lowercase(), fileBase64)
            }
            body["images"] = b0_2.v(base64Urls)
        }
        // reportUserId is sent only when type is 0. For any other type it is dropped even if
        // given.
        if (type == 0 && !TextUtils.isEmpty(reportUserId)) {
            body["reportUserId"] = reportUserId
        }
        if (!TextUtils.isEmpty(geetestChallenge)) {
            body["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            body["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            body["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            body["geetest_status"] = geetestStatus
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/report/add"),
            RequestParams.buildSignedParams(body, true),
            ReportCallback(baseView, requestId)
        )
    }

    //检查是否为内部包和测试包
    fun checkInternalAccess(baseView: BaseView, what: Int) {
        // The map is empty, so only what buildSignedParams adds is sent.
        val body: MutableMap<String, String?> = HashMap()
        HttpClient.post(
            buildApiUrl("/japi/yoo/common/internalCheck"),
            RequestParams.buildSignedParams(body, true),
            InternalCheckCallback(baseView, what)
        )
    }

    //一键登录绑定手机号方式
    fun bindPhoneOneLogin(
        baseView: BaseView,
        processId: String,
        token: String,
        authCode: String,
        login_token: String,
        open_type: String,
        what: Int
    ) {
        val body: MutableMap<String?, String?> = HashMap()
        body["process_id"] = processId
        body["token"] = token
        body["authcode"] = authCode
        body["open_type"] = open_type
        body["login_token"] = login_token
        // device_no is added only when the stored OAID is non-empty. The same rule applies in
        // oneLogin and loginByBindPhone.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.dsspOaid)) {
            body["device_no"] = SharedPreferenceUtil.dsspOaid
        }
        // Login and bind-phone calls pass false as the second argument of buildSignedParams, where
        // most other calls pass true.
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/authorize/token/bind-phone/onelogin"),
            RequestParams.buildSignedParams(body, false),
            LoginUpdateCallback(baseView, what)
        )
    }

    fun requestRoomFollowOrNot(
        baseView: BaseView,
        what: Int,
        followerId: String?,
        optType: Int,
        toastMsg: String?
    ) {
        val body: MutableMap<String?, String?> = HashMap<String?, String?>()

        // A null followerId leaves the key out, but the null is still passed to the callback with
        // optType.
        followerId?.let {
            body["followerId"] = it
        }
        body["optionType"] = optType.toString()
        // toastMsg is sent under the key applyRemark, and only when non-empty.
        if (!TextUtils.isEmpty(toastMsg)) {
            body["applyRemark"] = toastMsg
        }
        HttpClient.post(
            buildApiUrl("/japi/social/fw/save"),
            RequestParams.buildSignedParams(body, true),
            RoomFollowOrNotCallback(baseView, what, followerId, optType)
        )
    }

    fun receiveSocialTask(baseView: BaseView, taskClass: String?, taskCode: String?, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        if (!TextUtils.isEmpty(taskClass)) {
            body["taskClass"] = taskClass
        }
        if (!TextUtils.isEmpty(taskCode)) {
            body["taskCode"] = taskCode
        }

        HttpClient.post(
            buildApiUrl("/japi/social/tsk/receive"),
            RequestParams.buildSignedParams(body, true),
            SignTasksCallback(baseView, what)
        )
    }

    //升级提示
    fun requestSocietyLevelNotice(baseView: BaseView, societyNo: String, type: String, what: Int) {
        val paramsMap: MutableMap<String?, String> = HashMap()
        paramsMap["societyNo"] = societyNo
        paramsMap["type"] = type
        HttpClient.get(
            buildApiUrl("/japi/social/society/level/notice"),
            RequestParams.buildSignedParams(paramsMap, true),
            SocietyMainCallback2(baseView, what)
        )
    }

    /**删除用户信息图片*/
    fun deleteInfoImage(baseView: BaseView, sort: String, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        body["sort"] = sort
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/img/delete"),
            RequestParams.buildSignedParams(body, true),
            PersonSettingCallback2(baseView, what)
        )
    }

    // 兑换虚拟物品
    fun redeemGoods(
        baseView: BaseView,
        goods_code: String,
        goods_num: String,
        userId: String?,
        selectedUIds: List<Long?>?,
        roomId: String?,
        comboNo: Int,
        targetType: Int,
        giftInfo: GoodsDetailBean?,
        what: Int,
        goodsBean: SectionGoodBean.GoodsBean?,
        ddRid: String?,
        comboTimes: Int
    ) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["goods_code"] = goods_code
        paramsMap["goods_num"] = goods_num
        // Three cases by targetType. At -1 only ship_user_id is sent. At 0 or above ship_reverse
        // is also sent, e.g. 0 gives ship_reverse "0". Below -1 the user goes under target_user_id
        // instead, e.g. -2 sends target_user_id and no ship fields.
        if (targetType >= -1) {
            if (targetType != -1) {
                paramsMap["ship_reverse"] = targetType.toString()
            }
            userId?.let {
                paramsMap["ship_user_id"] = userId
            }
        } else {
            userId?.let {
                paramsMap["target_user_id"] = userId
            }
        }
        selectedUIds?.let {
            // joinToString writes a null id as the text "null", e.g. [5, null, 7] gives
            // "5,null,7". An empty list still sends targets as an empty string, while a null list
            // leaves the key out.
            val targets = it.joinToString(",")
            // 确保不以逗号结尾（如果原字符串以逗号结尾则移除）
            val finalTargets = if (targets.endsWith(",")) {
                targets.substringBeforeLast(",")
            } else {
                targets
            }
            paramsMap["targets"] = finalTargets
        }

        if (!TextUtils.isEmpty(roomId)) {
            paramsMap["room_serial"] = roomId
        }
        // -1 means no combo, so combo_no is left out. Every other value, 0 included, is sent.
        if (comboNo != -1) {
            paramsMap["combo_no"] = comboNo.toString()
        }
        if (!TextUtils.isEmpty(ddRid))
            paramsMap["dd_rid"] = ddRid
        // comboTimes goes under the key rp_id. -1 leaves it out, and the raw value also goes to
        // the callback.
        if (comboTimes != -1)
            paramsMap["rp_id"] = comboTimes.toString()
        // Every redeem here is tagged roomGiftRedeem, whatever targetType is.
        paramsMap["type"] = "roomGiftRedeem"
        HttpClient.post(
            buildIgameUrl("/api/v3/goods/redeem"),
            RequestParams.buildSignedParams(paramsMap, true),
            GiftPaymentCallback(
                baseView,
                what,
                goods_num,
                comboNo,
                giftInfo,
                targetType,
                comboTimes,
                userId,
                selectedUIds,
                goodsBean
            )
        )
    }

    fun sendBindPhoneCode(
        baseView: BaseView,
        open_type: String,
        token: String,
        phone: String,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        what: Int
    ) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["open_type"] = open_type
        paramsMap["token"] = token
        paramsMap["cellphone"] = phone

        if (!TextUtils.isEmpty(geetestChallenge)) {
            paramsMap["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            paramsMap["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            paramsMap["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            paramsMap["geetest_status"] = geetestStatus
        }

        HttpClient.get(
            buildIgameUrl("/api/user/v1/auth/authorize/token/bind-phone/sendcode"),
            RequestParams.buildSignedParams(paramsMap, false),
            BindPhoneCallback3(baseView, what)
        )
    }

    //获取粉丝团卡片列表
    fun getFansCardList(baseView: BaseView, ownerId: Long, pageIndex: Int, pageSize: Int, what: Int) {
        val paramsMap: MutableMap<String, String> = HashMap()
        paramsMap["ownerId"] = ownerId.toString()
        val params = RequestParams.buildPagedSignedParams(paramsMap, true, pageIndex, pageSize)
        HttpClient.get(buildApiUrl("/japi/social/fans/card/list"), params, FanTeamCardCallback(baseView, what))
    }

    fun deleteCommentDraft(baseView: BaseView, bean: CmntDraftListBean.DataBean?, what: Int) {
        val body: MutableMap<String, String> = HashMap()
        // With a null bean the post still goes out with an empty body. Only one id is ever put in
        // ids.
        bean?.let {
            body["ids"] = it.id.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/draft/delete"),
            RequestParams.buildSignedParams(body, true),
            CommentDraftCallback(baseView, what, bean)
        )
    }

    //获取版块图片
    fun getSectionImage(baseView: BaseView, section: String, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        body["section_key"] = section
        HttpClient.get(
            buildIgameUrl("/api/web/v1/section/image"),
            RequestParams.buildSignedParams(body, true),
            SectionImageCallback2(baseView, what, section)
        )
    }

    /** 获取 cp 关系列表*/
    fun getShipList(baseView: BaseView, userId: String?, limit: Int, what: Int) {
        val paramsMap: MutableMap<String?, String> = HashMap<String?, String>()
        // A null or empty userId leaves out shipUserId. The server then gets only limit.
        userId?.let {
            if (it.isNotEmpty()) {
                paramsMap["shipUserId"] = it
            }
        }
        paramsMap["limit"] = limit.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/ship/list"),
            RequestParams.buildSignedParams(paramsMap, true),
            IntimacyCallback2(baseView, what)
        )
    }

    //上麦或下麦
    fun operateMike(baseView: BaseView, types: Int, id: String, index: String?, what: Int) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["action"] = types.toString()
        paramsMap["id"] = id
        // index is sent under the key times. A null leaves it out, but an empty string is still
        // sent.
        index?.let {
            paramsMap["times"] = it
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/mike/operat"),
            RequestParams.buildSignedParams(paramsMap, true),
            MicOperationToastCallback(baseView, what, types)
        )
    }


    //一键登录
    fun oneLogin(baseView: BaseView, processId: String, token: String, authCode: String, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        body["process_id"] = processId
        body["token"] = token
        body["authcode"] = authCode
        if (!TextUtils.isEmpty(SharedPreferenceUtil.dsspOaid)) {
            body["device_no"] = SharedPreferenceUtil.dsspOaid
        }
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/login/onelogin"),
            RequestParams.buildSignedParams(body, false),
            LoginRefreshCallback(baseView, what)
        )
    }

    //获取派对列表
    fun getPartyList(baseView: BaseView, pageIndex: Int, pageSize: Int, what: Int) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        // partyVersion is fixed, so every call sends the same value.
        paramsMap["partyVersion"] = "250408"
        val params = RequestParams.buildPagedSignedParams(paramsMap, true, pageIndex, pageSize)
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/list"),
            params,
            PartyRoomListCallback(baseView, what)
        )
    }

    /**
     * 领取成长激励礼物
     *
     * @param code  领取礼包单元code
     * @param level 当前等级
     */
    fun receiveGrowthWelfare(baseView: BaseView, code: String?, level: String?, actionType: Int, what: Int) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        // code and level are put even when null. actionType is not sent and only reaches the
        // callback.
        paramsMap["code"] = code
        paramsMap["level"] = level
        HttpClient.post(
            buildApiUrl("/japi/social/growth/receiveWelfare"),
            RequestParams.buildSignedParams(paramsMap, true),
            WebViewGiftExchangeCallback(baseView, what, actionType)
        )
    }

    /**
     * 准备或者取消准备
     * */
    fun setRoomBattleReady(baseView: BaseView, type: Int, what: Int) {
        val paramsMap: MutableMap<String?, String> = HashMap<String?, String>()
        // type is sent as opType and also given to the callback.
        paramsMap["opType"] = type.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/ready"),
            RequestParams.buildSignedParams(paramsMap, true),
            PkRoomGameCallback2(baseView, what, type)
        )
    }

    /*
    * retrieve game list
    * */
    fun getGameList(baseView: BaseView, page: Int, size: Int, keyword: String, what: Int, isReserve: Boolean) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["page"] = page.toString()
        paramsMap["page_size"] = size.toString()
        if (!TextUtils.isEmpty(keyword)) {
            paramsMap["keyword"] = keyword
        }
        // access_token is added only when a token is stored. Without a login the list is still
        // requested.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token))
            paramsMap["access_token"] = SharedPreferenceUtil.token
        // These fixed values set which associated types, how many tags, and which fields are asked
        // for in every search.
        paramsMap["associated_type"] = "1,2,3,4"
        paramsMap["tags_num"] = "3"
        paramsMap["field"] = "image,info,logo,associated_type,attr"
        paramsMap["include_reserve"] = if (isReserve) "true" else "false"
        // The parameters are unsigned here, since buildParams is used.
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/list"),
            RequestParams.buildParams(paramsMap, false),
            SearchResultCallback(baseView, what)
        )
    }

    //获取游戏套餐商品
    fun getGamePackageGoods(baseView: BaseView, page: Int, size: Int, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        // games_size is fixed at 4. page and size are added by buildPagedParams.
        body["games_size"] = "4"
        HttpClient.get(
            buildIgameUrl("/api/v3/shop/goods/game-package"),
            RequestParams.buildPagedParams(body, false, page, size),
            SubscriptionInfoCallback(baseView, what)
        )
    }

    //获取用户信息图片列表
    fun getInfoImageList(baseView: BaseView, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/img/list"),
            RequestParams.buildSignedParams(body, true),
            UserImageCallback(baseView, what)
        )
    }

    //绑定手机号方式
    fun loginByBindPhone(baseView: BaseView, token: String, phone: String, code: String, what: Int) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["token"] = token
        paramsMap["cellphone"] = phone
        paramsMap["code"] = code
        if (!TextUtils.isEmpty(SharedPreferenceUtil.dsspOaid)) {
            paramsMap["device_no"] = SharedPreferenceUtil.dsspOaid
        }
        HttpClient.post(
            buildIgameUrl("/api/user/v1/auth/authorize/token/bind-phone/login"),
            RequestParams.buildSignedParams(paramsMap, false),
            BindPhoneCallback4(baseView, what)
        )
    }

    /*
    * 点赞和取消点赞评论
    * */
    fun starGameComment(baseView: BaseView, commentId: Long, commentBean: GameCommentListBean.CommentBean?, what: Int) {
        val body: MutableMap<String?, String> = HashMap<String?, String>()
        // Only comment_id is sent. The request carries no like or unlike flag.
        body["comment_id"] = commentId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/star"),
            RequestParams.buildParams(body, true),
            GameCommentCallback3(baseView, what, commentBean)
        )
    }

    //更新群聊设置
    fun updateGroupChatSetting(
        baseView: BaseView,
        chatNo: String,
        action: String,
        getInConf: Int?,
        intro: String?,
        channelIds: String?,
        requestId: Int
    ) {
        val body: MutableMap<String?, String?> = HashMap()
        body["groupChatNo"] = chatNo
        body["action"] = action
        // Null values are left out, but an empty string is still sent, since let checks only for
        // null.
        getInConf?.let {
            body["getInConf"] = it.toString()
        }
        intro?.let {
            body["intro"] = it
        }
        channelIds?.let {
            body["channelIds"] = it
        }
        // userSystem is always "2".
        body["userSystem"] = 2.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/groupchat/setting"),
            RequestParams.buildSignedParams(body, true),
            GroupChatSettingCallback2(baseView, requestId)
        )
    }

    /**获取在线TTS*/
    fun getOnlineTts(baseView: BaseView, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        HttpClient.post(
            buildApiUrl("/japi/yoo/partyGame/onlineTts"),
            RequestParams.buildSignedParams(body, true),
            AsrInfoCallback(baseView, what)
        )
    }

    //切换游戏
    fun changeRoomGame(baseView: BaseView, ddRid: String, gameId: Long, levelId: String?, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        body["ddRid"] = ddRid
        body["gameId"] = gameId.toString()
        // levelId is left out whenever JsonStringUtil.isBlankOrNull accepts it, not just when it
        // is empty.
        if (!JsonStringUtil.isBlankOrNull(levelId)) {
            body["levelId"] = levelId
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/game/change"),
            RequestParams.buildSignedParams(body, true),
            SwitchGameCallback(baseView, what)
        )
    }

    fun getLatestSignIn(baseView: BaseView, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        HttpClient.post(
            buildIgameUrl("/api/v3/activity/signin/latest"),
            RequestParams.buildSignedParams(body, true),
            SignCallback(baseView, what)
        )
    }

    /*
    *邀请链接
    * */
    fun getSocietyShareLinks(baseView: BaseView, societyNo: String, what: Int) {
        val paramsMap: MutableMap<String?, String?> = HashMap()
        paramsMap["societyNo"] = societyNo
        HttpClient.post(
            buildApiUrl("/japi/social/society/share/links"),
            RequestParams.buildSignedParams(paramsMap, true),
            SocietyCallback(baseView, what)
        )
    }

    /*
    * 拒绝之后已读自定义图片申请
    * */
    fun markInfoImageRefuseRead(baseView: BaseView, sort: String, what: Int) {
        val body: MutableMap<String?, String?> = HashMap()
        body["sort"] = sort
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/img/refuse/read"),
            RequestParams.buildSignedParams(body, true),
            MinePersonSettingCallback2(baseView, what)
        )
    }
    // 更新粉丝团设置
    fun updateFansRelayRemind(baseView: BaseView, ownerId: Long, relayRemind: Int, what: Int) {
        val paramsMap: MutableMap<String?, String> = HashMap()
        paramsMap["ownerId"] = ownerId.toString()
        // relayRemind is also passed to the callback.
        paramsMap["relayRemind"] = relayRemind.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/fans/relay/remind/update"),
            RequestParams.buildSignedParams(paramsMap, true),
            LiveReminderCallback(baseView, what,relayRemind)
        )
    }
}
