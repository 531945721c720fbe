/*
 * Passes a gift exchange result to the web view or the outfit setting screen, then posts a
 * user-info request event for the main activity.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.event.UserInfoRequestEvent
import base.BaseView

class GiftExchangeCallback(target: BaseView?, private val requestCode: Int) : ApiCallback<ResponseItem<com.valvavia.sly.android.bean.GiftExchangeBean>>(target, requestCode) {
    override fun onSuccess(response: ResponseItem<com.valvavia.sly.android.bean.GiftExchangeBean>?, target: BaseView?) {
        if (target is com.valvavia.sly.android.activity.WebViewActivity) {
            // Only the web view receives the request code; the outfit screen takes the response
            // alone.
            target.onGiftExchangeResult(response, requestCode)
        } else if (target is com.valvavia.sly.android.activity.outfit.MineOutfitSettingActivity) {
            target.onGiftExchangeResult(response)
        }
        // This event is posted whatever the target type, so user info is requested again after
        // every successful exchange.
        org.greenrobot.eventbus.EventBus.getDefault().post(UserInfoRequestEvent(com.valvavia.sly.android.activity.MainActivity::class.java))
    }
}
