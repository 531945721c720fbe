/*
 * Forwards a successful VbConfig response to the view when that view is a GameHelp, passing the
 * possibly null item to onVbConfigApplied.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.sdk.bean.VbConfig
import base.BaseView

class GameHelpVbConfigCallback(view: BaseView, callbackType: Int) :
    ApiCallback<ResponseItem<VbConfig>>(view, callbackType) {

    override fun onSuccess(
        item: ResponseItem<VbConfig>?,
        target: BaseView?
    ) {
        // For a null or non-GameHelp target nothing happens and the response is discarded.
        if (target is GameHelp) {
            target.onVbConfigApplied(item)
        }
    }
}
