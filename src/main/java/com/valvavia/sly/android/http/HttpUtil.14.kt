package com.valvavia.sly.android.http

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.b0_2
import com.google.gson.JsonObject
import com.valvavia.sly.android.adapter.ClubArchiveAdapter
import com.valvavia.sly.android.bean.MessageServiceListBean
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.bean.society.NotifyItem
import com.valvavia.sly.android.bean.society.SocietyNotifyItemEntity
import com.valvavia.sly.android.util.AesUtils
import com.valvavia.sly.android.util.Md5Utils
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.bean.shop.ShopActivityBean
import network.BaseView
import network.HttpClient

object HttpUtil {
    const val mobileH5BasePath = "/web/app/mobileh5"

    fun getActivityReminder(baseView: BaseView, requestId: Int, callback: ((ResponseItem<JsonObject>?) -> Unit)?) {
        HttpClient.get(
            buildApiUrl("/japi/social/activity/reminder"),
            RequestParams.buildParams(HashMap<String, String>(), true),
            JsonResponseCallback(baseView, requestId, callback)
        )
    }

    fun changeSocietyOwner(baseView: BaseView, societyNo: String?, newUserId: Long, code: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["societyNo"] = societyNo
        params["newUserId"] = newUserId.toString()
        params["code"] = code
        HttpClient.post(
            buildApiUrl("/japi/social/society/changeSocietyOwnerWithCode"),
            RequestParams.buildParams(params, true),
            SocietyPhoneCodeCallback(baseView, requestId)
        )
    }

    fun getGameModList(gameId: Long, baseView: BaseView, requestId: Int) {
        val params = HashMap<String, String?>()
        params["game_id"] = gameId.toString()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/games/mod/list"),
            RequestParams.buildParams(params, true),
            VbDataCallback(baseView, requestId)
        )
    }

    fun getRepliedComments(baseView: BaseView, pageNo: Int, pageSize: Int, requestId: Int) {
        val descriptor = HashMap<String, String?>()
        descriptor["type"] = "0"
        HttpClient.get(
            buildApiUrl("/japi/cmnt/user/message/comment/replied"),
            RequestParams.buildPagedParams(descriptor, true, pageNo, pageSize),
            RepliedCommentsCallback(baseView, requestId)
        )
    }

    fun getMyLoginRoom(baseView: BaseView, requestId: Int) {
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/myLoginRoom"),
            RequestParams.buildParams(HashMap(), true),
            MyLoginRoomCallback(baseView, requestId)
        )
    }

    fun starReply(
        baseView: BaseView,
        replyId: Long,
        bean: GameCommentReplyListBean.CommentBean?,
        isPost: Boolean,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["reply_id"] = replyId.toString()
        HttpClient.post(
            buildApiUrl(if (isPost) "/japi/cmnt/post/reply/star" else "/japi/cmnt/game/comment/reply/star"),
            RequestParams.buildBaseParams(params, true),
            StarReplyCallback(baseView, requestId, bean, replyId)
        )
    }

    fun getRoomManagerList(baseView: BaseView, ddRid: String?, requestId: Int, bundle: Bundle?) {
        val params = HashMap<String, String?>()
        params["ddRid"] = ddRid
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/manager/list"),
            RequestParams.buildParams(params, true),
            RoomManagerListCallback(baseView, requestId, bundle)
        )
    }

    fun respondCompetitionInvite(
        baseView: BaseView,
        roomSerial: String,
        inviteType: String,
        accept: Boolean,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["roomSerial"] = roomSerial
        params["position"] = inviteType
        HttpClient.post(
            buildApiUrl(if (accept) "/japi/yoo/mike/competition/invite/accept" else "/japi/yoo/mike/competition/invite/refuse"),
            RequestParams.buildParams(params, true),
            RespondCompetitionInviteCallback(baseView, requestId, accept)
        )
    }

    fun getPostTopTo4(baseView: BaseView, postId: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["post_id"] = postId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topTo4/query"),
            RequestParams.buildParams(params, true),
            DiscussPublishCallback(baseView, requestId)
        )
    }

    fun getUserSocietyGames(baseView: BaseView, otherUid: String?, type: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(otherUid)) {
            params["otherUid"] = otherUid
        }
        params["needGamePlay"] = "0"
        if (type > -1) {
            params["type"] = type.toString()
        }
        params["types"] = "4"
        params["needRoomNotPlay"] = "1"
        HttpClient.post(
            buildApiUrl("/japi/social/society/getUserSocietyAndGame"),
            RequestParams.buildParams(params, true),
            UserSocietyAndGameCallback(baseView, requestId)
        )
    }

    fun getCardNotice(baseView: BaseView, type: String, requestId: Int) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(type)) {
            params["type"] = type
        }
        HttpClient.get(
            buildIgameUrl("/api/v3/user/card/notice"),
            RequestParams.buildParams(params, true),
            CouponNoticeCallback(baseView, requestId)
        )
    }

    fun approveFriendship(baseView: BaseView, id: Long, approve: Boolean, applyId: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["id"] = id.toString()
        params["approve"] = approve.toString()
        HttpClient.post(
            buildIgameUrl("/api/v3/user/friendship/apply/approve"),
            RequestParams.buildParams(params, true),
            FriendInviteCallback(baseView, requestId, applyId, approve)
        )
    }

    fun getShopActivityItem(
        baseView: BaseView,
        activityId: String,
        loose: String,
        requestId: Int,
        callback: ((ResponseItem<ShopActivityBean>?) -> Unit)?
    ) {
        val params = HashMap<String, String?>()
        params["activity_id"] = activityId
        params["loose"] = loose
        HttpClient.get(
            buildIgameUrl("/api/v3/shop/activity/item"),
            RequestParams.buildParams(params, true),
            ShopActivityCallback(baseView, requestId, callback)
        )
    }

    fun getZoneScenePushOne(baseView: BaseView, gameId: Long?, zoneId: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        if (gameId != null) {
            params["game_id"] = gameId.toString()
        }
        if (zoneId != null && zoneId.isNotEmpty()) {
            params["zone_id"] = zoneId
        }
        HttpClient.get(
            buildApiUrl("/japi/cmnt/zone/scene/push/one"),
            RequestParams.buildBaseParams(params, false),
            RecommendCommunityCallback(baseView, requestId)
        )
    }

    fun getRelayTopList(
        baseView: BaseView,
        sectionKey: String?,
        pageNo: Int,
        pageSize: Int,
        needMikeValue: Int,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["sectionKey"] = sectionKey
        params["needMike"] = needMikeValue.toString()
        params["types"] = "0,1,2"
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/topList"),
            RequestParams.buildPagedListParams(params, true, pageNo, pageSize),
            RoomRelayListCallback(baseView, requestId)
        )
    }

    fun deletePost(baseView: BaseView, postId: Long, data: Data?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["post_id"] = postId.toString()
        EventReporter.trackClick(
            a_2.O(),
            null,
            "社区",
            "删除帖子",
            postId.toString()
        )
        HttpClient.post(
            buildApiUrl("/japi/cmnt/post/delete"),
            RequestParams.buildParams(params, true),
            TrendPostRefreshCallback(baseView, requestId, data, postId)
        )
    }

    fun updatePassword(baseView: BaseView, password: String, ticket: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["ticket"] = ticket
        params["password"] = AesUtils.encrypt(Md5Utils.md5(password), "AES_KEY_PLACEHOLDER")
        HttpClient.post(
            buildIgameUrl("/api/user/v1/password/update"),
            RequestParams.buildParams(params, true),
            SettingPasswordCallback2(baseView, requestId)
        )
    }

    fun getArchive(baseView: BaseView, id: Int, shareUid: Int, pageNo: Int, requestId: Int, adapter: ClubArchiveAdapter?) {
        val params = HashMap<String, String?>()
        params["id"] = id.toString()
        params["shareUid"] = shareUid.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/archive/get"),
            RequestParams.buildParams(params, true),
            ClubArchiveCallback(baseView, requestId, pageNo, adapter)
        )
    }

    fun getAnnouncementDetail(baseView: BaseView, id: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["id"] = id.toString()
        HttpClient.get(
            buildApiUrl("/japi/social/announcement/detail"),
            RequestParams.buildParams(params, true),
            SocietyNoticeCallback(baseView, requestId)
        )
    }

    fun getRecommendGameList(baseView: BaseView, ids: String?, page: Int, pageSize: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        if (ids != null && ids.isNotEmpty()) {
            params["ids"] = ids
        }
        params["page"] = page.toString()
        params["page_size"] = pageSize.toString()
        HttpClient.get(
            buildIgameUrl("/api/web/v1/game/recommend/list"),
            RequestParams.buildBaseParams(params, true),
            AlWallCallback(baseView, requestId)
        )
    }

    fun checkSocietyCreator(baseView: BaseView, societyNo: String?, newUserId: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["societyNo"] = societyNo
        params["newUserId"] = newUserId.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/society/societyCreatorCheck"),
            RequestParams.buildParams(params, true),
            ClubMemberCallback(baseView, requestId, newUserId)
        )
    }

    fun getGameOverInfo(baseView: BaseView, serial: String?, requestId: Int) {
        val params = HashMap<String, String?>()
        params["serial"] = serial
        HttpClient.post(
            buildApiUrl("/japi/yoo/game/overInfo"),
            RequestParams.buildParams(params, true),
            GameHelpResultCallback(baseView, requestId)
        )
    }

    fun deleteMessage(
        baseView: BaseView,
        type: Int,
        list: MessageServiceListBean.MessageList?,
        sender: Int,
        requestId: Int,
        entity: SocietyNotifyItemEntity?
    ) {
        val params = HashMap<String, String?>()
        params["type"] = type.toString()
        if (sender == 3) {
            if (type == 1) {
                val item: NotifyItem? = entity?.notifyItem
                params["id"] = item!!.id.toString()
            }
        } else if (type == 1) {
            params["id"] = (list?.id ?: "null").toString()
        }
        params["sender"] = sender.toString()
        HttpClient.post(
            buildApiUrl("/japi/msg/center/delete"),
            RequestParams.buildParams(params, true),
            MessageServiceListCallback(baseView, requestId, type, list, entity)
        )
    }

    fun getMySociety(baseView: BaseView, requestId: Int) {
        HttpClient.post(
            buildApiUrl("/japi/social/society/mySociety"),
            RequestParams.buildParams(HashMap(), true),
            MySocietyCallback(baseView, requestId)
        )
    }

    fun submitReport(
        baseView: BaseView,
        reportId: Int?,
        type: Int,
        targetId: String,
        reasonType: Int,
        reason: String?,
        imageBase64: List<String>?,
        violateStartAt: String?,
        violateEndAt: String?,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        confirm: Int?,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        if (reportId != null) {
            params["id"] = reportId.toString()
        }
        params["type"] = type.toString()
        params["target_id"] = targetId
        params["reason_type"] = reasonType.toString()
        params["reason"] = reason
        if (!TextUtils.isEmpty(violateStartAt)) {
            params["violate_start_at"] = violateStartAt
        }
        if (!TextUtils.isEmpty(violateEndAt)) {
            params["violate_end_at"] = violateEndAt
        }
        if (imageBase64 != null && imageBase64.isNotEmpty()) {
            params["images"] = b0_2.v(imageBase64)
        }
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
        if (confirm != null) {
            params["confirm"] = confirm.toString()
        }
        HttpClient.post(
            buildIgameUrl("/api/v3/report/submit"),
            RequestParams.buildParams(params, true),
            UpdateReportCallback(
                baseView,
                requestId,
                reportId,
                type,
                targetId,
                reasonType,
                reason,
                imageBase64,
                violateStartAt,
                violateEndAt,
                geetestChallenge,
                geetestValidate,
                geetestSeccode,
                geetestStatus,
                confirm
            )
        )
    }

    fun getRoomMuteList(baseView: BaseView, ddRid: String?, page: Int, size: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["ddRid"] = ddRid
        params["page"] = page.toString()
        params["size"] = size.toString()
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/mute/list"),
            RequestParams.buildParams(params, true),
            RoomMuteCallback(baseView, requestId)
        )
    }

    fun pauseCompetition(baseView: BaseView, roomSerial: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["roomSerial"] = roomSerial
        HttpClient.post(
            buildApiUrl("/japi/yoo/control/competition/paused"),
            RequestParams.buildParams(params, true),
            RaceRoomCallback2(baseView, requestId)
        )
    }

    fun sendControlInvite(
        baseView: BaseView,
        applyUserId: String,
        transferUserId: String?,
        roomSerial: String?,
        pair: Pair<String, String>?,
        extra: String?,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
        params["applyUserId"] = applyUserId
        if (!TextUtils.isEmpty(transferUserId)) {
            params["transferUserId"] = transferUserId
        }
        if (!TextUtils.isEmpty(roomSerial)) {
            params["roomSerial"] = roomSerial
        }
        HttpClient.post(
            buildApiUrl("/japi/yoo/control/invite"),
            RequestParams.buildParams(params, true),
            GameControlCallback2(baseView, requestId, pair, extra)
        )
    }

    fun starUser(baseView: BaseView, targetUserId: String?, star: Boolean?, requestId: Int) {
        val params = HashMap<String, String?>()
        if (!JsonStringUtil.isBlankOrNull(targetUserId)) {
            params["starUserId"] = targetUserId.toString()
        }
        if (star != null) {
            params["status"] = if (star) "1" else "0"
        }
        params["userSystem"] = "2"
        HttpClient.post(
            buildApiUrl("/japi/social/fw/starUser"),
            RequestParams.buildParams(params, true),
            PersonalStarCallback(baseView, requestId)
        )
    }

    fun getRoomParams(baseView: BaseView, gameId: Long, mode: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        if (gameId > 0) {
            params["gameId"] = gameId.toString()
        }
        params["mode"] = mode.toString()
        params["types"] = "0,1,2,4"
        HttpClient.post(
            buildApiUrl("/japi/yoo/v2/room/params"),
            RequestParams.buildParams(params, true),
            CreateRoomCallback(baseView, requestId)
        )
    }

    fun getFriendshipRecItem(baseView: BaseView, id: Long, requestId: Int) {
        val params = HashMap<String, String?>()
        params["id"] = id.toString()
        HttpClient.get(
            buildIgameUrl("/api/v3/user/friendship/rec/item"),
            RequestParams.buildParams(params, true),
            FriendShipRecCallback(baseView, requestId)
        )
    }

    fun getShopGoodsItem(baseView: BaseView, goodsCode: String, requestId: Int) {
        val params = HashMap<String, String?>()
        params["goods_code"] = goodsCode
        HttpClient.get(
            buildIgameUrl("/api/v3/shop/goods/item"),
            RequestParams.buildParams(params, true),
            GoodsDetailCallback(baseView, requestId, goodsCode)
        )
    }

    fun getZoneChildren(baseView: BaseView, zoneId: Long, pageNo: Int, pageSize: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["zone_id"] = zoneId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/zone/children"),
            RequestParams.buildPagedQueryParams(params, !TextUtils.isEmpty(SharedPreferenceUtil.getToken()), pageNo, pageSize),
            CommunityGroupSublistCallback(baseView, requestId)
        )
    }

    fun getRelayTop(baseView: BaseView, needMikeValue: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["needMike"] = needMikeValue.toString()
        params["types"] = "0,1,2"
        HttpClient.post(
            buildApiUrl("/japi/yoo/orm/relay/top"),
            RequestParams.buildParams(params, true),
            RoomRelayListCallback2(baseView, requestId)
        )
    }

    fun getPostItem(baseView: BaseView, postId: Long, requestId: Int) {
        Log.e("HttpUtil", "requestPostItem")
        val params = HashMap<String, String?>()
        params["post_id"] = postId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/item"),
            RequestParams.buildParams(params, requestId == 16),
            PostItemCallback(baseView, requestId)
        )
    }

    fun sendPasswordUpdateCode(
        baseView: BaseView,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestId: Int
    ) {
        val params = HashMap<String, String?>()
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
        HttpClient.get(
            buildIgameUrl("/api/user/v1/password/update/sendcode"),
            RequestParams.buildParams(params, true),
            SettingPasswordCallback3(baseView, requestId)
        )
    }

    fun getArchiveList(baseView: BaseView, page: Int, size: Int, requestId: Int, gameName: String?) {
        val params = HashMap<String, String?>()
        params["page"] = page.toString()
        params["size"] = size.toString()
        if (!TextUtils.isEmpty(gameName)) {
            params["gameName"] = gameName
        }
        HttpClient.post(
            buildApiUrl("/japi/social/archive/list"),
            RequestParams.buildParams(params, true),
            ClubArchiveCallback2(baseView, requestId)
        )
    }

    fun getAnnouncementList(baseView: BaseView, societyNo: String, page: Int, size: Int, requestId: Int) {
        val params = HashMap<String, String?>()
        params["societyNo"] = societyNo
        params["page"] = page.toString()
        params["size"] = size.toString()
        HttpClient.post(
            buildApiUrl("/japi/social/announcement/list"),
            RequestParams.buildParams(params, true),
            SocietyNoticeListCallback(baseView, requestId)
        )
    }

    fun switchUserInfo(baseView: BaseView, requestId: Int) {
        HttpClient.get(
            buildIgameUrl("/api/user/v1/info/switch"),
            RequestParams.buildParams(HashMap(), true),
            PrivacySettingCallback3(baseView, requestId)
        )
    }
}
