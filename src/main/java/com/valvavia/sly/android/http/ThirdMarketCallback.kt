/*
 * Caches the third-party market config and hands the reply to whichever screen or manager asked
 * for it, some of them along with marketKey. The JSON data is written to preferences before
 * dispatch, so it is stored even when the view is null or unmatched.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.fragment.HomeFragment
import com.valvavia.sly.android.fragment.MyFragment
import com.valvavia.sly.android.fragment.RecommendFragmentV2
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView

class ThirdMarketCallback(view: BaseView?, private val requestCode: Int, private val marketKey: String) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        item?.data?.let {
            SharedPreferenceUtil.setThirdMarketConfig(it.toString())
        }
        when(view) {
            is MyFragment -> {
                // Casts to the nullable-data form that MyFragment's method takes; this generic
                // cast is unchecked at runtime.
                view.updateMarketConfig(item as ResponseItem<JsonObject?>?)
            }
            is RecommendFragmentV2 -> {
                view.handleSwitchResponse(item)
            }
            is HomeFragment -> {
                view.updateSwitchConfig(item)
            }
            is BaseActivity -> {
                // Within BaseActivity, only a WebViewActivity with request code 12299 opens the
                // web view. Any other activity or code updates the switch instead; for example, a
                // WebViewActivity with code 1 goes to updateThirdMarketSwitch.
                if (view is WebViewActivity && requestCode == 12299) {
                    view.openThirdMarketWebView(item, marketKey)
                }else {
                    view.updateThirdMarketSwitch(item, marketKey)
                }
            }
            is BaseStartGameActivity -> {
                view.updateThirdMarketSwitch(item, marketKey)
            }
            is GameManager -> {
                view.handleGameUrlResponse(item, marketKey)
            }
        }
    }
}
