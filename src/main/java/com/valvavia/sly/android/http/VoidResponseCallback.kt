/*
 * Runs a caller-supplied lambda when a request succeeds and ignores the reply body; the request
 * type is always 0.
 */
package com.valvavia.sly.android.http

import base.BaseView

class VoidResponseCallback(view: BaseView, private val callback: (() -> Unit)?) : ApiCallback<ResponseItem<Any>>(view, 0) {
    override fun onSuccess(response: ResponseItem<Any>?, view: BaseView?) {
        callback?.invoke()
    }
}
