/*
 * Binds the user avatar info response type to a callback whose success handler takes no action,
 * whichever view made the request.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.UserAvatarInfoBean
import base.BaseView

class UserAvatarInfoCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<UserAvatarInfoBean?>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<UserAvatarInfoBean?>?, baseView: BaseView?) {
    }
}
