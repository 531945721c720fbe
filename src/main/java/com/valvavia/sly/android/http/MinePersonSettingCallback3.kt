package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MinePersonSettingActivity
import basemvp.BaseView
import basemvp.ResponseHandlerBase

/**
 * requestId is passed back so the settings screen can tell which image update finished.
 */
class MinePersonSettingCallback3(view: BaseView, private val requestId: Int) :
    ResponseHandlerBase<ResponseItem<Any?>>(view, requestId) {
    override fun onSuccess(response: ResponseItem<Any?>?, target: BaseView?) {
        if (target is MinePersonSettingActivity) {
            target.onImageUpdateResult(response, requestId)
        }
    }

}
