/*
 * Builds a combined search result page that previews games, rooms, societies, users and community
 * groups, and shows recommendation grids when few games match. onSearchKeyword either resets the
 * sections and asks for recommendations (empty keyword) or issues five search requests.
 * updateSearchData handles each response by the runtime type of result.data. The game response
 * triggers requestSearchRecommendation, which passes a null result to updateSearchRecommendation,
 * and that method ends in updateEmptyView. initData must run first: it sets up every list, runs
 * the current keyword and registers for EventBus follow events.
 */
package com.valvavia.sly.android.fragment.search

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.search.SearchActivity
import com.valvavia.sly.android.adapter.HomeRecommendAdapter
import com.valvavia.sly.android.adapter.SearchGameAdapter
import com.valvavia.sly.android.adapter.SearchRoomAdapter
import com.valvavia.sly.android.adapter.SearchSocietyAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.community.CommunityGroupAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.SearchRoomBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.bean.search.UserListBean
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.bean.society.SocietyListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentSearchAllResultBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.community.CommunityGroupFollowEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.Avatar
import org.greenrobot.eventbus.EventBus

class SearchAllResultFragment : BaseSearchFragment<FragmentSearchAllResultBinding>() {

    /**
     * Plain factory; the fragment takes no arguments.
     */
    companion object {
        fun create() = SearchAllResultFragment()
    }

    /**
     * The section adapters stay null until their first non-empty response, and each later
     * non-empty response replaces them with a new instance.
     */
    private var roomAdapter: SearchRoomAdapter? = null
    private var userAdapter: StBaseAdapter<UserProfile, BaseViewHolder>? = null
    private var societyAdapter: StBaseAdapter<Society, BaseViewHolder>? = null
    /**
     * Typed as StBaseAdapter so the follow-state updates below can reach items by index.
     */
    private var groupAdapter: StBaseAdapter<CommunityGroup, BaseViewHolder>? = null
    /**
     * Unlike the other sections, one game adapter is reused across all searches; initData attaches
     * it to gameList once, and later searches only swap its data.
     */
    val gameAdapter: SearchGameAdapter by lazy {
        SearchGameAdapter(R.layout.search_game_item_view, null, true).apply {
            setOnItemClickListener(gameItemClickListener)
        }
    }

    /**
     * Nothing in this class changes pageIndex, so every request asks for page 1 and the game
     * branch of updateSearchData always takes the first-page path.
     */
    private var pageIndex = 1
    /**
     * Limits the room, society, user and group previews; the game request uses its own size of
     * 100.
     */
    private var pageSize = 3
    /**
     * Count of games in the first-page response before the list is trimmed to three; it is reset
     * to 0 for an empty keyword and added to the recommendation count.
     */
    private var gameTotal = 0

    /**
     * The game section is hidden only when another section has rows and the game list is empty.
     * For example, 2 rooms and 0 games gives GONE; all sections at 0 keep it VISIBLE, so the
     * search_empty view shows there.
     */
    fun updateEmptyView() {
        // Made visible first, so the remaining case (other rows and at least one game) leaves the
        // section shown.
        binding?.gameLayout?.visibility = View.VISIBLE
        // Sizes come from the adapters attached to the RecyclerViews rather than the fields, and
        // count as 0 when no adapter is attached yet, as with roomList before its first result.
        val gameSize = (binding?.gameList?.adapter as? BaseQuickAdapter<*, *>)?.data?.size
            ?: 0
        val roomSize = (binding?.roomList?.adapter as? BaseQuickAdapter<*, *>)?.data?.size
            ?: 0
        val societySize = (binding?.societyList?.adapter as? BaseQuickAdapter<*, *>)?.data?.size
            ?: 0
        val userSize = (binding?.userList?.adapter as? BaseQuickAdapter<*, *>)?.data?.size
            ?: 0
        val groupSize = (binding?.groupList?.adapter as? BaseQuickAdapter<*, *>)?.data?.size
            ?: 0
        if (roomSize + societySize + userSize + groupSize <= 0) {
            binding?.gameLayout?.visibility = View.VISIBLE
        } else if (gameSize <= 0) {
            binding?.gameLayout?.visibility = View.GONE
        }
    }

    /**
     * The second grid's block appears only when its adapter holds rows, so a single recommendation
     * group shows only the first block.
     */
    fun updateRecommendVisibility(visible: Boolean) {
        if (visible) {
            binding?.recommendLayout1?.visibility = View.VISIBLE
            if (((binding?.recommendList2?.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0) > 0) {
                binding?.recommendLayout2?.visibility = View.VISIBLE
            }
        } else {
            binding?.recommendLayout1?.visibility = View.GONE
            binding?.recommendLayout2?.visibility = View.GONE
        }
    }

    /**
     * Acts only on a successful response (code 0). It flips the matching group's follow flag and
     * moves follow_num by one. For example, followed null counts as not followed, becomes true,
     * and follow_num goes 10→11.
     */
    fun updateGroupFollowState(responseItem: ResponseItem<JsonObject>?, groupId: Long) {
        if (responseItem == null || responseItem.code != 0) {
            return
        }
        groupAdapter?.data?.forEachIndexed { i, item ->
            if (item.id == groupId) {
                val followed = item.followed != true
                item.followed = followed
                if (followed) {
                    item.follow_num++
                } else {
                    item.follow_num--
                }
                groupAdapter?.notifyItemChanged(i)
            }
        }
    }

    /**
     * The recommendation blocks are hidden before each search; updateSearchRecommendation decides
     * again whether to show them.
     */
    override fun onSearchKeyword(keyword: String?) {
        searchKeyword = keyword
        binding?.recommendLayout1?.visibility = View.GONE
        binding?.recommendLayout2?.visibility = View.GONE
        // An empty or null keyword clears the games, hides every other section and the game title,
        // and zeroes gameTotal before requesting recommendations.
        if (TextUtils.isEmpty(keyword)) {
            gameAdapter.setNewInstance(null)
            binding?.gameLayout?.visibility = View.VISIBLE
            binding?.gameTitleLayout?.visibility = View.GONE
            binding?.roomLayout?.visibility = View.GONE
            binding?.societyLayout?.visibility = View.GONE
            binding?.userLayout?.visibility = View.GONE
            binding?.groupLayout?.visibility = View.GONE
            gameTotal = 0
            requestSearchRecommendation()
        } else {
            requestSearchData()
        }
    }

    /**
     * Returns without any request while searchKeyword is null.
     */
    override fun requestSearchData(offset: Int) {
        val keyword = searchKeyword ?: return
        // The game search asks for 100 rows, so gameTotal can count up to 100 matches while the
        // list shows three.
        HttpUtil.searchGames(
            this, keyword, 0, false, false, "", false, 0, 0,
            pageIndex, 100, pageIndex
        )
        HttpUtil.searchSocieties(
            ls = this, pageNo = pageIndex, pageSize = pageSize,
            keyword = keyword
        )
        HttpUtil.searchRooms(
            baseView = this,
            page = pageIndex,
            pageSize = pageSize,
            keyword = keyword, requestCode = pageIndex
        )
        HttpUtil.searchUsers(baseView = this, searchStr = keyword, page = pageIndex, size = pageSize, requestCode = pageIndex)
        HttpUtil.searchCommunityGroups(
            ls = this, keyword = keyword,
            pageNo = pageIndex, pageSize = pageSize
        )
    }

    /**
     * Both branches pass a null result, so no data is fetched here. updateSearchRecommendation
     * then counts 0 recommended games and decides from gameTotal alone.
     */
    override fun requestSearchRecommendation(offset: Int) {
        if (TextUtils.isEmpty(searchKeyword)) {
            updateSearchRecommendation<Any>(null)
        } else {
            updateSearchRecommendation<Any>(null, offset)
        }
    }

    override fun <T> updateSearchData(result: ResponseItem<T>?, offset: Int) {
        when (val data = result?.data) {
            is GameLibraryBean -> {
                // On page 1 the full count is kept, only the first three games are shown, and
                // recommendations are re-evaluated against that count.
                if (pageIndex == 1) {
                    gameTotal = data.data?.size ?: 0
                    gameAdapter.setList(data.data?.take(3)?.toMutableList())
                    requestSearchRecommendation()
                } else {
                    gameAdapter.loadMoreModule.loadMoreComplete()
                    data.data?.let { gameAdapter.addData(it) }
                }
            }
            is SearchRoomBean -> {
                // An empty room result hides the section and drops the old rows; a non-empty one
                // builds a fresh adapter. Rows are not trimmed here, so the preview size relies on
                // pageSize.
                if ((data?.data?.size ?: 0) <= 0) {
                    binding?.roomLayout?.visibility = View.GONE
                    roomAdapter?.setNewInstance(null)
                } else {
                    binding?.roomLayout?.visibility = View.VISIBLE
                    roomAdapter = SearchRoomAdapter(R.layout.search_room_item_view, data.data)
                        .apply {
                            setOnItemClickListener(roomItemClickListener)
                        }
                    binding?.roomList?.adapter = roomAdapter
                }
            }
            is SocietyListBean -> {
                if ((data.rows?.size ?: 0) > 0) {
                    binding?.societyLayout?.visibility = View.VISIBLE
                    societyAdapter = SearchSocietyAdapter(
                        R.layout.item_view_society_search,
                        data.rows ?: return
                    ).apply {
                        setOnItemClickListener(societyItemClickListener)
                    }
                    binding?.societyList?.adapter = societyAdapter
                } else {
                    binding?.societyLayout?.visibility = View.GONE
                    // Only the list is emptied; the section is already hidden.
                    societyAdapter?.data?.clear()
                }
            }
            is UserListBean -> {
                if ((data.data?.size ?: 0) > 0) {
                    binding?.userLayout?.visibility = View.VISIBLE
                    // Users get an inline adapter that shows at most three rows, even if the
                    // server returns more.
                    userAdapter = object : StBaseAdapter<UserProfile, BaseViewHolder>(
                        R.layout.item_view_follows_list_default,
                        data.data?.take(3)?.toMutableList()
                    ) {
                        override fun convert(holder: BaseViewHolder, item: UserProfile) {
                            // Loads the avatar with a placeholder, then applies the frame for the
                            // user's status.
                            holder.getViewOrNull<Avatar>(R.id.avatar_view)?.also {
                                GlideImageLoader.instance.displayPlaceholder(
                                    it.context, item.avatar,
                                    it.getChildView(256) as ImageView?, R.drawable.place_holder_avatar
                                )
                                it.setAvatarFrame(item.avatarFrame, item.status)
                            }
                            holder.getViewOrNull<TextView>(R.id.iv_title)
                                ?.also { it.text = RemarkDBManager.getInstance()?.getDisplayName(item.id, item.displayName) }
                            holder.getViewOrNull<ImageView>(R.id.iv_tag)
                                ?.also {
                                    // Gender 1 shows the man icon and 2 the woman icon; any other
                                    // value hides the tag. Visibility is set in every branch
                                    // because row views are recycled.
                                    if (item.gender == 1) {
                                        it.visibility = View.VISIBLE
                                        it.setImageResource(R.drawable.ic_man_dark)
                                    } else if (item.gender == 2) {
                                        it.visibility = View.VISIBLE
                                        it.setImageResource(R.drawable.ic_women_dark)
                                    } else {
                                        it.visibility = View.GONE
                                    }
                                }
                            holder.getViewOrNull<TextView>(R.id.iv_content)
                                ?.also { it.text = "ID：${item.id}" }
                        }
                    }.apply {
                        setOnItemClickListener(userItemClickListener)
                    }
                    binding?.userList?.adapter = userAdapter
                } else {
                    binding?.userLayout?.visibility = View.GONE
                    userAdapter?.data?.clear()
                }
            }
            is CommunityGroupListBean -> {
                if ((data.data?.size ?: 0) > 0) {
                    binding?.groupLayout?.visibility = View.VISIBLE
                    groupAdapter = CommunityGroupAdapter(
                        R.layout.item_view_community_group_list,
                        data.data
                    ).apply {
                        // Taps on group_action go to childClickListener, and taps on the rest of
                        // the row go to groupItemClickListener.
                        addChildClickViewIds(R.id.group_action)
                        setOnItemClickListener(groupItemClickListener)
                        setOnItemChildClickListener(childClickListener)
                    }
                    binding?.groupList?.adapter = groupAdapter
                } else {
                    binding?.groupLayout?.visibility = View.GONE
                    groupAdapter?.data?.clear()
                }
            }
        }
    }

    /**
     * When a result carries games, the list is topped up to three. For example, with 1 game shown,
     * max(0, 3−1)=2 (capped at 3), so up to 2 are added. recommends is the size of the whole
     * returned list, not the number added.
     */
    override fun <T> updateSearchRecommendation(result: ResponseItem<T>?, offset: Int) {
        // Fill the game list up to three entries from the returned games
        val recommends = (result?.data as? GameLibraryBean)?.data?.also {
            val requestGames = 3
            val gamesSizeFromHistory = gameAdapter.data.size
            val gamesSizeFromRequest = 0.coerceAtLeast(requestGames - gamesSizeFromHistory)
                .coerceAtMost(3)
            if (gamesSizeFromRequest > 0 && it.isNotEmpty()) {
                gameAdapter.addData(it.take(gamesSizeFromRequest))
            }
        }?.size ?: 0
        val sumGames = gameTotal + recommends
        // At or below the stored minimum, the game title shows only if some game exists, and the
        // recommendation grids are filled. Above it, the grids are hidden and the title shown.
        if (sumGames <= SharedPreferenceUtil.minNumOfGames) {
            if (sumGames == 0) {
                binding?.gameTitleLayout?.visibility = View.GONE
            } else {
                binding?.gameTitleLayout?.visibility = View.VISIBLE
            }
            // Shadows the count above. The grids come from the host SearchActivity's map of titles
            // to lists, and the method returns early when the host is not a SearchActivity or the
            // map is empty. Those returns skip updateRecommendVisibility and updateEmptyView.
            val recommends = (activity as? SearchActivity)?.recommends ?: return
            if (recommends.isEmpty()) {
                return
            }
            // The first grid uses the map's first key for both its title and its rows.
            binding?.recommendTitle1?.text = recommends.keys.first()
            binding?.recommendList1?.layoutManager = GridLayoutManager(context, 2)
            binding?.recommendList1?.adapter = HomeRecommendAdapter(
                R.layout.recommend_item_view,
                recommends[recommends.keys.first()]?.toMutableList()
            ).apply {
                setOnItemClickListener(gameItemClickListener)
            }
            // With one entry the last key equals the first, but the second grid's adapter is
            // cleared. Its block then stays hidden because updateRecommendVisibility finds no
            // rows.
            binding?.recommendTitle2?.text = recommends.keys.last()
            if (recommends.size > 1) {
                binding?.recommendList2?.layoutManager = GridLayoutManager(context, 2)
                binding?.recommendList2?.adapter = HomeRecommendAdapter(
                    R.layout.recommend_item_view,
                    recommends[recommends.keys.last()]?.toMutableList()
                ).apply {
                    setOnItemClickListener(gameItemClickListener)
                }
                // The side padding is applied only when both grids are filled.
                val margin = SizeUtils.dp2px(8.0f)
                binding?.recommendList1?.setPadding(margin, 0, margin, 0)
                binding?.recommendList2?.setPadding(margin, 0, margin, 0)
            } else {
                binding?.recommendList2?.adapter = null
            }
            updateRecommendVisibility(true)
        } else {
            updateRecommendVisibility(false)
            binding?.gameTitleLayout?.visibility = View.VISIBLE
        }
        // Runs after every branch except the early returns, so the game section's visibility
        // reflects the latest section sizes.
        updateEmptyView()
    }

    /**
     * Each section header opens the matching result tab on the host activity.
     */
    override fun onActivityCreatedExtra() {
        binding?.gameTitleLayout?.setOnClickListener(::openGameTab)
        binding?.roomTitleLayout?.setOnClickListener(::openRoomTab)
        binding?.societyTitleLayout?.setOnClickListener(::openSocietyTab)
        binding?.userTitleLayout?.setOnClickListener(::openUserTab)
        binding?.groupTitleLayout?.setOnClickListener(::openGroupTab)
    }

    /**
     * Turning off isSaveEnabled keeps each list from restoring saved view state; the content is
     * rebuilt by the search below.
     */
    override fun initData() {

        binding?.gameList?.also {
            it.isSaveEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(divider)
            // Only the game list gets an empty view, which updateEmptyView keeps visible when
            // nothing else matched.
            LayoutInflater.from(it.context).inflate(R.layout.search_empty, null)?.also { view -> gameAdapter.setEmptyView(view) }
            it.adapter = gameAdapter
        }
        binding?.roomList?.also {
            it.isSaveEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(divider)
        }
        binding?.societyList?.also {
            it.isSaveEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(divider)
        }
        binding?.userList?.also {
            it.isSaveEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(divider)
        }
        binding?.groupList?.also {
            it.isSaveEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(divider)
        }
        binding?.recommendList1?.also {
            it.setHasFixedSize(true)
            it.isSaveEnabled = false
            it.layoutManager = GridLayoutManager(it.context, 2)
        }
        binding?.recommendList2?.also {
            it.setHasFixedSize(true)
            it.isSaveEnabled = false
            it.layoutManager = GridLayoutManager(it.context, 2)
        }
        // Runs after the lists have layout managers and the game adapter is attached, so responses
        // can bind at once. Registration for follow events follows the first search.
        onSearchKeyword(searchKeyword)
        EventBus.getDefault().register(this)
    }

    /**
     * For a matching group, stores the negation of event.followed and replaces the item at that
     * index so the row rebinds.
     */
    override fun onMessageEvent(event: MessageEvent) {
        when (event) {
            is CommunityGroupFollowEvent -> groupAdapter?.data?.forEachIndexed { i, item ->
                if (item.id == event.groupId) {
                    item.followed = !event.followed
                    groupAdapter?.setData(i, item)
                }
            }
        }
    }

    /**
     * The tab numbers 1 to 5 given to setResultPage match games, rooms, societies, users and
     * groups in this fragment's header order.
     */
    private fun openGameTab(view: View) {
        (activity as? SearchActivity)?.setResultPage(1)
    }

    private fun openRoomTab(view: View) {
        (activity as? SearchActivity)?.setResultPage(2)
    }

    private fun openSocietyTab(view: View) {
        (activity as? SearchActivity)?.setResultPage(3)
    }

    private fun openUserTab(view: View) {
        (activity as? SearchActivity)?.setResultPage(4)
    }

    private fun openGroupTab(view: View) {
        (activity as? SearchActivity)?.setResultPage(5)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSearchAllResultBinding {
        // Inflates the view binding that the base class exposes as binding.
        return FragmentSearchAllResultBinding.inflate(inflater, container, attachToRoot)
    }
}
