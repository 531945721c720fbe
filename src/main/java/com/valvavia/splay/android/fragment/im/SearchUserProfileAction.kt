/*
 * Applies a looked-up user profile to the group chat's message list. When a non-empty local remark
 * exists for userId, it replaces the display name, and the profile is then passed to the adapter.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.splay.android.adapter.chat.GroupChatMsgAdapter

class SearchUserProfileAction(
  private val userId: Long,
  private val fragment: GroupChatFragment
) : (UserProfileDBInfo) -> Unit {
  override fun invoke(userProfile: UserProfileDBInfo) {
    val remarkInfo = RemarkDBManager.getInstance()?.findByUserId(userId)
    if(!remarkInfo?.remark.isNullOrEmpty()) {
      userProfile.displayName = remarkInfo!!.remark
    }
    fragment.messageAdapter?.let {
      (it as GroupChatMsgAdapter)?.updateUserProfile(userProfile)
    }
  }
}
