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
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

/**
 * 确认后将帖子卡片分享到公会群
 */
class PostShareTeamClickListener(
    private val activity: PostDetailActivity,
    private val url: String?,
    private val title: String?,
    private val postItem: PostItemBean,
    private val description: String?
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.tv_sa -> {
                    // Sharing needs a logged-in NIM session; otherwise the user is told, a
                    // DoNimLoginEvent for MainActivity is dispatched, and this click shares
                    // nothing.
                    if (NIMClient.getStatus() != StatusCode.LOGINED) {
                        LogUtils.d("PostDetailActivity -> onShareTeam NIMClient.getStatus() is not login")
                        activity.showToast(
                            activity.getString(R.string.nim_not_login)
                        )
                        EventBus.getDefault()
                            .post(DoNimLoginEvent(MainActivity::class.java))
                        return
                    }
                    //设置卡片数据
                    val card = CardGiveBean().apply {
                        // PostShareActionCallback.onShareWorld builds the same card and attachment,
                        // so keep the two in step.
                        this.url = this@PostShareTeamClickListener.url
                        this.title = this@PostShareTeamClickListener.title
                        // The card image is the post author's avatar, not a post image; it is null
                        // when the post has no user.
                        this.image = postItem.user?.avatar
                        this.description = this@PostShareTeamClickListener.description
                        this.postID = activity.postId
                    }
                    //设置附件信息
                    val attachment = ShareGameAttachment(
                        card.title,
                        card.description,
                        card.image,
                        card.postID.toString(),
                        "post"
                    )
                    //设置信息体
                    val team = activity.societyBean?.societyInfoResult?.society?.societyNo
                    // team is null when any link of the activity.society chain is null; it is
                    // still passed unchanged to createCustomMessage and shareToSociety.
                    val messageCard = MessageBuilder
                        .createCustomMessage(
                            team,
                            SessionTypeEnum.Team,
                            card.title,
                            attachment
                        )
                    val society = activity.societyBean?.societyInfoResult?.society
                    activity.mShareHelper.sendImMessage(
                        team,
                        messageCard,
                        society,
                        true
                    )
                }
            }
        }
    }
}
