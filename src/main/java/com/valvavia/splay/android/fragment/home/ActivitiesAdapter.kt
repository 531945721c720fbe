/*
 * Binds one activity entry into an item_view_activity row. Entries with status 1 are dimmed and
 * show the society_activity_out marker. The icon is resized and loaded with a placeholder, and the
 * title and subtitle fill two text views. Each view is looked up with getViewOrNull, so an id
 * missing from the layout skips only that step.
 */
package com.valvavia.splay.android.fragment.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.society.SocietyActivityBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.ViewUtils

class ActivitiesAdapter : StBaseAdapter<SocietyActivityBean.SectionBean, BaseViewHolder>(R.layout.item_view_activity, null) {
    override fun convert(holder: BaseViewHolder, item: SocietyActivityBean.SectionBean) {
        // Alpha and visibility are both set on every bind because rows are recycled; without this,
        // a reused row that once showed an ended entry would stay dimmed.
        holder.getViewOrNull<View>(com.valvavia.sly.android.R.id.container)?.alpha = if (item.status == 1) 0.3f else 1f
        holder.getViewOrNull<View>(R.id.society_activity_out)?.visibility = if (item.status == 1) View.VISIBLE else View.GONE
        holder.getViewOrNull<ImageView>(R.id.activity_icon)?.apply {
            ViewUtils.setSizeByDoubleRatio(this, 0.93333334f, ViewUtils.minEdge, 0.375f, true)
            GlideImageLoader.instance.displayPlaceholder(this.context, item.image, this)
        }
            holder.getViewOrNull<TextView>(R.id.activity_name)?.text = item.title
        holder.getViewOrNull<TextView>(R.id.activity_content)?.text = item.subTitle
    }
}
