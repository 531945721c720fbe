/*
 * Binds each card row shown inside FastInBottomPopup. The constructor's cardCount picks one mode
 * for every row: with cards, the use button, the card title and its expiry show; without, the
 * buy-and-use button and a queue estimate built from popup.mPreSortBean show. Both buttons send
 * their clicks to the popup itself. The popup's isFast value then restyles the badge and
 * background and may replace the main hint.
 */
package com.valvavia.sly.android.dialog

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.MyCardListBean
import com.blankj.utilcode.util.SpanUtils

import kotlin.math.max

/**
 * recyclerView is read only for the span color resources; cardCount is fixed at construction, so a
 * changed count needs a new adapter.
 */
class CardListAdapter(
    private val cardCount: Int,
    private val popup: FastInBottomPopup,
    recyclerView: RecyclerView,
    resId: Int,
    data: MutableList<MyCardListBean.CardList>?
) : StBaseAdapter<MyCardListBean.CardList, BaseViewHolder>(resId, data) {


    override fun convert(holder: BaseViewHolder, item: MyCardListBean.CardList) {

        // Edits the row's existing params in place; assigning them back below makes the view take
        // the new margins.
        var mms = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // First row gets a 12 start margin and the last a 12 end margin (both via SizeUtils.dp2px); other
        // rows get 8 between them. A single row gets both outer margins.
        if (holder.adapterPosition == 0) {
            mms.marginStart = SizeUtils.dp2px(12f)
        } else {
            mms.marginStart = 0
        }
        if (holder.adapterPosition == itemCount - 1) {
            mms.marginEnd = SizeUtils.dp2px(12f)
        } else {
            mms.marginEnd = SizeUtils.dp2px(8f)
        }
        holder.itemView.layoutParams = mms

        //购买并使用
        val buyAndUseButton = holder.getViewOrNull<View>(R.id.btn_buy_and_use)
        buyAndUseButton?.run {
            // Exactly one of the two buttons is visible, keyed on cardCount > 0; the same test
            // picks the hint texts below.
            visibility = if (cardCount > 0) View.GONE else View.VISIBLE
            setOnClickListener(popup)
        }

        //使用
        val useButton = holder.getViewOrNull<View>(R.id.btn_use)
        useButton?.run {
            visibility = if (cardCount > 0) View.VISIBLE else View.GONE
            setOnClickListener(popup)
        }

        // This main hint is overwritten further down when the badge view is a TextView and isFast
        // is 1 to 6.
        holder.setText(
            R.id.tv_main_hint,
            if (cardCount > 0) item.goods_title else "享专属速进通道，快速进游戏"
        )

        if (cardCount > 0) {
            holder.setText(R.id.tv_sub_hint, "有效期至 ${item.expires_at}")
        } else {
            holder.getViewOrNull<TextView>(R.id.tv_sub_hint)?.run {
                val builder = SpanUtils.with(this)
                    .append("预计排 ")
                    .append(popup.mPreSortBean?.waitNum ?: "1")
                    .setForegroundColor(recyclerView.resources.getColor(R.color.colorAccent))
                    .append(" 位")
                // The minutes part is added only when waitDuration is present and toLongOrNull returns
                // non-null.
                popup.mPreSortBean?.waitDuration?.run {
                    this.toLongOrNull()?.let {
                        // Adds one to the quotient and raises it to at least 1 before truncating:
                        // "90" gives 90/60+1 = 2.5, shown as 2; "0" gives 1; "-600" gives -9,
                        // raised to 1.
                        var waitMinnute = max(
                            1f,
                            it * 1.0f / 60 + 1
                        ).toInt()
                        builder.append("，等待少于 ")
                            .append("$waitMinnute")
                            .setForegroundColor(recyclerView.resources.getColor(R.color.colorAccent))
                            .append(" 分钟")
                    }
                }

                val span = builder.create()
                Log.i("FastInBottomPopup", "waitDuration=${popup.mPreSortBean?.waitDuration}, $span")
            }
        }

        (holder.getViewOrNull<View>(R.id.ll_fast_in_card_use))?.run {
            // The same id may be a TextView badge or an ImageView depending on the item layout, so
            // the branch follows the view's runtime type.
            if (this is TextView) {
                var bg = holder.getViewOrNull<View>(R.id.ll_not_fast_bg)
                // A missing bean or isFast reads as 0, which falls to the logging branch and
                // leaves badge and hint untouched.
                var fastType = popup.mPreSortBean?.isFast ?: 0

                // Cases 1 to 6 each set the badge label and drawable, the ll_not_fast_bg
                // background if that view exists, and a matching main hint, replacing the text set
                // above even when cardCount > 0.
                when (fastType) {
                    1 -> {
                        text = "速进队列"
                        setBackgroundResource(R.drawable.shape_sort_fast_logo)
                        bg?.setBackgroundResource(R.drawable.shape_sort_fast_bg)
                        holder.setText(R.id.tv_main_hint, "享专属速进通道，快速进游戏")
                    }
                    2 -> {
                        text = "天翼会员队列"
                        setBackgroundResource(R.drawable.shape_sort_ty_logo)
                        bg?.setBackgroundResource(R.drawable.shape_sort_ty_bg)
                        holder.setText(R.id.tv_main_hint, "享天翼专属加速通道，快速进游戏")
                    }
                    3 -> {
                        text = "高级会员队列"
                        setBackgroundResource(R.drawable.shape_sort_vvip_logo)
                        bg?.setBackgroundResource(R.drawable.shape_sort_vvip_bg)
                        holder.setText(R.id.tv_main_hint, "享VVIP专属加速通道，快速进游戏")
                    }
                    4 -> {
                        text = "标准会员队列"
                        setBackgroundResource(R.drawable.shape_sort_vip_logo)
                        bg?.setBackgroundResource(R.drawable.shape_sort_vip_bg)
                        holder.setText(R.id.tv_main_hint, "享VIP专属加速通道，快速进游戏")
                    }
                    5 -> {
                        text = "包夜畅玩队列"
                        setBackgroundResource(R.drawable.shape_sort_by_logo)
                        bg?.setBackgroundResource(R.drawable.shape_sort_by_bg)
                        holder.setText(R.id.tv_main_hint, "享包夜畅玩加速通道，快速进游戏")
                    }
                    6 -> {
                        text = "包日畅玩队列"
                        setBackgroundResource(R.drawable.shape_sort_day_logo)
                        bg?.setBackgroundResource(R.drawable.shape_sort_day_bg)
                        holder.setText(R.id.tv_main_hint, "享包日畅玩加速通道，快速进游戏")
                    }
                    else -> {
                        Log.e(FastInBottomPopup.TAG, "fastType= $fastType")
                    }
                }
            } else if (this is ImageView) {
                // Visible only on the row whose item is the very same object (===) as the first
                // list entry; an equal copy does not match, and an empty list hides it.
                visibility = if (data.getOrNull(0) === item) {
                    View.VISIBLE
                } else View.GONE
            }
        }
    }
}
