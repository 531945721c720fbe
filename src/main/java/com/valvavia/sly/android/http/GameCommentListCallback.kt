/*
 * Delivers a game's comment list to GameDetailCommentFragment so it can build its adapter.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.fragment.GameDetailCommentFragment
import base.BaseView

class GameCommentListCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<GameCommentListBean?>?>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<GameCommentListBean?>?, view: BaseView?) {
        if (view is GameDetailCommentFragment) {
            // The cast only drops nullability from the type argument to match initAdapter; nothing
            // is checked at runtime.
            view.initAdapter(item as ResponseItem<GameCommentListBean>?)
        }
    }
}
