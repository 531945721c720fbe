/*
 * Hands the result of a user image update, with its request id, to MinePersonSettingActivity; the
 * cast to ResponseItem<Any> only changes the static type.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MinePersonSettingActivity
import base.BaseView
import base.ResponseHandlerBase

class UserImageUpdateCallback(view: BaseView, private val requestId: Int) :
    ResponseHandlerBase<ResponseItem<Any?>>(view, requestId) {
    override fun onSuccess(response: ResponseItem<Any?>?, target: BaseView?) {
        if (target is MinePersonSettingActivity) {
            target.updateUserImageUpdate(response as ResponseItem<Any>?, requestId)
        }
    }

}
