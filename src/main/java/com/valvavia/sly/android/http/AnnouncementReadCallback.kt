/*
 * Refreshes a SocietyNoticeDetailActivity after an announcement-read request succeeds, but only if
 * the flag given at construction is set; any other view, or a false flag, means success does
 * nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.SocietyNoticeDetailActivity
import base.BaseView

class AnnouncementReadCallback(
    view: BaseView?,
    responseCode: Int,
    private val updateStatus: Boolean
) : ApiCallback<ResponseItem<JsonObject>>(view, responseCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is SocietyNoticeDetailActivity && updateStatus) {
            view.refreshAndNotify()
        }
    }
}
