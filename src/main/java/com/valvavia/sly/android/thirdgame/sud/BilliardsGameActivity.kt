/*
 * Runs the room screen for a billiards game: it reads the room login JSON from the intent, loads
 * the game's resources and the room, then joins the chat room, the voice channel and the world
 * channel. The activity wires callbacks from the top bar, seats, ready bar, chat, bottom bar,
 * input and drawer menu, and sends them on to small handlers. Game state comes from
 * SudGameViewModel LiveData, which observeViewModel routes to the on… handlers. The mutable fields
 * shared by all of this are gameRoom and roomLoginInfo, set in onRoomLoaded and initData. Gift,
 * versus and settlement popups are each handled by a lazily built helper that reads live activity
 * state through an anonymous data-source object.
 */
package com.valvavia.sly.android.thirdgame.sud

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.room.AgoraChannelBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.ActivityBilliardsGameBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.event.RefreshGiftPopupEvent
import com.valvavia.sly.android.helper.GameSettleHelper
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.helper.GameSession
import com.valvavia.sly.android.helper.GameVsPresenter
import com.valvavia.sly.android.helper.GameVsDataSource
import com.valvavia.sly.android.helper.SendGiftHelperCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.nim.bean.CustomData
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.BaseModuleActivity
import com.valvavia.sly.android.thirdgame.constant.ReadyTimer
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType
import com.valvavia.sly.android.thirdgame.dialog.BilliardsGameConfirmPopup
import com.valvavia.sly.android.thirdgame.valvavia.GameExplainActivity
import com.valvavia.sly.android.thirdgame.utils.ThirdGameConfig
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView
import com.valvavia.sly.android.thirdgame.view.RoomGameBottomView
import com.valvavia.sly.android.thirdgame.view.RoomInputMsgView
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView
import com.valvavia.sly.android.thirdgame.view.RoomTopView
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicModuleView
import com.valvavia.sly.android.thirdgame.view.billiards.RoomGameBilliardsReadyView
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.CodeCallback
import com.valvavia.sly.android.util.KeyboardHeightProvider
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.GameResLoadProgressView
import com.valvavia.sly.android.view.GiftAnimPlayView
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup
import com.zhangyf.gift.RewardLayout
import org.greenrobot.eventbus.EventBus
import im.message.getFaceUrl
import im.message.setCustomExtras
import com.lxj.xpopup.XPopup
import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel
import tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState
import tech.sud.mgp.core.SudMGP
import com.valvavia.sly.android.thirdgame.listener.RoomGameListener

/**
 * 台球游戏房间页面。
 * 承载台球游戏的完整房间交互，包括麦位、游戏状态、聊天、礼物、结算和邀请等。
 */
class BilliardsGameActivity : BaseModuleActivity<ActivityBilliardsGameBinding>(), RoomGameListener {


    /**
     * Ids returned by loadUserIds, stored by onUserIdsLoaded only on a successful response.
     * isUserInvited reads this list, so it answers false for everyone until the list arrives.
     */
    var userIdList: List<Long>? = null

    // 离座确认弹窗
    var upSeatPopup: BilliardsGameConfirmPopup? = null

    // 退出弹窗
    var exitPopup: BilliardsGameConfirmPopup? = null

    /**
     * Guards the one-time setup in onRoomLoaded. It is set only after every value that setup needs
     * was present, so a response missing any of them leaves it false and a later response can try
     * again.
     */
    @Volatile
    var roomLoaded = false

    // 倒计时结束时游戏尚未加载完成，待加载完成后再弹出对阵弹窗
    var pendingVsPopup = false

    /**
     * 是否由邀请用户直接拉起进入游戏。
     */
    var invitePlay = false

    /**
     * One game model for the activity's lifetime. Its LiveData is observed in setupGameView and
     * observeViewModel, it is loaded in onRoomLoaded, it follows onPause and onResume, and it is
     * destroyed in onDestroy.
     */
    val gameViewModel = SudGameViewModel()

    /**
     * Built on first use. Each getter below reads current state when the presenter asks, so seat
     * and room changes after creation are still seen.
     */
    val mGameVsPopupHelper: GameVsPresenter by lazy {
        GameVsPresenter(this).apply {
            gameSource = object: GameVsDataSource {
                override val mikeList: MutableList<MikeListBean.MikeBean>? get() {
                    // toMutableList hands the presenter a copy, so changes it makes to the list do
                    // not reach the seat view's own list.
                    return viewBinding.roomMicView.getMikeList()?.toMutableList()
                }

                override val playerTeam: String get() {
                    // A fixed string. It does not depend on room or game state.
                    return "1739914495960793090"
                }

                override val gameId: String? get() {
                    // Null until gameRoom and its game are loaded.
                    return gameRoom?.game?.id?.toString()
                }

                override val roomId: String? get() {
                    // Null when the intent carried no login info.
                    return roomLoginInfo?.ddRid
                }
            }
        }
    }

    /**
     * 送礼帮助类
     */
    val mSendGiftHelper: SendGiftHelper by lazy {
        // Built on first use, from onMicRefresh, RefreshGiftPopupEvent, custom chat messages or
        // showGiftPopup. The callback lets the helper read the room and seats, draw animations and
        // post chat lines without holding the views itself.
        SendGiftHelper(this).apply {
            setSendGiftHelperCallback(object : SendGiftHelperCallback {
                override fun getGameRoom(): GameRoomBean? {
                    return this@BilliardsGameActivity.gameRoom
                }

                override fun getMikeList(): List<MikeListBean.MikeBean>? {
                    return viewBinding.roomMicView.getMikeList()
                }

                override fun getGiftAnimView(): GiftAnimPlayView {
                    return viewBinding.gifImageView
                }

                override fun getRewardLayout(): RewardLayout {
                    return viewBinding.roomNormalAnimView.getRewardLayout()
                }

                // Maps user ids to their seat views in the order given and drops ids that have no
                // seat. For example, ids [5, 9] with only 9 seated give one view. A null list
                // gives an empty list.
                override fun getMicViews(userIds: List<Long>?): List<View> {
                    val list = mutableListOf<View>()
                    userIds?.forEach {
                        viewBinding.roomMicView.getMicViewByUserId(it)?.let { v -> list.add(v) }
                    }
                    return list
                }

                override fun addMessage(iMessageBean: IMessageBean) {
                    viewBinding.roomMsgView.addMessage(iMessageBean)
                }
            })
        }
    }

    /**
     * 结算弹窗相关处理器。
     */
    val mGameSettleHelper: GameSettleHelper by lazy {
        // Built on first use. The GameSession getters read gameRoom each time, and the three
        // callbacks let the settle helper open a user card, clear cached seat views and reset the
        // ready bar to state 0.
        GameSettleHelper(this).apply {
            settleInfo = object : GameSession {
                override val userId: String? get() {
                    // Takes the room's serialNo, which onSerialChanged and the settle helper work
                    // with.
                    return gameRoom?.room?.serialNo
                }

                override val playerName: String? get() {
                    return gameRoom?.room?.roomSerial
                }

                override val roomId: String get() {
                    return "1739914495960793090"
                }

                override val gameId: String? get() {
                    return gameRoom?.game?.id?.toString()
                }

                override fun setRoundDuration(userId: Long) {
                    showUserCard(userId)
                }

                override fun leaveGame() {
                    viewBinding.roomMicView.clearViewCache()
                }

                override fun endRound() {
                    viewBinding.roomReadyView.applyReadyState(0)
                }

            }
        }
    }

    /**
     * 游戏结算事件
     */
    fun onGameSettled(value: SudMGPMGState.MGCommonGameSettle) {
        // Fed by gameSettle LiveData. If the current user owns the room, a leave-seat request goes
        // out first. Every user then sees the wait popup, which onRefresh later closes through
        // dismissPopups.
        val ownerId = this.mSelfUserId
        if (isRoomOwner(ownerId)) {
            leaveSeat()
        }
        mGameSettleHelper.showWaitPopup()
    }

    /**
     * 加载进度更新
     */
    fun onPlayerCountUpdated(value: Pair<Int, Int>) {
        // Fed by loadingProgress. Only pairs whose first value is 0 move the bar. For example, (0,
        // 45) sets 45 and (1, 45) is ignored.
        when (value.first) {
            0 -> {
                val num = value.second
                viewBinding.gameLoadingView.setProgress(num)
            }
        }
    }

    /**
     * 游戏初始化完毕
     */
    fun onRoomReset(value: Boolean?) {
        // Fed by loadingFinished once the game has loaded. If the start countdown already reached
        // 1 before loading finished, onCountDownTick set pendingVsPopup, and the versus match
        // starts here instead. The flag is cleared so it fires once.
        viewBinding.gameLoadingView.visibility = View.GONE
        if (pendingVsPopup) {
            mGameVsPopupHelper.startMatch()
            pendingVsPopup = false
        }
        // Loading finished, so the game can now take the saved sound setting.
        syncSeatPreference()
    }

    /**
     * 游戏状态变化事件
     */
    fun onGameStatusChanged(status: Int?) {
        // Status 0 brings the room views back after a 300 ms delay and turns game audio off.
        // Statuses 1 and 2 close any open confirm popups, hide the seat, ready and logo views,
        // clear the settle-received mark and turn audio on. Null and any other value change
        // nothing.
        when (status) {
            0 -> {
                // 延迟显示房间视图以添加过渡效果
                viewBinding.gameContainer.postDelayed({
                    showRoomViews()
                }, 300L)
                gameViewModel.audioEnabled = false
            }

            1, 2 -> {
                dismissConfirmPopups()
                hideGameViews()
                mGameSettleHelper.resetSettleReceived()
                gameViewModel.audioEnabled = true
            }
        }
    }

    /**
     * 游戏视图改变事件
     */
    fun onGameViewChanged(gameView: View?) {
        // Null clears the container. Otherwise the view is added with width and height -1, which
        // is ViewGroup MATCH_PARENT, so it fills the container.
        if (gameView == null) {
            viewBinding.gameContainer.removeAllViews()
        } else {
            viewBinding.gameContainer.addView(gameView, -1, -1)
        }
    }

    /**
     * 聊天信息
     */
    fun onChatMessageLoaded(message: IMessageBean) {
        viewBinding.roomMsgView.addMessage(message)
    }

    /**
     * 玩家点击头像
     */
    fun onMicUserTapped(thirdUid: String) {
        // A game uid with no seat maps to 0, and then a toast is shown instead of the card.
        val uid = viewBinding.roomMicView.getUserIdByThirdGameUid(thirdUid) ?: 0L
        if (uid != 0L) showUserCard(uid) else showToast("玩家已逃跑，无法查看哦")
    }

    /**
     * Result of loadRoomGame. gameRoom is replaced on every call, even with null data.
     */
    fun onRoomLoaded(item: ResponseItem<GameRoomBean>?) {
        gameRoom = item?.data
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
        if (!roomLoaded) {
            // Each missing value returns from the whole method, which also skips the world-channel
            // join below. gameCode must parse as a Long: "1001" becomes 1001L, while "abc" ends
            // the call with roomLoaded still false.
            val ddRid = roomLoginInfo?.ddRid ?: return
            val gameId = gameRoom?.game?.id ?: return
            val gameCode = gameRoom?.game?.gameCode ?: return
            val gameCodeLong = gameCode.toLongOrNull() ?: return
            // The loading line is dark, as the go-bang and flight-chess rooms give theirs, so it reads on the room's light ground.
            viewBinding.gameLoadingView.showBackground(gameId.toString(), Color.parseColor("#30383D"))
            // Starts loading the game, the step whose progress and finish reach
            // onPlayerCountUpdated and onRoomReset.
            gameViewModel.loadGame(this, ddRid, gameCodeLong)
            viewBinding.roomTopView.setRoomData(ddRid, gameRoom)
            // Entering the chat room leads to onEnterRoomSuccess or onEnterRoomFailed in the
            // message callback.
            viewBinding.roomMsgView.enterRoom(
                ddRid,
                this.roomLoginInfo?.imUsername,
                this.roomLoginInfo?.impassword,
            )
            roomLoaded = true
        }
        // Runs on every successful call, including later refreshes after setup has been done.
        gameRoom?.game?.let { game ->
            joinWorldChannel(game.id)
        }
    }

    fun onUserIdsLoaded(item: ResponseItem<List<Long>>?) {
        // On failure any earlier list is kept.
        if (item?.isSuccess == true) userIdList = item.data
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityBilliardsGameBinding {
        // Inflates straight into the container the base class supplies, attaching it there.
        return ActivityBilliardsGameBinding.inflate(inflater, container, true)
    }

    /**
     * Releases, in order, the event bus registration, the reward layout, the chat view, the voice
     * engine, the game and both helpers.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        viewBinding.roomNormalAnimView.getRewardLayout().onDestroy()
        viewBinding.roomMsgView.onDestroy()
        AgoraManagerV2.instance.release()
        gameViewModel.destroyGame()
        mGameSettleHelper.release()
        mGameVsPopupHelper.release()
    }

    /**
     * The base class handles the event first, then this class reacts to two event types. Other
     * types need nothing more here.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event) {
            is RefreshGiftPopupEvent -> {
                // 刷新礼物数据事件
                mSendGiftHelper.updateData()
            }

            is QuitRoomByAppEvent -> {
                // Finishes only when the event names this activity's class, so quit requests meant
                // for other game rooms are ignored.
                if (event.activityClass == BilliardsGameActivity::class.java) {
                    finish()
                }
            }

        }
    }

    /**
     * The game and reward animations pause and resume together with the activity.
     */
    override fun onPause() {
        super.onPause()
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
        // Same throttled float-ball update as in onRoomLoaded, sent each time the room leaves the
        // screen.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }

    override fun initView() {
        super.initView()
        // 适配顶部状态栏高度
        viewBinding.roomTopView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Pushes the top bar below the status bar so the immersive layout does not cover it.
            topMargin = ImmersionBar.getStatusBarHeight(this@BilliardsGameActivity)
        }
        // The game view observers are attached here, before the room views are shown and the back
        // handler is registered.
        setupGameView()
        showRoomViews()
        registerBackPressed()
    }

    override fun initData() {
        // The login info arrives as JSON in the string extra that start() sets. If it is absent or
        // lacks ddRid, no images, resource loading or id list are requested.
        val loginInfoStr: String? = intent.getStringExtra(EXTRA_LOGIN_INFO)
        invitePlay = intent.getBooleanExtra(EXTRA_INVITE_PLAY, false)
        roomLoginInfo = GsonUtils.fromJson(loginInfoStr, RoomLoginInfo::class.java)
        roomLoginInfo?.ddRid?.let {
            loadGameImages()
            initResLoadView()
            loadUserIds(it)
        }
    }

    override fun applyEvent() {
        // Every keyboard height change moves the input bar up by that many pixels.
        KeyboardHeightProvider(this, object : CodeCallback {
            override fun onCode(height: Int) {
                viewBinding.roomInputView.applyBottomMargin(height)
            }
        })

        with(viewBinding.root) {
            addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    // 将“抽屉”始终置顶，不然按钮会遮挡
                    bringChildToFront(drawerView)
                }

                // The menu reloads its content each time the drawer opens, so it shows the current
                // gameRoom.
                override fun onDrawerOpened(drawerView: View) {
                    // 请求更新菜单弹窗内容
                    viewBinding.roomMenuView.enterRoom(
                        gameRoom?.room?.ddRid ?: "",
                        gameRoom?.game?.id ?: 0L,
                        gameRoom?.game?.name ?: "",
                    )
                }
            })
        }
        viewBinding.roomMenuView.viewRoomDrawerMenuCallback = object :
            ViewRoomDrawerMenu.Callback {
            override fun getDrawerLayout(): DrawerLayout {
                return viewBinding.root
            }

            override fun share() {
                requestShareRoom()
            }

            override fun report() {
                reportRoom()
            }

            override fun exit() {
                exitGame()
            }

            override fun openRule() {
                openGameTutorial()
            }

            // Sends the whole task to the background without finishing the activity.
            override fun minimize() {
                // Back would only open this drawer again, so the room's task goes behind instead.
                moveTaskToBack(true)
            }

            override fun closeDrawer() {
                viewBinding.root.closeDrawer(GravityCompat.END)
            }

            override fun setSoundEnabled(enabled: Boolean) {
                gameViewModel.switchGameSound(enabled)
            }
        }
        viewBinding.roomTopView.roomGameTopCallback = object : RoomTopView.RoomTopCallback {
            override fun onRoomListClick() {
                // Room list taps open the menu with type 0, while back presses use type 1.
                openRoomMenu(0)
            }

            override fun isAudienceEnabled(): Boolean {
                return viewBinding.roomBottomView.isMicOpened
            }

            override fun onAvatarClick(userId: Long) {
                showUserCard(userId)
            }

            override fun isGuestOnMike(userId: Long): Boolean {
                return viewBinding.roomMicView.isUserOnMic(userId)
            }

            override fun isMikeEmpty(): Boolean {
                // Inverts canUpMic.
                return !viewBinding.roomMicView.canUpMic()
            }

            override fun onInfoClick() {
                // Goes through the back dispatcher, so the callback from registerBackPressed runs
                // and opens the menu.
                onBackPressedDispatcher.onBackPressed()
            }

            override fun getMemberCount(): Int {
                return viewBinding.roomMicView.countMicUsers()
            }
        }
        viewBinding.roomReadyView.roomReadyCallback = object :
            RoomGameBilliardsReadyView.RoomReadyCallback {
            override fun onSeatAndReady() {
                // A mic-banned user can neither sit nor stand from the ready bar.
                if (viewBinding.roomMicView.isMicBanned(mSelfUserId)) return
                viewBinding.roomMicView.autoUpMic(true)
            }

            override fun onStandUp() {
                if (viewBinding.roomMicView.isMicBanned(mSelfUserId)) return
                // Standing up while ready first asks for confirmation in upSeatConfirmPopup.
                // Otherwise the user stands at once.
                if (viewBinding.roomMicView.isSelfGameReady) {
                    upSeatConfirmPopup()
                } else {
                    onGameSitDown()
                }
            }

            override fun getRoomId(): Int {
                // The current user's seat id, or 0 when not seated.
                return viewBinding.roomMicView.findSelfMicBean()?.id ?: 0
            }

            override fun onCountDownTick(second: Int) {
                showSystemMessage("游戏开始倒计时，${second}~")
                // At the last tick, the versus match either starts now or waits for onRoomReset.
                // For example, if the tick for 1 comes while the game is still loading, the
                // loading bar reappears and pendingVsPopup is set.
                if (second == 1) {
                    if (!gameViewModel.isLoadingFinished) {
                        pendingVsPopup = true
                        viewBinding.gameLoadingView.isVisible = true
                    } else {
                        mGameVsPopupHelper.startMatch()
                    }
                }
            }

            override fun onWaitingReady() {
                showSystemMessage("游戏即将开始，请大家尽快准备")
            }

            override fun onInvite() {
                requestShareRoom(8240)
            }

            override fun onTimerFinished(timer: ReadyTimer) {
                // When the ready timer runs out, a user who is neither playing nor ready is taken
                // off the seat and their mic is turned off.
                if (timer == ReadyTimer.TIMER_READY && !gameViewModel.isPlaying()
                    && !viewBinding.roomMicView.isSelfGameReady
                ) {
                    viewBinding.roomMicView.downMic(true)
                    viewBinding.roomBottomView.setMicEnabled(false)
                }
            }
        }
        // 麦位事件监听
        viewBinding.roomMicView.roomGameMicCallback = object :
            BaseMicModuleView.MicModuleCallback {
            override fun onMicLeave() {
                viewBinding.roomMsgView.clearMessages()
                // In a room opened from an invite, losing the seat while no game is playing puts
                // the user back on a seat automatically.
                if (invitePlay && !viewBinding.roomMicView.isSelfOnMic
                    && !gameViewModel.isPlaying()
                ) {
                    viewBinding.roomMicView.autoUpMic()
                }
            }

            override fun isMicAvailable(): Boolean {
                //判断用户是否被邀请
                return this@BilliardsGameActivity.isUserInvited()
            }

            override fun onUserClick(userId: Long) {
                showUserCard(userId)
            }

            // Posts a system line about a player who left.
            override fun onMessageReceived(roleName: String?) {
                showSystemMessage("${roleName}已离开，若长时间未连接会收到惩罚")
            }

            override fun onMicUpRequest() {
                requestShareRoom(8240)
            }

            override fun onSelfMicStateChanged(enableHouseOwnerMic: Boolean) {
                viewBinding.roomBottomView.setMicEnabled(enableHouseOwnerMic)
            }

            override fun onMicRefresh() {
                // After the seats refresh, the gift data, voice channel, black list, ready bar and
                // loading hint all take the new seat state.
                mSendGiftHelper.updateData()
                viewBinding.roomTopView.updateVoiceChannel()
                viewBinding.roomTopView.loadBlackList()
                updateReadyView()
                showReadyHint()
            }

            override fun onGameStateChanged(ready: Boolean) {
                // Ready starts the start-game timer, and not ready cancels it.
                if (ready) viewBinding.roomReadyView.showTimer(ReadyTimer.TIMER_START_GAME)
                else viewBinding.roomReadyView.cancelTimer(ReadyTimer.TIMER_START_GAME)
            }
        }
        viewBinding.roomMsgView.roomMessageCallback = object : RoomChatMessageView.RoomMessageCallback {
            // Converts the room's openTime string with TimeUtils.
            override fun getServerTime(): Long {
                val openTime = gameRoom?.run {
                    room?.openTime
                }
                return TimeUtils.string2Millis(openTime ?: "")
            }

            override fun onCustomMessage(jsonData: JsonObject, data: CustomData) {
                // 执行赠送的礼物动画回调
                mSendGiftHelper.notifyShowGiftAnimation(jsonData)
            }

            override fun onRefresh() {
                // Closes the settle popups and turns the ready timer back on before the ready bar
                // is redrawn.
                mGameSettleHelper.dismissPopups()
                viewBinding.roomReadyView.setReadyTimerEnabled(true)
                updateReadyView()
            }

            override fun onSerialChanged(result: String?) {
                // Audio goes off, every ready timer stops and cached seat views are cleared. Then
                // the settle helper takes the result.
                gameViewModel.audioEnabled = false
                viewBinding.roomReadyView.setReadyTimerEnabled(false)
                viewBinding.roomReadyView.cancelAllTimers()
                viewBinding.roomMicView.clearViewCache()
                mGameSettleHelper.refreshSettleData(result)
            }

            override fun onWelcomeMessage(content: String) {
                showSystemMessage(content)
            }

            override fun onRoomClosed() {
                val notice = getAnnouncementText()
                if (notice.isNotEmpty()) {
                    showSystemMessage(notice)
                }
            }

            override fun onLoadStart() {
                // Asks for room info, and the answer comes back through onRoomLoaded.
                roomLoginInfo?.ddRid?.let {
                    loadRoomGame(it)
                }
            }

            override fun onEnterRoomFailed() {
                // Failing to enter the chat room closes the screen.
                finish()
            }

            override fun onEnterRoomSuccess() {
                // Seats, voice and black list are set up only after the chat room has been
                // entered.
                initMicView()
                joinAgoraChannel()
                viewBinding.roomTopView.loadBlackList()
                viewBinding.shadowView.isVisible = true
            }

            override fun onRefreshRequired() {
                viewBinding.roomTopView.loadBlackList()
            }

            override fun onGiftReceived(data: CustomData) {
                viewBinding.roomNormalAnimView.showEnterAnimation(data)
            }

            override fun onDataUpdated(data: CustomData) {
                viewBinding.roomGlobalAnimView.playAnimation(data)
            }

            override fun onAvatarClick(userId: Long) {
                showUserCard(userId)
            }

            // The same id-list test as isUserInvited.
            override fun shouldIgnoreUser(userId: Long?): Boolean {
                return this@BilliardsGameActivity.isUserInvited(userId)
            }

            override fun onRoomKicked() {
                this@BilliardsGameActivity.closeRoom()
            }

            override fun onTick() {
                // Clears cached seat views on each tick.
                viewBinding.roomMicView.clearViewCache()
            }

            override fun setLoadingState(enableHouseOwnerMic: Boolean) {
                viewBinding.roomBottomView.setMicEnabled(enableHouseOwnerMic)
            }

            override fun getMicIndex(userId: Long): Int {
                return viewBinding.roomMicView.getMicIndexByUserId(userId)
            }
        }

        viewBinding.roomBottomView.roomGameBottomCallback = object :
            RoomGameBottomView.RoomGameBottomCallback {
            override fun onExtraClick() {
                showGiftPopup()
            }

            override fun onInputClick() {
                viewBinding.roomInputView.show()
            }

            override fun isOnSeat(userId: Long): Boolean {
                return viewBinding.roomMicView.isUserOnMic(userId)
            }

            override fun isMicBanned(userId: Long): Boolean {
                return viewBinding.roomMicView.isMicBanned(userId)
            }
        }
        viewBinding.roomInputView.roomInputMsgCallback = object :
            RoomInputMsgView.RoomInputMsgCallback {
            override fun onFaceSelected(faceName: String, faceUrl: String) {
                // A face message sends the face name as text and its URL as the extra. Plain text
                // is sent with an empty extra.
                sendRoomMsg(faceName, faceUrl)
                viewBinding.roomInputView.hideInput()
            }

            override fun onSend(text: String) {
                sendRoomMsg(text)
                viewBinding.roomInputView.hideInput()
            }
        }
        viewBinding.roomNormalAnimView.roomNormalAnimCallback = object :
            RoomNormalAnimView.RoomNormalAnimCallback {
            override fun isSpecialUser(userId: Long?): Boolean {
                return this@BilliardsGameActivity.isUserInvited(userId)
            }
        }

    }

    fun registerBackPressed() {
        // Always enabled and bound to this activity's lifecycle, so back never finishes the
        // activity directly but opens the drawer menu with type 1.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openRoomMenu(1)
            }
        })
    }

    override fun updateRoomOrGameLink(
        item: ResponseItem<JsonObject>?,
        type: Int,
        roomType: Int,
        shareType: Int
    ) {
        // Does nothing until the game id is known. Otherwise the id, the room type and the whole
        // room bean go to the share helper.
        gameRoom?.game?.id?.let { gameId ->
            mShareHelper.shareRoomOrGame(item, type, Bundle().apply {
                putLong("gameId", gameId)
                putInt("roomType", roomType)
                putSerializable("gameRoomBean", gameRoom)
            })
        }
    }

    override fun requestShareRoom(type: Int) {
        // ddRid must parse as a Long here, or toLong throws. The room bean goes into the bundle
        // sent with the request.
        roomLoginInfo?.ddRid?.let { ddRid ->
            HttpUtil.getRoomOrGameLink(this, ddRid.toLong(), 4, type, Bundle().apply {
                putSerializable("gameRoomBean", gameRoom)
            })
        }
    }

    override fun joinWorldChannel(gameId: Long, type: Int) {
        // Passes the game id and type on to GameStartRequester.
        GameStartRequester.joinWorldChannel(this, gameId, type)
    }

    override fun getRoomId(): String? {
        return roomLoginInfo?.ddRid
    }

    /**
     * 添加新消息
     */
    fun appendMessage(message: IMMessage) {
        // The user id falls back to 0 when there is no current user. The seat index and face URL
        // are read before the profile loads.
        val userId = AppUtil.getCurrentUser()?.uid ?: 0L
        val index = viewBinding.roomMicView.findSelfMicIndex()
        val faceUrl = message.remoteExtension.getFaceUrl()
        // The bean is built and added only after the profile arrives, so the line appears
        // asynchronously. Message type is 1 when a face URL is present and 0 when it is not.
        UserProfileUtil.getInstance().loadProfile(userId) { userBean ->
            val bundle = Bundle().apply {
                putInt("micIndex", index)
                putString("faceUrl", faceUrl)
            }
            val messageBean = IMessageBean(
                message.content,
                userBean,
                if (faceUrl.isNotEmpty()) {
                    1
                } else {
                    0
                },
                message,
                bundle
            )
            // 添加本地消息
            viewBinding.roomMsgView.addMessage(messageBean)
        }
    }

    /**
     * 显示系统消息
     */
    fun showSystemMessage(msg: String) {
        // Type 2 is the type this class uses for system lines.
        val bean = IMessageBean(msg, msgType = 2)
        viewBinding.roomMsgView.addMessage(bean)
    }

    /**
     * 加载游戏图片
     */
    fun loadGameImages() {
        // The game id comes from the login info, not from gameRoom. With no cached resource
        // directory for that id, nothing is set. This is why initResLoadView's onFailed calls the
        // method again.
        val gameId = roomLoginInfo?.gameId ?: 0L
        if (ResourceCache.findResourceDir(gameId.toString()) == null) return
        viewBinding.roomReadyView.setRoomId(gameId)
        // Each image is set from a cached file when one exists, and otherwise gets a null URI.
        viewBinding.mainBgView.setImageURI(
            ResourceCache.findCachedFile("$gameId", "bg_game_room_bg")
                ?.let { Uri.fromFile(it) }
        )
        viewBinding.gameLogoView.setImageURI(
            ResourceCache.findCachedFile("$gameId", "bg_game_logo")
                ?.let { Uri.fromFile(it) }
        )
    }

    /**
     * 游戏尚未加载完成时显示加载视图
     */
    fun showReadyHint() {
        // Shows the loading bar only to a user on a seat while the game has not finished loading.
        if (viewBinding.roomMicView.selfMicStatus && !gameViewModel.isLoadingFinished) {
            viewBinding.gameLoadingView.isVisible = true
        }
    }

    /**
     * 更新准备状态
     */
    fun updateReadyView() {
        // Seated users see the bottom mic button. Before the game starts, they get cancel-ready if
        // already ready, which also stops the ready timer, or ready if not. Users without a seat
        // have every timer cancelled, the mic button hidden and one of the two sit-and-ready types
        // chosen by canUpMic.
        val canUpMic = viewBinding.roomMicView.canUpMic()
        if (viewBinding.roomMicView.isSelfOnMic) {
            viewBinding.roomBottomView.setMicVisible(true)
            // 游戏未开始时才显示准备/取消准备按钮
            if (!gameViewModel.isPlaying()) {
                if (viewBinding.roomMicView.isSelfGameReady) {
                    // 已准备，显示取消准备
                    viewBinding.roomReadyView.updateViewType(ReadyViewType.CANCEL_READY)
                    viewBinding.roomReadyView.cancelTimer(ReadyTimer.TIMER_READY)
                } else {
                    viewBinding.roomReadyView.updateViewType(ReadyViewType.READY)
                }
            }
        } else {
            viewBinding.roomReadyView.cancelAllTimers()
            //不在麦上，底部按钮隐藏
            viewBinding.roomBottomView.setMicVisible(false)
            if (canUpMic) {
                viewBinding.roomReadyView.updateViewType(ReadyViewType.SIT_AND_READY_UNABLE)
            } else {
                viewBinding.roomReadyView.updateViewType(ReadyViewType.SIT_AND_READY)
            }
        }
    }

    /**
     * 显示房间相关视图
     */
    fun showRoomViews() {
        // Restores the three views that hideGameViews hid.
        viewBinding.roomMicView.isVisible = true
        viewBinding.roomReadyView.isVisible = true
        viewBinding.gameLogoView.isVisible = true
    }

    /**
     * 隐藏游戏视图
     */
    fun hideGameViews() {
        // isInvisible keeps each view's layout space, so the layout does not shift while the game
        // covers it.
        viewBinding.roomMicView.isInvisible = true
        viewBinding.roomReadyView.isInvisible = true
        viewBinding.gameLogoView.isInvisible = true
    }

    /**
     * 关闭确认弹窗
     */
    fun dismissConfirmPopups() {
        // Either popup may be null if it was never opened.
        upSeatPopup?.dismiss()
        exitPopup?.dismiss()
    }

    /**
     * 展示退出游戏确认
     */
    fun exitGameConfirmPopup() {
        // Type 0 makes the exit popup. Confirming leaves the room. The popup is kept in exitPopup
        // so that dismissConfirmPopups can close it when the game starts.
        gameRoom?.game?.id?.toString()?.let { gameId ->
            val popup = BilliardsGameConfirmPopup(this@BilliardsGameActivity, gameId, 0)
            popup.onConfirmClick = {
                popup.dismiss()
                leaveRoom()
            }
            exitPopup = popup
            XPopup.Builder(this@BilliardsGameActivity).asCustom(exitPopup).show()
        }
    }

    /**
     *  展示离座确认
     */
    fun upSeatConfirmPopup() {
        // Same popup class with type 1. Confirming stands the user up through onGameSitDown, with
        // the same rule that this is refused during play.
        gameRoom?.game?.id?.toString()?.let { gameId ->
            val popup = BilliardsGameConfirmPopup(this@BilliardsGameActivity, gameId, 1)
            popup.onConfirmClick = {
                popup.dismiss()
                onGameSitDown()
            }
            upSeatPopup = popup
            XPopup.Builder(this@BilliardsGameActivity).asCustom(upSeatPopup).show()
        }
    }

    /**
     * 打开游戏教程
     */
    fun openGameTutorial() {
        // The tutorial path is empty when no cached tutorial file exists for the game.
        gameRoom?.game?.id?.toString()?.run {
            val gameName = gameRoom?.game?.name
            val path = ResourceCache.findCachedFile(this, "youxijiaocheng")?.absolutePath ?: ""
            GameExplainActivity.start(this@BilliardsGameActivity, "「${gameName}」游戏教程",
                path)
        }
    }

    /**
     * 加入声网语音
     */
    fun joinAgoraChannel() {
        // The channel uses ddRid as its id and the login's swToken as its token. Both may be null
        // when login info is missing.
        val agoraChannel = AgoraChannelBean().apply {
            id = roomLoginInfo?.ddRid
            swToken = roomLoginInfo?.swToken
        }
        AgoraManagerV2.instance.joinChannel(applicationContext, agoraChannel, null)
    }

    /**
     * 设置 ViewModel
     */
    fun observeViewModel() {
        // Each LiveData is tied to this activity's lifecycle, so a handler only runs while the
        // activity is started, and updates stop on destroy.
        with(gameViewModel) {
            loadingProgress.observe(this@BilliardsGameActivity) { onPlayerCountUpdated(it) }
            loadingFinished.observe(this@BilliardsGameActivity) { onRoomReset(it) }
            publicMessage.observe(this@BilliardsGameActivity) { onChatMessageLoaded(it) }
            gameState.observe(this@BilliardsGameActivity) { onGameStatusChanged(it) }
            clickedUserId.observe(this@BilliardsGameActivity) { onMicUserTapped(it) }
            gameSettle.observe(this@BilliardsGameActivity) { onGameSettled(it) }
        }
    }

    /**
     * 设置游戏视图
     */
    fun setupGameView() {
        // The game view observer is attached here, and observeViewModel attaches the rest after
        // the config changes.
        with(gameViewModel) {
            gameViewLiveData.observe(this@BilliardsGameActivity) { onGameViewChanged(it) }

            // All four offsets of the game view rect are 0.
            val rect = GameViewInfoModel.GameViewRectModel()
            rect.left = 0
            rect.top = 0
            rect.right = 0
            rect.bottom = 0
            gameViewRectModel = rect
            val gameConfig = getGameConfig()

            // Turns off the built-in loading background and uses a custom loading view, which is
            // gameLoadingView with the progress from onPlayerCountUpdated.
            SudMGP.getCfg().setShowLoadingGameBg(false)
            SudMGP.getCfg().setShowCustomLoading(true)
            ThirdGameConfig.hideLobbyUi(gameConfig)
            // 显示玩家区域
            gameConfig.ui.game_players.hide = false

        }
        observeViewModel()
    }

    /**
     * 初始化游戏加载视图
     */
    fun initResLoadView() {
        // Cancelling resource loading closes the room. On failure the view is hidden and room info
        // and images are requested anyway.
        viewBinding.resLoadView.resLoadCallback = object :
            GameResLoadProgressView.ProgressResLoadCallback {
            override fun onCancelled() {
                finish()
            }

            override fun onFailed(uniqueKey: String) {
                viewBinding.resLoadView.visibility = View.GONE
                roomLoginInfo?.ddRid?.let {
                    loadRoomGame(it)
                    this@BilliardsGameActivity.loadGameImages()
                }
            }
        }
        // Without a game id in the login info, 0 is passed.
        viewBinding.resLoadView.loadGameDetail(roomLoginInfo?.gameId ?: 0L)
    }

    /**
     * 初始化麦位视图
     */
    fun initMicView() {
        // Runs from onEnterRoomSuccess. Without a ddRid the seat view is not bound. A missing game
        // id or minReadyCount becomes 0.
        roomLoginInfo?.ddRid?.let { ddRid ->
            val gameId = gameRoom?.game?.id ?: 0L
            val minReadyCount = gameRoom?.minReadyCount ?: 0
            viewBinding.roomMicView.bindRoom(ddRid, gameId, minReadyCount)
            viewBinding.roomMicView.setGameViewModel(gameViewModel)
        }
    }

    /**
     * 打开房间菜单
     */
    fun openRoomMenu(type: Int = 0) {
        // 已经打开了就不打开
        if (viewBinding.root.isDrawerOpen(GravityCompat.END)) return
        // Gives the menu the window's decor view before it opens. The type is passed only to the
        // tracking call.
        viewBinding.roomMenuView.updateBackground(window.decorView)
        viewBinding.root.openDrawer(GravityCompat.END)
        viewBinding.roomMenuView.trackRetainPageOpen(
            type,
            gameRoom?.game?.id ?: 0L
        )
    }

    /**
     * 离开房间
     */
    fun leaveRoom() {
        // With no room id there is nothing to quit on the server, so the activity just finishes.
        // Otherwise only the quit request is sent here.
        val ddRid = roomLoginInfo?.ddRid
        if (ddRid.isNullOrEmpty()) {
            finish()
            return
        }
        HttpUtil.quitRoom(this@BilliardsGameActivity, ddRid)
    }

    /**
     * 离开座位
     */
    fun leaveSeat(type: Int = 0) {
        // Nothing is sent without a ddRid. type defaults to 0, and onGameSettled uses that
        // default.
        roomLoginInfo?.ddRid?.let {
            // Answered to the seat view, as its own stand-up is, so the seats reload.
            HttpUtil.leaveSeat(viewBinding.roomMicView, it, type)
        }
    }

    /**
     * 发送房间消息
     */
    fun sendRoomMsg(content: String, extra: String = "") {
        // Nothing is sent without a room id. extra is stored as the message's custom extras, and
        // the sent message is appended locally through appendMessage.
        this@BilliardsGameActivity.roomLoginInfo?.ddRid?.let { roomId ->
            val message =
                ChatMessageSender.createChatRoomTextMessage(roomId, content).apply {
                    setCustomExtras(extra)
                }
            ChatMessageSender.sendChatRoomMessage(message) {
                this@BilliardsGameActivity.appendMessage(it)
            }
        }
    }

    /**
     * 显示礼物弹窗
     */
    fun showGiftPopup(
        loc: Int? = 0,
        targetUserId: Long? = null
    ) {
        // Does nothing before the room has loaded. A null loc keeps the helper's previous mLoc,
        // while the default 0 and the user card's 64 overwrite it.
        gameRoom ?: return
        loc?.let { mSendGiftHelper.mLoc = it }
        mSendGiftHelper.showGiftPopup(targetUserId)
    }

    /**
     * 展示用户资料
     */
    fun showUserCard(userId: Long?) {
        // Needs the game id, so cards cannot open before the room loads. The popup's follow check
        // uses isUserInvited, its black-list check always answers false, and its gift button opens
        // the gift popup with location 64.
        gameRoom?.game?.id?.let {
            val popup =
                UserCardGameDataPopup(this, it, userId?.toString(), this.roomLoginInfo?.ddRid)
            popup.userCardPopupListener = object : UserCardGameDataPopup.PopupActionListener {
                override fun showGiftPopup(targetUserId: Long?) {
                    showGiftPopup(64, targetUserId)
                }

                override fun isFollowing(userId: Long?): Boolean {
                    return this@BilliardsGameActivity.isUserInvited(userId)
                }

                override fun isBlacklisted(userId: Long?): Boolean {
                    return false
                }

                override fun getMikeIndex(userId: Long?): Int {
                    return viewBinding.roomMicView.getMicIndexByUserId(userId ?: 0L)
                }
            }
            popup.showPopup()
        }
    }

    /**
     * 站起（下麦）
     */
    fun onGameSitDown() {
        // 游戏开始后不允许站起
        if (gameViewModel.isPlaying()) {
            // Refused while a game is playing. Otherwise every ready timer stops and the ready bar
            // resets before the seat is released, so no timer can fire for a seat that is gone.
            GameToast.showPlainToast("游戏已开始，无法站起")
            return
        }
        viewBinding.roomReadyView.cancelAllTimers()
        viewBinding.roomReadyView.updateViewType(ReadyViewType.SIT_AND_READY)
        viewBinding.roomMicView.downMic()
    }

    /**
     * 判断用户是否被邀请
     */
    fun isUserInvited(userId: Long? = mSelfUserId): Boolean {
        // Defaults to the current user. Both a null list and a null id give false.
        return userIdList?.contains(userId) == true
    }

    /**
     * 同步游戏声音设置
     */
    fun syncSeatPreference() {
        // Applies the saved sound switch to the game.
        gameViewModel.switchGameSound(SharedPreferenceUtil.getGameSoundIsOpen())
    }

    /**
     * 关闭房间
     */
    fun closeRoom() {
        finish()
    }

    /**
     * 加载房间游戏
     */
    fun loadRoomGame(ddRid: String) {
        // The response is delivered to onRoomLoaded.
        HttpUtil.getRoomInfo(this, ddRid)
    }

    /**
     * 加载房间用户id列表
     */
    fun loadUserIds(ddRid: String) {
        // The response is delivered to onUserIdsLoaded.
        GameStartRequester.getSuperManagerIds(this, ddRid)
    }

    /**
     * 退出房间游戏
     */
    fun exitGame() {
        // A user who is not ready and not mic-banned leaves at once. A ready user or a banned user
        // must confirm in the exit popup first.
        if (!viewBinding.roomMicView.isSelfGameReady && !viewBinding.roomMicView.isMicBanned(mSelfUserId)) {
            // 未准备，直接退出房间
            leaveRoom()
        } else {
            // 显示提示弹窗，让用户确认退出房间
            exitGameConfirmPopup()
        }
    }

    /**
     * Holds the intent extra keys and start(), which copies both keys from the caller's bundle
     * into the intent.
     */
    companion object {

        /** 是否由邀请用户直接拉起进入游戏 */
        private const val EXTRA_INVITE_PLAY = "invite_play"

        /** 登录信息 */
        const val EXTRA_LOGIN_INFO = "login_info"

        /**
         * 启动台球游戏房间。
         */
        fun start(context: Context, bundle: Bundle? = null) {
            // With a null bundle both extras are put as null, so initData reads no login info and
            // invitePlay is false.
            val intent = Intent(context, BilliardsGameActivity::class.java)
            intent.putExtra(EXTRA_LOGIN_INFO, bundle?.getString(EXTRA_LOGIN_INFO))
            intent.putExtra(EXTRA_INVITE_PLAY, bundle?.getBoolean(EXTRA_INVITE_PLAY))
            context.startActivity(intent)
        }
    }
}
