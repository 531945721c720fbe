/*
 * Stores the union config JSON from the server as a string in SharedPreferenceUtil, runs
 * AppUtil.applyServerConfig, and then, only for MainActivity, starts its delayed setup and passes
 * on the grayscale and privacy version values.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView

class AndroidUnionConfigCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject?>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject?>?, baseView: BaseView?) {
        if (item == null) {
            return
        }
        // A null item or a null payload ends the callback here, so nothing is saved or applied and
        // MainActivity is not touched.
        val data: JsonObject = item.getData() ?: return
        LogUtils.d("requestAndroidUnionConfig onSuccess")
        // 存储android下的sp配置
        val androidUnionConfig: String = data.toString()
        SharedPreferenceUtil.androidUnionConfig = androidUnionConfig
        // 应用存储的服务器配置
        AppUtil.applyServerConfig()
        if (baseView is MainActivity) {
            baseView.postDelayedSetup()
            // A missing key gives null through the safe call, and that null is passed on.
            baseView.applyGrayscale(data["main_act_gray"]?.asString)
            baseView.updatePrivacyCommonInfo(data["SG_privacy_agreement_version"]?.asString)
        }
    }
}
