/*
 * Passes a JSON response together with the flag given at construction to
 * PostDetailActivity.onTopResult; flag is public, and other views are ignored.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.community.PostDetailActivity
import base.BaseView

class PostDetailCallback(view: BaseView?, type: Int, val flag: Boolean) :
    ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is PostDetailActivity) {
            view.onTopResult(response, flag)
        }
    }
}
