/*
 * Passes a successful order records response to OrderRecordsFragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.UserOrderBean
import com.valvavia.sly.android.fragment.OrderRecordsFragment
import base.BaseView

/**
 * 订单记录回调类
 *
 */
class OrderRecordsCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<UserOrderBean>>(view, requestCode) {

    /**
     * The cast means this handler may only be created with an OrderRecordsFragment; any other or
     * null view makes it throw.
     */
    override fun onSuccess(response: ResponseItem<UserOrderBean>?, view: BaseView?) {
        (view as OrderRecordsFragment).showOrders(response)
    }
}
