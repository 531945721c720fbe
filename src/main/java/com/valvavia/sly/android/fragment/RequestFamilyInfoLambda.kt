package com.valvavia.sly.android.fragment

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.bean.nimmessage.RecentContactEx
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.FamilyBean
import com.valvavia.splay.android.util.Utils

/**
 * 请求家族信息
 */
internal class RequestFamilyInfoLambda(
    private val fragment: BaseRecentContactFragment<*>
) : (ResponseItem<FamilyBean>?) -> Unit {
    override fun invoke(response: ResponseItem<FamilyBean>?) {
        // Stored before the adapter check, so the family is kept even when there is no adapter.
        fragment.family = response?.data
        val adapter = fragment.adapter
        if (adapter == null) return

        adapter.setFamilyBean(response?.data)
        val items = adapter.data
        var removeIndex: RecentContactEx? = null
        // 找出不属于当前家族的家族群会话
        for (item in items) {
            val familyId = fragment.family?.groupChatNo
            // With no current family, every family-type group counts as one to remove.
            if ((fragment.family == null || familyId != item.recentContact.contactId) &&
                Utils.getGroupType(fragment.mTeams[item.recentContact.contactId]) == Utils.GroupType.FAMILY
            ) {
                removeIndex = item
                // Only the first matching chat is removed on each call.
                break
            }
        }
        if (removeIndex == null) {
            adapter.scheduleRefresh()
        } else {
            adapter.remove(removeIndex)
            // The unread count is cleared as well. No refresh is scheduled on this path.
            NIMClient.getService(MsgService::class.java).clearUnreadCount(removeIndex.recentContact.contactId, SessionTypeEnum.Team)
        }
    }
}
