/*
 * Binds each selected contact's avatar into an item_view_share_checked row, loading
 * item.userProfile?.avatar through GlideImageLoader with a placeholder.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.R

internal class CheckedAvatarAdapter : StBaseAdapter<RoomAvatarInfoBean, BaseViewHolder>(
    com.valvavia.sly.android.R.layout.item_view_share_checked, null
) {
    override fun convert(holder: BaseViewHolder, item: RoomAvatarInfoBean) {
        // If the row layout has no icon view, the row is left unbound instead of throwing.
        holder.getViewOrNull<ImageView>(R.id.icon)?.let { icon ->
            GlideImageLoader.instance.displayPlaceholder(icon.context, item.userProfile?.avatar, icon)
        }
    }
}
