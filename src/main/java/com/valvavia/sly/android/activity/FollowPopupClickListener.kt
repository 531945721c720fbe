/*
 * Handles debounced taps in the follow popup of a person's page, turning each known view id into
 * either an HttpUtil request for PersonMainActivity or the remark-editing steps.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.FollowsPopupView
import com.valvavia.sly.android.http.HttpUtil

class FollowPopupClickListener(val popupView: FollowsPopupView, private val activity: PersonMainActivity) :
    DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        // A null view or any id other than the three below does nothing.
        when (view?.id) {
            R.id.tv_core_friends -> {
                // The same status, 2 when the popup's special flag is set and 1 otherwise, is
                // passed as both the second and fourth argument.
                val status = if (popupView.special) 2 else 1
                HttpUtil.saveFollowType(activity, status, activity.getFollowerId(), status)
            }

            R.id.tvMakeRemarks -> {
                activity.setupKeyboard()
                activity.openRemarkPopup()
            }

            R.id.tvUnFollow -> {
                HttpUtil.updateIntimateFriend(activity, 2, activity.getFollowerId(), 2)
            }
        }
    }
}
