/*
 * Success handler for follower profiles; a type check on the delivered view decides whether they
 * are passed on.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.db.UserInfoLoader

/**
 * Delivers the follower profiles to UserInfoLoader; other views ignore it.
 */
class FollowerProfilesCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<List<UserProfile>>>(view, requestCode) {

    /**
     * A null response is forwarded unchanged; a null view matches no type and is skipped.
     */
    override fun onSuccess(response: ResponseItem<List<UserProfile>>?, view: BaseView?) {
        if (view is UserInfoLoader) {
            view.onUserProfilesLoaded(response)
        }
    }
}
