/*
 * After a draft is deleted on the server, tells PostDraftBoxActivity which draft and list position
 * to remove.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.community.PostDraftBoxActivity
import com.valvavia.sly.android.bean.community.post.DraftListBean
import base.BaseView

/**
 * position also serves as the request code, and bean may be null and is passed on as is.
 */
class DraftItemDeleteCallback(view: BaseView, val position: Int, val bean: DraftListBean.DataBean?) : ApiCallback<ResponseItem<JsonObject>?>(view, position) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is PostDraftBoxActivity) {
            view.deleteDraft(bean, position)
        }
    }
}
