/*
 * Each row binds the member's profile avatar and display name. convert does no sorting, so the
 * ranking order is exactly the order of the list passed in.
 */
package com.valvavia.sly.android.adapter.society

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.common.GlideImageLoader

/** Society members ranked by activity: avatar, nickname and level name. */
class SocietyMemberRankingAdapter(
    layoutResId: Int,
    data: MutableList<SocietyMemberLevelBean>?
) : BaseQuickAdapter<SocietyMemberLevelBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: SocietyMemberLevelBean) {
        // A member without a profile passes a null URL to the loader.
        GlideImageLoader.instance.displayPlaceholder(context, item.userProfile?.avatar, holder.getViewOrNull(R.id.avatar))
        // A missing profile sets null text, so the nickname shows empty.
        holder.getViewOrNull<TextView>(R.id.nickname)?.text = item.userProfile?.displayName
    }
}
