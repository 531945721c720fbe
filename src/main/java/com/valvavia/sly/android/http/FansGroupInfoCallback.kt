/*
 * Delivers fan-team info to the room screen, which also gets the team id and request type kept
 * from the request, or to the red-packet popup, which gets the info alone; other views are
 * ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.adapter.ReceiveRedPacketsPopup
import com.valvavia.sly.android.bean.FanTeamInfoBean
import base.BaseView

class FansGroupInfoCallback(
    view: BaseView?,
    private val type: Int,
    private val teamId: Long
) : ApiCallback<ResponseItem<FanTeamInfoBean>>(view, type) {
    override fun onSuccess(item: ResponseItem<FanTeamInfoBean>?, view: BaseView?) {
        when (view) {
            is BaseRoomActivity -> view.handleFanTeamResponse(item, teamId, type)
            is ReceiveRedPacketsPopup -> view.showFanTeamInfo(item)
        }
    }
}
