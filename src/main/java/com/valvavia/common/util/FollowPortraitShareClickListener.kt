/*
 * Handles the send button of the portrait follow-chooser popup. It takes the single user picked in
 * the popup and passes that user, the card/attachment pair and a bundle of share flags to
 * share.batchSendShare. Clicks on any other view id are ignored.
 */
package com.valvavia.common.util

import android.os.Bundle
import android.view.View
import com.valvavia.sly.android.R
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.api.CustomAttachment
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.splay.android.bean.im.GroupChatBean
import callback.ClickListener

class FollowPortraitShareClickListener(
    private val popup: BasePopupView,
    private val share: Share,
    private val pair: Pair<CardGiveBean, CustomAttachment>,
    private val bundle: Bundle?,
    private val shareType: Int
) : ClickListener {

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_send -> {
                // The popup must be a ChooseFollowPortraitPopup or this cast throws; with no user
                // picked, nothing is sent.
                val clickUserData =
                    (popup as ChooseFollowPortraitPopup).clickUserData ?: return
                share.batchSendShare(
                    mutableListOf(clickUserData),
                    pair,
                    (bundle ?: Bundle()).apply {
                        putInt("shareType", shareType)
                        putInt(
                            "shareToType",
                            if (view?.tag is GroupChatBean) 1 else 0
                        )
                    }
                )
            }
        }
    }
}
