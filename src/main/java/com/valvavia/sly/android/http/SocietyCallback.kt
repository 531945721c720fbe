/*
 * Routes a JSON response to one of three society screens, each of which uses it for sharing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.ClubMemberActivity
import com.valvavia.sly.android.activity.society.ClubSettingActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import base.BaseView

class SocietyCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, index) {
    /**
     * Only the first matching type runs; the JSON is passed raw, so each screen reads its own
     * fields.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is SocietyMainActivity -> view.showShareLinkPopup(item)
            is ClubMemberActivity -> view.onShareLinksLoaded(item)
            is ClubSettingActivity -> view.shareSociety(item)
        }
    }
}
