/*
 * Wraps the app's game, room, party, PK, family, vote, shop and profile server calls, one method
 * per endpoint. Each method fills a string-keyed parameter map, builds the URL with HttpUtil
 * (paths under /japi through buildApiUrl, paths under /api through buildIgameUrl) and sends it
 * with HttpClient.post or HttpClient.get. The reply goes to a callback object built from baseView
 * plus either a requestId, which defaults to 0, or an onResult lambda. Every request asks
 * RequestParams.build for a signature except getGameVersions and getMarketGameInfo, while
 * getHeadlineList leaves signing to its flag. The object holds no fields of its own. The only
 * shared state is what startGame and changeGame read from CacheMemoryStaticUtils and from
 * GameManager.instance, so callers must store those cache entries before starting or changing a
 * game, and some entries are removed when the call reads them.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.bean.GameResourceVersion
import com.valvavia.sly.android.bean.GameRoomMatchBean
import com.valvavia.sly.android.bean.RoomSelfOnlineBean
import com.valvavia.sly.android.bean.room.PKGoodsPointBean
import com.valvavia.sly.android.bean.room.RoomPartySearchInfo
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.thirdgame.sud.listener.SudCodeListener
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.bean.MemberLevelBean
import com.valvavia.splay.android.bean.MtyMemberInfoBean
import com.valvavia.splay.android.bean.home.RoomRecommendationBean
import com.valvavia.splay.android.bean.im.FamilyBean
import com.valvavia.splay.android.bean.im.FamilyChatSettingBean
import com.valvavia.splay.android.bean.im.FamilyMemberBean
import base.BaseView
import base.HttpClient
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

object GameStartRequester {

    /**
     * The game id goes under the key "id", as in confirmStart, confirmRb, cancelConfirm,
     * cancelQueue and endRb, while most other game calls here use "gameId". requestId is not sent
     * to the server. It is only handed to GameConfirmConnectCallback together with baseView.
     */
    fun confirmConnect(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["id"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/confirmConnect"),
            RequestParams.build(params, needSign = true),
            GameConfirmConnectCallback(baseView, requestId),
        )
    }

    /**
     * otherUid is optional and is skipped only when it is null. An empty string is still put in
     * the map and sent, because the let block runs for any non-null value.
     */
    fun getOtherUserDetail(baseView: BaseView, gameId: Long, otherUid: String?, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        otherUid?.let { params["otherUid"] = it }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/mityoo/gameDetail/otherUserDetail"),
            RequestParams.build(params, needSign = true),
            UserCardGameDataCallback(baseView, requestId),
        )
    }

    /**
     * No parameters of its own are added. onComplete may be null and is passed to
     * VoidResponseCallback unchanged, so whether and when it runs depends on that callback.
     */
    fun exitRoom(baseView: BaseView, onComplete: (() -> Unit)? = null) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/mityoo/room/exit"),
            RequestParams.build(params, needSign = true),
            VoidResponseCallback(baseView, onComplete),
        )
    }

    fun getRbSoldiers(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/soldiers"),
            RequestParams.build(params, needSign = true),
            PkSoldierListCallback(baseView, requestId),
        )
    }

    fun confirmRb(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["id"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/confirm"),
            RequestParams.build(params, needSign = true),
            RbConfirmCallback(baseView, requestId),
        )
    }

    /**
     * gameId and gameCode are independent and each is dropped when null or empty, so calling with
     * neither sends an empty map. For example, gameCode "abc" with no gameId sends only gameCode.
     * The parsed GameResourceVersion reaches the caller through onResult.
     */
    fun getGameVersion(
        baseView: BaseView,
        gameId: String? = null,
        gameCode: String? = null,
        onResult: ((GameResourceVersion) -> Unit)? = null,
    ) {
        val params = HashMap<String, String>()
        if (!gameId.isNullOrEmpty()) {
            params["gameId"] = gameId
        }
        if (!gameCode.isNullOrEmpty()) {
            params["gameCode"] = gameCode
        }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/mityoo/gameDetail/gameVer"),
            RequestParams.build(params, needSign = true),
            GameResourceVersionCallback(baseView, onResult),
        )
    }

    /**
     * gameCode is required here and is always sent, even when empty. The result bean is delivered
     * through onResult rather than through a requestId.
     */
    fun getGameMatch(baseView: BaseView, gameCode: String, onResult: ((GameRoomMatchBean) -> Unit)? = null) {
        val params = HashMap<String, String>()
        params["gameCode"] = gameCode
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/mityoo/gameDetail/match"),
            RequestParams.build(params, needSign = true),
            GameRoomMatchCallback(baseView, onResult),
        )
    }

    fun getRbTasks(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/rb/tasks"),
            RequestParams.build(params, needSign = true),
            PkTasksListCallback(baseView, requestId),
        )
    }

    fun confirmStart(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["id"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/confirmStart"),
            RequestParams.build(params, needSign = true),
            GameHelpStatusCallback(baseView, requestId),
        )
    }

    /**
     * This call differs from its neighbours: it uses GET on the buildIgameUrl host, is unsigned,
     * and names the key game_id. gameId is also given to GameVersionsCallback, so the reply
     * handler knows which game the version list belongs to without parsing the request.
     */
    fun getGameVersions(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["game_id"] = gameId.toString()
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/web/v1/game/versions"),
            RequestParams.build(params, needSign = false),
            GameVersionsCallback(baseView, requestId, gameId),
        )
    }

    /**
     * sceneKey defaults to "user_room_recommend". Passing null, or any value for which
     * JsonStringUtil's isBlankOrNull returns true, leaves the key out. The cast of onResult only
     * changes the declared parameter to nullable so it fits the callback constructor. Generic
     * function types are erased at runtime, so the cast succeeds for any lambda or null.
     */
    fun getRoomRecommend(
        baseView: BaseView,
        sceneKey: String? = "user_room_recommend",
        onResult: ((ResponseItem<RoomRecommendationBean>) -> Unit)? = null,
    ) {
        val params = HashMap<String, String>()
        if (!sceneKey.isBlankOrNull()) {
            params["sceneKey"] = sceneKey.toString()
        }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/mityoo/room/recommend"),
            RequestParams.build(params, needSign = true),
            RoomRecommendationCallback(baseView, onResult as ((ResponseItem<RoomRecommendationBean>?) -> Unit)?),
        )
    }

    fun getRbBoxList(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/box/list"),
            RequestParams.build(params, needSign = true),
            PkMineBoxListCallback(baseView, requestId),
        )
    }

    /**
     * The request has no parameters. FloatBallRefreshCallback is shared with cancelConfirm and
     * cancelQueue, so all three replies are handled the same way apart from requestId.
     */
    fun createRb(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/create"),
            RequestParams.build(params, needSign = true),
            FloatBallRefreshCallback(baseView, requestId),
        )
    }

    /**
     * Unlike getGuardList and getLiveRecords, which put page and size into the map themselves,
     * this method passes them to RequestParams.build. They default to 1 and 20.
     */
    fun getGoodsPointList(baseView: BaseView, type: String, page: Int = 1, size: Int = 20, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["type"] = type
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/goods/point/list"),
            RequestParams.build(params, needSign = true, page = page, size = size),
            PkGoodsPointCallback(baseView, requestId),
        )
    }

    fun getVoteItem(baseView: BaseView, id: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        HttpClient.get(
            HttpUtil.buildApiUrl("/japi/cmnt/vote/item"),
            RequestParams.build(params, needSign = true),
            VoteItemCallback(baseView, requestId),
        )
    }

    /**
     * num defaults to 1 and is sent as text, so openRbBox(view, "c") sends code "c" and num "1".
     */
    fun openRbBox(baseView: BaseView, code: String, num: Int = 1, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["code"] = code
        params["num"] = num.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/box/openV2"),
            RequestParams.build(params, needSign = true),
            OpenBoxListCallback(baseView, requestId),
        )
    }

    /**
     * gameId is sent only when positive, while types is always the fixed list "0,1,2,4". For
     * example, gameId 0 sends only types. RoomParamCallback still receives the original gameId, 0
     * included.
     */
    fun getRoomParams(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        if (gameId > 0L) {
            params["gameId"] = gameId.toString()
        }
        params["types"] = "0,1,2,4"
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/v2/room/params"),
            RequestParams.build(params, needSign = true),
            RoomParamCallback(baseView, requestId, gameId),
        )
    }

    /**
     * targetUserId is nullable but is converted with toString without a check. A null value is
     * therefore sent as the four-letter text "null" under target_user_id.
     */
    fun getGiftCategoryTotal(baseView: BaseView, targetUserId: String?, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["target_user_id"] = targetUserId.toString()
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/user/gift/cate/total"),
            RequestParams.build(params, needSign = true),
            GiftCateCallback(baseView, requestId),
        )
    }

    /**
     * id defaults to -1, and the id key is added only for values of 0 or more. The default call
     * sends just title, options and end_at, while id 0 is sent as "0". options and endAt are
     * passed through exactly as the caller formatted them.
     */
    fun submitVote(
        baseView: BaseView,
        title: String,
        options: String,
        endAt: String,
        id: Long = -1L,
        requestId: Int = 0,
    ) {
        val params = HashMap<String, String>()
        if (id >= 0L) {
            params["id"] = id.toString()
        }
        params["title"] = title
        params["options"] = options
        params["end_at"] = endAt
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/cmnt/vote/submit"),
            RequestParams.build(params, needSign = true),
            CreateVoteCallback(baseView, requestId),
        )
    }

    fun getRbUser(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/user"),
            RequestParams.build(params, needSign = true),
            PkMineUserCallback(baseView, requestId),
        )
    }

    fun getEmojis(baseView: BaseView, code: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["code"] = code
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/emoji"),
            RequestParams.build(params, needSign = true),
            ChatFaceListCallback(baseView, requestId),
        )
    }

    /**
     * roomSerial and ddRid are sent only when TextUtils.isEmpty is false, which also covers null,
     * so the !! that follows cannot throw. bean is never sent. It is only given to
     * PkGoodsDataCallback along with the reply.
     */
    fun redeemGoodsPoint(
        baseView: BaseView,
        id: String,
        roomSerial: String?,
        ddRid: String?,
        bean: PKGoodsPointBean.DataBean,
        requestId: Int = 0,
    ) {
        val params = HashMap<String, String>()
        params["id"] = id
        if (!TextUtils.isEmpty(roomSerial)) {
            params["room_serial"] = roomSerial!!
        }
        if (!TextUtils.isEmpty(ddRid)) {
            params["dd_rid"] = ddRid!!
        }
        HttpClient.post(
            HttpUtil.buildIgameUrl("/api/v3/goods/point/redeem"),
            RequestParams.build(params, needSign = true),
            PkGoodsDataCallback(baseView, requestId, bean),
        )
    }

    fun getWorldChannels(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/partyGame/getWorldChannels"),
            RequestParams.build(params, needSign = true),
            WorldChannelListCallback(baseView, requestId),
        )
    }

    /**
     * Here the map allows null values, so ddRid and gameId are always put under their keys even
     * when null. baseView may also be null and is passed to PlayCountCallback as it is.
     */
    fun getPlayCountList(baseView: BaseView?, ddRid: String?, gameId: String?, requestId: Int = 0) {
        val params = HashMap<String, String?>()
        params["ddRid"] = ddRid
        params["gameId"] = gameId
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/party/playCountList"),
            RequestParams.build(params, needSign = true),
            PlayCountCallback(baseView, requestId),
        )
    }

    fun getEmojiPacks(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/emojiPack"),
            RequestParams.build(params, needSign = true),
            ChatFacePackCallback(baseView, requestId),
        )
    }

    /**
     * page and size go straight into the map as strings, and isOnlyPartyRoom is always "1".
     * othersUid is dropped when null or empty. For example, the defaults send page "1", size "20"
     * and isOnlyPartyRoom "1".
     */
    fun getGuardList(
        baseView: BaseView,
        othersUid: String? = null,
        page: Int = 1,
        size: Int = 20,
        requestId: Int = 0,
    ) {
        val params = HashMap<String, String>()
        if (!othersUid.isNullOrEmpty()) {
            params["othersUid"] = othersUid
        }
        params["page"] = page.toString()
        params["size"] = size.toString()
        params["isOnlyPartyRoom"] = "1"
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/guard/list"),
            RequestParams.build(params, needSign = true),
            GuardianRankCallback(baseView, requestId),
        )
    }

    /**
     * quickReply sends only the game id and delivers the reply to ChatOftenPanelCallback under the
     * given requestId.
     */
    fun quickReply(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/partyGame/quickReply"),
            RequestParams.build(params, needSign = true),
            ChatOftenPanelCallback(baseView, requestId),
        )
    }

    /**
     * postId is nullable and is converted with toString without a check, so a null id is sent as
     * "null". operateType is passed through as a number string.
     */
    fun setPostTop(baseView: BaseView, postId: Long?, operateType: Int, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["postId"] = postId.toString()
        params["operateType"] = operateType.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/cmnt/post/top/save"),
            RequestParams.build(params, needSign = true),
            FindTrendCallback(baseView, requestId),
        )
    }

    /**
     * sceneType is sent as scene_type and is also handed to FaceAuthInitCallback. queryFaceAuth
     * sends the same scene_type key together with a certify_id.
     */
    fun getFaceAuthInit(baseView: BaseView, sceneType: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["scene_type"] = sceneType
        HttpClient.post(
            HttpUtil.buildIgameUrl("/api/user/v1/info/face/auth/init"),
            RequestParams.build(params, needSign = true),
            FaceAuthInitCallback(baseView, requestId, sceneType),
        )
    }

    /**
     * The map stays empty. Only paging goes through RequestParams.build, and signing follows flag,
     * so the default call (flag false, page 1, size 10) is unsigned.
     */
    fun getHeadlineList(baseView: BaseView, flag: Boolean = false, page: Int = 1, size: Int = 10, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/user/headline/list"),
            RequestParams.build(params, needSign = flag, page = page, size = size),
            HeadLineCallback(baseView, requestId),
        )
    }

    /**
     * goods_num is always "1" and type is always "shopCenterRedeem". Only goodsCode comes from the
     * caller, and it is also passed to GoodsRedeemCallback.
     */
    fun redeemShopGoods(baseView: BaseView, goodsCode: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["goods_code"] = goodsCode
        params["goods_num"] = "1"
        params["type"] = "shopCenterRedeem"
        HttpClient.post(
            HttpUtil.buildIgameUrl("/api/v3/goods/redeem"),
            RequestParams.build(params, needSign = true),
            GoodsRedeemCallback(baseView, requestId, goodsCode),
        )
    }

    /**
     * type is sent as its decimal text, and user_id only when userId is non-empty. Paging goes
     * through RequestParams.build, with size defaulting to 10 and page required.
     */
    fun getUserPostImages(baseView: BaseView, userId: String?, type: Int, page: Int, size: Int = 10, requestId: Int = 0) {
        val params = HashMap<String, String>()
        if (!userId.isNullOrEmpty()) {
            params["user_id"] = userId
        }
        params["type"] = "$type"
        HttpClient.get(
            HttpUtil.buildApiUrl("/japi/cmnt/user/post/image/list"),
            RequestParams.build(params, needSign = true, page = page, size = size),
            RecentDynamicCallback(baseView, requestId),
        )
    }

    /**
     * certifyId and sceneType are both required and sent unchanged, and the reply goes to
     * FaceAuthQueryCallback.
     */
    fun queryFaceAuth(baseView: BaseView, certifyId: String, sceneType: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["certify_id"] = certifyId
        params["scene_type"] = sceneType
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/user/v1/info/face/auth/query"),
            RequestParams.build(params, needSign = true),
            FaceAuthQueryCallback(baseView, requestId),
        )
    }

    /**
     * roomNo is sent as given, empty included. The found room reaches the caller through onResult,
     * which may be null.
     */
    fun searchPartyRoom(baseView: BaseView, roomNo: String, onResult: ((RoomPartySearchInfo) -> Unit)?) {
        val params = HashMap<String, String>()
        params["roomNo"] = roomNo
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/mityoo/home/room/search"),
            RequestParams.build(params, needSign = true),
            HomeRoomSearchCallback(baseView, onResult),
        )
    }

    /**
     * serialNo is required and is the only parameter. The reply goes to PkGameStatusCallback.
     */
    fun joinRb(baseView: BaseView, serialNo: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["serialNo"] = serialNo
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/join"),
            RequestParams.build(params, needSign = true),
            PkGameStatusCallback(baseView, requestId),
        )
    }

    /**
     * The two QuitRoomByAppEvent posts, one for each room activity class, happen before the
     * request is built. They are therefore posted whatever the server later answers, and even if
     * the request fails.
     */
    fun exitRoomV2(baseView: BaseView, requestId: Int = 0) {
        EventBus.getDefault().post(QuitRoomByAppEvent(RoomDetailActivityV2::class.java))
        EventBus.getDefault().post(QuitRoomByAppEvent(RaceRoomActivity::class.java))
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/v2/room/exit"),
            RequestParams.build(params, needSign = true),
            GameRoomRefreshCallback(baseView, requestId),
        )
    }

    /**
     * The request has no parameters. onResult is cast to the nullable-parameter type that
     * FamilyChatSettingCallback takes, the same way as in the other family calls.
     */
    fun getFamilyGroupChat(baseView: BaseView, onResult: ((ResponseItem<FamilyChatSettingBean>) -> Unit)? = null) {
        val params = HashMap<String, String>()
        HttpClient.get(
            HttpUtil.buildApiUrl("/japi/social/families/groupchat"),
            RequestParams.build(params, needSign = true),
            FamilyChatSettingCallback(baseView, onResult as ((ResponseItem<FamilyChatSettingBean>?) -> Unit)?),
        )
    }

    /**
     * bundle is passed to WorldChannelJoinCallback as it is, so the default leaves it null.
     * getFloatBall instead replaces a null bundle with an empty one.
     */
    fun joinWorldChannel(baseView: BaseView, gameId: Long, requestId: Int = 0, bundle: Bundle? = null) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/partyGame/joinWorldChannel"),
            RequestParams.build(params, needSign = true),
            WorldChannelJoinCallback(baseView, requestId, gameId, bundle),
        )
    }

    /**
     * ddRid, password and force default to "" and are each sent only when non-empty. Since
     * TextUtils.isEmpty returns true for null, the !! after each check cannot throw. followId is
     * taken from SharedPreferenceUtil.followsIdCurrent under the same rule.
     */
    fun loginRelayRoom(
        baseView: BaseView,
        ddRid: String? = "",
        password: String? = "",
        requestId: Int = 0,
        force: String? = "",
    ) {
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(ddRid)) {
            params["ddRid"] = ddRid!!
        }
        if (!TextUtils.isEmpty(password)) {
            params["password"] = password!!
        }
        if (!TextUtils.isEmpty(force)) {
            params["force"] = force!!
        }
        if (!TextUtils.isEmpty(SharedPreferenceUtil.followsIdCurrent)) {
            params["followId"] = SharedPreferenceUtil.followsIdCurrent!!
        }
        // Unlike getTyFast, the three device fields from buildDsspReport are put into the map
        // without checks. The map type String? lets a null field be stored under its key.
        val devInfo = HttpUtil.buildDsspReport()
        params["devId"] = devInfo.yoo_DevID
        params["devUuid"] = devInfo.yoo_DevUuid
        params["osVer"] = devInfo.yoo_OsVer
        // These five values are fixed constants sent on every relay-room login, whatever the
        // caller passes.
        params["invitable"] = "1"
        params["supportPk"] = "2"
        params["types"] = "0,1,2,4"
        params["authType"] = "2"
        params["partyVersion"] = "250408"
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/v2/room/loginRelayRoom"),
            RequestParams.build(params, needSign = true),
            RoomLoginCallback(baseView, requestId),
        )
    }

    fun getFamilyInfo(baseView: BaseView, famNo: String, onResult: ((ResponseItem<FamilyBean>) -> Unit)? = null) {
        val params = HashMap<String, String>()
        params["famNo"] = famNo
        HttpClient.get(
            HttpUtil.buildApiUrl("/japi/social/families/info"),
            RequestParams.build(params, needSign = true),
            FamilyInfoCallback(baseView, onResult as ((ResponseItem<FamilyBean>?) -> Unit)?),
        )
    }

    fun getMyFamily(baseView: BaseView, onResult: ((ResponseItem<FamilyBean>) -> Unit)? = null) {
        val params = HashMap<String, String>()
        HttpClient.get(
            HttpUtil.buildApiUrl("/japi/social/families/my"),
            RequestParams.build(params, needSign = true),
            FamilyListCallback(baseView, onResult as ((ResponseItem<FamilyBean>?) -> Unit)?),
        )
    }

    fun getLiveDetail(baseView: BaseView, roomSerial: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["roomSerial"] = roomSerial
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/v2/room/live/detail"),
            RequestParams.build(params, needSign = true),
            LiveDetailCallback(baseView, requestId),
        )
    }

    /**
     * userId is sent as otherUid only when positive, and onlyUserRank adds "1" only when true.
     * types is the fixed "4" here, while room params and RB ranking use "0,1,2,4". type and
     * subType are also given to RoomRankListCallback. For example, the defaults with type 1 and
     * subType 2 send type, subType, types and needRoomNotPlay only.
     */
    fun getRoomRankList(baseView: BaseView, type: Int, subType: Int, userId: Long = 0L, onlyUserRank: Boolean = false, requestId: Int = 0) {
        val params = HashMap<String, String>()
        if (userId > 0) {
            params["otherUid"] = userId.toString()
        }
        if (onlyUserRank) {
            params["onlyUserRank"] = "1"
        }
        params["type"] = type.toString()
        params["subType"] = subType.toString()
        params["types"] = "4"
        params["needRoomNotPlay"] = "1"
        HttpClient.get(
            HttpUtil.buildApiUrl("/japi/social/game/room/rank/list"),
            RequestParams.build(params, needSign = true),
            RoomRankListCallback(baseView, requestId, type, subType),
        )
    }

    /**
     * page and size are required and go into the map directly rather than through
     * RequestParams.build.
     */
    fun getLiveRecords(baseView: BaseView, page: Int, size: Int, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["size"] = size.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/v2/room/live/records"),
            RequestParams.build(params, needSign = true),
            LiveRecordCallback(baseView, requestId),
        )
    }

    /**
     * The request has no parameters. The online-state result reaches onResult after the same
     * nullable cast used by the other lambda-based calls.
     */
    fun getSelfOnline(baseView: BaseView, onResult: ((ResponseItem<RoomSelfOnlineBean>) -> Unit)?) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/mityoo/room/selfOnline"),
            RequestParams.build(params, needSign = true),
            RoomOnlineCallback(baseView, onResult as ((ResponseItem<RoomSelfOnlineBean>?) -> Unit)?),
        )
    }

    /**
     * famNo and groupChatNo are checked only for null, so empty strings are still sent. userIds is
     * required and is sent in whatever joined form the caller built. inviteFamilyUser posts to the
     * same path but sends inviterUid instead and uses JsonObjectCallback.
     */
    fun inviteFamilyMembers(baseView: BaseView, famNo: String? = null, groupChatNo: String? = null, userIds: String, onResult: ((ResponseItem<JsonObject>) -> Unit)? = null) {
        val params = HashMap<String, String>()
        if (famNo != null) params["famNo"] = famNo
        if (groupChatNo != null) params["groupChatNo"] = groupChatNo
        params["userIds"] = userIds
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/families/user/invite"),
            RequestParams.build(params, needSign = true),
            JsonResultCallback(baseView, onResult as ((ResponseItem<JsonObject>?) -> Unit)?),
        )
    }

    /**
     * baseView may be null here. ddRid is required, and the reply goes to
     * RoomUpdateDispatchCallback.
     */
    fun getSuperManagerIds(baseView: BaseView?, ddRid: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["ddRid"] = ddRid
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/v2/room/manager/super/ids"),
            RequestParams.build(params, needSign = true),
            RoomUpdateDispatchCallback(baseView, requestId),
        )
    }

    /**
     * The parameter order puts gameId before baseView. The request is unsigned, and gameId is also
     * passed to GameManagerMarketInfoCallback.
     */
    fun getMarketGameInfo(gameId: Long, baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/marketGameInfo"),
            RequestParams.build(params, needSign = false),
            GameManagerMarketInfoCallback(baseView, requestId, gameId),
        )
    }

    /**
     * The request has no parameters. The reply is routed to GamePlayRecordsCallback.
     */
    fun deleteLive(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/v2/room/live/delete"),
            RequestParams.build(params, needSign = true),
            GamePlayRecordsCallback(baseView, requestId),
        )
    }

    /**
     * famNo and userId are both required. userId is sent under the key inviterUid.
     */
    fun inviteFamilyUser(baseView: BaseView, famNo: String, userId: String, onResult: ((ResponseItem<JsonObject>) -> Unit)? = null) {
        val params = HashMap<String, String>()
        params["famNo"] = famNo
        params["inviterUid"] = userId
        HttpClient.post(HttpUtil.buildApiUrl("/japi/social/families/user/invite"), RequestParams.build(params, needSign = true), JsonObjectCallback(baseView, onResult as ((ResponseItem<JsonObject>?) -> Unit)?))
    }

    /**
     * The request has no parameters. listener is passed to SudCodeCallback, so the code comes back
     * through SudCodeListener rather than through baseView alone.
     */
    fun getSudCode(baseView: BaseView, requestId: Int = 0, listener: SudCodeListener) {
        val params = HashMap<String, String>()
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/game/party/sud/getcode"),
            RequestParams.build(params, needSign = true),
            SudCodeCallback(baseView, requestId, listener),
        )
    }

    /**
     * requestId and onResult are both given to MemberInfoCacheCallback, and onResult may be null.
     */
    fun getMtyMemberInfo(baseView: BaseView, requestId: Int = 0, onResult: ((ResponseItem<MtyMemberInfoBean>) -> Unit)? = null) {
        val params = HashMap<String, String>()
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/user/mtymember/info"),
            RequestParams.build(params, needSign = true),
            MemberInfoCacheCallback(baseView, requestId, onResult as ((ResponseItem<MtyMemberInfoBean>?) -> Unit)?),
        )
    }

    /**
     * activityId is always sent. batchNo is added only when isBlankOrNull returns false for it.
     */
    fun signActivity(baseView: BaseView, activityId: String, batchNo: String? = null, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["activityId"] = activityId
        if (!batchNo.isBlankOrNull()) {
            params["batchNo"] = batchNo.toString()
        }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/activity/sign"),
            RequestParams.build(params, needSign = true),
            SignResultCallback(baseView, requestId),
        )
    }

    /**
     * famNo is required. The member list reaches onResult after the same nullable cast used
     * elsewhere.
     */
    fun getFamilyMembers(baseView: BaseView, famNo: String, onResult: ((ResponseItem<List<FamilyMemberBean>>) -> Unit)? = null) {
        val params = HashMap<String, String>()
        params["famNo"] = famNo
        HttpClient.get(HttpUtil.buildApiUrl("/japi/social/families/members/all"), RequestParams.build(params, needSign = true), FamilyMemberListCallback(baseView, onResult as ((ResponseItem<List<FamilyMemberBean>>?) -> Unit)?))
    }

    /**
     * gameId is sent and also handed to GameManagerNodeCallback, so the node choice can be tied to
     * the game.
     */
    fun selectGameNode(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/selectNode"),
            RequestParams.build(params, needSign = true),
            GameManagerNodeCallback(baseView, requestId, gameId),
        )
    }

    /**
     * The request has no parameters. The level list is delivered to MemberLevelCacheCallback with
     * requestId and the optional onResult.
     */
    fun getMemberLevels(baseView: BaseView, requestId: Int = 0, onResult: ((ResponseItem<List<MemberLevelBean>>) -> Unit)? = null) {
        val params = HashMap<String, String>()
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/mtymember/levels"),
            RequestParams.build(params, needSign = true),
            MemberLevelCacheCallback(baseView, requestId, onResult as ((ResponseItem<List<MemberLevelBean>>?) -> Unit)?),
        )
    }

    fun getSignList(baseView: BaseView, activityId: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["activityId"] = activityId
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/activity/sign/list"),
            RequestParams.build(params, needSign = true),
            ActivitySignListCallback(baseView, requestId),
        )
    }

    /**
     * partyVersion is a fixed constant, the same one that loginRelayRoom and getMoreRooms send.
     */
    fun getFriendSpace(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        params["partyVersion"] = "250408"
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/partyGame/data/friendSpace"),
            RequestParams.build(params, needSign = true),
            FriendSpaceCallback(baseView, requestId),
        )
    }

    /**
     * baseView may be null. onResult receives the server time as a Long through
     * ServerTimeCallback.
     */
    fun getServerTime(baseView: BaseView?, requestId: Int = 0, onResult: ((Long) -> Unit)? = null) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/server/time"),
            RequestParams.build(params, needSign = true),
            ServerTimeCallback(baseView, requestId, onResult),
        )
    }

    fun getGameNode(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/node"),
            RequestParams.build(params, needSign = true),
            GameManagerNodeListCallback(baseView, requestId),
        )
    }

    /**
     * id is an Int here, not a Long, and is also passed to ArtGalleryRefreshCallback.
     */
    fun deletePrint(baseView: BaseView, id: Int, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/partyGame/user/delPrint"),
            RequestParams.build(params, needSign = true),
            ArtGalleryRefreshCallback(baseView, requestId, id),
        )
    }

    /**
     * gameType and isFast are sent only when positive, so the default call posts an empty map. For
     * example, gameType 3 with isFast 0 sends only gameType "3".
     */
    fun getGameChannelSize(baseView: BaseView, gameType: Int = 0, isFast: Int = 0, requestId: Int = 0) {
        val params = HashMap<String, String>()
        if (gameType > 0) params["gameType"] = gameType.toString()
        if (isFast > 0) params["isFast"] = isFast.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/gameChannelSize"),
            RequestParams.build(params, needSign = true),
            GameChannelSizeCallback(baseView, requestId),
        )
    }

    /**
     * Key styles are mixed: gameId is camel case and popup_id is snake case. page and size go
     * through RequestParams.build and both are required.
     */
    fun getSignAwardList(baseView: BaseView, gameId: Long, popupId: Long, page: Int, size: Int, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        params["popup_id"] = popupId.toString()
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/game/popup/sign/award/list"),
            RequestParams.build(params, needSign = true, page = page, size = size),
            GameSignRewardCallback(baseView, requestId),
        )
    }

    /**
     * selectUid is added only when non-empty. getRecentRecords builds the same map for a different
     * path.
     */
    fun getRecords(baseView: BaseView, selectUid: String?, requestId: Int = 0) {
        val params = HashMap<String, String>()
        if (!selectUid.isNullOrEmpty()) params["selectUid"] = selectUid
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/partyGame/data/records"),
            RequestParams.build(params, needSign = true),
            MineGameRecordCallback(baseView, requestId),
        )
    }

    fun getArtGallery(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/partyGame/user/artGallery"), RequestParams.build(params, needSign = true), ArtGalleryListCallback(baseView, requestId))
    }

    /**
     * supportPk, convertMode and needRoomCount are fixed values. A null bundle is replaced by a
     * new empty Bundle, so GameFloatCallback always gets a non-null one.
     */
    fun getFloatBall(baseView: BaseView, requestId: Int = 0, bundle: Bundle? = null) {
        val params = HashMap<String, String>()
        params["supportPk"] = "2"
        params["convertMode"] = "0"
        params["needRoomCount"] = "1"
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/floatBall"),
            RequestParams.build(params, needSign = true),
            GameFloatCallback(baseView, requestId, bundle ?: Bundle()),
        )
    }

    /**
     * Starts a game. Besides gameId and afterAuthCheck, the request takes values stored under
     * fixed keys read through CacheMemoryStaticUtils. requestId 257 adds room settings, 273 adds archiveShareNo, and
     * 32 or 276 switch the endpoint. The callback also receives gameId.
     */
    fun startGame(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        // The map holds Any? values because roomName and archiveShareNo are stored exactly as
        // CacheMemoryStaticUtils returns them, which may be non-strings or null.
        val params = hashMapOf<String, Any?>()
        params["gameId"] = gameId.toString()
        params["afterAuthCheck"] = "1"
        // start_mode is converted with toString, so a missing entry is sent as "null".
        // update_password falls back to "0" and room_name may be null. isShow is "1" only when
        // room_public holds true, so a missing entry gives "0".
        if (requestId == 257) {
            params["isApplyRelay"] = CacheMemoryStaticUtils.get<Any?>("start_mode").toString()
            params["isUpdatePass"] = CacheMemoryStaticUtils.get("update_password", "0")
            params["roomName"] = CacheMemoryStaticUtils.get<Any?>("room_name")
            params["isShow"] = if (!(CacheMemoryStaticUtils.get("room_public", false) as Boolean)) "0" else "1"
            val password = CacheMemoryStaticUtils.get<String?>("room_password", null)
            if (!TextUtils.isEmpty(password)) {
                params["roomPassword"] = password as String
            }
            // This flag is stored as soon as the 257 branch runs, before the request is sent, so
            // it is set even if the start later fails.
            CacheMemoryStaticUtils.put("open_room_first_back", true)
            // The cached request_id entry is separate from the requestId argument. The as Int?
            // cast throws if some other type is stored under that key, and a stored 273 adds
            // archiveShareNo with a default of "".
            val reqId = CacheMemoryStaticUtils.get<Any?>("request_id") as Int?
            if (reqId != null && reqId == 273) {
                params["archiveShareNo"] = CacheMemoryStaticUtils.get("archive_share_no", "")
            }
            // room_cover_id is read twice: once with default 0 for the positive check, and again
            // without a default for the value that is sent.
            if ((CacheMemoryStaticUtils.get("room_cover_id", 0) as Int) > 0) {
                params["roomCoverImgId"] = CacheMemoryStaticUtils.get<Any?>("room_cover_id").toString()
            }
        }
        // Outside the 257 branch, requestId 273 itself adds archiveShareNo, falling back to ""
        // when nothing is cached.
        if (requestId == 273) {
            params["archiveShareNo"] = CacheMemoryStaticUtils.get("archive_share_no", "")
        }
        // When ping results exist, they are sent as JSON under nodeDelay. When the list is empty,
        // the current game is stopped, and the request is still sent without nodeDelay.
        if (GameManager.instance.nodePingResults.size > 0) {
            params["nodeDelay"] = GsonUtils.toJson(GameManager.instance.nodePingResults)
        } else {
            GameManager.instance.stopCurrentGame()
        }
        // Each of the following keys is read, sent only when its value is positive, and passed to
        // CacheMemoryStaticUtils.remove inside the same branch, so CacheMemoryStaticUtils.remove is never reached for a zero value. These values
        // must be Int (the chosen node and mod ids Long); the cast throws on any other stored type.
        if ((CacheMemoryStaticUtils.get("game_start_select_node_id", 0L) as Long) > 0) {
            params["nodeId"] = CacheMemoryStaticUtils.get("game_start_select_node_id", 0L).toString()
            CacheMemoryStaticUtils.remove("game_start_select_node_id")
        }
        if ((CacheMemoryStaticUtils.get("associated_mod_id", 0L) as Long) > 0) {
            params["modId"] = CacheMemoryStaticUtils.get("associated_mod_id", 0L).toString()
            CacheMemoryStaticUtils.remove("associated_mod_id")
        }
        if ((CacheMemoryStaticUtils.get("room_type", 0) as Int) > 0) {
            params["type"] = CacheMemoryStaticUtils.get("room_type", 0).toString()
            CacheMemoryStaticUtils.remove("room_type")
        }
        // party_room_id is checked for null rather than for a positive number, so an empty stored
        // string is still sent as ddRid and then removed.
        if (CacheMemoryStaticUtils.get<String?>("party_room_id", null) != null) {
            params["ddRid"] = CacheMemoryStaticUtils.get<String?>("party_room_id", null) ?: ""
            CacheMemoryStaticUtils.remove("party_room_id")
        }
        if ((CacheMemoryStaticUtils.get("party_level_id", 0) as Int) > 0) {
            params["levelId"] = CacheMemoryStaticUtils.get("party_level_id", 0).toString()
            CacheMemoryStaticUtils.remove("party_level_id")
        }
        // Request ids 32 and 276 start through the party room endpoint
        val url = if (requestId != 32 && requestId != 276) {
            HttpUtil.buildApiUrl("/japi/yoo/game/start")
        } else {
            HttpUtil.buildApiUrl("/japi/yoo/v2/room/party/game/start")
        }
        // GameStatusCallback receives both requestId and gameId, so the reply handler can see
        // which of the start variants produced it.
        HttpClient.post(
            url,
            RequestParams.build(params, needSign = true),
            GameStatusCallback(baseView, requestId, gameId),
        )
    }

    fun getRecentRecords(baseView: BaseView, selectUid: String?, requestId: Int = 0) {
        val params = HashMap<String, String>()
        if (!selectUid.isNullOrEmpty()) params["selectUid"] = selectUid
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/partyGame/data/recentRecord"), RequestParams.build(params, needSign = true), RecentRecordCallback(baseView, requestId))
    }

    /**
     * printData is sent exactly as given, and printerUid is sent as decimal text. The reply goes
     * to SaveDrawCallback.
     */
    fun savePrint(baseView: BaseView, gameId: Long, printData: String, printerUid: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        params["printData"] = printData
        params["printerUid"] = printerUid.toString()
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/partyGame/user/savePrint"), RequestParams.build(params, needSign = true), SaveDrawCallback(baseView, requestId))
    }

    /**
     * The screen size is read when the call is made, so the banner size follows the current
     * window.
     */
    fun getGameInfo(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        val screenWidth = ScreenUtils.getAppScreenWidth()
        val screenHeight = ScreenUtils.getAppScreenHeight()
        // The banner size is always sent with the larger side as width
        if (screenWidth > screenHeight) {
            // For example, a 1080 by 2340 portrait screen takes the else branch and sends
            // bannerWidth 2340 and bannerHeight 1080. A square screen also takes that branch, and
            // both values match.
            params["bannerWidth"] = screenWidth.toString()
            params["bannerHeight"] = screenHeight.toString()
        } else {
            params["bannerWidth"] = screenHeight.toString()
            params["bannerHeight"] = screenWidth.toString()
        }
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/game/info"), RequestParams.build(params, needSign = true), GameItemCallback(baseView, requestId))
    }

    /**
     * Only gameId is sent. The reply goes to GameStatusNoopCallback instead of the
     * GameStatusCallback used by startGame.
     */
    fun startMobileGame(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/startMobileGame"),
            RequestParams.build(params, needSign = true),
            GameStatusNoopCallback(baseView, requestId),
        )
    }

    /**
     * ddRid and gameId are required, and partyVersion is the same fixed constant used elsewhere.
     */
    fun getMoreRooms(baseView: BaseView, ddRid: String, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["ddRid"] = ddRid
        params["gameId"] = gameId.toString()
        params["partyVersion"] = "250408"
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/partyGame/data/moreRooms"),
            RequestParams.build(params, needSign = true),
            PartyGameMoreRoomsCallback(baseView, requestId),
        )
    }

    /**
     * This uses the same path as preCheckAuth. after_auth_check is sent only when baseView is a
     * GameManager. A null onComplete becomes an empty lambda, and gameId is given to
     * GameAuthResponseCallback.
     */
    fun preCheckGameAuth(
        baseView: BaseView,
        gameId: Long = 0L,
        requestId: Int = 0,
        onComplete: (() -> Unit)? = null,
    ) {
        val params = HashMap<String, String>()
        if (baseView is GameManager) {
            params["after_auth_check"] = "1"
        }
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/user/authorize/pre-check"),
            RequestParams.build(params, needSign = true),
            GameAuthResponseCallback(baseView, requestId, gameId, onComplete ?: {}),
        )
    }

    fun getLoadTip(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/game/loadTip"), RequestParams.build(params, needSign = true), StringListResponseCallback(baseView, requestId))
    }

    /**
     * This follows startGame with 258 and 274 in place of 257 and 273. It has no party_room_id or
     * party_level_id handling and no endpoint switch, and it always posts to changeGame.
     */
    fun changeGame(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, Any?>()
        params["gameId"] = gameId.toString()
        params["afterAuthCheck"] = "1"
        if (requestId == 258) {
            params["isApplyRelay"] = CacheMemoryStaticUtils.get<Any?>("start_mode").toString()
            params["isUpdatePass"] = CacheMemoryStaticUtils.get("update_password", "0")
            params["roomName"] = CacheMemoryStaticUtils.get<Any?>("room_name")
            params["isShow"] = if (!(CacheMemoryStaticUtils.get("room_public", false) as Boolean)) "0" else "1"
            val password = CacheMemoryStaticUtils.get<String?>("room_password", null)
            if (!TextUtils.isEmpty(password)) {
                params["roomPassword"] = password as String
            }
            CacheMemoryStaticUtils.put("open_room_first_back", true)
            val reqId = CacheMemoryStaticUtils.get<Any?>("request_id") as Int?
            if (reqId != null && reqId == 274) {
                // Here archive_share_no is read through CacheMemoryStaticUtils.get with no default, unlike the CacheMemoryStaticUtils.get
                // call with a default in startGame.
                params["archiveShareNo"] = CacheMemoryStaticUtils.get<Any?>("archive_share_no")
            }
            if ((CacheMemoryStaticUtils.get("room_cover_id", 0) as Int) > 0) {
                params["roomCoverImgId"] = CacheMemoryStaticUtils.get<Any?>("room_cover_id").toString()
            }
        }
        // Because no default is given, a missing archive_share_no entry puts null into the map
        // under archiveShareNo.
        if (requestId == 274) {
            params["archiveShareNo"] = CacheMemoryStaticUtils.get<Any?>("archive_share_no")
        }
        // As in startGame, an empty ping list stops the current game, and the change request is
        // still sent without nodeDelay.
        if (GameManager.instance.nodePingResults.size > 0) {
            params["nodeDelay"] = GsonUtils.toJson(GameManager.instance.nodePingResults)
        } else {
            GameManager.instance.stopCurrentGame()
        }
        // Same rule as in startGame: each key is sent only when positive, passed to CacheMemoryStaticUtils.remove in the
        // same branch, and must hold an Int (the node and mod ids Long) for the cast.
        if ((CacheMemoryStaticUtils.get("game_start_select_node_id", 0L) as Long) > 0) {
            params["nodeId"] = CacheMemoryStaticUtils.get("game_start_select_node_id", 0L).toString()
            CacheMemoryStaticUtils.remove("game_start_select_node_id")
        }
        if ((CacheMemoryStaticUtils.get("associated_mod_id", 0L) as Long) > 0) {
            params["modId"] = CacheMemoryStaticUtils.get("associated_mod_id", 0L).toString()
            CacheMemoryStaticUtils.remove("associated_mod_id")
        }
        if ((CacheMemoryStaticUtils.get("room_type", 0) as Int) > 0) {
            params["type"] = CacheMemoryStaticUtils.get("room_type", 0).toString()
            CacheMemoryStaticUtils.remove("room_type")
        }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/changeGame"),
            RequestParams.build(params, needSign = true),
            GameStatusRefreshCallback(baseView, requestId),
        )
    }

    /**
     * order_no is sent, and orderNo is also passed to NativePayCallback2 so the reply can be
     * matched to its order.
     */
    fun queryPayment(baseView: BaseView, orderNo: String, requestId: Int = 0, onResult: ((ResponseItem<JsonObject>) -> Unit)? = null) {
        val params = HashMap<String, String>()
        params["order_no"] = orderNo
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/payment/query"),
            RequestParams.build(params, needSign = true),
            NativePayCallback2(baseView, requestId, onResult as ((ResponseItem<JsonObject>?) -> Unit)?, orderNo),
        )
    }

    /**
     * The map is identical to preCheckGameAuth's. This variant passes no gameId and uses
     * GameManagerStatusCallback, with a null onComplete replaced by an empty lambda.
     */
    fun preCheckAuth(baseView: BaseView, requestId: Int = 0, onComplete: (() -> Unit)? = null) {
        val params = HashMap<String, String>()
        if (baseView is GameManager) {
            params["after_auth_check"] = "1"
        }
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/user/authorize/pre-check"),
            RequestParams.build(params, needSign = true),
            GameManagerStatusCallback(baseView, requestId, onComplete ?: {}),
        )
    }

    /**
     * Each device field from buildDsspReport is added only when non-empty, so the !! cannot throw.
     * The request may therefore go out with any subset of devId, devUuid and osVer.
     */
    fun getTyFast(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        val devInfo = HttpUtil.buildDsspReport()
        if (!TextUtils.isEmpty(devInfo.yoo_DevID)) {
            params["devId"] = devInfo.yoo_DevID!!
        }
        if (!TextUtils.isEmpty(devInfo.yoo_DevUuid)) {
            params["devUuid"] = devInfo.yoo_DevUuid!!
        }
        if (!TextUtils.isEmpty(devInfo.yoo_OsVer)) {
            params["osVer"] = devInfo.yoo_OsVer!!
        }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/tyFast"),
            RequestParams.build(params, needSign = true),
            GameStatusSyncCallback(baseView, requestId),
        )
    }

    /**
     * bannedStatus is always sent and is also given to ChatPermissionsCallback. followerId is
     * added only when non-empty.
     */
    fun getFollowPermissions(baseView: BaseView, bannedStatus: Int, followerId: String? = null, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["bannedStatus"] = bannedStatus.toString()
        if (!followerId.isNullOrEmpty()) {
            params["followerId"] = followerId
        }
        HttpClient.post(HttpUtil.buildApiUrl("/japi/social/fw/getPermissions"), RequestParams.build(params, needSign = true), ChatPermissionsCallback(baseView, requestId, bannedStatus))
    }

    fun cancelConfirm(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["id"] = gameId.toString()
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/game/cancelConfirm"), RequestParams.build(params, needSign = true), FloatBallRefreshCallback(baseView, requestId))
    }

    /**
     * force is sent for any non-zero value, negatives included, so the default 0 omits it.
     * closeRoom is omitted when null and otherwise sent as "true" or "false".
     */
    fun endGame(baseView: BaseView, id: Long, force: Int = 0, requestId: Int = 0, closeRoom: Boolean? = null) {
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        if (force != 0) {
            params["force"] = force.toString()
        }
        if (closeRoom != null) {
            params["closeRoom"] = closeRoom.toString()
        }
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/game/over"), RequestParams.build(params, needSign = true), GameExitCallback(baseView, requestId))
    }

    /**
     * gameId and useUid are always sent. serialNo and goodsCode are added only when non-empty, and
     * avatarFrameId only when non-null, where a value of 0 is still sent.
     */
    fun useShopProp(
        baseView: BaseView,
        gameId: Long,
        useUid: Long,
        serialNo: String? = null,
        goodsCode: String? = null,
        avatarFrameId: Int? = null,
        requestId: Int = 0,
    ) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        params["useUid"] = useUid.toString()
        if (!serialNo.isNullOrEmpty()) {
            params["serialNo"] = serialNo
        }
        if (!goodsCode.isNullOrEmpty()) {
            params["goodsCode"] = goodsCode
        }
        if (avatarFrameId != null) {
            params["avatarFrameId"] = avatarFrameId.toString()
        }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/partyGame/op/useShopProp"),
            RequestParams.build(params, needSign = true),
            PropsBuyCallback(baseView, requestId),
        )
    }

    /**
     * status and exclude are always sent, defaulting to 1 and 0. page and size are required and go
     * through RequestParams.build.
     */
    fun getRbPage(baseView: BaseView, status: Int = 1, exclude: Int = 0, page: Int, size: Int, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["status"] = status.toString()
        params["exclude"] = exclude.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/page"),
            RequestParams.build(params, needSign = true, page = page, size = size),
            RoomPkGameListCallback(baseView, requestId),
        )
    }

    /**
     * The game id is sent under "id", and the reply is handled by PkRoomFloatBallCallback.
     */
    fun endRb(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["id"] = gameId.toString()
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/rb/over"), RequestParams.build(params, needSign = true), PkRoomFloatBallCallback(baseView, requestId))
    }

    /**
     * types defaults to "1,2,3". flag is never sent and only reaches GamePopupListCallback.
     */
    fun getGamePopupList(baseView: BaseView, gameId: Long, types: String = "1,2,3", flag: Boolean = false, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["game_id"] = gameId.toString()
        params["types"] = types
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/game/popup/list"),
            RequestParams.build(params, needSign = true),
            GamePopupListCallback(baseView, requestId, flag),
        )
    }

    /**
     * userId and size are both strings and are sent as given.
     */
    fun getUserAvatar(baseView: BaseView, userId: String, size: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["user_id"] = userId
        params["size"] = size
        HttpClient.get(HttpUtil.buildIgameUrl("/api/v3/user/other/avatar"), RequestParams.build(params, needSign = true), PersonalAvatarCallback(baseView, requestId))
    }

    /**
     * The request has no parameters. The reply goes to PkFastFindCallback.
     */
    fun getRbMate(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/rb/mate"), RequestParams.build(params, needSign = true), PkFastFindCallback(baseView, requestId))
    }

    /**
     * The game id is sent under "id", and the reply shares FloatBallRefreshCallback with createRb
     * and cancelConfirm.
     */
    fun cancelQueue(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["id"] = gameId.toString()
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/game/cancelQue"), RequestParams.build(params, needSign = true), FloatBallRefreshCallback(baseView, requestId))
    }

    /**
     * Both ids are sent in snake case, and popupSignId is also passed to GameSignPopupCallback.
     */
    fun applyPopupSignAward(baseView: BaseView, popupId: Long, popupSignId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["popup_id"] = popupId.toString()
        params["popup_sign_id"] = popupSignId.toString()
        HttpClient.post(
            HttpUtil.buildIgameUrl("/api/v3/game/popup/sign/award/apply"),
            RequestParams.build(params, needSign = true),
            GameSignPopupCallback(baseView, requestId, popupSignId),
        )
    }

    fun getUserTitles(baseView: BaseView, userId: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["user_id"] = userId
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/user/other/titles"),
            RequestParams.build(params, needSign = true),
            PersonalTagCallback(baseView, requestId),
        )
    }

    /**
     * types and needRoomNotPlay are fixed. type and subType are sent but, unlike getRoomRankList,
     * are not passed to the callback.
     */
    fun getRbRanking(baseView: BaseView, type: Int, subType: Int, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["type"] = type.toString()
        params["subType"] = subType.toString()
        params["types"] = "0,1,2,4"
        params["needRoomNotPlay"] = "1"
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/rb/ranking"), RequestParams.build(params, needSign = true), RoomPkRankCallback(baseView, requestId))
    }

    /**
     * gameId is nullable and is converted with toString without a check, so null is sent as
     * "null".
     */
    fun cancelQuickJoin(baseView: BaseView, gameId: Long?, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/partyGame/cancelQuickJoin"),
            RequestParams.build(params, needSign = true),
            WorldChannelCallback(baseView, requestId),
        )
    }

    /**
     * code defaults to "gameOver" and is always sent. game_id is added whenever gameId is
     * non-null, 0 included, and serial_no only when non-empty. gameId and code are both given to
     * ScenePushCallback.
     */
    fun getSectionPushList(baseView: BaseView, gameId: Long? = null, serialNo: String? = null, code: String = "gameOver", requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["code"] = code
        if (gameId != null) {
            params["game_id"] = gameId.toString()
        }
        if (!serialNo.isNullOrEmpty()) {
            params["serial_no"] = serialNo
        }
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/web/v1/section/scene/push/list"),
            RequestParams.build(params, needSign = true),
            ScenePushCallback(baseView, requestId, gameId, code),
        )
    }

    /**
     * targetUserId is added only when non-null. Without it the request carries no parameters of
     * its own.
     */
    fun getLockedHome(baseView: BaseView, targetUserId: Long?, requestId: Int = 0) {
        val params = HashMap<String, String>()
        if (targetUserId != null) {
            params["targetUserId"] = targetUserId.toString()
        }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/user/home/locked"),
            RequestParams.build(params, needSign = true),
            UserHomeLockCallback(baseView, requestId),
        )
    }

    /**
     * taskCode is required and is the only parameter. The reply goes to PkTaskReceiveCallback.
     */
    fun receiveRbReward(baseView: BaseView, taskCode: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["taskCode"] = taskCode
        HttpClient.post(HttpUtil.buildApiUrl("/japi/social/rb/receive/reward"), RequestParams.build(params, needSign = true), PkTaskReceiveCallback(baseView, requestId))
    }

    /**
     * Every field is optional. id is added when non-null, and the three strings are added when
     * isBlankOrNull returns false. Calling with all nulls sends an empty map.
     */
    fun activateCard(
        baseView: BaseView,
        id: Int?,
        goodsTypes: String? = null,
        shipUserId: String? = null,
        shipReverse: String? = null,
        requestId: Int = 0,
    ) {
        val params = HashMap<String, String>()
        if (id != null) {
            params["id"] = id.toString()
        }
        if (!goodsTypes.isBlankOrNull()) {
            params["goods_types"] = goodsTypes.toString()
        }
        if (!shipUserId.isBlankOrNull()) {
            params["ship_user_id"] = shipUserId.toString()
        }
        if (!shipReverse.isBlankOrNull()) {
            params["ship_reverse"] = shipReverse.toString()
        }
        HttpClient.post(
            HttpUtil.buildIgameUrl("/api/v3/user/card/activate"),
            RequestParams.build(params, needSign = true),
            CardSettingActivateCallback(baseView, requestId),
        )
    }

    /**
     * afterAuthCheck is always "1" here, as in startGame and changeGame. gameId is also given to
     * GameStartTipCallback.
     */
    fun getStartTip(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        params["afterAuthCheck"] = "1"
        HttpClient.post(HttpUtil.buildApiUrl("/japi/yoo/game/startTip"), RequestParams.build(params, needSign = true), GameStartTipCallback(baseView, requestId, gameId))
    }

    /**
     * userId is required and is sent under user_id. The reply goes to PersonalPageListCallback.
     */
    fun getUserInfoImages(baseView: BaseView, userId: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["user_id"] = userId
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/v3/user/other/info/imgs"),
            RequestParams.build(params, needSign = true),
            PersonalPageListCallback(baseView, requestId),
        )
    }

    /**
     * The request has no parameters. The reply goes to PkTaskReceiveRetryCallback.
     */
    fun signRb(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/rb/sign"),
            RequestParams.build(params, needSign = true),
            PkTaskReceiveRetryCallback(baseView, requestId),
        )
    }

    /**
     * The request has no parameters. The result is routed to GameStatusUpdateCallback under the
     * given requestId.
     */
    fun moveGame(baseView: BaseView, requestId: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/move"),
            RequestParams.build(params, needSign = true),
            GameStatusUpdateCallback(baseView, requestId),
        )
    }

}
