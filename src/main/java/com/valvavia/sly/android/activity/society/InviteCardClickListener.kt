/*
 * Builds a society invitation card from the activity's society and the current user's name, and
 * sends it through the activity to the user picked in the follower popup when the view with one
 * fixed id is clicked.
 */
package com.valvavia.sly.android.activity.society

import android.view.View
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.util.AppUtil
import callback.DebouncedClickListener

class InviteCardClickListener(
    private val popup: ChooseFollowPortraitPopup,
    private val activity: ClubMemberActivity
) :
    DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        // Clicks on any other view are ignored.
        if (v?.id != 2131362212) {
            return
        }
        // If no user is picked, nothing is sent; each click sends to one user only.
        popup.clickUserData?.let { userData ->
            val cardGiveBean = CardGiveBean()
            cardGiveBean.title = "邀请你加入社团"
            cardGiveBean.image = activity.societyInfo?.society?.showAvatar
            cardGiveBean.description = "玩家${
                AppUtil.getCurrentUser()?.display_name
            }邀请你加入「${activity.societyInfo?.society?.name}」"
            cardGiveBean.societyNo = activity.societyInfo?.society?.societyNo

            activity.batchSendShareSociety(arrayListOf(userData), cardGiveBean)
        }
    }
}
