/*
 * Clears this group's team-session message history both on the device and on the server. It then
 * posts a ClearHistoryEvent tagged with GroupChatFragment's class and shows a success toast.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.event.ClearHistoryEvent
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.fragment.im.GroupChatFragment
import org.greenrobot.eventbus.EventBus

class ClearHistoryAction(private val fragment: GroupChatSettingFragment) : Function0<Unit> {
    override fun invoke() {
        // Both calls use the same group chat id with SessionTypeEnum.Team, so only that team
        // session is cleared.
        NimMsgUtils.clearLocalHistory(fragment.groupChatId, SessionTypeEnum.Team)
        NimMsgUtils.clearServerHistory(fragment.groupChatId, SessionTypeEnum.Team)
        EventBus.getDefault().post(ClearHistoryEvent(GroupChatFragment::class.java))
        GameToast.showSuccessToast("清空成功")
    }
}
