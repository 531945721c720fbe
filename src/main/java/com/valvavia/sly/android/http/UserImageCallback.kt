/*
 * Delivers the user image list with the constructor's requestId to MinePersonSettingActivity,
 * casting MutableList to List to fit that method's parameter. Other targets ignore the response.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.MinePersonSettingActivity
import com.valvavia.splay.android.bean.UserImageBean

/**
 * 用户图片列表回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class UserImageCallback(target: BaseView, private val requestId: Int) :
    ResponseHandlerBase<ResponseItem<MutableList<UserImageBean>>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<MutableList<UserImageBean>>?, target: BaseView?) {
        if (target is MinePersonSettingActivity) {
            target.updateUserImageList(item as ResponseItem<List<UserImageBean>>?, requestId)
        }
    }
}
