/*
 * Delivers a collected game-comment list result to a PersonCommentFragment, which shows it.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.fragment.PersonCommentFragment

/**
 *  (游戏测评)动态列表
 */
class CollectedCommentListCallback(activity: BaseView?, type: Int) :
    ApiCallback<ResponseItem<GameCommentListBean>>(activity, type) {

    override fun onSuccess(
        result: ResponseItem<GameCommentListBean>?,
        activity: BaseView?
    ) {
        // Any other view, or a null one, gets nothing, and the result is dropped.
        if (activity is PersonCommentFragment) {
            activity.showComments(result)
        }
    }


}
