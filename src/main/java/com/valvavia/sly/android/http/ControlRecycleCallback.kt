/*
 * Reports a revoked-control response to the start-game screen, with a type derived from the reason
 * given at construction.
 */
package com.valvavia.sly.android.http

import android.text.TextUtils
import com.valvavia.sly.android.activity.BaseStartGameActivity
import base.BaseView

class ControlRecycleCallback(view: BaseView?, index: Int, private val reason: String?) :
    ApiCallback<ResponseItem<String>>(view, index) {

    override fun onSuccess(response: ResponseItem<String>, view: BaseView?) {
        if (view is BaseStartGameActivity) {
            // Type is 2 when reason is null or empty and 1 otherwise; for example, reason "" gives
            // 2.
            val type = if (TextUtils.isEmpty(reason)) 2 else 1
            view.onControlRevoked(response, type)
        }
    }
}
