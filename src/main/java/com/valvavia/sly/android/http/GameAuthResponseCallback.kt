/*
 * Hands a game authorization response to the screen or manager that asked for it, choosing the
 * handler by the view's runtime type and, for some types, by the requestCode or targetId stored at
 * construction.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BridgeWebViewActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.WebViewPopup
import com.valvavia.sly.android.dialog.WebViewPopupV2
import com.valvavia.sly.android.fragment.home.YsGameFragment
import com.valvavia.sly.android.fragment.room.pk.DTPortraitSubFragment
import base.BaseView

/**
 * 游戏授权鉴权响应回调 — 按上下文 BaseView 类型分发到 WebViewActivity / GameManager 等。
 */
class GameAuthResponseCallback(
    view: BaseView?,
    private val requestCode: Int,
    private val targetId: Long,
    private val onResult: (() -> Unit)?,
) : ApiCallback<ResponseItem<JsonObject>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // Cases are tested in order, so if WebViewActivity or BridgeWebViewActivity extends
        // BaseActivity it takes its own branch before the last catch-all case; unmatched or null
        // views drop the response.
        when (view) {
            is WebViewActivity -> {
                // 12302：鉴权预检查请求
                if (requestCode == 12302)
                    view.updateAuthPreCheck(response, targetId)
                else
                    view.handleAuthType(response)
            }

            is YsGameFragment -> view.updateRealNameAuth(response)
            is GameManager -> {
                // A targetId at or below zero selects the auth-check handler, the only one that
                // gets onResult; a positive targetId, such as 42, selects the auth-type handler.
                if (targetId <= 0) {
                    view.handleAuthCheckResponse(response as ResponseItem<JsonObject?>?, requestCode, onResult)
                } else {
                    view.handleAuthTypeResponse(response as ResponseItem<JsonObject?>?, targetId, requestCode)
                }
            }

            is WebViewPopup -> view.handlePayAuth(response as ResponseItem<JsonObject?>?)
            is WebViewPopupV2 -> view.handlePayResponse(response)
            is BridgeWebViewActivity -> {
                // Same request-code split as the WebViewActivity case above.
                if (requestCode == 12302)
                    view.updateAuthPreCheck(response, targetId)
                else
                    view.handleAuthType(response)
            }

            is DTPortraitSubFragment -> view.onAuthResult(response)
            is BaseActivity -> view.updateAuthPreCheck(response, targetId)
        }
    }
}
