package com.valvavia.sly.android.activity

import android.os.Bundle
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.R
import android.view.View
import android.util.Log
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.bean.room.RoomManagerBean
import com.valvavia.sly.android.bean.room.RoomMuteBean
import com.valvavia.sly.android.bean.room.RelayMsg
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Base of the screens that hold a room around a cloud game (relay, party, race rooms): the room
 * ids and details, the mike list and the room lists cached by type, and the requests every room
 * screen shares.
 */
abstract class BaseStartGameActivity : BaseActivity() {

    /**
     * Lists of the room kept while the screen lives.
     */
    enum class DataType {
        MIKE_LIST,
        MANAGER_LIST,
        MUTE_LIST,
        BLACK_LIST
    }

    /**
     * The chat room (ddRid) this screen is in.
     */
    @get:JvmName("chatRoomIdValue")
    @set:JvmName("chatRoomIdAssign")
    var chatRoomId: String? = null

    @get:JvmName("roomBeanValue")
    @set:JvmName("roomBeanAssign")
    var roomBean: GameRoomBean? = null

    /**
     * Value handed to the relay room creation when the user starts a relay from this room.
     */
    var startTime: Long = 0

    /**
     * Room lists by type (mike list, managers, muted and blocked users).
     */
    val mRoomData: ConcurrentHashMap<DataType, Any> by lazy { RoomListFactory() }

    fun getChatRoomId(): String? = chatRoomId

    fun getRoomBean(): GameRoomBean? = roomBean

    fun setRoomBean(bean: GameRoomBean?) {
        roomBean = bean
    }

    fun getMikeList(): MikeListBean? = mRoomData[DataType.MIKE_LIST] as? MikeListBean

    /**
     * Whether this user holds a seat.
     */
    fun isUserOnMike(userId: Long?): Boolean {
        return userId != null && getMikeList()?.mikeList?.any { it.userId == userId } == true
    }

    /**
     * The owner, the temporary host or one of the room's managers.
     */
    open fun isRoomManager(): Boolean {
        val uid = AppUtil.getCurrentUser()?.uid ?: return false
        if (isRoomOwner(uid) || roomBean?.tempHownerId == uid) return true
        return (mRoomData[DataType.MANAGER_LIST] as? List<*>)?.any { (it as? RoomManagerBean)?.userId == uid } == true
    }

    open fun isRoomOwner(userId: Long? = AppUtil.getCurrentUser()?.uid): Boolean {
        return userId != null && roomBean?.room?.userId == userId
    }

    /**
     * Whether this user hosts the room's game (the owner); the others play as tenants.
     */
    open fun isHost(): Boolean = isRoomOwner()

    /**
     * Turns the game sound on or off; host tells whose audio setting (host's or tenant's) it is.
     */
    fun mute(isOpen: Boolean, host: Boolean = true) {
        Log.d("BaseStartGameActivity", "mute isOpen:$isOpen host:$host")
        slyGameView?.getCloudGameView()?.setNeedMute(!isOpen)
    }

    /**
     * Asks for the room details again; the answer reaches updateRoomInfo.
     */
    fun refreshRoomInfo() {
        HttpUtil.requestRoomInfo(this, chatRoomId, REQUEST_ROOM_INFO)
    }

    /**
     * A new mike list: stored, then handed to the screen.
     */
    fun updateMikeList(response: ResponseItem<MikeListBean>?) {
        response?.data?.let { mRoomData[DataType.MIKE_LIST] = it }
        onMikeListUpdated(response)
    }

    open fun onMikeListUpdated(data: ResponseItem<MikeListBean>?) {}

    /**
     * Position of the first free seat (no user, not locked), or -1.
     */
    fun getFirstEmptyMikePosition(): Int {
        return getMikeList()?.mikeList?.firstOrNull { (it.userId ?: 0L) <= 0L && it.status != 1 }?.position ?: -1
    }

    /**
     * Whether the seat of this user has its microphone banned.
     */
    fun isVoiceBanned(userId: Long): Boolean {
        return getMikeList()?.mikeList?.any { it.userId == userId && it.banVoice == 1 } == true
    }

    /**
     * Room lists answered by the server, kept by type.
     */
    fun updateRoomManagerList(item: ResponseItem<List<RoomManagerBean>>?, pageType: Int, extras: Bundle) {
        item?.data?.let { mRoomData[DataType.MANAGER_LIST] = it }
    }

    fun updateRoomMuteList(response: ResponseItem<RoomMuteBean>?) {
        response?.data?.rows?.let { mRoomData[DataType.MUTE_LIST] = it }
    }

    fun onBlackListLoaded(item: ResponseItem<RoomBlackListBean?>?, refresh: Boolean) {
        item?.data?.rows?.let { mRoomData[DataType.BLACK_LIST] = it }
    }

    /**
     * Moves from this room to another one (ranking lists, friends' rooms...).
     */
    fun enterRoom(type: String, ddRid: String?) {
        requestRoomLogin(type, ddRid)
    }

    fun enterGameRoom(type: String, ddRid: String?) {
        requestRoomLogin(type, ddRid)
    }

    fun checkEnterGameRoom(type: String, ddRid: String?) {
        checkEnterRoom(type, ddRid)
    }

    fun joinRoom(type: String, ddRid: String?) {
        requestRoomLogin(type, ddRid)
    }

    fun startRoomLogin(type: String, ddRid: String?, password: String? = "") {
        requestRoomLogin(type, ddRid, password)
    }

    /**
     * A chat-room message turned into a relay message; the screen shows it in its message list.
     */
    open fun onRelayMessage(relayMsg: RelayMsg, isHistory: Boolean) {}

    /**
     * Starts a relay room from this room.
     */
    fun startRelayRoom(gameId: Long, type: Int, mode: Int, roomName: String) {
        HttpUtil.createRelayRoom(this, gameId, type, mode, roomName, null, true, 0, 0, REQUEST_START_RELAY)
    }

    open fun onCustomResponse(rsp: ResponseItem<JsonObject>?, status: Int, type: Int) {}

    open fun onMikeStateChanged(state: Int) {}

    open fun onMikeQueueChanged(operatorLoc: Int) {}

    /**
     * Users waiting for the game control.
     */
    open fun onMikeListLoaded(item: ResponseItem<List<ControlApplyListBean>>?) {}

    /**
     * Dresses of a user in the room: kept in the shared dress cache.
     */
    open fun onDressLoaded(data: ResponseItem<List<Dress>>?, agoraUid: Long, updateType: Int) {
        data?.data?.forEach { dressUrlMap[it.id] = it.url }
    }

    /**
     * Plays the user's mike-wave dress (dress type 4, from the dress cache) on a seat's wave view.
     */
    fun updateMikeWave(wrapper: AnimViewWrapper, userProfile: UserProfile?, args: Bundle) {
        val url = dressUrlMap[userProfile?.getDressIdByType(4)]
        wrapper.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        GlideImageLoader.instance.displayAnim(wrapper, wrapper.context, url, 0, options = args)
    }

    /**
     * Asks for a listed user's room status; the answer (handleUserStatusResponse) opens the seat
     * operations, with mikeBean standing in for the seat of a user not seated.
     */
    fun requestMike(userId: Long, type: Int, mikeBean: MikeListBean.MikeBean) {
        HttpUtil.getRoomUserStatus(this, chatRoomId, userId, type, Bundle().apply { putSerializable("mikeBean", mikeBean) })
    }

    /**
     * Asks for the dress info of outfits whose config is not cached yet (uid: the user, or the
     * chat row, the answer belongs to); the answer comes back in onDressLoaded.
     */
    fun requestOutfitAddress(ids: String, uid: Long, requestCode: Int) {
        HttpUtil.loadDressInfoList(this, ids, uid, requestCode)
    }

    /**
     * Answers of the room requests. The base shows the outcome where it is the same for every
     * room; a room screen overrides those it lays out itself.
     */
    open fun sendEnterRoomMsg(item: ResponseItem<JsonObject>?) {}

    open fun handleRoomLoginResult(item: ResponseItem<JsonObject>?, requestCode: Int) {}

    open fun onJsonResponse(response: ResponseItem<JsonObject?>?, requestId: Int) {}

    /**
     * The user card of a seat's holder (extras: the seat, his room status); its follow button follows or
     * unfollows the user, its menu kicks, blocks or reports him, 禁麦 / 解麦 mutes his seat or lifts it.
     */
    open fun onRoomAvatarLoaded(item: ResponseItem<com.valvavia.sly.android.bean.RoomAvatarInfoBean>?, roomType: Int, extras: Bundle) {
        val info = item?.data ?: return
        val mike = extras.getSerializable("mikeBean") as? MikeListBean.MikeBean
        val popup = com.valvavia.sly.android.dialog.room.RoomAvatarInfoPopup(
            this, mike?.userId == AppUtil.getCurrentUser()?.uid, mike, mike != null, isRoomOwner(), false,
            slyGameView?.getCloudGameView()?.isFullScreen == true, info, info.blackRelation == 1, true
        )
        popup.mRoomDDID = chatRoomId
        popup.roomManager = isRoomManager()
        popup.currentUserStatus = extras.getSerializable("currentUserStatus") as? com.valvavia.sly.android.bean.room.RoomUserStatusBean
        popup.setOnMyClickListener(object : callback.DataClickListener<MikeListBean.MikeBean> {
            override fun onDataClick(v: View?, bean: MikeListBean.MikeBean) {
                // 关注 / 取消关注: relation 2 (each other) and 3 (following) are followed already
                if (v?.id == R.id.room_avatar_action) {
                    HttpUtil.requestRoomFollowOrNot(
                        this@BaseStartGameActivity, REQUEST_FOLLOW, info.followerId.toString(),
                        if (info.relation == 2 || info.relation == 3) 2 else 1, null
                    )
                }
                // 踢出 / 拉黑 / 举报 from the card's menu, for the card's user
                val userId = mike?.userId?.toString() ?: return
                when (v?.id) {
                    R.id.room_user_kickout -> HttpUtil.requestKickBlacklist(this@BaseStartGameActivity, chatRoomId, userId, 1, REQUEST_KICK)
                    R.id.tv_black_list -> showConfirmAddBlacklistPopup(userId)
                    R.id.tv_report -> showReportPopup(1, userId)
                    // 禁麦 / 解麦 of the seat, as RoomUserCardPresenter's: 禁麦 asks for how long, 解麦 lifts it by the seat's id
                    R.id.tv_disable_mike -> if (popup.currentUserStatus?.isBanVoice == 0) {
                        val mute = com.valvavia.sly.android.dialog.room.RoomMikeMutePopup(this@BaseStartGameActivity,
                            Pair(bean.id.toLong(), com.valvavia.sly.android.db.RemarkDBManager.getInstance()?.getDisplayName(bean.userId, bean.nickname) ?: ""))
                        mute.mClickFastListener = object : callback.DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                // The popup's tag is "seatId,seconds".
                                val tag = (v?.getTag(Int.MAX_VALUE) as? String)?.split(",") ?: return
                                HttpUtil.muteUserOnMike(this@BaseStartGameActivity, 2, tag[0], tag.getOrNull(1))
                            }
                        }
                        mute.showPopup()
                    } else HttpUtil.muteUserOnMike(this@BaseStartGameActivity, 3, bean.id.toString())
                }
            }
        })
        com.lxj.xpopup.XPopup.Builder(this).asCustom(popup).show()
    }

    /**
     * A user followed or unfollowed from a room's user card: the new relation is told (2 and 3
     * follow him, 0 and 1 not); the next card reads it.
     */
    open fun onRelationResult(result: ResponseItem<com.valvavia.sly.android.bean.RoomAvatarInfoBean>?, type: Int) {
        when (result?.data?.relation) {
            2, 3 -> com.valvavia.sly.android.util.GameToast.showSuccessToast("关注成功")
            0, 1 -> com.valvavia.sly.android.util.GameToast.showSuccessToast("已取消关注")
        }
    }

    open fun onUserInfoUpdated(response: ResponseItem<JsonObject>?, requestCode: Int) {}

    open fun onMySocietyLoaded(response: ResponseItem<com.valvavia.sly.android.bean.society.MySocietyBean?>?, requestId: Int) {}

    open fun showMarqueeTips(response: ResponseItem<List<String>>) {}

    open fun showGameControls(response: ResponseItem<List<com.valvavia.sly.android.bean.GameControl>>) {}

    open fun onFastInReceived(item: ResponseItem<JsonObject>?) {}

    open fun onSectionGoodsLoaded(response: ResponseItem<com.valvavia.sly.android.bean.SectionGoodBean>?) {}

    open fun handleRelayStartResponse(responseItem: ResponseItem<com.valvavia.sly.android.bean.room.RoomParamBean>) {}

    open fun requestMikeQueueNext() {}

    /** A user's name tapped in the room chat opens that user's page. */
    open fun setMikeUser(userId: Long) {
        PersonalPageActivity.start(this, userId.toString())
    }

    open fun postRoomListRefresh(position: Int, bean: com.valvavia.sly.android.bean.room.RoomMikeQueueBean?) {}

    open fun refreshClubArchive() {}

    /**
     * The game control was given (extra: the user's id and name, tag: the control type): who has it
     * now is told, and the requests are asked anew without his.
     */
    open fun onControlApplyResult(
        response: ResponseItem<out List<com.valvavia.sly.android.bean.GameControl>>?,
        extra: Pair<String, String>?,
        sourceTag: String?
    ) {
        if (response?.isSuccess() != true) return
        com.valvavia.sly.android.util.GameToast.showSuccessToast("${extra?.second}获得了游戏控制权")
        HttpUtil.requestApplyList(this, roomBean?.room?.roomSerial, 0)
    }

    open fun onControlApplyResult(response: ResponseItem<out JsonObject?>?, message: String?) {
        if (response?.isSuccess() == true && !message.isNullOrEmpty()) {
            com.valvavia.sly.android.util.GameToast.showSuccessToast(message)
        }
    }

    /**
     * The game control was taken back (type 1 with a reason, 2 without).
     */
    open fun onControlRevoked(response: ResponseItem<String>, type: Int) {
        if (response.isSuccess()) {
            com.valvavia.sly.android.util.GameToast.showSuccessToast("操作成功")
        }
    }

    open fun onRoomOperationResult(response: ResponseItem<JsonObject>?, bindingInfo: String?) {
        if (response?.isSuccess() == true) {
            com.valvavia.sly.android.util.GameToast.showSuccessToast("操作成功")
        }
    }

    /**
     * A user was kicked out of the room by this user.
     */
    open fun onKickedOut() {
        com.valvavia.sly.android.util.GameToast.showSuccessToast("操作成功")
        refreshRoomInfo()
    }

    open fun onBlackListSuccess() {
        com.valvavia.sly.android.util.GameToast.showSuccessToast("已加入黑名单")
    }

    open fun onSpecialFollowResult(response: ResponseItem<Boolean>?, requestId: Int) {
        if (response?.isSuccess() == true) {
            com.valvavia.sly.android.util.GameToast.showSuccessToast("操作成功")
        }
    }

    open fun onUnmuteResult(response: ResponseItem<JsonObject>?, userId: String, position: Int) {
        if (response?.isSuccess() == true) {
            HttpUtil.getMikeList(this, chatRoomId, REQUEST_MIKE_REFRESH)
        }
    }

    companion object {
        const val REQUEST_ROOM_INFO = 0x7301
        const val REQUEST_START_RELAY = 0x7302
        const val REQUEST_STAND_UP = 0x7303
        const val REQUEST_MIKE_REFRESH = 0x7304
        const val REQUEST_FOLLOW = 0x7305
        const val REQUEST_KICK = 0x7306

        /**
         * The current user leaves the seat in the activity's room (mike "upOrDown" with action 3, as the rooms read leaving a seat).
         */
        @JvmStatic
        fun standUp(activity: BaseStartGameActivity, isEmpty: Boolean) {
            HttpUtil.mikeUpOrDown(activity, activity.getChatRoomId(), 3, null, 0, null, REQUEST_STAND_UP)
        }
    }
}
