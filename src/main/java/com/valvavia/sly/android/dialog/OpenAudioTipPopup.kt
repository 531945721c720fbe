/*
 * Small fixed-size tip popup, 136 by 40 dp, shown centered just above an anchor view. Its close
 * icon hides it and records that the tip may no longer be shown. The constructor inflates the
 * layout, sizes the window and binds the close listener, so showAtAnchor can be called right away.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.SharedPreferenceUtil

/**
 * 开启声音提示弹窗
 */
class OpenAudioTipPopup(context: Context) : PopupWindow(context) {
    /**
     * These pixel sizes are given to the window and also used by calculateOffset, so the placement
     * matches the real size.
     */
    private val width: Int = SizeUtils.dp2px(136F)
    private val height: Int = SizeUtils.dp2px(40F)

    init {
        contentView = View.inflate(context, R.layout.popup_open_audio_tip, null)
        setWidth(width)
        setHeight(height)
        isFocusable = false
        isOutsideTouchable = true
        isClippingEnabled = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
        // This runs last because it looks up the close icon inside the contentView inflated above.
        bindListeners()
    }

    private fun onCloseClick(v: View) {
        contentView.animation?.cancel()
        // The false value is stored through SharedPreferenceUtil, so code that checks this flag
        // can skip showing the tip again.
        SharedPreferenceUtil.setCanShowAudioTip(false)
        dismiss()
    }

    fun calculateOffset(anchorView: View): IntArray {
        val result = IntArray(2)
        val offset = IntArray(2)
        anchorView.getLocationInWindow(offset)
        result[0] = offset[0] - (width - anchorView.measuredWidth) / 2
        result[1] = offset[1] - height
        return result
    }

    fun showAtAnchor(anchorView: View) {
        val result = calculateOffset(anchorView)
        showAtLocation(anchorView, Gravity.START or Gravity.TOP, result[0], result[1])
    }

    fun bindListeners() {
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener { v: View ->
            onCloseClick(
                v
            )
        }
    }
}
