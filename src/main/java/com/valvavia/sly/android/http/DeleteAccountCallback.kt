package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MineAccountLoguotActivity
import com.valvavia.sly.android.activity.CancelAccountActivity

/**
 * Delivers the account deletion result to MineAccountLoguotActivity, or to CancelAccountActivity when it
 * deleted an account with no phone; other views ignore it.
 */
class DeleteAccountCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is MineAccountLoguotActivity) {
            view.onLogoutSuccess(response)
        } else if (view is CancelAccountActivity) {
            view.onCancelAccountSuccess(response)
        }
    }
}
