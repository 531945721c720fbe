/*
 * Turns a live-remind status response into one boolean and uses it to open the action menu on
 * whichever of three views asked. Only the adapter also gets the sourceId given at construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.adapter.MessageListAdapter
import com.valvavia.sly.android.bean.LiveRemindStatus
import com.valvavia.sly.android.dialog.FanTeamJoinPopup
import com.valvavia.sly.android.fragment.FansManageFragment
import base.BaseView

class LiveRemindCallback(baseView: BaseView?, type: Int, private val sourceId: Long) :
    ApiCallback<ResponseItem<LiveRemindStatus?>?>(baseView, type) {

    override fun onSuccess(response: ResponseItem<LiveRemindStatus?>?, baseView: BaseView?) {
        // A missing response or missing data counts as false; only relayRemind equal to 1 gives
        // true.
        val isRemind = response?.data != null && response.data!!.relayRemind == 1
        if (baseView is MessageListAdapter) {
            baseView.showMoreActionPop(isRemind, sourceId)
        } else if (baseView is FanTeamJoinPopup) {
            baseView.showMoreMenu(isRemind)
        } else if (baseView is FansManageFragment) {
            baseView.showActionMenu(isRemind)
        }
    }
}
