/*
 * Shows a paged list of group chat invite applications and lets the user agree to or reject
 * pending ones. Requests go through requestData as bit flags: 1024 fetches a list page of 10,
 * filtered by the status id of the ActionBean passed in the arguments, and 8192 sends a decision
 * for selectedApply. Responses come back in updateData, which replaces or appends rows, reloads
 * invitee profiles and redraws. A successful decision triggers a reload from page one. Rows read
 * invitee names, avatars and genders from UserProfileUtil's cache, so they fill in once profile
 * loading finishes.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentGroupChatApplyBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.bean.ActionBean
import com.valvavia.splay.android.bean.im.GroupChatApplyBean
import com.valvavia.splay.android.bean.im.GroupChatApplyListBean
import com.valvavia.splay.android.fragment.chat.BaseGroupChatFragment
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * Fragment that drives the group chat application list; the list is rebuilt from page one on every
 * resume.
 */
class GroupChatApplyFragment : BaseGroupChatFragment<FragmentGroupChatApplyBinding>() {
    companion object {
        /**
         * Any bundle given here becomes the fragment arguments; onViewReady reads an optional
         * ActionBean under the key "action" from it.
         */
        fun newInstance(bundle: Bundle? = null): GroupChatApplyFragment {
            return GroupChatApplyFragment().apply {
                if (bundle != null) {
                    arguments = bundle
                }
            }
        }
    }

    /**
     * Number of the last list page requested, 0 before any request; requestData increments it
     * before sending, so the first request asks for page 1.
     */
    private var pageIndex: Int = 0
    /**
     * Its id is sent as the list status filter, 0 when no action was passed.
     */
    private var action: ActionBean? = null

    /**
     * Lazily built so the click listener and load-more setup are attached once, the first time the
     * adapter is used in onViewReady.
     */
    private val adapter by lazy {
        object : StBaseAdapter<GroupChatApplyBean, BaseViewHolder>(R.layout.item_view_group_chat_apply, null) {
            override fun convert(holder: BaseViewHolder, item: GroupChatApplyBean) {
                // Reads only the cache, so userInfo can be null until updateData's profile load
                // finishes and calls notifyDataSetChanged.
                val userInfo =
                    UserProfileUtil.getInstance()
                        .getCachedProfile(item.inviteeUid, ProfileVersion.ALL)
                holder.getViewOrNull<Avatar>(R.id.avatar)?.run {
                    GlideImageLoader.instance.displayPlaceholder(
                        context, userInfo?.avatar, getChildView(256) as ImageView,
                        R.drawable.place_holder_avatar
                    )
                }
                holder.getViewOrNull<TextView>(R.id.user_name)?.run {
                    text = RemarkDBManager.getInstance()
                        ?.getDisplayName(userInfo?.userid, userInfo?.displayName)
                }
                val gender = holder.getViewOrNull<ImageView>(R.id.iv_gender)
                val genderValue = userInfo?.gender
                gender?.run {
                    // 1 = male, 2 = female
                    when (genderValue) {
                        1 -> {
                            visibility = VISIBLE
                            setImageResource(R.drawable.ic_man_dark)
                        }

                        2 -> {
                            visibility = VISIBLE
                            setImageResource(R.drawable.ic_women_dark)
                        }

                        else -> {
                            visibility = GONE
                        }
                    }
                }
                holder.getViewOrNull<View>(R.id.authenticated)?.run {
                    visibility = GONE
                }
                holder.getViewOrNull<View>(R.id.user_badge)?.run {
                    visibility = GONE
                }
                holder.getViewOrNull<TextView>(R.id.group_chat_name)
                    ?.run {
                        text = item.groupChatName
                    }
                // Status 0 counts as pending: only then are the reject and agree buttons shown,
                // and the status label is hidden.
                val showOperate = item.status == 0
                holder.getViewOrNull<View>(R.id.reject)?.run {
                    visibility = if (showOperate) VISIBLE else GONE
                }
                holder.getViewOrNull<View>(R.id.agree)?.run {
                    visibility = if (showOperate) VISIBLE else GONE
                }
                holder.getViewOrNull<TextView>(R.id.status)?.run {
                    // Status 1 shows the agreed label; any other non-pending status, for example
                    // -1, shows the rejected label.
                    text = if (item.status == 1) "已同意" else "已拒绝"
                    this.visibility = if (showOperate) GONE else VISIBLE
                }
            }
        }.apply {
            addChildClickViewIds(R.id.reject, R.id.agree)
            setOnItemChildClickListener(object :
                StBaseAdapter.DebouncedItemChildClickListener() {
                override fun onDebouncedItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // The clicked row is stored first because requestData reads selectedApply
                    // rather than taking the row as a parameter.
                    val apply = adapter.getItemOrNull(position) as? GroupChatApplyBean ?: return
                    selectedApply = apply
                    // flag 1 on top of the operate request marks "agree"
                    when (view.id) {
                        R.id.reject -> {
                            // 8192 without bit 1 sends status -1, while 8193 is 8192 or 1 and
                            // sends status 1.
                            requestData(8192)
                        }
                        R.id.agree -> {
                            requestData(8193)
                        }
                    }
                }
            })
        }
    }

    /**
     * Application the user last tapped agree or reject on; it is null until the first tap.
     */
    private var selectedApply: GroupChatApplyBean? = null

    /**
     * Stops the pull-to-refresh spinner when a request ends.
     */
    override fun end(requestId: Int) {
        super.end(requestId)
        binding?.refreshLayout?.finishRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list each time the fragment resumes, so decisions made elsewhere appear.
        refreshData()
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Pull-to-refresh ORs the extra flag 1 into the list request.
        binding?.refreshLayout?.setOnRefreshListener { refreshData(1) }
    }

    override fun requestData(requestId: Int) {
        super.requestData(requestId)
        if (hasFlag(requestId, 1024)) {
            // pageIndex is incremented inside this call, so each list request advances the page
            // and updateData can tell the first page (1) from later ones.
            HttpUtil.getGroupChatInviteList(
                baseView = this@GroupChatApplyFragment, status = this.action?.id ?: 0,
                page = ++pageIndex, size = 10,
                tag = 1024
            )
        }
        if (hasFlag(requestId, 8192)) {
            // With no selected application, nothing is sent.
            this.selectedApply?.let {
                HttpUtil.handleGroupChatInvite(
                    baseView = this@GroupChatApplyFragment,
                    messageId = it.id, status = if (hasFlag(requestId, 1)) 1 else -1,
                    tag = 8192
                )
            }
        }
    }

    override fun <T> updateData(responseItem: ResponseItem<T>?, requestId: Int) {
        super.updateData(responseItem, requestId)
        val success = responseItem != null && responseItem.isSuccess
        if (success) {
            if (hasFlag(requestId, 1024)) {
                val bean = responseItem?.data as? GroupChatApplyListBean
                // Forces a fresh load of every invitee profile on the page, then redraws so
                // convert picks the new values from the cache.
                bean?.rows?.map { it.inviteeUid }?.toMutableList()?.let {
                    UserProfileUtil.getInstance().loadProfilesById(it, forceRefresh = true)
                    { it1 ->
                        adapter.notifyDataSetChanged()
                    }
                }
                // On the first page the list is replaced and the load-more listener is installed;
                // the listener keeps the bean from this response, so its totalRows governs all
                // later pages.
                if (pageIndex == 1) {
                    adapter.run {
                        (activity as? BaseActivity)?.getEmptyView(R.drawable.ic_empty_group, "暂无申请")
                            ?.let { setEmptyView(it) }
                        loadMoreModule.setOnLoadMoreListener {
                            // Paging stops once the pages fetched cover totalRows; with totalRows
                            // 25, after page 3 the check is 30 >= 25 and loading ends.
                            if (pageIndex * 10 >= (bean?.totalRows ?: 0)) {
                                loadMoreModule.loadMoreEnd(true)
                            }
                            else {
                                requestData(1024)
                            }
                        }
                        setList(bean?.rows)
                    }
                }
                else {
                    // Later pages are appended and the load-more spinner is cleared.
                    adapter.run {
                        loadMoreModule.loadMoreComplete()
                        bean?.rows?.let {
                            addData(it)
                        }
                    }
                }
            }
            // A decision that succeeds reloads from page one so the row shows its new status.
            if (hasFlag(requestId, 8192)) {
                refreshData()
            }
        }
        else {
            // A failed later page rolls pageIndex back so the next load-more asks for the same
            // page again.
            if (hasFlag(requestId, 1024) && pageIndex > 1) {
                pageIndex--
                adapter.loadMoreModule.loadMoreFail()
            }
            // Shows the server message only when there is one.
            if (!responseItem?.message.isBlankOrNull()) {
                GameToast.showUnusualToast(responseItem?.message)
            }
        }
    }

    override fun initData() {
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "GroupChatApply"
        // A missing or non-ActionBean argument leaves action null, which makes the list filter
        // status 0.
        action = arguments?.getSerializable("action") as? ActionBean
        binding?.recyclerView?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@GroupChatApplyFragment.adapter
        }
    }


    // Restarts paging from the first page.
    private fun refreshData(extra: Int = 0) {
        // Resetting to 0 makes the next request fetch page 1, which updateData treats as a full
        // replacement.
        pageIndex = 0
        requestData(1024 or extra)
    }


    /**
     * Creates the view binding that BaseGroupChatFragment exposes as binding.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupChatApplyBinding {
        return FragmentGroupChatApplyBinding.inflate(inflater, container, attachToRoot)
    }
}
