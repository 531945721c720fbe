/*
 * Shows the level change popup on SocietyMainActivity with the response; a view of any other type,
 * or null, does nothing.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.SocietyMainActivity

class SocietyLevelNoticeCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is SocietyMainActivity) view.showLevelChangePopup(item)
    }
}
