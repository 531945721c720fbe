/*
 * Gives the starred-message list response to MessageStaredListActivity.showStaredList and ignores
 * it for any other view.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.community.MessageStaredListActivity
import com.valvavia.sly.android.bean.MessageStaredListBean
import base.BaseView

class MessageStaredListCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<MessageStaredListBean>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<MessageStaredListBean>?, view: BaseView?) {
        if (view is MessageStaredListActivity) {
            // item can be null and is passed on without a check.
            view.showStaredList(item)
        }
    }
}
