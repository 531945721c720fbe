/*
 * Shows the search tab's recommended playmates in a vertical list that ends in a "more" footer.
 * onViewReady sets the background and layout manager, initData calls requestData to ask HttpUtil
 * for the list, and updatePartyFriendList turns a response into rows for bindAdapter. bindAdapter
 * builds the PartyFriendAdapter with its click handlers, empty view and footer only once, and
 * afterwards only swaps the data. Row taps open a profile, taps on the live badge enter a room,
 * and the footer opens the full playmate list.
 */
package com.valvavia.splay.android.fragment.search

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PartyFriendListActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.game.PartyFriendListBean
import com.valvavia.sly.android.databinding.FragmentSearchHotRecommendBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.adapter.search.PartyFriendAdapter

/**
 * @desc 搜索-搭子
 */
class SearchPlaymateFragment : BaseSearchFragment<FragmentSearchHotRecommendBinding>() {

    companion object {
        fun newInstance(): SearchPlaymateFragment = SearchPlaymateFragment()
    }

    /**
     * 绑定适配器
     */
    private fun bindAdapter(data: MutableList<PartyFriendListBean.PartyFriendListRowBean>?) {
        Log.i(logTag, "bindAdapter ${data?.size}")
        // A missing adapter marks the first bind, so the full setup runs then; later responses
        // reach the else branch and only replace the rows with setList.
        if (binding?.recyclerView?.adapter == null) {
            binding?.recyclerView?.apply {
                val adapter =
                    PartyFriendAdapter(R.layout.item_view_search_party_friend, data).apply {
                        // 添加点击事件
                        setOnItemClickListener(PlaymateItemClickListener())
                        // 添加子控件点击事件
                        addChildClickViewIds(R.id.ll_living)
                        // Only ll_living was registered as a child click view, so that is the one
                        // id this handler reacts to.
                        setOnItemChildClickListener(object : StBaseAdapter.DebouncedItemChildClickListener() {
                            override fun onDebouncedItemChildClick(
                                adapter: BaseQuickAdapter<*, *>,
                                view: View,
                                position: Int
                            ) {
                                val bean = adapter.getItemOrNull(position)
                                if (bean !is PartyFriendListBean.PartyFriendListRowBean) return
                                when (view.id) {
                                    R.id.ll_living -> {
                                        // 直播状态点击进入房间
                                        val activity = (this@SearchPlaymateFragment.activity
                                            ?: return) as? BaseActivity ?: return
                                        // The activity must be a BaseActivity, or the tap does
                                        // nothing; the room comes from the row's ddRid, and "32"
                                        // is passed as given.
                                        activity.checkEnterRoom("32", bean.ddRid)
                                    }
                                }
                            }
                        })
                        (this@SearchPlaymateFragment.activity as? BaseActivity)?.getEmptyView(R.drawable.ic_empty_lh2, "暂无数据")?.let {
                            setEmptyView(it)
                        }
                        setFooterView(
                            LayoutInflater.from(this@SearchPlaymateFragment.context)
                                .inflate(R.layout.empty_more, null)
                        )

                        footerLayout?.findViewById<View>(R.id.item_more)?.apply {
                            // empty_more's root is a LinearLayout, so lp is its params and
                            // takes the gravity, size and margin changes.
                            val lp = layoutParams as? LinearLayout.LayoutParams
                            lp?.gravity = Gravity.CENTER
                            lp?.width = WRAP_CONTENT
                            lp?.height = WRAP_CONTENT
                            lp?.topMargin = SizeUtils.dp2px(12f)
                            lp?.bottomMargin = SizeUtils.dp2px(12f)
                            layoutParams = lp
                            // Tapping the footer opens the full playmate list screen.
                            setOnClickListener {
                                openPartyFriendList(it)
                            }
                        }
                    }
                // Attaching last means the recycler first sees a fully configured adapter.
                this.adapter = adapter
            }
        } else {
            (binding?.recyclerView?.adapter as? PartyFriendAdapter)?.setList(data)
        }
    }

    /**
     * 更新推荐搭子列表数据
     * @param it 响应结果，包含搭子列表数据
     */
    fun updatePartyFriendList(it: ResponseItem<PartyFriendListBean>?) {
        // A null response, null data or null rows all give a null list here.
        val rows = it?.data?.rows
        // 检查是否为空数据
        if (rows.isNullOrEmpty()) {
            // Empty or missing rows are still bound, so an earlier list is replaced and the empty
            // view can show.
            bindAdapter(rows)
        } else {
            // Collects each row's userId, e.g. rows for users 7 and 9 give [7, 9], for one profile
            // lookup.
            val userIds = rows.map { it.userId }.toMutableList()
            // The call after this block binds the rows at once, and the callback binds the same
            // list again when the profile loader reports back, so the rows are redrawn with
            // profile data.
            UserProfileUtil.getInstance().loadProfilesById(userIds) {
                bindAdapter(rows)
            }
            bindAdapter(rows)
        }
    }

    override fun requestData(page: Int) {
        // Whatever page is given, the request passes the fixed values 1 and 6.
        HttpUtil.getPlaymateList(this, 1, 6)
    }

    override fun initData() {
        // Starts the first load when the base class initialises data.
        requestData()
    }

    private fun openPartyFriendList(v: View) {
        PartyFriendListActivity.start(ActivityUtils.getTopActivity())
    }

    override fun onViewReady() {
        super.onViewReady()
        binding?.background?.setBackgroundResource(R.drawable.ic_search_playmate)
        binding?.recyclerView?.apply {
            // Fixed size lets RecyclerView skip re-measuring itself when items change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSearchHotRecommendBinding {
        return FragmentSearchHotRecommendBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
