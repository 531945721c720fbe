/*
 * Fills one task row from a SignPlanListBean.Tasks item: its icon, title and description, plus a
 * status button. The button's text and colours are chosen from the task's status and reachLimit.
 * Each bind attaches a debounced click handler to the button. That handler forwards the button and
 * the row's task to whatever listener setOnDataClickListener last stored.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.common.GlideImageLoader
import callback.DataClickListener
import callback.DebouncedClickListener

class FanTeamPlanListAdapter(layoutResId: Int, data: MutableList<SignPlanListBean.Tasks>?) :
    BaseQuickAdapter<SignPlanListBean.Tasks, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    //点击监听
    private var clickListener: DataClickListener<SignPlanListBean.Tasks>? = null

    override fun convert(holder: BaseViewHolder, data: SignPlanListBean.Tasks) {
        GlideImageLoader.instance
            .displayPlaceholder(context, data.icon, holder.getView<ImageView>(R.id.iv_icon))
        holder.getView<TextView>(R.id.iv_title).text = data.name
        holder.getView<TextView>(R.id.iv_message).text = data.desc

        val statusButton = holder.getView<TextView>(R.id.iv_status_btn)

        // Status 0 always shows the to-do style, whatever reachLimit is. A non-zero status with
        // reachLimit 1 shows the limit style, even when status is 2. Status 2 with any other
        // reachLimit shows the done style. Any other combination, such as status 1 with reachLimit
        // 0, matches no branch, so the button keeps the text and style from its last bind.
        if (data.status == 0) {//未完成
            statusButton.run {
                text = "去完成"
                setTextColor(this@FanTeamPlanListAdapter.context.resources.getColor(R.color.white))
                setBackgroundResource(R.drawable.shape_society_task_btn_bg)
            }
        } else if (data.status != 0 && data.reachLimit == 1) {
            statusButton.text = "已达上限"
            statusButton.setTextColor(context.resources.getColor(R.color.sign_plan_gray_color))
            statusButton.setBackgroundResource(R.drawable.shape_plan_status_finish_btn)
        } else if (data.status == 2) {
            statusButton.text = "已完成"
            statusButton.setTextColor(context.resources.getColor(R.color.sign_plan_gray_color))
            statusButton.setBackgroundResource(R.drawable.shape_plan_status_finish_btn)
        }

        // A new handler is set on every bind and replaces the old one. As a result, a click always
        // reports the task currently bound to this holder.
        statusButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clickListener?.onDataClick(statusButton, data)
            }
        })
    }

    /**
     * Each call replaces the earlier listener. The listener is read at click time, so rows that
     * are already bound use the new one.
     */
    fun setOnDataClickListener(onClickListener: DataClickListener<SignPlanListBean.Tasks>) {
        clickListener = onClickListener
    }
}
