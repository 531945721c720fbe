/*
 * Passes the channel size result and its request code to a start-game activity or to any other
 * base activity.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.PreSortBean
import base.BaseView

class GameChannelSizeCallback(viewCapture: BaseView?, private val requestCode: Int) : ApiCallback<ResponseItem<PreSortBean>>(viewCapture, requestCode) {
    override fun onSuccess(response: ResponseItem<PreSortBean>?, view: BaseView?) {
        // The branches are tried in order and only the first match runs, so a view of both types
        // takes the first branch.
        if (view is BaseStartGameActivity) {
            view.updateGameChannelSize(response, requestCode)
        } else if (view is BaseActivity) {
            view.updateGameChannelSize(response, requestCode)
        }
    }
}
