package com.valvavia.splay.android.fragment.im.chat

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.activity.SlyActivity

/**
 * Opens screen 12 as type 1 with the value from GsonUtils.toJson. It does nothing unless the activity is a
 * SlyActivity.
 */
internal class GroupChatDetailJumpAction(private val fragment: GroupChatSettingFragment) : () -> Unit {

    override operator fun invoke() {
        val activity = fragment.activity
        if (activity is SlyActivity) {
            val args = fragment.arguments ?: Bundle()
            args.putInt("type", 1)
            args.putString("groupChatDetail", GsonUtils.toJson(fragment.groupChat))
            activity.jumpTo(12, args)
        }
    }

}
