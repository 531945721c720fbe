/*
 * Runs the party game room screen: seats (mikes), the ready countdown, level selection, the start
 * and stand-up actions and the cloud game view, on top of the shared room activity. Server
 * callbacks (onMikeListRefreshed, startGameOrPlayVideo, updateRoomInfo, onCustomResponse and
 * others) update room state, then turn it into views through updatePartyState, setupPlayerAction
 * and the seat loops. Deferred or repeated work goes through mPartyHandler on the main looper as
 * numbered messages, so a step can be rescheduled or dropped by removing its message code. Several
 * fields are shared between these paths: gameRunning guards the one-time ready request,
 * selectedLevel syncs the owner's level choice to the server, and the memory cache carries the
 * level, room id and last room status to the game start code. initView registers the chat room
 * message observer and onDestroy unregisters it and clears the handler's queue, so the two must
 * stay paired.
 */
package com.valvavia.sly.android.activity.room

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.splay.android.util.IMLoginController
import com.valvavia.sly.android.helper.RoomInputMessageHelper
import com.valvavia.sly.android.bean.room.RelayMsg
import android.widget.CompoundButton
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.room.CardSelectedAdapter
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.activity.BaseStartGameActivity.DataType
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.room.RoomPartyActionPopup
import com.valvavia.sly.android.event.GuidePopupEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.room.CardSelectedView
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.UserSocietyAndGame
import com.valvavia.sly.android.bean.game.PartyGameConfigBean
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import com.valvavia.sly.android.bean.room.RoomOnlineInfo
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.controller.PartyGameResController
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.NoOperationPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.YouthPayPopup
import com.valvavia.sly.android.dialog.room.PartFloatSetPopup
import com.valvavia.sly.android.dialog.RoomGiftPopup
import com.valvavia.sly.android.event.GameStatusEvent
import com.valvavia.sly.android.event.GuideActionEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshRoomListPopupEvent
import com.valvavia.sly.android.event.RefreshStartGameButtonEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.listener.OnVideoModeListener
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.FloatWindowManager
import com.valvavia.sly.android.view.game.SlyGameView
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar
import com.youth.banner.listener.OnPageChangeListener
import kotlin.jvm.Volatile
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus

/**
 * Room data such as chatRoomId, onlineInfo, roomBean and the mike list is inherited and read
 * throughout; most methods here only decide what to show or which request to send from that state.
 */
class PartyRoomActivity : BaseRoomActivity() {

    /**
     * Set true only when a cached game connection is restored in restoreGameConnection.
     */
    private var timeoutEnabled = false

    private fun setTimeoutEnabled(enabled: Boolean) {
        timeoutEnabled = enabled
    }

    /**
     * Built on first use, when the text input is first opened; its listener sends the typed text
     * through PartyRoomTextSender bound to this activity.
     */
    private val inputMessageHelper by lazy {
        RoomInputMessageHelper(this).apply { messageListener = PartyRoomTextSender(this@PartyRoomActivity) }
    }

    /**
     * A message of the room chat (its sender's profile loaded): it joins the room's chat list.
     */
    override fun onRelayMessage(relayMsg: RelayMsg, isHistory: Boolean) {
        // History and live messages are appended alike, in the order they arrive, so the list
        // order follows delivery order and not send time.
        msgAdapter.addData(relayMsg)
    }

    /**
     * Opens the room's text input.
     */
    fun clickInputText() {
        // The helper is created lazily here on the first call, with its message listener already
        // attached.
        inputMessageHelper.showRoomInputMessagePopup()
    }

    /**
     * Opens the gift panel.
     */
    fun clickGiftImage() {
        // The popup is created once and reused, so gift state kept inside it survives between
        // openings.
        if (giftPopup == null) giftPopup = RoomGiftPopup(this)
        giftPopup?.show()
    }

    /**
     * The float panel's switches: microphone, game sound and barrage.
     */
    fun getScope(): CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        when (button.id) {
            // Goes through the toggleMicrophone override, so turning the switch on still runs the
            // voice ban check.
            R.id.toggleButton1 -> toggleMicrophone(isChecked)
            // The switch state is passed straight to mute, so checked means muted.
            R.id.toggleButton2 -> mute(isChecked)
            // Does nothing while no game view or cloud game view exists.
            R.id.toggleButton3 -> slyGameView?.getCloudGameView()?.setDmShowOrHide(isChecked)
        }
    }

    /**
     * The chat adapter's live data list, not a copy, so later additions show through it.
     */
    fun getRoomMsgList(): List<*> = msgAdapter.data

    /**
     * The room's chat room messages: its custom ones (the game's start among them) go to onCustomMessage.
     */
    private val roomMessageObserver = Observer<List<ChatRoomMessage>> { messages ->
        messages.filter { it.sessionId == chatRoomId && it.msgType == MsgTypeEnum.custom }.forEach { onCustomMessage(it, false) }
    }

    /**
     * Message codes for mPartyHandler. Many call sites pass the raw numbers (2, 3, 4, 5, 8, 9, 11,
     * 13) instead of these names, so changing a value here means finding those literals too.
     */
    companion object {

        /**
         * Rebuilds the ready countdown and action buttons through refreshGameStatus.
         */
        const val MSG_UPDATE_ROOM = 1

        const val MSG_SHOW_FLOAT_BALL = 2

        const val MSG_RUN_START_GAME = 3

        const val MSG_JOIN_ROOM = 4


        const val MSG_REFRESH_LEVEL = 5 //刷新选关的banner

        const val MSG_ENABLE_READY = 6

        const val MSG_UPDATE_GAME_ENTER = 7

        const val MSG_HIDE_STAND_UP = 8

        const val MSG_SEND_READY = 9

        const val MSG_FETCH_MIKE_LIST = 10

        const val MSG_SCROLL_BANNER = 11

        /**
         * Returned by getHeartBeatMessageId; the handler branch sends the heartbeat only for the
         * room owner before the game.
         */
        const val MSG_ROOM_HEARTBEAT = 12;

        /**
         * Runs delayedTask, which decides which guide popup, if any, to show.
         */
        const val MSG_RUN_GUIDE = 13;

        /**
         * Sent to uiHandler, not to mPartyHandler, from startGameOrPlayVideo.
         */
        const val TIMER_ROOM_OPERATION = 14

        /**
         * 游戏房间入口
         */
        fun start(activity: Activity, args: Bundle? = null) {
            // Only three extras are copied out of args; the whole bundle also travels as "args"
            // for later reads such as "game_level" and "invite_play".
            val intent = Intent(activity, PartyRoomActivity::class.java)
            intent.putExtra("login_room_ddid", args?.getString("login_room_ddid"))
            intent.putExtra("login_info", args?.getString("login_info"))
            // Falls back to 0 both when args is null and when it has no "launch_mode", so
            // processExtraData always reads a number into queuePosition.
            intent.putExtra("launch_mode", args?.getInt("launch_mode", 0) ?: 0)
            args?.let {
                intent.putExtra("args", it)
            }
            activity.startActivity(intent)
        }

        /**
         * Turns the room microphone off and sets the float panel's mic switch to off, so the
         * switch matches the mic after a refused opening.
         */
        @JvmStatic
        fun hideFloatPopupInfo(activity: PartyRoomActivity) {
            activity.switchRoomMicrophone(false)
            (activity.gameHelp?.floatSetPopup as? PartFloatSetPopup)?.mPartRoomInfoFragment?.updateMicSwitch(false)
        }

        /**
         * Reacts only to a PartyGameConfigBean; any other value, including null, is ignored.
         */
        @JvmStatic
        fun onPartyConfigUpdate(activity: PartyRoomActivity, any: Any?) {
            if (any is PartyGameConfigBean) {
                // Posted so the refresh runs on the main thread after the current work, ahead of
                // message 13 one second later; the game buttons take the pack's pictures.
                activity.mPartyHandler.post { activity.refreshGameStatus() }
                with(activity) {
                    // Code 13 is MSG_RUN_GUIDE, so the guide check runs a second after the
                    // refresh, when the game pack's pictures are in place.
                    mPartyHandler.sendEmptyMessageDelayed(13, 1000L)
                }
            }
        }

        /**
         * Server error codes mapped to popups in handleErrorCode; onCustomResponse and error check
         * the same values as literals.
         */
        private const val USER_REAL_NAME_ERROR = 20150

        private const val USER_TIME_LIMIT_ERROR = 20151

        private const val USER_BELOW_NOTIFY_ERROR = 20153

        private const val USER_MISS_CREDIT_ERROR = 20157

        private const val USER_CREDIT_ERROR = 20156

        private const val USER_PAY_LIMIT_ERROR = 20152

        private const val USER_BIND_PHONE_ERROR = 20107

        /**
         * Report type passed by showRoomReportPopup.
         */
        private const val REPORT_TYPE_GROUP = 1
    }


    /**
     * The six seat views role_0 to role_5, indexed by seat position; null until the role stub is
     * inflated in onHeaderReady, so every reader uses safe calls or getOrNull.
     */
    var mikeLayouts: List<ConstraintLayout?>? = null

    /**
     * Set when another room is entered: the room shows as a voice room (video controls and the
     * game entry) until its game plays.
     */
    var voiceRoomMode: Boolean = false

    /* 开始游戏按钮 */
    var gameIconView: ImageView? = null
    /* 下麦按钮 */
    var gameActionView: ImageView? = null

    /**
     * Bound in onToolbarInflated and written by refreshRoomTitle; null before the header is
     * inflated, when title updates are skipped.
     */
    private var roomIdText: TextView? = null
    private var gameNameView: TextView? = null
    /**
     * 派对房关卡选择
     */
    private var cardListView: CardSelectedView<PartyGameLevelBean>? = null

    /**
     * Only popups built by showActionPopup(type) are stored here; the popups that onMikeClicked
     * builds are shown without being stored.
     */
    var actionPopup: RoomPartyActionPopup? = null

    /**
     * 派对房游戏关卡列表
     */
    var gameLevels: List<PartyGameLevelBean>? = null

    /**
     * 选中的关卡，房主在未开局时切换关卡会同步到服务器
     */
    var selectedLevel: PartyGameLevelBean? = null
        set(value) {
            // Acts only when the id really changes and the new id is not null; for example an
            // owner moving from level 2 to level 5 while the room status is 0 sends
            // changePartyRoomGame with "5".
            if (field?.id != value?.id && value?.id != null) {
                // Level id 0 and non-owners only change the local selection; nothing is sent.
                if (value.id != 0 && isRoomOwner(cachedUid)) {
                    // Statuses 3 and above count as a game in progress and block the sync; a
                    // missing onlineInfo counts as 0, so the change is sent.
                    val isIdle = (onlineInfo?.status ?: 0) < 3
                    if (isIdle) {
                        chatRoomId?.also {
                            HttpUtil.changePartyRoomGame(
                                this,
                                it,
                                gameId,
                                value.id.toString()
                            )
                        }
                    }
                }
            }
            // The field is written in every case, null included, so the local choice always
            // follows the caller even when no request goes out.
            field = value
        }

    /**
     * Same object as partyGameDetail, set together in onGameDetailLoaded.
     */
    private var gameDetail: PartyGameDetailBean? = null
    /**
     * Set true by the MSG_SEND_READY branch as it sends the ready request, and false on start
     * result, start failure, game exit and resetStartState; while true, further ready messages do
     * nothing.
     */
    @Volatile
    var gameRunning: Boolean = false

    /**
     * Set when a seat-up response (status 1, type 1) arrives; the next mike list refresh clears it
     * and queues the ready request for the user's seat.
     */
    @Volatile
    var isCountdownRunning = false

    /**
     * True while the user waits in the party game queue, as reported by GameStatusEvent.
     */
    var partyReady = false
        set(value) {
            // Repeated writes of the same value do nothing; turning true hides the ready
            // countdown, since a queued user has nothing to count down.
            if (field != value) {
                field = value
                if (value) setupPartyReadyCountdown(false)
            }
        }

    private var firstEnter = true

    /**
     * Turned true by MSG_ENABLE_READY and resetStartState.
     */
    private var readyEnabled = true

    override fun chatStatusFlag() = ChatOptions.ROOM_CHANGE_PARTY

    override fun getHeartBeatMessageId() = MSG_ROOM_HEARTBEAT

    /**
     * 30 seconds between heartbeat messages.
     */
    override fun getHeartBeatInterval() = 30 * 1000L

    /**
     * Screen height less 134 dp of fixed rows and the status and navigation bars, with a 453 dp
     * floor. At 2400 px high, density 3, a 90 px status bar and a 126 px nav bar: 2400 - 402 - 90
     * - 126 = 1782, above the 1359 px floor, so 1782.
     */
    private val videoContainerHeight by lazy {
        val margin = 74
        val layoutHeight = 60
        val screenHeight = ScreenUtils.getScreenHeight()
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val navigationBarHeight = BarUtils.getNavBarHeight()
        var videoContainerHeight = screenHeight - SizeUtils.dp2px((margin + layoutHeight).toFloat()) - statusBarHeight - navigationBarHeight

        val min = SizeUtils.dp2px(453f)
        if (videoContainerHeight < min) {
            videoContainerHeight = min
        }
        // Lazy, so the value is taken from the screen size at first use and kept for the
        // activity's life.
        videoContainerHeight
    }

    /**
     * Run by MSG_RUN_START_GAME when the ready countdown finishes.
     */
    private val hideRunnable = Runnable {
        saveLevelAndStartGame()
    }

    private fun saveLevelAndStartGame() {
        // The level id and room id are left in the memory cache the game start request reads.
        selectedLevel?.id?.let {
            //设置选择的关卡
            CacheMemoryStaticUtils.put("party_level_id", it)
        }
        // Without a room id the previous cached "party_room_id" stays in place.
        chatRoomId?.let {
            CacheMemoryStaticUtils.put("party_room_id", it)
        }

        // All flags false; the last argument 276 is passed through as is, where
        // MSG_UPDATE_GAME_ENTER passes 0.
        GameManager.instance.startGame(gameId, false, false, false, false, false, false, false, null, null, 276)
    }

    /**
     * Set on the host's start icon by setupPlayerAction; taps go to onGameClicked, which applies
     * the popup and menu guards.
     */
    private val mStartGameClick by lazy {
        object : View.OnClickListener {
            override fun onClick(v: View) {
                onGameClicked(v)
            }
        }
    }


    /**
     * Runs every branch on the main thread; onDestroy removes all of its messages, so no branch
     * runs after the screen is gone.
     */
    private val mPartyHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UPDATE_ROOM -> {
                    //更新房间界面
                    refreshGameStatus()
                }

                // The float ball is started only for a user who holds a seat.
                MSG_SHOW_FLOAT_BALL -> if (isUserOnMike(getCurrentUid())) {
                    GameFloatBallManager.getInstance().startFloatBall()//显示悬浮球
                }

                MSG_RUN_START_GAME -> {
                    hideRunnable.run()
                }

                // The join request carries request code 4115 and is skipped without a room id, but
                // the room refresh below is still queued.
                MSG_JOIN_ROOM -> {
                    if (!TextUtils.isEmpty(chatRoomId)) {
                        HttpUtil.joinRoom(
                            this@PartyRoomActivity,
                            chatRoomId,
                            4115
                        )
                    }
                    postResumeTask()
                }

                MSG_REFRESH_LEVEL -> {
                    // Drops any other pending level refresh, so a burst of them settles on the
                    // index carried by this one.
                    removeMessages(MSG_REFRESH_LEVEL)
                    refreshLevelBanner(msg.arg1)
                }

                MSG_ENABLE_READY -> {
                    readyEnabled = true
                }

                MSG_UPDATE_GAME_ENTER -> {
                    // Visible only when canEnterGameRoom(false) holds.
                    findViewById<View>(R.id.game_enter)?.visibility = when {
                        isGameEntryVisible() -> View.VISIBLE
                        else -> View.GONE
                    }

                    // The screen capture fades out unless the room status is 5.
                    if (onlineInfo?.status != 5) {
                        slyGameView?.getCloudGameView()?.fadeOutScreenCapture()
                    }

                    // Passes 0 as the last argument, unlike the 276 of saveLevelAndStartGame.
                    GameManager.instance.startGame(gameId, false, false, false, false, false, false, false, null, null, 0)
                }

                MSG_HIDE_STAND_UP -> {
                    removeMessages(MSG_HIDE_STAND_UP)
                    leaveMikeList()
                }

                MSG_SEND_READY -> {
                    // The first ready message flips gameRunning and clears any queued copies, so
                    // one ready request goes out per round; msg.arg1 carries the seat id and
                    // msg.arg2 is passed as the last argument.
                    if (!gameRunning) {
                        gameRunning = true
                        removeMessages(MSG_SEND_READY)
                        HttpUtil.setReady(this@PartyRoomActivity, msg.arg1, 1, msg.arg2)
                    }
                }

                MSG_FETCH_MIKE_LIST -> {
                    // Passes 3 as the request argument.
                    HttpUtil.getMikeList(this@PartyRoomActivity, chatRoomId, 3)
                }

                MSG_SCROLL_BANNER -> {
                    // position of the selected level, 0 when it is not in the list
                    var index = gameLevels?.indexOfFirst {
                        it.id == selectedLevel?.id
                    }?.coerceAtLeast(0) ?: 0
                    // Card items are numbered from 1, as onPageSelected's position + 1 shows. A
                    // level at list index 2 goes to item 3; a level not in the list gives -1,
                    // clamped to 0, so item 1.
                    index += 1

                    cardListView?.run {
                        // Setting currentItem only on a difference keeps page listeners from
                        // firing for a no-op.
                        if (index != currentItem) {
                            currentItem = index
                        }
                        (adapter as CardSelectedAdapter<*>?)?.clearSelectedLater(index)
                    }
                }

                MSG_ROOM_HEARTBEAT -> {
                    chatRoomId?.let {
                        // Only the room owner sends heartbeats, and only while the status is below
                        // 3; an absent status counts as 0.
                        if (isRoomOwner(getCurrentUid()) && (onlineInfo?.status ?: 0 < 3)) {
                            HttpUtil.roomHeartbeat(this@PartyRoomActivity, it, myUid(), selectedLevel?.id.toString())
                        }
                    }
                }

                MSG_RUN_GUIDE -> {
                    // Runs the guide check; it returns early unless this screen is on top.
                    delayedTask.run()
                }
            }
        }
    }

    /**
     * Lazy listener for the stand-up button; it stands up through MSG_HIDE_STAND_UP with no delay.
     */
    private val onStandUpClick by lazy {
        object : View.OnClickListener {
            override fun onClick(v: View) {
                hideStandUp(0)
            }
        }
    }

    /**
     * Picks at most one guide popup for the user's role and raises it with a GuidePopupEvent;
     * re-run after room, seat and guide changes through message 13.
     */
    private val delayedTask by lazy {
        Runnable {
            // Guides are only raised over this screen; another activity on top skips the whole
            // check.
            if (ActivityUtils.getTopActivity() != this) {
                return@Runnable
            }
            // Type of the guide popup now held by SlyActivity, or null when none is held.
            val type: Int? = SlyActivity.guidePopupRef?.get()?.type

            val isRoomOwner = isRoomOwner(getCurrentUid())
            val inMike = isUserInMikeList(getCurrentUid())

            // a guide that no longer fits the user's role is dismissed
            val outdated = type == 3 && !isRoomOwner || type == 6 && (isRoomOwner || !inMike) || type == 7 && (isRoomOwner || inMike)
            // A fitting guide that is still showing is kept and stops the check at the next step;
            // a stale one is dismissed and a new pick follows.
            if (outdated) {
                SlyActivity.guidePopupRef?.get()?.dismiss()
            }

            if (SlyActivity.guidePopupRef?.get()?.isShow == true
                && !outdated
            ) {
                return@Runnable
            }

            val instance = SPUtils.getInstance()

            // A guide counts as seen when SPUtils holds "1" under the user's id plus
            // "_guide_popup_N"; with no current user the key starts with "null".
            val guide3Unseen = !TextUtils.equals(instance.getString(AppUtil.getCurrentUser()?.uid.toString() + "_guide_popup_3"), "1")

            val guide4Unseen = !TextUtils.equals(instance.getString(AppUtil.getCurrentUser()?.uid.toString() + "_guide_popup_4"), "1")

            val guide5Unseen = !TextUtils.equals(instance.getString(AppUtil.getCurrentUser()?.uid.toString() + "_guide_popup_5"), "1")

            val guide6Unseen = !TextUtils.equals(instance.getString(AppUtil.getCurrentUser()?.uid.toString() + "_guide_popup_6"), "1")

            val guide7Unseen = !TextUtils.equals(instance.getString(AppUtil.getCurrentUser()?.uid.toString() + "_guide_popup_7"), "1")

            // Candidates are listed in priority order per role and only the first is shown. A
            // non-owner on a seat with readyStatus 0 who has seen neither 6 nor 5 gets [6, 5, ...]
            // and sees guide 6.
            val types = ArrayList<Int>()
            if (isRoomOwner(getCurrentUid())) {
                // The owner's guide 3 is skipped while the room status is 5.
                if (guide3Unseen && onlineInfo?.status != 5) {
                    types.add(3)
                }
                if (guide4Unseen) {
                    types.add(4)
                }
                if (guide5Unseen) {
                    types.add(5)
                }
            } else {
                if (isUserInMikeList(getCurrentUid())) {
                    if (guide6Unseen && getMike(getCurrentUid())?.readyStatus == 0) {
                        types.add(6)
                    }
                    if (guide4Unseen) {
                        types.add(4)
                    }
                    if (guide5Unseen) {
                        types.add(5)
                    }
                } else {
                    if (guide7Unseen) {
                        types.add(7)
                    }
                    if (guide5Unseen) {
                        types.add(5)
                    }
                }
            }

            Log.i(mTag, "GuidePopupEvent size = ${types.size}. $guide3Unseen,$guide4Unseen,$guide5Unseen,$guide6Unseen,$guide7Unseen.")

            // No candidate means every guide for this role has been seen, so nothing is sent.
            val guideType = types.firstOrNull()
            if (guideType != null) {
                Log.i(mTag, "send GuidePopupEvent type = $guideType")
                // Guides 3 and 6 point at the stand-up button, 4 and 7 at the game icon, and 5 at
                // the slot list.
                when (guideType) {
                    3 -> onEvent(
                        GuidePopupEvent(
                            guideType,
                            listOf(gameActionView)
                        )
                    )

                    5 -> onEvent(
                        GuidePopupEvent(
                            guideType,
                            listOf(findViewById<View>(R.id.slot_list))
                        )
                    )

                    6 -> onEvent(
                        GuidePopupEvent(
                            guideType,
                            listOf(gameActionView)
                        )
                    )

                    7 -> onEvent(
                        GuidePopupEvent(
                            guideType,
                            listOf(gameIconView)
                        )
                    )

                    4 -> onEvent(
                        GuidePopupEvent(
                            guideType,
                            listOf(gameIconView)
                        )
                    )
                }
            }
        }
    }

    /**
     * Frame drawables for the ready countdown, read by index in setupPartyReadyCountdown; an index
     * with no entry adds no frame.
     */
    private val drawablelist by lazy {
        ArrayList<Int>()
    }

    /**
     * Restarts the countdown display only if its container is already visible and the float ball
     * reports no game status above 0; a missing float bean counts as 0.
     */
    private val countdownRunnable = Runnable {
        val view = findViewById<View>(R.id.party_count_down_container)

        if (view?.isVisible == true && (GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.gameStatus
                ?: 0) <= 0
        ) {
            Log.i(mTag, "setupPartyReadyCountdown mCountdownListener")

            setupPartyReadyCountdown(true)
        }
    }

    /**
     * Wires the inflated header: back opens the room menu through onBackPressed, and the copy
     * button copies the room id.
     */
    private fun onToolbarInflated(stub: ViewStub?, inflated: View?) {
        inflated?.findViewById<View>(R.id.toolbar_back)?.setOnClickListener {
            onBackPressed()
        }
        roomIdText = inflated?.findViewById(R.id.room_id)
        gameNameView = inflated?.findViewById(R.id.room_name)
        // The title views exist only from this point, so the title is filled in at once rather
        // than waiting for the next room update.
        refreshRoomTitle()

        inflated?.findViewById<View>(R.id.room_id_copy)?.setOnClickListener { copyRoomId(it) }
    }

    /**
     * Six seat layouts are expected in the inflated view; a missing id leaves a null entry at that
     * position.
     */
    private fun onRoleViewsInflated(stub: ViewStub?, inflated: View?) {
        mikeLayouts = listOf(
            inflated?.findViewById<ConstraintLayout>(R.id.role_0),
            inflated?.findViewById<ConstraintLayout>(R.id.role_1),
            inflated?.findViewById<ConstraintLayout>(R.id.role_2),
            inflated?.findViewById<ConstraintLayout>(R.id.role_3),
            inflated?.findViewById<ConstraintLayout>(R.id.role_4),
            inflated?.findViewById<ConstraintLayout>(R.id.role_5)
        )

        // INVISIBLE keeps the seats' space until updateRoomInfo shows as many as the room has
        // seats.
        mikeLayouts?.forEach {
            it?.visibility = View.INVISIBLE
        }
    }

    /**
     * Does nothing until the room id is known.
     */
    private fun copyRoomId(view: View) {
        chatRoomId?.let {
            AppUtil.copyToClipboard(this, it, "room_id")
            showToast("ID复制成功", android.widget.Toast.LENGTH_SHORT)
        }
    }

    /**
     * Any earlier popup of the same type is dismissed, then a new one is always built, so the
     * stored popup is the newest one.
     */
    fun showActionPopup(type: Int) {
        val localPopup = actionPopup
        if (localPopup != null && localPopup.type == type) {
            actionPopup?.dismiss()
        }
        // The popup reads partyGameDetail for its pictures and routes its buttons through
        // PartyActionClickListener with this type.
        actionPopup = RoomPartyActionPopup(this, type).apply {
            mPartyGameDetail = partyGameDetail
            mClickFastListener = PartyActionClickListener(type, this@PartyRoomActivity)
            // Only types 3 and 5 get a continue listener. Closing without continuing makes type 3
            // stand down after 500 ms with request code 2, and type 5 report the game over with
            // action 1; continuing resumes the cloud game.
            if (type == 3 || type == 5) {
                mOnContinueListener = object : NoOperationPopup.ContinueListener {
                    override fun onDismiss() {
                        when (type) {
                            3 -> requestMikeDown(500, 2)
                            5 -> requestPartyGameOver(1)
                        }
                    }

                    override fun onContinue() {
                        slyGameView?.getCloudGameView()?.continueGame()
                    }

                }
            }
        }.showWithCallback()
    }

    /**
     * Picks the popup type from the user's role: owner, seated (ready or playing), or audience.
     */
    private fun showActionPopup(mikeInfo: MikeListBean.MikeBean?) {
        // A seated user whose seat is not ready, or any seated user while gameRunning is true,
        // gets P_Ready; a seated user otherwise gets P_Gaming.
        val type = when {
            isRoomOwner(myUid()) -> RoomPartyActionPopup.Owner
            isUserInMikeList(myUid()) -> if (mikeInfo?.readyStatus == 0 || gameRunning) RoomPartyActionPopup.P_Ready else RoomPartyActionPopup.P_Gaming
            else -> RoomPartyActionPopup.Audience
        }
        showActionPopup(type)
    }

    /**
     * Seated users and the owner get an action popup; anyone else either enters the game or asks
     * for a seat.
     */
    override fun onIconClicked(view: View) {
        if (isRoomOwner(myUid()) || isUserOnMike(myUid())) {
            showActionPopup(if (isRoomOwner(myUid())) {
                RoomPartyActionPopup.Owner
            } else {
                // While the game runs, a pending countdown (isCountdownRunning) shows the loading
                // popup instead of the gaming one.
                if (gameRunning) {
                    if (!isCountdownRunning) {
                        RoomPartyActionPopup.P_Gaming
                    } else {
                        RoomPartyActionPopup.P_Game_Loading
                    }
                } else {
                    // An already shown ready popup keeps the ready type; otherwise the seat-based
                    // overload decides and shows it itself.
                    if (actionPopup?.type == RoomPartyActionPopup.P_Ready) {
                        RoomPartyActionPopup.P_Ready
                    } else {
                        // Returns right after, so the outer showActionPopup is not called a second
                        // time.
                        val user = getMike(this.myUid())?.let {
                            it
                        }

                        showActionPopup(user)
                        return
                    }
                }
            })
        } else {
            // A visible game icon means there is a game to join: the game owner launches it,
            // others continue the cloud game.
            if (gameIconView?.visibility == View.VISIBLE) {
                slyGameView?.run {
                    if (isGameOwner(myUid())) {
                        launchGame()
                    } else {
                        getCloudGameView()?.continueGame()
                    }
                }
            } else {
                requestMike(view)
            }
        }
    }

    /**
     * Each resume queues one countdown check a second later; removing the previous one first keeps
     * resumes from stacking checks.
     */
    override fun onResume() {
        super.onResume()
        mPartyHandler.removeCallbacks(countdownRunnable)
        mPartyHandler.postDelayed(countdownRunnable, 1000) //onResume后启动倒计时

        // Goes to the base activity's back handling with true.
        setBackEnabled(true)

        // A user on the room's black list sends a heartbeat message at once on resume.
        if (isUserOnKickList(myUid())) {
            mPartyHandler.sendEmptyMessage(MSG_ROOM_HEARTBEAT)
        }
    }

    /**
     * Leads to the delayed path below, which re-queues MSG_ENABLE_READY.
     */
    override fun onPause() {
        super.onPause()

        setBackEnabled(false)
    }

    /**
     * true goes to the base activity; false goes to the delayed overload below with 500 ms.
     */
    override fun setBackEnabled(enable: Boolean) = if (enable) {
        super.setBackEnabled(enable = true)
    } else {
        setBackEnabled(false, 500L)
    }

    /**
     * Cancels any pending MSG_ENABLE_READY and queues a fresh one, so readyEnabled turns true
     * delayMillis after the last call; the base activity is not called on this path.
     */
    private fun setBackEnabled(enable: Boolean, delayMillis: Long) {
        mPartyHandler.run {
            removeMessages(MSG_ENABLE_READY)
            sendDelayedMessage(mPartyHandler, obtainMessage(MSG_ENABLE_READY), delayMillis)
        }
    }

    /**
     * Branches on the tapped seat: occupied, system-held, empty for the owner, or empty for
     * others. Tapping the same kind again while the stored popup already has that type forwards
     * the click to it instead of building a new one.
     */
    override fun onMikeClicked(bean: MikeListBean.MikeBean, view: View) {
        // Read once, so the comparisons below all see the same popup even if a new one is stored
        // meanwhile.
        val popup = actionPopup
        //当前麦位已有人
        if (bean.isUse) {
            // On an occupied seat the owner manages other users or opens their own popup; other
            // users may only ready up.
            if (isRoomOwner(myUid())) {
                if (!isRoomOwner(bean.userId)) {
                    // Popups built in this method are not stored in actionPopup, so a second tap
                    // here dismisses the stored popup and builds another unless a showActionPopup
                    // call stored one of this type.
                    if (popup?.type != RoomPartyActionPopup.Owner_Mike) {
                        popup?.dismiss()
                        //显示下麦，踢出列表
                        XPopup.Builder(this).hasStatusBarShadow(false)
                            .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.Owner_Mike).apply {
                                target = bean
                            }).show()
                    } else {
                        popup.onClick(RoomPartyActionPopup.Owner_Mike)
                    }
                } else if (bean.userId == myUid()) {
                    //房主自己准备
                    if (popup?.type != RoomPartyActionPopup.Owner) {
                        popup?.dismiss()
                        XPopup.Builder(this).hasStatusBarShadow(false)
                            .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.Owner)).show()
                    } else {
                        popup.onClick(RoomPartyActionPopup.Owner)
                    }
                }
            } else {
                // Seated non-owners send ready using the tapped seat's data.
                if (isUserOnMike(myUid())) {
                    onReadyClick(bean, view)
                }
            }
        } else if (bean.isSystemUse) {
            // System-held seats respond only to the owner.
            if (isRoomOwner(myUid())) {
                if (popup?.type != RoomPartyActionPopup.Owner_SystemMike) {
                    popup?.dismiss()

                    XPopup.Builder(this).hasStatusBarShadow(false)
                        .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.Owner_SystemMike).apply {
                            target = bean
                        }).show()
                } else {
                    popup.onClick(RoomPartyActionPopup.Owner_SystemMike)
                }
            }
        } else if (isRoomOwner(myUid())) {
            // The owner gets the empty seat popup with the seat as target.
            if (popup?.type != RoomPartyActionPopup.Owner_EmptyMike) {
                popup?.dismiss()
                XPopup.Builder(this).hasStatusBarShadow(false)
                    .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.Owner_EmptyMike).apply {
                        target = bean
                    }).show()
            } else {
                popup.onClick(RoomPartyActionPopup.Owner_EmptyMike)
            }
        } else {
            // A seat whose rank is not "0" opens the empty seat popup, in its in-game form while
            // gameRunning is true.
            if (!(bean.rank == "0")) {
                if (popup?.type != RoomPartyActionPopup.MikeEmpty) {
                    popup?.dismiss()
                    if (gameRunning) {
                        XPopup.Builder(this).hasStatusBarShadow(false)
                            .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.P_MikeEmpty_RoleGame))
                            .show()
                    } else {
                        XPopup.Builder(this).hasStatusBarShadow(false)
                            .asCustom(RoomPartyActionPopup(this, RoomPartyActionPopup.MikeEmpty)).show()
                    }
                } else {
                    popup.onClick(RoomPartyActionPopup.MikeEmpty)
                }
                return
            }
            // Seats with rank "0" ask for a seat directly, unless the user already sits.
            if (!isUserOnMike(myUid())) {
                requestMike(view)
            }
        }

    }

    /**
     * readyStatus 0 sends ready 100 ms later unless a round is already running; readyStatus 2
     * opens popup 0; other values and a null seat do nothing after the popup closes.
     */
    private fun onReadyClick(bean: MikeListBean.MikeBean?, view: View) {
        //准备
        actionPopup?.dismiss()
        // A null seat stops here, after the current popup has been dismissed.
        val type = bean?.readyStatus ?: return
        when (type) {
            0 -> {
                if (!gameRunning) {
                    sendDelayedMessage(
                        mPartyHandler,
                        mPartyHandler.obtainMessage(MSG_SEND_READY, bean.id, 0),
                        100L,
                        false
                    )
                }
            }

            2 -> {
                showActionPopup(0)
            }
        }
    }

    /**
     * Only the newest stand-up request survives: a pending one is removed before the new one is
     * queued.
     */
    override fun hideStandUp(delayMillis: Long) {
        mPartyHandler.run {
            removeMessages(MSG_HIDE_STAND_UP)
            sendDelayedMessage(this, obtainMessage(MSG_HIDE_STAND_UP), delayMillis)
        }
    }

    /**
     * A null seat is passed on as true.
     */
    override fun standUp(bean: MikeListBean.MikeBean?) {
        BaseStartGameActivity.standUp(this, bean == null)
    }

    /**
     * When a seat countdown ends, a ready seat stands up at once; a seat still at readyStatus 0
     * sends ready after 100 ms while its stand-up is moved to 500 ms.
     */
    override fun onMikeCountDownFinished(view: View?) {
        actionPopup?.dismiss()
        if (gameRunning) {
            return
        }

        // Nothing happens if the user holds no seat.
        getMike(myUid())?.run {
            hideStandUp(delayMillis = 0)
            // The second hideStandUp removes the first, still queued, message, so the stand-up
            // follows the ready request instead of preceding it.
            if (readyStatus == 0) {
                hideStandUp(delayMillis = 500)
                onReadyClick(this, view ?: cacheView)
            }
        }
    }

    /**
     * Ignored while a related menu is open or while the stored popup is in its gaming or loading
     * form.
     */
    override fun onGameClicked(view: View) {
        if (relateMenuIds.isNotEmpty()) {
            return
        }
        with(actionPopup) {
            if (this?.type == RoomPartyActionPopup.P_Gaming) {
                return
            }
            if (this?.type == RoomPartyActionPopup.P_Game_Loading) {
                return
            }
        }

        // Nothing happens while there is no game view.
        slyGameView?.run {
            // With a round running the tap only brings back the ready countdown.
            if (gameRunning) {
                setupPartyReadyCountdown(true)
                return
            }

            // Seated users and the owner get the start popup; the view id ll_owner_start_game is
            // passed as the popup type.
            if (isUserOnMike(myUid()) || isRoomOwner(myUid())) {
                showActionPopup(R.id.ll_owner_start_game)
            } else {
                if (isGameOwner(myUid())) {
                    launchGame()
                } else {
                    requestMike(view)
                }
            }
        }
    }

    /**
     * The start icon when it is visible, else the first seat layout, or null if seats are not
     * inflated yet.
     */
    override fun getCoverView(): View? {
        return if (gameIconView?.visibility == View.VISIBLE) {
            findViewById<View>(R.id.game_icon)
        } else {
            mikeLayouts?.getOrNull(0)
        }
    }


    /**
     * 更新游戏关卡列表，并根据启动参数或房间关卡选中关卡
     */
    fun updatePartyGameLevels(rsp: ResponseItem<List<PartyGameLevelBean>>?, status: Int) {
        // A failed or empty response leaves gameLevels null, and the selections below then fall to
        // null.
        gameLevels = rsp?.data
        Log.i(mTag, "updatePartyGameLevels ${gameLevels?.getOrNull(0)}")

        // Records whether a launch argument or the room already picked the level; only without
        // either is the current or first level kept.
        var levelIdExists = false
        // Launch arguments come first: their "game_level" picks a level by level number, with the
        // first level when none matches.
        val bundle = intent?.getBundleExtra("args")
        if (bundle != null) {
            // getInt gives 0 for a missing key, so a bundle without "game_level" looks for level
            // 0.
            val level = bundle.getInt("game_level")
            levelIdExists = true
            val bean = gameLevels?.firstOrNull { it.level == level }
            Log.i(mTag, "level___ ${level}, ${bean?.name}")
            // Removed once used, so later level reloads do not re-apply the launch choice.
            bundle.remove("game_level")
            selectLevel(bean ?: gameLevels?.getOrNull(0))
        }
        // Non-owners follow the room's levelId, which overrides a launch choice made just above;
        // owners keep their own.
        getRoomBean()?.room?.also {
            if (!isRoomOwner(cachedUid)) {
                levelIdExists = true
                val bean = gameLevels?.firstOrNull { bean -> bean.id == it.levelId }
                selectLevel(bean ?: gameLevels?.getOrNull(0))
            }
        }
        // Owners without launch arguments keep their current level across reloads.
        if (!levelIdExists) {
            selectLevel(selectedLevel ?: gameLevels?.getOrNull(0))
        }
    }

    /**
     * 请求成功且类型为 1 时恢复云游戏
     */
    fun resumeCloudGameOnSuccess(rsp: ResponseItem<JsonObject>?, status: Int) {
        // Only status 1 resumes the game; other statuses and failures do nothing.
        if (rsp?.isSuccess() == true) {
            when (status) {
                1 -> slyGameView?.getCloudGameView()?.continueGame()
            }
        }
    }

    /**
     * 处理上下麦请求的结果及错误码
     */
    override fun onCustomResponse(rsp: ResponseItem<JsonObject>?, status: Int, type: Int) {
        // Code 0 handles the seat request by status and type; other codes map to verification,
        // limit or phone popups, or a plain toast.
        LogUtils.d("$mTag -> updateMikeUpOrDown: $status")
        when (rsp?.code) {
            0 -> {
                when (status) {
                    // Status 1 with type 1 only raises isCountdownRunning; the ready request goes
                    // out at the next mike list refresh.
                    1 -> when (type) {
                        1 -> {
                            isCountdownRunning = true
                        }
                    }

                    // Status 2 asks for game control for the user's seat with request code 4105.
                    2 -> {
                        requestControl()
                    }

                    // Status 3 ends the local game. Type 1 shows a toast that the user became a
                    // visitor after not readying for a long time; type 2 opens popup 4.
                    3 -> {
                        onLoadingChanged(false)
                        stopGame()
                        when (type) {
                            1 -> {
                                GameToast.showUnusualToast("长时间未准备，变成访客啦")
                            }

                            2 -> {
                                showActionPopup(4)
                            }
                        }
                    }
                }
                // Runs after every successful response, including statuses not matched above: the
                // seats are asked for again, so one's own seat change shows.
                postResumeTask()
                mPartyHandler.sendEmptyMessage(MSG_FETCH_MIKE_LIST)
                // Message 4 joins the room again and refreshes the screen 100 ms later, after the
                // seat list request has gone out.
                mPartyHandler.sendEmptyMessageDelayed(4, 100L)
            }

            // Same codes as USER_REAL_NAME_ERROR and the constants below; handleErrorCode maps
            // them the same way.
            20150 -> {
                val activity = ActivityUtils.getTopActivity()
                RealNameAuthPopup(activity).showWithCallback()
            }

            // The popup's text and remark come from the response's data object when present.
            20151, 20152, 20153 -> {
                val activity = ActivityUtils.getTopActivity()
                MinorPopup(
                    activity,
                    0,
                    rsp?.data?.get("msg")?.asString,
                    rsp?.data?.get("remark")?.asString
                ).showWithCallbacks()
            }

            // The top activity shows the face verification popup only if it is a SlyActivity.
            20157, 20156 -> {
                val activity = ActivityUtils.getTopActivity()
                (activity as? SlyActivity)?.showFaceCertifyPopup(rsp?.code, "gameRelay")
            }

            // No message means no popup.
            20107 -> {
                rsp?.message?.let { showBindPhoneHintPopup(it) }
            }

            else -> {
                // Any other code shows the server's message as a toast.
                GameToast.showUnusualToast(rsp?.message)
            }
        }
    }

    /**
     * All five must hold: not full screen (unless ignored), identity 1 or 3, status 5, the cached
     * user seated, and room type 4. An identity 3 user seated in a type 4 room at status 5 in
     * portrait passes.
     */
    override fun canEnterGameRoom(ignoreOrientation: Boolean): Boolean {
        // Full screen counts as landscape here; ignoreOrientation skips that check.
        val isPortrait = ignoreOrientation || slyGameView?.getCloudGameView()?.isFullScreen != true
        return isPortrait
                && (getOnlineInfo()?.identity == 1 || onlineInfo?.identity == 3)
                && onlineInfo?.status == 5
                && isUserOnMike(cachedUid)
                && getRoomBean()?.room?.type == 4
    }

    /**
     * 处理派对房间消息
     */
    fun handlePartyCodeMessage(json: JSONObject?) {
        if (null == json) return
        // Only code 8195 is handled, and only for the owner, opening popup 5; a missing code reads
        // as 0 and is ignored.
        when (json.optInt("code")) {
            8195 -> {
                if (isRoomOwner(cachedUid)) {
                    showActionPopup(5)
                }
            }
        }
    }

    /**
     * On success the start step is confirmed and the local game stopped; failures change nothing.
     */
    fun onLeaveGameResult(rsp: ResponseItem<JsonObject>?, status: Int) {
        if (rsp?.isSuccess() == true) {
            gameHelp?.confirmStartGame()
            stopGame()
        }
    }

    /**
     * 展示右侧菜单抽屉视图
     */
    fun openRoomMenu(action: Int) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // A drawer already open is left as is.
        if (drawer.isDrawerOpen(GravityCompat.END)) return

        val chain = getRoomBean()
        val gameId = chain?.game?.id ?: 0L

        val menuView = findViewById<ViewRoomDrawerMenu>(R.id.room_menu_view)
        // The menu takes its background from the top activity's window.
        menuView.updateBackground(ActivityUtils.getTopActivity().window.decorView)
        menuView.trackRetainPageOpen(action, gameId)
        drawer.openDrawer(GravityCompat.END)
    }

    /**
     * 发送下麦请求
     */
    fun requestMikeDown(delayMillis: Long, requestCode: Int) {
        // A positive delay sends the request after delayMillis; zero or negative sends at
        // once.
        if (delayMillis > 0) {
            // Seat action 3 with the given request code; the delayed form keeps the running
            // popup's close animation out of the request's way.
            mPartyHandler.postDelayed({
                HttpUtil.sendMikeUpOrDown(this, chatRoomId, 3, requestCode = requestCode)
            }, delayMillis)
        } else {
            HttpUtil.sendMikeUpOrDown(this, chatRoomId, 3, requestCode = requestCode)
        }
    }

    /**
     * Shares need a room id; without one nothing is sent.
     */
    override fun requestRoomBundle(action: Int) {
        if (null != chatRoomId) {
            // chatRoomId must be numeric here, since toLong throws on anything else.
            val roomId = chatRoomId!!.toLong()
            val bundle = Bundle().also {
                it.putSerializable("gameRoomBean", getRoomBean())
            }
            HttpUtil.getShareGameLinks(
                this,
                roomId,
                4,
                action,
                bundle
            )
        }
    }

    /**
     * A ViewStub leaves the view tree once inflated, so a second call finds no stub and does
     * nothing.
     */
    override fun inflateHostHeader() {
        val stub = findViewById<ViewStub>(R.id.room_toolbar_stub)
        if (stub != null) {
            stub.layoutResource = R.layout.room_party_header
            stub.setOnInflateListener { stub, inflated ->
                onToolbarInflated(stub, inflated)
            }
            stub.inflate()
        }
    }

    /**
     * 请求退出派对
     */
    /**
     * The game could not start: the room is no longer in a game.
     */
    fun onStartFailed() {
        // Clears the guard so a later ready request can go out.
        gameRunning = false
    }

    /**
     * The cloud game ended on the server: the room leaves the game and reloads.
     */
    fun onGameExited(json: JSONObject) {
        // The JSON is not read; the room data is reloaded to learn the new state.
        gameRunning = false
        refreshRoomData()
    }

    /**
     * A seat holder starts the party game.
     */
    fun startSpiritOrStandby() {
        // Passes straight to the game helper's start confirmation.
        gameHelp?.confirmStartGame()
    }

    /**
     * Leaving the party needs a room id; without one nothing is sent.
     */
    fun requestPartyExit(action: Int) {
        Log.i(mTag, "requestPartyExit $action")
        if (null != chatRoomId) {
            HttpUtil.exitParty(this, chatRoomId!!, action)
        }
    }

    /**
     * The seat area is sized to 110 dp before inflation, and inflating it fills mikeLayouts.
     */
    override fun onHeaderReady() {
        super.onHeaderReady()
        val stub = findViewById<ViewStub>(R.id.party_role_view_stub)
        if (stub != null) {
            // The height is set on the stub, so the inflated area starts at 110 dp.
            ViewUtils.setHeight(stub, SizeUtils.dp2px(110f))
            stub.layoutResource = R.layout.room_party_action_area
            stub.setOnInflateListener { stub, inflated ->
                onRoleViewsInflated(stub, inflated)
            }
            stub.inflate()
        }

        val frameLayout = findViewById<View>(R.id.floating_nav)
        frameLayout?.also {
            with(ViewUtils) {
                // Sets one margin of the floating nav to 105 dp, leaving the others unchanged.
                setMargins(it, null, SizeUtils.dp2px(105f), null, null)
            }
        }
    }

    /**
     * One entry per receiver id, in order, so callers can pair ids and views by index.
     */
    override fun getMikeAvatars(receiverUserIds: List<Long>?): List<View?> {
        val views = mutableListOf<View?>()
        receiverUserIds?.forEach {
            // Stays -1 when the receiver holds no seat, and getOrNull(-1) then adds null for that
            // id.
            var position = -1
            getMikeList()?.mikeList?.let { mikes ->
                for (mike in mikes) {
                    if (mike.userId != null && mike.userId!! == it) {
                        position = mike.position
                        break
                    }
                }
            }
            views.add(mikeLayouts?.getOrNull(position))
        }
        return views
    }

    /**
     * 请求派对游戏结束
     */
    fun requestPartyGameOver(action: Int) {
        Log.i(mTag, "requestPartyGameOver $action")
        if (null != chatRoomId) {
            HttpUtil.reportPartyGameOver(this, chatRoomId!!, action)
        }
    }

    /**
     * In full screen with the mic strip visible, the six strip waves are used; otherwise each
     * seat's own wave view, or null before seats are inflated.
     */
    override fun getMikeWaveViews(): List<View?>? {
        val isFullScreen = slyGameView?.getCloudGameView()?.isFullScreen == true
        if (isFullScreen) {
            val micLayout = findViewById<View>(R.id.mic_view)
            if (micLayout?.visibility == View.VISIBLE) {
                return listOf(
                    findViewById<View>(R.id.wave_1),
                    findViewById<View>(R.id.wave_2),
                    findViewById<View>(R.id.wave_3),
                    findViewById<View>(R.id.wave_4),
                    findViewById<View>(R.id.wave_5),
                    findViewById<View>(R.id.wave_6)
                )
            }
        }
        return mikeLayouts?.map { it?.findViewById<View>(R.id.mike_wave) }
    }

    /**
     * Needs a room id; sends the start confirmation with the given action.
     */
    fun requestMikeAction(action: Int) {
        if (null != chatRoomId) {
            HttpUtil.confirmPartyGameStart(this, chatRoomId!!, action)
        }
    }

    /**
     * Seat-up goes to the base popup; otherwise a seat with status 0 is sent operation 1 and any
     * other seat operation 2. A null seat does nothing.
     */
    override fun showMikeOperPopup(bean: MikeListBean.MikeBean?, upMike: Boolean) {
        if (upMike) {
            super.showMikeOperPopup(bean, upMike)
        } else {
            if (null != bean && bean.status == 0) {
                HttpUtil.operateMikeSeat(this, 1, bean.id.toString())
            } else bean?.also {
                HttpUtil.operateMikeSeat(this, 2, bean.id.toString())
            }
        }
    }

    /**
     * 更新游戏信息
     */
    override fun updateGameDetail(rsp: ResponseItem<GameDetailBean>?) {
        // The title repeats the game name, so it is rebuilt after the base class stores the new
        // detail.
        super.updateGameDetail(rsp)
        refreshRoomTitle()
    }

    /**
     * Video controls and the game entry share the canEnterGameRoom result.
     */
    override fun refreshLiveControls() {
        super.refreshLiveControls()
        val canEnter = canEnterGameRoom()
        slyGameView?.getVideoControlView()?.visibility = if (canEnter) View.VISIBLE else View.GONE
        findViewById<View>(R.id.game_enter)?.visibility = if (canEnter) View.VISIBLE else View.GONE

        // 全屏且未上麦时显示派对状态
        val partyStatus = findViewById<View>(R.id.party_status)
        // The party status strip is shown only to a user who is not seated while the game is full
        // screen.
        partyStatus?.visibility = if (slyGameView?.getCloudGameView()?.isFullScreen == true && !isUserOnMike(cachedUid)) View.VISIBLE else View.GONE
    }

    /**
     * Always three entries, null wherever the seat or its view is missing.
     */
    override fun getIntimateMikeViews(mikePos: Int): List<ImageView?> {
        val views = mutableListOf<ImageView?>()
        views.add(mikeLayouts?.getOrNull(mikePos)?.findViewById<ImageView>(R.id.ic_intimate_mike_0))
        views.add(mikeLayouts?.getOrNull(mikePos)?.findViewById<ImageView>(R.id.ic_intimate_mike_1))
        views.add(mikeLayouts?.getOrNull(mikePos)?.findViewById<ImageView>(R.id.ic_intimate_mike_2))
        return views
    }

    /**
     * 派对房
     */

    var partyGameDetail: PartyGameDetailBean? = null

    /**
     * getUserIdentify returns only HOST, PLAYER or VISITOR.
     */
    enum class UserIdentify { UNKNOWN, HOST, PLAYER, VISITOR }

    /**
     * Fills the level cards and, for the owner, listens for page changes that pick a level.
     */
    private fun showLevels(list: List<PartyGameLevelBean>?) {
        cardListView?.let { cv ->
            if (isRoomOwner(getCachedUid())) {
                Log.i(mTag, "onPageSelected addOnPageChangeListener")
                // A listener is added on each call for the owner.
                cv.addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    // Paging to a card makes it the selected level, which for the owner also sends
                    // the change to the server through the selectedLevel setter.
                    override fun onPageSelected(position: Int) {
                        Log.i(mTag, "onPageSelected")

                        gameLevels?.getOrNull(position)?.let { level ->
                            Log.i(mTag, "onPageSelected pos=$position, ${level.name}")
                            // Exactly one level stays marked: the picked one is set, the others
                            // are cleared just below.
                            level.localChecked = true

                            updateSelectedLevel(position, gameLevels?.size, level)

                            gameLevels?.forEach { l ->
                                if (l.id != level.id) {
                                    l.localChecked = false
                                }
                            }

                            // Card items are numbered one above the level index.
                            cv.adapter?.clearSelectedLater(position + 1)

                            // The click report carries the room, game and level as a JSON string.
                            val map = HashMap<String, String>()
                            map["roomId"] = roomBean?.room?.ddRid.toString()
                            map["gameId"] = gameId.toString()
                            map["levelId"] = level.id.toString()
                            map["levelName"] = level.name.toString()
                            EventReporter.trackClick(
                                ActivityUtils.getTopActivity(),
                                null,
                                "派对房间",
                                "关卡选择",
                                GsonUtils.toJson(map),
                            )
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
            }
            // The adapter is created once and reused for later lists.
            if (cv.adapter == null) {
                cv.adapter = createLevelAdapter()
            }
            cv.setDatas(list)
            // Overlays the game detail's selection cards once they are laid out.
            cv.adapter?.showSelectedCardsLater(partyGameDetail)
        }
        // Message 11 after a second scrolls the cards to the selected level once paging has
        // settled.
        this@PartyRoomActivity.sendHandlerMessage(mPartyHandler, 11, 1000)
    }

    /**
     * Moves the local mark from the old level to the new one, assigns selectedLevel (which may
     * sync to the server) and writes the "k/n" label.
     */
    private fun updateSelectedLevel(index: Int?, size: Int?, selected: PartyGameLevelBean?) {
        // 取消原来选中的
        selectedLevel?.localChecked = false

        // 更新新的选择
        this.selectedLevel = selected
        this.selectedLevel?.localChecked = true

        val cardChooseTxt = findViewById<TextView>(R.id.card_choose)
        // k is min(size, index + 1) and n is size. Index 2 of 5 gives 3/5; an index of -1 for a
        // level not in the list gives 0/5; a null index gives 1; a null size gives 0/1.
        SpanUtils.with(cardChooseTxt)
            .append("已选关卡（")
            .append("${min(size ?: 0, index?.plus(1) ?: 1)}").setForegroundColor(0xFFFFE446.toInt())
            .append("/")
            .append("${size ?: 1}）")
            .create()
    }

    // 游戏内自定义消息
    override fun onCustomMessage(data: IMMessage?, isHistory: Boolean) {
        // Custom messages are parsed as JSON; handled types stop here, the rest also go to the
        // base handler.
        val cusMsgInput = data?.attachStr
        if (mLoggingEnable) Log.i(mTag, "cusMsgInput=$cusMsgInput, isHistory=$isHistory")
        var handled = false
        val customObj = JsonParser.parseString(cusMsgInput)?.asJsonObject
        if (customObj != null
            && (customObj.has("type") || customObj.has("typeNew"))
        ) {
            // "typeNew" wins over "type" when both are present.
            val type =
                if (customObj.has("typeNew")) customObj.get("typeNew").asInt else if (customObj.has(
                        "type"
                    )
                ) customObj.get("type").asInt else 0
            when (type) {
                // Swallowed: type 2005 is not passed to the base handler.
                2005 -> {
                    handled = true
                }

                // A stand-up is queued 200 ms later, and the message still goes to the base
                // handler.
                1001 -> {
                    this@PartyRoomActivity.sendHandlerMessage(mPartyHandler, 8, 200L, false)
                }

                // History copies are dropped entirely, including the base handler.
                2015 -> {
                    if (isHistory) return
                    clearRoomPopups()
                    val userIds = JsonUtils.getString(cusMsgInput, "userIds")
                    // Any run of non-digits splits the ids, so "[12,345]" gives "", "12", "345",
                    // "" and matches user 345.
                    if (userIds.split(Regex("\\D+")).contains(getCachedUid().toString())) {
                        showActionPopup(1)
                    }
                    handled = true
                }

                // Live start messages launch the game; history copies are only marked handled.
                2014, 2024 -> {
                    if (!isHistory) {
                        clearRoomPopups()
                        launchGame()
                    }
                    handled = true
                }

                // Non-owners follow the owner's level from data.levelId; a missing or non-numeric
                // id gives null and changes nothing.
                1000 -> {
                    if (!isRoomOwner(getCachedUid())) {
                        val levelId = try {
                            JsonUtils.getString(
                                JsonUtils.getString(
                                    cusMsgInput,
                                    "data"
                                ), "levelId"
                            ).toIntOrNull()
                        } catch (e: Exception) {
                            null
                        }

                        gameLevels?.firstOrNull { it.id == levelId }?.let { selectLevel(it) }
                    }

                    // Replaces any pending owner message on uiHandler with one carrying 4141.
                    uiHandler.removeMessages(roomOwnerCode)
                    uiHandler.obtainMessage(roomOwnerCode, 4141, 0).sendToTarget()
                }
            }
        }
        // Unhandled types, 1000 and 1001 among them, also reach the base handler.
        if (!handled) super.onCustomMessage(data, isHistory)
    }

    /**
     * Levels are found by equality, so a level not in gameLevels gets index -1.
     */
    fun selectLevel(level: PartyGameLevelBean?) {
        Log.i(mTag, "mSelectedLevel ${level?.name}")
        updateSelectedLevel(
            gameLevels?.indexOfFirst { it == level }, gameLevels?.size,
            level,
        )
        // The owner sees every level to choose from; others see only the chosen one, or nothing
        // when it is null.
        showLevels(if (isRoomOwner(getCachedUid())) gameLevels else level?.let { listOf(it) })
    }

    override fun applyEvent() {
        super.applyEvent()

        // Opens the room drawer after loading its background and the room's entries.
        findViewById<View>(R.id.room_header_action)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val gameId: Long = roomBean?.game?.id ?: 0L
                val menu = findViewById<ViewRoomDrawerMenu>(R.id.room_menu_view)
                val decorView = ActivityUtils.getTopActivity().window.decorView
                menu.updateBackground(decorView)
                menu.trackRetainPageOpen(0, gameId)
                // Its friends, activities and 更多房间 for this room, as the game rooms' drawers load them on opening.
                menu.enterRoom(chatRoomId ?: "", gameId, roomBean?.game?.name ?: "")
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.END)
            }
        })

        // Leaving the queue is offered only while partyReady is true.
        findViewById<View>(R.id.game_leave)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (partyReady) showLeaveSortPopup(true)
            }
        })

        findViewById<View>(R.id.room_id_copy_landscape)?.setOnClickListener {
            copyRoomId(it)
        }

        // Asks for a seat only when one is free; otherwise a toast says no seat is available.
        findViewById<View>(R.id.party_status)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (canTakeMike(getCachedUid())) {
                    GameStartRequester.preCheckAuth(
                        this@PartyRoomActivity,
                        279,
                        com.valvavia.sly.android.activity.RoomUserFastClickAction(this@PartyRoomActivity)
                    )
                } else {
                    GameToast.showUnusualToast("当前无可用空位")
                }
            }
        })
    }

    /**
     * Host and player cards are 132/360 of the shorter screen edge high, visitor cards 160/360:
     * 396 px or 480 px on a 1080 px edge.
     */
    private fun updateLayoutForIdentify(identify: UserIdentify) {
        when (identify) {
            UserIdentify.HOST, UserIdentify.PLAYER -> {
                cardListView?.let {
                    ViewUtils.setHeight(it, (ViewUtils.minEdge * 1.0f / 360 * 132).toInt())
                    // Here 1080 - 294 = 786 goes to SizeUtils.px2dp and the result is halved.
                    it.setupPager((SizeUtils.px2dp(ViewUtils.minEdge - ViewUtils.minEdge * 0.27222222f) / 2), 0.8f, 0.6f)
                }
            }

            else -> {
                cardListView?.let {
                    // For visitors 1080 × 0.33055556 ≈ 357, so 723 px goes to px2dp before
                    // halving.
                    ViewUtils.setHeight(it, (ViewUtils.minEdge * 1.0f / 360 * 160).toInt())
                    it.setupPager((SizeUtils.px2dp(ViewUtils.minEdge - ViewUtils.minEdge * 0.33055556f) / 2), 0.8f, 0.6f)
                }
            }
        }

        // Re-scrolls the cards to the selected level after the resize.
        this@PartyRoomActivity.sendHandlerMessage(mPartyHandler, 11)
    }

    /**
     * False for a null user or one already seated. Otherwise seats with a user above 0 or status 1
     * count as taken, and a seat is free while that count is below mikeCount, or the list size
     * when mikeCount is absent. With 6 seats, 4 taken and 1 at status 1, 5 < 6 gives true.
     */
    private fun canTakeMike(userId: Long?): Boolean {
        // With no mike list loaded yet, a seat counts as free.
        return userId != null && getMikeList()?.mikeList?.let { microphones ->
            val count = microphones.fold(0) { count, m ->
                if (m.userId == userId) return false

                // Missing user ids count as 0, so they only count as taken through status 1.
                if ((m.userId ?: 0L) > 0L || m.status == 1) (count + 1) else count
            }
            if (count < (roomBean?.mikeCount ?: microphones.size)) return true
            else return false
        } ?: true
    }

    /**
     * Shows or hides the queue panel with the queue position and the wait in minutes.
     */
    private fun showGameSortInfo(visible: Boolean, bundle: Bundle?) {
        Log.i(mTag, "setupGameSort $visible, $bundle")
        // The sorting animation plays only when the panel goes from hidden to shown.
        var visibilityChanged = false
        findViewById<View>(R.id.game_sort_info)?.let { infoView ->
            visibilityChanged = (infoView.visibility == View.VISIBLE) != visible
            infoView.visibility = if (visible) View.VISIBLE else View.GONE
        }
        findViewById<View>(R.id.game_sort_info)?.setOnClickListener { }
        // Animating only on that change keeps repeated updates from restarting it.
        findViewById<SimpleDraweeView>(R.id.party_game_sort_anim)?.let { sortAnim ->
            if (visibilityChanged && visible) {
                AnimUtil.playFromResId(sortAnim, R.drawable.anim_party_sorting)
            }
        }
        // The leave button is shown only to the owner.
        findViewById<View>(R.id.game_leave)?.visibility =
            if (isRoomOwner(getCachedUid())) View.VISIBLE else View.GONE
        // A missing "sort" reads as 0 from getInt, not 1; the fallback applies only to a null
        // bundle.
        findViewById<TextView>(R.id.game_sort)?.let { sortText ->
            SpanUtils.with(sortText).append("当前排 ").append("${bundle?.getInt("sort") ?: 1}").setFontSize(16, true)
                .append(" 位").create()
        }
        // The wait shows at least 1 minute.
        findViewById<TextView>(R.id.game_sort_des)?.let { sortDesText ->
            sortDesText.text = "预计等待 ${max(1, bundle?.getInt("duration") ?: 1)} 分钟"
        }
    }

    /**
     * Room managers keep their voice role; others are moved by seat.
     */
    fun changeRole() {
        LogUtils.d("$mTag -> changeRole enter")
        if (!isRoomManager()) {
            // A seated user not yet in the host role has the mic toggled off; an unseated user in
            // the host role becomes audience.
            if (isUserOnMike(getCachedUid())) {
                if (AgoraManagerV2.instance.role != "host") toggleMicrophone(false)
            } else {
                if (AgoraManagerV2.instance.role == "host") AgoraManagerV2.instance.switchToAudience()
            }

        }
    }

    /**
     * 开麦前先检查是否被禁麦
     */
    override fun toggleMicrophone(isMicroOpened: Boolean) {
        // Opening checks the voice ban first; closing always goes on to the toggle.
        LogUtils.d("$mTag -> toggleMicrophone: $isMicroOpened")
        if (isMicroOpened) {
            LogUtils.d("$mTag -> toggleMicrophone: open")
            val me: User? = AppUtil.getCurrentUser()
            // Opening the mic requires a logged-in user; with none, the non-null assertion throws.
            val uid = me?.uid!!
            // A banned user gets a toast and the float panel's switch is turned back off; the mic
            // itself is not toggled.
            if (isVoiceBanned(uid)) {
                showToast("你已被禁麦")
                runOnUiThread {
                    hideFloatPopupInfo(this)
                }
                return
            }
        } else {
            LogUtils.d("$mTag -> toggleMicrophone: close")
        }

        toggleMicrophoneAfterGetUserCount(isMicroOpened)
    }

    /**
     * 从游戏中进来，回到房间时恢复状态
     */
    private fun restoreGameConnection() {
        (CacheMemoryStaticUtils.get("room_connect_detail") as ConnectDetail?)?.let { detail ->
            findViewById<View>(R.id.view_stub)?.visibility = View.GONE

            setTimeoutEnabled(true)

            // The old game is destroyed and its push stopped before connectGame, so the restored
            // connection starts on a clean view.
            gameHelp?.floatBallRightView?.hideBall()
            slyGameView?.getCloudGameView()?.destroyGame(true)
            slyGameView?.getCloudGameView()?.stopPush()
            slyGameView?.showGameWithDelay()

            // Clears gameRunning so the restored game's ready flow can run again.
            resetStartState()
            connectGame(detail)
            // Removed after use, so the stored connection is restored once.
            CacheMemoryStaticUtils.remove("room_connect_detail")
        }
    }

    /**
     * Seats are re-laid out first, then the video area height follows the mode.
     */
    override fun onVideoModeChanged(videoMode: OnVideoModeListener.VideoMode, fullScreen: Boolean) {
        updateMikeLayout(this)

        val videoContainer = findViewById<View?>(R.id.video_container)
        if (videoContainer != null) {
            // Normal mode uses the fixed videoContainerHeight; any other mode sets -1, the
            // layout's match-parent value.
            ViewUtils.setHeight(
                videoContainer,
                (if (videoMode === OnVideoModeListener.VideoMode.MODE_NORMAL) (
                    videoContainerHeight
                ).toFloat().roundToInt()
                else -1)
            )
        }

        refreshRoomControls()
        val drawField = findViewById<View?>(R.id.ln_room_draw)
        if (drawField != null) drawField.setVisibility(View.GONE)

        // Returning to normal mode hides the float ball.
        if (videoMode === OnVideoModeListener.VideoMode.MODE_NORMAL && gameHelp != null) {
            gameHelp!!.onShowHideFloatBall(false)
        }
    }

    /**
     * The owner gets popup 0; a seated player whose seat is ready or playing gets popup 0 too;
     * anyone else readies or asks for a seat through updateMikeStatus.
     */
    fun handleSeatClick() {
        val identify = getUserIdentify(getCachedUid())
        when (identify) {
            UserIdentify.HOST -> showActionPopup(0)
            UserIdentify.PLAYER -> {
                val mike = findMikeByUserId(getCachedUid())
                if ((mike != null && mike.readyStatus == 1) ||
                    (mike != null && mike.readyStatus == 2)
                ) {
                    showActionPopup(0)
                } else {
                    updateMikeStatus(this@PartyRoomActivity)
                }
            }

            else -> {
                updateMikeStatus(this@PartyRoomActivity)
            }
        }
    }

    /**
     * Runs after seat and status changes: schedules game starts or float ball checks, then decides
     * whether the ready countdown shows.
     */
    fun updatePartyState() {
        var mike = findMikeByUserId(getCachedUid())
        var setupReginsOk = false
        // Only a seated user reaches the checks; anyone else has the countdown hidden.
        if (getCachedUid() != null && mike != null) {
            // Statuses 4 and 5 mean a game is up.
            if ((getOnlineInfo() != null && getOnlineInfo()!!.status == 4) ||
                (getOnlineInfo() != null && getOnlineInfo()!!.status == 5)
            ) {
                // The game counts as alive only with a connected cloud game view.
                val gameAlive =
                    slyGameView?.getCloudGameView() != null && slyGameView?.getCloudGameView()!!
                        .isConnected()
                if (!gameAlive) {
                    // A playing seat returns here, leaving the countdown as it is.
                    if (mike.readyStatus == 2) {
                        return
                    }
                    if (!gameRunning) {
                        // Message 5 with the seat id as its object, sent only while no round is
                        // running.
                        mPartyHandler.obtainMessage(5, mike.id).sendToTarget()
                    }
                } else {
                    // With the game connected, the float ball check runs 5 seconds later.
                    sendHandlerMessage(
                        mPartyHandler,
                        2,
                        (5000),
                        (false)
                    )
                }
            } else {
                sendHandlerMessage(
                    mPartyHandler,
                    2,
                    (5000),
                    (false)
                )
            }

            /*我在麦上，是否全体准备了*/
            var preparead = 0
            // ready turns false as soon as one seated user is still at readyStatus 0; preparead
            // counts seats at status 1.
            var ready = true
            if (getMikeList() != null && getMikeList()!!.mikeList != null) {
                for (mike in getMikeList()!!.mikeList!!) {
                    if (mike.userId != null) {
                        if (mike.readyStatus == 0) {
                            ready = false
                        } else if (mike.readyStatus == 1) {
                            preparead++
                        }
                    }
                }
            }
            // A room without minReadyCount needs one ready seat.
            val minReadyCount = getRoomBean()?.minReadyCount ?: 1
            // The countdown is only considered outside the queue and before the game (status not
            // 3, 4 or 5).
            if (!partyReady && ((getOnlineInfo() == null || getOnlineInfo()!!.status != 3) &&
                        (getOnlineInfo() == null || getOnlineInfo()!!.status != 4) &&
                        (getOnlineInfo() == null || getOnlineInfo()!!.status != 5))
            ) {
                // The owner sees it when no seated user is unready and enough seats are ready;
                // with seats at 1, 1, 1 and a minimum of 2 it shows.
                if (isRoomOwner(getCachedUid()) && ready && preparead >= minReadyCount) {
                    setupReginsOk = true
                } else if (!isRoomOwner(getCachedUid())) {
                    // A non-owner sees it while their own seat is still unready.
                    mike = findMikeByUserId(getCachedUid())
                    setupReginsOk =
                        mike != null && mike.readyStatus == 0
                }
            }

            setupPartyReadyCountdown(setupReginsOk)
        } else {
            setupPartyReadyCountdown(false)
        }
    }

    /**
     * Leaving the login also leaves the queue; the partyReady setter handles the view.
     */
    override fun exitLogin(btnLogin: Boolean) {
        super.exitLogin(btnLogin)
        partyReady = false
    }

    override fun error(exception: Throwable?, responseCode: Int) {
        when (responseCode) {
            // Free gift failure: the free gift and its timer are dropped, the refresh flag is
            // cached and the room reloaded.
            257 -> {
                freeGift = null
                if (mikeCountDownTimer != null) {
                    mikeCountDownTimer!!.cancel()
                }
                CacheMemoryStaticUtils.put("is_refresh_free_gift", true)

                refreshRoomData()
            }

            // Code 20107 shows the phone binding hint and stops there; other failures record the
            // time and report the stay.
            258 -> {
                if (exception is ApiException) {
                    val code = exception.errorCode
                    if (code == 20107) {
                        val message = exception.message
                        if (message != null) showBindPhoneHintPopup(message)
                        return
                    }
                }
                mLastUpdateTime = System.currentTimeMillis()

                this.reportRoomStay()
            }

            // Real name, minor limit and credit codes open their popups and stop; anything else
            // goes to the base handler.
            259 -> {
                if (exception is ApiException) {
                    when (exception.errorCode) {
                        20150 -> {
                            val topActivity = ActivityUtils.getTopActivity()
                            RealNameAuthPopup(topActivity).show()
                            return
                        }

                        20151, 20152, 20153 -> {
                            val topActivity = ActivityUtils.getTopActivity()
                            val message = exception.message
                            YouthPayPopup(topActivity, message).showPopup()
                            return
                        }

                        20156, 20157 -> {
                            val activity = ActivityUtils.getTopActivity()
                            if (activity is SlyActivity) activity.showFaceCertifyPopup(
                                exception.errorCode, "recharge"
                            )
                            return
                        }
                    }
                }
                super.error(exception, responseCode)
            }

            // Failures of this kind are ignored.
            260 -> {}
            else -> {
                if (exception is ApiException) {
                    val errorCode = exception.errorCode

                    // Code 130412 also asks the room list popup to refresh before the base handler
                    // runs.
                    if (errorCode == 130412) {
                        EventBus.getDefault().post(RefreshRoomListPopupEvent(null, 0))
                    }
                }

                super.error(exception, responseCode)
            }
        }
    }

    /**
     * Shows or hides the ready countdown, builds its frame animation and schedules the game start
     * for when it ends.
     */
    fun setupPartyReadyCountdown(viewShow: Boolean) {
        val partyReadyContainer = findViewById<View?>(R.id.party_count_down_container)
        // Already in the requested state means no work, which also keeps a running animation from
        // restarting.
        if (partyReadyContainer != null && ((partyReadyContainer.visibility == View.VISIBLE) == viewShow)) {
            return
        }
        Log.i(mTag, "setupPartyReadyCountdown vis=" + viewShow)
        val container = findViewById<View?>(R.id.party_count_down_container)
        container?.visibility = if (viewShow) View.VISIBLE else View.GONE

        // The countdown image; this local name hides the partyReady property inside this method.
        val partyReady = findViewById<ImageView?>(R.id.party_count_down)
        if (partyReady != null) {
            var partyReadyExp: AnimationDrawable?
            if (viewShow) {
                val mike = findMikeByUserId(getCachedUid())
                if (mike != null) {
                    // Whole seconds from the seat's updateTimeDiff, taken as time already spent.
                    val countdown = (mike.updateTimeDiff / 1000).toInt()
                    run {
                        Log.i(mTag, "setupPartyReadyCountdown = " + countdown)
                        // 10 seconds or more hands off to countdownRunnable instead of building
                        // frames.
                        if (countdown >= 10) {
                            countdownRunnable.run()
                        } else {
                            partyReadyExp = AnimationDrawable()
                            val count =
                                countdown.coerceAtMost(10).coerceAtLeast(0)
                            // Frames from index count to 10 are added, one second each. With
                            // countdown 3: i runs 7 to 0, so indices 3 to 10, eight frames.
                            var i = 10 - count
                            while (i > -1) {
                                val res = drawablelist.getOrNull((10 - i))
                                if (res != null) partyReadyExp!!.addFrame(
                                    partyReady.resources.getDrawable(res), 1000
                                )
                                i--
                            }
                            // Plays once; the start message is sent after (10 - count) × 1000 +
                            // 200 ms, 7200 ms for count 3.
                            partyReadyExp!!.setOneShot(true)
                            // one second per remaining frame, plus a small margin
                            sendHandlerMessage(
                                mPartyHandler, 3,
                                ((10 - count) * 1000L + 200)
                            )
                            partyReady.setImageDrawable(partyReadyExp)
                            ((partyReady.drawable as? AnimationDrawable))?.start()
                        }
                    }
                }
            } else {
                ((partyReady.drawable as? AnimationDrawable))?.stop()
                // Hiding stops the animation and removes message 3, so a hidden countdown does not
                // start the game.
                removeHandlerMsgs(mPartyHandler, 3)
            }
        }
        val partyDown = findViewById<TextView?>(R.id.party_count_down_des)
        if (partyDown != null) {
            // Players and the host get their own prompt text; visitors keep whatever text is
            // there.
            val identify = getUserIdentify(getCachedUid())
            when (identify) {
                UserIdentify.PLAYER -> partyDown.text = "\u8bf7\u51c6\u5907\u6e38\u620f"
                UserIdentify.HOST -> partyDown.text = "\u73a9\u5bb6\u5df2\u51c6\u5907\u597d\uff0c\u8bf7\u5f00\u59cb\u6e38\u620f"
                else -> {}
            }
        }
    }

    /**
     * Sets the game icon and the action button for the user's role, using pictures from the game's
     * resource pack.
     */
    fun setupPlayerAction() {
        val userIdentify = getUserIdentify(getCachedUid())
        Log.i(mTag, "setupPlayerAction userIdentify=" + userIdentify)

        // Visitors never see the game icon.
        if (gameIconView != null) {
            if (userIdentify == UserIdentify.VISITOR) {
                gameIconView!!.visibility = View.GONE
            }
        }
        if (userIdentify == UserIdentify.PLAYER) {
            if (gameIconView != null) {
                gameIconView!!.visibility = View.VISIBLE

                val mike = findMikeByUserId(getCachedUid())
                // Exit picture by default; readyStatus 0 shows prepare, 1 shows prepared, and a
                // missing seat keeps exit.
                var iconResId: Int = R.id.ic_room_party_game_exit
                val readyStatus: Int? = if (mike != null) mike.readyStatus else null
                if (readyStatus == 0) {
                    iconResId = R.id.ic_room_party_game_prepare
                } else if (readyStatus == 1) {
                    iconResId = R.id.ic_room_party_game_prepared
                }
                val gameFile = PartyGameResController
                    .getImageFile(partyGameDetail, iconResId)
                gameIconView!!.setImageURI((if ((gameFile != null)) Uri.fromFile(gameFile) else null))

                // The seat is captured now, so a tap uses the seat as of this refresh; a null seat
                // makes onReadyClick do nothing.
                gameIconView!!.setOnClickListener { view: View? ->
                    onReadyClick(
                        mike,
                        (view!!)
                    )
                }
            }
        }

        // Hosts get start, or exit while their own seat is at readyStatus 2.
        if (userIdentify == UserIdentify.HOST) {
            if (gameIconView != null) {
                gameIconView!!.visibility = View.VISIBLE

                val mike = findMikeByUserId(getCachedUid())
                var iconResId: Int = R.id.ic_room_party_game_start
                // A host seat with a null readyStatus throws at the non-null assertion.
                val readyStatus: Int = if (mike != null) mike.readyStatus!! else 0
                if (readyStatus == 2) {
                    iconResId = R.id.ic_room_party_game_exit
                }

                val gameFile = PartyGameResController
                    .getImageFile(partyGameDetail, iconResId)
                gameIconView!!.setImageURI((if ((gameFile != null)) Uri.fromFile(gameFile) else null))

                // Remembers the seat the start icon was bound for; the tap itself goes to
                // onGameClicked.
                startGameClickListener.setMike(mike)
                gameIconView!!.setOnClickListener(mStartGameClick)
            }
        }

        // Visitors use the action button to take a seat, re-checked at tap time since seats may
        // fill meanwhile.
        if (userIdentify == UserIdentify.VISITOR) {
            if (gameActionView != null) {
                gameActionView!!.visibility = View.VISIBLE

                gameActionView!!.setOnClickListener(object : DebouncedClickListener() {
                    public override fun onDebouncedClick(view: View?) {
                        // preCheckAuth runs only when canTakeMike returns true. Otherwise a toast
                        // is shown.
                        if (canTakeMike(getCachedUid())) {
                            GameStartRequester.preCheckAuth(
                                this@PartyRoomActivity,
                                279,
                                com.valvavia.sly.android.activity.RoomUserFastClickAction(this@PartyRoomActivity)
                            )
                        } else {
                            GameToast.showUnusualToast("\u5f53\u524d\u65e0\u53ef\u7528\u7a7a\u4f4d")
                        }
                    }
                })

                val canSitDownOnMike = canTakeMike(getCachedUid())
                Log.i(
                    mTag,
                    "canSitDownOnMike " + canSitDownOnMike + ", " + findViewById<View?>(R.id.party_status)
                )

                // Join when the room status is 5, sit down when a seat is free, else the disabled
                // picture.
                val gameFile = PartyGameResController.getImageFile(
                    partyGameDetail, if ((getOnlineInfo() != null && getOnlineInfo()!!
                            .status == 5)
                        )
                        R.id.ic_room_party_game_join
                    else if ((canSitDownOnMike)) R.id.ic_room_party_game_sitdown
                    else R.id.ic_room_party_game_sitdown_disable
                )
                gameActionView!!.setImageURI((if ((gameFile != null)) Uri.fromFile(gameFile) else null))
            }
        }

        // Seated users and the host get the stand-up picture and listener.
        if (userIdentify == UserIdentify.PLAYER || userIdentify == UserIdentify.HOST) {
            if (gameActionView != null) {
                gameActionView!!.visibility = View.VISIBLE

                val gameFile = PartyGameResController
                    .getImageFile(partyGameDetail, R.id.ic_room_party_game_standup)
                gameActionView!!.setImageURI((if ((gameFile != null)) Uri.fromFile(gameFile) else null))

                gameActionView!!.setOnClickListener(onStandUpClick)
            }
        }

        updateLayoutForIdentify(userIdentify)

        val partyStatus = findViewById<View?>(R.id.party_status)
        if (partyStatus != null) {
            // The status strip is enabled only while a seat is free.
            partyStatus.setEnabled(canTakeMike(getCachedUid()))
        }
    }

    override fun onRoomInfoChanged() {
        super.onRoomInfoChanged()
        refreshRoomTitle()
    }

    /**
     * Stores the new room, enters its chat room, reloads game data when needed and resizes the
     * seat area.
     */
    override fun updateRoomInfo(goRoomResponse: ResponseItem<GameRoomBean>?, event: Int) {
        // Kept to compare game, owner and seat count against the new room.
        val old = getRoomBean()

        setRoomBean(goRoomResponse?.data)
        refreshRoomTitle()
        // The room's chat room is entered, so its messages reach the room.
        chatRoomId?.let { IMLoginController.instance.sendActionAfterLogin(it, SessionTypeEnum.ChatRoom, null, null) }

        // Game data loads when levels were never loaded or the room's game changed.
        if (gameLevels == null || old?.game?.id != getRoomBean()?.game?.id) {
            val gameId = getRoomBean()?.game?.id
            if (gameId != null) {
                HttpUtil.requestGameDetail(gameId, this, 0)
                requestGameStatus(this, gameId)
            }

            // The float window's room info takes the float ball's avatar.
            val floatWindowRoomInfo = FloatWindowManager.getInstance(applicationContext)
                .roomInfo
            if (floatWindowRoomInfo != null) {
                val avatar = GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.avatar
                floatWindowRoomInfo.avatar = avatar
                FloatWindowManager.getInstance(applicationContext)
                    .setRoomInfo(floatWindowRoomInfo)
            }
        }

        // A change of temporary owner changes everyone's role, so actions, level cards and guides
        // are rebuilt.
        if (old?.tempHownerId != getRoomBean()?.tempHownerId) {
            setupPlayerAction()
            // Reselects the current level, or the first, so the card list switches between its
            // owner and non-owner forms.
            val level = selectedLevel ?: gameLevels?.getOrNull(0)
            if (level != null) {
                selectLevel(level)
            }
            sendHandlerMessage(mPartyHandler, 13, 1000)
        }

        // Seat views beyond the room's seat count are hidden; with 4 seats, views 0 to 3 show.
        val visibleCount = countMikes(roomBean)
        mikeLayouts?.forEachIndexed { i, mikeLayout ->
            mikeLayout?.visibility = if (i < visibleCount) View.VISIBLE else View.GONE
        }

        // The area is re-laid out only when the seat count changes.
        if (countMikes(old) != visibleCount) {
            layoutMikeArea(visibleCount)
        }

        Log.i(mTag, "updateRoomInfo " + mikeLayouts?.size + ", " + visibleCount)
        // The base update runs last, so it sees the already stored room bean.
        super.updateRoomInfo(goRoomResponse, event)
    }

    /**
     * The room id may be known before the room data arrives, so the title is set at once.
     */
    override fun initData() {
        super.initData()

        refreshRoomTitle()
    }

    override fun initView() {
        super.initView()
        // Set before anything logs with mTag.
        mTag = "PartyRoomActivity"
        // Registered here and unregistered in onDestroy; the observer passes only this room's
        // custom messages on.
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(roomMessageObserver, true)
        findViewById<View>(R.id.video_container)?.let {
            it.setBackgroundResource(0)
            // With chat enabled the video area is fixed at videoContainerHeight; otherwise it
            // fills its parent.
            ViewUtils.setHeight(it, if (isChatEnabled()) {
                videoContainerHeight
            } else {
                -1
            })
        }
        findViewById<View>(R.id.room_chat_bg)?.let {
            it.setBackgroundResource(0)
        }
        findViewById<View>(R.id.room_bottom_portrait)?.let {
            it.setBackgroundResource(R.drawable.bg_room_party_bottom)
        }
        findViewById<View>(R.id.room_chat_header_fg)?.let {
            it.visibility = View.GONE
        }
        findViewById<View>(R.id.rd_top_landscape)?.let {
            it.visibility = View.GONE
        }
        findViewById<View>(R.id.rd_top_party_landscape)?.let {
            it.visibility = View.VISIBLE
        }
        findViewById<View>(R.id.room_hand_member_count)?.let {
            it.visibility = View.GONE
        }
        findViewById<View>(R.id.iv_audio_recording)?.let {
            it.visibility = View.GONE
        }
        // The background is scaled so it covers a 360 × 720 dp frame on any screen.
        findViewById<ImageView>(R.id.bg_room_party)?.let {
            val point = ViewUtils.readRealDisplaySize()
            val x = point.x
            val y = point.y
            val dstY = SizeUtils.dp2px(720f)
            val dstX = SizeUtils.dp2px(360f)
            // At 1080 × 2400 px and density 3 the frame is 1080 × 2160, so r = max(1, 1, 1.111) =
            // 1.111 and the sizes become 2400 and 1200 px.
            val r = max(1f, max(x * 1f / dstX, y * 1f / dstY))
            Log.i(mTag, "bg room party, ratio=$r, x=$x, y=$y. defaultX=$dstX, defaultY=$dstY")
            ViewUtils.setSize(it, (dstY * r).toInt(), (dstX * r).toInt())

            // A game id left in "party_game_id" picks the background; otherwise the room's gameId.
            val partyGameId = CacheMemoryStaticUtils.get("party_game_id") as String?
            val backgroundGameId = if (TextUtils.isEmpty(partyGameId)) {
                "$gameId"
            } else {
                partyGameId
            }
            Log.i(mTag, "partyGameId=$partyGameId, gameId=$backgroundGameId")
            it.setImageURI(PartyGameResController.getGameImageFileById(backgroundGameId, R.id.bg_room_party)?.let { file -> Uri.fromFile(file) })
            // Used once: the cached game id is removed after the background is set.
            CacheMemoryStaticUtils.remove("party_game_id")
        }

        gameIconView = findViewById(R.id.party_game_start)
        gameIconView?.let {
            with(ViewUtils) {
                // Sized from the shorter screen edge: 110/360 of it and a 42/110 ratio, 330 and
                // 126 px on a 1080 px edge.
                setSizeByDoubleRatio(it, 110 / 360f, minEdge, (42 / 110f))
            }
        }
        // The stand-up, sit-down or join button, set up per role in setupPlayerAction.
        gameActionView = findViewById(R.id.party_game_action)

        // consumes taps so they don't fall through to the views below
        findViewById<View>(R.id.card_choose_container)?.setOnClickListener {
        }
        cardListView = findViewById<CardSelectedView<PartyGameLevelBean>>(R.id.card_list)?.also {
            it.viewPager2?.let {
                // Keeps five pages each side alive, so cards do not reload while paging.
                it.offscreenPageLimit = 5
            }
            ViewUtils.setHeight(it, SizeUtils.dp2px(132f))

            // 98/360 of a 1080 px edge is 294, leaving 786 px, 262 dp at density 3, and 131 after
            // halving.
            val cardWidth = SizeUtils.px2dp(ViewUtils.minEdge - ViewUtils.minEdge * (98 / 360f))
            it.setupPager((cardWidth / 2), 0.8f, 0.6f)
        }
        // The invite float sits 82 dp from the bottom and the mic container 142 dp.
        findViewById<ImageView>(R.id.invitation_float)?.let {
            it.setImageResource(R.drawable.ic_invitation_float_party)
            with(ViewUtils) {
                setMargins(it, bottom = SizeUtils.dp2px(82f))
            }
        }
        findViewById<View>(R.id.party_floating_mic_container)?.let {
            with(ViewUtils) {
                setMargins(it, bottom = SizeUtils.dp2px(142f))
            }
        }
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = findViewById<ViewRoomDrawerMenu>(R.id.room_menu_view)
        // The menu's look follows the drawer's slide, clamped to 0..1, and resets when closed.
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                val offset = slideOffset.coerceIn(0f, 1f)
                menu.updateCompatAppearance(offset)
            }

            override fun onDrawerOpened(drawerView: View) {
                menu.updateCompatAppearance(1f)
            }

            override fun onDrawerClosed(drawerView: View) {
                menu.resetCompatAppearance()
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
        // The menu's actions are routed back to this screen: exit, rules, minimize, share, report
        // and close.
        menu.viewRoomDrawerMenuCallback = object : ViewRoomDrawerMenu.Callback {
            override fun getDrawerLayout(): DrawerLayout = drawer

            override fun exit() {
                exitRoom()
            }

            override fun openRule() {
                openRoomRule()
            }

            override fun minimize() {
                // Back would only open this drawer again, so the room's task goes behind instead.
                moveTaskToBack(true)
            }

            // Share starts with a room detail request.
            override fun share() {
                requestRoomDetail()
            }

            override fun report() {
                showRoomReportPopup()
            }

            override fun closeDrawer() {
                drawer.closeDrawer(Gravity.END)
            }
        }
        // Sizes the game view now that the chat state is known.
        updateGameViewLayout()
    }

    /**
     * Seat taps go to onMikeClicked, and the six intimate listener avatars share the marquee
     * listener.
     */
    override fun initRoomViews() {
        super.initRoomViews()
        mikeLayouts?.map {
            it?.findViewById<Avatar>(R.id.role_avatar)
        }?.forEachIndexed { index, avatar ->
            avatar?.let {
                // The seat bean is picked by its index in the mike list, which must match the
                // layout order.
                it.setOnClickListener { v ->
                    getMikeList()?.mikeList?.getOrNull(index)?.let { bean -> onMikeClicked(bean, v) }
                }
            }
        }
        // All six listener avatars must exist in the layout, since each is used without a null
        // check.
        listOf(
            findViewById<Avatar>(R.id.intimate_listener_avatar_1),
            findViewById<Avatar>(R.id.intimate_listener_avatar_2),
            findViewById<Avatar>(R.id.intimate_listener_avatar_3),
            findViewById<Avatar>(R.id.intimate_listener_avatar_4),
            findViewById<Avatar>(R.id.intimate_listener_avatar_5),
            findViewById<Avatar>(R.id.intimate_listener_avatar_6),
        ).forEach {
            it.setOnClickListener(marqueeClickListener)
        }
    }

    /**
     * More than two seats use the 4-seat dimensions, otherwise the 2-seat ones.
     */
    private fun styleMikeItem(mikeItem: View?, mikeCount: Int) {
        val avatarView = mikeItem?.findViewById<Avatar>(R.id.role_avatar)
        val micDisabledIv = mikeItem?.findViewById<ImageView>(R.id.microphone_disable)
        val roleHostIv = mikeItem?.findViewById<ImageView>(R.id.role_host)
        val waveMikeView = mikeItem?.findViewById<AnimViewWrapper>(R.id.mike_wave)
        val intimateMikeContainer = mikeItem?.findViewById<FrameLayout>(R.id.intimate_mike_container)

        val avatarSize = resources.getDimensionPixelSize(if (mikeCount > 2) R.dimen.party_room_mike_4_avatar_size else R.dimen.party_room_mike_2_avatar_size)
        val avatarBorderSize = resources.getDimensionPixelSize(if (mikeCount > 2) R.dimen.party_room_mike_4_avatar_border_size else R.dimen.party_room_mike_2_avatar_border_size)
        val roomOwnerMargin = resources.getDimensionPixelSize(if (mikeCount > 2) R.dimen.party_room_mike_4_room_owner_margin else R.dimen.party_room_mike_2_room_owner_margin)
        val mikeWaveSize = resources.getDimensionPixelSize(if (mikeCount > 2) R.dimen.party_room_mike_4_mike_wave_size else R.dimen.party_room_mike_2_mike_wave_size)

        avatarView?.let {
            // Layer 256 takes the avatar size; layers 512, 513, 514, 516 and 520 take the border
            // size.
            it.getLayerConfig(256).apply {
                width = avatarSize
                height = avatarSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
            it.getLayerConfig(512).apply {
                width = avatarBorderSize
                height = avatarBorderSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
            it.getLayerConfig(513).apply {
                width = avatarBorderSize
                height = avatarBorderSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
            it.getLayerConfig(514).apply {
                width = avatarBorderSize
                height = avatarBorderSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
            it.getLayerConfig(516).apply {
                width = avatarBorderSize
                height = avatarBorderSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
            it.getLayerConfig(520).apply {
                width = avatarBorderSize
                height = avatarBorderSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
        }
        // The mic-off mark covers the avatar and uses the second mic-off picture.
        micDisabledIv?.let {
            ViewUtils.setSize(it, avatarSize, avatarSize)
            it.setImageResource(R.mipmap.room_microphone_disable2)
        }
        roleHostIv?.let {
            with(ViewUtils) {
                setMargins(it, end = roomOwnerMargin, bottom = roomOwnerMargin)
            }
        }
        waveMikeView?.let {
            ViewUtils.setSize(it, mikeWaveSize, mikeWaveSize)
        }
        // The intimate container matches the border size.
        intimateMikeContainer?.let {
            ViewUtils.setSize(it, avatarBorderSize, avatarBorderSize)
        }
    }

    /**
     * Shows the level cards or the game view, animating only when a visibility changes.
     */
    private fun updateCardAndGameVisibility(showCardChoose: Boolean) {
        // With chat enabled the game counts as running at status 5; without chat it always counts
        // as running. This local value hides the gameRunning property here.
        val gameRunning = if (isChatEnabled()) onlineInfo?.status == 5 else true
        // Cards show only when asked and when the user is not playing, the game is not running and
        // the game view is hidden.
        val shouldShowCard = if (showCardChoose) {
            val bean = findMikeByUserId(cachedUid)
            !(
                    bean?.readyStatus == 2 ||
                            onlineInfo?.status == 5 ||
                            gameRunning ||
                            slyGameView?.visibility == View.VISIBLE)
        } else {
            false
        }
        // Stays true only when the cards actually change visibility.
        var animate = true
        findViewById<View>(R.id.card_choose_container)?.let {
            if ((it.visibility == View.VISIBLE) == shouldShowCard) {
                animate = false
            }
            if (animate) {
                val anim = AnimationUtils.loadAnimation(
                    it.context,
                    if (shouldShowCard) {
                        R.anim.party_card_view_in
                    } else {
                        R.anim.party_card_view_out
                    }
                )
                it.startAnimation(anim)
            }
            it.visibility = if (
                shouldShowCard
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } ?: run {
            animate = false
        }

        slyGameView?.let {
            // The game view animates only with chat enabled, a card change and cards being hidden.
            if (isChatEnabled() && animate && !shouldShowCard) {
                val anim = AnimationUtils.loadAnimation(
                    it.context,
                    if (gameRunning) {
                        R.anim.party_sly_game_view_in
                    } else {
                        R.anim.party_sly_game_view_out
                    }
                )
                it.startAnimation(anim)
            }
            it.visibility = if (
                gameRunning
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // Re-sizes the game view after its visibility changes.
        updateGameViewLayout()
    }

    /**
     * A new room intent may change the room id, so the title follows.
     */
    override fun handleNewIntent(keepScar: Boolean) {
        super.handleNewIntent(keepScar)
        refreshRoomTitle()
    }

    private fun refreshRoomTitle() {
        // Before the chat room id is known, the room id the screen was opened with is shown.
        var idStr = if (TextUtils.isEmpty(chatRoomId)) mOpenRoomId else chatRoomId
        if (!TextUtils.isEmpty(idStr)) {
            roomIdText?.text = "房间ID：$idStr"
            findViewById<TextView>(R.id.room_id_landscape)?.text = "房间ID：$idStr"
        }
        roomBean?.game?.name?.takeIf { it.isNotEmpty() }?.let {
            // With a named level the title is "game-level", else the game name alone.
            if (selectedLevel?.name?.isNotEmpty() == true) {
                gameNameView?.visibility = View.VISIBLE
                gameNameView?.text = "$it-${selectedLevel?.name}"
                gameNameView?.requestFocus()
            } else if (it.isNotEmpty()) {
                gameNameView?.visibility = View.VISIBLE
                gameNameView?.text = it
            }
        }
    }

    /**
     * More than two seats get a 110 dp area with no side margin; one or two seats get 132 dp and
     * side margins of 70/360 of the shorter edge, 210 px on a 1080 px edge.
     */
    private fun layoutMikeArea(mikeCount: Int) {
        val playerListH = SizeUtils.dp2px(if (mikeCount > 2) 110f else 132f)
        val playerListHorizontalMargin = if (mikeCount > 2) 0 else ViewUtils.minEdge / 360 * 70
        findViewById<View>(R.id.room_party_action_area)?.let {
            ViewUtils.setHeight(it, playerListH)
        }
        findViewById<View>(R.id.party_player_list)?.let {
            with(ViewUtils) {
                setMargins(it, start = playerListHorizontalMargin, end = playerListHorizontalMargin)
            }
        }
        findViewById<View>(R.id.hand_play)?.let {
            with(ViewUtils) {
                // The hand-play view starts 4 dp above the area's bottom.
                setMargins(it, top = playerListH - SizeUtils.dp2px(4f))
            }
        }
        // Restyles every seat for the new count.
        mikeLayouts?.forEach {
            styleMikeItem(it, mikeCount)
        }
    }

    /**
     * Returns the first seat whose userId equals uid; a null uid matches the first seat without a
     * user.
     */
    private fun findMikeByUserId(uid: Long?): MikeListBean.MikeBean? {
        getMikeList()?.mikeList?.let {
            for (item in it) {
                if (item.userId == uid) {
                    return item
                }
            }
        }
        return null
    }

    private fun updateGameViewLayout() {
        slyGameView?.let {
            // With chat enabled the game view is the shorter edge less 18 dp wide, with height
            // from the video ratio; 1026 px wide at 16/9 gives 577 px.
            if (isChatEnabled()) {
                val arR = 16f / 9
                // The default ratio 16/9 is used until the cloud game reports its own.
                val videoWidth = it.getCloudGameView()?.videoRatio ?: arR
                val width = ViewUtils.minEdge - SizeUtils.dp2px(18f)
                ViewUtils.setWidth(it, width)
                ViewUtils.setHeight(it, (width / videoWidth).toInt())
            } else {
                // Without chat the game view fills its parent.
                val lp = it.layoutParams
                var params = lp as? FrameLayout.LayoutParams
                params?.width = -1
                params?.height = -1
                it.layoutParams = params
            }
            // Rounded clipping applies only in the windowed layout.
            it.clipToOutline = isChatEnabled()
        }
        // Outside statuses 4 and 5 the chat layout is locked to portrait.
        if (isChatEnabled() &&
            onlineInfo?.status != 4 &&
            onlineInfo?.status != 5
        ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Portrait uses the fixed height and landscape fills the parent; the height is set before
        // the base class reacts.
        findViewById<View>(R.id.video_container)?.let {
            ViewUtils.setHeight(it, if (
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
            ) {
                videoContainerHeight
            } else {
                -1
            })
        }
        super.onConfigurationChanged(newConfig)
        updateRoomLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears all of mPartyHandler's pending messages, so no delayed ready, start or stand-up
        // runs after destroy.
        removeHandlerMsgs(mPartyHandler, null)
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(roomMessageObserver, false)
    }

    /**
     * Written only by setChatEnabled and read by isChatEnabled.
     */
    private var chatEnabled = true

    /**
     * Written from RefreshStartGameButtonEvent.
     */
    var startGameButtonEnabled: Boolean = true

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is GameStatusEvent -> {
                // The user is in the queue when the float ball reports a positive position for
                // this room's game.
                val params = GameFloatBallManager.getInstance().gameFloatBean?.partyGame
                val sort = params?.sort ?: -1
                var inGame = false
                if (sort > 0) {
                    roomBean?.room?.gameId.let {
                        inGame = it == params?.gameId
                    }
                }
                // The setter hides the countdown when the user is queued.
                partyReady = inGame
                val partyReady = this.partyReady
                val bundle = Bundle()
                bundle.putInt("sort", sort)
                // Seconds become whole minutes, rounded up: 150 gives 3, and a missing value gives
                // 60 and so 1.
                val waitDuration = ceil((params?.expectWaitDuration ?: 60) * 1.0 / 60).toInt()
                bundle.putInt("duration", waitDuration)
                showGameSortInfo(partyReady, bundle)
                // While queued, the float ball check is scheduled after 5 seconds and a room
                // rejoin after 1 second.
                if (this.partyReady) {
                    sendHandlerMessage(mPartyHandler, 2, 5000, false)
                    sendHandlerMessage(mPartyHandler, 4, 1000)
                }
            }
            is RefreshStartGameButtonEvent -> {
                // Only events aimed at BaseActivity apply here.
                if (messageEvent.activityClass == BaseActivity::class.java) {
                    startGameButtonEnabled = messageEvent.stateEnabled
                    // Enabled clears any pending message 6; disabled queues message 6 for 5
                    // seconds later.
                    if (startGameButtonEnabled) {
                        removeHandlerMsgs(mPartyHandler, 6)
                    } else {
                        sendHandlerMessage(mPartyHandler, 6, 5000)
                    }
                }

            }
            is GuideActionEvent -> {
                Log.i(mTag, "GuideActionEvent")
                // Message 13 re-runs the guide check.
                sendHandlerMessage(mPartyHandler, 13)
            }
        }
    }

    override fun processExtraData(bundle: Bundle?) {
        super.processExtraData(bundle)
        // Restored first, so the new intent's room logic sees the reconnected game.
        restoreGameConnection()
        // A new room id is adopted into chatRoomId and mOpenRoomId; the same id keeps the current
        // room.
        val roomIdChanged = intent.getStringExtra("login_room_ddid").let {
            val eqs = if (TextUtils.equals(it, chatRoomId)) {
                false
            } else {
                chatRoomId = it

                mOpenRoomId = it
                true
            }
            eqs
        }
        // launch_mode becomes the queue position, 0 when absent.
        queuePosition = intent.getIntExtra("launch_mode", 0)
        // login_info must parse as a JSON object when present; anything else throws.
        gameExtras = intent.getStringExtra("login_info")?.run {
            JsonParser.parseString(this).asJsonObject
        }
        Log.i(mTag, "processExtraData $chatRoomId,$roomIdChanged, ${lifecycle.currentState}, $gameExtras")
        // A different room clears the old game and chat and shows the room as a voice room until
        // its game plays.
        if (roomIdChanged) {
            Log.i(mTag, "processExtraData mRoomId=$chatRoomId ${lifecycle.currentState}")
            slyGameView?.getCloudGameView()?.destroyGame(true)
            slyGameView?.pauseChildren()
            voiceRoomMode = true
            msgAdapter.setList(null)
            // handleNewIntent runs now only if started.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                handleNewIntent(true)
            }
        } else {
            // With the mic off, the same room is reloaded from scratch; with it on, the chat is
            // kept.
            if (!isMicOn) {
                msgAdapter.setList(null)
                initData()
            }
            closeDialog()
            // Message 4 rejoins the room and refreshes its view.
            sendHandlerMessage(mPartyHandler, 4)
        }

    }

    override fun refreshRoomControls(): Boolean {
        // Read before the base refresh, so the base cannot change what decides the controls.
        val voiceRoomMode = this.voiceRoomMode
        val showControls = super.refreshRoomControls()
        findViewById<View>(2131365466)?.visibility = View.GONE
        // Video controls show in voice room mode or when the base says so; the game entry shows
        // only in voice room mode.
        slyGameView?.getVideoControlView()?.visibility = when {
            voiceRoomMode or showControls -> View.VISIBLE
            else -> View.GONE
        }
        findViewById<View>(R.id.game_enter)?.visibility = when (voiceRoomMode) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // The status strip shows only in full screen for a user who is not seated.
        findViewById<View>(R.id.party_status)?.apply {
            val isFullMode = slyGameView?.getCloudGameView()?.isFullScreen ?: false
            visibility = when {
                !isFullMode -> {
                    View.GONE
                }
                isUserOnMike(cachedUid) -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }
        }
        return showControls
    }

    /**
     * Needs a room id; the report is filed as a group report.
     */
    fun showRoomReportPopup() {
        val roomId = chatRoomId ?: return
        showReportPopup(REPORT_TYPE_GROUP, roomId)
    }

    /**
     * Counts seats with a user, the owner's included.
     */
    fun countMikeUsers(): Int {
        val mikeList = getMikeList()?.mikeList
        var count = 0
        mikeList?.forEach {
            if (it.userId != null) {
                count++
            }
        }
        return count
    }

    /**
     * Landscape enters full screen only with a connected game; portrait leaves full screen if it
     * is on.
     */
    override fun requestOrientation(orientation: Int) {
        super.requestOrientation(orientation)
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (slyGameView?.getCloudGameView()?.isConnected() == true) {
                    slyGameView?.getCloudGameView()?.enterFullScreen()
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                if (slyGameView?.getCloudGameView()?.isFullScreen == true) {
                    slyGameView?.getCloudGameView()?.exitFullScreen()
                }
            }
        }
    }

    /**
     * Only a real change is stored and triggers a room refresh.
     */
    override fun setChatEnabled(value: Boolean) {
        if (value != chatEnabled) {
            chatEnabled = value
            sendHandlerMessage(mPartyHandler, 1)
        }
    }

    /**
     * Same code mapping as onCustomResponse; code 0 does nothing and any other unknown code shows
     * the server message.
     */
    fun handleErrorCode(body: ResponseItem<JsonObject>?, source: Int) {
        val errCode = body?.code
        when (errCode) {
            0 -> return
            USER_REAL_NAME_ERROR -> {
                RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
                return
            }
            USER_TIME_LIMIT_ERROR, USER_PAY_LIMIT_ERROR, USER_BELOW_NOTIFY_ERROR -> {
                MinorPopup(
                    ActivityUtils.getTopActivity(), 0, body?.data?.get("msg")?.asString,
                    body?.data?.get("remark")?.asString
                ).showWithCallbacks()
                return
            }
            USER_MISS_CREDIT_ERROR, USER_CREDIT_ERROR -> {
                val activity = ActivityUtils.getTopActivity() as? SlyActivity
                activity?.showFaceCertifyPopup(body?.code, "gameRelay")
                return
            }
            USER_BIND_PHONE_ERROR -> {
                body?.message?.let { showBindPhoneHintPopup(it) }
                return
            }
            else -> {
                GameToast.showUnusualToast(body?.message)
                return
            }
        }
    }

    /**
     * The outline provider shapes the view for the clipping that updateGameViewLayout turns on in
     * windowed mode.
     */
    override fun createSlyGameView(): SlyGameView? {
        return findViewById<SlyGameView>(R.id.sly_game_view)?.apply {
            outlineProvider = GameViewOutlineProvider(this)
        }
    }

    /**
     * Ownership is checked first, so a seated owner counts as HOST; a null user is never HOST.
     */
    fun getUserIdentify(userId: Long?): UserIdentify {
        return when {
            userId != null && isRoomOwner(userId) -> UserIdentify.HOST
            isUserOnMike(userId) -> UserIdentify.PLAYER
            else -> UserIdentify.VISITOR
        }
    }

    /**
     * Fills the full-screen seat strip; room managers skip it.
     */
    override fun onMikeListFetched(body: ResponseItem<MikeListBean>?) {
        LogUtils.d("$mTag -> updateMikeListHT")
        if (isRoomManager()) {
            LogUtils.d("$mTag -> updateMikeListHT, isHost return")
            return
        }
        val rooms = listOf<View>(
            findViewById(R.id.ht_ci_0), findViewById(R.id.ht_ci_1), findViewById(R.id.ht_ci_2),
            findViewById(R.id.ht_ci_3), findViewById(R.id.ht_ci_4), findViewById(R.id.ht_ci_5)
        )
        val mikingViews = listOf<View>(
            findViewById(R.id.ht_mike_host_0), findViewById(R.id.ht_mike_host_1), findViewById(R.id.ht_mike_host_2),
            findViewById(R.id.ht_mike_host_3), findViewById(R.id.ht_mike_host_4), findViewById(R.id.ht_mike_host_5)
        )
        val avatars = listOf(
            findViewById<Avatar>(2131363382), findViewById<Avatar>(2131363383), findViewById<Avatar>(2131363384),
            findViewById<Avatar>(2131363385), findViewById<Avatar>(2131363386), findViewById<Avatar>(2131363387)
        )
        val voiceViews = listOf(
            findViewById<TextView>(2131363417), findViewById<TextView>(2131363418),
            findViewById<TextView>(2131363419), findViewById<TextView>(2131363420),
            findViewById<TextView>(2131363421), findViewById<TextView>(2131363422)
        )
        // Five ban marks for seats 1 to 5, indexed by position - 1; seat 0 has none.
        val voiceViews2 = listOf(
            findViewById<ImageView>(2131363394), findViewById<ImageView>(2131363395),
            findViewById<ImageView>(2131363396), findViewById<ImageView>(2131363397),
            findViewById<ImageView>(2131363398)
        )
        // Shows as many strip seats as the room has seats.
        rooms.forEachIndexed { index, view ->
            view.visibility = when (index) {
                in 0 until countMikes(roomBean) -> View.VISIBLE
                else -> View.GONE
            }
        }
        // voiceViews is indexed directly, so positions must lie between 0 and 5.
        body?.data?.mikeList?.let {
            if (body.data?.mikeList!!.isNotEmpty()) {
                body.data?.mikeList!!.forEach { mikeUser ->
                    voiceViews[mikeUser.position].visibility = View.GONE
                    if (mikeUser.position > 0) {
                        voiceViews2[mikeUser.position - 1].visibility = View.GONE
                    }
                    if (mikeUser.userId != null) {
                        // Restyles the seat's layout on the next handler turn.
                        scheduleSeatRefresh(mikeUser.position)
                        val avatar = avatars.getOrNull(mikeUser.position)
                        avatar?.apply {
                            val imageView = getChildView(256) as ImageView?
                            GlideImageLoader.instance
                                .displayPlaceholder(
                                    this@PartyRoomActivity,
                                    mikeUser.avatar,
                                    imageView
                                )
                            val avatarFrame = getChildView(512)
                            // The frame is set again only when its tag differs from the user's
                            // frame.
                            if (avatarFrame?.tag != mikeUser.userProfile?.avatarFrame) {
                                val frame = mikeUser.userProfile?.avatarFrame
                                val date = mikeUser.userProfile?.status
                                setAvatarFrame(frame, date, 0)
                            }
                            mikeUser.isOpenVoice()
                            setBorder(null, SizeUtils.dp2px(0f))
                        }
                        // "NP" labels show only when the type does not start with "0" and more
                        // than one person is in the room.
                        if (mikeUser.type != null && mikeUser.type?.startsWith("0") == false && roomPeopleCount > 1) {
                            voiceViews[mikeUser.position].visibility = View.VISIBLE
                            voiceViews[mikeUser.position].text = "${mikeUser.type}P"
                        }
                        // seat 0 has no ban-voice icon
                        if (mikeUser.isBanVoice() == 1 && mikeUser.position > 0) {
                            voiceViews2[mikeUser.position - 1].visibility = View.VISIBLE
                        }
                        // The host marker follows room ownership.
                        mikingViews.getOrNull(mikeUser.position)?.visibility =
                            if (isRoomOwner(mikeUser.userId)) View.VISIBLE else View.GONE
                    } else {
                        avatars.getOrNull(mikeUser.position)?.apply {
                            setBorder(null, SizeUtils.dp2px(0f))
                            val pushLayout = getChildView(256) as ImageView?
                            pushLayout?.setImageResource(
                                when (mikeUser.status) {
                                    // Status 1 shows the lock picture; anything else shows the
                                    // empty seat.
                                    1 -> R.mipmap.ht_room_position_lock
                                    else -> R.mipmap.ht_room_position_empty

                                }
                            )
                            val avatarFrame = getChildView(512)
                            // Clearing the tag lets the next user's frame apply.
                            avatarFrame?.tag = null
                            avatarFrame?.visibility = View.INVISIBLE
                        }
                        mikingViews.getOrNull(mikeUser.position)?.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun showPartyGameTutorial() {
        // Needs the game detail; without it nothing opens.
        val detail = partyGameDetail ?: return
        val bundle = Bundle()
        bundle.putString("title", "「" + detail.gameName + "」游戏教程")
        bundle.putSerializable("partyGameDetail", detail)
        CommonActivity.start(this, "RoomPartyGameExplanation", bundle)
        EventReporter.trackClick(this, null, "派对游戏详情", "帮助反馈", detail.gameId?.toString())
    }

    /**
     * The running flag is cleared on any result; success with action 1 queues message 5 after 100
     * ms, and a failure shows its message when there is one.
     */
    fun onGameStartResult(item: ResponseItem<JsonObject?>?, action: Int) {
        gameRunning = false
        if (item != null && item.isSuccess) {
            if (action == 1) {
                scheduleMessage(mPartyHandler, 5, 100L)
            }
        } else if (!TextUtils.isEmpty(item?.message)) {
            GameToast.showPlainToast(item?.message)
        }
    }

    /**
     * A seated user without a connected game queues message 5 after 100 ms.
     */
    override fun requestRoomSerial() {
        if (isUserOnMike(getMyUserId())) {
            val cloudGameView = slyGameView?.getCloudGameView()
            if (cloudGameView == null || !cloudGameView.isConnected()) {
                scheduleMessage(mPartyHandler, 5, 100L)
            }
        }
    }

    /**
     * Rebuilds every seat from the fresh mike list, then re-runs the countdown and ready logic.
     */
    override fun onMikeListRefreshed(item: ResponseItem<MikeListBean>?) {
        LogUtils.d(mTag + " -> updateMikeListPortrait")
        updateRequestControlButton()
        // Non-owners have their voice role matched to their seat.
        if (!isRoomOwner()) {
            changeRole()
        }
        updateMicrophoneVisibility()
        // Posted so the countdown check runs after this refresh finishes.
        handler.post {
            onGameStatusRefresh(this@PartyRoomActivity)
        }
        setupPlayerAction()

        val avatarList = mikeLayouts?.map { it?.findViewById<Avatar>(R.id.role_avatar) }
        val playerViews = mikeLayouts?.map { it?.findViewById<TextView>(R.id.role_p) }
        val nameViews = mikeLayouts?.map { it?.findViewById<TextView>(R.id.role_name) }
        // One mute icon per seat after the first one, hence indexed by position - 1
        val muteViews = mikeLayouts?.asSequence()
            ?.filter { it?.findViewById<ImageView>(R.id.microphone_disable) != null }
            ?.map { it!!.findViewById<ImageView>(R.id.microphone_disable) }
            ?.toList()
        val statusViews = mikeLayouts?.map { it?.findViewById<TextView>(R.id.role_status) }
        val hostViews = mikeLayouts?.map { it?.findViewById<ImageView>(R.id.role_host) }

        if (item?.data?.mikeList != null && item.data?.mikeList?.isNotEmpty() == true) {
            item.data?.mikeList?.forEach { mike ->
                playerViews?.getOrNull(mike.position)?.visibility = View.GONE
                // Mute icons are cleared for positions 1 and up.
                if (mike.position > 0) {
                    muteViews?.getOrNull(mike.position - 1)?.visibility = View.GONE
                }
                if (mike.userId != null) {
                    // userProfile status 1 picks the playing colour for the name.
                    val isPlaying = mike.userProfile?.status == 1
                    // Restyles the seat on the spot.
                    refreshSeat(mike.position)

                    // Update avatar
                    avatarList?.getOrNull(mike.position)?.let { avatar ->
                        GlideImageLoader.instance.displayPlaceholder(this, mike.avatar, avatar.getChildView(256) as ImageView?, R.mipmap.room_party_position_empty)
                        // The frame is set again only when the tag differs.
                        if (avatar.getChildView(512)?.tag != mike.userProfile?.avatarFrame) {
                            avatar.setAvatarFrame(mike.userProfile?.avatarFrame, mike.userProfile?.status, 0)
                        }
                        // The border is 1 dp when the voice is not open, 0 otherwise.
                        avatar.setBorder(avatar.resources.getColor(R.color.room_mike_head_bord_color), SizeUtils.dp2px(
                            ((if (mike.isOpenVoice() != 1) 1 else 0)).toFloat()
                        ))
                    }

                    // Update name, preferring the user's remark
                    var nickname = mike.nickname
                    if (nickname != null) {
                        // The user's remark replaces the nickname when it is not empty.
                        val remarkInfo = RemarkDBManager.getInstance()?.findByUserId(mike.userId ?: 0L)
                        if (!remarkInfo?.remark.isNullOrEmpty()) {
                            nickname = remarkInfo?.remark!!
                        }
                        nameViews?.getOrNull(mike.position)?.let { nameView ->
                            SpanUtils
                                .with(nameView)
                                .append(nickname)
                                .setForegroundColor(AppUtil.getMemberTextColor(applicationContext, mike.userProfile?.member, if (isPlaying) 4 else 1, R.color.room_mike_name))
                                .create()
                        }
                    }

                    // Update player designation
                    if (mike.type != null && !mike.type!!.startsWith("0") && countMikeUsers() > 1) {
                        // A type "2" with two or more seated users shows "2P".
                        playerViews?.getOrNull(mike.position)?.visibility = View.VISIBLE
                        playerViews?.getOrNull(mike.position)?.text = "${mike.type}P"
                    }

                    // Update mute status
                    if (mike.isBanVoice() == 1) {
                        muteViews?.getOrNull(mike.position - 1)?.visibility = View.VISIBLE
                        // A banned current user has the room mic turned off; this needs a
                        // logged-in user.
                        if (isVoiceBanned(AppUtil.getCurrentUser()?.uid!!)) {
                            switchRoomMicrophone(false)
                        }
                    }

                    // Update host indicator
                    hostViews?.getOrNull(mike.position)?.visibility = if (isRoomOwner(mike.userId)) View.VISIBLE else View.GONE

                    // Update ready status
                    statusViews?.getOrNull(mike.position)?.let { statusView ->
                        when {
                            // "Ready" shows for ready seats except the owner's.
                            mike.readyStatus == 1 && !isRoomOwner(mike.userId) -> {
                                statusView.visibility = View.VISIBLE
                                statusView.isSelected = true
                                statusView.isActivated = false
                                statusView.text = "已准备"
                            }
                            // Status 2 shows "in game".
                            mike.readyStatus == 2 -> {
                                statusView.visibility = View.VISIBLE
                                statusView.isSelected = false
                                statusView.isActivated = true
                                statusView.text = "游戏中"
                            }
                            else -> {
                                statusView.visibility = View.GONE
                                statusView.isSelected = false
                                statusView.isActivated = false
                            }
                        }
                    }
                } else {
                    // Reset mike view when no user
                    avatarList?.getOrNull(mike.position)?.let { avatar ->
                        avatar.setBorder(null, SizeUtils.dp2px(0f))
                        (avatar.getChildView(256) as ImageView?)?.setImageResource(
                            if (mike.status == 1) R.mipmap.room_party_position_lock
                            else R.mipmap.room_party_position_empty
                        )
                        avatar.getChildView(512)?.let { wave ->
                            wave.tag = null
                            wave.visibility = View.INVISIBLE
                        }
                    }
                    // Empty seats are named by position + 1, so seat 0 shows as 1号位.
                    nameViews?.getOrNull(mike.position)?.text = "${mike.position + 1}号位"
                    hostViews?.getOrNull(mike.position)?.visibility = View.GONE
                    statusViews?.getOrNull(mike.position)?.visibility = View.GONE
                    // The intimate animation is hidden on empty seats.
                    getMikeAnimView(mike.position)?.visibility = View.GONE
                }
            }
        }

        // Only a response with a mike list updates the stored list.
        item?.data?.mikeList?.let { updateMikeList(item) }
        updatePartyState()
        // Message 1 refreshes the buttons and countdown from the new list.
        scheduleMessage(mPartyHandler, 1)

        // An invite or a cached entry flag taps the status strip once a seat is free; both flags
        // are cleared so it happens once.
        if (canTakeMike(getMyUserId())) {
            if (intent?.getBundleExtra("args")?.getBoolean("invite_play", false) == true ||
                CacheMemoryStaticUtils.get<String>("KET_PARTY_GAME_ENTER") == "true") {
                findViewById<View>(R.id.party_status)?.callOnClick()
                intent?.getBundleExtra("args")?.remove("invite_play")
                CacheMemoryStaticUtils.remove("KET_PARTY_GAME_ENTER")
            }
        }

        // A pending countdown from a seat-up response sends ready for the user's seat 100 ms
        // later.
        if (isCountdownRunning) {
            isCountdownRunning = false
            findMikeByUserId(getMyUserId())?.let { mike ->
                val handler = mPartyHandler
                sendDelayedMessage(handler, handler.obtainMessage(9, mike.id, 0), 100L, false)
            }
        }
        // Guides are re-checked a second later.
        scheduleMessage(mPartyHandler, 13, 1000L)
    }

    private val playerReadyRunnable: Runnable = Runnable {
        onPlayerReady()
    }

    /**
     * A main-looper handler separate from mPartyHandler; clearPendingMessages empties it,
     * onDestroy does not.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private val tutorialRunnable: Runnable = Runnable {
        showPartyGameTutorial()
    }

    val indexList: ArrayList<Int> by lazy { ArrayList<Int>() }

    override fun getLayoutResId(): Int {
        return R.layout.activity_room_party
    }

    /**
     * The room's game id, then the float ball's online room, then 0.
     */
    val gameId: Long
        get() = roomBean?.room?.gameId ?: GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.gameId ?: defaultGameId

    /**
     * The room status and identity startGameOrPlayVideo compares the next status against.
     */
    private fun saveRoomStatus(status: Int, identity: Int?) {
        // Read back in startGameOrPlayVideo to skip a repeated status and identity.
        CacheMemoryStaticUtils.put("room_status", status)
        CacheMemoryStaticUtils.put("room_identity", identity)
    }

    private fun clearRoomStatus() {
        CacheMemoryStaticUtils.remove("room_status")
        CacheMemoryStaticUtils.remove("room_identity")
    }

    /**
     * Applies a new room status and identity: starts, watches or hides the cloud game, then
     * refreshes the room's controls.
     */
    override fun startGameOrPlayVideo(roomStatus: RoomOnlineInfo?, start: Boolean) {
        LogUtils.d("$mTag -> startGameOrPlayVideo: ${roomStatus?.identity}, ${roomStatus?.status}")
        // Captured before onRoomOnlineInfo replaces onlineInfo, so the change check compares old
        // and new.
        val previousOnlineInfo = onlineInfo
        onRoomOnlineInfo(roomStatus, false)
        sendHandlerMessage(mPartyHandler, 1)

        val previousStatus = previousOnlineInfo?.status
        val previousIdentity = previousOnlineInfo?.identity
        // Work runs only on a change of status or identity, or always at status 5.
        if (previousStatus != onlineInfo?.status || previousIdentity != onlineInfo?.identity || onlineInfo?.status == 5) {
            val cloudGameView = slyGameView?.getCloudGameView()
            // A seated user with status 4 or 5 and no connection gets message 5 after 100 ms, or
            // after 5 seconds if one is already pending.
            if ((roomStatus?.status == 4 || roomStatus?.status == 5) && isUserOnMike(cachedUid) && cloudGameView?.isConnected() != true) {
                if (!mPartyHandler.hasMessages(5)) {

                    sendHandlerMessage(mPartyHandler, 5, 100L, false)
                } else {
                    sendHandlerMessage(mPartyHandler, 5, 5000L, false)
                }
            } else if (cloudGameView?.isConnected() == true || cloudGameView?.isLivePlaying() == true) {
                // A connected or live game drops the pending message 5.
                removeHandlerMsgs(mPartyHandler, 5)
            }

            updatePartyState()

            when (roomStatus?.identity) {
                // Identities 3 and 4 follow the game status.
                3, 4 -> {

                    // 麦位情况
                    when (roomStatus.status) {
                        4, 5 -> {
                            // The cached identity and status are compared with the new ones to
                            // skip repeats.
                            val identity = CacheMemoryStaticUtils.get("room_identity", 0)
                            var dealied = false

                            // 身份和状态都与缓存相同时不再处理
                            if (identity == null || identity != roomStatus.identity) {

                            } else if (CacheMemoryStaticUtils.get("room_status", 0) == roomStatus.status) {
                                // Both match the cache, so the start or live steps are skipped.
                                dealied = true
                            }

                            if (!dealied) {
                                // Identity 3 plays: the online info is cached, the game shown and
                                // started through message 7, a second later if one is pending.
                                if (roomStatus.identity == 3) {

                                    CacheMemoryStaticUtils.put("room_online_info", roomStatus)

                                    slyGameView?.showGameWithDelay()

                                    if (cloudGameView?.isConnected() != true) {
                                        if (mPartyHandler.hasMessages(7)) {
                                            sendHandlerMessage(mPartyHandler, 7, 1000L)
                                        } else {
                                            sendHandlerMessage(mPartyHandler, 7)
                                        }
                                    }
                                } else if (roomStatus.identity == 4 && roomStatus.status == 5) {
                                    // Identity 4 at status 5 watches: the old game is destroyed
                                    // and a live stream started with the room's token and serial.
                                    slyGameView?.getCloudGameView()?.destroyGame(true)
                                    if (cloudGameView?.isFullScreen == true) {
                                        gameHelp?.onShowHideFloatBall(false)
                                    }
                                    val cI = ConnectInfo()
                                    cI.token = roomStatus.token
                                    cI.serial = roomStatus.serial
                                    // The view type lists rtc and rtmp.
                                    cI.viewType = "rtc,rtmp"
                                    cI.rts = 0
                                    slyGameView?.showGameOnly()
                                    cloudGameView?.startLivePlay(cI, gameHelp)
                                }
                            }
                            // uiHandler's timer message carries 4105.
                            val message = uiHandler.obtainMessage(TIMER_ROOM_OPERATION, 4105, 0)
                            message.sendToTarget()
                        }
                        else -> {
                            // Other statuses leave full screen, closing popups, and hide the game.
                            if (slyGameView?.getCloudGameView()?.isFullScreen == true) {
                                gameHelp?.currentPopup?.dismiss()
                                actionPopup?.dismiss()
                                slyGameView?.getCloudGameView()?.exitFullScreen()
                            }
                            slyGameView?.hideAll()
                            // Status 0 sends message 4 on the plain handler.
                            if (roomStatus.status == 0) {
                                sendHandlerMessage(handler, 4)
                            }
                        }
                    }
                }
                2 -> {

                    // Identity 2 loses control and stops the key timer.
                    slyGameView?.getCloudGameView()?.setGameHasControl(false)
                    gameHelp?.stopKeyTimer()

                    // These returns leave the whole method, so the status is not cached and
                    // setupRoomDisplay does not run.
                    if (roomStatus?.status == 5) {
                        return
                    }

                    val cvOnly = slyGameView?.getCloudGameView()
                    if (cvOnly?.isFullScreen == true) {
                        return
                    }

                    slyGameView?.hideAll()
                }
                // Identity 1 gains control and shows the game.
                1 -> {
                    slyGameView?.getCloudGameView()?.setGameHasControl(true)
                    slyGameView?.showGameWithDelay()
                }
                10 -> {
                    // Identity 10 clears the cache and exits; the toast shows only over
                    // RoomDetailActivityV2.
                    clearRoomStatus()
                    val topActivity = ActivityUtils.getTopActivity()
                    if (topActivity is RoomDetailActivityV2) {
                        showToast("直播已结束\n去其它房间看看吧~")
                    }
                    exitRoom()
                }
            }

            // Cached for the repeat check on the next call.
            roomStatus?.let {
                saveRoomStatus(it.status, it.identity)
            }

            refreshRoomControls()
            // Guides re-checked a second later on the plain handler.
            sendHandlerMessage(handler, 13, 1000L)
        }
        // Runs on every call that gets this far, changed or not.
        setupRoomDisplay()
    }

    /**
     * Success sends message 4 on the plain handler; a failure shows its message if not empty.
     */
    fun onOperationResult(response: ResponseItem<JsonObject>?, code: Int) {
        if (response?.isSuccess == true) {
            sendHandlerMessage(handler, 4)
        } else {
            response?.message?.let {
                if (!it.isNullOrEmpty()) {
                    GameToast.showUnusualToast(it)
                }
            }
        }
    }

    /**
     * State 1 says the seat was locked, 2 unlocked; either way message 4 follows.
     */
    override fun onMikeStateChanged(state: Int) {
        when (state) {
            1 -> {
                GameToast.showSuccessToast("空位已锁定")
            }
            2 -> {
                GameToast.showSuccessToast("空位已解锁")
            }
        }
        sendHandlerMessage(handler, 4)
    }

    /**
     * Success sends message 8 after 200 ms on the plain handler.
     */
    fun refreshOnSuccess(response: ResponseItem<JsonObject>?, code: Int) {
        if (response?.isSuccess == true) {
            sendHandlerMessage(handler, 8, 200L, false)
        }
    }

    override fun updateRoomLayout(landscape: Boolean) {
        super.updateRoomLayout(landscape)
        // Voice room mode alone decides video controls and the game entry here.
        val cvOnly = voiceRoomMode

        slyGameView?.getVideoControlView()?.visibility = if (cvOnly) View.VISIBLE else View.GONE
        findViewById<View>(R.id.game_enter)?.visibility = if (cvOnly) View.VISIBLE else View.GONE

        // 游戏状态标签隐藏
        findViewById<View>(R.id.party_status)?.visibility = View.GONE
    }

    fun onGameDetailLoaded(response: ResponseItem<PartyGameDetailBean>?, code: Int) {

        // Stored twice: gameDetail and partyGameDetail hold the same object.
        gameDetail = response?.data
        // The room's popups, game icon and level cards read the detail as partyGameDetail.
        partyGameDetail = gameDetail

        // Binding to the window's root lets the resource controller fill the game's pictures; a
        // config update refreshes the game status.
        PartyGameResController.bind(window.decorView, gameDetail) { code ->
            onPartyConfigUpdate(this, code)
        }

        // The cards redraw their selection from the new detail.
        cardListView?.let {
            val last = (it.adapter as CardSelectedAdapter<*>?)
            last?.showSelectedCardsLater(gameDetail)
        }
    }

    /**
     * Ownership is the temporary owner id; a null user matches when no temporary owner is set.
     */
    override fun isRoomOwner(userId: Long?): Boolean {
        return userId == roomBean?.tempHownerId
    }

    override fun openCharmRankList() {
    }

    override fun refreshRoomExtras() {
    }

    fun requestPartyGameControlApply(mikeId: Int?, requestCode: Int = 4105) {
    }

    /**
     * Mode defaults to 0.
     */
    fun requestPartyGameLevels(gameId: Long, mode: Int = 0) {
        HttpUtil.getGameLevels(this, gameId.toString(), mode)
    }

    override fun requestRoomDetail(bundle: Bundle?) {
    }

    /**
     * Sends the query only for a non-null value.
     */
    fun requestRoomInfo(value: String?) {
        value?.let {
            HttpUtil.queryRoomUserStatus(this, chatRoomId, it)
        }
    }

    override fun getMikeAnimView(mikePos: Int): AnimViewWrapper? {
        return mikeLayouts?.getOrNull(mikePos)
            ?.findViewById(R.id.ic_intimate_mike)
    }

    override fun getMikeShipView(mikePos: Int): ImageView? {
        return mikeLayouts?.getOrNull(mikePos)
            ?.findViewById(R.id.ic_intimate_mike_ship)
    }

    fun clearPendingMessages() {
        removeHandlerMsgs(handler, null)
    }

    /**
     * The user's own seat stands up; another user's seat opens the base operation popup.
     */
    override fun confirmLeaveMike(mikeBean: MikeListBean.MikeBean?) {
        showMikeUserDialog(cachedUid == mikeBean?.userId, mikeBean, true)
    }

    override fun onPlayerReady() {
        slyGameView?.getCloudGameView()?.isFullScreen
    }

    /**
     * Seated users are added to the count: 10 online and 3 seated gives 13.
     */
    override fun updateOnlineCount(count: Int) {
        super.updateOnlineCount(count + countMikeUsers())
    }

    /**
     * Three quarters of the display width: 810 px for 1080.
     */
    private val mVideoContainerH: Float by lazy { Resources.getSystem().displayMetrics.widthPixels * 3f / 4f }

    /**
     * The party handler, so delayed room messages reach its message codes on the UI thread.
     */
    val roomHandler: Handler get() = mPartyHandler

    /**
     * Back opens the room menu with action 1 instead of leaving.
     */
    override fun onBackPressed() {
        openRoomMenu(1)
    }

    override fun onMikeQueueChanged(empty: Int) {
    }

    override fun updateHostSociety(userSocietyAndGame: ResponseItem<UserSocietyAndGame>?) {
    }

    override fun isChatEnabled(): Boolean {
        // The flag that setChatEnabled writes.
        return chatEnabled
    }

    /**
     * 延迟 100ms 向房间 Handler 发送消息 4
     */
    override fun scheduleRoomMessage() {
        // Message 4 after 100 ms rejoins the room.
        sendHandlerMessage(roomHandler, 4, 100L)
    }

    override fun onControlChanged(type: Int, enabled: Boolean) {
    }

    override fun onMikeListLoaded(item: ResponseItem<List<ControlApplyListBean>>?) {

    }

    /**
     * For a room id, both the party info and the mike list page are requested.
     */
    override fun requestMikeListPage(cur: Int) {
        getChatRoomId()?.apply(fun(groadId: String) {
            HttpUtil.getPartyInfo(this, groadId, cur)
            HttpUtil.getMikeList(this, groadId, cur)
        })
    }

    private fun isHost(userId: Long?): Boolean {
        return getUserIdentify(userId) === UserIdentify.HOST
    }

    private fun isPlayer(userId: Long?): Boolean {
        return getUserIdentify(userId) === UserIdentify.PLAYER
    }

    private fun isVisitor(userId: Long?): Boolean {
        return getUserIdentify(userId) === UserIdentify.VISITOR
    }

    /**
     * 0 without a room bean, which hides every seat.
     */
    fun countMikes(gameRoomBean: GameRoomBean?): Int {
        return gameRoomBean?.mikeCount ?: 0
    }

    /**
     * Each card shows its level's picture; the selected mark shows only for the owner.
     */
    private fun createLevelAdapter(): CardSelectedAdapter<PartyGameLevelBean> {
        return object : CardSelectedAdapter<PartyGameLevelBean>(null) {
            override fun onBindView(holder: BaseViewHolder, data: PartyGameLevelBean, pos: Int, index: Int) {
                GlideImageLoader.instance.displaySvga(this@PartyRoomActivity, data.image, holder.getViewOrNull<ImageView>(R.id.image))
                holder.getViewOrNull<ImageView>(R.id.selected)?.run {
                    // 仅在选中且当前用户为房主时显示选中标记
                    val selected = data.localChecked && isRoomOwner(cachedUid)
                    visibility = if (selected) View.VISIBLE else View.GONE
                }
            }
        }
    }

    // The screen's root stands in for the clicked view when a countdown ends without one.
    private val cacheView: View
        get() = window.decorView

    /**
     * Ids of the related menus now open; game clicks wait while any is open.
     */
    private val relateMenuIds: MutableList<Int> = mutableListOf()

    /**
     * The seat the start icon was last bound for.
     */
    private val startGameClickListener = object {
        // Set from setupPlayerAction each time the host's icon is bound.
        private var mike: MikeListBean.MikeBean? = null

        fun setMike(mike: MikeListBean.MikeBean?) {
            this.mike = mike
        }
    }

    /**
     * 更新房间界面
     */
    private fun refreshGameStatus() {
        // Recomputes the countdown and then the role buttons.
        updatePartyState()
        setupPlayerAction()
    }

    // The resume step is the room refresh message, so the screen is rebuilt from the new state.
    private fun postResumeTask() {
        mPartyHandler.sendEmptyMessage(MSG_UPDATE_ROOM)
    }

    /**
     * 刷新选关的banner
     */
    private fun refreshLevelBanner(index: Int) {
        // The current item is set at once; the scroll message queued by showLevels moves to the
        // selected level a second later.
        showLevels(gameLevels)
        cardListView?.currentItem = index
    }

    /**
     * Orientation is checked.
     */
    private fun isGameEntryVisible(): Boolean = canEnterGameRoom(false)

    /**
     * Stands up the user's own seat.
     */
    private fun leaveMikeList() {
        standUp(getMike(myUid()))
    }

    /**
     * The game owner is the mike list's temporary owner.
     */
    private fun isGameOwner(userId: Long?): Boolean = userId != null && getMikeList()?.tempHownerId == userId

    /**
     * Same path as the countdown's end.
     */
    private fun launchGame() {
        saveLevelAndStartGame()
    }

    /**
     * 上麦: action 1 without a position; the answer comes back with request code 1.
     */
    private fun requestMike(view: View) {
        // Seat action 1 with no position; the answer returns with request code 1.
        HttpUtil.mikeUpOrDown(this, chatRoomId, 1, null, 0, null, 1)
    }

    private fun isUserOnKickList(userId: Long?): Boolean {
        // The black list is read from the room data; anything that is not a list gives false.
        return (mRoomData[DataType.BLACK_LIST] as? List<*>)?.any { (it as? RoomBlackListBean.Rows)?.userId == userId } == true
    }

    private fun requestControl() {
        chatRoomId?.let {
            // The seat id may be null when the user holds no seat.
            HttpUtil.applyPartyGameControl(this, it, getMike(myUid())?.id, 4105)
        }
    }

    /**
     * Both flags reset, so a new round can send ready again.
     */
    private fun resetStartState() {
        gameRunning = false
        readyEnabled = true
    }

    private fun updateMikeLayout(activity: PartyRoomActivity) {
        activity.layoutMikeArea(activity.countMikes(activity.roomBean))
    }

    /**
     * A seated user sends ready for the seat, any other user asks for a seat.
     */
    private fun updateMikeStatus(activity: PartyRoomActivity) {
        // A seated user sends ready for the seat at once; anyone else asks for a seat with action
        // 1.
        val mike = activity.findMikeByUserId(activity.getCachedUid())
        if (mike != null) {
            activity.mPartyHandler.obtainMessage(MSG_SEND_READY, mike.id, 0).sendToTarget()
        } else {
            HttpUtil.mikeUpOrDown(activity, activity.chatRoomId, 1, null, 0, null, 1)
        }
    }

    /**
     * Loads the game detail, then its levels in mode 0.
     */
    private fun requestGameStatus(activity: PartyRoomActivity, gameId: Long) {
        HttpUtil.getPartyGameDetail(activity, gameId.toString())
        activity.requestPartyGameLevels(gameId)
    }

    private fun onGameStatusRefresh(activity: PartyRoomActivity) {
        activity.updatePartyState()
    }

    private fun refreshSeat(position: Int) {
        styleMikeItem(mikeLayouts?.getOrNull(position), countMikes(roomBean))
    }

    /**
     * Posted on mPartyHandler, so it is dropped on destroy.
     */
    private fun scheduleSeatRefresh(position: Int) {
        roomHandler.post { refreshSeat(position) }
    }

    private fun openRoomRule() {
        showPartyGameTutorial()
    }

    // No launch value: 0 is the id when neither the room nor the float ball names a game.
    private val defaultGameId: Long = 0L

    // The room owner's level message gets its own what-code, distinct from the handler's others.
    private val roomOwnerCode: Int = 15

    private fun setupRoomDisplay() {
        refreshLiveControls()
        updateGameViewLayout()
    }

    private fun showMikeUserDialog(isSelf: Boolean, mikeBean: MikeListBean.MikeBean?, upMike: Boolean) {
        if (isSelf) {
            standUp(mikeBean)
        } else {
            showMikeOperPopup(mikeBean, upMike)
        }
    }

    /**
     * No request shows a loading indicator on this screen.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return false
    }
}
