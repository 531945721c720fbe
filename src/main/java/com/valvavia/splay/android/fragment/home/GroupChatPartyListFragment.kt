/*
 * Shows a paged list of group chats in one of two modes chosen by the "key" argument: a party list
 * that can be pulled to refresh, or a keyword search. Requests go out through requestData with
 * bit-flag codes, and their responses come back through updateData, which replaces the list for
 * page 1 and appends later pages. Both modes share pageIndex, which is incremented just before
 * each list request. Tapping a row opens the chat if already joined and shows a preview popup
 * otherwise, while the action button sends a join request for selectedBean. A successful join
 * posts a GroupChatJoinEvent on EventBus, which this fragment also receives to update that row in
 * the adapter.
 */
package com.valvavia.splay.android.fragment.home

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.databinding.FragmentGroupChatPartyListBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.adapter.chat.GroupChatListAdapter
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.bean.im.GroupChatJoinBean
import com.valvavia.splay.android.bean.im.GroupChatListBean
import com.valvavia.splay.android.event.im.GroupChatJoinEvent
import com.valvavia.splay.android.popup.im.GroupChatPreviewPopup
import com.valvavia.splay.android.util.Utils.getBundleString
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class GroupChatPartyListFragment : BaseSearchFragment<FragmentGroupChatPartyListBinding>() {

    companion object {
        const val ARG_KEY = "key"
        const val ARG_CONTENT = "content"

        const val TYPE_PARTY = "groupChatParty"
        const val TYPE_SEARCH = "groupChatSearch"

        /**
         * Both values are read back in onViewReady. The key should be TYPE_PARTY or TYPE_SEARCH;
         * any other value makes initData log an error and load nothing.
         */
        fun newInstance(key: String, content: String? = null): GroupChatPartyListFragment {
            val fragment = GroupChatPartyListFragment()
            val bundle = Bundle()
            bundle.putString(ARG_KEY, key)
            bundle.putString(ARG_CONTENT, content)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var key: String? = null

    /**
     * Both click listeners set this before a join request, because requestData(2048) reads the
     * chat number from it.
     */
    private var selectedBean: GroupChatBean? = null

    /**
     * Holds the number of the last requested page. It is pre-incremented for each list request, so
     * the first request sends 1, and updateData treats pageIndex == 1 as the first page.
     */
    private var pageIndex = 0
    private val pageSize = 20

    val adapter: GroupChatListAdapter by lazy {
        val mAdapter = GroupChatListAdapter(
            if (theme == Theme.DARK.ordinal) R.layout.item_view_group_chat_party_dark
            else R.layout.item_view_group_chat_party,
            null
        )
        mAdapter.actionLabels = inviteActions
        mAdapter.actionVisible = true
        mAdapter.useCustomLabels = true
        // Set to 1 in party mode and 0 in search mode; listMode receives the theme ordinal.
        mAdapter.viewMode = if (key == TYPE_PARTY) 1 else 0
        mAdapter.listMode = theme
        mAdapter.setOnItemClickListener { adapter, view, position ->
            adapter.getItemOrNull(position)?.let { item ->
                if (item !is GroupChatBean) {
                    return@setOnItemClickListener
                }
                selectedBean = item
                val joinStatus = item.joinStatus
                // A joinStatus of 1 opens the chat directly; any other status shows the preview
                // popup with the same action labels.
                if (joinStatus == 1) {
                    jumpToChat(item.groupChatNo)
                } else {
                    (activity as? SlyActivity)?.let {
                        GroupChatPreviewPopup(it, item, mAdapter.actionLabels).showPopup()
                    }
                }
            }
        }
        mAdapter.addChildClickViewIds(R.id.action_btn)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            adapter.getItemOrNull(position)?.let { item ->
                if (item !is GroupChatBean) {
                    return@setOnItemChildClickListener
                }
                selectedBean = item
                val joinStatus = item.joinStatus
                if (joinStatus == 1) {
                    jumpToChat(item.groupChatNo)
                } else {
                    // This code lacks bit 1, so the base-class handling runs before the join call.
                    requestData(2048)
                }
            }
        }
        mAdapter
    }

    val inviteActions by lazy { mutableListOf("加入", "去聊天", "已申请") }

    private fun loadMoreSearch(bean: GroupChatListBean?, adapter: GroupChatListAdapter) {
        // Loading stops once the requested pages cover totalRows from the page-1 response the
        // listener captured. For example, with 45 rows at 20 per page it continues after page 2
        // (40 < 45) and ends after page 3 (60 >= 45). A null bean counts as 0 rows and ends at
        // once.
        if (pageIndex * pageSize >= (bean?.totalRows ?: 0)) {
            // the end
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            // 256 plus bit 1: requests the next search page without the base-class handling.
            requestData(257)
        }
    }

    private fun loadMoreParty(bean: GroupChatListBean?, adapter: GroupChatListAdapter) {
        if (pageIndex * pageSize >= (bean?.totalRows ?: 0)) {
            // the end
            adapter.loadMoreModule.loadMoreEnd(true)
            // In party mode only, a footer view is added once no more pages remain.
            ActivityUtils.getTopActivity()?.let {
                adapter.setFooterView(
                    LayoutInflater.from(it.applicationContext)
                        .inflate(R.layout.footer_view_v8, null, false)
                )
            }
        } else {
            requestData(1025)
        }
    }

    /**
     * Resetting pageIndex makes the next response count as page 1, so the list is replaced rather
     * than appended.
     */
    private fun reloadFirstPage(refreshLayout: RefreshLayout) {
        pageIndex = 0
        requestData(1025)
    }

    fun jumpToChat(groupChatId: String?) {
        Log.i(logTag, "jumpToChat $groupChatId")
        (activity as? SlyActivity)?.let {
            val bundle = Bundle()
            bundle.putString("groupChatId", groupChatId)
            it.jumpTo(12, bundle)
        }
    }

    /**
     * For any finished request code, this hides loading and stops a running pull-to-refresh
     * animation.
     */
    override fun end(requestCode: Int) {
        super.end(requestCode)
        hideLoading()
        binding?.refreshLayout?.finishRefresh()
    }

    /**
     * Clears the old rows and restarts from page 1 with the new keyword, taking the same path as
     * the first load.
     */
    override fun onSearchKeyword(keyword: String?) {
        adapter.setList(null)
        pageIndex = 0
        this.searchKeyword = keyword
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * This handles the event the fragment itself posts after a join, as well as any posted
     * elsewhere, so the matching row's join status is updated.
     */
    override fun onMessageEvent(message: MessageEvent) {
        when (message) {
            is GroupChatJoinEvent -> adapter.updateJoinStatus(message)
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // pulling down reloads the first page
        binding?.refreshLayout?.setOnRefreshListener { refreshLayout ->
            reloadFirstPage(refreshLayout)
        }
    }

    // Request codes are bit flags: 1024 group chat list, 256 search, 2048 join;
    // with bit 1 set the base class handling is skipped.
    override fun requestData(requestCode: Int) {
        if (!hasFlag(requestCode, 1)) {
            super.requestData(requestCode)
        }

        if (hasFlag(requestCode, 1024)) {
            searchKeyword?.let {
                // Party mode passes the keyword as the fourth argument, and search mode passes it
                // as the fifth. In both modes nothing is requested while searchKeyword is null.
                HttpUtil.groupChatlist(this, ++pageIndex, pageSize, it, null, 1024)
            }
        }
        if (hasFlag(requestCode, 256)) {
            // A blank or null keyword sends no request and leaves pageIndex unchanged; only the
            // prompt empty view is shown.
            if (searchKeyword.isBlankOrNull()) {
                super.hideLoading()
                (activity as? BaseActivity)?.let {
                    it.getEmptyView(
                        R.drawable.ic_empty_search,
                        if (searchKeyword.isBlankOrNull()) {
                            "输入关键词，搜索群聊"
                        } else {
                            resources.getString(R.string.str_search_empty_text)
                        }
                    )?.let { view -> adapter.setEmptyView(view) }
                }
            } else {
                searchKeyword?.let {
                    HttpUtil.groupChatlist(this, ++pageIndex, pageSize, null, it, 256)
                }
            }
        }
        if (hasFlag(requestCode, 2048)) {
            selectedBean?.groupChatNo?.let { chatId ->
                HttpUtil.joinGroupChat(this, chatId, 2048)
            }
        }
    }

    override fun <T> updateData(item: ResponseItem<T>?, requestCode: Int) {
        super.updateData(item, requestCode)
        Log.i(logTag, "updateData $requestCode")
        if (item?.isSuccess == true) {
            if (hasFlag(requestCode, 1024)) {
                val data = item.data as? GroupChatListBean
                // The first page installs the load-more listener with this response captured and
                // replaces the list; later pages only append their rows.
                if (pageIndex == 1) {
                    adapter.loadMoreModule.setOnLoadMoreListener { loadMoreParty(data, adapter) }
                    adapter.setList(data?.rows)
                    (activity as? BaseActivity)?.let {
                        it.getEmptyView(
                            R.drawable.ic_empty_find,
                            "暂无数据"
                        )?.let { view -> adapter.setEmptyView(view) }
                    }
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                    data?.rows?.let { adapter.addData(it) }
                }
            }
            if (hasFlag(requestCode, 256)) {
                val data = item.data as? GroupChatListBean
                if (pageIndex == 1) {
                    adapter.loadMoreModule.setOnLoadMoreListener { loadMoreSearch(data, adapter) }
                    adapter.setList(data?.rows)
                    (activity as? BaseActivity)?.let {
                        it.getEmptyView(
                            R.drawable.ic_empty_search,
                            if (searchKeyword.isBlankOrNull()) {
                                "输入关键词，搜索群聊"
                            } else {
                                resources.getString(R.string.str_search_empty_text)
                            }
                        )?.let { view -> adapter.setEmptyView(view) }
                    }
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                    data?.rows?.let { adapter.addData(it) }
                }
            }

            if (hasFlag(requestCode, 2048)) {
                val data = item.data as? GroupChatJoinBean
                // The server message is shown for every status. Status 2 also tells the user that
                // the application waits for approval by the group owner or an administrator.
                data?.joinStatus?.let { joinStatus ->
                    GameToast.showSuccessToast(data.msg.toString())
                    // Posting to the default bus reaches onMessageEvent here, which updates the
                    // row in the adapter.
                    EventBus.getDefault().post(GroupChatJoinEvent(data.groupChatNo, joinStatus))
                    when(joinStatus) {
                        2 -> GameToast.showUnusualToast("进群申请已发送，群主或管理员同意后才能进群")
                        else -> {}
                    }
                }
            }

        } else {
            // After a failed later page, pageIndex steps back so the next load-more asks for the
            // same page again. A failed first page keeps pageIndex at 1.
            if ((hasFlag(requestCode, 1024) || hasFlag(requestCode, 256)) && pageIndex > 1) {
                pageIndex--
                adapter.loadMoreModule.loadMoreFail()
            }
            if (!item?.message.isBlankOrNull()) {
                GameToast.showUnusualToast(item?.message)
            }
        }
    }

    override fun initData() {
        when(key) {
            // Party mode uses 1025 so the base-class handling is skipped; search mode uses plain
            // 256.
            TYPE_PARTY -> requestData(1025)
            TYPE_SEARCH -> requestData(256)
            else -> Log.e(logTag, "unknown key. mKey=$key")
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "GroupChatListFrag"
        // The key must be read before the RecyclerView below first touches the lazy adapter,
        // because the adapter reads key to set its viewMode.
        key = arguments?.getBundleString(ARG_KEY)

        searchKeyword = arguments?.getBundleString(ARG_CONTENT)
        Log.i(logTag, "mKey=$key")

        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@GroupChatPartyListFragment.adapter
        }

        if (key == TYPE_PARTY) {
            binding?.recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    // The first row gets 8dp of top spacing and every later row 10dp.
                    outRect.set(0, SizeUtils.dp2px(if (position == 0) 8.0f else 10.0f), 0, 0)
                }
            })
        } else {
            // Only party mode keeps pull-to-refresh.
            binding?.refreshLayout?.setEnableRefresh(false)
        }

        // Paired with the EventBus.getDefault().unregister(this) call in onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupChatPartyListBinding {
        return FragmentGroupChatPartyListBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * The Int parameter is passed on unchanged as a request code.
     */
    override fun requestSearchData(keyword: Int) {
        requestData(keyword)
    }

    override fun <T> updateSearchData(item: ResponseItem<T>?, requestCode: Int) {
        updateData(item, requestCode)
    }
}
