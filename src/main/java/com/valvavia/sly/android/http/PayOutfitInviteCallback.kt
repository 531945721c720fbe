/*
 * Shares one JsonObject callback among three receivers: NativePayHelper gets the payType and
 * requestId for a submitted order, BaseOutfitFragment gets the requestId for a renewal, and
 * InviteIntimacyActivity gets only the signal that the invite was sent.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.InviteIntimacyActivity
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import base.BaseView

/**
 * Native 支付、装扮与邀请相关的回调。
 */
class PayOutfitInviteCallback(
    view: BaseView?,
    private val requestId: Int,
    private val payType: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is NativePayHelper -> view.onSubmitPayOrderResult(response, payType, requestId)
            is BaseOutfitFragment<*> -> view.onRenewResult(response, requestId)
            is InviteIntimacyActivity -> view.onInviteSent()
        }
    }
}
