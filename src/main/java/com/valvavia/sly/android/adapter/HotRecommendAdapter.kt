/*
 * Binds a mixed list of recommendation entries and lays out game entries differently from all
 * others. A "game" entry uses the vertical image, the name, a score line and a membership badge.
 * Any other section type uses the plain image and title with a flag label, and hides the score and
 * badge. Every item then has its horizontal margins set from its position, so recycled views drop
 * the margins left by an earlier position.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendHybridBean.HybridsBean
import com.valvavia.sly.android.common.GlideImageLoader

class HotRecommendAdapter(
        layoutResId: Int, data: MutableList<HybridsBean>?
) : BaseQuickAdapter<HybridsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: HybridsBean) {
        val iv_vip = baseViewHolder.getView<ImageView>(R.id.iv_vip)
        val itemImg = baseViewHolder.getView<ImageView>(R.id.itemImg)
        val itemName = baseViewHolder.getView<TextView>(R.id.itemName)
        val itemScore = baseViewHolder.getView<TextView>(R.id.itemScore)
        val itemFlag = baseViewHolder.getView<TextView>(R.id.itemFlag)
        //图片动态加载
        if (dataBean.section_type == "game") {
            GlideImageLoader.instance.displayPlaceholder(context, dataBean.image_vertical, itemImg)
            itemName.text = dataBean.name
            itemScore.visibility = View.VISIBLE
            // A null score becomes 0 and so shows the few-reviews text. For example, a score of
            // 5.9 falls below 6.0 and shows "评测较少", while 6.0 shows "评分 6.0" built from the raw
            // score value.
            val score = dataBean.score?.toFloat() ?: 0f
            if (score < 6.0) {
                itemScore.text = "评测较少"
            } else {
                itemScore.text = "评分 ${dataBean.score}"
            }
            itemFlag.visibility = View.GONE
            // A null or empty member_type hides the badge, as does any value the when does not
            // list.
            if (!TextUtils.isEmpty(dataBean.member_type)) {
                when (dataBean.member_type) {
                    "vvip", "hvip" -> {
                        iv_vip.visibility = (View.VISIBLE)
                        iv_vip.setImageResource(R.drawable.icon_vvip_54)
                    }
                    "vip" -> {
                        iv_vip.visibility = (View.VISIBLE)
                        iv_vip.setImageResource(R.drawable.icon_vip_54)
                    }
                    else -> {
                        iv_vip.visibility = (View.GONE)
                    }
                }
            } else {
                iv_vip.visibility = (View.GONE)
            }
        } else {
            // Non-game entries have no score or badge, so both are hidden here in case a recycled
            // view came from a game entry.
            GlideImageLoader.instance.displayPlaceholder(context, dataBean.image, itemImg)
            itemName.text = dataBean.title
            itemFlag.visibility = View.VISIBLE
            itemScore.visibility = View.GONE
            iv_vip.visibility = (View.GONE)
        }
        //init margin
        val linearLayout: LinearLayout = baseViewHolder.getView(R.id.itemLl)
        // The cast holds only when itemLl is the item's root view, whose layout params the
        // RecyclerView creates.
        val marginLayoutParams = linearLayout.layoutParams as RecyclerView.LayoutParams
        // Only the first item gets the 12 dp leading margin. All others are set back to 0, so a
        // recycled view does not keep it.
        if (baseViewHolder.bindingAdapterPosition == 0) {
            marginLayoutParams.marginStart = SizeUtils.dp2px(12f)
        } else {
            marginLayoutParams.marginStart = 0
        }
        if (baseViewHolder.bindingAdapterPosition == itemCount - 1) {
            marginLayoutParams.marginEnd = SizeUtils.dp2px(12f)
        } else {
            marginLayoutParams.marginEnd = SizeUtils.dp2px(12f)
        }
        // Assigning the params again requests a new layout, which makes the changed margins take
        // effect.
        linearLayout.layoutParams = marginLayoutParams
    }
}
