package com.valvavia.sly.android.activity.room

import android.animation.Animator
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.adapter.ReceiveRedPacketsPopup
import com.valvavia.sly.android.bean.room.RoomUserStatusBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.RedPacketsInfo
import com.valvavia.sly.android.bean.RoomRedPackets
import com.valvavia.sly.android.bean.room.RoomRankListBean
import com.valvavia.sly.android.bean.FanTeamInfoBean
import com.valvavia.sly.android.dialog.FanTeamAddPopup
import com.valvavia.sly.android.dialog.FanTeamJoinPopup
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.dialog.FanTeamMyPopup
import com.valvavia.sly.android.dialog.SendRedPacketPopup
import callback.DataClickListener
import callback.ThrottledTimeListener
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.event.UserInfoRequestEvent
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.FreeGiftBean
import com.valvavia.sly.android.adapter.room.RelayRoomMsgAdapterV2
import com.valvavia.sly.android.R
import android.util.SparseIntArray
import android.os.CountDownTimer
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.valvavia.sly.android.activity.IncomingRoomMessageHandler
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.UserSocietyAndGame
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomOnlineInfo
import com.valvavia.sly.android.dialog.BaseGiftPopup
import com.valvavia.sly.android.dialog.GameRoomInfoPopupV2
import com.valvavia.sly.android.dialog.room.RoomEditPopup
import com.valvavia.sly.android.dialog.room.RoomSpecialEffectLandscapePopup
import com.valvavia.sly.android.dialog.room.RoomSpecialEffectPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.listener.OnVideoModeListener
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.game.SlyGameView
import com.valvavia.sly.android.view.widget.AnimViewWrapper

/**
 * Base of the room screens (party, relay, race rooms). initView runs the room set-up in a fixed
 * order: initViewStub, inflateHostHeader + onHeaderReady, initRoomViews, initTopViews, then the
 * game view from createSlyGameView + onPlayerReady. The other open members are the points where
 * a room kind adds its own behaviour; the base keeps the room info, mike list and popups every
 * room shares.
 */
abstract class BaseRoomActivity : BaseStartGameActivity(), OnVideoModeListener {

    /**
     * The gift popup of the room, once opened.
     */
    var giftPopup: BaseGiftPopup? = null

    /**
     * Slide animation of the mike layout being hidden or shown.
     */
    var slideAnimator: Animator? = null

    private var mSlyGameView: SlyGameView? = null

    /**
     * Helper of the room's cloud game (float ball, settings popup, timers), once the game view
     * exists.
     */
    var gameHelp: GameHelp? = null

    /** Whether GlobalFloatBallService may show its game ball over this room. */
    var isGameFloatBallAllowed: Boolean = true

    /**
     * Launch mode the room was opened with ("launch_mode").
     */
    var queuePosition: Int = 0

    /**
     * The room login info handed over by the opener ("login_info").
     */
    var gameExtras: JsonObject? = null

    /**
     * The signed-in user's uid (0 without a user).
     */
    @get:JvmName("cachedUidValue")
    val cachedUid: Long
        get() = AppUtil.getCurrentUser()?.uid ?: 0L

    val roomOwnerId: Long?
        get() = roomBean?.room?.userId

    /**
     * Last online state of the room (game status, players).
     */
    @get:JvmName("onlineInfoValue")
    var onlineInfo: RoomOnlineInfo? = null
        private set

    /**
     * Number of people in the room, as last reported.
     */
    @get:JvmName("roomPeopleCountValue")
    var roomPeopleCount: Int = 0
        private set

    /** Whether the room of this screen was entered (handleNewIntent). */
    private var roomEntered = false

    override val slyGameView: SlyGameView?
        get() = mSlyGameView ?: findSlyGameView()

    val isGiftPopupShowing: Boolean
        get() = giftPopup?.isShow == true

    override fun initView() {
        super.initView()
        initViewStub()
        inflateHostHeader()
        onHeaderReady()
        initRoomViews(intent?.extras)
        initTopViews()
        mSlyGameView = createSlyGameView()
        if (mSlyGameView != null) {
            // The room is told when its game enters or leaves full screen (onVideoModeChanged).
            mSlyGameView?.getCloudGameView()?.setOnVideoModeListener(this)
            gameHelp = GameHelp(this)
            gameHelp?.initNetworkDelayView()
                ?.initFloatBallRight()
                ?.initGameLoadingView()
            onPlayerReady()
        }
    }

    override fun onStart() {
        super.onStart()
        // A room opened from onCreate (below STARTED, where processExtraData leaves it) is entered
        // once the screen starts.
        if (!roomEntered) handleNewIntent(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateRoomLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    // Back leaves the game's full screen first, the room only outside it.
    override fun onBackPressed() {
        if (slyGameView?.getCloudGameView()?.isFullScreen == true) slyGameView?.getCloudGameView()?.exitFullScreen() else super.onBackPressed()
    }

    override fun onDestroy() {
        slideAnimator?.cancel()
        slideAnimator = null
        giftPopup?.dismiss()
        gameHelp?.release()
        super.onDestroy()
    }

    open fun initViewStub() {}

    open fun inflateHostHeader() {}

    open fun onHeaderReady() {}

    open fun initRoomViews() {}

    open fun initRoomViews(bundle: Bundle?) {
        initRoomViews()
    }

    open fun initTopViews(): Boolean = false

    open fun createSlyGameView(): SlyGameView? = null

    open fun findSlyGameView(): SlyGameView? = null

    open fun onPlayerReady() {}

    /**
     * The extras name a new room (processExtraData, once started): it is entered.
     */
    open fun handleNewIntent(keepScar: Boolean) {
        roomEntered = true
        enterRoom(keepScar)
    }

    /**
     * Whether the game of this room may start on this screen now.
     */
    open fun canEnterGameRoom(ignoreOrientation: Boolean = false): Boolean {
        return ignoreOrientation || requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    open fun requestOrientation(orientation: Int) {
        requestedOrientation = orientation
    }

    open fun updateRoomLayout(
        landscape: Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    ) {}

    open fun adjustHostLayout() {}

    open fun adjustGameViewMargin(isFullMode: Boolean) {}

    open fun onScreenModeChanged(isFull: Boolean) {}

    override fun onVideoModeChanged(videoMode: OnVideoModeListener.VideoMode, fullScreen: Boolean) {
        onScreenModeChanged(videoMode == OnVideoModeListener.VideoMode.MODE_FULL_SCREEN)
    }

    open fun startGameOrPlayVideo(roomStatus: RoomOnlineInfo?, start: Boolean) {}

    open fun onRoomOnlineInfo(roomData: RoomOnlineInfo?, forceRefresh: Boolean) {
        onlineInfo = roomData
    }

    fun getOnlineInfo(): RoomOnlineInfo? = onlineInfo

    /** The room's microphone on or off (switchRoomMicrophone; the party room checks the voice ban first). */
    open fun toggleMicrophone(isMicroOpened: Boolean) {
        toggleMicrophoneAfterGetUserCount(isMicroOpened)
    }

    open fun setChatEnabled(value: Boolean) {}

    open fun isChatEnabled(): Boolean = true

    open fun setBackEnabled(enable: Boolean) {}

    /**
     * The room's microphone goes on (true) or off (false), as the room's own switch turns it (leaving a seat
     * turns it off).
     */
    open fun onLoadingChanged(lock: Boolean) {
        toggleMicrophone(lock)
    }

    open fun refreshRoomControls(): Boolean = false

    open fun refreshLiveControls() {}

    open fun refreshRoomExtras() {}

    open fun onControlChanged(type: Int, enabled: Boolean) {}

    /**
     * A text of the room's chat room (a soldier called from the PK room's 召唤士兵 tab among them) joins the
     * room's messages with its sender's profile.
     */
    open fun onIMMessage(message: IMMessage?, isHistory: Boolean) {
        val msg = message as? ChatRoomMessage ?: return
        if (msg.msgType != MsgTypeEnum.text) return
        val uid = AppUtil.getUidFromNimName(msg.fromAccount).toLongOrNull() ?: cachedUid
        UserProfileUtil.getInstance().loadProfile(uid, callback = IncomingRoomMessageHandler(uid, msg, this, isHistory))
    }

    open fun onCustomMessage(data: IMMessage?, isHistory: Boolean) {}

    open fun scheduleRoomMessage() {}

    open fun getHeartBeatMessageId(): Int = 0

    open fun getHeartBeatInterval(): Long = 0L

    open fun chatStatusFlag(): Int = 0

    open fun getCoverView(): View? = null

    open fun getOrCreateRoomInfoPopup(): GameRoomInfoPopupV2? = null

    /**
     * Views over the seats of these users (gift animation targets), one entry per user.
     */
    open fun getMikeAvatars(receiverUserIds: List<Long>?): List<View?> = emptyList()

    open fun getMikeWaveViews(): List<View?>? = null

    open fun getMikeShipView(mikePos: Int): ImageView? = null

    open fun getMikeAnimView(mikePos: Int): AnimViewWrapper? = null

    open fun getIntimateMikeViews(mikePos: Int): List<ImageView?> = emptyList()

    open fun onMikeClicked(bean: MikeListBean.MikeBean, view: View) {}

    open fun onIconClicked(view: View) {}

    open fun onGameClicked(view: View) {}

    open fun onMikeCountDownFinished(view: View?) {}

    open fun onMikeApplyStatus(position: Int, agree: Boolean) {}

    /**
     * The operations on a seat's user: his card (follow, kick, block, report), asked for first
     * (onRoomAvatarLoaded). An empty seat has none.
     */
    open fun showMikeOperPopup(bean: MikeListBean.MikeBean?, upMike: Boolean) {
        val userId = bean?.userId ?: return
        HttpUtil.requestFollowerProfile(this, 0, userId.toString(), Bundle().apply {
            putSerializable("mikeBean", bean)
            // His room status when it was asked for him, under the key RoomUserCardPresenter's card reads.
            putSerializable("currentUserStatus", userStatus?.takeIf { it.userId == userId })
        })
    }

    /**
     * A seated user tapped: one's own seat (isSelf) is left, another's opens its operations
     * (upMike: that user holds a seat).
     */
    open fun updateMikeState(isSelf: Boolean, bean: MikeListBean.MikeBean?, upMike: Boolean) {
        if (isSelf) standUp(bean) else showMikeOperPopup(bean, upMike)
    }

    open fun confirmLeaveMike(mikeBean: MikeListBean.MikeBean?) {
        standUp(mikeBean)
    }

    open fun standUp(bean: MikeListBean.MikeBean?) {
        standUp(this, bean == null)
    }

    open fun hideStandUp(delayMillis: Long) {}

    open fun onMikeListFetched(body: ResponseItem<MikeListBean>?) {
        updateMikeList(body)
    }

    open fun onMikeListRefreshed(item: ResponseItem<MikeListBean>?) {
        updateMikeList(item)
    }

    open fun onMikeListChanged(data: ResponseItem<MikeListBean>?) {
        updateMikeList(data)
    }

    open fun requestMikeListPage(cur: Int) {
        HttpUtil.getMikeList(this, chatRoomId, REQUEST_MIKE_LIST)
    }

    open fun updateMikeUpOrDown(item: ResponseItem<JsonObject>?, type: Int, position: Int) {
        requestMikeListPage(0)
    }

    /** A seat taken (2) or left (3) through HttpUtil.sendMikeUpOrDown. */
    override fun onCustomResponse(rsp: ResponseItem<JsonObject>?, status: Int, type: Int) {
        updateMikeUpOrDown(rsp, status, type)
    }

    open fun updateOnlineCount(count: Int) {
        roomPeopleCount = count
    }

    fun getRoomPeopleCount(): Int = roomPeopleCount

    open fun openCharmRankList() {}

    open fun updateGameDetail(rsp: ResponseItem<GameDetailBean>?) {}

    open fun updateHostSociety(userSocietyAndGame: ResponseItem<UserSocietyAndGame>?) {}

    open fun onRoomInfoChanged() {}

    open fun requestRoomSerial() {}

    open fun requestRoomBundle(action: Int) {}

    fun requestRoomDetail() {
        requestRoomDetail(null)
    }

    /**
     * Room details again; the answer reaches updateRoomInfo.
     */
    open fun requestRoomDetail(bundle: Bundle?) {
        refreshRoomInfo()
    }

    /**
     * New room details: stored, then the screen refreshes what depends on them.
     */
    open fun updateRoomInfo(goRoomResponse: ResponseItem<GameRoomBean>?, event: Int) {
        setRoomBean(goRoomResponse?.data)
        onRoomInfoChanged()
    }

    open fun onRoomDetailLoaded(info: ResponseItem<GameRoomBean?>?, seat: Int) {
        setRoomBean(info?.data)
        onRoomInfoChanged()
    }

    /**
     * The floating banner of the room ("float_ad" section), stored for the banner view.
     */
    fun refreshFloatBanner(result: ResponseItem<SectionImageBean>?) {
        SharedPreferenceUtil.setFloatAd(GsonUtils.toJson(result?.data))
    }

    fun showEditRoomPopup() {
        XPopup.Builder(this)
            .asCustom(RoomEditPopup(this, chatRoomId) { refreshRoomInfo() })
            .show()
    }

    fun showSpecialEffectPopup() {
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        XPopup.Builder(this)
            .asCustom(if (landscape) RoomSpecialEffectLandscapePopup(this) else RoomSpecialEffectPopup(this))
            .show()
    }

    fun setMikeAnimator(animator: Animator?) {
        slideAnimator = animator
    }

    /**
     * Sends what on handler after delay; replace drops a pending message of the same kind first.
     */
    fun sendHandlerMessage(handler: Handler, what: Int, delay: Long = 0L, replace: Boolean = true) {
        if (replace) {
            handler.removeMessages(what)
        }
        handler.sendEmptyMessageDelayed(what, delay)
    }

    fun getCachedUid(): Long = cachedUid

    fun myUid(): Long = cachedUid

    fun getCurrentUid(): Long = cachedUid

    fun getMyUserId(): Long = cachedUid

    fun getRoomSerial(): String? = roomBean?.room?.roomSerial

    fun isUserInMikeList(userId: Long?): Boolean = isUserOnMike(userId)

    /**
     * Closes the popups the room opened (gift panel, dialogs).
     */
    fun clearRoomPopups() {
        giftPopup?.dismiss()
        closeDialog()
    }

    fun sendDelayedMessage(handler: Handler, msg: Message, delayMillis: Long = 0L, replace: Boolean = false) {
        if (replace) {
            handler.removeMessages(msg.what)
        }
        handler.sendMessageDelayed(msg, delayMillis)
    }

    fun scheduleMessage(handler: Handler, what: Int, delayMillis: Long = 0L) {
        handler.sendEmptyMessageDelayed(what, delayMillis)
    }

    /**
     * A refresh queued again replaces the pending one.
     */
    fun postRefreshDelayed(handler: Handler, what: Int, delayMillis: Long) {
        handler.removeMessages(what)
        handler.sendEmptyMessageDelayed(what, delayMillis)
    }

    /**
     * what null drops every pending message and callback of the handler.
     */
    fun removeHandlerMsgs(handler: Handler, what: Int?) {
        if (what == null) {
            handler.removeCallbacksAndMessages(null)
        } else {
            handler.removeMessages(what)
        }
    }

    /**
     * The room screen's main-thread handler; its messages go to handleMessage.
     */
    val uiHandler: Handler
        get() = mBaseH

    /**
     * Leaves the room on the server (after delayMillis); the answer reaches updateExitRoom, which
     * closes the screen.
     */
    open fun exitRoom(delayMillis: Long = 0L) {
        if (delayMillis > 0L) {
            uiHandler.postDelayed({ exitRoom(0L) }, delayMillis)
            return
        }
        HttpUtil.exitRoom(this, false, REQUEST_EXIT_ROOM)
    }

    private var mRoomInfoPopup: GameRoomInfoPopupV2? = null

    fun getRoomInfoPopup(): GameRoomInfoPopupV2? = mRoomInfoPopup

    fun setRoomInfoPopup(popup: GameRoomInfoPopupV2?) {
        mRoomInfoPopup = popup
    }

    /**
     * Clicks on a seat avatar: the seat the view is tagged with goes to onMikeClicked.
     */
    val marqueeClickListener = View.OnClickListener { view ->
        (view.tag as? MikeListBean.MikeBean)?.let { onMikeClicked(it, view) }
    }

    /**
     * Turns the user's room microphone on or off.
     */
    fun switchRoomMicrophone(open: Boolean) {
        toggleMicrophone(open)
    }

    /**
     * Whether this user holds a seat, and so plays the room's game with the host.
     */
    fun isPlayingTogether(userId: Long = cachedUid): Boolean = isUserOnMike(userId)

    /**
     * Ends the cloud game running in this room.
     */
    open fun stopGame() {
        slyGameView?.getCloudGameView()?.destroyGame(true)
    }

    /**
     * Enters the room this screen holds (again, after a room change): details and seats are
     * asked anew.
     */
    open fun enterRoom(changeRoom: Boolean) {
        if (changeRoom) {
            clearRoomPopups()
        }
        refreshRoomInfo()
        requestMikeListPage(0)
    }

    /**
     * Countdown of the seat's free gift, while one runs.
     */
    var mikeCountDownTimer: CountDownTimer? = null

    /**
     * When the room data was last asked for; the stay reported by reportRoomStay starts there.
     */
    var mLastUpdateTime: Long = 0L

    /**
     * The free gift the room offers now (null once claimed or failed).
     */
    var freeGift: FreeGiftBean? = null

    /**
     * Whether the user's microphone is open in this room.
     */
    var isMicOn: Boolean = false

    /**
     * Messages of the room chat, one layout per message type.
     */
    val msgAdapter: RelayRoomMsgAdapterV2 by lazy {
        val layoutPids = SparseIntArray()
        layoutPids.put(2, R.layout.room_msg_follow_item)
        layoutPids.put(102, R.layout.room_msg_gift_item)
        layoutPids.put(101, R.layout.room_msg_notice_item)
        layoutPids.put(0, R.layout.room_msg_item2)
        layoutPids.put(1, R.layout.room_msg_welcome_item)
        layoutPids.put(100, R.layout.room_msg_default_item)
        layoutPids.put(104, R.layout.room_msg_default_item)
        layoutPids.put(103, R.layout.room_msg_default_item)
        layoutPids.put(2005, R.layout.room_msg_tip_item)
        layoutPids.put(105, R.layout.item_room_red_packets_view)
        RelayRoomMsgAdapterV2(layoutPids, null).apply {
            activity = this@BaseRoomActivity
            // A name or face tapped opens that user's page.
            setOnMyClickListener(object : ThrottledTimeListener() {
                override fun onThrottledTick(l: Long) {
                    setMikeUser(l)
                }
            })
        }
    }

    /**
     * Reports how long the user has stayed in the room since the last update.
     */
    fun reportRoomStay() {
        val since = if (mLastUpdateTime > 0L) mLastUpdateTime else startTime
        EventReporter.logEvent("room_stay", chatRoomId, System.currentTimeMillis() - since)
    }

    /**
     * Opens or closes the user's microphone once the checks (voice ban) have passed.
     */
    open fun toggleMicrophoneAfterGetUserCount(open: Boolean) {
        isMicOn = open
        AgoraManagerV2.instance.setMicOpened(open)
        updateMicrophoneVisibility()
    }

    /**
     * The microphone button shows only to a user holding a seat.
     */
    open fun updateMicrophoneVisibility() {
        findViewById<View>(R.id.mic_view)?.visibility = if (isUserOnMike(cachedUid)) View.VISIBLE else View.GONE
    }

    /**
     * The request-control button shows only to a seated user who is not the owner.
     */
    open fun updateRequestControlButton() {
        findViewById<View>(R.id.btn_request_control)?.visibility =
            if (isUserOnMike(cachedUid) && !isRoomOwner()) View.VISIBLE else View.GONE
    }

    /**
     * The seat this user holds, if any.
     */
    fun getMike(userId: Long?): MikeListBean.MikeBean? {
        return getMikeList()?.mikeList?.firstOrNull { it.userId == userId }
    }

    /**
     * Room details and seats asked anew.
     */
    open fun refreshRoomData() {
        refreshRoomInfo()
        requestMikeListPage(0)
    }

    /**
     * Pays for a gift (a relationship letter when shipReverse >= 0) to the given users, or else
     * to the user himself (inviteSelf) or the room owner; the answer reaches updatePaymentGoods.
     */
    fun doubleHit(
        inviteSelf: Boolean,
        goodsBean: SectionGoodBean.GoodsBean,
        shipReverse: Int,
        receiverUserIds: List<Long>? = null,
        ddRid: String? = null
    ) {
        val goodsCode = goodsBean.code ?: return
        val userIds = receiverUserIds ?: listOfNotNull(if (inviteSelf) cachedUid else roomOwnerId)
        giftPopup?.updateGiftSendStatus(true)
        HttpUtil.redeemGoods(
            this, goodsCode, "1", userIds.firstOrNull()?.toString(), userIds,
            getRoomSerial(), -1, shipReverse, null, REQUEST_DOUBLE_HIT, goodsBean, ddRid, -1
        )
    }

    /**
     * Sends a face (sticker) to the room chat: its name as the text, its image in the remote
     * extension ("faceUrl").
     */
    fun sendRoomText(faceName: String, faceUrl: String) {
        val roomId = chatRoomId ?: return
        val message = ChatMessageSender.createChatRoomTextMessage(roomId, faceName)
        message.remoteExtension = mapOf<String, Any>("faceUrl" to faceUrl)
        ChatMessageSender.sendChatRoomMessage(message)
    }

    /**
     * Details of the goods last looked up (the gift about to be paid for).
     */
    var goodsDetail: GoodsDetailBean? = null

    /**
     * Fan team of the room host, as last loaded.
     */
    var fanTeamInfo: FanTeamInfoBean? = null

    /**
     * Name of the host's fan team (the fan card), for the join prompt.
     */
    val gameLevelText: String?
        get() = fanTeamInfo?.fansCard ?: roomBean?.fansCard

    /**
     * Charm ranking of the room, as last loaded.
     */
    var charmRank: RoomRankListBean? = null

    /**
     * Red packets of the room, as last loaded.
     */
    var redPackets: RoomRedPackets? = null

    /**
     * Red packet goods the room offers ("red packets" section).
     */
    var redPacketGoods: List<SectionGoodBean>? = null

    /**
     * Users waiting in the mike queue.
     */
    var mikeQueueUserIds: List<Long>? = null

    /**
     * Whether the user has turned the room's gift banners off.
     */
    var blockBanner: Boolean = false

    /**
     * A gift was paid for: the gift popup is free again and the balance is refreshed.
     */
    fun updatePaymentGoods(
        payId: String, count: Int, goods: GoodsDetailBean?, amount: Int, source: Int,
        targetUid: String, uidList: List<Long>
    ) {
        giftPopup?.updateGiftSendStatus(false, updateList = true)
        EventBus.getDefault().post(UserInfoRequestEvent())
    }

    fun updateFreeGift(content: ResponseItem<FreeGiftBean>?) {
        freeGift = content?.data
    }

    fun cacheGoodsDetail(item: ResponseItem<GoodsDetailBean>?) {
        goodsDetail = item?.data
    }

    /**
     * The free gift was given: it is used up and the gift popup is free again.
     */
    fun sendFreeGift(goods: GoodsDetailBean?) {
        freeGift = null
        giftPopup?.updateGiftSendStatus(false, updateList = true)
    }

    /**
     * A card was given: the gift popup is free again; the animation itself comes with the room
     * message.
     */
    fun showGiftAnimation(item: ResponseItem<CardGiveBean>?, goods: SectionGoodBean.GoodsBean, position: Int) {
        giftPopup?.updateGiftSendStatus(false, updateList = true)
        if (item?.data != null) GameToast.showSuccessToast("赠送成功")
    }

    /**
     * The host's fan club: the host sees his own, a fan its tasks and members, anyone else the
     * gift that joins it (confirmed, then paid as a gift to the host).
     */
    fun handleFanTeamResponse(item: ResponseItem<FanTeamInfoBean>?, teamId: Long, type: Int) {
        fanTeamInfo = item?.data
        val info = fanTeamInfo ?: return
        val ownerId = roomOwnerId ?: return
        val avatar = getMike(ownerId)?.avatar
        XPopup.Builder(this).asCustom(when {
            ownerId == cachedUid -> FanTeamMyPopup(this, info, ownerId, avatar)
            roomBean?.isFans == 1 -> FanTeamJoinPopup(this, info, ownerId, avatar).apply {
                // Once the user has left, the room offers the club's join again.
                setOnMyClickListener(object : DataClickListener<SignPlanListBean.Tasks> {
                    override fun onDataClick(v: View?, data: SignPlanListBean.Tasks) {
                        if (data.taskType == SignPlanListBean.CUSTOM_exit_fan_team) roomBean?.isFans = 0
                    }
                })
            }
            else -> FanTeamAddPopup(this, info, avatar, getRoomSerial()).apply {
                setOnMyClickListener(object : DataClickListener<SectionGoodBean.GoodsBean> {
                    override fun onDataClick(v: View?, data: SectionGoodBean.GoodsBean) {
                        val sure = JoinFanTeamSurePopup(this@BaseRoomActivity, data)
                        sure.setClickListener(GoodsBuyClickListener(-4, data, this@BaseRoomActivity, false))
                        XPopup.Builder(this@BaseRoomActivity).asCustom(sure).show()
                    }
                })
            }
        }).show()
    }

    fun showBlacklistRemovedToast() {
        showToast("已移出黑名单")
    }

    /**
     * The block-banner setting was saved on the server: the room follows it.
     */
    fun toggleBlockBanner() {
        blockBanner = !blockBanner
    }

    fun showReceiveRedPacketsPopup(item: ResponseItem<RedPacketsInfo>?) {
        val info = item?.data ?: return
        XPopup.Builder(this)
            .asCustom(ReceiveRedPacketsPopup(this, info, roomOwnerId))
            .show()
    }

    /**
     * A room action went through: room details and seats are asked anew.
     */
    fun onRoomRequestSuccess(value: Int) {
        refreshRoomData()
    }

    /**
     * The seat countdown starts again from its full length.
     */
    fun resetCountDown(response: ResponseItem<JsonObject>?) {
        mikeCountDownTimer?.cancel()
        mikeCountDownTimer?.start()
    }

    /**
     * A red envelope was sent: the gift popup is free again and the balance is refreshed.
     */
    fun sendRedEnvelope(item: ResponseItem<JsonObject>?, goodsCode: String?) {
        giftPopup?.updateGiftSendStatus(false, updateList = true)
        EventBus.getDefault().post(UserInfoRequestEvent())
    }

    fun updateCharmRank(response: ResponseItem<RoomRankListBean>?) {
        charmRank = response?.data
    }

    fun handleRedPacketResponse(item: ResponseItem<RoomRedPackets>?, type: Int) {
        redPackets = item?.data
    }

    /**
     * The room guide was played again: room details are asked anew.
     */
    fun onRoomGuideReplaySuccess() {
        refreshRoomInfo()
    }

    /**
     * Answer of the control remand (HttpUtil.requestRemand): room details are asked anew.
     */
    fun onGuideReplayResponse(response: ResponseItem<JsonObject>) {
        if (response.isSuccess()) refreshRoomInfo()
    }

    /**
     * The room guide was reported as seen: room details are asked anew.
     */
    fun onRoomGuideReportSuccess() {
        refreshRoomInfo()
    }

    fun applyMikeQueueUsers(response: ResponseItem<List<Long>>?) {
        mikeQueueUserIds = response?.data
    }

    /** The room status of the user last asked for (handleUserStatusResponse); his card shows it. */
    private var userStatus: RoomUserStatusBean? = null

    /**
     * The user's status in the room: a seated user's seat is shown with the operations on it.
     */
    fun handleUserStatusResponse(response: ResponseItem<RoomUserStatusBean>?, userId: Long, extras: Bundle?) {
        // Stamped with userId before being kept, as RoomUserCardPresenter.onUserStatusLoaded does.
        userStatus = response?.data?.apply { this.userId = userId }
        showMikeOperPopup(getMike(userId) ?: extras?.getSerializable("mikeBean") as? MikeListBean.MikeBean, false)
    }

    /**
     * The room's red packet sections (gift, coin): the send popup opens on them; its send button
     * creates the red packet of the page shown, for this room.
     */
    fun handleRedPacketsSection(item: ResponseItem<List<SectionGoodBean>>?) {
        redPacketGoods = item?.data
        val sections = redPacketGoods?.takeIf { it.isNotEmpty() } ?: return
        val popup = SendRedPacketPopup(this, AppUtil.getCurrentUser()?.balance, sections)
        popup.mOnSendRedPacketListener = object : SendRedPacketPopup.RedPacketCallback {
            override fun onClickClaimCondition(index: Int, info: String?) {}
            override fun onGoodsSelected(goods: GoodsDetailBean) { popup.mGoodsDetailBean = goods }
            override fun onBalanceChanged(balance: String) { popup.mAybRedPacketMoney = balance }
        }
        popup.setOnMyClickListener(object : callback.ClickListener {
            override fun onClick(v: View?) {
                if (v?.id != R.id.send_red_ll) return
                val params = hashMapOf<String, String?>("ddRid" to chatRoomId)
                if (popup.getCurrentItem() == 1) {
                    val coin = popup.getAybRedPacketFragment()
                    params["goodsCode"] = coin.selectedGoods?.code
                    params["amount"] = coin.getAmountText()
                    params["count"] = coin.getCountText()
                    params["getMethod"] = coin.sendType.toString()
                    params["receiveTime"] = coin.receiveTime.toString()
                } else {
                    val gift = popup.getGiftRedPacketFragment()
                    params["goodsCode"] = popup.mGoodsDetailBean?.code
                    params["getMethod"] = gift.position.toString()
                    params["receiveTime"] = gift.receiveTimeType.toString()
                }
                HttpUtil.createRedPacket(this@BaseRoomActivity, params, 0)
                popup.dismiss()
            }
        })
        popup.showPopup()
    }

    /**
     * A seat holder goes on playing the room's game after the no-operation warning.
     */
    fun continuePlay(serial: String) {
        slyGameView?.getCloudGameView()?.continueGame()
    }

    /**
     * Back to the voice room from the game: room details and seats are asked anew.
     */
    fun openVoiceRoom() {
        enterRoom(false)
    }

    /**
     * The game's float ball of the room shows.
     */
    open fun showFloatBanner() {
        gameHelp?.setFloatBallVisible(true)
    }

    /**
     * A tip about the game control (who holds it) shows.
     */
    open fun showGameControlTip(msg: String) {
        showToast(msg, R.mipmap.icon_tips_success)
    }

    /**
     * The balance is short of the gift's price: the gift popup closes and recharge opens.
     */
    fun showRechargeTip() {
        giftPopup?.dismiss()
        GameToast.showUnusualToast("云贝余额不足")
        jumpTo(9, Bundle().apply { putString("rechargeType", "1") })
    }

    /**
     * Connects the room's cloud game with a stored connect detail (back from the game screen).
     */
    open fun connectGame(detail: ConnectDetail) {
        gameHelp?.connectDetail = detail
        gameHelp?.gameId = detail.gameId
        slyGameView?.getCloudGameView()?.startGame(detail.supplier, detail.connectInfo, gameHelp, false)
    }

    companion object {
        const val REQUEST_MIKE_LIST = 0x7401
        const val REQUEST_EXIT_ROOM = 0x7402
        const val REQUEST_DOUBLE_HIT = 0x7403
    }
}
