package com.valvavia.sly.android.http

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.b0_2
import com.blankj.utilcode.util.x_2
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.Md5Utils
import com.valvavia.sly.android.util.RequestParams
import eo.BaseView
import eo.HttpClient
import java.io.File

/**
 * Each function builds a fresh parameter map per call and hands it to HttpClient together with a
 * callback that receives baseView and, in most cases, requestId. Nothing is returned, so results
 * arrive only through that callback. Optional values are left out of the map rather than sent
 * empty.
 */
object HttpUtil {

    const val MOBILE_H5_PATH = "/web/app/mobileh5"

    fun searchGroupChats(
        baseView: BaseView,
        groupChatNos: String,
        requestId: Int,
        requestKey: String
    ) {
        // The userSystem value is fixed at "2" here and in joinGroupChat, so every caller sends
        // the same value.
        val params: MutableMap<String, String?> = HashMap()
        params["userSystem"] = "2"
        params["groupChatNos"] = groupChatNos

        HttpClient.o(
            buildApiUrl("/japi/social/groupchat/list/search"), RequestParams.i(params, true),
            RecentContactCallback(baseView, requestId, requestKey)
        )
    }


    fun recommendRelayRooms(
        baseView: BaseView,
        needMike: Int,
        needDsspRec: Int?,
        gameId: Long?,
        roomRec: Int,
        roomUserSectionKeys: String,
        size: Int?,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["needMike"] = needMike.toString()

        // The room types list is fixed and does not depend on any argument.
        params["types"] = "0,1,2,4"

        // needDsspRec, gameId and size are each dropped when null. gameId and size are also
        // dropped when zero or negative, so 0 cannot be sent for them.
        if (needDsspRec != null) {
            params["needDsspRec"] = needDsspRec.toString()
        }
        if (gameId != null) {
            if (gameId > 0) {
                params["gameId"] = gameId.toString()
            }
        }
        if (size != null && size > 0) {
            params["size"] = size.toString()
        }
        // roomRec is always sent. roomUserSectionKeys is sent only when it is neither null nor
        // empty.
        params["roomRec"] = roomRec.toString()
        if (!TextUtils.isEmpty(roomUserSectionKeys)) {
            params["roomUserSectionKeys"] = roomUserSectionKeys
        }

        HttpClient.o(
            buildApiUrl("/japi/yoo/orm/relay/recommend/home"),
            RequestParams.g(params, true),
            RoomRecommendCallback(baseView, requestId)
        )
    }

    fun sendCellphoneCode(
        baseView: BaseView,
        phone: String,
        ticket: String,
        geetestChallenge: String?,
        geetestValidate: String?,
        geetestSeccode: String?,
        geetestStatus: String?,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["cellphone"] = phone
        params["ticket"] = ticket
        // Each geetest field is added only when TextUtils.isEmpty is false, which excludes both
        // null and "". A partial set of the four can therefore be sent.
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params.put("geetest_challenge", geetestChallenge)
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params.put("geetest_validate", geetestValidate)
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params.put("geetest_seccode", geetestSeccode)
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params.put("geetest_status", geetestStatus)
        }
        HttpClient.f(
            buildIgameUrl("/api/user/v1/cellphone/update/sendcode/new"),
            RequestParams.i(params, true),
            ModifyPhoneCallback3(baseView, requestId)
        )
    }

    fun updateRoomCoverImg(baseView: BaseView, roomCoverImg: String, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["roomCoverImg"] = roomCoverImg
        HttpClient.o(
            buildApiUrl("/japi/yoo/v2/room/coverimg/save"),
            RequestParams.i(params, true),
            RoomDialogCallback(baseView, requestId)
        )
    }


    fun getDressGroupNames(baseView: BaseView, groupType: Int, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["groupType"] = groupType.toString()
        HttpClient.f(
            buildApiUrl("/japi/social/dress/group/names"),
            RequestParams.i(params, true),
            ShopGroupNameListCallback(baseView, requestId, groupType)
        )
    }

    fun createSocietyImpeach(baseView: BaseView, societyNo: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["societyNo"] = societyNo
        HttpClient.o(
            buildApiUrl("/japi/social/society/impeach/create"),
            RequestParams.i(
                params, true
            ),
            SocietyImpeachCallback(
                baseView, requestId
            )
        )
    }

    fun getFollowerProfiles(baseView: BaseView, requestId: Int, followerIds: String) {
        val params: MutableMap<String, String?> = HashMap()
        // An empty followerIds still makes the request, just without that key.
        LogUtils.l("HttpUtil -> requestUserCardList:$followerIds")
        if (!TextUtils.isEmpty(followerIds)){
            params["followerIds"] = followerIds
        }
        HttpClient.o(
            buildApiUrl("/japi/social/fw/profiles"),
            RequestParams.i(params, true),
            FollowerProfilesCallback(baseView, requestId)
        )
    }

    fun turnYouthModeOff(baseView: BaseView, password: String?, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        // The password goes through Md5Utils.md5 before it is put in the map, so the typed value
        // itself is not in the parameters.
        params["password"] = Md5Utils.md5(password)
        HttpClient.o(
            buildIgameUrl("/api/v3/user/youth-mode/off"),
            RequestParams.i(params, true),
            SettingPasswordCallback(baseView, requestId)
        )
    }

    fun saveAnnouncement(
        baseView: BaseView, societyNo: String, id: Int, content: String, needConfirm: Int,
        popup: Int, sendNewcomer: Int, top: Int, source: List<File>?, imageUrl: String?,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["societyNo"] = societyNo

        // id is sent only when positive. With 0 or a negative id the request carries no id for the
        // createOrUpdate endpoint.
        if (id > 0) {
            params["id"] = id.toString()
        }
        params["content"] = content
        params["needConfirm"] = needConfirm.toString()
        params["popup"] = popup.toString()
        params["sendNewcomer"] = sendNewcomer.toString()
        params["top"] = top.toString()
        // A local file wins over imageUrl. Only the first file in the list is used. When neither
        // is present, no image key is sent.
        if (source != null && source.isNotEmpty()) {
            val s = source[0]
            // The data URI subtype comes from the lowercased file extension. For example,
            // "cover.PNG" becomes "data:image/png;base64,...". A file with no extension gives an
            // empty subtype, as in "data:image/;base64,...".
            val imgType = s.extension.lowercase()
            // NO_WRAP keeps the Base64 text on one line, so the data URI has no embedded line
            // breaks.
            val encoded: String = Base64.encodeToString(x_2.e(s), Base64.NO_WRAP)
            val imgBase64 = java.lang.String.format("data:image/%s;base64,%s", imgType, encoded)
            params["image"] = imgBase64
        } else if (!imageUrl.isNullOrEmpty()) {
            params["image"] = imageUrl
        }
        HttpClient.o(
            buildApiUrl("/japi/social/announcement/createOrUpdate"),
            RequestParams.i(
                params, true
            ),
            ClubEditCallback2(
                baseView, requestId, content
            )
        )
    }

    fun getPushConfig(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.o(
            buildApiUrl("/japi/msg/config/getPushConfig"),
            RequestParams.i(
                params, true
            ),
            MessageNotifySettingCallback(
                baseView, requestId
            )
        )
    }

    fun getMikeList(baseView: BaseView, ddRid: String?, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid
        }
        HttpClient.o(
            buildApiUrl("/japi/yoo/mike/list"),
            RequestParams.i(
                params, true
            ),
            MikeListCallback(
                baseView, requestId
            )
        )
    }

    fun genNickname(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.f(
            buildIgameUrl("/api/user/v1/info/nickname/gen"),
            RequestParams.i(
                params, true
            ),
            UserAttrSettingCallback2(
                baseView, requestId
            )
        )
    }

    fun reportPartyGameOver(baseView: BaseView, roomId: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["ddRid"] = roomId
        HttpClient.o(
            buildApiUrl("/japi/yoo/v2/room/party/game/over"),
            RequestParams.i(
                params, true
            ),
            PartyRoomRefreshCallback(
                baseView, requestId
            )
        )
    }

    fun getMiniGame(baseView: BaseView, gameId: Long, gameCode: String?, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        // Unlike most other gameId checks here, only 0 is dropped, so a negative gameId is still
        // sent. gameCode is added only when JsonStringUtil.isBlankOrNull returns false.
        if (gameId != 0L) {
            params["gameId"] = gameId.toString()
        }
        if (!JsonStringUtil.isBlankOrNull(gameCode)) {
            params["gameCode"] = gameCode
        }
        HttpClient.o(
            buildApiUrl("/japi/yoo/game/getMiniGame"),
            RequestParams.i(
                params, true
            ),
            GameManagerCallback(
                baseView, requestId
            )
        )
    }

    fun getRbGameData(baseView: BaseView, rbSerial: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["rbSerial"] = rbSerial
        HttpClient.o(
            buildApiUrl("/japi/yoo/rb/rbGameData"),
            RequestParams.i(
                params, true
            ),
            PkRoomFightCallback(
                baseView, requestId
            )
        )
    }

    fun getRoomUserInfo(baseView: BaseView, roomUserId: Long, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["queryUserId"] = roomUserId.toString()
        HttpClient.o(
            buildApiUrl("/japi/yoo/v2/room/userInfo"),
            RequestParams.i(
                params, true
            ),
            StartGameCallback(
                baseView, requestId
            )
        )
    }

    fun getSocietyTaskList(baseView: BaseView, societyNo: String?, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        // societyNo is put even when null, so the map can hold a null value for this key.
        params["societyNo"] = societyNo
        HttpClient.f(
            buildApiUrl("/japi/social/society/task/list"),
            RequestParams.i(
                params, true
            ),
            SocietyTaskCallback(
                baseView, requestId
            )
        )
    }

    fun recommendAvatarByPath(baseView: BaseView, avatarPath: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["avatar_path"] = avatarPath
        HttpClient.o(
            buildIgameUrl("/api/user/v1/info/avatar/recommend"),
            RequestParams.i(
                params, true
            ),
            AvatarRandListCallback(
                baseView, requestId
            )
        )
    }


    fun deleteGameComment(
        baseView: BaseView, commentId: Long,
        bean: GameCommentListBean.CommentBean?, requestId: Int
    ) {
        // This map has non-null values and goes through RequestParams.g rather than
        // RequestParams.i.
        val params: MutableMap<String, String> = java.util.HashMap()
        params["comment_id"] = commentId.toString()
        // bean is not sent. It is passed only to CommentDeleteCallback2.
        HttpClient.o(
            buildApiUrl("/japi/cmnt/game/comment/delete"), RequestParams.g(
                params,
                true
            ), CommentDeleteCallback2(
                baseView, requestId,
                bean
            )
        )
    }

    fun getSelfGameComment(baseView: BaseView, gameId: Long, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["game_id"] = gameId.toString()
        HttpClient.f(
            buildApiUrl("/japi/cmnt/game/comment/self"),
            RequestParams.i(
                params, true
            ),
            GameCommentSelfCallback(baseView, requestId)
        )
    }

    fun joinGroupChat(baseView: BaseView, groupChatNo: String, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["userSystem"] = "2"
        params["groupChatNo"] = groupChatNo
        HttpClient.o(
            buildApiUrl("/japi/social/groupchat/user/join"), RequestParams.i(params, true),
            GroupChatJoinCallback(baseView, requestId)
        )
    }


    fun getRecommendSocieties(
        baseView: BaseView,
        pageSize: Int?,
        societyNos: String?,
        gameId: Long?,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // societyNos is dropped when null or empty. gameId and pageSize are dropped when null or
        // not positive. pageSize is sent under the key "size".
        if (societyNos != null && societyNos.isNotEmpty()) {
            params["societyNos"] = societyNos
        }
        if (gameId != null) {
            if (gameId > 0) {
                params["gameId"] = gameId.toString()
            }
        }
        if (pageSize != null && pageSize > 0) {
            params["size"] = pageSize.toString()
        }
        HttpClient.o(
            buildApiUrl("/japi/social/society/recommend/new"),
            RequestParams.i(params, true),
            HotSocietyCallback(
                baseView,
                requestId
            )
        )
    }

    fun checkNickname(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.f(
            buildIgameUrl("/api/user/v1/info/nickname/check"),
            RequestParams.i(
                params, true
            ),
            MinePersonSettingCallback4(
                baseView, requestId
            )
        )
    }

    fun editRoom(
        baseView: BaseView,
        gameId: Long,
        mode: Int,
        roomName: String,
        roomNotice: String,
        password: String,
        isShow: Boolean,
        roomCoverImgId: Int,
        isUpdatePass: Int,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // gameId and roomCoverImgId are sent only when positive. mode, roomName, isShow and
        // isUpdatePass are always sent.
        if (gameId > 0) {
            params["gameId"] = gameId.toString()
        }
        params["mode"] = mode.toString()
        params["roomName"] = roomName
        // The Boolean isShow is sent as "1" or "0".
        params["isShow"] = if (isShow) "1" else "0"
        // The room notice goes under the key welcomeMsg.
        params["welcomeMsg"] = roomNotice
        params["isUpdatePass"] = isUpdatePass.toString()
        if (roomCoverImgId > 0) {
            params["roomCoverImgId"] = roomCoverImgId.toString()
        }
        // The password is sent only when isUpdatePass is exactly 1 and the password is non-empty.
        // Any other isUpdatePass value never carries a password, even if one is given.
        if (isUpdatePass == 1 && !TextUtils.isEmpty(password)) {
            params["password"] = password
        }
        HttpClient.o(
            buildApiUrl("/japi/yoo/v2/room/edit"), RequestParams.i(
                params, true
            ), RoomInfoCallback2(
                baseView, requestId
            )
        )
    }

    fun getLatestSignInfo(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.f(
            buildIgameUrl("/api/v3/activity/sign/info/latest"),
            RequestParams.i(
                params, true
            ),
            SignInfoCallback(
                baseView, requestId
            )
        )
    }

    fun getSocietyImpeachInfo(baseView: BaseView, societyNo: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["societyNo"] = societyNo
        HttpClient.o(
            buildApiUrl("/japi/social/society/impeach/info"),
            RequestParams.i(
                params, true
            ),
            SocietyImpeachCallback2(
                baseView, requestId
            )
        )
    }

    /**
     * 获取用品卡片列表
     */
    fun getUserCardList(
        baseView: BaseView,
        goodsType: Int,
        gameId: Long,
        cardType: Int,
        page: Int,
        pageSize: Int,
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // goods_types and game_id are sent only for positive values. status is always "0".
        if (goodsType > 0) {
            params["goods_types"] = goodsType.toString()
        }
        params["status"] = "0"
        if (gameId > 0) {
            params["game_id"] = gameId.toString()
        }
        // Only cardType 17 adds card_type, with the value "1". Every other cardType sends no
        // card_type, and it reaches CardListCallback only.
        if (cardType == 17) {
            params["card_type"] = "1"
        }
        // page and pageSize are not put in the map. They are passed to RequestParams.j as separate
        // arguments.
        HttpClient.f(
            buildIgameUrl("/api/v3/user/card/list"),
            RequestParams.j(params, true, page, pageSize),
            CardListCallback(
                baseView, cardType, goodsType, gameId
            )
        )
    }

    fun turnYouthModeOn(baseView: BaseView, password: String?, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["password"] = password
        HttpClient.o(
            buildIgameUrl("/api/v3/user/youth-mode/on"),
            RequestParams.i(params, true),
            SettingPasswordResetCallback(baseView, requestId)
        )
    }

    fun exitMiniGame(baseView: BaseView, serialNo: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["serialNo"] = serialNo
        HttpClient.o(
            buildApiUrl("/japi/yoo/game/exitMiniGame"), RequestParams.i(
                params,
                true
            ),
            EmptyResponseCallback(
                baseView, requestId
            )
        )
    }

    fun fetchAvatarRecommend(baseView: BaseView, pageNo: Int, pageSize: Int, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.f(
            buildIgameUrl("/api/user/v1/info/avatar/recommend"),
            RequestParams.i(params, true),
            AvatarListCallback(
                baseView, requestId
            )
        )
    }

    fun lockMike(baseView: BaseView, action: Int, id: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["action"] = action.toString()
        params["id"] = id
        // action is both sent and given to GameMicCallback2, so the callback sees the same value
        // that was requested.
        HttpClient.o(
            buildApiUrl("/japi/yoo/mike/lock"), RequestParams.i(
                params,
                true
            ),
            GameMicCallback2(
                baseView, requestId, action
            )
        )
    }


    fun getNightPlayAll(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.f(
            buildIgameUrl("/api/v3/user/night-play/all"),
            RequestParams.i(params, true),
            NightPlayCallback(baseView, requestId)
        )
    }


    fun getPartySettleInfo(
        baseView: BaseView,
        roomId: String?,
        serialNo: String?,
        requestId: Int
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // Both values are put even when null. The roomId argument is sent under the key
        // roomSerial.
        params["roomSerial"] = roomId
        params["serialNo"] = serialNo

        HttpClient.o(
            buildApiUrl("/japi/yoo/v2/room/party/game/settle/info"),
            RequestParams.i(params, true),
            GameSettlementCallback(baseView, requestId)
        )
    }


    fun getRoomUserRank(baseView: BaseView, roomId: String?, requestId: Int) {
        val params: MutableMap<String, String?> = HashMap()
        params["ddRid"] = roomId
        // needFansCard is always "1". A null roomId is put as a null map value.
        params["needFansCard"] = "1"
        HttpClient.o(
            buildApiUrl("/japi/yoo/v2/room/userRank"),
            RequestParams.i(
                params, true
            ),
            RoomRankCallback(
                baseView, requestId
            )
        )
    }

    fun getRbInfo(baseView: BaseView, roomId: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["ddRid"] = roomId
        HttpClient.o(
            buildApiUrl("/japi/yoo/rb/rbInfo"), RequestParams.i(
                params,
                true
            ),
            PkUserInfoCallback(
                baseView, requestId
            )
        )
    }

    fun getRoomUserStatus(
        baseView: BaseView,
        roomId: String?,
        roomUserId: Long,
        requestId: Int,
        bundle: Bundle?
    ) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        // roomId is nullable, and Kotlin's toString on null yields the text "null". A null roomId
        // is therefore sent as that four-letter string, not as a null value.
        params["ddRid"] = roomId.toString()
        params["queryUserId"] = roomUserId.toString()
        // roomUserId and bundle go to RoomUserStatusCallback as well as roomUserId into the
        // request.
        HttpClient.o(
            buildApiUrl("/japi/yoo/v2/room/userStatus"),
            RequestParams.i(params, true),
            RoomUserStatusCallback(baseView, requestId, roomUserId, bundle)
        )
    }


    fun signSocietyTask(baseView: BaseView, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        HttpClient.o(
            buildApiUrl("/japi/social/society/task/sign"),
            RequestParams.i(
                params, true
            ),
            SocietyTaskSignCallback(
                baseView, requestId
            )
        )
    }


    fun getBatchGoods(baseView: BaseView, goods_codes: String, requestId: Int) {
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["goods_codes"] = goods_codes
        HttpClient.f(
            buildIgameUrl("/api/v3/shop/goods/item/batch"),
            RequestParams.i(params, true),
            GoodsDetailCallback3(baseView, requestId)
        )
    }

    fun reportComment(
        baseView: BaseView, replyId: Long, contentType: String?, content: String?,
        images: List<File>?, isPostComment:Boolean, geetestChallenge: String?, geetestValidate: String?,
        geetestSeccode: String?, geetestStatus: String?, requestId: Int
    ) {

        val params: MutableMap<String, String?> = java.util.HashMap()
        params["reply_id"] = replyId.toString()

        // content_type and content are put even when null. Only images and the geetest fields are
        // conditional.
        params["content_type"] = contentType
        params["content"] = content
        // Every file is encoded, not just the first, each as a data URI with its lowercased
        // extension. The list of strings is passed through b0_2.v and stored under the single key
        // "images".
        if (images != null && images.isNotEmpty()) {
            val imageList = ArrayList<String>()
            for (i in images) {
                val imgType = i.extension.lowercase()
                val encoded: String = Base64.encodeToString(x_2.e(i), Base64.NO_WRAP)
                val imgBase64 =
                    java.lang.String.format("data:image/%s;base64,%s", imgType, encoded)
                imageList.add(imgBase64)
            }
            params["images"] = b0_2.v(imageList)
        }

        // As in sendCellphoneCode, each geetest field is independent and skipped when null or
        // empty.
        if (!TextUtils.isEmpty(geetestChallenge)) {
            params.put("geetest_challenge", geetestChallenge)
        }
        if (!TextUtils.isEmpty(geetestValidate)) {
            params.put("geetest_validate", geetestValidate)
        }
        if (!TextUtils.isEmpty(geetestSeccode)) {
            params.put("geetest_seccode", geetestSeccode)
        }
        if (!TextUtils.isEmpty(geetestStatus)) {
            params.put("geetest_status", geetestStatus)
        }
        var baseUrl: String
        // isPostComment selects between the post-reply and game-comment-reply report endpoints.
        // The parameters are identical for both.
        if (isPostComment){
            baseUrl = "/japi/cmnt/post/reply/report"
        }else{
            baseUrl = "/japi/cmnt/game/comment/reply/report"
        }
        HttpClient.o(
            buildApiUrl(baseUrl), RequestParams.g(params, true),
            ReportSuccessCallback2(baseView, requestId)
        )
    }

}
