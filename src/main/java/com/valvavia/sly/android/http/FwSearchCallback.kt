/*
 * Success handler for a follow search that pairs the response with the keywords kept from request
 * time.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.AtListActivity
import com.valvavia.sly.android.bean.RoomFollowFanListBean

/**
 * Delivers the follow search result and the searched keywords to AtListActivity.
 */
class FwSearchCallback(
    view: BaseView?,
    requestCode: Int,
    private val keywords: String?,
) : ApiCallback<ResponseItem<RoomFollowFanListBean>>(view, requestCode) {

    /**
     * keywords comes from construction, not from the response; any other view drops both.
     */
    override fun onSuccess(response: ResponseItem<RoomFollowFanListBean>?, view: BaseView?) {
        if (view is AtListActivity) {
            view.bindFollows(response, keywords)
        }
    }
}
