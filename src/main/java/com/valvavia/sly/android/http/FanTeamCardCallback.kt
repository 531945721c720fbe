/*
 * Forwards the fan-card query result, including a null item, to a RoomInputMessagePopup view. The
 * when has no else branch, so any other view is left untouched.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.FanTeamCardBean
import com.valvavia.sly.android.dialog.room.RoomInputMessagePopup

/**
 * 粉丝卡片查询回调
 */
class FanTeamCardCallback constructor(
    view: BaseView?,
    index: Int
) : ApiCallback<ResponseItem<FanTeamCardBean>>(view, index) {

    override fun onSuccess(item: ResponseItem<FanTeamCardBean>?, view: BaseView?) {
        when (view) {
            is RoomInputMessagePopup -> view.onFanCardsResult(item)
        }
    }

}
