/*
 * Passes the result of the request, typed as ResponseItem<Any>, with the constructor's requestId
 * to MinePersonSettingActivity's updateUserImageDelete. Other targets ignore it.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.MinePersonSettingActivity

/**
 * 个人设置页请求回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class UserImageDeleteCallback(
    target: BaseView,
    private val requestId: Int
) : ResponseHandlerBase<ResponseItem<Any>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<Any>?, target: BaseView?) {
        if (target is MinePersonSettingActivity) {
            target.updateUserImageDelete(item, requestId)
        }
    }
}
