/*
 * Centered prompt whose cancel and OK buttons share one handler: any click clears the first-show
 * overlay flag, forwards the tapped view to the listener and dismisses. The caller therefore tells
 * the two buttons apart by the view it receives. Width is capped by the leave_sort_popup_width
 * dimension.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.SharedPreferenceUtil
import callback.ClickListener
import kotlinx.android.synthetic.main.popup_gfloat_view_permission.*

class GFloatViewPermissionPopup constructor(context: Context):CenterPopupView(context), View.OnClickListener {

    private var onMyClickListener: ClickListener? = null
    override fun getImplLayoutId(): Int {
        return R.layout.popup_gfloat_view_permission
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }


    override fun onClick(view: View?) {
        SharedPreferenceUtil.setFirstShowOverlayPopup(false)
        onMyClickListener?.onClick(view)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        btn_cancel.setOnClickListener(this)
        btn_ok.setOnClickListener(this)
    }


    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

}
