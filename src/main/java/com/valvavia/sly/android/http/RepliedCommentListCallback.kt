package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.MessageCommentListBean
import com.valvavia.sly.android.fragment.community.MessageCommentFragment

class RepliedCommentListCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<MessageCommentListBean>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<MessageCommentListBean>?, target: base.BaseView?) {
        // Only MessageCommentFragment is served; other targets get nothing, and null content is
        // passed through.
        when (target) {
            is MessageCommentFragment -> target.handleCommentResponse(content)
        }
    }
}
