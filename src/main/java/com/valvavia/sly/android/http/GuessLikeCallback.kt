/*
 * Sends the guess-you-like list response to RecommendFragmentV2.handleGuessLikeResponse; the
 * result is dropped for any other view.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GuessLikeListBean
import com.valvavia.sly.android.fragment.RecommendFragmentV2
import base.BaseView

class GuessLikeCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<GuessLikeListBean>?>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<GuessLikeListBean>?, view: BaseView?) {
        if (view is RecommendFragmentV2) {
            // item may be null and is handed on unchecked.
            view.handleGuessLikeResponse(item)
        }
    }
}
