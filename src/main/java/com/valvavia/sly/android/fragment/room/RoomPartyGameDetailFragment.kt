/*
 * Shows one party game's detail screen and lets the user create a room, quick-match into one, or
 * search a room by number. onViewReady reads gameId and an optional detail bean from the arguments
 * and sizes the views from the screen. initData then either refreshes from that bean or asks
 * HttpUtil for the detail, and onDetailLoaded refreshes later. onActivityCreatedExtra wires the
 * buttons. Create and match clicks pass through preCheckAuth and then
 * GameManager.checkPlayConflict before their listener runs. The public
 * on…/enterRoomFromSearch/handleEnterError methods take server results and either jump the host
 * SlyActivity into a room or show an error popup or toast.
 */
package com.valvavia.sly.android.fragment.room

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.internal.LinkedTreeMap
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.game.PartyGameConfigBean
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.bean.room.RoomPartySearchBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.controller.PartyGameResController
import com.valvavia.sly.android.controller.UserInfoBase
import com.valvavia.sly.android.databinding.FragmentRoomPartyGameDetailBinding
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.room.RoomPartySearchPopup
import com.valvavia.sly.android.event.GuidePopupEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import callback.DebouncedClickListener
import callback.GenericClickListener
import callback.IntervalClickListener
import com.valvavia.sly.android.thirdgame.listener.RoomGameListener
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlin.math.min
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 派对房游戏详情页，显示游戏介绍，创建房间，匹配房间
 *
 */
class RoomPartyGameDetailFragment : VbBaseFragment<FragmentRoomPartyGameDetailBinding>(),
    RoomGameListener {
    companion object {
        /**
         * Arguments are attached only when non-null. Without them, onViewReady finds no gameId, so
         * initData neither loads a detail nor joins a channel.
         */
        fun newInstance(args: Bundle? = null): RoomPartyGameDetailFragment =
            RoomPartyGameDetailFragment().also {
                if (args != null) {
                    it.arguments = args
                }
            }
    }

    /**
     * Both fields are filled from the arguments in onViewReady. gameDetail is replaced by
     * onDetailLoaded when it was not passed in.
     */
    var gameId: String? = null
    var gameDetail: PartyGameDetailBean? = null
    /**
     * Lazy because requireContext fails before the fragment is attached, so the first access must
     * come after attachment (initData is the first use here).
     */
    val userInfoBase by lazy { UserInfoBase(requireContext()) }

    // 引导气泡指向快速匹配、创建房间、搜索房间按钮
    val guideRunnable by lazy {
        // Reads the binding when it runs, not when it is created, so the views it hands to the
        // guide are whatever the binding holds 150 ms after onConfigResult posted it.
        Runnable {
            (activity as? SlyActivity)?.onEvent(
                GuidePopupEvent(
                    2, listOf(
                        binding?.icRoomPartyGameMatching,
                        binding?.icRoomPartyGameCreate,
                        binding?.icRoomPartyGameSearch
                    )
                )
            )
        }
    }

    private fun onBackClick(v: View) {
        activity?.onBackPressed()
    }

    private fun onExplainClick(v: View) {
        // Does nothing until a detail bean exists, either passed in or loaded. The whole bean is
        // serialized into the explanation page's bundle.
        gameDetail?.let {
            val context = requireActivity()
            val bundle = Bundle()
            bundle.putString("title", "「${it.gameName}」游戏教程")
            bundle.putSerializable("partyGameDetail", it)
            CommonActivity.start(
                context,
                "RoomPartyGameExplanation",
                bundle,
            )
            // gameId.toString() yields the text "null" when no id was given, so the report still
            // gets a value.
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                null,
                "派对游戏详情",
                "帮助反馈",
                gameId.toString()
            )
        }
    }

    private fun onShopClick(v: View) {
        (activity as? SlyActivity)?.jumpTo(7)
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "派对游戏详情",
            "道具商城",
            gameId.toString()
        )
    }

    /**
     * Only two result kinds matter: a config bean schedules the guide bubbles, and an Exception
     * closes the host activity. Any other value is ignored.
     */
    private fun onConfigResult(content: Any?){
        if (content is PartyGameConfigBean) {
            // Removing first means repeated config results leave only one pending guide post
            // instead of stacking several.
            view?.removeCallbacks(guideRunnable)
            view?.postDelayed(guideRunnable, 150)
        } else if (content is Exception) {
            activity?.finish()
        }
    }

    private fun onCreateRoomClick(onCreateListener: IntervalClickListener<Any>, view: View) {
        // The room is created only after preCheckAuth runs its block and checkPlayConflict reports
        // no block in the first element of its pair. The same listener is also handed to
        // checkPlayConflict.
        GameStartRequester.preCheckAuth(this, 279) {
            val blockGlobalAction = GameManager.instance.checkPlayConflict(
                1, null, null,
                clickListener = onCreateListener
            ).first
            if (!blockGlobalAction) {
                onCreateListener.onClick(view)
            }
        }
    }

    private val onExtraClick= { view: View ->
        (activity as? SlyActivity)?.jumpTo(10005)
    }

    private fun onMatchClick(onMatchingClick: GenericClickListener<Any>, view: View) {
        // Same gate as room creation but with conflict type 2, ending in the quick-match listener.
        GameStartRequester.preCheckAuth(this, 279){
            val blockGlobalAction = GameManager.instance.checkPlayConflict(
                2, null, null,
                clickListener = onMatchingClick
            ).first
            if (!blockGlobalAction) {
                onMatchingClick.onClick(view)
            }
        }
    }

    private fun refreshInfo() {
        binding?.partyGameDetailNameColor?.text = AppUtil.getCurrentUser()?.display_name
        binding?.partyGameDetailTimeColor?.text =
            "游玩时长：${AppUtil.formatDuration(gameDetail?.partyPlayTime ?: 0)}"

        // The play count row is made visible only for type 4. Other types leave it as the layout
        // declares it.
        if (gameDetail?.type ==4){
            binding?.partyGameDetailPlayCountColor?.text =
                "场次：${gameDetail?.partyPlayCount?:0}"
            binding?.partyGameDetailPlayCountColor?.visibility = View.VISIBLE
        }

        // Binds game resources to the whole fragment view. The callback result goes to
        // onConfigResult, which is what triggers the guide or finishes the activity.
        PartyGameResController.bind(view, gameDetail){
            onConfigResult(it)
        }
    }

    override fun initData() {
        // When no detail was passed in, refreshInfo is not called here; it then runs only from
        // onDetailLoaded.
        if (gameDetail == null) {
            gameId?.let { HttpUtil.loadPartyGameDetail(this@RoomPartyGameDetailFragment, it, 1) }
        } else {
            refreshInfo()
        }
        userInfoBase.bindViews(this.view)
        userInfoBase.setUser(AppUtil.getCurrentUser())

        // A gameId that is not a number skips joining the world channel, for example "abc" gives
        // null from toLongOrNull.
        gameId?.toLongOrNull()?.let { joinWorldChannel(it) }
    }

    override fun onViewReady() {
        // Log的Tag
        logTag = "RoomPartyGameDetail"
        super.onViewReady()
        gameId =  arguments?.getString("gameId")
        gameDetail = arguments?.getSerializable("partyGameDetail") as? PartyGameDetailBean
        // 设置背景图
        val viewUtils = ViewUtils
        val screenSize = viewUtils.readRealDisplaySize().y
        binding?.bgPartyGameDetail?.let {
            it.visibility = View.VISIBLE
            // The background width is the real screen height clamped to the range 640dp–800dp, and
            // its height is 0.5625 of that width. Example: a clamped value of 1080px gives 1080 ×
            // 0.5625 = 607.5, stored as 607px.
            val imageSize =
                if (screenSize >= SizeUtils.dp2px(800f)) SizeUtils.dp2px(800f)
                else if (screenSize <= SizeUtils.dp2px(640f)) SizeUtils.dp2px(640f)
                else screenSize
            viewUtils.setSize(it, imageSize, (imageSize * 0.5625f).toInt())
        }
        // 设置创建房间按钮尺寸
        binding?.icRoomPartyGameCreate
            ?.let { create ->
                viewUtils.setSizeByDoubleRatio(
                    create,
                    0.45277777f,
                    viewUtils.minEdge,
                    0.36809817f
                )
                // The margin is a fixed share of the screen's shorter edge. With minEdge 1080px,
                // 1080 × 0.033333335 gives 36px.
                viewUtils.setMargin(
                    create,
                    (viewUtils.minEdge * 0.033333335f).toInt()
                )
            }

        // 设置搜索房间按钮尺寸
        binding?.icRoomPartyGameSearch?.let {
            viewUtils.setSizeByDoubleRatio(
                it, 0.45277777f, viewUtils.minEdge, 0.36809817f
            )
            viewUtils.setMargins(it, null, null, (viewUtils.minEdge * 0.033333335f).toInt(), null)
        }

        // 按屏幕高度设置创建房间按钮的边距
        binding?.icRoomPartyGameCreate?.let {
            // The top margin grows with the screen height above 640dp and is capped at 60dp.
            // Example: a 720dp screen gives (720−640)/4 + 20 = 40dp. Any screen at or below 640dp
            // gives 20dp, and from 800dp up the result is 60dp.
            val topMargin = SizeUtils.dp2px(min(60f, SizeUtils.px2dp((screenSize - SizeUtils.dp2px(640f)).coerceAtLeast(0) * 1f) / 4f + 20f))
            viewUtils.setMargins(it, null, null, null, topMargin)
        }

        binding?.ava?.let {
            // Each avatar layer is resized from the shorter screen edge. With minEdge 1080px this
            // layer becomes 144px square, and layers 512–520 become 204px square.
            it.getLayerConfig(256).apply {
                val resize = (viewUtils.minEdge * 0.13333334f).toInt()
                width = resize
                height = resize
                it.applyLayerConfig(this)
            }
            it.getLayerConfig(512).apply {
                val resize = (viewUtils.minEdge * 0.18888889f).toInt()
                width = resize
                height = resize
                it.applyLayerConfig(this)
            }
            it.getLayerConfig(513).apply {
                val resize = (viewUtils.minEdge * 0.18888889f).toInt()
                width = resize
                height = resize
                it.applyLayerConfig(this)
            }
            it.getLayerConfig(514).apply {
                val resize = (viewUtils.minEdge * 0.18888889f).toInt()
                width = resize
                height = resize
                it.applyLayerConfig(this)
            }
            it.getLayerConfig(516).apply {
                val resize = (viewUtils.minEdge * 0.18888889f).toInt()
                width = resize
                height = resize
                it.applyLayerConfig(this)
            }
            it.getLayerConfig(520).apply {
                val resize = (viewUtils.minEdge * 0.18888889f).toInt()
                width = resize
                height = resize
                it.applyLayerConfig(this)
            }
            viewUtils.setMargins(it, (viewUtils.minEdge * 0.027777778f).toInt(), null, null, null)
        }
        // 设置入口图标尺寸
        binding?.icPopupRoomPartySearchTask?.let {
            viewUtils.setSizeByDoubleRatio(
                it, 0.18333334f, viewUtils.minEdge, 0.5151515f
            )
            viewUtils.setMargins(it, null, null, (viewUtils.minEdge * 0.044444446f).toInt(), null)
        }

        binding?.icPopupRoomPartySearchShop?.let {
            viewUtils.setSizeByDoubleRatio(
                it, 0.18333334f, viewUtils.minEdge, 0.5151515f
            )
        }
        Log.i(logTag, "mGameId = $gameId")

        // The download display is always made visible with no progress. Its portrait and landscape
        // backgrounds come from the detail bean only when needsBackground says one is required. If
        // gameDetail is still null, both background strings are null.
        binding?.downloadingDisplay?.let { binding ->
            binding.root?.apply {
                visibility = View.VISIBLE
                setProgress(null)
                if (needsBackground()) {
                    val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                    val bundle = Bundle()
                    bundle.putString("downloadBgPortrait", gameDetail?.verticalBgMaterial)
                    bundle.putString("downloadBgLandscape", gameDetail?.acrossBgMaterial)
                    setupBackground(isPortrait, bundle)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stops the soft keyboard from resizing or panning this activity's window.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // 退出页面
        binding?.toolbarBack?.setOnClickListener { onBackClick(it) }
        // 游戏说明
        binding?.toolbarExplanation?.setOnClickListener { onExplainClick(it) }
        // 跳转个人主页
        binding?.ava?.setOnClickListener { onPersonalPageClick(it) }
        // 创建房间
        val onCreateListener = object : IntervalClickListener<Any>() {
            override fun onDataClick(view: View?, content: Any?) {
                gameId?.let {
                    HttpUtil.createPartyRoom(this@RoomPartyGameDetailFragment, it)
                }
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "派对游戏详情",
                    "创建房间",
                    gameId.toString()
                )
            }
        }
        binding?.icRoomPartyGameCreate?.apply {
            setOnClickListener { onCreateRoomClick(onCreateListener, it) }
        }
        binding?.icPopupRoomPartySearchTask?.setOnClickListener { onExtraClick(it) }
        // 游戏道具商城
        binding?.icPopupRoomPartySearchShop?.setOnClickListener { onShopClick(it) }
        // 快速匹配
        val onMatchingClick = object : GenericClickListener<Any>() {
            override fun onDataClick(view: View?, content: Any?) {
                gameId?.let { HttpUtil.findPartyRoomByGame(this@RoomPartyGameDetailFragment, it) }
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "派对游戏详情",
                    "快速匹配",
                    gameId.toString()
                )
            }
        }
        binding?.icRoomPartyGameMatching?.apply {
            setOnClickListener { onMatchClick(onMatchingClick, it) }
        }
        // 搜索房间
        binding?.icRoomPartyGameSearch?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                (activity)?.let {
                    val content = RoomPartySearchPopup(it)
                    // Only the popup's OK button triggers a search. The typed text is sent
                    // together with the current gameId, and a null input sends nothing.
                    content.mClickFastListener = object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            when (view?.getId()) {
                                R.id.ic_popup_room_party_search_ok -> {
                                    val input: String? = content.input
                                    input?.let {
                                        HttpUtil.findPartyRoom(this@RoomPartyGameDetailFragment, it, gameId)
                                    }
                                }
                            }
                        }
                    }
                    content.showPopup(object : SimpleCallback() {
                        override fun onShow(popupView: BasePopupView?) {
                            // Game resources are bound to the popup once it is shown, so its views
                            // exist when they are styled.
                            PartyGameResController.bind(popupView, gameDetail)
                        }
                    })
                }

                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "派对游戏详情",
                    "搜索房间",
                    gameId.toString()
                )
            }
        })
    }

    private fun onPersonalPageClick(v: View) {
        PersonalPageActivity.start(requireActivity())
    }

    override fun joinWorldChannel(id: Long, type: Int) {
        GameStartRequester.joinWorldChannel(this, id, type)
    }

    fun onRoomLoginSuccess(loginData: ResponseItem<RoomLoginInfo?>?, statusCode: Int) {
        // Jumps only on a successful response carrying data. associated_type falls back to 1 when
        // the server omits it, and the full login info is passed on as JSON.
        if (loginData?.isSuccess == true) {
            val data: RoomLoginInfo = loginData.data ?: return
            (activity as? SlyActivity)?.let {
                it.jumpTo(
                    100003,
                    Bundle().apply {
                        putString("login_room_ddid", data.ddRid)
                        putInt("launch_mode", 32)
                        putInt("associated_type", data.gameAssociatedType ?: 1)
                        putString("game_code", data.gameCode)
                        putLong("game_id", data.gameId!!)
                        putString("login_info", GsonUtils.toJson(data))
                    }
                )
            }
        }
    }

    fun onDetailLoaded(bean: ResponseItem<PartyGameDetailBean?>?, statusCode: Int) {
        // A null response clears gameDetail. refreshInfo then shows zero play time and passes null
        // to the resource binder.
        gameDetail = bean?.data
        refreshInfo()
    }

    /**
     * Same room jump as onRoomLoginSuccess, but it stops when the fragment is detached. A blank
     * room id shows the "无效房间" toast instead of jumping.
     */
    fun onJoinRoomResult(bean: ResponseItem<RoomLoginInfo?>?, statusCode: Int) {
        if (bean?.isSuccess == true) {
            val data: RoomLoginInfo = bean.data ?: return

            if (activity == null) return
            if (data.ddRid.isBlankOrNull()) {
                GameToast.showUnusualToast("无效房间")
                return
            }
            (activity as? SlyActivity)?.let {
                it.jumpTo(
                    100003,
                    Bundle().apply {
                        putString("login_room_ddid", data.ddRid)
                        putInt("launch_mode", 32)
                        putInt("associated_type", data.gameAssociatedType ?: 1)
                        putString("game_code", data.gameCode)
                        putLong("game_id", data.gameId!!)
                        putString("login_info", GsonUtils.toJson(data))
                    }
                )
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentRoomPartyGameDetailBinding {
        return FragmentRoomPartyGameDetailBinding.inflate(
            inflater,
            container,
            attachToRoot,
        )
    }

    fun enterRoomFromSearch(
        responseItem: ResponseItem<RoomPartySearchBean?>?,
        ddRid: String,
        isOutRoom: String? = null,
        statusCode: Int
    ) {
        // Works through the top activity rather than this fragment's host, and does nothing when
        // the top activity is not a SlyActivity.
        val activity = ActivityUtils.getTopActivity() as? SlyActivity ?: return

        if (responseItem?.isSuccess == true) {
            activity.closeDialog()
            val floatBean = GameFloatBallManager.getInstance().gameFloatBean//获取游戏悬浮球数据
            val oldDdRid = floatBean?.onlineRoom?.ddRid  //获取当前所在房间的ddRid
            // Example: if the float ball's online room is "123" and ddRid is "123", the room is
            // entered directly without a conflict check. isOutRoom "1" takes the same path.
            if (ddRid == oldDdRid || isOutRoom == "1") {// 进入的是当前所在房间
                (activity as? BaseActivity)?.checkEnterRoom(
                    "32",
                    ddRid,
                )
            } else {// 进入的是新房间
                // The retry passes "1" as the extra argument, the same string the isOutRoom check
                // above tests for. Entry here uses the room id from the response data, not the
                // ddRid parameter.
                val blockAction =
                    GameManager.instance.checkPlayConflict(3, null, null, clickListener = object: GenericClickListener<Any>(){
                        override fun onDataClick(v: View?, any: Any?) {
                            HttpUtil.findPartyRoom(this@RoomPartyGameDetailFragment, ddRid, gameId, "1")
                        }
                    }).first
                if (!blockAction) responseItem.data?.ddRid?.toLong()?.let {
                    (activity as? BaseActivity)?.checkEnterRoom(
                        "32",
                        it.toString(),
                    )
                }
            }
        }
    }

    fun handleEnterError(e: Throwable?, ddRid: String) {
        // Non-ApiException errors, including null, are ignored here.
        if (e is ApiException) {
            when (e.errorCode) {
                130203,
                132163 -> {
                    // For these two codes the server message is shown through the conflict handler
                    // with type Int.MAX_VALUE. Its confirm action repeats the room search with the
                    // extra "1" argument.
                    GameManager.instance.checkPlayConflict(Int.MAX_VALUE, null, args = Bundle().apply {
                        putString("errorContent", e.message)
                    }, clickListener = object : GenericClickListener<Any>(){
                        override fun onDataClick(v: View?, any: Any?) {
                            HttpUtil.findPartyRoom(this@RoomPartyGameDetailFragment, ddRid, gameId, "1")
                        }
                    })
                }
                20156,
                20157
                -> {
                    // 弹出认证弹窗
                    (ActivityUtils.getTopActivity() as? SlyActivity)?.showFaceCertifyPopup(e.errorCode, "gameRoom")
                }
                20151,
                20152,
                20153 -> {
                    // The remark comes from the error data only when that data is a LinkedTreeMap.
                    // Otherwise the popup gets null as its remark.
                    MinorPopup(
                        ActivityUtils.getTopActivity(),
                        0,
                        e.message,
                        (e.data as? LinkedTreeMap<*, *>)?.get("remark")?.toString(),
                    ).showWithCallbacks()
                }
                else -> {
                    // Unlisted codes show their message as a toast, and an empty message shows
                    // nothing.
                    if (e.message.isNullOrEmpty().not()) {
                        GameToast.showUnusualToast(e.message)
                    }
                }
            }
        }
    }
}
