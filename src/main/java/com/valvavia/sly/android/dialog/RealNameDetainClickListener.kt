/*
 * Handles clicks in the detain popup. The left button, for pay type 1, resumes native payment from
 * the "pay_params" cache entry and then removes it. Other views and pay types do nothing.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.view.View
import callback.ClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.NativePayHelper

class RealNameDetainClickListener(private val payType: Int, private val activity: Activity) :
    ClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_left -> {
                if(payType == 1) {
                    NativePayHelper.instance.startPay(
                        activity,
                        CacheMemoryStaticUtils.get("pay_params")
                    )
                    // Cleared right after use, so a later pay step cannot start with the same
                    // cached parameters.
                    CacheMemoryStaticUtils.remove("pay_params")
                }
            }
        }
    }
}
