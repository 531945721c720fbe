/*
 * Routes a JsonObject response to whichever of three screens is the host, passing along the stored
 * position or item id where that screen's handler takes one. On failure, after the base handling,
 * only FansManageFragment is notified, with a null response and the same position.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.dialog.room.RoomInputMessagePopup
import com.valvavia.sly.android.fragment.FansManageFragment
import com.valvavia.sly.android.fragment.room.FanTeamPlanFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class FanListCallback(view: BaseView, private val position: Int, private val itemId: Long) :
    ResponseHandlerBase<ResponseItem<JsonObject>>(view, position) {

    /**
     * Holds the constructor view because onFailure receives only the call and the throwable, with
     * no view argument.
     */
    private val hostView = view

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is FansManageFragment -> view.onWearBadgeResult(response, position)
            is FanTeamPlanFragment -> view.onFanBadgeResult(response)
            is RoomInputMessagePopup -> view.onWearStateUpdated(response, itemId)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // The base failure handling runs before the fragment is told about the null result.
        super.onFailure(call, t)
        val view = hostView
        when(view) {
            is FansManageFragment -> view.onWearBadgeResult(null, position)
        }
    }
}
