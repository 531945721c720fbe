/*
 * Hands a group sort result to the group list screen, together with the two values fixed at
 * construction, and logs any other caller.
 */
package com.valvavia.sly.android.http

import android.util.Log
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.community.CommunityGroupListActivity
import base.BaseView

class CommunityGroupCallback(baseView: BaseView?, requestCode: Int, val first: Long, val second: Long) :
        ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is CommunityGroupListActivity) {
            view.onUpdateResult(item, first, second)
        } else {
            // Logs an unexpected receiver under the HttpUtil tag, so it shows up in logcat instead
            // of being dropped silently.
            Log.e("HttpUtil", "unknown baseView=$view on requestGroupFollowSort")
        }
    }
}
