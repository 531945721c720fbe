/*
 * Shows a party game's detail page. It reads a game id and an optional detail bean from the
 * launching intent and has the resource-loading view either fetch the detail by id or take the
 * bean. When that view calls its onFailed callback, the page fills the user card and skins itself
 * with images from the game's resource cache. The match, create and search buttons each pass an
 * auth pre-check and a play-conflict check before calling HttpUtil. The public on... methods and
 * handleCreateRoomError take room responses and errors, turn usable data into a Bundle for jumpTo,
 * and read the gameId and gameDetailBean that initData set.
 */
package com.valvavia.sly.android.thirdgame.sud

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import callback.GenericClickListener
import callback.IntervalClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.internal.LinkedTreeMap
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.ViewBindingBaseActivity
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.bean.room.RoomPartyEnterBean
import com.valvavia.sly.android.bean.room.RoomPartySearchBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityPartyRoomDetailV2Binding
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.dialog.GameSearchPopup
import com.valvavia.sly.android.thirdgame.dialog.SharkPlayIntroPopup
import com.valvavia.sly.android.thirdgame.valvavia.GameExplainActivity
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.utils.ThirdGameConfig
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.NavBarUtils
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.GameResLoadProgressView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.thirdgame.listener.RoomGameListener
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 派对游戏房间详情页 V2
 *
 * 背景图、按钮图标等从已缓存的游戏资源中加载
 */
class PartyRoomDetailV2Activity :
    ViewBindingBaseActivity<ActivityPartyRoomDetailV2Binding>(),
    RoomGameListener {

    /**
     * Intent extra keys read back in initData; start writes them under the same names.
     */
    companion object {
        const val EXTRA_GAME_ID = "gameId"
        const val EXTRA_PARTY_GAME_DETAIL = "partyGameDetail"

        /**
         * Puts both extras even when partyGameDetail is null, so initData's safe cast then yields
         * null and the detail is loaded by id instead.
         */
        fun start(
            context: Context,
            gameId: String,
            partyGameDetail: PartyGameDetailBean? = null,
        ) {
            val starter = Intent(context, PartyRoomDetailV2Activity::class.java).apply {
                putExtra(EXTRA_GAME_ID, gameId)
                putExtra(EXTRA_PARTY_GAME_DETAIL, partyGameDetail)
            }
            context.startActivity(starter)
        }
    }

    /**
     * Kept as the raw String from the intent and parsed with toLongOrNull where a Long is needed,
     * so a non-numeric id skips the world-channel join and event refreshes.
     */
    private var gameId: String? = null
    /**
     * Detail passed by the caller. Several methods fall back to resLoadView.gameDetailBean when it
     * is null, but bindUserCard and launchPartyRoom read only this field.
     */
    private var gameDetailBean: PartyGameDetailBean? = null
    /**
     * Holds the most recently shown search popup so search and enter results can dismiss it.
     */
    private var searchPopup: GameSearchPopup? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityPartyRoomDetailV2Binding =
        ActivityPartyRoomDetailV2Binding.inflate(inflater, container, true)

    override fun initData() {
        gameId = intent.getStringExtra(EXTRA_GAME_ID)
        gameDetailBean = intent.getSerializableExtra(EXTRA_PARTY_GAME_DETAIL) as? PartyGameDetailBean

        // With no passed detail the loading view fetches it by id; a missing or non-numeric id
        // becomes 0L.
        if (gameDetailBean == null) {
            viewBinding.resLoadView.loadGameDetail(gameId?.toLongOrNull() ?: 0L)
        } else {
            // The field was checked non-null just above; being a mutable property it cannot be
            // smart-cast, hence the !!.
            viewBinding.resLoadView.setGameDetail(gameDetailBean!!)
        }
        // Only a numeric id joins the world channel; otherwise the call is skipped.
        gameId?.toLongOrNull()?.let { joinWorldChannel(it) }
    }

    override fun applyEvent() {
        viewBinding.ivExtra.setOnClickListener { onBackClick(it) }
        viewBinding.ivExplanation.setOnClickListener { onTutorialClick(it) }
        viewBinding.ivTask.setOnClickListener { onRankClick(it) }
        viewBinding.ivShopMall.setOnClickListener { onItemMallClick(it) }
        viewBinding.avatar.setOnClickListener { onPersonalPageClick(it) }
        // The three room buttons use debouncing listeners, so repeated taps inside the debounce
        // window do not send repeated requests.
        viewBinding.ivButtonMatch.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                matchRoom()
            }
        })
        viewBinding.ivButtonCreate.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                createRoom()
            }
        })
        viewBinding.ivButtonSearch.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                showSearchPopup()
            }
        })
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .init()
    }

    override fun initView() {
        super.initView()
        // 返回按钮下移到状态栏之下
        viewBinding.ivExtra.also { homeBtn ->
            val layoutParams =
                homeBtn.layoutParams as ViewGroup.MarginLayoutParams
            // Top margin is the status bar height plus 10dp in pixels; for example a 72px bar on a
            // 3x screen gives 72 + 30 = 102px.
            layoutParams.topMargin =
                ImmersionBar.getStatusBarHeight(this@PartyRoomDetailV2Activity) + SizeUtils.dp2px(10f)
            homeBtn.layoutParams = layoutParams
        }
        // Page content is bound only from onFailed: the user card and themed images are filled
        // there, while cancelling the load closes the page.
        viewBinding.resLoadView.resLoadCallback = object : GameResLoadProgressView.ProgressResLoadCallback {
            override fun onFailed(uniqueKey: String) {
                bindUserCard()
                loadThemeImages()
            }
            override fun onCancelled() {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the base onCreate, so the bar is hidden ahead of any setup the base class
        // does.
        NavBarUtils.hideNavBar(this)
        super.onCreate(savedInstanceState)
    }

    override fun onEventMessage(eventMessage: EventMessage) {
        // A refresh event reloads the detail through the loading view, which rebinds the page
        // through the callback set in initView; a non-numeric id means no reload.
        if (eventMessage.code == "EVENT_REFRESH_GAME_PLAY_INFO") {
            gameId?.toLongOrNull()?.let {
                viewBinding.resLoadView.loadGameDetail(it)
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onTutorialClick(view: View) {
        if (gameId == null) return
        // The game code comes from the detail loaded into the view, not from the intent bean.
        val gameCode = viewBinding.resLoadView.gameDetailBean?.gameCode
        if (gameCode == "shark") {
            SharkPlayIntroPopup(this@PartyRoomDetailV2Activity, gameId!!.toLong()).showPopup()
        } else {
            val gameName = viewBinding.resLoadView.gameDetailBean?.gameName
            // When no tutorial file is cached, an empty path is passed on to the explain screen.
            val resFileAbsolutePath = ResourceCache.findCachedFile(gameId!!, "youxijiaocheng")?.absolutePath.orEmpty()
            GameExplainActivity.start(this, "「$gameName」游戏教程", resFileAbsolutePath)
        }
    }

    private fun onRankClick(view: View) {
        jumpTo(10005)
    }

    private fun onItemMallClick(view: View) {
        jumpTo(7)

        // =======> 埋点
        EventReporter.instance
            .trackClick(
                this@PartyRoomDetailV2Activity,
                null,
                "派对游戏详情",
                "道具商城",
                gameId.toString()
            )
    }

    private fun onPersonalPageClick(view: View) {
        PersonalPageActivity.start(this)
    }

    /**
     * Each image is looked up by key in this game's resource cache; a missing file yields a null
     * URI. Each view's size is set from its ratio pair before the image is applied, e.g. 360 to
     * 112 for the card background.
     */
    private fun loadThemeImages() {
        val gameId = gameId.toString()
        viewBinding.ivMainBg.setImageURI(ResourceCache.findCachedFile(gameId, "bg_game_detail")?.let { Uri.fromFile(it) })
        viewBinding.ivTask.setSizeByRatio(100, 56)
        viewBinding.ivTask.setImageURI(ResourceCache.findCachedFile(gameId, "btn_task")?.let { Uri.fromFile(it) })
        viewBinding.ivShopMall.setSizeByRatio(100, 56)
        viewBinding.ivShopMall.setImageURI(ResourceCache.findCachedFile(gameId, "btn_shop_mall")?.let { Uri.fromFile(it) })
        viewBinding.ivCardBg.setSizeByRatio(360, 112)
        viewBinding.ivCardBg.setImageURI(ResourceCache.findCachedFile(gameId, "bg_user_card")?.let { Uri.fromFile(it) })
        viewBinding.ivButtonMatch.setSizeByRatio(360, 72)
        viewBinding.ivButtonMatch.setImageURI(ResourceCache.findCachedFile(gameId, "btn_match_quick")?.let { Uri.fromFile(it) })
        viewBinding.ivButtonCreate.setSizeByRatio(180, 64)
        viewBinding.ivButtonCreate.setImageURI(ResourceCache.findCachedFile(gameId, "btn_create_room")?.let { Uri.fromFile(it) })
        viewBinding.ivButtonSearch.setSizeByRatio(180, 64)
        viewBinding.ivButtonSearch.setImageURI(ResourceCache.findCachedFile(gameId, "btn_search_room")?.let { Uri.fromFile(it) })
    }

    /**
     * 绑定用户信息到用户信息卡片控件
     */
    private fun bindUserCard() {
        viewBinding.userInfoGroup.visibility = View.VISIBLE

        // 头像
        val user = AppUtil.instance.getCurrentUser()
        // The avatar image is drawn into a child view of the avatar widget, while the frame also
        // depends on the user's status.
        viewBinding.avatar.also {  avatarView ->
            GlideImageLoader.instance.displayPlaceholder(this@PartyRoomDetailV2Activity, user?.avatar,
                avatarView.getChildView(256) as ImageView, R.drawable.place_holder_avatar)
            avatarView.setAvatarFrame(user?.avatar_frame, user?.status)
        }

        // Text colors come from the game's cached res config; a missing or empty color keeps the
        // layout default, and Color.parseColor throws IllegalArgumentException on a malformed one.
        val resConfig = ResourceCache.loadResConfig(gameId.toString())
        // 昵称
        viewBinding.tvNickName.text = user?.display_name
        if (resConfig?.userCardTextColor.isNullOrEmpty().not()) {
            viewBinding.tvNickName.setTextColor(Color.parseColor(resConfig?.userCardTextColor))
        }
        // The "shark" code shows card and MVP counts; other games show formatted play time and
        // play count. Both read the intent bean, so every value shows 0 when the detail was only
        // loaded by id.
        if (viewBinding.resLoadView.gameDetailBean?.gameCode == "shark") {
            val cardCount = gameDetailBean?.cardCount ?: 0
            viewBinding.tvExtra.text = "按牙数：${cardCount}"
            if (resConfig?.userCardTipTextColor.isNullOrEmpty().not()) {
                viewBinding.tvExtra.setTextColor(Color.parseColor(resConfig?.userCardTipTextColor))
            }

            val mvpCount = gameDetailBean?.mvpCount ?: 0
            viewBinding.tvExtra2.text = "MVP数：${mvpCount}"
            if (resConfig?.userCardTipTextColor.isNullOrEmpty().not()) {
                viewBinding.tvExtra2.setTextColor(Color.parseColor(resConfig?.userCardTipTextColor))
            }
        } else {
            val playTime = gameDetailBean?.partyPlayTime ?: 0
            viewBinding.tvExtra.text = "游玩时长：${AppUtil.instance.formatDuration(playTime)}"
            if (resConfig?.userCardTipTextColor.isNullOrEmpty().not()) {
                viewBinding.tvExtra.setTextColor(Color.parseColor(resConfig?.userCardTipTextColor))
            }
            val playCount = gameDetailBean?.partyPlayCount ?: 0
            viewBinding.tvExtra2.text = "场次：${playCount}"
            if (resConfig?.userCardTipTextColor.isNullOrEmpty().not()) {
                viewBinding.tvExtra2.setTextColor(Color.parseColor(resConfig?.userCardTipTextColor))
            }
        }

        // 性别
        val gender = user?.gender
        // Gender 1 and 2 get their icons; any other value, including null, hides the icon.
        if (gender == 1) {
            viewBinding.ivUserGender.visibility = View.VISIBLE
            viewBinding.ivUserGender.setImageResource(R.drawable.ic_man_dark)
        } else if (gender == 2) {
            viewBinding.ivUserGender.visibility = View.VISIBLE
            viewBinding.ivUserGender.setImageResource(R.drawable.ic_women_dark)
        } else {
            viewBinding.ivUserGender.visibility = View.GONE
        }

        // The badge shows only when it is non-empty and status is not 1; 0 is passed as the
        // placeholder resource.
        val validCP = user?.status == 1
        // 角标
        if (!TextUtils.isEmpty(user?.badge) && validCP.not()) {
            viewBinding.ivUserBadge.visibility = View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(this@PartyRoomDetailV2Activity, user?.badge, viewBinding.ivUserBadge, 0)
        } else {
            viewBinding.ivUserBadge.visibility = View.GONE
        }
    }

    /**
     * 点击创建房间按钮事件
     */
    private fun createRoom() {
        // The listener repeats the auth pre-check before the create call, and records the click
        // even when gameId is null.
        val onCreateListener = object : IntervalClickListener<Any>() {
            override fun onDataClick(v: View?, data: Any?) {
                gameId?.let { gameId ->
                    GameStartRequester.preCheckAuth(this@PartyRoomDetailV2Activity, 279) {
                        // The game code prefers the intent bean, else the view's loaded detail;
                        // settle-hidden games get a cipher room, others a party room.
                        if (ThirdGameConfig.isSettleHiddenGame((gameDetailBean ?: viewBinding.resLoadView.gameDetailBean)?.gameCode)) {
                            HttpUtil.createCipherRoom(this@PartyRoomDetailV2Activity, gameId)
                        } else {
                            HttpUtil.createPartyRoom(this@PartyRoomDetailV2Activity, gameId)
                        }
                    }
                }

                // =======> 埋点
                EventReporter.instance
                    .trackClick(
                        this@PartyRoomDetailV2Activity,
                        null,
                        "派对游戏详情",
                        "创建房间",
                        gameId.toString()
                    )
            }
        }
        // When checkPlayConflict's first value is false, the listener is run here at once; when
        // true, the listener has been handed to checkPlayConflict and this code does not call it.
        GameStartRequester.preCheckAuth(this, 279) {
            // 未被拦截时直接执行
            if (!GameManager.instance.checkPlayConflict(1, null, null, onCreateListener).first) {
                onCreateListener.onClick(null)
            }
        }
    }

    /**
     * Enter a party room using the response data to launch the room activity.
     */
    private fun launchPartyRoom(response: RoomPartyEnterBean) {
        val ddRid = response.ddRid
        val gameId = response.gameId
        val imUsername = response.imUsername
        val impassword = response.impassword
        val swToken = response.swToken

        // Associated type and game code come only from the intent bean; a null type becomes 1 and
        // a null game id 0L in the bundle.
        val associatedType = gameDetailBean?.gameAssociatedType
        val gameCode = gameDetailBean?.gameCode
        val roomLoginInfo = RoomLoginInfo(
            ddRid = ddRid,
            imUsername = imUsername,
            impassword = impassword,
            swToken = swToken,
            gameAssociatedType = associatedType,
            gameCode = gameCode,
            gameId = gameId
        )

        val bundle = Bundle().apply {
            putString("login_room_ddid", roomLoginInfo.ddRid)
            putInt("launch_mode", 32)
            putInt("associated_type", roomLoginInfo.gameAssociatedType ?: 1)
            putString("game_code", roomLoginInfo.gameCode)
            putLong("game_id", roomLoginInfo.gameId ?: 0L)
            // The whole login info also travels as JSON, next to the single fields above.
            putString("login_info", GsonUtils.toJson(roomLoginInfo))
        }
        jumpTo(100003, bundle)
    }

    /**
     * Builds the same bundle as launchPartyRoom, but from a RoomLoginInfo that already carries its
     * own type and game code.
     */
    private fun launchRoom(response: RoomLoginInfo) {
        val bundle = Bundle().apply {
            putString("login_room_ddid", response.ddRid)
            putInt("launch_mode", 32)
            putInt("associated_type", response.gameAssociatedType ?: 1)
            putString("game_code", response.gameCode)
            putLong("game_id", response.gameId ?: 0L)
            putString("login_info", GsonUtils.toJson(response))
        }
        jumpTo(100003, bundle)
    }
    /**
     * 点击快速匹配事件
     */
    private fun matchRoom() {
        // Same flow as createRoom with conflict type 2, but the listener itself does not repeat
        // the auth pre-check.
        val onMatchingClick = MatchRoomClickListener()
        GameStartRequester.preCheckAuth(this, 279) {
            // 未被拦截时直接执行
            if (!GameManager.instance.checkPlayConflict(2, null, null, onMatchingClick).first) {
                onMatchingClick.onClick(null)
            }
        }
    }

    /**
     * Inner class so it reads this activity's gameId and detail beans when the click is delivered,
     * not when the listener is built.
     */
    inner class MatchRoomClickListener : IntervalClickListener<Any>() {
        override fun onDataClick(v: View?, data: Any?) {
            gameId?.let { gameId ->
                if (ThirdGameConfig.isSettleHiddenGame((gameDetailBean ?: viewBinding.resLoadView.gameDetailBean)?.gameCode)) {
                    HttpUtil.matchCipherRoom(this@PartyRoomDetailV2Activity, gameId)
                }
                else {
                    HttpUtil.matchPartyRoom(
                        this@PartyRoomDetailV2Activity,
                        gameId
                    )
                }
            }
            // Reports against whatever activity is on top at the time, and runs even when gameId
            // is null.
            EventReporter.instance
                .trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "派对游戏详情",
                    "快速匹配",
                    gameId.toString()
                )
        }
    }

    /**
     * 显示搜索房间 Popup
     */
    private fun showSearchPopup() {
        // Without an id no popup opens.
        val gameId = gameId ?: return
        searchPopup = GameSearchPopup(this, gameId).apply {
            onConfirmClick = { roomId ->
                if (ThirdGameConfig.isSettleHiddenGame((gameDetailBean ?: viewBinding.resLoadView.gameDetailBean)?.gameCode).not()) {
                    HttpUtil.searchPartyRoom(
                        this@PartyRoomDetailV2Activity,
                        roomId,
                        gameId
                    )
                } else {
                    HttpUtil.joinRoom(this@PartyRoomDetailV2Activity, roomId)
                }
            }
        }
        // The popup is destroyed on dismiss, so each tap builds a new one and replaces
        // searchPopup.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .hasShadowBg(true)
            .asCustom(searchPopup)
            .show()
    }

    override fun joinWorldChannel(gameId: Long, type: Int) {
        // Asks GameRoomApi for the room status of this game and type.
        GameRoomApi.instance.getRoomStatus(this@PartyRoomDetailV2Activity, gameId, type)
    }

    /**
     * 创建房间
     */
    fun onLoginInfoLoaded(response: ResponseItem<RoomLoginInfo>?) {
        // Only a successful response with data launches; a failure, null response or null data
        // does nothing.
        if (response?.isSuccess == true) {
            val data = response.data ?: return
            launchRoom(data)
        }
    }

    /**
     * 创建派对房间
     */
    fun onPartyEnterSuccess(response: ResponseItem<RoomPartyEnterBean>?) {
        // Unlike the login-info callbacks, any non-null data launches without checking isSuccess.
        response?.data?.let(::launchPartyRoom)
    }

    fun onMatchEnterSuccess(response: ResponseItem<RoomPartyEnterBean>?) {
        response?.data?.let(::launchPartyRoom)
    }

    fun onLoginInfoValidated(response: ResponseItem<RoomLoginInfo>?) {
        if (response?.isSuccess == true) {
            val data = response.data ?: return
            // A null or blank room id shows a toast instead of launching.
            if (data.ddRid.isBlankOrNull()) {
                GameToast.showUnusualToast("无效房间")
            } else {
                launchRoom(data)
            }
        }
    }

    /**
     * 加入房间
     */
    fun onSearchResult(response: ResponseItem<RoomPartySearchBean>?, roomId: String, gameId: String? = null) {
        // Dismissed first, whether or not the search succeeded.
        searchPopup?.dismiss()

        if (response?.isSuccess == true) {

            // Retry used by the conflict check: repeats the search with this activity's gameId and
            // an extra "1".
            val joinGameCallback = object : GenericClickListener<Any>() {
                override fun onDataClick(view: View?, bean: Any?) {
                    HttpUtil.searchPartyRoom(
                        this@PartyRoomDetailV2Activity,
                        roomId,
                        this@PartyRoomDetailV2Activity.gameId,
                        "1"
                    )
                }
            }
            // Room id of the room the float-ball manager holds as online, or null when none.
            val ddRid =
                GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.ddRid
            // Enters directly, skipping the conflict check, when the target is the room already
            // online or the gameId argument is "1"; e.g. roomId "123" with online ddRid "123".
            if (TextUtils.equals(roomId, ddRid) || TextUtils.equals(gameId, "1")) {
                checkEnterRoom(
                    type = "32",
                    ddRid = roomId
                )
            } else {
                if (!GameManager.instance.checkPlayConflict(3, null, null, joinGameCallback).first) {
                    // toLong().toString() turns e.g. "0123" into "123"; a non-numeric id throws
                    // NumberFormatException.
                    response.data?.ddRid?.let { searchRid ->
                        checkEnterRoom("32", searchRid.toLong().toString())
                    }
                }
            }
        }
    }

    fun handleCreateRoomError(
        e: Throwable?, roomId: String,
    ) {
        // Errors that are not ApiException produce no feedback.
        if (e is ApiException) {
            when {
                // These codes show MinorPopup with the message and the "remark" entry of a Gson
                // map payload; any other payload type leaves the remark null.
                e.errorCode == 20151 || e.errorCode == 20152 || e.errorCode == 20153 -> {
                    val errorData = e.data
                    var freqTime: String? = null
                    if (errorData is LinkedTreeMap<*, *>) {
                        freqTime = (errorData as Map<*, *>)["remark"]?.toString()
                    }
                    MinorPopup(
                        ActivityUtils.getTopActivity(),
                        0,
                        e.message,
                        freqTime,
                    ).showWithCallbacks()
                }

                // Shows the face-certify popup only when the top activity is a SlyActivity;
                // otherwise nothing happens.
                e.errorCode == 20156 || e.errorCode == 20157 -> {
                    (ActivityUtils.getTopActivity() as? SlyActivity)
                        ?.showFaceCertifyPopup(e.errorCode, "gameRoom")
                }

                // These codes pass the message in a bundle to checkPlayConflict with type
                // Int.MAX_VALUE, along with a retry that repeats the search with "1".
                e.errorCode == 130203 || e.errorCode == 132163 -> {
                    val bundle = Bundle()
                    bundle.putString("errorContent", e.message)
                    val callback =
                        object : GenericClickListener<Any>() {
                            override fun onDataClick(view: View?, bean: Any?) {
                                HttpUtil.searchPartyRoom(
                                    this@PartyRoomDetailV2Activity,
                                    roomId,
                                    gameId,
                                    "1"
                                )
                            }
                        }
                    GameManager.instance.checkPlayConflict(
                        Int.MAX_VALUE,
                        null, bundle,
                        callback
                    )
                }
                
                else -> {
                    // Any other code shows its message as a toast, unless the message is empty.
                    if (!TextUtils.isEmpty(e.message)) {
                        GameToast.showUnusualToast(e.message!!)
                    }
                }
            }
        }
    }

    fun onSearchRoomEntered(response: ResponseItem<RoomPartyEnterBean>?) {
        // Dismisses the search popup before launching the room from the response data.
        searchPopup?.dismiss()

        response?.data?.let(::launchPartyRoom)
    }
}
