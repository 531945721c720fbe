/*
 * Joins a chat room and relays its messages to a RoomMessageListener. enterRoom creates a
 * ChatRoomClient, and after a successful entry a MessagePanelHandler is attached with a
 * RoomMessageCallback. That callback routes panel events back into this helper for filtering,
 * custom-message dispatch and forwarding. chatRoom and messagePanel are the shared state:
 * enterRoom builds a client only while chatRoom is null, and leaveRoom detaches the panel, leaves
 * the room and clears both so a new entry can start.
 */
package com.valvavia.sly.android.thirdgame.utils

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.enum_.KickOutRoomType
import com.valvavia.sly.android.nim.MessagePanelHandler
import com.valvavia.sly.android.nim.PanelConnector
import com.valvavia.sly.android.nim.bean.CustomMessage
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.FileLogger
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.nim.ChatRoomClient

class RoomMessageHelper {

    companion object {
        private const val TAG = "RoomMessageHelper"
    }

    var listener: RoomMessageListener? = null

    /**
     * These fields are read in entry callbacks and cleared by leaveRoom, which is not
     * synchronized, so volatile makes each write visible across threads.
     */
    @Volatile
    var messagePanel: MessagePanelHandler? = null
    @Volatile
    var chatRoom: ChatRoomClient? = null

    fun leaveRoom() {
        Log.e(TAG, "logout chatroom")
        messagePanel?.detach()
        messagePanel = null
        chatRoom?.leave()
        chatRoom = null
    }

    @Synchronized
    fun enterRoom(roomId: String?, cookie: String?, from: String?, success:(() -> Unit)? = null) {
        if (roomId == null) {
            return
        }
        // A client that is already present makes the call a no-op. The error path below does not
        // clear chatRoom, so after a failed entry a new call does nothing until leaveRoom runs.
        if (chatRoom == null) {
            FileLogger.report("enterRoom start")
            chatRoom = ChatRoomClient(
                roomId,
                {
                    Log.e(TAG, "enter chatroom success")
                    FileLogger.report("enter chatroom success")
                    // The caller's success callback runs before the message panel is attached.
                    success?.invoke()
                    if (messagePanel == null) {
                        FileLogger.report("initMessagePanel")
                        initMessagePanel(roomId)
                    }
                },
                {
                    Log.e(TAG, "enter chatroom error")
                    FileLogger.report("enter chatroom error")
                    when (it) {
                        -1000 -> {
                            GameToast.showUnusualToast("聊天服务初始化失败，请稍后再试～")
                            // Besides showing the toast, this path reinitializes the NIM SDK
                            // before the listener is told the room was left.
                            AppUtil.initNimSdk()
                        }

                        404 -> {
                            GameToast.showUnusualToast("聊天房间不存在")
                        }

                        13002 -> {
                            GameToast.showUnusualToast("聊天房间状态异常，请重新进入")
                        }

                        13003 -> {
                            GameToast.showUnusualToast("你已被拉入黑名单，不能再进入")
                        }

                        else -> {
                            GameToast.showUnusualToast("聊天室状态异常，code=$it")
                        }
                    }

                    // Every error code, listed or not, ends with onRoomLeave.
                    listener?.onRoomLeave()
                }
            )

            chatRoom?.enter(cookie, from)
        }
    }

    fun initMessagePanel(roomId: String) {
        messagePanel = MessagePanelHandler(RoomMessageCallback(roomId, this))
        messagePanel?.attach()
    }

    // 自定义消息始终放行，其余消息早于监听方给出的时间点则丢弃
    fun isMessageAllowed(message: IMMessage): Boolean {
        if (message.msgType == MsgTypeEnum.custom) {
            return true
        }
        val delayMillis = listener?.getRetryDelayMillis() ?: 0L
        if (delayMillis <= 0) {
            return true
        }
        // With a listener value of 5000, a message timed 4999 is dropped and one timed 5000
        // passes.
        return message.time >= delayMillis
    }

    fun processCustomMessage(message: IMMessage) {
        Log.e(TAG, "processCustomMessage = ${message.attachStr}")
        val attachStr = message.attachStr
        // A null listener does not count as inactive, so parsing continues; an inactive listener
        // only gets onMessageSent.
        if (listener?.isActive() == false) {
            listener?.onMessageSent(message)
            return
        }
        val parseObject = GsonUtils.fromJson(
            attachStr,
            CustomMessage::class.java
        ) ?: return

        // 如果消息被发送给多个群成员，但不在该群成员列表中，则不做处理
        if (!parseObject.userIds.isNullOrEmpty()
            && !parseObject.userIds!!.contains(AppUtil.getCurrentUser()?.uid?.toString())
        ) {
            return
        }

        when (parseObject.typeNew) {
            1004 -> {
                val data = parseObject.data ?: return
                val user = AppUtil.getCurrentUser()
                // Messages whose data id equals the current uid are skipped; with no current user,
                // every message is forwarded.
                if (user == null || data.id != user.uid)
                    listener?.onCustomMessage(data)
            }
            1018 -> {
                val data = parseObject.data ?: return
                // data is serialized and parsed again so the listener receives it both as a
                // JsonObject and as the original object.
                val jsonData =
                    GsonUtils.fromJson(
                        GsonUtils.toJson(data),
                        JsonObject::class.java
                    )
                listener?.onJsonCustomMessage(jsonData, data)
            }
            1022 -> {
                showToast(parseObject)
            }
            2031 -> {
                showToast(parseObject)
                listener?.onKickedOut(KickOutRoomType.KICK_OUT_BY_OWNER)
            }

        }
        // Types other than the four above reach only this call.
        listener?.onMessageSent(message)
    }

    fun showToast(data: CustomMessage) {
        if (data.isToast() == 1 && !data.msg.isNullOrEmpty()) {
            GameToast.showPlainToast(data.msg)
        }
    }

    fun notifyMessages(messages: List<IMMessage>) {
        // toList gives the listener its own list, separate from the one the panel passed in.
        listener?.onMessagesReceived(messages.toList())
    }

    fun notifyMessage(message: IMMessage, isSent: Boolean) {
        listener?.onMessageReceived(message, isSent)
    }

    fun releaseMessagePanel() {
        messagePanel?.loadHistory()
    }

    class RoomMessageCallback(private val roomId: String, private val helper: RoomMessageHelper) : PanelConnector {

        override fun getSessionId(): String {
            return roomId
        }

        override fun canLoadHistory(): Boolean {
            // With no listener, history loading is allowed.
            return helper.listener?.isReconnectEnabled() ?: true
        }

        override fun onKickedOut(reason: ChatRoomKickOutEvent.ChatRoomKickOutReason) {
            if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
                helper.listener?.onKickedOut(KickOutRoomType.KICK_OUT_BY_MANAGER)
            } else {
                // Every reason other than a manager kick maps to ROOM_CLOSE; only
                // CHAT_ROOM_INVALID also shows a toast.
                if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                    GameToast.showUnusualToast("房间已关闭")
                }
                helper.listener?.onKickedOut(KickOutRoomType.ROOM_CLOSE)
            }
        }

        override fun onMessage(message: IMMessage) {
            helper.notifyMessage(message, false)
        }

        override fun onLoadHistory(messages: List<IMMessage>, isPullRefresh: Boolean) {
            helper.notifyMessages(messages)
        }

        override fun filterMessage(
            messages: List<IMMessage>,
            isIncomingMsg: Boolean
        ): MutableList<IMMessage> {
            // isIncomingMsg is not consulted, so the same time filter applies to every batch.
            return messages.filter { helper.isMessageAllowed(it) }.toMutableList()
        }

        override fun onCustomMessage(message: IMMessage) {
            helper.processCustomMessage(message)
        }
    }
}
