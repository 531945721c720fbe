/*
 * Callback for a list of anonymity entries. It shows the avatar view, hides the group chat icon
 * and hands the avatar and name views to MainActivity. It then fills the activity's floating icon
 * and floating label from the first entry.
 */
package com.valvavia.sly.android.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.splay.android.bean.paperplane.AnonymityInfoBean
import com.valvavia.splay.android.view.GroupChatIcon

class AnonymityProfileCallback(
    private val ivAvatar: ImageView?,
    private val groupChatIcon: GroupChatIcon?,
    private val activity: MainActivity,
    private val tvName: TextView,
) : (List<AnonymityInfoBean>?) -> Unit {

    override operator fun invoke(data: List<AnonymityInfoBean>?) {
        ivAvatar?.visibility = View.VISIBLE
        groupChatIcon?.visibility = View.GONE

        activity.setAvatarView(ivAvatar)
        activity.setNameView(tvName)

        // A null or empty list skips the image and label update. The visibility switch and view
        // registration above still happen.
        val target = data?.firstOrNull()
        if (target != null) {
            GlideImageLoader.instance
                .displayPlaceholder(
                    activity,
                    target.anonAvatar,
                    activity.peekFloatingIcon()
                )

            activity.peekFloatingLabel()?.text = target.anonNickname
        }
    }
}
