/*
 * Share actions for free text: sharing to the world calls jumpTo(13, …) on the top SlyActivity
 * with actionType 3, the content and imgMap's imgUrl. The last and click hooks do nothing.
 */
package com.valvavia.common.util

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.SlyActivity
import callback.ShareActionListener

class WorldShareAction(
    private val content: String,
    private val imgMap: Map<String, String>
) : ShareActionListener {

    override fun onShareWorld() {
        val activity = ActivityUtils.getTopActivity() as? SlyActivity
        activity?.jumpTo(
            13, Bundle().apply {
                putInt("actionType", 3)
                putString("actionContent", content)
                // A map without an imgUrl entry passes an empty string.
                putString("actionContentImg", imgMap["imgUrl"] ?: "")
            }
        )
    }

    override fun onShareLast() {
    }

    override fun onShareClick() {
    }
}
