package com.valvavia.sly.android.http

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.x_2
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.Md5Utils
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.bean.home.GameLastVersionBean
import network.BaseView
import network.HttpClient
import y40.c_2
import java.io.File
import java.util.HashMap
import java.util.Locale

/**
 * Each call builds a parameter map, resolves its path through buildApiUrl or buildIgameUrl, and
 * hands off to HttpClient with a callback. requestCode goes to that callback unchanged. Every
 * builder call here passes true as the second argument, except in searchCommentZone.
 */
object HttpUtil {
    const val mobileH5BasePath: String = "/web/app/mobileh5"

    fun verifyGameComment(baseView: BaseView, id: Long, requestCode: Int) {
        val params = HashMap<String, String>()
        params["game_id"] = id.toString()
        val url = buildApiUrl("/japi/cmnt/game/comment/verify")
        HttpClient.post(url, RequestParams.buildParams(params, true), GameDetailCommentCallback(baseView, requestCode))
    }

    /**
     * 请求群聊列表
     */
    fun requestGroupChatList(baseView: BaseView, requestCode: Int) {
        val params = mutableMapOf<String, String>().apply {
            // userSystem is fixed at "2", the same value setGroupChatManager sends.
            this["userSystem"] = "2"
        }
        HttpClient.post(buildApiUrl("/japi/social/groupchat/list"),
            RequestParams.buildParams(params, true),
            GroupChatListCallback2(baseView, requestCode))
    }

    /**
     * 请求热帖排行
     */
    fun requestHotPostRank(baseView: BaseView, limit: Long, requestCode: Int) {
        val params = HashMap<String, String>()
        params["limit"] = limit.toString()
        val url = buildApiUrl("/japi/cmnt/post/rank/hot/list")
        // A GET built with buildCommentParams rather than buildParams; limit is sent as text.
        HttpClient.get(url, RequestParams.buildCommentParams(params, true), HotPostListCallback(baseView, requestCode))
    }

    /**
     * 退出房间
     */
    fun exitRoom(baseView: BaseView, isGameFake: Boolean, requestCode: Int) {
        // A QuitRoomByAppEvent is built for each of the two room activity classes and passed on
        // before the exit request exists. Nothing here waits for the server reply, so this happens
        // even if the exit call fails.
        c_2.f().q(QuitRoomByAppEvent(RoomDetailActivityV2::class.java))
        c_2.f().q(QuitRoomByAppEvent(RaceRoomActivity::class.java))

        val params = hashMapOf<String, String>()
        // The exit request carries no fields of its own; only what RequestParams.buildParams adds
        // is sent.
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/exit"),
            RequestParams.buildParams(params, true),
            LiveEndCountCallback(baseView, requestCode, isGameFake))
    }

    // 任务完成通知
    fun finishTask(baseView: BaseView, taskType: String?, requestCode: Int) {
        val params = HashMap<String, String?>()
        // With a null or empty taskType the finish request is sent with no taskType at all.
        if (!TextUtils.isEmpty(taskType)) {
            params["taskType"] = taskType
        }
        val url = buildApiUrl("/japi/social/tsk/finish")
        HttpClient.post(url, RequestParams.buildParams(params, true), FinishTaskCallback(baseView, requestCode))
    }

    /**
     * 弹劾投票
     */
    fun voteImpeach(baseView: BaseView, impeachId: String, votOption: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["impeachId"] = impeachId
        // votOption is sent as text and also given to the callback, which therefore knows which
        // option was voted.
        params["votOption"] = votOption.toString()
        val url = buildApiUrl("/japi/social/society/impeach/voting")
        HttpClient.post(url, RequestParams.buildParams(params, true), VoteImpeachCallback(baseView, requestCode, votOption))
    }

    /**
     * 请求卡/券列表
     */
    fun requestCardList(
        baseView: BaseView, cardType: Int, pageNum: Int, pageSize: Int, filAttr: String?, requestCode: Int
    ) {
        val params = mutableMapOf<String, String?>().apply {
            // status is fixed at "0"; only card_type and the optional fill_attr vary per call.
            this["status"] = "0"
            // fill_attr is sent only when JsonStringUtil.isBlankOrNull returns false.
            if (!JsonStringUtil.isBlankOrNull(filAttr)) this["fill_attr"] = filAttr
            this["card_type"] = cardType.toString()
        }
        val url = buildIgameUrl("/api/v3/user/card/list")
        HttpClient.get(url, RequestParams.buildPagedParams(params, true, pageNum, pageSize), CardListCallback2(baseView, requestCode))
    }

    /**
     * 修改青少年密码
     */
    fun updateYouthModePassword(
        baseView: BaseView, password: String?, newPassword: String?, requestCode: Int
    ) {
        val paramsMap = HashMap<String, String?>()
        // Only the current password is MD5-hashed here; new_password is sent exactly as passed in.
        paramsMap["password"] = Md5Utils.md5(password)
        paramsMap["new_password"] = newPassword
        val url = buildIgameUrl("/api/v3/user/youth-mode/password/update")
        HttpClient.post(url, RequestParams.buildParams(paramsMap, true),
            YmPasswordCallback(baseView, requestCode))
    }

    /**
     * 设置粉丝铭牌
     */
    fun updateFansCard(baseView: BaseView, fansCard: String, requestCode: Int) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["fansCard"] = fansCard

        // The new fansCard value is also given to the callback, so it is known without reading the
        // reply.
        HttpClient.post(buildApiUrl("/japi/social/fans/card/update"),
            RequestParams.buildParams(paramsMap, true),
            FanTeamInfoCallback(baseView, requestCode, fansCard))
    }

    /**
     * 请求游戏详情
     */
    fun requestGameDetail(id: Long, baseView: BaseView, requestCode: Int) {
        Log.d("HttpUtil", "requestGameDetail")
        val paramsMap = mutableMapOf<String, String?>()
        // access_token is attached only when a token is stored, so logged-out users can still load
        // game details.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            paramsMap["access_token"] = SharedPreferenceUtil.getToken()
        }
        // Asks for both the landscape and the vertical image fields in one comma-separated value.
        paramsMap["field"] = "image,image_vertical"
        paramsMap["id"] = id.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/game/item"),
            RequestParams.buildParams(paramsMap, true),
            GameDetailCallback2(baseView, requestCode))
    }

    // 获取版页商品配置信息
    fun requestSectionGoods(
        baseView: BaseView,
        sectionKey: String,
        loose: Int,
        page: Int,
        pageSize: Int,
        requestCode: Int,
        serial: String?,
        goodsItemId: String?
    ) {
        val params = HashMap<String, String?>()
        params["section_key"] = sectionKey
        params["loose"] = loose.toString()
        // Only null is skipped here. An empty serial or goodsItemId is still sent as an empty
        // value.
        serial?.let { params["room_serial"] = it }
        params["page"] = page.toString()
        params["page_size"] = pageSize.toString()
        goodsItemId?.let { params["goods_item_id"] = it }
        HttpClient.get(buildIgameUrl("/api/web/v1/section/goods"),
            RequestParams.buildParams(params, true), SectionGoodsCallback2(baseView, requestCode, sectionKey))
    }

    /**
     * 全体上/禁麦
     */
    fun lockAllMike(baseView: BaseView, ddRid: String?, action: Int, requestCode: Int) {
        val paramsMap = HashMap<String, String?>()
        // With a null or empty ddRid the key is left out, and only action is sent. The callback
        // gets action so it can tell which state was asked for.
        if (!TextUtils.isEmpty(ddRid)) {
            paramsMap["ddRid"] = ddRid
        }
        paramsMap["action"] = action.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/mike/lockAll"),
            RequestParams.buildParams(paramsMap, true),
            StartGameMicCallback(baseView, requestCode, action))
    }

    /**
     * 请求IM鉴权
     */
    fun requestNimAuth(baseView: BaseView, isRetry: Boolean, requestCode: Int) {
        LogUtils.l("HttpUtil -> requestNimAuth")
        val paramsMap = mutableMapOf<String, String>().apply {
            // retry is present only on a retry and absent otherwise. It is never sent as "0".
            // authType is fixed at "2".
            if (isRetry) {
                put("retry", "1")
            }
            put("authType", "2")
        }
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/authIm"),
            RequestParams.buildParams(paramsMap, true),
            MainActivityCallback(baseView, requestCode))
    }

    // 确认开始游戏
    fun confirmPartyGameStart(baseView: BaseView, roomId: String, i: Int) {
        val map = HashMap<String, String>()
        // roomId is sent under the ddRid key.
        map["ddRid"] = roomId
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/game/start/confirm"),
            RequestParams.buildParams(map, true),
            PartyRoomCallback(baseView, i))
    }

    /**
     * 查询实名认证
     */
    fun requestIdAuth(baseView: BaseView, requestCode: Int) {
        val paramsMap = mutableMapOf<String, String>()
        // No fields of its own; the same path also takes a POST in submitIdAuth.
        HttpClient.get(buildIgameUrl("/api/user/v1/info/idauth"),
            RequestParams.buildParams(paramsMap, true),
            IdAuthCallback(baseView, requestCode))
    }

    // 再来一轮
    fun requestOneMoreRound(baseView: BaseView, rbSerial: String, requestCode: Int) {
        val map = mutableMapOf<String, String>()
        map["rbSerial"] = rbSerial
        HttpClient.post(buildApiUrl("/japi/yoo/rb/oneMore"),
            RequestParams.buildParams(map, true),
            PkRoomCallback(baseView, requestCode))
    }

    /**
     * 房间用户列表
     */
    fun requestRoomUserList(
        baseView: BaseView, ddRid: String?, page: Int, size: Int, requestCode: Int,
        isGame: Boolean, needFansCard: Int, kewWord: String?
    ) {
        val params = HashMap<String, String?>()

        // ddRid goes in even when null. keywords is added only for a non-empty string.
        params["ddRid"] = ddRid
        params["page"] = page.toString()
        params["size"] = size.toString()
        params["needFansCard"] = needFansCard.toString()
        if (!kewWord.isNullOrEmpty()) params["keywords"] = kewWord

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/userList"),
            RequestParams.buildParams(params, true),
            RoomBlackListCallback(baseView, requestCode, isGame))
    }

    /**
     * 创建房间
     * @param password 未使用，请求中始终传空密码
     */
    fun createRelayRoom(
        baseView: BaseView, gameId: Long = 0, type: Int, mode: Int, roomName: String,
        password: String?, isShow: Boolean, isUpdatePass: Int, roomCoverImgId: Int, requestCode: Int
    ) {
        val paramsMap = mutableMapOf<String, String?>()
        // The default gameId of 0, or any negative id, omits gameId. The callback still receives
        // the raw value.
        if (gameId > 0) paramsMap["gameId"] = gameId.toString()
        paramsMap["type"] = type.toString()
        paramsMap["mode"] = mode.toString()
        paramsMap["roomName"] = roomName
        paramsMap["password"] = ""
        // isShow is sent as "1"/"0"; isOpen is always "1" no matter the arguments.
        paramsMap["isShow"] = if (isShow) "1" else "0"
        paramsMap["isUpdatePass"] = isUpdatePass.toString()
        paramsMap["isOpen"] = "1"
        // A cover id of 0 or less means no cover and leaves the key out.
        if (roomCoverImgId > 0) {
            paramsMap["roomCoverImgId"] = roomCoverImgId.toString()
        }
        // Device fields come from one buildDsspReport result, so devId, devUuid and osVer describe
        // the same snapshot.
        val report = buildDsspReport()
        paramsMap["devId"] = report.yoo_DevID
        paramsMap["devUuid"] = report.yoo_DevUuid
        paramsMap["osVer"] = report.yoo_OsVer
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/relay"),
            RequestParams.buildParams(paramsMap, true),
            StartRelayCallback(baseView, requestCode, gameId))
    }

    // 获取多平台帐号信息
    fun requestAuthorizeInfo(baseView: BaseView, requestCode: Int) {
        val paramsMap = HashMap<String, String>()
        HttpClient.get(buildIgameUrl("/api/user/v1/authorize/info"),
            RequestParams.buildParams(paramsMap, true),
            OtherBindInfoCallback(baseView, requestCode))
    }

    /**
     * 回复评论
     */
    fun submitCommentReply(baseView: BaseView, commentId: Long, content: String, replyId: Long, requestCode: Int) {
        val paramsMap = mutableMapOf<String, String>().apply {
            put("comment_id", commentId.toString())
            // A negative replyId leaves out reply_id, making this a reply to the comment itself.
            // The callback gets replyId either way.
            if (replyId >= 0) put("reply_id", replyId.toString()) // 值 >= 0 时为对回复的回复
            put("content", content)
        }

        HttpClient.post(buildApiUrl("/japi/cmnt/game/comment/reply/submit"),
            RequestParams.buildCommentParams(paramsMap, true),
            CommentDetailCallback2(baseView, requestCode, replyId))
    }

    /**
     * 设置/移除群管理
     * @param chatNo 群号
     * @param userIds 用户id
     */
    fun setGroupChatManager(
        baseView: BaseView,
        chatNo: String,
        action: String,
        userIds: String,
        requestCode: Int
    ) {
        val params = mutableMapOf<String, String>().apply {
            this["groupChatNo"] = chatNo
            this["action"] = action
            this["userIds"] = userIds
            // Same fixed userSystem value as requestGroupChatList.
            this["userSystem"] = "2"
        }
        HttpClient.post(
            buildApiUrl("/japi/social/groupchat/manager/setting"),
            RequestParams.buildParams(params, true),
            GroupChatSelectorCallback(baseView, requestCode)
        )
    }

    /**
     * 帖子图片上传
     */
    fun uploadPostImage(baseView: BaseView, postId: Long, imageFile: File, requestCode: Int) {
        val map = HashMap<String, String>()

        val imgType = imageFile.extension.lowercase(Locale.getDefault())
        // The whole image goes into one form field as a data URI. For "a.PNG" the value starts
        // with "data:image/png;base64,". A file with no extension gives "data:image/;base64,".
        val bytes = x_2.e(imageFile)
        // NO_WRAP keeps the Base64 text free of line breaks, so the URI stays one unbroken string.
        val value = String.format("data:image/%s;base64,%s", imgType, Base64.encodeToString(bytes, Base64.NO_WRAP))

        map["image"] = value

        HttpClient.post(buildApiUrl("/japi/cmnt/post/image/upload"),
            RequestParams.buildParams(map, true),
            PublishContentCallback(baseView, requestCode))
    }

    // 实名认证
    fun submitIdAuth(baseView: BaseView, realName: String?, idNo: String?, requestCode: Int) {
        val paramsMap = HashMap<String, String?>()
        // real_name and id_no go in even when null; the map allows null values.
        paramsMap["real_name"] = realName
        paramsMap["id_no"] = idNo
        HttpClient.post(buildIgameUrl("/api/user/v1/info/idauth"),
            RequestParams.buildParams(paramsMap, true),
            RealNameAuthCallback(baseView, requestCode))
    }

    /**
     * 获取关注列表
     */
    fun requestFollowerList(
        baseView: BaseView,
        requestCode: Int,
        page: Int,
        size: Int,
        queryType: Int,
        userId: String?,
        key: String?
    ) {
        val params = HashMap<String, String?>()

        params["page"] = page.toString()
        params["size"] = size.toString()
        params["queryType"] = queryType.toString()
        // The type filter is fixed. Callers choose only queryType, paging, the follower and
        // keywords.
        params["types"] = "0,1,2,4"

        // userId is non-null after the emptiness check, so toString gives the id itself and never
        // "null".
        if (!TextUtils.isEmpty(userId)) params["followerId"] = userId.toString()
        if (!key.isNullOrEmpty()) params["keywords"] = key

        HttpClient.post(buildApiUrl("/japi/social/fw/list"),
            RequestParams.buildParams(params, true),
            FollowerListCallback(baseView, requestCode))
    }

    /**
     * 获取任务列表
     */
    fun requestTaskList(baseView: BaseView, requestCode: Int) {
        val params = HashMap<String, String>()
        HttpClient.post(buildApiUrl("/japi/social/tsk/list"),
            RequestParams.buildParams(params, true),
            SignPlanCallback(baseView, requestCode))
    }

    /**
     * 查看联盟信息
     * @param societyNo 联盟id(联盟编号)
     */
    fun requestSocietyInfo(baseView: BaseView, societyNo: String?, isCheck: Int, needAnnouncement: Int, requestCode: Int) {
        val paramsMap = mutableMapOf<String, String?>().apply {
            // societyNo is put even when null; the map allows null values.
            put("societyNo", societyNo)
            // Each flag is sent only when it is exactly 1; 0, 2 or any other value omits the key
            // rather than sending it.
            if (isCheck == 1) put("isCheck", isCheck.toString())
            if (needAnnouncement == 1) put("needAnnouncement", needAnnouncement.toString())
        }
        HttpClient.post(buildApiUrl("/japi/social/society/info"),
            RequestParams.buildParams(paramsMap, true),
            SocietyInfoCallback(baseView, requestCode))
    }

    /**
     * 剔除游戏玩耍时间
     */
    fun requestPlaytimeExclusion(baseView: BaseView, gameId: Long, requestCode: Int) {
        val params = HashMap<String, String>()
        params["game_id"] = gameId.toString()
        // A GET with game_id only.
        HttpClient.get(buildIgameUrl("/api/v3/user/balance/playtime/excl"),
            RequestParams.buildParams(params, true),
            GamePlayTimeCallback(baseView, requestCode))
    }

    /**
     * 青少年原密码验证
     */
    fun verifyYouthModePassword(baseView: BaseView, password: String?, requestCode: Int) {
        val paramsMap = HashMap<String, String?>()
        // The server gets the MD5 hash, but the callback receives the raw password.
        paramsMap["password"] = Md5Utils.md5(password)
        HttpClient.post(buildIgameUrl("/api/v3/user/youth-mode/password/update/verify"),
            RequestParams.buildParams(paramsMap, true),
            YouthPasswordVerifyCallback(baseView, requestCode, password))
    }

    // 绑定手机号
    fun bindCellphone(baseView: BaseView, phone: String, code: String, requestCode: Int) {
        val params = HashMap<String, String>()
        params["cellphone"] = phone
        params["code"] = code
        HttpClient.post(buildIgameUrl("/api/user/v1/cellphone/bind"),
            RequestParams.buildParams(params, true),
            BindPhoneCallback(baseView, requestCode))
    }

    // 佩戴/取消佩戴粉丝卡牌
    fun wearFansCard(baseView: BaseView, ownerId: Long, isWear: Int, requestCode: Int) {
        // isWear is forwarded as given; ownerId also goes to the callback to identify which card
        // changed.
        val paramsMap = mutableMapOf<String, String>().apply {
            this["ownerId"] = ownerId.toString()
            this["isWear"] = isWear.toString()
        }
        HttpClient.post(buildApiUrl("/japi/social/fans/card/wear"),
            RequestParams.buildParams(paramsMap, true),
            FanListCallback(baseView, requestCode, ownerId))
    }

    fun requestGameLastVersion(
        baseView: BaseView,
        roomId: String?,
        gameCode: String?,
        gameId: String?,
        callBack: ((GameLastVersionBean) -> Unit)?
    ) {
        val params = HashMap<String, String?>()

        // All three ids are optional and checked one by one; with all of them empty the request
        // carries no id. The result goes to callBack, not a requestCode.
        if (!TextUtils.isEmpty(roomId)) params["roomId"] = roomId
        if (!TextUtils.isEmpty(gameCode)) params["gameCode"] = gameCode
        if (!TextUtils.isEmpty(gameId)) params["gameId"] = gameId

        HttpClient.post(buildApiUrl("/japi/yoo/mityoo/gameDetail/gameLastVer"),
            RequestParams.buildParams(params, true),
            GameLastVersionCallback(baseView, callBack))
    }

    fun requestGetSectionImage(baseView: BaseView, section: String, requestCode: Int) {
        val paramsMap = HashMap<String, String>()
        paramsMap["section_key"] = section
        HttpClient.get(buildIgameUrl("/api/web/v1/section/image"),
            RequestParams.buildParams(paramsMap, true),
            SectionImageCallback(baseView, requestCode, section))
    }

    // 聊天室打开关闭麦
    fun toggleMike(baseView: BaseView, ddRid: String?, userid: String, requestCode: Int) {
        val params = HashMap<String, String?>()
        // mikeReqUserId is always sent; ddRid is added only when non-empty.
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        params["mikeReqUserId"] = userid
        HttpClient.post(buildApiUrl("/japi/yoo/mike/openOrClose"),
            RequestParams.buildParams(params, true),
            EmptyJsonCallback(baseView, requestCode))
    }

    /**
     * 修改手机号发送验证码
     */
    fun sendCellphoneUpdateCode(
        baseView: BaseView,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestCode: Int
    ) {
        val paramsMap = HashMap<String, String?>()

        // Each captcha field is added on its own, so any mix of the four may be sent; with all
        // empty only the base parameters go out.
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

        HttpClient.get(buildIgameUrl("/api/user/v1/cellphone/update/sendcode"),
            RequestParams.buildParams(paramsMap, true),
            ModifyPhoneStepOneCallback(baseView, requestCode))
    }

    /**
     * 最近玩家列表
     */
    fun requestRecentPlaymates(baseView: BaseView, key: String?, requestCode: Int) {
        val params = HashMap<String, String?>()
        // keywords is added only when JsonStringUtil.isBlankOrNull returns false; otherwise the
        // list is requested unfiltered.
        if (!JsonStringUtil.isBlankOrNull(key)) {
            params["keywords"] = key
        }

        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/party/recent/playmate"),
            RequestParams.buildParams(params, true),
            PartyPlayMateListCallback(baseView, requestCode))
    }

    fun finishRbRound(baseView: BaseView, id: String, rbSerial: String?, requestCode: Int) {
        val map = HashMap<String, String?>()
        map["id"] = id
        // id is always sent; rbSerial only when non-empty.
        if (!TextUtils.isEmpty(rbSerial)) map["rbSerial"] = rbSerial
        HttpClient.post(buildApiUrl("/japi/yoo/rb/over"), RequestParams.buildParams(map, true), RbOverCallback(baseView, requestCode))
    }

    /**
     * 评论区搜索
     */
    fun searchCommentZone(baseView: BaseView, keyword: String, isGame: Boolean, page: Int, size: Int, requestCode: Int) {
        val params = HashMap<String, String>()
        params["keyword"] = keyword             // 关键词
        // Boolean.toString sends the literal text "true" or "false", not 1/0.
        params["search_game"] = isGame.toString()  // 是否包含游戏zone
        val url = buildApiUrl("/japi/cmnt/zone/search")
        HttpClient.get(url,
            RequestParams.buildPagedCommentParams(params, !TextUtils.isEmpty(SharedPreferenceUtil.getToken()), page, size),
            CommentZoneSearchCallback(baseView, requestCode))
    }

    /**
     * 获取兑换卡密token
     */
    fun requestSteamCdkToken(baseView: BaseView, cid: String?, requestCode: Int) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(cid)) {
            params["cid"] = cid
        }
        HttpClient.get(buildIgameUrl("/api/v3/user/steamcdk/token"),
            RequestParams.buildParams(params, true),
            BridgeWebViewCallback2(baseView, requestCode))
    }

    /**
     * 发送绑定验证码
     */
    fun sendCellphoneBindCode(
        baseView: BaseView,
        phone: String,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestCode: Int
    ) {
        val params = HashMap<String, String?>()

        // cellphone is always sent. The captcha fields follow the same per-field rule as
        // sendCellphoneUpdateCode.
        params["cellphone"] = phone
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params["geetest_challenge"] = geetestChallenge
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params["geetest_validate"] = geetestValidate
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params["geetest_seccode"] = geetestSeccode
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params["geetest_status"] = geetestStatus
        }
        HttpClient.get(buildIgameUrl("/api/user/v1/cellphone/bind/sendcode"),
            RequestParams.buildParams(params, true),
            BindPhoneCallback2(baseView, requestCode))
    }

}
