/*
 * Ignores the JSON body and, for a SocietyNoticeDetailActivity view, calls notifyUpdateAndFinish;
 * any other or null view leaves nothing to do.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.SocietyNoticeDetailActivity
import base.BaseView

class SocietyNoticeDetailCallback(view: BaseView?, type: Int) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is SocietyNoticeDetailActivity) {
            view.notifyUpdateAndFinish()
        }
    }
}
