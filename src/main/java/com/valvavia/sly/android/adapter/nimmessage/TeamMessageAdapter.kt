/*
 * Binds team chat messages into recycler rows that share one layout, turning sections on or off by
 * message type and attachment class. For each row, convert first resets every optional section,
 * then fills one type branch. After that it applies the sender's avatar and name, membership
 * badges, society level, bubble dress, send status and the top hint bar. Sender profiles arrive
 * asynchronously: findUserInfo starts one load per user, and cacheUserInfo stores the result and
 * redraws every row, so a row first bound without a profile is completed on a later pass. Most
 * taps are forwarded through clickListener or onItemClickListener, while shared-card taps navigate
 * directly from here.
 */
package com.valvavia.sly.android.adapter.nimmessage

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.enums.PopupPosition
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.IMChatActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.activity.outfit.MineOutfitSettingActivity
import com.valvavia.sly.android.ait.AitMessageUtils
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.api.PersonalCardAttachment
import com.valvavia.sly.android.api.ShareCardAttachment
import com.valvavia.sly.android.api.ShareGameAttachment
import com.valvavia.sly.android.api.ShareRoomAttachment
import com.valvavia.sly.android.api.ShareVbAttachment
import com.valvavia.sly.android.api.TeamMessageShowAttachment
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.MessageListActionPopup
import com.valvavia.sly.android.helper.AudioPlayHelper
import com.valvavia.sly.android.helper.ChatFaceHelper
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.util.DurationUtil
import com.valvavia.sly.android.util.AnimUtils
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.PartyGameInviteMsgView
import com.valvavia.sly.android.view.PersonalCardMsgView
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.SocietyPersonLevel
import com.valvavia.splay.android.view.UserGrowthLevel
import callback.ClickListener
import callback.DataClickListener
import callback.DebouncedClickListener
import im.message.*
import com.lxj.xpopup.XPopup
import java.util.LinkedHashMap
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 群组消息
 */
class TeamMessageAdapter(layoutResId: Int, data: MutableList<IMMessage>) :
    BaseMessageAdapter(layoutResId, data) {
    /**
     * Receives avatar taps with the sender uid string and @-mention taps with a null view. It is
     * set through setOnItemClickListener, and while it is null both kinds of tap do nothing.
     */
    private var onItemClickListener: DataClickListener<String>? = null

    /**
     * Society level per user id, read in convert by the sender's userid. Nothing in this class
     * writes entries, so a missing entry simply hides the honor label and medal.
     */
    val societyMemberLevels: MutableMap<Long, SocietyMemberLevelBean> by lazy { LinkedHashMap() }

    /**
     * A value of -1 means no row is highlighted. When the row at this position is bound, it
     * flashes once and the value is reset to -1 in the flash callback.
     */
    private var highlightedPosition: Int = -1

    /**
     * Profiles keyed by user id and filled only by cacheUserInfo. A missing entry makes
     * findUserInfo start a load.
     */
    var userInfoCache: MutableMap<Long, UserProfileDBInfo> = LinkedHashMap()

    /**
     * Society members, used only to choose the honor label text. setMembers replaces the whole
     * list by reference.
     */
    private var members: MutableList<SocietyMember> = mutableListOf()

    /**
     * User ids whose profile load has already started. Ids are added in findUserInfo and never
     * removed in this class, so each user is requested at most once for the adapter's life.
     */
    private val pendingUserIds = mutableListOf<Long>()

    /**
     * Per-user guard for the dress lookup in convert. It is set to 1 when a request starts and
     * cleared by cacheUserInfo, and a new request is allowed only while the entry is missing or
     * not above 0.
     */
    var requestCounts = mutableMapOf<Long, Int>() //请求头像框资源

    /**
     * Holders are recycled, so the first block restores defaults: header and content visible, left
     * avatar only, notice and tip hidden, every stub and card body hidden. Each branch then turns
     * on only its own section, so a reset left out here would keep a section from whatever message
     * last used this holder.
     */
    override fun convert(helper: BaseViewHolder, item: IMMessage) {
        if (item == null) return
        helper.getView<LinearLayout>(R.id.ll_user_info_top).visibility = View.VISIBLE
        helper.getView<LinearLayout>(R.id.message_item_content).visibility = View.VISIBLE
        helper.getView<TextView>(R.id.message_item_error_hint).visibility = View.GONE

        helper.getView<Avatar>(R.id.message_item_avater_left).visibility = View.VISIBLE
        helper.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE

        helper.getView<TextView>(R.id.message_item_tip).visibility = View.GONE

        helper.getView<ViewStub>(R.id.view_stub_share_vb).visibility = View.GONE
        helper.getView<ViewStub>(R.id.view_stub_audio).visibility = View.GONE
        helper.getView<ViewStub>(R.id.view_stub_game_invite).visibility = View.GONE
        helper.getView<ViewStub>(R.id.view_stub_personal_card).visibility = View.GONE

        helper.getView<LinearLayout>(R.id.ll_share_card_msg_body).visibility = View.GONE
        helper.getView<LinearLayout>(R.id.ll_share_room_msg_body).visibility = View.GONE

        // Text rows show the plain content, with long-press opening the action popup with copy
        // enabled. A face URL in the remote extension replaces the text with an image, and an @
        // list turns mentioned names into tappable spans.
        if (item.msgType == MsgTypeEnum.text) {
            helper.getView<TextView>(R.id.tv_text_msg_body).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            helper.setText(R.id.tv_text_msg_body, item.content)
            helper.getView<TextView>(R.id.tv_text_msg_body).setOnLongClickListener { v ->
                showMessageActionPopup(v, item)
                true
            }
            // When the face string is non-empty, the text view is hidden and ChatFaceHelper loads
            // the image into iv_image_face; when it is empty, the text stays.
            val faceString = item.remoteExtension.getFaceUrl()
            if (!TextUtils.isEmpty(faceString)) {
                helper.setGone(R.id.tv_text_msg_body, true)
                ChatFaceHelper.loadFaceImage(
                    context,
                    faceString,
                    helper.getView(R.id.iv_image_face)
                )
            }


            // aitListString must be non-empty and must parse to a non-empty list before any span
            // is set. A tapped mention is passed to onItemClickListener with a null view.
            val aitListString = item.remoteExtension.getAitList()
            if (aitListString.isNotEmpty()) {
                val aitList = AitMessageUtils.parseAitList(aitListString)
                // toLong assumes getUidFromNimName returns digits; any other text throws
                // NumberFormatException, as does every later conversion of fromAccount in this
                // class.
                val fromUserId = AppUtil.getUidFromNimName(item.fromAccount).toLong()
                // isSelf is true only when a current user exists and its uid equals the sender
                // uid. With no logged-in user it is false.
                val isSelf = AppUtil.getCurrentUser()?.uid?.let { uid ->
                    fromUserId == uid
                } ?: false
                if (!aitList.isNullOrEmpty()) {
                    AitSpanUtils.setAitUserSpan(
                        helper.getView(R.id.tv_text_msg_body), aitList, isSelf
                    ) { aitData ->
                        onItemClickListener?.onDataClick(
                            null,
                            aitData
                        )
                    }
                }
            }

        } else if (item.msgType == MsgTypeEnum.audio) {
            helper.getView<TextView>(R.id.tv_text_msg_body).visibility = View.GONE
            helper.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            // Making the stub visible inflates it, which must happen before bindAudioItem, whose
            // getView calls need the inflated audio views.
            helper.getView<ViewStub>(R.id.view_stub_audio).visibility = View.VISIBLE
            bindAudioItem(helper, item)
        } else if (item.msgType == MsgTypeEnum.custom) {
            helper.getView<TextView>(R.id.tv_text_msg_body).visibility = View.GONE
            helper.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            // 如果是分享名片类型消息
            val attachment = item.attachment
            // A card shows title, description and exactly one of two images. gift_type "5" uses
            // the outfit image view and every other type uses the plain one; the other view is
            // hidden so a recycled row never shows both.
            if (attachment is ShareCardAttachment) {
                // 名片消息
                helper.getView<LinearLayout>(R.id.ll_share_card_msg_body).visibility = View.VISIBLE

                helper.setText(R.id.tv_share_card_title, attachment.title)
                helper.setText(R.id.tv_share_card_content, attachment.desc)
                if (attachment.gift_type == "5") {
                    helper.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility =
                        View.VISIBLE
                    helper.getView<ImageView>(R.id.iv_share_card_image).visibility = View.GONE
                    GlideImageLoader.instance.displayPlaceholder(
                        context, attachment.url_image,
                        helper.getView<ImageView>(R.id.iv_share_card_image_outfit)
                    )
                } else {
                    helper.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility =
                        View.GONE
                    helper.getView<ImageView>(R.id.iv_share_card_image).visibility = View.VISIBLE
                    GlideImageLoader.instance.displayPlaceholder(
                        context, attachment.url_image,
                        helper.getView<ImageView>(R.id.iv_share_card_image)
                    )
                }

                // Card and room shares open the action popup without the copy entry.
                helper.getView<LinearLayout>(R.id.ll_share_card_msg_body).setOnLongClickListener { v ->
                    showMessageActionPopup(v, item, false)
                    true
                }
                // The result depends on gift_log_id and on who is viewing. Despite its name, myUid
                // is the sender's uid, not the viewer's. With no log id and gift_type "5", the
                // receiver or the sender opens MineOutfitSettingActivity. With no log id and any
                // other type, the receiver triggers jumpTo(2) and the sender opens the wallet
                // record page. Anyone else only gets a toast.
                helper.getView<LinearLayout>(R.id.ll_share_card_msg_body).setOnClickListener { v ->
                    val myUid = AppUtil.getUidFromNimName(item.fromAccount).toLong()

                    if (TextUtils.isEmpty(attachment.gift_log_id)) {
                        if (attachment.gift_type == "5") {
                            if (AppUtil.getCurrentUser()?.uid.toString() == attachment.receiver_id) {
                                // This hard cast requires the adapter context to be a
                                // BaseActivity; the safe casts used for SlyActivity and
                                // IMChatActivity simply skip when the context is not that type.
                                MineOutfitSettingActivity.start(context as BaseActivity)
                            } else if (AppUtil.getCurrentUser()?.let { myUid == it.uid } == true) {
                                MineOutfitSettingActivity.start(context as BaseActivity)
                            } else {
                                GameToast.showUnusualToast("专属礼物，不可领取哦~")
                            }
                        } else {
                            if (AppUtil.getCurrentUser()?.uid.toString() == attachment.receiver_id) { //自己接收
                                (context as? SlyActivity)?.jumpTo(2)
                            } else if (AppUtil.getCurrentUser()?.let { myUid == it.uid } == true) {
                                WebViewActivity.start(
                                    context as BaseActivity,
                                    HttpUtil.buildCommonH5Url("/user/card/new/record"),
                                    context.getString(R.string.my_wallet_used)
                                )
                            } else {
                                GameToast.showUnusualToast("专属礼物，不可领取哦~")
                            }
                        }
                    } else {
                        // With a log id set, only the receiver or the sender passes this check.
                        // For example, receiver_id "42" viewed by uid 42 reaches notifyGiftLog,
                        // while uid 7 viewing a card sent by uid 9 to uid 42 gets the toast and
                        // returns.
                        if (!(AppUtil.getCurrentUser()?.uid.toString() == attachment.receiver_id || (AppUtil.getCurrentUser()
                                ?.let { myUid == it.uid } == true))
                        ) {
                            GameToast.showUnusualToast("专属礼物，不可领取哦~")
                            return@setOnClickListener
                        }
                        (context as? IMChatActivity<*>)?.notifyGiftLog(attachment.gift_log_id)
                    }
                }

            } else if (attachment is ShareRoomAttachment) {
                // Room shares show the join label. roomMode 8 hides the game footer and any other
                // mode shows it. url_image is loaded into both the room image and the game image.
                helper.getView<LinearLayout>(R.id.ll_share_room_msg_body).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_join).visibility = View.VISIBLE
                if (attachment.roomMode == 8) {
                    helper.getView<LinearLayout>(R.id.ll_share_room_bottom).visibility = View.GONE
                } else {
                    helper.getView<LinearLayout>(R.id.ll_share_room_bottom).visibility =
                        View.VISIBLE
                }
                helper.setText(R.id.tv_share_room_title, attachment.title)
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    attachment.url_image,
                    helper.getView<ImageView>(R.id.iv_share_room_image)
                )
                helper.setText(R.id.tv_share_room_desc, attachment.desc)
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    attachment.url_image,
                    helper.getView<ImageView>(R.id.iv_share_room_game_image)
                )
                helper.setText(R.id.tv_share_room_game_name, attachment.gameName)

                helper.getView<LinearLayout>(R.id.ll_share_room_top).setOnLongClickListener { v ->
                    showMessageActionPopup(v, item, false)
                    true
                }

                // A top tap passes roomMode as a string and roomID to checkEnterRoom, then reports
                // the click with roomID. A bottom tap opens the game detail for gameID.
                helper.getView<LinearLayout>(R.id.ll_share_room_top).setOnClickListener { v ->
                    (context as BaseActivity).checkEnterRoom(
                        attachment.roomMode.toString(),
                        attachment.roomID
                    )
                    EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "", "", attachment.roomID)
                }

                helper.getView<LinearLayout>(R.id.ll_share_room_bottom).setOnClickListener { v ->
                    GameDetailActivity.start(context as BaseActivity, attachment.gameID.toLong())
                }
            } else if (attachment is ShareGameAttachment) {
                // Game, post, group and activity shares reuse the room body with the footer and
                // join label hidden. Only the "activity" subtype passes the launcher icon to the
                // image loader.
                helper.getView<LinearLayout>(R.id.ll_share_room_msg_body).visibility = View.VISIBLE
                helper.getView<LinearLayout>(R.id.ll_share_room_bottom).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_join).visibility = View.GONE
                helper.setText(R.id.tv_share_room_title, attachment.title)
                if (attachment.subtype == "activity") {
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        attachment.url_image,
                        helper.getView<ImageView>(R.id.iv_share_room_image),
                        R.mipmap.ic_launcher
                    )
                } else {
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        attachment.url_image,
                        helper.getView<ImageView>(R.id.iv_share_room_image)
                    )
                }
                helper.setText(R.id.tv_share_room_desc, attachment.desc)

                helper.getView<LinearLayout>(R.id.ll_share_room_top).setOnLongClickListener { v ->
                    showMessageActionPopup(v, item, false)
                    true
                }

                // A tap dispatches on subtype, and gameID serves as the target id for game, post
                // and group. The activity subtype opens jump_url titled with the card title, and
                // an unknown subtype does nothing.
                helper.getView<LinearLayout>(R.id.ll_share_room_top).setOnClickListener { v ->
                    if (attachment.subtype == "game") {
                        val activity = context
                        if (activity is BaseActivity) {
                            // associated_type falls back to 1 when it is missing or not an
                            // integer; for example, "3" gives 3 and "x" gives 1. The bundle
                            // reaches jumpTo(1) only when the context is a BaseActivity.
                            val getType = attachment.associated_type?.toIntOrNull() ?: 1

                            val bundle = Bundle().apply {
                                putInt("associated_type", getType)

                                putLong("gameId", attachment.gameID.toLong())
                            }
                            activity.jumpTo(1, bundle)
                        }
                    } else if (attachment.subtype == "post") {
                        PostDetailActivity.start(
                            context as BaseActivity, attachment.gameID.toLong()
                        )
                    } else if (attachment.subtype == "group") {
                        CommunityGroupActivity.start(
                            context as BaseActivity, attachment.gameID.toLong()
                        )
                    } else if (attachment.subtype == "activity") {
                        WebViewActivity.start(
                            context as BaseActivity, attachment.jump_url, attachment.title
                        )
                    }
                }
            } else if (attachment is TeamMessageShowAttachment) {
                // System notices drop both avatars and the bubble and render only as hint text in
                // the top bar.
                helper.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                helper.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.message_item_content).visibility = View.GONE
                // For subtype 6000, an empty userIds leaves the hint hidden, so nothing is shown.
                // If AppUtil.containsCurrentUserId accepts the comma-split ids, a fixed text
                // replaces the template. Every other subtype always goes through
                // bindSystemMessageText.
                if (attachment.subtype == 6000) {
                    if (!TextUtils.isEmpty(attachment.userIds)) {
                        helper.getView<TextView>(R.id.message_item_error_hint).visibility =
                            View.VISIBLE
                        if (AppUtil.containsCurrentUserId(attachment.userIds.split(","))) {
                            helper.getView<TextView>(R.id.message_item_error_hint).text =
                                "欢迎加入社团，快来跟大家打声招呼吧~"
                        } else {
                            bindSystemMessageText(
                                attachment, helper.getView(R.id.message_item_error_hint)
                            )
                        }
                    }
                } else {
                    helper.getView<TextView>(R.id.message_item_error_hint).visibility = View.VISIBLE
                    bindSystemMessageText(attachment, helper.getView(R.id.message_item_error_hint))
                }
            } else if (attachment is ShareVbAttachment) {
                // The VB card starts with the image view shown and the editor hidden, then loads
                // the article path followed by shareId into RichEditor.
                helper.getView<ViewStub>(R.id.view_stub_share_vb).visibility = View.VISIBLE
                helper.setText(R.id.tv_share_vb_title, attachment.title)
                val richEditor = helper.getView<RichEditor>(R.id.rich_editor_vb)
                val ivVbImage = helper.getView<RoundedImageView>(R.id.iv_vb_area)
                ivVbImage.visibility = View.VISIBLE
                richEditor.visibility = View.GONE
                // Removing the "android" bridge before adding one means the page talks to the
                // JsBridge built in this bind, holding this row's editor and image views, not
                // those of a previous bind of the recycled holder.
                richEditor.removeJavascriptInterface("android")
                richEditor.addJavascriptInterface(
                    JsBridge(context as SlyActivity, richEditor, ivVbImage), "android"
                )
                richEditor.setLoadURL(
                    HttpUtil.buildIgameUrl("/commonh5/article/vb/") + attachment.shareId
                )
            } else if (attachment is PartyGameInviteAttachment) {
                // The invite view is bound with currentText from the base adapter. Agree, refuse
                // and status taps are forwarded as onDataSixth, onDataSeventh and onDataSecond,
                // each carrying the message.
                helper.getView<ViewStub>(R.id.view_stub_game_invite).visibility = View.VISIBLE
                helper.getView<PartyGameInviteMsgView>(R.id.view_game_invite)
                    .bindMessage(item, currentText)

                helper.getView<View>(R.id.tv_invite_agree).setOnClickListener { v ->
                    clickListener?.onDataSixth(
                        item
                    )
                }
                helper.getView<View>(R.id.tv_invite_refuse).setOnClickListener { v ->
                    clickListener?.onDataSeventh(
                        item
                    )
                }
                helper.getView<View>(R.id.tv_status_btn).setOnClickListener { v ->
                    clickListener?.onDataSecond(
                        item
                    )
                }
            } else if (attachment is PersonalCardAttachment) {
                // The personal card view binds itself from the message, and a tap on it is
                // forwarded as onDataFifth.
                helper.getView<ViewStub>(R.id.view_stub_personal_card).visibility = View.VISIBLE
                helper.getView<PersonalCardMsgView>(R.id.view_personal_card).bindMessage(item)
                helper.getView<PersonalCardMsgView>(R.id.view_personal_card)
                    .setOnClickListener { v -> clickListener?.onDataFifth(item) }
            } else {
                // Unrecognized custom attachments collapse to a tip-only row without avatars or
                // bubble.
                helper.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                helper.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.message_item_content).visibility = View.GONE
                helper.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.message_item_tip).text =
                    "收到新消息，请升级版本后查看."
            }
        } else {
            // Message types other than text, audio and custom keep the avatar and name header but
            // show the tip instead of content.
            helper.getView<TextView>(R.id.tv_text_msg_body).visibility = View.GONE
            helper.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            helper.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.message_item_tip).text =
                "收到新消息，请升级版本后查看."
        }

        // isMarked decides whether this message carries a time header; the time is converted with
        // TimeUtil and formatted for chat before display.
        if (isMarked(item)) {
            helper.getView<TextView>(R.id.message_item_time).visibility = View.VISIBLE
            helper.setText(
                R.id.message_item_time,
                AppUtil.formatChatTime(TimeUtil.convertTime(item.time))
            )
        } else {
            helper.getView<TextView>(R.id.message_item_time).visibility = View.GONE
        }

        // Own messages get the self bubble with white text and take avatar and name from the
        // current user. They are still drawn in the left avatar, because the right one stays
        // hidden from the reset above.
        if (AppUtil.isSelfMessage(item)) {
            // 中间的聊天气泡
            helper.getView<TextView>(R.id.tv_text_msg_body)
                .setBackground(
                    ContextCompat.getDrawable(
                        context, R.drawable.shape_message_list_content_my_bg
                    )
                )
            helper.getView<TextView>(R.id.tv_text_msg_body)
                .setTextColor(context.resources.getColor(R.color.white))

            GlideImageLoader.instance.displayPlaceholder(
                context,
                AppUtil.getCurrentUser()?.avatar,
                helper.getView<Avatar>(R.id.message_item_avater_left).getChildView(256) as ImageView,
                R.drawable.place_holder_avatar
            )


            AppUtil.getCurrentUser()?.display_name?.let { name ->
                SpanUtils.with(helper.getView<TextView>(R.id.message_item_avater_nickname))
                    .append(name)
                    .setForegroundColor(
                        AppUtil.getMemberTextColor(context, vipStatus = if (AppUtil.getCurrentUser()?.status == 1) {
                            4
                        } else {
                            1
                        }, defaultColorRes = R.color.comment_test_gray)
                    )
                    .create()
            }
        } else {
            // 中间的聊天气泡
            helper.getView<TextView>(R.id.tv_text_msg_body)
                .setBackground(
                    ContextCompat.getDrawable(
                        context, R.drawable.shape_message_list_content_bg
                    )
                )
            helper.getView<TextView>(R.id.tv_text_msg_body)
                .setTextColor(context.resources.getColor(R.color.color_333333))
            // For other senders, the avatar and name are set only once their profile is cached.
            // While findUserInfo returns null they are left untouched until cacheUserInfo triggers
            // a rebind.
            val fromAccount = AppUtil.getUidFromNimName(item.fromAccount).toLong()
            val info = findUserInfo(fromAccount, item)
            if(info != null) {
                val displayName = info.displayName
                GlideImageLoader.instance.displayPlaceholder(
                    context, info.avatar,
                    helper.getView<Avatar>(R.id.message_item_avater_left).getChildView(256) as ImageView,
                    R.drawable.place_holder_avatar
                )

                SpanUtils.with(helper.getView<TextView>(R.id.message_item_avater_nickname))
                    .append(displayName)
                    .setForegroundColor(
                        AppUtil.getMemberTextColor(context, vipStatus = if (info.status == 1) {
                            4
                        } else {
                            1
                        }, defaultColorRes = R.color.comment_test_gray)
                    )
                    .create()
            }
        }

        // 获取控件
        val vipBackground = helper.getViewOrNull<ImageView>(R.id.user_member)
        // All three badges are hidden first, so a row whose profile is still missing shows none of
        // them.
        val bgGrowth = helper.getViewOrNull<UserGrowthLevel>(R.id.bg_growth)
        val tvSvipText = helper.getViewOrNull<TextView>(R.id.tv_svip_text)
        tvSvipText?.visibility = View.GONE
        bgGrowth?.visibility = View.GONE
        vipBackground?.visibility = View.GONE

        // findUserInfo runs again here for every message, including the viewer's own. An id that
        // is already cached or pending starts no second load.
        val fromAccount: Long = AppUtil.getUidFromNimName(item.fromAccount).toLong()
        val member = findMemberByUserId(fromAccount)
        val info = findUserInfo(fromAccount, item)
        if(info != null) {
            val isSvip = info.status == 1 //是否是svip
            tvSvipText?.visibility = if (isSvip) View.VISIBLE else View.GONE
            // The growth badge is shown only for non-SVIP users with a non-empty nameplate and
            // simpleGrowthLevel of 0 or more. For example, level 3 becomes image level 3, and -1
            // hides the badge.
            if (!TextUtils.isEmpty(info.nameplate) && !isSvip && info.simpleGrowthLevel >= 0) {
                bgGrowth?.visibility = View.VISIBLE
                bgGrowth?.setImageLevel(info.simpleGrowthLevel)
            } else {
                bgGrowth?.visibility = View.GONE
            }
            // A null member type counts as "". "vip" and "tyschvip" give image level 1, while ""
            // and "tyvip" give level 2; any other value gives level 0 and hides the badge. SVIP
            // users never see this badge.
            val memberType = info.member ?: ""
            // 普通会员
            vipBackground?.visibility = if (isSvip) View.GONE else View.VISIBLE
            if (memberType.equals("vip", ignoreCase = true)) {
                vipBackground?.setImageLevel(1)
            } else if (memberType.equals("", ignoreCase = true)) {
                vipBackground?.setImageLevel(2)
            } else if (memberType.equals("tyvip", ignoreCase = true)) {
                vipBackground?.setImageLevel(2)
            } else if (memberType.equals("tyschvip", ignoreCase = true)) {
                vipBackground?.setImageLevel(1)
            } else {
                vipBackground?.setImageLevel(0)
                vipBackground?.visibility = View.GONE
            }

            // 社团荣誉成长体系等级标签
            val level = societyMemberLevels[info.userid]
            val honorLevelView = helper.getViewOrNull<SocietyPersonLevel>(R.id.society_honor_level)
            if (honorLevelView != null) {
                // The label is hidden when there is no level. Its text is empty when the sender is
                // a society member of type 0 or 1, and otherwise it is levelName; a tap leads to
                // onPersonalCardClick.
                honorLevelView.visibility = if (level?.level == null) View.GONE else View.VISIBLE
                honorLevelView.setLevel(
                    level?.level ?: 0,
                    if (member != null && member.type == 0) ""
                    else if (member != null && member.type == 1) ""
                    else level?.levelName ?: ""
                )

                // 设置点击事件
                honorLevelView.setOnClickListener { view ->
                    onPersonalCardClick(info, view)
                }
            }

            // 社交互动等级标志
            val interactMark = helper.getViewOrNull<ImageView>(R.id.society_interact_mark)
            if (interactMark != null) {
                // The medal appears only when both medalIcon and level are present, and it is
                // cached on disk as a decoded resource.
                if (TextUtils.isEmpty(level?.medalIcon) || level?.level == null) {
                    interactMark.visibility = View.GONE
                } else {
                    interactMark.visibility = View.VISIBLE
                    GlideImageLoader.instance.displayWithCache(
                        interactMark.context, level?.medalIcon,
                        interactMark, cacheStrategy = DiskCacheStrategy.RESOURCE
                    )
                }
            }

            val contentTextView =  helper.getViewOrNull<TextView>(R.id.tv_text_msg_body)
            // The sender's dresses JSON is parsed into Dress items, and the first item with type 3
            // supplies the key into the shared SlyActivity.mushroomFaces map.
            val dressesString = info.dresses
            val type = object : TypeToken<List<Dress>>() {}.type
            val myDataList: List<Dress>? = GsonUtils.fromJson<List<Dress>>(dressesString, type)
            val headframeId = myDataList?.firstOrNull { it.type == 3 }?.id
            val rawJson = SlyActivity.mushroomFaces[headframeId]
            val cardUrl = JsonUtils.getString(rawJson, "img")
            // Takes one of two paths. With no cached entry, a known key and no outstanding request
            // for this user, one dress request is started with this row's index. Otherwise, a
            // non-blank cached entry draws a nine-patch from its "img" field behind the message
            // text.
            if (rawJson.isBlankOrNull() && headframeId != null && (requestCounts.get(info.userid)?: 0) <= 0) {
                requestCounts.put(info.userid, 1)
                HttpUtil.requestDressInfoList(this, headframeId.toString(), data.indexOf(item))
            } else {
                if (TextUtils.isEmpty(rawJson) || rawJson.isBlankOrNull()) {
                } else {
                    // 使用了项目中的Glide图片加载工具类 GlideImageLoader
                    GlideImageLoader.instance.displayNinePatch(
                        context, cardUrl, contentTextView, Priority.HIGH,
                        true
                    )
                }
            }
            // Color.parseColor throws on a missing or unparsable value. The catch leaves fontColor
            // null, so the bubble keeps the text color set earlier.
            val fontColorStringForContent = JsonUtils.getString(rawJson, "fontColor")
            var fontColor: Int? = null

            try {
                fontColor = Color.parseColor(fontColorStringForContent)
            } catch (e: Exception) {
                // 如果解析失败，fontColor将保持null，不影响后续逻辑
            }

            if (fontColor != null) {
                contentTextView?.setTextColor(fontColor)
            }


        }

        // 发送错误标识
        if (item.status == MsgStatusEnum.fail) {
            // A failed send shows the alert icon, a pending send shows the progress bar, and any
            // other status shows neither.
            helper.getView<ImageView>(R.id.message_item_alert).visibility = View.VISIBLE
            helper.getView<ProgressBar>(R.id.message_item_progress).visibility = View.GONE
        } else if (item.status == MsgStatusEnum.sending) {
            helper.getView<ImageView>(R.id.message_item_alert).visibility = View.GONE
            helper.getView<ProgressBar>(R.id.message_item_progress).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.message_item_alert).visibility = View.GONE
            helper.getView<ProgressBar>(R.id.message_item_progress).visibility = View.GONE
        }

        // 重发
        helper.getView<ImageView>(R.id.message_item_alert)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    if (clickListener != null) {
                        clickListener!!.onDataTwelfth(item)
                    }
                }
            })

        // The hint bar is shown only if the time, notice or tip is visible. It must run after
        // every branch above has settled those three views.
        if (helper.getView<TextView>(R.id.message_item_time).visibility != View.VISIBLE
            && helper.getView<TextView>(R.id.message_item_error_hint).visibility != View.VISIBLE
            && helper.getView<TextView>(R.id.message_item_tip).visibility != View.VISIBLE
        ) {
            helper.getView<LinearLayout>(R.id.ll_top_hint).visibility = View.GONE
        } else {
            helper.getView<LinearLayout>(R.id.ll_top_hint).visibility = View.VISIBLE
        }

        // 头像点击事件
        helper.getView<Avatar>(R.id.message_item_avater_left)
            .setOnClickListener(object : DebouncedClickListener() {
                // A debounced tap on the avatar passes the sender uid string to
                // onItemClickListener, if one is set.
                override fun onDebouncedClick(v: View?) {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.onDataClick(
                            v, AppUtil.getUidFromNimName(item.fromAccount)
                        )
                    }
                }
            })

        // Compares with the holder's current binding position. The reset in the callback makes a
        // highlight flash only once instead of on every rebind.
        if (highlightedPosition == helper.bindingAdapterPosition) {
            val itemView = helper.itemView
            AnimUtils.flashBackground(itemView) {
                setHighlightedPosition(-1)
            }
        }
    }

    // 查找给定用户ID的UserProfileDBInfo
    fun findUserInfo(fromAccount: Long, item: IMMessage): UserProfileDBInfo? {
        // Returns the cached profile, or null, without waiting. On a miss for a positive id that
        // is not pending, it starts loadProfile with the message uuid. A non-empty remark from
        // RemarkDBManager then overrides displayName, and cacheUserInfo stores the profile and
        // redraws. Ids of 0 or below never trigger a load.
        var info = userInfoCache[fromAccount]
        if (fromAccount > 0 && info ==null && !pendingUserIds.contains(fromAccount)) {
            pendingUserIds.add(fromAccount)
            UserProfileUtil.getInstance().loadProfile(fromAccount, 0L, item.uuid, true) { info ->
                val remarkInfo = RemarkDBManager.getInstance()?.findByUserId(fromAccount)
                if(remarkInfo?.remark?.isNotEmpty() == true) {
                    info.displayName = remarkInfo.remark
                }
                cacheUserInfo(info)
            }
        }
        return info
    }

    // 查找给定用户ID的社团成员
    fun findMemberByUserId(fromAccount: Long): SocietyMember? {
        // Linear search over members; returns null when the sender is not in the list.
        var info = members.firstOrNull {
            it.userId == fromAccount
        }
        return info
    }


    // 辅助函数：解析 JsonArray 格式 [uid1, uid2]
    fun parseFirstUserId(json: String): Long {
        // Reads the first element of a JSON array as a Long; for example, "[123,456]" gives 123
        // and "[]" gives 0. Input that is not an array makes Gson throw.
        val jsonArray = JsonParser.parseString(json).asJsonArray
        return if (jsonArray.size() > 0) {
            // 获取第一个元素并转为 Long
            jsonArray[0].asLong
        } else {
            0L // 数组为空
        }
    }


    /**
     * 音频消息样式
     */
    fun bindAudioItem(helper: BaseViewHolder, item: IMMessage) {
        // The cast assumes an audio attachment, so this method must only be called from the audio
        // branch. The label shows whole seconds from DurationUtil.
        val attachment = item.attachment as AudioAttachment
        val duration = attachment.duration
        val seconds: Long = DurationUtil.millisToSeconds(duration)
        helper.setText(R.id.tv_audio_time, "$seconds")

        // Read messages never show the red dot. Unread ones show it only when someone else sent
        // them.
        if (item.status == MsgStatusEnum.read) {
            helper.setGone(R.id.view_red_dot, true)
        } else {
            val isSelf = AppUtil.getUidFromNimName(item.fromAccount).toLong() == AppUtil.getCurrentUser()?.uid
            // 如果是自己的，我们将红点隐藏
            if (!isSelf) {
                helper.setVisible(R.id.view_red_dot, true)
            } else {
                helper.setGone(R.id.view_red_dot, true)
            }
        }

        val audioItem = helper.getView<View>(R.id.audio_item)
        val layoutParams = audioItem.layoutParams
        // The bubble width comes from calculateAudioItemWidth for the duration in seconds, so
        // longer clips get wider rows.
        layoutParams.width = calculateAudioItemWidth(seconds.toInt())
        audioItem.layoutParams = layoutParams
        // On tap, playback starts with callbacks that swap the icon. If the callback's message is
        // this row's item, the wave or static icon is set on this holder directly. Otherwise, the
        // other message's row is found by position, its icon is set, and that row is refreshed; a
        // message not in data, or a row not on screen, is skipped.
        audioItem.setOnClickListener { v ->
            AudioPlayHelper.getInstance()
                .playAudio(item, object : AudioPlayHelper.AudioPlayCallback {
                    override fun onPlayEnd(message: IMMessage?) {
                        if (item.isTheSame(message)) {
                            GlideImageLoader.instance.displayResource(
                                context, R.drawable.ic_item_msg_audio,
                                helper.getView(R.id.iv_audio_img)
                            )
                        } else {
                            val position = data.indexOf(message)
                            if (position != -1) {
                                val view: ImageView =
                                    getViewByPosition(
                                        position,
                                        R.id.iv_audio_img
                                    ) as? ImageView ?: return

                                // Reset the audio image for the previous item.
                                GlideImageLoader.instance.displayResource(
                                    context,
                                    R.drawable.ic_item_msg_audio,
                                    view
                                )
                                notifyItemChanged(position)
                            }
                        }
                    }

                    override fun onPlayStart(message: IMMessage?) {
                        val position = data.indexOf(message)
                        if (item.isTheSame(message)) {
                            GlideImageLoader.instance.displayResource(
                                context, R.drawable.ic_audio_wave,
                                helper.getView(R.id.iv_audio_img)
                            )
                            if (position != -1) {
                                notifyItemChanged(position)
                            }
                        } else {
                            if (position != -1) {
                                val view: ImageView =
                                    getViewByPosition(
                                        position,
                                        R.id.iv_audio_img
                                    ) as? ImageView ?: return

                                GlideImageLoader.instance.displayResource(
                                    context, R.drawable.ic_audio_wave,
                                    view
                                )
                                notifyItemChanged(position)
                            }
                        }
                    }
                })
            // The whole message list is handed to the player after playAudio has been called.
            AudioPlayHelper.getInstance().setPlayList(data)
        }
    }

    /**
     * 给群系统消息用户ID或昵称加事件的方法
     */
    fun bindSystemMessageText(attachment: TeamMessageShowAttachment, body: TextView) {
        try {
            // The template is split at "<nickname>". For example, "A<nickname>B" renders A, then
            // the nickname as a tappable span opening the first id in userIds, then B. Only the
            // first two parts are used, and a template without the marker falls back to msg.
            // Exceptions here are logged and leave the text unchanged.
            val phrase = attachment.template
            val parts = phrase.split("<nickname>")
            if (parts.size >= 2) {
                SpanUtils.with(body).append(parts[0]).append(attachment.nickname)
                    .setClickSpan(context.resources.getColor(R.color.colorAccent), false) { v ->
                        val userId =
                            parseFirstUserId(attachment.userIds)
                        val uid = java.lang.String.valueOf(userId)
                        openPersonalPage(uid)
                    }.append(parts[1]).create()
            } else {
                body.text = attachment.msg
            }
        } catch (e: java.lang.Exception) {
            LogUtils.d("processShowMessage", "" + e.message)
        }
    }

    /**
     * 显示长按消息删除界面
     */
    fun showMessageActionPopup(v: View, message: IMMessage, hasCopy: Boolean = true) {
        // The copy entry is left out when hasCopy is false. Copy places message.content on the
        // clipboard, and delete is forwarded as onDataThird.
        val popup = MessageListActionPopup(context, hasCopy, false)
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v == null) return
                if (v.id == R.id.tv_message_copy) {
                    AppUtil.copyToClipboard(context, message.content, "team_message")
                    GameToast.showSuccessToast("复制成功")
                }
                if (v.id == R.id.tv_message_delete) {
                    clickListener?.onDataThird(message)
                }
            }
        })

        // The popup is destroyed on dismiss and anchored above the pressed view, without a dimmed
        // background.
        XPopup.Builder(context).isDestroyOnDismiss(true).popupPosition(PopupPosition.Top)
        .offsetY(36).isViewMode(true)
        .atView(v).hasShadowBg(false).asCustom(popup).show()
    }

    fun onDressesLoaded(data: ResponseItem<List<Dress>>?, uid: Long, i: Int) {
        // Caches each returned dress url by id in the shared SlyActivity.mushroomFaces map, which
        // convert reads for bubble backgrounds. A null response or list caches nothing but still
        // refreshes rows.
        if (data != null) {
            val list = data.getData()
            if (list != null) {
                for (dress in list) {
                    // 缓存 id -> url
                    SlyActivity.mushroomFaces.put(dress.id, dress.url)
                }
            }
        }
        // start is clamped at 0, so the refreshed range never begins before the first row.
        val start: Int = Math.max(0, uid.toInt() - 1)
        notifyItemRangeChanged(start, this.data.size - start)
    }

    fun setMembers(result: MutableList<SocietyMember>) {
        // Keeps the given list by reference and redraws all rows so honor labels pick up member
        // types.
        members = result
        notifyDataSetChanged()
    }

    // 缓存用户信息
    fun cacheUserInfo(info: UserProfileDBInfo) {
        // Overwrites any earlier profile for the user, clears requestCounts so the dress lookup
        // may run again, and redraws every row, because any number of rows may come from this
        // sender.
        userInfoCache[info.userid] = info
        requestCounts.remove(info.userid) // 成功收到就移除
        notifyDataSetChanged() // 刷新RecyclerView
    }

    fun isUserInfoCached(item: UserProfileDBInfo): Boolean {
        // True only when a profile is stored under the same userid.
        return userInfoCache[item.userid] != null
    }

    fun getHighlightedPosition(): Int {
        return highlightedPosition
    }

    fun setHighlightedPosition(highlightedPosition: Int) {
        this.highlightedPosition = highlightedPosition
    }

    fun setOnItemClickListener(onItemClickListener: DataClickListener<String>) {
        this.onItemClickListener = onItemClickListener
    }

    fun openPersonalPage(uid: String) {
        // Requires the adapter context to be an Activity; the cast throws otherwise.
        PersonalPageActivity.start(context as Activity, uid)
    }


    // 社团等级标签点击跳转
    private fun onPersonalCardClick(info: UserProfileDBInfo, view: View) {
        // Uses the top activity rather than the adapter context and returns silently when it is
        // not a BaseActivity. The tapped view is not used.
        val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
        val bundle = Bundle()
        bundle.putString("personalUid", info.userid.toString())
        activity.jumpTo(1000, bundle)
    }


}
