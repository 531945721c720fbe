/*
 * Shows a success toast once an invite request succeeds. The toast says the invite worked and the
 * other user must accept before going on mic.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.util.GameToast

class InviteSentCallback(view: BaseView?, code: Int) : ApiCallback<ResponseItem<JsonObject>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        GameToast.showSuccessToast("邀请成功！等待对方同意后方可上麦")
    }
}
