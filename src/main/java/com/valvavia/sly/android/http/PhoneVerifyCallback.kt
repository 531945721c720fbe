/*
 * Passes a phone verification result, along with the title and description given at construction,
 * to either the web view activity or the card setting fragment, whichever is the bound view.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.PhoneVerifyBean
import com.valvavia.sly.android.fragment.outfit.bag.CardSettingFragment

/**
 * 手机验证回调
 */
class PhoneVerifyCallback(
    view: BaseView?,
    requestType: Int,
    private val title: String,
    private val desc: String
) : ApiCallback<ResponseItem<PhoneVerifyBean>>(view, requestType) {

    override fun onSuccess(
        data: ResponseItem<PhoneVerifyBean>?, view: BaseView?
    ) {
        // The two targets use different method names for the same step; other views get nothing.
        if (view is WebViewActivity) {
            view.showShareCardConfirm(data, title, desc)
        } else if (view is CardSettingFragment) {
            view.showShareConfirmPopup(data, title, desc)
        }
    }

}
