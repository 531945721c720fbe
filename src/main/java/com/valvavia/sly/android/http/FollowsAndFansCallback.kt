/*
 * Forwards a follow request's Boolean result to the screen that made it, then broadcasts a refresh
 * event so follow and fan lists elsewhere can reload. Only FollowsAndFansActivity also receives
 * the targetName given at construction; the rest get the response and requestId.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.FollowsAndFansActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.fragment.FollowsListFragment
import com.valvavia.sly.android.helper.RoomUserCardPresenter
import base.BaseView
import org.greenrobot.eventbus.EventBus

/**
 * 关注相关回调。
 */
class FollowsAndFansCallback(
    view: BaseView?,
    private val requestId: Int,
    private val targetName: String
) : ApiCallback<ResponseItem<Boolean>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<Boolean>?, view: BaseView?) {
        when (view) {
            is FollowsListFragment -> view.onSpecialFollowResult(response, requestId)
            is FollowsAndFansActivity -> view.onSpecialFollowResult(response, requestId, targetName)
            is PersonMainActivity -> view.onSpecialFollowResult(response, requestId)
            is BaseStartGameActivity -> view.onSpecialFollowResult(response, requestId)
            is RoomUserCardPresenter -> view.onFocusResult(response, requestId)
        }

        // Posted after every success, even when view matched no branch; the event carries
        // FollowsAndFansActivity's class.
        EventBus.getDefault().post(RefreshFollowsAndFansEvent(FollowsAndFansActivity::class.java))
    }
}
