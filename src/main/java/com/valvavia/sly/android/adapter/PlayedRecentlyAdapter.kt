/*
 * Binds recently played entries to a horizontal row of cards. Each card shows an image, a name and
 * a membership badge, and its look depends on status. Status 1 is the only playable state: the
 * card is fully opaque and clickable. Every other status dims the image and blocks clicks, and
 * status 10 adds a not-supported label. Margins are recomputed on each bind from the holder's
 * position.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.PlayedRecentlyBean
import com.valvavia.sly.android.common.GlideImageLoader

class PlayedRecentlyAdapter(layoutResId: Int, data: MutableList<PlayedRecentlyBean>?) :
    BaseQuickAdapter<PlayedRecentlyBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: PlayedRecentlyBean) {
        GlideImageLoader.instance.displayPlaceholder(
            context,
            dataBean.image,
            baseViewHolder.getView<ImageView>(R.id.item_img)
        )
        baseViewHolder.setText(R.id.item_name, dataBean.name)
        // Status 1 restores full opacity and hides both overlays. This matters because recycled
        // views may still carry the dimmed state of an earlier item.
        if (dataBean.status == 1) {
            baseViewHolder.getView<RoundedImageView>(R.id.item_img).setAlpha(1f)
            baseViewHolder.getView<ImageView>(R.id.iv_status_available).visibility = View.GONE
            baseViewHolder.getView<TextView>(R.id.not_support_device_tv).visibility = View.GONE
        } else {
            // Any status other than 1 dims to 0.3. Status 10 shows the text label, and every other
            // value shows the unavailable icon instead, so the two overlays are never shown
            // together.
            baseViewHolder.getView<RoundedImageView>(R.id.item_img).setAlpha(0.3f)
            //设备不支持
            if(dataBean.status == 10){
                baseViewHolder.getView<ImageView>(R.id.iv_status_available).visibility = View.GONE
                baseViewHolder.getView<TextView>(R.id.not_support_device_tv).visibility = View.VISIBLE
            }else{
                baseViewHolder.getView<TextView>(R.id.not_support_device_tv).visibility = View.GONE
                baseViewHolder.getView<ImageView>(R.id.iv_status_available).visibility = View.VISIBLE
            }

        }
        // Clicks are enabled only for status 1, matching the undimmed look.
        baseViewHolder.getView<View>(R.id.ll_item).isClickable = dataBean.status == 1
        val type = baseViewHolder.getView<ImageView>(R.id.item_type)
        // "vip" gets one badge and "vvip" and "hvip" share another. Any other value, including
        // null, hides the badge.
        when (dataBean.memberType) {
            "vip" -> {
                type.visibility = View.VISIBLE
                type.setImageResource(R.drawable.icon_vip_54)
            }
            "vvip", "hvip" -> {
                type.visibility = View.VISIBLE
                type.setImageResource(R.drawable.icon_vvip_54)
            }
            else -> {
                type.visibility = View.GONE
            }
        }
        // The cast expects ll_item to be the row's root view inside the RecyclerView. Spacing uses
        // SizeUtils.dp2px values: the first item gets 12 at the start, the last gets 12 at the end, and the
        // rest get 8 at the end. With three items the row reads 12|a|8|b|8|c|12.
        val rlpLayout : ViewGroup.MarginLayoutParams = baseViewHolder.getView<LinearLayout>(R.id.ll_item).layoutParams as RecyclerView.LayoutParams
        if(baseViewHolder.adapterPosition == 0){
            rlpLayout.marginStart = SizeUtils.dp2px(12f)
        }else{
            rlpLayout.marginStart = 0
        }
        if(baseViewHolder.adapterPosition == itemCount-1){
            rlpLayout.marginEnd =  SizeUtils.dp2px(12f)
        }else{
            rlpLayout.marginEnd = SizeUtils.dp2px(8f)
        }
        // The params object is reassigned so the view requests a new layout with the changed
        // margins.
        baseViewHolder.getView<LinearLayout>(R.id.ll_item).layoutParams = rlpLayout
    }
}
