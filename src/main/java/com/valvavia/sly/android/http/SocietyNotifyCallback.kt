/*
 * Gives a SocietyNotifyBean response, whose payload type is nullable, to
 * MessageCenterSocietyActivity when that is the host view; otherwise the response is discarded.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MessageCenterSocietyActivity
import com.valvavia.sly.android.bean.society.SocietyNotifyBean
import base.BaseView

class SocietyNotifyCallback(view: BaseView, position: Int) :
    ApiCallback<ResponseItem<SocietyNotifyBean?>>(view, position) {

    override fun onSuccess(response: ResponseItem<SocietyNotifyBean?>?, view: BaseView?) {
        if (view is MessageCenterSocietyActivity) {
            view.onNotifyLoaded(response)
        }
    }

}
