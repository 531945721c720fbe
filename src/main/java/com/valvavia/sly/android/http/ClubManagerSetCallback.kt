/*
 * Tells a ClubMemberActivity that a set-manager request succeeded, handing back the role fixed at
 * construction.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.ClubMemberActivity
import base.BaseView

/**
 * mRole is not read from the response; it is the role the caller supplied when building this
 * callback.
 */
class ClubManagerSetCallback(view: BaseView?, requestCode: Int, private val mRole: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(responseItem: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is ClubMemberActivity) {
            view.onSetManagerSuccess(mRole)
        }
    }
}
