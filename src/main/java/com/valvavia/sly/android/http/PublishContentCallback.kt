/*
 * Routes a JsonObject upload response to one of three publishing screens, each through its own
 * image upload handler.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.splay.android.activity.PaperAirplaneEditActivity
import com.valvavia.splay.android.activity.PublishDynamicActivity
import base.BaseView

class PublishContentCallback(view: BaseView, position: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, position) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // Only the first matching type is handled; a host of any other type, or a null view, gets
        // nothing.
        when (view) {
            is PublishDiscussActivity -> view.onUploadImageResult(response)
            is PublishDynamicActivity -> view.onImageUploaded(response)
            is PaperAirplaneEditActivity -> view.updateUploadImage(response)
        }
    }
}
