/*
 * Passes an internal check response to any BaseActivity together with checkType. The same
 * checkType is also the id handed to the base class.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity

/**
 * 内部检查结果回调
 */
class InternalCheckCallback(
    view: BaseView?,
    private val checkType: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, checkType) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is BaseActivity -> view.updateInternalCheck(item, checkType)
        }
    }

}
