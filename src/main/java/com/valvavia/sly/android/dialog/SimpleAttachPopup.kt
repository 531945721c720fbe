/*
 * Shows a text bubble with an arrow at fixed pixel offsets rather than next to an anchor view.
 * showAttachPopup builds it through XPopup with no shadow and a vertical offset of arrowTop.
 * onCreate then fills in the text and moves the text and the arrow by their start margins.
 * getMaxWidth caps the width with maxW.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R

/**
 * 附加在某个view上的popup，但可以不用传view，直接在代码里指定(为弹出点的左边缘、上边缘的偏移值)
 */
class SimpleAttachPopup(
    private val hostActivity: Activity,
    private val des: CharSequence,
    private val arrowStart: Int = 0,
    private val arrowTop: Int = 0,
    private val minW: Int = -1,
    private val maxW: Int = -1,
    private val desStart: Int = 0
) : BasePositionPopupView(hostActivity) {

    fun showAttachPopup(bundle: Bundle? = null) {
        // getBoolean falls back to true when the key is absent, and the elvis operator covers a
        // null bundle, so the light status bar stays on unless the caller passes false.
        XPopup.Builder(hostActivity).hasStatusBar(false)
            .isLightStatusBar(bundle?.getBoolean("needLightSB", true) ?: true)
            .hasShadowBg(false)
            .offsetY(arrowTop)
            .asCustom(this).show()
    }

    override fun onCreate() {
        super.onCreate()
        val desTv = findViewById<TextView>(R.id.attach_des)
        desTv?.apply {
            // minW defaults to -1, so zero or a negative value keeps the layout's own minimum
            // width.
            if (minW > 0) {
                minimumWidth = minW
            }
            text = des
            val oldParams = layoutParams
            // Margins are applied only under FrameLayout params; any other parent leaves the text
            // where the layout puts it.
            val params = if (oldParams is FrameLayout.LayoutParams) oldParams else null
            // Assigning the params back requests a new layout, so the changed margin takes effect.
            params?.apply {
                marginStart = desStart
                layoutParams = this
            }
        }

        val arrow = findViewById<ImageView>(R.id.attach_arrow)
        arrow?.apply {
            val oldParams = layoutParams
            val params = if (oldParams is FrameLayout.LayoutParams) oldParams else null
            params?.apply {
                marginStart = arrowStart
                layoutParams = this
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_simple_attach

    /**
     * The default of -1 falls back to the base limit; for example, maxW = 300 caps the width at
     * 300 px.
     */
    override fun getMaxWidth(): Int = if (maxW <= 0) super.getMaxWidth() else maxW
}
