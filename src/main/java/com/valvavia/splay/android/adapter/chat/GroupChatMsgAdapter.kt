package com.valvavia.splay.android.adapter.chat

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SizeUtils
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
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.adapter.nimmessage.BaseMessageAdapter
import com.valvavia.sly.android.ait.AitMessageUtils
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.api.CustomAttachParser
import com.valvavia.sly.android.api.GiftBegShareAttachment
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.api.PersonalCardAttachment
import com.valvavia.sly.android.api.ShareCardAttachment
import com.valvavia.sly.android.api.ShareGameAttachment
import com.valvavia.sly.android.api.ShareRoomAttachment
import com.valvavia.sly.android.api.ShareVbAttachment
import com.valvavia.sly.android.api.TeamGroupChatAttachment
import com.valvavia.sly.android.api.VoiceRoomInviteAttachment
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
import com.valvavia.sly.android.util.AnimUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.util.DurationUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.PartyGameInviteMsgView
import com.valvavia.sly.android.view.PersonalCardMsgView
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.SocietyPersonLevel
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.view.UserGrowthLevel
import com.valvavia.splay.android.view.user.UserNameTextView
import config.DictConfigProvider
import im.message.*
import callback.ClickListener
import callback.DataClickListener
import callback.DebouncedClickListener
import com.valvavia.sly.android.util.JsonStringUtil.dumpFields
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class GroupChatMsgAdapter(layoutResId: Int, data: MutableList<IMMessage>) : BaseMessageAdapter(layoutResId, data) {

    private var selectedPosition: Int = -1
    private var userNameMode: Int = 1
    private var itemClickListener: DataClickListener<String>? = null
    private var groupChatBean: GroupChatBean? = null
    private val mSocietyMemberLevels: MutableMap<Long, SocietyMemberLevelBean> by lazy {
        LinkedHashMap<Long, SocietyMemberLevelBean>()
    }
    private var userProfiles: MutableMap<Long, UserProfileDBInfo> = mutableMapOf()

    // 公会成员
    private var members: List<SocietyMember> = ArrayList()

    // 正在查询的 userId
    private var pendingUids = mutableListOf<Long>()
    // 防止无限循环请求
    private val requestCounts = mutableMapOf<Long, Int>()

    fun onDressLoaded(item: ResponseItem<List<Dress>>?, position: Long, extra: Int) {
        item?.data?.forEach { dress ->
            SlyActivity.getDressUrls().put(dress.id, dress.url)
        }
        val max = Math.max(0, position.toInt() - 1)
        notifyItemRangeChanged(max, data.size - max)
    }

    fun setMembers(result: List<SocietyMember>) {
        members = result
        this@GroupChatMsgAdapter.notifyDataSetChanged()
    }

    fun updateUserProfile(result: UserProfileDBInfo) {
        userProfiles[result.userid] = result
        requestCounts.remove(result.userid)
        this@GroupChatMsgAdapter.notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: IMMessage) {
        if (item == null) return
        val tvTextBody = holder.getViewOrNull<TextView>(R.id.tv_text_msg_body)
        val llTopHint = holder.getViewOrNull<LinearLayout>(R.id.ll_user_info_top)
        val llContainer = holder.getViewOrNull<LinearLayout>(R.id.ll_user_msg_container)
        if (isIncoming(item)) {
            holder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.VISIBLE
            holder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
            tvTextBody?.background = ContextCompat.getDrawable(context, R.drawable.shape_message_list_content_default_bg)
            tvTextBody?.setTextColor(ContextCompat.getColor(context, com.valvavia.sly.android.R.color.white))
            llTopHint?.let { ViewUtils.setGravity(it, Gravity.START) }
            llContainer?.let { ViewUtils.setGravity(it, Gravity.START) }
        } else {
            holder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
            holder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.VISIBLE
            tvTextBody?.background = ContextCompat.getDrawable(context, R.drawable.shape_message_list_content_my_bg_dark)
            tvTextBody?.setTextColor(ContextCompat.getColor(context, com.valvavia.sly.android.R.color.white))
            llTopHint?.let { ViewUtils.setGravity(it, Gravity.END) }
            llContainer?.let { ViewUtils.setGravity(it, Gravity.END) }
        }
        llTopHint?.visibility = View.VISIBLE
        holder.getView<View>(R.id.message_item_content).visibility = View.VISIBLE
        holder.getView<View>(R.id.message_item_error_hint).visibility = View.GONE
        holder.getView<View>(R.id.message_item_tip).visibility = View.GONE
        holder.getView<View>(R.id.view_stub_share_vb).visibility = View.GONE
        holder.getView<View>(R.id.view_stub_audio).visibility = View.GONE
        holder.getView<View>(R.id.view_stub_game_invite).visibility = View.GONE
        holder.getView<View>(R.id.view_stub_personal_card).visibility = View.GONE
        holder.getView<View>(R.id.view_stub_voice_invite).visibility = View.GONE
        val llShareBody = holder.getViewOrNull<LinearLayout>(R.id.ll_share_card_msg_body)
        llShareBody?.setOnClickListener(null)
        llShareBody?.visibility = View.GONE
        holder.getView<View>(R.id.ll_share_room_msg_body).visibility = View.GONE
        if (item.msgType == MsgTypeEnum.text) {
            tvTextBody?.visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            holder.setText(R.id.tv_text_msg_body, item.content)
            tvTextBody?.setOnLongClickListener { showMessageActionPopup(it, item);true }
            val faceUrl = item.remoteExtension.getFaceUrl()
            if (faceUrl.isNotEmpty()) {
                holder.setGone(R.id.tv_text_msg_body, true)
                ChatFaceHelper.loadFaceImage(context, faceUrl, holder.getView(R.id.iv_image_face))
            }
            // 处理@逻辑
            val faceAitStr = item.remoteExtension.getAitList()
            if (faceAitStr.isNotEmpty()) {
                // 转换为集合
                val parseAitUsers = AitMessageUtils.Companion.parseAitList(faceAitStr)
                // 是否为自己
                val aitCurrent = AppUtil.instance.getUidFromNimName(item.fromAccount).toLong() ==
                        AppUtil.instance.getCurrentUser()?.uid
                if (!parseAitUsers.isNullOrEmpty()) {
                    AitSpanUtils.Companion.setAitUserSpan(
                        holder.getView(R.id.tv_text_msg_body),
                        parseAitUsers, aitCurrent
                    ) { userId ->
                        itemClickListener?.onDataClick(null, userId)
                    }
                }
            }

        } else if (item.msgType == MsgTypeEnum.audio) {
            tvTextBody?.visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            holder.getView<View>(R.id.view_stub_audio).visibility = View.VISIBLE
            bindAudioMessage(holder, item)
        } else if (item.msgType == MsgTypeEnum.custom) {
            tvTextBody?.visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            val localExtension = item.localExtension
            if (localExtension?.get("giftCard") != null && item.attachment == null) {
                item.attachment =
                    CustomAttachParser().parse(item.localExtension.get("giftCard").toString())
            }
            val attachment = item.attachment
            if (attachment is ShareCardAttachment) {
                holder.getView<View>(R.id.ll_share_card_msg_body).visibility = View.VISIBLE
                val att = attachment
                holder.setText(R.id.tv_share_card_title, att.title)
                holder.setText(R.id.tv_share_card_content, att.desc)
                if (att.gift_type == "5") {
                    holder.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility =
                        View.VISIBLE
                    holder.getView<ImageView>(R.id.iv_share_card_image).visibility = View.GONE
                    GlideImageLoader.instance.displayPlaceholder(
                        context, att.url_image,
                        holder.getView(R.id.iv_share_card_image_outfit)
                    )
                } else {
                    holder.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility = View.GONE
                    holder.getView<ImageView>(R.id.iv_share_card_image).visibility = View.VISIBLE
                    GlideImageLoader.instance.displayPlaceholder(
                        context, att.url_image,
                        holder.getView(R.id.iv_share_card_image)
                    )
                }
                holder.getView<View>(R.id.ll_share_card_msg_body)
                    .setOnLongClickListener {
                        showMessageActionPopup(it, item, false);true
                    }
            } else if (attachment is ShareRoomAttachment
                && attachment.roomMode == 32
            ) {
                holder.getView<View>(R.id.ll_share_room_msg_body).visibility = View.VISIBLE
                if (attachment.roomMode == 8) {
                    holder.getView<View>(R.id.ll_share_room_bottom).visibility = View.GONE
                } else {
                    holder.getView<View>(R.id.ll_share_room_bottom).visibility = View.VISIBLE
                }
                holder.getView<View>(R.id.tv_join).visibility = View.VISIBLE
                holder.setText(R.id.tv_share_room_title, attachment.title)
                GlideImageLoader.instance.displayPlaceholder(
                    context, attachment.url_image,
                    holder.getView(R.id.iv_share_room_image)
                )
                holder.setText(R.id.tv_share_room_desc, attachment.desc)
                GlideImageLoader.instance.displayPlaceholder(
                    context, attachment.url_image,
                    holder.getView(R.id.iv_share_room_game_image)
                )
                holder.setText(R.id.tv_share_room_game_name, attachment.gameName)
                holder.getView<View>(R.id.ll_share_room_top).setOnLongClickListener {
                    showMessageActionPopup(it, item, false)
                    true
                }
                holder.getView<View>(R.id.ll_share_room_top).setOnClickListener {
                    val r = context as BaseActivity
                    r.checkEnterRoom(attachment.roomMode.toString(), attachment.roomID)

                    // 埋点
                    EventReporter.instance.trackClick(
                        ActivityUtils.getTopActivity(),
                        null,
                        "",
                        "",
                        attachment.roomID
                    )
                }
                holder.getView<View>(R.id.ll_share_room_bottom)
                    .setOnClickListener {
                        val r = ActivityUtils.getTopActivity()
                        if (r is SlyActivity) {
                            r.jumpTo(
                                0x01, Bundle().apply {
                                    putInt(
                                        "associated_type",
                                        if (attachment.roomMode == 32) {
                                            Int.MAX_VALUE
                                        } else {
                                            1
                                        }
                                    )
                                    putLong("gameId", attachment.gameID.toLong())
                                }
                            )
                        }
                    }
            } else if (attachment is ShareRoomAttachment
                && attachment.roomMode != 32) {
                holder.getView<View>(R.id.message_item_avater_left).visibility = View.GONE
                holder.getView<View>(R.id.message_item_avater_right).visibility = View.GONE
                holder.getView<View>(R.id.message_item_content).visibility = View.GONE
                holder.getView<View>(R.id.message_item_tip).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.message_item_tip).text = "抱歉，咪特游暂不支持该功能"

            } else if (attachment is ShareGameAttachment) {
                // 同分享房间定制
                holder.getView<View>(R.id.ll_share_room_msg_body).visibility = View.VISIBLE
                holder.getView<View>(R.id.ll_share_room_bottom).visibility = View.GONE
                holder.getView<View>(R.id.tv_join).visibility = View.GONE
                holder.setText(R.id.tv_share_room_title, attachment.title)
                if (attachment.subtype == "activity") {
                    GlideImageLoader.instance.displayPlaceholder(
                        context, attachment.url_image,
                        holder.getView(R.id.iv_share_room_image), R.mipmap.ic_launcher
                    )
                } else {
                    GlideImageLoader.instance.displayPlaceholder(
                        context, attachment.url_image,
                        holder.getView(R.id.iv_share_room_image)
                    )
                }
                val tvTinyDesc = holder.getViewOrNull<TextView>(R.id.tv_share_room_desc)
                if (attachment.subtype == "post") {
                    // 只有帖子需要处理
                    if (tvTinyDesc != null) {
                        val descContent = attachment.desc ?: ""
                        val contentFirst = descContent.firstNonBlankLine() as String
                        AppUtil.instance.setContentText(
                            tvTinyDesc,
                            contentFirst
                        )
                        AitSpanUtils.parseAitText(
                            tvTinyDesc,
                            aitHighLightColor = tvTinyDesc.resources.getColor(R.color.ait_my_color)
                        )
                        FaceSpanUtil.parseGifText(
                            tvTinyDesc,
                            FaceSpanUtil.FACE_SIZE_SMALL_22
                        ) { tvTinyDesc.invalidate() }

                    }
                } else {
                    tvTinyDesc?.setText(attachment.desc)
                }
                holder.getView<View>(R.id.ll_share_room_top).setOnLongClickListener {
                    showMessageActionPopup(it, item, false)
                    true
                }
                holder.getView<View>(R.id.ll_share_room_top).setOnClickListener { view ->
                    if (attachment.subtype == "game") {
                        val activity = context
                        val baseActivity = activity as? BaseActivity
                        val target = baseActivity

                        val associatedType = attachment.associated_type?.toIntOrNull() ?: 1

                        target?.jumpTo(
                            1,
                            Bundle().apply {
                                putInt(
                                    "associated_type", associatedType
                                )
                                putLong("gameId", attachment.gameID.toLong())
                            }
                        )

                    } else if (attachment.subtype == "post") {
                        TrendDetailActivity.start(
                            context as BaseActivity,
                            attachment.gameID.toLong()
                        )
                    } else if (attachment.subtype == "group") {
                        TopicGroupActivity.start(
                            context as BaseActivity,
                            attachment.gameID.toLong()
                        )
                    } else if (attachment.subtype == "activity") {
                        WebViewActivity.start(context as BaseActivity, attachment.jump_url, attachment.title)
                    }
                }

            } else if (attachment is TeamGroupChatAttachment) {
                // 群聊通知
                holder.getView<View>(R.id.message_item_avater_left).visibility = View.GONE
                holder.getView<View>(R.id.message_item_avater_right).visibility = View.GONE
                holder.getView<View>(R.id.message_item_content).visibility = View.GONE
                holder.getView<View>(R.id.message_item_error_hint).visibility = View.VISIBLE
                processShowMessage(attachment, holder.getViewOrNull<TextView>(R.id.message_item_error_hint))
            } else if (attachment is ShareVbAttachment) {
                holder.getView<View>(R.id.view_stub_share_vb).visibility = View.VISIBLE
                holder.setText(R.id.tv_share_vb_title, attachment.title)
                val richEditor = holder.getView<RichEditor>(R.id.rich_editor_vb)
                val ivVbArea = holder.getView<RoundedImageView>(R.id.iv_vb_area)
                ivVbArea.visibility = View.VISIBLE
                richEditor.visibility = View.GONE
                richEditor.removeJavascriptInterface("android")
                richEditor.addJavascriptInterface(
                    JsBridge(context as SlyActivity, richEditor, ivVbArea),
                    "android"
                )
                richEditor.setLoadURL(
                    HttpUtil.buildSiteUrl("/commonh5/article/vb/") + attachment.shareId
                )
            } else if (attachment is PartyGameInviteAttachment) {
                holder.getView<View>(R.id.view_stub_game_invite).visibility = View.VISIBLE
                val partyGameInviteMsgView =
                    holder.getView<PartyGameInviteMsgView>(R.id.view_game_invite)
                partyGameInviteMsgView.bindMessage(item, currentText)
                holder.getView<View>(R.id.tv_invite_agree).setOnClickListener {
                    clickListener?.onDataFirst(item)
                }
                holder.getView<View>(R.id.tv_invite_refuse).setOnClickListener {
                    clickListener?.onDataFourth(item)
                }
                holder.getView<View>(R.id.tv_status_btn).setOnClickListener {
                    clickListener?.onDataFifth(item)
                }
            }else if (attachment is PersonalCardAttachment) {
                holder.getView<View>(R.id.view_stub_personal_card).visibility = View.VISIBLE
                val personalCardMsgView =
                    holder.getView<PersonalCardMsgView>(R.id.view_personal_card)
                personalCardMsgView.bindMessage(item)
                personalCardMsgView.setOnClickListener { clickListener?.onDataSeventh(item) }

            } else if (attachment is GiftBegShareAttachment) {
                holder.getView<View>(R.id.ll_share_card_msg_body).visibility = View.VISIBLE
                val att = attachment
                holder.setText(R.id.tv_share_card_title, att.title)
                holder.setText(R.id.tv_share_card_content, att.desc)
                holder.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility = View.GONE
                holder.getView<ImageView>(R.id.iv_share_card_image).visibility = View.VISIBLE
                GlideImageLoader.instance.displayPlaceholder(
                    context, att.url_image,
                    holder.getView(R.id.iv_share_card_image)
                )
                holder.getView<View>(R.id.ll_share_card_msg_body)
                    .setOnClickListener { clickListener?.onDataTwelfth(item) }
            } else if (attachment is VoiceRoomInviteAttachment) {
                bindVoiceRoomInvite(holder, attachment)
            } else {
                holder.getView<View>(R.id.message_item_avater_left).visibility = View.GONE
                holder.getView<View>(R.id.message_item_avater_right).visibility = View.GONE
                holder.getView<View>(R.id.message_item_content).visibility = View.GONE
                holder.getView<View>(R.id.message_item_tip).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.message_item_tip).text = "收到新消息，请升级版本后查看."
            }

        } else {
            // 兜底
            tvTextBody?.visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            holder.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.message_item_tip).text = "收到新消息，请升级版本后查看."
        }
        // 展示时间
        if (isMarked(item)) {
            holder.getView<TextView>(R.id.message_item_time).visibility = View.VISIBLE
            holder.setText(
                R.id.message_item_time, AppUtil.instance.formatChatTime(
                    TimeUtil.parseTime(item.time)
                )
            )
        } else {
            holder.getView<TextView>(R.id.message_item_time).visibility = View.GONE
        }
        if (AppUtil.instance.isSelfMessage(item)) {
            GlideImageLoader.instance
                .displayPlaceholder(
                    context,
                    AppUtil.instance.getCurrentUser()?.avatar,
                    holder.getView<Avatar>(R.id.message_item_avater_right).getChildView(256) as ImageView,
                    R.drawable.place_holder_avatar
                )
            AppUtil.instance.getCurrentUser()?.let { u ->
                holder.getViewOrNull<UserNameTextView>(R.id.tv_user_name)?.setUser(
                    u,
                    userNameMode == 1
                )
            }
        } else {
            val pfs = findUserDBInfo(
                AppUtil.instance.getUidFromNimName(item.fromAccount).toLong(),
                item
            )
            pfs?.let { up ->
                GlideImageLoader.instance
                    .displayPlaceholder(
                        context,
                        up.avatar,
                        holder.getView<Avatar>(R.id.message_item_avater_left).getChildView(256) as ImageView,
                        R.drawable.place_holder_avatar
                    )
                holder.getViewOrNull<UserNameTextView>(R.id.tv_user_name)?.setUserRecord(
                    up,
                    userNameMode == 1
                )
            }
        }
        val tvMember = holder.getViewOrNull<ImageView>(R.id.user_member)
        val tvGrowthLevel = holder.getViewOrNull<UserGrowthLevel>(R.id.user_growth_level)
        val mTvStatus = holder.getViewOrNull<TextView>(R.id.tv_status)
        mTvStatus?.visibility = View.GONE
        tvGrowthLevel?.visibility = View.GONE
        tvMember?.visibility = View.GONE
        val societyMember: SocietyMember? =
            findSocietyMember(AppUtil.instance.getUidFromNimName(item.fromAccount).toLong())
        findUserDBInfo(
            AppUtil.instance.getUidFromNimName(item.fromAccount).toLong(),
            item
        )?.let { up ->
            var status = false
            if (up.status == 1) {
                status = true
            }
            mTvStatus?.visibility = if (status) View.VISIBLE else View.GONE
            if (!TextUtils.isEmpty(up.nameplate) && !status && up.simpleGrowthLevel >= 0) {
                tvGrowthLevel?.visibility = View.VISIBLE
                tvGrowthLevel?.setImageLevel(up.simpleGrowthLevel)
            } else {
                tvGrowthLevel?.visibility = View.GONE
            }

            val memberString = up.member ?: ""
            tvMember?.visibility = if (status) View.GONE else View.VISIBLE
            when {
                memberString.equals("vip", true) -> {
                    tvMember?.setImageLevel(1)
                }

                memberString.equals("", true) || memberString.equals("", true) -> {
                    tvMember?.setImageLevel(2)
                }

                memberString.equals("tyvip", true) -> {
                    tvMember?.setImageLevel(2)
                }

                memberString.equals("tyschvip", true) -> {
                    tvMember?.setImageLevel(1)
                }

                else -> {
                    tvMember?.setImageLevel(0)
                    tvMember?.visibility = View.GONE
                }
            }

            val level = mSocietyMemberLevels[up.userid]
            // 显示公会等级
            val societyHonorLevel = holder.getViewOrNull<SocietyPersonLevel>(R.id.society_honor_level)
            societyHonorLevel?.let {
                it.visibility = if (level?.level == null) View.GONE else View.VISIBLE
                societyHonorLevel.setLevel(
                    // 公会成员等级
                    level?.level ?: 0, // 公会等级名称
                    if (societyMember != null && societyMember.type == 0) {
                        ""
                    } else if (societyMember != null && societyMember.type == 1) {
                        ""
                    } else {
                        level?.levelName ?: ""
                    }
                )
                it.setOnClickListener {
                    val activity = ActivityUtils.getTopActivity() as? BaseActivity
                        ?: return@setOnClickListener
                    activity.jumpTo(1000, Bundle().apply {
                        putString("personalUid", up.userid.toString())
                    })
                }
            }
            // 显示公会标识
            val societyInteractMark = holder.getViewOrNull<ImageView>(R.id.society_interact_mark)
            if (societyInteractMark != null) {
                if (TextUtils.isEmpty(level?.medalIcon) || level?.level == null) {
                    societyInteractMark.visibility = View.GONE
                } else {
                    societyInteractMark.visibility = View.VISIBLE
                    GlideImageLoader.instance.displayWithCache(
                        societyInteractMark.context,
                        level?.medalIcon, societyInteractMark,
                        cacheStrategy = DiskCacheStrategy.RESOURCE
                    )
                }
            }
            val li = GsonUtils.fromJson<List<Dress>>(up.dresses, object : TypeToken<List<Dress>>() {}.type)
            var decorateId: Int? = null
            if (li != null) {
                for (d in li) {
                    if (d.type != null && d.type == 3) {
                        decorateId = d.id
                        break
                    }
                }
            }
            var content = SlyActivity.getDressUrls()[decorateId]
            var url = JsonUtils.getString(content, "img")
            if (content.isBlankOrNull()) {
                if (decorateId != null) {
                    // 为空判定为没加载完毕
                    if ((requestCounts[up.userid] ?: 0) <= 0) {
                        requestCounts[up.userid] = 1
                        HttpUtil.getDecorateInfo(
                            this@GroupChatMsgAdapter,
                            decorateId.toString(),
                            data.indexOf(item)
                        )
                    }
                }
            } else if (!TextUtils.isEmpty(content) &&
                !content.isBlankOrNull()
            ) {
                GlideImageLoader.instance.displayNinePatch(
                    context,
                    url,
                    tvTextBody,
                    Priority.HIGH,
                    true
                )
            }
            // 解析字体颜色
            var fontColor: Int? = null
            var fontColorStr = JsonUtils.getString(content, "fontColor")
            try {
                fontColor = Color.parseColor(fontColorStr)
            } catch (e: Exception) {
            }
            if (fontColor != null) {
                tvTextBody?.setTextColor(fontColor)
            }
        }
        // 展示状态
        if (item.status == MsgStatusEnum.fail) {
            holder.getView<View>(R.id.message_item_alert).visibility = View.VISIBLE
            holder.getView<View>(R.id.message_item_progress).visibility = View.GONE
        } else if (item.status == MsgStatusEnum.sending) {
            holder.getView<View>(R.id.message_item_alert).visibility = View.GONE
            holder.getView<View>(R.id.message_item_progress).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.message_item_alert).visibility = View.GONE
            holder.getView<View>(R.id.message_item_progress).visibility = View.GONE
        }
        holder.getView<View>(R.id.message_item_alert).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clickListener?.onDataEleventh(item)
            }
        })
        // 处理topHint
        if (holder.getView<View>(R.id.message_item_time).visibility == View.VISIBLE ||
            holder.getView<View>(R.id.message_item_error_hint).visibility == View.VISIBLE ||
            holder.getView<View>(R.id.message_item_tip).visibility == View.VISIBLE
        ) {
            holder.getView<View>(R.id.ll_top_hint).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.ll_top_hint).visibility = View.GONE
        }
        // 用户点击
        holder.getView<View>(R.id.message_item_avater_left).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                itemClickListener?.onDataClick(
                    v, AppUtil.instance.getUidFromNimName(
                        item.fromAccount
                    )
                )
            }
        })


        // 选中消息动画
        if (selectedPosition == holder.adapterPosition) {
            AnimUtils.Companion.flashBackground(holder.itemView) {
                selectedPosition = -1
            }
        }
    }


    /**
     * 根据用户ID从缓存获取公会成员
     * @param userid 用户ID
     * @return 公会成员 没有返回null
     */
    fun findSocietyMember(userid: Long): SocietyMember? {
        for (member in members) {
            if (member.userId == userid) {
                return member
            }
        }
        return null
    }

    /**
     * 获取用户信息，优先使用缓存。
     *
     * 缓存中没有且该用户尚未在查询中时，发起查询。
     *
     * @param userid 用户ID。大于 0 时才会发起查询。
     * @param message 收到的消息
     * @return 缓存中的用户信息，没有则返回 `null`。
     */
    fun findUserDBInfo(userid: Long, message: IMMessage): UserProfileDBInfo? {
        var pf = userProfiles.get(userid)
        if (userid > 0 && pf == null) {
            if (!pendingUids.contains(userid)) {
                pendingUids.add(userid)
                UserProfileUtil.getInstance().loadProfile(
                    userid,
                    0L, message.uuid, true,
                    callback = { profile ->
                        if (profile != null) updateUserProfile(profile) else pendingUids.remove(userid)
                    }
                )
            }
        }
        return pf
    }

    fun parseUidFromJson(json: String): Long {
        val parser = JsonParser.parseString(json)
        val jsonArray = parser.asJsonArray
        return if (jsonArray.size() > 0) {
            jsonArray[0].asLong
        } else {
            0L
        }
    }

    private fun bindAudioMessage(holder: BaseViewHolder, item: IMMessage) {
        val ac = item.attachment as AudioAttachment
        val duration = ac.duration
        val s = DurationUtil.millisToSeconds(duration)
        holder.setText(R.id.tv_audio_time, "$s")
        if (item.status == MsgStatusEnum.read) {
            holder.setGone(R.id.view_red_dot, true)
        } else {
            if (AppUtil.instance.getUidFromNimName(item.fromAccount).toLong() == AppUtil.instance.getCurrentUser()?.uid) {
                holder.setGone(R.id.view_red_dot, true)
            } else {
                holder.setVisible(R.id.view_red_dot, true)
            }
        }
        // 设置宽度
        val llAudioBody = holder.getView<View>(R.id.audio_item)
        val audioParams = llAudioBody.layoutParams
        audioParams.width = calculateAudioItemWidth(s.toInt())
        llAudioBody.layoutParams = audioParams
        llAudioBody.setOnClickListener {
            AudioPlayHelper.getInstance().playAudio(
                item,
                object : AudioPlayHelper.AudioPlayCallback {
                    override fun onPlayStart(current: IMMessage?) {
                        // 当前消息的index
                        val index = data.indexOf(current)
                        if (item.isTheSame(current)) {
                            GlideImageLoader.instance.displayResource(
                                context,
                                R.drawable.ic_audio_wave,
                                holder.getView(R.id.iv_audio_img)
                            )
                            if (index != -1) {
                                notifyItemChanged(index)
                            }
                        } else {
                            if (index != -1) {
                                var target =
                                    getViewByPosition(index, R.id.iv_audio_img) as? ImageView
                                        ?: return
                                GlideImageLoader.instance
                                    .displayResource(context, R.drawable.ic_audio_wave, target)
                                notifyItemChanged(index)
                            }
                        }
                    }

                    override fun onPlayEnd(current: IMMessage?) {
                        if (item.isTheSame(current)) {
                            GlideImageLoader.instance.displayResource(
                                context,
                                R.drawable.ic_item_msg_audio,
                                holder.getView(R.id.iv_audio_img)
                            )
                        } else {
                            // 当前消息的index
                            val index = data.indexOf(current)
                            if (index != -1) {
                                var target =
                                    getViewByPosition(index, R.id.iv_audio_img) as? ImageView
                                        ?: return
                                GlideImageLoader.instance
                                    .displayResource(context, R.drawable.ic_item_msg_audio, target)
                                notifyItemChanged(index)
                            }
                        }
                    }
                }
            )
            AudioPlayHelper.getInstance().setPlayList(this.data)
        }
    }

    /**
     * 显示消息操作菜单。
     *
     * @param view 触发弹出菜单的视图。
     * @param message 用户发送的消息。
     * @param isTextMsg 是否为文本消息，默认为 true。
     */
    private fun showMessageActionPopup(view: View, message: IMMessage, isTextMsg: Boolean = true) {
        val customPopup = MessageListActionPopup(context, isTextMsg, false)
        customPopup.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                // 根据 view 的 ID 判断点击的是哪个按钮
                if (view != null) {
                    when (view.id) {
                        R.id.tv_message_copy -> {
                            // 在此处理“复制”逻辑
                            clickListener?.onDataSecond(message)
                        }
                    }
                }
            }
        })

        // 构建并显示弹出窗口
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .popupPosition(PopupPosition.Top)
            .offsetY(36)
            .isCenterHorizontal(true)
            .atView(view)
            .hasShadowBg(false)
            .asCustom(customPopup)
            .show()
    }


    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun setGroupChatBean(g: GroupChatBean?) {
        this.groupChatBean = g
    }

    fun setUserNameMode(f: Int) {
        this.userNameMode = f
    }

    fun setItemClickListener(clickListener: DataClickListener<String>) {
        this.itemClickListener = clickListener
    }

    /**
     * 显示群聊相关消息
     */
    fun processShowMessage(attachment: TeamGroupChatAttachment?, tvInfo: TextView?) {
        if (attachment == null) {
            return
        }
        if (tvInfo != null) {
            Log.i("GroupChatMsgAdapter","processShowMessage Show " + attachment.dumpFields())
            // The row's notice now: a late name load for an earlier notice in this recycled row writes nothing.
            tvInfo.tag = attachment
            val templateUids: List<String>? = try {
                GsonUtils.fromJson<List<String>>(
                    attachment.getTemplateUids(),
                    object : TypeToken<List<String>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
            if (attachment.subtype == 7010) {
                tvInfo.text = attachment.msg
                val user = AppUtil.instance.getCurrentUser()
                var uid: Long? = user?.uid
                if (templateUids != null) {
                    val selfName = ""
                    val list = templateUids.asSequence().mapNotNull { it.toLongOrNull() }.toList()
                    UserProfileUtil.getInstance().loadProfilesById(
                        list,
                        callback = {
                            if (tvInfo.tag !== attachment) return@loadProfilesById
                            val spanUtils = SpanUtils.with(tvInfo)
                            for (templateUid in templateUids) {
                                if (TextUtils.equals(templateUid, uid?.toString())) {
                                    spanUtils.append(selfName)
                                } else {
                                    spanUtils.append(
                                        RemarkDBManager.getInstance()?.getDisplayName(
                                            templateUid.toLongOrNull(), templateUid
                                        ) ?: ""
                                    )
                                        .setClickSpan(
                                            context.getResources().getColor(R.color.comment_user),
                                            false
                                        ) { openPersonalPage(templateUid) }
                                }
                            }
                            spanUtils.create()
                        }
                    )

                }
            } else {
                val template = attachment.template
                val subStr: List<String> = template.split("<templateUid>")
                if (templateUids != null && subStr.isNotEmpty()
                ) {
                    val spanUtils = SpanUtils.with(tvInfo)
                    val f = templateUids.getOrNull(0)
                    val s = templateUids.getOrNull(1)
                    var isAllString = true
                    subStr.getOrNull(0)?.let { spanUtils.append(it) }

                    if (f != null) {
                        if (TextUtils.equals(
                                f,
                                AppUtil.instance.getCurrentUser()?.uid?.toString()
                            )
                        ) {
                            spanUtils.append("")
                        } else {
                            spanUtils.append(
                                RemarkDBManager.getInstance()?.getDisplayName(
                                    f.toLongOrNull(),
                                    attachment.getMsg().substringAfter(subStr.getOrNull(0) ?: "")
                                        .substringBefore(subStr.getOrNull(1) ?: "")
                                ) ?: ""
                            )
                                .setClickSpan(
                                    context.getResources().getColor(R.color.comment_user),
                                    false
                                ) { openPersonalPage(f) }
                        }
                        isAllString = false
                    }
                    subStr.getOrNull(1)?.let { spanUtils.append(it) }

                    if (s != null) {
                        if (TextUtils.equals(
                                s,
                                AppUtil.instance.getCurrentUser()?.uid?.toString()
                            )
                        ) {
                            spanUtils.append("")
                        } else {
                            spanUtils.append(
                                RemarkDBManager.getInstance()
                                    ?.getDisplayName(
                                        s.toLongOrNull(),
                                        attachment.getMsg()
                                            .substringAfter(subStr.getOrNull(1) ?: "")
                                            .substringBefore(subStr.getOrNull(2) ?: "")
                                    ) ?: ""
                            )
                                .setClickSpan(
                                    context.getResources().getColor(R.color.comment_user),
                                    false
                                ) { openPersonalPage(s) }

                        }
                        isAllString = false
                    }
                    subStr.getOrNull(2)?.let { spanUtils.append(it) }
                    if (isAllString) {
                        // 没有可点击的用户，直接显示原文
                        tvInfo.setText(
                            attachment.msg
                        )
                    } else {
                        spanUtils.create()
                    }
                } else {
                    tvInfo.text = attachment.msg
                }
            }


        }
    }

    fun getSelectedPosition(): Int = selectedPosition
    fun getGroupChatBean(): GroupChatBean? = groupChatBean
    fun getSocietyMemberLevels(): Map<Long, SocietyMemberLevelBean> = mSocietyMemberLevels
    fun getUserNameMode(): Int = userNameMode
    fun hasUserProfile(key: UserProfileDBInfo): Boolean =
        userProfiles[key.userid] != null

    /**
     * 显示语音房邀请消息
     * @param holder
     * @param attachment
     */
    private fun bindVoiceRoomInvite(holder: BaseViewHolder, attachment: VoiceRoomInviteAttachment) {
        holder.getView<View>(R.id.view_stub_voice_invite).visibility = View.VISIBLE
        holder.getView<TextView>(R.id.tv_voice_room).text = attachment.gameName
        val tvRoomName = holder.getView<TextView>(R.id.tv_room_name)
        tvRoomName.text = attachment.roomName
        val params = tvRoomName.layoutParams as ConstraintLayout.LayoutParams
        // 分享房间没有房间号补全样式
        if (TextUtils.isEmpty(attachment.roomNo)) {
            params.topMargin = SizeUtils.dp2px(14F)
            tvRoomName.layoutParams = params
            holder.getView<View>(R.id.iv_room_home).visibility = View.GONE
            holder.getView<View>(R.id.tv_room_no).visibility = View.GONE
        } else {
            params.topMargin = SizeUtils.dp2px(4F)
            tvRoomName.layoutParams = params
            holder.getView<View>(R.id.iv_room_home).visibility = View.VISIBLE
            val tvRoomNo = holder.getView<TextView>(R.id.tv_room_no)
            tvRoomNo.visibility = View.VISIBLE
            tvRoomNo.text = attachment.roomNo
        }
        GlideImageLoader.instance.displayPlaceholder(context,
            AppUtil.instance.getGameIconUrl(attachment.gameCode),
            holder.getView<ImageView>(R.id.iv_cover),
            R.drawable.splash_logo)
        holder.getView<ViewGroup>(R.id.card_item).setOnClickListener {
            if (DictConfigProvider.instance.isValidGameCode(attachment.gameCode)) {
                // 调用加入语音房接口
                clickListener?.onStringSecond(attachment.roomId)
            }
        }

    }

    fun openPersonalPage(userid: String) {
        PersonalPageActivity.start(context as Activity, userid)
    }
}
