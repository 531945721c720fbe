/*
 * Binds one PK task to a fixed-size tile whose dimensions, margins and text sizes all switch on
 * the base adapter's isPortrait flag. The task's status and type pick the receive badge, and its
 * progress fields build the description. The first reward chest fills the chest row, and the point
 * and exp values each show or hide a counted icon label. Each optional view has its visibility set
 * on both branches, so a recycled holder does not carry state over from an earlier task.
 */
package com.valvavia.sly.android.adapter.room.pk

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.RoomPKTasksBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.DrawableText

/**
 * PK任务列表
 * */
class DTTasksAdapter(layoutResId: Int, data: MutableList<RoomPKTasksBean>?)
    : RoomPkBaseAdapter<RoomPKTasksBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Runs once per bind. Views are fetched with getViewOrNull, so a layout that lacks one of
     * these ids simply skips that section.
     */
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RoomPKTasksBean) {
        baseViewHolder.itemView?.run {
            ViewUtils.setSize(this ,
                SizeUtils.dp2px(if(isPortrait()) 98f else 74f) ,
                SizeUtils.dp2px(if(isPortrait()) 165f else 122f))
            // The choice uses data.indexOf, a linear equals-based search, so it costs O(n) per
            // bind, and an item equal to the first entry also gets 0. In landscape, every later
            // tile gets 5dp in the second margin slot. In portrait, that slot is 0 and the third
            // slot gets 5dp.
            ViewUtils.setMargins(this , 0 , if(!isPortrait()&&data.indexOf(dataBean)!=0){SizeUtils.dp2px(5f)}else{0} , if(isPortrait()){SizeUtils.dp2px(5f)}else{0} , 0)
            setBackgroundResource(R.mipmap.pk_room_tasks_bg)
        }
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_task_title)?.run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 14f else 11f)
            ViewUtils.setMargin(this, SizeUtils.dp2px(if (!isPortrait()) 6f else 11f))
            text = dataBean.name
        }
        baseViewHolder.getViewOrNull<ImageView>(R.id.iv_task_receive)?.run {
            ViewUtils.setSize(
                    this, SizeUtils.dp2px(if (isPortrait()) 22f else 16f),
                    SizeUtils.dp2px(if (isPortrait()) 50f else 40f)
            )
            // Status 0 shows the sign badge only for the "warSign" task type and hides it
            // otherwise. Status 1 shows the enabled badge. Any other status, negative ones
            // included, shows the completed badge.
            if (dataBean.status == 0) {
                if (dataBean.taskType == "warSign") {
                    visibility = View.VISIBLE
                    setImageResource(R.mipmap.pkroom_tasks_receive_sign)
                }else{
                    visibility = View.GONE
                }
            } else if (dataBean.status == 1){
                visibility = View.VISIBLE
                setImageResource(R.mipmap.pkroom_tasks_receive_enable)
            } else{
                visibility = View.VISIBLE
                setImageResource(R.mipmap.pkroom_tasks_receive_complete)
            }
        }
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_task_desc)?.run {
            with(ViewUtils) {
                setMargins(this@run, start = SizeUtils.dp2px(if (isPortrait()) 9f else 5f)
                        , top = SizeUtils.dp2px(if (isPortrait()) 8f else 6f)
                        , bottom = SizeUtils.dp2px(if (isPortrait()) 6f else 4f))
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if(isPortrait()) 12f else 10f)
            // Counts are appended only for multi-step tasks. With finishProgress 2 and progress 5,
            // the text reads desc（2/5）, and the 2 is coloured because setForegroundColor styles
            // only the span appended just before it. Progress 0 or 1 shows the bare description.
            if(dataBean.progress > 1){
                SpanUtils.with(this)
                    .append(dataBean.desc ?: "")
                    .append("（")
                    .append(dataBean.finishProgress.toString()).setForegroundColor(Color.parseColor("#F56F28"))
                    .append("/")
                    .append(dataBean.progress.toString())
                    .append("）")
                    .create()
            }else{
                text = dataBean.desc
            }
        }
        // A null or empty chest list hides the whole reward row. Otherwise only the element at
        // index 0 is drawn, so any further chests are not shown.
        if((dataBean.chests?.size ?: 0) > 0) {
            baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_reward_box)?.visibility = View.VISIBLE
            dataBean.chests?.get(0)?.run {
                baseViewHolder.getViewOrNull<TextView>(R.id.tv_reward_box_num)?.run {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, if(isPortrait()) 10f else 8f)
                    ViewUtils.setMargin(this, SizeUtils.dp2px(if(isPortrait()) 3f else 2f))
                    text = "X$num"
                }
                baseViewHolder.getViewOrNull<ImageView>(R.id.iv_reward_box)?.run {
                    ViewUtils.setSize(this, SizeUtils.dp2px(if(isPortrait()) 24f else 19f)
                            , SizeUtils.dp2px(if(isPortrait()) 24f else 19f))
                    GlideImageLoader.instance.displayPlaceholder(context, logo, this)
                }
            }
        }else{
            baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_reward_box)?.visibility = View.GONE
        }
        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_task_jifen)?.run {
            // The builder is rebuilt on every bind so the icon size follows the current
            // orientation flag: 24dp in portrait, 19dp in landscape.
            val drawableTextBuilder = DrawableText.DrawableTextBuilder(Gravity.CENTER_VERTICAL)
            drawableTextBuilder.setShowDrawable(true)
            drawableTextBuilder.setDrawable(resources.getDrawable(R.drawable.ic_asset_xyg))
            drawableTextBuilder.setDrawableSize(SizeUtils.dp2px(if(isPortrait()) 24f else 19f)
                    , SizeUtils.dp2px(if(isPortrait()) 24f else 19f))
            applyDrawable(drawableTextBuilder)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if(isPortrait()) 10f else 8f)
            ViewUtils.setMargin(this, SizeUtils.dp2px(if (isPortrait()) 5f else 3.7f))
            // Zero or negative points hide the label; 5 points show "X5".
            if (dataBean.point > 0) {
                visibility = View.VISIBLE
                text = "X${dataBean.point}"
            }else{
                visibility = View.GONE
            }
        }
        // Mirrors the point label above, but with the experience icon and a 17dp landscape icon
        // size. The label is hidden when exp is zero or less.
        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_task_exp_value)?.run {
            val drawableTextBuilder = DrawableText.DrawableTextBuilder(Gravity.CENTER_VERTICAL)
            drawableTextBuilder.setShowDrawable(true)
            drawableTextBuilder.setDrawable(resources.getDrawable(R.mipmap.pk_task_exp_value))
            drawableTextBuilder.setDrawableSize(SizeUtils.dp2px(if(isPortrait()) 24f else 17f)
                    , SizeUtils.dp2px(if(isPortrait()) 24f else 17f))
            applyDrawable(drawableTextBuilder)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if(isPortrait()) 10f else 8f)
            ViewUtils.setMargin(this, SizeUtils.dp2px(if (isPortrait()) 5f else 3.7f))
            if (dataBean.exp > 0) {
                visibility = View.VISIBLE
                text = "X${dataBean.exp}"
            }else{
                visibility = View.GONE
            }
        }
        baseViewHolder.getViewOrNull<View>(R.id.ll_icon_container)?.run {
            with(ViewUtils) {
                setMargins(this@run, start = SizeUtils.dp2px(if(isPortrait()) 8f else 6f)
                    , end = SizeUtils.dp2px(if(isPortrait()) 8f else 0f))
            }
        }
    }
}
