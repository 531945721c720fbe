/*
 * Passes a loaded club application list to ApplyClubActivity.onApplyListLoaded, and drops the
 * result for any other kind of view.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.society.ApplyClubActivity
import com.valvavia.sly.android.bean.society.ApplyListBean
import base.BaseView

class ApplyClubCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<ApplyListBean>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<ApplyListBean>?, view: BaseView?) {
        // This is a type check rather than a cast, so a view of another type simply gets nothing.
        if (view is ApplyClubActivity) {
            view.onApplyListLoaded(item)
        }
    }
}
