/*
 * Shows a paged, searchable list of the user's follows and lets the user pick rows from it. The
 * list loads through reload or requestFollows, and through the search view's text handler while
 * searching. handleResponse takes each page of results. It drops invalid profiles, marks room
 * managers unavailable and society members. Then it loads their profiles and builds or resets the
 * adapter on page 1, or appends rows on later pages. pageIndex, searching and keyword are shared
 * by all of these paths. EventBus is registered only while the view exists, and
 * PartyRoomInviteEvent toggles each row's localEnable flag.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.AdapterActionListener
import callback.RoomAvatarListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MyBaseActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.SearchFollowsListAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.room.PartyRoomInviteEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.SearchUserView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseFollowsListFragment : BaseFragment() {

    companion object {

        /**
         * The fragment reads the argument keys "roomManager", "showAction", "showCheck" and
         * "darkTheme".
         */
        fun newInstance(args: Bundle? = null): ChooseFollowsListFragment {
            val fragment = ChooseFollowsListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on the first page-1 response unless setAdapter supplied one; after that, page-1
     * responses replace its rows with setList.
     */
    private var adapter: SearchFollowsListAdapter? = null
    private var checkUpdateListener: AdapterActionListener? = null
    /**
     * Used only by markSocietyMembers; while null, no row is marked.
     */
    private var societyMembers: List<SocietyMember>? = null
    /**
     * True while the search text is non-empty; it picks the load-more request and the empty-result
     * handling in handleResponse.
     */
    private var searching: Boolean = false
    /**
     * Passed to the adapter only when handleResponse creates it, so a later setExtraIds does not
     * reach an existing adapter.
     */
    private var extraIds: List<String>? = null
    /**
     * One-based page number, reset to 1 by reload and by each new search text, and incremented by
     * the load-more listener before it requests.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 20
    /**
     * Rebuilt from the arguments on every access; it is an empty set when the key or the arguments
     * are absent.
     */
    val roomManagers: Set<String>
        get() = arguments?.getStringArrayList("roomManager")?.toSet() ?: LinkedHashSet()
    private var firstLoad = true
    private val showAction: Boolean
        get() = arguments?.getBoolean("showAction") ?: false
    /**
     * Defaults to true both when the key is missing and when there are no arguments.
     */
    private val checkShow: Boolean
        get() = arguments?.getBoolean("showCheck", true) ?: true

    /**
     * Swapping in a no-op load-more listener stops pageIndex from advancing until the next page-1
     * response installs the real listener.
     */
    fun reload() {
        pageIndex = 1
        adapter?.loadMoreModule?.setOnLoadMoreListener {
        }
        requestFollows()
    }

    fun requestFollows() {
        // With an empty token no request is sent and the current list stays as it is.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.loadFollowTypeList(
                this, 1, pageIndex, pageSize,
                "", 0, keyword
            )
        }
    }

    /**
     * Stops the refresh indicator once a request ends; view may be null by then, hence the safe
     * call.
     */
    override fun end(requestCode: Int) {
        super.end(requestCode)
        view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
    }

    fun handleResponse(item: ResponseItem<RoomFollowFanListBean>?) {

        // A null item or null rows also count as empty here, because the check is "!= false". On
        // later pages it only ends load-more; on page 1 it shows the empty view instead of the
        // list.
        if (searching && (item?.data?.rows?.isEmpty() != false)) {
            if (pageIndex > 1) {
                adapter?.loadMoreModule?.loadMoreEnd(true)
                return
            }
            requireView().findViewById<View>(R.id.search_empty_view).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            return
        }
        requireView().findViewById<View>(R.id.search_empty_view).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE

        // Example: with roomManagers {"42"}, a valid row whose profile id is 42 matches as "42"
        // and gets available = false, but it stays in the list.
        val followsList = item?.data?.rows?.let { list ->
            val set = list.filter {
                it.userProfile?.valid == true
            }
            set.forEach {
                if (roomManagers.contains(it.userProfile?.id?.toString())) {
                    it.available = false
                }
            }
            return@let set
        }?.toList()?.let {
            markSocietyMembers(it)
        }
        // Profiles are keyed by followerId and force-refreshed before the adapter sees the rows.
        val userIds = followsList?.map { it.followerId } ?: listOf()
        UserProfileUtil.getInstance()
            .loadProfilesById(userIds, forceRefresh = true, version = ProfileVersion.ALL) { list ->
                if (pageIndex == 1) {
                    if (adapter == null) {
                        adapter = SearchFollowsListAdapter(
                            R.layout.item_view_select_follows,
                            followsList?.toMutableList(),
                            checkShow,
                            showAction,
                            extraIds
                        ).apply {
                            mode = theme
                        }
                    } else {
                        adapter?.setList(followsList)
                    }
                    // The listener is set up again on every page-1 response. It increments
                    // pageIndex first, then calls search or the follow list depending on searching
                    // at the time of the scroll.
                    adapter?.loadMoreModule?.setOnLoadMoreListener {
                        pageIndex++
                        if (searching) {
                            HttpUtil.searchFollowTypeList(this, keyword)
                        } else {
                            requestFollows()
                        }
                    }
                    // A null valid flag still counts as selectable; only an explicit false blocks
                    // the click.
                    adapter?.setOnItemClickListener { _, _, i ->
                        val bean = adapter?.data?.get(i)
                        // society members and profiles marked invalid are not selectable
                        if (bean?.isSocietyMember != true && bean?.userProfile?.valid != false) {
                            checkUpdateListener?.onAdapterItemTwo(i)
                        }
                    }
                    // Avatar taps open the profile page; action_btn taps go to
                    // checkUpdateListener.
                    adapter?.addChildClickViewIds(R.id.action_btn, R.id.avatar)
                    adapter?.setOnItemChildClickListener { baseAdapter, view, i ->
                        when (view.id) {
                            R.id.avatar -> {
                                PersonalPageActivity.start(
                                    requireContext(),
                                    adapter?.data?.get(i)?.userProfile?.id?.toString()
                                )
                            }
                            else -> {
                                checkUpdateListener?.onItemChildClick(baseAdapter, view, i)
                            }
                        }
                    }

                    // The empty view comes only from BaseActivity or MyBaseActivity hosts; any
                    // other host leaves the adapter without one.
                    val activity = activity
                    if (activity is BaseActivity) {
                        val emptyView =
                            activity.getEmptyView(R.mipmap.follows_fans_no_data, "暂未关注他人")
                        if (emptyView != null) {
                            adapter?.setEmptyView(emptyView)
                        }
                    } else if (activity is MyBaseActivity) {
                        val emptyView =
                            activity.getEmptyView(R.mipmap.follows_fans_no_data, "暂未关注他人")
                        if (emptyView != null) {
                            adapter?.setEmptyView(emptyView)
                        }
                    }
                    requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
                    adapter?.setOnMyClickListener(roomClickListener)
                } else {
                    if (followsList != null) {
                        adapter?.addData(followsList)
                    }
                }
                // Example: with totalPage 3, the response for page 3 calls loadMoreEnd; pages 1
                // and 2, or missing data, call loadMoreComplete.
                if (item?.data?.let { pageIndex == it.totalPage } == true) {
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                } else {
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
            }
    }

    /**
     * Mutates the rows in place and returns the same list, or null for null. Each member marks
     * only the first row with a matching profile id.
     */
    fun markSocietyMembers(followsList: List<RoomAvatarInfoBean>?): List<RoomAvatarInfoBean>? {
        societyMembers?.forEach { member ->
            followsList?.firstOrNull { bean -> member.userId == bean.userProfile?.id }?.apply {
                isSocietyMember = true
            }
        }
        return followsList
    }

    /**
     * A non-empty ddRid first stores the row's nickname and follower id, then enters the room with
     * mode defaulting to 2. Without ddRid, a positive gameId opens the game detail page.
     */
    private val roomClickListener = object : RoomAvatarListener {

        override fun onAvatarEdit(dataBean: RoomAvatarInfoBean) {
            if (!TextUtils.isEmpty(dataBean.ddRid)) {
                SharedPreferenceUtil.followsNickNameCurrent = dataBean.userProfile?.displayName
                SharedPreferenceUtil.followsIdCurrent = dataBean.followerId.toString()
                val mode = dataBean.mode ?: 2
                if (activity is BaseStartGameActivity) {
                    (activity as BaseStartGameActivity).enterRoom(
                        mode.toString(),
                        dataBean.ddRid!!
                    )
                } else {
                    (activity as BaseActivity).checkEnterRoom(mode.toString(), dataBean.ddRid!!)
                }
            } else if (dataBean.gameId > 0) {
                GameDetailActivity.Launcher.start(
                    activity as BaseActivity,
                    dataBean.gameId
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister in onDestroyView so events arrive only while the view exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // A null userId applies the event to every row; type 1 enables and any other type
        // disables. Only rows whose flag actually changes are redrawn.
        if (messageEvent is PartyRoomInviteEvent) {
            adapter?.apply {
                data.forEachIndexed { index, rowsBean ->
                    if (rowsBean.userProfile?.id == messageEvent.userId || messageEvent.userId == null) {
                        val enable = messageEvent.type == 1
                        if (enable != rowsBean.localEnable) {
                            rowsBean.localEnable = enable
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_recycler_view
    }

    override fun onResume() {
        super.onResume()
        // firstLoad limits the automatic reload to the first resume; later resumes keep the
        // current list.
        if (firstLoad) {
            reload()
            firstLoad = false
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Pull-to-refresh is disabled, so reloads come only from the first resume and from
        // clearing the search text.
        view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = false
        requireView().findViewById<SearchUserView>(R.id.search_view)
            .setDarkMode(theme == Theme.DARK.ordinal)
        requireView().findViewById<SearchUserView>(R.id.search_view).visibility = View.VISIBLE
        // Clearing the text reloads the plain follow list. Any other text is stored as keyword and
        // starts a search from page 1.
        requireView().findViewById<SearchUserView>(R.id.search_view).doAfterTextChanged = {
            searching = it.isNotEmpty()
            if (it.isEmpty()) {
                reload()
            } else {
                keyword = it
                pageIndex = 1
                HttpUtil.searchFollowTypeList(this, keyword)
            }
        }
    }

    override fun initData() {
        // A dark theme also clears the list background and switches the search view to dark mode.
        theme = arguments?.getInt("darkTheme", Theme.darkOrdinal) ?: Theme.darkOrdinal
        if (theme == Theme.DARK.ordinal) {
            view?.findViewById<RecyclerView>(R.id.recycler_view)?.background = null
            requireView().findViewById<SearchUserView>(R.id.search_view).setDarkMode(true)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
    }

    /**
     * Returns the ids given to setExtraIds, not the adapter's copy.
     */
    fun getExtraIds() = extraIds

    /**
     * Holds the last non-empty search text; it is sent by both requestFollows and the search
     * request.
     */
    private var keyword: String = ""

    fun getAdapter() = adapter


    fun setExtraIds(extraIds: List<String>?) {
        this.extraIds = extraIds
    }

    /**
     * Must be called before the first page-1 response to stop handleResponse from building its own
     * adapter.
     */
    fun setAdapter(adapter: SearchFollowsListAdapter?) {
        this.adapter = adapter
    }

    /**
     * Takes effect on the next response, since markSocietyMembers runs only inside handleResponse.
     */
    fun setSocietyMembers(societyMemberList: List<SocietyMember>) {
        societyMembers = societyMemberList
    }

    /**
     * Receives row selections and action_btn child clicks from the adapter listeners.
     */
    fun setCheckUpdateListener(checkUpdateListener: AdapterActionListener) {
        this.checkUpdateListener = checkUpdateListener
    }
}
