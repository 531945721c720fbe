package com.valvavia.sly.android.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Priority
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BridgeWebViewActivity
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.GuessLikeListBean
import com.valvavia.sly.android.bean.SectionBatchBean
import com.valvavia.sly.android.bean.SectionBatchRequest
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.bean.SectionHome
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentRecommendBinding
import com.valvavia.sly.android.enum_.RecommendTopType
import com.valvavia.sly.android.event.HomeSuperMarketEvent
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.FloatBallCallback
import com.valvavia.sly.android.view.homerecommend.AmwayWallView
import com.valvavia.sly.android.view.homerecommend.AnnouncementView
import com.valvavia.sly.android.view.homerecommend.BannerTwoView
import com.valvavia.sly.android.view.homerecommend.BannerView
import com.valvavia.sly.android.view.homerecommend.CardActivityView
import com.valvavia.sly.android.view.homerecommend.ComponentFixedHeaderView
import com.valvavia.sly.android.view.homerecommend.ComponentRoomRecommendView
import com.valvavia.sly.android.view.homerecommend.GameApplyView
import com.valvavia.sly.android.view.homerecommend.GameListView
import com.valvavia.sly.android.view.homerecommend.GameVideoRoomView
import com.valvavia.sly.android.view.homerecommend.GuessLikeListView
import com.valvavia.sly.android.view.homerecommend.H5HotView
import com.valvavia.sly.android.view.homerecommend.H5RecommendView
import com.valvavia.sly.android.view.homerecommend.HotPostView
import com.valvavia.sly.android.view.homerecommend.HotRecommendView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotTopicCardView
import com.valvavia.sly.android.view.homerecommend.MainRecommendView
import com.valvavia.sly.android.view.homerecommend.MemberAreaView
import com.valvavia.sly.android.view.homerecommend.NewGameAppointmentView
import com.valvavia.sly.android.view.homerecommend.OneTopicCardView
import com.valvavia.sly.android.view.homerecommend.OperationRecommendView
import com.valvavia.sly.android.view.homerecommend.RelayPlayView
import com.valvavia.sly.android.view.homerecommend.TopBannerView2
import com.valvavia.sly.android.view.widget.BallPulseFooterWithText
import callback.DebouncedClickListener
import kotlinx.android.synthetic.main.fragment_recommend.*
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 首页新版
 */
class RecommendFragmentV2 : VbBaseFragment<FragmentRecommendBinding>() {
    companion object {
        fun createFragment() = RecommendFragmentV2()

        const val COMPONENT_EMPTY = ""

        const val COMPONENT_ONE_ONE = "one_one"

        //banner
        const val COMPONENT_BANNER = "banner"

        //首页Banner
        const val COMPONENT_BANNER_MAIN = "banner_main"

        const val COMPONENT_DAILY_RECOMMEND = "daily_recommend"

        const val COMPONENT_HOT_SOCIETY = "hot_society"

        const val COMPONENT_FIXED_LELECLOUD = "recommend_component_fixed_lelecloud"

        // 公告
        const val COMPONENT_ANNOUNCEMENT = "anncmnt"

        const val COMPONENT_ICON_RECOMMEND = "icon_recommend"

        // 顶部固定内容
        const val COMPONENT_FIXED_HEADER = "recommend_component_fixed"

        const val COMPONENT_ACTIVITY_CARD = "activity_card"

        // 新游预约
        const val COMPONENT_GAME_RESERVE = "game_reserve"

        const val COMPONENT_HOT_TOPIC_CARD = "hot_topic_card"

        //猜你喜欢
        const val COMPONENT_GUESS_LIKE = "guess_like"

        const val COMPONENT_NEWGAME_FLOW = "newgame_flow"

        const val COMPONENT_AMWAY_WALL = "amway_wall"

        //专题卡片组件
        const val COMPONENT_ONE_TOPIC_CARD = "one_topic_card"

        //申请上架
        const val COMPONENT_GAME_APPLY = "game_apply"

        const val COMPONENT_OPERATE_GROUP = "game_operate_group"

        const val COMPONENT_GAME_CARD = "game_card"

        const val COMPONENT_GAME_POST = "game_post"

        //游戏榜单
        const val COMPONENT_GAME_RANK = "game_rank"

        const val COMPONENT_GAME_MEMBER = "game_member"

        const val COMPONENT_GAME_RELAY = "game_relay"

        const val COMPONENT_GAME_RELAY_TWO = "game_relay_two"

        //游戏帖子排行榜单
        const val COMPONENT_POST_RANK = "post_rank"

        // 刷新当前可见区域
        const val MSG_UPDATE_VISIBLE_AREA = 0x1001

        const val MSG_REFRESH_POST_RANK = 0x1002

        const val REQUEST_REFRESH_HOME = 0x8001

        const val REQUEST_SUPER_MARKET = 666

        const val TAG = "RecommendFragmentV2"
    }

    private val exposureItems: ArrayList<FloatBallCallback> = ArrayList()
    override val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UPDATE_VISIBLE_AREA -> {
                    exposureItems.forEach { it.onBoundsChanged(hitRect, 1) }
                    val items = exposureItems.filter { it.isOverlapping(hitRect) && it.isDraggable() }
                    if (items.isNotEmpty()) {
                        if (scrollingDown) {
                            items.lastOrNull()?.onDragEnd(hitRect)
                        } else {
                            items.firstOrNull()?.onDragEnd(hitRect)
                        }
                    }
                }

                MSG_REFRESH_POST_RANK -> {
                    mComponentUI[COMPONENT_POST_RANK]?.forEach {
                        (it.value.get() as? HotPostView)?.refresh(true)
                    }
                    mComponentUI[COMPONENT_GAME_RELAY_TWO]?.forEach {
                        (it.value.get() as? ComponentRoomRecommendView)?.setLoading(true)
                    }
                }
            }
        }
    }
    val mComponentUI: HashMap<String, MutableMap<String?, WeakReference<View>>> by lazy { hashMapOf() }
    private var hitRect: Rect? = null
    private var loadedItemCount = 0
    private var gameIds: MutableList<Long>? = null
    private var pkgGameIds: MutableList<Long>? = null
    private var guessSyncing = false
    private var scrollListener: Consumer<Float>? = null
    private var sectionImageBean: SectionImageBean? = null
    private var topBannerView: TopBannerView2? = null
    private var gameReserveView: NewGameAppointmentView? = null
    private var pageSize = 16
    private var sections: MutableList<SectionHome> = mutableListOf()
    private var scrollingDown = true

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRecommendBinding {
        return FragmentRecommendBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        requestHomeData()
    }

    override fun onViewReady() {
        try {
            when {
                !AppUtil.isLeleCloudGame() -> {
                    recommend_header.setOnInflateListener { _, view ->
                        view.findViewById<View?>(R.id.home_recommend_good_game_top)?.setOnClickListener(object :
                            DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                onTopClick(RecommendTopType.GOOD_GAME, v)
                            }
                        })
                        view.findViewById<View?>(R.id.iv_home_third_market_top)?.setOnClickListener(object :
                            DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                onTopClick(RecommendTopType.THIRD_MARKET, v)
                            }
                        })
                        view.findViewById<View?>(R.id.home_recommend_wall_center_top)?.setOnClickListener(object :
                            DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                onTopClick(RecommendTopType.WALL_CENTER, v)
                            }
                        })
                        view.findViewById<View?>(R.id.home_recommend_all_game_top)?.setOnClickListener(object :
                            DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                onTopClick(RecommendTopType.ALL_GAME, v)
                            }
                        })

                        // 把超市放到最最上层
                        view.findViewById<View>(R.id.home_recommend_header_top).apply {
                            (parent as? ViewGroup)?.removeView(this)
                            (this@RecommendFragmentV2.view as? ViewGroup)?.addView(this)
                        }
                    }
                }
                else -> setupHeaderStub()
            }
            recommend_header.inflate()
        } catch (e: Exception) {
            Log.e(logTag, "recommend_header.inflate()", e)
        }
        setupRefreshFooter()
    }

    override fun start(code: Int) {
        super.start(code)
        if (code == REQUEST_REFRESH_HOME) showLoading()
    }

    override fun end(code: Int) {
        super.end(code)
        binding?.swipeRefreshLayout?.finishRefresh()
        if (code == REQUEST_REFRESH_HOME) hideLoading()
    }

    override fun onActivityCreatedExtra() {
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            CacheMemoryStaticUtils.put("recommend_swiping", true)
            requestHomeData(0)
            EventBus.getDefault().post(MessageNewReadEvent(MainActivity::class.java))
        }
        binding?.swipeRefreshLayout?.setOnLoadMoreListener {
            refreshSectionList()
        }
        binding?.nestedScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
                _, _, scrollY, _, oldScrollY ->
            scrollingDown = scrollY - oldScrollY > 0
            scheduleExposureUpdate()
            scheduleRankRefresh()
            updateHeaderAlpha(scrollY)
        })
    }

    override fun error(e: Throwable?, code: Int) {
        if (code == REQUEST_SUPER_MARKET) {
            view?.findViewById<View>(R.id.fl_home_third_market)?.run {
                visibility = View.GONE
            }
            view?.findViewById<View>(R.id.iv_home_third_market_top)?.run {
                visibility = View.GONE
            }
        } else {
            super.error(e, code)
            if (code == REQUEST_REFRESH_HOME) {
                hideLoading()
                CacheMemoryStaticUtils.remove("recommend_swiping")
                binding?.swipeRefreshLayout?.visibility = View.GONE
                binding?.flEmpty?.visibility = View.VISIBLE
                binding?.flEmpty?.run {
                    addView(
                        (activity as BaseActivity).getEmptyView(
                            R.mipmap.no_network,
                            resources.getString(R.string.load_error_text),
                            "",
                            object :
                                DebouncedClickListener() {
                                override fun onDebouncedClick(view: View?) {
                                    requestHomeData()
                                }
                            }
                        ),
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
        scheduleRankRefresh()
    }

    fun onTopClick(type: RecommendTopType, view: View?) {
        when (type) {
            RecommendTopType.GOOD_GAME -> {
                CommonActivity2.start(activity as BaseActivity, "GoodGame", Bundle().apply {
                    putString("title", "")
                })
                EventReporter.trackClick(ActivityUtils.getTopActivity(), view, "home", "")
            }

            RecommendTopType.THIRD_MARKET -> {
                openThirdMarket()
                EventReporter.trackClick(ActivityUtils.getTopActivity(), view, "home", "")
            }

            RecommendTopType.WALL_CENTER -> {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    (activity as BaseActivity).oneLoginRequestToken()
                } else {
                    WebViewActivity.start(activity as BaseActivity, HttpUtil.buildCommonH5Url("/welfareCenter"))
                    EventReporter.trackClick(ActivityUtils.getTopActivity(), view, "home", "")
                }
            }

            RecommendTopType.ALL_GAME -> {
                openAllGame()
                EventReporter.trackClick(ActivityUtils.getTopActivity(), view, "home", "")
            }

            else -> {}
        }
    }

    fun takeGames(list: MutableList<SectionGameBean.Game>, count: Int): List<SectionGameBean.Game> {
        val result = mutableListOf<SectionGameBean.Game>()
        val iterator = list.iterator()
        for (i in 0 until count) {
            if (iterator.hasNext()) {
                result.add(iterator.next()).let {
                    iterator.remove()
                }
            } else {
                break
            }
        }
        return result
    }

    fun handleGuessLikeResponse(item: ResponseItem<GuessLikeListBean>?) {
        item?.data?.game_ids?.takeIf { it.isNotEmpty() }?.let {
            gameIds = it
        }
        item?.data?.pkg_game_ids?.takeIf { it.isNotEmpty() }?.let {
            pkgGameIds = it
        }
        val games = item?.data?.games
        val appBgGames = item?.data?.pkg_games
        if (games.isNullOrEmpty()) {
            binding?.llContainer?.children?.forEach {

                if (it is GameVideoRoomView && it.currentFrom == 1) {
                    it.visibility = View.GONE
                } else if (it is GuessLikeListView) {
                    it.visibility = View.GONE
                }
            }
        } else {
            games.forEach { game ->
                gameIds?.remove(game.id)
            }
            binding?.llContainer?.children?.forEach {
                if (!guessSyncing && it is GameVideoRoomView && it.currentFrom == 1) {
                    val gameList = takeGames(games, 1)
                    if (gameList.isNotEmpty()) {
                        it.bindGame(gameList[0])
                        it.visibility = View.VISIBLE
                    } else {
                        it.visibility = View.GONE
                    }
                } else if (!guessSyncing && it is HotRecommendView) {
                    val gameList = appBgGames?.let { pkgGames -> takeGames(pkgGames, it.pageSize) }
                    if (it.insertGames(gameList)) {
                        gameList?.forEach { game ->
                            pkgGameIds?.remove(game.id)
                        }
                    }
                } else if (it is GuessLikeListView) {
                    if (AppUtil.isLeleCloudGame() && appBgGames != null) {
                        appBgGames.take(2).forEachIndexed { index, game ->
                            pkgGameIds?.remove(game.id)
                            games.add((index * 2 + 1).coerceAtMost(games.size), game)
                        }
                    }
                    if (games.size < 5) {
                        it.showGuessList(games)
                        // 清除全部被消耗掉的
                        games.clear()
                    } else {
                        val list = takeGames(games, 5)
                        it.showGuessList(list)
                    }
                }
            }
        }
    }

    fun handleBatchResponse(item: ResponseItem<List<SectionBatchBean>>?) {
        if (item?.data.isNullOrEmpty()) {
            binding?.llContainer?.children?.forEach {
                if (it is GameVideoRoomView && it.currentFrom == 2) {
                    it.visibility = View.GONE
                }
            }
        } else {
            item?.data?.let { list ->
                binding?.llContainer?.children?.forEach { child ->
                    if (child is GameVideoRoomView && child.currentFrom == 2) {
                        list.forEach {
                            if (child.currentSectionKey == it.sectionKey) {
                                if (it.games.isNullOrEmpty()) {
                                    child.visibility = View.GONE
                                } else {
                                    child.bindGame(it.games!![0])
                                    child.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun handleHomeResponse(item: ResponseItem<List<SectionHome>>?) {
        if (isDetached) return
        binding?.swipeRefreshLayout?.visibility = View.VISIBLE
        binding?.flEmpty?.visibility = View.GONE

        item?.data?.run {
            sections = toMutableList()
        }
        binding?.llContainer?.removeAllViews()
        loadedItemCount = 0
        guessSyncing = false
        refreshSectionList()
        view?.post {
            CacheMemoryStaticUtils.remove("recommend_swiping")
        }
    }

    fun getInstanceViewByKey(it: SectionHome, forceNew: Boolean = false): View? {
        val context = context ?: return null
        var result: View? = null
        val component = it.component
        val existView = mComponentUI[component]?.get(it.sectionKey)?.get()

        try {
            Log.i(TAG, "getInstanceViewByKey component=$component, sectionKey=${it.sectionKey}, " + " existView=$existView")
            when (component) {
                COMPONENT_BANNER -> {
                    if (existView !is BannerView || forceNew) result =
                        BannerView(context).apply {
                            title = it.name
                            requestSections(it.sectionKey!!)
                        }
                    else result = existView.apply {
                        title = it.name
                        requestSections(it.sectionKey!!)
                    }
                }

                COMPONENT_BANNER_MAIN, COMPONENT_ICON_RECOMMEND, COMPONENT_FIXED_LELECLOUD -> {
                    if (AppUtil.isLeleCloudGame()) {
                        var banner = topBannerView
                        if (banner == null || forceNew) {
                            banner = TopBannerView2(requireContext())
                            topBannerView = banner
                        }
                        when (component) {
                            COMPONENT_BANNER_MAIN -> {
                                banner.loadSection(it.sectionKey!!)
                            }

                            COMPONENT_ICON_RECOMMEND -> {
                                banner.loadSectionByType(it.sectionKey!!)
                            }
                        }
                        result = banner
                    }
                }

                COMPONENT_ONE_ONE -> {
                    if (existView !is H5RecommendView || forceNew) result =
                        H5RecommendView(context).apply {
                            title = it.name
                            loadSectionData(it.sectionKey!!)
                        }
                    else result = existView.apply {
                        title = it.name
                        loadSectionData(it.sectionKey!!)
                    }
                }

                COMPONENT_EMPTY -> {
                    if (existView !is H5HotView || forceNew) result =
                        H5HotView(context).apply {
                            title = it.name
                            loadSectionData(it.sectionKey!!)
                        }
                    else result = existView.apply {
                        title = it.name
                        loadSectionData(it.sectionKey!!)
                    }
                }

                COMPONENT_ONE_TOPIC_CARD -> {
                    if (existView !is OneTopicCardView || forceNew) result =
                        OneTopicCardView(requireContext()).apply {
                            mSectionHome = it
                            setTitle(it.name)
                            loadTopic(it.payload?.topic_ids ?: "")
                        }
                    else result = existView.apply {
                        mSectionHome = it
                        setTitle(it.name)
                        loadTopic(it.payload?.topic_ids ?: "")
                    }
                }

                COMPONENT_DAILY_RECOMMEND -> {
                    if (existView !is BannerTwoView || forceNew) result =
                        BannerTwoView(context).apply {
                            requestSections(it.sectionKey!!)
                        }
                    else result = existView.apply {
                        requestSections(it.sectionKey!!)
                    }
                }

                COMPONENT_HOT_SOCIETY -> {
                    if (existView !is HotSocietyView || forceNew) result =
                        HotSocietyView(context).apply {
                            setTitle(it.name)
                        }
                    else result = existView.apply {
                        setTitle(it.name)
                        requestData()
                    }
                }

                COMPONENT_NEWGAME_FLOW -> {
                    if (existView !is HotRecommendView || forceNew) result =
                        HotRecommendView(context).apply {
                            setTitle(it.name)
                            loadSection(it.component!!, it.sectionKey!!)
                            it.payload?.pageSize?.let { size ->
                                this.pageSize = size
                            }
                        }
                    else result = existView.apply {
                        setTitle(it.name)
                        loadSection(it.component!!, it.sectionKey!!)
                        it.payload?.pageSize?.let { size ->
                            this.pageSize = size
                        }
                    }
                }

                COMPONENT_ANNOUNCEMENT -> {
                    if (existView !is AnnouncementView || forceNew) result =
                        AnnouncementView(context)
                    else result = existView.apply {
                        loadNotices()
                    }
                }

                COMPONENT_ACTIVITY_CARD -> {
                    if (existView !is CardActivityView || forceNew) result =
                        CardActivityView(context).apply {
                            setTitle(it.name)
                            loadSection(it.sectionKey!!)
                        }
                    else result = existView.apply {
                        setTitle(it.name)
                        loadSection(it.sectionKey!!)
                    }
                }

                COMPONENT_HOT_TOPIC_CARD -> {
                    if (existView !is HotTopicCardView || forceNew) result =
                        HotTopicCardView(requireContext()).apply {
                            setMSectionHome(it)
                            setTitle(it.name)
                            loadHotTopics(it.payload?.topic_ids ?: "")
                        }
                    else result = existView.apply {
                        setMSectionHome(it)
                        setTitle(it.name)
                        loadHotTopics(it.payload?.topic_ids ?: "")
                    }
                }

                COMPONENT_GUESS_LIKE -> {
                    if (existView !is GuessLikeListView || forceNew) result =
                        GuessLikeListView(context).apply {
                            setTitle(it.name)
                            onRefresh = {
                                guessSyncing = true
                                requestGuessLikeGames(5)
                            }
                        } else result = existView.apply {
                        setTitle(it.name)
                        onRefresh = {
                            guessSyncing = true
                            requestGuessLikeGames(5)
                        }
                    }
                }

                COMPONENT_GAME_RESERVE -> {
                    if (existView !is NewGameAppointmentView || forceNew) result =
                        NewGameAppointmentView(context).apply {
                            gameReserveView = this
                            setTitle(it.name)
                        } else result = existView.apply {
                        setTitle(it.name)
                        loadReserveList()
                    }
                }

                COMPONENT_AMWAY_WALL -> {
                    if (existView !is AmwayWallView || forceNew) result =
                        AmwayWallView(context).apply {
                            exposureItems.add(this)
                            loadVideos(it.payload?.gameRecommendIds, it.payload?.pageSize)
                        } else result = existView.apply {
                        loadVideos(it.payload?.gameRecommendIds, it.payload?.pageSize)
                    }
                }

                COMPONENT_GAME_CARD -> {
                    if (existView !is GameVideoRoomView || forceNew) result =
                        GameVideoRoomView(context).apply {
                            exposureItems.add(this)
                            setTitle(it.name)
                            setSectionInfo(it.payload?.from ?: 2, it.sectionKey!!)
                        } else result = existView.apply {
                        setTitle(it.name)
                        setSectionInfo(it.payload?.from ?: 2, it.sectionKey!!)
                    }
                }

                COMPONENT_GAME_APPLY -> {
                    if (existView !is GameApplyView || forceNew) result = GameApplyView(context)
                    else result = existView
                }

                COMPONENT_OPERATE_GROUP -> {
                    if (existView !is OperationRecommendView || forceNew) result =
                        OperationRecommendView(context).apply {
                            bindTexts(it.name, it.instruction)
                            loadSection(it.component!!, it.sectionKey!!, it.payload?.pageSize ?: 8)
                        }
                    else result = (existView as OperationRecommendView).apply {
                        bindTexts(it.name, it.instruction)
                        loadSection(it.component!!, it.sectionKey!!, it.payload?.pageSize ?: 8)
                    }
                }

                COMPONENT_GAME_POST -> {
                    if (existView !is MainRecommendView || forceNew) result =
                        MainRecommendView(context).apply {
                            setTitle(it.name)
                            loadRecommend(it.payload?.postId?.let { postId -> postId.toString() } ?: "")
                        } else result = existView.apply {
                        setTitle(it.name)
                        loadRecommend(it.payload?.postId?.let { postId -> postId.toString() } ?: "")
                    }
                }


                COMPONENT_GAME_RANK -> {
                    if (existView !is GameListView || forceNew) result =
                        GameListView(context).apply {
                            setTitle(it.name)
                        }
                    else result = existView.apply {
                        setTitle(it.name)
                        onTabChanged()
                    }
                }

                COMPONENT_POST_RANK -> {
                    if (existView !is HotPostView || forceNew) result =
                        HotPostView(context).apply {
                            setTitle(it.name)
                        }
                    else result = existView.apply {
                        setTitle(it.name)
                        loadPosts()
                    }
                }

                COMPONENT_GAME_MEMBER -> {
                    if (existView !is MemberAreaView || forceNew) result = MemberAreaView(context).apply {
                        mSectionHome = it
                        setTitle(it.name)
                        loadSection(it.sectionKey!!)
                    }
                    else result = existView.apply {
                        mSectionHome = it
                        setTitle(it.name)
                        loadSection(it.sectionKey!!)
                    }
                }

                COMPONENT_GAME_RELAY -> {
                    if (existView !is RelayPlayView || forceNew) result = RelayPlayView(context).apply {
                        setTitle(it.name)
                    }
                    else result = existView.apply {
                        setTitle(it.name)
                        requestRelayList()
                    }
                }

                COMPONENT_GAME_RELAY_TWO -> {
                    if (existView !is ComponentRoomRecommendView || forceNew) result = ComponentRoomRecommendView(context).apply {
                        setTitle(it.name)
                    }
                    else result = existView.apply {
                        setTitle(it.name)
                        requestRoomRelayList()
                    }
                }

                COMPONENT_FIXED_HEADER -> {
                    if (existView !is ComponentFixedHeaderView || forceNew) result = ComponentFixedHeaderView(requireContext())
                    else result = existView
                    (result as ComponentFixedHeaderView).let { header ->
                        header.mHostFragment = WeakReference(this@RecommendFragmentV2)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getInstanceViewByKey fail by ${it.dumpFields()}, forceNew=$forceNew", e)
        }
        if (result != null && result != existView) {
            Log.i(TAG, "getInstanceViewByKey put component=$component, sectionKey=${it.sectionKey}" + "$result")
            val map = mComponentUI[component] ?: hashMapOf()
            map[it.sectionKey] = WeakReference(result)
            mComponentUI[component!!] = map
        }
        return result
    }

    fun handleSectionImageResponse(item: ResponseItem<SectionImageBean>?, key: String, code: Int) {
        sectionImageBean = item?.data
        val bean = item?.data?.images?.firstOrNull()
        if (bean?.target_type?.toIntOrNull() == 6) {
            HttpUtil.requestSwitchConfig(this)
            EventBus.getDefault().post(HomeSuperMarketEvent())
        } else {
            val isEmpty = sectionImageBean?.images.isNullOrEmpty()
            view?.findViewById<View>(R.id.fl_home_third_market)?.visibility =
                if (isEmpty) View.GONE else View.VISIBLE
            view?.findViewById<View>(R.id.iv_home_third_market_top)?.visibility =
                if (isEmpty) View.GONE else View.VISIBLE
        }

        context?.run {
            GlideImageLoader.instance.displayPlaceholder(
                this,
                bean?.image,
                view?.findViewById<ImageView>(R.id.home_recommend_third_market_image),
                R.drawable.home_recommend_third_market,
                Priority.HIGH
            )
            GlideImageLoader.instance.displayPlaceholder(
                this,
                bean?.image_background,
                view?.findViewById<ImageView>(R.id.home_recommend_third_market_image_top),
                R.mipmap.home_recommend_third_market_top,
                Priority.HIGH
            )
        }
        view?.findViewById<TextView>(R.id.home_recommend_third_market_text)?.text = bean?.title
        view?.findViewById<TextView>(R.id.home_recommend_third_market_text_top)?.text = bean?.subtitle

        CacheDiskStaticUtils.put(
            key,
            try {
                GsonUtils.toJson(item?.data, object : TypeToken<SectionImageBean>() {}.type)
            } catch (e: Exception) {
                ""
            }
        )
    }

    fun handleSwitchResponse(item: ResponseItem<JsonObject>?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.getThirdMarketConfig())) return
        val map = GsonUtils.fromJson(SharedPreferenceUtil.getThirdMarketConfig(), Map::class.java) ?: return

        val switch1: Any = map["switch1"] as String? ?: 0L
        val beta: Any = map["switch_beta"] as String? ?: 0L
        val showOfficial = if (TextUtils.equals("0", "1") && beta == "1") {
            !sectionImageBean?.images.isNullOrEmpty()
        } else if (!TextUtils.equals("0", "1") && switch1 == "1") {
            !sectionImageBean?.images.isNullOrEmpty()
        } else {
            false
        }
        view?.findViewById<View>(R.id.fl_home_third_market)?.visibility =
            if (showOfficial) View.VISIBLE else View.GONE
        view?.findViewById<View>(R.id.iv_home_third_market_top)?.visibility =
            if (showOfficial) View.VISIBLE else View.GONE
    }

    fun requestSuperMarketTop() {
        val key = "home_super_market_new_top"
        CacheDiskStaticUtils.remove(key)
        HttpUtil.requestSectionImage(this, key, REQUEST_SUPER_MARKET)
    }

    fun refreshSectionList() {
        if (sections.isEmpty()) {
            binding?.swipeRefreshLayout?.finishLoadMore()
            binding?.swipeRefreshLayout?.setEnableLoadMore(false)
            return
        }

        if (!AppUtil.isLeleCloudGame()) {
            getInstanceViewByKey(
                SectionHome(COMPONENT_FIXED_HEADER, null, null, null, 0, COMPONENT_FIXED_HEADER, null)
            )?.let {
                if (it.parent == null) {
                    binding?.llContainer?.addView(it)
                    requestSuperMarketTop()
                }
            }
        }

        val pageItems = sections.take(pageSize)
        val item = pageItems.filter {
            if (it.component == COMPONENT_GUESS_LIKE) {
                true
            } else if (it.component == COMPONENT_GAME_CARD) {
                it.payload?.from == 1
            } else {
                false
            }
        }
        item.forEach {
            loadedItemCount += it.payload?.pageSize ?: 1
        }
        val batchItems = pageItems.filter {
            it.component == COMPONENT_GAME_CARD && (it.payload == null || it.payload?.from == 2)
        }
        if (AppUtil.isLeleCloudGame()) {
            loadedItemCount += pageItems.asSequence().filter { s ->
                (s.component == COMPONENT_GAME_CARD)
            }.sumOf { it.payload?.pageSize ?: 1 }
        }
        // 先填充视图
        pageItems.forEach {
            sections.remove(it)
            getInstanceViewByKey(it)?.let { view ->
                if (view.parent == null) {
                    binding?.llContainer?.addView(view)
                }
            }
        }
        guessSyncing = false
        if (loadedItemCount > 0) requestGuessLikeGames(loadedItemCount)
        if (batchItems.isNotEmpty()) requestSectionBatch(batchItems)
        binding?.swipeRefreshLayout?.finishLoadMore()
        if (sections.isNotEmpty()) {
            binding?.swipeRefreshLayout?.setEnableLoadMore(true)
        } else {
            binding?.swipeRefreshLayout?.setEnableLoadMore(false)
            getInstanceViewByKey(
                SectionHome(COMPONENT_GAME_APPLY, null, null, null, 0, COMPONENT_GAME_APPLY, null)
            )?.let {
                if (it.parent == null) {
                    // 永远添加在最后
                    binding?.llContainer?.addView(it)
                }
            }
        }
    }

    fun updateHeaderAlpha(y: Int) {
        if (AppUtil.isLeleCloudGame()) {
            val ratio = y * 1.0f / SizeUtils.dp2px(83f)
            val alpha = Math.min(1.0f, Math.max(0.0f, ratio))
            (activity as? SlyActivity)
                ?.getGradientColor(alpha)
                ?.let {
                    view?.findViewById<View>(R.id.header_bg)?.setBackgroundColor(it)
                }
            scrollListener?.accept(ratio)
        } else {
            view?.findViewById<View>(R.id.home_recommend_header_top)?.visibility =
                if (y >= SizeUtils.dp2px(83f)) View.VISIBLE else View.GONE
        }
    }

    @Synchronized
    fun scheduleExposureUpdate() {
        if (hitRect == null) hitRect = Rect()
        binding?.nestedScrollView?.getHitRect(hitRect)
        handler.removeMessages(MSG_UPDATE_VISIBLE_AREA)
        handler.sendEmptyMessageDelayed(MSG_UPDATE_VISIBLE_AREA, 1000)
    }


    @Synchronized
    fun scheduleRankRefresh() {
        handler.removeMessages(MSG_REFRESH_POST_RANK)
        handler.sendEmptyMessageDelayed(MSG_REFRESH_POST_RANK, 500)
    }


    fun setupRefreshFooter() {
        val offset = SizeUtils.dp2px(24f)
        binding?.swipeRefreshLayout?.setRefreshFooter(
            BallPulseFooterWithText(context).setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale),
            0,
            offset
        )
        binding?.swipeRefreshLayout?.setEnableLoadMore(false)
    }

    fun setupHeaderStub() {
        val view = recommend_header
        view.setLayoutResource(R.layout.bg_gradient_header)
        view.setOnInflateListener { _, inflated ->
            ViewUtils.setHeight(inflated, resources.getDimensionPixelSize(R.dimen.margin_top_after_toolbar))
        }
        binding?.swipeRefreshLayout?.let {
            ViewUtils.run { it.fitStatusBar(top = 0) }
        }
    }

    fun requestGuessLikeGames(count: Int) {
        var firstPageGameIds = ""
        var pkgBackIds = ""

        gameIds?.let {
            if (it.size >= count) {
                firstPageGameIds = it.joinToString(",")
            }
        }

        if (AppUtil.isLeleCloudGame()) {
            pkgGameIds?.let {
                val requirePageSize = AppUtil.isLeleCloudGame().run { if (this && count == 5) 2 else count }
                if (it.size >= requirePageSize) pkgBackIds = it.joinToString(",")
            }
        }
        HttpUtil.getFavoriteGames(
            this,
            firstPageGameIds,
            pkgBackIds,
            if (AppUtil.isLeleCloudGame()) "1,3" else null,
            count, 0
        )
    }

    fun requestSectionBatch(list: List<SectionHome>) {
        val items = mutableListOf<SectionBatchRequest>()
        list.forEach {
            items.add(SectionBatchRequest().apply {
                section_key = it.sectionKey
                section_position = it.position?.toIntOrNull() ?: 0
                field = "image,info,score,video,associated_type"
                page_size = 1
                rand = true
            })
        }
        HttpUtil.loadCommonConfigList(this, items)
    }

    /**
     * 主界面请求全部数据
     */
    fun requestHomeData(code: Int = REQUEST_REFRESH_HOME) {
        if (AppUtil.isLeleCloudGame())
            HttpUtil.requestSectionHome(this, 8, code)
        else
            HttpUtil.requestSectionHome(this, 5, code)
    }

    fun openThirdMarket() {
        val bean = sectionImageBean?.images?.getOrNull(0) ?: return
        val aim = bean.target_type?.toIntOrNull() ?: 0
        val value = bean.target_value
        if (aim == 6 && (TextUtils.isEmpty(value?.let { it.firstNonBlankLine() }) || value.isBlankOrNull(
            ))
        ) { //打开超市页面
            if (TextUtils.isEmpty(SharedPreferenceUtil.getThirdMarketConfig()))
                return
            val configs = GsonUtils.fromJson(
                SharedPreferenceUtil.getThirdMarketConfig(),
                Map::class.java
            ) ?: return
            val url = configs["market_url_pro"] as String?
            val steamProxyAddr = configs["steam_proxy_addr"] as String? ?: ""
            if (url != null) {
                BridgeWebViewActivity.start(requireActivity(), url, steamProxyAddr = steamProxyAddr)
                ValvaviaDataAPI.sharedInstance().onEvent(
                    activity,
                    view?.findViewById<View>(R.id.fl_home_third_market),
                    "",
                    "click",
                    "",
                    null
                )
            }
        } else {
            AppUtil.jumpToTarget(activity, aim, bean.title, bean.target_value)
        }
    }

    fun openAllGame() {
        CommonActivity2.start(activity as BaseActivity, "allGame", Bundle().apply {
            putString("title", "")
        })

    }

    fun refreshGameReserve() {
        gameReserveView?.loadReserveList()
    }

    fun setScrollListener(listener: Consumer<Float>?) {
        scrollListener = listener
    }

    fun getScrollListener() = scrollListener


    fun scrollToTop() {
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0)
            swipeRefreshLayout.autoRefresh()
        }
    }

}
