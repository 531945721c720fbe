/*
 * Writes a labelled operator name into an optional TextView once a profile list arrives, using the
 * first profile and its remark-resolved display name.
 */
package com.valvavia.sly.android.fragment.room

import android.widget.TextView
import callback.ChatListListener
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo

class RoomMuteResultCallback(val view: TextView?) : ChatListListener {

    override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
        val  item = result.getOrNull(0)
        // An empty list leaves the view unchanged.
        if (null == item) return

        val remarkDBDisplayName = RemarkDBManager.getInstance()?.getDisplayName(item.userid, item.displayName)
        view?.apply { this.text = "操作人：${remarkDBDisplayName}" }
    }
}
