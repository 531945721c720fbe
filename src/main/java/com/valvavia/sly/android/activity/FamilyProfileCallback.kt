/*
 * Callback for a family lookup response. It shows the avatar view, hides the group chat icon and
 * hands both views to MainActivity. It then puts the family logo into the activity's floating icon
 * and the family name into its floating label.
 */
package com.valvavia.sly.android.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.FamilyBean
import com.valvavia.splay.android.view.GroupChatIcon

class FamilyProfileCallback(
    private val ivAvatar: ImageView?,
    private val groupChatIcon: GroupChatIcon?,
    private val activity: MainActivity,
    private val tvName: TextView,
) : (ResponseItem<FamilyBean>?) -> Unit {

    override operator fun invoke(response: ResponseItem<FamilyBean>?) {
        ivAvatar?.visibility = View.VISIBLE
        groupChatIcon?.visibility = View.GONE
        activity.setAvatarView(ivAvatar)
        activity.setNameView(tvName)

        // Runs even when the response or its data is null. The logo is then null, and
        // ic_family_logo_default is the placeholder argument.
        GlideImageLoader.instance
            .displayPlaceholder(
                activity,
                response?.data?.logo,
                activity.peekFloatingIcon(),
                R.drawable.ic_family_logo_default
            )
        // A missing response or missing data sets the label text to null.
        activity.peekFloatingLabel()?.text = response?.data?.name
    }
}
