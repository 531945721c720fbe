/*
 * Passes the image deletion reply and its request code to MinePersonSettingActivity. It extends
 * ResponseHandlerBase rather than ApiCallback and keeps its own copy of requestCode to pass along.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MinePersonSettingActivity
import base.BaseView
import base.ResponseHandlerBase

class ImageRefuseReadCallback(view: BaseView?, private val requestCode: Int) : ResponseHandlerBase<ResponseItem<Any>?>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<Any>?, view: BaseView?) {
        if (view is MinePersonSettingActivity) {
            view.updateUserImageDelete(item, requestCode)
        }
    }
}
