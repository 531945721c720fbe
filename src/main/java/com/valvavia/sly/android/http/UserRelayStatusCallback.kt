/*
 * Delivers a user's relay status to PersonMainActivity or PersonalPageFragment, each through its
 * own method. Any other requester receives nothing, and failures are left entirely to the base
 * ApiCallback handling.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.bean.UserRelayStatusBean
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import base.BaseView

class UserRelayStatusCallback(
    view: BaseView?,
    responseCode: Int
) : ApiCallback<ResponseItem<UserRelayStatusBean>>(view, responseCode) {

    override fun onSuccess(response: ResponseItem<UserRelayStatusBean>?, view: BaseView?) {
        when (view) {
            is PersonMainActivity -> {
                view.onRelayStatusLoaded(response)
            }
            is PersonalPageFragment -> {
                view.updateRelayStatus(response)
            }
        }
    }
}
