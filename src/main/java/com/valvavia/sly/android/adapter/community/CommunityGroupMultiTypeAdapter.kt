package com.valvavia.sly.android.adapter.community

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.common.GlideImageLoader

/**
 * Community groups with title and blank separator rows, one layout per item type (typeMap): group
 * rows show avatar, name and, when showRole is set, the follow action; title rows show the name.
 */
class CommunityGroupMultiTypeAdapter(
    typeMap: SparseIntArray,
    data: MutableList<CommunityGroup>?,
    private val showRole: Boolean
) : StBaseAdapter<CommunityGroup, BaseViewHolder>(typeMap, data) {

    override fun convert(holder: BaseViewHolder, item: CommunityGroup) {
        when (holder.itemViewType) {
            StBaseAdapter.Type.DEFAULT.ordinal -> {
                GlideImageLoader.instance.displayPlaceholder(context, item.avatar, holder.getViewOrNull(R.id.group_avatar))
                holder.getViewOrNull<TextView>(R.id.group_name)?.text = item.name
                holder.getViewOrNull<View>(R.id.group_action)?.apply {
                    isSelected = item.followed == true
                    visibility = if (showRole) View.VISIBLE else View.GONE
                }
            }
            StBaseAdapter.Type.TITLE.ordinal -> (holder.itemView as? TextView)?.text = item.name
        }
    }
}
