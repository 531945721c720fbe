/*
 * Binds task rows showing an icon, title, description, a status button, and a reward count and
 * icon taken from the first reward. When taskClass equals "growthTask" ignoring case, the count
 * shows growthConfig text instead and a progress section is shown. Button clicks go through
 * dispatchClick. It throttles to one accepted click per second for the whole adapter and forwards
 * the task with taskName to the listener given by setOnMyClickListener. Clicks before that
 * listener is set are dropped.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.common.GlideImageLoader
import callback.TaskClickListener

class SignPlanListAdapter(
    layoutResId: Int,
    data: MutableList<SignPlanListBean.Tasks>?,
    val taskClass: String? = "",
    val taskName: String? = ""
) :
        BaseQuickAdapter<SignPlanListBean.Tasks, BaseViewHolder>(layoutResId, data),LoadMoreModule {


    private var clickListener: TaskClickListener? = null
    private var lastClickTime: Long = 0
    override fun convert(helper: BaseViewHolder, data: SignPlanListBean.Tasks) {
        GlideImageLoader.instance.displayPlaceholder(context, data.icon, helper.getView(R.id.iv_icon))
        helper.getView<TextView>(R.id.iv_title).text = data.name
        helper.getView<TextView>(R.id.iv_message).text = data.desc
        val tvActionStatusBtn = helper.getView<TextView>(R.id.iv_status_btn)
        // Only statuses 0, 1 and 2 restyle the button. The click listener below is attached
        // whatever the status.
        when {
            data.status == 0 -> {//去完成
                tvActionStatusBtn.text = "去完成"
                tvActionStatusBtn.setTextColor(context.resources.getColor(R.color.colorAccent))
                tvActionStatusBtn.setBackgroundResource(R.drawable.shape_plan_status_start_btn)
            }
            data.status == 1 -> {//领取奖励
                tvActionStatusBtn.text = "领取奖励"
                tvActionStatusBtn.setTextColor(context.resources.getColor(R.color.white))
                tvActionStatusBtn.setBackgroundResource(R.drawable.shape_plan_status_action_btn)
            }
            data.status == 2 -> { //已完成
                tvActionStatusBtn.text = "已完成"
                tvActionStatusBtn.setTextColor(context.resources.getColor(R.color.sign_plan_gray_color))
                tvActionStatusBtn.setBackgroundResource(R.drawable.shape_plan_status_finish_btn)
            }
        }
        // Reattached on each bind so the lambda captures the task now bound to this recycled
        // holder.
        tvActionStatusBtn.setOnClickListener(View.OnClickListener {
            dispatchClick(data, it)

        })

        val textCount = helper.getView<TextView>(R.id.iv_count)//金币还是成就点
        // Only the first reward is used. An empty rewards list is treated like a missing one.
        val rewardsBean = data.rewards?.firstOrNull()
        // A null or non-positive faceValue hides the count. For example, faceValue 20 shows "+20".
        if ((rewardsBean?.faceValue ?: 0) > 0) {
            textCount.visibility = View.VISIBLE
            textCount.text = "+${rewardsBean?.faceValue}"
        } else {
            textCount.visibility = View.GONE
        }

        val ivRewardUrl = helper.getView<ImageView>(R.id.iv_reward_icon)
        val rewardIcon =  rewardsBean?.icon
        // The reward icon depends only on a non-null icon, whatever faceValue is.
        if (rewardIcon != null) {
            ivRewardUrl.visibility = View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(context,rewardIcon,ivRewardUrl)
        } else {
            ivRewardUrl.visibility = View.GONE
        }


        // 成长值
        if ("growthTask".equals(taskClass, ignoreCase = true)) {

            // In growth mode the "+n" text from above is replaced. The count stays visible only if
            // growthConfig has non-empty valueTxt; otherwise it is hidden.
            var hasTxt = false
            data.growthConfig?.let {
                if(!TextUtils.isEmpty(it.valueTxt)) {
                    textCount.text = it.valueTxt
                    textCount.visibility = View.VISIBLE
                    hasTxt = true
                }
            }

            if(!hasTxt) {
                textCount.visibility = View.GONE
            }


            // 使用progress时
            helper.getViewOrNull<View>(R.id.sign_growth)?.visibility = View.VISIBLE
            var ignorePartProgress = false
            var taskType = data.taskType?: ""
            // Task types order, pay and orderSuccess are matched ignoring case.
            if (taskType.equals("order", true) || taskType.equals("pay", true) || taskType.equals("orderSuccess", true)) {
                ignorePartProgress = true
            }

            helper.getViewOrNull<ProgressBar>(R.id.sign_growth_progress_bar)?.apply {
                max = data.progress
                // With a capped type, progress 10 and finishProgress 8, the bar shows 5 of 10.
                // With finishProgress 3 it shows 3. Other types show finishProgress directly.
                progress = if(ignorePartProgress) Math.min(data.finishProgress, (data.progress *0.5f).toInt()) else data.finishProgress
            }
            helper.getViewOrNull<TextView>(R.id.sign_growth_progress_des)?.apply {
                var builder = StringBuilder()
                // Capped types hide the total, so 8 of 10 reads "8/--" instead of "8/10".
                if(ignorePartProgress) {
                    builder.apply {
                        append(data.finishProgress)
                        append("/--")
                    }
                } else {
                    builder.apply {
                        append(data.finishProgress)
                        append("/")
                        append(data.progress)
                    }
                }
                text = builder.toString()
            }

            // 隐藏grow
        } else {
            // Hides the progress section for non-growth task classes, since recycled holders may
            // have shown it.
            helper.getViewOrNull<View>(R.id.sign_growth)?.visibility = View.GONE
        }


    }

    /**
     * 通过对外接口回调RvItem点击事件
     */
    fun setOnMyClickListener(clickListener: TaskClickListener) {
        this.clickListener = clickListener;
    }

    /**
     * lastClickTime is one adapter-wide value, so the throttle spans all rows. Rejected clicks do
     * not reset it. For example, clicks at 0, 600 and 1100 ms dispatch the first and third, since
     * 1100 − 0 ≥ 1000.
     */
    private fun dispatchClick(data: SignPlanListBean.Tasks, view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 1000) {
            return
        }
        lastClickTime = currentTime
        this.clickListener?.onTaskClick(data,taskName)
    }
}
