/*
 * Drives a NIM chat message list described by a PanelConnector. attach sets up the RecyclerView
 * and adapter, loads history if allowed, and registers receive observers; detach unregisters them
 * and removes the layout listener. Incoming messages are filtered by the connector and passed one
 * by one to onMessage or onCustomMessage. If the list was already at the bottom it scrolls down;
 * otherwise an unread counter grows. scrollToBottom jumps to the last item and sets a pending
 * flag, which the next global layout uses for one extra scroll.
 */
package com.valvavia.sly.android.nim

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.nim.loader.MessageLoader

class MessagePanelHandler(mPanelConnector: PanelConnector){

    var panelConnector: PanelConnector = mPanelConnector

    // 消息列表 adapter
    private val messageAdapterLazy by lazy { panelConnector.getMessageAdapter() }

    // lazy property
    private val messageLoaderLazy by lazy { MessageLoader(this) }

    /**
     * Set by scrollToBottom and cleared by scrollOnLayout, so each request adds at most one extra
     * scroll on the following layout pass.
     */
    private var scrollToBottomPending: Boolean = false

    /**
     * Only grows here, by the filtered batch size, when messages arrive while the user is scrolled
     * away from the bottom.
     */
    private var messageCount: Int = 0

    private var layoutListener: OnGlobalLayoutListener? = null

    fun detach() {
        // registerObservers does nothing unless the client is logged in at call time, so
        // unregistering also depends on the login status then.
        registerObservers(false)
        // 删除监听
        val view = panelConnector.getMessageListView()
        if (view != null) {
            view.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    fun addMessage(message: IMessageBean) {
        getMessageAdapter()?.addData(message)
        scrollToBottom()
    }

    fun attach() {
        // The list and adapter are set up before history loads, and observers are registered last.
        setupMessageList()
        loadHistoryIfNeeded()
        registerObservers(true)
    }

    private fun loadHistoryIfNeeded() {
        if (panelConnector.canLoadHistory()) {
            getMessageLoader().loadHistory()
        }
    }

    private fun setupMessageList() {
        val listView = panelConnector.getMessageListView() ?: return
        listView.layoutManager = LinearLayoutManager(listView.context)
        listView.overScrollMode = View.OVER_SCROLL_NEVER
        val adapter = getMessageAdapter()?.apply {
            upFetchModule.isUpFetchEnable = true
            upFetchModule.setOnUpFetchListener(getMessageLoader())
        }
        listView.adapter = adapter

        // 监听高度变化
        layoutListener = OnGlobalLayoutListener { scrollOnLayout(listView) }
        listView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun isSameSession(message: IMMessage): Boolean {
        return message.sessionId == panelConnector.getSessionId() &&
                message.sessionType == panelConnector.getSessionType()
    }

    fun isAtBottom(): Boolean {
        val adapter = getMessageAdapter() ?: return false
        val listView = panelConnector.getMessageListView() ?: return false
        // The cast relies on the LinearLayoutManager installed in setupMessageList.
        val layoutManager = listView.layoutManager as LinearLayoutManager
        // With 5 items, a last visible position of 4 gives true. With an empty adapter the right
        // side is -1, so even NO_POSITION (-1) counts as at bottom.
        return (layoutManager.findLastVisibleItemPosition() >= adapter.data.size - 1)
    }

    fun loadHistory() {
        getMessageLoader().loadHistory()
    }

    private fun onMessagesReceived(messages: List<IMMessage>?) {
        if (messages?.isNotEmpty() != true) {
            return
        }
        // Only the first message is checked, so the whole batch is accepted or dropped on its
        // session.
        if (!isSameSession(messages[0])) {
            return
        }

        val listView = panelConnector.getMessageListView()
        // Decided before filtering and dispatch: scroll if there is no list view, the list cannot
        // scroll further down, or its last item is visible.
        var scrollToBottom = listView == null || !listView.canScrollVertically(1) ||
                isAtBottom()

        val filtered: MutableList<IMMessage> =
            panelConnector.filterMessage(messages, true)
                .toMutableList()
        if (filtered.isEmpty()) {
            return
        }

        for (message in filtered) {
            if (message.msgType == MsgTypeEnum.custom) {
                panelConnector.onCustomMessage(message)
            } else {
                panelConnector.onMessage(message)
            }
        }

        if (scrollToBottom) {
            scrollToBottom()
        } else {
            messageCount += filtered.size
            panelConnector.onMessageCountChanged(messageCount)
        }
    }

    /**
     * Held in a val so the same instance is passed when registering and unregistering.
     */
    val messageObserver: Observer<List<IMMessage>> = Observer { messages ->
        onMessagesReceived(messages)
    }

    private fun registerObservers(register: Boolean) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) return
        if (isChatRoom()) {
            NIMClient.getService(ChatRoomServiceObserver::class.java)
                .observeReceiveMessage(getChatRoomMessageObserver(), register)
            NIMClient.getService(ChatRoomServiceObserver::class.java)
                .observeKickOutEvent(getKickOutObserver(), register)
        } else {
            NIMClient.getService(MsgServiceObserve::class.java)
                .observeReceiveMessage(messageObserver, register)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeMessageByUuid(uuid: String?) {
        if (uuid == null) {
            return
        }
        // Removing through the iterator drops every entry with a matching uuid without skipping
        // neighbours; the full refresh below follows.
        getMessageAdapter()?.data?.iterator()?.apply {
            while (hasNext()) {
                if (next().message?.uuid == uuid) {
                    remove()
                }
            }
        }
        getMessageAdapter()?.notifyDataSetChanged()
    }

    fun scrollToBottom() {
        val adapter = getMessageAdapter() ?: return
        val listView = panelConnector.getMessageListView() ?: return
        // For an empty adapter the target position is -1.
        listView.scrollToPosition(adapter.data.size - 1)
        scrollToBottomPending = true
    }

    private fun scrollOnLayout(messageListView: RecyclerView) {
        if (scrollToBottomPending) {
            // Scrolls a further fixed 1000 pixels after the layout that follows scrollToBottom.
            messageListView.scrollBy(0, 1000)
            scrollToBottomPending = false
        }
    }

    // lazy observers
    private val chatRoomMessageObserverLazy by lazy {
        // Lazy creation yields one instance, so the register and unregister calls match.
        Observer { messages: List<ChatRoomMessage> ->
            onMessagesReceived(messages)
        }
    }

    val kickOutObserverLazy by lazy {
        Observer { data: ChatRoomKickOutEvent ->
            panelConnector.onKickedOut(data.reason)
        }
    }

    fun getChatRoomMessageObserver(): Observer<List<ChatRoomMessage>> {
        return chatRoomMessageObserverLazy
    }

    fun getKickOutObserver(): Observer<ChatRoomKickOutEvent> {
        return kickOutObserverLazy
    }

    fun getMessageAdapter(): BaseQuickAdapter<IMessageBean, BaseViewHolder>? {
        return messageAdapterLazy
    }

    private fun getMessageLoader(): MessageLoader {
        return messageLoaderLazy
    }

    private fun isChatRoom(): Boolean {
        return panelConnector.getSessionType() == SessionTypeEnum.ChatRoom
    }
}
