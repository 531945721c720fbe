/*
 * Hands a fan team member list response to the fan team member fragment when that is the bound
 * view; with any other view the result is dropped.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.FanTeamMemberBean
import com.valvavia.sly.android.fragment.room.FanTeamMemberFragment

/**
 * 粉丝团成员列表回调的callback
 */
class FanTeamMemberCallback(view: BaseView?, requestType: Int) :
    ApiCallback<ResponseItem<FanTeamMemberBean>>(view, requestType) {

    override fun onSuccess(
        data: ResponseItem<FanTeamMemberBean>?, view: BaseView?
    ) {
        if (view is FanTeamMemberFragment) {
            view.showFanTeamMembers(data)
        }
    }

}
