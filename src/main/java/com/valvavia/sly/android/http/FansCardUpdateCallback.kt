/*
 * Routes a fan-card update result to the view that asked for it, along with the key given at
 * construction. The requester is kept as a field because onFailure receives no view. On failure,
 * only FansManageFragment is told, with a null result, after the base handling runs.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.FanTeamInfoBean
import com.valvavia.sly.android.dialog.FanTeamMyPopup
import com.valvavia.sly.android.fragment.FansManageFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class FansCardUpdateCallback(
    private val requester: BaseView?,
    responseCode: Int,
    private val key: String?
) : ResponseHandlerBase<ResponseItem<FanTeamInfoBean>>(requester, responseCode) {

    override fun onSuccess(response: ResponseItem<FanTeamInfoBean>?, view: BaseView?) {
        when (view) {
            is FansManageFragment -> {
                view.onFansCardUpdated(response, key)
            }
            is FanTeamMyPopup -> {
                // FanTeamMyPopup takes a non-null key, so requests from it must be built with one.
                view.onUpdateFansCard(response, key!!)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        when (requester) {
            is FansManageFragment -> {
                requester.onFansCardUpdated(null)
            }
        }
    }
}
