package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.splay.android.bean.shop.ShopActivityBean

/**
 * 商城活动数据回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 * @param callback 业务回调
 */
class ShopActivityCallback(
    target: BaseView,
    requestId: Int,
    private val callback: ((ResponseItem<ShopActivityBean>?) -> Unit)?
) : ApiCallback<ResponseItem<ShopActivityBean>>(target, requestId) {
    /**
     * target is unused here. The item goes to the lambda, and a null callback makes success a
     * no-op.
     */
    override fun onSuccess(item: ResponseItem<ShopActivityBean>?, target: BaseView?) {
        callback?.invoke(item)
    }
}
