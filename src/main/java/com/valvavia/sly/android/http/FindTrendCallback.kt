package com.valvavia.sly.android.http

import base.BaseView
import base.FailureAwareCallback
import com.valvavia.splay.android.manager.FindTrendHelp

class FindTrendCallback(view : BaseView?, requestCode : Int) : FailureAwareCallback<ResponseItem<Any>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<Any>?, host: BaseView?) {
        // Only a FindTrendHelp host is notified, and the result payload is untyped.
        if (host is FindTrendHelp) host.onFindTrendResult(response)
    }

}
