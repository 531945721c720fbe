/*
 * A chat view for the world channel that decides which messages show a timestamp, posts a
 * WorldChannelMessageEvent for each message it handles, and enters the chat room through
 * IMLoginController. Each processing path first decides the timestamp and records the message's
 * uuid in timedItems, the same set handed to the adapter, and only then calls the parent's
 * processing. For messages with a CustomAttachment, it also loads the sender's profile
 * asynchronously and appends a built item to the adapter. Entry failures are mapped from error
 * codes to toasts before the failure callback runs.
 */
package com.valvavia.splay.android.view.recyclerview

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.api.CustomAttachment
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.WorldChannelMessageEvent
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.adapter.im.WorldChatMsgAdapter
import com.valvavia.splay.android.util.IMLoginController
import im.message.*
import com.valvavia.sly.android.listener.MessageItemListener
import org.greenrobot.eventbus.EventBus

class WorldChatMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
        RoomChatMessageView(context, attrs, defStyleAttr) {

    val TAG: String = "WorldChatMessageView"
    /**
     * The anchor for timestamp spacing; on live messages it moves only when a message shows its
     * time.
     */
    var lastShowTimeItem: IMMessage? = null
    var mFloating: Boolean = false
    /**
     * Read once when the view is constructed.
     */
    var mDarkTheme: Boolean = Theme.darkOrdinal == Theme.DARK.ordinal
    var timedItems: HashSet<String> = HashSet<String>()

    override fun createAdapter(): BaseQuickAdapter<IMessageBean, BaseViewHolder> {
        // Each callback is forwarded to roomMessageCallback; with no callback set,
        // shouldIgnoreUser answers false.
        return WorldChatMsgAdapter(object : MessageItemListener {
            override fun onAvatarClick(userId: Long) {
                roomMessageCallback?.onAvatarClick(userId)
            }

            override fun shouldIgnoreUser(userId: Long?): Boolean {
                return roomMessageCallback?.shouldIgnoreUser(userId) ?: false
            }

            override fun onTextClick(roomId: String) {
                roomMessageCallback?.onTextClick(roomId)
            }

            override fun onClick(v: View?) {
                roomMessageCallback?.onClick(v)
            }
        }, mFloating, mDarkTheme, timedItems)

    }

    override fun processCustomMessage(message: IMMessage) {
        if (shouldShowTime(message, lastShowTimeItem)) {
            lastShowTimeItem = message
        }
        super.processCustomMessage(message);
        EventBus.getDefault().post(WorldChannelMessageEvent(message, 1))
        // Only custom attachments whose remote extension yields a user id get a profile-backed
        // item.
        if (message.attachment is CustomAttachment) {
            val userId = message.getRemoteExtension()?.let {
                it.getId()
            }

            if (userId != null) {
                // Falls back to 0 when the message has no remote extension.
                val timestamp = message.remoteExtension?.let { it.getTimestamp() } ?: 0L
                val faceUrl = message.remoteExtension.getFaceUrl()
                // -1 when no callback is set.
                val micIndex = roomMessageCallback?.getMicIndex(userId) ?: -1
                UserProfileUtil.getInstance().loadProfile(userId, timestamp) { userProfileDBInfo ->
                    val realName = RemarkDBManager.getInstance()?.getDisplayName(userProfileDBInfo.userid, userProfileDBInfo.displayName)
                            ?: userProfileDBInfo.displayName
                    userProfileDBInfo.displayName = realName
                    val content: String = message.content ?: ""
                    val tag = Bundle()
                    tag.putInt("micIndex", micIndex)
                    tag.putString("faceUrl", faceUrl)

                    // Passes 1 when the face URL is non-empty, otherwise 0.
                    val viewType = RoomChatMessageView.resolveMessageType(message, if (faceUrl.isNotEmpty()) 1 else 0)
                    val msg: IMessageBean = IMessageBean(content, userProfileDBInfo, viewType, message, tag)
                    // Skipped silently if the panel handler or adapter is null.
                    mMessagePanelHandler?.getMessageAdapter()?.addData(msg)

                    roomMessageCallback?.onMessageAppend(msg)
                }
            }
        }
    }

    override fun processHistoryMessage(messages: List<IMMessage>, currentOwner: Boolean) {
        // The walk starts from the current anchor. For example, with an anchor at 10:00 and
        // messages at 10:30, 11:10 and 11:50, only 11:10 shows its time, because it is the only
        // one an hour or more past the latest timed message.
        var lastVisibleTimedItem = lastShowTimeItem
        // Set to the batch's last message whether or not that message shows its time; an empty
        // batch clears it, so the next live message shows its time.
        lastShowTimeItem = messages.lastOrNull()
        messages.forEach {
            if (shouldShowTime(it, lastVisibleTimedItem)) {
                lastVisibleTimedItem = it
            }
        }
        super.processHistoryMessage(messages, currentOwner)
        // Events are posted only after the parent has processed the whole batch.
        messages.forEach {
            EventBus.getDefault().post(WorldChannelMessageEvent(it))
        }
    }

    override fun processMessage(message: IMMessage) {
        if (shouldShowTime(message, lastShowTimeItem)) {
            lastShowTimeItem = message
        }
        super.processMessage(message)
        EventBus.getDefault().post(WorldChannelMessageEvent(message, 1))
    }


    /**
     * Adding an existing uuid has no effect, because timedItems is a set.
     */
    fun setShowTime(message: IMMessage, showTime: Boolean) {
        if (showTime) {
            Log.i(TAG, "setShowTime ${message.uuid} $showTime")
            timedItems.add(message.uuid)
        } else {
            timedItems.remove(message.uuid)
        }
    }

    // A message shows its time unless it lies within an hour of the anchor message.
    private fun shouldShowTime(message: IMMessage, anchor: IMMessage?): Boolean {
        // Apart from its result, each call records the decision in timedItems. Without an anchor,
        // the message always shows its time.
        if (anchor == null) {
            setShowTime(message, true)
            return true
        } else {
            val time = anchor.time
            // Uses the absolute difference, so a message older than the anchor is measured the
            // same way as a newer one.
            val interval = Math.abs(message.time - time)
            // The comparison is strict: 59 minutes apart hides the time, while exactly 60 minutes
            // shows it. Both longer ranges below also show it.
            if (interval < DateUtils.HOUR_IN_MILLIS) {
                setShowTime(message, false)
                return false
            } else if (interval < DateUtils.DAY_IN_MILLIS) {
                setShowTime(message, true)
                return true
            } else {
                setShowTime(message, true)
                return true
            }
        }
    }


    override fun enterRoom(roomId: String, joinIMUrl: String?, joinPartyUrl: String?) {
        IMLoginController.instance.sendActionAfterLogin(roomId, SessionTypeEnum.ChatRoom,
            joinIMUrl, joinPartyUrl,
            {
                // on action
                Log.i(TAG, "enterRoom on action")
            }, {
                // success
                initMessagePanel(roomId)
                roomMessageCallback?.onEnterRoomSuccess()
            }, {
                // failed
                when (it) {
                    -1000 -> {
                        GameToast.showUnusualToast("聊天服务初始化失败，请稍后再试～")
                        // Only this code also reinitializes the SDK, before onEnterRoomFailed is
                        // called.
                        AppUtil.initNimSdk()
                    }
                    404 -> GameToast.showUnusualToast("房间不存在")
                    13002 -> GameToast.showUnusualToast("聊天室状态异常，请重新进入")
                    13003 -> GameToast.showUnusualToast("你已被拉入黑名单，不能再进入")
                    else -> GameToast.showUnusualToast("聊天室状态异常，code=$it")
                }
                roomMessageCallback?.onEnterRoomFailed()
            })
    }

    fun getLastMessage(): IMMessage? {
        // Null when there is no handler or adapter, or when the list is empty.
        return mMessagePanelHandler?.getMessageAdapter()?.data?.lastOrNull()?.message
    }
}
