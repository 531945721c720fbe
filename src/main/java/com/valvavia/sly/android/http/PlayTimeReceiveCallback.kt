/*
 * Passes a PLayTimeReceiveBean response to the activity that asked for it, without the request id;
 * other targets are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.PLayTimeReceiveBean
import base.BaseView

class PlayTimeReceiveCallback(view: BaseView, requestId: Int) :
    ApiCallback<ResponseItem<PLayTimeReceiveBean?>>(view, requestId) {

    override fun onSuccess(
        response: ResponseItem<PLayTimeReceiveBean?>?, target: BaseView?
    ) {
        // BaseActivity is tested first, so if BaseStartGameActivity is a subtype of BaseActivity,
        // the second branch is never reached. Both branches call the same-named method.
        when (target) {
            is BaseActivity -> {
                target.updatePlayTimeReceive(response)
            }

            is BaseStartGameActivity -> {
                target.updatePlayTimeReceive(response)
            }
        }
    }

}
