/*
 * On success, hands the string captured at construction back to ClubNewEditActivity through
 * finishWithResult; the response body itself is never read.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.ClubNewEditActivity
import base.BaseView

class ClubAnnouncementSaveCallback(view: BaseView, requestCode: Int, private var bean: String?) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is ClubNewEditActivity) {
            // bean must be non-null whenever the view is ClubNewEditActivity, or the !! throws a
            // NullPointerException.
            view.finishWithResult(bean!!)
        }
    }
}
