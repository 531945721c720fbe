/*
 * Replaces the profile's display name with the user's remark when one exists, then hands the
 * profile to the adapter.
 */
package com.valvavia.splay.android.adapter.chat

import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo

/**
 * 回调：查找用户信息
 */
class UserInfoLookup(
    private val userId: Long,
    private val adapter: FamilyChatMsgAdapter
) : (UserProfileDBInfo) -> Unit {

    override fun invoke(userInfo: UserProfileDBInfo) {
        // 查找备注
        val remark = RemarkDBManager.getInstance()?.findByUserId(userId)
        // A missing or empty remark leaves the existing displayName unchanged.
        if (!remark?.remark.isNullOrEmpty()) {
            userInfo.displayName = remark?.remark
        }
        adapter.updateUserProfile(userInfo)
    }
}
