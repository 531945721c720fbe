/*
 * A no-argument function object that shows the app home dialog, but only when the view is a
 * MainActivity.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MainActivity
import base.BaseView

internal class ShowAppHomeDialogAction(private val baseView: BaseView) : () -> Unit {
    override operator fun invoke() {
        if (baseView is MainActivity) {
            baseView.showAppHomeDialog()
        }
    }
}
