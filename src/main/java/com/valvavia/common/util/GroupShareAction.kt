/*
 * Share actions for a community group: sharing to the world calls jumpTo(13, …) on the top
 * SlyActivity with the group's id and avatar, and sharing to the last target does nothing.
 */
package com.valvavia.common.util

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import callback.ShareActionListener

class GroupShareAction(
    private val group: CommunityGroup
) : ShareActionListener {

    override fun onShareWorld() {
        // If the top activity is not a SlyActivity, the as? cast yields null and no jump happens.
        val activity = ActivityUtils.getTopActivity() as? SlyActivity
        activity?.jumpTo(
            13, Bundle().apply {
                // Group shares pass actionType 2, where TrendShareAction passes 1 and
                // WorldShareAction passes 3.
                putInt("actionType", 2)
                putString("actionContent", group.id.toString())
                putString("actionContentImg", group.avatar)
            }
        )
    }

    override fun onShareLast() {
    }
}
