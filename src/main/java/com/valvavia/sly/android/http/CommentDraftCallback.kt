/*
 * Tells the draft box screen to remove a draft once the server confirms, passing back the draft
 * and request type held since the request was made; the response body itself is not read.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.community.CommentTestDraftBoxActivity
import com.valvavia.sly.android.bean.community.post.CmntDraftListBean
import base.BaseView

class CommentDraftCallback(
    view: BaseView?,
    private val type: Int,
    private val draft: CmntDraftListBean.DataBean?
) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as? CommentTestDraftBoxActivity)?.handleDelete(draft, type)
    }
}
