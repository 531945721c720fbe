/*
 * Receives the profile looked up for userId, puts the stored remark into its displayName when a
 * non-empty one exists, and hands the profile to the fragment's FamilyChatMsgAdapter.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.splay.android.adapter.chat.FamilyChatMsgAdapter

class SearchUserProfileHandler(
    private val userId: Long,
    private val fragment: FamilyChatFragment
) : (UserProfileDBInfo) -> Unit {

    override fun invoke(userInfo: UserProfileDBInfo) {
        // A stored remark takes precedence over the user's own name
        RemarkDBManager.getInstance()?.findByUserId(userId)?.remark?.apply {
            if (isNotEmpty()) {
                userInfo.displayName = this;
            }
        }
        // Without an adapter, nothing is refreshed, but the remark has already been written into
        // the profile object.
        if (fragment.adapter != null) {
            (fragment.adapter as FamilyChatMsgAdapter).updateUserProfile(userInfo);
        }
    }

}
