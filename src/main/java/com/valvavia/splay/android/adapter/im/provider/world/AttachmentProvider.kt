/*
 * Renders chat rows whose message carries an attachment, showing either a party-game room invite
 * or a shared drawing. convert places and styles the bubble container by whether the current user
 * sent the message. It then passes the attachment to setupRoomInvite and bindDraw. Each shows its
 * own section only for the matching attachment type and hides it otherwise. Both sections are
 * inflated lazily from ViewStubs whose layout is chosen by the dark flag, and later binds reach
 * them through their inflated ids.
 */
package com.valvavia.splay.android.adapter.im.provider.world

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.valvavia.sly.android.R
import com.valvavia.sly.android.api.DrawPictureShareAttachment
import com.valvavia.sly.android.api.PartyGameRoomAttachment
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.listener.MessageItemListener

class AttachmentProvider(callback: MessageItemListener? = null) : BaseMessageProvider(callback) {

    /**
     * View type 4 is the key the multi-type adapter uses to route attachment messages to this
     * provider.
     */
    override val itemViewType: Int = 4
    override val layoutId: Int = R.layout.item_world_msg_attachment

    /**
     * The stub's layout resource is set before it can inflate, choosing the dark or light invite
     * layout; attachments that are not invites collapse the section.
     */
    private fun setupRoomInvite(holder: BaseViewHolder, attachment: MsgAttachment?) {
        val stubRoomInvite = holder.getViewOrNull<ViewStub>(R.id.view_stub_room_invite)
        stubRoomInvite?.let {
            it.layoutResource =
                if (dark) R.layout.item_world_msg_room_invite_dark else R.layout.item_world_msg_room_invite
            it.visibility = if (attachment is PartyGameRoomAttachment) View.VISIBLE else View.GONE
            if (it.visibility == View.VISIBLE) {
                it.setOnInflateListener { v, view ->
                    bindRoomInvite(view, attachment as PartyGameRoomAttachment)
                }
            }
        }
        // After inflation the stub is replaced in the hierarchy, so a recycled row is found here
        // and rebound directly, or hidden when its new attachment is not an invite.
        val inflatedRoomInvite = holder.getViewOrNull<View>(R.id.inflated_room_invite)
        inflatedRoomInvite?.let {
            it.visibility = if (attachment is PartyGameRoomAttachment) View.VISIBLE else View.GONE
            if (it.visibility == View.VISIBLE) {
                bindRoomInvite(it, attachment as PartyGameRoomAttachment)
            }
        }
    }

    /**
     * Follows the same stub-then-inflated flow as setupRoomInvite, keyed on
     * DrawPictureShareAttachment.
     */
    private fun bindDraw(holder: BaseViewHolder, attachment: MsgAttachment?) {
        val viewStubDraw = holder.getViewOrNull<ViewStub>(R.id.view_stub_draw)
        viewStubDraw?.let {
            it.layoutResource =
                if (dark) R.layout.item_world_msg_draw_dark else R.layout.item_world_msg_draw
            it.visibility =
                if (attachment is DrawPictureShareAttachment) View.VISIBLE else View.GONE
            if (it.visibility == View.VISIBLE) {
                it.setOnInflateListener { v, view ->
                    fillDrawView(view, attachment as DrawPictureShareAttachment)
                }
            }
        }
        val inflatedDraw = holder.getViewOrNull<View>(R.id.inflated_draw)
        inflatedDraw?.let {
            it.visibility =
                if (attachment is DrawPictureShareAttachment) View.VISIBLE else View.GONE
            if (it.visibility == View.VISIBLE) {
                fillDrawView(it, attachment as DrawPictureShareAttachment)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: IMessageBean) {
        super.convert(helper, item)
        val msg = item.message
        val msgAttachment = msg?.attachment
        // True when the sender's user id equals the logged-in user's uid; a missing userInfo gives
        // false, so the row is laid out as someone else's.
        val roleAchor = item.userInfo?.userid == mUserIdSelf
        val rlContainer = helper.getViewOrNull<View>(R.id.attach_container)
        if (rlContainer != null) {
            // own messages lean to the end, others to the start
            val params = (rlContainer.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // Own messages span from the parent start to the avatar, and bias 1 pushes them
                // against the avatar; others span from the avatar to the parent end with bias 0.
                startToStart = if (roleAchor) ConstraintLayout.LayoutParams.PARENT_ID
                else R.id.tv_user_avatar
                endToEnd =
                    if (roleAchor) R.id.tv_user_avatar else ConstraintLayout.LayoutParams.PARENT_ID
                horizontalBias = if (roleAchor) 1f else 0f
            }
            rlContainer.layoutParams = params

            // Drawing shares get their own bubble background, and every other attachment, invites
            // included, uses the default one, each in a dark or light variant.
            rlContainer.setBackgroundResource(if (msgAttachment is DrawPictureShareAttachment) {
                if (dark) R.drawable.bg_item_world_attachment_draw_dark else R.drawable.bg_item_world_attachment_draw
            } else {
                if (dark) R.drawable.bg_item_world_msg_default_dark else R.drawable.bg_item_world_msg_default
            })
            rlContainer.isSelected = selected.not()
        }

        // Both are called on every bind so a recycled row hides whichever section the new
        // attachment does not use.
        setupRoomInvite(helper, msgAttachment)
        bindDraw(helper, msgAttachment)
    }

    private fun fillDrawView(v: View, attachment: DrawPictureShareAttachment) {
        // The avatar here is the painter's, not the sender's, and tapping it reports the painter's
        // user id.
        val userAvatar = v.findViewById<ImageView>(R.id.tv_user_avatar)
        userAvatar?.apply {
            GlideImageLoader.instance.displayPlaceholder(context, attachment.painterAvatar, this)
            setOnClickListener {
                callback?.onAvatarClick(attachment.painterUserId)
            }
        }
        v.findViewById<TextView>(R.id.tv_user_des)?.apply {
            text = attachment.painterName
        }
        val tvUserDraw = v.findViewById<ImageView>(R.id.tv_user_draw)
        tvUserDraw?.apply {
            GlideImageLoader.instance.displayPlaceholder(context, attachment.pictureUrl, this)
        }
        // The viewer opens only when the top activity is a FragmentActivity, and it receives a
        // one-item list holding just this picture.
        v.findViewById<View>(R.id.tv_user_draw).setOnClickListener {
            (ActivityUtils.getTopActivity() as? FragmentActivity)?.let { fragmentActivity ->
                AppUtil.showImageViewer(
                    fragmentActivity,
                    images = arrayListOf(attachment.pictureUrl)
                )
            }
        }
    }

    private fun bindRoomInvite(v: View, attachment: PartyGameRoomAttachment) {
        // partyMode 2 gives a fixed 2V2 team title; any other mode shows the game name followed by
        // the seat count, e.g. userCount 4 gives the name plus 4人场.
        val des = if (attachment.partyMode == 2) {
            "${attachment.gameName}组队赛2V2"
        } else {
            "${attachment.gameName}${attachment.userCount}人场"
        }
        v.findViewById<TextView>(R.id.tv_title)?.apply {
            text = des
        }
        v.findViewById<TextView>(R.id.tv_join)?.apply {
            setOnClickListener {
                // The join tap only reports the room id through onTextClick; entering the room is
                // left to the listener.
                callback?.onTextClick(attachment.roomId)
            }
        }
        v.findViewById<ImageView>(R.id.iv_game_logo)?.apply {
            GlideImageLoader.instance.displayPlaceholder(context, attachment.gameLogo, this)
        }
        // The invite sentence needs the room owner's display name, so it is filled in from the
        // profile callback once that profile loads.
        UserProfileUtil.getInstance()
            .loadProfile(attachment.tempHownerId) {
                v.findViewById<TextView>(R.id.tv_des)?.apply {
                    text = "${it.displayName}邀请你来玩${attachment.gameName}"
                }
            }
        // 麦位
        val mikes = listOf(
            v.findViewById<ImageView>(R.id.iv_mike_0)?.also {
                // All six seat images are shown first so seats hidden on an earlier bind reappear;
                // seats beyond userCount are hidden again below.
                it.visibility = View.VISIBLE
            },
            v.findViewById<ImageView>(R.id.iv_mike_1)?.also {
                it.visibility = View.VISIBLE
            },
            v.findViewById<ImageView>(R.id.iv_mike_2)?.also {
                it.visibility = View.VISIBLE
            },
            v.findViewById<ImageView>(R.id.iv_mike_3)?.also {
                it.visibility = View.VISIBLE
            },
            v.findViewById<ImageView>(R.id.iv_mike_4)?.also {
                it.visibility = View.VISIBLE
            },
            v.findViewById<ImageView>(R.id.iv_mike_5)?.also {
                it.visibility = View.VISIBLE
            },
        )
        // Avatars fill seats in order, and for index 6 and up getOrNull returns a null target.
        attachment.userAvatars.forEachIndexed { index, avatar ->
            GlideImageLoader.instance.displayPlaceholder(v.context, avatar, mikes.getOrNull(index))
        }
        // Example: userCount 4 hides seats 4 and 5 and keeps 0 to 3; a userCount of 6 or more
        // hides none.
        if (attachment.userCount < 6) {
            for (i in attachment.userCount until 6) {
                (mikes.getOrNull(i))?.visibility = View.GONE
            }
        }
        // The counter shows occupied seats capped at userCount: 3 avatars in a 4-seat room read 3/
        // then 4, and 5 avatars in a 4-seat room read 4/ then 4.
        val mikeNum = attachment.userAvatars.size
        v.findViewById<TextView>(R.id.tv_mike_num)?.apply {
            text = if (mikeNum <= attachment.userCount) {
                String.format("%d/", mikeNum)
            } else {
                String.format("%d/", attachment.userCount)
            }
        }
        v.findViewById<TextView>(R.id.tv_mike_size)?.apply {
            text = "${attachment.userCount}"
        }
    }
}
