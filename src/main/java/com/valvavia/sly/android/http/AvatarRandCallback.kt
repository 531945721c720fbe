package com.valvavia.sly.android.http

import com.valvavia.splay.android.activity.UserAttrSettingActivity
import com.valvavia.splay.android.bean.AvatarRandBean

class AvatarRandCallback(target: callback.BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<List<AvatarRandBean>>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<List<AvatarRandBean>>?, target: callback.BaseView?) {
        // requestCode is handed back with the avatar list; targets other than
        // UserAttrSettingActivity are ignored.
        when (target) {
            is UserAttrSettingActivity -> target.showRandomAvatars(content, requestCode)
        }
    }
}
