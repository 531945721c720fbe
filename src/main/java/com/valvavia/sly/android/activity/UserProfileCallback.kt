/*
 * Fills a name and avatar pair from a loaded user profile. The avatar is loaded into ivAvatar with
 * the top activity as context. The name shows the remark when there is one, otherwise the display
 * name.
 */
package com.valvavia.sly.android.activity

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.UserProfileDBInfo

class UserProfileCallback(
    private val tvName: TextView,
    private val remarkDBInfo: RemarkDBInfo?,
    private val ivAvatar: ImageView,
) : (UserProfileDBInfo) -> Unit {

    override fun invoke(userInfo: UserProfileDBInfo) {
        LogUtils.d("HomeFragment -> searchUserProfile 0, name:${userInfo.displayName}")
        // With no top activity the avatar load is skipped, but the name is still set.
        ActivityUtils.getTopActivity()?.let {
            GlideImageLoader
                .instance
                .displayPlaceholder(
                    it,
                    userInfo.avatar,
                    ivAvatar
                )
        }

        // A null remarkDBInfo, a null remark or an empty remark all show displayName.
        tvName.text = when (remarkDBInfo?.remark.isNullOrEmpty()) {
            true -> userInfo.displayName
            else -> remarkDBInfo?.remark
        }
    }
}
