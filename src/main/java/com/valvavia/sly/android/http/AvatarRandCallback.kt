/*
 * Delivers a list of AvatarRandBean entries to a UserAttrSettingActivity target, together with the
 * request code stored when the callback was built.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.activity.UserAttrSettingActivity
import com.valvavia.splay.android.bean.AvatarRandBean

class AvatarRandCallback(target: base.BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<List<AvatarRandBean>>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<List<AvatarRandBean>>?, target: base.BaseView?) {
        // A null target or one of any other type falls through the when, and the response is
        // dropped.
        when (target) {
            is UserAttrSettingActivity -> target.showRandomAvatars(content, requestCode)
        }
    }
}
