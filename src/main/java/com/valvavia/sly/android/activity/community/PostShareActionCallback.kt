package com.valvavia.sly.android.activity.community

import com.valvavia.sly.android.api.ShareGameAttachment
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.dialog.ShareSocietyConfirmPopup
import com.valvavia.sly.android.http.HttpUtil
import callback.ShareActionListener

/**
 * 帖子详情页的分享操作回调
 */
class PostShareActionCallback(private val url: String?,
                          private val title: String?,
                          private val postItem: PostItemBean,
                          private val description: String?,
                          private val activity: PostDetailActivity
) : ShareActionListener {
    override fun onShareClick() {
        super<ShareActionListener>.onShareClick()
    }

    override fun onShareTeam() {
        // The confirm popup exists only when the society name is known; otherwise nothing happens,
        // since every later popup call is null-safe.
        val popup = activity.societyBean?.societyInfoResult?.society?.name?.let {
            ShareSocietyConfirmPopup(
                activity,
                "帖子",
                it
            )
        }

        popup?.setOnMyClickListener(PostShareTeamClickListener(activity,
            url,
            title,
            postItem,
            description
        ))

        popup?.showPopup()
    }

    /**
     * Builds the same card and attachment as PostShareTeamClickListener, so title, avatar image,
     * description and postId match across both share targets.
     */
    override fun onShareWorld() {
        //设置卡片数据
        val card = CardGiveBean().apply {
            this.url = this@PostShareActionCallback.url
            this.title = this@PostShareActionCallback.title
            this.image = postItem.user?.avatar
            this.description = this@PostShareActionCallback.description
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
        activity.mShareHelper.showShareChooser(Pair(card, attachment), 0)
    }

    override fun onShareLast() {
        // Only the post id is passed here; the card fields are not used.
        HttpUtil.reportPostShare(activity, activity.postId)
    }
}
