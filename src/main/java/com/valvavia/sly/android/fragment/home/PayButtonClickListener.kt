/*
 * Starts a native payment when the pay button is clicked and the pay type is 1. It uses the
 * parameter string cached in memory under "pay_params", then drops that entry.
 */
package com.valvavia.sly.android.fragment.home

import android.view.View
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.NativePayHelper

/**
 * 支付按钮点击监听器
 */
class PayButtonClickListener(
    private val payType: Int,
    private val fragment: YsGameFragment
) : ClickListener {

    override fun onClick(view: View?) {
        if (view?.id == R.id.tv_pay && payType == 1) {
            NativePayHelper.instance.startPay(
                fragment.requireActivity(),
                CacheMemoryStaticUtils.get("pay_params") as String
            )
            // Removed right after startPay, so a cached parameter string serves a single click.
            CacheMemoryStaticUtils.remove("pay_params")
        }
    }
}
