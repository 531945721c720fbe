/*
 * Shows a one-button notice that one-key login failed. The notice cannot be closed by tapping
 * outside it or pressing back. Its button is handled by OneLoginErrorPopupListener, so tapping it
 * calls onVerifyEnd on the given Login. Login.error installs this listener for request code -8.
 */
package com.valvavia.common.util

import android.app.Activity
import android.view.View

import com.lxj.xpopup.XPopup

import com.valvavia.sly.android.dialog.CommonPopupV2

import callback.DebouncedClickListener

class OneLoginErrorClickListener(
    private val context: Activity,
    private val host: Login,
) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        val popup = CommonPopupV2(
            context,
            "温馨提示",
            "一键登录异常，请尝试其他登录方式吧",
            null,
            "好的",
        )
        popup.setClickListener(OneLoginErrorPopupListener(host))
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(popup)
            .show()
    }
}
