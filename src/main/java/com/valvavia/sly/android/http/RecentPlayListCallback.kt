/*
 * Sends a JSON reply to RecentPlayListFragment's onFavoriteJsonResponse, unchanged and possibly
 * null. Any other view gets nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.fragment.RecentPlayListFragment
import base.BaseView

class RecentPlayListCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is RecentPlayListFragment) {
            view.onFavoriteJsonResponse(item)

        }
    }
}
