/*
 * Handles clicks in the one-key error popup. Only the confirm button acts, sending the Login to
 * its fallback pages via onVerifyEnd.
 */
package com.valvavia.common.util

import android.view.View

import com.valvavia.sly.android.R

import callback.DebouncedClickListener

class OneLoginErrorPopupListener(private val host: Login) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.ok_tv -> {
                host.onVerifyEnd()
            }
        }
    }
}
