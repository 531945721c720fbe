/*
 * Binds recently played entries with a logo, a name and an availability state. When the entry
 * can't be used, the logo is dimmed to half opacity and a status label is shown. The first
 * position also gets a start margin. Every path sets alpha, label visibility and margin, so
 * recycled holders carry nothing over.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecentPlayBean
import com.valvavia.sly.android.common.GlideImageLoader

class RecentPlayAdapter(layoutResId: Int, data: MutableList<RecentPlayBean.DataBean>?) :
    BaseQuickAdapter<RecentPlayBean.DataBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {
        override fun convert(baseViewHolder: BaseViewHolder, dataBean: RecentPlayBean.DataBean) {
            GlideImageLoader.instance.displayPlaceholder(context, dataBean.logo, baseViewHolder.getView(R.id.item_img))
            baseViewHolder.setText(R.id.item_name,dataBean.name)
            // There are three outcomes. Available with status 18 is dimmed with one label. Any
            // other available status is at full opacity with the label hidden. Unavailable is
            // dimmed with the other label whatever the status is.
            if (dataBean.available) {
                if (dataBean.status==18) {
                    baseViewHolder.getView<RoundedImageView>(R.id.item_img).alpha = 0.5f
                    baseViewHolder.getView<TextView>(R.id.item_status).visibility = View.VISIBLE
                    baseViewHolder.getView<TextView>(R.id.item_status).text = "不支持体验"
                }else{
                    baseViewHolder.getView<RoundedImageView>(R.id.item_img).alpha = 1f
                    baseViewHolder.getView<TextView>(R.id.item_status).visibility = View.GONE
                }
            }else{
                baseViewHolder.getView<RoundedImageView>(R.id.item_img).alpha = 0.5f
                baseViewHolder.getView<TextView>(R.id.item_status).visibility = View.VISIBLE
                baseViewHolder.getView<TextView>(R.id.item_status).text = "已下架"
            }
            // The cast holds only when ll_item is the item's root view, whose params RecyclerView
            // supplies. The params object is changed in place.
            var linearParams = baseViewHolder.getView<LinearLayout>(R.id.ll_item).layoutParams as RecyclerView.LayoutParams
            // Only position 0 gets a start margin of SizeUtils.dp2px(16f). Every other position sets 0, so
            // recycling clears it.
            if (baseViewHolder.bindingAdapterPosition == 0) {
                linearParams.marginStart = SizeUtils.dp2px(16f)
            }else{
                linearParams.marginStart = 0
            }

        }
    }
