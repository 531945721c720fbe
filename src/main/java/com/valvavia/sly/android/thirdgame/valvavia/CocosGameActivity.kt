/*
 * Runs a Cocos game surface inside a side-drawer layout and relays requests between the game and
 * the app. Game requests arrive through the CocosGameCallback and RoomGameListener overrides. Most
 * of them hop to the main thread and then drive popups, Agora audio, IM rooms or navigation.
 * Results go back to the game through CocosApiManager dispatch calls keyed by action names.
 * Response methods such as onMikeListResponse, updateGameRoom and onApprovedUsersResponse fill
 * shared fields that the share, gift, user-card and mic handlers read later. A room session starts
 * in handleRoomLogin and is undone by handleRoomLogout, and onDestroy tears down every room,
 * channel and listener.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.lxj.xpopup.XPopup
import com.valvavia.cocos.CocosGameCallback
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.TimeUtils
import com.cocos.lib.CocosActivity
import com.cocos.lib.CocosHelper
import com.google.gson.JsonObject
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.ArtGalleryActivity
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.JoinWorldChannelBean
import com.valvavia.sly.android.bean.room.AgoraChannelBean
import com.valvavia.sly.android.bean.room.AsrInfoBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.ActivityCocosGameBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.enum_.KickOutRoomType
import com.valvavia.sly.android.event.AgoraVolumeEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.PartyGameNotification
import com.valvavia.sly.android.event.PopupDismissEvent
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.event.RefreshGiftPopupEvent
import com.valvavia.sly.android.event.RefreshUserInfo
import com.valvavia.sly.android.event.SwitchPartyGameEvent
import com.valvavia.sly.android.event.WorldChannelMessageEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.helper.FunAsrHelper
import com.valvavia.sly.android.helper.SendGiftHelperCallback
import com.valvavia.sly.android.helper.NetworkMonitor
import com.valvavia.sly.android.helper.RoomInfoProvider
import com.valvavia.sly.android.helper.RoomUserPopupHelper
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.nim.bean.CustomData
import com.valvavia.sly.android.thirdgame.bean.BridgeAction
import com.valvavia.sly.android.thirdgame.bean.ChatRoomAction
import com.valvavia.sly.android.thirdgame.bean.ClickEventBean
import com.valvavia.sly.android.thirdgame.bean.CommonAction
import com.valvavia.sly.android.thirdgame.bean.DrawSaveBean
import com.valvavia.sly.android.thirdgame.bean.LoginUserBean
import com.valvavia.sly.android.thirdgame.bean.MallBuyBean
import com.valvavia.sly.android.thirdgame.bean.MessageDataBean
import com.valvavia.sly.android.thirdgame.bean.ResCompleteBean
import com.valvavia.sly.android.thirdgame.bean.ShareActionBean
import com.valvavia.sly.android.thirdgame.bean.UserStateBean
import com.valvavia.sly.android.thirdgame.dialog.PropsBuyPopup
import com.valvavia.sly.android.thirdgame.dialog.SaveDrawActionPopup
import com.valvavia.sly.android.thirdgame.utils.ReLaunchHelper
import com.valvavia.sly.android.thirdgame.utils.RoomMessageHelper
import com.valvavia.sly.android.thirdgame.utils.RoomMessageListener
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.KeyboardHeightProvider
import com.valvavia.sly.android.util.CodeCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.GiftAnimPlayView
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.popup.im.IMPopup
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup
import com.valvavia.splay.android.util.IMLoginController
import com.zhangyf.gift.RewardLayout
import im.message.getId
import com.lxj.xpopup.interfaces.SimpleCallback
import com.valvavia.sly.android.thirdgame.listener.RoomGameListener
import org.greenrobot.eventbus.EventBus

/**
 * The same instance serves as the game bridge callback, which onCreate attaches to
 * CocosApiManager, and as the room listener whose join and error results land in
 * onJoinChannelResult and error.
 */
class CocosGameActivity : CocosActivity<ActivityCocosGameBinding>(), CocosGameCallback, RoomGameListener {

    /**
     * Keys for the launch intent extras, plus the share-type codes that updateRoomOrGameLink
     * checks when choosing which extra share fields to add.
     */
    companion object {
        const val GAME_ID = "gameId"
        const val COCOS_PATH = "cocosPath"
        const val ROOM_SCENE = "roomScene"
        const val INVITE_PLAY = "invitePlay"
        const val SHARE_TYPE_MIC = 1
        const val SHARE_TYPE_PICTURE = 2
        /**
         * A single main-looper handler shared by every call to start, so a pending delayed launch
         * from one call can be cancelled by the next.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Launches at once when immediate is set or the bridge is blocked or default-enabled.
         * Otherwise the launch is debounced: any pending launch is removed and a new one is posted
         * 300 ms later. For example, two calls 100 ms apart start only the second one, at about
         * 400 ms after the first call.
         */
        fun start(context: Context, gameId: String, cocosPath: String, roomScene: Boolean = true, invitePlay: Boolean = false, immediate: Boolean = false) {
            if (immediate || CocosApiManager.shared().isBridgeBlocked() || CocosApiManager.shared().isDefaultEnabled()) {
                val intent = Intent(context, CocosGameActivity::class.java)
                intent.putExtra(GAME_ID, gameId)
                intent.putExtra(COCOS_PATH, cocosPath)
                intent.putExtra(ROOM_SCENE, roomScene)
                intent.putExtra(INVITE_PLAY, invitePlay)
                context.startActivity(intent)

            } else {
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed({
                    val intent = Intent(context, CocosGameActivity::class.java)
                    intent.putExtra(GAME_ID, gameId)
                    intent.putExtra(COCOS_PATH, cocosPath)
                    intent.putExtra(ROOM_SCENE, roomScene)
                    intent.putExtra(INVITE_PLAY, invitePlay)
                    context.startActivity(intent)
                }, 300L)
            }
        }
    }

    /**
     * Falls back to 0 when no current user exists, and serves as the default id that
     * isApprovedUser checks.
     */
    val mSelfUserId by lazy {
        AppUtil.getCurrentUser()?.uid ?: 0L
    }
    /**
     * The game id travels as a String extra. A missing or non-numeric value such as "abc" becomes
     * 0, and that 0 is then used for the world channel join, share bundles and popups.
     */
    private val mGameId by lazy { intent.getStringExtra(GAME_ID)?.toLongOrNull() ?: 0L }
    private val mCocosPath by lazy { intent.getStringExtra(COCOS_PATH) }
    /**
     * Defaults to false when the extra is absent, even though start defaults roomScene to true.
     * The value decides which branch onResourceLoaded takes.
     */
    private val mRoomScene by lazy { intent.getBooleanExtra(ROOM_SCENE, false) }
    private val mIsInvitePlay by lazy { intent.getBooleanExtra(INVITE_PLAY, false) }

    /**
     * Non-null only between handleRoomLogin and handleRoomLogout. The back key, mic toggling,
     * sharing, reporting and room messages all branch on it.
     */
    private var roomLoginInfo: RoomLoginInfo? = null
    /**
     * Stays null until a successful response arrives, and isApprovedUser answers false while it is
     * null.
     */
    private var approvedUserIds: List<Long>? = null
    /**
     * Holds a time string that getRetryDelayMillis parses with TimeUtils.string2Millis. It is set
     * only by setRoomTime.
     */
    private var roomTime: String? = null
    private var gameRoomBean: GameRoomBean? = null
    /**
     * Written directly by onMikeListResponse, and by generateMikeBeanData only after profiles
     * finish loading. Gift, share and user-card code read it.
     */
    internal var mikeListBean: MikeListBean? = null

    /**
     * Reads the cache on every access, so it always reflects the latest saved value. A missing or
     * non-numeric value gives 0, which makes openTopicGroup do nothing.
     */
    private val topicId: Long
        get() {
            val savedTopicValue = com.blankj.utilcode.util.CacheDoubleStaticUtils.getString("SG_draw_guess_topic_id")
            return savedTopicValue?.toLongOrNull() ?: 0L
        }
    /**
     * Captured by onShareAction and read only by the picture-share branch of updateRoomOrGameLink.
     */
    private var shareActionBean: ShareActionBean? = null
    /**
     * Snapshot of topicId taken when a picture share starts, so later cache changes do not alter
     * the share in flight.
     */
    private var shareTopicId = 0L

    /**
     * The helpers below are created lazily. doDestroy touches mRoomMessageHelper,
     * mRoomUserPopupHelper and mNetworkHelper, so any of them not used earlier is created during
     * teardown.
     */
    private val mRoomMessageHelper by lazy { createRoomMessageHelper() }
    internal val mSendGiftHelper by lazy { createSendGiftHelper() }
    /**
     * Set only by QuitRoomByAppEvent. It keeps doDestroy from resetting ReLaunchHelper.
     */
    private var quitByApp = false
    private val mRoomUserPopupHelper by lazy { createRoomUserPopupHelper() }
    private val mNetworkHelper by lazy { createNetworkHelper() }
    private var worldChannelBean: JoinWorldChannelBean? = null
    /**
     * Holds the most recently created props popup. The balance-refresh event and dismissPopups act
     * on it, and it is replaced on each showPropsBuy.
     */
    private var propsBuyPopup: PropsBuyPopup? = null

    /**
     * register is called in onCreate and unregister in doDestroy.
     */
    private fun createNetworkHelper(): NetworkMonitor {
        return NetworkMonitor(this).also {
            it.listener = object : com.valvavia.sly.android.helper.NetworkListener {
                // Lost (false) and restored (true) networks are both ignored here.
                override fun onConnectionChanged(isAvailable: Boolean) {
                }
            }
        }
    }

    /**
     * Translates chat-room IM events into game callbacks or activity actions. The listener reads
     * roomTime and the view binding only when each event fires.
     */
    private fun createRoomMessageHelper() = RoomMessageHelper().apply {
        listener = object : RoomMessageListener {
            // Returns an absolute millisecond time, not a span. It gives the current time when
            // roomTime is empty and the parsed roomTime otherwise.
            override fun getRetryDelayMillis(): Long {
                return if (roomTime.isNullOrEmpty()) System.currentTimeMillis() else TimeUtils.string2Millis(roomTime)
            }

            // A kick by a manager is handed to the game as KICK_OUT_ROOM with no payload, and the
            // activity stays open. Every other kick type closes the activity.
            override fun onKickedOut(type: KickOutRoomType) {
                when (type) {
                    KickOutRoomType.KICK_OUT_BY_MANAGER -> CocosApiManager.shared()
                        .dispatchCommonCallback(ChatRoomAction.KICK_OUT_ROOM.actionName, null)
                    else -> finish()
                }
            }

            // Custom JSON messages are used only to trigger gift animations, and customData is
            // ignored.
            override fun onJsonCustomMessage(
                jsonData: JsonObject, customData: CustomData
            ) {
                mSendGiftHelper.notifyShowGiftAnimation(jsonData)
            }

            override fun onRoomLeave() {
                finish()
            }

            // Plays the enter animation on the room overlay, which is visible only while in a
            // room.
            override fun onCustomMessage(data: CustomData) {
                viewBinding.roomNormalAnimView.showEnterAnimation(data)
            }

            // Only messages whose remote extension yields an id are forwarded to the game as
            // "message". Messages without one are dropped.
            override fun onMessageReceived(
                msg: IMMessage, isSave: Boolean
            ) {
                msg.remoteExtension?.getId()?.let {
                    val messageBean = MessageDataBean(it, 0, msg.content, isSave)
                    CocosApiManager.shared().dispatchChatRoomCallback("message", messageBean)
                }
            }

            // A sent message's attachment string is parsed with fastjson and echoed to the game on
            // the same "customMessage" channel used by gift room events.
            override fun onMessageSent(msg: IMMessage) {
                val jsonObject = JSON.parseObject(msg.attachStr)
                CocosApiManager.shared().dispatchChatRoomCallback("customMessage", jsonObject)
            }
        }
    }

    /**
     * Every RoomInfoProvider property is a getter, so the popup helper always sees the current
     * room id, host and seat count. updateOwnerId opens the user card for that id and stores
     * nothing.
     */
    private fun createRoomUserPopupHelper() = RoomUserPopupHelper(this).also {
        it.roomInfo = object : RoomInfoProvider {
            override val roomId get() = roomLoginInfo?.ddRid

            override val ownerId get() = mikeListBean?.tempHownerId

            override fun updateOwnerId(ownerId: Long) {
                showUserCardPopup(ownerId)
            }

            override val maxSeats get() = gameRoomBean?.room?.type
        }
    }

    /**
     * Supplies the gift helper with the animation views, the room, and a filtered seat list.
     */
    private fun createSendGiftHelper() = SendGiftHelper(this).also {
        it.setSendGiftHelperCallback(object : SendGiftHelperCallback {
            // Converts the Gson object to a fastjson object through its JSON text before
            // dispatching, so the game gets the same object type as in onMessageSent.
            override fun onRoomEvent(jsonObject: JsonObject) {
                val obj = JSON.parseObject(jsonObject.toString())
                CocosApiManager.shared().dispatchChatRoomCallback("customMessage", obj)
            }

            override fun getGiftAnimView(): GiftAnimPlayView {
                return viewBinding.giftAnimView
            }

            override fun getRewardLayout(): RewardLayout {
                return viewBinding.roomNormalAnimView.getRewardLayout()
            }

            override fun getGameRoom(): GameRoomBean? {
                return gameRoomBean
            }

            // No per-seat views exist in this screen, so the helper always gets null.
            override fun getMicViews(userIds: List<Long>?): List<View>? {
                return null
            }

            // Keeps only occupied seats: a null userId counts as 0 and is excluded. Returns a
            // fresh list, or null when no mike list is loaded.
            override fun getMikeList(): MutableList<MikeListBean.MikeBean>? {
                return mikeListBean?.mikeList?.filter { (it.userId ?: 0L) > 0L }?.toMutableList()
            }

        })
    }

    /**
     * Joins the world channel for the parsed game id, which is 0 when the extra is missing or
     * invalid.
     */
    override fun initData() {
        joinWorldChannel(mGameId)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white).init()
    }

    /**
     * A fully transparent scrim (ARGB 0) keeps the game from dimming when the drawer opens. The
     * drawer starts closed and locked.
     */
    override fun initView() {
        viewBinding.root.setScrimColor(0x00000000)
        setDrawerLocked(false)
    }

    /**
     * The keyboard height is reduced to a flag for the game: any positive height sends 1, and 0
     * sends 0.
     */
    override fun applyEvent() {
        KeyboardHeightProvider(this, object : CodeCallback {
            override fun onCode(height: Int) {
                CocosApiManager.shared().dispatchCommonCallback(
                    CommonAction.KEYBOARD_CHANGED.actionName, if (height > 0) 1 else 0
                )
            }
        })
        // Special users on the animation overlay are the ones in approvedUserIds.
        viewBinding.roomNormalAnimView.roomNormalAnimCallback = object : RoomNormalAnimView.RoomNormalAnimCallback {
            override fun isSpecialUser(userId: Long?): Boolean {
                return isApprovedUser(userId)
            }
        }

        viewBinding.root.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            // Raises the drawer in z-order on every slide step so it stays drawn above the game
            // surface.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                viewBinding.root.bringChildToFront(drawerView)
            }

            // The menu is filled only inside a room, with an empty name when the game name is
            // unknown.
            override fun onDrawerOpened(drawerView: View) {
                roomLoginInfo?.ddRid?.let {
                    val name = gameRoomBean?.game?.name ?: ""
                    viewBinding.roomMenuView.enterRoom(it, mGameId, name)
                }
            }
        })

        viewBinding.roomMenuView.viewRoomDrawerMenuCallback = object : ViewRoomDrawerMenu.Callback {

            override fun share() {
                shareGame()
            }

            override fun minimize() {
                this@CocosGameActivity.minimize()
            }

            override fun report() {
                showReportPopup(null)
            }

            // Exit is routed to the game as a bridge EXIT action instead of finishing here, so the
            // game controls how it shuts down.
            override fun exit() {
                CocosApiManager.shared().dispatchBridgeCallback(BridgeAction.EXIT.actionName, null)
            }

            override fun openRule() {
                CocosApiManager.shared().dispatchCommonCallback(BridgeAction.RULE.actionName, null)
            }

            // Sends the sound toggle as 1 or 0 under MUSIC_STATE.
            override fun setSoundEnabled(enabled: Boolean) {
                val state = if (enabled) 1 else 0
                CocosApiManager.shared().dispatchCommonCallback(CommonAction.MUSIC_STATE.actionName, state)
            }

            override fun getDrawerLayout(): DrawerLayout {
                return viewBinding.root
            }

            override fun closeDrawer() {
                viewBinding.root.closeDrawer(GravityCompat.END)
            }
        }

    }

    /**
     * The resource root must be set before the game starts loading assets. mSurfaceView must
     * already exist from onCreateSurfaceView when it is added to the container.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CocosHelper.setDefaultResRootPath(mCocosPath)
        CocosApiManager.shared().attachGameCallback(this)
        viewBinding.cocosContainer.addView(mSurfaceView)
        viewBinding.cocosContainer.requestFocus()
        mNetworkHelper.register()
    }

    /**
     * resetState(true) runs here, while finish uses false. An activity that finishes itself
     * therefore triggers both, false first.
     */
    override fun onDestroy() {
        super.onDestroy()
        CocosApiManager.shared().resetState(true)
        doDestroy()
    }

    /**
     * Stops every room-related listener and channel. The launch record is reset only when the app
     * did not request the quit.
     */
    private fun doDestroy() {
        EventBus.getDefault().unregister(this)
        viewBinding.roomNormalAnimView.getRewardLayout().onDestroy()
        mNetworkHelper.unregister()
        mRoomMessageHelper.leaveRoom()
        mRoomUserPopupHelper.unregisterEventBus()
        AgoraManagerV2.instance.leaveChannel()
        FunAsrHelper.instance.stopSpeaking()
        if (!quitByApp) {
            ReLaunchHelper.getInstance().reset()
        }
    }

    /**
     * Runs before onDestroy when the activity closes itself, for example through goBack,
     * onRoomLeave or the back key outside a room.
     */
    override fun finish() {
        super.finish()
        CocosApiManager.shared().resetState(false)
    }

    /**
     * Points contentViewId at the Cocos container and registers this activity as the holder's
     * callback. The screen stays on while the surface is shown.
     */
    override fun onCreateSurfaceView() {
        contentViewId = R.id.cocos_container
        mSurfaceView = SurfaceView(this)
        mSurfaceView.setKeepScreenOn(true)
        mSurfaceView.getHolder().addCallback(this)
    }

    /**
     * Runnables posted after the activity starts finishing are dropped instead of queued on the
     * game thread.
     */
    override fun runOnGLThread(runnable: Runnable?) {
        if (!isFinishing && !isDestroyed) {
            CocosHelper.runOnGameThread(runnable)
        }
    }

    /**
     * Inflates with attachToParent true, so the layout is added to container directly.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityCocosGameBinding {
        return ActivityCocosGameBinding.inflate(inflater, container, true)
    }

    override fun onResume() {
        super.onResume()
        // The reward layout is paused and resumed together with the activity.
        viewBinding.roomNormalAnimView.getRewardLayout().onResume()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.roomNormalAnimView.getRewardLayout().onPause()
        // Refreshes the float ball with a timestamp each time the game leaves the foreground.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }

    override fun onStop() {
        super.onStop()
        // Records the launch time whenever the activity is no longer visible.
        ReLaunchHelper.getInstance().markLaunchTime()
    }


    /**
     * Base handling runs first. Then the result is stored, and a null item clears
     * worldChannelBean. The IM login is sent only when the channel has a room id.
     */
    override fun onJoinChannelResult(
        item: ResponseItem<JoinWorldChannelBean>?, type: Int
    ) {
        super<RoomGameListener>.handleJoinWorldChannel(item, type)
        worldChannelBean = item?.data
        worldChannelBean?.ddRid?.let {
            IMLoginController.instance.sendActionAfterLogin(
                it, SessionTypeEnum.ChatRoom, worldChannelBean?.imUsername, worldChannelBean?.impassword
            )
        }
    }

    /**
     * Only ApiException messages are shown to the user. Every other error is silently ignored.
     */
    override fun error(e: Throwable?, type: Int) {
        if (e is ApiException) {
            GameToast.showPlainToast(e.message)
        }
    }

    /**
     * The back key is always consumed. Inside a room it opens the drawer with menu type 1, which
     * does nothing if the drawer is already open. Outside a room it finishes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (roomLoginInfo != null) {
                openRoomDrawer(1)
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Dispatches app events to the game or the UI. A quit request is honoured only when it targets
     * this activity class.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event is PopupDismissEvent) {
            hideStatusBar()
        } else if (event is AgoraVolumeEvent) {
            onAgoraVolume(event)
        } else if (event is RefreshGiftPopupEvent) {
            // A balance refresh updates the gift data and the open props popup, and then tells the
            // game to update its own balance.
            mSendGiftHelper.updateData()
            propsBuyPopup?.updateBalanceViews()
            CocosApiManager.shared().dispatchCommonCallback(CommonAction.UPDATE_BALANCE.actionName, null)
        } else if (event is PartyGameNotification) {
            CocosApiManager.shared().dispatchCommonCallback(CommonAction.GAME_NOTIFY.actionName, event)
        } else if (event is WorldChannelMessageEvent) {
            // Custom world-channel messages are parsed from their attachment string into
            // "channelCustomMessage". Every other type is passed through unchanged as
            // "channelMessage".
            if (event.message.msgType == MsgTypeEnum.custom) {
                val observe = JSON.parseObject(event.message.attachStr)
                CocosApiManager.shared().dispatchChatRoomCallback("channelCustomMessage", observe)
            } else {
                CocosApiManager.shared().dispatchChatRoomCallback("channelMessage", event.message)
            }
        } else if (event is QuitRoomByAppEvent && event.activityClass == CocosGameActivity::class.java) {
            quitByApp = true
            finish()
        }
    }

    override fun fetchGameData(gameId: Long, loc: Int) {
        GameRoomApi.requestGameData(this, gameId, loc)
    }

    /**
     * The bean is always stored. A pull-up share opens the room share, and a drawing share
     * snapshots the topic and requests a picture share link. Any other bean is only stored.
     */
    override fun onShareAction(shareActionBean: ShareActionBean) {
        this.shareActionBean = shareActionBean
        if (shareActionBean.isPullUpShareBoard()) {
            shareGame()
        } else if (shareActionBean.isDrawPictureShare()) {
            shareTopicId = topicId
            fetchShareInfo(SHARE_TYPE_PICTURE)
        }
    }

    /**
     * Passes the literal share type through. Like every share fetch, it does nothing outside a
     * room.
     */
    override fun requestShareLink() {
        runOnUiThread { fetchShareInfo(8240) }
    }

    /**
     * Bridge calls that touch views or UI state are wrapped in runOnUiThread so they run on the
     * main thread whichever thread calls them.
     */
    override fun sendMessage(message: String) {
        runOnUiThread { sendRoomMessage(message) }
    }

    override fun goBack() {
        runOnUiThread { this.finish() }
    }

    override fun buyProps(mallBuyBean: MallBuyBean) {
        runOnUiThread {
            showPropsBuy(mallBuyBean)
        }
    }

    /**
     * Runs on the calling thread, unlike most bridge methods.
     */
    override fun reportClickEvent(eventBean: ClickEventBean) {
        EventReporter.trackClick(this, null, eventBean.category, eventBean.label, eventBean.value)
    }

    override fun setLandscape(isLandscape: Boolean) {
        runOnUiThread { applyOrientation(isLandscape) }
    }

    override fun openP2PChat(userId: Long) {
        runOnUiThread { openP2PChatFrom(userId) }
    }

    private fun openP2PChatFrom(userId: Long) {
        P2PChatActivity.startWithUserId(this, userId.toString())
    }

    override fun jumpToHomePage() {
        runOnUiThread {
            jumpTo(10005)
        }
    }

    /**
     * Null outside a room session.
     */
    override fun getRoomId(): String? {
        return roomLoginInfo?.ddRid
    }

    /**
     * Mode 0 gives ADJUST_NOTHING, and any other value, such as 1 or -1, gives ADJUST_PAN.
     */
    override fun setKeyboardMode(mode: Int) {
        runOnUiThread { applySoftInputMode(mode) }
    }

    /**
     * Sends the task to the back and blocks the bridge. onNewIntent unblocks it, and while it is
     * blocked start launches with no delay.
     */
    override fun minimize() {
        runOnUiThread { moveActivityToBack() }
    }

    override fun saveDrawing(drawSaveBean: DrawSaveBean) {
        runOnUiThread {
            showDrawSamePopup(drawSaveBean)
        }
    }

    /**
     * Hides the status bar again when the popup closes, because the popup is built without status
     * or navigation bars.
     */
    private fun showDrawSamePopup(popBean: DrawSaveBean) {
        val popup = SaveDrawActionPopup(this, mGameId, popBean)
        XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(view: BasePopupView?) {
                hideStatusBar()
            }
        }).hasStatusBar(false).hasNavigationBar(false).asCustom(popup)
            .show()
    }

    /**
     * The shop destination receives the game item outfit type and this game's id.
     */
    override fun openGameShop() {
        runOnUiThread {
            jumpTo(2, Bundle().apply {
                putString(
                    "outfitType", resources.getString(R.string.shop_game_item)
                )
                putLong("jump_to_game_id", mGameId)
            })
        }
    }

    override fun openGiftPopup() {
        runOnUiThread {
            showGiftPopup()
        }
    }

    /**
     * Runs on the calling thread. Enabling passes an empty completion callback.
     */
    override fun asrOpen(enabled: Boolean) {
        if (enabled) {
            AgoraManagerV2.instance.setAsrEnabled(true) { }
        } else {
            AgoraManagerV2.instance.setAsrEnabled(false)
        }
    }

    override fun logoutChatRoom() {
        runOnUiThread { handleRoomLogout() }
    }

    /**
     * Sends nothing when no user is logged in.
     */
    override fun sendLoginUserInfo() {
        val currentUser = AppUtil.getCurrentUser() ?: return
        val loginUserBean = LoginUserBean(currentUser.uid, currentUser.avatar, currentUser.display_name)
        CocosApiManager.shared().dispatchCommonCallback(CommonAction.LOGIN_USER_INFO.actionName, loginUserBean)
    }

    /**
     * Closes the props, gift and room-user popups together. A popup that was never shown is simply
     * skipped or has no effect.
     */
    override fun dismissPopups() {
        runOnUiThread {
            propsBuyPopup?.dismiss()
            mSendGiftHelper.dismissGiftPopup()
            mRoomUserPopupHelper.dismissPopup()
        }
    }

    /**
     * Reads the cached topic at call time and does nothing when it is 0.
     */
    override fun openTopicGroup() {
        runOnUiThread {
            val id = topicId
            if (id > 0) {
                TopicGroupActivity.start(this, id)
            }
        }
    }

    override fun setMicState(i: Int) {
        runOnUiThread {
            handleMicToggle(i)
        }
    }

    /**
     * Posted on EventBus from the calling thread with no UI work here.
     */
    override fun switchPartyGame(ddRid: String) {
        EventBus.getDefault().post(SwitchPartyGameEvent(ddRid))
    }

    override fun reportPicture(path: String) {
        runOnUiThread {
            showReportPopup(listOf(path))
        }
    }

    override fun openArtGallery() {
        runOnUiThread {
            ArtGalleryActivity.start(this, mGameId)
        }
    }

    override fun openWorldChannelChat() {
        runOnUiThread {
            worldChannelBean?.ddRid?.let {
                IMPopup.show(
                    this, IMPopup.Type.GROUP_CHAT, it
                )
            }
        }
    }

    /**
     * In a room scene the resource-complete message goes out at once with type 1. Otherwise
     * float-ball data is requested first, and updateGameFloat sends the message.
     */
    override fun onResourceLoaded() {
        if (mRoomScene) {
            sendResComplete(1)
        } else {
            fetchResourceList()
        }
    }

    /**
     * The new list is stored only after its users' profiles load, inside generateMikeBeanData.
     */
    override fun onMikeListChanged(bean: MikeListBean?) {
        runOnUiThread { generateMikeBeanData(bean) }
    }

    /**
     * Only stored here. It is read later by the room message retry time.
     */
    override fun setRoomTime(h1: String?) {
        roomTime = h1
    }

    override fun setVoiceState(state: Int) {
        runOnUiThread { applyVoiceState(state) }
    }

    override fun refreshRoomUsers() {
        runOnUiThread { refreshRoomUserPopup() }
    }

    /**
     * The requested type is ignored, so every call shows the same recharge dialog.
     */
    override fun openRecharge(type: Int) {
        runOnUiThread { showRechargeDialog() }
    }

    /**
     * Starting requests ASR info, and updateOnlineAsr connects once a URL comes back. Stopping
     * ends speech at once.
     */
    override fun setOnlineAsrEnabled(isStart: Boolean) {
        if (isStart) {
            enableVoiceChat()
        } else {
            FunAsrHelper.instance.stopSpeaking()
        }
    }

    override fun openDrawSquare() {
        runOnUiThread {
            jumpTo(7)
        }
    }

    override fun openRoomMenu() {
        runOnUiThread {
            openRoomDrawer(0)
        }
    }

    override fun loginChatRoom(info: RoomLoginInfo?) {
        runOnUiThread { handleRoomLogin(info) }
    }

    override fun showUserCard(userId: Long) {
        runOnUiThread {
            showUserCardPopup(userId)
        }
    }

    /**
     * Every bundle carries the game id, room type and room. Mic shares add the host, seat avatars
     * and world channel, and picture shares add the topic, action bean and world channel. Any
     * other share type sends only the base keys.
     */
    override fun updateRoomOrGameLink(item: ResponseItem<JsonObject>?, requestCode: Int, roomType: Int, shareType: Int) {
        val shareHelper = mShareHelper
        val bundle = Bundle()
        bundle.putLong("gameId", mGameId)
        bundle.putInt("roomType", roomType)
        bundle.putSerializable("gameRoomBean", gameRoomBean)
        if (shareType == SHARE_TYPE_MIC) {
            bundle.putInt("shareType", SHARE_TYPE_MIC)
            bundle.putLong("tempHownerId", mikeListBean?.tempHownerId ?: 0L)
            bundle.putStringArrayList("userAvatars", generateMikeUserAvatars())
            bundle.putString("worldChannelId", worldChannelBean?.ddRid)
        } else if (shareType == SHARE_TYPE_PICTURE) {
            bundle.putInt("shareType", SHARE_TYPE_PICTURE)
            bundle.putLong("shareTopicId", shareTopicId)
            bundle.putSerializable("shareActionBean", shareActionBean)
            bundle.putString("worldChannelId", worldChannelBean?.ddRid)
        }
        shareHelper.shareRoomOrGame(item, requestCode, bundle)
    }

    private fun refreshRoomUserPopup() {
        mRoomUserPopupHelper.applyRoomInfo()
    }

    /**
     * The music flag comes from the saved sound preference, 1 for open and 0 for closed. The
     * invite flag and the given type complete the payload sent under RES_COMPLETE.
     */
    private fun sendResComplete(type: Int) {
        val musicState = if (SharedPreferenceUtil.getGameSoundIsOpen()) 1 else 0
        val remoteEnv = if ("pro" == "pre") "qa" else "pro"
        val resCompleteBean = ResCompleteBean(
            mGameId, remoteEnv, type, CocosApiManager.getAppType(), 0, 1, musicState, mIsInvitePlay
        )
        CocosApiManager.shared().dispatchCommonCallback(CommonAction.RES_COMPLETE.actionName, resCompleteBean)
    }

    /**
     * Only requests ASR info. The connection happens later in updateOnlineAsr.
     */
    private fun enableVoiceChat() {
        HttpUtil.requestAsrInfo(this)
    }

    private fun hideRoomView() {
        viewBinding.roomNormalAnimView.visibility = (View.GONE)
    }

    /**
     * The info is stored before the null check, so a null login still shows the room view and
     * clears the previous info, but joins nothing. With a room id it enters IM, fetches room info
     * and managers, joins Agora, prepares the menu and unlocks the drawer.
     */
    private fun handleRoomLogin(info: RoomLoginInfo?) {
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
        showRoomView()
        roomLoginInfo = info
        val roomId = info?.ddRid ?: return
        mRoomMessageHelper.enterRoom(
            roomId, info.imUsername, info.impassword
        ) { }
        fetchRoomInfo(roomId)
        fetchRoomMembers(roomId)
        joinAgoraChannel()
        showRoomMenuDelayed()
        setDrawerLocked(true)
    }

    /**
     * Reverses handleRoomLogin: hides the overlay, clears the session, closes the gift popup,
     * leaves Agora and IM, and closes and locks the drawer.
     */
    private fun handleRoomLogout() {
        hideRoomView()
        roomLoginInfo = null
        mSendGiftHelper.dismissGiftPopup()
        AgoraManagerV2.instance.leaveChannel()
        mRoomMessageHelper.leaveRoom()
        setDrawerLocked(false)
    }

    private fun fetchResourceList() {
        GameStartRequester.getFloatBall(this)
    }

    /**
     * The manager id list is expected to arrive in onApprovedUsersResponse.
     */
    private fun fetchRoomMembers(ddRid: String) {
        HttpUtil.getRoomManagerIds(this, ddRid, 0)
    }

    /**
     * Anything but landscape forces portrait, not sensor or unspecified orientation.
     */
    private fun applyOrientation(isLandscape: Boolean) {
        requestedOrientation = if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun applySoftInputMode(mode: Int) {
        when (mode) {
            0 -> window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            else -> window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    /**
     * Only state 1 enables voice, yet the raw state is echoed to the game as given. For example, 2
     * disables voice and still sends 2.
     */
    private fun applyVoiceState(state: Int) {
        AgoraManagerV2.instance.setVoiceEnabled(state == 1)
        CocosApiManager.shared().dispatchCommonCallback(CommonAction.VOICE_STATE.actionName, state)
    }

    private fun fetchRoomInfo(ddRid: String) {
        HttpUtil.getRoomInfo(this, ddRid, 0)
    }

    /**
     * A uid of 0 is replaced by the current user's id, or 0 with no user. Volume 20 or below sends
     * wave state 0, and anything above sends 1. For example, 20 sends 0 and 21 sends 1.
     */
    private fun onAgoraVolume(agoraVolumeEvent: AgoraVolumeEvent) {
        val audioVolume = agoraVolumeEvent.audioVolumeInfo
        var userId: Long = audioVolume.uid.toLong()
        val volume = audioVolume.volume
        if (userId == 0L) {
            val user = AppUtil.getCurrentUser()
            userId = user?.uid ?: 0
        }

        if (volume <= 20) {
            CocosApiManager.shared().dispatchCommonCallback(
                CommonAction.SOUND_WAVE_STATE.actionName, UserStateBean(userId, 0)
            )
        } else {
            CocosApiManager.shared().dispatchCommonCallback(
                CommonAction.SOUND_WAVE_STATE.actionName, UserStateBean(userId, 1)
            )
        }
    }

    /**
     * Asks for a user refresh first so the popup can show a current balance. The stored reference
     * is replaced on each call.
     */
    private fun showPropsBuy(mallBuyBean: MallBuyBean) {
        EventBus.getDefault().post(RefreshUserInfo())
        propsBuyPopup = PropsBuyPopup(this, mGameId, mallBuyBean.useUid, mallBuyBean.serialNo)
        propsBuyPopup?.showPopup()
    }

    private fun showRoomView() {
        viewBinding.roomNormalAnimView.visibility = View.VISIBLE
    }

    /**
     * Outside a room the text is silently dropped. The send result callback is empty.
     */
    private fun sendRoomMessage(message: String) {
        val ddRid = roomLoginInfo?.ddRid ?: return
        val bean = ChatMessageSender.createChatRoomTextMessage(ddRid, message)
        ChatMessageSender.sendChatRoomMessage(bean) { }
    }

    /**
     * Shows nothing outside a room. Image URLs are included only when a picture is reported.
     */
    private fun showReportPopup(imgUrls: List<String>?) {
        roomLoginInfo?.ddRid?.let {
            showReportPopup(
                1, it, imgUrlList = imgUrls
            )
        }
    }

    /**
     * Location and session are set on the helper before showing. The defaults, 0 and null, reset
     * any values left from an earlier call.
     */
    private fun showGiftPopup(loc: Int = 0, userId: Long? = null, sessionId: String? = null) {
        EventBus.getDefault().post(RefreshUserInfo())
        mSendGiftHelper.mLoc = loc
        mSendGiftHelper.mSessionId = sessionId
        mSendGiftHelper.showGiftPopup(userId)
    }

    /**
     * Called after popups close to restore the full-screen game.
     */
    private fun hideStatusBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    /**
     * A new intent means the activity was brought back, so the bridge blocked by minimize is
     * released.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CocosApiManager.shared().setBridgeBlocked(false)
    }

    private fun moveActivityToBack() {
        moveTaskToBack(true)
        CocosApiManager.shared().setBridgeBlocked(true)
    }

    /**
     * Waits 350 ms before redrawing the menu background from the game surface.
     */
    fun showRoomMenuDelayed() {
        viewBinding.roomMenuView.postDelayed({
            viewBinding.roomMenuView.updateBackground(mSurfaceView)
        }, 350L)
    }

    // true 时放开抽屉手势，false 时关闭抽屉并锁定
    fun setDrawerLocked(locked: Boolean) {
        // handleRoomLogin passes true, while initView and handleRoomLogout pass false, so the
        // drawer can be swiped open only inside a room.
        if (locked) {
            viewBinding.root.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_UNDEFINED, GravityCompat.END
            )
        } else {
            viewBinding.root.closeDrawer(GravityCompat.END)
            viewBinding.root.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END
            )
        }
    }

    /**
     * Seats with a null userId are skipped. An empty seat list still triggers a profile load, with
     * no ids. Until the load callback runs, the old mikeListBean stays in place.
     */
    private fun generateMikeBeanData(bean: MikeListBean?) {
        bean ?: return
        val mikeList = bean.mikeList ?: return
        val userIds = mikeList.asSequence().filter {
            it.userId != null
        }.map { it.userId!! }.toList()
        UserProfileUtil.getInstance().loadProfilesById(
            userIds, version = ProfileVersion.V1, callback = {
                mikeListBean = bean
            })

    }

    /**
     * Returns null with no seat list loaded. Otherwise it returns only the non-empty avatars,
     * which may form an empty list.
     */
    private fun generateMikeUserAvatars(): ArrayList<String>? {
        val mikeList = mikeListBean?.mikeList ?: return null
        return mikeList.asSequence().filter { !it.avatar.isNullOrEmpty() }.map { it.avatar!! }
            .toCollection(ArrayList())
    }

    /**
     * Does nothing if the drawer is already open. Otherwise it refreshes the menu background,
     * opens the drawer and tracks the open with the menu type.
     */
    private fun openRoomDrawer(menuType: Int) {
        if (viewBinding.root.isDrawerOpen(GravityCompat.END)) return
        showRoomMenuDelayed()
        viewBinding.root.openDrawer(GravityCompat.END)
        viewBinding.roomMenuView.trackRetainPageOpen(menuType, mGameId)
    }

    /**
     * Requests share links for the current room with the given share type. Outside a room nothing
     * is requested. The response is expected to reach updateRoomOrGameLink.
     */
    private fun fetchShareInfo(shareType: Int) {
        val ddRid = roomLoginInfo?.ddRid ?: return

        val bundle = Bundle()
        bundle.putSerializable("gameRoomBean", gameRoomBean)
        HttpUtil.getShareGameLinks(this, ddRid.toLong(), 4, shareType, bundle)
    }

    /**
     * Does nothing outside a room.
     */
    private fun shareGame() {
        val ddRid = roomLoginInfo?.ddRid ?: return
        HttpUtil.requestRoomShare(this, ddRid)
    }

    /**
     * Builds a user card for this game and room, and feeds its listener from local state.
     */
    private fun showUserCardPopup(userId: Long?) {
        val userCardGameDataPopup = UserCardGameDataPopup(this, mGameId, userId?.toString(), roomLoginInfo?.ddRid)
        userCardGameDataPopup.userCardPopupListener = object : UserCardGameDataPopup.PopupActionListener {
            // isBlacklisted is answered by the temporary-host check, and isFollowing by the
            // approved-user list.
            override fun isBlacklisted(userId: Long?) = isTempHostUser(userId)

            override fun isFollowing(userId: Long?) = isApprovedUser(userId)

            // Returns -1 when the user is not on any seat or no seat list exists.
            override fun getMikeIndex(userId: Long?): Int {
                val selectedMike = mikeListBean?.mikeList?.firstOrNull { it.userId == userId }
                return selectedMike?.mikeId ?: -1
            }

            // Inside a room the gift popup opens with location 64 and no session. Outside it uses
            // location 8 and a session name built from the cached IM login account.
            override fun showGiftPopup(userId: Long?) {
                if (roomLoginInfo != null) {
                    showGiftPopup(64, userId)
                } else {
                    val loginInfo = CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?
                    showGiftPopup(
                        8, userId, AppUtil.buildNimUserName(
                            userId?.toString(), loginInfo?.account
                        )
                    )
                }
            }
        }
        userCardGameDataPopup.showPopup()
    }

    /**
     * A value of 1 requests the audio permission and turns the mic on only if it is granted, using
     * the room variant when logged into a room. Any other value turns the mic off at once. In both
     * cases the game is told the state only after the mic change.
     */
    private fun handleMicToggle(mState: Int) {

        if (mState == 1) {
            // Shows the permission explanation toast before the system request whenever the
            // permission is not yet held.
            if (!com.permissionx.guolindev.PermissionX.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
                AppUtil.showTitleToast(
                    getString(R.string.permission_audio_float_title),
                    getString(R.string.permission_audio_float_desc)
                )
            }
            com.permissionx.guolindev.PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
                .request { allGranted, _, _ ->
                    AppUtil.dismissFloatWindow()
                    if (allGranted) {
                        if (roomLoginInfo == null) {
                            AgoraManagerV2.instance.setMicEnabled(true)
                        } else {
                            AgoraManagerV2.instance.setRoomMicEnabled(true)
                        }

                        CocosApiManager.shared().dispatchCommonCallback(CommonAction.MIC_STATE.actionName, mState)
                    } else {
                        showToast(getString(R.string.permission_audio))
                    }
                }
        } else {
            if (roomLoginInfo == null) {
                AgoraManagerV2.instance.setMicEnabled(false)
            } else {
                AgoraManagerV2.instance.setRoomMicEnabled(false)
            }
            CocosApiManager.shared().dispatchCommonCallback(CommonAction.MIC_STATE.actionName, mState)
        }

    }

    /**
     * Plain equality: with no mike list and a null id, both sides are null, so the result is true.
     */
    private fun isTempHostUser(userId: Long?): Boolean {
        return mikeListBean?.tempHownerId == userId
    }

    /**
     * Defaults to checking the current user. It is false until the approved list has loaded.
     */
    private fun isApprovedUser(userId: Long? = mSelfUserId): Boolean {
        return approvedUserIds?.contains(userId) == true
    }

    /**
     * Joins Agora with the current room id and token, both of which may be null if no room is set.
     */
    private fun joinAgoraChannel() {
        val bean = AgoraChannelBean()
        bean.id = roomLoginInfo?.ddRid
        bean.swToken = roomLoginInfo?.swToken
        AgoraManagerV2.instance.joinChannel(applicationContext, bean, null)
    }

    /**
     * Connects only when the response carries an ASR URL, and ignores the connection result.
     */
    fun updateOnlineAsr(item: ResponseItem<AsrInfoBean>?) {
        item?.data?.asrUrl?.let { url ->
            FunAsrHelper.instance.connect(url) { }
        }
    }

    /**
     * Storing a new list immediately requests a mic share link, which does nothing outside a room.
     */
    fun onMikeListResponse(resp: ResponseItem<MikeListBean>?) {
        mikeListBean = resp?.data
        fetchShareInfo(SHARE_TYPE_MIC)
    }

    /**
     * A null response or data clears the stored room.
     */
    fun updateGameRoom(resp: ResponseItem<GameRoomBean>?) {
        gameRoomBean = resp?.data
    }

    /**
     * Only a successful response replaces the list, so a failure keeps the previous ids.
     */
    fun onApprovedUsersResponse(resp: ResponseItem<List<Long>>?) {
        if (resp?.isSuccess() == true) {
            approvedUserIds = resp.data
        }
    }

    /**
     * Stores the float data globally, then reports type 1 only when the online room is this game
     * and its status is above 0. For example, the same game with status 2 sends 1. A different
     * game, status 0 or no online room sends 0.
     */
    fun updateGameFloat(float: ResponseItem<GameFloatBean>?) {
        GameFloatBallManager.getInstance().gameFloatBean = float?.data
        val onlineRoom = GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom
        val gameStatus = onlineRoom?.gameStatus ?: 0
        val gameIdEqual = onlineRoom?.gameId == mGameId
        sendResComplete(
            when {
                gameIdEqual && gameStatus > 0 -> 1
                else -> 0
            }
        )
    }

    private fun showRechargeDialog() {
        //弹出云贝充值框
        mSendGiftHelper.showYunBeiRecharge()
    }

}
