package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.ClubEditActivity

/**
 * 社团编辑页请求成功回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 * @param resultCode 结果码
 * @param resultText 结果文案
 */
class ClubEditCallback(
    target: BaseView,
    requestId: Int,
    private val resultCode: Int,
    private val resultText: String?
) : ApiCallback<ResponseItem<JsonObject>>(target, requestId) {
    /**
     * The response body is ignored. Success alone finishes the page with the code and text fixed
     * at construction. Other targets get nothing.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        if (target is ClubEditActivity) {
            target.finishWithResult(resultCode, resultText!!)
        }
    }
}
