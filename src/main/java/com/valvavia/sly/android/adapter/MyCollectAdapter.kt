/*
 * Shows collected games in a list that supports load-more paging. A deleted entry swaps its
 * content view for a deleted placeholder. Other entries show image, name, optional intro, a
 * subscription flag, a status marker, and a horizontal tag list built from a comma-separated
 * string. The VIP badge is set for every entry, deleted or not, and removeItem removes an entry
 * through the base adapter.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.CollectBean
import com.valvavia.sly.android.common.GlideImageLoader

class MyCollectAdapter(layoutResId: Int, data: MutableList<CollectBean.DataBean>?) : BaseQuickAdapter<CollectBean.DataBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: CollectBean.DataBean) {
        // Deleted rows skip all content bindings, so those hidden views keep the values from their
        // previous bind.
        if (dataBean.deleted) {
            baseViewHolder.getView<View>(R.id.iv_content).visibility = View.GONE
            baseViewHolder.getView<View>(R.id.iv_delete_view).visibility = View.VISIBLE
        } else {
            baseViewHolder.getView<View>(R.id.iv_content).visibility = View.VISIBLE
            baseViewHolder.getView<View>(R.id.iv_delete_view).visibility = View.GONE
            GlideImageLoader.instance.displayPlaceholder(context, dataBean.image, baseViewHolder.getView(R.id.item_game_img))
            baseViewHolder.setText(R.id.item_name, dataBean.name)
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the
            // introduction.
            if (!TextUtils.isEmpty(dataBean.info)) {
                baseViewHolder.getView<View>(R.id.item_introduction).visibility = View.VISIBLE
                baseViewHolder.setText(R.id.item_introduction, dataBean.info)
            } else {
                baseViewHolder.getView<View>(R.id.item_introduction).visibility = View.GONE
            }
            // The flag shows only when is_sub is true.
            if (dataBean.is_sub) {
                baseViewHolder.getView<View>(R.id.item_flag).visibility = View.VISIBLE
            } else {
                baseViewHolder.getView<View>(R.id.item_flag).visibility = View.GONE
            }
            val flagLeft = baseViewHolder.getView<ImageView>(R.id.item_flag_left)
            // Status 1 shows no marker, 0 shows the soon image, 2 shows the down image, and 10
            // shows the not-supported text. Any other value leaves both views as they were last
            // bound.
            if (dataBean.status == 1) {
                flagLeft.visibility = View.GONE
                baseViewHolder.getView<View>(R.id.not_support_device_tv).visibility = View.GONE
            } else if (dataBean.status == 0) {
                flagLeft.visibility = View.VISIBLE
                baseViewHolder.getView<View>(R.id.not_support_device_tv).visibility = View.GONE
                flagLeft.setImageResource(R.mipmap.setting_collection_game_soon)
            } else if (dataBean.status == 2) {
                flagLeft.visibility = View.VISIBLE
                baseViewHolder.getView<View>(R.id.not_support_device_tv).visibility = View.GONE
                flagLeft.setImageResource(R.mipmap.setting_collection_game_down)
            } else if (dataBean.status == 10) {
                flagLeft.visibility = View.GONE
                baseViewHolder.getView<View>(R.id.not_support_device_tv).visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(dataBean.tags)) {
                // INVISIBLE rather than GONE keeps the tag row's space, so rows with and without
                // tags stay the same height.
                baseViewHolder.getView<View>(R.id.recycler_view).visibility = View.INVISIBLE
            } else {
                val recyclerView = baseViewHolder.getView<RecyclerView>(R.id.recycler_view)
                recyclerView.visibility = View.VISIBLE
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                // A new layout manager and TagAdapter are made on every bind. For example, "a,b"
                // gives two tags. split does not trim, so "a, b" gives "a" and " b".
                recyclerView.adapter = TagAdapter(
                    R.layout.tag_item_view,
                    dataBean.tags?.split(",")?.toMutableList(),
                    R.drawable.tag_bg_shape,
                    recyclerView.resources.getColor(R.color.font_color_hit)
                )
            }
        }
        val vipFlag = baseViewHolder.getView<ImageView>(R.id.fans_flag_iv)
        // "vip" uses the plain VIP icon, while "hvip" and "vvip" share the larger icon. null or
        // any other value hides the badge.
        when (dataBean.member_type) {
            "vip" -> {
                vipFlag.visibility = View.VISIBLE
                vipFlag.setImageResource(R.drawable.icon_vip_54)
            }
            "hvip", "vvip" -> {
                vipFlag.visibility = View.VISIBLE
                vipFlag.setImageResource(R.drawable.icon_vvip_54)
            }
            else -> vipFlag.visibility = View.GONE
        }
    }

    /**
     * Delegates to the base remove, which looks the bean up in data by equality, drops it and
     * notifies the removal.
     */
    fun removeItem(dataBean: CollectBean.DataBean) = remove(dataBean)
}
