/*
 * Binds HomeRankListBean rows of a ranking list. The rank number comes from the holder's position,
 * not from the data. Ranks 1 to 3 get their own badge and row backgrounds, and other ranks get a
 * plain badge on white. When showIncrement is set, each row also shows a badge with the size of
 * its rank change, colored and arrowed by direction. The member badge uses the same mapping as the
 * other game adapters.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.HomeRankListBean
import com.valvavia.sly.android.common.GlideImageLoader
import kotlin.math.abs

/**
 * showIncrement controls two things at once: whether the increment badge is shown, and whether the
 * position gets a +1 offset when the rank is numbered.
 */
class HomeGameRankAdapter(layoutResId: Int, data: List<HomeRankListBean>?,private val showIncrement: Boolean = false) :
    BaseQuickAdapter<HomeRankListBean, BaseViewHolder>(
        layoutResId, data as MutableList<HomeRankListBean>?
    ) {


    override fun convert(baseViewHolder: BaseViewHolder, dataBean: HomeRankListBean) {
        GlideImageLoader.instance.displayPlaceholder(context, dataBean.image, baseViewHolder.getView(R.id.item_img))
        baseViewHolder.setText(R.id.item_name, dataBean.name)
        baseViewHolder.setText(R.id.item_introduction, dataBean.info)
        // The comma-separated tags are shown with spaced bars, e.g. "rpg,card" becomes "rpg  |
        // card"; null tags set null text.
        baseViewHolder.setText(R.id.item_tag, dataBean.tags?.replace(",", "  |  "))
        // layoutPosition is zero-based. Without showIncrement, position 0 shows 1. With
        // showIncrement the position is used unchanged, so position 0 shows 0 with the plain style
        // and the rank 1 style falls on position 1.
        var sort = baseViewHolder.layoutPosition
        if(!showIncrement){
            sort++
        }
        baseViewHolder.setText(R.id.item_num, "$sort ")
        // Every branch sets both the badge and the row background, so recycled rows never keep a
        // top-three look.
        when(sort){
            1 -> {
                baseViewHolder.setBackgroundResource(R.id.item_num,R.mipmap.home_game_rank_item_sort_1)
                baseViewHolder.setBackgroundResource(R.id.item_bg,R.mipmap.home_game_rank_item_bg_1)
            }
            2 -> {
                baseViewHolder.setBackgroundResource(R.id.item_num,R.mipmap.home_game_rank_item_sort_2)
                baseViewHolder.setBackgroundResource(R.id.item_bg,R.mipmap.home_game_rank_item_bg_2)
            }
            3 -> {
                baseViewHolder.setBackgroundResource(R.id.item_num,R.mipmap.home_game_rank_item_sort_3)
                baseViewHolder.setBackgroundResource(R.id.item_bg,R.mipmap.home_game_rank_item_bg_3)
            }
            else -> {
                baseViewHolder.setBackgroundResource(R.id.item_num,R.mipmap.home_game_rank_item_sort)
                baseViewHolder.setBackgroundColor(R.id.item_bg,context.resources.getColor(R.color.white))
            }
        }

        // getViewOrNull lets layouts used with showIncrement false omit item_increment_view. In
        // that case the rank?. calls do nothing, and the hide branch touches no other increment
        // views.
        val rank = baseViewHolder.getViewOrNull<LinearLayout>(R.id.item_increment_view)
        // An increment of zero hides the badge even when showIncrement is on.
        if(showIncrement && dataBean.increment !=0){
            rank?.visibility = View.VISIBLE
            // Only the magnitude is printed, and direction is conveyed by color and arrow. For
            // example, -3 shows "3" on the green background with the down arrow and the
            // rank_increment_down text color.
            baseViewHolder.setText(R.id.item_increment_num,abs(dataBean.increment).toString())
            if(dataBean.increment < 0) {
                rank?.setBackgroundResource(R.mipmap.home_game_rank_item_green)
                baseViewHolder.setBackgroundResource(R.id.item_increment_image,R.mipmap.home_game_rank_item_down)
                baseViewHolder.setTextColor(R.id.item_increment_num,context.resources.getColor(R.color.rank_increment_down))
            }else {
                // A positive increment, e.g. 2, shows "2" with the red background, the up arrow
                // and the rank_increment_up color.
                rank?.setBackgroundResource(R.mipmap.home_game_rank_item_red)
                baseViewHolder.setBackgroundResource(R.id.item_increment_image,R.mipmap.home_game_rank_item_up)
                baseViewHolder.setTextColor(R.id.item_increment_num,context.resources.getColor(R.color.rank_increment_up))
            }
        }else{
            rank?.visibility = View.GONE
        }

        val vip = baseViewHolder.getView<ImageView>(R.id.memberType)
        // "vip" maps to the vip icon, and "vvip" or "hvip" map to the vvip icon. Any other value
        // hides the badge.
        when(dataBean.member_type){
            "vip" -> {
                vip.visibility = View.VISIBLE
                vip.setImageResource(R.drawable.icon_vip_54)
            }
            "vvip","hvip" -> {
                vip.visibility = View.VISIBLE
                vip.setImageResource(R.drawable.icon_vvip_54)
            }
            else -> {
                vip.visibility = View.GONE
            }
        }
    }
}
