/*
 * Delivers section-based image configuration to the screen that asked for it. The section string
 * fixed at construction decides which views are considered at all. On success the item goes to
 * those views, and on failure they get null, so each screen handles both outcomes through one
 * method.
 */
package com.valvavia.sly.android.http

import android.text.TextUtils
import android.util.Log
import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.dialog.ExitPopup
import com.valvavia.sly.android.fragment.home.YsGameFragment
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 通用图片配置回调 —— 覆盖多个 section：
 * - SG_app_exit：退出弹窗
 * - h5_float_ad：H5 浮动广告
 */
class SectionImageCallback2 constructor(
    private val view: BaseView?,
    private val requestCode: Int,
    private val section: String
) : ResponseHandlerBase<ResponseItem<SectionImageBean>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<SectionImageBean>?, target: BaseView?) {
        if (TextUtils.equals(section, "SG_app_exit")) {
            when (target) {
                is MainActivity -> target.updateExitPopup(item, section)
                is ExitPopup -> target.updateData(item, requestCode)
            }
        } else if (TextUtils.equals(section, "h5_float_ad")) {
            if (target is YsGameFragment) {
                target.updateAdFloat(item)
            }
        } else {
            // Unknown sections are only logged on success; onFailure ignores them without logging.
            Log.e("HttpUtil", "unknown section=$section")
        }
    }

    /**
     * This uses the stored view field, since the failure callback receives no view.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        if (TextUtils.equals(section, "SG_app_exit")) {
            when (view) {
                is MainActivity -> view.updateExitPopup(null, section)
                is ExitPopup -> view.updateData<Any>(null, requestCode)
            }
        } else if (TextUtils.equals(section, "h5_float_ad")) {
            if (view is YsGameFragment) {
                view.updateAdFloat(null)
            }
        }
    }
}
