/*
 * Closes the one-key auth page on a debounced tap, and is set on the help bar's close button.
 */
package com.valvavia.common.util

import android.view.View

import com.geetest.onelogin.OneLoginHelper

import callback.DebouncedClickListener

class CloseAuthClickListener : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        OneLoginHelper.with().dismissAuthActivity()
    }
}
