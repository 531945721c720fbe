package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.util.RequestParams
import base.BaseView
import base.HttpClient

/**
 * Profile lookup for the old personal page: the user id is sent as followerId, and the reply goes
 * to RoomAvatarInfoCallback with the id as its key.
 */
object HttpRequestHelper {

    fun getUserInfo(baseView: BaseView, userId: String, societyNo: String, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["followerId"] = userId
        if (societyNo.isNotEmpty()) {
            params["societyNo"] = societyNo
        }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/fw/profile"),
            RequestParams.build(params, true),
            RoomAvatarInfoCallback(baseView, requestId, Bundle(), userId),
        )
    }
}
