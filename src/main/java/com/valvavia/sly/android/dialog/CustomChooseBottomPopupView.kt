/*
 * Shows a bottom sheet with a confirm label and a cancel label, reusing the unbind layout with its
 * unbind button acting as confirm. showWithCallback shows the sheet through XPopup with an
 * optional lifecycle callback.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 *
 * @param confirmText 确定按钮文字
 *
 */
@SuppressLint("ViewConstructor")
class CustomChooseBottomPopupView(
    val hostActivity: Activity,
    private val confirmText: String? = "确定",
    private val cancelText: String? = "取消"
) : BaseBottomPopupView(hostActivity, true) {

    /**
     * @param popupCallback 弹窗回调
     */
    fun showWithCallback(popupCallback: XPopupCallback? = null) {

        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .asCustom(this)
            .show()

    }

    override fun getImplLayoutId() = R.layout.popup_intimate_unbind
    override fun onCreate() {
        super.onCreate()

        // The confirm label is given a dark text colour and the configured text; if either text is
        // null, that label shows empty.
        findViewById<TextView>(R.id.unbind)?.setTextColor(
            resources.getColor(
                R.color.color_333333
            )
        )

        findViewById<TextView>(R.id.unbind)?.text = confirmText
        findViewById<TextView>(R.id.cancel)?.text = cancelText

        // Both labels send their clicks to the click handling this view inherits from
        // BaseBottomPopupView.
        findViewById<TextView>(R.id.unbind)?.setOnClickListener(this)
        findViewById<TextView>(R.id.cancel)?.setOnClickListener(this)
    }

}
