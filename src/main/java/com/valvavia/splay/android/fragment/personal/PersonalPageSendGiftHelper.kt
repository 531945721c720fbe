/*
 * Adapts the generic gift-sending helper to a personal page by offering the page's profile user as
 * the only recipient.
 */
package com.valvavia.splay.android.fragment.personal

import android.app.Activity
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.helper.SendGiftHelper

// 个人主页送礼辅助类
class PersonalPageSendGiftHelper(
    private val fragment: PersonalPageFragment,
    activity: Activity
) : SendGiftHelper(activity) {

    override fun formatUpMike(): List<MikeListBean.MikeBean> {
        val mikeBean = MikeListBean.MikeBean().apply {
            // The id and avatar stay null until the fragment's roomAvatarInfo holds a profile.
            userId = fragment.roomAvatarInfo?.userProfile?.id
            avatar = fragment.roomAvatarInfo?.userProfile?.avatar
        }
        return mutableListOf(mikeBean)
    }
}
