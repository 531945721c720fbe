/*
 * Runs the search screen. Typed text triggers a user search through HttpUtil, and showUserResult
 * later fills a RecyclerView through UserAdapter with the results. Past keywords are stored per
 * user in SPUtils under indexed keys, newest first, and shown as tags. Two pagers are used: a
 * hot-recommend pager, and a result pager whose user and room fragments get the keyword when
 * switchSearchMode(true) runs. Each row's follow state is checked against blockedUserIds, which
 * handleShieldList replaces and which is re-requested, with a 100 ms debounce, when a
 * RefreshFollowsAndFansEvent arrives.
 */
package com.valvavia.splay.android.activity

import androidx.core.util.Consumer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.bean.search.UserListBean
import com.valvavia.sly.android.databinding.ActivitySearch2Binding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.view.RecycleViewDivider
import com.valvavia.sly.android.view.tagview.Tag
import com.valvavia.sly.android.view.tagview.TagListView
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.adapter.search.UserAdapter
import com.valvavia.splay.android.fragment.search.SearchPlaymateFragment
import com.valvavia.splay.android.fragment.search.SearchTopicFragment
import com.valvavia.splay.android.fragment.search.SearchingRoomFragment
import com.valvavia.splay.android.fragment.search.SearchingUserFragment
import com.valvavia.splay.android.popup.personal.UserAddPopup
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class SearchActivity : VbBaseActivity<ActivitySearch2Binding>() {
    companion object {
        /**
         * Prefix for the stored history keys; getSearchKey appends the user's uid and a slot index
         * to it.
         */
        const val SEARCH_RECORD_KEY = "search_device_record"

        /**最大历史记录数量 */
        const val MAX_HISTORY_SIZE = 10
        /**
         * Any non-null args bundle is put in the intent under the extra "args"; this class does
         * not read that extra itself.
         */
        fun start(activity: Activity, args: Bundle? = null) {
            val intent = Intent(activity, SearchActivity::class.java)
            args?.let { intent.putExtra("args", it) }
            activity.startActivity(intent)
        }
    }

    /**
     * Holds the trimmed text of the input. It stays null until the first text change or tag click,
     * which is why search() checks it for empty first.
     */
    private var keyword: String? = null
    /**
     * Set only when mResultAdapter is first built, inside setupHotTabs; before that, the safe
     * calls in switchSearchMode do nothing.
     */
    private var userFragment: SearchingUserFragment? = null
    private var roomFragment: SearchingRoomFragment? = null
    /**
     * Rebuilt from searchHistory by refreshHistoryTags, one tag per non-empty entry.
     */
    private var historyTags: ArrayList<Tag> = arrayListOf()
    private var recommendTags = arrayListOf<Tag>()
    /**
     * Newest keyword first; saveHistory trims it to MAX_HISTORY_SIZE before writing it out.
     */
    private var searchHistory = arrayListOf<String>()
    /**
     * Read once, lazily. When it is null, history is neither loaded nor saved.
     */
    private val mUserSelf by lazy { AppUtil.getCurrentUser() }
    /**
     * showUserResult checks this: 1 replaces the list and rebuilds the header or footer, and any
     * other value appends to the list. Each text change sets it back to 1.
     */
    private var page = 1
    private val mAdapter by lazy {
        UserAdapter(R.layout.item_view_search_user, null).apply {
            // These two flags let the keyword header or footer show next to the empty view, so the
            // row for switching to tab mode stays visible when there are no results.
            headerWithEmptyEnable = true
            footerWithEmptyEnable = true
            setOnItemClickListener(mOnUserItemClickListener)
            addChildClickViewIds(R.id.action)
            setOnItemChildClickListener(mOnUserItemChildClickListener)
        }
    }

    /**
     * Re-requests follow ids with type 1. onMessageEvent posts it after a delay instead of calling
     * it directly.
     */
    private val mRefreshFollowsRunnable = Runnable {
        Log.i(mTag, "onMessageEvent requestFollowList $this")
        requestFollowList(1)
    }
    private val userAdapter: UserAdapter
        get() = mAdapter

    private val mTabTexts: Array<String> by lazy {
        resources.getStringArray(R.array.search_type2)
    }

    /**
     * Building this lazily creates both fragments. Their order fixes the pager positions (0 users,
     * 1 rooms), which line up with the mTabTexts indices.
     */
    private val mResultAdapter: MyViewPager2Adapter by lazy {
        userFragment = SearchingUserFragment.newInstance()
        roomFragment = SearchingRoomFragment.createInstance()
        MyViewPager2Adapter(this).apply {
            addFragmentVarargs(
                userFragment!!,
                roomFragment!!,
            )
        }
    }

    private val resultAdapter: MyViewPager2Adapter
        get() = mResultAdapter

    /**
     * Titles for the hot pager; index i names fragment i in mHotRecommendFragments.
     */
    private val mHotRecommendTab: ArrayList<String> by lazy {
        arrayListOf("热门玩友", "热门话题")
    }

    private val mHotRecommendFragments: MyViewPager2Adapter by lazy {
        MyViewPager2Adapter(this).apply {
            addFragmentVarargs(
                SearchPlaymateFragment.newInstance(),
                SearchTopicFragment.newInstance(),
            )
        }
    }

    private val hotRecommendAdapter: MyViewPager2Adapter
        get() = mHotRecommendFragments

    private val hotRecommendTab: ArrayList<String>
        get() = mHotRecommendTab

    val mOnUserItemClickListener =
        object : StBaseAdapter.DebouncedItemClickListener() {
            override fun onDebouncedItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // getOrNull gives null for a position outside the data, which ends the click here.
                val item=adapter?.data?.getOrNull(position)?:return
                // Without a token the user is sent to login instead of the profile page.
                if(TextUtils.isEmpty(SharedPreferenceUtil.token)){
                    oneLoginRequestToken()
                }else{
                    if(item is UserProfile){
                        PersonalPageActivity.start(this@SearchActivity,item.id.toString())
                    }else{
                        Log.e(mTag,"unknown type on mOnUserItemClickListener")
                    }
                }

            }
        }

    /**
     * Handles taps on the R.id.action view inside a row.
     */
    val mOnUserItemChildClickListener= object : StBaseAdapter.DebouncedItemChildClickListener() {
        override fun onDebouncedItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val item=adapter?.data?.getOrNull(position)
            // Rows that are not a UserProfile are ignored.
            val user:UserProfile= if(item is UserProfile) item else return

            if(TextUtils.isEmpty(SharedPreferenceUtil.token)){
                oneLoginRequestToken()
            }else{
                when(view.id){
                    R.id.action->{

                        // For a user already followed, the action opens a P2P chat built from the
                        // profile fields. Otherwise it shows the add popup.
                        if(user.followedUser){
                            val info= P2PUserInfo()
                            info.sly_userId=user.id.toString()
                            info.nickname=user.displayName
                            info.avatar=user.avatar
                            info.status=user.status
                            P2PChatActivity.startWithUserInfo(this@SearchActivity, info)
                        }else{
                            val popup= UserAddPopup(this@SearchActivity,user.id)
                            popup.mCallback = Consumer {
                                // Only the USER_ADD_SUCCESS callback that carries a
                                // RoomAvatarInfoBean updates the list; every other result is
                                // dropped.
                                if(it.first==UserAddPopup.CallbackType.USER_ADD_SUCCESS.value){
                                    val bean=it.second
                                    bean?.apply {
                                        if(this is RoomAvatarInfoBean){
                                            updateFollowState(this)
                                        }
                                    }
                                }
                            }
                            popup.showDialog()
                        }

                    }
                }
            }
        }
    }

    /**
     * Every adapter entry must be a UserProfile, because the cast throws otherwise. Each row whose
     * id equals followerId is marked followed when relation is above 1; for example, relation 2
     * marks it followed and relation 1 clears it.
     */
    private fun updateFollowState(bean: RoomAvatarInfoBean) {
        userAdapter.data.forEachIndexed { index, any ->
            val user = any as UserProfile
            if (user.id==bean.followerId) {
                user.followedUser = bean.relation > 1
                userAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Reports a click for each selected tab except the one titled "全部", using the top activity as
     * context.
     */
    class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            var tabText: String = tab.text.toString()
            if ("全部" != tabText) {
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "搜索", tabText, null)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            /* nothing */
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            /* nothing */
        }
    }

    private fun getUserSelf(): User? {
        return mUserSelf
    }
    /**
     * Filled from AppUtil.getFollowList when the activity is built, and replaced by the rows
     * passed to handleShieldList. isFollowed tests membership in it.
     */
    private var blockedUserIds: List<String>? =
        AppUtil.getFollowList()

    /**
     * 是否已关注
     */
    private fun isFollowed(userId: String?): Boolean {
        // Gives false for a blank or null id or a null list. For example, id "42" with the list
        // ["7","42"] gives true.
        var isFollowed = false
        val userIds = blockedUserIds
        if (!userId.isBlankOrNull() && userIds != null && userIds.contains(
                userId
            )
        ) {
            isFollowed = true
        }
        return isFollowed
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySearch2Binding {
        return ActivitySearch2Binding.inflate(inflater, container, true)
    }

    override fun initView() {
        super.initView()
        mTag="SearchActivity"
        loadSearchHistory()
        // The history section is hidden when no saved entries exist; saveSearchHistory shows it
        // again later.
        if(searchHistory.size>0){
            refreshHistoryTags()
            viewBinding?.searchHistoryTags?.setTags(historyTags)
        }else{
            viewBinding?.searchHistoryLayout?.visibility = View.GONE
        }


        viewBinding?.hotRecommendPager?.apply {
            adapter=hotRecommendAdapter
            // A limit of 2 keeps both hot pages alive while the user swipes.
            offscreenPageLimit=2
            // Titles are written into each tab's custom view; a tab with no custom view gets no
            // text.
            TabLayoutMediator(viewBinding!!.hotRecommendTab,this) { tab, position ->
                val content = tab.customView?.findViewById<TextView>(com.valvavia.sly.android.R.id.content)
                content?.text = hotRecommendTab[position]
            }.attach()
        }
        // 获取 RecyclerView
        val recyclerView: RecyclerView? = viewBinding?.recyclerView
        recyclerView?.apply {
            // With this off, the RecyclerView does not save or restore its own state.
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(this@SearchActivity)

            // With no animator, notifyItemChanged redraws a row in place without a change
            // animation.
            itemAnimator = null

            // The divider is 0.5 dp thick and uses the page background color.
            val lineW = SizeUtils.dp2px(0.5f)

            val color = resources.getColor(R.color.my_fragment_bg)

            addItemDecoration(
                RecycleViewDivider(
                    applicationContext, 0,
                    lineW, color
                )
            )
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(false)
            .init()
    }

    override fun initData() {
        super.initData()
        // setupHotTabs touches resultAdapter, which creates userFragment and roomFragment, so this
        // call must come before switchSearchMode can reach them.
        setupHotTabs()
        addTabListener()
    }

    /**
     * Rebuilds the hot tags from the response and skips empty strings. Each tag's id is its
     * original index, so ids can have gaps: ["a","","b"] gives ids 0 and 2.
     */
    fun showHotTags(resultJson: ResponseItem<List<String>>?) {
        viewBinding?.searchHotLayout?.visibility = View.VISIBLE
        recommendTags.clear()
        for (i in resultJson?.data!!.indices) {
            val data = resultJson?.data!!
            val tag = Tag()
            if (!TextUtils.isEmpty(data[i])) {
                tag.setId(i)
                tag.setChecked(true)
                tag.setTitle(data[i])
                recommendTags.add(tag)
            }
        }
        viewBinding?.searchHotTags?.setTags(recommendTags)
    }

    /**
     * A null response is ignored. When rows are present they replace the follow id list, and the
     * follow state of the results on screen is checked again.
     */
    fun handleShieldList(shieldList: ResponseItem<ShieldListBean>?, id: Int = 0) {
        if (shieldList == null) {
            return
        }
        val shield = shieldList.data
        if (shield?.rows != null) {
            blockedUserIds = shield.rows
            val users = userAdapter.data
            refreshFollowState(users)
        }
    }

    /**
     * Only rows whose state changes are notified. Each position is offset by headerLayoutCount
     * because a header view comes before the data rows.
     */
    private fun refreshFollowState(users: List<UserProfile>?) {
        users?.forEachIndexed { index, userProfile ->
            val isFollowed=isFollowed(userProfile?.id?.toString())
            if(!(userProfile != null && userProfile.followedUser==isFollowed)){
                userProfile?.followedUser =isFollowed

                userAdapter.notifyItemChanged(index+userAdapter.headerLayoutCount)
            }
        }
    }

    /**
     * Runs only for a logged-in user and fetches page 1 with up to 500 ids.
     */
    private fun requestFollowList(type: Int = 0) {
        if(!TextUtils.isEmpty(SharedPreferenceUtil.token)){
            HttpUtil.fetchFollowUidList(this, type, 1, 500)
        }
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshFollowsAndFansEvent) {
            // Removing the runnable before posting it again turns a burst of events within 100 ms
            // into a single request.
            mBaseH.removeCallbacks(mRefreshFollowsRunnable)
            mBaseH.postDelayed(mRefreshFollowsRunnable, 100L)
        }
    }

    /**
     * On page 1 this binds the adapter if it is not yet bound, then builds a row showing the
     * keyword that switches to tab mode when clicked. The row becomes a footer when results exist
     * and a header otherwise: total 5 shows the list and then the row, while total 0 shows the row
     * above the empty view.
     */
    fun showUserResult(resultJson: ResponseItem<UserListBean>?, loadMore: Int = 0) {
        viewBinding?.recyclerViewContainer?.visibility = View.VISIBLE
        val adapter=viewBinding?.recyclerView?.adapter
        if(adapter==null){
            viewBinding?.recyclerView?.adapter = userAdapter
        }
        if(page==1){
            val mAdapter=userAdapter
            val headerView =LayoutInflater.from(this@SearchActivity).inflate(
                R.layout.search_footer_view, null
            )
            val searchMessage = headerView.findViewById<TextView>(R.id.iv_search_message)
            searchMessage.text = keyword

            headerView.setOnClickListener {
                switchSearchMode(true)
            }
            mAdapter.removeAllHeaderView()
            mAdapter.removeAllFooterView()
            // A missing response or total counts as 0, which puts the row in the header.
            val total=resultJson?.data?.total?:0
            if(total>0){
                mAdapter.setFooterView(headerView)
            }else{
                mAdapter.setHeaderView(headerView)
            }

            val mEmptyView = LayoutInflater.from(this@SearchActivity).inflate(R.layout.search_empty, null)

            if (mEmptyView != null) {
                // The empty view is padded 83 dp at the top and 107 dp at the bottom.
                mAdapter.setEmptyView(mEmptyView)
                mAdapter.emptyLayout?.findViewById<View>(R.id.ev_empty_view)?.apply {
                    setPadding(0,SizeUtils.dp2px(83f), 0,SizeUtils.dp2px(107f))
                }
            }

            resultJson?.data?.data?.let { list: List<UserProfile>? ->
                list?.let {
                    for (user: UserProfile in it) {
                        // Follow state is set before setList so that rows bind with the right
                        // button state.
                        user.followedUser=isFollowed(user.id.toString())
                    }
                }
            }
            mAdapter.setList(resultJson?.data?.data)
        }else{
            // On later pages the new users are marked and appended, and then the load-more spinner
            // is stopped.
            resultJson?.data?.data?.let {
                it.forEach {user->
                    user.followedUser=isFollowed(user.id.toString())
                }
                userAdapter.addData(it)
            }
            userAdapter.loadMoreModule.loadMoreComplete()

        }
        // Whichever of the footer and header exists gets the current keyword written into it,
        // after every result.
        val footLayout=userAdapter.footerLayout
        val footMessage = footLayout?.findViewById<TextView>(R.id.iv_search_message)
        footMessage?.text = keyword

        val headerLayout=userAdapter.headerLayout
        val headMessage = headerLayout?.findViewById<TextView>(R.id.iv_search_message)
        headMessage?.text = keyword

        // While the clear icon is visible (the input is not empty), the search layout is kept
        // hidden.
        if ( viewBinding?.headerImage?.visibility == View.VISIBLE) {
            viewBinding?.searchLayout?.visibility = View.GONE
        }
    }

    private fun loadSearchHistory() {
        searchHistory.clear()
        val user: User? = getUserSelf()
        if (user != null) {
            // Reads slots 0 to 9 in order and skips empty ones, so the list stays compact and
            // keeps newest-first order.
            for (i in 0..<MAX_HISTORY_SIZE) {

                val item: String = SPUtils.getInstance().getString(getSearchKey(i))
                if (!TextUtils.isEmpty(item)) {
                    searchHistory.add(item)
                }
            }
        }
    }

    private fun getSearchKey(i: Int): String {
        // For example, uid 123 and slot 2 give "search_device_record_123_2". A null user puts
        // "null" in place of the uid.
        return SEARCH_RECORD_KEY + "_" + getUserSelf()?.uid + "_" + i
    }

    private fun refreshHistoryTags() {
        historyTags.clear()
        for (i in searchHistory.indices) {
            if (!TextUtils.isEmpty(searchHistory[i])) {
                val tag = Tag()
                tag.setId(i)
                tag.setChecked(true)
                tag.setTitle(searchHistory[i])
                historyTags.add(tag)
            }
        }
    }

    private fun clearHistory() {
        // Removes all ten stored slots for the current user; the in-memory list is left unchanged.
        for (i in 0..<MAX_HISTORY_SIZE) {
            SPUtils.getInstance().remove(getSearchKey(i))
        }
    }

    private fun search(isNewSearch: Boolean = false) {

        // An empty keyword or one with special characters shows a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入你要搜索的内容")
            return
        }else {
            var isValidate = TimeUtil.containsSpecialChar(keyword)
            if(isValidate){
                showToast("搜索关键词中不能包含\\ / : * ? \" < > | ;特殊字符")
                return
            }
        }



        // 保存搜索记录
        if (isNewSearch) {
            saveSearchHistory(keyword!!)
        }
        // Searches with the current page and dataType 3; the response comes back through
        // showUserResult.
        HttpUtil.searchUserList(this@SearchActivity, keyword!!, page = page, dataType = 3)
    }

    private fun saveSearchHistory(keyword: String) {
        val user: User? = getUserSelf()
        if (user != null) {
            // Moves the keyword to the front without duplicating it: [a,b,c] searched for b
            // becomes [b,a,c].
            if (searchHistory.contains(keyword)) {
                searchHistory.remove(keyword)
            }
            searchHistory.add(0, keyword)
            saveHistory()
            refreshHistoryTags()
            viewBinding?.searchHistoryTags?.setTags(historyTags)
            if (viewBinding?.searchHistoryLayout?.visibility == View.GONE) {
                viewBinding?.searchHistoryLayout?.visibility = View.VISIBLE
            }
        }
    }

    private fun saveHistory() {
        // 清除历史
        clearHistory()
        // Drops the oldest entries until ten are left; slot i then holds entry i.
        while (searchHistory.size > MAX_HISTORY_SIZE) {
            searchHistory.removeAt(searchHistory.size - 1)
        }
        for (i in searchHistory.indices) {
            if (!TextUtils.isEmpty(searchHistory[i])) {
                SPUtils.getInstance()
                    .put(getSearchKey(i), searchHistory[i])
            }
        }
    }

    private fun setupHotTabs() {
        viewBinding?.searchPager?.apply {
            // Binds the result pager (user and room fragments) and titles its tabs from mTabTexts.
            adapter = resultAdapter
            offscreenPageLimit = 2

            TabLayoutMediator(viewBinding!!.searchTab, this) { tab, position ->
                val tabTextView = tab.customView?.findViewById<TextView>(com.valvavia.sly.android.R.id.content)

                // 设置Tab文字
                tabTextView?.text = mTabTexts[position]


            }.attach()
        }
    }


    private fun setCurrentTab(index: Int) {
        // Scrolls smoothly to any tab except tab 0, which it jumps to directly.
        viewBinding?.searchPager?.setCurrentItem(index, index != 0)
    }

    private fun switchSearchMode(isSearching: Boolean = true) {
        // Search mode shows the result pager, hides the keyboard and passes the current keyword to
        // both fragments. The other mode goes back to tab 0 and shows the search view again.
        if (isSearching) {
            viewBinding?.searchView?.visibility = View.GONE
            viewBinding?.searchResultView?.visibility = View.VISIBLE
            KeyboardUtils.hideSoftInput(this)
            userFragment?.onSearchKeyword(keyword)
            roomFragment?.onSearchKeyword(keyword)
        } else {
            setCurrentTab(0)
            viewBinding?.searchView?.visibility = View.VISIBLE
            viewBinding?.searchResultView?.visibility = View.GONE
        }
    }
    private fun addTabListener() {
        viewBinding?.searchTab?.addOnTabSelectedListener(TabSelectedListener())
    }
    override fun applyEvent() {
        super.applyEvent()

        viewBinding?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the input hides all result views and shows the search layout. Non-empty
                // text resets page to 1 and runs a search that is not saved to history.
                if (TextUtils.isEmpty(viewBinding?.searchInput?.text.toString())) {
                    viewBinding?.gameApplySearching?.applyLayout?.visibility = View.GONE
                    viewBinding?.gameApplyResult?.applyText?.visibility = View.GONE
                    viewBinding?.recyclerViewContainer?.visibility = View.GONE
                    viewBinding?.searchLayout?.visibility = View.VISIBLE
                    viewBinding?.headerImage?.visibility = View.GONE

                } else {
                    viewBinding?.headerImage?.visibility = View.VISIBLE
                    page=1
                    // trim(' ') strips only space characters, not tabs or other whitespace.
                    keyword = viewBinding?.searchInput?.text.toString().trim(' ')
                    search()
                }
                // Runs after both branches, so every edit leaves the result pager and shows the
                // search view.
                switchSearchMode(false)

            }
        })

        viewBinding?.searchInput?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // switchSearchMode runs first and sends the fragments the keyword stored by the
                // last afterTextChanged, which is already the trimmed input.
                switchSearchMode()
                keyword = viewBinding?.searchInput?.text.toString().trim(' ')
                search(true)

                return@setOnEditorActionListener true
            }

            false
        }

        // 返回退出
        viewBinding?.cancelText?.setOnClickListener {
            // Hides the keyboard before leaving so that it does not stay open over the previous
            // screen.
            KeyboardUtils.hideSoftInput(this)
            onBackPressed()
        }

        // 清除历史
        viewBinding?.cleanIcon?.setOnClickListener {
            // Clears both the stored slots and the in-memory list. The layout stays hidden until
            // saveSearchHistory shows it again.
            clearHistory()
            searchHistory.clear()
            viewBinding?.searchHistoryLayout?.visibility = View.GONE
        }
        viewBinding?.headerImage?.setOnClickListener {
            // Setting empty text goes through afterTextChanged's empty branch, which hides the
            // results.
            viewBinding?.searchInput?.setText("")
        }
        viewBinding?.searchHistoryTags?.onTagClickListener =
            TagListView.OnTagClickListener { view, tag ->
                if (!TextUtils.isEmpty(tag.getTitle())) {
                    // setText fires afterTextChanged, which searches without saving, so clicking a
                    // history tag does not reorder the history; the cursor is then moved to the
                    // end of the text.
                    viewBinding?.searchInput?.setText(tag.getTitle())
                    viewBinding?.searchInput?.setSelection(tag.getTitle().length)
                    keyword = viewBinding?.searchInput?.text.toString().trim(' ')
                }
            }
    }
}
