/*
 * Lists community groups in a RecyclerView and, when selecting, collects the picked groups into
 * resultIntent for the host activity. onViewReady reads the arguments, and these choose the mode.
 * Recommend mode loads paged recommendations. A positive groupId loads that group's sub-list.
 * Otherwise the list is built in sections: followed groups first, then recommended ones.
 * refreshData resets page to 1 and sends the matching request, and handleGroupList,
 * handleRecommendationOrFollow and updateFollowState take the ResponseItem results and fill or
 * patch the adapter. The adapter is lazy and its type is fixed by groupId, recommend and selecting
 * on first access, so onViewReady must set those first; later changes to groupId do not swap it.
 */
package com.valvavia.sly.android.fragment.community

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.community.CommunityGroupAdapter
import com.valvavia.sly.android.adapter.community.CommunityGroupMultiTypeAdapter
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentCommunityGroupListBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.RecycleViewDivider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class CommunityGroupListFragment : VbBaseFragment<FragmentCommunityGroupListBinding>() {
    companion object {
        const val TAG = "CommunityGroupFragment"

        /**
         * The arguments read later are "group_id", "group_avatar", "group_selecting",
         * "group_recommend" and "group_more"; a null Bundle leaves every mode flag at its default.
         */
        fun newInstance(args: Bundle? = null): CommunityGroupListFragment {
            return CommunityGroupListFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Zero or less means no parent group. A pick in selecting mode overwrites it, so the next
     * refresh loads that group's sub-list.
     */
    private var groupId: Long = 0

    //是否选择版块
    private var selecting: Boolean = false

    //是否推荐
    private var recommend: Boolean = false

    /**
     * The page number starts at 1. refreshData and every search-text change reset it to 1, and the
     * load-more handlers raise it.
     */
    private var page: Int = 1

    //全部版块头像
    private var groupAvatar = ""

    /**
     * An empty keyword makes onLoadMore page through loadGroupsById; a non-empty one makes it page
     * through searchGroups.
     */
    private var keyword = ""

    /**
     * The multi-type adapter is used only for the sectioned followed/recommended list. It maps
     * view type 2 to the blank separator row that handleRecommendationOrFollow inserts. Every
     * other mode uses one layout, and selecting also picks the recommendation layout and passes
     * false as the third argument.
     */
    private val adapter: StBaseAdapter<CommunityGroup, BaseViewHolder> by lazy {
        val adapter = if (groupId <= 0 && !recommend) {
            val typeMap = SparseIntArray()
            typeMap.put(
                StBaseAdapter.Type.DEFAULT.ordinal,
                R.layout.item_view_group_recommendation
            )
            typeMap.put(StBaseAdapter.Type.TITLE.ordinal, R.layout.item_view_community_group_title)
            typeMap.put(2, R.layout.item_view_community_group_blank)
            CommunityGroupMultiTypeAdapter(typeMap, null, false)
        } else {
            CommunityGroupAdapter(
                if (!selecting) {
                    R.layout.item_view_community_group_list
                } else {
                    R.layout.item_view_group_recommendation
                }, null, !selecting
            )
        }
        // Taps on group_action go to mOnItemChildClickListener (follow toggle); taps anywhere else
        // on a row go to mOnGroupItemClickListener.
        adapter.addChildClickViewIds(R.id.group_action)
        adapter.setOnItemClickListener(mOnGroupItemClickListener)
        adapter.setOnItemChildClickListener(mOnItemChildClickListener)
        adapter
    }

    /**
     * The header is inflated once, but handleGroupList reloads its avatar every time it
     * re-attaches it, because groupAvatar may have changed since. Clicking it stores a group with
     * only the fixed name set, so its id keeps the class default, and then returns the result.
     */
    private val header: View by lazy {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_view_group_recommendation, null, false)
        view.findViewById<View?>(R.id.group_action)?.apply {
            visibility = View.INVISIBLE
        }
        GlideImageLoader.instance.displayPlaceholder(
            view.context,
            groupAvatar,
            view.findViewById<ImageView>(R.id.group_avatar)
        )
        view.findViewById<TextView?>(R.id.group_name)?.apply {
            text = "综合"
        }
        view.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(iv: View?) {
                val group = CommunityGroup().apply {
                    name = "综合"
                }
                putSelectedGroup(group)
                finishWithResult()
            }
        })
        view
    }

    /**
     * This intent collects "group", then "group2" on a second pick, plus "group_type".
     * finishWithResult returns it.
     */
    val resultIntent = Intent()

    /**
     * In selecting mode a pick is recorded and the same screen then drills into that group's
     * children by setting groupId and refreshing. Outside selecting mode the group's own activity
     * is opened.
     */
    private val mOnGroupItemClickListener = object : StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(
            adapter: BaseQuickAdapter<*, *>,
            itemView: View,
            position: Int
        ) {
            activity?.also {
                // A position that is out of range, for example after the list was replaced,
                // returns quietly.
                val item = adapter.data.getOrNull(position) ?: return
                if (item is CommunityGroup) {
                    if (selecting) {
                        putSelectedGroup(item)

                        groupId = item.id
                        groupAvatar = item.avatar ?: ""
                        refreshData()
                    } else {
                        CommunityGroupActivity.start(it, item.id)
                    }
                } else {
                    Log.e(TAG, "unknown type on mOnGroupItemClickListener")
                }
            }
        }
    }

    private val mOnItemChildClickListener = object : OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            getActivity()?.also {
                // Without a stored token the follow action starts login instead.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    requestOneLoginToken()
                } else {
                    val item = (adapter.data.getOrNull(position) as? CommunityGroup) ?: return
                    when (view.id) {
                        R.id.group_action -> {
                            // The current followed flag, with null counted as false, is sent.
                            // updateFollowState flips the local copy only after a response with
                            // code 0.
                            HttpUtil.followZone(this@CommunityGroupListFragment, item.id, item.followed ?: false, 0)
                        }
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // common load more listener
    ///////////////////////////////////////////////////////////////////////////
    private fun onLoadMore(total: Int) {
        // Pages hold 10 items. For example, page 2 of total 25 gives 20 < 25, so page 3 is
        // requested. Page 3 gives 30 ≥ 25, so loading ends.
        if (page * 10 >= total) {
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            page++
            if (TextUtils.isEmpty(keyword)) {
                loadGroupsById()
            } else {
                searchGroups()
            }
        }
    }

    /**
     * Recommend pages hold 20 items. With total 45, page 2 gives 40 < 45, so page 3 is requested.
     * Page 3 gives 60 ≥ 45, so loading ends. The item passed in is the page-1 response held by the
     * listener, so its total is used throughout; a null response counts as total 0 and ends
     * loading.
     */
    private fun onRecommendLoadMore(it: ResponseItem<CommunityGroupListBean>?) {
        if (page * 20 >= it?.data?.total ?: 0) {
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            page++
            loadRecommendPage()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // update data
    ///////////////////////////////////////////////////////////////////////////
    private fun finishWithResult() {
        // Nothing happens while the fragment is detached; otherwise RESULT_OK is set and the host
        // is closed through onBackPressed.
        activity?.apply {
            setResult(Activity.RESULT_OK, resultIntent)
            onBackPressed()
        }
    }

    private fun refreshData() {
        page = 1

        // Recommend wins over groupId. The fallback shows the search bar and starts the followed
        // request, which then chains to recommendations.
        when {
            recommend -> {
                loadRecommendPage()
            }
            groupId > 0 -> {
                loadGroupsById()
            }
            else -> {
                binding?.searchLayout?.visibility = View.VISIBLE
                requestGroupList()
            }
        }
    }

    /**
     * Both lists ask for page 1 with size 100. Request code 1 (followed) and code 2 (recommended)
     * match the branches of handleRecommendationOrFollow.
     */
    private fun requestGroupList(fromZoneFollowList: Boolean = true) {
        if (fromZoneFollowList) {
            HttpUtil.getZoneFollowList(
                this@CommunityGroupListFragment, 1, 100,
                1
            )
        } else {
            HttpUtil.getZoneRecommendList(
                this@CommunityGroupListFragment, 1, 100,
                2
            )
        }
    }

    /**
     * Only a response with code 0 changes anything. Every row with a matching id flips followed,
     * with null treated as not followed, and moves follow_num by one; for example, a followed
     * group with 7 drops to 6.
     */
    fun updateFollowState(it: ResponseItem<JsonObject>?, groupId: Long) {
        if (it?.code == 0) {
            adapter.data.forEachIndexed { index, any ->
                val group = any as CommunityGroup
                if (group.id == groupId) {
                    val followed = group.followed != true
                    group.followed = followed
                    group.follow_num = if (followed) {
                        group.follow_num.plus(1)
                    } else {
                        group.follow_num.minus(1)
                    }
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    fun handleGroupList(it: ResponseItem<CommunityGroupListBean>?) {
        Log.i(TAG, "updateGroupSubList ${it?.data?.total}")
        val total = it?.data?.total ?: 0

        // An empty result while selecting means the picked group has no children, so the result is
        // returned at once. Focus in the search box keeps the screen open so the user can keep
        // searching.
        if (total <= 0) {
            if (selecting) {
                val upSearch = binding?.searchInput?.hasFocus() ?: false
                if (!upSearch) {
                    finishWithResult()
                    return
                }
            }
        } else if (resultIntent.getSerializableExtra("group") != null
            || (groupId > 0 && total > 0)
        ) {
            if (arguments?.getBoolean("group_more", false) != true) {
                val newHeader = header
                // repeat(1) gives return@repeat a target, so the avatar load is skipped when the
                // header has no context.
                repeat(1) {
                    val context = newHeader.context ?: return@repeat
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        groupAvatar,
                        newHeader.findViewById<ImageView>(R.id.group_avatar)
                    )
                }
                adapter.setHeaderView(newHeader)

                (newHeader.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = SizeUtils.dp2px(19f)
                    bottomMargin = SizeUtils.dp2px(10f)
                    newHeader.layoutParams = this
                }
            }
        }
        // Page 1 installs load-more only when total is over 10, and the listener captures that
        // total; total 8 clears the listener. Later pages append their rows and mark the load
        // complete.
        if (page == 1) {
            if (total > 10) {
                adapter.loadMoreModule.setOnLoadMoreListener {
                    onLoadMore(total)
                }
            } else {
                adapter.loadMoreModule.setOnLoadMoreListener(null)
            }
            it?.data?.data.let {
                adapter.setList(it)
            }
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            it?.data?.data?.let {
                adapter.addData(it)
            }
        }
    }

    fun handleRecommendationOrFollow(
        it: ResponseItem<CommunityGroupListBean>?,
        requestCode: Int
    ) {
        Log.i(TAG, "updateRecommendationOrFollow $requestCode -> ${it?.data?.data?.size}")
        // Code 1 rebuilds the list from scratch, code 2 appends recommendations after any follows,
        // and code 3 pages the recommend-only mode.
        when (requestCode) {
            1 -> {
                adapter.setList(null)
                // With no follows, no title row is added and the list stays empty until the code-2
                // response arrives.
                if (it?.data?.data?.size ?: 0 > 0) {

                    //第1组数据 -> 「我的关注」
                    val groupTitle = CommunityGroup(StBaseAdapter.Type.TITLE.ordinal).apply {
                        itemDes = "我的关注"
                    }
                    adapter.addData(groupTitle)
                    adapter.addData(it?.data?.data!!)
                }
                // The recommendation request is always sent after follows are shown, even when
                // there are none.
                requestGroupList(false)
            }
            2 -> {
                // Rows with followed null or false are kept, and at most 10 are kept.
                val recommendData =
                    it?.data?.data?.filter { true != it.followed }?.take(10)

                // Rows already in the list mean follows were shown, so recommendations become a
                // separate section.
                if (adapter.data.size > 0) {   //我的关注
                    //第2组数据 -> 「空白项」
                    val hasBlankGroupRow =
                        adapter.data.find { it.t == 2 } != null
                    // The check for an existing type-2 row keeps a repeated code-2 response from
                    // adding the section twice. The separator and title are added only when there
                    // is at least one recommendation.
                    if (!hasBlankGroupRow) {
                        if ((recommendData?.size ?: 0) > 0) {
                            val groupEmptyRow = CommunityGroup(2)
                            adapter.addData(groupEmptyRow)

                            //第3组数据 -> 「热门推荐」
                            val hotTitle =
                                CommunityGroup(StBaseAdapter.Type.TITLE.ordinal).apply {
                                    itemDes = "热门推荐"
                                }
                            adapter.addData(hotTitle)
                        }

                        //第4组数据 -> 「Recommendation List」
                        recommendData?.apply {
                            adapter.addData(recommendData)
                        }
                    }
                } else {
                    // With no follows, the raw recommendation list is shown without the followed
                    // filter or the cap of 10.
                    adapter.setList(it?.data?.data)
                }
            }
            3 -> {
                if (page == 1) {
                    val total = it?.data?.total ?: 0
                    // Total 15 still installs the listener. Its first call sees 20 ≥ 15 and ends
                    // loading.
                    if (total > 10) {
                        adapter.loadMoreModule.setOnLoadMoreListener {
                            onRecommendLoadMore(it)
                        }
                    }
                    it?.data?.data.let {
                        adapter.setList(it)
                    }
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                    it?.data?.data?.let {
                        adapter.addData(it)
                    }
                }
            }
        }
    }

    /////////////
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentCommunityGroupListBinding {
        return FragmentCommunityGroupListBinding.inflate(inflater, container, attachToRoot)
    }

    override fun end(callbackTag: Int) {
        super.end(callbackTag)
        // Whatever the callback tag, the pull-to-refresh indicator is stopped.
        binding?.refreshLayout?.finishRefresh()
    }

    /**
     * Any MessageEvent, whatever its content, reloads the current mode from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }


    override fun onActivityCreatedExtra() {
        binding?.also {
            it.searchInput?.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?, start: Int, before: Int,
                        count: Int
                    ) {

                    }

                    // Every edit, including clearing the box, resets page to 1 and runs a search.
                    // Pull-to-refresh stays off while a keyword is set. trim(' ') strips only
                    // space characters.
                    override fun afterTextChanged(s: Editable?) {
                        if (TextUtils.isEmpty(text.toString())) {
                            binding?.searchClear?.visibility = View.GONE
                            keyword = ""
                        } else if (!TextUtils.isEmpty(text.toString())) {
                            binding?.searchClear?.visibility = View.VISIBLE
                            keyword = text.toString().trim(' ')
                        }
                        page = 1
                        binding?.refreshLayout?.setEnableRefresh(TextUtils.isEmpty(keyword))
                        searchGroups()
                    }
                })

                // Only the search action is consumed (true); other editor actions return false and
                // fall through to the default handling.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        activity?.apply {
                            KeyboardUtils.hideSoftInput(this)
                        }
                        keyword = text.toString().trim(' ')
                        searchGroups()
                        true
                    } else {
                        false
                    }
                }
            }
        }

        binding?.searchClear?.setOnClickListener {
            // setText("") fires afterTextChanged, which runs an empty search; the followed list is
            // then requested again.
            binding?.searchInput?.setText("")
            keyword = ""
            activity?.apply {
                KeyboardUtils.hideSoftInput(this)
            }
            requestGroupList()
        }

        binding?.refreshLayout?.setOnRefreshListener {
            refreshData()
        }
    }


    override fun initData() {
        // The first load is sent before this fragment subscribes to events.
        refreshData()

        EventBus.getDefault().register(this)
    }

    override fun onViewReady() {
        // A missing "group_id" reads as 0, which selects the sectioned or recommend mode.
        groupId = arguments?.getLong("group_id") ?: 0
        groupAvatar = (arguments?.getString("group_avatar") ?: "")?.let {
            if (!it.isBlankOrNull()) {
                it
            } else ""
        }.toString()

        selecting = arguments?.getBoolean("group_selecting") ?: false
        recommend = arguments?.getBoolean("group_recommend") ?: false

        binding?.also {
            it.recyclerView?.apply {
                // Switching off saved state stops the RecyclerView from restoring its old scroll
                // position.
                isSaveEnabled = false
                layoutManager = LinearLayoutManager(context)
                val infoDivider =
                    RecycleViewDivider(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        SizeUtils.dp2px(1f),
                        Color.WHITE
                    )
                infoDivider.margin = SizeUtils.dp2px(11f)
                addItemDecoration(infoDivider)

                // Recommend mode uses the activity's empty view; when the activity is not a
                // BaseActivity, none is set. Other modes use the search_empty layout.
                if (recommend) {    /*推荐版块*/
                    (activity as? BaseActivity)?.getEmptyView(
                        R.mipmap.gd_comment_empty,
                        "暂无数据"
                    )
                        ?.also { emptyView ->
                            this@CommunityGroupListFragment.adapter.setEmptyView(emptyView)
                        }
                } else {
                    LayoutInflater.from(context)
                        .inflate(R.layout.search_empty, null)
                        ?.also { emptyView ->
                            this@CommunityGroupListFragment.adapter.setEmptyView(emptyView)
                        }
                }
                adapter = this@CommunityGroupListFragment.adapter
            }
        }
    }

    /**
     * The first pick goes to "group", clears the keyword and hides search. Later picks overwrite
     * "group2". "group_type" always holds the latest pick's type.
     */
    private fun putSelectedGroup(group: CommunityGroup) {
        if (resultIntent.getSerializableExtra("group") != null) {
            resultIntent.putExtra("group2", group)
        } else {
            resultIntent.putExtra("group", group)

            keyword = ""
            binding?.searchLayout?.visibility = View.GONE
        }

        resultIntent.putExtra("group_type", group.type)
    }

    /**
     * The page size of 20 matches the step in onRecommendLoadMore, and request code 3 routes the
     * response to the paged branch.
     */
    private fun loadRecommendPage() {
        HttpUtil.getZoneRecommendList(
            this@CommunityGroupListFragment, page, 20,
            3
        )
    }

    /**
     * The page size of 10 matches the step in onLoadMore.
     */
    private fun searchGroups() {
        HttpUtil.searchZone(
            this@CommunityGroupListFragment, keyword, page = page,
            pageSize = 10
        )
    }

    private fun loadGroupsById() {
        // This uses the same size of 10, so onLoadMore's arithmetic holds whether it pages search
        // results or a group's children.
        HttpUtil.getZoneSubList(this@CommunityGroupListFragment, groupId, page, 10)
    }
}
