/*
 * Handles a successful member-list request by type-checking the view delivered to onSuccess and
 * forwarding the response to the member screen.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.society.ClubMemberActivity
import com.valvavia.sly.android.bean.society.SocietyMember

/**
 * Delivers the society member list to ClubMemberActivity; other views ignore it.
 */
class ClubMemberListCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<List<SocietyMember>>>(view, requestCode) {

    /**
     * A null response is forwarded unchanged; a null view fails the is check, so nothing happens.
     */
    override fun onSuccess(response: ResponseItem<List<SocietyMember>>?, view: BaseView?) {
        if (view is ClubMemberActivity) {
            view.updateSocietyMember(response)
        }
    }
}
