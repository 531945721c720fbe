/*
 * Pages message history into a message panel, using the chat-room or the regular message service
 * depending on the session type. loadHistory picks an anchor message and queries the SDK; on
 * success, handleQueryResult moves the oldest or newest anchor, filters the messages, sorts them
 * by time, drops ones already in the adapter and hands the rest to the panel connector. The
 * anchors persist between calls, so each page continues from the last one. The first successful
 * result scrolls and refreshes the panel once, and onUpFetch drives older-page loads.
 */
package com.valvavia.sly.android.nim.loader

import com.chad.library.adapter.base.listener.OnUpFetchListener
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.valvavia.sly.android.nim.MessagePanelHandler
import com.valvavia.sly.android.nim.PanelConnector

class MessageLoader(private var mMessagePanelHandler: MessagePanelHandler) : OnUpFetchListener {
    /**
     * Anchor for the next QUERY_OLD page; it stays null until the first older page arrives.
     */
    private var oldestMessage: IMMessage? = null

    private var newestMessage: IMMessage? = null

    /**
     * Cleared by initPanelOnce, so the scroll-to-bottom and refresh run once per loader.
     */
    private var needsInit = true

    /**
     * Resolved from the handler on first access, then reused by every query.
     */
    private val mPanelConnector: PanelConnector by lazy { mMessagePanelHandler.panelConnector }

    private fun isChatRoom(): Boolean {
        return mPanelConnector.getSessionType() == SessionTypeEnum.ChatRoom
    }

    private fun initPanelOnce() {
        if (needsInit) {
            //初始化
            mMessagePanelHandler.scrollToBottom()
            mMessagePanelHandler.panelConnector.onPanelRefresh()
            needsInit = false
        }
    }

    /**
     * With no anchor for the requested direction, this falls back to an empty message stamped with
     * the current time, so the query starts from now. For example, QUERY_NEW with only
     * oldestMessage set still gets the empty message.
     */
    private fun getQueryStartMessage(direction: QueryDirectionEnum): IMMessage {
        newestMessage?.let {
            if (direction == QueryDirectionEnum.QUERY_NEW) {
                return it
            }
        }
        oldestMessage?.let {
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                return it
            }
        }
        // Chat rooms get a chat-room empty message; loadHistory reads only its time.
        if (isChatRoom()) {
            return ChatRoomMessageBuilder.createEmptyChatRoomMessage(
                mPanelConnector.getSessionId(),
                System.currentTimeMillis()
            )
        }
        return MessageBuilder.createEmptyMessage(
            mPanelConnector.getSessionId(),
            mPanelConnector.getSessionType(),
            System.currentTimeMillis()
        )
    }

    fun loadHistory(
        direction: QueryDirectionEnum = QueryDirectionEnum.QUERY_OLD
    ) {
        if (isChatRoom()) {
            val chatRoomService: ChatRoomService = NIMClient.getService(ChatRoomService::class.java)
            val invocationFuture: InvocationFuture<List<ChatRoomMessage>> =
                if (mPanelConnector.getSupportedMsgTypes() != null) {
                    chatRoomService.pullMessageHistoryExType(
                        mPanelConnector.getSessionId(),
                        getQueryStartMessage(direction).time,
                        mPanelConnector.getMaxCount(),
                        direction,
                        mPanelConnector.getSupportedMsgTypes()
                    )
                } else {
                    chatRoomService.pullMessageHistoryEx(
                        mPanelConnector.getSessionId(),
                        getQueryStartMessage(direction).time,
                        mPanelConnector.getMaxCount(),
                        direction
                    )
                }
            invocationFuture.setCallback(object : RequestCallbackWrapper<List<ChatRoomMessage>>() {
                override fun onResult(code: Int, result: List<ChatRoomMessage>?, exception: Throwable?) {
                    // Only code 200 reaches handleQueryResult; other codes only end the up-fetch here.
                    if (code == 200) {
                        handleQueryResult(direction, result)
                    } else {
                        mMessagePanelHandler.getMessageAdapter()?.upFetchModule?.isUpFetching = false
                    }
                }
            })
        } else {
            // Regular sessions query from an anchor message rather than from a time.
            val messageService = NIMClient.getService(MsgService::class.java)
            val invocationFuture =
                messageService.queryMessageListEx(
                    getQueryStartMessage(direction),
                    direction, mPanelConnector.getMaxCount(), true
                )
            invocationFuture.setCallback(
                object : RequestCallbackWrapper<List<IMMessage>>() {
                    override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                        if (code == 200) {
                            handleQueryResult(direction, result)
                        } else {
                            mMessagePanelHandler.getMessageAdapter()?.upFetchModule?.isUpFetching = false
                        }
                    }
                })
        }
    }


    /**
     * Reached only when the result code is 200.
     */
    private fun handleQueryResult(
        qde: QueryDirectionEnum,
        list: List<IMMessage>?
    ) {
        if (list != null && list.isNotEmpty()) {
            // Ending the up-fetch here lets the adapter request another page later.
            mMessagePanelHandler.getMessageAdapter()?.upFetchModule?.isUpFetching = false

            if (qde == QueryDirectionEnum.QUERY_OLD) {
                // The last element becomes the anchor for the next older page; with three results,
                // that is index 2.
                oldestMessage = list[list.size - 1]
            } else {
                newestMessage = list[0]
            }

            //过滤消息
            val fs = mPanelConnector.filterMessage(list, true)
            val filterList = fs.toMutableList()

            // The anchors have already moved at this point, so even when filtering removes
            // everything, the next query continues past this page.
            if (filterList.isEmpty()) {
                initPanelOnce()
                return
            }

            //排序
            sortMessages(filterList)

            //移除已经存在的消息
            filterList.forEach { removeExistingMessage(it) }

            //更新消息
            if (qde == QueryDirectionEnum.QUERY_OLD) {
                mMessagePanelHandler.panelConnector.onLoadHistory(filterList, true)
            } else {
                mMessagePanelHandler.panelConnector.onLoadHistory(filterList)
            }

            initPanelOnce()
        } else {
            // A null or empty page turns up-fetch off, so no further older pages are requested
            // through it.
            mMessagePanelHandler.getMessageAdapter()?.upFetchModule?.isUpFetchEnable = false
            initPanelOnce()
        }
    }

    private fun removeExistingMessage(it: IMMessage) {
        mMessagePanelHandler.getMessageAdapter()?.apply {
            if (data.isNotEmpty()) {
                // Matches by isTheSame on the wrapped message. Entries with a null message never
                // match, and only the first match is removed.
                val index = data.indexOfFirst { l -> l.message?.isTheSame(it) ?: false }
                if (index >= 0) {
                    removeAt(index)
                }
            }
        }
    }

    /**
     * Sorts in place, oldest first, because compareMessageTime is called with desc false.
     */
    private fun sortMessages(list: MutableList<IMMessage>) {
        if (list.isEmpty()) {
            return
        }

        // 消息时间比较器
        list.sortWith(Comparator { o1, o2 -> compareMessageTime(o1, o2, false) })
    }

    private fun compareMessageTime(
        o1: IMMessage,
        o2: IMMessage,
        desc: Boolean
    ): Int {
        val time1 = o1.time
        val time2 = o2.time
        // The Long difference is reduced to its sign because it may not fit in an Int. For times
        // 1000 and 1500 in ascending order, time is -500 and the result is -1.
        val time = if (desc) time2 - time1 else time1 - time2
        return if ((time == 0L)) 0 else (if (time < 0) -1 else 1)
    }

    /**
     * Marks the adapter as fetching before querying older messages; handleQueryResult or a non-200
     * result code clears the flag.
     */
    override fun onUpFetch() {
        mMessagePanelHandler.getMessageAdapter()?.upFetchModule?.isUpFetching = true
        loadHistory()
    }
}
