package com.valvavia.sly.android.http

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.b0_2
import com.blankj.utilcode.util.x_2
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.VbConfig
import com.valvavia.sly.android.sdk.http.MySimpleGsonCallback
import com.valvavia.sly.android.util.AesUtils
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.Md5Utils
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.bean.TrendBean
import base.BaseView
import base.HttpClient
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

// This file shows part of the class HttpUtil: the request builders that send game, party,
// society, archive and community calls through the HTTP client. The URL helpers used here
// are declared in other parts of the class:
//   fun buildIgameUrl(uri: String): String
//   fun buildApiUrl(uri: String): String
//   fun buildApiGatewayUrl(uri: String): String
object HttpUtil {

    const val MOBILE_H5_PATH = "/web/app/mobileh5"

    /**
     * 提交回复
     *
     * @param baseView
     * @param postId
     * @param content
     * @param replyId
     * @param image
     * @param tag
     * @param trendBean
     */
    fun submitPostReply(
        baseView: BaseView, postId: Long, content: String?, replyId: Long,
        image: File?, tag: Int, trendBean: TrendBean?
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["post_id"] = postId.toString()
        // A negative replyId leaves out reply_id, while zero is still sent. The callback receives
        // the same replyId either way.
        if (replyId >= 0) {
            params["reply_id"] = replyId.toString()
        }
        // Null content is omitted. Other content is trimmed, so whitespace-only content arrives as
        // an empty string.
        if (content != null) {
            params["content"] = content.trim()
        }
        // This is a fixed value for every reply and does not depend on any argument.
        params["card_types"] = "9"
        if (image != null) {
            // Builds a data URI from the extension and the bytes returned by x_2.e, e.g.
            // "Photo.JPG" becomes "data:image/jpg;base64,...". NO_WRAP keeps the Base64 text on
            // one line so the URI has no embedded line breaks.
            val imgStr = String.format(
                "data:image/%s;base64,%s", image.extension.lowercase(Locale.getDefault()),
                Base64.encodeToString(x_2.e(image), Base64.NO_WRAP)
            )
            params["image"] = imgStr
        }

        // Uses the gateway URL builder, as submitPost does, rather than buildApiUrl.
        val url = buildApiGatewayUrl("/japi/cmnt/post/reply/submit")
        HttpClient.post(
            url, RequestParams.build(params, true),
            CommentReplyCallback(baseView, tag, replyId)
        )
    }


    fun getVbShareConfig(
        baseView: BaseView,
        shareId: Int,
        tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["shareId"] = shareId.toString()

        HttpClient.post(
            buildApiUrl("/japi/yoo/vb/share/config"),
            RequestParams.build(params, true),
            ShareVkConfigCallback(baseView, tag)
        )
    }


    /**
     * 取消分享存档
     *
     * @param baseView
     */
    fun unshareArchive(baseView: BaseView, id: Int, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["id"] = id.toString()
        val url = buildApiUrl("/japi/social/archive/unShare")
        HttpClient.post(
            url,
            RequestParams.build(params, true),
            MyArchiveCallback3(baseView, tag)
        )
    }

    /**
     * 获取成员排名
     *
     * @param baseView
     * @param key
     */
    fun getSocietyMemberRanking(baseView: BaseView, key: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // key is sent under the name "cycle".
        params["cycle"] = key
        val url = buildApiUrl("/japi/social/society/member/ranking")
        HttpClient.get(
            url, RequestParams.build(params, true),
            SocietyPersonalRankingCallback(baseView, tag)
        )
    }

    /**
     * 存档分享
     *
     * @param baseView
     * @param gameId
     */
    fun shareMyArchive(baseView: BaseView, gameId: Long, shareCode: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["gameId"] = gameId.toString()
        // shareNo is put even when shareCode is null, because the map accepts null values.
        params["shareNo"] = shareCode
        val url = buildApiUrl("/japi/social/archive/my/share")
        HttpClient.post(
            url, RequestParams.build(params, true),
            GameHelpRowCallback(baseView, tag)
        )
    }

    /**
     * 获取全部用户标签
     *
     * @param baseView
     */
    fun getAllUserTags(baseView: BaseView, tag: Int) {
        // With an empty map, the request carries only what RequestParams.build adds.
        val params: MutableMap<String, String?> = HashMap()
        val url = buildIgameUrl("/api/v3/user/tag/all")
        HttpClient.get(
            url, RequestParams.build(params, true),
            PersonalLabelCallback(baseView, tag)
        )
    }

    /**
     * 记录存档分享id
     *
     * @param baseView
     * @param gameId
     * @param archiveId
     * @param buddyId
     */
    fun addArchive(
        baseView: BaseView,
        gameId: Long,
        archiveId: Int,
        buddyId: String?,
        tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["gameId"] = gameId.toString()
        params["archiveId"] = archiveId.toString()
        // buddyId is sent under "archiveRemark" and is put even when null.
        params["archiveRemark"] = buddyId
        val url = buildApiUrl("/japi/social/archive/add")
        HttpClient.post(
            url, RequestParams.build(params, true),
            ChooseArchiveCallback(baseView, tag)
        )
    }


    /**
     * 获取推荐帖子
     *
     * @param baseView
     * @param postIds
     */
    fun getRecommendedGamePosts(baseView: BaseView, postIds: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // postIds goes out as one string in the query built by buildQuery. It is also handed to
        // the callback.
        params["post_ids"] = postIds
        val url = buildApiUrl("/japi/cmnt/game/post/recommend/list")
        HttpClient.get(
            url, RequestParams.buildQuery(params, true),
            GamePostRecommendCallback(baseView, tag, postIds)
        )
    }


    /**
     * 批量获取板块数据
     *
     * @param baseView
     * @param sectionKey
     */
    fun getSectionBatch(baseView: BaseView, sectionKey: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        // sectionKey is sent unchanged under "options".
        params["options"] = sectionKey
        HttpClient.post(
            buildIgameUrl("/api/web/v1/section/batch"),
            RequestParams.build(params, true),
            SectionGoodsCallback(baseView, tag)
        )
    }

    /**
     * 游戏统计
     *
     * @param baseView
     * @param gameId
     */
    fun getGameStatistic(baseView: BaseView, gameId: Long, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // game_id goes out in the query string via buildQuery.
        params["game_id"] = gameId.toString()
        val url = buildIgameUrl("/api/web/v1/game/statistic")
        HttpClient.get(
            url, RequestParams.buildQuery(params, true),
            GameStatisticCallback(baseView, tag)
        )
    }

    fun markMessagesRead(baseView: BaseView, type: Int, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["type"] = type.toString()
        val url = buildApiUrl("/japi/msg/center/updateRead")
        HttpClient.post(
            url, RequestParams.build(params, true),
            MarkReadCallback(baseView, tag)
        )
    }

    /**
     * This uses the same endpoint and configId key as loadGameConfig, and only the callback
     * differs. A change to the request shape has to be made in both.
     */
    fun getVbConfig(configId: Long, callback: MySimpleGsonCallback<ResponseItem<VbConfig?>>) {
        val params: MutableMap<String, String?> = HashMap()
        params["configId"] = configId.toString()
        val url = buildApiUrl("/japi/yoo/vb/config")
        HttpClient.post(url, RequestParams.build(params, true), callback)
    }


    fun findPassword(
        baseView: BaseView, phone: String, code: String,
        password: String, tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["cellphone"] = phone
        params["code"] = code
        // The password is MD5-hashed first and the digest is then AES-encrypted, so only the
        // encrypted digest goes into the request. Swapping the two steps changes the value sent.
        params["password"] = AesUtils.encrypt(
            Md5Utils.md5(
                password
            ),
            "YOUR_AES_KEY"
        )
        val url = buildIgameUrl("/api/user/v1/auth/password/find")
        HttpClient.post(
            url, RequestParams.buildBasic(
                params
            ), ResetPasswordCallback(baseView, tag)
        )
    }

    /**
     * 进入派对游戏
     *
     * @param baseView
     * @param ddRid
     * @param tag
     */
    fun enterPartyGame(baseView: BaseView, ddRid: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        params["ddRid"] = ddRid
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/game/enter"),
            RequestParams.build(params, true),
            BubbleGameEnterCallback(baseView, tag)
        )
    }

    /**
     * 推荐的房间详情
     *
     * @param baseView
     * @param roomIds
     * @param ids
     * @param isLast
     * @param tag
     */
    fun getRelayRecommendDetails(
        baseView: BaseView,
        roomIds: String,
        ids: Int,
        isLast: Boolean,
        tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        params["roomIds"] = roomIds
        // The Int ids is sent under the key "needMike" as decimal text.
        params["needMike"] = ids.toString()
        // "last" is always present: it is "false" by default and is replaced by "true" only when
        // isLast is set.
        params.put("last", "false")
        if (isLast) {
            params["last"] = "true"
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/recommend/details"),
            RequestParams.buildQuery(params, true),
            object : RoomRelayListCallback4(baseView, tag) {

            })
    }

    /**
     * 游戏详情变化日志
     *
     * @param baseView
     * @param gameId
     */
    fun getGameChangelogItem(baseView: BaseView, gameId: Long, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        val token = SharedPreferenceUtil.token
        // access_token is attached only when a stored token is non-empty. Without one, the request
        // is still sent without the key.
        if (!TextUtils.isEmpty(token)) {
            params["access_token"] = token
        }
        params["game_id"] = gameId.toString()
        val url = buildIgameUrl("/api/web/v1/game/changelog/item")
        // This uses buildBasic, so the token added above is the only token handling visible in
        // this call.
        HttpClient.get(
            url, RequestParams.buildBasic(params),
            GameInfoCallback(baseView, tag)
        )
    }

    /**
     * 处理邀请
     *
     * @param baseView
     * @param messageId
     * @param status
     */
    fun handleGroupChatInvite(baseView: BaseView, messageId: Long, status: Int, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // userSystem is fixed to "2" here and in getGroupChatInviteList, and the two must stay the
        // same.
        params["userSystem"] = "2"
        params["id"] = messageId.toString()
        params["status"] = status.toString()
        val url = buildApiUrl("/japi/social/groupchat/invite/apply/handle")
        HttpClient.post(
            url, RequestParams.build(params, true),
            GroupChatApplyCallback2(
                baseView, tag
            )
        )
    }


    fun getH5GameRedirect(baseView: BaseView, gameId: String?, pid: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // If both pid and gameId are missing, the request is sent with no params. The callback
        // still receives gameId and pid as passed, even when they were left out.
        if (!JsonStringUtil.isBlankOrNull(pid)) {
            params["pid"] = pid
        }
        if (!TextUtils.isEmpty(gameId)) {
            params["redirect"] = gameId
        }
        val url = buildApiUrl("/japi/yoo/game/h5Game/redirect")
        HttpClient.post(
            url, RequestParams.build(params, true),
            YsGameCallback(baseView, tag, gameId, pid)
        )
    }


    /**
     * This uses the same endpoint and key as getVbConfig, but the result goes to
     * LoadGameConfigCallback together with the given GameConfigInfo.
     */
    fun loadGameConfig(baseView: BaseView, configId: Long, bundle: GameConfigInfo?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        params["configId"] = configId.toString()
        val url = buildApiUrl("/japi/yoo/vb/config")
        HttpClient.post(
            url, RequestParams.build(params, true),
            LoadGameConfigCallback(baseView, tag, bundle)
        )
    }


    /**
     * 申请获取操作权限
     *
     * @param baseView
     * @param roomId
     * @param mikeId
     */
    fun applyPartyGameControl(baseView: BaseView, roomId: String, mikeId: Int?, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["ddRid"] = roomId
        // Both null and 0 leave mikeId out, so 0 can never be sent as an id.
        if (mikeId != null && mikeId != 0) {
            params["mikeId"] = mikeId.toString()
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/game/control/apply"),
            RequestParams.build(params, true),
            PartyRoomCallback2(baseView, requestId)
        )
    }

    /**
     * 举报
     *
     * @param baseView
     * @param targetId
     * @param type
     * @param content
     * @param files
     */
    fun reportPost(
        baseView: BaseView, targetId: Long, type: String?, content: String?, files: List<File>?,
        challenge: String?, validate: String?, seccode: String?, status: String?, tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        params["post_id"] = targetId.toString()
        // type.toString() is stored under content_type.
        params["content_type"] = type.toString()
        params["content"] = content //	举报内容描述
        // A null or empty list sends no "images" key at all.
        if (files != null && !files.isEmpty()) {
            val items: MutableList<String> = ArrayList()
            for (file in files) {
                // Each file becomes one data URI in the same form as in submitPostReply. The list
                // keeps the order of files and is stored under the single "images" key.
                val imgStr = String.format(
                    "data:image/%s;base64,%s", file.extension.lowercase(),
                    Base64.encodeToString(x_2.e(file), Base64.NO_WRAP)
                )
                items.add(imgStr)
            }

            params["images"] = b0_2.v(items)
        }
        // Each verification field is added only when non-empty, independently of the others, so a
        // partial set can be sent.
        if (!TextUtils.isEmpty(challenge)) {
            params["geetest_challenge"] = challenge
        }
        if (!TextUtils.isEmpty(validate)) {
            params["geetest_validate"] = validate
        }
        if (!TextUtils.isEmpty(seccode)) {
            params["geetest_seccode"] = seccode
        }
        if (!TextUtils.isEmpty(status)) {
            params["geetest_status"] = status
        }
        val url = buildApiUrl("/japi/cmnt/post/report")
        HttpClient.post(
            url, RequestParams.build(params, true),
            ReportSuccessCallback3(baseView, tag)
        )
    }


    /**
     * 获取社交资料
     *
     * @param baseView
     * @param tag
     * @param SocialChatRoomActivity
     * @param userId
     * @param applyGameIdEt
     * @param SchemePrefix
     * @param DeleteFollowTooltip
     * @param EndCallBottomView
     * @param IndependentVerify
     * @param NightModeKey
     */
    fun getSocialProfile(
        baseView: BaseView, tag: Int, SocialChatRoomActivity: String?,
        userId: Boolean, applyGameIdEt: Bundle?, SchemePrefix: Int,
        DeleteFollowTooltip: Int, EndCallBottomView: Int, IndependentVerify: String?, NightModeKey: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // followerId comes from SocialChatRoomActivity and is omitted when null. The same value
        // and the Bundle are also handed to the callback.
        if (SocialChatRoomActivity != null) {
            params["followerId"] = SocialChatRoomActivity
        }
        if (applyGameIdEt != null) {
            // societyNo is copied from the Bundle only when JsonStringUtil.isBlankOrNull rejects
            // neither a missing key nor a blank value.
            val no = applyGameIdEt.getString("societyNo")
            if (!JsonStringUtil.isBlankOrNull(no)) {
                params["societyNo"] = no
            }
        }
        // These Int flags are sent as decimal text, so any value, not just 0 or 1, reaches the
        // request unchanged.
        params["needFansCard"] = SchemePrefix.toString()
        params["needRb"] = DeleteFollowTooltip.toString()
        params["needPartyGame"] = EndCallBottomView.toString()
        if (IndependentVerify != null) {
            params["gameId"] = IndependentVerify
        }
        // isSelectGame is only ever sent as "1". False omits the key rather than sending "0".
        if (userId) params["isSelectGame"] = "1"

        params["needUstarRelation"] = NightModeKey.toString()
        // The types are a fixed list sent as one comma-separated string.
        params["types"] = "0,1,2,4"
        HttpClient.post(
            buildApiUrl("/japi/social/fw/profile"),
            RequestParams.build(params, true),
            RoomAvatarInfoCallback(
                baseView,
                tag,
                applyGameIdEt,
                SocialChatRoomActivity
            )
        )
    }


    fun getVbSharePages(
        baseView: BaseView,
        gameId: Long,
        page: Int,
        size: Int,
        tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["gameId"] = gameId.toString()

        // Paging goes through buildPaged rather than the map. Compare getBlackList, which puts
        // page and size into the map itself.
        HttpClient.post(
            buildApiUrl("/japi/yoo/vb/share/pages"),
            RequestParams.buildPaged(params, true, page, size),
            RecommendKeyCallback(baseView, tag, gameId)
        )
    }

    /**
     * 解散社团
     *
     * @param baseView
     * @param code
     */
    fun dissolveSociety(baseView: BaseView, code: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["code"] = code
        HttpClient.post(
            buildApiUrl("/japi/social/society/dissolveWithCode"),
            RequestParams.build(params, true),
            SocietyDisbandCallback(
                baseView, tag
            )
        )
    }

    /**
     * 获取游戏排行
     *
     * @param baseView
     * @param gameId
     */
    fun getSocietyGameRanking(baseView: BaseView, gameId: Long, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["gameId"] = gameId.toString()
        val url = buildApiUrl("/japi/social/society/gameRanking")
        HttpClient.get(
            url, RequestParams.build(params, true),
            GameRankingCallback2(baseView, tag)
        )
    }

    /**
     * 获取黑名单集合数据
     *
     * @param baseView
     * @param currentPage
     * @param pageSize
     */
    fun getBlackList(baseView: BaseView, currentPage: Int, pageSize: Int, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // Here page and size are plain map entries, not buildPaged arguments.
        params["page"] = currentPage.toString()
        params["size"] = pageSize.toString()
        val url = buildApiUrl("/japi/social/black/list")
        HttpClient.post(
            url, RequestParams.build(params, true),
            BlackListCallback(baseView, tag)
        )
    }

    /**
     * 获取指定用户人格标签
     *
     * @param baseView
     * @param mUserId
     */
    fun getUserTagList(baseView: BaseView, mUserId: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        if (!JsonStringUtil.isBlankOrNull(mUserId)) {
            params["target_user_id"] = mUserId
        }
        val url = buildIgameUrl("/api/v3/user/tag/list")
        HttpClient.get(
            url, RequestParams.build(params, true),
            PersonalityLabelListCallback(baseView, tag)
        )
    }

    /**
     * 我的存档删除
     *
     * @param baseView
     * @param gameId
     */
    fun deleteMyArchive(baseView: BaseView, gameId: Long, shareCode: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["gameId"] = gameId.toString()
        // shareNo is put even when shareCode is null, because the map accepts null values.
        params["shareNo"] = shareCode
        val url = buildApiUrl("/japi/social/archive/my/del")
        HttpClient.post(
            url, RequestParams.build(params, true),
            StartGameCallback4(baseView, tag)
        )
    }

    /**
     * 兑换礼品
     *
     * @param baseView
     * @param code
     * @param mTag
     */
    fun redeemCode(baseView: BaseView, code: String?, mTag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["code"] = code
        val url = buildIgameUrl("/api/v3/user/redeem")
        HttpClient.post(
            url, RequestParams.build(params, true),
            GiftExchangeCallback(baseView, mTag)
        )
    }

    /**
     * 发布帖子
     *
     * @param baseView
     * @param targetId
     * @param content
     * @param title
     * @param draftId
     * @param draftId1
     * @param type
     * @param topTo4
     * @param tags
     * @param tag
     */
    fun submitPost(
        baseView: BaseView, targetId: Long, content: String, title: String, draftId: String?,
        draftId1: Long, type: Int, topTo4: Int, tags: String?, tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["target_id"] = targetId.toString()
        params["content"] = content
        params["type"] = type.toString()
        if (!TextUtils.isEmpty(title)) {
            params["title"] = title
        }
        // draftId is sent as "id" and draftId1 as "draft_id". These are separate keys and both may
        // be present. A draftId1 of 0 or less is omitted.
        if (!TextUtils.isEmpty(draftId)) {
            params["id"] = draftId
        }
        if (draftId1 > 0) {
            params["draft_id"] = draftId1.toString()
        }
        // Only 0 and 1 send top_to_4. Any other value leaves the key out, so the request carries
        // no value for it.
        when (topTo4) {
            0 -> params["top_to_4"] = "false"
            1 -> params["top_to_4"] = "true"
        }
        if (!TextUtils.isEmpty(tags)) {
            params["topic_ids"] = tags //话题id数组
        }
        HttpClient.post(
            buildApiGatewayUrl("/japi/cmnt/post/submit"),
            RequestParams.build(params, true),
            PublishDiscussCallback(baseView, tag)
        )
    }

    fun getGameTags(
        baseView: BaseView,
        tag: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["client_type"] = "android"
        val token = SharedPreferenceUtil.token
        // This follows the same token rule as getGameChangelogItem.
        if (!TextUtils.isEmpty(token)) {
            params["access_token"] = token
        }
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/tags"),
            RequestParams.buildBasic(params),
            SwitchGameTagsCallback(baseView, tag)
        )
    }

    /**
     * 获取公告
     *
     * @param baseView
     */
    fun getUserNotices(baseView: BaseView, tag: Int) {
        // With an empty map, the request carries only what RequestParams.build adds.
        val params: MutableMap<String, String?> = HashMap()
        HttpClient.post(
            buildApiUrl("/japi/msg/user/notices"),
            RequestParams.build(params, true),
            AnnouncementListCallback(baseView, tag)
        )
    }

    /**
     * 创建一个派对游戏房间
     *
     * @param baseView
     * @param gameId
     */
    fun createPartyGame(baseView: BaseView, gameId: String, tag: Int, bundle: Bundle?) {
        val params: MutableMap<String, String?> = HashMap<String, String?>()
        params["gameId"] = gameId
        // A fixed partyVersion is sent with every create call, independent of gameId.
        params["partyVersion"] = "250408"
        HttpClient.post(
            buildApiUrl("/japi/yoo/partyGame/create"),
            RequestParams.build(params, true),
            RoomPartyEnterCallback2(
                baseView, tag, bundle
            )
        )
    }

    /**
     * 获取派对游戏信息
     *
     * @param baseView
     * @param ddRid 房间号
     */
    fun getPartyInfo(baseView: BaseView, ddRid: String?, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["ddRid"] = ddRid
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/party/info"),
            RequestParams.build(params, true),
            GameRoomCallback2(baseView, tag)
        )
    }


    fun getRelayRecommend(baseView: BaseView, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // A fixed list of types is sent as one comma-separated string through buildQuery.
        params["types"] = "0,1,2"
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/recommend"),
            RequestParams.buildQuery(params, true),
            object : RoomRecommendListCallback(baseView, tag) {

            })
    }

    /**
     * 获取社团排行榜
     *
     * @param baseView
     * @param key
     */
    fun getSocietyRanking(baseView: BaseView, key: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // key is sent under the name "type".
        params["type"] = key
        val url = buildApiUrl("/japi/social/society/ranking")
        HttpClient.get(
            url, RequestParams.build(params, true),
            SocietyRankingCallback(baseView, tag)
        )
    }


    /**
     * 游戏收藏
     *
     * @param baseView
     * @param id
     */
    fun collectGame(baseView: BaseView, id: String, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        val token = SharedPreferenceUtil.token
        // This follows the same token rule as getGameChangelogItem, even though this request also
        // goes through build(params, true).
        if (!TextUtils.isEmpty(token)) {
            params["access_token"] = token
        }
        params["id"] = id
        HttpClient.post(
            buildIgameUrl("/api/web/v1/game/collect"),
            RequestParams.build(params, true),
            GameDetailCallback(baseView, tag)
        )
    }

    /**
     * 获取评论详情
     *
     * @param baseView
     * @param commentId
     */
    fun getCommentItem(baseView: BaseView, commentId: Long, tag: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["comment_id"] = commentId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/game/comment/item"),
            RequestParams.build(params, true),
            CommentDetailCallback(baseView, tag)
        )
    }

    /**
     * 获取群聊邀请申请列表
     *
     * @param baseView
     * @param status
     * @param page
     * @param size
     */
    fun getGroupChatInviteList(baseView: BaseView, status: Int, page: Int, size: Int, tag: Int) {
        // Paging goes through buildPaged, while status and userSystem stay in the map.
        val params: MutableMap<String, String?> = HashMap()
        params["userSystem"] = "2"
        params["status"] = status.toString()
        val url = buildApiUrl("/japi/social/groupchat/invite/apply/list")
        HttpClient.post(
            url, RequestParams.buildPaged(
                params, true,
                page, size
            ), GroupChatApplyCallback3(baseView, tag)
        )
    }
}
