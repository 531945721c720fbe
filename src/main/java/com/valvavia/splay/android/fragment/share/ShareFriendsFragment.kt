/*
 * Lists the user's friends on the share page. The arguments choose light or dark layouts and
 * whether rows show check marks and action buttons. A host can set button texts, the selected map
 * and a listener through the setters. reloadData stores the keyword and requests the list, and
 * updateData loads the followers' profiles before it puts the rows into the adapter. Row taps
 * toggle a row only when checking is on, and then report the position to the listener. Action
 * button taps are forwarded to the same listener.
 */
package com.valvavia.splay.android.fragment.share

import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import callback.AdapterActionListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewV3Binding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.adapter.share.ShareFriendsAdapter

/**
 * 分享页的好友列表
 */
class ShareFriendsFragment : VbBaseFragment<FragmentRecyclerViewV3Binding>() {

    companion object {
        fun newInstance(bundle: Bundle? = null): ShareFriendsFragment {
            return ShareFriendsFragment().apply {
                if (bundle != null) {
                    arguments = bundle
                }
            }
        }
    }

    private var relation = 1
    private var keyword = ""
    private var checkUpdateListener: AdapterActionListener? = null

    /**
     * Read once. Only darkTheme == 1 picks the dark layouts, so a missing argument gives the light
     * ones.
     */
    private val isDark by lazy { arguments?.getInt("darkTheme", 0) == 1 }

    private val mAdapter by lazy {
        val layouts = SparseIntArray().apply {
            // View type 0 is a friend row and view type 1 is a letter title row. Each has a light
            // and a dark layout.
            put(0, if (isDark) R.layout.item_view_select_friends_dark else R.layout.item_view_select_friends)
            put(1, if (isDark) R.layout.item_view_friends_title_character_dark else R.layout.item_view_friends_title_character)
        }
        ShareFriendsAdapter(layouts, null).apply {
            theme = if (isDark) 1 else 0
            // Both flags are false when there are no arguments.
            checkEnabled = arguments?.getBoolean("showCheck", false) ?: false
            actionVisible = arguments?.getBoolean("showAction", false) ?: false
            // Registering action_btn lets its taps reach the child click listener below.
            addChildClickViewIds(R.id.action_btn)
            setOnItemClickListener { _, _, position ->
                if (checkEnabled) {
                    // The row is toggled before the listener is told, so the listener sees the new
                    // checked state.
                    toggleItemAt(position)
                    checkUpdateListener?.onAdapterItemThree(position)
                }
            }
            setOnItemChildClickListener { adapter, view, position ->
                checkUpdateListener?.onItemChildClick(adapter, view, position)
            }
        }
    }

    fun setActionTextList(list: List<String>) {
        mAdapter.btnTexts = list
    }

    fun setRelation(relation: Int) {
        this.relation = relation
    }

    fun setCurCheckUserMap(map: MutableMap<String, RoomAvatarInfoBean>) {
        mAdapter.selected = map
    }

    fun setCheckUpdateListener(listener: AdapterActionListener) {
        checkUpdateListener = listener
    }

    fun getAdapter(): ShareFriendsAdapter = mAdapter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecyclerViewV3Binding {
        return FragmentRecyclerViewV3Binding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewReady() {
        super.onViewReady()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = mAdapter
        // Load-more is off, because one request asks for up to 500 entries.
        binding?.refreshLayout?.setEnableLoadMore(false)
        // A pull to refresh repeats the last keyword, so an active search stays applied.
        binding?.refreshLayout?.setOnRefreshListener { reloadData(keyword) }
    }

    override fun initData() {
        reloadData(keyword)
    }

    /**
     * 按关键字重新加载好友，空关键字为全部
     */
    fun reloadData(key: String) {
        // The keyword is stored so that later refreshes reuse it.
        keyword = key
        // Asks for page 1 with up to 500 entries, filtered by the keyword.
        HttpUtil.requestFollowFanList(this, 0, 1, 500, "", 0, keyword, "3")
    }

    override fun <T> updateData(response: ResponseItem<T>?, index: Int) {
        // The refresh indicator stops before the data is checked, so it also stops when the
        // response is missing.
        binding?.refreshLayout?.finishRefresh()
        // A missing or wrong-typed response keeps the current rows.
        val rows = (response?.data as? RoomFollowFanListBean)?.rows ?: return
        // The rows are set only after the followers' profiles have loaded.
        UserProfileUtil.getInstance().loadProfilesById(rows.map { it.followerId }, forceRefresh = true) {
            mAdapter.setList(rows)
        }
    }
}
