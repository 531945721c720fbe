/*
 * When the popup's send button is tapped, builds a society invitation card from the activity's
 * society info and the current user's display name, and passes it with the single chosen user to
 * the activity for sending.
 */
package com.valvavia.sly.android.activity.society

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.util.AppUtil

class ClubSettingShareListener(private val popup: ChooseFollowPortraitPopup, private val activity: ClubSettingActivity) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        if (v?.id == R.id.btn_send) {
            // Nothing is sent unless a user was picked in the popup; missing society or user
            // fields leave card fields null or put the text null into the description.
            popup.clickUserData?.let {
                val cardData = CardGiveBean()
                cardData.title = "邀请你加入社团"
                val data = activity.societyInfo
                cardData.image = data?.society?.showAvatar
                val currentUser = AppUtil.getCurrentUser()
                cardData.description = "玩家${currentUser?.display_name}邀请你加入「${data?.society?.name}」"
                cardData.societyNo = data?.society?.societyNo
                activity.batchSendShareSociety(arrayListOf(it), cardData)
            }
        }
    }

}
