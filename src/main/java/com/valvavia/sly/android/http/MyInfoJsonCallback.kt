/*
 * Sends one JSON response to whichever of two screens is the view: MyFragment gets
 * updateUserMiddle and PersonalPageMoreFragment gets updateBagCount. Other views are ignored.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.fragment.MyFragment
import base.BaseView
import com.valvavia.splay.android.fragment.personal.PersonalPageMoreFragment

class MyInfoJsonCallback(
    baseView: BaseView?,
    type: Int
) : ApiCallback<ResponseItem<JsonObject?>?>(baseView, type) {

    override fun onSuccess(response: ResponseItem<JsonObject?>?, baseView: BaseView?) {
        if (baseView is MyFragment) {
            // The cast only narrows the generic argument, which is erased at runtime, so it never
            // rejects a null data.
            baseView.updateUserMiddle(response as ResponseItem<JsonObject>?)
        } else if (baseView is PersonalPageMoreFragment) {
            baseView.updateBagCount(response as ResponseItem<JsonObject>?)
        }
    }
}
