/*
 * Hands a single loaded draft to PostDraftBoxActivity.returnSelectedDraft; other views ignore the
 * result.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.community.PostDraftBoxActivity
import com.valvavia.sly.android.bean.community.post.DraftItemBean
import base.BaseView

class DraftItemCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<DraftItemBean>?>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<DraftItemBean>?, view: BaseView?) {
        if (view is PostDraftBoxActivity) {
            // item may be null and is passed on without a check.
            view.returnSelectedDraft(item)
        }
    }
}
