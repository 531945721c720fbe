package com.valvavia.sly.android.http

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.b0_2
import com.blankj.utilcode.util.k_2
import com.blankj.utilcode.util.x_2
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import network.BaseView
import network.HttpClient
import java.io.File
import java.util.Locale
import kotlin.Pair

/**
 * Every request here builds a fresh map, passes it through a RequestParams builder with the flag
 * set to true, and hands the result to a callback that also gets the caller's requestId. The /japi
 * paths go through buildApiUrl and the /api paths through buildIgameUrl, so a moved endpoint must
 * keep the matching helper.
 */
object HttpUtil {

    const val mobileH5BasePath = "/web/app/mobileh5"

    /**
     * 保存 vb 配置信息
     */
    fun saveGameConfig(
        baseView: BaseView,
        gameId: Long,
        configId: Long?,
        mode: Int,
        name: String?,
        config: String?,
        snapshotBytes: String?,
        requestId: Int,
        shareWay: Int
    ) {
        // Optional fields are checked only for null, not for empty, so an empty name or config is
        // still sent as an empty value. Leaving a field null drops the key altogether.
        val params = hashMapOf<String, String>()
        params["gameId"] = gameId.toString()
        params["mode"] = mode.toString()
        if (name != null) {
            params["name"] = name
        }
        if (config != null) {
            params["config"] = config
        }
        if (configId != null) {
            params["configId"] = configId.toString()
        }
        if (snapshotBytes != null) {
            params["snapshotBytes"] = snapshotBytes
        }
        // The callback gets the original name, config, configId, mode and shareWay, so it can act
        // on what was asked for without reading the reply.
        HttpClient.post(
            buildApiUrl("/japi/yoo/vb/save"),
            RequestParams.buildParams(params, true),
            SelectVkOrGameCallback(baseView, requestId, name, shareWay, mode, config, configId)
        )
    }

    /**
     * 社区 - 点赞
     */
    fun starPost(baseView: BaseView, postId: Long, data: Data?, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["post_id"] = postId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/post/star"),
            RequestParams.buildParams(params, true),
            PostTrendUpdateCallback(baseView, requestId, data, postId)
        )
    }

    /**
     * 删除房间封面图
     */
    fun deleteRoomCover(baseView: BaseView, id: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["id"] = id.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/coverimg/delete"),
            RequestParams.buildParams(params, true),
            RoomSettingsCallback(baseView, requestId)
        )
    }

    /**
     * 删除用户屏蔽
     */
    fun deleteShield(baseView: BaseView, requestId: Int, shieldUserId: String, shieldType: Int) {
        val params = hashMapOf<String, String>()
        params["shieldUserId"] = shieldUserId
        params["shieldType"] = shieldType.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/shield/del"),
            RequestParams.buildParams(params, true),
            ShieldListUpdateCallback(baseView, requestId, shieldType, shieldUserId)
        )
    }

    /**
     * 社团 - 是否有可兑换物品
     */
    fun checkConvertibleGoods(baseView: BaseView, lastGetTime: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["lastGetTime"] = lastGetTime
        HttpClient.get(
            buildApiUrl("/japi/social/society/goods/has/convertible"),
            RequestParams.buildParams(params, true),
            SocietyMainCallback(baseView, requestId)
        )
    }

    /**
     * 社团 - 招募列表
     */
    fun getSocietyRecruits(baseView: BaseView, page: Int, size: Int, requestId: Int) {
        // No extra keys are added here; page and size are added by buildPostPageParams.
        val params = hashMapOf<String, String>()
        HttpClient.post(
            buildApiUrl("/japi/social/society/getSocietyRecruits"),
            RequestParams.buildPostPageParams(params, true, page, size),
            SocietyRecruitCallback2(baseView, requestId)
        )
    }

    /**
     * 获取用户卡包总量
     */
    fun getCardTotal(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/card/total"),
            RequestParams.buildParams(params, true),
            MyInfoJsonCallback(baseView, requestId)
        )
    }

    /**
     * 青少年模式 - 获取service config
     */
    fun getYouthModeConfigs(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["groupCode"] = "SG_youth_mode"
        HttpClient.post(
            buildApiUrl("/japi/yoo/common/config/list"),
            RequestParams.buildParams(params, true),
            PreferenceSaveCallback(baseView, requestId)
        )
    }

    /**
     * 指定控制权
     */
    fun assignControl(baseView: BaseView, reqId: Long, applyUser: Pair<String, String>, controlType: String, roomSerial: String?, assignUserId: Long, requestId: Int) {
        val params = hashMapOf<String, String>()
        // A reqId of zero or less leaves the key out rather than sending it.
        if (reqId > 0) {
            params["reqId"] = reqId.toString()
        }
        // The server is sent "2" when controlType is "3", while the callback still gets the
        // original "3". The callback can therefore tell the two cases apart even though the
        // request cannot.
        params["controlType"] = if (TextUtils.equals("3", controlType)) "2" else controlType
        // Both null and empty roomSerial leave the key out; the !! is reached only after that
        // check.
        if (!TextUtils.isEmpty(roomSerial)) {
            params["roomSerial"] = roomSerial!!
        }
        if (assignUserId > 0) {
            params["assignUserId"] = assignUserId.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/control/assign"),
            RequestParams.buildParams(params, true),
            GameControlCallback(baseView, requestId, applyUser, controlType)
        )
    }

    /**
     * 社区 - 获取草稿列表
     */
    fun getDraftList(baseView: BaseView, page: Int, size: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/draft/list"),
            RequestParams.buildGetPageParams(params, true, page, size),
            DraftListCallback2(baseView, requestId)
        )
    }

    /**
     * 获取屏蔽uid列表
     */
    fun getShieldUidList(baseView: BaseView, requestId: Int, page: Int, size: Int) {
        val params = hashMapOf<String, String>()
        // Paging is written into the map by hand here instead of through a page builder, so the
        // keys are plain "page" and "size".
        params["page"] = page.toString()
        params["size"] = size.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/shield/getShieldUidList"),
            RequestParams.buildParams(params, true),
            ShieldListCacheCallback(baseView, requestId)
        )
    }

    /**
     * 上麦邀请 - 接受邀请
     */
    fun acceptMikeInvite(baseView: BaseView, roomSerial: String?, requestId: Int) {
        val params = hashMapOf<String, String>()
        if (!TextUtils.isEmpty(roomSerial)) {
            params["roomSerial"] = roomSerial!!
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/mike/invite/accept"),
            RequestParams.buildParams(params, true),
            PartyRoomStateCallback(baseView, requestId)
        )
    }

    /**
     * 获取游戏等级列表
     *
     * @param gameId  游戏id
     */
    fun getGameLevels(baseView: BaseView, gameId: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["gameId"] = gameId
        HttpClient.post(
            buildApiUrl("/japi/yoo/game/levels"),
            RequestParams.buildParams(params, true),
            PartyGameLevelCallback(baseView, requestId)
        )
    }

    /**
     * 搜索派对房间
     *
     * @param roomId  房间id
     */
    fun searchPartyGame(baseView: BaseView, roomId: String, gameId: String?, forceEnterRoom: String?, type: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        // The room id is sent under the key ddRid but passed to the callback under its own name.
        params["ddRid"] = roomId
        if (!JsonStringUtil.isBlankOrNull(gameId)) {
            // This call runs before the request is sent, so it happens even if the search later
            // fails.
            k_2.j("party_game_id", gameId.toString())
            params["gameId"] = gameId!!
        }
        if (!JsonStringUtil.isBlankOrNull(forceEnterRoom)) {
            params["forceEnterRoom"] = forceEnterRoom!!
        }
        params["type"] = type.toString()
        // The same partyVersion literal is sent by matchPartyGame, so a change here should be made
        // in both places.
        params["partyVersion"] = "250408"
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/search"),
            RequestParams.buildParams(params, true),
            RoomPartySearchCallback(baseView, requestId, roomId, forceEnterRoom)
        )
    }

    /**
     * 提交举报
     * @param type 举报对象类型，0-用户
     * @param reportUserId 被举报者uid，type为0时传入
     */
    fun submitReport(baseView: BaseView,
                     ddRid: String?,
                     reportType: Int?,
                     type: Int,
                     reason: String?,
                     imageFiles: List<File>?,
                     reportUserId: String?,
                     geetestChallenge: String?,
                     geetestValidate: String?,
                     geetestSeccode: String?,
                     geetestStatus: String?,
                     requestId: Int) {
        val params = hashMapOf<String, String>()
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid!!
        }
        params["type"] = type.toString()
        // Unlike the other optional fields, reportType is always written and is not checked first.
        params["reportType"] = reportType.toString()
        if (!TextUtils.isEmpty(reason)) {
            params["reason"] = reason!!
        }
        if (!imageFiles.isNullOrEmpty()) {
            val imgUrls = mutableListOf<String>()
            imageFiles.forEach {
                // Each image becomes a data URI built from its extension, lowercased with
                // Locale.ROOT so that device locale cannot change letters. For example, shot.PNG
                // gives "data:image/png;base64,...". NO_WRAP keeps the Base64 output free of line
                // breaks. Each file is read and encoded whole, so every image is held in memory at
                // once.
                val pUrl = String.format("data:image/%s;base64,%s",
                    it.extension.lowercase(Locale.ROOT),
                    Base64.encodeToString(x_2.e(it), Base64.NO_WRAP))
                imgUrls.add(pUrl)
            }
            // The images are only sent when the list is non-null and non-empty; otherwise the key
            // is left out.
            params["images"] = b0_2.v(imgUrls)
        }
        // reportUserId is sent only for type 0 (a user report), even if the caller supplies one
        // for another type.
        if (type == 0 && !TextUtils.isEmpty(reportUserId)) {
            params["reportUserId"] = reportUserId!!
        }
        // Each geetest field is sent only when non-empty, so a partly filled result sends only the
        // fields it has.
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params["geetest_challenge"] = geetestChallenge!!
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params["geetest_validate"] = geetestValidate!!
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params["geetest_seccode"] = geetestSeccode!!
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params["geetest_status"] = geetestStatus!!
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/report/add"),
            RequestParams.buildParams(params, true),
            ReportSuccessCallback(baseView, requestId)
        )
    }

    /**
     * 获取评论收藏列表
     */
    fun getCollectedComments(baseView: BaseView, page: Int, size: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/user/comment/collected"),
            RequestParams.buildGetPageParams(params, true, page, size),
            GameCommentListCallback2(baseView, requestId)
        )
    }

    /**
     * 获取回复列表
     */
    fun getReplyList(baseView: BaseView, commentId: Long, replyId: Long, page: Int, size: Int, layer: String, requestId: Int, locReplyId: Long) {
        val params = hashMapOf<String, String>()
        params["comment_id"] = commentId.toString()
        // Zero is a valid reply_id here (>= 0), whereas loc_reply_id needs a strictly positive
        // value.
        if (replyId >= 0) {
            params["reply_id"] = replyId.toString()
        }
        if (locReplyId > 0) {
            params["loc_reply_id"] = locReplyId.toString()
        }
        params["layer"] = layer
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/comment/reply/list"),
            RequestParams.buildGetPageParams(params, true, page, size),
            CommentReplyListCallback(baseView, requestId)
        )
    }

    /**
     * 群聊 - 获取群资料
     */
    fun getGroupChatInfo(baseView: BaseView, chatNo: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        // chatNo is already a String, so the key gets the same text.
        params["groupChatNo"] = chatNo.toString()
        params["userSystem"] = "2"
        HttpClient.post(
            buildApiUrl("/japi/social/groupchat/info"),
            RequestParams.buildParams(params, true),
            GroupChatInfoCallback(baseView, requestId)
        )
    }

    /**
     * 游戏排行榜
     */
    fun getGameRankList(baseView: BaseView, rankType: Int, limit: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["rank_type"] = rankType.toString()
        params["limit"] = limit.toString()
        // tags_num is fixed at 3 for every rank list request.
        params["tags_num"] = "3"
        params["field"] = "image,info,logo" // 返回字段：图片、简介、logo
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/rank/list"),
            RequestParams.buildSimpleParams(params,true),
            HomeRankListCallback(baseView, requestId)
        )
    }

    /**
     * 分享 vb 配置
     */
    fun shareVoiceBoxConfig(baseView: BaseView, configId: Long, getMethod: Int, share: Int, shareWay: Int, snapshotBytes: String?, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["configId"] = configId.toString()
        params["getMethod"] = getMethod.toString()
        params["share"] = share.toString()
        params["shareWay"] = shareWay.toString()
        // A null snapshot leaves the key out; an empty string is still sent.
        if (snapshotBytes != null) {
            params["snapshotBytes"] = snapshotBytes
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/vb/share"),
            RequestParams.buildParams(params, true),
            SelectVkCallback(baseView, requestId, shareWay)
        )
    }

    /**
     * 设置头像
     */
    fun uploadAvatar(baseView: BaseView, requestId: Int, avatar: String) {
        val params = hashMapOf<String, String>()
        // The avatar value is logged before it is encoded.
        LogUtils.l("HttpUtil.requestImageUpload--> before, $avatar")
        // The data URI is always labelled jpeg, whatever format the avatar actually holds.
        val image = String.format("data:image/%s;base64,%s",
            "jpeg",
            Base64.encodeToString(x_2.g(avatar), Base64.NO_WRAP))
        params["avatar"] = image
        HttpClient.post(
            buildIgameUrl("/api/user/v1/info/avatar"),
            RequestParams.buildParams(params, true),
            UserAvatarCallback(baseView, requestId)
        )
    }

    /**
     * 房间封面图 - 列表
     */
    fun getRoomCoverList(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/coverimg/list"),
            RequestParams.buildParams(params, true),
            CoverListCallback(baseView, requestId)
        )
    }

    /**
     * 获取亲密度
     */
    fun getShipValue(baseView: BaseView, otherUserId: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["shipUserId"] = otherUserId
        HttpClient.post(
            buildApiUrl("/japi/social/ship/shipVal"),
            RequestParams.buildParams(params, true),
            IntimacyCallback(baseView, requestId)
        )
    }

    /**
     * 获取社团游戏
     */
    fun getSocietyGames(baseView: BaseView, societyNo: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["societyNo"] = societyNo
        // The page size is fixed at 10 and cannot be set by the caller.
        params["size"] = "10"
        HttpClient.post(
            buildApiUrl("/japi/social/society/games"),
            RequestParams.buildParams(params, true),
            SocietyHotGameCallback(baseView, requestId)
        )
    }

    /**
     * 发送短信验证码
     */
    fun sendSmsCode(baseView: BaseView, geetestChallenge: String?, geetestValidate: String?, geetestSeccode: String?, geetestStatus: String?, codeType: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params["geetest_challenge"] = geetestChallenge!!
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params["geetest_validate"] = geetestValidate!!
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params["geetest_seccode"] = geetestSeccode!!
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params["geetest_status"] = geetestStatus!!
        }
        params["codeType"] = codeType.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/sms/sendCode"),
            RequestParams.buildParams(params, true),
            CheckPhoneCodeCallback(baseView, requestId)
        )
    }

    /**
     * 获取卡包分组列表
     * @param good_type 商品分类
     */
    fun getCardGroupList(baseView: BaseView, good_type: String, page: Int, size: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        // The caller's good_type goes out under the plural key goods_types.
        params["goods_types"] = good_type
        HttpClient.get(
            buildIgameUrl("/api/v3/user/card/group/list"),
            RequestParams.buildGetPageParams(params, true, page, size),
            MyCardListCallback(baseView, requestId)
        )
    }

    /**
     * 获取青少年模式信息
     */
    fun getYouthModeInfo(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/youth-mode/info"),
            RequestParams.buildParams(params, true),
            YouthModeCallback(baseView, requestId)
        )
    }

    /**
     * 检查头像
     */
    fun checkAvatar(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/avatar/check"),
            RequestParams.buildParams(params, true),
            EmptyResultCallback(baseView, requestId)
        )
    }

    /**
     * 社区 - 提交草稿
     * @param content 帖子内容
     */
    fun submitDraft(baseView: BaseView, targetId: Long, content: String, title: String, id: Long, requestId: Int) {
        val params = hashMapOf<String, String>()
        // target_id and id are sent only when positive. content is always sent, even when empty,
        // and title only when non-empty.
        if (targetId > 0) {
            params["target_id"] = targetId.toString()
        }
        params["content"] = content
        if (!TextUtils.isEmpty(title)) {
            params["title"] = title
        }
        if (id > 0) {
            params["id"] = id.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/cmnt/post/draft/submit"),
            RequestParams.buildParams(params, true),
            PublishDraftCallback(baseView, requestId)
        )
    }

    /**
     * 获取商品列表
     */
    fun getSectionGoods(baseView: BaseView, sectionKey: String, roomSerial: String, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["section_key"] = sectionKey
        params["room_serial"] = roomSerial
        HttpClient.get(
            buildIgameUrl("/api/web/v1/section/goods"),
            RequestParams.buildParams(params, true),
            FanTeamAddCallback(baseView, requestId)
        )
    }

    /**
     * 上麦邀请 - 拒绝邀请
     */
    fun refuseMikeInvite(baseView: BaseView, roomSerial: String?, requestId: Int) {
        val params = hashMapOf<String, String>()
        // Both null and empty roomSerial leave the key out, matching acceptMikeInvite.
        if (!TextUtils.isEmpty(roomSerial)) {
            params["roomSerial"] = roomSerial!!
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/mike/invite/refuse"),
            RequestParams.buildParams(params, true),
            EmptyJsonCallback4(baseView, requestId)
        )
    }

    /**
     * 派对游戏匹配
     *
     * @param gameId  游戏id
     */
    fun matchPartyGame(baseView: BaseView, gameId: String, requestId: Int, bundle: Bundle?) {
        val params = hashMapOf<String, String>()
        params["gameId"] = gameId
        params["partyVersion"] = "250408"
        HttpClient.post(
            buildApiUrl("/japi/yoo/partyGame/matching"),
            RequestParams.buildParams(params, true),
            PartyEnterCallback(baseView, requestId, bundle)
        )
    }

    /**
     * 退出粉丝团
     */
    fun quitFans(baseView: BaseView, ownerId: Long, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["ownerId"] = ownerId.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/fans/quit"),
            RequestParams.buildParams(params, true),
            FanTeamJoinCallback(baseView, requestId)
        )
    }

    /**
     * rb - 更换
     */
    fun changeRoomRb(baseView: BaseView, roomSerial:String?, requestId: Int) {
        // roomSerial is not put into the request; it reaches only the callback.
        val params = hashMapOf<String, String>()
        HttpClient.post(
            buildApiUrl("/japi/yoo/rb/change"),
            RequestParams.buildParams(params, true),
            PkRoomGameCallback(baseView, requestId, roomSerial)
        )
    }

    /**
     * 推荐房间列表
     */
    fun pushRelayRecommend(baseView: BaseView, needMike: Int, gameId: Long?, roomRec: Int, roomUserSectionKeys: String?, size: Int?, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["needMike"] = needMike.toString()
        // The room types asked for are fixed; the caller cannot narrow them.
        params["types"] = "0,1,2,4"
        val vGameId = gameId
        // gameId is sent only when it is non-null and positive.
        if (vGameId != null && vGameId > 0) params["gameId"] = vGameId.toString()
        if (size != null && size > 0) params["size"] = size.toString()  // 取多少条结果
        params["roomRec"] = roomRec.toString()
        // Null and empty section keys both leave the key out.
        if (!TextUtils.isEmpty(roomUserSectionKeys)) {
            params["roomUserSectionKeys"] = roomUserSectionKeys!!
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/recommend/scene/push"),
            RequestParams.buildSimpleParams(params, true),
            RecommendRoomCallback(baseView, requestId)
        )
    }

    /**
     * 社团 - 任务签到列表
     */
    fun getSocietyTaskSignList(baseView: BaseView, societyNo: String, type: Int, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["societyNo"] = societyNo
        params["type"] = type.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/society/task/signList"),
            RequestParams.buildParams(params, true),
            SocietySignListCallback(baseView, requestId)
        )
    }

    /**
     * 获取随机头像
     */
    fun getRandomAvatar(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String>()
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/avatar/rand"),
            RequestParams.buildParams(params, true),
            AlWallCallback(baseView, requestId)
        )
    }

    /**
     * 收藏评论接口
     */
    fun collectComment(
        baseView: BaseView,
        commentId: Long,
        bean: GameCommentListBean.CommentBean?,
        requestId: Int,
    ) {
        val params = hashMapOf<String, String>()
        params["comment_id"] = commentId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/game/comment/collect"),
            RequestParams.buildSimpleParams(params, true),
            GameCommentCallback2(baseView, requestId, bean)
        )
    }

    /**
     * 获取游戏评分
     */
    fun scoreComment(baseView: BaseView, gameId: Long, requestId: Int) {
        val params = hashMapOf<String, String>()
        params["game_id"] = gameId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/comment/score"),
            RequestParams.buildParams(params, true),
            GameCommentScoreCallback(baseView, requestId)
        )
    }
}
