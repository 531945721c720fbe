package com.valvavia.splay.android.fragment.im.chat

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader

class CheckedAvatarAdapter : StBaseAdapter<RoomAvatarInfoBean, BaseViewHolder>(R.layout.item_view_share_checked, null) {
    override fun convert(holder: BaseViewHolder, item: RoomAvatarInfoBean) {
        // The id comes from tech.sud.mgp.R rather than the app's R. getViewOrNull skips binding if
        // the layout has no such view.
        holder.getViewOrNull<ImageView>(tech.sud.mgp.R.id.icon)?.apply {
            GlideImageLoader.instance().display(this.context, item.userProfile?.avatar, this)
        }
    }
}
