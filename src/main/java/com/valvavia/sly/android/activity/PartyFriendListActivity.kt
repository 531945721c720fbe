/*
 * Shows a paged list of party friends, each row carrying that friend's latest post and profile. A
 * load runs in three steps: loadFriends requests a page, onFriendListLoaded keeps the page and
 * requests latest posts for its user ids, and updateFriendPostList attaches those posts, loads
 * profiles, then builds the adapter on page 1 or appends otherwise. The fields page, listBean and
 * lastRowCount are shared by these steps and by the load-more listener, and pull-to-refresh
 * restarts from page 1.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.game.PartyFriendListPostAdapter
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.bean.game.PartyFriendListBean
import com.valvavia.sly.android.databinding.ActivityPartyFriendListBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.TrendDetailActivity

class PartyFriendListActivity : VbBaseActivity<ActivityPartyFriendListBinding>(){
    /**
     * One-based page index, reset to 1 by a refresh and raised by load-more.
     */
    private var page = 1
    private val pageSize = 10

    /**
     * Holds only the most recently received page, because each response replaces it, while
     * totalRows is read from it for paging decisions.
     */
    private var listBean: PartyFriendListBean? = null
    private var postAdapter: PartyFriendListPostAdapter? = null
    /**
     * Size of the last page received; load-more continues only while this equals a full page.
     */
    private var lastRowCount: Int = 0
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityPartyFriendListBinding {
        return ActivityPartyFriendListBinding.inflate(inflater,container,true)
    }

    override fun getToolbarTitle(): String {
        // The "args" bundle is the one start() stores; without a "title" in it the friend label is
        // used.
        val bundle = intent.extras?.getBundle("args")
        return bundle?.getString("title")?:resources.getString(R.string.label_party_friend)
    }

    override fun initView() {
        super.initView()
        viewBinding?.recyclerView?.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        viewBinding?.refreshLayout?.setOnRefreshListener {
            onRefresh(it)
        }
    }

    /**
     * 刷新
     */
    private fun onRefresh(it: RefreshLayout) {
        page = 1
        loadFriends()
    }

    override fun initData() {
        loadFriends()
    }

    fun loadFriends() {
        if(page == 1){
            // On a fresh load, rows held from the previous load are cleared before the request.
            listBean?.rows?.clear()
        }
        HttpUtil.getPartyFriends(this,page,pageSize)
    }

    fun onFriendListLoaded(item: ResponseItem<PartyFriendListBean>?) {
        // An empty page sets lastRowCount to 0 and finishes the pending load-more, so no further
        // page is asked for.
        if (item?.data?.rows?.isEmpty() == true) {
            lastRowCount = 0
            postAdapter?.loadMoreModule?.loadMoreComplete()
        }
        item?.data?.rows?.let { rows ->
            listBean = item.data
            lastRowCount = rows.size
            // User ids are sent as one comma-joined string, e.g. ids 5 and 9 become "5,9".
            val ids = rows.map { it.userId }.joinToString(",")
            HttpUtil.getLatestPostList(this,ids,0)
        }

        // The cast yields null while no adapter is attached, so the empty view only appears after
        // an earlier page-1 load has installed the adapter.
        if(listBean == null || listBean?.totalRows == 0) (viewBinding?.recyclerView?.adapter as? PartyFriendListPostAdapter)?.apply {
            setList(null)
            setEmptyView(getEmptyView(R.mipmap.empty_icon, "暂无玩友", version = 2)!!)
        }
    }

    fun updateFriendPostList(item: ResponseItem<List<Data>>?) {
        listBean?.let { listData ->

            if(listData.rows?.isEmpty() != true){
                // Each post is set on every row with the same user id, so a later post for one
                // user overwrites an earlier one.
                item?.data?.forEach { bean ->
                    listBean?.rows?.forEach {
                        if(it.userId == bean.user_id){
                            it.postBean = bean
                        }
                    }
                }

                val ids = listBean?.rows?.map {
                    it.userId
                }?.toList() ?: listOf()
                // The page check runs inside the profile callback, so it sees page as it is when
                // the profiles finish loading.
                UserProfileUtil.getInstance().loadProfilesById(ids, version = ProfileVersion.ALL){
                    if(page == 1){
                        val adapter = PartyFriendListPostAdapter()
                        postAdapter = adapter
                        // The load-more listener is only registered when there are more rows than
                        // one page, e.g. totalRows 8 gives a single page with no paging.
                        if((listBean?.totalRows?:0) > pageSize){
                            adapter.loadMoreModule.setOnLoadMoreListener {
                                LogUtils.d("PartyFriendListPostAdapter","mLastRowCount:$lastRowCount")
                                // With totalRows 25: after page 2 the adapter has 20 items and
                                // lastRowCount is 10, so page 3 loads; page 3 brings 5 rows, the
                                // adapter reaches 25, and the next trigger ends loading.
                                if(adapter.data.size < (listBean?.totalRows?:0) && lastRowCount >= pageSize){
                                    page++
                                    loadFriends()
                                }else{
                                    adapter.loadMoreModule.loadMoreEnd(true)
                                    val topActivity = ActivityUtils.getTopActivity()
                                    if(topActivity != null){
                                        // The footer is inflated from the top activity's
                                        // application context and is only added if a top activity
                                        // exists.
                                        val footView = LayoutInflater.from(topActivity.applicationContext).inflate(com.valvavia.sly.android.R.layout.footer_view_v5,null,false)
                                        adapter.setFooterView(footView)
                                    }
                                }
                            }
                        }

                        adapter.apply {
                            addChildClickViewIds(
                                R.id.ll_living,
                                R.id.iv_avatar_icon,
                                R.id.ll_post_root,
                                R.id.avatar_view
                            )
                            setOnItemChildClickListener { adapter, view, position ->
                                val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return@setOnItemChildClickListener
                                // Without a stored token every child click starts the login
                                // request instead of navigating.
                                if(TextUtils.isEmpty(SharedPreferenceUtil.token)){
                                    activity.oneLoginRequestToken()
                                }else when(view.id){
                                    R.id.iv_avatar_icon -> {
                                        val bean = data.getOrNull(position)
                                        PersonalPageActivity.start(
                                            activity,
                                            targetUserId = bean?.userId.toString()
                                        )
                                    }
                                    R.id.ll_living -> {
                                        val bean = data.getOrNull(position)
                                        val rId = bean?.ddRid

                                        // The row's game id is put into the memory cache before
                                        // the room is entered.
                                        CacheMemoryStaticUtils.put("party_game_id", data.getOrNull(position)?.gameId.toString())
                                        // Game-start activities enter the room directly; any other
                                        // BaseActivity goes through checkEnterRoom with the same
                                        // arguments.
                                        when(activity){
                                            is BaseStartGameActivity -> activity.enterGameRoom("32", rId)
                                            else -> activity.checkEnterRoom("32", rId)
                                        }
                                    }
                                    else -> {
                                        // Covers ll_post_root and avatar_view; the detail page
                                        // opens only when a post was attached to the row.
                                        val bean = data.getOrNull(position)
                                        bean?.postBean?.let {
                                            TrendDetailActivity.start(
                                                activity,
                                                it.id
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        viewBinding?.recyclerView?.adapter = postAdapter
                        // setList replaces the adapter content with the first page.
                        postAdapter?.setList(listBean?.rows)
                    }else{
                        listBean?.rows?.let {
                            // Later pages are appended, since listBean now holds only the new
                            // page's rows.
                            postAdapter?.addData(it)
                        }
                        postAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                }
            }


        }
    }


    override fun end(what: Int) {
        super.end(what)
        // The refresh indicator is stopped after the base handling, for any finished request.
        viewBinding?.refreshLayout?.finishRefresh()
    }

    override fun shouldShowBack(): Boolean {
        return true
    }

    companion object{
        fun start(activity: Activity, args: Bundle? = null) {
            val intent = Intent(activity, PartyFriendListActivity::class.java)
            // The bundle may be null; getToolbarTitle then falls back to the default label.
            intent.putExtra("args", args)
            activity.startActivity(intent)
        }
    }
}
