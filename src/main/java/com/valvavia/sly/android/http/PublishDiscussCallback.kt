/*
 * Handles a discussion-publish response. It strips a null data field from the raw JSON before base
 * parsing, reports the result with type to PublishDiscussActivity and posts
 * CommunityPostSuccessEvent for any view.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.event.community.CommunityPostSuccessEvent
import base.BaseView
import base.ResponseHandlerBase

class PublishDiscussCallback(view: BaseView?, private val type: Int) : ResponseHandlerBase<ResponseItem<JsonObject>>(view, type) {

    override fun onSuccess(responseItem: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is PublishDiscussActivity) {
            view.onPublishResult(responseItem, type)
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(CommunityPostSuccessEvent(null))
    }

    override fun convertResponse(response: String): String {
        var resp = response
        // One form is removed per response. {"data":null,"code":0} and {"code":0,"data":null} both
        // become {"code":0}; the else-branch is checked only when the first form is absent.
        if (resp.contains("\"data\":null,")) {
            resp = resp.replace("\"data\":null,", "")
        } else if (resp.contains(",\"data\":null")) {
            resp = resp.replace(",\"data\":null", "")
        }
        return super.convertResponse(resp)
    }
}
