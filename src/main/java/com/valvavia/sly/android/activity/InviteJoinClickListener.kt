/*
 * Sends a society invitation to the user picked in a popup. It first tells the web page through a
 * JavaScript call, then sends that user a chat card built from the activity's current society and
 * the invite code.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.util.AppUtil
import callback.DebouncedClickListener

class InviteJoinClickListener(
    private val popup: ChooseFollowPortraitPopup,
    private val inviteCode: String,
    private val activity: WebViewActivity
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        if (v?.id == R.id.btn_send) {
            val clickUserData = popup.clickUserData
            // Nothing happens when no user is selected in the popup.
            clickUserData?.let { userData ->
                val userIds: MutableMap<String, String> = HashMap()
                userIds["inviteCode"] = inviteCode
                // A missing profile or id turns into the text "null" here rather than being
                // skipped.
                userIds["invitedUserIds"] = userData.userProfile?.id.toString()
                val userIdsJson = GsonUtils.toJson(userIds)
                // The Gson JSON is encoded again as a JSON string, so the page function receives a
                // quoted string literal instead of an object. The call is skipped when agentWeb or
                // its JS entry is null.
                activity.agentWeb?.jsAccessEntrace?.quickCallJs(
                    "inviteJoinSocietySuccess(${JSON.toJSONString(userIdsJson)})"
                )
                val giveBean = CardGiveBean()
                giveBean.title = "邀请你加入社团"
                giveBean.image = activity.mySociety?.societyInfoResult?.society?.showAvatar
                val currentUserData = AppUtil.getCurrentUser()
                giveBean.description =
                    "玩家${currentUserData?.display_name}邀请你加入「${activity.mySociety?.societyInfoResult?.society?.name}」"
                giveBean.societyNo = activity.mySociety?.societyInfoResult?.society?.societyNo
                giveBean.inviteCode = inviteCode
                // The single chosen user is wrapped in a list for the batch sender.
                activity.batchSendShareSociety(listOf(userData), giveBean)
            }
        }
    }
}
