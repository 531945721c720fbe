/*
 * Binds new-game reservation cards with a cover, name, reserve count, formatted reserve time,
 * membership badge and a reserve button. The button's look and click behavior depend on
 * reserveStatus. Taps on an unreserved button are throttled to one per second across the whole
 * adapter and passed to the ReserveListener set through setOnMyClickListener. Only marginStart is
 * adjusted by position.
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
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.NewGameReserveBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil

import callback.ReserveListener

/**
 * 新游预约
 */
class HomeNewGameReserveAdapter(layoutResId: Int, data: MutableList<NewGameReserveBean.ReserveBean>?) :
    BaseQuickAdapter<NewGameReserveBean.ReserveBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * This is null until setOnMyClickListener is called. It is read at tap time, so a listener set
     * after binding still gets clicks.
     */
    private var clickListener: ReserveListener? = null

    //上次点击预约按钮的时间，用于控制预约按钮的点击间隔
    private var lastClickTime: Long = 0

    override fun convert(holder: BaseViewHolder, item: NewGameReserveBean.ReserveBean) {
        GlideImageLoader.instance.displayPlaceholder(context,item.imageVertical,holder.getView(R.id.item_img))
        holder.setText(R.id.item_name,item.name)
        // For example, a reserveCount of 25 shows as "25 人预约".
        holder.setText(R.id.item_count_reserve,item.reserveCount.toString()+" 人预约")
        holder.setText(R.id.item_time,AppUtil.formatUpdateDateOrWait(item.reserveTime))


        val imgView = holder.getView<ImageView>(R.id.item_vip_flag)
        when(item.memberType){
            "vip"->{
                imgView.visibility = View.VISIBLE
                imgView.setImageResource(R.drawable.icon_vip_54)
            }
            "hvip"->{
                imgView.visibility = View.VISIBLE
                imgView.setImageResource(R.drawable.icon_vvip_54)
            }
            "vvip"->{
                imgView.visibility = View.VISIBLE
                imgView.setImageResource(R.drawable.icon_vvip_54)
            }
            else->{
                imgView.visibility = View.GONE
            }
        }

        val btnView = holder.getView<TextView>(R.id.item_reserve_btn)
        // Only a status of exactly 1 counts as reserved. Any other value shows the active button.
        if (item.reserveStatus == 1) {
            btnView.text = "已预约"
            btnView.setTextColor(context.getResources().getColor(R.color.sign_plan_gray_color))
            btnView.setBackgroundResource(R.drawable.shape_reserve_finish_btn)
            // Clearing matters because a recycled holder may still carry the click handler from an
            // unreserved row.
            btnView.setOnClickListener(null)
        }else{
            btnView.text  = "预约"
            btnView.setTextColor(context.getResources().getColor(R.color.white))
            btnView.setBackgroundResource(R.drawable.bg_button_rank_shape)
            //点击预约按钮
            btnView.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // 判断点击间隔是否满足 1 秒
                if (currentTime - lastClickTime >= 1000) {
                    // lastClickTime is shared by all rows. A tap at 10,000 ms followed by a tap on
                    // another row at 10,600 ms is dropped, since 600 is below 1000. The time is
                    // stored before the listener check, so the window starts even when no listener
                    // is set.
                    lastClickTime = currentTime
                    clickListener?.let { listener ->
                        listener.onReserveClick(item)  // 将点击事件传递给接口
                    }
                }
            }
        }

        val itemLL = holder.getView<LinearLayout>(R.id.ll_item)
        val layoutParams: ViewGroup.MarginLayoutParams = itemLL.layoutParams as RecyclerView.LayoutParams

        // 首个 item 设置 marginStart
        if (holder.bindingAdapterPosition == 0) {
            layoutParams.marginStart = SizeUtils.dp2px(12f)
        } else {
            layoutParams.marginStart = 0
        }

        holder.getView<LinearLayout>(R.id.ll_item).layoutParams = layoutParams


    }

    // 设置预约按钮的点击接口
    fun setOnMyClickListener(onClickListener: ReserveListener) {
        // This replaces any earlier listener, because only one is held at a time.
        this.clickListener = onClickListener
    }
}
