/*
 * Passes a successful comment score response to GameDetailCommentFragment through onScoreDataLoad;
 * no other view type reacts to it.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.comment.GameCommentScoreBean
import com.valvavia.sly.android.fragment.GameDetailCommentFragment
import base.BaseView

/**
 * 游戏评论列表-打分
 */
class GameCommentScoreCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<GameCommentScoreBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<GameCommentScoreBean>?, view: BaseView?) {
        if (view is GameDetailCommentFragment) view.onScoreDataLoad(response)
    }
}
