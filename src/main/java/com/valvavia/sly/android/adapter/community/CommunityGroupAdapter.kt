/*
 * Binds community groups with their avatar, their name and an action view. The action view's
 * selected state shows whether the group is followed. showRole, fixed when the adapter is built,
 * decides whether that view appears at all.
 */
package com.valvavia.sly.android.adapter.community

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.common.GlideImageLoader

/** Community groups (zones): avatar, name and the follow action, shown only when showRole is set. */
class CommunityGroupAdapter(
    layoutResId: Int,
    data: MutableList<CommunityGroup>?,
    private val showRole: Boolean = true
) : StBaseAdapter<CommunityGroup, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: CommunityGroup) {
        GlideImageLoader.instance.displayPlaceholder(context, item.avatar, holder.getViewOrNull(R.id.group_avatar))
        holder.getViewOrNull<TextView>(R.id.group_name)?.text = item.name
        holder.getViewOrNull<View>(R.id.group_action)?.apply {
            // followed may be null, and null counts as not followed.
            isSelected = item.followed == true
            // showRole is fixed for the adapter, so the action view is either hidden on every row
            // or shown on every row.
            visibility = if (showRole) View.VISIBLE else View.GONE
        }
    }
}
