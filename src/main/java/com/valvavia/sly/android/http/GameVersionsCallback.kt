package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.common.GameManager
import base.BaseView

/**
 * gameId and requestType are passed back so the handler can match this reply.
 */
class GameVersionsCallback(view: BaseView, private val requestType : Int, private val gameId : Long) : ApiCallback<ResponseItem<List<Category>>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<List<Category>>?, view: BaseView?) {
        // This is a checked cast. Non-GameManager views ignore the reply.
        if (view is GameManager)
            view.handleGameVersions(response, gameId, requestType)
    }
}
