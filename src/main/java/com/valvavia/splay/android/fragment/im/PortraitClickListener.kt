/*
 * Handles the confirm button of ChooseFollowPortraitPopup by passing the profile picked in the
 * popup to FamilyChatFragment.applyPortraitProfile and then dismissing it; other clicks are
 * ignored.
 */
package com.valvavia.splay.android.fragment.im

import android.view.View

import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup

import callback.ClickListener

class PortraitClickListener(
    private val popup: ChooseFollowPortraitPopup,
    private val fragment: FamilyChatFragment
) : ClickListener {

    override fun onClick(view: View?) {
        if (view?.id == R.id.confirmBtn) {
            FamilyChatFragment.applyPortraitProfile(
                fragment,
                popup.clickUserData?.userProfile
            )
            popup.dismiss();
        }
    }

}
