/*
 * Shows subscription information on the subscription fragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.SubscriptionInfoBean
import com.valvavia.sly.android.fragment.SubscriptionFragment
import base.BaseView

class SubscriptionInfoCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<SubscriptionInfoBean>>(view, index) {

    /**
     * The view must be a SubscriptionFragment; any other view, or null, makes the cast throw.
     */
    override fun onSuccess(item: ResponseItem<SubscriptionInfoBean>?, view: BaseView?) {
        (view as SubscriptionFragment).showSubscriptions(item)
    }
}
