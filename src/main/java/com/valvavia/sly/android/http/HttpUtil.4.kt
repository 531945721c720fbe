package com.valvavia.sly.android.http

import android.text.TextUtils
import com.blankj.utilcode.util.b0_2
import com.blankj.utilcode.util.k_2
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.BlackListBean
import com.valvavia.sly.android.bean.SectionBatchRequest
import com.valvavia.sly.android.bean.community.post.DraftListBean
import com.valvavia.sly.android.bean.society.MyArchiveBean
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import network.BaseView
import network.HttpClient

object HttpUtil {
    const val mobileH5BasePath = "/web/app/mobileh5"

    // 获取游戏列表
    fun getFavoriteGames(baseView: BaseView, recommendGameIds: String?, packageGameIds: String?, associatedTypes: String?, size: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("field", "image,image_vertical,info,score,video,associated_type")
            // Empty or null id lists are omitted; page_size is always sent.
            if (!TextUtils.isEmpty(recommendGameIds)) put("game_ids", recommendGameIds)
            if (!TextUtils.isEmpty(packageGameIds)) put("pkg_game_ids", packageGameIds)
            if (!TextUtils.isEmpty(associatedTypes)) put("associated_types", associatedTypes)
            put("page_size", size.toString())
        }
        val url = buildIgameUrl("/api/web/v1/section/favorite/game")
        HttpClient.post(url, RequestParams.build(params, true), GuessLikeCallback(baseView, requestId))
    }

    // vb配置删除
    fun deleteVbConfig(baseView: BaseView, id: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("configId", id.toString())
        }
        val url = buildApiUrl("/japi/yoo/vb/del")
        HttpClient.post(url, RequestParams.create(params, true), EmptyResponseCallback(baseView, requestId))
    }

    // 我发布的或收藏的帖子
    fun getUserPostCollect(baseView: BaseView, collectType: Int, pageNumber: Int, pageSize: Int, requestId: Int) {
        val params = hashMapOf<String, String?>()
        // A collectType of 1 lists the posts the user published. Any other value lists the posts
        // they collected.
        val uri = if (collectType == 1) "/japi/cmnt/user/post/select" else "/japi/cmnt/user/post/collect/select"
        val url = buildApiUrl(uri)
        HttpClient.get(url, RequestParams.buildPaged(params, true, pageNumber, pageSize), PostSelectCallback(baseView, requestId))
    }

    // 房间连接信息
    fun getRoomConnection(baseView: BaseView, roomId: String?, needJoined: Boolean, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("ddRid", roomId)
        }
        val url = buildApiUrl("/japi/yoo/v2/room/connection")
        HttpClient.post(url, RequestParams.create(params, true), RoomOnlineInfoCallback(baseView, requestId, needJoined))
    }

    fun getMyVbShare(baseView: BaseView, gameId: Long, shareId: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("gameId", gameId.toString())
            put("shareId", shareId.toString())
        }
        val url = buildApiUrl("/japi/yoo/vb/share/my")
        HttpClient.post(url, RequestParams.create(params, true), GameHelpVbConfigCallback(baseView, requestId))
    }

    //业务接口-俱乐部编辑
    fun societyEdit(baseView: BaseView, type: Int, value: String, societyInfo: SocietyInfoBean, requestId: Int) {
        // Every edit sends the full editable set: the field picked by type takes value, and the
        // others carry the current societyInfo values so a single-field edit still includes them.
        // A null name, introduction or announcement is sent as an empty string.
        val params = hashMapOf<String, String?>().apply {
            put("societyNo", societyInfo.society.societyNo)
            // Avatar and joinMode are only sent for their own types (1 and 264); for any other
            // type these keys are absent.
            if (type == 1) {
                put("avatar", value)
            }
            // 类型 2..7 与 261 提交新的加入条件，其余沿用原值
            if (type in 2..7 || type == 261) {
                put("applyCondition", value)
            } else {
                // With no current condition, an empty JSON object string "{}" is sent in its
                // place.
                put("applyCondition", societyInfo.society.applyCondition ?: JsonObject().toString())
            }
            if (type == 257) {
                put("name", value)
            } else {
                put("name", societyInfo.society.name ?: "")
            }
            if (type == 258) {
                put("introduction", value)
            } else {
                put("introduction", societyInfo.society.introduction ?: "")
            }
            // A new nameplate also sends needReviewNameplate "1". When not editing it, a null
            // current nameplate leaves the key out entirely.
            if (type == 259) {
                put("nameplate", value)
                put("needReviewNameplate", "1")
            } else {
                societyInfo.society.nameplate?.let {
                    put("nameplate", it)
                }
            }
            if (type == 260) {
                put("announcement", value)
            } else {
                put("announcement", societyInfo.society.announcement ?: "")
            }
            if (type == 264) {
                put("joinMode", value)
            }
        }
        val url = buildApiUrl("/japi/social/society/edit")
        HttpClient.post(url, RequestParams.create(params, true), SocietyEditCallback(baseView, requestId, type, value))
    }

    // 业务接口-拉黑好友
    fun addBlackUser(baseView: BaseView, userid: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("blackUserId", userid)
        }
        val url = buildApiUrl("/japi/social/black/add")
        HttpClient.post(url, RequestParams.create(params, true), PersonalPageRefreshCallback(baseView, requestId))
    }

    //业务接口-保存个人标签
    fun saveUserTags(baseView: BaseView, tagIds: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("tag_ids", tagIds)
        }
        val url = buildIgameUrl("/api/v3/user/tag/save")
        HttpClient.post(url, RequestParams.create(params, true), PersonalityLabelCallback(baseView, requestId))
    }

    fun getMyArchiveByGame(baseView: BaseView, gameId: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("gameId", gameId.toString())
        }
        val url = buildApiUrl("/japi/social/archive/my/game")
        HttpClient.post(url, RequestParams.create(params, true), ArchiveListCallback(baseView, requestId))
    }

    // 草稿箱删除
    fun draftItemDelete(baseView: BaseView, dataBean: DraftListBean.DataBean?, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // A null dataBean still sends the request, only without "ids". The same possibly-null
            // dataBean reaches the callback.
            dataBean?.let {
                put("ids", dataBean.id.toString())
            }
        }
        val url = buildApiUrl("/japi/cmnt/post/draft/delete")
        HttpClient.post(url, RequestParams.create(params, true), DraftItemDeleteCallback(baseView, requestId, dataBean))
    }

    // 游戏版本列表
    fun getGameVersions(baseView: BaseView, gameId: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // The game id is sent under the key zone_id.
            put("zone_id", gameId.toString())
        }
        val url = buildIgameUrl("/api/web/v1/game/versions")
        // This call passes false to RequestParams.build, where the other calls here pass true.
        HttpClient.get(url, RequestParams.build(params, false), GameVersionsCallback(baseView, requestId))
    }

    //业务接口-禁言麦上用户
    fun banMikeMessage(baseView: BaseView, ddRid: String?, mikeReqUserId: String?, status: Int, times: String, requestId: Int) {
        // ddRid is only sent when non-empty, while mikeReqUserId is sent even if null.
        val params = hashMapOf<String, String?>().apply {
            if (!TextUtils.isEmpty(ddRid)) put("ddRid", ddRid)
            put("mikeReqUserId", mikeReqUserId)
            put("status", status.toString())
            put("times", times.toString())
        }
        val url = buildApiUrl("/japi/yoo/mike/banMessage")
        // The target user and status are handed to the callback along with the request id.
        HttpClient.post(url, RequestParams.create(params, true), StartGameCallback8(baseView, requestId, mikeReqUserId, status))
    }

    //业务接口-组队PK入场参数
    fun partyGameEnterParam(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String?>()
        val url = buildApiUrl("/japi/yoo/partyGame/enterParam")
        HttpClient.post(url, RequestParams.create(params, true), SharkGameEnterCallback(baseView, requestId))
    }

    fun partyMatching(baseView: BaseView, gameId: String, from: String?, teamCount: Int, teamPerson: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("gameId", gameId)
            k_2.j("party_game_id", gameId)
            // forceEnterRoom is only sent when from is non-empty.
            if (!TextUtils.isEmpty(from)) {
                put("forceEnterRoom", from)
            }
            // A zero teamCount or teamPerson is left out rather than sent as "0", so 0 means "not
            // specified".
            if (teamCount != 0) {
                put("teamCount", teamCount.toString())
            }
            if (teamPerson != 0) {
                put("teamPerson", teamPerson.toString())
            }
            put("partyVersion", "250408")
        }
        val url = buildApiUrl("/japi/yoo/v2/room/party/matching")
        HttpClient.post(url, RequestParams.create(params, true), PartyGameRoomCallback(baseView, requestId))
    }

    //红包列表
    fun getRedPackets(baseView: BaseView, requestId: Int) {
        val params = hashMapOf<String, String?>()
        val url = buildApiUrl("/japi/social/red/packets")
        HttpClient.post(url, RequestParams.create(params, true), RoomRedPacketsCallback(baseView, requestId))
    }

    //删除收藏的游戏
    fun deleteCollectedGames(baseView: BaseView, ids: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // The token is only attached when stored. The ids string is sent under the singular
            // key "id".
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token))
                put("access_token", SharedPreferenceUtil.token)
            put("id", ids)
        }
        val url = buildIgameUrl("/api/v3/user/games/collected/delete")
        HttpClient.post(url, RequestParams.create(params, true), UserInfoCallback(baseView, requestId))
    }

    fun gameCommentList(baseView: BaseView, gameId: Long, type: Int, sort: String, pageNumber: Int, pageSize: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("game_id", gameId.toString())
            put("type", type.toString())
            put("sort", sort)
        }
        val url = buildApiUrl("/japi/cmnt/game/comment/list")
        HttpClient.get(url, RequestParams.buildPaged(params, true, pageNumber, pageSize), GameCommentListCallback(baseView, requestId))
    }

    //群聊频道接口
    fun getGroupChatChannel(baseView: BaseView, showScene: Int, requestId: Int) {
        val params = hashMapOf<String, String?>()
        // userSystem is fixed to "2" here and in groupChatlist.
        params["userSystem"] = "2"
        params["showScene"] = showScene.toString()
        val url = buildApiUrl("/japi/social/groupchat/channel")
        HttpClient.post(url, RequestParams.create(params, true), GroupChatChannelCallback(baseView, requestId))
    }

    fun getSectionBatch(baseView: BaseView, component: String, sectionKey: String, pageSize: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // The token is only attached when one is stored, so a logged-out call goes without
            // access_token.
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                put("access_token", SharedPreferenceUtil.token)
            }
            put("client_type", "android")
        }
        // The batch always holds exactly one section request, for the first page at position 0.
        // Only the "game_operate_group" component asks for random order.
        val options = mutableListOf<Any>().apply {
            val sectionBatch = SectionBatchRequest()
            sectionBatch.section_key = sectionKey
            sectionBatch.section_position = 0
            sectionBatch.page = 1
            if ("game_operate_group" == component) {
                sectionBatch.rand = true
            }
            sectionBatch.page_size = pageSize
            sectionBatch.field = "image,image_vertical,logo,score,associated_type"
            add(sectionBatch)
        }
        // The list is serialized into a single "options" string field alongside the token and
        // client type.
        params["options"] = b0_2.v(options)
        val url = buildIgameUrl("/api/web/v1/section/batch")
        HttpClient.post(url, RequestParams.fromMap(params), SectionBatchCallback(baseView, requestId, sectionKey))
    }

    fun vbList(baseView: BaseView, gameId: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("gameId", gameId.toString())
        }
        val url = buildApiUrl("/japi/yoo/vb/list")
        HttpClient.post(url, RequestParams.create(params, true), VirtualKeyListCallback(baseView, requestId))
    }

    fun postShareIncr(baseView: BaseView, post_id: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("post_id", post_id.toString())
        }
        val url = buildApiUrl("/japi/cmnt/post/share/incr")
        HttpClient.post(url, RequestParams.create(params, true), PostDetailCallback2(baseView, requestId))
    }

    fun checkRoomCoverImg(baseView: BaseView, roomCoverImg: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("roomCoverImg", roomCoverImg)
        }
        val url = buildApiUrl("/japi/yoo/v2/room/coverImage/check")
        HttpClient.post(url, RequestParams.create(params, true), EmptyJsonCallback5(baseView, requestId))
    }

    // 添加屏蔽人
    fun shieldAdd(baseView: BaseView, requestId: Int, shieldUserId: String, shieldType: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("shieldUserId", shieldUserId)
            put("shieldType", shieldType.toString())
        }
        val url = buildApiUrl("/japi/social/shield/add")
        // shieldType and shieldUserId go to the callback too.
        HttpClient.post(url, RequestParams.create(params, true), ShieldUpdateCallback(baseView, requestId, shieldType, shieldUserId))
    }

    //业务接口-退出俱乐部
    fun exit(baseView: BaseView, societyNo: String?, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("societyNo", societyNo)
        }
        val url = buildApiUrl("/japi/social/society/exit")
        HttpClient.post(url, RequestParams.create(params, true), ClubQuitCallback(baseView, requestId))
    }

    //俱乐部招募信息
    fun editSocietyRecruit(baseView: BaseView, societyNo: String?, siteTimeVal: String?, gameIdStr: String?,
                           identityStr: String?, activeContent: String?, requestId: Int) {
        // Null activeVal, gameIds and welfare values become empty strings; content is passed
        // through even when null.
        val params = hashMapOf<String, String?>().apply {
            put("societyNo", societyNo)
            put("activeVal", siteTimeVal ?: "")
            put("gameIds", gameIdStr ?: "")
            put("welfare", identityStr ?: "")
            put("content", activeContent)
        }
        val url = buildApiUrl("/japi/social/society/editSocietyRecruit")
        HttpClient.post(url, RequestParams.create(params, true), HttpUtil.SocietyRecruitCallback(baseView, requestId))
    }

    fun removeBlackUser(baseView: BaseView, blackUserId: String?, rows: BlackListBean.Rows?, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // An explicit blackUserId wins; otherwise the id comes from rows. If both are null,
            // the key maps to null. rows is also handed to the callback.
            put("blackUserId", blackUserId ?: rows?.blackUserId?.toString())
        }
        val url = buildApiUrl("/japi/social/black/del")
        // rows lets the callback know which entry the removal was for.
        HttpClient.post(url, RequestParams.create(params, true), BlackListRefreshCallback(baseView, requestId, rows))
    }

    fun password(baseView: BaseView, code: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("code", code)
        }
        val url = buildIgameUrl("/api/user/v1/password/update/verify")
        HttpClient.post(url, RequestParams.create(params, true), PasswordUpdateVerifyCallback(baseView, requestId))
    }

    fun updateArchive(baseView: BaseView, type: Int, value: String, myArchive: MyArchiveBean, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            // type is not sent. The value always goes out as archiveRemark, and type and value
            // only reach the callback.
            put("id", myArchive.id.toString())
            put("archiveRemark", value)
        }
        val url = buildApiUrl("/japi/social/archive/update")
        HttpClient.post(url, RequestParams.create(params, true), ArchiveUpdateCallback(baseView, requestId, type, value))
    }

    // 草稿箱单个获取
    fun draftItem(baseView: BaseView, id: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("id", id.toString())
        }
        val url = buildApiUrl("/japi/cmnt/post/draft/item")
        HttpClient.get(url, RequestParams.create(params, true), HttpUtil.DraftListCallback(baseView, requestId))
    }

    //我关注的人的uid
    fun getFollowUidUrl(baseView: BaseView, type: Int, page: Int, size: Int) {
        val params = hashMapOf<String, String?>()
        params["page"] = page.toString()
        params["size"] = size.toString()
        val url = buildApiUrl("/japi/social/fw/getFollowUidList")
        // type is passed to the callback where the other calls pass a requestId.
        HttpClient.post(url, RequestParams.create(params, true), FollowListCallback(baseView, type))
    }

    // 邀请用户上麦
    fun inviteMike(baseView: BaseView, ddRid: String?, userid: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            if (!TextUtils.isEmpty(ddRid)) put("ddRid", ddRid)
            put("mikeReqUserId", userid)
        }
        val url = buildApiUrl("/japi/yoo/mike/invite")
        HttpClient.post(url, RequestParams.create(params, true), InviteSentCallback(baseView, requestId))
    }

    // 组队pk邀请
    fun verifyPartyInvitePlay(baseView: BaseView, gameId: String?, inviteeUserId: String?, requestId: Int, payback: (() -> Unit)?) {
        // A null or empty gameId or inviteeUserId is left out. payback is handed to the callback
        // unchanged.
        val params = hashMapOf<String, String?>().apply {
            if (!gameId.isNullOrEmpty()) {
                put("gameId", gameId)
            }
            if (!inviteeUserId.isNullOrEmpty()) {
                put("inviteeUserId", inviteeUserId)
            }
        }
        val url = buildApiUrl("/japi/yoo/v2/room/party/invite/play/verify")
        HttpClient.post(url, RequestParams.create(params, true), ActionResultCallback(baseView, requestId, payback))
    }

    // 就绪状态设置
    fun setReady(baseView: BaseView, id: Int, status: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("id", id.toString())
            put("status", status.toString())
        }
        val url = buildApiUrl("/japi/yoo/mike/ready")
        // The requested status is handed to the callback as well as sent.
        HttpClient.post(url, RequestParams.create(params, true), PartyReadyCallback(baseView, requestId, status))
    }

    fun alchemicalList(baseView: BaseView, pageNum: Int, pageSize: Int, type: Int, gameId: Long, needMike: Int, requestId: Int) {
        val params = hashMapOf<String, String?>()
        val mSysProperty = buildDsspReport()
        // Each device field is added only when non-empty; blank ones are omitted rather than sent
        // empty.
        if (!TextUtils.isEmpty(mSysProperty.yoo_DevID)) {
            params["devId"] = mSysProperty.yoo_DevID
        }
        if (!TextUtils.isEmpty(mSysProperty.yoo_DevUuid)) {
            params["devUuid"] = mSysProperty.yoo_DevUuid
        }
        if (!TextUtils.isEmpty(mSysProperty.yoo_OsVer)) {
            params["osVer"] = mSysProperty.yoo_OsVer
        }
        // gameId and type are only sent when above zero, so 0 or a negative value means no filter.
        // needMike is always sent.
        if (gameId > 0) {
            params["gameId"] = gameId.toString()
        }
        if (type > 0) {
            params["mode"] = type.toString()
        }
        params["needMike"] = needMike.toString()
        // This fixed types list differs from the one in roomRelayRecommend ("0,1,2,4").
        params["types"] = "0,1,2"
        val url = buildApiUrl("/japi/yoo/orm/relayList")
        // gameId is passed to the callback as well as used in the request.
        HttpClient.post(url, RequestParams.createPaged(params, true, pageNum, pageSize), RoomRelayListCallback5(baseView, requestId, gameId))
    }

    fun verifyCellphoneUpdate(baseView: BaseView, code: String, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("code", code)
        }
        val url = buildIgameUrl("/api/user/v1/cellphone/update/verify")
        HttpClient.post(url, RequestParams.create(params, true), ModifyPhoneCallback(baseView, requestId))
    }

    fun getCollectedGames(baseView: BaseView, pageNumber: Int, pageSize: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("tags_num", "3")
            // The requested fields and associated types are fixed. Only paging comes from the
            // caller.
            put("field", "image,info,logo,associated_type")
            put("deleted", "true")
            put("associated_types", "1,2")
        }

        val url = buildIgameUrl("/api/v3/user/games/collected")
        HttpClient.get(url, RequestParams.buildPaged(params, true, pageNumber, pageSize), CollectCallback(baseView, requestId))
    }

    fun replyItem(baseView: BaseView, replyId: Long, type: Boolean, cmntId: Long, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("reply_id", replyId.toString())
        }
        // type true selects a post reply and false a game comment reply. The same flag and cmntId
        // go to the callback.
        val url = if (type) "/japi/cmnt/post/reply/item" else "/japi/cmnt/game/comment/reply/item"
        HttpClient.get(buildApiUrl(url), RequestParams.create(params, true), StaredCommentCallback(baseView, requestId, type, cmntId))
    }

    //群聊列表
    fun groupChatlist(baseView: BaseView, page: Int, size: Int, channelId: String?, keyword: String?, requestId: Int) {
        val params = hashMapOf<String, String?>()
        params["userSystem"] = "2"
        // A blank or null channelId or keyword is omitted from the request.
        if (!JsonStringUtil.isBlankOrNull(channelId)) {
            params["channelId"] = channelId
        }
        if (!JsonStringUtil.isBlankOrNull(keyword)) {
            params["keyword"] = keyword
        }
        val url = buildApiUrl("/japi/social/groupchat/channel/list")
        HttpClient.post(url, RequestParams.createPaged(params, true, page, size), GroupChatListCallback(baseView, requestId))
    }

    fun roomRelayRecommend(baseView: BaseView, needMike: Int, requestId: Int) {
        val params = hashMapOf<String, String?>().apply {
            put("needMike", needMike.toString())
            put("types", "0,1,2,4")
        }
        val url = buildApiUrl("/japi/yoo/orm/relay/recommend/home")
        HttpClient.post(url, RequestParams.build(params, true), RoomRelayListCallback3(baseView, requestId))
    }

}
