/*
 * Handles the reply to a club member kick request by telling a ClubMemberActivity that the kick
 * succeeded. The reply body is never read.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.ClubMemberActivity
import base.BaseView

class ClubMemberKickCallback(requestView: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(requestView, requestCode) {
    override fun onSuccess(responseItem: ResponseItem<JsonObject>?, baseView: BaseView?) {
        if (baseView is ClubMemberActivity) {
            baseView.onKickMemberSuccess()
        }
    }
}
