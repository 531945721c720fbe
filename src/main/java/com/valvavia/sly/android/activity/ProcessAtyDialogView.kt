/*
 * Centered popup that differs from BaseCenterPopupView only by inflating the popup_app_home_aty
 * layout.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.BaseCenterPopupView

class ProcessAtyDialogView(activity: MainActivity) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.popup_app_home_aty
}
