/*
 * Delivers a coupon notice response to the main screen.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.CouponNoticeBean
import base.BaseView

class CouponNoticeCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<CouponNoticeBean>>(view, index) {

    /**
     * Only MainActivity is handled; for any other view, or null, no branch matches and the item is
     * discarded.
     */
    override fun onSuccess(item: ResponseItem<CouponNoticeBean>?, view: BaseView?) {
        when (view) {
            is MainActivity -> view.updateCouponNotice(item)
        }
    }
}
