/*
 * Ignores the JSON body and, when the view is a MyArchiveFragment, makes it reload its archives
 * through refreshArchives; other views do nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.fragment.MyArchiveFragment
import base.BaseView

class MyArchiveCallback(view: BaseView?, type:Int) :ApiCallback<ResponseItem<JsonObject>>(view,type) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if(view is MyArchiveFragment){
            view.refreshArchives()
        }
    }
}
