/*
 * Gives a list of relay rows to RelayPlayView.onRelayResponse; response is declared non-null here,
 * and views of other types are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.view.homerecommend.RelayPlayView
import base.BaseView

class RelayRecommendHomeCallback(view: BaseView?, type: Int) :
    ApiCallback<ResponseItem<List<RoomRelayListBean.Rows>>>(view, type) {
    override fun onSuccess(response: ResponseItem<List<RoomRelayListBean.Rows>>, view: BaseView?) {
        if (view is RelayPlayView) {
            view.onRelayResponse(response)
        }
    }
}
