package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.SocietyPersonalHonorActivity
import com.valvavia.sly.android.fragment.society.SocietyTaskFragment

/**
 * Result of the society sign-in task, for the honor page and the task list.
 */
class SocietyTaskSignCallback(view: BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is SocietyPersonalHonorActivity -> view.onSocietySigned(item, requestCode)
            is SocietyTaskFragment -> view.onSignInSuccess(item, requestCode)
        }
    }
}
