/*
 * Hosts a three-page picker: recent contacts (chats when location is 2, playmates otherwise),
 * friends and group chats, with one search box and a horizontal strip of picked entries. Every
 * page gets the same checkedList map by reference and reports changes back through
 * onAdapterItemThree, which redraws the strip and the confirm button. Row action buttons arrive in
 * onItemChildClick, which records selectedId and may attach a tag before forwarding the click to
 * mClickListener. The pages, pager and titles are lazy and read location and args on first access,
 * so those two must be set before anything touches them.
 */
package com.valvavia.splay.android.fragment.share

import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.room.PartyPlayMateBean
import com.valvavia.sly.android.databinding.FragmentShareBinding
import com.valvavia.sly.android.fragment.room.RoomListFragment
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.bean.im.GroupChatUserInfo
import com.valvavia.splay.android.fragment.im.chat.GroupChatListFragment
import com.valvavia.splay.android.popup.share.ShareToPopup
import callback.AdapterActionListener
import callback.DebouncedClickListener

class ShareFragment : BaseShareFragment<FragmentShareBinding>(), AdapterActionListener {

    /**
     * create sets arguments only when a bundle is given, so create() leaves arguments null and
     * onViewReady then falls back to location 0.
     */
    companion object Factory {
        const val LOCATION_KEY = "loc"

        const val PAGE_SIZE = 20

        fun create(args: Bundle? = null): ShareFragment {
            val fragment = ShareFragment()
            args?.let { fragment.arguments = it }
            return fragment
        }
    }

    /**
     * Value 2 switches the first page to recent chats, turns off group chat checking, changes the
     * titles and changes the root background.
     */
    private var location = 0
    /**
     * Base bundle that each page copies and then extends with its own flags; it is filled from the
     * nested "args" bundle in onViewReady.
     */
    private var args = Bundle()

    /**
     * Receives forwarded row action clicks and is handed to ShareToPopup as its fast-click
     * listener.
     */
    var mClickListener: DebouncedClickListener? = null

    /**
     * Insertion order is kept, so the strip lists entries in the order they were picked. The pages
     * add to and remove from this same instance.
     */
    private val checkedList = linkedMapOf<String, RoomAvatarInfoBean>()

    /**
     * Set by the last handled action click and left at 0 when the row is missing or has an
     * unexpected type; buildSelectedBean reads it.
     */
    private var selectedId = 0L

    /**
     * The strip's adapter, registering two item layouts under keys 0 and 1.
     */
    private val checkAdapter: CheckAdapter by lazy {
        CheckAdapter(SparseIntArray(2).apply {
            put(0, R.layout.item_view_share_checked)
            put(1, R.layout.item_view_share_checked1)
        })
            .apply {
                setHasStableIds(true)
                setDiffCallback(CheckDiffCallback())
                // Earlier listeners are removed, so only the comparison below runs on each list
                // commit.
                getDiffer().clearAllListListener()
                getDiffer().addListListener { previousList, currentList ->
                    val maxSize = maxOf(previousList.size, currentList.size)
                    var needRefresh = false
                    for (index in 0 until maxSize) {
                        val oldItem = previousList.getOrNull(index)
                        val newItem = currentList.getOrNull(index)
                        // Any position whose id or avatar differs causes a full rebind; a list
                        // that only changed other fields causes none.
                        if (oldItem?.userProfile?.id != newItem?.userProfile?.id
                            || oldItem?.userProfile?.avatar != newItem?.userProfile?.avatar
                        ) {
                            needRefresh = true
                            break
                        }
                    }
                    if (needRefresh) {
                        notifyDataSetChanged()
                    }
                }
                // The placeholder prompt is shown while no entry is picked.
                setEmptyView(TextView(this@ShareFragment.context).apply {
                    text = "请选择需要邀请的好友"
                    setTextColor(resources.getColor(R.color.white_50))
                    textSize = 15f
                })
            }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentShareBinding {
        return FragmentShareBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Only the id is filled in, so the result is a bean with id 0 until an action click has set
     * selectedId.
     */
    fun buildSelectedBean(): RoomAvatarInfoBean {
        return RoomAvatarInfoBean().apply {
            userProfile = UserProfile().apply {
                id = selectedId
            }
        }
    }

    /**
     * First page when location is not 2. It shares checkedList and reports check changes to this
     * fragment.
     */
    private val userFragment by lazy {
        val args = Bundle(args).apply {
            putString("key", "最近玩友")
            putInt("darkTheme", if (isDarkTheme()) 1 else 0)
            putBoolean("showAction", true)
        }
        RoomListFragment.newInstance(args).apply {
            checkedUsers = checkedList
            setCheckUpdateListener(this@ShareFragment)
        }
    }

    /**
     * First page when location is 2; it adds isSelectingUserList on top of the same flags as the
     * playmates page.
     */
    private val chatFragment by lazy {
        val args = Bundle(args).apply {
            putString("key", "最近聊天")
            putBoolean("isSelectingUserList", true)
            putInt("darkTheme", if (isDarkTheme()) 1 else 0)
            putBoolean("showAction", true)
        }
        RoomListFragment.newInstance(args).apply {
            checkedUsers = checkedList
            setCheckUpdateListener(this@ShareFragment)
        }
    }

    /**
     * Check boxes are shown for invite actions and action buttons otherwise, never both. The
     * bundle carries getRelation() while setRelation is called with 1.
     */
    private val friendsFragment by lazy {
        val args = Bundle(args).apply {
            putBoolean("showCheck", isInviteAction())
            putInt("darkTheme", if (isDarkTheme()) 1 else 0)
            putBoolean("showAction", !isInviteAction())
            putBoolean("showSearch", false)
            putInt("relation", getRelation())
        }

        ShareFriendsFragment.newInstance(args).apply {
            setActionTextList(actionTextList)
            setRelation(1)
            setCurCheckUserMap(checkedList)
            setCheckUpdateListener(this@ShareFragment)
        }
    }

    /**
     * Rows are checkable unless location is 2, and paging uses PAGE_SIZE rows.
     */
    private val groupChatFragment by lazy {
        val args = Bundle(args).apply {
            putBoolean("showCheck", isInviteAction())
            putInt("darkTheme", if (isDarkTheme()) 1 else 0)
            putBoolean("showAction", !isInviteAction())
            putBoolean("showSearch", false)
            putBoolean("showInviteAction", true)
            putInt("relation", getRelation())
        }

        GroupChatListFragment.newInstance(args).apply {
            avatarInfoMap = checkedList
            mCheckUpdateListener = this@ShareFragment
            pageSize = PAGE_SIZE
            mAdapter.checkable = location != 2
        }
    }

    /**
     * Builds three pages in a fixed order; only the first depends on location, and tabTitles must
     * stay parallel to this order.
     */
    private val pagerAdapter by lazy {
        MyViewPager2Adapter(this).apply {
            if (location == 2) {
                addFragmentArray(Array<Fragment>(3) {
                    when (it) {
                        0 -> chatFragment
                        1 -> friendsFragment
                        else -> groupChatFragment
                    }
                })
            } else {
                addFragmentArray(Array<Fragment>(3) {
                    when (it) {
                        0 -> userFragment
                        1 -> friendsFragment
                        else -> groupChatFragment
                    }
                })
            }
        }
    }

    private val tabTitles by lazy {
        if (location == 2) {
            arrayOf(
                requireActivity().getString(R.string.title_chat_lately),
                requireActivity().getString(R.string.title_friends),
                requireActivity().getString(R.string.title_team_message)
            )
        } else {
            arrayOf(
                "最近玩友",
                requireActivity().getString(R.string.title_friends),
                requireActivity().getString(R.string.title_team_message)
            )
        }
    }

    /**
     * Clears the box and resets all three pages to an empty keyword, not only the visible one.
     */
    fun onSearchClick(view: View) {
        binding?.searchUserView?.clearSearchText()
        if (location == 2) {
            chatFragment.applyKeyword("")
        } else {
            userFragment.applyKeyword("")
        }
        friendsFragment.reloadData("")
        groupChatFragment.searchGroupChats("")
    }

    /**
     * getInt yields null only when arguments is null and 0 when the key is absent, so only an
     * explicit 4 shares directly. Every other case shows the popup, and only when the activity is
     * a SlyActivity.
     */
    fun onActionClick(view: View) {
        val actionType = arguments?.getInt("actionType")
        if (actionType == null || actionType != 4) {
            (activity as? SlyActivity)?.let {
                ShareToPopup(it, checkedList.values.toList(), arguments).apply {
                    mClickFastListener = mClickListener
                    showWithCallback()
                }
            }
        } else {
            ShareToPopup.shareTo(arguments, checkedList.values.toList())
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Each text change filters only the visible page; the other pages pick up the text when
        // their tab is selected.
        binding?.searchUserView?.doAfterTextChanged = {
            when (binding?.viewPager?.currentItem) {
                0 -> {
                    if (location == 2) {
                        chatFragment
                    } else {
                        userFragment
                    }.applyKeyword(it)
                }

                1 -> {
                    friendsFragment.reloadData(it)
                }

                2 -> {
                    groupChatFragment.searchGroupChats(it)
                }
            }
        }

        binding?.searchExit?.setOnClickListener {
            onSearchClick(it)
        }

        binding?.checkedDes?.setOnClickListener {
            onActionClick(it)
        }
    }

    override fun initData() {
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.view?.setPadding(SizeUtils.dp2px(12f), 0, 0, 0)
                // After 100 ms the newly selected page is re-filtered with whatever is in the
                // search box, so text typed on another tab applies here too.
                handler.postDelayed({
                    refresh(this@ShareFragment)
                }, 100)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Reloads the current page with the current search text
            private fun refresh(fragment: ShareFragment) {
                val curKey = binding?.searchUserView?.searchContent.orEmpty()
                when (binding?.viewPager?.currentItem) {
                    0 -> {
                        if (location == 2) {
                            chatFragment
                        } else {
                            userFragment
                        }.applyKeyword(curKey)
                    }

                    1 -> {
                        friendsFragment.reloadData(curKey)
                    }

                    2 -> {
                        groupChatFragment.searchGroupChats(curKey)
                    }
                }
            }
        })

        // The tab listener above is already registered even when this returns early without a
        // pager.
        if (binding?.tabLayout == null || binding?.viewPager == null) {
            return
        }
        binding!!.viewPager.adapter = pagerAdapter
        // A title is set only on tabs that already carry a custom view with a content TextView;
        // other tabs keep no title.
        TabLayoutMediator(
            binding!!.tabLayout,
            binding!!.viewPager,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tabContent: TabLayout.Tab, position: Int) {
                    val title = tabContent.customView?.findViewById<TextView>(com.valvavia.sly.android.R.id.content)
                    title?.text = tabTitles[position]
                }
            }).attach()
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "ShareFragment"

        // Read here, before any lazy page, pager or title list is created, since those capture
        // location and args on first use.
        location = arguments?.getInt(LOCATION_KEY, 0) ?: 0
        arguments?.getBundle("args")?.let {
            // A new Bundle holding the same mappings, so flags added later don't go into the
            // caller's nested bundle.
            args = Bundle(it)
        }

        binding?.searchUserView?.setDarkMode(isDarkTheme())
        binding?.checkedContainer?.apply {
            visibility = if (isInviteAction()) View.VISIBLE else View.GONE
            setBackgroundResource(if (isDarkTheme()) R.drawable.bg_shade_14_dark else R.drawable.bg_shade_14)
        }
        // The strip is attached only for invite actions; otherwise its container stays hidden.
        if (isInviteAction()) {
            binding?.checkedList?.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = checkAdapter
            }
        }
        binding?.searchExit?.let {
            it.setTextColor(it.resources.getColor(if (isDarkTheme()) com.valvavia.sly.android.R.color.white else R.color.title_bar_color))
        }

        // A limit of 3 keeps all three pages alive, so resets and searches sent to pages that are
        // not visible reach fragments that are still alive.
        binding?.viewPager?.offscreenPageLimit = 3
        binding?.root?.setBackgroundResource(if (location == 2) R.color.colorTheme else R.drawable.bg_shape_12_34344a)

    }

    /**
     * Called by the pages after checkedList changes, and pos is ignored. The whole map is pushed
     * to the strip, and the button is enabled only with at least one pick, e.g. three picks give
     * the label count (3).
     */
    override fun onAdapterItemThree(pos: Int) {
        Log.i(logTag, "checked = ${checkedList.values.map { it.userProfile?.displayName }.joinToString()}")
        checkAdapter.setList(checkedList.values.toList())
        binding?.checkedDes?.apply {
            isEnabled = checkedList.values.isNotEmpty()
            text = "选好了(${checkedList.values.size})"
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        // Only the row action button is handled; other child clicks are ignored and not forwarded.
        if (view == null || view.id != R.id.action_btn) {
            return
        }

        when (binding?.viewPager?.currentItem) {
            0 -> {
                if (location == 2) {
                    val t = chatFragment.getAdapter()?.data?.get(pos)
                    selectedId = (t as? RoomAvatarInfoBean)?.userProfile?.id ?: 0
                    // When t equals 1, the tag carries a GroupChatBean built from the profile: the
                    // id becomes groupChatNo, and the numeric parts of the avatar become
                    // groupUserIdList.
                    if (t is RoomAvatarInfoBean && t.t == 1) {
                        view.tag = GroupChatBean().apply {
                            groupChatNo = "${t.userProfile?.id}"
                            groupName = t.userProfile?.displayName
                            groupChatUserInfo = GroupChatUserInfo().apply {
                                groupChatRemark = t.userProfile?.nickname
                            }
                            groupUserIdList = t.userProfile?.avatar?.split(",")?.mapNotNull { it.toLongOrNull() }
                        }
                    }
                } else {
                    val t = userFragment.getAdapter()?.data?.get(pos)
                    // Playmate rows are PartyPlayMateBean, so the id comes from userId rather than
                    // a profile.
                    selectedId = (t as? PartyPlayMateBean)?.userId ?: 0
                }

            }

            1 -> {
                val t = friendsFragment.getAdapter().data.getOrNull(pos)
                selectedId = t?.userProfile?.id ?: 0
            }

            2 -> {
                val t = groupChatFragment.mAdapter.data.getOrNull(pos)
                // A group number that is not numeric gives selectedId 0, and the whole row bean is
                // still passed on as the tag.
                selectedId = t?.groupChatNo?.toLongOrNull() ?: 0
                view.tag = t
            }
        }

        // Runs last, so the listener sees the new selectedId and any tag set above.
        mClickListener?.onClick(view)
    }

    /**
     * Defaults to 1 when the key is missing.
     */
    fun getRelation() = args.getInt("relation", 1)

    /**
     * A null id gives the text "null", not an empty string.
     */
    fun formatId(id: Long?): String = id.toString()

    fun getArgs(): Bundle {
        return args
    }

    /**
     * Pages that were already created keep the copies they made, so only pages created afterwards
     * see the new bundle.
     */
    fun setArgs(args: Bundle) {
        this.args = args
    }
}
