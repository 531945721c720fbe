/*
 * Passes a user avatar info response to the personal settings activity when it is the bound view;
 * other views get nothing, and a null response is passed through as is.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.MinePersonSettingActivity
import com.valvavia.sly.android.bean.UserAvatarInfoBean

/**
 * 个人头像信息的callback
 */
class UserAvatarCallback(
    view: BaseView?,
    requestType: Int
) : ApiCallback<ResponseItem<UserAvatarInfoBean>>(view, requestType) {

    override fun onSuccess(
        data: ResponseItem<UserAvatarInfoBean>?,
        view: BaseView?
    ) {
        if (view is MinePersonSettingActivity) {
            view.updateUserImageAdd(data)
        }
    }

}
