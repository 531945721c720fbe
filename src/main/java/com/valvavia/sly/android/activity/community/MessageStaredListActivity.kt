/*
 * Shows the user's stared messages as a paged, pull-to-refresh list and opens the matching detail
 * screen when an entry is tapped. Every network call goes through HttpUtil with this activity as
 * the receiver, and results come back through the public methods showStaredList, openReplyList and
 * openWebDetail. The field page decides whether a result replaces the list or is appended to it.
 * Each time the screen opens or gets a new intent, it loads the list and marks the messages as
 * read.
 */
package com.valvavia.sly.android.activity.community

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.community.MessageStaredListAdapter
import com.valvavia.sly.android.bean.MessageCommentListBean
import com.valvavia.sly.android.bean.MessageStaredListBean
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.ReplyAndCommentDeleteEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.view.RecycleViewDivider
import com.valvavia.splay.android.activity.TrendDetailActivity
import kotlinx.android.synthetic.main.activity_message_stared_list.*
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MessageStaredListActivity : BaseActivity() {
    /**
     * Page 1 means the next result rebuilds the adapter; any higher page appends to it.
     */
    private var page: Int = 1
    private var pageSize: Int = 20
    /**
     * Stays null until the first page arrives, so every use of it is null-safe or must run after
     * showStaredList.
     */
    private var adapter: MessageStaredListAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_message_stared_list
    }

    override fun applyEvent() {
        super.applyEvent()
        swipeRefreshLayout?.setOnRefreshListener {
            onRefresh(it)
        }
    }

    /**
     * Ends the pull-to-refresh animation when a task finishes.
     */
    override fun end(taskCode: Int) {
        super.end(taskCode)
        swipeRefreshLayout?.finishRefresh()
    }

    override fun initData() {
        setUpToolbar(resources.getString(R.string.message_like), true, false, true)
        empty_view_icon.setImageResource(R.mipmap.message_like_no_data)
        empty_view_text.text = resources.getString(R.string.message_like_no_data)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.addItemDecoration(
                RecycleViewDivider(this, 0, SizeUtils.dp2px(0.5f), resources.getColor(R.color.my_fragment_bg)))
        // The list request and the mark-read request are sent one after the other without waiting;
        // neither depends on the other's result.
        loadList()
        markRead()
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is ReplyAndCommentDeleteEvent) {
            // Reloads only when the delete event names this activity, so deletes made from other
            // screens are ignored here.
            if (MessageStaredListActivity::class.java == messageEvent.activityClass) {
                loadList()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent before reloading; the request uses whatever value page has at that
        // moment.
        setIntent(intent)
        loadList()
        markRead()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes showStaredList build a new adapter instead of appending a duplicate
        // of the list.
        page = 1
        loadList()
    }

    private fun loadList() {
        HttpUtil.loadStaredMessages(this, page, pageSize, 0)
    }

    private fun updateEmptyState() {
        // If the adapter is still null the size is null, not 0, so the list stays visible rather
        // than the empty view.
        if (adapter?.data?.size == 0) {
            recycler_view.visibility = View.GONE
            swipeRefreshLayout?.visibility = View.GONE
            message_empty_view.visibility = View.VISIBLE
        } else {
            recycler_view.visibility = View.VISIBLE
            swipeRefreshLayout?.visibility = View.VISIBLE
            message_empty_view.visibility = View.GONE
        }
    }

    fun showStaredList(item: ResponseItem<MessageStaredListBean>?) {
        if (page == 1) {
            // A new adapter throws away the old one together with its load-more state and
            // listeners.
            adapter = MessageStaredListAdapter(R.layout.item_view_message_stared_list, item?.data?.data)
            adapter?.setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
            val total = item?.data?.total ?: 0
            // Load-more is turned on only when the server total is larger than one page, e.g.
            // total 15 with pageSize 20 gets no listener.
            if (total > pageSize) {
                adapter?.loadMoreModule?.setOnLoadMoreListener {
                    // The listener keeps the first page's response, so the total from that
                    // response is used for every later check.
                    onLoadMore(item)
                }
            }
            // Makes the avatar view report clicks separately, sent to onItemChildClick.
            adapter?.addChildClickViewIds(R.id.civIcon)
            adapter?.setOnItemChildClickListener { adapter, view, position ->
                onItemChildClick(adapter, view, position)
            }
            recycler_view.adapter = adapter
            updateEmptyState()
        } else {
            item?.data?.data?.let {
                adapter?.addData(it)
            }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * With total 45: after 20 items page becomes 2, after 40 it becomes 3, and at 45 it matches
     * the total, so loading ends without another request.
     */
    private fun onLoadMore(item: ResponseItem<MessageStaredListBean>?) {
        val listSize = adapter?.data?.size
        val total = item?.data?.total
        if (listSize == total) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            page++
            loadList()
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from the activity's adapter field, not the callback argument; both refer to the
        // same list once it is set.
        val bean = this.adapter!!.data[position] as MessageStaredListBean.ListDataBean
        when (bean.type) {
            0 -> {
                if (bean.deleted) {
                    showToast("评测已删除")
                } else {
                    CommentDetailActivity.start(this@MessageStaredListActivity, bean.target_id, 0)
                }
            }
            1 -> {
                if (bean.deleted) {
                    showToast("评论已删除")
                } else {
                    // With no post attached, the tap does nothing.
                    bean.post?.let {
                        val id = it.id
                        HttpUtil.getCommentReplyItem(this@MessageStaredListActivity, bean.target_id, false, id)
                    }
                }
            }
            2, 4 -> {
                if (bean.deleted) {
                    showToast("内容已删除")
                } else {
                    val post = bean.post
                    if (post != null) {
                        // A post of type 2 is opened as a web activity page; every other post type
                        // opens the trend screen.
                        if (post.type != 2) {
                            TrendDetailActivity.start(this@MessageStaredListActivity, bean.target_id)
                        } else {
                            bean.post?.target_id?.let {
                                val item = MessageCommentListBean.ListDataBean()
                                item.game_id = it
                                item.comment_id = bean.post?.id!!
                                // Builds a request bean where game_id is the post's target_id and
                                // comment_id is the post's id, for a comment-detail page with no
                                // reply id.
                                openTarget(item, 0, commentDetailRequest)
                            }
                        }
                    }
                }
            }
            3, 5 -> {
                if (bean.deleted) {
                    showToast("内容已删除")
                } else {
                    val post = bean.post
                    if (post != null) {
                        if (post.type != 2) {
                            bean.post?.let {
                                val id = it.id
                                // Same request as the type 1 branch, but with the flag set to
                                // true.
                                HttpUtil.getCommentReplyItem(this@MessageStaredListActivity, bean.target_id, true, id)
                            }
                        } else {
                            bean.post?.target_id?.let {
                                val item = MessageCommentListBean.ListDataBean()
                                item.game_id = it
                                item.comment_id = bean.post?.id!!
                                // Here the entry's own target_id is passed on as the reply id for
                                // the reply-detail page.
                                openTarget(item, bean.target_id, replyDetailRequest)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The avatar tap opens the profile of the user attached to the entry.
        val bean = this.adapter!!.data[position] as MessageStaredListBean.ListDataBean
        PersonalPageActivity.start(this@MessageStaredListActivity, bean.user?.id.toString())
    }

    /**
     * Does nothing when the response has no data; gameId is not used.
     */
    fun openReplyList(item: ResponseItem<GameCommentReplyListBean.CommentBean>?, hasWriteAuth: Boolean, targetId: Long, gameId: Int) {
        item?.data?.let {
            ReplyListActivity.start(this, targetId, it, 0, 0, 0, hasWriteAuth)
        }
    }

    fun openTarget(item: MessageCommentListBean.ListDataBean?, replyId: Long = 0, type: Int) {
        // The item must not be null, and type is one of the companion constants that openWebDetail
        // later checks.
        HttpUtil.getDailyActivity(this@MessageStaredListActivity, item!!, replyId, type)
    }

    fun openWebDetail(item: ResponseItem<JsonObject>?, dataBean: MessageCommentListBean.ListDataBean, replyId: Long, type: Int) {
        // A missing end_at turns into an empty string before parsing; the activity counts as
        // expired when the parsed time is earlier than the current time.
        val endat = item?.data?.get("end_at")?.asString ?: ""

        //解析活动结束时间
        if (TimeUtil.parseTime(endat) < System.currentTimeMillis()) {
            GameToast.showUnusualToast("活动已过期")
        } else {
            // A type that matches neither constant does nothing.
            when (type) {
                commentDetailRequest -> {
                    var url = HttpUtil.buildWebH5Url("/land/activityCommit/commentDetail")
                    // For example, comment_id 12 adds "?commentId=12&type=2" to the H5 base path.
                    url += String.format("?commentId=%d&type=2", dataBean.comment_id)
                    LogUtils.d("MessageCenterCommentActivity-->comment detail,url:$url")
                    WebViewActivity.start(this@MessageStaredListActivity, url, null, 1)
                }
                replyDetailRequest -> {
                    var url = HttpUtil.buildWebH5Url("/land/activityCommit/reply")
                    // For example, comment_id 12 with replyId 34 adds "?commentId=12&replyId=34".
                    url += String.format("?commentId=%d&replyId=%d", dataBean.comment_id, replyId)
                    LogUtils.d("MessageCenterCommentActivity-->reply detail,url:$url")
                    WebViewActivity.start(this@MessageStaredListActivity, url, null, 1)
                }
            }
        }
    }

    private fun markRead() {
        HttpUtil.markMessagesRead(this@MessageStaredListActivity, 4, 0)
    }

    companion object {
        /**
         * These request codes are passed through openTarget and select which H5 URL openWebDetail
         * builds.
         */
        const val commentDetailRequest = 4098

        const val replyDetailRequest = 4099

        /**
         * 启动Activity
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, MessageStaredListActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
