/*
 * Renders one-to-one chat messages as RecyclerView rows, choosing for each message its side
 * (incoming or outgoing), its body (text, emoji image, audio, or a card for each known custom
 * attachment) and its time, send-status and hint views. Because holders are recycled, convert
 * first hides or resets every optional view, then shows only what the current message needs, and
 * sets the shared top-hint strip last because it depends on the others. Taps and long presses are
 * not handled here: they are forwarded with the message to the inherited clickListener callbacks.
 * Bubble styling comes from the sender's profile. getUserProfileInfo starts one asynchronous load
 * per user and fills userInfoCache through onUserProfileLoaded. The dress URL is then read from
 * the shared SlyActivity.friendFaceMap, and a missing entry is requested once per user; onResponse
 * stores the returned dresses. Audio rows hand playback to AudioPlayHelper and swap their icon
 * when playback starts and ends.
 */
package com.valvavia.sly.android.adapter.nimmessage

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.enums.PopupPosition
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.api.CustomAttachParser
import com.valvavia.sly.android.api.FriendshipValueAttachment
import com.valvavia.sly.android.api.GiftBegShareAttachment
import com.valvavia.sly.android.api.InviteFriendshipAttachment
import com.valvavia.sly.android.api.P2PCustomAttachment
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.api.PersonalCardAttachment
import com.valvavia.sly.android.api.ShareCardAttachment
import com.valvavia.sly.android.api.ShareGameAttachment
import com.valvavia.sly.android.api.ShareRoomAttachment
import com.valvavia.sly.android.api.ShareTeamAttachment
import com.valvavia.sly.android.api.ShareVbAttachment
import com.valvavia.sly.android.api.VoiceRoomInviteAttachment
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.MessageListActionPopup
import com.valvavia.sly.android.enum_.P2PMessageSubtype
import com.valvavia.sly.android.helper.ChatFaceHelper
import com.valvavia.sly.android.helper.AudioPlayHelper
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.DurationUtil
import com.valvavia.sly.android.view.PartyGameInviteMsgView
import com.valvavia.sly.android.view.PersonalCardMsgView
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.activity.TrendDetailActivity
import im.message.*
import callback.ClickListener
import com.google.gson.reflect.TypeToken

/**
 * otherAvatar is drawn in the left avatar of incoming rows and myAvatar in the right avatar of
 * outgoing rows; when either is null or empty, no image load is started for that side. layoutResId
 * and data go straight to BaseMessageAdapter, which owns the list that data.indexOf and
 * notifyItemChanged refer to below.
 */
class P2PMessageAdapter(
    layoutResId: Int,
    data: MutableList<IMMessage>,
    val otherAvatar: String?,
    val myAvatar: String?
) : BaseMessageAdapter(layoutResId, data) {


    /**
     * Fills the centred tip line for a P2PCustomAttachment; convert has already hidden both
     * avatars and the content block, so this text is the whole visible row apart from the time.
     */
    private fun bindCustomTip(baseViewHolder: BaseViewHolder, data: P2PCustomAttachment) {
        baseViewHolder.getView<TextView>(R.id.message_item_tip)
            .visibility = View.VISIBLE
        // Subtype 1 builds a follow notice whose wording depends on who the current user is; every
        // other subtype shows data.msg exactly as it arrives.
        if (data.subtype == 1) {
            // When no user is logged in, user is null and the check below fails, so the row falls
            // back to the "<nickName> followed you" wording.
            val user: User? = AppUtil.getCurrentUser()
            // Example: if the attachment's userId equals the current uid, the current user did the
            // following, so the row reads "你关注了<targetUserName>"; any other userId gives
            // "<nickName>关注了你".
            if (user != null && data.userId == user.uid) {
                baseViewHolder.getView<TextView>(R.id.message_item_tip)
                    .text = String.format("你关注了%s", data.targetUserName)
            } else {
                baseViewHolder.getView<TextView>(R.id.message_item_tip)
                    .text = String.format("%s关注了你", data.nickName)
            }
        } else {
            // Non-follow subtypes carry their display text ready-made in msg; a null msg leaves
            // the tip empty.
            baseViewHolder.getView<TextView>(R.id.message_item_tip)
                .text = data.msg
        }
    }


    /**
     * Shows the voice-room invite card: game name, room name, optional room number and a game
     * cover looked up from gameCode. Making the ViewStub visible inflates its layout the first
     * time, which is why that happens before any child view is looked up. When roomNo is null or
     * empty, the room name gets a 14dp top margin and the home icon and number are hidden.
     * Otherwise the margin is 4dp and the number is shown beneath the name.
     */
    @SuppressLint("CheckResult")
    private fun bindVoiceRoomInvite(baseViewHolder: BaseViewHolder, data: VoiceRoomInviteAttachment) {
        baseViewHolder.getView<ViewStub>(R.id.view_stub_voice_invite)
            .visibility = View.VISIBLE
        baseViewHolder.getView<TextView>(R.id.tv_voice_room).text = data.gameName
        val roomNameTv = baseViewHolder.getView<TextView>(R.id.tv_room_name)
        roomNameTv.text = data.roomName
        // The cast requires tv_room_name to sit directly in a ConstraintLayout; any other parent
        // makes this line throw ClassCastException.
        val params = roomNameTv.layoutParams as ConstraintLayout.LayoutParams
        // TextUtils.isEmpty treats null and "" alike, so both take the compact layout without a
        // room number.
        if (TextUtils.isEmpty(data.roomNo)) {
            params.topMargin = SizeUtils.dp2px(14f)
            // Layout params are reassigned rather than only mutated, so the view requests a new
            // layout and the new margin takes effect.
            roomNameTv.layoutParams = params
            baseViewHolder.getView<View>(R.id.iv_room_home).visibility = View.GONE
            baseViewHolder.getView<View>(R.id.tv_room_no).visibility = View.GONE
        } else {
            params.topMargin = SizeUtils.dp2px(4f)
            roomNameTv.layoutParams = params
            baseViewHolder.getView<View>(R.id.iv_room_home).visibility = View.VISIBLE
            baseViewHolder.getView<TextView>(R.id.tv_room_no).visibility = View.VISIBLE
            baseViewHolder.getView<TextView>(R.id.tv_room_no).text = data.roomNo
        }
        val ivCocer = baseViewHolder.getView<ImageView>(R.id.iv_cover)
        // The cover URL is derived from gameCode rather than sent in the attachment;
        // R.drawable.splash_logo is passed as the placeholder for this load.
        var url = AppUtil.getGameIconUrl(data.gameCode)
        GlideImageLoader.instance.displayPlaceholder(
            ivCocer.context,
            url,
            ivCocer,
            R.drawable.splash_logo
        )
        // Logs the resolved cover URL under the attachment's tag.
        LogUtils.iTag("VoiceRoomInviteAttachment", "url:" + url)
        // A tap on the card passes the room id to onStringSecond.
        baseViewHolder.getView<ViewGroup>(R.id.card_item).setOnClickListener {
            // roomId may be null; it is forwarded as is, and the listener decides what to do with
            // it.
            clickListener?.onStringSecond(data.roomId)
        }

    }

    /**
     * Keyed by user id; a value above zero marks that a dress request has already started for that
     * user. convert runs on every rebind, so this stops it from issuing one request per bind.
     * onUserProfileLoaded removes the entry, which allows one more request after a fresh profile
     * arrives.
     */
    private val dressRequestCounts = mutableMapOf<Long, Int>() // 头像请求次数
    /**
     * Profiles by user id, written only by onUserProfileLoaded and read by getUserProfileInfo; no
     * code in this class removes entries.
     */
    private val userInfoCache:MutableMap<Long,UserProfileDBInfo> = mutableMapOf() // 已经加载好的头像资料
    /**
     * Ids whose profile load has been started. Ids are only ever added here, so each user's
     * profile is requested at most once per adapter instance, whatever the outcome.
     */
    private val pendingUserIds = mutableListOf<Long>() // 头像资料加载中id集合

    /**
     * 设置item是否显示
     */
    fun setItemVisible(isVisible: Boolean, itemView: View) {
        // Fresh RecyclerView.LayoutParams are built on every call, so any margins the row layout
        // defined on the item view are replaced by zero margins.
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Showing restores wrap-content height and full width, the same values the constructor
        // already set.
        if (isVisible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            // Hiding sets both size and visibility, so the row takes no space in the list rather
            // than leaving a blank gap.
            params.height = 0
            params.width = 0
            itemView.visibility = View.GONE
        }
        // This assignment is what applies the new size; mutating params without it would change
        // nothing on screen.
        itemView.layoutParams = params
    }

    /**
     * Opens the copy/delete action popup above the long-pressed view. isCopyMsg is handed to
     * MessageListActionPopup, and callers pass false for face images and cards, which have no text
     * to copy. Copy is forwarded as onDataSecond and delete as onDataSixth, each with the bound
     * message. The !! means a null message throws when an action is tapped; every caller in this
     * class passes the non-null message being bound.
     */
    private fun showMessagePopup(view: View?, message: IMMessage?, isCopyMsg: Boolean = true) {
        val messagePopup = MessageListActionPopup(context, isCopyMsg)
        messagePopup.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                // The return keeps a copy tap from also being checked against the delete id.
                if (view?.id == R.id.tv_message_copy) {
                    clickListener?.onDataSecond(message!!)
                    return
                }
                // Ids other than copy and delete are ignored, so tapping elsewhere in the popup
                // does nothing here.
                if (view?.id == R.id.tv_message_delete) {
                    clickListener?.onDataSixth(message!!)
                }
            }
        })

        // isDestroyOnDismiss(true) frees the popup once it closes, which is why a new popup is
        // built on every long press. The offset, horizontal centring and disabled shadow place it
        // over the bubble without dimming the chat.
        val popup = com.lxj.xpopup.XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .popupPosition(PopupPosition.Top)
            .offsetY(60)
            .isCenterHorizontal(true)
            .atView(view)
            .hasShadowBg(false)
            .asCustom(messagePopup)
        // show returns immediately; the listener above runs later, on the main thread, when an
        // action is tapped.
        popup.show()
    }

    /**
     * Copies each returned dress id and URL into the shared static SlyActivity.friendFaceMap,
     * which convert reads to style bubbles. A null item or null data adds nothing but still
     * refreshes the list.
     */
    fun onResponse(item: ResponseItem<List<Dress>>?, userId: Long, index: Int) {
        item?.data?.forEach { dress ->
            SlyActivity.friendFaceMap[dress.id] = dress.url
        }
        // A full refresh is used because any row from the same sender may now have a URL to draw.
        notifyDataSetChanged()
    }

    /**
     * Stores the loaded profile and clears that user's dress-request marker. The following rebind
     * can then request dress info again if the new profile names a dress whose URL is still
     * missing.
     */
    fun onUserProfileLoaded(it: UserProfileDBInfo) {
        userInfoCache[it.userid] = it
        dressRequestCounts.remove(it.userid)
        // Every visible row is rebound, because all messages from this user were drawn without
        // decoration while the profile was absent.
        notifyDataSetChanged()
    }

    /**
     * Sets only the avatar's height: type 0 gives 48dp and any other value gives 30dp. The width
     * is left unchanged.
     */
    fun setAvatarHeight(imageView: ImageView, type: Int = 0) {
        val params = imageView.layoutParams
        if (type == 0) {
            params.height = SizeUtils.dp2px(48.0f)
        } else {
            params.height = SizeUtils.dp2px(30.0f)
        }
        imageView.layoutParams = params
    }

    /**
     * Binds one message into a possibly recycled holder. The steps run in a fixed order: reset
     * optional views, apply side-specific avatar and bubble, fill the body for the message type,
     * then the time, the sender's dress decoration and the send status. After that come the click
     * listeners, and last the top-hint strip, whose visibility is computed from views set earlier.
     */
    override fun convert(baseViewHolder: BaseViewHolder, message: IMMessage) {
        // Stops the bind when no message is given, leaving the holder as it was.
        if (message == null) {
            return
        }
        baseViewHolder.getView<LinearLayout>(R.id.message_item_content)
            .visibility = View.VISIBLE // 重置holder
        // The item may have been collapsed by a type 15, 16 or 17 message earlier, so visibility
        // and size are restored before anything else.
        setItemVisible(true, baseViewHolder.itemView)
        baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility = View.GONE
        // Each stub is hidden up front so that the branch below only needs to show the one it
        // uses; a stub left visible would show a stale card from another message.
        baseViewHolder.getView<ViewStub>(R.id.view_stub_share_vb).visibility = View.GONE
        baseViewHolder.getView<ViewStub>(R.id.view_stub_audio).visibility = View.GONE
        baseViewHolder.getView<ViewStub>(R.id.view_stub_game_invite).visibility =
            View.GONE
        baseViewHolder.getView<ViewStub>(R.id.view_stub_personal_card).visibility =
            View.GONE
        baseViewHolder.getView<ViewStub>(R.id.view_stub_friendship).visibility =
            View.GONE
        baseViewHolder.getView<ViewStub>(R.id.view_stub_ship_invite).visibility =
            View.GONE
        baseViewHolder.getView<ViewStub>(R.id.view_stub_voice_invite).visibility =
            View.GONE

        // getViewOrNull is used because this layout may not contain the gift-card body; when it is
        // absent the reset is skipped.
        var llShareCardMsgBody: LinearLayout? = baseViewHolder.getViewOrNull(R.id.ll_share_card_msg_body)
        // 重置分享礼物卡片
        llShareCardMsgBody?.let {
            it.setOnClickListener(null)
            it.visibility = View.GONE
        }
        // 分享房间显示
        (baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_msg_body)).visibility = View.GONE

        // isIncoming comes from BaseMessageAdapter and decides the avatar side, the bubble
        // drawable and which avatar URL is loaded.
        if (isIncoming(message)) { // 接收到的消息
            baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.VISIBLE
            baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).background =
                ContextCompat.getDrawable(context, R.drawable.shape_message_list_content_default_bg)
            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).setTextColor(
                ContextCompat.getColor(context, R.color.white)
            )
            if (!TextUtils.isEmpty(otherAvatar)) {
                // The Avatar child is cast with as ImageView?, so a null child passes through, but
                // a child that is not an ImageView throws ClassCastException.
                GlideImageLoader.instance.displayPlaceholder(context, otherAvatar,
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).getChildView(256) as ImageView?,
                    R.drawable.place_holder_avatar
                )
            }
        } else {
            ///发出去的消息
            baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
            // Outgoing rows mirror the incoming setup: right avatar, the dark "my" bubble
            // background, and myAvatar as the image source.
            baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.VISIBLE
            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).background =
                ContextCompat.getDrawable(context, R.drawable.shape_message_list_content_my_bg_dark)
            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).setTextColor(
                ContextCompat.getColor(context, R.color.white)
            )
            if (!TextUtils.isEmpty(myAvatar)) {
                GlideImageLoader.instance.displayPlaceholder(context, myAvatar,
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).getChildView(256) as ImageView?,
                    R.drawable.place_holder_avatar
                )
            }
        }

        // 不同的消息类型显示的方式
        if (message.msgType == MsgTypeEnum.text) {
            // Text messages start with the text bubble shown and the face image hidden; a face URL
            // below hides the text instead.
            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).visibility = View.VISIBLE
            baseViewHolder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE

            // content is set before the face check, so a face message still carries its text in
            // the hidden view.
            baseViewHolder.setText(R.id.tv_text_msg_body, message.content)
            // Long-pressing text offers copy, while the face image below passes isCopyMsg = false,
            // since an image has nothing to copy.
            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body)
                .setOnLongClickListener { view ->
                    showMessagePopup(view, message)
                    true
                }

            baseViewHolder.getView<ImageView>(R.id.iv_image_face)
                .setOnLongClickListener { view ->
                    showMessagePopup(view, message, false)
                    true
                }

            // getFaceUrl reads the message's remote extension; an empty result means a plain text
            // message and skips the face branch.
            val faceUrl = message.remoteExtension.getFaceUrl()
            if (faceUrl.isNotEmpty()) {
                // setGone(id, true) hides the text bubble so that only the face image loaded by
                // ChatFaceHelper represents this message.
                baseViewHolder.setGone(R.id.tv_text_msg_body, true)
                ChatFaceHelper.loadFaceImage(
                    context,
                    faceUrl,
                    baseViewHolder.getView<ImageView>(R.id.iv_image_face)
                )
            }

            // 类型15、16、17的消息只对接收方显示
            when (message.remoteExtension.getType()) {
                // Types 15, 16 and 17 are handled identically. Example: a message of type 16 that
                // was sent by the current user collapses to a 0×0 gone row, while the same type
                // received from the other user is shown normally.
                15 -> {
                    if (!isIncoming(message)) {
                        setItemVisible(false, baseViewHolder.itemView)
                    } else {
                        setItemVisible(true, baseViewHolder.itemView)
                    }
                }
                16 -> {
                    if (!isIncoming(message)) {
                        setItemVisible(false, baseViewHolder.itemView)
                    } else {
                        setItemVisible(true, baseViewHolder.itemView)
                    }
                }
                17 -> {
                    if (!isIncoming(message)) {
                        setItemVisible(false, baseViewHolder.itemView)
                    } else {
                        setItemVisible(true, baseViewHolder.itemView)
                    }
                }
                else -> {
                    // Every other extension type keeps the row visible, matching the reset done at
                    // the top of convert.
                    setItemVisible(true, baseViewHolder.itemView)
                }
            }

        } else if (message.msgType == MsgTypeEnum.audio) {
            // Audio hides the text and face views and shows the audio stub before bindAudioItem
            // looks up the stub's children.
            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).visibility = View.GONE
            baseViewHolder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            baseViewHolder.getView<ViewStub>(R.id.view_stub_audio).visibility = View.VISIBLE
            bindAudioItem(baseViewHolder, message)
        } else if (message.msgType == MsgTypeEnum.custom) {
            // Custom messages never use the text bubble or face image; one of the attachment
            // branches below supplies the body.
            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).visibility = View.GONE
            baseViewHolder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE

            var attachment = message.attachment

            // When the message has no attachment but its local extension holds a "giftCard" entry,
            // that entry's string form is parsed into an attachment. The result is stored back on
            // the message, so later binds read it directly instead of parsing again.
            if (message.localExtension?.get("giftCard") != null && message.attachment == null) {
                attachment = CustomAttachParser().parse(message.localExtension["giftCard"].toString())
                message.attachment = attachment
            }

            // Dispatches on the attachment's runtime class; a null attachment or any class not
            // listed falls to the else branch and shows the upgrade tip.
            when (attachment) {
                is ShareCardAttachment -> {
                    // 分享礼物
                    baseViewHolder.getView<LinearLayout>(R.id.ll_share_card_msg_body).visibility =
                        View.VISIBLE
                    // The gift card reuses the ll_share_card_msg_body layout, which was hidden
                    // during the reset, and fills its title and description.
                    baseViewHolder.setText(R.id.tv_share_card_title, attachment.title)
                    baseViewHolder.setText(R.id.tv_share_card_content, attachment.desc)
                    // gift_type is compared as the string "5"; that value uses the outfit image
                    // view and every other value uses the regular image view. The unused view is
                    // hidden so a recycled holder cannot show both.
                    if (attachment.gift_type == "5") {
                        baseViewHolder.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility =
                            View.VISIBLE
                        baseViewHolder.getView<ImageView>(R.id.iv_share_card_image).visibility =
                            View.GONE
                        GlideImageLoader.instance.displayPlaceholder(
                            context,
                            attachment.url_image,
                            baseViewHolder.getView<ImageView>(R.id.iv_share_card_image_outfit)
                        )
                    } else {
                        baseViewHolder.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility =
                            View.GONE
                        baseViewHolder.getView<ImageView>(R.id.iv_share_card_image).visibility =
                            View.VISIBLE
                        GlideImageLoader.instance.displayPlaceholder(
                            context,
                            attachment.url_image,
                            baseViewHolder.getView<ImageView>(R.id.iv_share_card_image)
                        )
                    }
                    // Long press opens the popup without copy; this card has no short-tap action.
                    baseViewHolder.getView<LinearLayout>(R.id.ll_share_card_msg_body)
                        .setOnLongClickListener { view ->
                            showMessagePopup(view, message, false)
                            true
                        }
                }
                is ShareRoomAttachment -> {
                    // Only roomMode 32 renders the room card. Any other mode hides both avatars
                    // and the content block and shows a "not supported" tip instead.
                    if (attachment.roomMode == 32) {
                    // 分享房间显示
                        baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_msg_body).visibility =
                            View.VISIBLE
                        if (attachment.roomMode == 8) {
                            baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_bottom).visibility = View.GONE
                        } else {
                            baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_bottom).visibility = View.VISIBLE
                        }

                        // tv_join is set visible here explicitly because the ShareGameAttachment
                        // branch hides it in the same reused layout.
                        baseViewHolder.getView<TextView>(R.id.tv_join).visibility = View.VISIBLE

                        baseViewHolder.setText(R.id.tv_share_room_title, attachment.title)
                        // The same url_image is loaded into both the header image and the game
                        // image below.
                        GlideImageLoader.instance.displayPlaceholder(
                            context, attachment.url_image,
                            baseViewHolder.getView<ImageView>(R.id.iv_share_room_image)
                        )

                        baseViewHolder.setText(R.id.tv_share_room_desc, attachment.desc)
                        GlideImageLoader.instance.displayPlaceholder(
                            context, attachment.url_image,
                            baseViewHolder.getView<ImageView>(R.id.iv_share_room_game_image)
                        )

                        baseViewHolder.setText(R.id.tv_share_room_game_name, attachment.gameName)

                        baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_top)
                            .setOnLongClickListener { view ->
                                showMessagePopup(view, message, false)
                                true
                            }

                        baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_top)
                            .setOnClickListener {
                                // This is a hard cast: if the adapter's context is not a
                                // BaseActivity, the tap throws ClassCastException.
                                val activity = context as BaseActivity
                                // The room mode is passed as its decimal string, for example "32",
                                // together with the room id.
                                activity.checkEnterRoom(attachment.roomMode.toString(), attachment.roomID)

                                // Records the click against the current top activity, with the
                                // room id as the reported value.
                                EventReporter.trackClick(
                                    ActivityUtils.getTopActivity(), null, "房间位置", "私信页-房间分享",
                                    attachment.roomID
                                )
                            }

                        baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_bottom)
                            .setOnClickListener {
                                // The tap is handled only when the top activity is a SlyActivity;
                                // from any other screen it is ignored.
                                val topActivity: Any? = ActivityUtils.getTopActivity()
                                if (topActivity is SlyActivity) {
                                    val bundle = Bundle()
                                    // Inside this branch roomMode is always 32, so the bundle
                                    // carries associated_type = Int.MAX_VALUE.
                                    bundle.putInt(
                                        "associated_type",
                                        if (attachment.roomMode == 32) Int.MAX_VALUE else 1
                                    )
                                    // gameID is converted with toLong, so a value that does not
                                    // convert cannot reach the bundle.
                                    bundle.putLong("gameId", attachment.gameID.toLong())
                                    topActivity.jumpTo(1, bundle)
                                }
                            }
                    } else {
                        // This fallback hides every element except the centred tip; the tip then
                        // makes ll_top_hint visible at the end of convert.
                        baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                        baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                        baseViewHolder.getView<LinearLayout>(R.id.message_item_content).visibility = View.GONE
                        baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
                        baseViewHolder.getView<TextView>(R.id.message_item_tip).text = "抱歉，咪特游暂不支持该功能"
                    }
                }
                is ShareTeamAttachment -> {
                    // 暂无
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                    // The content block is hidden, so only the tip line remains; long press and
                    // tap listeners set on other rows do not apply.
                    baseViewHolder.getView<LinearLayout>(R.id.message_item_content).visibility = View.GONE
                    baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
                    baseViewHolder.getView<TextView>(R.id.message_item_tip).text = "抱歉，咪特游暂不支持该功能"
                }
                is ShareGameAttachment -> {
                    // 分享房间显示
                    baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_msg_body).visibility =
                        View.VISIBLE

                    // Game shares reuse the room-card layout but without the bottom bar or the
                    // join label.
                    baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_bottom).visibility = View.GONE

                    baseViewHolder.getView<TextView>(R.id.tv_join).visibility = View.GONE

                    baseViewHolder.setText(R.id.tv_share_room_title, attachment.title)
                    // Only the "activity" subtype passes R.mipmap.ic_launcher as an explicit
                    // placeholder; other subtypes use the loader's default.
                    if (attachment.subtype == "activity") {
                        GlideImageLoader.instance.displayPlaceholder(
                            context, attachment.url_image,
                            baseViewHolder.getView<ImageView>(R.id.iv_share_room_image), R.mipmap.ic_launcher
                        )
                    } else {
                        GlideImageLoader.instance.displayPlaceholder(
                            context, attachment.url_image,
                            baseViewHolder.getView<ImageView>(R.id.iv_share_room_image)
                        )
                    }

                    // The description view is looked up nullably, so every use below is skipped
                    // when the layout lacks it.
                    var tvShareRoomDesc: TextView? = baseViewHolder.getViewOrNull(R.id.tv_share_room_desc)
                    // Post descriptions are formatted, set as content text, scanned for @-mentions
                    // and then for GIF faces. The truncation below runs only after the face spans
                    // are in place.
                    if (attachment.subtype == "post") {
                        tvShareRoomDesc?.let {
                            var desc = attachment.desc ?: ""
                            // The as String cast throws ClassCastException if formatText returns
                            // any other CharSequence type.
                            desc = StringUtil.formatText(desc) as String
                            AppUtil.setContentText(it, desc)
                            AitSpanUtils.parseAitText(it)

                            // OneShotPreDrawListener waits until the view has been laid out, so
                            // lineCount and layout hold real values when the check runs.
                            FaceSpanUtil.parseGifText(it, FaceSpanUtil.FACE_SIZE_SMALL_22) {
                                // 超出最大行数时手动截断并补上省略号
                                OneShotPreDrawListener.add(it) {
                                    // Only text longer than maxLines is cut; shorter text keeps
                                    // its spans untouched.
                                    if (it.lineCount > it.maxLines) {
                                        val lastPosition = it.layout.getLineEnd(it.maxLines - 1)
                                        val text = it.text
                                        var head: CharSequence
                                        var tail: CharSequence

                                        // When lastPosition is below 2, subSequence gets a
                                        // negative end and throws; the catch then keeps the full
                                        // text with an empty tail.
                                        try {
                                            head = text.subSequence(0, lastPosition - 2)
                                            tail = "..."
                                        } catch (e:Exception) {
                                            head = it.text
                                            tail = ""
                                        }

                                        // Example with a 100-character text and a 38-character
                                        // head: START gives "..." followed by the last 38
                                        // characters of the text, and MIDDLE gives head[0,19) +
                                        // "..." + head[19,38). Any other mode gives head + "...".
                                        when (it.ellipsize) {
                                            TextUtils.TruncateAt.START -> {
                                                it.text = tail
                                                it.append(text.subSequence(text.length - head.length, text.length))
                                            }
                                            TextUtils.TruncateAt.MIDDLE -> {
                                                it.text = head.subSequence(0, head.length / 2)
                                                it.append(tail)
                                                it.append(head.subSequence(head.length / 2, head.length))
                                            }
                                            else -> {
                                                it.text = head
                                                it.append(tail)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Non-post subtypes show desc as plain text with no span parsing or
                        // truncation.
                        tvShareRoomDesc?.text = attachment.desc
                    }

                    // Long press opens the popup without copy, as for the other cards.
                    baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_top)
                        .setOnLongClickListener { view ->
                            showMessagePopup(view, message, false)
                            true
                        }

                    baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_top)
                        .setOnClickListener {
                            // Tap routing depends on subtype, and subtypes not listed here do
                            // nothing. For "game", associated_type is parsed from the attachment
                            // and falls back to 1 when it is null or not numeric, for example
                            // "abc" gives 1. The as? cast returns quietly when the context is not
                            // a BaseActivity.
                            if (attachment.subtype == "game") {
                                val activity = context as? BaseActivity ?: return@setOnClickListener
                                val bundle = Bundle()
                                bundle.putInt("associated_type", attachment.associated_type?.toIntOrNull() ?: 1)
                                bundle.putLong("gameId", attachment.gameID.toLong())
                                activity.jumpTo(1, bundle)
                            } else if (attachment.subtype == "post") {
                                // For "post" and "group", gameID is the id passed on, and the hard
                                // cast to BaseActivity throws for any other context.
                                TrendDetailActivity.start(context as BaseActivity, attachment.gameID.toLong())
                            } else if (attachment.subtype == "group") {
                                TopicGroupActivity.start(context as BaseActivity, attachment.gameID.toLong())
                            } else if (attachment.subtype == "activity") {
                                // For "activity", jump_url and title open a web view page.
                                WebViewActivity.start(context as BaseActivity, attachment.jump_url, attachment.title)
                            }
                        }
                }
                is ShareVbAttachment -> {
                    // 暂无
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                    // As with the team share, only the centred tip remains visible for this
                    // attachment.
                    baseViewHolder.getView<LinearLayout>(R.id.message_item_content).visibility = View.GONE
                    baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
                    baseViewHolder.getView<TextView>(R.id.message_item_tip).text = "抱歉，咪特游暂不支持该功能"
                }
                is PartyGameInviteAttachment -> {
                    // The stub is inflated first, then PartyGameInviteMsgView binds the message
                    // using currentText from the base adapter. Agree, refuse and status buttons
                    // map to onDataFirst, onDataFourth and onDataFifth.
                    baseViewHolder.getView<ViewStub>(R.id.view_stub_game_invite).visibility = View.VISIBLE
                    baseViewHolder.getView<PartyGameInviteMsgView>(R.id.view_game_invite).bindMessage(message, currentText)
                    baseViewHolder.getView<View>(R.id.tv_invite_agree).setOnClickListener {
                        clickListener?.onDataFirst(message)
                    }
                    baseViewHolder.getView<View>(R.id.tv_invite_refuse).setOnClickListener {
                        clickListener?.onDataFourth(message)
                    }
                    baseViewHolder.getView<View>(R.id.tv_status_btn).setOnClickListener {
                        clickListener?.onDataFifth(message)
                    }
                }
                is PersonalCardAttachment -> {
                    // The personal card binds itself from the message, and a tap anywhere on it is
                    // reported as onDataSeventh.
                    baseViewHolder.getView<ViewStub>(R.id.view_stub_personal_card).visibility = View.VISIBLE
                    baseViewHolder.getView<PersonalCardMsgView>(R.id.view_personal_card).apply {
                        bindMessage(message)
                        setOnClickListener {
                            clickListener?.onDataSeventh(message)
                        }
                    }
                }
                is P2PCustomAttachment -> {
                    // The custom tip row hides both avatars and the content block; bindCustomTip
                    // then shows the tip line.
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                    baseViewHolder.getView<LinearLayout>(R.id.message_item_content).visibility = View.GONE
                    bindCustomTip(baseViewHolder, attachment as P2PCustomAttachment)
                }
                is FriendshipValueAttachment -> {
                    // Only the avatars are hidden here; the content block stays visible so the
                    // friendship stub can show.
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                    baseViewHolder.getView<ViewStub>(R.id.view_stub_friendship).visibility =
                        View.VISIBLE
                    baseViewHolder.setText(R.id.item_tv_01, attachment.friendshipTitle)
                    baseViewHolder.setText(R.id.item_tv_02, attachment.friendshipTips)

                    // The click target is looked up nullably, so layouts without ship_value_ll
                    // bind without a tap action.
                    baseViewHolder.getViewOrNull<View>(R.id.ship_value_ll)?.setOnClickListener {
                        clickListener?.onDataEighth(message)
                    }
                }
                is InviteFriendshipAttachment -> {
                    // status 1 shows the "agreed" image, status 2 shows pushContent as text, and
                    // any other status shows the invite image with its expiry line. ship values 1
                    // to 6 each choose a drawable; other values set no image, leaving whatever the
                    // view held before.
                    baseViewHolder.getView<ViewStub>(R.id.view_stub_ship_invite).visibility =
                        View.VISIBLE
                    when (attachment.status) {
                        1 -> {
                            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).visibility =
                                View.GONE
                            baseViewHolder.getViewOrNull<ImageView>(R.id.agreeShipImg)?.visibility =
                                View.VISIBLE
                            baseViewHolder.getViewOrNull<ImageView>(R.id.inviteShipImg)?.visibility =
                                View.GONE
                            when (attachment.ship) {
                                1 -> baseViewHolder.setImageResource(
                                    R.id.agreeShipImg,
                                    R.drawable.iv_hy_ship_agree
                                )
                                2 -> baseViewHolder.setImageResource(
                                    R.id.agreeShipImg,
                                    R.drawable.iv_cp_ship_agree
                                )
                                3 -> baseViewHolder.setImageResource(
                                    R.id.agreeShipImg,
                                    R.drawable.iv_xd_ship_agree
                                )
                                4 -> baseViewHolder.setImageResource(
                                    R.id.agreeShipImg,
                                    R.drawable.iv_gm_ship_agree
                                )
                                5 -> baseViewHolder.setImageResource(
                                    R.id.agreeShipImg,
                                    R.drawable.iv_zj_ship_agree
                                )
                                6 -> baseViewHolder.setImageResource(
                                    R.id.agreeShipImg,
                                    R.drawable.iv_st_ship_agree
                                )
                            }
                            // setGone(..., true) hides the expiry line, since an accepted invite
                            // no longer expires.
                            baseViewHolder.setGone(R.id.expiresDayLl,true)
                            baseViewHolder.getViewOrNull<ImageView>(R.id.agreeShipImg)
                                ?.let { iv ->
                                    iv.setOnClickListener {
                                        // Tapping the agreed image reports onDataNinth.
                                        clickListener?.onDataNinth(message)
                                    }
                                }
                        }
                        2 -> {
                            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).visibility =
                                View.VISIBLE
                            // The text comes from the message's pushContent, not from the
                            // attachment.
                            baseViewHolder.setText(R.id.tv_text_msg_body,message.pushContent)
                            baseViewHolder.getViewOrNull<ImageView>(R.id.agreeShipImg)?.visibility =
                                View.GONE
                            baseViewHolder.getViewOrNull<ImageView>(R.id.inviteShipImg)?.visibility =
                                View.GONE
                            // Neither image nor the expiry line appears for this status; the text
                            // bubble alone is the body.
                            baseViewHolder.setGone(R.id.expiresDayLl,true)
                        }
                        else -> {
                            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).visibility =
                                View.GONE
                            baseViewHolder.getViewOrNull<ImageView>(R.id.agreeShipImg)?.visibility =
                                View.GONE
                            baseViewHolder.getViewOrNull<ImageView>(R.id.inviteShipImg)?.visibility =
                                View.VISIBLE
                            when (attachment.ship) {
                                1 -> baseViewHolder.setImageResource(
                                    R.id.inviteShipImg,
                                    R.drawable.iv_hy_ship_invite
                                )
                                2 -> baseViewHolder.setImageResource(
                                    R.id.inviteShipImg,
                                    R.drawable.iv_cp_ship_invite
                                )
                                3 -> baseViewHolder.setImageResource(
                                    R.id.inviteShipImg,
                                    R.drawable.iv_xd_ship_invite
                                )
                                4 -> baseViewHolder.setImageResource(
                                    R.id.inviteShipImg,
                                    R.drawable.iv_gm_ship_invite
                                )
                                5 -> baseViewHolder.setImageResource(
                                    R.id.inviteShipImg,
                                    R.drawable.iv_zj_ship_invite
                                )
                                6 -> baseViewHolder.setImageResource(
                                    R.id.inviteShipImg,
                                    R.drawable.iv_st_ship_invite
                                )
                            }
                            // setGone(..., false) shows the expiry line, which is needed only for
                            // a pending invite.
                            baseViewHolder.setGone(R.id.expiresDayLl,false)
                            // Example: expiresDay 3 gives "3天内未操作将失效".
                            baseViewHolder.setText(R.id.expiresDayTv,"""${attachment.expiresDay}天内未操作将失效""")
                            baseViewHolder.getViewOrNull<ImageView>(R.id.inviteShipImg)
                                ?.let { iv ->
                                    iv.setOnClickListener {
                                        // Tapping the pending invite image reports
                                        // onDataThirteenth, which differs from the agreed image's
                                        // callback.
                                        clickListener?.onDataThirteenth(message)
                                    }
                                }
                        }
                    }

                }
                is GiftBegShareAttachment -> {
                        // Reuses the gift-card layout with the regular image only. Unlike
                        // ShareCardAttachment it responds to a short tap, reported as
                        // onDataTwelfth, and has no long-press popup.
                        baseViewHolder.getView<LinearLayout>(R.id.ll_share_card_msg_body).visibility =
                            View.VISIBLE
                        baseViewHolder.setText(R.id.tv_share_card_title, attachment.title)
                        baseViewHolder.setText(R.id.tv_share_card_content, attachment.desc)
                        baseViewHolder.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility =
                            View.GONE
                        baseViewHolder.getView<ImageView>(R.id.iv_share_card_image).visibility =
                            View.VISIBLE
                        GlideImageLoader.instance.displayPlaceholder(
                            context,
                            attachment.url_image,
                            baseViewHolder.getView<ImageView>(R.id.iv_share_card_image)
                        )

                        baseViewHolder.getView<LinearLayout>(R.id.ll_share_card_msg_body)
                            .setOnClickListener {
                                clickListener?.onDataTwelfth(message)
                            }
                }
                is VoiceRoomInviteAttachment -> {
                    // All of this card's binding lives in bindVoiceRoomInvite.
                    bindVoiceRoomInvite(baseViewHolder, attachment)
                }
                else -> {
                    // Unrecognised attachments keep only the "please upgrade" tip, so the row
                    // stays in the list without an empty bubble.
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                    baseViewHolder.getView<LinearLayout>(R.id.message_item_content).visibility =
                        View.GONE
                    baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
                    baseViewHolder.getView<TextView>(R.id.message_item_tip).text = "收到新消息，请升级版本后查看."
                }
            }

        } else {
            // Message types other than text, audio and custom also fall back to the upgrade tip,
            // but their avatars stay visible.
            baseViewHolder.getView<TextView>(R.id.tv_text_msg_body).visibility = View.GONE
            baseViewHolder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE

            baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
            baseViewHolder.getView<TextView>(R.id.message_item_tip).text = "收到新消息，请升级版本后查看."
        }

        //设置时间显示
        if (isMarked(message)) {
            // isMarked comes from the base adapter; marked rows convert message.time with TimeUtil
            // and format it as a chat timestamp.
            baseViewHolder.getView<TextView>(R.id.message_item_time).visibility = View.VISIBLE
            baseViewHolder.setText(
                R.id.message_item_time,
                AppUtil.formatChatTime(TimeUtil.convertTime(message.time))
            )
        } else {
            baseViewHolder.getView<TextView>(R.id.message_item_time).visibility = View.GONE
        }

        // 获取头像的资料
        val userid = AppUtil.getUidFromNimName(message.fromAccount).toLong()
        // The first bind for a user returns null, starts the load and skips decoration. The bubble
        // is styled only after onUserProfileLoaded stores the profile and refreshes the list.
        val userInfo: UserProfileDBInfo? = getUserProfileInfo(userid,message)
        userInfo?.let {
            // The decoration targets tv_text_msg_body even when this message type keeps that view
            // hidden.
            val textView = baseViewHolder.getViewOrNull<TextView>(R.id.tv_text_msg_body)
            // The profile stores dresses as a JSON array; parsing yields null or a list, and the
            // first entry of type 3 provides the id.
            val dresses: List<Dress>? =
                GsonUtils.fromJson<List<Dress>>(userInfo.dresses, object : TypeToken<List<Dress>>() {}.type)
            // 类型为3的装扮
            val id: Int? = dresses?.firstOrNull { it.type == 3 }?.id

            // The URL value for the dress id is itself a JSON string, read below for its "img" and
            // "fontColor" fields.
            val url = SlyActivity.friendFaceMap[id]
            val subFaceUrl = JsonUtils.getString(url, "img")
            var urlIsBlank = JsonStringUtil.run { url.isBlankOrNull() }

            // A request is made only when no usable URL is cached, the dress id is known and
            // nothing is marked for this user. Example: three rows from one user rebinding before
            // any reply start a single request, because the first one stores 1 in
            // dressRequestCounts.
            if (urlIsBlank && id != null && (dressRequestCounts[userInfo.userid] ?: 0) <= 0) {
                dressRequestCounts.put(userInfo.userid, 1)
                // Passes this adapter, the dress id, 0L and the message's list position to the
                // request.
                HttpUtil.loadDressInfoList(this, id.toString(), 0L, data.indexOf(message))
            } else if (!TextUtils.isEmpty(url) && !urlIsBlank) {
                // With a non-blank URL, the "img" value is drawn as a nine-patch bubble behind the
                // text at high priority.
                GlideImageLoader.instance.displayNinePatch(context, subFaceUrl, textView, Priority.HIGH, true)
            }

            // fontColor is any value Color.parseColor accepts, such as "#FFFFFF". A missing or
            // malformed value makes parseColor throw; the catch leaves intColor null and the text
            // colour unchanged.
            var fontColor = JsonUtils.getString(url, "fontColor")
            var intColor: Int? = null

            try {
                intColor = Color.parseColor(fontColor)
            } catch (e: Exception) {
            }

            intColor?.let {
                textView?.setTextColor(it)
            }
        }

        //设置发送状态
        if (message.status == MsgStatusEnum.fail) {
            // 发送失败，一律显示红色感叹号
            baseViewHolder.getView<ImageView>(R.id.message_item_alert).visibility = View.VISIBLE
            // A failed send shows the alert icon and hides the progress bar; the hint text below
            // depends on the failure subtype.
            baseViewHolder.getView<ProgressBar>(R.id.message_item_progress).visibility = View.GONE

            // Both blacklist subtypes show a hint: I_BLACK_HIM says the user is blocked, and
            // HE_BLACK_ME says the other side's settings prevent sending.
            if (message.subtype == P2PMessageSubtype.I_BLACK_HIM.value || message.subtype == P2PMessageSubtype.HE_BLACK_ME.value) {
                baseViewHolder.getView<TextView>(R.id.message_item_error_hint).visibility = View.VISIBLE
                val showText = if (message.subtype == P2PMessageSubtype.I_BLACK_HIM.value) "已拉黑该用户，无法发送消息" else "由于对方设置，无法发送消息"
                baseViewHolder.getView<TextView>(R.id.message_item_error_hint).text = showText
            } else if (message.subtype == P2PMessageSubtype.HE_REJECT_ME.value) {
                // HE_REJECT_ME shows the same wording as HE_BLACK_ME.
                baseViewHolder.getView<TextView>(R.id.message_item_error_hint).visibility = View.VISIBLE
                baseViewHolder.getView<TextView>(R.id.message_item_error_hint).text = "由于对方设置，无法发送消息"
            } else if (message.subtype == P2PMessageSubtype.NO_FRIEND_RELATION.value) {
                baseViewHolder.getView<TextView>(R.id.message_item_error_hint).visibility = View.VISIBLE
                // NO_FRIEND_RELATION shows that messages can only be sent to friends.
                baseViewHolder.getView<TextView>(R.id.message_item_error_hint).text = "非好友不可发送消息"
            } else {
                // Other failure subtypes show only the alert icon, with no hint line.
                baseViewHolder.getView<TextView>(R.id.message_item_error_hint).visibility = View.GONE
            }
        } else if (message.status == MsgStatusEnum.sending) {
            baseViewHolder.getView<ImageView>(R.id.message_item_alert).visibility = View.GONE
            // While sending, the alert icon is hidden and the progress bar is shown; the error
            // hint keeps whatever visibility it had before.
            baseViewHolder.getView<ProgressBar>(R.id.message_item_progress).visibility = View.VISIBLE
        } else {
            baseViewHolder.getView<ImageView>(R.id.message_item_alert).visibility = View.GONE
            baseViewHolder.getView<TextView>(R.id.message_item_error_hint).visibility = View.GONE
            // Any other status hides all three status views.
            baseViewHolder.getView<ProgressBar>(R.id.message_item_progress).visibility = View.GONE
        }

        // 感叹号点击事件
        baseViewHolder.getView<ImageView>(R.id.message_item_alert).setOnClickListener { view ->
            clickListener?.onDataEleventh(message)
        }

        //头像点击事件
        baseViewHolder.getView<View>(R.id.message_item_avater_left).setOnClickListener { view ->
            clickListener?.onDataTenth(message)
        }
        // Both avatars report onDataTenth with the message, so the listener gets the same callback
        // whichever side was tapped.
        baseViewHolder.getView<View>(R.id.message_item_avater_right)
            .setOnClickListener { view ->
                clickListener?.onDataTenth(message)
            }

        // The top-hint container is shown when the time, the error hint or the tip is visible. It
        // must be evaluated last because each of those views is set earlier in convert.
        if (
            baseViewHolder.getView<TextView>(R.id.message_item_time).visibility == View.VISIBLE ||
            baseViewHolder.getView<TextView>(R.id.message_item_error_hint).visibility == View.VISIBLE ||
            baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility == View.VISIBLE
        ) {
            baseViewHolder.getView<LinearLayout>(R.id.ll_top_hint)
                .visibility = View.VISIBLE
        } else {
            baseViewHolder.getView<LinearLayout>(R.id.ll_top_hint)
                .visibility = View.GONE
        }
    }

    // 获取头像的资料
    private fun getUserProfileInfo(userid: Long,message: IMMessage): UserProfileDBInfo? {
        // Returns the cached profile, or null while it is not loaded. Ids of 0 or below are never
        // requested, and an id already in pendingUserIds is not requested again. The message uuid
        // goes with the request, and the callback stores the result through onUserProfileLoaded.
        var userInfo = userInfoCache[userid]
        if (userid > 0L && userInfo == null && !pendingUserIds.contains(userid)) {
            pendingUserIds.add(userid)
            UserProfileUtil.getInstance().loadProfile(userid, 0L, message.uuid, true) {
                onUserProfileLoaded(it)
            }
        }
        // The value returned is the cache lookup taken before any load starts, so a load started
        // in this call cannot affect it.
        return userInfo
    }

    /**
     * Binds an audio row. The attachment is cast to AudioAttachment, so a different attachment
     * throws ClassCastException. The duration is converted from milliseconds to seconds and shown
     * with an "s" suffix, and the same seconds value sizes the bubble. Incoming and outgoing rows
     * get different backgrounds and a mirrored icon/time layout.
     */
    private fun bindAudioItem(baseViewHolder: BaseViewHolder, message: IMMessage) {
        val audioAttachment = message.attachment as AudioAttachment
        val duration = audioAttachment.duration
        val seconds = DurationUtil.millisToSeconds(duration)
        baseViewHolder.setText(R.id.tv_audio_time, seconds.toString() + "s")

        // Incoming audio uses the default bubble shape and outgoing audio uses the dark "my"
        // shape, matching the text bubbles in convert.
        if (isIncoming(message)) {
            baseViewHolder.getView<View>(R.id.audio_item).background =
                ContextCompat.getDrawable(context, R.drawable.shape_message_list_content_bg)
            baseViewHolder.getView<TextView>(R.id.tv_audio_time).setTextColor(
                ContextCompat.getColor(context, R.color.white)
            )
        } else {
            baseViewHolder.getView<View>(R.id.audio_item).background =
                ContextCompat.getDrawable(context, R.drawable.shape_message_list_content_my_bg_dark)
            baseViewHolder.getView<TextView>(R.id.tv_audio_time).setTextColor(
                ContextCompat.getColor(context, R.color.white)
            )
        }

        val iv_audio_img = baseViewHolder.getView<ImageView>(R.id.iv_audio_img)
        val tv_audio_time = baseViewHolder.getView<TextView>(R.id.tv_audio_time)

        // Incoming rows pin the icon to the parent's start with the time to its right; outgoing
        // rows pin it to the end with the time to its left. Each side UNSETs the opposite
        // constraint, so a recycled holder loses the previous side's anchors.
        if (isIncoming(message)) {
            iv_audio_img.imageTintList = ColorStateList.valueOf(Color.WHITE)
            val params = iv_audio_img.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            iv_audio_img.layoutParams = params

            val params1 = tv_audio_time.layoutParams as ConstraintLayout.LayoutParams
            params1.endToStart = ConstraintLayout.LayoutParams.UNSET
            params1.startToEnd = R.id.iv_audio_img
            tv_audio_time.layoutParams = params1
        } else {
            iv_audio_img.imageTintList = ColorStateList.valueOf(Color.WHITE)
            val params = iv_audio_img.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = ConstraintLayout.LayoutParams.UNSET
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            iv_audio_img.layoutParams = params
            val params1 = tv_audio_time.layoutParams as ConstraintLayout.LayoutParams
            params1.endToStart = R.id.iv_audio_img
            params1.startToEnd = ConstraintLayout.LayoutParams.UNSET
            tv_audio_time.layoutParams = params1
        }

        // The red dot appears only on incoming audio whose status is not read; outgoing audio
        // never shows it.
        if (message.status != MsgStatusEnum.read && isIncoming(message)) {
            baseViewHolder.setVisible(R.id.view_red_dot, true)
        } else {
            baseViewHolder.setGone(R.id.view_red_dot, true)
        }

        val audioItemView = baseViewHolder.getView<View>(R.id.audio_item)
        val params = audioItemView.layoutParams
        // calculateAudioItemWidth comes from the base adapter and turns the whole-second duration
        // into the bubble width.
        params.width = calculateAudioItemWidth(seconds.toInt())
        audioItemView.layoutParams = params

        // Each tap asks AudioPlayHelper to play this message with a callback for start and end.
        // The full message list is then handed over as the play list.
        audioItemView.setOnClickListener {
            AudioPlayHelper.getInstance().playAudio(message, object : AudioPlayHelper.AudioPlayCallback {
                override fun onPlayStart(playMessage: IMMessage?) {
                    // currentPosition is -1 when the playing message is not in this adapter's
                    // list.
                    val currentPosition = data.indexOf(playMessage)
                    // When the playing message is this row's message, the captured holder is
                    // updated directly and its position is refreshed.
                    if (message.isTheSame(playMessage)) {
                        if (isIncoming(message)) {
                            GlideImageLoader.instance.displayResource(context, R.drawable.ic_audio_wave_black,
                                baseViewHolder.getView<ImageView>(R.id.iv_audio_img))
                        } else {
                            GlideImageLoader.instance.displayResource(context, R.drawable.ic_audio_wave_black,
                                baseViewHolder.getView<ImageView>(R.id.iv_audio_img))
                        }
                        if (currentPosition != -1) {
                            notifyItemChanged(currentPosition)
                        }
                    } else {
                        if (currentPosition != -1) {
                            // For another message, the icon is found by list position;
                            // getViewByPosition yields no ImageView when that row is off-screen,
                            // and then nothing is updated.
                            val view = getViewByPosition(currentPosition, R.id.iv_audio_img)
                            if (view is ImageView) {
                                if (isIncoming(message)) {
                                    GlideImageLoader.instance.displayResource(context, R.drawable.ic_audio_wave_black, view)
                                } else {
                                    GlideImageLoader.instance.displayResource(context, R.drawable.ic_audio_wave_black, view)
                                }
                                notifyItemChanged(currentPosition)
                            }
                        }
                    }
                }

                // Playback end restores the static audio icon, either on this holder or on the row
                // found by position, using the same lookup as onPlayStart.
                override fun onPlayEnd(playMessage: IMMessage?) {
                    if (message.isTheSame(playMessage)) {
                        GlideImageLoader.instance.displayResource(context, R.drawable.ic_item_msg_audio,
                            baseViewHolder.getView<ImageView>(R.id.iv_audio_img))
                    } else {
                        val currentPosition = data.indexOf(playMessage)
                        if (currentPosition != -1) {
                            val view = getViewByPosition(currentPosition, R.id.iv_audio_img)
                            if (view is ImageView) {
                                GlideImageLoader.instance.displayResource(context, R.drawable.ic_item_msg_audio, view)
                                notifyItemChanged(currentPosition)
                            }
                        }
                    }
                }
            })

            // The play list is set after playAudio is called, using the adapter's current data
            // list.
            AudioPlayHelper.getInstance().setPlayList(data)
        }

    }

}
