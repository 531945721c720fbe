/*
 * Lists system notice conversations from a list kept in the in-memory cache under NOTICE_LIST_KEY.
 * Tapping a row opens the message detail screen for that row's sender. initData reads the list
 * once. onMessageEvent reads it again whenever a ChatNoticesUpdateDataEvent aimed at this activity
 * class arrives, so whoever posts that event must write the new list to the cache first. A missing
 * cache entry shows an empty list.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MessageCenterDetailActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.MessageUnReadBean
import com.valvavia.sly.android.databinding.ActivityChatNoticsBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.event.ChatNoticesUpdateDataEvent

class ChatNoticsActivity : VbBaseActivity<ActivityChatNoticsBinding>() {

    /**
     * Created on first access, which happens in initData when the list is loaded.
     */
    private val mAdapter: BaseQuickAdapter<MessageUnReadBean.SystemNoticeBean, BaseViewHolder> by lazy {
        createAdapter()
    }

    private fun createAdapter(): BaseQuickAdapter<MessageUnReadBean.SystemNoticeBean, BaseViewHolder>  {
        return object : BaseQuickAdapter<MessageUnReadBean.SystemNoticeBean, BaseViewHolder>(R.layout.item_chat_notics_view, null) {
            /**
             * Binds one notice row. The icon is chosen by notice id, the time is formatted by
             * AppUtil, and the shield mark shows only when isShield is true.
             */
            override fun convert(helper: BaseViewHolder, item: MessageUnReadBean.SystemNoticeBean) {
                val appUtil = AppUtil
                helper.apply {
                    setImageResource(R.id.iv_message_icon, appUtil.getMessageIconRes(item.id))
                    // The unread badge is hidden for zero or negative counts, so 0 hides it and 3
                    // shows it. Only its visibility is set here.
                    setGone(R.id.tv_message_count, item.unReadCount <= 0)
                    setText(R.id.tv_message_last_content, item.lastMsgTitle)
                    setText(R.id.iv_message_last_time, appUtil.formatSendTime(item.sendTime))
                    setGone(R.id.iv_message_shield, !item.isShield)
                    setText(R.id.iv_message_name, item.name)
                }
            }
        }
    }

    override fun getToolbarTitle(): String = getString(R.string.notify)

    override fun shouldShowBack(): Boolean = true

    override fun initData() {
        viewBinding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ChatNoticsActivity)
            // emptyList is the default when the key is absent, so the screen opens empty instead
            // of failing.
            mAdapter.setList(
                CacheMemoryStaticUtils.get<List<MessageUnReadBean.SystemNoticeBean>>(
                    NOTICE_LIST_KEY, emptyList()
                )
            )
            // position indexes the adapter's current data. After a refresh through setList, taps
            // therefore map to the new list.
            mAdapter.setOnItemClickListener { _, _, position ->
                MessageCenterDetailActivity.start(
                    this@ChatNoticsActivity,
                    mAdapter.data[position].sender
                )
            }
            setAdapter(mAdapter)
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Checking activityClass ignores update events of the same type that are aimed at other
        // screens.
        if (event is ChatNoticesUpdateDataEvent && event.activityClass == ChatNoticsActivity::class.java) {
            mAdapter.setList(
                CacheMemoryStaticUtils.get<List<MessageUnReadBean.SystemNoticeBean>>(
                    NOTICE_LIST_KEY, emptyList()
                )
            )
        }
    }

    companion object Launcher {
        /**
         * Shared cache key. Writers of the notice list must use this same key for this screen to
         * see it.
         */
        const val NOTICE_LIST_KEY = "system_notice_list"

        /** 启动系统通知页面 */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChatNoticsActivity::class.java))
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityChatNoticsBinding {
        return ActivityChatNoticsBinding.inflate(inflater, container, true)
    }

}
