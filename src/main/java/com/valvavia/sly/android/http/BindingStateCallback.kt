/*
 * Passes a successful binding-state response to MineAccountSettingActivity to update its password
 * status. The view is cast directly, so only that activity may be the requester.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MineAccountSettingActivity
import com.valvavia.sly.android.bean.BindingStateBean
import base.BaseView

class BindingStateCallback(
    view: BaseView?,
    responseCode: Int
) : ApiCallback<ResponseItem<BindingStateBean>>(view, responseCode) {

    override fun onSuccess(response: ResponseItem<BindingStateBean>?, view: BaseView?) {
        (view as MineAccountSettingActivity).updatePasswordStatus(response)
    }
}
