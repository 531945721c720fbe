/*
 * Maps each share target to a fixed Chinese label shown in share_text.
 */
package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.ShareType

/** The share targets of a share popup, each with its name. */
class ShareTypeAdapter(
    layoutResId: Int,
    data: List<ShareType>?
) : BaseQuickAdapter<ShareType, BaseViewHolder>(layoutResId, data as? MutableList ?: data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: ShareType) {
        // Here when is an expression over the enum with no else, so it must cover every ShareType;
        // a new constant will not compile until it gets a label.
        holder.getViewOrNull<TextView>(R.id.share_text)?.text = when (item) {
            ShareType.WECHAT -> "微信"
            ShareType.WECHAT_CIRCLE -> "朋友圈"
            ShareType.QQ -> "QQ"
            ShareType.QQ_ZONE -> "QQ空间"
            ShareType.SAVE_PICTURE -> "保存图片"
            ShareType.SAVE_BILL -> "保存海报"
        }
    }
}
