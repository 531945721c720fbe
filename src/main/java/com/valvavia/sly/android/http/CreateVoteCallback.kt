/*
 * When the host is a CreateVoteActivity, it passes the vote creation response, raw JSON included,
 * to that activity; other hosts get nothing.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.CreateVoteActivity

class CreateVoteCallback(view : BaseView?, requestCode : Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, host: BaseView?) {
        if (host is CreateVoteActivity) host.onVoteSubmitted(response)
    }

}
