/*
 * Routes the result of a fan-team join or exit request to the fans-management list or to the join
 * popup. The index is both the request code given to the base handler and the list position echoed
 * back to the fragment.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.sly.android.dialog.FanTeamJoinPopup
import com.valvavia.sly.android.fragment.FansManageFragment
import okhttp3.ResponseBody
import retrofit2.Call

class FanTeamJoinCallback(
    private val baseView: BaseView?,
    private val index: Int
) : ResponseHandlerBase<ResponseItem<JsonObject>>(baseView, index) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        if (baseView is FansManageFragment) {
            baseView.onFansGroupChanged(item, index)
        } else if (baseView is FanTeamJoinPopup) {
            baseView.onExitResult(item)
        }
    }

    /**
     * On failure, only FansManageFragment is told, with a null item, after the base handling runs.
     * It uses the view field captured at construction because this method receives no view
     * parameter.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (baseView is FansManageFragment) {
            baseView.onFansGroupChanged(null, index)
        }
    }
}
