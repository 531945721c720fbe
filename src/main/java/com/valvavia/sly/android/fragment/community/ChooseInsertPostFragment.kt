/*
 * Shows a paged list of collected posts to pick from, leaving out the post whose id arrives under
 * KEY_POST_ID. initData reads the arguments and calls loadData, which only issues
 * HttpUtil.getCollectedPosts with this fragment and the current page. onDataLoaded takes a
 * response: on page 1 it builds a fresh adapter, and on later pages it appends and completes the
 * load-more. Load-more advances page until the shown rows plus the rows filtered out reach the
 * server total. Item clicks go to the listener given to setOnMyClickListener.
 */
package com.valvavia.sly.android.fragment.community

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.community.InsertPostAdapter
import com.valvavia.sly.android.bean.community.h5.PostSelectBean
import com.valvavia.sly.android.fragment.BaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import callback.DataClickListener
import kotlinx.android.synthetic.main.fragment_recycler_view_v2.*

class ChooseInsertPostFragment : BaseFragment() {
    private var clickListener: DataClickListener<PostSelectBean.DataBean>? = null

    private var adapter: InsertPostAdapter? = null
    private var page = 1
    private var pageSize = 20
    private var type = 1
    // Any value of 0 or less turns off the exclusion filter in onDataLoaded.
    private var postId = -1L
    // Running count of posts removed by the postId filter across loaded pages, so the end-of-list
    // check can still match the server total.
    private var removedCount = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_view_v2
    }

    override fun initData() {
        initRecyclerView()
        // If arguments exist but lack the key, getInt gives 0, not 1; the fallback to 1 applies
        // only when arguments is null.
        type = arguments?.getInt(KEY_TYPE) ?: 1
        postId = arguments?.getLong(KEY_POST_ID) ?: -1
        loadData()
    }

    private fun initRecyclerView() {
        val recyclerView = recycler_view
        recyclerView?.run {
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(context)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 事件处理
    ///////////////////////////////////////////////////////////////////////////
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from the field adapter, not from the BaseQuickAdapter parameter.
        val data = this.adapter?.data?.get(position)
        data?.let { clickListener?.onDataClick(view, it) }
    }

    private fun onLoadMore(data: ResponseItem<PostSelectBean>?) {
        // Example: total 45, pageSize 20, one post filtered. After two pages, 39 rows + 1 removed
        // = 40, so page 3 is requested. After it, 44 + 1 = 45 and loading ends.
        if (adapter?.data?.size?.plus(removedCount) == data?.data?.total) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            page++
            loadData()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 网络请求
    ///////////////////////////////////////////////////////////////////////////

    private fun loadData() {
        HttpUtil.getCollectedPosts(this, type, page, pageSize)
    }

    fun onDataLoaded(data: ResponseItem<PostSelectBean>?) {
        val dataList =
            if (postId > 0) data?.data?.data?.filter { it.id != postId }?.toList() else data?.data?.data
        // Page 1 restarts the count at 0. Example: the earlier count is 1, and page 2 returns 20
        // posts with 19 left after filtering, so 1 + 20 − 19 = 2.
        removedCount = (if (page == 1) 0 else removedCount) + (data?.data?.data?.size ?: 0) - (dataList?.size ?: 0)
        if (page == 1) {
            // Each page-1 response replaces any earlier adapter.
            adapter = InsertPostAdapter(R.layout.item_view_insert_post, dataList)
            if ((data?.data?.total ?: 0) > pageSize) {
                // The listener keeps the page-1 response, so onLoadMore always compares against
                // that response's total. It is only installed when more than one page exists.
                adapter?.loadMoreModule?.setOnLoadMoreListener { onLoadMore(data) }
            }
            adapter?.setOnItemClickListener { adapter, view, position: Int ->
                onItemClick(
                    adapter,
                    view,
                    position
                )
            }
            (activity as? BaseActivity)?.getEmptyView(R.mipmap.gd_comment_empty, "暂无数据")
                ?.let { adapter?.setEmptyView(it) }
            recycler_view.adapter =
                adapter
        } else {
            dataList?.let {
                adapter?.addData(it)
            }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    fun setOnMyClickListener(onMyClickListenerTemp: DataClickListener<PostSelectBean.DataBean>) {
        clickListener = onMyClickListenerTemp
    }

    companion object Factory {
        const val KEY_TYPE = "type"
        const val KEY_POST_ID = "postID"
        /**
         * Both values go into arguments so initData can read them back with the keys above.
         */
        fun newInstance(type: Int, postID: Long): ChooseInsertPostFragment {
            val args = Bundle()
            args.putInt(KEY_TYPE, type)
            args.putLong(KEY_POST_ID, postID)
            return ChooseInsertPostFragment().apply {
                arguments = args
            }
        }
    }
}
