/*
 * Shows image URLs in a grid, loading each into item_img through GlideImageLoader. sum is the
 * total image count given by the caller. Only the cell at position 2 shows it, and only when sum
 * exceeds 3. For example, with sum 5 that cell reads "5", while other cells keep the label
 * INVISIBLE so it still takes up layout space.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader

class GameDetailDiscussImageAdapter constructor(
    layoutResId    : Int,
    data           : MutableList<String>?,
    val sum        : Int
) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, dataBean: String) {

        GlideImageLoader.instance.displayPlaceholder(context, dataBean, helper.getView<ImageView>(R.id.item_img))

        if (sum > 3 && helper.adapterPosition == 2) {
            helper.getView<TextView>(R.id.item_sum).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.item_sum).visibility = View.INVISIBLE
        }

        helper.getView<TextView>(R.id.item_sum).text = sum.toString()
    }
}
