/*
 * Sends a group card as a custom IM message to the society's team chat when the share popup's
 * confirm button is clicked. It first checks the NIM login status. If the user is not logged in,
 * it shows a toast and posts DoNimLoginEvent for MainActivity instead of sending. Otherwise it
 * builds the same card and attachment as the world share and hands the message to the activity's
 * share helper.
 */
package com.valvavia.sly.android.activity.community

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.api.ShareGameAttachment
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import callback.DebouncedClickListener

/**
 * 给圈子分享
 */
class ShareTeamClickListener(
    private val activity: CommunityGroupActivity,
    private val url: Ref.ObjectRef<String>,
    private val title: Ref.ObjectRef<String>,
    private val group: CommunityGroup,
    private val description: Ref.ObjectRef<String>,
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        // Clicks on any other view are ignored.
        if (v?.id == R.id.btn_confirm) {
            // Returns early without sending, so the user must click again once logged in.
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                LogUtils.d("CommunityGroupActivity -> onShareTeam NIMClient.getStatus() is not login")
                activity.showToast(activity.getString(R.string.nim_not_login))
                EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
                return
            }
            val give = CardGiveBean()
            give.url = url.element
            give.title = title.element
            give.image = group.avatar
            give.description = description.element
            give.postID = group.id
            val attachment = ShareGameAttachment(
                give.title, give.description, give.image, give.postID.toString(),
                "group"
            )
            // The society number is used as the team session id. It is null if any link in this
            // chain is missing, and that null is passed on to the message builder.
            val gameTeamId = CommunityGroupActivity.getSocietyOf(activity)?.societyInfoResult?.society?.societyNo
            val cardMessage =
                MessageBuilder.createCustomMessage(
                    gameTeamId,
                    SessionTypeEnum.Team,
                    give.title,
                    attachment
                )
            activity.mShareHelper.sendImMessage(
                gameTeamId, cardMessage,
                CommunityGroupActivity.getSocietyOf(activity)?.societyInfoResult?.society, true
            )
        }
    }

}
