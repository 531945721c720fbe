/*
 * Passes new game reservation data to IndexNewGameReserveActivity through onDataLoaded, or to
 * NewGameAppointmentView through bindData. Any other target is ignored, and failures fall to
 * ApiCallback.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.IndexNewGameReserveActivity
import com.valvavia.sly.android.bean.NewGameReserveBean
import com.valvavia.sly.android.view.homerecommend.NewGameAppointmentView

class NewGameReserveCallback(view: BaseView?, code: Int)
    : ApiCallback<ResponseItem<NewGameReserveBean>>(view, code) {

    override fun onSuccess(item: ResponseItem<NewGameReserveBean>?, target: BaseView?) {
        if (target is IndexNewGameReserveActivity){
            target.onDataLoaded(item)
        } else if (target is NewGameAppointmentView) {
            target.bindData(item)
        }
    }
}
