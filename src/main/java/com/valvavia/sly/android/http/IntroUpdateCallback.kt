package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MinePersonSettingActivity
import com.valvavia.sly.android.activity.PersonalPageActivityOld
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment

/**
 * Result of HttpUtil.updateIntro: the settings screen shows the signature it kept, the personal pages the one sent.
 */
class IntroUpdateCallback(view: BaseView?, requestCode: Int, private val intro: String?) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is MinePersonSettingActivity -> view.updateSignature(item)
            is PersonalPageActivityOld -> view.updateIntroSuccess(intro)
            is PersonalPageFragment -> view.updateIntro(intro)
        }
    }
}
