/*
 * Binds one SectionBean into each society activity row. Status 1 marks an item as finished: the
 * container drops to 30% opacity and society_activity_out is shown, while any other status keeps
 * full opacity and hides that view. The icon is sized through ViewUtils before GlideImageLoader
 * loads item.image into it, and then the title and subtitle fill the two text views. Each view is
 * fetched with getViewOrNull, so an id missing from the layout is skipped instead of throwing.
 */
package com.valvavia.sly.android.fragment.society

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.society.SocietyActivityBean.SectionBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.ViewUtils

class ActivitiesAdapter : StBaseAdapter<SectionBean, BaseViewHolder>(R.layout.item_view_society_activity) {
    override fun convert(holder: BaseViewHolder, item: SectionBean) {
        val container = holder.getViewOrNull<View>(R.id.container)
        container?.alpha = if (item.status == 1) 0.3f else 1.0f

        val society_activity_out = holder.getViewOrNull<View>(R.id.society_activity_out)
        val finished = item.status == 1
        society_activity_out?.visibility = if (finished) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val icon = holder.getViewOrNull<ImageView>(R.id.activity_icon)
        if (icon != null) {
            ViewUtils.setSizeByDoubleRatio(icon, 14f/15, ViewUtils.minEdge, (9f/24), true)
            GlideImageLoader.instance.displayPlaceholder(icon.context, item.image, icon)

        }

        holder.getViewOrNull<TextView>(R.id.activity_name)?.text = item.title
        holder.getViewOrNull<TextView>(R.id.activity_content)?.text = item.subTitle
    }
}
