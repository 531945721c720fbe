/*
 * A fragment that shows a searchable, paged list of the user's follows or fans and lets the host
 * pick from it or open rooms, games and profiles. refresh resets page to 1 and calls
 * loadFollowList, which sends the request that matches relationType and the "relation" argument.
 * updateData takes a response, filters and marks its rows, waits for their profiles, and then
 * either builds or resets the adapter for page 1 or appends later pages. page, keyword and
 * isSearching are shared by these steps. The host should call setSocietyMembers and
 * setCheckUpdateListener before rows arrive, or the marks and the forwarded clicks are skipped.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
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
import kotlinx.android.synthetic.main.fragment_search_recycler_view.*
import callback.AdapterActionListener
import callback.RoomAvatarListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class ChooseFansListFragment : BaseFragment() {
    companion object {
        /**
         * The bundle may carry "darkTheme", "relation", "roomManager", "showAction" and
         * "showCheck"; when a key is missing, the readers below fall back to their own defaults.
         */
        fun newInstance(arguments: Bundle? = null): ChooseFansListFragment {
            val fragment = ChooseFansListFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    var adapter: SearchFollowsListAdapter? = null
    /**
     * Passed to the adapter only when it is first built, so later changes do not reach an existing
     * adapter.
     */
    var selectedIds: List<String>? = null
    /**
     * 0 picks the mutual-follow request and the empty text "暂无他人关注我"; any other value uses the
     * follow/fan requests.
     */
    var relationType = 0
    private var societyMembers: List<SocietyMember>? = null
    /**
     * Starts at 1, is reset by refresh and is raised by one in the load-more listener set on page
     * 1 results.
     */
    private var page = 1
    private var pageSize = 20
    /**
     * Lets onResume load the list only the first time the fragment resumes.
     */
    private var needsRefresh = true

    private var keyword = ""
    /**
     * When true, an empty result shows search_empty_view instead of the list.
     */
    private var isSearching = false

    private var checkUpdateListener: AdapterActionListener? = null

    /**
     * Rows with a room id save the follower's name and id to preferences and then enter that room.
     * Rows with only a positive gameId open the game detail page. Any other row does nothing.
     */
    private val roomClickListener = object : RoomAvatarListener {
        override fun onAvatarEdit(dataBean: RoomAvatarInfoBean) {
            if (!TextUtils.isEmpty(dataBean.ddRid)) {
                SharedPreferenceUtil.followsNickNameCurrent = dataBean.userProfile?.displayName
                SharedPreferenceUtil.followsIdCurrent = dataBean.followerId.toString()
                var roomMode: Int? = dataBean.mode

                // 未返回房间模式时默认为 2
                if (roomMode == null) {
                    roomMode = 2
                }
                // If the host is neither activity type, the safe cast yields null and no room is
                // entered.
                if (activity is BaseStartGameActivity) {
                    (activity as BaseStartGameActivity).enterRoom(roomMode.toString(), dataBean.ddRid)
                } else {
                    (activity as? BaseActivity)?.checkEnterRoom(roomMode.toString(), dataBean.ddRid)
                }
            } else if (dataBean.gameId > 0) {
                activity?.let { GameDetailActivity.start(it, dataBean.gameId) }
            }
        }

        override fun onAvatarDelete(dataBean: RoomAvatarInfoBean) {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_recycler_view
    }

    override fun initData() {
        // Uses Theme.darkOrdinal both when the bundle is null and when the key is absent.
        val theme = arguments?.getInt("darkTheme", Theme.darkOrdinal) ?: Theme.darkOrdinal
        this.theme = theme
        if (this.theme == Theme.DARK.ordinal) {
            recycler_view?.background = null
            search_view.setDarkMode(true)
        }
        recycler_view.layoutManager = LinearLayoutManager(context)
    }


    override fun applyEvent() {
        super.applyEvent()
        // Pull-to-refresh is off, so only search text changes and the first onResume reload the
        // list.
        swipeRefreshLayout?.isEnabled = false
        // Every text change, including clearing the text, restarts at page 1 with the new keyword.
        search_view.doAfterTextChanged = {
            this.keyword = it
            this.isSearching = it.isNotEmpty()
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            refresh()
            needsRefresh = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Type 1 enables a row and any other type disables it. A null userId applies to every row.
        // Example: type 1 with userId 7 redraws only the row for user 7, and only if that row was
        // disabled.
        if (messageEvent is PartyRoomInviteEvent) {
            // 刷新列表
            if (adapter != null) {
                adapter!!.data.forEachIndexed { index, any ->
                    val bean = any as RoomAvatarInfoBean
                    if (bean.userProfile?.id == messageEvent.userId || messageEvent.userId == null) {
                        val shouldEnable = (messageEvent.type == 1)
                        if (shouldEnable != bean.localEnable) {
                            bean.localEnable = shouldEnable
                            adapter!!.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    override fun end(code: Int) {
        super.end(code)
        // Stops the refresh animation once a request ends.
        swipeRefreshLayout?.finishRefresh()
    }

    private fun refresh() {
        page = 1
        // 重新请求首页前不处理加载更多
        adapter?.loadMoreModule?.setOnLoadMoreListener {
        }
        loadFollowList()
    }

    private fun loadFollowList() {
        // Without a token no request is sent, and the list keeps what it already shows.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            // Type 0 asks for the mutual follow list one page at a time. Other types ask for pages
            // of up to 500 rows. A "relation" argument of 1 picks the plain list, and
            // any other value sends type "3".
            if (relationType == 0) {
                HttpUtil.getMutualFollowList(this@ChooseFansListFragment, 0, page, pageSize, 2, keyword = keyword)
            } else if (arguments?.getInt("relation") == 1) {
                HttpUtil.getFollowFanList(this@ChooseFansListFragment, 0, page, 500, "", keyword = keyword)
            } else {
                HttpUtil.getFollowFanList(this@ChooseFansListFragment, 0, page, 500, "", keyword = keyword, type = "3")
            }
        }
    }

    /**
     * 绑定好友列表
     */
    fun updateData(response: ResponseItem<RoomFollowFanListBean>?) {
        // Outside a search, an empty result falls through and binds an empty list, which shows the
        // adapter's empty view.
        if (isSearching && response?.data?.rows.isNullOrEmpty()) {
            search_empty_view.visibility = View.VISIBLE
            recycler_view.visibility = View.GONE
            return
        }
        search_empty_view.visibility = View.GONE
        recycler_view.visibility = View.VISIBLE
        // Drops rows whose profile is not valid and marks room managers, matched by profile id, as
        // unavailable.
        val validRows = response?.data?.rows?.filter { it.userProfile?.valid == true }
        validRows?.forEach {
            if (roomManagerIds.contains(it.userProfile?.id?.toString())) {
                it.available = false
            }
        }
        val followsList = markSocietyMembers(validRows?.toMutableList())
        // Profiles are loaded by followerId, and binding waits for the callback.
        val ids = followsList?.map { it.followerId }?.toMutableList()
        UserProfileUtil.getInstance().loadProfilesById(
            ids ?: ArrayList(), forceRefresh = true, version = ProfileVersion.ALL
        ) {
            if (page == 1) {
                if (adapter == null) {
                    adapter = SearchFollowsListAdapter(
                        R.layout.item_view_select_follows,
                        followsList,
                        showCheck,
                        showAction,
                        selectedIds
                    )
                    adapter?.mode = theme
                } else {
                    adapter!!.setList(followsList)
                }
                // Captures the page 1 response, so totalPage comes from page 1; with one page or
                // fewer the listener does nothing.
                adapter!!.loadMoreModule?.setOnLoadMoreListener {
                    if ((response?.data?.totalPage ?: 0) > 1) {
                        page += 1
                        loadFollowList()
                    }
                }
                // Forwards the click only when the row is not a society member and its profile is
                // not marked invalid.
                adapter!!.setOnItemClickListener { _, _, position ->
                    if (adapter?.data?.get(position)?.isSocietyMember != true &&
                        adapter?.data?.get(position)?.userProfile?.valid != false
                    ) {
                        checkUpdateListener?.onAdapterItemFour(position)
                    }
                }
                adapter!!.addChildClickViewIds(R.id.action_btn)
                adapter!!.addChildClickViewIds(R.id.icon_iv)
                // The avatar opens the user's profile page; clicks on any other registered child
                // view, such as action_btn, go to the host listener.
                adapter!!.setOnItemChildClickListener { quickAdapter, view, position ->
                    if (view.id == R.id.icon_iv) {
                        PersonalPageActivity.start(
                            requireContext(),
                            adapter?.data?.get(position)?.userProfile?.id?.toString()
                        )
                    } else {
                        checkUpdateListener?.onItemChildClick(quickAdapter, view, position)
                    }
                }

                val text = if (relationType == 0) "暂无他人关注我" else "暂无好友"
                var emptyView: View? = null
                // If the host is neither activity type, no empty view is set.
                if (activity is BaseActivity) {
                    emptyView = (activity as BaseActivity).getEmptyView(R.mipmap.follows_fans_no_data, text)
                } else if (activity is MyBaseActivity) {
                    emptyView = (activity as MyBaseActivity).getEmptyView(R.mipmap.follows_fans_no_data, text)
                }
                emptyView?.apply {
                    adapter?.setEmptyView(this)
                }
                recycler_view.adapter = adapter
                adapter?.setOnMyClickListener(roomClickListener)
            } else {
                if (followsList != null) {
                    adapter?.addData(followsList)
                }
            }

            // Example: with totalPage 3, page 3 ends loading and page 2 allows more. A missing
            // totalPage counts as 0 and ends loading at once.
            if (page >= response?.data?.totalPage ?: 0) {
                adapter?.loadMoreModule?.loadMoreEnd(true)
            } else {
                adapter?.loadMoreModule?.loadMoreComplete()
            }

            // Shows the search box once the list has rows; nothing here hides it again.
            if (search_view.visibility == View.GONE && !adapter?.data.isNullOrEmpty()) {
                search_view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Flags, in place, the first row whose profile id equals each member's userId, and returns the
     * same list, or null when given null.
     */
    private fun markSocietyMembers(followsList: MutableList<RoomAvatarInfoBean>?): MutableList<RoomAvatarInfoBean>? {
        if (societyMembers != null) {
            societyMembers?.forEach {
                if (followsList != null) {
                    for (roomAvatarInfoBean in followsList) {
                        val userProfile = roomAvatarInfoBean.userProfile
                        if (userProfile != null && it.userId == userProfile.id) {
                            roomAvatarInfoBean.isSocietyMember = true
                            break
                        }
                    }
                }
            }
        }
        return followsList
    }

    fun setSocietyMembers(societyMemberList: List<SocietyMember>) {
        societyMembers = societyMemberList
    }

    fun setCheckUpdateListener(checkUpdateListener: AdapterActionListener) {
        this.checkUpdateListener = checkUpdateListener
    }

    /**
     * Rebuilt from the arguments on every read; empty when there is no "roomManager" list.
     */
    val roomManagerIds: Set<String>
        get() {
            return arguments?.getStringArrayList("roomManager")?.toMutableSet() ?: LinkedHashSet()
        }

    private val showAction: Boolean
        get() {
            return arguments?.getBoolean("showAction") ?: false
        }

    private val showCheck: Boolean
        get() {
            // The check box shows unless it is turned off, while showAction is off unless it is
            // turned on.
            return arguments?.getBoolean("showCheck", true) ?: true
        }

}
