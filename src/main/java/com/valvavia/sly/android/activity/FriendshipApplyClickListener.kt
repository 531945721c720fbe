/*
 * Debounced handler for a friendship-application dialog that maps its three buttons to approve,
 * reject or cancel for the same application id.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.valvavia.sly.android.R
import callback.DebouncedClickListener

class FriendshipApplyClickListener(
    private val activity: BaseActivity,
    private val applyId: Long
) :
    DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing is sent.
        when (v?.id) {
            R.id.ok_tv -> {
                activity.requestFriendShipApplyApprove(applyId, true)
            }

            R.id.cancel_tv -> {
                activity.requestFriendShipApplyApprove(applyId, false)
            }

            R.id.cancel_invite_tv -> {
                activity.requestFriendshipApplyCancel(applyId)
            }
        }
    }
}
