/*
 * Forwards a successful mentioned-post list response to MessageCommentFragment; other view types
 * and a null view receive nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.MessagePostListBean
import com.valvavia.sly.android.fragment.community.MessageCommentFragment
import base.BaseView

class MentionedPostListCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<MessagePostListBean>>(view, requestCode) {

    /**
     * Only success is routed here; failures are left entirely to ApiCallback.
     */
    override fun onSuccess(responseItem: ResponseItem<MessagePostListBean>?, view: BaseView?) {
        when (view) {
            is MessageCommentFragment -> view.handleMentionResponse(responseItem)
        }
    }
}
