/*
 * Binds each message-post entry to a recycled list row, filling the sender's avatar, frame,
 * nickname, time, member badge and growth level, the reply text, the quoted reply and the post
 * preview, using remark names from RemarkDBManager where it has one. Every click is sent to the
 * single MessagePostListener passed to setOnMyClickListener, and is ignored while none is set. The
 * editMode flag is read only inside convert, so changing it affects only rows bound after the
 * change. The class also implements the quick-adapter library's LoadMoreModule, which gives the
 * list its paging hooks.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.bean.MessagePostListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel

import callback.MessagePostListener

class MessagePostListAdapter(layoutResId: Int, data: MutableList<MessagePostListBean.ListDataBean>?) : BaseQuickAdapter<MessagePostListBean.ListDataBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    /**
     * Nullable until setOnMyClickListener is called; each handler checks it when the click
     * happens, not at bind time, so a listener set after binding still receives clicks.
     */
    private var myClickListener: MessagePostListener? = null
    /**
     * When true, the reply button is hidden and society posts (type 4) from non-members are
     * locked.
     */
    var editMode = false

    fun setOnMyClickListener(onClickListener: MessagePostListener) {
        myClickListener = onClickListener
    }

    override fun convert(helper: BaseViewHolder, item: MessagePostListBean.ListDataBean) {
        // A user status of 1 drives several choices below: follow_tip is shown, the member badge
        // and growth level are hidden, and the nickname colour gets argument 4 instead of 1.
        val status = item.user?.status == 1
        helper.getViewOrNull<View>(R.id.follow_tip)?.visibility = if (status) View.VISIBLE else View.GONE
        val ivAvatar = helper.getViewOrNull<Avatar>(R.id.iv_avatar)
        val avatarUrl = item.user?.avatar
        // The cast can yield null if the child view is missing or the Avatar view is absent, and
        // the loader is still called with that null target.
        GlideImageLoader.instance.displayPlaceholder(context, avatarUrl, ivAvatar?.getChildView(256) as ImageView?)
        ivAvatar?.let {
            val avatarPendantId = if (item.user?.avatarFrame == null) null else item.user?.avatarFrame
            it.setAvatarFrame(avatarPendantId, item.user?.status)
        }
        // Views are recycled, so the name is cleared first; without this a row with no user or
        // nickname would keep the previous row's name.
        helper.getView<TextView>(R.id.iv_nickName).text = ""
        if (item.user != null) {
            var nickName: String? = item.user?.nickname
            if (nickName != null) {
                // A remark name, when found, replaces the raw nickname.
                val remarkName = RemarkDBManager.getInstance()?.getDisplayName(item.user?.id, nickName)
                if (remarkName != null) {
                    nickName = remarkName
                }
                SpanUtils.with(helper.getView<TextView>(R.id.iv_nickName)).append(nickName).setForegroundColor(AppUtil.getMemberTextColor(context, item.user?.memberUsing, if (status) 4 else 1, R.color.font_color_medium)).create()
            }
        }
        helper.getView<TextView>(R.id.iv_create_time).setText(AppUtil.formatTime(item.updated_at))
        val mIvMessageReplayText = helper.getView<TextView>(R.id.iv_message_replay_text)
        val mIvMessageMyContent = helper.getView<LinearLayout>(R.id.iv_message_my_content)
        val mIvMessageDeleteView = helper.getView<TextView>(R.id.iv_message_delete_view)
        val mTvPostReplay = helper.getView<TextView>(R.id.iv_replay_btn)
        val memberUsing = item.user?.memberUsing ?: ""
        val userMember = helper.getViewOrNull<ImageView>(R.id.user_member)
        // Visibility is set from status first, and the else branch below can still hide it for
        // unknown tiers.
        userMember?.visibility = if (status) View.GONE else View.VISIBLE
        // Tiers are matched ignoring case, e.g. "HVIP" gives level 2 and "tyschvip" level 1; an
        // empty or unknown value gives level 0 and hides the badge.
        if (memberUsing.equals("vip", true)) {
            userMember?.setImageLevel(1)
        } else if (memberUsing.equals("hvip", true) || memberUsing.equals("vvip", true)) {
            userMember?.setImageLevel(2)
        } else if (memberUsing.equals("tyvip", true)) {
            userMember?.setImageLevel(2)
        } else if (memberUsing.equals("tyschvip", true)) {
            userMember?.setImageLevel(1)
        } else {
            userMember?.setImageLevel(0)
            userMember?.visibility = View.GONE
        }
        // 编辑模式下，非社团成员的社团帖子（type 4）不可点击查看
        val isSociety = if (editMode) item.post?.type == 4 && item.post?.is_society_member == false else false
        val iconMessage = helper.getView<ImageView>(R.id.iv_message_icon)
        // The post's first image is used as the thumbnail; with no images (size 0 or null list)
        // the post author's avatar is used instead.
        val iconSize = item.post?.images?.size ?: 0
        if (iconSize > 0) {
            val postImg = item.post?.images?.first()
            GlideImageLoader.instance.displayPlaceholder(context, postImg, iconMessage)
        } else {
            GlideImageLoader.instance.displayPlaceholder(context, item.post?.user?.avatar, iconMessage)
        }
        val content = item.content
        mIvMessageReplayText.text = content ?: ""
        // This handler is replaced further down when the entry has a reply user.
        mIvMessageReplayText.setOnClickListener {
            if (!isSociety) {
                if (myClickListener != null) {
                    myClickListener!!.onPostDelete(item)
                }
            }
        }
        // With a reply user, the plain text set above is overwritten by a span: "回复 name：" with
        // the name clickable, followed by the content, and a null display name shows as empty.
        if (item.reply?.user != null) {
            val nameNickName = RemarkDBManager.getInstance()?.getDisplayName(item.reply?.user?.id, item.reply?.user?.nickname)
            com.blankj.utilcode.util.SpanUtils.with(mIvMessageReplayText).append("回复 ").append("${nameNickName ?: ""}：").setClickSpan(context.resources.getColor(R.color.comment_user), false) {
                if (myClickListener != null) {
                    myClickListener!!.onPostTextChange(item.reply?.user?.id.toString())
                }
            }.append(item.content.toString()).create()
            // Replaces the earlier text handler, so this row calls onPostLike instead of
            // onPostDelete.
            mIvMessageReplayText.setOnClickListener {
                if (myClickListener != null) {
                    myClickListener!!.onPostLike(item)
                }
            }
        }
        // Mention and face parsing run after the final text is set, since the span builder
        // replaces the text and would discard earlier parsing.
        AitSpanUtils.parseAitText(mIvMessageReplayText)

        FaceSpanUtil.parseGifText(mIvMessageReplayText, FaceSpanUtil.FACE_SIZE_SMALL_22)

        val mIvMessageMyContentView = helper.getView<LinearLayout>(R.id.iv_my_content_view)
        val mIvMessageMyContentTv = helper.getView<TextView>(R.id.iv_message_text)
        // Deleted entries, and society posts locked by edit mode, hide the quoted content and the
        // reply button and show a notice; the society notice takes priority over the deleted one.
        if (item.deleted || isSociety) {
            // The reply text is shown only when content is non-null and non-empty.
            val isBlankContent = item.content == null || item.content?.length == 0
            mIvMessageReplayText.visibility = if (isBlankContent) View.GONE else View.VISIBLE
            mIvMessageDeleteView.visibility = View.VISIBLE
            mIvMessageMyContent.visibility = View.GONE
            mTvPostReplay.visibility = View.GONE
            if (isSociety) {
                mIvMessageDeleteView.text = context.getString(R.string.str_is_society_post)
            } else {
                mIvMessageDeleteView.text = context.getString(R.string.str_content_is_delete)
            }
        } else {
            val isBlankContent = item.content == null || item.content?.length == 0
            mIvMessageReplayText.visibility = if (isBlankContent) View.GONE else View.VISIBLE
            mIvMessageDeleteView.visibility = View.GONE
            mIvMessageMyContent.visibility = View.VISIBLE
            val replyContent = item.reply?.content
            val fromUser = item.reply?.user
            val replyUser = item.reply?.reply_user
            if (editMode) {
                mTvPostReplay.visibility = View.GONE
            } else {
                mTvPostReplay.visibility = View.VISIBLE
            }
            // The two backgrounds swap depending on whether a quoted reply exists: without one the
            // outer layout is white, with one the inner view is white.
            if (replyContent == null) {
                mIvMessageMyContentTv.visibility = View.GONE
                mIvMessageMyContent.setBackgroundColor(context.resources.getColor(R.color.white))
                mIvMessageMyContentView.setBackgroundColor(context.resources.getColor(R.color.my_fragment_bg))
            } else {
                mIvMessageMyContentTv.visibility = View.VISIBLE
                mIvMessageMyContentTv.text = replyContent
                mIvMessageMyContent.setBackgroundColor(context.resources.getColor(R.color.my_fragment_bg))
                mIvMessageMyContentView.setBackgroundColor(context.resources.getColor(R.color.white))
            // Default handler for the quoted text; it is overwritten when both the sender and the
            // replied-to user are present.
            mIvMessageMyContentTv.setOnClickListener {
                if (myClickListener != null) {
                    myClickListener!!.onPostDelete(item)
                }
            }
                // With both users the quote reads "from 回复 to：content", each name clickable to its
                // own user id; with only the sender it reads "from：content"; with neither it keeps
                // the plain reply content.
                if (replyUser != null && fromUser != null) {
                    val nameFromNickName = RemarkDBManager.getInstance()?.getDisplayName(fromUser.id, fromUser.nickname)
                    val nameReplyNickName = RemarkDBManager.getInstance()?.getDisplayName(replyUser.id, replyUser.nickname)
                    com.blankj.utilcode.util.SpanUtils.with(mIvMessageMyContentTv).append(nameFromNickName.toString()).setClickSpan(context.resources.getColor(R.color.comment_user), false) {
                        if (myClickListener != null) {
                            myClickListener!!.onPostTextChange(fromUser.id.toString())
                        }
                    }.append(" 回复 ").append("$nameReplyNickName：").setClickSpan(context.resources.getColor(R.color.comment_user), false) {
                        if (myClickListener != null) {
                            myClickListener!!.onPostTextChange(replyUser.id.toString())
                        }
                    }.append(replyContent).create()
                    mIvMessageMyContentTv.setOnClickListener {
                        if (myClickListener != null) {
                            myClickListener!!.onPostLike(item)
                        }
                    }
                } else if (fromUser != null) {
                    val nameFromNickName = RemarkDBManager.getInstance()?.getDisplayName(fromUser.id, fromUser.nickname)
                    com.blankj.utilcode.util.SpanUtils.with(mIvMessageMyContentTv).append("$nameFromNickName：").setClickSpan(context.resources.getColor(R.color.comment_user), false) {
                        if (myClickListener != null) {
                            myClickListener!!.onPostTextChange(fromUser.id.toString())
                        }
                    }.append(replyContent).create()
                }
                // Mention parsing runs on whichever form of the quoted text was set above.
                AitSpanUtils.parseAitText(mIvMessageMyContentTv)
            }
            val mIvMessageNickNameTv = helper.getView<TextView>(R.id.iv_message_nickName)
            val postNick名 = item.post?.user?.nickname
            mIvMessageNickNameTv.text = postNick名
            val mIvMessageTextTv = helper.getView<TextView>(R.id.iv_message_content)
            mIvMessageTextTv.text = item.post?.summary
            AitSpanUtils.parseAitText(helper.getView<TextView>(R.id.iv_message_content))
        }
        // A locked society post ignores row taps, but the avatar and reply button handlers below
        // still respond.
        helper.itemView.setOnClickListener {
            if (!isSociety) {
                if (myClickListener != null) {
                    myClickListener!!.onPostDelete(item)
                }
            }
        }
        // Passes the user id as a string; a null user becomes the string "null".
        ivAvatar?.setOnClickListener {
            if (myClickListener != null) {
                myClickListener!!.onPostTextChange(item.user?.id.toString())
            }
        }
        // The reply button is shown only outside edit mode and for entries that are neither
        // deleted nor locked.
        mTvPostReplay.setOnClickListener {
            if (myClickListener != null) {
                myClickListener!!.onPostClick(item)
            }
        }
        val levelImg = helper.getViewOrNull<UserGrowthLevel>(R.id.user_grow)
        // A missing level becomes -1, which fails the check below and hides the view.
        val simpleGrowthLevel = item.user?.simpleGrowthLevel ?: -1
        // The growth level is shown only when the level is at least 0, the nameplate is non-empty
        // and the status is not 1; e.g. level 3 with an empty nameplate stays hidden.
        if (simpleGrowthLevel >= 0 && !TextUtils.isEmpty(item.user?.nameplate) && status.not()) {
            levelImg?.visibility = View.VISIBLE
           levelImg?.setImageLevel(simpleGrowthLevel)
        } else {
            levelImg?.visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "MessagePostListAdapter"
    }
}
