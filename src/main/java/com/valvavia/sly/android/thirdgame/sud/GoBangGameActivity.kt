/*
 * Runs a SudMGP game room with seats, voice and chat. initData() parses the RoomLoginInfo JSON
 * from the intent, checks cached game resources and requests room info. onRoomInfoLoaded() then
 * loads the game through SudGameViewModel and enters the chat room, and onEnterRoomSuccess() sets
 * up the seat view and joins the Agora channel. The child views report back through callback
 * objects installed in applyEvent(), and the observers in initGameView() switch views and the
 * playing flag as the game state changes. roomLoginInfo, gameRoom, roomJoined, pendingRetry and
 * invitedUserIds are shared across these paths, and the lifecycle methods forward pause, resume
 * and destroy to the game and the reward layout.
 */
package com.valvavia.sly.android.thirdgame.sud

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.room.AgoraChannelBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.ActivityGoBangGameBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.event.RefreshGiftPopupEvent
import com.valvavia.sly.android.helper.SendGiftHelperCallback
import com.valvavia.sly.android.helper.GameSession
import com.valvavia.sly.android.helper.GameSettleHelper
import com.valvavia.sly.android.helper.GameVsDataSource
import com.valvavia.sly.android.helper.GameVsPresenter
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.nim.bean.CustomData
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.BaseModuleActivity
import com.valvavia.sly.android.thirdgame.constant.ReadyTimer
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType
import com.valvavia.sly.android.thirdgame.dialog.GoBangGameConfirmPopup
import com.valvavia.sly.android.thirdgame.valvavia.GameExplainActivity
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.utils.ThirdGameConfig
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView
import com.valvavia.sly.android.thirdgame.view.RoomGameBottomView
import com.valvavia.sly.android.thirdgame.view.RoomInputMsgView
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView
import com.valvavia.sly.android.thirdgame.view.RoomTopView
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicModuleView
import com.valvavia.sly.android.thirdgame.view.gobang.RoomGameGoBangReadyView
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.CodeCallback
import com.valvavia.sly.android.util.KeyboardHeightProvider
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.GameResLoadProgressView
import com.valvavia.sly.android.view.GiftAnimPlayView
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup
import com.zhangyf.gift.RewardLayout
import im.message.setCustomExtras
import im.message.getFaceUrl
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.thirdgame.listener.RoomGameListener
import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel
import tech.sud.mgp.core.SudMGP
import org.greenrobot.eventbus.EventBus

/**
 * 五子棋 - 三方游戏房间
 */
class GoBangGameActivity : BaseModuleActivity<ActivityGoBangGameBinding>(),
    RoomGameListener {

    companion object {

        /**
         * Intent extra key under which start() stores the room login JSON and initData() reads it
         * back.
         */
        const val loginInfoKey = "login_info"

        // 启动游戏房间
        fun start(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, GoBangGameActivity::class.java)
            // Only these two extras are copied from the optional bundle; initData() reads
            // invite_play with false as its default.
            intent.putExtra(loginInfoKey, bundle?.getString(loginInfoKey))
            intent.putExtra("invite_play", bundle?.getBoolean("invite_play"))
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityGoBangGameBinding {
        // Inflates straight into the container supplied by BaseModuleActivity, with attachToRoot
        // set to true.
        return ActivityGoBangGameBinding.inflate(inflater, container, true)
    }

    /**
     * Holds the SudMGP game view, loading progress, game state and playing flag; initGameRoom()
     * also hands it to the seat view.
     */
    private val gameViewModel = SudGameViewModel()

    /**
     * Lazy, so the helper's callbacks read viewBinding and gameRoom only after setup; onDestroy()
     * touches it, so it is created by then at the latest.
     */
    private val mGameVsPopupHelper by lazy { createGameVsPopupHelper() }

    private val mSendGiftHelper by lazy { createSendGiftHelper() }

    private val mGameSettleHelper by lazy { createGameSettleHelper() }

    /**
     * Taken from the invite_play extra; when true, onMicLeave() puts the user back on a seat
     * automatically.
     */
    private var invitePlay: Boolean = false
    /**
     * Set only by a successful onInviteListLoaded(); while it is null or empty, isInvitedUser()
     * answers false for every id.
     */
    private var invitedUserIds: List<Long>? = null
    /**
     * Kept so that dismissPopups() can close an open confirm popup when the game starts.
     */
    private var upSeatPopup: GoBangGameConfirmPopup? = null
    private var exitPopup: GoBangGameConfirmPopup? = null
    /**
     * Makes the game load and chat-room entry in onRoomInfoLoaded() happen once; later room-info
     * responses only replace gameRoom and rejoin the world channel.
     */
    @Volatile
    private var roomJoined = false
    /**
     * Set when the start countdown reaches 1 before loading has finished; the loadingFinished
     * observer then starts matching and clears it.
     */
    private var pendingRetry = false

    override fun initData() {
        val loginInfoJson = intent.getStringExtra(loginInfoKey)
        invitePlay = intent.getBooleanExtra("invite_play", false)
        roomLoginInfo = GsonUtils.fromJson(loginInfoJson, RoomLoginInfo::class.java)

        // Without a room id nothing else runs: no resource check, no progress view and no room
        // request.
        val roomId = roomLoginInfo?.ddRid ?: return

        // 加载游戏资源（同步检查核心资源）
        loadGameResources()

        // 显示资源下载进度
        initResLoadView()

        // The response arrives in onRoomInfoLoaded(), which starts the game load and the chat-room
        // entry.
        requestRoomInfo(roomId)
    }

    override fun initView() {
        super.initView()

        viewBinding.roomTopView.updateLayoutParams<ViewGroup.MarginLayoutParams> {

            // Pushes the top bar below the status bar by exactly the status bar height.
            topMargin = ImmersionBar.getStatusBarHeight(this@GoBangGameActivity)
        }

        viewBinding.gameContainer.updateLayoutParams {

            // Keeps the game area at a 1080:1240 width-to-height ratio; a 1080 px wide screen
            // gives 1240 px, and a 720 px screen gives 826 after truncating 826.67.
            height = (ScreenUtils.getScreenWidth() * 1240f / 1080).toInt()
        }

        // Registers the LiveData observers before any game exists; loadGame() is only called
        // later, from onRoomInfoLoaded().
        initGameView()

        showGameViews()
        // After this, back presses open the room drawer instead of closing the page.
        registerBackHandler()
    }

    override fun applyEvent() {

        KeyboardHeightProvider(this, object : CodeCallback {
            override fun onCode(height: Int) {
                // Lifts the input view by the reported keyboard height so it stays above the soft
                // keyboard.
                viewBinding.roomInputView.applyBottomMargin(height)
            }
        })

        viewBinding.root.addDrawerListener(
            object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerOpened(drawerView: View) {
                    // Hands the menu the current room id, game id and game name each time it
                    // opens, falling back to empty or zero values while gameRoom is still null.
                    viewBinding.roomMenuView.enterRoom(
                        gameRoom?.room?.ddRid ?: "",
                        gameRoom?.game?.id ?: 0L,
                        gameRoom?.game?.name ?: ""
                    )
                }

                override fun onDrawerSlide(
                    drawerView: View,
                    slideOffset: Float
                ) {
                    // Keeps the sliding drawer drawn above the DrawerLayout's other children while
                    // it moves.
                    viewBinding.root.bringChildToFront(drawerView)
                }
            })

        viewBinding.roomMenuView.viewRoomDrawerMenuCallback = object : ViewRoomDrawerMenu.Callback {
            override fun setSoundEnabled(isOn: Boolean) {

                // 控制游戏音效开关
                gameViewModel.switchGameSound(isOn)
            }

            override fun openRule() {

                // 游戏教程，本地资源
                openGameTutorial()
            }

            override fun report() {

                reportRoom()
            }

            override fun share() {

                requestShareRoom()
            }

            override fun minimize() {
                // Back would only open this drawer again, so the room's task goes behind instead.
                moveTaskToBack(true)
            }

            override fun exit() {

                onExitClick()
            }

            override fun getDrawerLayout(): DrawerLayout {
                return viewBinding.root
            }

            override fun closeDrawer() {

                viewBinding.root.closeDrawer(GravityCompat.END)
            }
        }

        viewBinding.roomTopView.roomGameTopCallback = object : RoomTopView.RoomTopCallback {
            override fun onAvatarClick(userId: Long) {

                // 查看用户名片
                showUserCard(userId)
            }

            override fun onRoomListClick() {

                // 打开房间菜单
                showDrawerMenu(0)
            }

            override fun isGuestOnMike(userId: Long): Boolean {

                return viewBinding.roomMicView.isUserOnMic(userId)
            }

            override fun isAudienceEnabled(): Boolean {

                return viewBinding.roomBottomView.isMicOpened
            }

            override fun isMikeEmpty(): Boolean {

                return viewBinding.roomMicView.canUpMic()
            }

            override fun onInfoClick() {

                // Routes through the back dispatcher, so the handler from registerBackHandler()
                // opens the drawer with source 1.
                onBackPressedDispatcher.onBackPressed()
            }

            override fun getMemberCount(): Int {

                return viewBinding.roomMicView.countMicUsers()
            }
        }

        viewBinding.roomReadyView.roomReadyCallback = object : RoomGameGoBangReadyView.RoomReadyCallback {
            override fun onSeatRequest() {

                // Taps are ignored while the user's mic is banned.
                if (viewBinding.roomMicView.isMicBanned(mSelfUserId)) return

                viewBinding.roomMicView.autoUpMic(true)
            }

            override fun onSitRequest() {

                requestShareRoom(8240)
            }

            override fun getSeatId(): Int {

                // 0 when the user holds no seat.
                return viewBinding.roomMicView.findSelfMicBean()?.id ?: 0
            }

            override fun onStandUpRequest() {

                if (viewBinding.roomMicView.isMicBanned(mSelfUserId)) return

                // A ready player must confirm before leaving the seat; an unready one goes
                // straight to trySitDown(), which cancels timers and calls downMic().
                if (viewBinding.roomMicView.isSelfGameReady) {
                    // 弹出确认起立弹框
                    upSeatConfirmPopup()
                } else {
                    trySitDown()
                }
            }

            override fun onCountdownTick(second: Int) {

                // Each tick posts a system message, for example ticks 3, 2 and 1 post three
                // messages. Only tick 1 acts: it starts matching, or, if the game is still
                // loading, sets pendingRetry and shows the loading view so that the
                // loadingFinished observer starts matching instead.
                val text = "游戏开始倒计时，${second}~"
                appendSystemMessage(text)

                if (second == 1) {
                    if (!gameViewModel.isLoadingFinished) {
                        pendingRetry = true
                        viewBinding.gameLoadingView.visibility = View.VISIBLE
                        return
                    }
                    mGameVsPopupHelper.startMatch()
                }
            }

            override fun onReadyCountdownStarted() {

                appendSystemMessage("游戏即将开始，请大家尽快准备")
            }

            override fun onCountdownFinished(timerType: ReadyTimer) {

                // Only expiry of the ready timer can unseat the user; TIMER_START_GAME finishing
                // returns here, as does a running game or a player who is already ready.
                if (timerType != ReadyTimer.TIMER_READY) {
                    return
                }

                if (gameViewModel.isPlaying()) {
                    return
                }

                if (viewBinding.roomMicView.isSelfGameReady) {
                    return
                }

                // 准备超时，离开座位
                viewBinding.roomMicView.downMic(true)
                // An unready player is taken off the seat and the bottom mic control is switched
                // off.
                viewBinding.roomBottomView.setMicEnabled(false)
            }

        }

        viewBinding.roomMicView.roomGameMicCallback = object : BaseMicModuleView.MicModuleCallback {

            override fun onUserClick(userId: Long) {

                // 查看用户名片
                showUserCard(userId)
            }

            override fun onMicUpRequest() {

                requestShareRoom(8240)
            }

            override fun onSelfMicStateChanged(isOpen: Boolean) {

                viewBinding.roomBottomView.setMicEnabled(isOpen)
            }

            override fun onMicLeave() {

                // Clears the chat list. For invited entries it then puts the user back on a seat,
                // unless the user is already seated or a game is running.
                viewBinding.roomMsgView.clearMessages()

                // 邀请进入时自动坐下
                if (invitePlay && !viewBinding.roomMicView.isSelfOnMic && !gameViewModel.isPlaying()) {
                    viewBinding.roomMicView.autoUpMic()
                }
            }

            override fun onGameStateChanged(start: Boolean) {

                if (start) {
                    // A game start shows the start-game timer, and a stop cancels only that timer;
                    // the ready timer is left alone.
                    viewBinding.roomReadyView.showTimer(ReadyTimer.TIMER_START_GAME)
                } else {
                    viewBinding.roomReadyView.cancelTimer(ReadyTimer.TIMER_START_GAME)
                }
            }

            override fun isMicAvailable(): Boolean {

                // Asks about the current user, since isInvitedUser() defaults to mSelfUserId.
                return isInvitedUser()
            }

            override fun onMessageReceived(userName: String?) {

                val text = "${userName}已离开，若长时间未连接会收到惩罚"
                appendSystemMessage(text)
            }

            override fun onMicRefresh() {

                // Runs after the seat data changes: it refreshes gift targets and the top bar,
                // then updateMicUi() and showReadyPrompt() read the new seat state.
                mSendGiftHelper.updateData()
                viewBinding.roomTopView.updateVoiceChannel()
                viewBinding.roomTopView.loadBlackList()
                updateMicUi()
                showReadyPrompt()
            }
        }

        viewBinding.roomMsgView.roomMessageCallback = object : RoomChatMessageView.RoomMessageCallback {
            override fun onRoomClosed() {

                // Posts the announcement as a system message only when it is not empty.
                val text = getAnnouncementText()
                if (text.isNotEmpty()) {
                    appendSystemMessage(text)
                }
            }

            override fun onLoadStart() {

                // requestBlackList() asks GameStartRequester for the super manager ids of the
                // room.
                roomLoginInfo?.ddRid?.let { requestBlackList(it) }
            }

            // Ends the round locally: it clears the playing flag, turns off auto-ready and resets
            // the ready bar, and only then redraws the seats and lets the settle helper load the
            // results for ddUserId.
            override fun onSerialChanged(ddUserId: String?) {
                // 游戏结算

                gameViewModel.setPlaying(false)
                viewBinding.roomReadyView.setAutoReadyEnabled(false)
                viewBinding.roomReadyView.resetGameStarting()

                viewBinding.roomMicView.refreshMicViews()

                mGameSettleHelper.refreshSettleData(ddUserId)
            }

            override fun onRefresh() {

                // Closes the settle popups, turns auto-ready back on and recomputes the ready bar
                // from the current seat state.
                mGameSettleHelper.dismissPopups()

                viewBinding.roomReadyView.setAutoReadyEnabled(true)
                updateMicUi()
            }

            override fun onEnterRoomSuccess() {

                // gameRoom was set before onRoomInfoLoaded() called enterRoom(), so the seat view
                // gets the game id and minReadyCount before the voice channel is joined.
                initGameRoom()

                joinAgoraChannel()

                viewBinding.roomTopView.loadBlackList()
            }

            override fun onAvatarClick(userId: Long) {

                showUserCard(userId)
            }

            override fun shouldIgnoreUser(userId: Long?): Boolean {

                // Answers with the invited-user check for the given id.
                return isInvitedUser(userId)
            }

            override fun setLoadingState(isOpen: Boolean) {

                viewBinding.roomBottomView.setMicEnabled(isOpen)
            }

            override fun getServerTime(): Long {

                // Parses openTime with TimeUtils' default pattern; a missing or unparsable value
                // yields -1.
                return TimeUtils.string2Millis(gameRoom?.room?.openTime ?: "")
            }

            override fun onEnterRoomFailed() {

                // 退出房间页面
                finish()
            }

            override fun onTick() {

                // Redraws the seats on every tick from the message view.
                viewBinding.roomMicView.refreshMicViews()
            }

            override fun onGiftReceived(data: CustomData) {

                // 普通礼物动画展示
                viewBinding.roomNormalAnimView.showEnterAnimation(data)
            }

            override fun onCustomMessage(jsonData: JsonObject, customData: CustomData) {
                // 礼物全屏动画展示

                mSendGiftHelper.notifyShowGiftAnimation(jsonData)
            }

            override fun onDataUpdated(data: CustomData) {

                // 超级礼物展示
                viewBinding.roomGlobalAnimView.playAnimation(data)
            }

            override fun onRefreshRequired() {

                viewBinding.roomTopView.loadBlackList()
            }

            override fun getMicIndex(userId: Long): Int {

                // Looks up the seat index from the seat view.
                return viewBinding.roomMicView.getMicIndexByUserId(userId)
            }

            override fun onRoomKicked() {
                // 退出房间页面
                finish()
            }

            override fun onWelcomeMessage(content: String) {

                appendSystemMessage(content)
            }
        }

        viewBinding.roomBottomView.roomGameBottomCallback = object : RoomGameBottomView.RoomGameBottomCallback {
            override fun onExtraClick() {

                // 打开礼物弹框
                showGiftPopup()
            }

            override fun onInputClick() {

                // 弹出输入框
                viewBinding.roomInputView.show()
            }

            override fun isOnSeat(userId: Long): Boolean {

                return viewBinding.roomMicView.isUserOnMic(userId)
            }

            override fun isMicBanned(userId: Long): Boolean {

                return viewBinding.roomMicView.isMicBanned(userId)
            }
        }

        viewBinding.roomInputView.roomInputMsgCallback = object : RoomInputMsgView.RoomInputMsgCallback {
            override fun onFaceSelected(faceName: String, faceUrl: String) {

                // A face is sent as a message whose text is the face name, with its URL in the
                // extras; appendMessage() then marks it with type 1.
                sendRoomMsg(faceName, faceUrl)
                viewBinding.roomInputView.hideInput()
            }

            override fun onSend(text: String) {

                sendRoomMsg(text)
                viewBinding.roomInputView.hideInput()
            }
        }

        viewBinding.roomNormalAnimView.roomNormalAnimCallback = object : RoomNormalAnimView.RoomNormalAnimCallback {
            override fun isSpecialUser(userId: Long?): Boolean {

                return isInvitedUser(userId)
            }
        }
    }

    private fun upSeatConfirmPopup() {
        val gameId = gameRoom?.game?.id?.toString() ?: return
        // Does nothing until gameRoom has a game id. This popup is built with 1, while
        // exitGameConfirmPopup() uses 0, and confirming dismisses it before leaving the seat
        // through trySitDown().
        upSeatPopup = GoBangGameConfirmPopup(this, gameId, 1).apply {
            onConfirmClick = {
                dismiss()
                trySitDown()
            }
        }
        upSeatPopup?.let { XPopup.Builder(this).asCustom(it).show() }
    }

    private fun exitGameConfirmPopup() {
        val gameId = gameRoom?.game?.id?.toString() ?: return
        // Confirming dismisses the popup and then runs the normal exit path in checkRoomAndExit().
        exitPopup = GoBangGameConfirmPopup(this, gameId, 0).apply {
            onConfirmClick = {
                dismiss()
                checkRoomAndExit()
            }
        }
        exitPopup?.let { XPopup.Builder(this).asCustom(it).show() }
    }

    private fun dismissPopups() {
        // Called when the game enters state 1 or 2, so no confirm popup stays over the running
        // game.
        upSeatPopup?.dismiss()
        exitPopup?.dismiss()
    }

    /**
     * 退出房间，没有房间号时直接关闭页面
     */
    private fun checkRoomAndExit() {
        val roomId = roomLoginInfo?.ddRid
        if (roomId.isNullOrEmpty()) {
            finish()
            return
        }

        // With a room id the page is not finished here; only the quitRoom request is sent.
        HttpUtil.quitRoom(this, roomId)
    }

    /**
     * Sends reportPartyGameOver for the current room with playRuleId, 0 by default; it neither
     * leaves the room nor finishes the page. The gameSettle observer calls it for the room owner
     * only.
     */
    fun exitRoom(playRuleId: Int = 0) {
        val ddRid = roomLoginInfo?.ddRid ?: return

        HttpUtil.reportPartyGameOver(this, ddRid, playRuleId)
    }

    override fun requestShareRoom(type: Int) {
        val ddRid = roomLoginInfo?.ddRid ?: return

        // Sends the room as a numeric id together with the serialized gameRoom, which may still be
        // null.
        HttpUtil.getShareLink(this, ddRid.toLong(), 4, type, Bundle().apply {
            putSerializable("gameRoomBean", gameRoom)
        })
    }

    /**
     * 显示房间菜单抽屉
     */
    private fun showDrawerMenu(source: Int = 0) {
        // Opening is a no-op while the drawer is already open.
        if (viewBinding.root.isDrawerOpen(GravityCompat.END)) return

        // Gives the menu the window's decor view before it opens, for its background.
        viewBinding.roomMenuView.updateBackground(window.decorView)
        viewBinding.root.openDrawer(GravityCompat.END)

        val gameId = gameRoom?.game?.id ?: 0L

        // The source is 0 when opened from the top bar and 1 when opened from the back handler.
        viewBinding.roomMenuView.trackRetainPageOpen(source, gameId)
    }

    private fun showGiftPopup(loc: Int? = 0, targetUserId: Long? = null) {
        // Needs a loaded room. A null loc keeps the helper's previous mLoc, while the default 0
        // and the 64 used from the user card overwrite it.
        gameRoom ?: return
        if (loc != null) {

            mSendGiftHelper.mLoc = loc
        }
        mSendGiftHelper.showGiftPopup(targetUserId)
    }

    /**
     * 显示游戏相关视图（麦位、准备栏、游戏图标）
     */
    private fun showGameViews() {
        // Restores the seats, ready bar and logo that hideGameViews() made invisible.
        viewBinding.roomMicView.visibility = View.VISIBLE
        viewBinding.roomReadyView.visibility = View.VISIBLE
        viewBinding.ivGameLogo.visibility = View.VISIBLE
    }

    /**
     * 加载游戏资源（同步检查核心资源）
     */
    private fun loadGameResources() {
        val gameId = roomLoginInfo?.gameId ?: 0L

        // Returns while the resource directory is missing; the onFailed callback in
        // initResLoadView() calls this method again.
        if (ResourceCache.findResourceDir(gameId.toString()) == null) {
            // 核心资源未下载完成，等待资源下载回调
            return
        }

        viewBinding.roomReadyView.setRoomId(gameId)

        // The background and logo come from cached files keyed by game id; a missing file sets a
        // null URI.
        viewBinding.ivMainBg.setImageURI(
            ResourceCache.findCachedFile(
                gameId.toString(),
                "bg_game_room_bg"
            )?.toUri()
        )
        viewBinding.ivGameLogo.setImageURI(
            ResourceCache.findCachedFile(
                gameId.toString(),
                "bg_game_logo"
            )?.toUri()
        )
    }

    private fun showReadyPrompt() {
        // Shows the loading overlay only for a seated user while the game is still loading; the
        // loadingFinished observer hides it again.
        if (viewBinding.roomMicView.selfMicStatus && !gameViewModel.isLoadingFinished) {
            viewBinding.gameLoadingView.visibility = View.VISIBLE
        }
    }

    private fun initGameView() {

        // A null view clears the container, and a non-null view is added filling the container.
        gameViewModel.gameViewLiveData.observe(this) { view ->
            if (view == null) {
                viewBinding.gameContainer.removeAllViews()
                return@observe
            }

            viewBinding.gameContainer.addView(
                view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Left, top and right are 0. Only the bottom edge is set, from SizeUtils.dp2px(50f).
        gameViewModel.gameViewRectModel = GameViewInfoModel.GameViewRectModel().apply {
            left = 0
            top = 0
            right = 0
            bottom = SizeUtils.dp2px(50f)
        }

        // The app's own loading view replaces SudMGP's loading background and loading UI, so these
        // settings must be in place before loadGame() runs in onRoomInfoLoaded().
        val gameConfig = gameViewModel.getGameConfig()
        SudMGP.getCfg().setShowLoadingGameBg(false)
        SudMGP.getCfg().setShowCustomLoading(true)
        ThirdGameConfig.hideLobbyUi(gameConfig)

        gameViewModel.loadingProgress.observe(this) {

            // Only progress pairs whose first value is 0 move the bar; all others are ignored.
            if (it.first == 0) {

                viewBinding.gameLoadingView.setProgress(it.second)
            }
        }

        gameViewModel.loadingFinished.observe(this) {

            // Hides the overlay, runs any match start deferred by pendingRetry, and reapplies the
            // saved sound setting to the loaded game.
            viewBinding.gameLoadingView.visibility = View.GONE

            if (pendingRetry) {
                mGameVsPopupHelper.startMatch()
                pendingRetry = false
            }

            restoreSoundSetting()
        }

        gameViewModel.publicMessage.observe(this) {

            viewBinding.roomMsgView.addMessage(it)
        }

        gameViewModel.gameState.observe(this) {

            // State 0 brings the room views back after 300 ms and clears the playing flag. States
            // 1 and 2 close the popups, hide the room views, reset the settle bookkeeping and set
            // the playing flag. Any other value does nothing.
            when {
                it == 0 -> {

                    viewBinding.gameContainer.postDelayed({ showGameViews() }, 300)
                    gameViewModel.setPlaying(false)
                }

                it == 1 || it == 2 -> {

                    dismissPopups()
                    hideGameViews()
                    mGameSettleHelper.resetSettleReceived()
                    gameViewModel.setPlaying(true)
                }
            }
        }

        gameViewModel.clickedUserId.observe(this) { imAccount ->

            val userId = viewBinding.roomMicView.getUserIdByThirdGameUid(imAccount) ?: 0L

            // Maps the game player id to an app user id; 0 or no match shows a toast instead of
            // the user card.
            if (userId == 0L) {

                showToast("玩家已逃跑，无法查看哦")
                return@observe
            }

            // 查看玩家名片
            showUserCard(userId)
        }

        gameViewModel.gameSettle.observe(this) {

            // 房主上报结算
            if (isRoomOwner(mSelfUserId)) {
                // Only the owner reports the result, but every client shows the waiting popup.
                exitRoom()
            }
            mGameSettleHelper.showWaitPopup()
        }
    }

    private fun trySitDown() {
        // Blocked while a game is running. Timers are cancelled and the bar is switched to
        // SIT_AND_READY before downMic(), so no ready countdown can fire after the user leaves the
        // seat.
        if (gameViewModel.isPlaying()) {

            GameToast.showPlainToast("游戏已开始，无法站起")
            return
        }

        viewBinding.roomReadyView.cancelAllTimers()

        viewBinding.roomReadyView.applyViewType(ReadyViewType.SIT_AND_READY)

        viewBinding.roomMicView.downMic()
    }

    private fun hideGameViews() {
        // INVISIBLE rather than GONE keeps the space these views take in the layout.
        viewBinding.roomMicView.visibility = View.INVISIBLE
        viewBinding.roomReadyView.visibility = View.INVISIBLE
        viewBinding.ivGameLogo.visibility = View.INVISIBLE
    }

    private fun appendSystemMessage(content: String) {

        // System messages carry no profile and the value 2, whereas appendMessage() uses 0 or 1.
        val messageBean = IMessageBean(content, null, 2)
        viewBinding.roomMsgView.addMessage(messageBean)
    }

    private fun appendMessage(message: IMMessage) {
        // Shows a sent message locally, using the current user's profile, seat index and face URL;
        // the message is added inside the asynchronous profile callback.
        val selfId = AppUtil.getCurrentUser()?.uid ?: 0L
        val micIndex = viewBinding.roomMicView.findSelfMicIndex()
        val faceUrl = message.remoteExtension.getFaceUrl()

        UserProfileUtil.getInstance().loadProfile(selfId) { profile ->

            val content = message.content
            val bundle = bundleOf("micIndex" to micIndex, "faceUrl" to faceUrl)

            val messageBean = IMessageBean(
                content, profile,
                if (faceUrl.isEmpty()) 0 else 1, message, bundle
            )

            viewBinding.roomMsgView.addMessage(messageBean)
        }
    }

    private fun updateMicUi() {

        val lockSit = viewBinding.roomMicView.hasPlayingGameMic()

        // Seated users see the mic button and, outside a game, CANCEL_READY (which also stops the
        // ready timer) or READY. Users without a seat have all timers cancelled, the mic button
        // hidden, and SIT_AND_READY offered, or SIT_AND_READY_UNABLE while hasPlayingGameMic() is
        // true; for example, a spectator during a running game gets the disabled sit button.
        when (viewBinding.roomMicView.isSelfOnMic) {
            true -> {
                // 麦上
                viewBinding.roomBottomView.setMicVisible(true)
                if (!gameViewModel.isPlaying()) {

                    if (viewBinding.roomMicView.isSelfGameReady) {
                        viewBinding.roomReadyView.applyViewType(ReadyViewType.CANCEL_READY)
                        viewBinding.roomReadyView.cancelTimer(ReadyTimer.TIMER_READY)
                    } else {
                        viewBinding.roomReadyView.applyViewType(ReadyViewType.READY)
                    }
                }
            }

            else -> {
                // 麦下

                viewBinding.roomReadyView.cancelAllTimers()
                viewBinding.roomBottomView.setMicVisible(false)

                when (lockSit) {
                    true -> {
                        viewBinding.roomReadyView.applyViewType(ReadyViewType.SIT_AND_READY_UNABLE)
                    }

                    else -> {

                        viewBinding.roomReadyView.applyViewType(ReadyViewType.SIT_AND_READY)
                    }
                }
            }
        }
    }

    fun onExitClick() {
        // 退出房间确认或直接退出

        if (viewBinding.roomMicView.isSelfGameReady || viewBinding.roomMicView.isMicBanned(mSelfUserId)) {

            // A ready or mic-banned user must confirm first; everyone else goes straight to
            // checkRoomAndExit().
            exitGameConfirmPopup()
            return
        }

        checkRoomAndExit()
    }

    override fun getRoomId(): String? {

        return roomLoginInfo?.ddRid
    }

    override fun joinWorldChannel(gameId: Long, type: Int) {
        GameStartRequester.joinWorldChannel(this, gameId, type)
    }

    fun requestBlackList(ddRid: String) {
        GameStartRequester.getSuperManagerIds(this, ddRid)
    }

    fun requestRoomInfo(roomId: String) {
        HttpUtil.getPartyInfo(this, roomId, 0)
    }

    fun onRoomInfoLoaded(data: ResponseItem<GameRoomBean>?) {

        // 设置房间详情
        gameRoom = data?.data

        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)

        // The first response that has login info, a room id, a game and a numeric gameCode starts
        // the game load, fills the top bar and enters the chat room. A missing piece, such as a
        // gameCode of "12a" failing toLongOrNull(), returns from the whole method before
        // roomJoined is set, which also skips joinWorldChannel(), so a later response can try
        // again.
        if (roomJoined.not()) {
            val target = roomLoginInfo ?: return
            val ddRid = target.ddRid ?: return
            val game = gameRoom?.game ?: return
            val gameID = game.id
            val code = gameRoom?.game?.gameCode ?: return
            val gameCode = code.toLongOrNull() ?: return

            viewBinding.gameLoadingView.showBackground(gameID.toString(), Color.parseColor("#734040"))
            gameViewModel.loadGame(this, ddRid, gameCode)

            viewBinding.roomTopView.setRoomData(ddRid, gameRoom)

            viewBinding.roomMsgView.enterRoom(
                ddRid,
                roomLoginInfo?.imUsername,
                roomLoginInfo?.impassword
            )
            roomJoined = true
        }

        gameRoom?.game?.let {

            // Runs on every response once the game is known, not only the first.
            joinWorldChannel(it.id)
        }
    }

    fun onInviteListLoaded(data: ResponseItem<List<Long>>?) {

        // A failed response keeps the previous list.
        if (data?.isSuccess == true) {
            invitedUserIds = data.data
        }
    }

    override fun updateRoomOrGameLink(
        item: ResponseItem<JsonObject>?,
        type: Int,
        roomType: Int,
        source: Int
    ) {
        // Nothing is shared until gameRoom has a game id.
        val gameId = gameRoom?.game?.id ?: return

        mShareHelper.shareRoomOrGame(
            item,
            type,
            Bundle().apply {
                putLong("gameId", gameId)
                putInt("roomType", roomType)
                putSerializable("gameRoomBean", gameRoom)
            }
        )
    }

    private fun openGameTutorial() {
        val gameId = gameRoom?.game?.id?.toString() ?: return
        val gameName = gameRoom?.game?.name
        // If the tutorial file is not cached, an empty path is passed on.
        val url = ResourceCache.findCachedFile(gameId, "youxijiaocheng")?.absolutePath ?: ""

        // 跳转游戏教程
        GameExplainActivity.start(this, "「${gameName}」游戏教程", url)
    }

    /**
     * 发送房间消息，发送后加入消息列表展示
     */
    private fun sendRoomMsg(
        content: String,
        faceUrl: String = ""
    ) {
        // Needs a room id. The message reaches the local list only through the send callback,
        // which passes the message on to appendMessage().
        val roomId = roomLoginInfo?.ddRid ?: return

        val imMessage =
            ChatMessageSender.createChatRoomTextMessage(roomId, content)

        // Plain text sends the default empty face URL.
        imMessage.setCustomExtras(faceUrl)

        ChatMessageSender.sendChatRoomMessage(imMessage) {
            appendMessage(it)
        }
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)

        when (messageEvent) {
            is RefreshGiftPopupEvent -> {
                // 刷新礼物背包

                mSendGiftHelper.updateData()
            }

            is QuitRoomByAppEvent -> {

                // Quit events aimed at other activity classes are ignored.
                if (messageEvent.activityClass == GoBangGameActivity::class.java) {

                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the event subscription, the reward layout, the chat view, the Agora channel
        // and the game. Lazy helpers that were never used are created here only to be released.
        EventBus.getDefault().unregister(this)
        viewBinding.roomNormalAnimView.getRewardLayout().onDestroy()
        viewBinding.roomMsgView.onDestroy()
        AgoraManagerV2.instance.leaveChannel()
        gameViewModel.destroyGame()
        mGameSettleHelper.release()
        mGameVsPopupHelper.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the game and the reward animations together; onResume() resumes them in the same
        // way.
        gameViewModel.pauseGame()
        viewBinding.roomNormalAnimView.getRewardLayout().onPause()
    }

    override fun onResume() {
        super.onResume()
        gameViewModel.resumeGame()
        viewBinding.roomNormalAnimView.getRewardLayout().onResume()
    }

    override fun onStop() {
        super.onStop()
        // Refreshes the floating ball with a throttled update whenever the page stops, for example
        // after moveTaskToBack() from the drawer.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }

    fun finishPage() {
        finish()
    }

    private fun isInvitedUser(userId: Long? = mSelfUserId): Boolean {

        // Defaults to the current user. A null id never matches, because the list holds non-null
        // Long values.
        return invitedUserIds.isNullOrEmpty().not() && invitedUserIds?.contains(userId) == true
    }

    private fun createGameSettleHelper(): GameSettleHelper {
        /* 游戏结算 */
        return GameSettleHelper(this).apply {

            // The getters read gameRoom on each access, so the helper always sees the latest room
            // info; the round callbacks open a user card, reset the ready state with 0, or redraw
            // the seats.
            this.settleInfo = object : GameSession {
                override val gameId: String? get() {
                    return gameRoom?.game?.id?.toString()
                }

                override val playerName: String? get() {
                    return gameRoom?.room?.roomSerial
                }

                override val userId: String? get() {
                    return gameRoom?.room?.serialNo
                }

                override fun setRoundDuration(userId: Long) {
                    showUserCard(userId)
                }

                override fun endRound() {
                    viewBinding.roomReadyView.onReadyStateChanged(0)
                }

                override fun leaveGame() {
                    viewBinding.roomMicView.refreshMicViews()
                }

                override val roomId: String get() = "1676069429630722049"
            }
        }
    }

    private fun showUserCard(userId: Long?) {
        val gameId = gameRoom?.game?.id ?: return
        // Needs a loaded game id; a null userId is passed to the popup as a null string.
        UserCardGameDataPopup(
            this,
            gameId,
            userId?.toString(),
            roomLoginInfo?.ddRid
        )
            .apply {
                userCardPopupListener = object : UserCardGameDataPopup.PopupActionListener {
                    override fun isBlacklisted(userId: Long?): Boolean {

                        return false
                    }

                    override fun isFollowing(userId: Long?): Boolean {

                        // Answers with whether the user is invited.
                        return isInvitedUser(userId)
                    }

                    override fun getMikeIndex(userId: Long?): Int {

                        // 麦上、麦下
                        return viewBinding.roomMicView.getMicIndexByUserId(userId ?: 0L)
                    }

                    override fun showGiftPopup(targetUserId: Long?) {

                        // 赠送礼物
                        showGiftPopup(64, targetUserId)
                    }
                }
            }
            .showPopup()
    }

    private fun createSendGiftHelper(): SendGiftHelper {
        return SendGiftHelper(this).apply {

            this.setSendGiftHelperCallback(object : SendGiftHelperCallback {
                // Collects seat views for the given users, skipping those without one; a null list
                // gives an empty result.
                override fun getMicViews(userIds: List<Long>?) = mutableListOf<View>().apply {
                    userIds?.forEach { userId ->
                        viewBinding.roomMicView.getMicViewByUserId(userId)?.let { add(it) }
                    }
                }

                override fun getMikeList(): List<MikeListBean.MikeBean>? {

                    return viewBinding.roomMicView.getMikeList()
                }

                override fun addMessage(messageBean: IMessageBean) {

                    viewBinding.roomMsgView.addMessage(messageBean)
                }

                override fun getGameRoom(): GameRoomBean? {

                    return gameRoom
                }

                override fun getRewardLayout(): RewardLayout {

                    return viewBinding.roomNormalAnimView.getRewardLayout()
                }

                override fun getGiftAnimView(): GiftAnimPlayView {
                    return viewBinding.pGifImageView
                }
            })
        }
    }

    private fun registerBackHandler() {
        // Enabled and bound to this activity's lifecycle, so each back press opens the drawer with
        // source 1 and back never finishes the page.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showDrawerMenu(1)
            }
        })
    }

    private fun createGameVsPopupHelper(): GameVsPresenter {

        // Each getter reads the current state on access; mikeList is returned as a new mutable
        // copy of the seat list.
        return GameVsPresenter(this).apply {
            this.gameSource = object : GameVsDataSource {
                override val mikeList: MutableList<MikeListBean.MikeBean>? get() {

                    return viewBinding.roomMicView.getMikeList()?.toMutableList()
                }

                override val playerTeam: String get() = "1676069429630722049"

                override val gameId: String? get() {
                    return gameRoom?.game?.id?.toString()
                }

                override val roomId: String? get() {
                    return roomLoginInfo?.ddRid
                }
            }
        }
    }

    private fun joinAgoraChannel() {

        // 初始化通信
        val config = AgoraChannelBean().apply {
            // Joins with the room id as the channel id and swToken from the login info;
            // onDestroy() leaves the channel.
            id = roomLoginInfo?.ddRid
            swToken = roomLoginInfo?.swToken
        }
        AgoraManagerV2.instance.joinChannel(applicationContext, config, null)
    }

    private fun initResLoadView() {
        // Cancelling closes the page. onFailed hides the progress view, requests the room's super
        // manager ids and checks the resources again, then loadGameDetail() starts with the game
        // id, or 0 when none is known.
        viewBinding.viewResLoad.resLoadCallback = object : GameResLoadProgressView.ProgressResLoadCallback {
            override fun onCancelled() {
                finish()
            }

            override fun onFailed(uniqueKey: String) {
                viewBinding.viewResLoad.visibility = View.GONE
                val ddRid = roomLoginInfo?.ddRid ?: return
                requestBlackList(ddRid)
                loadGameResources()
            }
        }
        viewBinding.viewResLoad.loadGameDetail(roomLoginInfo?.gameId ?: 0L)
    }

    private fun restoreSoundSetting() {
        // Called after loadingFinished, so the stored preference is applied to the loaded game.
        val soundOn = SharedPreferenceUtil.getGameSoundIsOpen()
        gameViewModel.switchGameSound(soundOn)
    }

    private fun initGameRoom() {
        // Called after chat-room entry. The game id and minReadyCount fall back to 0 when gameRoom
        // lacks them, and the view model is handed to the seat view after the room info.
        val roomId = roomLoginInfo?.ddRid ?: return
        val gameId = gameRoom?.game?.id ?: 0L
        val minReadyCount = gameRoom?.minReadyCount ?: 0
        viewBinding.roomMicView.setRoomInfo(roomId, gameId, minReadyCount)
        viewBinding.roomMicView.setGameViewModel(gameViewModel)
    }
}
