/*
 * Opens the group member screen on the topmost activity with type 1 and a title. The bundle also
 * carries the group chat id and its details serialized to JSON.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.activity.CommonActivity

class OpenGroupMemberAction(private val fragment: GroupChatSettingFragment) :
    () -> Unit {
    override fun invoke() {
        val activity = ActivityUtils.getTopActivity()
        // A copy is taken, so the added keys do not change the fragment's own arguments bundle.
        val bundle = if (fragment.getArguments() != null) Bundle(fragment.getArguments()) else Bundle()
        bundle.putString("title", "群管理员")
        bundle.putString("groupChatId", fragment.groupChatId)
        bundle.putString("groupChatDetail", GsonUtils.toJson(fragment.groupChat))
        bundle.putInt("type", 1)
        CommonActivity.start(activity, "groupChatMember", bundle)
    }
}
