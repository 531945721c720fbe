/*
 * Shows a sequence of full-screen guide popups over an activity, one layout resource per page,
 * behind a dimming layer added to the window's decor view. addPage collects pages in call order.
 * show then walks them by opening each next popup from the previous one's onDismiss, and after the
 * last page it removes the layer and fires the finish listener.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import callback.FinishListener
import callback.IntDismissListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.NoviceGuidePopup
import java.util.ArrayList

/**
 * @detail 是否详情，如果是详情，则背景更黑一层
 */
class NoviceGuideBuilder constructor(private val activity: Activity) {

    private var guidePages = ArrayList<Int>()
    private var onFinishListener: FinishListener? = null
    private var alwaysShow = false
    private var detail = false

    /**
     * Nothing is shown unless setAlwaysShow(true) was called or force is true; with zero pages it
     * throws instead.
     */
    fun show(force: Boolean) {
        if (alwaysShow || force) {
            if (guidePages.size < 1) {
                throw RuntimeException("It takes at least one page to display the novice guide")
            }

            val layout = activity.window.decorView as FrameLayout
            val guideLayer = FrameLayout(activity).apply {
                if (detail) {
                    setBackgroundColor(Color.BLACK)
                } else {
                    setBackgroundColor(activity.resources.getColor(R.color.black_80))
                }
            }
            // -1 is MATCH_PARENT for both width and height, so the layer covers the whole decor
            // view beneath the popups.
            layout.addView(guideLayer, FrameLayout.LayoutParams(-1, -1))

            // 连续展示新手引导页数
            var count = 0
            NoviceGuidePopup(
                activity,
                guidePages[count],
                object : IntDismissListener {
                    override fun onPopupResult(result: Int) {
                        // A popup result removes the layer but neither advances count nor calls
                        // the finish listener.
                        layout.removeView(guideLayer)
                    }

                    override fun onDismiss() {
                        // The same listener object is passed to each next popup, so count is
                        // shared across pages. With two pages, the first dismissal gives count 1
                        // and opens page 1; the second gives count 2 and ends the guide.
                        count++
                        if (guidePages.size > count) {
                            NoviceGuidePopup(activity, guidePages[count], this,detail).showPopup()
                        } else {
                            layout.removeView(guideLayer)
                            onFinishListener?.onFinish()
                        }
                    }
                },
                detail
            ).showPopup()
        }
    }

    fun addPage(@LayoutRes layoutResId: Int): NoviceGuideBuilder {
        guidePages.add(layoutResId)
        return this
    }

    fun setOnFinishListener(onFinishListener: FinishListener): NoviceGuideBuilder {
        this.onFinishListener = onFinishListener
        return this
    }

    fun setAlwaysShow(alwaysShow: Boolean): NoviceGuideBuilder {
        this.alwaysShow = alwaysShow
        return this
    }

    fun setDetail(detail: Boolean): NoviceGuideBuilder {
        this.detail = detail
        return this
    }
}
