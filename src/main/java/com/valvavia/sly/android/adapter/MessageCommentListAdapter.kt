/*
 * Binds one comment-notification row per item for a list that can load more pages, in either reply
 * mode or like mode, chosen by isLike. Each bind fills the author header (avatar, remark-aware
 * nickname, VIP plate, member icon, growth level), then the author's own text, then the quoted
 * comment it answers, and finally wires the click callbacks. Most branches set visibility both
 * ways, so a recycled row does not keep the previous item's state. All user actions go out through
 * the one optional MessageCommentListener, and names come from RemarkDBManager so stored remarks
 * replace nicknames throughout.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.bean.MessageCommentListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel
import callback.MessageCommentListener

/**
 * The incoming list is cast to a MutableList and handed to the base adapter. When isLike is true,
 * the row shows what was liked instead of what was replied to, and the time and reply button are
 * hidden.
 */
class MessageCommentListAdapter(resId: Int, datas: List<MessageCommentListBean.ListDataBean>?, private val isLike: Boolean = false) : BaseQuickAdapter<MessageCommentListBean.ListDataBean, BaseViewHolder>(resId, datas as MutableList<MessageCommentListBean.ListDataBean>?), LoadMoreModule {
    /**
     * Every callback is invoked with ?., so until a listener is set, taps on the row do nothing.
     */
    var clickListener: MessageCommentListener? = null

    override fun convert(helper: BaseViewHolder, item: MessageCommentListBean.ListDataBean) {

        // Status 1 marks a VIP. It shows the plate, picks colour code 4 instead of 1 for the
        // nickname, hides the member icon and hides the growth level.
        val isVip = item.user?.status == 1

        //是否是大V
        val nicknamePlate = helper.getViewOrNull<View>(R.id.user_name_plate)
        nicknamePlate?.visibility = if (isVip) View.VISIBLE else View.GONE

        //头像
        var ivHead: Avatar? = helper.getViewOrNull<Avatar>(R.id.user_portrait)
        GlideImageLoader.instance.displayPlaceholder(context, item.user?.avatar, ivHead?.getChildView(256) as ImageView?)
        ivHead?.setAvatarFrame(item.user?.avatarFrame, item.user?.status)

        //昵称
        helper.getView<TextView>(R.id.user_nick_name).text = ""
        // The nickname view is cleared first, so a row whose user or nickname is null does not
        // show the name left from a recycled row.
        if (item.user != null) {
            var displayText = item.user?.nickname ?: null
            if (displayText != null) {
                // A stored remark name replaces the nickname when one exists. If the nickname is
                // null, the nickname view is left empty.
                val displayTextTemp = RemarkDBManager.getInstance()?.getDisplayName(item.user?.id, displayText)
                if (displayTextTemp != null) {
                    displayText = displayTextTemp
                }
                SpanUtils.with(helper.getView(R.id.user_nick_name))
                        .append(displayText)
                        .setForegroundColor(
                                AppUtil.getMemberTextColor(
                                        context,
                                        item.user?.memberUsing,
                                        if (isVip) 4 else 1,
                                        R.color.font_color_medium
                                )
                        )
                        .create()
            }
        }

        val ivCreateTime = helper.getView<TextView>(R.id.iv_create_time)
        if (isLike) {
            ivCreateTime.visibility = View.GONE
        } else {
            ivCreateTime?.visibility = View.VISIBLE
            //自己发的时间
            ivCreateTime?.text = AppUtil.formatTime(item.updated_at)
        }

        val ivReplayText = helper.getView<TextView>(R.id.iv_message_replay_text)
        val llMyContentLayout = helper.getView<LinearLayout>(R.id.iv_message_my_content)
        val ivDeletView = helper.getView<TextView>(R.id.iv_message_delete_view)
        val ivReplayBtn = helper.getView<TextView>(R.id.iv_replay_btn)



        // A missing membership becomes "", which matches no branch below, so the member icon ends
        // up hidden.
        val memberLevel: String = (item.user?.memberUsing ?: "")

        val userMemberView = helper.getViewOrNull<ImageView>(R.id.user_member)

        if (userMemberView != null) {
            // This only sets the first pass of visibility. The else branch below forces the icon
            // to GONE for any unrecognised level, even for non-VIP users.
            userMemberView.visibility = if (isVip) View.GONE else View.VISIBLE
        }

        // Matching ignores case, so "HVIP" selects level 2. Level 1 covers vip and tyschvip, and
        // level 2 covers hvip, vvip and tyvip.
        if (memberLevel.equals("vip", true)) {
            userMemberView?.setImageLevel(1)
        } else if (memberLevel.equals("hvip", true) || memberLevel.equals("vvip", true)) {
            userMemberView?.setImageLevel(2)
        } else if (memberLevel.equals("tyvip", true)) {
            userMemberView?.setImageLevel(2)
        } else if (memberLevel.equals("tyschvip", true)) {
            userMemberView?.setImageLevel(1)
        } else {
            userMemberView?.setImageLevel(0)
            userMemberView?.visibility = View.GONE
        }

        val ivIcon = helper.getView<ImageView>(R.id.iv_message_icon)
        val imageList = item.comment_images
        // The icon shows the first attached comment image when there is one, and otherwise the
        // commenter's avatar.
        if (imageList != null && imageList.isNotEmpty()) {
            GlideImageLoader.instance.displayPlaceholder(context, imageList.first(), ivIcon)
        } else {
            GlideImageLoader.instance.displayPlaceholder(context, item.comment_user?.avatar, ivIcon)
        }
        //我评论的内容
        ivReplayText.text = item.content
        // A tap on the plain text opens the comment. In reply mode with a target user, this
        // listener is replaced below, because a view keeps only its last click listener.
        ivReplayText.setOnClickListener {
            clickListener?.onMessageCommentClick(item)
        }
        // This rebuilds the text as "回复 name：content", where the name is a clickable span that
        // reports the target user's id.
        if (item.target_user != null && !isLike) {
            val targetDisplayName = RemarkDBManager.getInstance()?.getDisplayName(item.target_user?.id, item.target_user?.nickname)
            com.blankj.utilcode.util.SpanUtils.with(ivReplayText)
                    .append("回复 ")
                    .append("$targetDisplayName：")
                    .setClickSpan(context.resources.getColor(R.color.comment_user), false, {
                        clickListener?.onCommentTextChange(item.target_user?.id.toString())
                    })
                    .append(item.content.toString())
                    .create()
            // In this case a tap on the text sends the like callback with the item's own id
            // instead of opening the comment.
            ivReplayText.setOnClickListener {
                clickListener?.onMessageCommentLike(item, item.id)
            }
        }
        // The @-mention and face parsers work on the text already in the view, so they must run
        // after the spans above are created.
        AitSpanUtils.parseAitText(ivReplayText)

        //设置表情
        FaceSpanUtil.parseGifText(ivReplayText,FaceSpanUtil.FACE_SIZE_SMALL_22)

        //回复的内容框
        val ivReplayContentLayout = helper.getView<LinearLayout>(R.id.iv_my_content_view)
        //被回复内容
        val ivContent = helper.getView<TextView>(R.id.iv_message_text)


        //已删除的评论
        if (item.deleted) {
            // A deleted item shows only the deletion notice and hides the content block and reply
            // button. The quoted-comment fields below are then left as they were.
            ivDeletView.visibility = View.VISIBLE
            llMyContentLayout.visibility = View.GONE
            ivReplayBtn.visibility = View.GONE
        }
        //正常该显示的评论
        else {
            ivDeletView.visibility = View.GONE
            llMyContentLayout.visibility = View.VISIBLE

            //被回复的内容
            var replayId: String? = item.target_reply_content
            var targetUser = item.target_user
            //如果是点赞列表情况处理
            if (isLike) {
                ivReplayBtn.visibility = View.GONE
                replayId = item.reply_content
                targetUser = item.reply_user
            } else {
                // The reply button shows only when game_status is 1 and type is 0 or 1. Every
                // other combination hides it.
                if (item.game_status == 1) {
                    if ((item.type == 0 || item.type == 1)) {
                        ivReplayBtn.visibility = View.VISIBLE
                    } else {
                        ivReplayBtn.visibility = View.GONE
                    }

                } else {
                    ivReplayBtn.visibility = View.GONE
                }
            }

            //没有被回复内容则隐藏
            if (replayId == null) {
                ivContent.visibility = View.GONE
                llMyContentLayout.setBackgroundColor(context.resources.getColor(R.color.white))
                ivReplayContentLayout.setBackgroundColor(context.resources.getColor(R.color.my_fragment_bg))
            }
            //有被回复内容则显示
            else {
                ivContent.visibility = View.VISIBLE

                ivContent.text = replayId
                llMyContentLayout.setBackgroundColor(context.resources.getColor(R.color.my_fragment_bg))
                ivReplayContentLayout.setBackgroundColor(context.resources.getColor(R.color.white))

                //被回复
                ivContent.setOnClickListener {
                    clickListener?.onMessageCommentClick(item)
                }

                // When both users are known, the quote reads "A 回复 B：text", and each name reports
                // its own user id. With only targetUser it reads "B：text". With neither, the plain
                // text set above stays.
                if (item.target_reply_user != null && targetUser != null) {
                    val userTargetName = RemarkDBManager.getInstance()?.getDisplayName(targetUser?.id, targetUser?.nickname)
                    val replyTargetName = RemarkDBManager.getInstance()?.getDisplayName(item.target_reply_user?.id, item.target_reply_user?.nickname)
                    com.blankj.utilcode.util.SpanUtils.with(ivContent)
                            .append(userTargetName.toString())
                            .setClickSpan(context.resources.getColor(R.color.comment_user), false, {
                                clickListener?.onCommentTextChange(targetUser?.id.toString())
                            })
                            .append(" 回复 ")
                            .append("$replyTargetName：")
                            .setClickSpan(context.resources.getColor(R.color.comment_user), false, {
                                clickListener?.onCommentTextChange(item.target_reply_user?.id.toString())
                            })
                            .append(replayId)
                            .create()

                    // This replaces the earlier open-comment listener. It sends target_reply_id,
                    // or reply_id in like mode.
                    ivContent.setOnClickListener {
                        var targetReplyId = item.target_reply_id
                        if (isLike) {
                            targetReplyId = item.reply_id
                        }

                        clickListener?.onMessageCommentLike(item, targetReplyId)
                    }

                    if (isLike) {
                        // In like mode, this overrides the text tap set earlier, so it sends
                        // reply_id to the like callback.
                        ivReplayText.setOnClickListener {
                            clickListener?.onMessageCommentLike(item, item.reply_id)
                        }
                    }

                } else if (targetUser != null) {
                    val replyTargetName = RemarkDBManager.getInstance()?.getDisplayName(targetUser?.id, targetUser?.nickname)
                    com.blankj.utilcode.util.SpanUtils.with(ivContent)
                            .append("$replyTargetName：")
                            .setClickSpan(context.resources.getColor(R.color.comment_user), false, {
                                clickListener?.onCommentTextChange(targetUser?.id.toString())
                            })
                            .append(replayId)
                            .create()
                }
                AitSpanUtils.parseAitText(ivContent)
            }
                    // The commenter's name and comment are filled only for items that are not
                    // deleted.
                    helper.getView<TextView>(R.id.iv_message_nickName).text = RemarkDBManager.getInstance()?.getDisplayName(item.comment_user?.id, item.comment_user?.nickname)
                    helper.getView<TextView>(R.id.iv_message_content).text = item.comment_content
                    AitSpanUtils.parseAitText(helper.getView(R.id.iv_message_content))

        }

        // A tap on the avatar reports the row user's id as a string through the same callback the
        // name spans use.
        ivHead?.setOnClickListener {
            clickListener?.onCommentTextChange(item.user?.id.toString())
        }


        // The reply button is wired to onMessageCommentDelete.
        ivReplayBtn.setOnClickListener {
            clickListener?.onMessageCommentDelete(item)
        }

        ivReplayContentLayout.setOnClickListener {
            clickListener?.onMessageCommentClick(item)
        }

        // The level shows only when simpleGrowthLevel is at least 0, the nameplate is non-empty
        // and the user is not a VIP. A missing level defaults to -1 and stays hidden. For example,
        // level 3 with a nameplate and status 0 displays level 3.
        var level = helper.getViewOrNull<UserGrowthLevel>(R.id.growth_level)
        val titleLevel: Int = item.user?.simpleGrowthLevel ?: -1
        if (titleLevel >= 0) {
            if (!item.user?.nameplate.isNullOrEmpty() && !isVip) {
                level?.visibility = View.VISIBLE
                level?.setImageLevel(titleLevel)
            } else {
                level?.visibility = View.GONE
            }
        } else {
            level?.visibility = View.GONE
        }

    }

    /**
     * This has the same effect as assigning clickListener directly.
     */
    fun setOnMyClickListener(listener: MessageCommentListener) {
        clickListener = listener
    }

    companion object {
        const val TAG = "MessageCommentListAdapter"
    }

}
