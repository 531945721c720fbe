package com.valvavia.sly.android.http

import android.text.TextUtils
import android.util.Log
import com.valvavia.sly.android.bean.MessageCommentListBean
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.bean.dssp.DsspReport
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.bean.shop.ShopActivityGetItemBean
import network.BaseView
import network.HttpClient

// This file holds one section of the HttpUtil class, the part that builds and sends
// society, room, game, user and message requests through the HTTP client.
// Declared in other sections of the class and used here:
//   fun buildDsspReport(): DsspReport
//   fun buildIgameUrl(uri: String): String
//   fun buildApiUrl(uri: String): String
class HttpUtil {
    /**
     * 社团应用家园人员申请
     * /japi/social/society/apply/list
     */
    fun getSocietyApplyList(baseView: BaseView, societyNo: String?, page: Int, size: Int, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/social/society/apply/list"), RequestParams.i(mutableMapOf<String, String?>().apply {
                // societyNo may be null; the map is typed for nullable values so it is put as is.
                // page and size are sent as decimal strings.
                this["societyNo"] = societyNo
                this["page"] = page.toString()
                this["size"] = size.toString()
            }, true),
            ApplyClubCallback(baseView, requestCode)
        )
    }

    /**
     * 社团铭牌检查
     * /japi/social/society/nameplate/check
     */
    fun checkSocietyNameplate(baseView: BaseView, societyNo: String?, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/social/society/nameplate/check"), RequestParams.i(mutableMapOf<String, String?>().apply {
                this["societyNo"] = societyNo
            }, true),
            ClubSettingCallback(baseView, requestCode)
        )
    }

    /**
     * 修改性别
     * /api/user/v1/info/gender
     */
    fun updateGender(baseView: BaseView, gender: String?, requestCode: Int) {
        HttpClient.o(
            buildIgameUrl("/api/user/v1/info/gender"), RequestParams.i(mutableMapOf<String, String?>().apply {
                this["gender"] = gender
            }, true),
            UserAttrSettingCallback(baseView, requestCode)
        )
    }

    /**
     * 按类型保存关注粉丝
     * /japi/social/fw/typeSave
     */
    fun saveFollowType(
        baseView: BaseView,
        requestCode: Int,
        followerId: String?,
        optionType: Int
    ) {
        HttpClient.o(
            buildApiUrl("/japi/social/fw/typeSave"), RequestParams.i(mutableMapOf<String, String>().apply {
                // A null followerId is left out of the request but still passed to the callback.
                followerId?.let { put("followerId", it) }
                put("optionType", optionType.toString())
            }, true),
            FollowsAndFansCallback(baseView, requestCode, followerId)
        )
    }

    /**
     * 获取游戏列表
     * /api/web/v1/game/list
     */
    fun getGameList(
        baseView: BaseView,
        page: Int,
        pageSize: Int,
        categoryId: Int,
        associatedType: String?,
        requestCode: Int
    ) {
        HttpClient.f(
            buildIgameUrl("/api/web/v1/game/list"), RequestParams.g(
                mutableMapOf<String, String>().apply {
                    put("page", page.toString())
                    put("page_size", pageSize.toString())
                    // -1 means no category filter, so "category_id" is left out of the query; any
                    // other value, including 0, is sent.
                    if (categoryId != -1) {
                        put("category_id", categoryId.toString())
                    }
                    associatedType?.let { put("associated_type", it) }
                    // access_token is added only when a stored token exists, so logged-out calls
                    // still go out, just without it. The token is read twice, once for the check
                    // and once for the value.
                    if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                        put("access_token", SharedPreferenceUtil.getToken())
                    }
                    // tags_num and field are fixed, so every caller gets the same response fields
                    // (image, info, logo, associated_type, attr).
                    put("tags_num", "3")
                    put("field", "image,info,logo,associated_type,attr")
                }, false
            ),
            GameTagCallback(baseView, requestCode)
        )
    }

    /**
     * 获取会员信息
     * /api/v3/user/member/info
     */
    fun getMemberInfo(baseView: BaseView, requestCode: Int) {
        // No parameters of this endpoint's own are added; the map is empty.
        HttpClient.f(
            buildIgameUrl("/api/v3/user/member/info"), RequestParams.i(mutableMapOf<String, String>().apply {
            }, true),
            MemberInfoCallback(baseView, requestCode)
        )
    }

    /**
     * 获取消息未读数量
     * /japi/msg/center/unreadCount
     */
    fun getUnreadCount(
        baseView: BaseView,
        needRealUnRead: Boolean,
        requestCode: Int,
        ignoreSenders: String
    ) {
        HttpClient.o(
            buildApiUrl("/japi/msg/center/unreadCount"), RequestParams.i(mutableMapOf<String, String>().apply {
                // When needRealUnRead is false the key is left out rather than sent as "0".
                if (needRealUnRead) {
                    put("needRealUnReadCnt", "1")
                }
                // ignoreSenders is non-null here but may be empty; an empty value is left out
                // instead of being sent as "".
                if (!TextUtils.isEmpty(ignoreSenders)) {
                    put("ignoreSenders", ignoreSenders)
                }
                // The sender list is always sent in full; ignoreSenders, when non-empty, is sent
                // alongside it rather than replacing it.
                put("senders", "1,2,3,4,5,6,7,8")
            }, true),
            MessageUnreadCallback(baseView, requestCode)
        )
    }

    /**
     * 获取关注备注列表
     * /japi/social/fw/getFollowRemarkList
     */
    fun getFollowRemarkList(baseView: BaseView, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/social/fw/getFollowRemarkList"), RequestParams.i(mutableMapOf<String, String>().apply {
                // One fixed page of up to 300 remarks; there is no paging here, so a caller gets
                // at most 300 entries.
                put("page", "1")
                put("size", "300")
            }, true),
            RoomFollowFanCallback(baseView, requestCode)
        )
    }

    /**
     * 获取开黑大厅List
     * /japi/yoo/orm/relayList
     */
    fun getRelayList(
        baseView: BaseView,
        gameId: Long,
        needMike: Boolean,
        needLiveRecord: Boolean,
        requestCode: Int
    ) {
        HttpClient.o(
            buildApiUrl("/japi/yoo/orm/relayList"), RequestParams.k(
                mutableMapOf<String, String>().apply {
                    // A gameId of 0 or less leaves out the game filter. The original gameId is
                    // still passed to the callback either way.
                    if (gameId > 0) {
                        put("gameId", gameId.toString())
                    }
                    put("mode", "0")
                    // These flags are sent as "1"/"0". searchGames sends its booleans through
                    // Boolean.toString() instead, so there they arrive as "true"/"false".
                    put("needMike", if (needMike) "1" else "0")
                    put("needLiveRecord", if (needLiveRecord) "1" else "0")
                    put("types", "0,1,2")
                }, true, 1, 5
            ),
            RoomRelayCallback(baseView, requestCode, gameId)
        )
    }

    /**
     * 竞赛房间回收
     * /japi/yoo/control/competition/recycle
     */
    fun recycleCompetitionRoom(
        baseView: BaseView,
        roomSerial: String,
        reason: String?,
        status: Int,
        requestCode: Int
    ) {
        HttpClient.o(
            buildApiUrl("/japi/yoo/control/competition/recycle"), RequestParams.i(mutableMapOf<String, String>().apply {
                put("roomSerial", roomSerial)
                if (!TextUtils.isEmpty(reason)) {
                    // TextUtils.isEmpty treats null as empty, so this branch runs only for a
                    // non-null reason and the !! cannot throw. A null or "" reason leaves out
                    // "comment" entirely instead of sending an empty value.
                    put("comment", reason!!)
                }
                put("status", status.toString())
            }, true),
            RaceRoomCallback(baseView, requestCode)
        )
    }

    /**
     * 搜索游戏列表
     * /api/web/v1/game/list
     */
    fun searchGames(
        baseView: BaseView,
        keyword: String?,
        tagId: Int,
        recommend: Boolean,
        playedFirst: Boolean,
        isRelay: String,
        playedOnly: Boolean,
        associatedType: Int,
        attr: Int,
        page: Int,
        pageSize: Int,
        requestCode: Int
    ) {
        HttpClient.f(
            buildIgameUrl("/api/web/v1/game/list"), RequestParams.h(mutableMapOf<String, String?>().apply {
                // keyword is put even when null, which is why this map takes nullable values.
                // tag_id and attr below are sent only when greater than 0.
                put("keyword", keyword)
                if (tagId > 0) {
                    put("tag_id", tagId.toString())
                }
                put("recommend", recommend.toString())
                put("played_first", playedFirst.toString())
                put("field", "logo")
                // The isRelay text is sent under the key "is_relay_not", and only when it is
                // non-empty.
                if (!TextUtils.isEmpty(isRelay)) {
                    put("is_relay_not", isRelay)
                }
                put("associated_type", associatedType.toString())
                put("played_only", playedOnly.toString())
                if (attr > 0) {
                    put("attr", attr.toString())
                }
            }, true, page, pageSize),
            GameLibraryCallback(baseView, requestCode)
        )
    }

    /**
     * 配置动态类型置顶
     * /japi/cmnt/post/topTo4
     */
    fun setPostTop(baseView: BaseView, postId: Long, result: Boolean, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/cmnt/post/topTo4"), RequestParams.i(mutableMapOf<String, String>().apply {
                put("post_id", postId.toString())
                // result is sent as "true"/"false" and is also passed to the callback, so the
                // response handler knows which state was asked for.
                put("result", result.toString())
            }, true),
            PostDetailCallback(baseView, requestCode, result)
        )
    }

    /**
     * 获取用户开黑房状态
     * /japi/yoo/v2/room/relayStatus
     */
    fun getRelayStatus(baseView: BaseView, userId: String?, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/yoo/v2/room/relayStatus"), RequestParams.i(mutableMapOf<String, String>().apply {
                put("assignUserId", userId.toString())
                put("types", "4")
                put("needRoomNotPlay", "1")
            }, true),
            UserRelayStatusCallback(baseView, requestCode)
        )
    }

    /**
     * 修改用户介绍
     * /api/user/v1/info/intro
     */
    fun updateIntro(baseView: BaseView, intro: String?, requestCode: Int) {
        HttpClient.o(
            buildIgameUrl("/api/user/v1/info/intro"), RequestParams.i(mutableMapOf<String, String?>().apply {
                put("intro", intro)
            }, true),
            IntroUpdateCallback(baseView, requestCode, intro)
        )
    }

    /**
     * 拒绝房间邀请
     * /japi/yoo/control/invite/refuse
     */
    fun refuseRoomInvite(baseView: BaseView, roomSerial: String?, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/yoo/control/invite/refuse"), RequestParams.i(mutableMapOf<String, String>().apply {
                // A null or empty roomSerial is left out, and the request is still sent without
                // it.
                if (!TextUtils.isEmpty(roomSerial)) {
                    put("roomSerial", roomSerial!!)
                }
            }, true),
            RoomActivityCallback2(baseView, requestCode)
        )
    }

    /**
     * 获取用户礼物列表
     * /api/v3/user/gift
     */
    fun getUserGifts(baseView: BaseView, page: Int, size: Int, type: Int, requestCode: Int) {
        HttpClient.f(
            buildIgameUrl("/api/v3/user/gift"), RequestParams.j(
                mutableMapOf<String, String>().apply {
                    put("type", type.toString())
                }, true, page, size
            ),
            UserGiftCallback(baseView, requestCode, type)
        )
    }

    /**
     * 获取动态列表
     * /japi/cmnt/post/list
     */
    fun getCommentList(
        baseView: BaseView,
        target_id: Long,
        type: Int,
        sort: String,
        page: Int,
        pageSiz: Int,
        requestId: Int,
        onlySelf: Boolean?,
        attr: Int?
    ) {
        // The flag passed after the map is true only when a non-empty token is stored, so the post
        // list is also requested when logged out.
        HttpClient.f(
            buildApiUrl("/japi/cmnt/post/list"), RequestParams.h(mutableMapOf<String, String>().apply {
                put("target_id", target_id.toString())
                put("type", type.toString())
                // A null onlySelf leaves out "only_self", while false is sent as "false". A null
                // attr is likewise left out.
                onlySelf?.let { put("only_self", it.toString()) }
                if (!TextUtils.isEmpty(sort)) {
                    put("sort", sort)
                }
                attr?.let { put("attr", it.toString()) }
                // card_types is fixed to "9" here and in getLatestPostList.
                put("card_types", "9")
            }, !TextUtils.isEmpty(SharedPreferenceUtil.getToken()), page, pageSiz),
            CommunityPostCallback2(baseView, requestId)
        )
    }

    /**
     * 获取装扮头像框推荐列表
     * /japi/social/dress/recommend/list
     */
    fun getAvatarFrameRecommendList(
        baseView: BaseView,
        requestCode: Int,
    ) {
        HttpClient.f(
            buildApiUrl("/japi/social/dress/recommend/list"),
            RequestParams.i(mutableMapOf<String, String>().apply {
                // The frame types value comes from Type.getAvatarFramesTypes() and is sent as
                // returned.
                put("avatarFramesTypes", Type.getAvatarFramesTypes())
            }, true),
            ShopOutfitListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取最近游玩的游戏
     * /japi/social/gm/lately
     */
    fun getLatelyGames(baseView: BaseView, followerId: String?, requestCode: Int, pageSize: Int) {
        HttpClient.o(
            buildApiUrl("/japi/social/gm/lately"), RequestParams.i(mutableMapOf<String, String>().apply {
                // followerId is sent only when it is neither null nor empty. playType is always
                // "2".
                followerId?.let {
                    if (!TextUtils.isEmpty(it)) {
                        put("followerId", it)
                    }
                }
                put("playType", "2")
            }, true),
            PlayedRecentlyCallback(baseView, requestCode)
        )
    }

    /**
     * 社团应用家园人员申请审核
     * /japi/social/society/apply/review
     */
    fun reviewSocietyApply(
        baseView: BaseView,
        applyId: Int,
        status: Int,
        memberId: Int,
        requestCode: Int,
        noLongerAccept: Int
    ) {
        HttpClient.o(
            buildApiUrl("/japi/social/society/apply/review"), RequestParams.i(mutableMapOf<String, String>().apply {
                this["applyId"] = applyId.toString()
                this["status"] = status.toString()
                // noLongerAccept goes out only when status is 2; for any other status the argument
                // is dropped. memberId is never sent and only reaches the callback together with
                // status and applyId.
                if (status == 2) {
                    this["noLongerAccept"] = noLongerAccept.toString()
                }
            }, true),
            ReviewApplyCallback(baseView, requestCode, status, memberId, applyId)
        )
    }

    /**
     * 查看社团新申请人员数量
     * /japi/social/society/apply/newCount
     */
    fun getSocietyApplyNewCount(baseView: BaseView, setId: String?, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/social/society/apply/newCount"), RequestParams.i(mutableMapOf<String, String?>().apply {
                // setId is sent under the "societyNo" key and may be null, as the nullable map
                // allows.
                this["societyNo"] = setId
            }, true),
            SocietyMemberCountCallback(baseView, requestCode)
        )
    }

    /**
     * 获取每日活动
     * /api/v3/activity/daily
     * activity_id
     */
    fun getDailyActivity(
        baseView: BaseView,
        dataBean: MessageCommentListBean.ListDataBean,
        gameId: Long,
        requestCode: Int,
    ) {
        HttpClient.f(
            buildIgameUrl("/api/v3/activity/daily"), RequestParams.i(mutableMapOf<String, String>().apply {
                // The "activity_id" value is read from dataBean.game_id. The gameId argument is
                // not sent and only goes to the callback.
                this["activity_id"] = dataBean.game_id.toString()
            }, false),
            MessageCommentCallback(baseView, requestCode, dataBean, gameId)
        )
    }

    /**
     * 发送找回密码验证码
     * /api/user/v1/auth/password/find/sendcode
     */
    fun sendPasswordFindCode(
        baseView: BaseView,
        phone: String,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestCode: Int
    ) {
        HttpClient.f(
            buildIgameUrl("/api/user/v1/auth/password/find/sendcode"), RequestParams.f(mutableMapOf<String, String>().apply {
                // The phone number is always sent. Each geetest field is added only when
                // non-empty, so a request with no captcha result carries just "cellphone".
                put("cellphone", phone)

                if (!TextUtils.isEmpty(geetestChallenge)) {
                    put("geetest_challenge", geetestChallenge!!)
                }
                if (!TextUtils.isEmpty(geetestValidate)) {
                    put("geetest_validate", geetestValidate!!)
                }
                if (!TextUtils.isEmpty(geetestSeccode)) {
                    put("geetest_seccode", geetestSeccode!!)
                }
                if (!TextUtils.isEmpty(geetestStatus)) {
                    put("geetest_status", geetestStatus!!)
                }
            }),
            PasswordResetCallback(baseView, requestCode)
        )
    }

    /**
     * 获取游戏MOD详情
     * /api/v3/user/games/mod/item
     */
    fun getModItem(id: Long, baseView: BaseView, requestCode: Int) {
        HttpClient.f(
            buildIgameUrl("/api/v3/user/games/mod/item"), RequestParams.i(mutableMapOf<String, String>().apply {
                this["id"] = id.toString()
            }, true),
            GameModCallback(baseView, requestCode)
        )
    }

    /**
     * 获取会员权益
     * /api/v3/member/privileges
     */
    fun getMemberPrivileges(baseView: BaseView, requestCode: Int) {
        HttpClient.f(
            buildIgameUrl("/api/v3/member/privileges"),
            RequestParams.i(
                mutableMapOf<String, String>().apply {
                },
                true
            ),
            MemberPrivilegeCacheCallback(baseView, requestCode)
        )
    }

    /**
     * 获取游戏存档
     * /japi/social/archive/my/game/share
     */
    fun getArchiveShareGame(
        baseView: BaseView,
        gameId: Long,
        page: Int,
        size: Int,
        requestCode: Int
    ) {
        HttpClient.o(
            buildApiUrl("/japi/social/archive/my/game/share"), RequestParams.i(mutableMapOf<String, String>().apply {
                this["gameId"] = gameId.toString()
                this["page"] = page.toString()
                this["size"] = size.toString()
            }, true),
            SocietyArchiveCallback(baseView, requestCode)
        )
    }

    /**
     * 删除评论和回复(目前应用于游戏评论和动态评论)
     * /japi/cmnt/post/reply/delete
     * reply_id
     */
    fun deleteReply(
        baseView: BaseView,
        replyId: Long,
        bean: GameCommentReplyListBean.CommentBean?,
        isPost: Boolean,
        requestCode: Int
    ) {
        HttpClient.o(
            buildApiUrl(if (isPost) "/japi/cmnt/post/reply/delete" else "/japi/cmnt/game/comment/reply/delete"),
            RequestParams.g(mutableMapOf<String, String>().apply {
                put("reply_id", replyId.toString())
            }, true),
            CommentDeleteCallback(baseView, requestCode, bean, replyId)
        )
    }

    /**
     * 开黑大厅房间快速加入	/japi/yoo/v2/room/loginRelayRoom
     * mode
     * ddRid
     * password
     * force(是否强制加入)
     */
    fun loginRelayRoom(
        baseView: BaseView,
        mode: String?,
        ddRid: String?,
        password: String?,
        requestCode: Int,
        force: String?,
    ) {
        // The log line holds mode and ddRid only; password and device fields are not written to
        // it.
        Log.i("HttpUtil", "requestRoomLoginRelay $mode, $ddRid")
        HttpClient.o(
            buildApiUrl("/japi/yoo/v2/room/loginRelayRoom"), RequestParams.i(mutableMapOf<String, String?>().apply {
                // mode is put even when null, which is why this map takes nullable values; ddRid,
                // password and force are left out when null or empty.
                put("mode", mode)
                if (!TextUtils.isEmpty(ddRid)) {
                    put("ddRid", ddRid!!)
                }
                if (!TextUtils.isEmpty(password)) {
                    put("password", password!!)
                }
                if (!TextUtils.isEmpty(force)) {
                    put("force", force!!)
                }
                // The current follow id comes from shared preferences. It is added only when
                // non-empty and is read twice.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getFollowsIdCurrent())) {
                    put("followId", SharedPreferenceUtil.getFollowsIdCurrent())
                }
                // A DsspReport is built anew on every join. Its device id, UUID and OS version go
                // out with the request.
                val dssp: DsspReport = buildDsspReport()
                put("devId", dssp.yoo_DevID)
                put("devUuid", dssp.yoo_DevUuid)
                put("osVer", dssp.yoo_OsVer)
                put("invitable", "1")
                put("supportPk", "2")
                put("types", "0,1,2,4")
            }, true),
            StartGameCallback7(baseView, requestCode)
        )
    }

    /**
     * 竞赛邀请上麦	/japi/yoo/mike/competition/invite
     */
    fun inviteCompetitionMike(
        baseView: BaseView,
        roomSerial: String,
        invitedUserId: String,
        position: String,
        requestCode: Int
    ) {
        HttpClient.o(
            buildApiUrl("/japi/yoo/mike/competition/invite"), RequestParams.i(mutableMapOf<String, String>().apply {
                this["roomSerial"] = roomSerial
                this["invitedUserId"] = invitedUserId
                this["position"] = position
            }, true),
            DataRefreshCallback(baseView, requestCode)
        )
    }

    /**
     * SenseBoot 注册
     * /api/v3/senseboot/register
     */
    fun registerSenseboot(baseView: BaseView, requestCode: Int) {
        HttpClient.f(
            buildIgameUrl("/api/v3/senseboot/register"), RequestParams.g(mutableMapOf<String, String>().apply {
            }, false),
            SensebootCallback(baseView, requestCode)
        )
    }

    /**
     * 配置动态类型置顶查询
     * /japi/cmnt/post/topTo4/check
     */
    fun checkPostTop(baseView: BaseView, requestCode: Int) {
        HttpClient.f(
            buildApiUrl("/japi/cmnt/post/topTo4/check"),
            RequestParams.i(mutableMapOf<String, String>().apply {
            }, true),
            EmptyJsonCallback3(baseView, requestCode)
        )
    }

    /**
     * 搜索用户
     * /api/v3/user/search
     * keyword
     */
    fun searchUsers(
        baseView: BaseView,
        searchStr: String,
        page: Int,
        size: Int,
        requestCode: Int
    ) {
        HttpClient.f(
            buildIgameUrl("/api/v3/user/search"), RequestParams.j(
                mutableMapOf<String, String>().apply {
                    put("keyword", searchStr)
                }, true, page, size
            ),
            UserSearchCallback(baseView, requestCode)
        )
    }

    /**
     * 修改昵称
     * /api/user/v1/info/nickname
     */
    fun updateNickname(baseView: BaseView, nickname: String?, requestCode: Int) {
        HttpClient.o(
            buildIgameUrl("/api/user/v1/info/nickname"), RequestParams.i(mutableMapOf<String, String?>().apply {
                put("nickname", nickname)
            }, true),
            PersonSettingCallback(baseView, requestCode)
        )
    }

    /**
     * 获取房间控制列表
     * /japi/yoo/control/list
     */
    fun getRoomControlList(baseView: BaseView, roomSerial: String?, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/yoo/control/list"), RequestParams.i(mutableMapOf<String, String>().apply {
                // A null or empty roomSerial is left out, and the list request still goes out
                // without it.
                if (!TextUtils.isEmpty(roomSerial)) {
                    put("roomSerial", roomSerial!!)
                }
            }, true),
            GameControlListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取朋友动态列表
     * /japi/cmnt/user/post/lasted/list
     */
    fun getLatestPostList(baseView: BaseView, user_id: String, requestCode: Int) {
        HttpClient.f(
            buildApiUrl("/japi/cmnt/user/post/lasted/list"), RequestParams.i(
                mutableMapOf<String, String>().apply {
                    // The single user_id string is sent under the plural key "user_ids".
                    put("user_ids", user_id)
                    put("card_types", "9")
                }, true
            ),
            PartyFriendListCallback(baseView, requestCode)
        )
    }

    /**
     * 获取商城活动物品
     * /api/v3/shop/activity/goods/get
     */
    fun getShopActivityGoods(
        baseView: BaseView,
        activityId: String,
        requestCode: Int,
        callback: ((response: ResponseItem<List<ShopActivityGetItemBean?>?>) -> Unit)?
    ) {
        HttpClient.o(
            buildIgameUrl("/api/v3/shop/activity/goods/get"), RequestParams.i(mutableMapOf<String, String>().apply {
                put("activity_id", activityId)
            }, true),
            ShopActivityItemsCallback(baseView, requestCode, callback)
        )
    }

    /**
     * 获取推荐动态ID列表
     * /japi/cmnt/discover/post/recommend/id/list
     */
    fun getRecommendPostIds(baseView: BaseView, requestCode: Int) {
        HttpClient.f(
            buildApiUrl("/japi/cmnt/discover/post/recommend/id/list"), RequestParams.i(
                mutableMapOf<String, String>().apply {
                }, true
            ),
            GroupPostRecommendCallback(baseView, requestCode)
        )
    }

    /**
     * 装扮装备使用
     * /japi/social/dress/use
     */
    fun useAvatarFrame(
        baseView: BaseView,
        type: Int,
        avatarFrameId: Int,
        useType: Int,
        requestCode: Int
    ) {
        HttpClient.o(
            buildApiUrl("/japi/social/dress/use"), RequestParams.i(mutableMapOf<String, String>().apply {
                put("type", type.toString())
                put("avatarFrameId", avatarFrameId.toString())
                put("useType", useType.toString())
            }, true),
            OutfitExchangeCallback(baseView, requestCode)
        )
    }

    /**
     * 收藏文章
     * /japi/cmnt/post/collect
     * post_id
     */
    fun collectPost(baseView: BaseView, postId: Long, data: Data?, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/cmnt/post/collect"), RequestParams.i(mutableMapOf<String, String>().apply {
                put("post_id", postId.toString())
            }, true),
            CommunityPostCallback3(baseView, requestCode, data)
        )
    }

    /**
     * 消息中心消息
     * /japi/msg/center/page
     * pageNo
     * pageSize&sender&tplCode
     */
    fun getMessageCenterPage(
        baseView: BaseView,
        pageNo: Int,
        pageSize: Int,
        sender: Int,
        requestCode: Int,
        code: String
    ) {
        HttpClient.o(
            buildApiUrl("/japi/msg/center/page"), RequestParams.i(mutableMapOf<String, String>().apply {
                put("pageNo", pageNo.toString())
                put("pageSize", pageSize.toString())
                put("sender", sender.toString())
                // tplCode is sent only when code is non-empty, so an empty code lists messages of
                // every template for that sender.
                if (!TextUtils.isEmpty(code)) {
                    put("tplCode", code)
                }
            }, true),
            MessageCenterPageCallback(baseView, requestCode)
        )
    }

    /**
     * 删除存档接口
     * /japi/social/archive/del
     * id
     */
    fun deleteArchive(baseView: BaseView, id: Int, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/social/archive/del"),
            RequestParams.i(mutableMapOf<String, String>().apply {
                put("id", id.toString())
            }, true),
            MyArchiveCallback(baseView, requestCode)
        )
    }

    /**
     * 删除公告接口
     * /japi/social/announcement/delete
     * id
     */
    fun deleteAnnouncement(baseView: BaseView, id: Int, requestCode: Int) {
        HttpClient.o(
            buildApiUrl("/japi/social/announcement/delete"), RequestParams.i(mutableMapOf<String, String>().apply {
                put("id", id.toString())
            }, true),
            SocietyNoticeDetailCallback(baseView, requestCode)
        )
    }

    companion object {
        const val mobileH5BasePath = "/web/app/mobileh5"
    }
}
