/*
 * Binds recent-play entries with a cover, a name, a flag icon, a note for status 10 and a member
 * badge. The flag and the note are chosen from status and favorite, and the badge from
 * member_type. Every branch sets visibility explicitly in both directions, so a recycled holder
 * keeps nothing from the row it showed before. LoadMoreModule lets the host page in more entries.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecentPlayBean
import com.valvavia.sly.android.common.GlideImageLoader

class RecentIndexAdapter(layoutResId: Int, data: MutableList<RecentPlayBean.DataBean>?) :
    BaseQuickAdapter<RecentPlayBean.DataBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RecentPlayBean.DataBean) {
        GlideImageLoader.instance.displayPlaceholder(
            context,
            dataBean.image,
            baseViewHolder.getView(R.id.recent_bg_img)
        )
        baseViewHolder.setText(R.id.recent_name, dataBean.name)
        // Status 2 takes priority and shows the down flag. On this path the favorite flag is not
        // applied and the device note is hidden.
        if (dataBean.status == 2) {
            baseViewHolder.getView<TextView>(R.id.not_support_device_tv).visibility = View.GONE
            baseViewHolder.getView<ImageView>(R.id.recent_flag).visibility = View.VISIBLE
            baseViewHolder.getView<ImageView>(R.id.recent_flag)
                .setImageResource(R.mipmap.index_recent_play_down)
        } else {
            // Outside status 2, the flag depends only on favorite. For example, status 10 with
            // favorite true shows both the like flag and the device note.
            if (dataBean.favorite) {
                baseViewHolder.getView<ImageView>(R.id.recent_flag).visibility = View.VISIBLE
                baseViewHolder.getView<ImageView>(R.id.recent_flag)
                    .setImageResource(R.mipmap.index_recent_play_like)
            } else {
                baseViewHolder.getView<ImageView>(R.id.recent_flag).visibility = View.GONE
            }
            // The note appears only for status 10. Every other status outside 2 hides it.
            if (dataBean.status == 10) {
                baseViewHolder.getView<TextView>(R.id.not_support_device_tv).visibility =
                    View.VISIBLE
            } else {
                baseViewHolder.getView<TextView>(R.id.not_support_device_tv).visibility = View.GONE
            }
        }

        val memberVipIcon = baseViewHolder.getView<ImageView>(R.id.iv_member_vip_icon)
        // "hvip" and "vvip" share one icon and "vip" uses the other. Any other value, including an
        // empty or missing type, hides the badge.
        when (dataBean.member_type) {
            "hvip", "vvip" -> {
                memberVipIcon.visibility = View.VISIBLE
                //超级会员
                memberVipIcon.setImageResource(R.drawable.icon_vvip_54)
            }

            "vip" -> {
                memberVipIcon.visibility = View.VISIBLE
                //普通会员
                memberVipIcon.setImageResource(R.drawable.icon_vip_54)
            }

            else -> {
                memberVipIcon.visibility = View.GONE
            }
        }
    }

}
