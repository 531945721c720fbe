/*
 * Delivers a game mod result to any view implementing RequestLoadingCallback, with the item on
 * success and with null on failure. Both paths are tagged with the index given at construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameMod
import com.valvavia.sly.android.util.RequestLoadingCallback
import base.ResponseHandlerBase
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class GameModCallback(private val hostView: BaseView?, private val index: Int) :
    ResponseHandlerBase<ResponseItem<GameMod>>(hostView, index) {

    override fun onSuccess(item: ResponseItem<GameMod>?, view: BaseView?) {
        if (view is RequestLoadingCallback) {
            view.updateData(item, index)
        }
    }

    /**
     * Runs the base failure handling first, then uses hostView because this method gets no view
     * argument.
     */
    override fun onFailure(call: Call<ResponseBody>?, exception: Throwable?) {
        super.onFailure(call, exception)
        if (hostView is RequestLoadingCallback) {
            hostView.updateData<Any>(null, index)
        }
    }
}
