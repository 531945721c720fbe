/*
 * Passes a mini-game response to GameManager when that is the requesting view, extending
 * ResponseHandlerBase rather than ApiCallback.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.PKGameMetaBean

import com.valvavia.sly.android.bean.MiniGameBean
import com.valvavia.sly.android.common.GameManager
import base.BaseView
import base.ResponseHandlerBase

class GameManagerCallback(baseView: BaseView?, requestCode: Int) :
        ResponseHandlerBase<ResponseItem<MiniGameBean>>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<MiniGameBean>?, view: BaseView?) {
        if (view is GameManager) {
            // The cast only widens the type argument to a nullable bean; generics are erased, so
            // nothing is checked at run time.
            view.updateMiniGame(item as ResponseItem<MiniGameBean?>?)
        }
    }
}
