/*
 * Shows paged user search results and marks each user as followed when its id is in a cached id
 * list. A tap on a row's action view opens a chat for followed users or a follow popup for the
 * others. onSearchKeyword resets paging and calls requestSearchData, which sends
 * HttpUtil.searchUser with this fragment as the callback; the response returns through
 * updateSearchData, which fills or extends the adapter, or through error, which rolls back the
 * page. The inherited loading flag stops overlapping requests. requestUserList fetches the id
 * list, and onShieldListLoaded replaces it and refreshes the row states.
 */
package com.valvavia.splay.android.fragment.search

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.bean.search.UserListBean
import com.valvavia.sly.android.databinding.FragmentSearchUserResultBinding
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.adapter.search.UserAdapter
import com.valvavia.splay.android.popup.personal.UserAddPopup

import org.greenrobot.eventbus.EventBus

class SearchingUserFragment : BaseSearchFragment<FragmentSearchUserResultBinding>() {
    companion object {
        /**
         * Arguments are attached only when a bundle is given, so a null call leaves the fragment's
         * arguments unset.
         */
        fun newInstance(args: Bundle? = null): SearchingUserFragment {
            val instance = SearchingUserFragment()
            args?.let {
                instance.arguments = it
            }
            return instance
        }
    }

    private var page = 1
    private var pageSize = 20
    /**
     * Holds the ids that isFollowed checks. It is read from AppUtil when the fragment is
     * constructed and replaced as a whole by onShieldListLoaded.
     */
    private var shieldedUserIds: List<String>? = AppUtil.getFollowList()

    /**
     * Lazy because property initializers run in declaration order: itemChildClickListener is
     * declared below, so an eager initializer would register a null listener.
     */
    private val adapter: UserAdapter by lazy {
        UserAdapter(R.layout.item_view_search_user, null).apply {
            headerWithEmptyEnable = true
            footerWithEmptyEnable = true
            setOnItemClickListener(userItemClickListener)
            // Only the action view is registered, which is why the child-click listener's id check
            // matches just this view.
            addChildClickViewIds(R.id.action)
            setOnItemChildClickListener(itemChildClickListener)
        }
    }

    /**
     * A logged-out user is sent to requestOneLoginToken. Otherwise the top activity must be a
     * SlyActivity, or the click does nothing.
     */
    val itemChildClickListener = object : StBaseAdapter.DebouncedItemChildClickListener() {
        override fun onDebouncedItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.data.getOrNull(position)
            val user: UserProfile? = if (item is UserProfile){
                item
            } else {
                null
            }
            if (user == null) return
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)){
                requestOneLoginToken()
            } else {
                val cur: SlyActivity? = ActivityUtils.getTopActivity() as? SlyActivity
                cur?: return
                if (view.id == R.id.action) {
                    // A followed user gets a chat built from the profile's id, name, avatar and
                    // status; anyone else gets the follow popup.
                    if (user.followedUser) {
                        val p2pUser = P2PUserInfo()
                        p2pUser.sly_userId = user.id.toString()
                        p2pUser.nickname = user.displayName
                        p2pUser.avatar = user.avatar
                        p2pUser.status = user.status
                        P2PChatActivity.startWithUserInfo(cur, p2pUser)
                    } else {
                        val popup = UserAddPopup(cur, user.id)
                        // Only USER_ADD_SUCCESS with a RoomAvatarInfoBean payload updates the row;
                        // every other callback type is ignored.
                        popup.mCallback = androidx.core.util.Consumer mCallback@{
                            when(it.first) {
                                UserAddPopup.CallbackType.USER_ADD_SUCCESS.value -> {
                                    val followBean = it.second as? RoomAvatarInfoBean
                                    if (followBean == null) return@mCallback
                                    updateFollowState(followBean)
                                }
                                else -> {}
                            }
                        }
                        popup.showDialog()
                    }
                }
            }
        }
    }

    /**
     * Fetches the id list with followType 1 whenever the runnable is run.
     */
    private val requestFollowListTask = Runnable {
        Log.i("BaseSearchFragment", "onMessageEvent requestFollowList $this")
        requestUserList(1)
    }

    override fun onSearchKeyword(value: String?) {
        // The list stays hidden until a response arrives. An empty keyword shows it again and
        // clears the rows without sending a request.
        binding?.recyclerView?.visibility = View.GONE
        if (TextUtils.isEmpty(value)){
            binding?.recyclerView?.visibility = View.VISIBLE
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        } else {
            // Clearing loading lets the new keyword's request go out even while an earlier request
            // is still pending.
            page = 1
            loading = false
            searchKeyword = value?:""
            requestSearchData()
        }
    }

    /**
     * callType is not used. loading is set only when a request is actually sent, and it is cleared
     * in updateSearchData.
     */
    override fun requestSearchData(callType: Int) {
        if (TextUtils.isEmpty(searchKeyword)){
            binding?.recyclerView?.visibility = View.VISIBLE
        } else {
            if (!loading) {
                // The isEmpty check above ensures the keyword is non-null at this point.
                HttpUtil.searchUser(this, searchKeyword!!, page, pageSize)
                loading = true
            }
        }
    }

    /**
     * Also called from error with null data: on page 1 this clears the list to the empty view; on
     * later pages it only finishes the load-more state.
     */
    override fun <T> updateSearchData(data: ResponseItem<T>?, callType: Int) {
        loading = false
        binding?.recyclerView?.visibility = View.VISIBLE
        val info: UserListBean? = data?.data as? UserListBean
        if (page == 1){
            // The listener captures this page-one response, so every later page compares against
            // that response's total.
            adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore(info) }
            val emptyView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.search_empty, null)
            if (emptyView != null) {
                emptyView.findViewById<TextView>(com.valvavia.sly.android.R.id.content)?.text = "暂无数据~"
                adapter.setEmptyView(emptyView)
            }
            var temp: List<UserProfile>? = null
            info?.data?.let { users ->
                temp = users
                for (user in users) {
                    user.followedUser = isFollowed(user.id.toString())
                }
            }
            // A null list leaves the adapter empty, so the empty view set above is shown.
            adapter.setList(temp)
        } else {
            info?.data?.let {
                for (user in it) {
                    user.followedUser = isFollowed(user.id.toString())
                }
                adapter.addData(it)
            }
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * The total comes from the page-one response captured when the listener was set. Example: on
     * page 2 with pageSize 20, 40 >= total 35 ends loading; a total of 50 fetches page 3.
     */
    private fun onLoadMore(data: UserListBean?) {
        val total = page * pageSize
        if (total >= (data?.total?:0)) {
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            page ++
            requestSearchData()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchUserResultBinding {
        return FragmentSearchUserResultBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Every row whose id equals followerId is updated, and a relation above 1 counts as followed.
     */
    private fun updateFollowState(info: RoomAvatarInfoBean) {
        adapter.data.forEachIndexed{i, ele ->
            if (ele.id == info.followerId){
                ele.followedUser = info.relation > 1
                adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Disabling state saving on the RecyclerView stops it from restoring a stale scroll position.
     * The initial search reuses whatever keyword is already stored, and the fragment registers
     * itself on EventBus.
     */
    override fun initData() {
        binding?.let {
            it.recyclerView.isSaveEnabled = false
            it.recyclerView.layoutManager = LinearLayoutManager(it.recyclerView.context)
            it.recyclerView.addItemDecoration(divider)
            val emptyView = LayoutInflater.from(it.recyclerView.context).inflate(R.layout.search_empty, null)
            if (emptyView != null) {
                adapter.setEmptyView(emptyView)
            }
            it.recyclerView.adapter = adapter
        }

        onSearchKeyword(searchKeyword)
        EventBus.getDefault().register(this)
    }

    /**
     * Only rows whose state changed are redrawn. The data index is shifted by the header count to
     * get the adapter position, so with one header, data index 0 becomes position 1.
     */
    fun refreshFollowStates(list: List<UserProfile?>?) {
        list?.forEachIndexed { index, user ->
            val isFollowed = isFollowed(user?.id?.toString())
            if (user?.followedUser != isFollowed) {
                user?.followedUser = isFollowed
                adapter.notifyItemChanged(index + adapter.headerLayoutCount)
            }
        }
    }

    /**
     * Skipped when there is no token. Requests page 1 with up to 500 ids.
     */
    fun requestUserList(followType : Int = 0) {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.fetchFollowUidList(this, followType, 1, 500)
        }
    }

    /**
     * A response without rows keeps the current id list unchanged.
     */
    fun onShieldListLoaded(data: ResponseItem<ShieldListBean>?, callType: Int = 0) {
        data?.data?.rows?.let { userIds ->
            shieldedUserIds = userIds
            refreshFollowStates(adapter.data)
        }
    }

    /**
     * loading is read before super.error and updateSearchData run, because updateSearchData clears
     * it. If a page-3 request fails, page drops back to 2, so the next load-more asks for page 3
     * again; page 1 is never decremented.
     */
    override fun error(t: Throwable?, callType: Int) {
        val searchPending = loading
        super.error(t, callType)
        updateSearchData<Any>(null, callType)
        if (searchPending && page > 1) page --
    }

    /**
     * A null or empty id is never followed, and a null id list gives false for every user.
     */
    private fun isFollowed(followerUid: String?): Boolean {
        return (!followerUid.isNullOrEmpty() && shieldedUserIds?.contains(followerUid) == true)
    }

    override fun onViewReady() {
        super.onViewReady()

    }
}
