package com.valvavia.sly.android.http

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.Md5Utils
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import network.BaseView
import network.HttpClient

// Request builders that assemble query parameters and send them through HttpClient to endpoint-specific callbacks.
// Members used here and declared elsewhere in the class:
//   fun buildIgameUrl(uri: String): String
//   fun buildApiUrl(uri: String): String
class HttpUtil {
    companion object {
        const val MOBILE_H5_PATH = "/web/app/mobileh5"
    }

    fun requestTaskDetail(baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // The task code is fixed, so this method only ever asks about that one task.
        baseMap["taskCode"] = "userIdAuthed"
        HttpClient.get(buildApiUrl("/japi/social/point/taskDetail"), RequestParams.build(baseMap, true), TaskDetailCallback(baseView, requestCode))
    }

    fun requestSocietyRelayList(baseView: BaseView, societyId: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["societyNo"] = societyId
        // The relay list is always requested for types 0, 1, 2 and 4; 3 is not included.
        baseMap["types"] = "0,1,2,4"
        HttpClient.post(buildApiUrl("/japi/social/society/member/relayList"), RequestParams.build(baseMap, true), SocietyRelayCallback(baseView, requestCode))
    }

    fun requestUserCardItem(baseView: BaseView, id: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // id is put in even when null, and the same holds for gift_log_id below.
        baseMap["id"] = id
        HttpClient.get(buildIgameUrl("/api/v3/user/card/item"), RequestParams.build(baseMap, true), P2PChatCallback(baseView, requestCode))
    }

    fun requestFwTypeList(baseView: BaseView, requestCode: Int, page: Int,
                          size: Int, queryType: String?, sortId: Int, keywords: String?, relation: String?) {

        val baseMap = HashMap<String, String?>()
        baseMap["page"] = page.toString()
        baseMap["size"] = size.toString()
        baseMap["sortId"] = sortId.toString()
        // page, size and sortId are always sent, while queryType, relation and keywords are left
        // out when null or empty.
        if (!queryType.isNullOrEmpty()) baseMap["queryType"] = queryType
        if (!relation.isNullOrEmpty()) baseMap["relation"] = relation
        if (!keywords.isNullOrEmpty()) baseMap["keywords"] = keywords
        HttpClient.post(buildApiUrl("/japi/social/fw/typeList"), RequestParams.build(baseMap, true), FollowsListCallback(baseView, requestCode))
    }

    fun requestSteamGame(baseView: BaseView, steamId: String, queryType: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        if (!TextUtils.isEmpty(queryType)) baseMap["queryType"] = queryType
        // steamId is placed into the path as given, so "123" becomes
        // "/japi/social/life/steam/game/123". Any other query data travels in the parameter map.
        val uri = String.format("/japi/social/life/steam/game/%s", steamId)
        HttpClient.get(buildApiUrl(uri), RequestParams.build(baseMap, true), SteamGameCallback(baseView, requestCode))
    }

    fun requestUserDelete(baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // The map stays empty, so only what RequestParams.build adds is sent.
        HttpClient.get(buildIgameUrl("/api/user/v1/delete"), RequestParams.build(baseMap, true), AccountSettingCallback(baseView, requestCode))
    }

    fun requestGameQuality(baseView: BaseView, id: Long, quality: Int, requestCode: Int, serial: String?) {
        val baseMap = HashMap<String, String?>()
        baseMap["id"] = id.toString()
        // The server gets a quality one lower than the caller's value, so quality 3 goes out as
        // "2". The callback still receives the original, unshifted quality.
        baseMap["quality"] = (quality - 1).toString()
        if (!TextUtils.isEmpty(serial)) baseMap["serial"] = serial
        HttpClient.post(buildApiUrl("/japi/yoo/game/gameQuality"), RequestParams.build(baseMap, true), GameHelpTextCallback(baseView, requestCode, quality))
    }

    fun requestLogin(baseView: BaseView, phone: String, password: String, challenge: String?,
                     validate: String?, seccode: String?, status: String?, requestCode: Int) {

        val baseMap = HashMap<String, String?>()
        baseMap["cellphone"] = phone
        // Only the MD5 hash of the password goes into the request. The callback is handed the
        // plain phone and password as given.
        baseMap["password"] = Md5Utils.md5(password)
        if (!TextUtils.isEmpty(challenge)) baseMap["geetest_challenge"] = challenge
        if (!TextUtils.isEmpty(validate)) baseMap["geetest_validate"] = validate
        if (!TextUtils.isEmpty(seccode)) baseMap["geetest_seccode"] = seccode
        if (!TextUtils.isEmpty(status)) baseMap["geetest_status"] = status
        // device_no is read twice and added only when a non-empty value is stored.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getDsspOaid())) baseMap["device_no"] = SharedPreferenceUtil.getDsspOaid()
        // Login passes false as the second build argument, where most requests here pass true. The
        // token-aware calls below pass false only when no token is stored.
        HttpClient.post(buildIgameUrl("/api/user/v1/auth/login"), RequestParams.build(baseMap, false), LoginCallback2(baseView, requestCode, phone, password))
    }

    fun requestSendRoomMsg(baseView: BaseView, ddRid: String?, attach: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // attach is put in even when null, while ddRid is added only when non-empty. attach is
        // also handed to the callback.
        baseMap["attach"] = attach
        if (!TextUtils.isEmpty(ddRid)) baseMap["ddRid"] = ddRid
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/sendMsg"), RequestParams.build(baseMap, true), JsonObjectStringCallback(baseView, requestCode, attach))
    }

    fun requestRoomInfo(baseView: BaseView, ddRid: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        if (!TextUtils.isEmpty(ddRid)) baseMap["ddRid"] = ddRid
        // convertMode is always "0" for this request.
        baseMap["convertMode"] = "0"
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/info"), RequestParams.build(baseMap, true), GameRoomCallback(baseView, requestCode))
    }

    fun requestUserRecord(baseView: BaseView, page: Int, size: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["page"] = page.toString()
        baseMap["size"] = size.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/rb/userRecord"), RequestParams.build(baseMap, true), RoomPkUserRecordCallback(baseView, requestCode))
    }

    fun requestSectionGame(baseView: BaseView, sectionKey: String, tagsNum: Int, requestCode: Int,
                           page: Int, pageSize: Int, field: Int) {
        // The section key is logged before every request, including ones that page.
        LogUtils.l("HttpUtil --> requestSectionGame", "section_key:$sectionKey")
        val baseMap = HashMap<String, String?>()
        baseMap["section_key"] = sectionKey
        baseMap["tags_num"] = tagsNum.toString()
        // field 1 asks for the default set plus video, and field 2 asks only for image_vertical.
        // Every other value, including 0, gets the default set without video.
        when (field) {
            1 -> baseMap["field"] = "image,image_vertical,logo,score,info,video,associated_type"
            2 -> baseMap["field"] = "image_vertical"
            else -> baseMap["field"] = "image,image_vertical,logo,score,info,associated_type"
        }
        // page and page_size are omitted when zero or negative, so callers pass 0 to leave them
        // out.
        if (page > 0) baseMap["page"] = page.toString()
        if (pageSize > 0) baseMap["page_size"] = pageSize.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/game"), RequestParams.build(baseMap, true), SectionGameCallback(baseView, requestCode, sectionKey))
    }

    fun requestTopicPostList(baseView: BaseView, topicId: Long, sort: String, page: Int,
                             size: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["topic_id"] = topicId.toString()
        baseMap["card_types"] = "9"
        if (!TextUtils.isEmpty(sort)) baseMap["sort"] = sort
        // Whether a token is stored decides the second argument. This lets the list load both
        // signed in and signed out.
        HttpClient.get(buildApiUrl("/japi/cmnt/post/list/bytopic"), RequestParams.buildPaged(baseMap, !TextUtils.isEmpty(SharedPreferenceUtil.getToken()), page, size), TopicPostCallback(baseView, requestCode))
    }

    fun requestUserOrder(baseView: BaseView, page: Int, size: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // No fields of its own; page and size reach the request only through buildWithPage.
        HttpClient.get(buildIgameUrl("/api/v3/user/order"), RequestParams.buildWithPage(baseMap, true, page, size), OrderRecordsCallback(baseView, requestCode))
    }

    fun requestApplyList(baseView: BaseView, roomSerial: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // roomSerial is sent only when non-empty; with none, the map goes out empty.
        if (!TextUtils.isEmpty(roomSerial)) baseMap["roomSerial"] = roomSerial
        HttpClient.post(buildApiUrl("/japi/yoo/control/applyList"), RequestParams.build(baseMap, true), ControlApplyListCallback(baseView, requestCode))
    }

    fun requestGiftItem(baseView: BaseView, logId: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["gift_log_id"] = logId
        HttpClient.get(buildIgameUrl("/api/v3/user/gift/item"), RequestParams.build(baseMap, true), GiftItemCallback(baseView, requestCode))
    }

    fun requestUserPostList(baseView: BaseView, type: Int, page: Int, size: Int,
                            userId: String?, postType: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        var uri = ""
        // The endpoint depends on type: 1 is the follow list, 2 is a user's own posts and 3 is
        // collected posts. Any other value leaves uri empty.
        when (type) {
            1 -> uri = "/japi/cmnt/discover/post/follow/list"
            2 -> {
                uri = "/japi/cmnt/user/post/list"
                // Only null is filtered here, so an empty userId is still sent as user_id. The
                // other optional fields in this class use an empty check instead.
                if (userId != null) baseMap["user_id"] = userId
                // user_id and type are sent only for type 2. The other list types carry just
                // card_types and paging.
                baseMap["type"] = postType.toString()
            }
            3 -> uri = "/japi/cmnt/user/post/collect/list"
        }
        baseMap["card_types"] = "9"
        // As with the topic list, the flag follows whether a token is stored, not a fixed true.
        HttpClient.get(buildApiUrl(uri), RequestParams.buildPaged(baseMap, !TextUtils.isEmpty(SharedPreferenceUtil.getToken()), page, size), UserPostListCallback(baseView, requestCode))
    }

    fun requestDeleteSendCode(baseView: BaseView, challenge: String?, validate: String?, seccode: String?,
                              status: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // Each captcha field is added only when non-empty, so any subset may be sent.
        if (!TextUtils.isEmpty(challenge)) baseMap["geetest_challenge"] = challenge
        if (!TextUtils.isEmpty(validate)) baseMap["geetest_validate"] = validate
        if (!TextUtils.isEmpty(seccode)) baseMap["geetest_seccode"] = seccode
        if (!TextUtils.isEmpty(status)) baseMap["geetest_status"] = status
        HttpClient.get(buildIgameUrl("/api/user/v1/delete/sendcode"), RequestParams.build(baseMap, true), MineLogoutCallback(baseView, requestCode))
    }

    fun requestNewDress(baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        HttpClient.get(buildApiUrl("/japi/social/dress/new"), RequestParams.build(baseMap, true), DressNewCallback(baseView, requestCode))
    }

    fun requestPlaytimeConsume(baseView: BaseView, page: Int, size: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // As with the order list, paging comes only from buildWithPage.
        HttpClient.get(buildIgameUrl("/api/v3/user/playtime/consume"), RequestParams.buildWithPage(baseMap, true, page, size), PlayTimeConsumeCallback(baseView, requestCode))
    }

    fun requestSocietyApplyStatus(baseView: BaseView, societyNo: String, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["societyNo"] = societyNo
        HttpClient.post(buildApiUrl("/japi/social/society/apply/getStatus"), RequestParams.build(baseMap, true), SocietyDetailCallback(baseView, requestCode))
    }

    fun requestSetSocietyManager(baseView: BaseView, societyId: String?, userId: Long, action: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["societyNo"] = societyId
        baseMap["assignUserId"] = userId.toString()
        baseMap["action"] = action.toString()
        // action is sent to the server and also handed to the callback.
        HttpClient.post(buildApiUrl("/japi/social/society/member/setManager"), RequestParams.build(baseMap, true), ClubMemberCallback4(baseView, requestCode, action))
    }

    fun requestBindCellphoneOne(baseView: BaseView, processId: String, token: String, authCode: String,
                                requestCode: Int) {

        val baseMap = HashMap<String, String?>()
        baseMap["process_id"] = processId
        baseMap["token"] = token
        baseMap["authcode"] = authCode
        HttpClient.post(buildIgameUrl("/api/user/v1/cellphone/bind/one"), RequestParams.build(baseMap, true), LoginDataCallback(baseView, requestCode))
    }

    fun requestFwSearch(baseView: BaseView, keywords: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        if (!TextUtils.isEmpty(keywords)) baseMap["nickname"] = keywords
        // nickname is skipped for null or empty keywords, but the callback still receives keywords
        // unchanged.
        HttpClient.post(buildApiUrl("/japi/social/fw/search"), RequestParams.build(baseMap, true), FwSearchCallback(baseView, requestCode, keywords))
    }

    fun requestScenePushGame(baseView: BaseView, page: Int, pageSize: Int, gameIds: String?,
                             associatedType: Int?, requestId: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["page"] = page.toString()
        baseMap["page_size"] = pageSize.toString()
        if (!gameIds.isNullOrEmpty()) baseMap["game_ids"] = gameIds
        // associated_type is added only when not null, while page, page_size and tags_num are
        // always sent.
        if (associatedType != null) baseMap["associated_type"] = associatedType.toString()
        // tags_num is fixed at "2" here, unlike requestSectionGame, which takes it from the
        // caller.
        baseMap["tags_num"] = "2"
        // associated_type 1 and 3 pick a field list, and 3 also asks for pkg_name. Null or any
        // other value sends no field parameter.
        when (associatedType) {
            1 -> baseMap["field"] = "image,info,logo,associated_type"
            3 -> baseMap["field"] = "image,info,logo,associated_type,pkg_name"
        }
        HttpClient.get(buildIgameUrl("/api/web/v1/section/scene/push/game"), RequestParams.buildSimple(baseMap, true), RecommendGameCallback(baseView, requestId))
    }

    fun requestMarketGameInfo(gameId: Long, baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["gameId"] = gameId.toString()
        // This request also passes false as the second build argument, like login.
        HttpClient.post(buildApiUrl("/japi/yoo/game/marketGameInfo"), RequestParams.build(baseMap, false),
                MarketGameInfoCallback(baseView, requestCode))
    }

    fun requestUpdateCellphone(baseView: BaseView, phone: String, code: String, ticket: String,
                               requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["cellphone"] = phone
        baseMap["code"] = code
        baseMap["ticket"] = ticket
        HttpClient.post(buildIgameUrl("/api/user/v1/cellphone/update"), RequestParams.build(baseMap, true), ModifyPhoneCallback2(baseView, requestCode))
    }

    fun requestRemand(baseView: BaseView, remandUserId: String, roomSerial: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["remandUserId"] = remandUserId
        if (!TextUtils.isEmpty(roomSerial)) baseMap["roomSerial"] = roomSerial
        HttpClient.post(buildApiUrl("/japi/yoo/control/remand"), RequestParams.build(baseMap, true), RoomJsonCallback(baseView, requestCode))
    }

    fun requestKickBlacklist(baseView: BaseView, ddRid: String?, userid: String, type: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        if (!TextUtils.isEmpty(ddRid)) baseMap["ddRid"] = ddRid
        baseMap["kickUserId"] = userid
        baseMap["userType"] = type.toString()
        HttpClient.post(buildApiUrl("/japi/yoo/blacklist/kick"), RequestParams.build(baseMap, true), StartGameCallback6(baseView, requestCode))
    }

    fun requestCompetitionDetail(baseView: BaseView, roomSerial: String, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["roomSerial"] = roomSerial
        HttpClient.post(buildApiUrl("/japi/yoo/v2/room/competition/detail"), RequestParams.build(baseMap, true), RaceRoomDetailCallback(baseView, requestCode))
    }

    fun requestSectionHome(baseView: BaseView, position: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["position"] = position.toString()
        HttpClient.get(buildIgameUrl("/api/web/v1/section/home"), RequestParams.build(baseMap, true), RecommendHomeCallback(baseView, requestCode))
    }

    fun requestTopicRecommendList(baseView: BaseView, type: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        baseMap["type"] = type.toString()
        // This always asks for page 1 with 10 items; no paging is exposed to callers.
        HttpClient.get(buildApiUrl("/japi/cmnt/post/topic/recommend/list"), RequestParams.buildWithPage(baseMap, true, 1, 10), TopicHotListCallback3(baseView, requestCode))
    }

    fun requestUserProfiles(baseView: BaseView, followerIds: String, version: Int, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        LogUtils.l("HttpUtil -> requestUserProfileInfo:$followerIds")
        if (!TextUtils.isEmpty(followerIds)) baseMap["followerIds"] = followerIds
        // Only version 1 selects the v1 endpoint; every other value, including 0 and 2, goes to
        // v4.
        val uri = if (version == 1) "/japi/social/fw/profiles/v1" else "/japi/social/fw/profiles/v4"
        HttpClient.post(buildApiUrl(uri), RequestParams.build(baseMap, true), UserProfileListCallback(baseView, requestCode))
    }

    fun updateBirthday(baseView: BaseView, birthday: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // birthday is put in even when null, because the map allows null values.
        baseMap["birthday"] = birthday
        HttpClient.post(buildIgameUrl("/api/user/v1/info/birthday"), RequestParams.build(baseMap, true), MinePersonSettingCallback(baseView, requestCode))
    }

    fun acceptInvite(baseView: BaseView, serial: String?, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        if (!TextUtils.isEmpty(serial)) baseMap["roomSerial"] = serial
        HttpClient.post(buildApiUrl("/japi/yoo/control/invite/accept"), RequestParams.build(baseMap, true), AcceptInviteCallback(baseView, requestCode))
    }

    fun requestLastedGifts(baseView: BaseView, targetId: String?, page: Int, size: Int,
                           type: Int, requestCode: Int) {
        val baseParams = HashMap<String, String?>()
        baseParams["type"] = type.toString()
        // As in the post list, only null is skipped, so an empty targetId still goes out as
        // target_user_id.
        if (targetId != null) baseParams["target_user_id"] = targetId
        HttpClient.get(buildIgameUrl("/api/v3/user/gift/lasted"), RequestParams.buildWithPage(baseParams, true, page, size), GiftListCallback(baseView, requestCode))
    }

    fun requestRecommendPostList(baseView: BaseView, ids: String, requestCode: Int) {
        var postIds: String? = ""
        val baseParams = HashMap<String, String?>()
        // Drop the trailing separator from the id list
        if (ids.endsWith(",")) {
            // Only one trailing comma is removed: "3,5," becomes "3,5", but "3,5,," becomes
            // "3,5,".
            postIds = ids.substring(0, ids.length - 1)
            baseParams["post_ids"] = postIds
        } else {
            baseParams["post_ids"] = ids
        }
        baseParams["card_types"] = "9"
        HttpClient.get(buildApiUrl("/japi/cmnt/discover/post/recommend/list"), RequestParams.buildSimple(baseParams, true), CommunityPostCallback(baseView, requestCode))
    }

    fun requestAllNewDress(baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        HttpClient.get(buildApiUrl("/japi/social/dress/new/all"), RequestParams.build(baseMap, true), AllNewDressCallback(baseView, requestCode))
    }

    fun requestPlaytimeReceive(baseView: BaseView, requestCode: Int) {
        val baseMap = HashMap<String, String?>()
        // The stored token is put into the parameters as access_token only when non-empty.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            baseMap["access_token"] = SharedPreferenceUtil.getToken()
        }
        // type is sent only when the current user, its member_info and the using value all exist;
        // otherwise the key is absent.
        AppUtil.getCurrentUser()?.member_info?.using?.let {
            baseMap["type"] = it
        }
        HttpClient.get(buildIgameUrl("/api/v3/member/playtime/receive"), RequestParams.build(baseMap, true), PlayTimeReceiveCallback(baseView, requestCode))
    }

}
