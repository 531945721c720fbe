/*
 * Starts native payment when the confirm button is tapped and the pay type is 1.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.ClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.NativePayHelper

class PayClickListener(
    private val payType: Int,
    private val activity: WebViewActivity
) : ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.ok_tv && payType == 1) {
            // The payment parameters must already be cached under "pay_params" as a String,
            // otherwise the cast throws. They are removed right after, so each cached value starts
            // one payment.
            NativePayHelper.instance.startPay(activity, CacheMemoryStaticUtils.get("pay_params") as String)
            CacheMemoryStaticUtils.remove("pay_params")
        }
    }
}
