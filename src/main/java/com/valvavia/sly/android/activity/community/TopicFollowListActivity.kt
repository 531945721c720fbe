/*
 * Shows the user's followed topics as a paged list, reusing the draft-box layout binding. initView
 * sets up the RecyclerView and initData sets the toolbar and requests page 1. setupList takes a
 * topic-list response: on page 1 it builds a new adapter, and on later pages it appends. The page
 * field is shared between the load-more callback and loadTopics, so it must be advanced before
 * each request for the next page.
 */
package com.valvavia.sly.android.activity.community

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.community.InsertTopicAdapter
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.databinding.ActivityPostDraftBoxBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

/**
 * 我关注的话题
 */
class TopicFollowListActivity : VbBaseActivity<ActivityPostDraftBoxBinding>() {

    private var adapter: InsertTopicAdapter? = null
    /**
     * One-based page index. While it is 1, setupList replaces the adapter instead of appending, so
     * a reload must reset it to 1 first.
     */
    private var page = 1
    /**
     * Used both as the request size and as the threshold for paging: load-more is only wired up
     * when total exceeds it. For example, a total of 15 with size 20 leaves load-more off.
     */
    private var pageSize = 20


    companion object {
        fun start(context: Activity) {
            context.startActivity(
                Intent(
                    context,
                    TopicFollowListActivity::class.java
                )
            )
        }
    }

    override fun initView() {
        super.initView()

        initRecyclerView()
    }

    override fun initData() {
        setUpToolbar(
            resources.getString(R.string.lable_topic_follow_list),
            showIconBack = true,
            showDivider = true
        )

        loadTopics()
    }

    private fun loadTopics() {
        HttpUtil.getTopicList(
            this, page, pageSize,
            1, 0
        )
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityPostDraftBoxBinding {
        // attachToParent is true, so the inflated layout is added straight into container.
        return ActivityPostDraftBoxBinding.inflate(inflater, container, true)
    }

    private fun initRecyclerView() {
        viewBinding?.recyclerView?.run {
            // Stops the RecyclerView from saving and restoring its own view state, such as scroll
            // position, when the activity is recreated.
            this.isSaveEnabled = false
            layoutManager = LinearLayoutManager(context)
            background = resources.getDrawable(R.color.white)
        }
    }


    fun setupList(item: ResponseItem<TopicHotListBean>?) {
        // A response with a null body or a null inner list is ignored, leaving the current list
        // untouched.
        if (item?.data == null || item.data?.data == null) {
            return
        }
        val list = item.data?.data ?: return

        if (page == 1) {
            this.adapter = InsertTopicAdapter(R.layout.item_insert_topic_v2, item.data?.data)

            item.data?.run {
                if ((total
                        ?: 0) > pageSize
                ) {
                    // The listener compares the adapter's item count with the total from the
                    // page-1 response. With total 45 and page size 20, the count reaches 40 after
                    // page 2, so page 3 is requested. After page 3 the count is 45, which equals
                    // the total, so loading ends.
                    adapter?.loadMoreModule?.setOnLoadMoreListener {
                        val size = adapter?.data?.size
                        val total = item?.data?.total
                        // 数据全部加载完毕
                        if (size == total) {
                            // Passing true hides the adapter's built-in end view; the custom
                            // footer below shows in its place.
                            adapter?.loadMoreModule?.loadMoreEnd(true)
                            //添加自定义布局
                            ActivityUtils.getTopActivity()?.let { act ->
                                adapter?.apply {
                                    val inflate = LayoutInflater.from(act.applicationContext)
                                        .inflate(R.layout.footer_view_v5, null, false)
                                    setFooterView(inflate)
                                }
                            }
                        } else {
                            // Incremented before loadTopics, because loadTopics reads this field
                            // for the page to fetch.
                            page++
                            loadTopics()
                        }
                    }
                }
            }


            adapter?.setOnItemClickListener { adapter, view, position ->
                openTopicDetail(adapter, view, position)
            }
            // The !! throws if getEmptyView returns null.
            adapter?.setEmptyView(getEmptyView(R.mipmap.gd_comment_empty, "暂无关注话题")!!)
            viewBinding?.recyclerView?.adapter = adapter
        } else {
            // Later pages are appended, and loadMoreComplete lets the listener fire again at the
            // next scroll to the end.
            adapter?.addData(list)
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun openTopicDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from this activity's adapter field, not the callback's adapter parameter. It
        // returns early when no adapter exists.
        val topic = this.adapter?.data?.get(position) ?: return
        val topicId = topic.id

        TopicGroupActivity.start(this, topicId)
    }


}
