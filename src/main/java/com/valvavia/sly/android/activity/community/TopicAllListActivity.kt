/*
 * Shows a paged list of topics, lets the user re-sort it from a popup, and opens a topic's group
 * screen when a row is tapped. initView reads "type" and "title" from the "args" bundle to pick
 * the header and back images. initData then requests page 1 through HttpUtil, using a sort code
 * derived from the sort label's text. showTopicList builds a fresh adapter for page 1 and appends
 * rows for later pages. The shared state is page, adapter and the label text, which doubles as the
 * current sort key; picking a sort resets page to 1 and reloads.
 */
package com.valvavia.sly.android.activity.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.doOnDetach
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.community.InsertTopicAdapter
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.databinding.ActivityTopicAllBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class TopicAllListActivity : VbBaseActivity<ActivityTopicAllBinding>() {

    private var type: Int = 0
    private var adapter: InsertTopicAdapter? = null
    private var page: Int = 1
    private var pageSize: Int = 20
    private val sortItems: Array<String> by lazy { resources.getStringArray(R.array.topic_sort) }

    /**
     * Maps the label text back to a request sort code: the hot label gives 0 and the time label
     * gives 1. Any other text, or a missing binding, falls back to 0.
     */
    fun getSortType(): Int {
        val binding = viewBinding
        val sortText = binding?.topicSort?.text
        if (sortText == getString(R.string.topic_sort_hot)) {
            return 0
        }
        if (sortText == getString(R.string.topic_sort_time)) {
            return 1
        }
        return 0
    }

    override fun getViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ActivityTopicAllBinding {
        val binding = ActivityTopicAllBinding.inflate(layoutInflater, viewGroup, true)
        return binding
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.imageView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                onBackPressed()
            }
        })
        viewBinding?.topicSort?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                var popup = XPopup.Builder(this@TopicAllListActivity)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .atView(view)
                    .offsetX(SizeUtils.dp2px(6.0f))
                    .offsetY(SizeUtils.dp2px(12.0f))
                    .asAttachList(sortItems,
                        null,
                        { index: Int, data: String ->
                            onSortSelected(this@TopicAllListActivity, index, data)
                        },
                        if (type == 1) R.layout.attach_list_view_lh else R.layout.attach_list_view,
                        if (type == 1) R.layout.attach_topic_list_item_view else R.layout.attach_group_list_item_view
                ).show()

                // Once the popup is laid out, highlight the current sort option and reset the state on dismissal
                popup.doOnLayout {
                    // Sets the label's state to 1 while the popup is laid out; the detach hook
                    // below restores 0 once the popup leaves the window.
                    viewBinding?.topicSort?.switchState(1)
                    (it.findViewById<RecyclerView>(R.id.recyclerView))?.children?.forEach { child ->
                        val tvText = child.findViewById<TextView>(R.id.tv_text)
                        // Marks as selected the row whose text equals the current label, so the
                        // active sort appears highlighted. Every row must contain a tv_text view,
                        // since the result is used without a null check.
                        tvText.isSelected = TextUtils.equals(tvText.text, viewBinding?.topicSort?.text)

                    }
                    it.doOnDetach {
                        viewBinding?.topicSort?.switchState(0)
                    }
                }

            }

            private fun onSortSelected(sortAll: TopicAllListActivity, index: Int, data: String) {
                setSortText(data)
            }
        })
    }

    private fun onLoadMore(item: ResponseItem<TopicHotListBean>?) {
        // Paging ends when the rows held equal the total from the page-1 response captured by the
        // listener. For example, with total 45 and pageSize 20, pages 1 to 3 give 45 rows, so the
        // end footer is shown. Otherwise the next page is requested.
        if (adapter?.data?.size == item?.data?.total) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
            ActivityUtils.getTopActivity()?.let {
                adapter?.setFooterView(it.applicationContext.let {
                    LayoutInflater.from(it).inflate(R.layout.footer_view_v5, null, false)
                })
            }
        } else {
            page++
            loadTopics(getSortType())
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Looks the row up in the activity's adapter, which the parameter shadows; a row with a
        // null id opens nothing.
        this.adapter?.data?.get(position)?.id?.let { TopicGroupActivity.start(this, it) }
    }


    override fun initView() {
        super.initView()
        mTag = "TopicAllList"
        // Without the bundle from start(), type stays 0 and the non-type-1 images are used.
        intent?.getBundleExtra("args")?.let {
            type = it.getInt("type", 0)
        }
        viewBinding?.icon?.setImageResource(
            if (type == 1) R.drawable.bg_topic_all_header
            else R.mipmap.topic_all_header)
        viewBinding?.title?.text = intent?.getBundleExtra("args")?.getString("title", "")
        viewBinding?.imageView?.setImageResource(if (type == 1) R.drawable.ic_back_invite else R.mipmap.icon_white_back)
        initRecyclerView()
    }

    override fun initData() {

        loadTopics(getSortType())
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, statusBarDarkFont = true, fitsSystemWindows = false)
    }

    fun showTopicList(item: ResponseItem<TopicHotListBean>?) {
        // Responses with no payload or no list are ignored.
        if (item?.data == null || item.data?.data == null) {
            return
        }
        // Page 1 replaces the adapter outright, which is how a sort change discards the old rows.
        if (page == 1) {
            viewBinding?.topicCount?.let {
                it.text = item.data?.total.toString()
            }
            adapter = InsertTopicAdapter(R.layout.item_insert_topic_v2, item.data?.data)
            // Load-more is wired only when total exceeds one page; a total of 20 with pageSize 20
            // gets no listener.
            if (item.data?.total ?: 0 > pageSize) {
                adapter?.loadMoreModule?.setOnLoadMoreListener {
                    onLoadMore(item)
                }
            }
            adapter?.setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
            adapter?.setEmptyView(
                getEmptyView(
                    R.mipmap.gd_comment_empty,
                    "暂无话题",
                )!!
            )
            viewBinding?.recyclerView?.adapter = adapter
        } else {
            // Later pages append their rows and mark the load complete, so further scrolling can
            // trigger the next request.
            item.data?.data?.let { adapter?.addData(it) }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun initRecyclerView() {
        viewBinding?.recyclerView?.run {
            // Keeps the list from restoring saved view state; its contents always come from fresh
            // requests.
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun setSortText(data: String) {
        viewBinding?.topicSort?.text = data
        viewBinding?.topicSort?.switchState(0)
        // Resets page before the request so the response takes the page-1 branch and rebuilds the
        // list in the new order.
        page = 1
        loadTopics(getSortType())
    }


    private fun loadTopics(sort: Int = 0) {
        HttpUtil.getTopicHotList(this, page, pageSize, ids = null, sort = sort, requestCode = 0)
    }

    companion object {
        fun start(activity: Activity, bundle: Bundle? = null) {
            Intent(activity, TopicAllListActivity::class.java).also {
                // A null bundle starts the screen with no extras, leaving type at 0.
                bundle?.let { bundle ->
                    it.putExtra("args", bundle)
                }
                activity.startActivity(it)
            }
        }
    }
}
