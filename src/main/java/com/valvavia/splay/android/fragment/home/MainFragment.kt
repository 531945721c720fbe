/*
 * Drives the app's home screen: a header with the user's avatar, balances and shortcut buttons, a
 * four-item action grid, a stack of server-defined section views, and party-room tabs. Setup runs
 * through the base fragment hooks initView, applyEvent and initData, which start requests only
 * when a login token is stored. The update and error methods take ResponseItem results and apply
 * them to the views. start, end and error drive loading and refresh state for REQUEST_SECTIONS.
 * Delayed sign and guide work goes through reused Runnables on the shared handler, and EventBus
 * delivers outfit, real-name and guide events between initView and onDestroyView.
 */
package com.valvavia.splay.android.fragment.home

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.room.RoomRankListActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.ActivitySignListBean
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.bean.SectionHome
import com.valvavia.sly.android.bean.SignSuccess
import com.valvavia.sly.android.bean.outfit.DressNewBean
import com.valvavia.sly.android.bean.room.RoomPartyEnterBean
import com.valvavia.sly.android.bean.room.RoomPartySearchBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentMainBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.GuidePopup
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.SearchPartyRoomPopup
import com.valvavia.sly.android.dialog.game.GamePartySignPopup
import com.valvavia.sly.android.event.GuidePopupEvent
import com.valvavia.sly.android.event.GuidePopupFinishEvent
import com.valvavia.sly.android.event.GuidePopupSkipEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshRealNameAuthEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.DateUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.BallPulseFooterWithText
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.adapter.home.HomeActionAdapter
import com.valvavia.splay.android.bean.home.MainTopBean
import com.valvavia.splay.android.bean.home.PartyGameTagBean
import com.valvavia.splay.android.view.main.PartyGameListViewV2
import callback.DebouncedClickListener
import callback.GenericClickListener
import base.BaseView
import com.lxj.xpopup.interfaces.SimpleCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class MainFragment : VbBaseFragment<FragmentMainBinding>() {

    /**
     * Guards ensureInitialLoad so guide info is requested at most once per fragment instance.
     */
    @Volatile
    private var hasInitialized = false

    /**
     * Name of the party tag most recently selected, written by the tab listener from partyTags by
     * tab position.
     */
    private var currentTabName: String? = null

    /**
     * The sign popup this fragment last showed. Each new popup first dismisses the previous one,
     * so the fragment keeps at most one open.
     */
    private var signPopup: GamePartySignPopup? = null

    /**
     * Last value passed to setUserVisible. onResume schedules the sign request only while this is
     * false.
     */
    private var userVisible: Boolean = false

    /**
     * Sections still waiting to be turned into views. updateSections replaces the list and
     * addSectionViews consumes it from the front.
     */
    private var sectionList: MutableList<SectionHome> = ArrayList()
    /**
     * Largest number of sections addSectionViews turns into views in one call.
     */
    private var batchSize = 16
    /**
     * Lazy because getString needs an attached context. The order fixes the grid order, the count
     * sets the grid's span count, and each label is also the key itemClickListener matches on.
     */
    private val topItems: ArrayList<Pair<Int, String>> by lazy {
        arrayListOf(
            Pair(R.drawable.ic_main_top_task, getString(R.string.main_top_task)),
            Pair(R.drawable.ic_main_top_shop, getString(R.string.main_top_shop)),
            Pair(R.drawable.ic_main_top_sort, getString(R.string.main_top_sort)),
            Pair(R.drawable.ic_main_top_activity, getString(R.string.main_top_activity)),
        )
    }
    /**
     * Dispatches grid clicks by comparing the item's name with the same string resources used to
     * build topItems. A label that matches no branch, or a null item, falls through to the error
     * log.
     */
    private val itemClickListener by lazy {
        object : StBaseAdapter.DebouncedItemClickListener() {
            override fun onDebouncedItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int,
            ) {
                // getItemOrNull gives null for a position outside the data, and the safe cast then
                // leaves name null, so such clicks reach the else branch.
                val item = adapter.getItemOrNull(i)
                val bean = item as? MainTopBean
                val name = bean?.name
                when (name) {
                    getString(R.string.main_top_activity) -> {
                        (activity as? SlyActivity)?.jumpTo(110000)

                        // Each branch reports the click with the page label 首页 and an entry label.
                        EventReporter.trackClick(
                            ActivityUtils.getTopActivity(),
                            null,
                            "首页",
                            "活动"
                        )
                    }

                    // Task, shop and ranking entries start the login flow when no token is stored
                    // and navigate only otherwise. The click is reported in both cases.
                    getString(R.string.main_top_task) -> {
                        if(TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            (activity as BaseActivity).oneLoginRequestToken()
                        } else {
                            (activity as? SlyActivity)?.jumpTo(10005)
                        }
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "任务")
                    }

                    getString(R.string.main_top_shop) -> {
                        if(TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            (activity as BaseActivity).oneLoginRequestToken()
                        } else {
                            (activity as? SlyActivity)?.jumpTo(7)
                        }
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "商城")
                    }

                    getString(R.string.main_top_sort) -> {
                        if(TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            (activity as BaseActivity).oneLoginRequestToken()
                        } else {
                            // activity can be null once the fragment is detached. The let skips
                            // the launch then, while the report below still runs.
                            activity?.let {
                                RoomRankListActivity.start(it, Bundle().apply {
                                    putInt("type",1)
                                })
                            }
                        }
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "排行榜")
                    }

                    // Opens the member-center H5 page with no token check, unlike the three
                    // entries above.
                    getString(R.string.main_top_member) -> {
                        WebViewActivity.start(
                            activity as BaseActivity,
                            HttpUtil.buildCommonH5Url("/memberCenter")
                        )
                        EventReporter.trackClick(
                            ActivityUtils.getTopActivity(),
                            null,
                            "首页",
                            "会员中心"
                        )
                    }

                    // Opens the Flutter voice-room screen at the /my_room route, the same action
                    // as the header button m.
                    getString(R.string.main_top_room) -> {
                        Log.d(logTag, "click my room")
                        FlutterVoiceRoomActivity.launch(requireContext(), "/my_room")
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "我的房间", "")
                    }

                    else -> Log.e(logTag, "unknown event. name = ${bean?.name}")
                }
            }
        }
    }

    /**
     * Cache of section views keyed by component, then by sectionKey, so getInstanceViewByKey can
     * reuse a view for a section it already built. Weak references let views that were removed and
     * dropped be collected, and get() then returns null.
     */
    private val componentUi: HashMap<String?, MutableMap<String?, WeakReference<View>>> by lazy {
        HashMap()
    }

    /**
     * One shared instance, so removeCallbacks followed by postDelayed cancels any pending sign
     * request before scheduling a new one. Calls made within 200 ms of each other collapse into a
     * single request.
     */
    private val signRunnable: Runnable by lazy { Runnable { requestSignReward() } }

    /**
     * Tags backing both the ViewPager pages and the tab labels, indexed by tab position.
     */
    private var partyTags: List<PartyGameTagBean> = ArrayList()

    /**
     * Same instance every time, so sendGuideAction can cancel its own pending retry.
     */
    private val guideRunnable = Runnable { sendGuideAction() }

    /**
     * Requests the user's switch settings, which include the guide flag read by updateGuideInfo.
     * Nothing is sent without a token.
     */
    fun requestGuideInfo() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.switchUserInfo(this, 12294)
        }
    }

    fun requestHomeBanners() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getHomeBanners(this)
        }
    }

    /**
     * Returns a one-element list holding the tag named 全部 with id 0. setupPartyTabs turns that
     * list into a single page and a single tab.
     */
    fun buildPartyGameTags(): List<PartyGameTagBean> {
        val allBean = PartyGameTagBean()
        allBean.name = "全部"
        allBean.id = 0
        val roomBean = PartyGameTagBean()
        roomBean.name = "语音房"
        roomBean.id = 1
        val gameBean = PartyGameTagBean()
        gameBean.name = "游戏房"
        gameBean.id = 2
        return arrayListOf(allBean)
    }

    /**
     * The footer is 24 dp tall and scales its spinner. Load-more is switched off, so only
     * pull-to-refresh is active on this layout.
     */
    fun setupRefreshFooter() {
        val footerHeight = SizeUtils.dp2px(24f)
        binding?.o?.setRefreshFooter(
            BallPulseFooterWithText(
                context
            ).setSpinnerStyle(SpinnerStyle.Scale),
            0,
            footerHeight
        )
        binding?.o?.setEnableLoadMore(false)
    }

    /**
     * take copies the first batchSize entries, so removing from sectionList inside the loop does
     * not disturb the iteration. With 20 sections, one call adds views for 16 and leaves 4. A view
     * that already has a parent is skipped, because addView throws for a child that has a parent.
     */
    fun addSectionViews() {
        for (section in sectionList.take(batchSize)) {
            sectionList.remove(section)
            val view = getInstanceViewByKey(section)
            if (view != null && view.parent == null) {
                binding?.e?.addView(view)
            }
        }
    }

    /**
     * A missing or null activity flag counts as false. takeIf turns false into null, so des only
     * ever holds true or null. Comparing before writing redraws the item only when the badge state
     * flips: a first true response marks it changed, and a repeated true leaves it alone.
     */
    fun requestActivityData() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.requestActivityStatus(this) { result ->
                val activityAdapter: BaseQuickAdapter<MainTopBean, *>? =
                    binding?.l?.adapter as? HomeActionAdapter
                val activity = result?.data?.get("activity")?.asBoolean ?: false
                Log.i(logTag, "updateActivityData $activity, ${result?.data}")
                activityAdapter?.data?.indexOfFirst {
                    TextUtils.equals(it.name, getString(R.string.main_top_activity))
                }?.let { index ->
                    val value = activity.takeIf { it }
                    val changed = value != activityAdapter.data.getOrNull(index)?.des
                    activityAdapter.data.getOrNull(index)?.des = value
                    if (changed) activityAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Sends the sign request only when the stored sign activity id is 0 or more. flag defaults to
     * 1.
     */
    fun requestSign(batchNo: String?, flag: Int = 1) {
        val signId: Long = SharedPreferenceUtil.partySignActivityId
        if (signId > -1) {
            GameStartRequester.signActivity(this, signId.toString(), batchNo, flag)
        }
    }

    /**
     * Fetches the sign list for the stored activity id under the same id check. signRunnable calls
     * it with the default 0.
     */
    fun requestSignReward(signFlag: Int = 0) {
        val signId: Long = SharedPreferenceUtil.partySignActivityId
        if (signId > -1) {
            GameStartRequester.getSignList(this, signId.toString(), signFlag)
        }
    }

    /**
     * Loads the home sections and the game list together, only with a token. domain defaults to
     * REQUEST_SECTIONS, which start and end use to drive the loading view. Pull-to-refresh passes
     * 0 instead, so it shows no loading view.
     */
    fun requestRecommendList(domain: Int = REQUEST_SECTIONS) {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.requestHomeSections(this, 9, domain)
            requestGameList()
        }
    }

    /**
     * Sends the guide event with the three guide label views that exist, since listOfNotNull drops
     * missing ones. Until the fragment is both resumed and visible it retries every 500 ms.
     * Removing callbacks first keeps at most one retry pending.
     */
    fun sendGuideAction() {
        Log.i(logTag, "sendGuideAction ${isResumed}, $isVisible")
        handler.removeCallbacks(guideRunnable)
        if (isResumed && isVisible) {
            (activity as? SlyActivity)?.onEvent(
                GuidePopupEvent(
                    8,
                    listOfNotNull(
                        view?.findViewById<View>(R.id.label_guide_9),
                        view?.findViewById<View>(R.id.label_guide_10),
                        view?.findViewById<View>(R.id.label_guide_11)
                    )
                )
            )
        } else {
            handler.postDelayed(guideRunnable, 500)
        }
    }

    /**
     * The tab listener is attached before any data request, then the header is filled from the
     * cached user without waiting for a response.
     */
    override fun initData() {
        setupTabListener()

        requestRecommendList()
        refreshUserInfo()
    }

    /**
     * Pull-to-refresh marks recommend_swiping in the memory cache. updateSections clears it after
     * the next layout pass, and error clears it on failure. With a token, home data is also
     * refreshed through the hosting BaseView.
     */
    override fun applyEvent() {
        binding?.o?.setOnRefreshListener {
            CacheMemoryStaticUtils.put("recommend_swiping", true)
            requestRecommendList(0)
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                (activity as? BaseView)?.let { HttpUtil.refreshHomeData(it, 0) }
            }

            EventReporter.logEvent("pullrefresh")
        }

        // Avatar clicks open the personal page, or start the login flow when no token is stored.
        // The cast of context to Activity assumes the host is an Activity.
        binding?.c?.setOnClickListener {
            if(TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                (activity as BaseActivity).oneLoginRequestToken()
            } else {
                PersonalPageActivity.start(context as Activity)
            }

            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "用户头像信息")
        }
        // Clicks on t are forwarded to c, so both share one login check and one report.
        binding?.t?.setOnClickListener {
            binding?.c?.callOnClick()
        }
        // Opens the recharge screen directly, with no token check.
        binding?.z?.setOnClickListener {
            (activity as? SlyActivity)?.jumpTo(9)

            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "喵星币充值")
        }
        // Same destination as z but with rechargeType 1, and only after the login check. The
        // debounced listener drops rapid repeat clicks.
        binding?.x?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if(TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    (activity as BaseActivity).oneLoginRequestToken()
                } else {
                    (activity as? SlyActivity)?.jumpTo(9, Bundle().apply {
                        putString("rechargeType", "1")
                    })
                }
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "小鱼干充值")
            }
        })
        // The search popup is attached to the top activity. Only the ok_tv button acts, and a null
        // input ends the click. A found room is entered through the top activity's
        // requestEnterVoiceRoom.
        binding?.n?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                ActivityUtils.getTopActivity()?.let { topActivity ->
                    SearchPartyRoomPopup(topActivity).apply {
                        mClickFastListener = object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                if (v?.id == R.id.ok_tv) {
                                    val input = this@apply.getInput() ?: return
                                    GameStartRequester.searchPartyRoom(this@MainFragment, input) { result ->
                                        (topActivity as? SlyActivity)?.requestEnterVoiceRoom(result.roomId, result.gameCode, null, 12)
                                    }
                                }
                            }
                        }
                    }.showWithCallback()
                }

                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "房间搜索")
            }
        })
        // animate().rotation(360f) targets an absolute angle. Resetting the rotation to 0 at the
        // end lets the next click spin the icon again instead of finding it already at 360.
        binding?.g?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                binding?.g?.let { icon ->
                    icon.animate().rotation(360f).setDuration(800)
                        .withEndAction { icon.rotation = 0f }.start()
                }
                requestGameList()
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "房间刷新")
            }
        })
        // Runs the guide step at once on the click thread instead of posting it. Any retry it
        // schedules still goes through the handler.
        binding?.f?.setOnClickListener {
            guideRunnable.run()
            EventReporter.trackClick(ActivityUtils.getTopActivity(), it, "新手引导", "新手教程", "新手教程")
        }
        // The real-name badge stays visible until the stored auth status is set.
        // RefreshRealNameAuthEvent re-evaluates it later.
        binding?.k?.visibility = if (!SharedPreferenceUtil.isRealNameAuthStatus()) View.VISIBLE else View.GONE
        binding?.k?.setOnClickListener { clicked ->
            activity?.let {
                RealNameAuthPopup(it).showWithCallback()

                EventReporter.trackClick(
                    it,
                    clicked,
                    "首页活动入口",
                    "实名领奖",
                    "活动入口点击"
                )
            }
        }

        // Same action as the top grid's my-room entry, but debounced.
        binding?.m?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                Log.d(logTag, "click my room")
                FlutterVoiceRoomActivity.launch(requireContext(), "/my_room")

                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "我的房间")
            }
        })
    }

    /**
     * logTag is set first so later logs carry TAG. The status-bar margin on q keeps the header
     * below the status bar.
     */
    override fun initView() {
        super.initView()
        logTag = TAG

        binding?.q?.run {
            with(ViewUtils) {
                ViewUtils.setMargins(this@run, top = BarUtils.getStatusBarHeight())
            }
        }

        binding?.l?.run {
            setHasFixedSize(true)

            // The span count equals the item count, so all entries sit on one row.
            val manager = GridLayoutManager(context, topItems.size)
            layoutManager = manager

            val datas = arrayListOf<MainTopBean>()
            topItems.forEach {
                val bean = MainTopBean()
                bean.name = it.second
                // The drawable resource id is stored as a string in url for the adapter to load.
                bean.url = it.first.toString()
                bean.itemDes = it.second
                datas.add(bean)
            }

            adapter = HomeActionAdapter(R.layout.item_view_main_top, datas).apply {
                this.setOnItemClickListener(itemClickListener)
            }
        }

        setupRefreshFooter()

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMainBinding {
        return FragmentMainBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * One PartyRoomListFragment page is made per tag id. Swiping is off, so pages change only
     * through the tabs. The tab strip is made visible, the mediator attaches and creates each tab
     * through bindTabView, and the strip is then hidden again. result is not read.
     */
    fun setupPartyTabs(result: ResponseItem<SectionGameBean>?) {
        val tabs = buildPartyGameTags()
        binding?.p?.visibility = View.VISIBLE
        partyTags = tabs

        binding?.v?.run {
            adapter = MyViewPager2Adapter(this@MainFragment).apply {
                for (t in partyTags) {
                    addFragment(PartyRoomListFragment.newInstance(t.id))
                }
            }
        }
        binding?.v?.isUserInputEnabled = false
        binding?.v?.offscreenPageLimit = 1
        binding?.p?.let {
            binding?.v?.let { viewPager ->
                TabLayoutMediator(it, viewPager) { tab, position ->
                    bindTabView(tab, position)
                }.attach()
            }
            it.visibility = View.GONE
        }

    }

    /**
     * The tab view is inflated without a parent and becomes the tab's custom view. The size check
     * avoids indexing an empty list, but position is assumed to be within partyTags.
     */
    private fun bindTabView(tab: TabLayout.Tab, position: Int) {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.tab_layout_home_party_text, null)
        if (partyTags.size > 0) {
            view.findViewById<TextView>(R.id.tv_top_item).text = partyTags[position].name
        }
        tab.customView = view
    }

    /**
     * Swaps background and text colour between selected and unselected tabs, and reports each
     * selection with the tag's id and name as a JSON payload. A null tab falls back to position 0,
     * and a missing tag gives id 0 and an empty name. Exceptions thrown while attaching the
     * listener are only printed.
     */
    fun setupTabListener() {
        try {
            binding?.p?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<RelativeLayout>(R.id.rl_main)
                        ?.setBackgroundResource(R.drawable.shape_homeparty_selected_bg)
                    tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                        ?.setTextColor(resources.getColor(R.color.white))
                    currentTabName = partyTags.getOrNull(tab?.position ?: 0)?.name

                    val map = HashMap<String, String>()
                    map["game_id"] = "${partyTags.getOrNull(tab?.position ?: 0)?.id ?: 0}"
                    map["game_name"] = partyTags.getOrNull(tab?.position ?: 0)?.name ?: ""

                    EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "首页", "房间页签切换", GsonUtils.toJson(map))
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<RelativeLayout>(R.id.rl_main)
                        ?.setBackgroundResource(R.drawable.shape_homeparty_unselect_bg)
                    tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                        ?.setTextColor(resources.getColor(R.color.white_70))
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the fragment stops being user-visible while not hidden and at least RESUMED, the
     * sign-list request is scheduled 200 ms later through the shared runnable.
     */
    override fun setUserVisible(isVisibleToUser: Boolean) {
        super.setUserVisible(isVisibleToUser)
        userVisible = isVisibleToUser
        if (!isVisibleToUser) {
            if (!isHidden && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                handler.removeCallbacks(signRunnable)
                handler.postDelayed(signRunnable, 200)
            }
        }
    }

    /**
     * Each resume refreshes the banners and the activity badge. The sign request is scheduled only
     * when userVisible is false. With a token, user info is refreshed through MainActivity and the
     * cast silently skips other hosts.
     */
    override fun onResume() {
        super.onResume()

        requestHomeBanners()

        requestActivityData()

        if (!userVisible) {
            handler.removeCallbacks(signRunnable)
            handler.postDelayed(signRunnable, 200)
        }

        // 请求用户信息
        if(!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as? MainActivity)?.let {
                LogUtils.d("MainFragment -> requestUserInfo")
                it.requestUserInfo()
            }
        }

        EventReporter.logEvent("home_open")
    }

    /**
     * The flag is set before the request, so repeat calls do nothing even if that request fails.
     */
    fun ensureInitialLoad() {
        if (!hasInitialized) {
            hasInitialized = true
            requestGuideInfo()
        }
    }

    /**
     * Becoming shown again while resumed schedules the same debounced sign-list request as
     * onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                handler.removeCallbacks(signRunnable)
                handler.postDelayed(signRunnable, 200)
            }
        }
    }

    /**
     * Every request ends the refresh animation, but only the sections request hides the loading
     * view shown by start.
     */
    override fun end(request: Int) {
        super.end(request)
        binding?.o?.finishRefresh()
        if(request == REQUEST_SECTIONS) {
            hideLoading()
        }
    }

    override fun start(request: Int) {
        super.start(request)

        if (request == REQUEST_SECTIONS) {
            showLoading()
        }

    }

    /**
     * For REQUEST_SECTIONS, the refresh layout is swapped for container j holding an empty view
     * with a retry button. The retry calls requestRecommendList with its default domain, so the
     * loading view shows again. The swipe flag is removed here because updateSections will not
     * run.
     */
    override fun error(throwable: Throwable?, request: Int) {
        super.error(throwable, request)

        when (request) {
            REQUEST_SECTIONS -> {
                hideLoading()
                CacheMemoryStaticUtils.remove("recommend_swiping")
                binding?.o?.visibility = View.GONE
                binding?.j?.visibility = View.VISIBLE
                binding?.j?.addView(
                    (activity as BaseActivity).getEmptyView(
                        R.mipmap.no_network,
                        resources.getString(R.string.load_error_text),
                        "点击重试",
                        object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                requestRecommendList()
                            }
                        }
                    ), FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }

    /**
     * A successful sign clears the cached popup time, so the next updateSignList no longer sees a
     * popup dismissed today. Any open popup is then replaced with a success popup carrying the
     * sign result.
     */
    fun updateSignSuccess(item: ResponseItem<SignSuccess>?, flag: Int) {
        if (item?.isSuccess == true) {
            CacheMemoryStaticUtils.remove("popup_game_party_sign_time")
            activity?.let {
                signPopup?.dismiss()
                signPopup =
                    GamePartySignPopup(
                        it,
                        flag
                    ).apply { mActivitySignSuccess = item.data }
                        .showWithCallback()
            }
        }
    }

    /**
     * signDate is true when the last recorded popup dismissal falls on the same day as the
     * response timestamp, or as now if the response has none. isSwipe is true when any sign
     * entry's date equals the data's today value. On success the open popup is always dismissed
     * first.
     */
    fun updateSignList(item: ResponseItem<ActivitySignListBean>?, flag: Int) {
        val lastSignTime: Long =
            CacheMemoryStaticUtils.get("popup_game_party_sign_time", 0L)
        val signDate = DateUtil.isSameDay(
            lastSignTime,
            item?.ts ?: System.currentTimeMillis()
        )
        var isSwipe = false

        if (item?.isSuccess == true) {
            activity?.let {
                signPopup?.dismiss()
                item.data?.let { data ->
                    val todaySigns = data.signsList?.filter { signs ->
                        TextUtils.equals(data.today, signs?.signDate)
                    }?.size ?: 0
                    if (todaySigns > 0) {
                        isSwipe = true
                    }
                }
                // && binds tighter than ||. A popup shows for flag 0 only when none was dismissed
                // today and nothing is signed today, or for flag 1 only when something is signed
                // today. With flag 0 and a dismissal earlier the same day, signDate is true and no
                // popup follows.
                if (!signDate && !isSwipe && flag == 0 || isSwipe && flag == 1) {
                    signPopup =
                        GamePartySignPopup(
                            it,
                            flag
                        ).apply {
                            mActivitySignListBean = item.data
                            mClickFastListener = object : DebouncedClickListener() {
                                override fun onDebouncedClick(v: View?) {
                                    // The sign button signs using the batchNo of the last entry
                                    // whose batchNo is not blank. With none, null is sent.
                                    if (v?.id == R.id.game_party_sign) {
                                        val signs =
                                            this@apply.mActivitySignListBean?.signsList?.filter { signs ->
                                                !signs?.batchNo.isBlankOrNull()
                                            }
                                        val signInfo = signs?.lastOrNull()
                                        requestSign(signInfo?.batchNo)
                                    }
                                }
                            }
                        }.showWithCallback(object : SimpleCallback() {
                            // The response timestamp is stored on dismissal, which the same-day
                            // test above uses to hold back further flag-0 popups that day.
                            override fun onDismiss(popupView: BasePopupView?) {
                                super.onDismiss(popupView)
                                CacheMemoryStaticUtils.put(
                                    "popup_game_party_sign_time",
                                    item?.ts ?: 0L
                                )
                            }
                        })
                }
            }
        }
    }

    /**
     * Compares each outfit type's newestTime with the value stored per user and type. A type only
     * raises the badge when a stored value exists, is older, and the type is a valid Type index
     * other than the three excluded types. A type never stored, with value 0, never raises it. The
     * grid item badge then follows the same true-or-null rule as requestActivityData.
     */
    fun updateOutfitNewAll(item: ResponseItem<List<DressNewBean>>?) {
        val activityAdapter: BaseQuickAdapter<MainTopBean, *>? =
            binding?.l?.adapter as? HomeActionAdapter
        var outfitEntrance = false
        item?.data?.forEach {
            val time = it.newestTime
            val type = it.type
            val last = SPUtils.getInstance().getLong(
                "outfit_newestTime_${AppUtil.getCurrentUser()?.uid}_$type",
                0L
            )
            Log.i(
                logTag,
                "updateOutfitNewAll $time, $last. $type:${time > last}"
            )
            if (last != 0L && time > last && type != Type.MIKE_UP_EFFECT.ordinal && type != Type.CARD.ordinal && type != Type.BADGE.ordinal && type >= 0 && type < Type.values().size) {
                outfitEntrance = true
            }
        }
        Log.i(logTag, "updateOutfitNewAll $outfitEntrance")

        activityAdapter?.data?.indexOfFirst {
            TextUtils.equals(
                it.name,
                getString(R.string.mine_function_shop)
            )
        }?.let { index ->
            val value = outfitEntrance.takeIf { it }
            val changed = value != activityAdapter.data.getOrNull(index)?.des
            activityAdapter.data.getOrNull(index)?.des = value
            if (changed) activityAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Needs the top activity to be a SlyActivity, otherwise nothing happens. When the searched
     * room differs from the floating-ball room and source is not 1, the play-conflict check runs
     * first. Confirming it repeats the search with source 1, which skips this check on the second
     * pass. Otherwise the room is entered directly by roomId.
     */
    fun updateSearchPartyRoom(
        item: ResponseItem<RoomPartySearchBean>?,
        roomId: String,
        source: String? = null,
        request: Int
    ) {
        val activity = ActivityUtils.getTopActivity() as? SlyActivity ?: return
        if (item?.isSuccess == true) {
            activity.closeDialog()
            val lastDdRid =
                GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.ddRid
            if (!TextUtils.equals(roomId, lastDdRid) && !TextUtils.equals(source, "1")) {
                val inGame = GameManager.instance.checkPlayConflict(3, null, null, object : GenericClickListener<Any>() {
                    override fun onDataClick(view: View?, data: Any?) {
                        HttpUtil.searchPartyRoomById(this@MainFragment, roomId, null, "1")
                    }
                }).first
                // Without a conflict, the room is entered with the ddRid from the response rather
                // than the searched roomId.
                if (!inGame) {
                    item.data?.ddRid?.let { ddRid ->
                        (activity as? BaseActivity)?.checkEnterRoom("32", ddRid)
                    }
                }
            } else {
                (activity as? BaseActivity)?.checkEnterRoom("32", roomId)
            }
        }
    }

    /**
     * Only ApiException is handled, and other throwables are ignored. Listed codes open the
     * face-certify popup, a conflict dialog carrying the server message whose confirm re-runs the
     * search with source 1, or a minor popup with the remark from the error data. Any other code
     * shows the message as a toast if it is not empty.
     */
    fun onSearchPartyRoomError(throwable: Throwable?, roomId: String) {
        if (throwable is ApiException) {
            when (throwable.errorCode) {
                20156, 20157 -> {
                    (ActivityUtils.getTopActivity() as? SlyActivity)?.showFaceCertifyPopup(throwable.errorCode, "gameRoom")
                }

                130203, 132163 -> {
                    GameManager.instance.checkPlayConflict(
                        Int.MAX_VALUE,
                        null,
                        Bundle().apply { putString("errorContent", throwable.message) },
                        object : GenericClickListener<Any>() {
                            override fun onDataClick(view: View?, data: Any?) {
                                HttpUtil.searchPartyRoomById(this@MainFragment, roomId, null, "1")
                            }
                        })
                }

                20151, 20152, 20153 -> {
                    val err = throwable.data as? LinkedTreeMap<*, *>
                    val topActivity = ActivityUtils.getTopActivity()
                    MinorPopup(topActivity, 0, throwable.message, err?.get("remark")?.toString())
                        .showWithCallbacks()
                }

                else -> {
                    if (!TextUtils.isEmpty(throwable.message)) {
                        GameToast.showPlainToast(throwable.message)
                    }
                }
            }
        }
    }

    /**
     * A response with code 0 re-fetches guide info, so the guide button reflects the saved switch.
     */
    fun onGuideConfigUpdated(item: ResponseItem<JsonObject>? = null) {
        if (item?.code == 0) {
            requestGuideInfo()
        }
    }

    /**
     * Jumps from the top activity with the response's game id, which is 0 when absent.
     */
    fun updateRoomPartyEnter(item: ResponseItem<RoomPartyEnterBean>?) {
        val activity = ActivityUtils.getTopActivity() as? SlyActivity ?: return
        activity.jumpTo(
            100004,
            Bundle().apply {
                putLong(
                    "game_id",
                    item?.data?.gameId ?: 0L
                )
            }
        )
    }

    /**
     * A null payload keeps the previous sectionList. The container is emptied and only the first
     * batch is added. Clearing the swipe flag is posted to the view, so it happens after the
     * current layout pass.
     */
    fun updateSections(item: ResponseItem<List<SectionHome>>?) {
        if (isDetached) {
            return
        }

        binding?.o?.visibility = View.VISIBLE
        binding?.j?.visibility = View.GONE

        item?.data?.let {
            sectionList = it.toMutableList()
        }

        binding?.e?.removeAllViews()
        addSectionViews()

        view?.post { clearRecommendFlag() }
    }

    /**
     * A null item, a missing field or an unreadable value all count as 1, which shows the guide
     * button.
     */
    fun updateGuideInfo(item: ResponseItem<JsonObject>?) {
        val guideNewerHome = if (item != null) {
            try {
                item.data?.get("guide_newer_home")?.asInt ?: 1
            } catch (e: Exception) {
                1
            }
        } else {
            1
        }
        val state = guideNewerHome == 1

        Log.i(logTag, "guide_newer_home = $state")

        binding?.f?.visibility = if (!state) View.GONE else View.VISIBLE

        // The guide runs automatically only for a user the cache marks as new. Otherwise the
        // type-8 finish event is posted, so listeners waiting on this guide step continue.
        if (state && CacheMemoryStaticUtils.get<Any>("login_status_is_new_user") == true) {
            guideRunnable.run()
        } else {
            EventBus.getDefault()
                .post(GuidePopupFinishEvent(8))
        }
    }

    /**
     * Fills the header from the cached user. The avatar falls back to a placeholder, points
     * default to 0, and charms fill in asynchronously once the profile loads. The points icon
     * depends on AppUtil.getEnabled.
     */
    fun refreshUserInfo() {
        val user = AppUtil.getCurrentUser()

        (binding?.c?.getChildView(256) as ImageView?)?.let {
            GlideImageLoader.instance.displayPlaceholder(
                requireActivity(),
                user?.avatar,
                it,
                R.drawable.place_holder_avatar
            )
        }

        binding?.t?.setUser(user)

        binding?.u?.setMemberFromUser(user)

        if (user != null) {
            UserProfileUtil.getInstance().loadProfile(user.uid) {
                binding?.r?.text = "${it.charms}"
            }
        }

        binding?.y?.text = user?.balance
        binding?.w?.run {
            text = (user?.point ?: 0).toString()

            applyDrawable(DrawableText.DrawableTextBuilder(16).apply {
                setReverse(true)
                setDrawableRight(ResourcesCompat.getDrawable(resources, if (AppUtil.getEnabled()) R.drawable.ic_asset_xyg else R.drawable.ic_asset_xyg_old, null))
                val d = SizeUtils.dp2px(14f)
                setDrawableSize(d, d)
            })
        }
    }

    private fun clearRecommendFlag() {
        CacheMemoryStaticUtils.remove("recommend_swiping")
    }

    /**
     * Only COMPONENT_GAMES produces a view, so other components return null and addSectionViews
     * skips them. A cached view is reused unless forceNew is set, with its title updated and data
     * re-requested. A new view is cached under component and sectionKey only when it differs from
     * the cached one. Any exception is logged and may leave the result null.
     */
    fun getInstanceViewByKey(it: SectionHome, forceNew: Boolean = false): View? {
        val c = context ?: return null
        val component = it.component
        val v = componentUi[component]?.get(it.sectionKey)?.get()

        var result: PartyGameListViewV2? = null
        try {
            Log.i(TAG, "getInstanceViewByKey component=$component, sectionKey=${it.sectionKey}, " +
                    " existView=$v")
            when(component) {
                COMPONENT_GAMES -> if (v is PartyGameListViewV2 && !forceNew) {
                    v.setTitle(it.name)
                    v.requestData()
                    result = v
                } else {
                    PartyGameListViewV2(c).run {
                        setTitle(it.name)
                        result = this
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e(TAG, "getInstanceViewByKey fail by ${it.dumpFields()}, forceNew=$forceNew", ex)
        }
        if (result != null && result != v) {
            Log.i(TAG, "getInstanceViewByKey put component=$component, sectionKey=${it.sectionKey}, v=$result")
            componentUi[component] =  (componentUi[component] ?: HashMap()).also { m ->
                m[it.sectionKey] = WeakReference(result)
            }
        }
        return result
    }

    fun requestRecommendListDefault() {
        requestRecommendList()
    }

    /**
     * Loads 20 games for the home game list key, without the token check used by
     * requestRecommendList.
     */
    fun requestGameList() {
        HttpUtil.loadSectionGames(this, "home_game_list", pageSize = 20)
    }

    /**
     * Triggers the refresh layout's refresh, which runs the pull-to-refresh listener set in
     * applyEvent.
     */
    fun startRefresh() {
        binding?.o?.autoRefresh()
    }

    companion object {
        const val TAG = "MainFragment"
        /**
         * Request code that start, end and error treat as the sections load. It is also the
         * default domain in requestRecommendList.
         */
        const val REQUEST_SECTIONS = 8193
        /**
         * Component keys compared with SectionHome.component. getInstanceViewByKey handles only
         * COMPONENT_GAMES.
         */
        const val COMPONENT_GAMES = "partygame_games"
        const val COMPONENT_CARD = "partygame_card"
        const val COMPONENT_FRIENDS = "partygame_friends"
        const val COMPONENT_BANNER = "partygame_banner"
        const val COMPONENT_ROOMS = "partygame_rooms"

        fun create(): MainFragment {
            return MainFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. An outfit event asking for a user refresh is handled first and
     * stops there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event is OutfitUpdateEvent && event.args?.getBoolean("refreshUserInfo") == true) {
            refreshUserInfo()
            return
        }
        when (event) {
            is RefreshRealNameAuthEvent -> {
                binding?.k?.visibility = if (SharedPreferenceUtil.isRealNameAuthStatus()) View.GONE else View.VISIBLE
            }
            is GuidePopupSkipEvent -> {
                if (GuidePopup.isNewUserType(event.type)) binding?.f?.run {
                    startAnimation(AnimationUtils.loadAnimation(context , R.anim.shake))
                }
            }
            is GuidePopupFinishEvent -> {
                // A type-8 finish with subType 2 or more, where a null subType counts as 0, saves
                // guide_newer_home as 0. A later updateGuideInfo then hides the guide button.
                if (event.type == 8 && (event.subType ?: 0) >= 2) {
                    HttpUtil.setInfoSwitch(
                        this,
                        12294,
                        "guide_newer_home", 0
                    )
                }
            }
        }
    }

}
