/*
 * Hosts a chat-room message list directly inside a RecyclerView and connects it to the chat room
 * behind it. enterRoom builds a ChatRoomClient, and only on success does initMessagePanel create a
 * MessagePanelHandler, so messages cannot be shown before entry succeeds. The private
 * RoomMessageListener passes the handler's events back into this view: plain messages go to
 * processMessage, custom ones to processCustomMessage, and loaded history to
 * processHistoryMessage. Plain and history messages become IMessageBean rows after an asynchronous
 * profile lookup, while custom messages are routed by typeNew to RoomMessageCallback hooks or to a
 * debounced main-thread Handler. onDestroy releases the handler, client and callback together.
 */
package com.valvavia.sly.android.thirdgame.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.nim.ChatRoomClient
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent.ChatRoomKickOutReason
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.api.ShareCardAttachment
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.nim.MessagePanelHandler
import com.valvavia.sly.android.nim.PanelConnector
import com.valvavia.sly.android.nim.adapter.GameRoomMsgAdapter
import com.valvavia.sly.android.nim.bean.CustomData
import com.valvavia.sly.android.nim.bean.CustomMessage
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.splay.android.bean.im.IMUndoMsgBean
import im.message.getFaceUrl
import im.message.getId
import im.message.getTimestamp
import com.valvavia.sly.android.listener.MessageItemListener

open class RoomChatMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), RequestLoadingCallback {

    /**
     * Hooks the hosting screen implements. Only onEnterRoomSuccess and getServerTime have no
     * default body, so every implementer must supply those two. Every other hook is a no-op unless
     * overridden, apart from getMicIndex, shouldIgnoreUser and getAllowedMsgTypes, which return
     * fixed defaults.
     */
    interface RoomMessageCallback {
        fun onEnterRoomSuccess()
        fun onEnterRoomFailed() {}
        fun onRoomClosed() {}
        fun onRoomKicked() {}
        fun onTextClick(roomId: String) {}
        fun getMicIndex(userId: Long): Int = 0
        fun shouldIgnoreUser(userId: Long?): Boolean = false
        fun getServerTime(): Long
        fun setLoadingState(isLoading: Boolean) {}
        fun onClick(view: View?) {}
        fun onMessageAppend(
            iMessageBean: IMessageBean,
            frontData: Boolean = false
        ){}
        fun onRoomUpdate() {}
        fun onSerialChanged(serialNo: String?) {}
        fun onRefreshRequired() {}
        fun onWelcomeMessage(content: String) {}
        fun onGiftReceived(data: CustomData) {}
        fun onStatusChanged(status: Int) {}
        fun onRefresh() {}
        fun onCustomMessage(
            jsonData: JsonObject,
            customData: CustomData
        ) {}
        fun onTick() {}
        fun onLoadStart() {}
        fun onDataUpdated(data: CustomData) {}
        /**
         * Returned to the panel through RoomMessageListener.getSupportedMsgTypes, so by default
         * the panel accepts text messages only.
         */
        fun getAllowedMsgTypes(): Array<MsgTypeEnum?>? = arrayOf(MsgTypeEnum.text)
        fun onAvatarClick(userId: Long) {}
    }

    companion object {
        /**
         * These are the `what` codes for the private handler: MSG_FLUSH ends in onLoadStart and
         * MSG_TIMEOUT ends in onTick.
         */
        const val MSG_FLUSH = 0
        const val MSG_TIMEOUT = 1

        /**
         * A custom message whose attachment is a ShareCardAttachment gets type 3, and one with any
         * other non-null attachment gets 4. Every other message keeps the default. For example, a
         * text message with default 1 stays 1, and a custom message with a null attachment also
         * keeps its default.
         */
        fun resolveMessageType(message: IMMessage?, defaultMsgType: Int): Int {
            var msgType = defaultMsgType
            if (message?.msgType == MsgTypeEnum.custom) {
                message.attachment?.let { attachment ->
                    msgType = if (attachment is ShareCardAttachment) {
                        3
                    } else {
                        4
                    }
                }
            }
            return msgType
        }
    }

    /**
     * Kept so that onDestroy can close the client.
     */
    private var roomEnterHelper: ChatRoomClient? = null
    /**
     * Null until room entry succeeds, and every use is null-safe, so adds and removals made before
     * then do nothing.
     */
    var mMessagePanelHandler: MessagePanelHandler? = null
    var roomMessageCallback: RoomMessageCallback? = null

    /**
     * Used for locally built rows such as gift lines: the row goes into the panel and the host is
     * told it was appended at the bottom.
     */
    fun addMessage(msg: IMessageBean) {
         mMessagePanelHandler?.addMessage(msg)
         roomMessageCallback?.onMessageAppend(msg)
    }
    
    /**
     * Runs on the main looper, so the delayed onLoadStart and onTick callbacks always arrive on
     * the UI thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_FLUSH -> {
                    roomMessageCallback?.onLoadStart()
                }
                MSG_TIMEOUT -> {
                    roomMessageCallback?.onTick()
                }
            }
        }
    }
    
    /**
     * Each call replaces roomEnterHelper with a new client. The success lambda sets up the panel
     * before notifying the host, so the host can rely on the panel existing inside
     * onEnterRoomSuccess.
     */
    open fun enterRoom(roomId: String, extensionData: String?, nickname: String?) {
        val entry = ChatRoomClient(
            roomId,
            {
                initMessagePanel(roomId)
                roomMessageCallback?.onEnterRoomSuccess()
            },
            { code ->
                when (code) {
                    -1000 -> {
                        GameToast.showUnusualToast("聊天服务初始化失败，请稍后再试～")
                        AppUtil.initNimSdk()
                    }

                    404 -> {
                        GameToast.showUnusualToast("房间不存在")
                    }

                    13002 -> {
                        GameToast.showUnusualToast("聊天室状态异常，请重新进入")
                    }
                    13003 -> {
                        GameToast.showUnusualToast("你已被拉入黑名单，不能再进入")
                    }
                    else -> {
                        GameToast.showUnusualToast("聊天室状态异常，code=$code")
                    }
                }
                roomMessageCallback?.onEnterRoomFailed()
            }
        )
        // The client is stored before enter is called, so onDestroy can close it even while entry
        // is still pending.
        roomEnterHelper = entry
        entry.enter(extensionData, nickname)
    }
    
    fun initMessagePanel(roomId: String) {
        val listener = RoomMessageListener(roomId, this@RoomChatMessageView)
        mMessagePanelHandler = MessagePanelHandler(listener);
        mMessagePanelHandler?.attach()
    }

    
    /**
     * A message counts as recent when its time is at or after the server time. If no callback is
     * set, the device clock is used instead. The panel filter drops anything older, for example
     * time 999 against server time 1000.
     */
    open fun isRecentMessage(message: IMMessage): Boolean {
        val serverTime = roomMessageCallback?.getServerTime() ?: System.currentTimeMillis()
        return message.time >= serverTime
    }
    
    /**
     * Pending delayed messages are cleared first so no onTick or onLoadStart fires after teardown.
     * withScene is passed straight to the client's close.
     */
    fun onDestroy(withScene: Boolean = true) {
        handler.removeCallbacksAndMessages(null)
        mMessagePanelHandler?.detach()
        mMessagePanelHandler = null
        roomEnterHelper?.close(withScene)
        roomEnterHelper = null
        roomMessageCallback = null
    }
    
    open fun processCustomMessage(msg: IMMessage) {
        Log.d("RoomChatMessageView", "processCustomMessage=" + msg.attachStr)
        // If the attachment does not parse into a CustomMessage, the method returns without doing
        // anything.
        val customMessage = GsonUtils.fromJson(msg.attachStr, CustomMessage::class.java) ?: return
        val userIds = customMessage.userIds
        // A non-empty userIds list targets the message at those users. For example, with ["42"]
        // and a current uid of 7, "7" is not in the list and the message is ignored. With no
        // current user, null is looked up and the message is also ignored.
        if (userIds?.isNotEmpty() == true) {
            val currentUser = AppUtil.getCurrentUser()
            if (!userIds.contains(currentUser?.uid?.toString())) {
                return
            }
        }
        when (customMessage.typeNew) {
            // A refresh is always requested. The gift hook is skipped when the gift data's id
            // equals the current user's uid.
            1004 -> {
                roomMessageCallback?.onRefreshRequired()
                val giftData = customMessage.data ?: return
                val currentUser = AppUtil.getCurrentUser()
                if (!(currentUser != null && giftData.id == currentUser.uid)) {
                    roomMessageCallback?.onGiftReceived(giftData)
                }
            }

            1005 -> {
                roomMessageCallback?.onRefreshRequired()
            }

            // The welcome hook fires only when welcomeMsg is non-empty.
            1009 -> {
                val data = customMessage.data ?: return
                val msg = data.welcomeMsg
                if (msg.isNotEmpty()) {
                    roomMessageCallback?.onWelcomeMessage(msg)
                }
            }

            1011 -> {
            }

            // Gift rows are added before the host sees the data. The data is then serialised and
            // parsed back through Gson to give the host a JsonObject copy.
            1018 -> {
                val data = customMessage.data ?: return
                sendGiftMessage(data)
                val jsonObject = GsonUtils.fromJson(GsonUtils.toJson(data), JsonObject::class.java)
                roomMessageCallback?.onCustomMessage(jsonObject, data)
            }

            1021 -> {
                roomMessageCallback?.onRefresh()
            }

            // The value 1 equals MSG_TIMEOUT, so onTick follows 500 ms later, while
            // setLoadingState(false) runs at once.
            2012 -> {
                sendDelayedMessage(1)
                roomMessageCallback?.setLoadingState(false)
            }

            2015 -> {
                roomMessageCallback?.onRoomUpdate()
            }

            1000 -> {
                sendDelayedMessage(MSG_FLUSH)
            }

            1002 -> {
                sendDelayedMessage(MSG_TIMEOUT)
            }

            // Status 5 also schedules a debounced onTick. onStatusChanged is called for every
            // status, including 5.
            1001 -> {
                val data = customMessage.data ?: return
                if (data.status == 5) {
                    sendDelayedMessage(MSG_TIMEOUT)
                }
                roomMessageCallback?.onStatusChanged(data.status)
            }

            1020 -> {
                val data = customMessage.data ?: return
                roomMessageCallback?.onSerialChanged(data.serialNo)
            }

            2031 -> {//踢出房间
                // A toast is shown only if the message is flagged for one, and onRoomKicked is
                // called in every case.
                showToast(customMessage)
                roomMessageCallback?.onRoomKicked()
            }

            else -> {
                // Any type not listed above is handled only as a possible toast.
                showToast(customMessage)
            }
        }
    }
    
    /**
     * 处理历史消息
     * @param items 需要处理的消息列表
     */
    open fun processHistoryMessage(items: List<IMMessage>, front: Boolean = false) {
        //缓存一下异步需要的元素
        val userIds = ArrayList<Long>()
        // Messages whose remote extension has no id are dropped here, and the rest keep their
        // original order for the asynchronous step below.
        val beans = ArrayList<IMessageBean>()
        for (item in items) {
            val id = item.remoteExtension?.getId()
            if (id != null) {
                userIds.add(id)
                val bean = IMessageBean(item.content ?: "", message = item)
                beans.add(bean)
            }
        }
        // The callback matches each bean to a loaded profile by id, and beans with no matching
        // profile are skipped without a row.
        UserProfileUtil.getInstance().loadProfilesById(userIds) {
            for (bean in beans) {
                val userId = bean.message?.remoteExtension?.getId()
                val userInfo = it.find { info -> userId != null && info.userid == userId }
                if (userInfo == null) {
                    continue
                }
                val faceUrl = bean.message?.remoteExtension.getFaceUrl()
                
                // The mic index falls back to -1 when no callback is set.
                val micIndex = roomMessageCallback?.getMicIndex(userInfo.userid) ?: -1
                bean.userInfo = userInfo
                bean.args = Bundle().apply {
                    putInt("micIndex", micIndex)
                    putString("faceUrl", faceUrl)
                }
                // The base type is 1 when a face URL is present and 0 otherwise, and custom
                // messages override it through resolveMessageType.
                bean.msgType = resolveMessageType(bean.message, if (faceUrl.isEmpty()) 0 else 1)
                // Each front bean is inserted at index 0, so a batch [a, b] ends up at the top as
                // b, a.
                if (front) {
                    mMessagePanelHandler?.getMessageAdapter()?.addData(0, bean)
                } else {
                    mMessagePanelHandler?.getMessageAdapter()?.addData(bean)
                }
                roomMessageCallback?.onMessageAppend(bean, front)
            }
        }
    }
    
    /**
     * 处理消息
     * @param msg 待处理消息
     */
    open fun processMessage(msg: IMMessage) {
        Log.d("RoomChatMessageView", "processMessage=" + msg.attachStr)
        if (msg.msgType == MsgTypeEnum.notification) {
            Log.d("RoomChatMessageView", "processMessage notification " + msg.attachment)
            // For a recall notification, the recalled message id is read from attachStr and that
            // row is removed by uuid. A parse failure just leaves nothing to remove.
            if ((msg.attachment as? NotificationAttachment)?.type == NotificationType.ChatRoomRecall) {
                var recallObj: IMUndoMsgBean? = null
                try {
                    recallObj = GsonUtils.fromJson(msg.attachStr, IMUndoMsgBean::class.java)
                } catch (e: Exception) {
                    //ignore
                }
                Log.d("RoomChatMessageView", "processMessage ChatRoomRecall ${recallObj?.data?.msgId}")
                recallObj?.data?.msgId?.let {
                    Log.d("RoomChatMessageView", "processMessage removeMessage $it")
                    mMessagePanelHandler?.removeMessageByUuid(it)
                }
            }
        }
        //处理掉id解析问题
        val userId = msg.remoteExtension?.getId() ?: return
        // If the extension has no timestamp, 0 is passed to loadProfile.
        val timestamp = msg.remoteExtension?.getTimestamp() ?: 0L
        
        //获取头像信息
        val faceUrl = msg.remoteExtension.getFaceUrl()
        
        // The mic index is read now, before the asynchronous profile load, so it reflects the seat
        // at the time the message arrived.
        val micIndex = roomMessageCallback?.getMicIndex(userId) ?: -1
        UserProfileUtil.getInstance().loadProfile(userId, timestamp) { user ->
            //需要修改一下备注名
            val remarkDBManager = RemarkDBManager.getInstance()
            // A remark name from RemarkDBManager replaces the profile's displayName, and the
            // existing name is kept when none is returned.
            user.displayName = remarkDBManager?.getDisplayName(user.userid, user.displayName) ?: user.displayName
            
            val content = msg.content
            val bundle = Bundle()
            bundle.putInt("micIndex", micIndex)
            bundle.putString("faceUrl", faceUrl)
            
            // Live messages are always appended at the bottom, unlike history, which can be
            // inserted at the front.
            val item = IMessageBean(content, user, resolveMessageType(msg, if (faceUrl.isEmpty()) 0 else 1), msg, bundle)
            mMessagePanelHandler?.getMessageAdapter()?.addData(item)
            roomMessageCallback?.onMessageAppend(item)
        }
    }
    
    /**
     * 发送礼物消息到消息列表
     * @param customData 礼物消息自定义数据
     */
    fun sendGiftMessage(customData: CustomData) {
        val user = AppUtil.getCurrentUser()
        val userId = user?.uid
        // The method returns when the current user is the giver. It also returns when there is no
        // current user and no giver id, because null then equals null.
        if (userId == customData.giver?.id) {
            return
        }
        val userIdA = customData.giver?.id ?: 0L
        // Without receiver ids nothing is added.
        val userIdBs = customData.receiverIds ?: return
        UserProfileUtil.getInstance().loadProfilesById(userIdBs) { userInfos ->
            for (userIdB in userIdBs) {
                // One row of type 3 is added for each receiver, so receivers [5, 6] give two rows.
                // A receiver without a loaded profile gets a blank name.
                val bean = IMessageBean(msgType = 3)
                bean.args = Bundle().apply {
                    putLong("userIdA", userIdA)
                    putString("userNameA", customData.giver?.displayName ?: "")
                    putLong("userIdB", userIdB)
                    putString("userNameB", userInfos.find { user -> user.userid == userIdB }?.displayName ?: "")
                    putString("giftName", customData.giftName)
                    putString("giftImage", customData.giftImage)
                    putInt("giftNum", customData.giftNum)
                }
                addMessage(bean)
            }
        }
    }
    
    /**
     * 延迟发送消息
     * @param msgType 消息类型
     */
    fun sendDelayedMessage(msgType: Int) {
        // Removing any pending message with the same code first means a burst of triggers within
        // 500 ms leads to a single callback, 500 ms after the last trigger.
        handler.removeMessages(msgType)
        handler.sendMessageDelayed(handler.obtainMessage(msgType), 500)
    }

    
    fun showToast(customMessage: CustomMessage) {
        // A toast is shown only when isToast() returns 1 and msg is non-empty.
        val mType = customMessage.isToast()
        if (mType == 1) {
            val toastMsg = customMessage.msg
            if (!toastMsg.isNullOrEmpty()) {
                GameToast.showPlainToast(toastMsg)
            }
        }
    }

    /**
     * Connects the MessagePanelHandler to this view. It holds only the room id and the view, and
     * reads roomMessageCallback on every call, so a later change or clearing of the callback takes
     * effect immediately.
     */
    private class RoomMessageListener(private val roomId: String, private val view: RoomChatMessageView) : PanelConnector {

        override fun getSessionId(): String {
            return roomId
        }

        override fun getSupportedMsgTypes(): Array<MsgTypeEnum?>? {
            return view.roomMessageCallback?.getAllowedMsgTypes()
        }

        override fun getMessageAdapter(): BaseQuickAdapter<IMessageBean, BaseViewHolder> {
            // The adapter comes from the view's createAdapter, so subclasses can supply their own
            // row adapter.
            return view.createAdapter()
        }

        override fun onPanelRefresh() {
            view.roomMessageCallback?.onRoomClosed()
        }

        override fun filterMessage(
            messages: List<IMMessage>,
            isIncomingMsg: Boolean
        ): List<IMMessage> {
            // Incoming and history messages alike are filtered with isRecentMessage, and
            // isIncomingMsg is not used.
            return messages.filter { view.isRecentMessage(it) }
        }

        override fun onMessage(msg: IMMessage) {
            view.processMessage(msg)
        }

        override fun onCustomMessage(msg: IMMessage) {
            view.processCustomMessage(msg)
        }

        override fun onKickedOut(reason: ChatRoomKickOutReason) {
            // A closed room and any unlisted reason show a toast, while blacklisting and a manager
            // kick stay silent. onRoomKicked is called for every reason.
            when (reason) {
                ChatRoomKickOutReason.CHAT_ROOM_INVALID -> {
                    GameToast.showUnusualToast("房间已关闭")
                }
                ChatRoomKickOutReason.BE_BLACKLISTED -> {
                }
                ChatRoomKickOutReason.KICK_OUT_BY_MANAGER -> {
                }
                else -> {
                    GameToast.showUnusualToast("聊天室异常退出房间" + reason.name)
                }
            }
            view.roomMessageCallback?.onRoomKicked()
        }

        override fun onLoadHistory(items: List<IMMessage>, front: Boolean) {
            view.processHistoryMessage(items, front)
        }

        override fun getMessageListView(): RecyclerView {
            // The panel draws into this view itself.
            return view
        }
    }

    /**
     * Avatar clicks and the ignore check are forwarded to the current callback, and the ignore
     * check answers false when no callback is set.
     */
    open fun createAdapter(): BaseQuickAdapter<IMessageBean, BaseViewHolder> {
        return GameRoomMsgAdapter(object : MessageItemListener{
            override fun onAvatarClick(userId: Long) {
                this@RoomChatMessageView.roomMessageCallback?.onAvatarClick(userId)
            }

            override fun shouldIgnoreUser(userId: Long?): Boolean {
                return this@RoomChatMessageView.roomMessageCallback?.shouldIgnoreUser(userId) ?: false
            }
        })
    }

    fun clearMessages() {
        mMessagePanelHandler?.scrollToBottom()
    }

}
