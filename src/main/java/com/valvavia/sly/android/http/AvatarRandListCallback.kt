/*
 * Forwards a successful AvatarRandBean list response to UserAttrSettingActivity together with the
 * request id, so that screen can tell which of its requests answered; any other target is ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.activity.UserAttrSettingActivity
import com.valvavia.splay.android.bean.AvatarRandBean
import base.BaseView
import base.ResponseHandlerBase

class AvatarRandListCallback(view: BaseView, private val requestId: Int) :
    ResponseHandlerBase<ResponseItem<MutableList<AvatarRandBean>?>>(view, requestId) {
    override fun onSuccess(
        response: ResponseItem<MutableList<AvatarRandBean>?>?,
        target: BaseView?
    ) {
        if (target is UserAttrSettingActivity) {
            target.updateData(response, requestId)
        }
    }

}
