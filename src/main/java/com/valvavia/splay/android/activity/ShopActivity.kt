/*
 * Shows a shop with four top tabs, one per HeaderType, each backed by a ViewPager2 fragment, plus
 * a horizontal strip of second-level sub tabs. Sub-tab lists arrive as ShopHeaderSubListEvent and
 * are cached by tab title in subListMap. setCurrentPosition is the central path: it marks the
 * selected tab, refills the sub-tab adapter from that cache, selects a sub tab and moves the
 * pager. The selection lives in currentType and currentSubType, which are read from the intent
 * before super.onCreate and are also changed by GameJumpTask. Each sub-tab choice is posted as
 * OutfitAttrSelectedEvent, and per-tab "new" badges compare server newestTime values with times
 * kept in SPUtils.
 */
package com.valvavia.splay.android.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import callback.DebouncedClickListener
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.outfit.DressNewBean
import com.valvavia.sly.android.databinding.ActivityShopBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.outfit.OutfitAttrSelectedEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.event.outfit.ShopSubTypeSelectedEvent
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.helper.GradientColors
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.AppBarStateChangeListener
import com.valvavia.splay.android.bean.shop.ShopGroupName
import com.valvavia.splay.android.event.shop.ShopHeaderSubListEvent
import com.valvavia.splay.android.fragment.shop.ShopHotFragment
import com.valvavia.splay.android.fragment.shop.ShopItemFragment
import com.valvavia.splay.android.util.Utils
import com.valvavia.splay.android.view.recyclerview.CenterLayoutManager
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import com.valvavia.splay.android.util.Utils.getBundleLong

/**
 * 商城
 */
@SuppressLint("NotifyDataSetChanged")
class ShopActivity : VbBaseActivity<ActivityShopBinding>() {

    interface ShopDefaults {
        companion object {
            const val DEFAULT_LIMIT_VALUE = 1
        }
    }

    /**
     * Each title is the tab label and also the key used by subListMap, currentType and the
     * fragment bundle, so the code compares tabs by title string. The declaration order matches
     * headerData, so an ordinal equals the page index.
     */
    enum class HeaderType(val title: String) {
        HOT("热门"),
        PROPS("道具"),
        OUTFIT("装扮"),
        ROOM("房间");

        companion object {
            /**
             * Ordinals of the Type values that isOutfitType counts toward the OUTFIT tab's "new"
             * badge.
             */
            val outfitTypeIds = arrayOf(
                Type.AVATAR_FRAME.ordinal,
                Type.BUSINESS.ordinal,
                Type.CHAT_BUBBLE.ordinal,
                Type.PAGE_EFFECT.ordinal
            )
            /**
             * Ordinals that isRoomType counts toward the ROOM tab's badge.
             */
            val roomTypeIds = arrayOf(Type.MIKE_WAVE.ordinal, Type.ENTER_EFFECT.ordinal)

            /**
             * A null or unknown title falls back to HOT, e.g. fromTitle(null) returns HOT.
             */
            fun fromTitle(title: String?): HeaderType {
                return values().firstOrNull { it.title == title } ?: HOT
            }
        }
    }


    private val statusBarHeight: Int by lazy { BarUtils.getStatusBarHeight() }
    /**
     * Sub-tab lists keyed by HeaderType title, filled only from ShopHeaderSubListEvent; a later
     * event for the same title replaces the earlier list.
     */
    internal val subListMap = LinkedHashMap<String, List<ShopGroupName>>()
    /**
     * Title of the selected top tab. It stays null until the intent or setCurrentPosition sets it,
     * and findTypeIndex maps null or an unknown title to page 0.
     */
    internal var currentType: String? = null;
    /**
     * Name of the selected sub tab; when it is blank or null, the first sub tab is marked as
     * selected.
     */
    internal var currentSubType: String? = null;
    /**
     * Changed only through updateGameId, which schedules a GameJumpTask when the new value is
     * positive.
     */
    private var gameId: Long? = null

    /**
     * Per-type newest times last received by updateOutfitNewAll; while this is null, initData
     * requests them again.
     */
    private var outfitNewBeans: List<DressNewBean>? = null
    /**
     * Tab indicator whose level follows the page index. It is null if the resource is not a
     * LevelListDrawable, and every use is null-safe.
     */
    private val indicatorDrawable by lazy {
        AppCompatResources.getDrawable(
            this,
            R.drawable.shop_indicator
        ) as? LevelListDrawable
    }
    /**
     * One SectionBean per HeaderType, in pager order. image and image_background hold drawable
     * resource ids as decimal strings, which setupTabView parses back. localSelected and
     * localNewStatus carry tab selection and badge state.
     */
    private val headerData by lazy {
        listOf(
            Triple(HeaderType.HOT, R.drawable.ic_shop_header_hot, R.drawable.bg_shop_header_hot),
            Triple(
                HeaderType.PROPS,
                R.drawable.ic_shop_header_props,
                R.drawable.bg_shop_header_props
            ),
            Triple(
                HeaderType.OUTFIT,
                R.drawable.ic_shop_header_outfit,
                R.drawable.bg_shop_header_outfit
            ),
            Triple(HeaderType.ROOM, R.drawable.ic_shop_header_room, R.drawable.bg_shop_header_room),
        ).map { (type, imgResId, bgResId) ->
            SectionImageBean.SectionBean().apply {
                id = type.ordinal.toLong()
                title = type.title
                image = "$imgResId"
                image_background = "$bgResId"
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        when {
            // Only an OutfitUpdateEvent whose args hold refreshUserInfo=true refreshes the
            // balance; other update events are ignored.
            messageEvent is OutfitUpdateEvent && messageEvent.args?.getBoolean("refreshUserInfo") == true -> {
                bindUserBalance()
            }

            messageEvent is ShopHeaderSubListEvent -> {
                Log.i(mTag, "onMessageEvent = ${currentType}, ${messageEvent}")
                // Both fields are asserted non-null. The list is cached even when its tab is not
                // showing, so a later setCurrentPosition can use it.
                subListMap[messageEvent.currentType!!] = messageEvent.list!!
                if (messageEvent.currentType == currentType) {
                    // The strip is rebuilt only for the visible tab. An item is selected if its
                    // name equals currentSubType, or if it is at index 0 while currentSubType is
                    // blank; e.g. null with [A, B] marks only A. apply changes the cached objects
                    // in place.
                    mAdapterHeaderSub.setList(subListMap[currentType]?.mapIndexed { i, item ->
                        item.apply {
                            localSelected = (currentSubType.isBlankOrNull() && i == 0)
                                    || TextUtils.equals(item.name, currentSubType)
                        }
                    })
                    // Hides the strip when the current tab has no list or an empty one.
                    viewBinding?.let { binding ->
                        binding.recyclerViewSubHeader.isGone =
                            subListMap[currentType]?.isNotEmpty() != true
                    }
                    // Retries the game jump once PROPS sub tabs exist, because GameJumpTask looks
                    // up the sub tab by gameId inside this list.
                    if (TextUtils.equals(HeaderType.PROPS.title, currentType)) {
                        jumpToGameById()
                    }
                }
            }

            messageEvent is ShopSubTypeSelectedEvent -> {
                currentSubType = messageEvent.currentSubType
                // The result of mapIndexed is discarded; it runs only to re-mark each item by the
                // same rule used when the list is set.
                mAdapterHeaderSub.data.mapIndexed { i, item ->
                    item.apply {
                        localSelected = (currentSubType.isBlankOrNull() && i == 0)
                                || TextUtils.equals(item.name, currentSubType)
                    }
                }
                mAdapterHeaderSub.notifyDataSetChanged()
            }
        }
    }

    /**
     * Defaults to the stored gameId and runs a GameJumpTask on mBaseH after 500 ms.
     */
    private fun jumpToGameById(gameId: Long? = this.gameId) {
        mBaseH.postDelayed(GameJumpTask(gameId, this), 500L)
    }

    companion object {
        /**
         * Intent extra keys: a HeaderType title, a sub-tab name and a Long game id, all read in
         * onCreate and onNewIntent.
         */
        const val JUMP_TO_TYPE = "jump_to_type"
        const val JUMP_TO_SUB_TYPE = "jump_to_sub_type"
        const val JUMP_TO_GAME_ID = "jump_to_game_id"
        const val ALL_LABEL = "全部"
        /**
         * Copies every extra from bundle into the intent; with a null bundle the activity starts
         * with none.
         */
        fun launch(ctx: Context, bundle: Bundle? = null) {
            ctx.startActivity(Intent(ctx, ShopActivity::class.java).apply {
                bundle?.let { putExtras(it) }
            })
        }
    }

    /**
     * Read only when setupPagerAndTabs builds the fragments, so changing it later does not reach
     * fragments that already exist.
     */
    var needsRefresh = false

    private val mAdapterHeaderSub: HeaderSubAdapter by lazy {
        HeaderSubAdapter().apply {
            setHasStableIds(true)
            // A click goes through setCurrentSubPosition with sendEvent true, so the selection
            // event is posted with no delay.
            setOnItemClickListener { _, _, pos ->
                setCurrentSubPosition(pos, true)
            }
        }
    }

    /**
     * Renames the getter so the JVM signature does not clash with the overridden
     * getMGradientColorHelper.
     */
    @get:JvmName("gradientColorHelperValue")
    private val mGradientColorHelper by lazy {
        // Ends are the fully transparent and opaque forms of one RGB color; OffsetChangeListener
        // picks a point between them.
        GradientColors(
            "#001E1E35".toColorInt(),
            "#1E1E35".toColorInt()
        )
    }

    override fun getMGradientColorHelper(): GradientColors {
        return mGradientColorHelper
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityShopBinding {
        // Inflates the layout and attaches it to container.
        return ActivityShopBinding.inflate(inflater, container, true)
    }

    override fun initView() {
        super.initView()
        mTag = "ShopActivity"
        setImmersionBar(android.R.color.transparent, android.R.color.transparent, false, false)
        // The toolbar sits below the status bar; the tab layout sits below both the status bar and
        // the title bar. The toolbar height is the sum of both plus 28 dp.
        viewBinding?.toolBarLayout?.let { ViewUtils.setMargins(it, top = statusBarHeight) }
        viewBinding?.tabLayout?.let {
            ViewUtils.setMargins(
                it,
                top = statusBarHeight + resources.getDimensionPixelSize(R.dimen.title_bar_height)
            )
        }
        viewBinding?.toolbar?.let {
            ViewUtils.setHeight(
                it, statusBarHeight + resources.getDimensionPixelSize(R.dimen.title_bar_height)
                        + SizeUtils.dp2px(28f)
            )
        }

        // 页面切换
        viewBinding?.viewPage2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                indicatorDrawable?.level = position
                // Forced with immediately=true, so a swipe always reselects the first sub tab and
                // posts the event at once.
                setCurrentPosition(position, true, true)
                setupOffscreenPageLimit(position)
            }
        })

        // 二级页签
        viewBinding?.recyclerViewSubHeader?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = CenterLayoutManager(
                recyclerView.context, RecyclerView.HORIZONTAL, false
            )
            // 12 dp on the outer edges and 10 dp between items; e.g. with three items: left
            // offsets 12, 10, 10 and right offsets 0, 0, 12.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val edgeSpacing = SizeUtils.dp2px(12f)
                private val itemSpacing = SizeUtils.dp2px(10f)
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val pos = recyclerView.getChildAdapterPosition(view)
                    val left = if (pos == 0) edgeSpacing else itemSpacing
                    val right =
                        if (pos == (parent.adapter?.itemCount ?: 0) - 1) edgeSpacing else 0
                    outRect.set(left, 0, right, 0)
                }
            })
            recyclerView.adapter = mAdapterHeaderSub
        }
    }

    override fun requestData(flags: Int) {
        // When hasFlag(1) is false, asks the base class to show its loading with LOADING_TIME 0
        // and DISMISS_TIME 1000.
        if (!flags.hasFlag(1)) {
            val bundle = Bundle()
            bundle.putLong("LOADING_TIME", 0)
            bundle.putLong("DISMISS_TIME", 1 * 1000)
            showAfterInitLoading(bundle)
        }
    }

    override fun initData() {
        super.initData()
        // Requests new-dress data only while no response has been stored.
        if (outfitNewBeans == null)
            HttpUtil.loadAllNewDress(this)

        setupPagerAndTabs(headerData)

        // Not forced and not immediate, so the sub tab named by the intent is restored and its
        // event is delayed by 500 ms.
        setCurrentPosition(findTypeIndex(), false, false)
    }

    /**
     * HOT gets a ShopHotFragment; every other tab gets a ShopItemFragment that receives its title
     * under "HeaderType_title". The page order follows headerData. Without a binding, nothing is
     * built.
     */
    private fun setupPagerAndTabs(headerData: List<SectionImageBean.SectionBean>?) {
        // 1. null-safe 拿到 TabLayout 和 ViewPager2
        val tabs = viewBinding?.tabLayout ?: return
        val pager = viewBinding?.viewPage2 ?: return

        // 2. 构建 Adapter
        val adapter = MyViewPager2Adapter(this).apply {
            headerData?.forEach { tab ->
                if (TextUtils.equals(tab.title, HeaderType.HOT.title)) {

                    addFragment(ShopHotFragment.newInstance().apply {
                        enabled = needsRefresh
                        prepare()
                    }
                    )
                } else {
                    val bundle = Bundle().apply {
                        putString("HeaderType_title", tab.title)
                    }
                    addFragment(ShopItemFragment.newInstance(bundle).apply {
                        refreshEnabled = needsRefresh
                    })
                }
            }
        }
        pager.adapter = adapter

        TabLayoutMediator(tabs, pager) { tab: TabLayout.Tab, position: Int ->
            setupTabView(tab, position)
        }.attach()
    }

    private fun setupTabView(tab: TabLayout.Tab, position: Int) {
        // Changes nothing when the tab has no custom view. A non-numeric image string gives
        // resource id 0.
        tab.customView?.let { view ->

            view.findViewById<ImageView>(R.id.outfit_type_icon)
                ?.setImageResource(headerData.getOrNull(position)?.image?.toIntOrNull() ?: 0)
        }
        tab.customView?.findViewById<TextView>(R.id.outfit_type_title)
            ?.text = headerData.getOrNull(position)?.title
    }

    /**
     * Raises the limit to the tab count so every page stays alive; the check skips reassigning an
     * unchanged value.
     */
    private fun adjustOffscreenPageLimit() {
        if (viewBinding?.viewPage2?.offscreenPageLimit != headerData.size) {
            Log.i(mTag, "setupOffscreenPageLimit r")
            viewBinding?.viewPage2?.offscreenPageLimit = headerData.size
        }
    }

    internal fun findTypeIndex(): Int {
        // indexOfFirst returns -1 for no match, and max clamps that to 0, the HOT page.
        return max(0, headerData.indexOfFirst { currentType == it.title })
    }

    private fun findSubTypeIndex(): Int {
        // Same clamp: an unknown currentSubType maps to sub-tab index 0.
        return max(0, mAdapterHeaderSub.data.indexOfFirst { currentSubType == it.name })
    }

    private fun setupOffscreenPageLimit(position: Int) {
        Log.i(mTag, "setupOffscreenPageLimit $position")
        // On the first page the adjustment waits 500 ms; on any other page it goes to the front of
        // mBaseH's queue.
        if (position == 0) {
            mBaseH.postDelayed({ adjustOffscreenPageLimit() }, 500)
        } else {
            mBaseH.postAtFrontOfQueue { adjustOffscreenPageLimit() }
        }
    }

    /**
     * Fades the toolbar, status bar, tab strip and sub-tab strip between the two gradient colors
     * as the app bar scrolls.
     */
    private inner class OffsetChangeListener : AppBarStateChangeListener() {
        /**
         * Same value as the tab layout's top margin set in initView.
         */
        private val marginTop by lazy {
            statusBarHeight + resources.getDimensionPixelSize(R.dimen.title_bar_height)
        }
        private val locationOnScreen = intArrayOf(0, 0)
        /**
         * Starts at -1, so the first callback is processed unless its offset is -1.
         */
        private var lastOffset = -1

        override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
            super.onOffsetChanged(appBarLayout, offset)
            // 高频的回调，经常同值过来。
            if (lastOffset == offset) return
            lastOffset = offset

            viewBinding?.tabLayout?.getLocationOnScreen(locationOnScreen)
            // 范围在[0, marginTop]，0：完全展开，marginTop：完全隐藏
            val y = locationOnScreen[1] + offset
            // Worked case: with marginTop 200 and y 50, alpha is 0.25, so the gradient factor is
            // 0.75 and the icons get alpha 0.25. With y 10, alpha is 0.05, which is below 0.1, so
            // the indicator takes the activated state.
            val alpha = y * 1.0f / marginTop
            val gradientColor =
                getGradientColor(min(1.0f, max(0.0f, 1f - alpha)))

            Log.i(mTag, "onOffsetChanged $offset, alpha=$alpha, gradientColor=$gradientColor")

            viewBinding?.toolBarLayout?.setBackgroundColor(gradientColor)
            // Keeps the status bar color matched to the toolbar.
            ImmersionBar.with(this@ShopActivity).apply {
                statusBarColorInt(gradientColor)
                init()
            }
            indicatorDrawable?.state = if (alpha < 0.1f)
                intArrayOf(android.R.attr.state_activated)
            else StateSet.WILD_CARD

            viewBinding?.tabLayout?.let { tabLayout ->
                headerData.forEachIndexed { index, _ ->
                    tabLayout.getTabAt(index)?.customView?.findViewById<ImageView>(R.id.outfit_type_icon)
                        ?.alpha = min(1f, max(0f, alpha))
                }
                tabLayout.setBackgroundColor(gradientColor)
                tabLayout.setSelectedTabIndicator(indicatorDrawable)
            }
            viewBinding?.recyclerViewSubHeader?.setBackgroundColor(gradientColor)
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.toolbarBack?.setOnClickListener { onBackPressed() }
        viewBinding?.appBar?.addOnOffsetChangedListener(OffsetChangeListener())
        viewBinding?.toolbarActionContainer?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // outfitType is the PROPS title on PROPS. On OUTFIT or ROOM it is currentSubType,
                // falling back to that tab's default Type name. On HOT it is null.
                jumpTo(2, Bundle().apply {
                    putString(
                        "outfitType",
                        when {
                            currentType == HeaderType.PROPS.title -> HeaderType.PROPS.title
                            currentType == HeaderType.OUTFIT.title -> currentSubType
                                ?: Type.AVATAR_FRAME.toString()

                            currentType == HeaderType.ROOM.title -> currentSubType
                                ?: Type.MIKE_WAVE.toString()

                            else -> null
                        }
                    )
                    putString("currentSubType", currentSubType)
                    putString("jump_from", "1")
                })
            }
        })
    }

    /**
     * Clears every flag, then selects pos, or index 0 when pos is out of range; e.g. -1 selects
     * the first sub tab. An empty list returns early, leaving no item selected, currentSubType
     * unchanged and no event posted. sendEvent false delays the event by 500 ms.
     */
    private fun setCurrentSubPosition(pos: Int, sendEvent: Boolean = true) {
        val listOf = mAdapterHeaderSub.data
        listOf.forEach { it.localSelected = false }
        val select = mAdapterHeaderSub.getItemOrNull(pos)
            ?: mAdapterHeaderSub.getItemOrNull(0) ?: return
        Log.i(mTag, "setCurrentSubItem pos = $pos")
        select.localSelected = true
        currentSubType = select.name
        // 查找 subType
        val indexOf = listOf.indexOf(select)
        if (indexOf >= 0) {
            viewBinding?.recyclerViewSubHeader?.smoothScrollToPosition(indexOf)
        }
        mAdapterHeaderSub.notifyDataSetChanged()
        sendClickEvent(if (sendEvent) 0 else 500)
    }

    /**
     * currentType and currentSubType are read when the posted block runs, so a change made during
     * the delay is what gets sent.
     */
    private fun sendClickEvent(delay: Long = 0L) {
        mBaseH.postDelayed({
            Log.i(mTag, "sendClickEvent $delay：$currentType, $currentSubType")
            EventBus.getDefault().post(
                OutfitAttrSelectedEvent(
                    currentType = currentType,
                    currentSubType = currentSubType
                )
            )
        }, delay)
    }

    /**
     * A null user shows a null balance and 0 points. Tapping points without a stored token starts
     * oneLoginRequestToken instead of jumpTo.
     */
    private fun bindUserBalance() {
        Log.i(mTag, "bindUserBalance ${AppUtil.getCurrentUser()?.point}")
        AppUtil.getCurrentUser().let { user ->
            viewBinding?.outfitAybBottom?.apply {
                tvBalance.text = user?.balance
                layoutBalance.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        jumpTo(9)
                    }
                })
                tvPoint.text = (user?.point ?: 0).toString()
                layoutPoint.setOnClickListener(object :
                    DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            oneLoginRequestToken()
                        } else {
                            jumpTo(9, Bundle().also { bundle ->
                                bundle.putString("rechargeType", "1")
                            })
                        }
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Intent extras win over saved state. getLongExtra returns 0 when the key is absent, so
        // the saved game id is used only when intent is null.
        currentType =
            intent?.getStringExtra(JUMP_TO_TYPE) ?: savedInstanceState?.getString(JUMP_TO_TYPE)
        currentSubType = intent?.getStringExtra(JUMP_TO_SUB_TYPE)
            ?: savedInstanceState?.getString(JUMP_TO_SUB_TYPE)
        updateGameId(
            intent?.getLongExtra(JUMP_TO_GAME_ID, 0) ?: savedInstanceState?.let {
                savedInstanceState.getBundleLong(
                    JUMP_TO_GAME_ID
                )
            }
        )
        super.onCreate(savedInstanceState)
        Log.i(mTag, "onCreate $currentType, $currentSubType, $gameId")
    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Overwrites the selection with the new intent's values, even null ones. The page changes
        // here only through a game jump scheduled by updateGameId.
        currentType = intent.getStringExtra(JUMP_TO_TYPE)
        currentSubType = intent.getStringExtra(JUMP_TO_SUB_TYPE)
        updateGameId(intent.getLongExtra(JUMP_TO_GAME_ID, 0))
        Log.i(mTag, "onNewIntent $currentType, $currentSubType, $gameId")
    }

    override fun onResume() {
        super.onResume()
        bindUserBalance()
    }


    /**
     * Unless force is set, returns early when both the page and the sub-tab index already match.
     * Selecting a tab with a pending badge stores that category's newest times, refetches them and
     * clears the badge. When setCurrentItem actually changes the page, ViewPager2 calls
     * onPageSelected, which calls this method again with force and immediately set.
     */
    internal fun setCurrentPosition(position: Int, immediately: Boolean = true, force: Boolean = false,) {

        Log.i(
            mTag,
            "setCurrentItem pos[${viewBinding?.viewPage2?.currentItem} -> $position], subPos[${mAdapterHeaderSub.selectedIndex()} -> ${findSubTypeIndex()}]"
        )
        // 选择相同的分类，直接return
        if (viewBinding?.viewPage2?.currentItem == position &&
            mAdapterHeaderSub.selectedIndex() == findSubTypeIndex() && !force
        ) {
            return
        }
        // 手动控制页签
        viewBinding?.tabLayout?.let { tab ->
            headerData.forEachIndexed { idx, item ->
                val isSelected = idx == position
                if (isSelected != item.localSelected) {
                    item.localSelected = isSelected
                    // currentType changes only when a tab's flag flips to true.
                    if (item.localSelected == true) currentType = item.title
                }
                if (idx == position) {
                    // localNewStatus holds a newestTime as a decimal string; null or non-numeric
                    // gives 0, and the badge work is skipped.
                    val lTime = item.localNewStatus?.toLongOrNull() ?: 0L
                    Log.i(mTag, "setCurrentItem pos = $position, ltime = $lTime")
                    if (lTime > 0) {
                        when (item.title) {
                            HeaderType.PROPS.title -> {
                                saveNewestTimes(::isPropsType)
                            }

                            HeaderType.OUTFIT.title -> {
                                saveNewestTimes(::isOutfitType)
                            }

                            HeaderType.ROOM.title -> {
                                saveNewestTimes(::isRoomType)
                            }
                        }
                        HttpUtil.loadAllNewDress(this)
                        item.localNewStatus = null
                    }
                    updateTabDes(tab, idx, item)
                }
            }
        }
        // 选中之后，更新二级页
        Log.i(mTag, "mAdapterHeaderSub setList ${subListMap[currentType]?.map { it.name }?.joinToString() }")
        mAdapterHeaderSub.setList(subListMap[currentType]?.mapIndexed { i, item ->
            item.apply {
                localSelected = (currentSubType.isBlankOrNull() && i == 0)
                        || TextUtils.equals(item.name, currentSubType)
            }
        })
        viewBinding?.let { binding ->
            binding.recyclerViewSubHeader.isVisible =
                subListMap[currentType]?.isNotEmpty() == true
        }

        // immediately=true selects the first sub tab and posts at once; otherwise the index of
        // currentSubType is restored and posting waits 500 ms.
        setCurrentSubPosition(if (immediately) -1 else findSubTypeIndex(), immediately)
        // setCurrent: 联动viewPager
        viewBinding?.viewPage2?.setCurrentItem(position)
    }

    /**
     * Acts only on a changed value; null or a value of 0 or less is stored without scheduling a
     * jump.
     */
    private fun updateGameId(value: Long?) {
        if (gameId != value) {
            gameId = value

            if (gameId != null && gameId!! > 0) {
                jumpToGameById()
            }
        }
    }

    fun getCurrentSubType(): String? = currentSubType

    // 更新页签的New标识
    private fun updateTabDes(tab: TabLayout, position: Int, item: SectionImageBean.SectionBean) {
        tab.getTabAt(position)?.customView?.findViewById<View>(R.id.des)
            ?.let { des -> des.isVisible = !item.localNewStatus.isBlankOrNull() }
    }

    private fun getNewKey(type: Int): String {
        // Keyed per user and per type; e.g. uid 42 and type 10 give "outfit_newestTime_42_10". A
        // null user puts "null" in the key.
        return "outfit_newestTime_${AppUtil.getCurrentUser()?.uid}_$type"
    }

    // 保存每个tab的newestTime
    private fun saveNewestTimes(whereBlock: (Int) -> Boolean) {
        // Does nothing while outfitNewBeans is null.
        outfitNewBeans?.filter { whereBlock(it.type) }?.forEach { dressNewBean: DressNewBean ->
            SPUtils.getInstance().put(
                getNewKey(dressNewBean.type),
                dressNewBean.newestTime
            )
        }
    }

    /**
     * The first time a type is seen, its newestTime is stored as a baseline with no badge. Later,
     * a newer server time marks the tab, using the first newer time found for that tab. Example:
     * stored 100, received 150 for type 10 gives newPairProp (true, 150), so the PROPS badge holds
     * "150". A null response leaves the badges unchanged.
     */
    fun updateOutfitNewAll(responseItem: ResponseItem<List<DressNewBean>?>?) {
        Log.i(mTag, "updateOutfitNewAll ")
        outfitNewBeans = responseItem?.data

        // 保存3种type最新tab的状态
        var newPairProp: Pair<Boolean, Long>? = null
        var newPairDress: Pair<Boolean, Long>? = null
        var newPairChat: Pair<Boolean, Long>? = null

        outfitNewBeans?.forEach { outFit: DressNewBean ->
            val newestTime = outFit.newestTime
            val type = outFit.type
            val key = getNewKey(type)
            val value = SPUtils.getInstance().getLong(key, 0L)
            if (value == 0L) {
                SPUtils.getInstance().put(key, newestTime)
            }

            // 道具类，如果有新的，直接显示New表示
            if (isPropsType(type) && value != 0L && newestTime > value && newPairProp == null) {
                newPairProp = Pair(true, newestTime)
            }

            // 装饰类，如果有新的，直接显示New表示
            if (isOutfitType(type) && value != 0L && newestTime > value && newPairDress == null) {
                newPairDress = Pair(true, newestTime)
            }

            // 房间类，如果有新的，直接显示New表示
            if (isRoomType(type) && value != 0L && newestTime > value && newPairChat == null) {
                newPairChat = Pair(true, newestTime)
            }

            // Badges are refreshed after each bean, so each tab reflects only the pairs found so
            // far.
            viewBinding?.let { binding ->
                binding.tabLayout.let { tab ->
                    headerData.forEachIndexed { idx, item ->
                        val typeName = item.title
                        if (TextUtils.equals(
                                typeName,
                                HeaderType.PROPS.title
                            )
                        ) {
                            applyNewStatus(item, newPairProp)
                        }
                        if (TextUtils.equals(
                                typeName,
                                HeaderType.OUTFIT.title
                            )
                        ) {
                            applyNewStatus(item, newPairDress)
                        }
                        if (TextUtils.equals(
                                typeName,
                                HeaderType.ROOM.title
                            )
                        ) {
                            applyNewStatus(item, newPairChat)
                        }
                        updateTabDes(tab, idx, item)
                    }
                }
            }
        }
    }

    /**
     * A changed or null pair replaces the status; e.g. "150" with a null pair becomes null, which
     * hides the badge, while "150" with (true, 150) stays as it is.
     */
    private fun applyNewStatus(item: SectionImageBean.SectionBean, newPair: Pair<Boolean, Long>?) {
        if (!TextUtils.equals(item.localNewStatus, newPair?.second?.toString())) {
            item.localNewStatus =
                newPair?.takeIf { pair -> pair.first == true }?.second?.toString()
        }
    }

    internal fun isPropsType(type: Int): Boolean {
        // Types 9 through 15 inclusive count toward PROPS.
        return type >= 9 && type < 16
    }

    private fun isOutfitType(type: Int): Boolean {
        return type in HeaderType.outfitTypeIds
    }

    private fun isRoomType(type: Int): Boolean {
        return type in HeaderType.roomTypeIds
    }

}
