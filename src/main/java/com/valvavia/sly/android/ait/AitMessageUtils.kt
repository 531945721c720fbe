/*
 * Helpers for team-chat @-mentions. They scan messages for one that mentions the current user,
 * keep that message's uuid per session in shared preferences, parse mention JSON, and find a
 * message's place in a list to tell whether it is on screen. isMentionedInMessages writes a uuid
 * only while getAitListForSession returns an empty string for that session. saveAitList clears the
 * uuid and posts a refresh event for the message centre, so a stored uuid lasts until that clear.
 */
package com.valvavia.sly.android.ait

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.adapter.nimmessage.BaseMessageAdapter
import com.valvavia.sly.android.bean.AitUser
import com.valvavia.sly.android.event.MessageRefreshEvent
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import im.message.getAitList

/**
 * @Desc:@第三方消息处理
 */
class AitMessageUtils {

    companion object {
        /**
         * 检查消息列表中是否有本人@
         */
        fun isMentionedInMessages(messages: List<IMMessage>): Boolean {
            var result = false
            for (message in messages) {
                // Only team-session messages are checked; other session types never count as
                // mentions.
                if (message.sessionType == SessionTypeEnum.Team) {
                    val aitList = message.remoteExtension.getAitList()
                    if (aitList.isNotEmpty()) {
                        val aitUsers: List<AitUser>? = GsonUtils.fromJson(aitList, object : TypeToken<List<AitUser>>() {}.type)
                        // Matches by comparing each AitUser's userID with the current user's uid
                        // written as a string.
                        if (aitUsers?.find { it.userID == "${AppUtil.getCurrentUser()?.uid}" } != null) {
                            // Keeps the earliest recorded uuid, so later mentions do not overwrite
                            // it before saveAitList clears it.
                            if (getAitListForSession(message.sessionId) == "") {
                                SharedPreferenceUtil.setFirstAitMessageUuid(message.sessionId, message.uuid)
                            }
                            result = true
                            // Stops at the first mentioning message, so later messages in the list
                            // are neither examined nor recorded.
                            break
                        }
                    }
                }
            }
            return result
        }

        /**
         * 保存@本人的消息ID
         */

        fun saveAitList(sessionId: String?) {
            // A null or empty id does nothing, and no refresh event is posted for it.
            if (!sessionId.isNullOrEmpty()) {
                SharedPreferenceUtil.clearFirstAitMessageUuid(sessionId)
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageRefreshEvent(MessageCenterNewFragment::class.java))
            }
        }

        /**
         * 查找消息在列表中的位置
         */
        fun findMessagePosition(message: IMMessage?, adapter: BaseMessageAdapter?): Int {
            // Compares by uuid and returns the first matching index; a null adapter or no match
            // gives -1.
            adapter?.let {
                for ((index, msg) in adapter.data.withIndex()) {
                    if (msg?.uuid == message?.uuid) {
                        return index
                    }
                }
            }
            return -1
        }

        /**
         * 解析 @用户列表json
         */
        fun parseAitList(aitList: String?): List<AitUser>? {
            // Null or empty input gives null rather than an empty list; otherwise the Gson parse
            // decides the result.
            if (aitList.isNullOrEmpty()) {
                return null
            }
            return GsonUtils.fromJson<List<AitUser>?>(aitList, object : TypeToken<List<AitUser>>() {}.type)
        }

        /**
         * 获取会话中保存的@消息uuid
         */
        fun getAitListForSession(sessionId: String?): String {
            if (sessionId.isNullOrEmpty()) return ""
            return SharedPreferenceUtil.getFirstAitMessageUuid(sessionId)
        }

        /**
         * 判断消息是否在可见区域内
         */

        fun isMessageVisible(message: IMMessage?, recyclerView: RecyclerView): Boolean {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            val adapter = recyclerView.adapter as? BaseMessageAdapter

            // Without a LinearLayoutManager and a BaseMessageAdapter, positions cannot be looked
            // up, so the message counts as not visible.
            if (layoutManager == null || adapter == null) {
                return false
            }

            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()


            // 获取当前@消息的位置
            val messagePosition: Int = findMessagePosition(message, adapter)
            // Both bounds are inclusive: with items 3..7 visible, position 7 gives true and 8
            // gives false.
            return firstVisible <= messagePosition && messagePosition <= lastVisible
        }
    }

}
