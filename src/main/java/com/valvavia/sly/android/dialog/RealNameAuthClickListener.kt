/*
 * Handles clicks in the real-name auth popup, and only a click on the cancel view does anything.
 * That click reads the stored real-name task detail JSON. If it parses and its status is 0, the
 * listener shows a detain popup wired to RealNameDetainClickListener with the same payType and
 * activity, then returns. Otherwise, when payType is 1, it starts native payment with the
 * parameters cached under "pay_params" and then clears that entry.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import callback.ClickListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.util.SharedPreferenceUtil

class RealNameAuthClickListener(private val activity: Activity, private val payType: Int) :
    ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.cancel_tv) {
            val realNameDetailJson: String = SharedPreferenceUtil.getRealNameTaskDetail()
            if (!TextUtils.isEmpty(realNameDetailJson)) {
                val bean: RealNameTaskDetailBean? =
                    GsonUtils.fromJson(
                        realNameDetailJson,
                        RealNameTaskDetailBean::class.java
                    )
                if (bean != null) {
                    // Only status 0 takes the detain branch; any other status, an empty string or
                    // a null parse result falls through to the payment step.
                    if (bean.getStatus() == 0) {
                        val realNameDetainPopup = RealNameDetainPopup(activity)
                        realNameDetainPopup.setOnMyClickListener(
                            RealNameDetainClickListener(
                                payType,
                                activity
                            )
                        )
                        realNameDetainPopup.showPopup()
                        return
                    }
                }
            }
            // Only pay type 1 resumes payment here; for example, auth type 2 closes with no
            // payment and leaves "pay_params" in the cache.
            if (payType == 1) {
                NativePayHelper.instance.startPay(
                    activity,
                    CacheMemoryStaticUtils.get("pay_params")
                )
                CacheMemoryStaticUtils.remove("pay_params")
            }
        }
    }
}
