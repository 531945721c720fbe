/*
 * Passes the delete result, typed as ResponseItem of Any, to a host that is a FindTrendHelp.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.splay.android.manager.FindTrendHelp

class FindTrendCallback(view : BaseView?, requestCode : Int) : ResponseHandlerBase<ResponseItem<Any>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<Any>?, host: BaseView?) {
        if (host is FindTrendHelp) host.handleDeleteResult(response)
    }

}
