package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MinePersonSettingActivity

/**
 * 修改用户信息
 */
class UserImageSortCallback(target: base.BaseView?, private val requestCode: Int) :
    base.ResponseHandlerBase<ResponseItem<Any>>(target, requestCode) {
    /**
     * requestCode is passed back with the result; only MinePersonSettingActivity is served.
     */
    override fun onSuccess(content: ResponseItem<Any>?, target: base.BaseView?) {
        when (target) {
            is MinePersonSettingActivity -> target.updateUserImageSort(content, requestCode)
        }
    }
}
