/*
 * Shows a fixed success toast once the cancel-friendship request succeeds; neither the response
 * body nor the target is read.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.util.GameToast

class CancelFriendshipCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(target, requestCode){
    override fun onSuccess(content: ResponseItem<JsonObject>?, target: base.BaseView?) {
        GameToast.showSuccessToast("已取消密友邀请")
    }
}
