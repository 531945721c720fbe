/*
 * Adds a face image below the base row's header: after super binds the shared views, the image is
 * mirrored to the sender's side exactly like the text bubble and loaded from the faceUrl argument.
 */
package com.valvavia.splay.android.adapter.im.provider.world

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.helper.ChatFaceHelper
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.listener.MessageItemListener

class ImageMessageProvider(callback: MessageItemListener? = null) :
    BaseMessageProvider(callback) {
    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
        super.convert(helper, item)
        helper.getViewOrNull<ImageView>(R.id.iv_image_face)?.let {
            val fromSelf = item.userInfo?.userid == mUserIdSelf
            (it.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.startToStart =
                    if (fromSelf) ConstraintLayout.LayoutParams.PARENT_ID else R.id.tv_nick_name
                params.endToEnd =
                    if (fromSelf) R.id.tv_nick_name else ConstraintLayout.LayoutParams.PARENT_ID
                params.horizontalBias = if (fromSelf) 1f else 0f
            }
            it.layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams


            // A missing faceUrl or null args passes an empty string rather than null to
            // ChatFaceHelper.
            ChatFaceHelper
                .loadFaceImage(it.context, item.args?.getString("faceUrl") ?: "", it)
        }

    }

    override val layoutId: Int get() {
        return R.layout.item_world_msg_image
    }

    override val itemViewType: Int get() {
        // View type 1, in the same numbering as the base provider's 0.
        return 1
    }

}
