/*
 * Binds each section item into a grid cell by loading its image URL into the cover view, with a
 * party-game placeholder shown until it arrives, and sizing the cell from the screen's shorter
 * edge. It implements LoadMoreModule so the list can append further pages.
 */
package com.valvavia.splay.android.adapter.main

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.ViewUtils

class PartyGameListAdapter(layoutResId: Int, items: MutableList<SectionImageBean.SectionBean>?) : StBaseAdapter<SectionImageBean.SectionBean, BaseViewHolder>(layoutResId, items), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SectionImageBean.SectionBean) {
        // getViewOrNull lets a layout without the cover or the frame skip that step.
        holder.getViewOrNull<ImageView>(R.id.riv_cover)?.let {
            GlideImageLoader.instance.displayPlaceholder(it.context, item.image, it, R.mipmap.party_game_place_holder)
        }
        holder.getViewOrNull<View>(R.id.fl_item)?.let {
            ViewUtils.setSizeByDoubleRatio(it, .45f, ViewUtils.minEdge, 0.5185185f, false)
        }
    }
}
