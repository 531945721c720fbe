package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameMod
import com.valvavia.sly.android.util.RequestLoadingCallback
import network.ResponseHandlerBase
import network.BaseView
import okhttp3.d0_2
import retrofit2.b_2

class GameModCallback(private val hostView: BaseView?, private val index: Int) :
    ResponseHandlerBase<ResponseItem<GameMod>>(hostView, index) {

    override fun onSuccess(item: ResponseItem<GameMod>?, view: BaseView?) {
        if (view is RequestLoadingCallback) {
            view.updateData(item, index)
        }
    }

    /**
     * After the base handling, failure still reports to the host with a null item and the same
     * index.
     */
    override fun onFailure(call: b_2<d0_2>?, exception: Throwable?) {
        super.onFailure(call, exception)
        // Uses the constructor's hostView because onFailure is not given a view.
        if (hostView is RequestLoadingCallback) {
            hostView.updateData(null, index)
        }
    }
}
