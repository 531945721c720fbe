/*
 * Binds ranked game rows, each with an image, a name, an optional introduction, a rank badge, a
 * horizontal list of tags and a member icon. The rank is the row position plus five per page, so
 * numbering continues across pages of five. Only overall ranks one to three get their own badge
 * drawables, and every later rank shares one. Tags come from a comma-separated string and are
 * shown through a nested TagAdapter.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendBean
import com.valvavia.sly.android.common.GlideImageLoader

/**
 * pageIndex offsets every displayed rank by five per page; the default of 0 starts at rank 1.
 */
class RankItemAdapter(layoutResId: Int, data: MutableList<RecommendBean.GamesBean>?, val pageIndex:Int = 0)
    : BaseQuickAdapter<RecommendBean.GamesBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RecommendBean.GamesBean) {
        GlideImageLoader.instance.displayPlaceholder(context, dataBean.image, baseViewHolder.getView(R.id.item_img))

        baseViewHolder.setText(R.id.item_name, dataBean.name)
        // The game image and flag views are hidden on every bind regardless of the data.
        baseViewHolder.getView<ImageView>(R.id.item_game_img).visibility = View.GONE
        baseViewHolder.getView<ImageView>(R.id.item_flag).visibility = View.GONE

        if (!TextUtils.isEmpty(dataBean.info)) {
            baseViewHolder.getView<TextView>(R.id.item_introduction).visibility = View.VISIBLE
            baseViewHolder.setText(R.id.item_introduction, dataBean.info)
        }else{
            baseViewHolder.getView<TextView>(R.id.item_introduction).visibility = View.GONE
        }

        // Shown rank is 1-based: layoutPosition 2 with pageIndex 1 gives 2 + 1 + 5 = 8.
        baseViewHolder.setText(R.id.item_num, (baseViewHolder.layoutPosition + 1 + 5* pageIndex).toString())
        // Uses the 0-based overall rank, so on pageIndex 1 or higher every row falls to the else
        // badge.
        when (baseViewHolder.layoutPosition + 5* pageIndex) {
            0 -> {
                baseViewHolder.setBackgroundResource(R.id.item_num, R.drawable.rank_number_one)
            }
            1 -> {
                baseViewHolder.setBackgroundResource(R.id.item_num, R.drawable.rank_number_two)
            }
            2 -> {
                baseViewHolder.setBackgroundResource(R.id.item_num, R.drawable.rank_number_three)
            }
            else -> {
                baseViewHolder.setBackgroundResource(R.id.item_num, R.drawable.rank_number_other)
            }
        }
        if (TextUtils.isEmpty(dataBean.tags)) {
            // INVISIBLE rather than GONE keeps the list's space in the row's layout.
            baseViewHolder.getView<RecyclerView>(R.id.recycler_view).visibility = View.INVISIBLE
        } else {
            val recyclerView = baseViewHolder.getView<RecyclerView>(R.id.recycler_view)
            recyclerView.visibility = View.VISIBLE
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            // "a,b" becomes two tags; a new layout manager and adapter are built on each bind.
            recyclerView.adapter = TagAdapter(R.layout.tag_item_view, dataBean.tags?.split(",")?.toMutableList(), R.drawable.tag_bg_shape,
                    recyclerView.resources.getColor(R.color.font_color_hit))
        }

        val itemMemberIcon = baseViewHolder.getView<ImageView>(R.id.member_icon)
        // "vvip" and "hvip" share one icon; any other value, including null, hides the icon.
        when(dataBean.member_type){
            "vip"->{
                itemMemberIcon.visibility = View.VISIBLE
                itemMemberIcon.setImageResource(R.drawable.icon_vip_54)
            }
            "vvip","hvip"->{
                itemMemberIcon.visibility = View.VISIBLE
                itemMemberIcon.setImageResource(R.drawable.icon_vvip_54)
            }
            else->{
                itemMemberIcon.visibility = View.GONE
            }
        }
    }
}
