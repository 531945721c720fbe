/*
 * Shows the user's group chats in a list that can be searched, plus an optional header that opens
 * the group join-request screen with a count of pending requests. onViewReady sets the theme and
 * attaches the lazily built adapter, initData and pull-to-refresh call requestData, and the
 * results come back through updateData, which fills the adapter and may add the header. The
 * unfiltered list is kept in groupChats so keyword filtering runs locally. EventBus events reload
 * the list or toggle per-row enabled state, and arguments decide check, action, search and
 * title-bar modes.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import callback.AdapterActionListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.databinding.FragmentGroupChatListBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.room.PartyRoomInviteEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.adapter.chat.GroupChatListAdapter
import com.valvavia.splay.android.bean.ActionBean
import com.valvavia.splay.android.bean.im.GroupChatApplyListBean
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.event.im.GroupChatDissolveOrExitEvent
import com.valvavia.splay.android.event.im.GroupChatInfoChangeEvent
import com.valvavia.splay.android.fragment.chat.BaseGroupChatFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class GroupChatListFragment : BaseGroupChatFragment<FragmentGroupChatListBinding>() {

    companion object {
        /**
         * Shared by every instance because it lives in the companion; it does nothing when
         * ActivityUtils finds no top activity.
         */
        val applyClickListener = View.OnClickListener {
            ActivityUtils.getTopActivity()?.let {
                val actions = ArrayList<ActionBean>()
                // Two tabs with ids 0 and 1 are passed to the apply screen as a Gson-serialized
                // list under "tabActions".
                actions.add(
                    ActionBean().apply {
                        id = 0
                        des = "待处理"
                    }
                )

                actions.add(
                    ActionBean().apply {
                        id = 1
                        des = "已处理"
                    }
                )

                val args = Bundle()
                args.putString(
                    "key",
                    "groupChatApply"
                )
                args.putString(
                    "tabActions",
                    GsonUtils.toJson(
                        actions,
                        object : TypeToken<List<ActionBean?>?>() {}.type
                    )
                )

                CommonActivity.start(
                    it,
                    "groupChatApply",
                    args
                )
            }
        }

        /**
         * With null args the fragment has no arguments, so every should* getter falls back to its
         * default.
         */
        fun newInstance(args: Bundle? = null): GroupChatListFragment {
            val fragment: GroupChatListFragment = GroupChatListFragment()
            args?.let {
                fragment.setArguments(it)
            }
            return fragment
        }
    }

    private var countView: TextView? = null
    private var applyCount: Int = 0

    private var groupChats: List<GroupChatBean>? = null

    var mCheckUpdateListener: AdapterActionListener? = null

    var avatarInfoMap: MutableMap<String, RoomAvatarInfoBean>? = null

    /**
     * Notifies only rows whose localCheck differs from whether the selection map holds their
     * groupChatNo; the header count is added so positions match adapter rows.
     */
    fun refreshCheckState() {
        mAdapter.data.forEachIndexed { index, groupChat ->
            val checked = mAdapter.selectedMap?.containsKey(groupChat.groupChatNo) ?: false
            if (checked != groupChat.localCheck) {
                mAdapter.notifyItemChanged(index + mAdapter.headerLayoutCount)
            }
        }
    }

    /**
     * Passed to the adapter as its action labels when useCustomLabels is on.
     */
    val mActionInviteList: List<String> by lazy {
        listOf("邀请", "已邀请")
    }

    private var searchKeyword: String = ""

    /**
     * When the keyword is unchanged and not forced, only check marks are redrawn; otherwise the
     * keywords are written into the search input rather than filtered here.
     */
    fun searchGroupChats(keywords: String, force: Boolean = false) {
        if (TextUtils.equals(keywords, searchKeyword) && !force) {
            refreshCheckState()
        } else {
            binding?.searchGroupChatView?.etInput?.setText(keywords)
        }
    }

    /**
     * Read only once, as maxSelectCount when the adapter is built, so later changes have no effect
     * on it.
     */
    var pageSize = 20

    /**
     * Built on first access, which happens in onViewReady; themeMode and avatarInfoMap must
     * already be set by then because both are copied in only here.
     */
    val mAdapter: GroupChatListAdapter by lazy {
        GroupChatListAdapter(
            if (isDarkMode()) {
                R.layout.item_view_group_chat_dark
            } else {
                R.layout.item_view_group_chat
            }, null
        ).apply {
            selectedMap = avatarInfoMap
            actionLabels = mActionInviteList
            maxSelectCount = pageSize
            listMode = themeMode
            checkable = shouldShowCheck()
            actionVisible = shouldShowAction()
            useCustomLabels = shouldShowInviteAction()
            setOnItemClickListener { adapter, view, position ->
                if (shouldShowCheck()) {
                    toggleSelectAt(position)
                    mCheckUpdateListener?.onAdapterItemThree(position)
                    return@setOnItemClickListener
                }

                val groupChat: GroupChatBean? = adapter.getItemOrNull(
                    position
                ) as? GroupChatBean

                groupChat?.let {
                    jumpToChat(it.groupChatNo)
                }
            }
            // The action button only gets a click handler outside check mode.
            if (!shouldShowCheck()) {
                addChildClickViewIds(R.id.action_btn)
                setOnItemChildClickListener { adapter, childView, position ->
                    mCheckUpdateListener?.onItemChildClick(adapter, childView, position)
                }
            }

            headerWithEmptyEnable = true
            // Bottom spacer so the last item is not covered
            this@GroupChatListFragment.context?.let {
                val space = Space(it)
                // An 84dp footer spacer keeps the last row clear of whatever overlays the list
                // bottom.
                space.minimumHeight = SizeUtils.dp2px(84F)
                setFooterView(space)
            }
        }
    }

    var themeMode = Theme.darkOrdinal

    /**
     * True only when themeMode is exactly 1.
     */
    fun isDarkMode(): Boolean {
        return themeMode == 1
    }

    /**
     * Search and the apply list default to shown; action, check, invite action and title bar
     * default to hidden.
     */
    fun shouldShowSearch(): Boolean {
        return arguments?.getBoolean("showSearch", true) ?: true
    }

    fun shouldShowAction(): Boolean {
        return arguments?.getBoolean("showAction") ?: false
    }

    fun shouldShowApplyList(): Boolean {
        return arguments?.getBoolean("showApplyList", true) ?: true
    }

    fun shouldShowCheck(): Boolean {
        return arguments?.getBoolean("showCheck", false) ?: false
    }

    fun shouldShowInviteAction(): Boolean {
        return arguments?.getBoolean("showInviteAction") ?: false
    }

    fun shouldShowTitleBar(): Boolean {
        return arguments?.getBoolean("showTitleBar", false) ?: false
    }

    @SuppressLint("SetTextI18n")
    fun updateApplyCount(
        response: ResponseItem<GroupChatApplyListBean?>?,
        requestCode: Int
    ) {
        // A missing response or count gives 0, which hides the badge.
        applyCount = response?.data?.count ?: 0
        // countView is only set once the header exists, so an earlier result is kept in applyCount
        // and applied when the header is built.
        countView?.let {
            it.visibility = if (applyCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            it.text = "${applyCount}"
        }
    }

    /**
     * Stops the pull-to-refresh animation after the base handling of a finished request.
     */
    override fun end(code: Int) {
        super.end(code)
        binding?.refreshLayout?.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewReady, so the subscription follows the view
        // lifecycle.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Any change or dissolve/exit event reloads with code 1, the same path as pull-to-refresh.
        if (event is GroupChatInfoChangeEvent ||
            event is GroupChatDissolveOrExitEvent
        ) {
            requestData(1)
        } else if (event is PartyRoomInviteEvent) {
            mAdapter.data.forEachIndexed { index, groupChat ->
                val userId = groupChat.groupChatNo?.toLongOrNull()
                if (userId == event.userId || event.userId == null) {
                    // Type 1 enables the row; any other type disables it, and rows are redrawn
                    // only when the flag actually changes.
                    val localEnable = event.type == 1
                    if (localEnable != groupChat.localEnable) {
                        groupChat.localEnable = localEnable
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching the apply list on every resume keeps the header badge current after returning
        // from the apply screen.
        HttpUtil.requestGroupChatApplyList(this)
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "GroupChatList"
        // Must run before the recyclerView adapter assignment below, since that first access
        // builds mAdapter with isDarkMode() and themeMode.
        themeMode = arguments?.getInt("darkTheme", Theme.darkOrdinal) ?: Theme.darkOrdinal

        binding?.run {
            linearLayout.visibility = if (shouldShowTitleBar()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            recyclerView.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
            }

            searchGroupChatView.visibility = if (shouldShowSearch()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        EventBus.getDefault().register(this)
        // Resource 0 clears the background when userVisible is true; otherwise the theme color is
        // used.
        binding?.background?.setBackgroundResource(
            if (!userVisible) {
                R.color.colorTheme
            } else {
                0
            }
        )
    }

    override fun initData() {
        // The first load uses code 0, which goes through the base class's requestData.
        requestData(0)
    }

    override fun applyEvent() {
        super.applyEvent()
        binding?.run {
            refreshLayout.setOnRefreshListener {
                requestData(1)
                // Refresh reloads both the list and the apply count.
                HttpUtil.requestGroupChatApplyList(this@GroupChatListFragment)
            }

            back.setOnClickListener {
                activity?.onBackPressed()
            }

            searchGroupChatView.run {
                darkMode = true
                // A blank keyword reloads from the server; otherwise the cached groupChats are
                // filtered locally without a request.
                doAfterTextChanged = {
                    searchKeyword = it
                    if (searchKeyword.isBlankOrNull()) {
                        this@GroupChatListFragment.requestData(0)
                    } else {
                        groupChats?.let {
                            mAdapter.setList(
                                it.asSequence()
                                    .filter {
                                        // Case-sensitive substring match on either the remark or
                                        // the group name, e.g. keyword "ab" keeps a group named
                                        // "Lab" but not "LAB".
                                        it.groupChatUserInfo?.groupChatRemark?.contains(searchKeyword) ?: false || it.groupName?.contains(searchKeyword) ?: false
                                    }.toMutableList()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun requestData(code: Int) {
        // Code 1 (refresh and change events) skips the base requestData and only issues the
        // network call.
        if (code != 1) {
            super.requestData(code)
        }
        HttpUtil.requestGroupChatList(this, code)
    }

    override fun <T> updateData(response: ResponseItem<T>?, code: Int) {
        super.updateData(response, code)
        // Kept as the unfiltered source that keyword filtering reads from; a response of another
        // type makes it null and clears the list.
        groupChats = response?.data as? MutableList<GroupChatBean>

        mAdapter.setList(groupChats)

        (activity as? BaseActivity)?.getEmptyView(
            if (searchKeyword.isBlankOrNull(
                )
            ) {
                // The empty image and text depend on whether a search keyword is active.
                R.drawable.ic_empty_group
            } else {
                R.drawable.ic_empty_find
            },
            if (searchKeyword.isBlankOrNull(
                )
            ) {
                "暂无群聊"
            } else {
                resources.getString(R.string.str_search_empty_text)
            }
        )?.let {
            mAdapter.setEmptyView(it)
            it.layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                val margin = SizeUtils.dp2px(16F)
                // 16dp converts to the same pixel margin on left, top and right and five times
                // that at the bottom, e.g. 16dp and 80dp.
                it.setMargins(margin, margin, margin, margin * 5)
            }
        }

        val checkedGroupChats = ArrayList<GroupChatBean>()
        groupChats?.let {
            it.forEach {
                // The header is considered only when at least one group has identity 1 or 2.
                if (it.identity == 1 || it.identity == 2) {
                    checkedGroupChats.add(it)
                }
            }
        }

        // hasHeaderLayout prevents a second header on later loads, and all selection or action
        // modes suppress it.
        if (checkedGroupChats.isNotEmpty() && !mAdapter.hasHeaderLayout() && !shouldShowCheck() && !shouldShowInviteAction() && !shouldShowAction() && shouldShowApplyList()) {
            mAdapter.run {
                val view = LayoutInflater.from(this@GroupChatListFragment.context)
                    .inflate(R.layout.item_view_group_chat_header, null)

                view.minimumHeight = SizeUtils.dp2px(72F)

                view.findViewById<TextView>(R.id.num).also {
                    // Kept so later updateApplyCount calls can refresh this badge in place.
                    this@GroupChatListFragment.countView = it
                    it.run {
                        visibility =
                            if (applyCount > 0) View.VISIBLE else View.GONE
                        text = "${applyCount}"
                    }
                }

                view.setOnClickListener(applyClickListener)

                setHeaderView(view)
            }
        }
    }

    /**
     * Creates the view binding the base fragment uses as binding.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentGroupChatListBinding {
        return FragmentGroupChatListBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Delegates to the base error handling without extra work.
     */
    override fun error(e: Throwable?, code: Int) {
        super.error(e, code)
    }
}
