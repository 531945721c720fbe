/*
 * Hosts a room screen where players take mic seats, get ready and play a Cocos game shown in a web
 * view, with room chat, gifts, voice and a side drawer menu. initData parses the launch extras,
 * loads the cached background, binds the JS bridge, starts resource loading and requests room
 * details. Server results come back through public methods such as onRoomInfoResult,
 * onGameEnterResult and onUserIdsResult. The game starts only when both the bridge has reported
 * onLoaded (gameReady) and enter parameters are stored (gameStartParam); whichever arrives second
 * calls startGame. View callbacks wired in applyEvent feed mic, chat, ready and menu events into
 * the shared fields gameRoom, roomLoginInfo, userIdList and the popup references, and onDestroy
 * tears down chat, animations, voice and settlement.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.PartyGameEnterParam
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.room.AgoraChannelBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.ActivitySharkGameBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.enum_.ConfirmPopupType
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.event.RefreshGiftPopupEvent
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.helper.GameSession
import com.valvavia.sly.android.helper.GameSettleHelper
import com.valvavia.sly.android.helper.SendGiftHelper
import com.valvavia.sly.android.helper.SendGiftHelperCallback
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.PartyGameApi
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.nim.bean.CustomData
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.BaseModuleActivity
import com.valvavia.sly.android.thirdgame.constant.ReadyViewType
import com.valvavia.sly.android.thirdgame.dialog.SharkGameConfirmPopup
import com.valvavia.sly.android.thirdgame.dialog.SharkLoadingPopup
import com.valvavia.sly.android.thirdgame.dialog.SharkPlayIntroPopup
import com.valvavia.sly.android.thirdgame.utils.CocosJsHelper
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView
import com.valvavia.sly.android.thirdgame.view.RoomGameBottomView
import com.valvavia.sly.android.thirdgame.view.RoomInputMsgView
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView
import com.valvavia.sly.android.thirdgame.view.RoomTopView
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicModuleView
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerReadyModuleView
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.CodeCallback
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.KeyboardHeightProvider
import com.valvavia.sly.android.util.NavBarUtils
import com.valvavia.sly.android.view.GameResLoadProgressView
import com.valvavia.sly.android.view.GiftAnimPlayView
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup
import com.zhangyf.gift.RewardLayout
import com.lxj.xpopup.XPopup
import im.message.*
import com.valvavia.sly.android.eventbus.EventBusUtil
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.thirdgame.listener.RoomGameListener

/**
 * Implements RoomGameListener, so shared room code reaches room id, ownership, share and
 * world-channel actions through the overrides near the end of the class.
 */
class SharkGameActivity : BaseModuleActivity<ActivitySharkGameBinding>(), RoomGameListener {
    /**
     * Filled by onUserIdsResult and stays null until a successful response, so isUserInGameList
     * returns false for every user before then.
     */
    private var userIdList: List<Long>? = null
    /**
     * The popup fields below keep the last shown confirm popups so dismissPopups can close them;
     * each show call replaces the reference without dismissing the previous popup.
     */
    private var standUpPopup: CenterPopupView? = null
    private var inviteSitDownPopup: CenterPopupView? = null
    private var quitPopup: CenterPopupView? = null
    /**
     * Created once in showLoadingPopup, reused on later calls and dismissed by the bridge's
     * onLoaded.
     */
    private var loadingPopup: SharkLoadingPopup? = null
    private var tipPopup:CenterPopupView? = null
    /**
     * JSON form of the enter parameters from onGameEnterResult; handed to the game's start handler
     * by startGame.
     */
    private var gameStartParam: String? = null

    /**
     * Read from the launch extras; when true, onMicLeave takes a seat automatically if the user is
     * not seated and no game is running.
     */
    private var invitePlay = false
    /**
     * Set once the web game reports onLoaded; until then onGameEnterResult shows the loading popup
     * instead of starting.
     */
    private var gameReady = false

    /**
     * Makes the one-time setup in onRoomInfoResult run once; later room info responses only
     * replace gameRoom and refresh the float ball.
     */
    @Volatile
    private var roomInfoLoaded = false  // 标记房间信息是否已加载

    // 游戏结算
    private val settleHelperLazy = lazy { createSettleHelper() }

    // 礼物赠送
    private val giftHelperLazy = lazy { createSendGiftHelper() }

    companion object SharkGameLauncher {
        const val LOGIN_INFO_KEY = "login_info"
        /**
         * Copies only the login info string and the invite_play flag from the bundle; with a null
         * bundle the login info extra is null, and initData stops once no room id comes out of
         * parsing.
         */
        fun start(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, SharkGameActivity::class.java)
            intent.putExtra(LOGIN_INFO_KEY, bundle?.getString(LOGIN_INFO_KEY))
            intent.putExtra("invite_play", bundle?.getBoolean("invite_play"))
            context.startActivity(intent)
        }
    }

    /**
     * Converts the mic view's seats into MikeBeans for the gift helper. Empty seats (userId <= 0)
     * and users with no cached profile are dropped, so the result can be shorter than the number
     * of occupied seats. Example: seat users [0, 12, 34] with only 34 cached give one bean.
     * Returns null when the mic view has no list.
     */
    private fun buildMikeBeans(): List<MikeListBean.MikeBean>? {
        val mikeList = viewBinding.roomMicView.getMikeList() ?: return null

        return mikeList.filter { it.userId > 0 }.mapNotNull { mike ->
            // 使用 UserProfileUtil 缓存
            val cachedProfile = UserProfileUtil.getInstance().getCachedProfile(mike.userId, ProfileVersion.ALL)
            if (cachedProfile != null) {
                MikeListBean.MikeBean().apply {
                    id = mike.mikeId.toInt()
                    userId = mike.userId
                    // 使用缓存中的头像信息
                    avatar = cachedProfile.avatar
                    position = mike.position

                    // 使用 UserProfileUtil 中的 displayName
                    userProfile = UserProfile().apply {
                        // nickname and displayName below both take the cached displayName.
                        id = cachedProfile.userid
                        avatar = cachedProfile.avatar
                        nickname = cachedProfile.displayName  // 直接使用缓存中的 displayName
                        avatarFrame = cachedProfile.avatarFrame
                        displayName = cachedProfile.displayName
                    }
                }
            } else {
                null
            }
        }
    }

    /**
     * roomLoginInfo must be parsed before the steps below, because the background and resource
     * loader read its gameId and the detail request uses its ddRid; with no ddRid none of them
     * run.
     */
    override fun initData() {
        val param = intent.getStringExtra(LOGIN_INFO_KEY)
        invitePlay = intent.getBooleanExtra("invite_play", false)
        roomLoginInfo = GsonUtils.fromJson(param, RoomLoginInfo::class.java)
        val room = roomLoginInfo?.ddRid ?: return
        loadGameBackground()
        initGameBridge()
        initResourceLoader()
        requestRoomDetail(room)
    }

    /**
     * The top bar's top margin is set to the status bar height so it sits below the immersive
     * status bar; the game view starts hidden so seats and the ready panel show first.
     */
    override fun initView() {
        super.initView()
        val layoutParams = viewBinding.roomTopView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        viewBinding.roomTopView.layoutParams = layoutParams
        hideGameView()
        registerBackPressed()
    }

    //region 游戏结算
    private fun createSettleHelper(): GameSettleHelper {
        // Adapts room and game data to the GameSession the settlement helper reads: playerName
        // gives the room serial, userId gives serialNo, gameId gives the game id as text, and
        // roomId gives gameCode or an empty string when no game is loaded.
        val helper = GameSettleHelper(this)
        helper.settleInfo = object : GameSession {
            override fun endRound() {
                // When a round ends the owner keeps their own panel; everyone else goes back to
                // the READY button.
                if (!viewBinding.roomMicView.isHomeOwner()) {
                    viewBinding.roomReadyView.setReadyViewType(ReadyViewType.READY)
                }
            }

            override val playerName: String? get() {
                return gameRoom?.room?.roomSerial
            }

            override fun setRoundDuration(duration: Long) {
                // 点击用户
                showUserCard(duration)
            }

            override val userId: String? get() {
                return gameRoom?.room?.serialNo
            }

            override fun leaveGame() {
                // Leaving the game only redraws the seats; the game view is not hidden here.
                viewBinding.roomMicView.refreshMicViews()
            }

            override fun startRound() {
                // The game view is hidden only when no seat is still playing, so a round starting
                // while others play leaves it visible.
                if (!viewBinding.roomMicView.hasPlayingGameMic()) {
                    hideGameView()
                }
            }

            override val gameId: String? get() {
                return gameRoom?.game?.id?.toString()
            }

            override val roomId: String get() {
                return gameRoom?.game?.gameCode ?: ""
            }

        }
        return helper
    }
    //endregion

    //region Cocos 游戏
    private fun initGameBridge() {
        val gameWebView = viewBinding.gameWebView
        // Connects the web view's JS bridge; its callbacks close loading, mark readiness, hide the
        // game on close and open user cards for users tapped inside the game.
        CocosJsHelper.bindBridge(gameWebView, object : CocosJsHelper.JsBridgeCallback {
            override fun onLoaded() {
                // 结果 首先关闭加启动游戏
                loadingPopup?.dismiss()
                // Covers the order where enter parameters arrived before the game finished
                // loading; in the other order onGameEnterResult calls startGame itself.
                gameReady = true
                if (!gameStartParam.isNullOrEmpty()) {
                    startGame()
                }
            }

            override fun onClose() {
                // 游戏关闭回调
                // 恢复视图状态
                hideGameView()
            }

            override fun onUserId(userId: Long) {
                // 点击用户
                showUserCard(userId)
            }
        })
        onInitFinished()
    }

    fun onInitFinished() {

    }
    //endregion

    //region 房间信息
    // 请求房间信息
    private fun requestRoomDetail(userId: String) {
        // initData passes the room's ddRid as this argument.
        HttpUtil.getPartyInfo(this, userId, 0)
    }

    // 刷新麦位状态
    private fun refreshMicGameInfo() {
        roomLoginInfo?.ddRid?.let {
            viewBinding.roomMicView.setRoomInfo(it, gameRoom?.game?.id ?: 0L)
        }
    }

    /**
     * Chooses the ready panel state from seat status. Seated: owner gets START_GAME, a ready
     * player CANCEL_READY, others READY, and nothing changes while a game is running. Not seated:
     * SIT_AND_READY_UNABLE when canUpMic is true or no free seat exists, SIT_AND_READY otherwise.
     * Example: not seated, canUpMic false, first free index 2, so the result is SIT_AND_READY.
     */
    private fun refreshMicState() {
        val hasIdleMik = viewBinding.roomMicView.canUpMic()
        val hasMik = viewBinding.roomMicView.isSelfOnMic
        if (hasMik) {
            // The bottom bar's mic control is shown only while the user holds a seat.
            viewBinding.roomBottomView.setMicVisible(true)
            if (!viewBinding.roomMicView.hasPlayingGameMic()) {
                if (viewBinding.roomMicView.isHomeOwner()) {
                    viewBinding.roomReadyView.setReadyViewType(ReadyViewType.START_GAME)
                } else if (viewBinding.roomMicView.isSelfGameReady) {
                    viewBinding.roomReadyView.setReadyViewType(ReadyViewType.CANCEL_READY)
                } else {
                    viewBinding.roomReadyView.setReadyViewType(ReadyViewType.READY)
                }
            }
        } else {
            viewBinding.roomBottomView.setMicVisible(false)
            if (hasIdleMik) {
                viewBinding.roomReadyView.setReadyViewType(ReadyViewType.SIT_AND_READY_UNABLE)
            } else {
                val freeMicIndex = viewBinding.roomMicView.getFirstAvailableMicIndex()
                if (freeMicIndex != -1) {
                    viewBinding.roomReadyView.setReadyViewType(ReadyViewType.SIT_AND_READY)
                } else {
                    viewBinding.roomReadyView.setReadyViewType(ReadyViewType.SIT_AND_READY_UNABLE)
                }
            }
        }
        // 首次进入房间
        if (firstLaunch) {
            // On the first refresh only, a float-ball record marking the online room as connecting
            // or playing triggers an enter-parameter request so the running game can be rejoined;
            // the flag is cleared either way.
            val floatBean = GameFloatBallManager.getInstance().gameFloatBean
            if (floatBean?.onlineRoom?.isConnecting == true || floatBean?.onlineRoom?.isGamePlaying == true) {
                startGameRequest()
            }
            firstLaunch = false
        }
    }

    /**
     * True until the first refreshMicState call.
     */
    private var firstLaunch = true

    fun onRoomInfoResult(
        response: ResponseItem<GameRoomBean>?
    ) {
        // gameRoom is overwritten even with a null payload, so every later null check on gameRoom
        // sees the newest response.
        this.gameRoom = response?.data
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
        if (!roomInfoLoaded) {
            // The setup needs ddRid; without it roomInfoLoaded stays false and the next response
            // tries again.
            roomLoginInfo?.ddRid?.let {
                viewBinding.roomTopView.setRoomData(it, gameRoom)
                viewBinding.roomMsgView.enterRoom(it, roomLoginInfo?.imUsername, roomLoginInfo?.impassword)
                // The world channel is joined only when the response carries a game id.
                gameRoom?.game?.id?.let { gameId -> joinWorldChannel(gameId) }
                this.roomInfoLoaded = true
            }
        }
    }

    //endregion

    //region 菜单
    private fun openRoomDrawer(index: Int) {
        // Returns when the drawer is already open, so its background and tracking are not run
        // twice.
        if (viewBinding.root.isDrawerOpen(GravityCompat.END)) return
        // The menu background is refreshed from the current window before opening; the index
        // passed to tracking is 0 from the top bar's room list and 1 from back.
        viewBinding.roomMenuView.updateBackground(
            window.decorView,
            window
        )
        viewBinding.root.openDrawer(GravityCompat.END)
        val gameId = gameRoom?.game?.id ?: 0L
        viewBinding.roomMenuView.trackRetainPageOpen(index, gameId)
    }
    //endregion

    //region 触发游戏

    // 发送进入游戏请求
    private fun startGameRequest() {
        // Called when a reconnect is needed on first launch and when chat status 4 arrives.
        HttpUtil.partyGameEnterParam(this, 0)
    }

    // 游戏参数
    fun onGameEnterResult(response: ResponseItem<PartyGameEnterParam>?) {
        // A response without data is ignored, so no loading popup appears and gameStartParam keeps
        // its previous value.
        val data = response?.data ?: return
        this.gameStartParam = GsonUtils.toJson(data)
        if (gameReady) {
            startGame()
        } else {
            // The bridge's onLoaded later dismisses this popup and starts the game with the stored
            // parameters.
            showLoadingPopup()
        }
    }

    // 游戏参数错误
    fun onGameEnterError(throwable: Throwable?) {
        // Only ApiException messages reach the user; other errors are dropped, and the tip needs
        // gameRoom to be loaded.
        if (throwable is ApiException) {
            showTipPopup(throwable.message)
        }
    }
    //endregion

    //region 显示详情
    private fun showUserCard(userId: Long?) {
        // Nothing opens before room info provides a game id.
        val gameId = gameRoom?.game?.id ?: return
        UserCardGameDataPopup(this, gameId,userId?.toString(),roomLoginInfo?.ddRid).apply {
            userCardPopupListener = object : UserCardGameDataPopup.PopupActionListener {
                override fun showGiftPopup(userId: Long?) {
                    // Gift popup from a user card uses location 64 and targets the tapped user.
                    showGiftPopup(64, userId)
                }

                override fun getMikeIndex(userId: Long?): Int {
                    // A null user id is looked up as 0.
                    return viewBinding.roomMicView.getMicIndexByUserId(userId ?: 0L)
                }

                override fun isFollowing(userId: Long?): Boolean {
                    // isFollowing answers with membership in userIdList.
                    return isUserInGameList(userId)
                }

                override fun isBlacklisted(userId: Long?): Boolean {
                    // isBlacklisted answers with the room-owner check.
                    return isRoomOwner(userId)
                }
            }
            showPopup()
        }

    }

    /**
     * Ownership comes from the mic view; the mic callbacks call this with the user's own id.
     */
    override fun isRoomOwner(userId: Long?): Boolean {
        return viewBinding.roomMicView.isHomeOwner(userId)
    }

    // 特殊用户列表
    private fun isUserInGameList(userId: Long?): Boolean {
        return userIdList?.contains(userId) == true
    }

    fun onUserIdsResult(response: ResponseItem<List<Long>>?) {
        // A failed or null response keeps the previous list.
        response?.takeIf { it.isSuccess }?.let {
            this.userIdList = it.data
        }
    }

    // 礼物赠送
    private val sendGiftHelper: SendGiftHelper
        get() = giftHelperLazy.value

    private fun createSendGiftHelper(): SendGiftHelper {
        // Supplies the gift helper with seat views, seat beans, the chat list, room data and the
        // two animation views it plays into.
        val helper = SendGiftHelper(this)
        helper.setSendGiftHelperCallback(object : SendGiftHelperCallback {
            override fun getMicViews(userIds: List<Long>?): List<View> {
                val list = ArrayList<View>()
                // Users without a seat view are skipped, so the list can be shorter than userIds.
                userIds?.forEach { userId ->
                    viewBinding.roomMicView.getMicViewByUserId(userId)?.let { v -> list.add(v) }
                }
                return list
            }

            override fun getMikeList(): List<MikeListBean.MikeBean>? {
                return buildMikeBeans()
            }

            override fun addMessage(iMessageBean: IMessageBean) {
                viewBinding.roomMsgView.addMessage(iMessageBean)
            }

            override fun getGameRoom(): GameRoomBean? {
                return this@SharkGameActivity.gameRoom
            }

            override fun getRewardLayout(): RewardLayout {
                return viewBinding.roomNormalAnimView.getRewardLayout()
            }

            override fun getGiftAnimView(): GiftAnimPlayView {
                return viewBinding.gifImageView
            }
        })
        return helper
    }

    private fun showGiftPopup(loc: Int, userId: Long?) {
        // No-op before room info loads; the bottom bar passes location 0 with no user, the user
        // card 64 with the chosen user.
        if (gameRoom == null) return
        // mLoc must be set before showGiftPopup, since the helper reads it when the popup opens.
        sendGiftHelper.mLoc = loc
        sendGiftHelper.showGiftPopup(userId)
    }
    //endregion

    //region 退出房间
    private fun requestQuitRoom() {
        // Sent when the invite-to-sit confirm popup is confirmed, using the room serial, which is
        // null before room info loads.
        HttpUtil.acceptSitDown(this, gameRoom?.room?.roomSerial)
    }

    private fun requestCancelRoom() {
        // Sent when the invite-to-sit popup is cancelled.
        HttpUtil.refuseSitDown(this, gameRoom?.room?.roomSerial)
    }

    private fun leaveRoom() {
        val ddRid = roomLoginInfo?.ddRid
        // Without a room id the screen closes at once; otherwise only the server call is made here
        // and the activity is not finished in this method.
        if (ddRid.isNullOrEmpty()) {
            finish()
        } else {
            HttpUtil.leaveRoom(this, ddRid)
        }
    }

    /**
     * Game running and seated shows the ESCAPE confirm; game running but not seated leaves at
     * once; not running but ready shows QUIT; otherwise leaves at once. The confirm popups need a
     * game id, so before room info loads the two confirm cases do nothing.
     */
    fun exitRoom() {
        if (viewBinding.roomMicView.hasPlayingGameMic()) {
            if (viewBinding.roomMicView.isSelfOnMic) {
                showConfirmPopup(ConfirmPopupType.ESCAPE)
            } else {
                leaveRoom()
            }
        } else if (viewBinding.roomMicView.isSelfGameReady) {
            showConfirmPopup(ConfirmPopupType.QUIT)
        } else {
            leaveRoom()
        }
    }
    //endregion

    //region 发送消息
    private fun sendRoomMessage(text: String, extra: String = "") {
        // Nothing is sent without a room id; extra is empty for typed text and carries the face
        // URL for stickers.
        val roomId = roomLoginInfo?.ddRid ?: return
        val sender = ChatMessageSender
        val message = sender.createChatRoomTextMessage(roomId, text)
        message.setCustomExtras(extra)
        // The sent message is echoed into the local chat list through appendMessage.
        sender.sendChatRoomMessage(message) { appendMessage(it) }
    }

    private fun appendMessage(message: IMMessage) {
        // Uses uid 0 when no user is signed in, and reads the seat index before the profile loads,
        // so a seat change during loading does not affect the bean.
        val mUser = AppUtil.getCurrentUser()
        val uid = mUser?.uid ?: 0L
        val micIndex = viewBinding.roomMicView.findSelfMicIndex()
        val faceUrl: String = message.remoteExtension.getFaceUrl()
        UserProfileUtil.getInstance().loadProfile(uid) { userProfile ->
            val content = message.content
            val data = Bundle().apply {
                this.putInt("micIndex", micIndex)
                this.putString("faceUrl", faceUrl)
            }
            // Message type is 1 when a face URL is present and 0 otherwise, e.g. a sticker with a
            // URL becomes 1 and plain text 0.
            val bean = IMessageBean(content, userProfile, if (faceUrl.isEmpty()) 0 else 1, message, data)
            viewBinding.roomMsgView.addMessage(bean)
        }
    }

    private fun appendSystemMessage(content: String) {
        // Type 2 marks local system lines such as welcome, announcement and disconnect notices.
        val bean = IMessageBean(content, msgType = 2)
        viewBinding.roomMsgView.addMessage(bean)
    }
    //endregion

    //region 视图显示
    // 游戏加载进度
    private fun showLoadingPopup() {
        // Needs a game id; the popup is created on the first call and reused after.
        val gameId = gameRoom?.game?.id ?: return
        if (this.loadingPopup == null) {
            this.loadingPopup = SharkLoadingPopup(this, gameId)
        }
        loadingPopup?.showPopup()
    }

    // 发送加载资源
    private fun initResourceLoader() {
        viewBinding.viewResLoad.resLoadCallback = object : GameResLoadProgressView.ProgressResLoadCallback {
            // On failure the progress view is hidden, room data is requested again and the
            // background is reloaded; nothing runs here without a room id.
            override fun onFailed(uniqueKey: String) {
                viewBinding.viewResLoad.visibility = View.GONE
                roomLoginInfo?.ddRid?.let { roomId ->
                    requestRoomBySerial(roomId)
                    loadGameBackground()
                }
            }

            override fun onCancelled() {
                // Cancelling the load closes the screen.
                finish()
            }
        }
        // Loading starts with gameId from the login info, or 0 when it is missing.
        viewBinding.viewResLoad.loadGameDetail(roomLoginInfo?.gameId ?: 0L)
    }

    // 显示 游戏主界面
    private fun showGameView() {
        // Seats slide away and the ready panel fades out before the web game is shown.
        viewBinding.roomMicView.slideOutSeats()
        viewBinding.roomReadyView.fadeOut()
        viewBinding.gameWebView.visibility = View.VISIBLE
    }

    // 隐藏 游戏主界面
    private fun hideGameView() {
        viewBinding.roomMicView.resetSeatPositions()
        viewBinding.roomReadyView.fadeIn()
        // INVISIBLE rather than GONE keeps the web view in the layout while hidden.
        viewBinding.gameWebView.visibility = View.INVISIBLE
    }

    // 显示窗口
    private fun showPopup2(view: BasePopupView) {
        // Popups shown here close on back press or outside tap as well as through their buttons.
        XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .asCustom(view)
            .show()
    }

    // 启动游戏
    private fun startGame() {
        // Passes the stored JSON parameters to the game's start handler, then switches the screen
        // to the game.
        viewBinding.gameWebView.callHandler(CocosJsHelper.GameBridge.GAME_START.bridgeName,
            gameStartParam,
            null)
        showGameView()
    }

    private fun loadGameBackground() {
        val gameId = roomLoginInfo?.gameId ?: 0L
        // Returns when no cached resource directory exists for the game id; a missing background
        // file sets a null URI.
        ResourceCache.findResourceDir(gameId.toString()) ?: return
        viewBinding.roomReadyView.setRoomId(gameId)
        // 背景图Uri
        val file = ResourceCache.findCachedFile(gameId.toString(), "bg_game_room_bg")
        viewBinding.ivMainBg.setImageURI(file?.let { Uri.fromFile(it) })
    }

    // 邀请坐下（邀请入座）
    private fun showInviteSitDownPopup() {
        // Keeps the reference so dismissPopups can close it; needs a game id.
        val gameId = gameRoom?.game?.id ?: return
        val confirmPopup = createConfirmPopup(gameId.toString(), ConfirmPopupType.INVITE_SIT_DOWN, null)
        this.inviteSitDownPopup = confirmPopup
        showPopup2(confirmPopup)
    }

    // 取消准备
    private fun showStandUpConfirm() {
        // Shown from onStandUp when the user is ready; confirming calls sitAndReady.
        val gameId = gameRoom?.game?.id ?: return
        val confirmPopup = createConfirmPopup(gameId.toString(), ConfirmPopupType.STAND_UP, null)
        this.standUpPopup = confirmPopup
        showPopup2(confirmPopup)
    }

    // 退出游戏
    private fun showConfirmPopup(type: ConfirmPopupType) {
        // Used for ESCAPE and QUIT from exitRoom; confirming either one calls leaveRoom.
        val gameId = gameRoom?.game?.id ?: return
        val confirmPopup = createConfirmPopup(gameId.toString(), type, null)
        this.quitPopup = confirmPopup
        showPopup2(confirmPopup)
    }

    private fun showTipPopup(content: String?) {
        // The TIP popup carries the error text; its confirm button triggers no action.
        val gameId = gameRoom?.game?.id ?: return
        val confirmPopup = createConfirmPopup(gameId.toString(), ConfirmPopupType.TIP, content)
        this.tipPopup = confirmPopup
        showPopup2(confirmPopup)
    }

    private fun showPlayIntro() {
        // Needs a game id; opened from the drawer menu's rule entry.
        val gameId = gameRoom?.game?.id ?: return
        SharkPlayIntroPopup(this, gameId).showPopup()
    }

    override fun applyEvent() {
        // Keeps the input view above the keyboard by applying the reported keyboard height as its
        // bottom margin.
        KeyboardHeightProvider(this, object : CodeCallback {
            override fun onCode(height: Int) {
                viewBinding.roomInputView.applyBottomMargin(height)
            }
        })

        viewBinding.root.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // Each time the drawer opens the menu gets room number, game id and name, with
                // empty or 0 values before room info loads.
                val gameRoomNo = gameRoom?.room?.ddRid ?: ""
                val gameId = gameRoom?.game?.id ?: 0L
                val gameName = gameRoom?.game?.name ?: ""
                viewBinding.roomMenuView.enterRoom(gameRoomNo, gameId, gameName)
            }

        })

        viewBinding.roomMenuView.viewRoomDrawerMenuCallback = object : ViewRoomDrawerMenu.Callback {
            override fun getDrawerLayout(): DrawerLayout {
                return viewBinding.root
            }

            override fun closeDrawer() {
                viewBinding.root.closeDrawer(GravityCompat.END)
            }

            override fun exit() {
                this@SharkGameActivity.exitRoom()
            }

            override fun minimize() {
                // Back would only open this drawer again, so the room's task goes behind instead.
                moveTaskToBack(true)
            }

            override fun share() {
                this@SharkGameActivity.requestShareRoom()
            }

            override fun report() {
                this@SharkGameActivity.reportRoom()
            }

            override fun openRule() {
                showPlayIntro()
            }

            override fun setSoundEnabled(enabled: Boolean) {
                // Sends "1" to the game when sound is turned off and "0" when it is turned on.
                viewBinding.gameWebView.callHandler(CocosJsHelper.GameBridge.CHANGE_AUDIO_STATE.bridgeName,
                    ((if (!enabled) 1 else 0)).toString(),
                    null)
            }

        }

        viewBinding.roomTopView.roomGameTopCallback = object : RoomTopView.RoomTopCallback {
            override fun onInfoClick() {
                // Goes through the back dispatcher, so the info tap opens the drawer with index 1
                // like back does.
                this@SharkGameActivity.onBackPressedDispatcher.onBackPressed()
            }

            override fun getMemberCount(): Int {
                return this@SharkGameActivity.viewBinding.roomMicView.countMicUsers()
            }

            override fun isMikeEmpty(): Boolean {
                // Reports an empty seat state when canUpMic is false.
                return !this@SharkGameActivity.viewBinding.roomMicView.canUpMic()
            }

            override fun isAudienceEnabled(): Boolean {
                return this@SharkGameActivity.viewBinding.roomBottomView.isAudioOpened
            }

            override fun isGuestOnMike(userId: Long): Boolean {
                return this@SharkGameActivity.viewBinding.roomMicView.isUserOnMic(userId)
            }

            override fun onAvatarClick(userId: Long) {
                this@SharkGameActivity.showUserCard(userId)
            }

            override fun onRoomListClick() {
                this@SharkGameActivity.openRoomDrawer(0)
            }

        }

        viewBinding.roomReadyView.roomReadyCallback = object : SudRoomOwnerReadyModuleView.RoomReadyCallback {
            override fun getSeatIndex(): Int {
                // Uses seat index 0 when the user holds no seat.
                return this@SharkGameActivity.viewBinding.roomMicView.findSelfMicBean()?.id ?: 0
            }

            override fun onSitAndReady() {
                // The three ready actions below return early when selfMicStatus is true.
                if (this@SharkGameActivity.viewBinding.roomMicView.selfMicStatus) return
                this@SharkGameActivity.viewBinding.roomMicView.autoUpMic(true)
            }

            override fun onInvite() {
                this@SharkGameActivity.requestShareRoom(8240)
            }

            override fun onStandUp() {
                if (this@SharkGameActivity.viewBinding.roomMicView.selfMicStatus) return
                // A ready user must confirm first; a user who is not ready goes straight to
                // sitAndReady.
                if (this@SharkGameActivity.viewBinding.roomMicView.isSelfGameReady) {
                    this@SharkGameActivity.showStandUpConfirm()
                } else {
                    this@SharkGameActivity.sitAndReady()
                }
            }

            override fun onStartGame() {
                if (this@SharkGameActivity.viewBinding.roomMicView.selfMicStatus) return
                this@SharkGameActivity.roomLoginInfo?.ddRid?.let {
                    // The start call needs a room id and goes through PartyGameApi rather than the
                    // enter-parameter request.
                    PartyGameApi.startGame(this@SharkGameActivity, it)
                }
            }

        }

        viewBinding.roomMicView.roomGameMicCallback = object : BaseMicModuleView.MicModuleCallback {
            override fun isMicAvailable(): Boolean {
                // isMicAvailable answers with whether the user owns the room; isMicEnabled answers
                // with whether the user is in userIdList.
                return this@SharkGameActivity.isRoomOwner(this@SharkGameActivity.mSelfUserId)
            }

            override fun isMicEnabled(): Boolean {
                return this@SharkGameActivity.isUserInGameList(this@SharkGameActivity.mSelfUserId)
            }

            override fun onSelfMicStateChanged(isOnMic: Boolean) {
                this@SharkGameActivity.viewBinding.roomBottomView.tryOpenMic(isOnMic)
            }

            override fun onUserClick(userId: Long) {
                this@SharkGameActivity.showUserCard(userId)
            }

            override fun onMicRefresh() {
                // After each seat refresh the gift data, voice channel display, black list and
                // ready panel are all brought up to date.
                this@SharkGameActivity.sendGiftHelper.updateData()
                this@SharkGameActivity.viewBinding.roomTopView.updateVoiceChannel()
                this@SharkGameActivity.viewBinding.roomTopView.loadBlackList()
                this@SharkGameActivity.refreshMicState()
            }

            override fun onMicUpRequest() {
                this@SharkGameActivity.requestShareRoom(8240)
            }

            override fun onMessageReceived(msg: String?) {
                // The received text is inserted as the departing user's name in a local system
                // line.
                this@SharkGameActivity.appendSystemMessage("${msg}已离开，若长时间未连接会收到惩罚")
            }

            override fun onMicLeave() {
                // Clears the chat, then, in an invite launch, seats the user again when they are
                // unseated and no game is running.
                this@SharkGameActivity.viewBinding.roomMsgView.clearMessages()
                if (this@SharkGameActivity.invitePlay
                    && !this@SharkGameActivity.viewBinding.roomMicView.isSelfOnMic
                    && !this@SharkGameActivity.viewBinding.roomMicView.hasPlayingGameMic()
                ) {
                    this@SharkGameActivity.viewBinding.roomMicView.autoUpMic()
                }
            }

        }

        viewBinding.roomMsgView.roomMessageCallback = object : RoomChatMessageView.RoomMessageCallback {
            override fun onStatusChanged(status: Int) {
                // Status 4 closes every tracked confirm popup and requests enter parameters, which
                // leads to startGame or the loading popup.
                if (status == 4) {
                    this@SharkGameActivity.dismissPopups()
                    this@SharkGameActivity.startGameRequest()
                }
            }

            override fun onRefresh() {
                // Reading settleHelper here creates the settlement helper on the first refresh.
                this@SharkGameActivity.settleHelper.dismissPopups()
                this@SharkGameActivity.refreshMicState()
            }

            override fun onEnterRoomFailed() {
                this@SharkGameActivity.finish()
            }

            override fun onEnterRoomSuccess() {
                // Voice is joined only after chat entry succeeds; a failed entry closes the screen
                // instead.
                this@SharkGameActivity.refreshMicGameInfo()
                this@SharkGameActivity.initAgoraChannel()
                this@SharkGameActivity.viewBinding.roomTopView.loadBlackList()
            }

            override fun onAvatarClick(userId: Long) {
                this@SharkGameActivity.showUserCard(userId)
            }

            override fun shouldIgnoreUser(userId: Long?): Boolean {
                return this@SharkGameActivity.isUserInGameList(userId)
            }

            override fun setLoadingState(isLoading: Boolean) {
                this@SharkGameActivity.viewBinding.roomBottomView.tryOpenMic(isLoading)
            }

            override fun onLoadStart() {
                this@SharkGameActivity.roomLoginInfo?.ddRid?.let {
                    this@SharkGameActivity.requestRoomBySerial(it)
                }
            }

            override fun getServerTime(): Long {
                // Server time is taken from the room's openTime string, parsed as an empty string
                // before room info loads.
                return TimeUtils.string2Millis(this@SharkGameActivity.gameRoom?.room?.openTime ?: "")
            }

            override fun getMicIndex(uid: Long): Int {
                return this@SharkGameActivity.viewBinding.roomMicView.getMicIndexByUserId(uid)
            }

            override fun onCustomMessage(message: JsonObject, content: CustomData) {
                // 收到自定义消息
                this@SharkGameActivity.sendGiftHelper.notifyShowGiftAnimation(message)
            }

            override fun onGiftReceived(message: CustomData) {
                this@SharkGameActivity.viewBinding.roomNormalAnimView.showEnterAnimation(message)
            }

            override fun onDataUpdated(message: CustomData) {
                this@SharkGameActivity.viewBinding.roomGlobalAnimView.playAnimation(message)
            }

            override fun onWelcomeMessage(message: String) {
                this@SharkGameActivity.appendSystemMessage(message)
            }

            override fun onRefreshRequired() {
                this@SharkGameActivity.viewBinding.roomTopView.loadBlackList()
            }

            override fun onTick() {
                this@SharkGameActivity.viewBinding.roomMicView.refreshMicViews()
            }

            override fun onRoomKicked() {
                this@SharkGameActivity.finish()
            }

            override fun onRoomUpdate() {
                // 邀请入座
                this@SharkGameActivity.showInviteSitDownPopup()
            }

            override fun onSerialChanged(serial: String?) {
                this@SharkGameActivity.viewBinding.roomMicView.refreshMicViews()
                // A new serial redraws seats, reloads settlement data and posts
                // EVENT_REFRESH_GAME_PLAY_INFO for other listeners.
                this@SharkGameActivity.settleHelper.refreshSettleData(serial)
                // 刷新游戏信息
                EventBusUtil.post(EventMessage("EVENT_REFRESH_GAME_PLAY_INFO"))
            }

            override fun onRoomClosed() {
                val content = this@SharkGameActivity.getAnnouncementText()
                // An empty announcement adds no chat line.
                if (content.isNotEmpty()) {
                    this@SharkGameActivity.appendSystemMessage(content)
                }
            }

        }

        viewBinding.roomBottomView.roomGameBottomCallback = object : RoomGameBottomView.RoomGameBottomCallback {
            override fun onInputClick() {
                this@SharkGameActivity.viewBinding.roomInputView.show()
            }

            override fun onExtraClick() {
                // The bottom bar's extra button opens the gift popup at location 0 with no
                // preselected user.
                this@SharkGameActivity.showGiftPopup(0, null)
            }

            override fun isOnSeat(userId: Long): Boolean {
                return this@SharkGameActivity.viewBinding.roomMicView.isUserOnMic(userId)
            }

            override fun isMicBanned(userId: Long): Boolean {
                return this@SharkGameActivity.viewBinding.roomMicView.isMicBanned(userId)
            }

        }
        viewBinding.roomInputView.roomInputMsgCallback = object : RoomInputMsgView.RoomInputMsgCallback {
            override fun onSend(text: String) {
                this@SharkGameActivity.sendRoomMessage(text)
                this@SharkGameActivity.viewBinding.roomInputView.hideInput()
            }

            override fun onFaceSelected(faceName: String, faceUrl: String) {
                // A sticker is sent with its name as the text and its URL in the extras, then the
                // input closes.
                this@SharkGameActivity.sendRoomMessage(faceName, faceUrl)
                this@SharkGameActivity.viewBinding.roomInputView.hideInput()
            }

        }

        viewBinding.roomNormalAnimView.roomNormalAnimCallback = object : RoomNormalAnimView.RoomNormalAnimCallback {
            override fun isSpecialUser(userId: Long?): Boolean {
                return this@SharkGameActivity.isUserInGameList(userId)
            }
        }
    }

    /**
     * Created on first read, which can be the release call in onDestroy.
     */
    private val settleHelper: GameSettleHelper
        get() = settleHelperLazy.value

    private fun registerBackPressed() {
        // Back never closes the screen directly: it opens the drawer, whose exit goes through
        // exitRoom and whose minimize moves the task back.
        onBackPressedDispatcher.addCallback(this,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    openRoomDrawer(1)
                }
            })
    }


    private fun sitAndReady() {
        // Refused with a toast while any seat is playing, so a running game cannot be left this
        // way.
        if (viewBinding.roomMicView.hasPlayingGameMic()) {
            GameToast.showPlainToast("游戏已开始，无法站起")
            return
        }
        // Sets the panel to SIT_AND_READY and calls downMic.
        viewBinding.roomReadyView.setReadyViewType(ReadyViewType.SIT_AND_READY)
        viewBinding.roomMicView.downMic()
    }

    private fun dismissPopups() {
        // loadingPopup is not included; it closes through the bridge's onLoaded.
        quitPopup?.dismiss()
        standUpPopup?.dismiss()
        inviteSitDownPopup?.dismiss()
        tipPopup?.dismiss()
    }

    private fun createConfirmPopup(
        gameId: String,
        type: ConfirmPopupType,
        content: String?
    ): CenterPopupView {
        // Confirm maps QUIT and ESCAPE to leaveRoom, STAND_UP to sitAndReady and INVITE_SIT_DOWN
        // to requestQuitRoom; TIP and any other type do nothing. Cancel acts only for
        // INVITE_SIT_DOWN, through requestCancelRoom.
        return SharkGameConfirmPopup(this, gameId, type, content).apply {
            this.onConfirmClick = {
                when (type) {
                    ConfirmPopupType.QUIT,
                    ConfirmPopupType.ESCAPE -> {
                        this@SharkGameActivity.leaveRoom()
                    }

                    ConfirmPopupType.STAND_UP -> {
                        this@SharkGameActivity.sitAndReady()
                    }

                    ConfirmPopupType.INVITE_SIT_DOWN -> {
                        this@SharkGameActivity.requestQuitRoom()
                    }

                    else -> {}
                }
            }
            this.onCancelClick = {
                if (type == ConfirmPopupType.INVITE_SIT_DOWN) {
                    this@SharkGameActivity.requestCancelRoom()
                }
            }
        }
    }

    //endregion

    //region 声网
    private fun initAgoraChannel() {
        // Joins voice with the application context, the room's ddRid as channel id and the token
        // from the login info.
        AgoraManagerV2.instance.joinChannel(applicationContext, AgoraChannelBean().apply {
            this.id = this@SharkGameActivity.roomLoginInfo?.ddRid
            this.swToken = this@SharkGameActivity.roomLoginInfo?.swToken
        }, null)
    }
    //endregion

    //region 系统
    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigation bar is hidden before super.onCreate runs.
        NavBarUtils.hideNavBar(this)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Reads the same keys written in onSaveInstanceState; as? turns a missing or
            // mismatched value into null.
            roomLoginInfo = savedInstanceState.getSerializable("roomLoginInfo") as? RoomLoginInfo
            gameRoom = savedInstanceState.getSerializable("gameRoomBean") as? GameRoomBean
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySharkGameBinding {
        // Inflates and attaches the layout to the given container.
        return ActivitySharkGameBinding.inflate(inflater, container, true)
    }

    override fun updateRoomOrGameLink(response: ResponseItem<JsonObject>?, shareType: Int, roomType: Int, i3: Int) {
        // Needs room info; the share bundle carries game id, roomType and the whole room object.
        val gameId = gameRoom?.game?.id ?: return
        val bundle = Bundle().apply {
            this.putLong("gameId", gameId)
            this.putInt("roomType", roomType)
            this.putSerializable("gameRoomBean", gameRoom)
        }
        mShareHelper.shareRoomOrGame(response, shareType, bundle)
    }

    override fun requestShareRoom(
        defaultFlag: Int
    ) {
        // ddRid is parsed as a Long, so it must be numeric; roomType is fixed at 4 for this
        // screen.
        val roomId = roomLoginInfo?.ddRid?.toLong() ?: return
        val roomType = 4
        val bundle = Bundle().apply {
            this.putSerializable("gameRoomBean", gameRoom)
        }
        HttpUtil.getShareGameLinks(this, roomId, roomType, defaultFlag, bundle)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is RefreshGiftPopupEvent -> {
                // Refreshes gift data when another screen posts a gift refresh.
                sendGiftHelper.updateData()
            }

            is QuitRoomByAppEvent -> {
                // Closes only when the quit event names this activity class.
                if (messageEvent.activityClass == SharkGameActivity::class.java) {
                    this@SharkGameActivity.finish()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The reward layout's onPause and onResume mirror the activity's, and onDestroy ends it.
        viewBinding.roomNormalAnimView.getRewardLayout().onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.roomNormalAnimView.getRewardLayout().onResume()
    }

    override fun onStop() {
        super.onStop()
        // Refreshes the float ball record when the screen leaves view, matching the update made in
        // onRoomInfoResult.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup order: EventBus listener, reward animations, chat, voice channel, then the
        // settlement helper.
        EventBus.getDefault().unregister(this)
        viewBinding.roomNormalAnimView.getRewardLayout().onDestroy()
        viewBinding.roomMsgView.onDestroy()
        AgoraManagerV2.instance.leaveChannel()
        settleHelper.release()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both objects are stored under the keys onCreate reads back.
        outState.putSerializable("roomLoginInfo", roomLoginInfo)
        outState.putSerializable("gameRoomBean", gameRoom)
    }
    //endregion

    override fun getRoomId(): String? {
        // Null until login info has been parsed.
        return roomLoginInfo?.ddRid
    }

    override fun joinWorldChannel(userId: Long, type: Int) {
        // onRoomInfoResult calls this with the game id as the first argument.
        GameStartRequester.joinWorldChannel(this, userId, type)
    }

    //region 入口
    private fun requestRoomBySerial(serial: String) {
        // Called with ddRid after a failed resource load and when the chat view starts loading.
        HttpUtil.requestRoomData(this, serial)
    }

    /**
     * Public wrapper so other code can close this screen.
     */
    fun finishActivity() {
        finish()
    }
    //endregion

}
