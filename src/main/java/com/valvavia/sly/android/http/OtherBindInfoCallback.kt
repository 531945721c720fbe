/*
 * Hands the UserOtherBindInfoBean response to MineAccountSettingActivity.updateOtherBindStatus.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MineAccountSettingActivity
import com.valvavia.sly.android.bean.UserOtherBindInfoBean
import base.BaseView

class OtherBindInfoCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<UserOtherBindInfoBean>?>(view, requestCode) {

    /**
     * The cast is unchecked, so the view passed at construction must be that activity.
     */
    override fun onSuccess(item: ResponseItem<UserOtherBindInfoBean>?, view: BaseView?) {
        (view as MineAccountSettingActivity).updateOtherBindStatus(item)
    }
}
