/*
 * Declares the hooks a host supplies to MessagePanelHandler: session identity, the list view and
 * adapter, message filtering, and notifications for new messages, unread counts, kick-outs and
 * history. Only getSessionId is abstract. The rest default to a chat room session, text messages
 * only, history enabled, no view or adapter, and no-op callbacks.
 */
package com.valvavia.sly.android.nim

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.nim.bean.IMessageBean

interface PanelConnector{

    // 聊天位ID
    fun getSessionId(): String

    fun getSessionType(): SessionTypeEnum {
        return SessionTypeEnum.ChatRoom
    }

    // 支持的消息类型
    fun getSupportedMsgTypes(): Array<MsgTypeEnum?>? {
        return arrayOf(MsgTypeEnum.text)
    }

    // 开启加载历史消息功能
    fun canLoadHistory(): Boolean {
        return true
    }

    // 刷新面板
    fun onPanelRefresh() {}

    // 消息列表 adapter
    fun getMessageAdapter(): BaseQuickAdapter<IMessageBean, BaseViewHolder>? {
        // A null adapter makes MessagePanelHandler skip adapter updates and scrolling.
        return null
    }

    // 最多显示的聊天数据
    fun getMaxCount(): Int {
        return 10
    }

    /**
     * 过滤有效消息
     * @param messages
     * @param isIncomingMsg 用于区分是否为实时数据，进一步更加细节判断需要是否需要显示
     */
    fun filterMessage(
        messages: List<IMMessage>,
        isIncomingMsg: Boolean = false
    ): List<IMMessage> {
        // By default every message passes through. The handler calls this with isIncomingMsg true
        // and stops if the result is empty.
        return messages
    }

    // 新消息
    fun onMessage(message: IMMessage) {}

    // 未读新消息数
    fun onMessageCountChanged(unread: Int) {}

    // 用户被踢
    fun onKickedOut(reason: ChatRoomKickOutEvent.ChatRoomKickOutReason) {}

    // 加载历史消息
    fun onLoadHistory(messages: List<IMMessage>, isLoadMore: Boolean = false) {}

    // 消息列表 ListView
    fun getMessageListView(): RecyclerView? {
        // A null view makes the handler skip list setup and treat incoming messages as at the
        // bottom.
        return null
    }

    // 自定义消息更新UI
    fun onCustomMessage(msg: IMMessage) {}
}
