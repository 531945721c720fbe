/*
 * Handles a tap on a member entry. For the group host it calls jumpTo(12, ...) with type 2 and the
 * group serialized to JSON; for anyone else it only logs an error that includes the tapped user's
 * id.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.splay.android.bean.UserDBInfoBean

internal class GroupChatMemberClickAction(
    private val fragment: GroupChatSettingFragment,
    private val bean: UserDBInfoBean
) : () -> Unit {

    override operator fun invoke() {
        if (fragment.isGroupHost()) {
            val activity = fragment.activity
            val slyActivity = if (activity is SlyActivity) activity else null

            if (slyActivity != null) {
                // When the fragment already has an arguments bundle, that bundle is reused, so the
                // type and groupChatDetail keys are written into the fragment's own arguments.
                val args = fragment.arguments ?: Bundle()
                args.putInt("type", 2)
                args.putString("groupChatDetail", GsonUtils.toJson(fragment.groupChat))
                slyActivity.jumpTo(12, args)
            }
        } else {
            Log.e(fragment.logTag, "error on unknown role type. ${bean.userId}")
        }
    }

}
