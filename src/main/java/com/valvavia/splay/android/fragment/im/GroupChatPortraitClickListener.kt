package com.valvavia.splay.android.fragment.im

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup

internal class GroupChatPortraitClickListener(
    private val popup: ChooseFollowPortraitPopup,
    private val fragment: GroupChatFragment
) : ClickListener {
    override fun onClick(view: View?) {
        // Only the send card button acts; other clicks leave the popup open. A null clickUserData
        // sends a null portrait.
        if (view?.id == R.id.send_card_btn) {
            val portrait = popup.clickUserData?.userProfile
            GroupChatFragment.sendPersonalCardBridge(fragment, portrait)
            popup.dismiss()
        }
    }
}
