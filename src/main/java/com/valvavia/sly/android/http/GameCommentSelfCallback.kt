/*
 * Sends the user's own game comment to the screen that asked for it. CommentTestActivity also
 * receives the position, which is reused as the ApiCallback request code.
 * GameDetailCommentFragment gets only the item.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.CommentTestActivity
import com.valvavia.sly.android.bean.comment.GameCommentSelfBean
import com.valvavia.sly.android.fragment.GameDetailCommentFragment

class GameCommentSelfCallback(view: BaseView?, private val position: Int)
    : ApiCallback<ResponseItem<GameCommentSelfBean>>(view, position) {

    override fun onSuccess(item: ResponseItem<GameCommentSelfBean>?, target: BaseView?) {
        when {
            target is CommentTestActivity -> target.showSelfComment(item, position)
            target is GameDetailCommentFragment -> target.updateSelfInfo(item)
        }
    }
}
