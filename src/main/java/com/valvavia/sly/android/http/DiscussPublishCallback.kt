/*
 * Delivers the result of a topic top request to PublishDiscussActivity or PostDetailActivity,
 * whichever made it. On success the item goes to that screen's handler. On failure the same
 * handler receives null after the base failure handling runs.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import okhttp3.ResponseBody
import retrofit2.Call

class DiscussPublishCallback(private val view: BaseView?, code: Int)
    : ApiCallback<ResponseItem<JsonObject>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        if (target is PublishDiscussActivity) {
            target.onPostTopResult(item)
        } else if (target is PostDetailActivity) {
            target.onTopStatusResult(item)
        }
    }

    /**
     * The failure path gets no target, so it checks the view stored by this class instead.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (view is PublishDiscussActivity) {
            view.onPostTopResult(null)
        } else if (view is PostDetailActivity) {
            view.onTopStatusResult(null)
        }
    }
}
