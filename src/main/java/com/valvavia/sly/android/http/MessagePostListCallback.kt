/*
 * Hands a loaded message post list to the comment message fragment; any other target gets nothing,
 * and onFailure is not overridden here.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.MessagePostListBean
import base.BaseView

class MessagePostListCallback(target: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<MessagePostListBean>>(target, requestCode) {
    override fun onSuccess(response: ResponseItem<MessagePostListBean>?, target: BaseView?) {
        if (target is com.valvavia.sly.android.fragment.community.MessageCommentFragment) {
            target.handlePostResponse(response)
        }
    }
}
