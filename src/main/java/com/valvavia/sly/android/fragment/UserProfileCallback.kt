/*
 * Fills a user row from a loaded profile. It loads the avatar with a placeholder through the top
 * activity. It then sets the name label to the saved remark when one is present, and otherwise to
 * the profile's display name.
 */
package com.valvavia.sly.android.fragment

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
    private val ivAvatar: ImageView
) : (UserProfileDBInfo) -> Unit {

    override fun invoke(userInfo: UserProfileDBInfo) {
        LogUtils.d("HomeFragment -> searchUserProfile 0, name:${userInfo.displayName}")
        (ActivityUtils.getTopActivity())?.let {
            GlideImageLoader.instance.displayPlaceholder(it, userInfo.avatar, ivAvatar)
        }

        // A non-empty remark takes precedence over the display name
        tvName.text =
            if (remarkDBInfo?.remark.isNullOrEmpty())
                userInfo.displayName
            else
                remarkDBInfo?.remark
    }
}
