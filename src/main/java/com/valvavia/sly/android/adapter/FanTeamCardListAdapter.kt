/*
 * Binds fan-team nameplate cards for a two-column RecyclerView grid; LoadMoreModule adds the
 * library's load-more support. Each bind styles the card from integer flags on the bean (worn,
 * current room, fan membership). It also shows the fan-card badge with a clamped level and gives
 * the card a start margin according to its column.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.FanTeamCardBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil

class FanTeamCardListAdapter(
    layoutResId: Int,
    data: MutableList<FanTeamCardBean.NamePlateBean>?
) :
    BaseQuickAdapter<FanTeamCardBean.NamePlateBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FanTeamCardBean.NamePlateBean) {

        // Each flag is compared with 1, so any other value counts as off; a worn card gets the
        // outlined background.
        holder.getViewOrNull<RelativeLayout>(R.id.iv_item_bg)?.setBackgroundResource(
            if (item.isWear == 1) R.drawable.shape_white_8_line
            else R.drawable.shape_white_8
        )
        holder.getViewOrNull<TextView>(R.id.iv_item_flag)?.visibility =
            if (item.isCurrentRoom == 1) View.VISIBLE else View.GONE

        holder.getViewOrNull<ImageView>(R.id.iv_fan_avatar)?.apply {
            // The owner avatar shows only for fans.
            if (item.isFans == 1) {
                visibility = View.VISIBLE
                GlideImageLoader.instance.displayWithCache(
                    context,
                    item.ownerAvatar,
                    this
                )
            } else visibility = View.GONE
        }
        // Non-fans see a fixed prompt instead of desc.
        holder.getViewOrNull<TextView>(R.id.iv_fan_name)?.text =
            if (item.isFans == 1) item.desc
            else "还未加入该粉丝团哦~"
        holder.getViewOrNull<ViewGroup>(R.id.user_fan_level)?.also {
            val view = it
            // INVISIBLE rather than GONE keeps the badge's space in the layout when there is no
            // fan card.
            if (TextUtils.isEmpty(item.fansCard)) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
                // One clamped level drives both the name background's drawable level and the level
                // icon, so the two always match.
                val level = AppUtil.clampLevel(item.level)
                view.findViewById<TextView>(R.id.user_fan_team_name).let {
                    it.text = item.fansCard
                    it.background.level = level
                }
                view.findViewById<ImageView>(R.id.user_fan_team_level).let {
                    it.setImageLevel(level)
                }
            }

        }

        val layoutParams = holder.getView<LinearLayout>(R.id.iv_item_main).layoutParams
        // Even positions form the left column and get a 12dp start margin: positions 0 and 2 get
        // it, and 1 and 3 get 0. NO_POSITION (-1) gives -1 % 2 = -1, so such a card gets no
        // margin. The cast requires these params to be RecyclerView.LayoutParams.
        val left =
            holder.bindingAdapterPosition % 2 == 0
        (layoutParams as RecyclerView.LayoutParams).marginStart =
            if (left) SizeUtils.dp2px(12f) else 0
        // Assigning the params back is what applies the changed margin to the view.
        holder.getView<LinearLayout>(R.id.iv_item_main).layoutParams = layoutParams
    }
}
