/*
 * Routes one successful JSON game-info response to whichever of two screens issued the request;
 * any other view type, or null, is ignored.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.dialog.GameChangelogPopup
import base.BaseView

class GameInfoCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(responseItem: ResponseItem<JsonObject>?, view: BaseView?) {
        // Both screens receive the same unmodified, possibly null, response.
        when (view) {
            is GameDetailActivity -> view.showLatestComment(responseItem)
            is GameChangelogPopup -> view.showChangelog(responseItem)
        }
    }
}
