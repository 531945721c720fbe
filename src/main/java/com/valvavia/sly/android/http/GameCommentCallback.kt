/*
 * Passes a game comment list to either the personal comment fragment or the personal page comment
 * item, depending on the view's runtime type; other views ignore the response.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.fragment.PersonCommentFragment
import com.valvavia.sly.android.view.personalpage.ViewItemGameComment

class GameCommentCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<GameCommentListBean>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<GameCommentListBean>?, view: BaseView?) {
        when (view) {
            is PersonCommentFragment -> view.showComments(item)
            is ViewItemGameComment -> view.bindData(item)
        }
    }
}
