/*
 * Runs a party game's detail screen: themed artwork and the current user's card come from a local
 * resource cache, and buttons lead to quick match, create room and room search. The game id and an
 * optional detail bean arrive in the launching Intent, and initData passes them to the
 * resource-load view. That view's onFailed callback then fills in the images and user card, and
 * onCancelled closes the screen. Match and create go through an auth pre-check and a GameManager
 * play-conflict check before calling HttpUtil. The public result methods take response items, and
 * each successful path ends in launchRoom, which builds a Bundle for jumpTo.
 */
package com.valvavia.sly.android.thirdgame.sud

import android.annotation.SuppressLint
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

import androidx.core.view.updateLayoutParams

import com.lxj.xpopup.XPopup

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
import com.valvavia.sly.android.databinding.ActivityPartyRoomDetailV3Binding
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.dialog.FlightChessGameSearchPopup
import com.valvavia.sly.android.thirdgame.valvavia.GameExplainActivity
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.utils.ThirdGameConfig
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.NavBarUtils
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.GameResLoadProgressView

import callback.GenericClickListener
import callback.IntervalClickListener
import com.valvavia.sly.android.thirdgame.listener.RoomGameListener
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * Implements RoomGameListener only to route joinWorldChannel to GameStartRequester. Every other
 * listener method it uses is inherited unchanged.
 */
class PartyRoomDetailV3Activity : ViewBindingBaseActivity<ActivityPartyRoomDetailV3Binding>(),RoomGameListener {

    companion object {
        /**
         * The Intent extra keys shared by start and initData. Renaming one side alone would leave
         * gameId or the bean null.
         */
        const val EXTRA_GAME_ID = "gameId"
        const val EXTRA_PARTY_GAME_DETAIL = "partyGameDetail"

        /**
         * Leaving partyGameDetail null is allowed, because initData then loads the detail by id
         * instead. The bean is read back with getSerializableExtra and a safe cast, so it travels
         * as a Serializable.
         */
        fun start(context: Context,gameId: String, partyGameDetail: PartyGameDetailBean? = null) {
            val intent = Intent(context, PartyRoomDetailV3Activity::class.java)
            intent.putExtra(EXTRA_GAME_ID, gameId)
            intent.putExtra(EXTRA_PARTY_GAME_DETAIL, partyGameDetail)
            context.startActivity(intent)
        }
    }

    /**
     * Only ever set from the Intent. When it is absent, play time and count show 0, enterPartyRoom
     * copies null associated type and code, and ThirdGameConfig receives a null gameCode.
     */
    private var partyGameDetail : PartyGameDetailBean? = null
    /**
     * Holds the most recently opened search popup so the result and enter callbacks can dismiss
     * it. Each call to showSearchPopup replaces it.
     */
    private var searchPopup: FlightChessGameSearchPopup? = null

    /**
     * Kept as the raw Intent string. Numeric uses go through toLongOrNull, while cache lookups and
     * tracking use gameId.toString(), which gives the text "null" when no id was passed.
     */
    private var gameId :String? = null

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityPartyRoomDetailV3Binding {
        // Inflates with attachToParent true, so the layout is added straight into the container
        // supplied by the base activity.
        return ActivityPartyRoomDetailV3Binding.inflate(inflater, container, true)
    }

    /**
     * The detail source depends on the bean. With a bean, the load view gets it directly; without
     * one, it loads by id, and a missing or non-numeric id becomes 0L. For example, "abc" loads
     * detail 0 and skips the world-channel join below.
     */
    override fun initData() {
        gameId = intent.getStringExtra(EXTRA_GAME_ID)
        partyGameDetail = intent.getSerializableExtra(EXTRA_PARTY_GAME_DETAIL) as? PartyGameDetailBean
        partyGameDetail?.let {
            viewBinding.resLoadView.setGameDetail(partyGameDetail)
        } ?: let {
            viewBinding.resLoadView.loadGameDetail(gameId?.toLongOrNull()?:0L)
        }

        gameId?.toLongOrNull()?.let {
            // Called with one argument, so type takes the default declared on RoomGameListener.
            joinWorldChannel(it)
        }

    }

    /**
     * The status bar is made transparent, so content draws under it; initView pushes ivExtra down
     * to compensate.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .init()

    }

    override fun initView() {
        super.initView()
        viewBinding.ivExtra.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Status bar height plus 10dp. For example, a 72px status bar at density 3 gives 72 +
            // 30 = 102px.
            topMargin = ImmersionBar.getStatusBarHeight(this@PartyRoomDetailV3Activity) + SizeUtils.dp2px(10.0f)
        }

        viewBinding.resLoadView.resLoadCallback = object : GameResLoadProgressView.ProgressResLoadCallback {
            override fun onFailed(uniqueKey: String) {
                // Only this callback fills in the artwork and the user card.
                loadGameImages()
                updateUserInfo()
            }

            override fun onCancelled() {
                finish()
            }

        }
    }

    override fun joinWorldChannel(id: Long, type: Int) {
        GameStartRequester.joinWorldChannel(this, id, type)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun applyEvent() {
        viewBinding.ivExtra.setOnClickListener { onBackClick(it) }
        viewBinding.ivExplanation.setOnClickListener {  onTutorialClick(it) }
        viewBinding.ivTask.setOnClickListener { onTaskClick(it) }
        viewBinding.ivShopMall.setOnClickListener { onShopClick(it) }
        viewBinding.avatar.setOnClickListener { onAvatarClick(it) }
        // Match, create and search use ClickUtils debouncing, so quick repeated taps fire once.
        // The other icons use plain listeners.
        viewBinding.ivButtonMatch.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(){
            override fun onDebouncingClick(v: View?) {
                matchRoom()
            }
        })
        viewBinding.ivButtonCreate.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(){
            override fun onDebouncingClick(v: View?) {
                createRoom()
            }
        })
        viewBinding.ivButtonSearch.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(){
            override fun onDebouncingClick(v: View?) {
                showSearchPopup()
            }
        })
    }

    /**
     * Each view is given a width:height ratio pair and then its file, found in ResourceCache under
     * the game id and a fixed key. When a file is not cached, the let yields null and
     * setImageURI(null) leaves the view without an image.
     */
    fun loadGameImages() {
        // 加载本地图片
        val resourceCache = ResourceCache
        // 设置动态岛尺寸并加载资源
        viewBinding.ivDynamicLogo.setSizeByRatio(224, 121)
        // The dynamic logo goes through AnimUtil rather than setImageURI. Its controller is
        // released in onDestroy.
        AnimUtil.playFile(viewBinding.ivDynamicLogo,resourceCache.findCachedFile(gameId.toString(),"bg_game_logo_dynamic"))

        // 设置游戏Logo尺寸并加载资源
        viewBinding.ivLogo.setSizeByRatio(199, 149)
        // ivMainBg below gets no ratio call and keeps its layout size.
        viewBinding.ivLogo.setImageURI(resourceCache.findCachedFile(gameId.toString(),"bg_game_detail_logo")?.let { Uri.fromFile(it) })

        // 加载主背景
        viewBinding.ivMainBg.setImageURI(resourceCache.findCachedFile(gameId.toString(),"bg_game_detail")?.let { Uri.fromFile(it) })

        // 设置任务按钮尺寸并加载资源
        viewBinding.ivTask.setSizeByRatio(46, 50)
        viewBinding.ivTask.setImageURI(resourceCache.findCachedFile(gameId.toString(),"btn_task")?.let { Uri.fromFile(it) })

        // 设置商场按钮尺寸并加载资源
        viewBinding.ivShopMall.setSizeByRatio(48, 50)
        viewBinding.ivShopMall.setImageURI(resourceCache.findCachedFile(gameId.toString(),"btn_shop_mall")?.let { Uri.fromFile(it) })

        // 设置卡片背景尺寸并加载资源
        viewBinding.ivCardBg.setSizeByRatio(331, 94)
        viewBinding.ivCardBg.setImageURI(resourceCache.findCachedFile(gameId.toString(),"bg_user_card")?.let { Uri.fromFile(it) })

        // 设置匹配按钮尺寸并加载资源
        viewBinding.ivButtonMatch.setSizeByRatio(331, 70)
        viewBinding.ivButtonMatch.setImageURI(resourceCache.findCachedFile(gameId.toString(),"btn_match_quick")?.let { Uri.fromFile(it) })

        // 设置创建按钮尺寸并加载资源
        viewBinding.ivButtonCreate.setSizeByRatio(158, 56)
        viewBinding.ivButtonCreate.setImageURI(resourceCache.findCachedFile(gameId.toString(),"btn_create_room")?.let { Uri.fromFile(it) })

        // 设置搜索按钮尺寸并加载资源
        viewBinding.ivButtonSearch.setSizeByRatio(158, 56)
        viewBinding.ivButtonSearch.setImageURI(resourceCache.findCachedFile(gameId.toString(),"btn_search_room")?.let { Uri.fromFile(it) })
    }


    /**
     * Fills the user card from AppUtil.getCurrentUser(). Its text colours come from the game's
     * cached resource config.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUserInfo() {
        viewBinding.userInfoGroup.visibility = View.VISIBLE
        val userInfo = AppUtil.getCurrentUser()
        val avatar = viewBinding.avatar
        GlideImageLoader.instance.displayPlaceholder(this,userInfo?.avatar,avatar.getChildView(256) as ImageView,R.drawable.place_holder_avatar)
        avatar.setAvatarFrame(userInfo?.avatar_frame,userInfo?.status)

        val resourceCache = ResourceCache
        // May be null or have an empty userCardTextColor. In that case the three text views keep
        // their layout colours.
        val gameColorConfig = resourceCache.loadResConfig(gameId.toString())

        val nickNameTv = viewBinding.tvNickName
        nickNameTv.text = userInfo?.display_name
        if (!gameColorConfig?.userCardTextColor.isNullOrEmpty()) {
            // Color.parseColor only accepts formats such as #RRGGBB, #AARRGGBB or a named colour
            // it knows, and throws IllegalArgumentException otherwise.
            nickNameTv.setTextColor(Color.parseColor(gameColorConfig?.userCardTextColor))
        }
        val firstValueTv = viewBinding.textFirst
        // The play time comes from the Intent bean, so it shows a formatted 0 when no bean was
        // passed.
        firstValueTv.text = String.format("游玩时长：%s", AppUtil.formatDuration(partyGameDetail?.partyPlayTime ?: 0))
        if (!gameColorConfig?.userCardTextColor.isNullOrEmpty()) {
            firstValueTv.setTextColor(Color.parseColor(gameColorConfig?.userCardTextColor))
        }
        val secondValueTv = viewBinding.textSecond
        // For example, partyPlayCount 12 gives "场次：12".
        secondValueTv.text = String.format("场次：%s", (partyGameDetail?.partyPlayCount ?: 0).toString())
        if (!gameColorConfig?.userCardTextColor.isNullOrEmpty()) {
            secondValueTv.setTextColor(Color.parseColor(gameColorConfig?.userCardTextColor))
        }


        // Gender 1 and 2 pick the themed men or women mark from the cache. Any other value,
        // including a null user, hides the mark.
        when (userInfo?.gender) {
            1 -> {
                viewBinding.ivUserGender.visibility = View.VISIBLE
                viewBinding.ivUserGender.setImageURI(resourceCache.findCachedFile(gameId.toString(),"bg_mark_men")?.let { Uri.fromFile(it) })
            }
            2 -> {
                viewBinding.ivUserGender.visibility = View.VISIBLE
                viewBinding.ivUserGender.setImageURI(resourceCache.findCachedFile(gameId.toString(),"bg_mark_women")?.let { Uri.fromFile(it) })
            }
            else ->{
                viewBinding.ivUserGender.visibility = View.GONE
            }
        }

        // The badge is shown only when it is non-empty and status is not 1. A null user gives a
        // null badge, so the badge is hidden.
        val hideBadge = userInfo?.status == 1
        if (!TextUtils.isEmpty(userInfo?.badge) && !hideBadge) {
            viewBinding.ivUserBadge.visibility = View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(this,userInfo?.badge, viewBinding.ivUserBadge, 0)
        } else {
            viewBinding.ivUserBadge.visibility = View.GONE
        }
    }


    fun onBackClick(view: View) {
        finish()
    }
    fun onTaskClick(view: View) {
        jumpTo(10005)
    }

    fun onShopClick(view: View) {
        // Tracked after jumpTo, with the game id as a string; a missing id is sent as "null".
        jumpTo(7)
        //派对游戏详情-道具商城点击
        EventReporter.trackClick(this,null,"派对游戏详情","道具商城",gameId.toString())
    }

    fun onAvatarClick(view: View) {
        PersonalPageActivity.start(this)
    }

    /**
     * Does nothing without an id. The title takes the game name from the load view's bean, not
     * from partyGameDetail. When no tutorial file is cached, an empty path is passed.
     */
    fun onTutorialClick(view: View?) {
        val id = gameId ?: return
        val gameName = viewBinding.resLoadView.gameDetailBean?.gameName
        val path = ResourceCache.findCachedFile(id,"youxijiaocheng")?.absolutePath?:""
        GameExplainActivity.start(this, "「$gameName」游戏教程", path)
    }

    /**
     * Builds the create action as an IntervalClickListener. The auth pre-check runs before the
     * conflict check, and again inside the action before the HTTP call.
     */
    private fun createRoom() {
        val onCreateListener = object : IntervalClickListener<Any>() {
            override fun onDataClick(v: View?, data: Any?) {
                gameId?.let {
                    GameStartRequester.preCheckAuth(this@PartyRoomDetailV3Activity,279){
                        if (ThirdGameConfig.isSettleHiddenGame(partyGameDetail?.gameCode)){
                            HttpUtil.createPartyGameRoom(this@PartyRoomDetailV3Activity,it)
                        }else{
                            HttpUtil.createPartyGameRoom(this@PartyRoomDetailV3Activity,it)
                        }
                    }
                }
                //派对游戏详情-创建房间点击
                EventReporter.trackClick(
                    this@PartyRoomDetailV3Activity, null, "派对游戏详情", "创建房间", gameId.toString()
                )
            }
        }
        // checkPlayConflict returns a pair. When first is false there is no conflict, and the
        // action runs at once through onClick(null). Otherwise the action is only handed to
        // GameManager.
        GameStartRequester.preCheckAuth(this@PartyRoomDetailV3Activity,279){
            val gameManager = GameManager.getInstance()
            val requestCreate =gameManager.checkPlayConflict(
                1,
                null, null, onCreateListener
            )
            if (!requestCreate.first) {
                onCreateListener.onClick(null)
            }
        }


    }

    /**
     * Follows the same auth-then-conflict shape as createRoom, with conflict code 2 and no second
     * auth check inside the action.
     */
    private fun matchRoom() {
        val onMatchingClick = object : IntervalClickListener<Any>() {
            override fun onDataClick(v: View?, data: Any?) {
                gameId?.let {
                    // Games that ThirdGameConfig marks as settle-hidden use matchPartyGameRoom;
                    // all others use startPartyGameMatch.
                    if (ThirdGameConfig.isSettleHiddenGame(partyGameDetail?.gameCode)){
                        HttpUtil.matchPartyGameRoom(this@PartyRoomDetailV3Activity,it)
                    }else{
                        HttpUtil.startPartyGameMatch(this@PartyRoomDetailV3Activity,it)
                    }
                }

                //派对游戏详情-快速匹配点击
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "派对游戏详情",
                    "快速匹配",
                    gameId.toString()
                )
            }
        }
        GameStartRequester.preCheckAuth(this@PartyRoomDetailV3Activity,279){
            val gameManager = GameManager.getInstance()
            val requestQuickMatch =gameManager.checkPlayConflict(
                2,
                null, null, onMatchingClick
            )
            if (!requestQuickMatch.first) {
                onMatchingClick.onClick(null)
            }
        }


    }

    /**
     * Does nothing without a game id. The popup is destroyed on dismiss, so every tap builds a
     * fresh one and stores it in searchPopup.
     */
    private fun showSearchPopup() {
        val id = gameId?:return
        searchPopup = FlightChessGameSearchPopup(this,id).apply {
            onConfirmClick = { roomId->
                if (ThirdGameConfig.isSettleHiddenGame(partyGameDetail?.gameCode)){
                    HttpUtil.requestRoomLogin(this@PartyRoomDetailV3Activity,roomId)
                }else{
                    HttpUtil.findPartyRoomWithSource(this@PartyRoomDetailV3Activity,roomId,id)
                }
            }
        }
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .isDestroyOnDismiss(true)
            .asCustom(searchPopup)
            .show()
    }

    /**
     * Dismisses the popup first and ignores any response without isSuccess. When the room matches
     * the float ball's online room, or changeTxt is "1", it goes straight to checkEnterRoom.
     * Otherwise a conflict check with code 3 runs, and the method returns early on a conflict.
     */
    fun onSearchResult(item: ResponseItem<RoomPartySearchBean>?, roomId: String, changeTxt: String? = null) {
        searchPopup?.dismiss()
        if (item?.isSuccess == true) {
            val clickListener = object : GenericClickListener<Any>() {
                override fun onDataClick(v: View?, data: Any?) {
                    // Repeats the lookup with source "1".
                    HttpUtil.findPartyRoomWithSource(this@PartyRoomDetailV3Activity,roomId,gameId,"1")
                }
            }
            val floatBall = GameFloatBallManager.getInstance().gameFloatBean
            if (TextUtils.equals(roomId, floatBall?.onlineRoom?.ddRid)||TextUtils.equals(changeTxt,"1")) {
                checkEnterRoom("32", roomId)
            } else {
                val gameManager = GameManager.getInstance()
                val requestJoin = gameManager.checkPlayConflict(3, null, null, clickListener)
                if (requestJoin.first) {
                    return
                }
                item.data?.ddRid?.let {
                    // Uses the room id from the response, passed through toLong() and back to a
                    // string, rather than the id typed by the user.
                    checkEnterRoom("32", it.toLong().toString())
                }
            }
        }
    }

    /**
     * Unlike the login-info handlers, no isSuccess check is made here: any non-null data enters
     * the room. onEnterResult and onQuickEnterResult behave the same, except that they leave the
     * popup open.
     */
    fun showEnter(item: ResponseItem<RoomPartyEnterBean>?) {
        searchPopup?.dismiss()
        item?.data?.let { BeanItem ->
            enterPartyRoom(BeanItem)
        }
    }

    /**
     * Handles only ApiException; any other throwable is ignored. Dialogs are shown on
     * ActivityUtils' top activity, which may not be this screen.
     */
    fun onError(error: Throwable?, roomId: String) {
        if (error is ApiException) {
            when (error.errorCode) {
                20151,20152,20153 ->{
                    // The error data is expected as Gson's LinkedTreeMap. With any other type, the
                    // remark passed to MinorPopup is null.
                    val data = error.data as? LinkedTreeMap<*,*>
                    MinorPopup(ActivityUtils.getTopActivity(),0,error.message,data?.get("remark")?.toString()).showWithCallbacks()
                }
                20156,20157->{// 人脸认证
                    val activity = ActivityUtils.getTopActivity()
                    if (activity is SlyActivity) {
                        // The face-certify popup only appears when the top activity is a
                        // SlyActivity.
                        activity.showFaceCertifyPopup(error.errorCode,"gameRoom")
                    }
                }
                130203, 132163 -> {
                    val gameManager = GameManager.getInstance()
                    val data = Bundle()
                    data.putString("errorContent", error.message)
                    // Int.MAX_VALUE is passed as the conflict type, and the server message goes in
                    // the errorContent bundle entry. The listener retries the lookup with source
                    // "1".
                    gameManager.checkPlayConflict(Int.MAX_VALUE, null, data, object : GenericClickListener<Any>() {
                        override fun onDataClick(v: View?, data: Any?) {
                            HttpUtil.findPartyRoomWithSource(this@PartyRoomDetailV3Activity,roomId,gameId,"1")
                        }
                    })
                }

                else -> {
                    // Any other code shows the server message as a toast; an empty message shows
                    // nothing.
                    if (!TextUtils.isEmpty(error.message)) {
                        GameToast.showUnusualToast(error.message)
                    }
                }
            }
        }
    }

    fun onLoginInfoResult(item: ResponseItem<RoomLoginInfo>?) {
        item?.takeIf { it.isSuccess }?.data?.let {
            launchRoom(it)
        }
    }

    fun onEnterResult(item: ResponseItem<RoomPartyEnterBean>?) {
        item?.data?.let { roomPartyEnterBean ->
            enterPartyRoom(roomPartyEnterBean)
        }
    }

    fun onQuickEnterResult(item: ResponseItem<RoomPartyEnterBean>?) {
        item?.data?.let { roomPartyEnterBean ->
            enterPartyRoom(roomPartyEnterBean)
        }
    }

    /**
     * Like onLoginInfoResult, but it also rejects a blank ddRid with a toast instead of launching.
     */
    fun onLoginInfoChecked(item: ResponseItem<RoomLoginInfo>?) {
        item?.takeIf { it.isSuccess }?.data?.let {
            if (it.ddRid.isBlankOrNull()){
                GameToast.showUnusualToast("无效房间")
            }else{
                launchRoom(it)
            }
        }
    }


    /**
     * Converts an enter response into RoomLoginInfo. Room, user and token fields come from the
     * response; associated type and game code come from partyGameDetail, and both are null without
     * an Intent bean.
     */
    private fun enterPartyRoom(roomPartyEnterBean: RoomPartyEnterBean) {
        launchRoom(
            RoomLoginInfo(
                ddRid = roomPartyEnterBean.ddRid,
                gameAssociatedType = partyGameDetail?.gameAssociatedType,
                gameCode = partyGameDetail?.gameCode,
                gameId = roomPartyEnterBean.gameId,
                imUsername = roomPartyEnterBean.imUsername,
                impassword = roomPartyEnterBean.impassword,
                swToken = roomPartyEnterBean.swToken
            )
        )
    }

    /**
     * Every entry path ends here. A null associated type becomes 1 and a null gameId becomes 0L,
     * while login_info carries the whole bean as Gson JSON.
     */
    private fun launchRoom(roomLoginInfo: RoomLoginInfo) {
        jumpTo(100003, Bundle().apply {
            putString("login_room_ddid", roomLoginInfo.ddRid)
            putInt("launch_mode", 32)
            putInt("associated_type", roomLoginInfo.gameAssociatedType?:1)
            putString("game_code", roomLoginInfo.gameCode)
            putLong("game_id", roomLoginInfo.gameId ?: 0L)
            putString("login_info", GsonUtils.toJson(roomLoginInfo))
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of the base activity's own creation
        // steps.
        NavBarUtils.hideNavBar(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Frees the AnimUtil controller that loadGameImages started on the dynamic logo.
     */
    override fun onDestroy() {
        super.onDestroy()
        //释放动态岛GIF
        AnimUtil.releaseController(viewBinding.ivDynamicLogo)
    }

    override fun onEventMessage(eventMessage: EventMessage) {
        // Only the refresh event is handled, reloading the detail when the id parses as a Long.
        // All other codes are ignored here.
        when (eventMessage.code) {
            "EVENT_REFRESH_GAME_PLAY_INFO" -> {
                gameId?.toLongOrNull()?.let {
                    viewBinding.resLoadView.loadGameDetail(it)
                }
            }
        }
    }
}
