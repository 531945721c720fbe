package com.valvavia.sly.android.activity

import android.view.View
import com.lxj.xpopup.core.BasePopupView

/**
 * Close button of a home dialog: dismisses the popup that holds the clicked view.
 */
class PopupCloseClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        var parent = v?.parent
        while (parent != null && parent !is BasePopupView) {
            parent = parent.parent
        }
        (parent as? BasePopupView)?.dismiss()
    }
}
