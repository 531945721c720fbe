/*
 * Tells whichever of two screens sent a friendship invite that the request succeeded, by calling
 * onInviteSent on an InviteFriendshipPopup or InviteIntimacyActivity target.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.InviteIntimacyActivity
import com.valvavia.sly.android.dialog.InviteFriendshipPopup

class FriendshipApplyCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<JsonObject>?, target: base.BaseView?) {
        // The JsonObject content is never passed on, so only the arrival of a success matters to
        // the receivers.
        when (target) {
            is InviteFriendshipPopup -> target.onInviteSent()
            is InviteIntimacyActivity -> target.onInviteSent()
        }
    }

}
