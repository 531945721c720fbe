/*
 * A bottom popup that loads hot topics page by page into a list and lets the user move up to three
 * of them into a deletable tag row. mAddedList is the shared state between the list and the tags.
 * Picking a topic removes it from the adapter and saves its position in lastPosition, and deleting
 * its tag puts it back at that position. Each loaded page leaves out topics already in mAddedList.
 * Both the cancel and confirm buttons go to onClick, which hands a copy of mAddedList to the
 * listener set through setOnMyClickListener.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.community.InsertTopicAdapter
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.tagview.Tag
import com.valvavia.sly.android.view.tagview.TopicTagListView
import callback.DataClickListener

class InsertTopicPopup(context: Context) : BottomPopupView(context),
    View.OnClickListener, RequestLoadingCallback {

    private var onMyClickListener: DataClickListener<MutableList<TopicHotListBean.DataBean>?>? = null
    val TAG = InsertTopicPopup::class.simpleName
    private var adapter: InsertTopicAdapter? = null
    /**
     * Topics chosen so far. Because it is public, a caller can fill it before the popup is
     * created, and onCreate then shows those entries as tags through initAddedTags.
     */
    var mAddedList: MutableList<TopicHotListBean.DataBean> = mutableListOf()
    /**
     * Page numbers start at 1. Page 1 builds the adapter, and every later page is appended to it.
     */
    private var page = 1
    private var pageSize = 20

    override fun getImplLayoutId(): Int {
        return R.layout.popup_insert_topic
    }

    override fun onCreate() {
        super.onCreate()
        initRecycler()
        requestTopics()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<TopicTagListView>(R.id.topic_tag_list_view).setDeleteMode(true)
        // In delete mode, clicking a tag removes it. The topic is matched by id, with the Int tag
        // id widened to Long so it can be compared with the bean id.
        findViewById<TopicTagListView>(R.id.topic_tag_list_view).setOnTagClickListener { view, tag ->
            if (adapter != null) {
                // Put the removed topic back into the list at the position it was picked from
                var removeIndex = -1
                mAddedList.forEachIndexed { index, dataBean ->
                    if (dataBean.id == tag.id.toLong()) {
                        // If the list has shrunk since the pick, the topic goes to the end
                        // instead. For example, with lastPosition 15 and only 10 items left, it is
                        // appended at index 10.
                        if (dataBean.lastPosition < adapter!!.data.size) {
                            adapter!!.data.add(dataBean.lastPosition, dataBean)
                            adapter!!.notifyItemInserted(dataBean.lastPosition)
                        } else {
                            adapter!!.data.add(dataBean)
                            adapter!!.notifyItemInserted(adapter!!.data.size - 1)
                        }
                        // Clears the saved position and the checked flag, so a later pick records
                        // them fresh.
                        dataBean.lastPosition = 0
                        dataBean.check = false
                        removeIndex = index
                    }
                }
                // The removal waits until the loop has finished, so mAddedList is not changed
                // while forEachIndexed is still walking it.
                if (removeIndex >= 0) {
                    mAddedList.removeAt(removeIndex)
                    updateTopicCount()
                }
            }
            findViewById<TopicTagListView>(R.id.topic_tag_list_view).removeTag(tag)
            // When no topics are left, the empty hint replaces the tag row.
            if (mAddedList.isEmpty()) {
                findViewById<TextView>(R.id.tv_unselect_hint).visibility = View.VISIBLE
                findViewById<TopicTagListView>(R.id.topic_tag_list_view).visibility =
                    View.GONE
            }
        }
        initAddedTags()
    }

    fun initRecycler() {
        // The RecyclerView's saved view state is not restored.
        findViewById<RecyclerView>(R.id.topic_list)?.let {
            it.isSaveEnabled = false
            val layoutManager = LinearLayoutManager(it.context)
            it.layoutManager = layoutManager
        }
    }

    /**
     * Does nothing when mAddedList is empty. Otherwise it turns each added topic into a Tag, shows
     * the tag row and refreshes the counter.
     */
    fun initAddedTags() {
        if (mAddedList.isNotEmpty()) {
            LogUtils.d("$TAG -> initAddList")
            val list = ArrayList<Tag>()
            for (dataBean in mAddedList) {
                val tag = Tag()
                tag.id = dataBean.id.toInt()
                tag.title = dataBean.name
                list.add(tag)
            }

            this.findViewById<TopicTagListView>(R.id.topic_tag_list_view)?.let {
                it.addTags(list)
            }
            findViewById<TopicTagListView>(R.id.topic_tag_list_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_unselect_hint).visibility = View.GONE
            updateTopicCount()
        }
    }

    fun requestTopics() {
        HttpUtil.requestTopicHotList(this, page, pageSize, requestNum = 0)
    }

    /**
     * If item, its data or its topic list is null, nothing happens, and load-more is not marked
     * complete.
     */
    fun onTopicListLoaded(item: ResponseItem<TopicHotListBean>?) {
        val topicPage = item?.data
        val topicList = topicPage?.data?.toMutableList()
        if (topicList != null) {
            // Topics that were already added are not listed again
            if (mAddedList.isNotEmpty()) {
                // Matching entries are collected first and removed afterwards, so topicList is not
                // changed while it is being iterated.
                val list = mutableListOf<TopicHotListBean.DataBean>()
                topicList.forEach { data ->
                    mAddedList.forEach {
                        if (data.id == it.id) {
                            list.add(data)
                        }
                    }
                }
                topicList.removeAll(list)
            }
            // The adapter and its listeners are built only once, when the first page arrives.
            if (page == 1) {
                adapter = InsertTopicAdapter(R.layout.item_insert_topic_v2, topicList)
                adapter?.loadMoreModule?.setOnLoadMoreListener {
                    var isAllAdded = false
                    item?.data?.let {
                        // Loading counts as finished when the listed topics plus the added topics
                        // equal the server total. For example, total 23 with 20 listed and 3 added
                        // gives loadMoreEnd, while 20 listed and 1 added requests the next page.
                        isAllAdded = ((adapter?.data?.size ?: 0) + mAddedList.size) == it.total
                    }
                    if (isAllAdded) {
                        adapter?.loadMoreModule?.loadMoreEnd(true)
                    } else {
                        page++
                        requestTopics()
                    }
                }
                adapter?.setOnItemClickListener { adapter, _, position ->
                    if (findViewById<TopicTagListView>(R.id.topic_tag_list_view).tags.size >= 3) {
                        GameToast.showUnusualToast("最多只能插入3个话题!")
                    } else {
                        if (this.adapter != null) {
                            val tag = Tag()
                            val data = this.adapter!!.getItem(position) as TopicHotListBean.DataBean
                            tag.id = data.id.toInt()
                            tag.title = data.name
                            findViewById<TopicTagListView>(R.id.topic_tag_list_view)?.addTag(tag)
                            // The adapter position is saved here so that deleting the tag can
                            // reinsert the topic where it was.
                            data.lastPosition = position
                            data.check = true
                            // The contains check keeps a topic from being added to mAddedList
                            // twice.
                            if (!mAddedList.contains(data)) {
                                mAddedList.add(data)
                            }
                            this.adapter!!.data.removeAt(position)
                            this.adapter!!.notifyItemRemoved(position)
                            updateTopicCount()
                        }
                        findViewById<TopicTagListView>(R.id.topic_tag_list_view).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_unselect_hint).visibility = View.GONE
                    }
                }
                // This requires the popup's context to be a BaseActivity. The !! throws if
                // getEmptyView returns null.
                adapter?.setEmptyView((context as BaseActivity).getEmptyView(R.mipmap.gd_comment_empty, "暂无话题")!!)
                // A 20dp Space footer adds room below the last item.
                adapter?.addFooterView(Space(context as BaseActivity).apply {
                    minimumHeight = SizeUtils.dp2px(20F)
                })
                findViewById<RecyclerView>(R.id.topic_list).adapter = adapter
            } else {
                // Later pages are appended and the pending load-more is marked complete.
                adapter?.addData(topicList)
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }

    fun setOnMyClickListener(onClickListener: DataClickListener<MutableList<TopicHotListBean.DataBean>?>) {
        this.onMyClickListener = onClickListener
    }

    override fun onClick(view: View?) {
        if (onMyClickListener != null) {
            // The listener receives a copy, so later picks or deletions do not change the list it
            // was given.
            val list = mutableListOf<TopicHotListBean.DataBean>()
            mAddedList.forEach {
                list.add(it)
            }
            onMyClickListener?.onDataClick(view, list)
        }
    }

    fun updateTopicCount() {
        findViewById<TextView>(R.id.tv_topic_count)?.let {
            // Shows how many topics have been added, out of 3.
            it.text = "已添加话题（" + mAddedList.size + "/3）"
        }
    }
}
