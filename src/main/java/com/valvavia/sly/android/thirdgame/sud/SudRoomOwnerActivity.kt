/*
 * Runs a Sud-SDK game room as an abstract activity: initData turns the intent's login JSON into
 * roomLoginInfo, loads cached game art and asks for the room detail, and onRoomInfoLoaded then
 * starts the game through SudGameViewModel, fills the top bar and enters the chat room. Subclasses
 * supply the mic and ready modules, the confirm popups and the game-view attachment. LiveData from
 * the view model switches the room views, popups and loading mask as the game state changes.
 * Callbacks from the mic module, the chat view and the ready module keep the ready button, gift
 * helper and settle helper in step. Back presses open the side drawer, and onDestroy leaves the
 * voice channel and destroys the game.
 */
package com.valvavia.sly.android.thirdgame.sud

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.eventbus.EventBusUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.CenterPopupView
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.room.AgoraChannelBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.ActivitySudRoomOwnerBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.enum_.ConfirmPopupType
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.event.RefreshGiftPopupEvent
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.helper.SendGiftHelperCallback
import com.valvavia.sly.android.helper.GameSession
import com.valvavia.sly.android.helper.GameSettleHelper
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.PartyGameApi
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.nim.bean.CustomData
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.BaseModuleActivity
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType
import com.valvavia.sly.android.thirdgame.valvavia.GameExplainActivity
import com.valvavia.sly.android.thirdgame.utils.GameConfigUtil
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView
import com.valvavia.sly.android.thirdgame.view.RoomGameBottomView
import com.valvavia.sly.android.thirdgame.view.RoomInputMsgView
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView
import com.valvavia.sly.android.thirdgame.view.RoomTopView
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicModuleView
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerMicModuleView
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerReadyModuleView
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.CodeCallback
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.KeyboardHeightProvider
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.GameResLoadProgressView
import com.valvavia.sly.android.view.GiftAnimPlayView
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup
import com.zhangyf.gift.RewardLayout
import im.message.getFaceUrl
import im.message.setCustomExtras
import com.valvavia.sly.android.thirdgame.listener.RoomGameListener
import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel
import tech.sud.mgp.core.SudMGP
import org.greenrobot.eventbus.EventBus

/**
 * Sud 游戏房间 Activity 基类，用于 Sud SDK 接入的游戏。
 */
abstract class SudRoomOwnerActivity : BaseModuleActivity<ActivitySudRoomOwnerBinding>(),
    RoomGameListener {

    companion object {
        /**
         * Intent extra key for the room login info as JSON; initData parses it with Gson into
         * roomLoginInfo.
         */
        const val loginInfoKey = "login_info"
    }

    /**
     * Becomes true only after a room-info response has started the game and entered chat, so later
     * responses skip that setup. Volatile makes a write from one thread visible to every reader.
     */
    @Volatile
    private var roomInfoLoaded = false

    /**
     * Read from the "invite_play" intent extra; when true, onMicLeave seats the user automatically
     * if they are off mic and no round is running.
     */
    private var invitePlay = false

    /**
     * Stays null until a successful onRoomSuperIdsLoaded, and while null isRoomSuper is false for
     * every user.
     */
    private var roomSuperIds: List<Long>? = null

    /**
     * Each popup field keeps only the latest popup of its kind, so dismissPopups can close
     * whatever is open when the game state changes.
     */
    private var standUpPopup: CenterPopupView? = null

    private var inviteSitDownPopup: CenterPopupView? = null

    /**
     * Holds both the ESCAPE and the QUIT confirmation, because showConfirmPopup writes every type
     * it shows here.
     */
    private var quitPopup: CenterPopupView? = null

    private var tipPopup: CenterPopupView? = null

    /**
     * Owns the Sud game: loading progress, game state, sound, pause and resume, and the game view
     * itself; observeGameState and initGameView listen to its LiveData.
     */
    private val roomState = SudGameViewModel()

    /**
     * Lazy, so the helper's callback object is only built when it is first used.
     */
    private val sendGiftHelper by lazy { createSendGiftHelper() }

    private val gameSettleHelper by lazy { createGameSettleHelper() }

    /**
     * Built once through the subclass factory, so the view added to micContainer is the same
     * object every callback queries.
     */
    private val micModule by lazy { createMicModuleView() }

    /**
     * One instance through the subclass factory; initView adds it to readyContainer and applyEvent
     * sets its callback on the same object.
     */
    private val readyModule by lazy { createReadyModuleView() }

    /**
     * gameRoom is overwritten on every response, so a failed response (null res) clears it. Game
     * loading needs both ddRid and a numeric gameCode; if either is missing the whole method
     * returns, roomInfoLoaded stays false and the world channel is not joined. A later response
     * then retries. For example, gameCode "12" loads game 12, while a non-numeric code stops here.
     */
    fun onRoomInfoLoaded(res: ResponseItem<GameRoomBean>?) {
        gameRoom = res?.data
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)

        if (!roomInfoLoaded) {
            applyGameCoverColor()
            val rid = roomLoginInfo?.ddRid ?: return
            val gameId = gameRoom?.game?.gameCode?.toLongOrNull() ?: return
            roomState.loadGame(this, rid, gameId)
            viewBinding.topView.setRoomData(rid, gameRoom)
            viewBinding.msgView.enterRoom(rid, roomLoginInfo?.imUsername, roomLoginInfo?.impassword)
            roomInfoLoaded = true
        }

        // Runs on every response, keyed by the game's id rather than its gameCode.
        gameRoom?.game?.let {
            joinWorldChannel(it.id)
        }
    }

    fun onRoomSuperIdsLoaded(item: ResponseItem<List<Long>>?) {
        // Failed or null responses keep the previous list.
        if (item != null && item.isSuccess()) {
            roomSuperIds = item.data
        }
    }

    /**
     * 子类提供的麦位模块工厂方法。
     */
    abstract fun createMicModuleView(): SudRoomOwnerMicModuleView<*>

    /**
     * Called once through the lazy readyModule.
     */
    abstract fun createReadyModuleView(): SudRoomOwnerReadyModuleView

    /**
     * 子类实现：构建游戏确认弹窗。
     */
    abstract fun createConfirmPopup(
        gameId: String,
        type: ConfirmPopupType,
        message: String?
    ): CenterPopupView

    /**
     * 子类实现：将游戏视图挂载到容器中。
     */
    abstract fun attachGameView(targetLayout: ViewGroup, rect: GameViewInfoModel.GameViewRectModel)

    /**
     * 将游戏准备按钮状态同步到 UI。
     */
    private fun updateReadyButton() {
        // The result depends on seat and role. On a seat with no round running, the owner gets
        // START_GAME, and other players get CANCEL_READY when selfMicStatus is true and READY
        // otherwise; while playing, the type is left as it is. Off a seat, SIT_AND_READY_UNABLE is
        // shown when a game mic is locked or getFirstAvailableMicIndex returns -1, and READY
        // otherwise. The bottom bar's mic button follows whether the user is seated.
        val micLocked = micModule.hasPlayingGameMic()
        if (micModule.isSelfOnMic) {
            viewBinding.bottomView.setMicVisible(true)

            if (!roomState.isPlaying()) {
                if (micModule.isHomeOwner()) {
                    readyModule.setReadyViewType(ReadyViewType.START_GAME)
                } else {
                    if (micModule.selfMicStatus) {
                        readyModule.setReadyViewType(ReadyViewType.CANCEL_READY)
                    } else {
                        readyModule.setReadyViewType(ReadyViewType.READY)
                    }
                }
            }
        } else {
            viewBinding.bottomView.setMicVisible(false)
            if (micLocked) {
                readyModule.setReadyViewType(ReadyViewType.SIT_AND_READY_UNABLE)
            } else if (micModule.getFirstAvailableMicIndex() == -1) {
                // 没有空余麦位
                readyModule.setReadyViewType(ReadyViewType.SIT_AND_READY_UNABLE)
            } else {
                readyModule.setReadyViewType(ReadyViewType.READY)
            }
        }
    }

    /**
     * 自己已准备且游戏尚未加载完成时显示加载遮罩。
     */
    private fun showMaskIfReady() {
        // Shows the mask only; loadingFinished in observeGameState hides it again.
        if (micModule.isSelfGameReady && !roomState.isLoadingFinished) {
            viewBinding.gameLoadingView.visibility = View.VISIBLE
        }
    }

    private fun updateSoundState() {
        // Applies the stored sound preference. It runs after loading finishes, when the game can
        // take the setting.
        roomState.switchGameSound(SharedPreferenceUtil.getGameSoundIsOpen())
    }

    /**
     * INVISIBLE rather than GONE, so the containers keep their layout space while the game view is
     * in front.
     */
    private fun hideRoomViews() {
        viewBinding.micContainer.visibility = View.INVISIBLE
        viewBinding.readyContainer.visibility = View.INVISIBLE
        viewBinding.logoImage.visibility = View.INVISIBLE
        viewBinding.logoDynamicImage.visibility = View.INVISIBLE
    }

    private fun showRoomViews() {
        viewBinding.micContainer.visibility = View.VISIBLE
        viewBinding.readyContainer.visibility = View.VISIBLE
        viewBinding.logoImage.visibility = View.VISIBLE
        viewBinding.logoDynamicImage.visibility = View.VISIBLE
    }

    private fun observeGameState() {
        // Only progress pairs whose first value is 0 move the loading bar; any other first value
        // is ignored.
        roomState.loadingProgress.observe(this) { pair ->
            if (pair.first == 0) {
                viewBinding.gameLoadingView.setProgress(pair.second)
            }
        }
        // Hides the mask and then re-applies the saved sound setting to the now-loaded game.
        roomState.loadingFinished.observe(this) {
            viewBinding.gameLoadingView.visibility = View.GONE
            updateSoundState()
        }
        roomState.publicMessage.observe(this) {
            viewBinding.msgView.addMessage(it)
        }
        // State 0 restores the room after a 300 ms delay. isPlaying is read before
        // setPlaying(false), so the settle wait popup appears only when a round was really
        // running. States 1 and 2 mean a round is running, and any other state value is ignored.
        roomState.gameState.observe(this) { state ->
            when (state) {
                0 -> {
                    viewBinding.gameContainer.postDelayed({
                        dismissPopups()
                        showRoomViews()
                    }, 300L)
                    if (roomState.isPlaying()) {
                        gameSettleHelper.showWaitPopup()
                    }
                    roomState.setPlaying(false)
                }

                // 1、2 视为游戏进行中
                1, 2 -> {
                    // Hides the room views and clears the settle-received mark before marking the
                    // round as playing.
                    dismissPopups()
                    hideRoomViews()
                    gameSettleHelper.resetSettleReceived()
                    roomState.setPlaying(true)
                }
            }
        }
        roomState.clickedUserId.observe(this) {
            // Maps the game's player id to an app user id; a missing mapping falls back to 0 and
            // shows the "player has escaped" toast instead of a card.
            val uid = micModule.getUserIdByThirdGameUid(it) ?: 0L
            if (uid != 0L) {
                showUserCard(uid)
            } else {
                showToast("玩家已逃跑，无法查看哦")
            }
        }
        // Only outside a round; during play the room views are already hidden by game state 1 or
        // 2.
        roomState.alertShown.observe(this) {
            if (!roomState.isPlaying()) {
                if (it) {
                    hideRoomViews()
                } else {
                    showRoomViews()
                }
            }
        }
    }

    private fun initGameView() {
        // A null view clears the container; any other view fills it completely.
        roomState.gameViewLiveData.observe(this) { view ->
            if (view == null) {
                viewBinding.gameContainer.removeAllViews()
            } else {
                viewBinding.gameContainer.addView(
                    view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
        // The subclass fills the rect while attaching the game view, and the filled rect is stored
        // on roomState before the game config is read.
        val rect = GameViewInfoModel.GameViewRectModel()
        attachGameView(viewBinding.gameContainer, rect)
        roomState.gameViewRectModel = rect
        val gameConfigModel = roomState.getGameConfig()
        // Turns off the SDK's own loading background and turns on custom loading, so progress
        // appears in gameLoadingView instead.
        SudMGP.getCfg().setShowLoadingGameBg(false)
        SudMGP.getCfg().setShowCustomLoading(true)
        GameConfigUtil.applyGameConfig(gameConfigModel)
        observeGameState()
    }

    /**
     * Registers every view callback in one place; most of them forward into micModule, roomState
     * or the helpers.
     */
    override fun applyEvent() {
        // 监听输入键盘高度
        KeyboardHeightProvider(this, object : CodeCallback {
            override fun onCode(height: Int) {
                viewBinding.inputView.applyBottomMargin(height)
            }
        })

        // Values fall back to "" and 0 when the room detail has not loaded yet.
        viewBinding.root.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                val roomId = gameRoom?.room?.ddRid ?: ""
                val gameId = gameRoom?.game?.id ?: 0L
                val gameName = gameRoom?.game?.name ?: ""
                viewBinding.menuView.enterRoom(roomId, gameId, gameName)
            }

            // Keeps the drawer above the game view while it slides in.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // 抽屉滑动时，将其提到最前
                viewBinding.root.bringChildToFront(drawerView)
            }
        })

        // 侧边菜单
        viewBinding.menuView.viewRoomDrawerMenuCallback = object :
            ViewRoomDrawerMenu.Callback {

            // Changes the game sound directly; the stored preference is only read again in
            // updateSoundState.
            override fun setSoundEnabled(open: Boolean) {
                // 游戏声音开关
                roomState.switchGameSound(open)
            }

            override fun openRule() {
                // 打开游戏教程
                openGameTutorial()
            }

            override fun report() {
                reportRoom()
            }

            override fun share() {
                // 分享房间
                requestShareRoom()
            }

            override fun minimize() {
                // Back would only open this drawer again, so the room's task goes behind instead.
                moveTaskToBack(true)
            }

            override fun exit() {
                // 退出房间
                quitRoom()
            }

            override fun getDrawerLayout(): DrawerLayout {
                return viewBinding.root
            }

            override fun closeDrawer() {
                // 关闭侧边栏
                viewBinding.root.closeDrawer(GravityCompat.END)
            }
        }

        viewBinding.topView.roomGameTopCallback = object : RoomTopView.RoomTopCallback {
            override fun onAvatarClick(userId: Long) {
                // 查看主页
                showUserCard(userId)
            }

            // Opens the drawer with type 0; the back callback uses 1. The type is forwarded to
            // trackRetainPageOpen.
            override fun onRoomListClick() {
                openDrawer(0)
            }

            override fun isGuestOnMike(userId: Long): Boolean {
                return micModule.isUserOnMic(userId)
            }

            override fun isAudienceEnabled(): Boolean {
                // 是否开麦
                return viewBinding.bottomView.isMicOpened
            }

            // True when no game mic is locked.
            override fun isMikeEmpty(): Boolean {
                return !micModule.hasPlayingGameMic()
            }

            // Goes through the back dispatcher, so it reaches registerBackCallback and opens the
            // drawer with type 1.
            override fun onInfoClick() {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun getMemberCount(): Int {
                return micModule.countMicUsers()
            }
        }

        readyModule.roomReadyCallback = object :
            SudRoomOwnerReadyModuleView.RoomReadyCallback {
            override fun onSitAndReady() {
                // While the user's mic is banned, taps are ignored.
                if (micModule.isMicBanned(mSelfUserId)) {
                    return
                }
                // Passing true asks the mic module to seat the user automatically; the ready
                // button is updated later through onMicRefresh.
                micModule.autoUpMic(true)
            }

            override fun onStandUp() {
                if (micModule.isMicBanned(mSelfUserId)) {
                    return
                }
                // When selfMicStatus is true the user must confirm first; otherwise standUp runs
                // directly.
                if (micModule.selfMicStatus) {
                    showStandUpPopup()
                } else {
                    standUp()
                }
            }

            override fun onStartGame() {
                if (micModule.isMicBanned(mSelfUserId)) {
                    return
                }
                // Shows the mask right away if the game is still loading; the start request is
                // sent either way, but only when a ddRid exists.
                if (!roomState.isLoadingFinished) {
                    viewBinding.gameLoadingView.visibility = View.VISIBLE
                }
                roomLoginInfo?.ddRid?.let {
                    PartyGameApi.startGame(this@SudRoomOwnerActivity, it)
                }
            }

            override fun onInvite() {
                // 邀请游戏
                requestShareRoom(8240)
            }

            override fun getSeatIndex(): Int {
                // Seat id of the user, or 0 when the user is not on a mic.
                return micModule.findSelfMicBean()?.id ?: 0
            }
        }

        micModule.roomGameMicCallback = object : BaseMicModuleView.MicModuleCallback {
            override fun onMicLeave() {
                // Clears the chat list first. It then seats the user again only when the room was
                // entered by invitation, the user is off mic and no round is running.
                viewBinding.msgView.clearMessages()

                if (invitePlay && !micModule.isSelfOnMic && !roomState.isPlaying()) {
                    // 受邀进入时自动上麦
                    micModule.autoUpMic()
                }
            }

            override fun onMessageReceived(userName: String?) {
                // Local notice only; it is not sent to the chat room.
                appendLocalMessage("${userName}已离开，若长时间未连接会收到惩罚")
            }

            // Central refresh after seat data changes: gift targets, blacklist, voice channel,
            // ready button, then the loading mask for a ready player.
            override fun onMicRefresh() {
                sendGiftHelper.updateData()
                viewBinding.topView.loadBlackList()
                viewBinding.topView.updateVoiceChannel()
                updateReadyButton()
                showMaskIfReady()
            }

            override fun onUserClick(userId: Long) {
                showUserCard(userId)
            }

            override fun onMicUpRequest() {
                requestShareRoom(8240)
            }

            override fun onSelfMicStateChanged(open: Boolean) {
                // 麦克风是否开启
                viewBinding.bottomView.setMicEnabled(open)
            }

            override fun isMicAvailable(): Boolean {
                return isRoomSuper()
            }

            override fun isMicEnabled(): Boolean {
                return isRoomOwner(mSelfUserId)
            }
        }

        viewBinding.msgView.roomMessageCallback = object :
            RoomChatMessageView.RoomMessageCallback {
            override fun onRoomClosed() {
                // An empty announcement adds no message.
                val notice = getAnnouncementText()
                if (notice.isNotEmpty()) {
                    appendLocalMessage(notice)
                }
            }

            override fun onLoadStart() {
                roomLoginInfo?.ddRid?.let {
                    requestRoomConnect(it)
                }
            }

            // A new serial ends the local round state, then redraws seats, passes the result to
            // the settle helper and posts a play-info refresh event.
            override fun onSerialChanged(result: String?) {
                roomState.setPlaying(false)
                micModule.refreshMicViews()
                gameSettleHelper.refreshSettleData(result)
                EventBusUtil.post(EventMessage("EVENT_REFRESH_GAME_PLAY_INFO"))
            }

            override fun onRefresh() {
                gameSettleHelper.dismissPopups()
                updateReadyButton()
            }

            // Seats and voice are only set up after the chat room has been entered successfully.
            override fun onEnterRoomSuccess() {
                loadMicList()
                joinVoiceChannel()
                viewBinding.topView.updateVoiceChannel()
            }

            override fun onAvatarClick(userId: Long) {
                showUserCard(userId)
            }

            override fun shouldIgnoreUser(userId: Long?): Boolean {
                return isRoomSuper(userId)
            }

            override fun setLoadingState(open: Boolean) {
                viewBinding.bottomView.setMicEnabled(open)
            }

            override fun getServerTime(): Long {
                // Parses the room's openTime, passing "" when the room detail is missing.
                return TimeUtils.string2Millis(gameRoom?.room?.openTime ?: "")
            }

            override fun onEnterRoomFailed() {
                finish()
            }

            override fun onTick() {
                micModule.refreshMicViews()
            }

            override fun onGiftReceived(data: CustomData) {
                // A gift-related CustomData plays the entry animation in normalAnimView.
                viewBinding.normalAnimView.showEnterAnimation(data)
            }

            override fun onCustomMessage(jsonData: JsonObject, customData: CustomData) {
                sendGiftHelper.notifyShowGiftAnimation(jsonData)
            }

            override fun onDataUpdated(data: CustomData) {
                viewBinding.globalAnimView.playAnimation(data)
            }

            override fun onRefreshRequired() {
                viewBinding.topView.updateVoiceChannel()
            }

            override fun getMicIndex(userId: Long): Int {
                // Lets the chat view tag messages with the sender's seat.
                return micModule.getMicIndexByUserId(userId)
            }

            override fun onRoomKicked() {
                // A kick closes the activity without sending a leave request.
                finish()
            }

            override fun onWelcomeMessage(content: String) {
                appendLocalMessage(content)
            }

            override fun onRoomUpdate() {
                showInvitePopup()
            }
        }

        viewBinding.bottomView.roomGameBottomCallback = object :
            RoomGameBottomView.RoomGameBottomCallback {

            override fun onExtraClick() {
                showGiftPopup()
            }

            override fun onInputClick() {
                viewBinding.inputView.show()
            }

            override fun isOnSeat(userId: Long): Boolean {
                return micModule.isUserOnMic(userId)
            }

            override fun isMicBanned(userId: Long): Boolean {
                return micModule.isMicBanned(userId)
            }
        }

        // 发送聊天内容
        viewBinding.inputView.roomInputMsgCallback = object :
            RoomInputMsgView.RoomInputMsgCallback {
            override fun onFaceSelected(faceName: String, faceUrl: String) {
                // Sends the face name as text with its URL as an extra, then clears the input box.
                sendRoomMsg(faceName, faceUrl)
                viewBinding.inputView.clearInputText()
            }

            override fun onSend(text: String) {
                sendRoomMsg(text)
                viewBinding.inputView.clearInputText()
            }
        }

        viewBinding.normalAnimView.roomNormalAnimCallback = object :
            RoomNormalAnimView.RoomNormalAnimCallback {
            // Same room-super check the chat view uses.
            override fun isSpecialUser(userId: Long?): Boolean {
                return isRoomSuper(userId)
            }
        }
    }

    /**
     * QuitRoomByAppEvent only closes this activity when its class equals the runtime subclass, so
     * other room activities stay open.
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is RefreshGiftPopupEvent) {
            sendGiftHelper.updateData()
        } else if (messageEvent is QuitRoomByAppEvent && messageEvent.activityClass == javaClass) {
            finish()
        }
    }

    override fun initData() {
        val loginInfoJson = intent.getStringExtra(loginInfoKey)
        // The invite flag is read before the ddRid check, so it is set even when the rest of setup
        // is skipped.
        invitePlay = intent.getBooleanExtra("invite_play", false)
        roomLoginInfo = GsonUtils.fromJson(loginInfoJson, RoomLoginInfo::class.java)
        // Without a ddRid no assets, no load view and no room detail are requested.
        val roomId = roomLoginInfo?.ddRid ?: return

        loadGameAssets()
        initResLoadView()
        loadRoomDetail(roomId)
    }

    /**
     * Moves the top bar below the status bar. It then adds the lazily built modules to their
     * containers before the game view is set up, shows the room views and takes over back presses.
     */
    override fun initView() {
        super.initView()
        val roomTopView = viewBinding.topView
        val params = roomTopView.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ImmersionBar.getStatusBarHeight(this)
        roomTopView.layoutParams = params
        viewBinding.micContainer.addView(micModule)
        viewBinding.readyContainer.addView(readyModule)
        initGameView()
        showRoomViews()
        registerBackCallback()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivitySudRoomOwnerBinding {
        // Inflates straight into the given container (attach true).
        return ActivitySudRoomOwnerBinding.inflate(inflater, container, true)
    }

    override fun requestShareRoom(platform: Int) {
        // ddRid must be numeric here, because toLong throws on any other text.
        val roomId = roomLoginInfo?.ddRid ?: return
        val extra = Bundle()
        extra.putSerializable("gameRoomBean", gameRoom)
        HttpUtil.getRoomShareLink(this, roomId.toLong(), 4, platform, extra)
    }

    override fun updateRoomOrGameLink(
        item: ResponseItem<JsonObject>?,
        shareType: Int,
        roomType: Int,
        source: Int
    ) {
        // Without a game id nothing is shared.
        val gameId = gameRoom?.game?.id ?: return
        val bundle = Bundle()
        bundle.putLong("gameId", gameId)
        bundle.putInt("roomType", roomType)
        bundle.putSerializable("gameRoomBean", gameRoom)
        mShareHelper.shareRoomOrGame(item, shareType, bundle)
    }

    override fun isRoomOwner(userId: Long?): Boolean {
        return micModule.isHomeOwner(userId)
    }

    /**
     * The choice depends on the round and the seat. During a round a seated player must confirm
     * ESCAPE and a spectator leaves at once. Outside a round, QUIT is confirmed when selfMicStatus
     * is true, and otherwise the user leaves directly.
     */
    fun quitRoom() {
        if (roomState.isPlaying()) {
            if (micModule.isSelfOnMic) {
                showConfirmPopup(ConfirmPopupType.ESCAPE)
            } else {
                leaveRoom()
            }
        } else if (micModule.selfMicStatus) {
            showConfirmPopup(ConfirmPopupType.QUIT)
        } else {
            leaveRoom()
        }
    }

    override fun joinWorldChannel(gameId: Long, type: Int) {
        GameStartRequester.joinWorldChannel(this, gameId, type)
    }

    override fun getRoomId(): String? {
        return roomLoginInfo?.ddRid
    }

    override fun onPause() {
        super.onPause()
        // Pauses the game and the reward animations together; onResume resumes both.
        roomState.pauseGame()
        viewBinding.normalAnimView.getRewardLayout().onPause()
    }

    override fun onResume() {
        super.onResume()
        roomState.resumeGame()
        viewBinding.normalAnimView.getRewardLayout().onResume()
    }

    override fun onStop() {
        super.onStop()
        // Refreshes the floating ball when the room goes to the background, with the same
        // throttled call used on room load.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }

    override fun onDestroy() {
        // Tears down the chat view, animations, voice channel, game and settle helper.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        viewBinding.normalAnimView.getRewardLayout().onDestroy()
        viewBinding.msgView.onDestroy()
        AnimUtil.releaseController(viewBinding.logoDynamicImage)
        AgoraManagerV2.instance.leaveChannel()
        roomState.destroyGame()
        gameSettleHelper.release()
    }

    private fun registerBackCallback() {
        // Back never finishes the activity. It opens the drawer, and leaving goes through the
        // menu's exit or minimize.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openDrawer(1)
            }
        })
    }

    private fun openDrawer(type: Int = 0) {
        // Does nothing when the drawer is already open, so the open is not tracked twice.
        if (viewBinding.root.isDrawerOpen(GravityCompat.END)) {
            return
        }
        // The menu background is refreshed from the current window before the drawer slides in.
        viewBinding.menuView.updateBackground(window.decorView)
        viewBinding.root.openDrawer(GravityCompat.END)
        viewBinding.menuView.trackRetainPageOpen(type, gameRoom?.game?.id ?: 0L)
    }

    private fun initResLoadView() {
        viewBinding.resLoadView.resLoadCallback = object :
            GameResLoadProgressView.ProgressResLoadCallback {
            // A failed download hides the progress view, asks for a room connect again and reloads
            // the assets; cancelling closes the room.
            override fun onFailed(uniqueKey: String) {
                viewBinding.resLoadView.visibility = View.GONE
                roomLoginInfo?.ddRid?.let {
                    requestRoomConnect(it)
                    loadGameAssets()
                }
            }

            override fun onCancelled() {
                finish()
            }
        }
        // The game id is 0 when the login info lacks one.
        viewBinding.resLoadView.loadGameDetail(roomLoginInfo?.gameId ?: 0L)
    }

    private fun requestRoomConnect(roomId: String) {
        HttpUtil.requestRoomConnect(this, roomId)
    }

    private fun loadRoomDetail(roomId: String) {
        HttpUtil.getPartyInfo(this, roomId, 0)
    }

    fun refreshHeader() {
        val roomSerial = gameRoom?.room?.roomSerial
        HttpUtil.getRoomHeader(this, roomSerial)
    }

    fun refreshTopPanel() {
        val roomSerial = gameRoom?.room?.roomSerial
        HttpUtil.getRoomTopPanel(this, roomSerial)
    }

    private fun applyGameCoverColor() {
        val game = gameRoom?.game ?: return
        // The cover color depends on the runtime subclass; FlightChessGameActivity and
        // LinkGameActivity have their own colors and every other game gets white.
        val color = when (this) {
            is FlightChessGameActivity -> Color.parseColor("#30383D")
            is LinkGameActivity -> Color.parseColor("#734040")
            else -> Color.WHITE
        }
        viewBinding.gameLoadingView.showBackground(game.id.toString(), color)
    }

    private fun loadGameAssets() {
        // With no resource directory for the game (gameId 0 when missing) the method returns
        // before touching any view; initResLoadView calls it again after a failed load.
        val gameId = roomLoginInfo?.gameId ?: 0L
        if (ResourceCache.findResourceDir(gameId.toString()) == null) {
            return
        }
        readyModule.setRoomId(gameId)

        val bgFile = ResourceCache.findCachedFile(gameId.toString(), "bg_game_room_bg")
        // A missing cached file gives a null URI, which leaves the image empty.
        viewBinding.mainBgImage.setImageURI(bgFile?.let { Uri.fromFile(it) })
        val logoFile = ResourceCache.findCachedFile(gameId.toString(), "bg_game_logo")
        viewBinding.logoImage.setImageURI(logoFile?.let { Uri.fromFile(it) })
        AnimUtil.playFile(
            viewBinding.logoDynamicImage,
            ResourceCache.findCachedFile(gameId.toString(), "bg_game_logo_dynamic")
        )
    }

    private fun openGameTutorial() {
        val gameId = gameRoom?.game?.id?.toString() ?: return
        val gameName = gameRoom?.game?.name
        // Passes "" as the path when no tutorial file is cached.
        val path = ResourceCache.findCachedFile(gameId, "youxijiaocheng")?.absolutePath ?: ""
        GameExplainActivity.start(this, "「${gameName}」游戏教程", path)
    }

    private fun joinVoiceChannel() {
        // The channel id and token both come from the login info; the voice channel is left in
        // onDestroy.
        val bean = AgoraChannelBean()
        bean.id = roomLoginInfo?.ddRid
        bean.swToken = roomLoginInfo?.swToken
        AgoraManagerV2.instance.joinChannel(applicationContext, bean, null)
    }

    private fun loadMicList() {
        val roomId = roomLoginInfo?.ddRid ?: return
        // Mic list loading needs a room id; the game id falls back to 0.
        micModule.setRoomInfo(roomId, gameRoom?.game?.id ?: 0L)
    }

    fun handleError(error: Throwable?) {
        // Only ApiException messages are shown, as a TIP popup; other errors are ignored.
        if (error is ApiException) {
            showTip(error.message)
        }
    }

    fun standUp() {
        // Refused during a round. Otherwise the button is set to READY before the user leaves the
        // mic.
        if (roomState.isPlaying()) {
            GameToast.showPlainToast("游戏已开始，无法站起")
            return
        }
        readyModule.setReadyViewType(ReadyViewType.READY)
        micModule.downMic()
    }

    fun closeRoom() {
        finish()
    }

    fun reportRoomEnter() {
        // Sends the accept-sit-down request for the room serial.
        HttpUtil.acceptSitDown(this, gameRoom?.room?.roomSerial)
    }

    fun reportRoomLeave() {
        // Sends the refuse-sit-down request for the room serial.
        HttpUtil.refuseSitDown(this, gameRoom?.room?.roomSerial)
    }

    private fun showStandUpPopup() {
        // Each call builds a new popup from the subclass factory; without a game id nothing is
        // shown.
        val gameId = gameRoom?.game?.id?.toString() ?: return
        standUpPopup = createConfirmPopup(gameId, ConfirmPopupType.STAND_UP, null)
        XPopup.Builder(this)
            .asCustom(standUpPopup)
            .show()
    }

    private fun showInvitePopup() {
        val gameId = gameRoom?.game?.id?.toString() ?: return
        // Shown from the chat view's onRoomUpdate.
        inviteSitDownPopup = createConfirmPopup(gameId, ConfirmPopupType.INVITE_SIT_DOWN, null)
        XPopup.Builder(this)
            .asCustom(inviteSitDownPopup)
            .show()
    }

    /**
     * The message is passed through to the TIP popup as it is.
     */
    private fun showTip(msg: String?) {
        val gameId = gameRoom?.game?.id?.toString() ?: return
        tipPopup = createConfirmPopup(gameId, ConfirmPopupType.TIP, msg)
        XPopup.Builder(this)
            .asCustom(tipPopup)
            .show()
    }

    private fun showConfirmPopup(type: ConfirmPopupType) {
        val gameId = gameRoom?.game?.id?.toString() ?: return
        quitPopup = createConfirmPopup(gameId, type, null)
        XPopup.Builder(this).asCustom(quitPopup).show()
    }

    private fun dismissPopups() {
        // Each popup is dismissed only if one was ever created; the fields are not cleared
        // afterwards.
        quitPopup?.dismiss()
        standUpPopup?.dismiss()
        inviteSitDownPopup?.dismiss()
        tipPopup?.dismiss()
    }

    private fun createGameSettleHelper(): GameSettleHelper {
        val helper = GameSettleHelper(this)
        // The settle helper reads room and game data through this session and calls back into the
        // seat and ready views.
        helper.settleInfo = object : GameSession {
            override fun endRound() {
                // After a round, non-owners go back to READY, but only when no new round has
                // started.
                if (!micModule.isHomeOwner() && !roomState.isPlaying()) {
                    readyModule.setReadyViewType(ReadyViewType.READY)
                }
            }

            override fun setRoundDuration(userId: Long) {
                showUserCard(userId)
            }

            // Each of these getters reads gameRoom when it is called, so it sees the latest room
            // detail.
            override val roomId: String get() {
                return gameRoom?.game?.gameCode ?: ""
            }

            override val gameId: String? get() {
                return gameRoom?.game?.id?.toString()
            }

            override fun leaveGame() {
                micModule.refreshMicViews()
            }

            override val playerName: String? get() {
                return gameRoom?.room?.roomSerial
            }

            override val userId: String? get() {
                return gameRoom?.room?.serialNo
            }
        }
        return helper
    }

    private fun createSendGiftHelper(): SendGiftHelper {
        val helper = SendGiftHelper(this)
        helper.setSendGiftHelperCallback(object : SendGiftHelperCallback {
            // Users without a mic view are left out, so the result can be shorter than userIds; a
            // null list gives an empty result.
            override fun getMicViews(userIds: List<Long>?): List<View> {
                val out = mutableListOf<View>()
                userIds?.forEach {
                    micModule.getMicViewByUserId(it)?.let { v -> out.add(v) }
                }
                return out
            }

            override fun getMikeList(): List<MikeListBean.MikeBean>? {
                return buildMikeBeanList()
            }

            override fun addMessage(iMessageBean: IMessageBean) {
                viewBinding.msgView.addMessage(iMessageBean)
            }

            override fun getGameRoom(): GameRoomBean? {
                return gameRoom
            }

            override fun getRewardLayout(): RewardLayout {
                return viewBinding.normalAnimView.getRewardLayout()
            }

            override fun getGiftAnimView(): GiftAnimPlayView {
                return viewBinding.giftAnimView
            }
        })
        return helper
    }

    /**
     * 将麦上用户转换为送礼所需的麦位列表。
     */
    private fun buildMikeBeanList(): List<MikeListBean.MikeBean>? {
        // Returns null when the mic module has no list. Empty seats (userId 0) and users whose
        // profile is not cached are skipped. For example, seats with user ids 0, 5 and 7, where
        // only 5 is cached, give one bean.
        val list = micModule.getMikeList() ?: return null

        val validMikes = list.filter { it.userId > 0L }
        val result = mutableListOf<MikeListBean.MikeBean>()
        validMikes.forEach { mike ->
            val userInfo = UserProfileUtil.getInstance().getCachedProfile(mike.userId, ProfileVersion.ALL)
                ?: return@forEach
            val bean = MikeListBean.MikeBean()
            bean.id = mike.mikeId.toInt()
            bean.userId = mike.userId
            bean.avatar = userInfo.avatar
            bean.position = mike.position
            val profile = UserProfile()
            profile.id = userInfo.userid
            profile.avatar = userInfo.avatar
            profile.nickname = userInfo.displayName
            profile.avatarFrame = userInfo.avatarFrame
            profile.displayName = userInfo.displayName
            bean.userProfile = profile
            result.add(bean)
        }
        return result
    }

    /**
     * Nothing happens before the room detail loads. A null loc keeps the helper's previous mLoc;
     * the bottom bar passes 0 and the user card passes 64.
     */
    private fun showGiftPopup(loc: Int? = 0, targetUserId: Long? = null) {
        if (gameRoom == null) {
            return
        }
        loc?.let { sendGiftHelper.mLoc = it }
        sendGiftHelper.showGiftPopup(targetUserId)
    }

    private fun showUserCard(userId: Long?) {
        // Cards need a game id, so nothing opens before the room detail loads.
        val gameId = gameRoom?.game?.id ?: return

        val popup = UserCardGameDataPopup(
            this,
            gameId,
            userId?.toString(),
            roomLoginInfo?.ddRid
        )
        popup.userCardPopupListener = object : UserCardGameDataPopup.PopupActionListener {
            override fun isBlacklisted(userId: Long?): Boolean {
                return isRoomOwner(userId)
            }

            override fun isFollowing(userId: Long?): Boolean {
                return isRoomSuper(userId)
            }

            override fun getMikeIndex(userId: Long?): Int {
                // A null user is looked up as id 0.
                return micModule.getMicIndexByUserId(userId ?: 0L)
            }

            override fun showGiftPopup(targetUserId: Long?) {
                showGiftPopup(64, targetUserId)
            }
        }
        popup.showPopup()
    }

    /**
     * Defaults to the current user. A null id or a not-yet-loaded list gives false.
     */
    private fun isRoomSuper(userId: Long? = mSelfUserId): Boolean {
        val ids = roomSuperIds
        return ids != null && ids.contains(userId)
    }

    fun leaveRoom() {
        val roomId = roomLoginInfo?.ddRid
        // Without a room id the activity closes at once; otherwise this only sends the leave
        // request.
        if (roomId.isNullOrEmpty()) {
            finish()
            return
        }

        HttpUtil.leaveRoom(this, roomId)
    }

    private fun sendRoomMsg(text: String, faceUrl: String = "") {
        // Messages need a room id. Plain text passes faceUrl "", which appendMessage reads back as
        // a text message.
        val roomId = roomLoginInfo?.ddRid ?: return
        val message = ChatMessageSender.createChatRoomTextMessage(roomId, text)
        message.setCustomExtras(faceUrl)
        // The sent message is echoed into the local list through the send callback.
        ChatMessageSender.sendChatRoomMessage(message) {
            appendMessage(it)
        }
    }

    private fun appendMessage(message: IMMessage) {
        // The user id, seat index and face URL are read before the asynchronous profile load; a
        // missing user falls back to id 0.
        val uid = AppUtil.getCurrentUser()?.uid ?: 0L
        val micIndex = micModule.findSelfMicIndex()
        val faceUrl = message.remoteExtension.getFaceUrl()
        UserProfileUtil.getInstance().loadProfile(uid) { userInfo ->
            val content = message.content
            val bundle = Bundle()
            bundle.putInt("micIndex", micIndex)
            bundle.putString("faceUrl", faceUrl)
            // 带表情地址时为表情消息
            val type = if (faceUrl.isNotEmpty()) 1 else 0
            val bean = IMessageBean(content, userInfo, type, message, bundle)
            viewBinding.msgView.addMessage(bean)
        }
    }

    private fun appendLocalMessage(content: String) {
        // Type 2 with no sender, for notices created on this device that are not sent to the chat
        // room.
        val bean = IMessageBean(content, msgType = 2)
        viewBinding.msgView.addMessage(bean)
    }
}
