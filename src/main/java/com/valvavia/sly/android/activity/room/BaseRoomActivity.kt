package com.valvavia.sly.android.activity.room

import android.animation.Animator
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
abstract class BaseRoomActivity : BaseStartGameActivity() {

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
            gameHelp = GameHelp(this)
            gameHelp?.initNetworkDelayView()
                ?.prepare()
                ?.initGameLoadingView()
            onPlayerReady()
        }
    }

    override fun processExtraData(bundle: Bundle?) {
        super.processExtraData(bundle)
        val args = intent?.getBundleExtra("args") ?: intent?.extras
        args?.getString("login_room_ddid")?.let {
            chatRoomId = it
            mOpenRoomId = it
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateRoomLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        slideAnimator?.cancel()
        slideAnimator = null
        giftPopup?.dismiss()
        gameHelp?.stopAllTimers()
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

    open fun handleNewIntent(keepScar: Boolean) {
        processExtraData(intent?.extras)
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

    open fun onVideoModeChanged(videoMode: OnVideoModeListener.VideoMode, fullScreen: Boolean) {}

    open fun startGameOrPlayVideo(roomStatus: RoomOnlineInfo?, start: Boolean) {}

    open fun onRoomOnlineInfo(roomData: RoomOnlineInfo?, forceRefresh: Boolean) {
        onlineInfo = roomData
    }

    fun getOnlineInfo(): RoomOnlineInfo? = onlineInfo

    open fun toggleMicrophone(isMicroOpened: Boolean) {}

    open fun setChatEnabled(value: Boolean) {}

    open fun isChatEnabled(): Boolean = true

    open fun setBackEnabled(enable: Boolean) {}

    open fun onLoadingChanged(lock: Boolean) {}

    open fun refreshRoomControls(): Boolean = false

    open fun refreshLiveControls() {}

    open fun refreshRoomExtras() {}

    open fun onControlChanged(type: Int, enabled: Boolean) {}

    open fun onIMMessage(message: IMMessage?, isHistory: Boolean) {}

    open fun onCustomMessage(data: IMMessage?, isHistory: Boolean) {}

    open fun scheduleRoomMessage() {}

    open fun getHeartBeatMessageId(): Int = 0

    open fun getHeartBeatInterval(): Long = 0L

    open fun chatStatusFlag(): Int = 0

    open fun getCoverView(): View? = null

    open fun getRoomInfoPopup2(): GameRoomInfoPopupV2? = null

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

    open fun showMikeOperPopup(bean: MikeListBean.MikeBean?, upMike: Boolean) {}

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

    /**
     * Whether this user holds a seat.
     */
    fun isUserOnMike(userId: Long?): Boolean {
        return userId != null && getMikeList()?.mikeList?.any { it.userId == userId } == true
    }

    fun isUserInMikeList(userId: Long?): Boolean = isUserOnMike(userId)

    /**
     * Closes the popups the room opened (gift panel, dialogs).
     */
    fun clearRoomPopups() {
        giftPopup?.dismiss()
        closeDialog()
    }

    fun sendDelayedMessage(handler: Handler, msg: Message, delayMillis: Long = 0L) {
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
        slyGameView?.getCloudGameView()?.stopGame(true)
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

    companion object {
        const val REQUEST_MIKE_LIST = 0x7401
        const val REQUEST_EXIT_ROOM = 0x7402
    }
}
