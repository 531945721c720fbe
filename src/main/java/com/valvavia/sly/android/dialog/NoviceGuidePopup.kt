/*
 * Shows one step of a full-screen novice guide as an XPopup in view mode, with no animation and no
 * shadow. In detail mode it moves the guide area by a per-layout margin, logs a show event and
 * wires the skip and next buttons. Otherwise a tap anywhere on the root dismisses it. A skip tap
 * sets a flag that onDismiss reads: a skipped step reports its index to the listener and posts a
 * finish event, while any other dismissal only calls the listener's onDismiss.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.lxj.xpopup.XPopup
import callback.IntDismissListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.event.GuidePopupFinishEvent
import com.valvavia.sly.android.event.GuidePopupSkipEvent
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils
import org.greenrobot.eventbus.EventBus

/** 新手引导弹窗，全屏展示 */
class NoviceGuidePopup(
    context: Context,
    @LayoutRes private val layoutResId: Int,
    private val onDismissListener: IntDismissListener?,
    val detail: Boolean = false,
) : FullScreenPopupView(context) {

    /**
     * Set only by onSkipClick, just before dismiss(), and read in onDismiss to choose which
     * listener callback to run.
     */
    private var skipped = false

    /**
     * Every step-dependent branch below compares this caller-supplied layout against the
     * guide_newer_0/1/2 layouts.
     */
    override fun getImplLayoutId(): Int = layoutResId

    override fun onCreate() {
        super.onCreate()
        if (detail) {
            // 流程稍复杂的新手引导，带按下一步或跳过按钮
            val guide = findViewById<View?>(R.id.guide_new)
            // Margins and the show event apply only when the inflated layout contains guide_new.
            if (guide != null) {
                // 根据引导步骤调整引导区域的上下边距
                val topMargin = when (layoutResId) {
                    R.layout.guide_newer_0 -> SizeUtils.dp2px(40f)
                    // The layout is checked against ViewUtils.maxEdge: with maxEdge 1920 the top
                    // margin is 132dp, and with 2400 it is 164dp.
                    R.layout.guide_newer_2 -> SizeUtils.dp2px(if (ViewUtils.maxEdge <= 1920) 132f else 164f)
                    else -> 0
                }
                // Only guide_newer_1 gets a bottom margin, and the other layouts reset it to 0.
                val bottomMargin = if (layoutResId == R.layout.guide_newer_1) SizeUtils.dp2px(16f) else 0
                ViewUtils.setMargins(guide, top = topMargin, bottom = bottomMargin)
                // Analytics numbering is the layout index plus 2, so guide_newer_1 logs step 3 and
                // any other unmatched layout, including guide_newer_0, logs step 2.
                EventReporter.logEvent(
                    when (layoutResId) {
                        R.layout.guide_newer_1 -> "newuserguidestep3_show"
                        R.layout.guide_newer_2 -> "newuserguidestep4_show"
                        else -> "newuserguidestep2_show"
                    }
                )
            }
            // The safe calls mean a layout without these ids simply gets no button listener.
            findViewById<View?>(R.id.skip)?.setOnClickListener { onSkipClick(it) }
            findViewById<View?>(R.id.guide_newer)?.setOnClickListener { onNextClick(it) }
        } else {
            // 点任意位置关闭
            findViewById<FrameLayout?>(R.id.novice_guide_root)?.setOnClickListener { onRootClick(it) }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (skipped) {
            // The step index here is 0-based (guide_newer_1 gives 1), unlike the analytics step (3
            // for the same layout), and any unmatched layout gives 2.
            val step = if (layoutResId == R.layout.guide_newer_0) 0 else if (layoutResId == R.layout.guide_newer_1) 1 else 2
            onDismissListener?.onPopupResult(step)
            // The same 8 is posted in GuidePopupSkipEvent from onSkipClick.
            EventBus.getDefault().post(GuidePopupFinishEvent(8, step))
        } else {
            onDismissListener?.onDismiss()
        }
    }

    /** 以无动画方式显示弹窗 */
    fun showPopup() {
        // View mode attaches the popup inside the current window, and asCustom(this) shows this
        // instance.
        XPopup.Builder(context)
            .popupAnimation(PopupAnimation.NoAnimation)
            .isViewMode(true)
            .hasShadowBg(false)
            .asCustom(this)
            .show()
    }

    private fun onSkipClick(v: View) {
        // The flag is set before dismiss() so that it is already true whenever onDismiss runs.
        skipped = true
        EventBus.getDefault().post(GuidePopupSkipEvent(8))
        dismiss()
        EventReporter.trackClickEvent(ActivityUtils.getTopActivity(), v,
            "新手引导", "跳过", "跳过",
            com.google.gson.JsonObject().apply {
                addProperty("step", when (layoutResId) {
                    R.layout.guide_newer_0 -> 2
                    R.layout.guide_newer_1 -> 3
                    else -> 4
                })
            }.toString()
        )
    }

    private fun onNextClick(v: View) {
        // Leaves skipped false, so the listener gets onDismiss() rather than onPopupResult.
        dismiss()
        EventReporter.trackClickEvent(ActivityUtils.getTopActivity(), v,
            "新手引导", "下一步", "下一步",
            com.google.gson.JsonObject().apply {
                addProperty("step", when (layoutResId) {
                    R.layout.guide_newer_0 -> 2
                    R.layout.guide_newer_1 -> 3
                    else -> 4
                })
            }.toString()
        )
    }

    private fun onRootClick(v: View) {
        dismiss()
    }
}
