/*
 * Handles debounced clicks for the follow-portrait chooser popup. On the send button, it builds a
 * society invite card from the activity's current society info and the current user's display
 * name. It then sends the card to the chosen user through the activity's batch share method.
 */
package com.valvavia.sly.android.activity.society

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.util.AppUtil

class InviteShareClickListener(
    private val popup:ChooseFollowPortraitPopup,
    private val activity:SocietyMainActivity
): DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        when(v?.id){
            R.id.btn_send ->{
                // Nothing happens unless the popup has a selected user, and that one user becomes
                // the whole recipient list.
                popup.clickUserData?.let { data: RoomAvatarInfoBean ->
                    with(CardGiveBean()) {
                        this.title = "邀请你加入社团"
                        this.image = activity.mSocietyInfoBean?.society?.showAvatar
                        this.description = "玩家${AppUtil.instance.getCurrentUser()?.display_name}邀请你加入「${activity.mSocietyInfoBean?.society?.name}」"
                        this.societyNo = activity.mSocietyInfoBean?.society?.societyNo
                        activity.batchSendShareSociety(listOf(data),this)
                    }
                }
            }
        }
    }
}
