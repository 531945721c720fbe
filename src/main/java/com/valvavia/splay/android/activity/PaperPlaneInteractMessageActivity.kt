/*
 * Shows one sender's message-center messages in a paged list. initData requests page 1, and each
 * load-more request first raises page. onMessageListLoaded takes a page's response and either
 * replaces or appends rows based on the current page value. So page must still hold the requested
 * number when that response is handled. Load-more ends once the row count reaches the server's
 * totalCount.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.MessageServiceListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityInteractMessageBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.find.PlaneReplyIdExistBean

/**
 * 纸飞机互动消息，按消息中心的发送方分页加载
 */
class PaperPlaneInteractMessageActivity : VbBaseActivity<ActivityInteractMessageBinding>() {

    companion object {
        const val KEY_SENDER = "sender"
        /**
         * Number of messages asked for per page.
         */
        const val PAGE_SIZE = 20

        fun start(context: Context, sender: Int) {
            context.startActivity(Intent(context, PaperPlaneInteractMessageActivity::class.java).apply {
                // requestMessages reads this extra back, using 0 when it is missing.
                putExtra(KEY_SENDER, sender)
            })
        }
    }

    /**
     * 1-based page counter. In this code it only grows: the load-more listener raises it before
     * each request.
     */
    private var page = 1

    /**
     * Planes and replies of the listed messages that still exist.
     */
    var replyIdExist: PlaneReplyIdExistBean? = null

    /**
     * Built lazily on first use in applyEvent. LoadMoreModule gives the adapter its
     * loadMoreModule.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<MessageServiceListBean.MessageList, BaseViewHolder>(R.layout.item_plane_interact_message_view), LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: MessageServiceListBean.MessageList) {
                holder.getViewOrNull<TextView>(R.id.nick_tv)?.text = item.name
                holder.getViewOrNull<TextView>(R.id.gtv_content)?.text = item.content
                holder.getViewOrNull<TextView>(R.id.gtv_summ)?.text = item.tplContent
                holder.getViewOrNull<TextView>(R.id.tv_time)?.text = item.sendTime
                holder.getViewOrNull<ImageView>(R.id.image_iv)?.let {
                    // Rows with a null or empty image hide the image view.
                    it.visibility = if (item.image.isNullOrEmpty()) View.GONE else View.VISIBLE
                    GlideImageLoader.instance.displayPlaceholder(context, item.image, it)
                }
            }
        }
    }

    override fun initData() {
        requestMessages()
    }

    override fun applyEvent() {
        viewBinding?.backImg?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                finish()
            }
        })
        viewBinding?.interacRecyclerView?.layoutManager = LinearLayoutManager(this)
        viewBinding?.interacRecyclerView?.adapter = mAdapter
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Raises page before requesting, so onMessageListLoaded appends the result instead of
            // replacing the list.
            page++
            requestMessages()
        }
    }

    private fun requestMessages() {
        // Sends the page, PAGE_SIZE and the sender extra; the last two arguments are fixed.
        HttpUtil.getMessageCenterPage(this, page, PAGE_SIZE, intent.getIntExtra(KEY_SENDER, 0), 0, "")
    }

    fun onMessageListLoaded(item: ResponseItem<MessageServiceListBean>?) {
        // A null response, data or list is treated as an empty page.
        val list = item?.data?.list.orEmpty()
        if (page == 1) mAdapter.setList(list) else mAdapter.addData(list)
        // The end is reached once the loaded row count equals the server's totalCount.
        if (mAdapter.data.size >= (item?.data?.totalCount ?: 0)) {
            // With totalCount 45 and 20 per page, the third page brings 45 rows and ends loading.
            // A missing totalCount counts as 0, so loading ends after the first response.
            mAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            // Re-arms load-more so the next scroll to the end calls the listener again.
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun onReplyIdsLoaded(bean: ResponseItem<PlaneReplyIdExistBean>?) {
        replyIdExist = bean?.data
        // Every visible row is rebound after replyIdExist changes.
        mAdapter.notifyDataSetChanged()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityInteractMessageBinding {
        // Inflates with attachToParent true, so the layout is added to container here.
        return ActivityInteractMessageBinding.inflate(inflater, container, true)
    }
}
