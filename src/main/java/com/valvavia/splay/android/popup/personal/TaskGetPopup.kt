/*
 * Shows a centred popup listing the rewards a task grants, built from the task's own reward list
 * plus its value rewards other than the "active" type. The merged list is built lazily and drives
 * three things: the layout, the background and gradient in onCreate, and the popup height. More
 * than three entries switch to a taller two-line style with a three-column grid. Each value
 * reward's drawable id is stored as a digit string in icon, so the adapter can tell it apart from
 * an image path.
 */
package com.valvavia.splay.android.popup.personal

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.math.roundToInt
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 获得任务奖励的弹框
 */
class TaskGetPopup(
    val hostActivity: SlyActivity,
    val task: SignPlanListBean.Tasks?
) : BaseCenterPopupView(hostActivity) {

    /**
     * The popup is built with destroy-on-dismiss, so this instance is torn down once closed and a
     * new one is needed to show again.
     */
    fun showPopup() {
        XPopup.Builder(hostActivity)
            .isDestroyOnDismiss(true)
            .asCustom(this)
            .show()
    }

    /**
     * Starts from a copy of task.rewards, or an empty list when the task or its rewards are null
     * or empty, so adding value rewards never changes the task's own list.
     */
    private val rewards: List<SignPlanListBean.Rewards> by lazy {
        val taskRewards = if (task?.rewards.isNullOrEmpty())
            arrayListOf<SignPlanListBean.Rewards>()
        else task?.rewards?.toMutableList() ?: arrayListOf()

        task?.valueRewards?.filterNot {
            it.type == "active"
        }?.forEach {
            taskRewards.add(SignPlanListBean.Rewards().apply {
                // Unknown types get icon "0", which still passes the adapter's digits-only check
                // and goes to the resource loader.
                icon = when (it.type) {
                    "growth" -> {
                        R.drawable.ic_popup_task_get_growth
                    }
                    "active" -> {
                        R.drawable.ic_popup_task_get_activation
                    }
                    "point" -> {
                        if (AppUtil.getEnabled())
                            R.drawable.ic_asset_xyg2
                        else
                            R.drawable.ic_asset_xyg_old
                    }
                    else -> {
                        0
                    }
                }.toString()
                // When AppUtil.getEnabled() is true and pointD10 is not blank, its integer is
                // used: "12" gives 12 and "abc" gives 0. Otherwise value is used.
                goodsNum = if (AppUtil.getEnabled()) {
                    if (!it.pointD10.isBlankOrNull())
                        it.pointD10?.toIntOrNull() ?: 0
                    else
                        it.value
                } else {
                    it.value
                }

                rewardTitle = it.name ?: ""
            })
        }
        // Reads task once, on first access, so later changes to task are not reflected.
        taskRewards
    }

    /**
     * 显示两行
     */
    private val lineTwo by lazy { rewards.size > 3 }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_task_get
    }

    override fun onCreate() {
        super.onCreate()
        // 确定是否是两行
        findViewById<View>(R.id.background)?.setBackgroundResource(
            if (lineTwo) R.drawable.bg_popup_task_get2
            else R.drawable.bg_popup_task_get1
        )
        // Two-line mode is chosen only when there are four or more rewards.
        findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            setHasFixedSize(true)
            // With five rewards the grid places them three then two. With three or fewer they sit
            // in one horizontal row.
            layoutManager = if (lineTwo) (GridLayoutManager(this.context, 3))
            else LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            // The adapter gets its own mutable copy of rewards.
            adapter = object :
                StBaseAdapter<SignPlanListBean.Rewards, BaseViewHolder>(
                    R.layout.item_view_task_get,
                    rewards.toMutableList()
                ) {
                override fun convert(holder: BaseViewHolder, item: SignPlanListBean.Rewards) {
                    holder.getViewOrNull<ImageView>(R.id.icon)?.run {
                        // A digits-only icon is a drawable id taken from a value reward. Anything
                        // else is passed to the placeholder loader as an image source.
                        if (item.icon != null && TextUtils.isDigitsOnly(item.icon))
                            item.icon?.toIntOrNull()?.let {
                                GlideImageLoader.instance
                                    .displayResource(context, it, this)
                            }
                        else
                            GlideImageLoader.instance
                                .displayPlaceholder(context, item.icon, this)
                    }
                    holder.getViewOrNull<TextView>(R.id.title)?.run {
                        text = item.rewardTitle
                    }
                    holder.getViewOrNull<TextView>(R.id.des)?.run {
                        // Shows the count prefixed by "x", for example "x12".
                        text = "x" + item.goodsNum
                    }
                }
            }
        }
        // 确定是否添加渐变样式
        findViewById<View>(R.id.gradient)?.run {
            // The gradient overlay appears only in two-line mode.
            isVisible = lineTwo
        }
        findViewById<View>(R.id.action)?.run {
            // Clicks on the action view go to this popup's onClick, inherited from
            // BaseCenterPopupView.
            setOnClickListener(this@TaskGetPopup)
        }
    }

    override fun getPopupWidth(): Int {
        return SizeUtils.dp2px(300f)
    }

    /**
     * Caps the width at the same 300dp, so the popup never grows wider.
     */
    override fun getMaxWidth(): Int {
        return popupWidth
    }

    override fun getPopupHeight(): Int {
        // Scales the design height by the pixel-per-dp ratio: at 3 px/dp the width is 900px, so
        // the height is 3 × 388 = 1164 in two-line mode, else 960.
        val rate = popupWidth / 300f
        val height = if (lineTwo) 388f else 320f
        return (rate * height).roundToInt()
    }
}
