package com.valvavia.sly.android.activity.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.HomeRecommendAdapter
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.adapter.SearchGameAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.RoomAdsBannerAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.RecommendBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.databinding.ActivitySearchBinding
import com.valvavia.sly.android.event.ExitGameEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.fragment.search.SearchAllResultFragment
import com.valvavia.sly.android.fragment.search.SearchGameResultFragment
import com.valvavia.sly.android.fragment.search.SearchGroupResultFragment
import com.valvavia.sly.android.fragment.search.SearchRoomResultFragment
import com.valvavia.sly.android.fragment.search.SearchSocietyResultFragment
import com.valvavia.sly.android.fragment.search.SearchUserResultFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.view.RecycleViewDivider
import com.valvavia.sly.android.view.tagview.Tag
import com.valvavia.sly.android.view.tagview.TagView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import kotlin.ranges.coerceAtMost

class SearchActivity : VbBaseActivity<ActivitySearchBinding>() {

    private var gameAdapter: SearchGameAdapter? = null

    private var keyword: String? = null

    companion object {
        const val MAX_RESULT_COUNT = 50

        const val REQUEST_CODE_GAMES = 0x10000
        const val REQUEST_CODE_SEARCH_AD = 0x20000

        const val SEARCH_RECOMMEND_KEY = "search_recommend"

        const val SEARCH_RECORD_KEY = "search_device_record"
        const val MAX_HISTORY_COUNT = 10

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SearchActivity::class.java))
        }
    }

    private val itemClickListener = object : StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            KeyboardUtils.hideSoftInput(this@SearchActivity)
            val item = adapter.getItemOrNull(position) ?: return
            if (item is GameLibraryBean.DataBean) {
                jumpTo(1, Bundle().apply {
                    putInt("associated_type", item.associated_type)
                    putLong("gameId", item.id)
                })
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "",
                    "",
                    item.id.toString(),
                )

            } else if (item is RecommendBean.GamesBean) {
                jumpTo(1, Bundle().apply {
                    putInt("associated_type", item.associated_type)
                    putLong("gameId", item.id)
                })
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "",
                    "",
                    item.id.toString(),
                )
            }
        }
    }

    private fun onBannerClick(
        banner: Banner<*, *>,
        data: Any?,
        position: Int
    ) {
        KeyboardUtils.hideSoftInput(this@SearchActivity)

        data as SectionImageBean.SectionBean

        if (data.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
            return
        }

        AppUtil.jumpToTarget(
            this@SearchActivity,
            data.target_type?.toInt() ?: 0,
            data.title,
            data.target_value,
        )
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            banner,
            "banner",
            "",
            data.target_value,
        )
    }

    private var page = 1
    private val historyTags = arrayListOf<Tag>()
    private val recommendTags = arrayListOf<Tag>()
    private val historyKeywords = arrayListOf<String>()
    private var user: User? = null
    var recommends: ArrayMap<String, List<RecommendBean.GamesBean>> = ArrayMap()

    private var allResultFragment: SearchAllResultFragment? = null
    private var gameResultFragment: SearchGameResultFragment? = null
    private var roomResultFragment: SearchRoomResultFragment? = null
    private var societyResultFragment: SearchSocietyResultFragment? = null
    private var userResultFragment: SearchUserResultFragment? = null
    private var groupResultFragment: SearchGroupResultFragment? = null

    // The result fragments are created together with the pager adapter
    val resultAdapter by lazy {
        allResultFragment = SearchAllResultFragment.create()
        gameResultFragment = SearchGameResultFragment.newInstance()
        roomResultFragment = SearchRoomResultFragment.newInstance()
        societyResultFragment = SearchSocietyResultFragment.newInstance(true)
        userResultFragment = SearchUserResultFragment.newFragment()
        groupResultFragment = SearchGroupResultFragment.newInstance()
        MyViewPager2Adapter(this).apply {
            addFragmentArray(
                arrayOf<Fragment>(
                    allResultFragment!!,
                    gameResultFragment!!,
                    roomResultFragment!!,
                    societyResultFragment!!,
                    userResultFragment!!,
                    groupResultFragment!!,
                )
            )
        }
    }

    val tabTexts by lazy {
        resources.getStringArray(R.array.search_type)
    }

    private fun onHistoryTagClick(tagView: TagView, tag: Tag) {
        if (!TextUtils.isEmpty(tag.title)) {
            viewBinding?.searchInput?.setText(tag.title)
            viewBinding?.searchInput?.setSelection(tag.title.length)
            keyword = viewBinding?.searchInput?.text.toString().trim(' ')
        }
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                toggleResultPage()
                keyword = viewBinding?.searchInput?.text.toString().trim(' ')
                search(true)
                handled = true
            }
        }
        return handled
    }

    private fun onClearHistoryClick(view: View) {
        clearHistory()
        historyKeywords.clear()
        viewBinding?.historyLayout?.isGone = true
        loadSearchData()
    }

    private fun onBackClick(view: View) {
        KeyboardUtils.hideSoftInput(this@SearchActivity)
        onBackPressed()
    }

    private fun onHotTagClick(tagView: TagView, tag: Tag) {
        if (!TextUtils.isEmpty(tag.title)) {
            viewBinding?.searchInput?.setText(tag.title)
            viewBinding?.searchInput?.setSelection(tag.title.length)
            keyword = viewBinding?.searchInput?.text.toString().trim(' ')
        }
    }

    fun setupViewPager() {
        viewBinding?.viewPager?.let {
            it.adapter = resultAdapter
            it.offscreenPageLimit = 6

            val tabLayout = viewBinding!!.tabLayout
            val strategy = TabLayoutMediator.TabConfigurationStrategy(::configureTab)
            TabLayoutMediator(tabLayout, it, strategy).attach()
        }
    }

    fun refreshRecommend() {
        val gameCount = gameAdapter?.data?.size ?: 0
        val size = SharedPreferenceUtil.getGameApplyCount()
        if (gameCount <= size) {
            viewBinding?.gameApplySearch?.layoutApply?.isVisible = true

            if (recommends.size <= 0) {
                return
            }

            val firstRecommendKey = recommends.keys.first()
            viewBinding?.recommendSection1?.isVisible = true
            viewBinding?.recommendTitle1?.text = firstRecommendKey
            viewBinding?.recommendList1?.layoutManager = GridLayoutManager(this, 2)
            viewBinding?.recommendList1?.adapter = HomeRecommendAdapter(
                R.layout.recommend_item_view,
                recommends[firstRecommendKey]?.toMutableList()
            ).apply {
                setOnItemClickListener(itemClickListener)
            }

            val lastRecommendKey = recommends.keys.last()
            if (recommends.size > 1) {
                viewBinding?.recommendSection2?.isVisible = true
                viewBinding?.recommendTitle2?.text = lastRecommendKey
                viewBinding?.recommendList2?.layoutManager = GridLayoutManager(this, 2)
                viewBinding?.recommendList2?.adapter = HomeRecommendAdapter(
                    R.layout.recommend_item_view,
                    recommends[lastRecommendKey]?.toMutableList()
                ).apply {
                    setOnItemClickListener(itemClickListener)
                }
            } else {
                viewBinding?.recommendSection2?.isGone = true
            }
        } else {
            viewBinding?.gameApplySearch?.layoutApply?.isGone = true
            viewBinding?.gameApply?.tvApply?.isGone = true
            viewBinding?.recommendSection1?.isGone = true
            viewBinding?.recommendSection2?.isGone = true
        }
    }

    private fun toggleResultPage(showResultPage: Boolean = true) {
        if (showResultPage) {
            viewBinding?.defaultLayout?.isGone = true
            viewBinding?.resultLayout?.isVisible = true
            KeyboardUtils.hideSoftInput(this@SearchActivity)

            allResultFragment?.onSearchKeyword(keyword)
            gameResultFragment?.onSearchKeyword(keyword)
            roomResultFragment?.onSearchKeyword(keyword)
            societyResultFragment?.onSearchKeyword(keyword)
            userResultFragment?.onSearchKeyword(keyword)
            groupResultFragment?.onSearchKeyword(keyword)
        } else {
            setResultPage(0)
            viewBinding?.defaultLayout?.isVisible = true
            viewBinding?.resultLayout?.isGone = true
        }
    }

    fun setResultPage(index: Int) {
        viewBinding?.viewPager?.setCurrentItem(index, index != 0)
    }

    fun setupTabListener() {
        viewBinding?.tabLayout?.addOnTabSelectedListener(SearchTabListener())
    }

    class SearchTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val event = tab.text.toString()

            if (event != "") {
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "",
                    event,
                    null,
                )
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabTexts[position]
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySearchBinding =
        ActivitySearchBinding.inflate(inflater, container, true)

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(false)
            .init()
    }

    override fun applyEvent() {
        viewBinding?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (viewBinding?.searchInput?.text.toString().isEmpty()) {
                    viewBinding?.gameApplySearch?.layoutApply?.isGone = true
                    viewBinding?.gameApply?.tvApply?.isGone = true
                    viewBinding?.gameList?.isGone = true
                    viewBinding?.recommendSection1?.isGone = true
                    viewBinding?.recommendSection2?.isGone = true
                    viewBinding?.bannerLayout?.isVisible = true
                    viewBinding?.clearInput?.isGone = true
                    loadSearchData()
                } else {
                    viewBinding?.clearInput?.isVisible = true
                    page = 1
                    keyword = viewBinding?.searchInput?.text.toString().trim(' ')
                    search(false)
                }
                toggleResultPage(false)
            }
        })
        viewBinding?.backButton?.setOnClickListener(::onBackClick)
        viewBinding?.historyTagView?.setOnTagClickListener { tagView, tag ->
            onHistoryTagClick(tagView, tag)
        }
        viewBinding?.hotTagView?.setOnTagClickListener { tagView, tag ->
            onHotTagClick(tagView, tag)
        }
        viewBinding?.searchInput?.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }
        viewBinding?.clearHistoryText?.setOnClickListener {
            onClearHistoryClick(it)
        }
        viewBinding?.clearInput?.setOnClickListener {
            onClearInputClick(it)
        }
        viewBinding?.gameApplySearch?.layoutApply?.setOnClickListener {
            onGameApplyClick(it)
        }
        viewBinding?.gameApply?.tvApply?.setOnClickListener {
            onGameApplyButtonClick(it)
        }
    }

    private fun onClearInputClick(clearInput: View) {
        viewBinding?.searchInput?.setText("")
    }

    private fun onGameApplyClick(view: View) {
        openGameApply()
    }

    private fun onGameApplyButtonClick(view: View) {
        openGameApply()
    }


    private fun onFooterClick(view: View) {
        toggleResultPage()
    }

    @SuppressLint("InflateParams")
    fun showGameList(result: ResponseItem<GameLibraryBean>?, startPage: Int = 0) {
        viewBinding?.gameList?.isVisible = true

        if (page == 1) {
            if (gameAdapter == null) {
                SearchGameAdapter(
                    R.layout.search_game_item_view,
                    result?.data?.data,
                    true
                ).apply {
                    setOnItemClickListener(itemClickListener)
                    headerWithEmptyEnable = true
                    footerWithEmptyEnable = true
                    val footer = LayoutInflater.from(this@SearchActivity).inflate(
                        R.layout.search_footer_view, null
                    )
                    val tvMessage = footer.findViewById<TextView>(R.id.iv_search_message)
                    tvMessage.text = keyword
                    footer.setOnClickListener(::onFooterClick)
                    removeAllHeaderView()
                    removeAllFooterView()
                    if ((result?.data?.total ?: 0) > 0) {
                        setFooterView(footer)
                    } else {
                        setHeaderView(footer)
                    }
                    val emptyView = LayoutInflater.from(this@SearchActivity).inflate(
                        R.layout.search_empty, null
                    )
                    emptyView?.let { setEmptyView(it) }
                }.also {
                    gameAdapter = it
                    viewBinding?.gameList?.adapter = gameAdapter
                }
            } else {
                val footer = gameAdapter?.footerLayout
                footer?.findViewById<TextView>(R.id.iv_search_message)?.text = keyword

                val header = gameAdapter?.headerLayout
                header?.findViewById<TextView>(R.id.iv_search_message)?.text = keyword

                gameAdapter?.setList(result?.data?.data)
            }
        } else {
            result?.data?.data?.let { gameAdapter?.addData(it) }
            gameAdapter?.loadMoreModule?.loadMoreComplete()
        }

        if (viewBinding?.clearInput?.isVisible == true) {
            viewBinding?.bannerLayout?.isGone = true
        }

        appendGameList(null)
    }

    fun appendGameList(result: ResponseItem<GameLibraryBean>?) {
        result?.data?.data?.let {
            if (it.isNotEmpty()) {
                gameAdapter?.addData(it)
            }
        }
        refreshRecommend()
    }

    fun addHistory(keyword: String) {
        if (user == null) {
            return
        }

        if (historyKeywords.contains(keyword)) {
            historyKeywords.remove(keyword)
        }
        historyKeywords.add(0, keyword)

        saveHistory()

        refreshHistoryTags()
        viewBinding?.historyTagView?.setTags(historyTags)
        if (viewBinding?.historyLayout?.isGone == true) {
            viewBinding?.historyLayout?.isVisible = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun showBanner(result: ResponseItem<SectionImageBean>?) {
        if (result?.data?.images == null || (result?.data?.images?.size ?: 0) <= 0) {
            viewBinding?.bannerFrame?.isGone = true
        } else {
            viewBinding?.bannerFrame?.isVisible = true

            result?.data?.images?.let { list ->
                val banner = viewBinding?.bannerLayout?.findViewById<Banner<SectionImageBean.SectionBean, RoomAdsBannerAdapter>>(
                    R.id.search_ad
                )
                banner?.apply {
                    addBannerLifecycleObserver(this@SearchActivity)
                    setAdapter(RoomAdsBannerAdapter(list))
                    setIndicator(RectangleIndicator(this@SearchActivity))
                    setOnBannerListener { data, position -> onBannerClick(this, data, position) }
                }
            }

            val bannerSize = ScreenUtils.getAppScreenWidth().coerceAtMost(ScreenUtils.getAppScreenHeight()) -
                    ((viewBinding?.bannerFrame?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) -
                    ((viewBinding?.bannerFrame?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)

            viewBinding?.bannerFrame?.layoutParams?.apply {
                height = bannerSize * 64 / 336
            }?.also {
                viewBinding?.bannerFrame?.layoutParams = it
            }
        }
    }

    fun showRecommends(result: ResponseItem<List<RecommendBean>>?) {
        result?.data?.filter {
            !it.games.isNullOrEmpty()
        }?.toList()?.take(2)?.apply {
            recommends.clear()
            forEach {
                recommends[it.name] = it.games?.toList()?.take(4)?.toMutableList()
            }

            if (viewBinding?.recommendSection1?.isVisible == true) {
                refreshRecommend()
            }
        }
    }

    fun showHotWords(result: ResponseItem<List<String>>?) {
        viewBinding?.hotWordsLayout?.isVisible = true

        recommendTags.clear()
        for (i in 0 until result?.data!!.size) {
            if (!TextUtils.isEmpty(result?.data!![i])) {
                Tag().apply {
                    id = i
                    isChecked = true
                    title = result?.data!![i]
                }.also {
                    recommendTags.add(it)
                }
            }
        }
        viewBinding?.hotTagView?.setTags(recommendTags)
    }

    override fun initData() {
        viewBinding?.gameList?.apply {
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(this@SearchActivity)
            itemAnimator = null
            addItemDecoration(
                RecycleViewDivider(
                    applicationContext, 0,
                    SizeUtils.dp2px(0.5f),
                    resources.getColor(R.color.my_fragment_bg)
                )
            )
        }
        viewBinding?.recommendList1?.apply {
            setHasFixedSize(true)
            isSaveEnabled = false
            layoutManager = GridLayoutManager(this@SearchActivity, 2)
            itemAnimator = null
        }
        viewBinding?.recommendList2?.apply {
            setHasFixedSize(true)
            isSaveEnabled = false
            layoutManager = GridLayoutManager(this@SearchActivity, 2)
            itemAnimator = null
        }
        val padding = SizeUtils.dp2px(8f)
        viewBinding?.recommendList1?.setPadding(padding, 0, padding, 0)
        viewBinding?.recommendList2?.setPadding(padding, 0, padding, 0)

        setUpToolbar(showToolbar = false)

        user = AppUtil.getCurrentUser()

        HttpUtil.getSearchKeywords(this, 0)

        loadSearchAd()

        loadHistory()

        if (historyKeywords.size <= 0) {
            viewBinding?.historyLayout?.isGone = true
        } else {
            refreshHistoryTags()
            viewBinding?.historyTagView?.setTags(historyTags)
        }

        viewBinding?.searchInput?.requestFocus()

        setupViewPager()
        setupTabListener()

        loadSearchData()
    }

    fun openGameApply() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
            return
        }

        val title = ""
        val url = HttpUtil.buildCommonH5Url("/contact/gameApply")
        WebViewActivity.start(this, url, title)
    }

    override fun onDestroy() {
        super.onDestroy()
        recommends.clear()
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event is ExitGameEvent && SearchActivity::class.java == event.activityClass) {
            LogUtils.d("SearchActivity -> ExitGameEvent -> ${event.activityClass}")
            dismissFastInPopup()
        }
    }

    fun loadSearchData() {
        HttpUtil.loadHotWords(this, REQUEST_CODE_SEARCH_AD)
    }

    fun loadHistory() {
        historyKeywords.clear()
        if (user == null) {
            return
        }
        for (i in 0 until MAX_HISTORY_COUNT) {
            val key = getSearchKey(i)
            val historyKeyword = SPUtils.getInstance().getString(key)
            if (!TextUtils.isEmpty(historyKeyword)) {
                historyKeywords.add(historyKeyword)
            }
        }
    }

    fun loadSearchAd() {
        HttpUtil.requestSectionImage(this, "search_ad", REQUEST_CODE_SEARCH_AD)
    }

    fun getSearchKey(i: Int): String {
        return SEARCH_RECORD_KEY + "_" + user!!.uid + "_" + i
    }

    fun clearHistory() {
        for (i in 0 until MAX_HISTORY_COUNT) {
            val key = getSearchKey(i)
            SPUtils.getInstance().remove(key)
        }
    }

    fun saveHistory() {
        clearHistory()
        while (historyKeywords.size > MAX_HISTORY_COUNT) {
            historyKeywords.removeAt(historyKeywords.size - 1)
        }
        for (i in 0 until historyKeywords.size) {
            if (!TextUtils.isEmpty(historyKeywords[i])) {
                val key = getSearchKey(i)
                SPUtils.getInstance().put(key, historyKeywords[i])
            }
        }
    }

    fun refreshHistoryTags() {
        historyTags.clear()
        for (i in 0 until historyKeywords.size) {
            if (!TextUtils.isEmpty(historyKeywords[i])) {
                Tag().apply {
                    id = i
                    isChecked = true
                    title = historyKeywords[i]
                }.also {
                    historyTags.add(it)
                }
            }
        }
    }

    fun search(recall: Boolean) {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入你要搜索的内容")
            loadSearchData()
        } else if (TimeUtil.containsSpecialChar(keyword)) {
            showToast("搜索关键词中不能包含\\ / : * ? \" < > | ;特殊字符")
        } else {
            if (recall) {
                addHistory(keyword!!)
            }
            HttpUtil.searchByKeyword(this, page, 100, keyword!!, showLoading = true)
        }
    }

    override fun error(throwable: Throwable?, requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_SEARCH_AD -> {
                return
            }
        }
        super.error(throwable, requestCode)
    }

    @Deprecated("接口去掉recommend字段")
    fun removeRecommendField() {

    }

}
