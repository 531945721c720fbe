/*
 * Binds task rows for the society task list and supports load-more paging through LoadMoreModule.
 * Each bind sets the icon, title and description, then styles the status button from taskType,
 * status and reachLimit. It also fills in the growth reward text and a progress line. Button taps
 * go to the DataClickListener registered through setClickListener. They are throttled by
 * lastClickTime, which is shared by every row.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietyTaskBean
import com.valvavia.sly.android.common.GlideImageLoader
import callback.DataClickListener

/**
 * 社团任务列表adapter
 */
class SocietyTaskListAdapter(layoutResId: Int, data: MutableList<SocietyTaskBean.TaskBean>?) :
    BaseQuickAdapter<SocietyTaskBean.TaskBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    //防止重复点击
    private var lastClickTime: Long = 0L

    override fun convert(holder: BaseViewHolder, data: SocietyTaskBean.TaskBean) {
        GlideImageLoader.instance.displayPlaceholder(context, data.icon, holder.getView<ImageView>(R.id.iv_icon))

        holder.getView<TextView>(R.id.iv_title).text = data.name
        holder.getView<TextView>(R.id.iv_message).text = data.desc
        holder.getView<TextView>(R.id.iv_status_btn).apply {
            // Sign-in tasks map status 0, 2 and 99 to their own labels; any other status sets no
            // text or style here.
            if (data.taskType == "societySign") {
                when (data.status) {
                    0 -> {
                        text = "签到"
                        setTextColor(context.resources.getColor(R.color.white))
                        setBackgroundResource(R.drawable.shape_society_task_btn_bg)
                    }
                    2 -> {
                        text = "已签到"
                        setTextColor(context.resources.getColor(R.color.sign_plan_gray_color))
                        setBackgroundResource(R.drawable.shape_plan_status_finish_btn)
                    }
                    99/*上限后不可领取*/ -> {
                        text = "已满签"
                        setTextColor(context.resources.getColor(R.color.sign_plan_gray_color))
                        setBackgroundResource(R.drawable.shape_plan_status_finish_btn)
                    }
                }
            } else {
                if (data.status == 0) {
                    text = "去完成"
                    setTextColor(context.resources.getColor(R.color.white))
                    setBackgroundResource(R.drawable.shape_society_task_btn_bg)
                } else if (data.status != 0 && data.reachLimit == 1) {
                    text = "已达上限"
                    setTextColor(context.resources.getColor(R.color.sign_plan_gray_color))
                    setBackgroundResource(R.drawable.shape_plan_status_finish_btn)
                } else if (data.status == 2) {
                    text = "已完成"
                    setTextColor(context.resources.getColor(R.color.sign_plan_gray_color))
                    setBackgroundResource(R.drawable.shape_plan_status_finish_btn)
                }
            }

            // The one-second throttle uses a single lastClickTime for the whole adapter. A tap on
            // any row within 1000 ms of the last accepted tap on any row is ignored. If no
            // listener is set, an accepted tap only updates the time.
            setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= 1000) {
                    lastClickTime = currentTime
                    clickListener?.onDataClick(this, data)
                }
            }
        }
        //社团任务
        val growthConfig = data.growthConfig
        // taskClass is compared ignoring case; society tasks show both the value text and the
        // honor text, separated by two spaces.
        holder.getView<TextView>(R.id.iv_count).text = if ("societyTask".equals(data.taskClass, true)) {
            "${growthConfig?.valueTxt}  ${growthConfig?.honorValTxt}"
        } else {
            growthConfig?.valueTxt
        }
        with(holder.getView<TextView>(R.id.iv_count)) {
            // The reward line is hidden unless growthConfig has a value above 0, which also covers
            // a missing growthConfig.
            visibility = if ((growthConfig?.value ?: 0) > 0) View.VISIBLE else View.GONE//为空则不显示
        }

        data.taskType

        holder.getViewOrNull<View>(R.id.sign_growth)?.apply {
            visibility = View.GONE
        }

        holder.getViewOrNull<TextView>(R.id.society_task_count)?.apply {
            // && binds tighter than ||. The line shows when progress is positive and not exceeded,
            // or when progress is negative. Example: 2/3 shows it, 4/3 and a progress of 0 hide
            // it, and -1 shows it.
            visibility = if (data.personalProgress > 0 && data.personalFinishProgress <= data.personalProgress || data.personalProgress < 0) View.VISIBLE else View.GONE
            SpanUtils.with(this)
                    .append("已完成")
                    .append(data.personalFinishProgress.toString())
                    .setForegroundColor(this.resources.getColor(R.color.colorAccent))
                    .append("/${data.personalProgress}")
                    .create()
        }
    }

    /**
     * Holds the single listener used by every row's button; setClickListener replaces it rather
     * than adding another.
     */
    private var clickListener: DataClickListener<SocietyTaskBean.TaskBean>? = null
    fun setClickListener(onClickListener: DataClickListener<SocietyTaskBean.TaskBean>) {
        clickListener = onClickListener
    }
}
