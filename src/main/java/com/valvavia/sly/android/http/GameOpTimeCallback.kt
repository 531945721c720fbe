/*
 * On success tells a GameHelp host to switch its wait duration to the stored type and duration,
 * without reading the response.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.common.game.GameHelp
import base.BaseView

class GameOpTimeCallback(view: BaseView, private val duration: Int, private val type:Int) :
    ApiCallback<ResponseItem<String>>(view, duration) {

    override fun onSuccess(response: ResponseItem<String>?, view: BaseView?) {
        if (view is GameHelp) {
            view.switchWaitDuration(type, duration)
        }
    }
}
