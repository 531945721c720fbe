/*
 * Ignores the response body and, when the host is a MyArchiveFragment, asks it to reload its
 * archives; any other view does nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.fragment.MyArchiveFragment
import base.BaseView

class MyArchiveRefreshCallback(view: BaseView, position: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, position) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is MyArchiveFragment) {
            view.refreshArchives()
        }
    }
}
