/*
 * Forwards a successful row response to the view when that view is a GameHelp, passing the
 * possibly null item to onShareArchiveDetail.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.society.RowX
import com.valvavia.sly.android.common.game.GameHelp
import base.BaseView

class GameHelpRowCallback(view: BaseView, callbackType: Int) :
    ApiCallback<ResponseItem<RowX>>(view, callbackType) {

    override fun onSuccess(
        item: ResponseItem<RowX>?,
        target: BaseView?
    ) {
        // Any other target, including null, is ignored, so the response is dropped without notice.
        if (target is GameHelp) {
            target.onShareArchiveDetail(item)
        }
    }
}
