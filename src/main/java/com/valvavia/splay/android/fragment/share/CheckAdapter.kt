/*
 * Binds each selected entry's avatar into its row, which holds either a plain image or a group
 * icon. The avatar string is split on commas, and its numeric parts are treated as member ids. The
 * row then shows the image when no ids parse, and the group icon otherwise.
 */
package com.valvavia.splay.android.fragment.share

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.splay.android.util.Utils
import com.valvavia.splay.android.view.GroupChatIcon
import com.valvavia.sly.android.R

class CheckAdapter(types: SparseIntArray) : StBaseAdapter<RoomAvatarInfoBean, BaseViewHolder>(types, null) {
    override fun convert(holder: BaseViewHolder, item: RoomAvatarInfoBean) {
        // Parts that don't parse are dropped, so "12,abc,34" gives [12, 34], while a single image
        // address gives an empty list and the plain image is used.
        val displayedIds = item.userProfile?.avatar?.split(",")?.mapNotNull { it.toLongOrNull() }
        holder.getViewOrNull<View>(R.id.icon)?.also {
            if (it is ImageView) {
                // The image is shown only when there are no numeric ids, but it is always loaded,
                // so a hidden row still gets its placeholder.
                it.isVisible = displayedIds.isNullOrEmpty()
                GlideImageLoader.instance.displayPlaceholder(
                    it.context, item.userProfile?.avatar,
                    it
                )
            } else if (it is GroupChatIcon) {
                val isFamily = item.userProfile?.status == Utils.GroupType.FAMILY.ordinal
                // A family group shows the icon even with no numeric ids, and its avatar string is
                // then passed through whole as one icon URL.
                it.isVisible = !displayedIds.isNullOrEmpty() || isFamily
                if (isFamily) {
                    it.setGroupChatIconUrls(item.userProfile?.avatar?.let { avatar -> mutableListOf(avatar) })
                } else {
                    it.setGroupChatUserIds(displayedIds)
                }
            }
        }
    }
}
