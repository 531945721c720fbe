/*
 * Handles a club member request that returns JSON and reports success back to the club member
 * screen by member id.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.ClubMemberActivity
import base.BaseView

class ClubMemberCallback(view: BaseView?, index: Int, private val memberId: Long) :
    ApiCallback<ResponseItem<JsonObject>>(view, index) {

    /**
     * The response body is not read; only the memberId captured at construction is passed on, and
     * other views ignore the result.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is ClubMemberActivity -> view.updateChangeSocietyCheck(memberId)
        }
    }
}
