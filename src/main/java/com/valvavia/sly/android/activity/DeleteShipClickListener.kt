/*
 * Deletes a friendship when the confirm button of a dialog is tapped. The id is taken from the
 * given params and posted to the delete endpoint, and the reply is handed to DeleteShipCallback
 * with the activity as target.
 */
package com.valvavia.sly.android.activity

import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.HttpClient

class DeleteShipClickListener(
    private val activity: WebViewActivity,
    private val params: Map<String, String>
) : ClickListener {
    override fun onClick(view: View?) {
        // Any other view id is ignored.
        if (view?.id == R.id.ok_tv) {
            val url = HttpUtil.buildApiUrl("/japi/social/ship/del")
            val paramMap = ArrayMap<String, String?>()
            // If params has no userFriendshipId, the id entry holds null.
            paramMap["id"] = params["userFriendshipId"]
            val hashMap: MutableMap<String, String?> = HashMap()
            hashMap.putAll(paramMap)
            Log.i(
                "requestData",
                "onSuccess begin " + Any::class.java
            )
            // Auth is requested only when a token is stored. Type code 1 is what the activity's
            // updateData will receive.
            HttpClient.post(
                url, RequestParams.build(hashMap, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
                DeleteShipCallback(activity, 1, url)
            )
        }
    }
}
