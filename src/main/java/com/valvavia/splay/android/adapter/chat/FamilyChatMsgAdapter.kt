package com.valvavia.splay.android.adapter.chat

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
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
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.ait.AitMessageUtils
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
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.MessageListActionPopup
import com.valvavia.sly.android.flutter.bean.GameCode
import com.valvavia.sly.android.helper.ChatFaceHelper
import com.valvavia.sly.android.helper.AudioPlayHelper
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.util.AnimUtils
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.DurationUtil
import com.valvavia.sly.android.view.PartyGameInviteMsgView
import com.valvavia.sly.android.view.PersonalCardMsgView
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.SocietyPersonLevel
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.bean.ActionBean
import com.valvavia.splay.android.bean.im.FamilyBean
import com.valvavia.splay.android.view.UserGrowthLevel
import com.valvavia.splay.android.view.user.UserNameTextView
import im.message.*
import callback.GenericDataListener
import callback.ClickListener
import callback.DataClickListener
import callback.DebouncedClickListener
import config.DictConfigProvider
import kotlin.math.max

class FamilyChatMsgAdapter(layoutResId: Int, data: MutableList<IMMessage>) :
    BaseMessageAdapter(layoutResId, data) {

    @get:JvmName("familyInfoValue") @set:JvmName("familyInfoValueSet")
    var familyInfo: FamilyBean? = null//家族本身信息

    private var displayMode = 1

    /**
     * 设置用户名的显示模式
     */
    fun setDisplayMode(mode: Int) {
        this.displayMode = mode
    }

    fun getDisplayMode(): Int {
        return displayMode
    }

    // 头像点击回调
    private var avatarClickListener: DataClickListener<String>? = null
    fun setAvatarClickListener(listener: DataClickListener<String>) {
        this.avatarClickListener = listener
    }

    var highlightPosition:Int = -1
    var userProfiles: MutableMap<Long, UserProfileDBInfo> = LinkedHashMap()//玩家信息
    var societyMembers: List<SocietyMember> = ArrayList()//社团成员的信息
    val mSocietyMemberLevels: Map<Long, SocietyMemberLevelBean> by lazy { LinkedHashMap<Long, SocietyMemberLevelBean>() }
    var pendingUserIds: MutableList<Long> = ArrayList()
    var dressRequestCounts: MutableMap<Long, Int> = LinkedHashMap()

    // 动作回调
    private var actionListener: ((ActionBean) -> Unit)? = null
    fun setActionListener(listener: ((ActionBean) -> Unit)?) {
        this.actionListener = listener
    }

    fun setFamilyInfo(info: FamilyBean?) {
        this.familyInfo = info
    }

    fun setMembers(result: List<SocietyMember>) {
        societyMembers = result
        notifyDataSetChanged()
    }

    fun updateUserProfile(result: UserProfileDBInfo) {
        userProfiles[result.userid] = result
        dressRequestCounts.remove(result.userid)
        notifyDataSetChanged()
    }

    fun findSocietyMember(userid: Long): SocietyMember? {
        for (societyMember in societyMembers) {
            if (societyMember.userId == userid) {
                return societyMember
            }
        }
        return null
    }

    // 返回缓存中的用户信息，未缓存时异步查询
    fun findUserDBInfo(userid: Long, message: IMMessage): UserProfileDBInfo? {
        val result = userProfiles[userid]
        if (userid > 0 && result == null && !pendingUserIds.contains(userid)) {
            pendingUserIds.add(userid)
            UserProfileUtil.getInstance().loadProfile(
                userid, 0L, message.uuid, true,
                callback = UserInfoLookup(userid, this@FamilyChatMsgAdapter)
            )
        }
        return result
    }

    /**
     * 取 JSON 数组中的第一个 ID
     */
    fun parseFirstUid(json: String): Long {
        val arr = JsonParser.parseString(json).asJsonArray
        if (!arr.isEmpty) {
            return arr[0].asLong
        }
        return 0L
    }

    fun bindAudioMessage(baseViewHolder: BaseViewHolder, item: IMMessage) {
        val audioAttachment = item.attachment as AudioAttachment
        val duration: Long = audioAttachment.duration
        val timeString = DurationUtil.millisToSeconds(duration)
        baseViewHolder.setText(R.id.tv_audio_time, "$timeString")
        if (item.status == MsgStatusEnum.read) {
            baseViewHolder.setGone(R.id.view_red_dot, true)
        } else {
            //如果是自己的消息,也不需要显示小红点，其他的都是要显示的
            val uid = AppUtil.getUidFromNimName(item.fromAccount).toLong()
            if (uid == AppUtil.getCurrentUser()?.uid) {
                baseViewHolder.setGone(R.id.view_red_dot, true)
            } else {
                baseViewHolder.setVisible(R.id.view_red_dot, true)
            }
        }
        val audioItemView: View = baseViewHolder.getView(R.id.audio_item)
        val layoutParams = audioItemView.layoutParams
        layoutParams.width = calculateAudioItemWidth(timeString.toInt())
        audioItemView.layoutParams = layoutParams
        audioItemView.setOnClickListener {
            AudioPlayHelper.getInstance().playAudio(item, object : AudioPlayHelper.AudioPlayCallback {
                override fun onPlayStart(message: IMMessage?) {
                    val indexOf = data.indexOf(message)
                    if (item.isTheSame(message)) {
                        GlideImageLoader.instance.displayResource(
                            context, R.drawable.ic_audio_wave,
                            baseViewHolder.getView<ImageView>(R.id.iv_audio_img)
                        )
                        if (indexOf != -1) {
                            notifyItemChanged(indexOf)
                        }
                    } else if (indexOf != -1) {
                        val audioImg = getViewByPosition(indexOf, R.id.iv_audio_img) as? ImageView ?: return
                        GlideImageLoader.instance.displayResource(context, R.drawable.ic_audio_wave, audioImg)
                        notifyItemChanged(indexOf)
                    }
                }

                override fun onPlayEnd(message: IMMessage?) {
                    if (item.isTheSame(message)) {
                        GlideImageLoader.instance.displayResource(
                            context, R.drawable.ic_item_msg_audio,
                            baseViewHolder.getView<ImageView>(R.id.iv_audio_img)
                        )
                    } else {
                        val indexOf = data.indexOf(message)
                        if (indexOf != -1) {
                            val audioImg = getViewByPosition(indexOf, R.id.iv_audio_img) as? ImageView ?: return
                            GlideImageLoader.instance.displayResource(context, R.drawable.ic_item_msg_audio, audioImg)
                            notifyItemChanged(indexOf)
                        }
                    }
                }
            })
            AudioPlayHelper.getInstance().setPlayList(data)
        }
    }

    override fun convert(baseViewHolder: BaseViewHolder, e: IMMessage) {
        if(e == null){
            return
        }
        val tv_text_msg_body = baseViewHolder.getViewOrNull<TextView>(R.id.tv_text_msg_body)
        val ll_user_info_top = baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_user_info_top)
        val ll_user_msg_container = baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_user_msg_container)

        if (isIncoming(e)) {
            baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.VISIBLE
            baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
            tv_text_msg_body?.background = ContextCompat.getDrawable(
                context, R.drawable.shape_message_list_content_default_bg
            )
            tv_text_msg_body?.setTextColor(
                ContextCompat.getColor(
                    context, com.valvavia.sly.android.R.color.white
                )
            )
            if (ll_user_info_top != null) {
                ViewUtils.setGravity(ll_user_info_top, Gravity.START)
            }
            if (ll_user_msg_container != null) {
                ViewUtils.setGravity(ll_user_msg_container, Gravity.START)
            }
        } else { //自己的消息
            baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
            baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.VISIBLE
            tv_text_msg_body?.background = ContextCompat.getDrawable(
                context, R.drawable.shape_message_list_content_my_bg_dark
            )
            tv_text_msg_body?.setTextColor(
                ContextCompat.getColor(
                    context, com.valvavia.sly.android.R.color.white
                )
            )
            //把头像和消息容器靠右对齐
            if (ll_user_info_top != null) {
                ViewUtils.setGravity(ll_user_info_top, Gravity.END)
            }
            if (ll_user_msg_container != null) {
                ViewUtils.setGravity(ll_user_msg_container, Gravity.END)
            }
        }
        ll_user_info_top?.visibility = View.VISIBLE
        baseViewHolder.getView<LinearLayout>(R.id.message_item_content).visibility = View.VISIBLE
        (baseViewHolder.getView<TextView>(R.id.message_item_error_hint)).visibility = View.GONE
        (baseViewHolder.getView<TextView>(R.id.message_item_tip)).visibility = View.GONE
        (baseViewHolder.getView<ViewStub>(R.id.view_stub_share_vb)).visibility = View.GONE
        (baseViewHolder.getView<ViewStub>(R.id.view_stub_audio)).visibility = View.GONE
        (baseViewHolder.getView<ViewStub>(R.id.view_stub_game_invite)).visibility = View.GONE
        (baseViewHolder.getView<ViewStub>(R.id.view_stub_personal_card)).visibility = View.GONE//个人名片
        (baseViewHolder.getView<ViewStub>(R.id.view_stub_voice_invite)).visibility = View.GONE//语音房邀请
        val ll_share_card_msg_body = baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_share_card_msg_body)
        if (ll_share_card_msg_body != null) {
            ll_share_card_msg_body.setOnClickListener(null)
            ll_share_card_msg_body.visibility = View.GONE
        }
        baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_msg_body).visibility = View.GONE
        if (e.msgType == MsgTypeEnum.text) {//文本类型
            tv_text_msg_body?.visibility = View.VISIBLE
            baseViewHolder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            baseViewHolder.setText(R.id.tv_text_msg_body, e.content)
            tv_text_msg_body?.setOnLongClickListener { v: View ->
                showMessageActions(v, e)
                true
            }
            // 解析并显示自定义表情
            val emojiName = e.remoteExtension.getFaceUrl()
            if (!emojiName.isNullOrEmpty()) {
                baseViewHolder.setGone(R.id.tv_text_msg_body, true)
                ChatFaceHelper.loadFaceImage(
                    context, emojiName, baseViewHolder.getView<ImageView>(R.id.iv_image_face)
                )
            }
            // 处理 @ 消息
            val aitStr = e.remoteExtension.getAitList()
            if (!aitStr.isNullOrEmpty()) {
                val aitUserList = AitMessageUtils.parseAitList(aitStr)

                //====处理消息显示==
                val fromUid = AppUtil.getUidFromNimName(e.fromAccount).toLong()
                val user = AppUtil.getCurrentUser()
                val isMyMessage = user != null && fromUid == user.uid
                if (aitUserList != null && aitUserList.isNotEmpty()) {
                    AitSpanUtils.setAitUserSpan(
                        baseViewHolder.getView<TextView>(R.id.tv_text_msg_body), aitUserList, isMyMessage
                    ) { uid: String ->
                        avatarClickListener?.onDataClick(null, uid)
                    }
                }
            }
        } else if (e.msgType == MsgTypeEnum.audio) {
            //处理音频消息
            tv_text_msg_body?.visibility = View.GONE
            baseViewHolder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            (baseViewHolder.getView<ViewStub>(R.id.view_stub_audio)).visibility = View.VISIBLE
            bindAudioMessage(baseViewHolder, e)
        } else if (e.msgType == MsgTypeEnum.custom) {
            //自定义消息
            tv_text_msg_body?.visibility = View.GONE
            baseViewHolder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            // 本地扩展中带有礼物卡片但还没有附件时，重新解析出附件
            if (e.localExtension != null && e.localExtension["giftCard"] != null && e.attachment == null) {
                e.attachment = CustomAttachParser().parse(
                    e.localExtension["giftCard"].toString()
                )
            }
            val attachment = e.attachment
            if (attachment is ShareCardAttachment) { //显示公共卡片消息
                baseViewHolder.getView<LinearLayout>(R.id.ll_share_card_msg_body).visibility = View.VISIBLE
                val shareCardAttachment = attachment
                baseViewHolder.setText(R.id.tv_share_card_title, shareCardAttachment.getTitle())
                baseViewHolder.setText(R.id.tv_share_card_content, shareCardAttachment.getDesc())
                //显示图片
                if ((shareCardAttachment.getGift_type() == "5")) {
                    baseViewHolder.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility = View.VISIBLE
                    baseViewHolder.getView<ImageView>(R.id.iv_share_card_image).visibility = View.GONE
                    GlideImageLoader.instance.displayPlaceholder(
                        context, shareCardAttachment.getUrl_image(), baseViewHolder.getView<ImageView>(R.id.iv_share_card_image_outfit)
                    )
                } else {
                    baseViewHolder.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility = View.GONE
                    baseViewHolder.getView<ImageView>(R.id.iv_share_card_image).visibility = View.VISIBLE
                    GlideImageLoader.instance.displayPlaceholder(
                        context, shareCardAttachment.getUrl_image(), baseViewHolder.getView<ImageView>(R.id.iv_share_card_image)
                    )
                }
                baseViewHolder.getView<LinearLayout>(R.id.ll_share_card_msg_body)
                    .setOnLongClickListener { v: View ->
                        showMessageActions(v, e, false)
                        true
                    }
            } else if (attachment is ShareRoomAttachment) { //语音房的卡片
                val roomAttachment = attachment
                if (roomAttachment.getRoomMode() == 32) {
                    baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_msg_body).visibility =
                        View.VISIBLE
                    if (roomAttachment.getRoomMode() == 8) {
                        baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_bottom).visibility =
                            View.GONE
                    } else {
                        baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_bottom).visibility =
                            View.VISIBLE
                    }

                    baseViewHolder.getView<TextView>(R.id.tv_join).visibility = View.VISIBLE
                    baseViewHolder.setText(R.id.tv_share_room_title, roomAttachment.getTitle())
                    GlideImageLoader.instance.displayPlaceholder(
                        context, roomAttachment.getUrl_image(), baseViewHolder.getView<ImageView>(R.id.iv_share_room_image)
                    )
                    baseViewHolder.setText(R.id.tv_share_room_desc, roomAttachment.getDesc())
                    GlideImageLoader.instance.displayPlaceholder(
                        context, roomAttachment.getUrl_image(), baseViewHolder.getView<ImageView>(R.id.iv_share_room_game_image)
                    )
                    baseViewHolder.setText(R.id.tv_share_room_game_name, roomAttachment.getGameName())
                    baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_top)
                        .setOnLongClickListener { v: View ->
                            showMessageActions(v, e, false)
                            true
                        }
                    baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_top).setOnClickListener {
                        val activity = context as BaseActivity
                        activity.checkEnterRoom(roomAttachment.getRoomMode().toString(), roomAttachment.getRoomID())
                        EventReporter.trackClick(
                            ActivityUtils.getTopActivity(), null, "", "", roomAttachment.getRoomID()
                        )
                    }
                    baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_bottom).setOnClickListener {
                        val activity = ActivityUtils.getTopActivity() as? SlyActivity
                        if (activity != null) {
                            val bundle = Bundle()
                            bundle.putInt(
                                "associated_type",
                                if (roomAttachment.getRoomMode() == 32) Int.MAX_VALUE else 1
                            )
                            bundle.putLong("gameId", roomAttachment.getGameID().toLong())
                            activity.jumpTo(1, bundle)
                        }
                    }
                } else {
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                    baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                    baseViewHolder.getView<LinearLayout>(R.id.message_item_content).visibility = View.GONE
                    baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
                    baseViewHolder.getView<TextView>(R.id.message_item_tip).text =
                        "抱歉，咪特游暂不支持该功能"
                }
            } else if (attachment is ShareGameAttachment) { //通用卡片
                baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_msg_body).visibility = View.VISIBLE
                baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_bottom).visibility = View.GONE
                baseViewHolder.getView<TextView>(R.id.tv_join).visibility = View.GONE
                val shareGameAttachment = attachment
                baseViewHolder.setText(R.id.tv_share_room_title, shareGameAttachment.getTitle())
                if (shareGameAttachment.getSubtype() == "activity") {    //这里显示活动卡片
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        shareGameAttachment.getUrl_image(),
                        baseViewHolder.getView<ImageView>(R.id.iv_share_room_image), R.mipmap.ic_launcher
                    )
                } else {    //正常走动态分享
                    GlideImageLoader.instance.displayPlaceholder(
                        context, shareGameAttachment.getUrl_image(), baseViewHolder.getView<ImageView>(R.id.iv_share_room_image)
                    )
                }
                val tvShareRoomDesc = baseViewHolder.getViewOrNull<TextView>(R.id.tv_share_room_desc)
                // 判断 - 这种类型数据为"转发动态"
                if ("post" == shareGameAttachment.getSubtype()) {
                    if (tvShareRoomDesc != null) {
                        AppUtil.setContentText(
                            tvShareRoomDesc,
                            StringUtil.formatText(shareGameAttachment.getDesc() ?: "") as String
                        )
                        AitSpanUtils.parseAitText(
                            tvShareRoomDesc,
                            aitHighLightColor = tvShareRoomDesc.resources.getColor(R.color.ait_my_color)
                        )
                        FaceSpanUtil.parseGifText(
                            tvShareRoomDesc,
                            FaceSpanUtil.FACE_SIZE_SMALL_22
                        ) {
                            tvShareRoomDesc.invalidate()
                        }
                    }
                } else {
                    tvShareRoomDesc?.text = shareGameAttachment.getDesc()
                }
                baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_top).setOnLongClickListener { v: View ->
                    showMessageActions(v, e, false)
                    true
                }
                baseViewHolder.getView<LinearLayout>(R.id.ll_share_room_top).setOnClickListener {
                    if (shareGameAttachment.getSubtype() == "game") {
                        val activity = context as? BaseActivity
                        if (activity != null) {
                            val bundle = Bundle()
                            bundle.putInt(
                                "associated_type",
                                shareGameAttachment.getAssociated_type()?.toIntOrNull() ?: 1
                            )
                            bundle.putLong("gameId", shareGameAttachment.getGameID().toLong())
                            activity.jumpTo(1, bundle)
                        }
                    } else if (shareGameAttachment.getSubtype() == "post") {
                        TrendDetailActivity.start(
                            context as BaseActivity, shareGameAttachment.getGameID().toLong()
                        )
                    } else if (shareGameAttachment.getSubtype() == "group") {
                        TopicGroupActivity.start(
                            context as BaseActivity, shareGameAttachment.getGameID().toLong()
                        )
                    } else if (shareGameAttachment.getSubtype() == "activity") {
                        WebViewActivity.start(
                            context as BaseActivity, shareGameAttachment.getJump_url(), shareGameAttachment.getTitle()
                        )
                    }
                }
            } else if (attachment is TeamGroupChatAttachment) {
                baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                baseViewHolder.getView<LinearLayout>(R.id.message_item_content).visibility = View.GONE
                (baseViewHolder.getView<View>(R.id.message_item_error_hint)).visibility =
                    if (attachment.getSubtype() == 8020 ) View.GONE else View.VISIBLE
                //绑定群系统消息
                processShowMessage(attachment, baseViewHolder.getViewOrNull<TextView>(R.id.message_item_error_hint))
            } else if (attachment is ShareVbAttachment) {
                (baseViewHolder.getView<ViewStub>(R.id.view_stub_share_vb)).visibility = View.VISIBLE
                val shareVbAttachment = attachment
                baseViewHolder.setText(R.id.tv_share_vb_title, shareVbAttachment.getTitle())
                val edtVb = baseViewHolder.getView<RichEditor>(R.id.rich_editor_vb)
                val ivVbArea: ImageView = baseViewHolder.getView<RoundedImageView>(R.id.iv_vb_area)
                ivVbArea.visibility=View.VISIBLE
                edtVb.visibility = View.GONE
                edtVb.removeJavascriptInterface("android")
                edtVb.addJavascriptInterface(
                    JsBridge(context as SlyActivity, edtVb, ivVbArea),
                    "android"
                )
                //默认进行网页展示
                edtVb.setLoadURL(
                    HttpUtil.buildSiteUrl("/commonh5/article/vb/") + shareVbAttachment.getShareId()
                )
            } else if (attachment is PartyGameInviteAttachment) {
                //语音派对游戏邀请
                (baseViewHolder.getView<ViewStub>(R.id.view_stub_game_invite)).visibility = View.VISIBLE
                baseViewHolder.getView<PartyGameInviteMsgView>(R.id.view_game_invite)
                    .bindMessage(e, currentText)
                baseViewHolder.getView<View>(R.id.tv_invite_agree).setOnClickListener {
                    clickListener?.onDataFirst(e)
                }
                baseViewHolder.getView<View>(R.id.tv_invite_refuse).setOnClickListener {
                    clickListener?.onDataFourth(e)
                }
                baseViewHolder.getView<View>(R.id.tv_status_btn).setOnClickListener {
                    clickListener?.onDataFifth(e)
                }
            } else if (attachment is PersonalCardAttachment) {
                //个人名片
                (baseViewHolder.getView<ViewStub>(R.id.view_stub_personal_card)).visibility = View.VISIBLE
                val viewPersonalCard = baseViewHolder.getView<PersonalCardMsgView>(R.id.view_personal_card)
                viewPersonalCard.bindMessage(e)
                viewPersonalCard.setOnClickListener {
                    clickListener?.onDataSeventh(e)
                }
            } else if (attachment is GiftBegShareAttachment) { //礼物索要分享
                baseViewHolder.getView<LinearLayout>(R.id.ll_share_card_msg_body).visibility = View.VISIBLE
                val shareCardAttachment = attachment
                baseViewHolder.setText(R.id.tv_share_card_title, shareCardAttachment.getTitle())
                baseViewHolder.setText(R.id.tv_share_card_content, shareCardAttachment.getDesc())
                //显示图片
                baseViewHolder.getView<ImageView>(R.id.iv_share_card_image_outfit).visibility = View.GONE
                baseViewHolder.getView<ImageView>(R.id.iv_share_card_image).visibility = View.VISIBLE
                GlideImageLoader.instance.displayPlaceholder(
                    context, shareCardAttachment.getUrl_image(), baseViewHolder.getView<ImageView>(R.id.iv_share_card_image)
                )
                baseViewHolder.getView<LinearLayout>(R.id.ll_share_card_msg_body)
                    .setOnClickListener {
                        clickListener?.onDataTwelfth(e)
                    }
            } else if (attachment is VoiceRoomInviteAttachment) { //语音房邀请卡片
                bindVoiceRoomInvite(baseViewHolder, attachment)
            } else {
                baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).visibility = View.GONE
                baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).visibility = View.GONE
                baseViewHolder.getView<LinearLayout>(R.id.message_item_content).visibility = View.GONE
                baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
                baseViewHolder.getView<TextView>(R.id.message_item_tip).text =
                    "收到新消息，请升级版本后查看."
            }
        } else {
            tv_text_msg_body?.visibility = View.GONE
            baseViewHolder.getView<ImageView>(R.id.iv_image_face).visibility = View.GONE
            baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility = View.VISIBLE
            baseViewHolder.getView<TextView>(R.id.message_item_tip).text = "收到新消息，请升级版本后查看."

        }

        //处理时间显示,判断是否需要显示时间
        if (isMarked(e)) {
            baseViewHolder.getView<TextView>(R.id.message_item_time).visibility = View.VISIBLE
            baseViewHolder.setText(
                R.id.message_item_time, AppUtil.formatChatTime(TimeUtil.convertTime(e.time))
            )
        } else {
            baseViewHolder.getView<TextView>(R.id.message_item_time).visibility = View.GONE
        }

        //判断是否是我自己的消息
        if (AppUtil.isSelfMessage(e)) {
            val user = AppUtil.getCurrentUser()
            GlideImageLoader.instance.displayPlaceholder(
                context, user?.avatar, baseViewHolder.getView<Avatar>(R.id.message_item_avater_right).getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
            val loginUser = AppUtil.getCurrentUser()
            if (loginUser != null) {
                baseViewHolder.getViewOrNull<UserNameTextView>(R.id.tv_name)?.setUser(loginUser, displayMode == 1)
            }
        } else {
            //别人发的消息，显示在左侧
            val uid = AppUtil.getUidFromNimName(e.fromAccount).toLong()
            val fromUser = findUserDBInfo(uid, e)
            if (fromUser != null) {
                GlideImageLoader.instance.displayPlaceholder(
                    context, fromUser.avatar, baseViewHolder.getView<Avatar>(R.id.message_item_avater_left).getChildView(256) as ImageView?,
                    R.drawable.place_holder_avatar
                )
                baseViewHolder.getViewOrNull<UserNameTextView>(R.id.tv_name)?.setUserRecord(fromUser, displayMode == 1)
            }
        }

        //============显示用户名下面的标签，如社团徽章之类的============
        val member1 = baseViewHolder.getViewOrNull<ImageView>(R.id.user_member)
        val tvSocietyIdentify = baseViewHolder.getViewOrNull<UserGrowthLevel>(R.id.society_identify)
        val societyNamePlate = baseViewHolder.getViewOrNull<TextView>(R.id.tv_society_name_plate)
        tvSocietyIdentify?.visibility = View.GONE
        societyNamePlate?.visibility = View.GONE
        member1?.visibility = View.GONE

        val currSocietyMember = findSocietyMember(AppUtil.getUidFromNimName(e.fromAccount).toLong())
        val currCardUser = findUserDBInfo(AppUtil.getUidFromNimName(e.fromAccount).toLong(), e)
        if (currCardUser != null) {
            //1.显示徽章样式
            val  isCancelAccount = if(currCardUser.status==1)true else false
            societyNamePlate?.visibility = if(isCancelAccount)View.VISIBLE else View.GONE

            if (!TextUtils.isEmpty(currCardUser.nameplate) && !isCancelAccount&&currCardUser.simpleGrowthLevel>=0) {
                tvSocietyIdentify?.visibility = View.VISIBLE
                //显示成长等级
                tvSocietyIdentify?.setImageLevel(currCardUser.simpleGrowthLevel)
            } else {
                tvSocietyIdentify?.visibility = View.GONE
            }

            //显示会员身份
            val member = currCardUser.member ?: ""
            member1?.visibility = if (isCancelAccount) View.GONE else View.VISIBLE

            if (member.equals("vip", ignoreCase = true)) {
                member1?.setImageLevel(1)
            } else if (member.equals(
                    "", ignoreCase = true
                ) || member.equals(
                    "", ignoreCase = true
                )
            ) {
                member1?.setImageLevel(2)
            } else if (member.equals("tyvip", ignoreCase = true)) {
                member1?.setImageLevel(2)
            } else if (member.equals("tyschvip", ignoreCase = true)) {
                member1?.setImageLevel(1)
            } else {
                member1?.setImageLevel(0)
                member1?.visibility = View.GONE
            }

            //显示社团成员的徽章
            val societyLevel = mSocietyMemberLevels[currCardUser.userid]
            val tvSocietyHonorLevel = baseViewHolder.getViewOrNull<SocietyPersonLevel>(R.id.society_honor_level)
            if (tvSocietyHonorLevel != null) {
                tvSocietyHonorLevel.visibility =
                    if (societyLevel?.level == null) View.GONE else View.VISIBLE
                val levelFinal = societyLevel?.level?:0

                var name=""
                if (currSocietyMember != null && currSocietyMember.type == 0) {
                    name=""
                } else if (currSocietyMember != null && currSocietyMember.type == 1) {
                    name=""
                } else if (societyLevel != null) {
                    name=  societyLevel.levelName ?: ""
                }
                tvSocietyHonorLevel.setLevel(
                    levelFinal, name
                )
                tvSocietyHonorLevel.setOnClickListener {
                    val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return@setOnClickListener
                    val bundle = Bundle()
                    bundle.putString("personalUid", currCardUser.userid.toString())
                    activity.jumpTo(1000, bundle)
                }
            }

            val ivSocietyInteractMark = baseViewHolder.getViewOrNull<ImageView>(R.id.society_interact_mark)
            if (ivSocietyInteractMark != null) {
                if (!TextUtils.isEmpty(societyLevel?.medalIcon) && societyLevel?.level != null
                ) {
                    ivSocietyInteractMark.visibility = View.VISIBLE
                    GlideImageLoader.instance.displayWithCache(
                        ivSocietyInteractMark.context, societyLevel?.medalIcon, ivSocietyInteractMark,
                        cacheStrategy = DiskCacheStrategy.RESOURCE
                    )
                } else {
                    ivSocietyInteractMark.visibility = View.GONE
                }
            }

            // 找到类型为 3 的装扮（聊天气泡）
            val currCardUserDresses: List<Dress>? = GsonUtils.fromJson(
                currCardUser.dresses, DressListTypeToken().type
            )
            var isCurUserBorder: Int? = null
            if (currCardUserDresses != null) {
                for (dress in currCardUserDresses) {
                    if (dress.type == 3) {
                        isCurUserBorder = dress.id
                        break
                    }
                }
            }
            val currBorderImg =
                SlyActivity.getDressUrls()[isCurUserBorder] as String?

            val json = JsonUtils.getString(currBorderImg, "img")
            val unavailable = with(JsonStringUtil) { currBorderImg.isBlankOrNull() }
            if (unavailable && isCurUserBorder != null && (dressRequestCounts[currCardUser.userid] ?: 0) <= 0) {
                dressRequestCounts[currCardUser.userid] = 1
                val position = data.indexOf(e)
                HttpUtil.requestDressList(this, isCurUserBorder.toString(), position)
            } else {
                if (!TextUtils.isEmpty(currBorderImg) && !unavailable) {
                    GlideImageLoader.instance.displayNinePatch(
                        context, json, tv_text_msg_body, Priority.HIGH, true
                    )
                }
            }
            // 根据装扮设置字体颜色
            val color = JsonUtils.getString(currBorderImg, "fontColor")
            var colorInt: Int? = null
            try {
                colorInt = Color.parseColor(color)
            } catch (ignored: Exception) {
            }
            if (colorInt != null && tv_text_msg_body != null) {
                tv_text_msg_body.setTextColor(colorInt)
            }
        }

        //处理消息发送错误的情况
        if (e.status == MsgStatusEnum.fail) {
            baseViewHolder.getView<ImageView>(R.id.message_item_alert).visibility = View.VISIBLE
            baseViewHolder.getView<ProgressBar>(R.id.message_item_progress).visibility =
                View.GONE
        } else if (e.status == MsgStatusEnum.sending) {
            baseViewHolder.getView<ImageView>(R.id.message_item_alert).visibility = View.GONE
            baseViewHolder.getView<ProgressBar>(R.id.message_item_progress).visibility = View.VISIBLE
        } else {
            baseViewHolder.getView<ImageView>(R.id.message_item_alert).visibility = View.GONE
            baseViewHolder.getView<ProgressBar>(R.id.message_item_progress).visibility = View.GONE
        }
        //重新发送
        baseViewHolder.getView<ImageView>(R.id.message_item_alert).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clickListener?.onDataEleventh(e)
            }
        })
        //===隐藏和显示头部信息===
        if (baseViewHolder.getView<TextView>(R.id.message_item_time).visibility == View.VISIBLE || baseViewHolder.getView<TextView>(
                R.id.message_item_error_hint
            ).visibility == View.VISIBLE || baseViewHolder.getView<TextView>(R.id.message_item_tip).visibility == View.VISIBLE
        ) {
            baseViewHolder.getView<LinearLayout>(R.id.ll_top_hint).visibility = View.VISIBLE
        } else {
            baseViewHolder.getView<LinearLayout>(R.id.ll_top_hint).visibility = View.GONE
        }
        //消息中的头像点击
        baseViewHolder.getView<Avatar>(R.id.message_item_avater_left)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    avatarClickListener?.onDataClick(v, AppUtil.getUidFromNimName(e.fromAccount))
                }
            })

        // 高亮消息卡片，动画结束后清除高亮位置
        if (highlightPosition == baseViewHolder.adapterPosition) {
            AnimUtils.flashBackground(baseViewHolder.itemView) { highlightPosition = -1 }
        }
    }

    /**
     * 处理群系统消息，把模板中的 <templateUid> 替换为可点击的用户名
     */
    fun processShowMessage(msg: TeamGroupChatAttachment?, textView: TextView?) {
        if (msg == null || textView == null) {
            return
        }
        Log.i("FamilyChatMsgAdapter", "processShowMessage Show " + GsonUtils.toJson(msg))
        // The row's notice now: a late name load for an earlier notice in this recycled row writes nothing.
        textView.tag = msg
        var templateUids: List<String>? = null
        try {
            templateUids = GsonUtils.fromJson(msg.templateUids, UidListTypeToken().type)
        } catch (ignored: Exception) {
        }
        if (msg.subtype == 8010) {
            textView.text = msg.msg
            val myUid = AppUtil.getCurrentUser()?.uid
            templateUids?.asSequence()?.map { it.toLong() }?.toList()?.let { uidList ->
                UserProfileUtil.getInstance().loadProfilesById(
                    uidList,
                    callback = TemplateUsersLookup(templateUids, myUid, textView, this, "", msg)
                )
            }
        } else if (msg.subtype == 8009) {
            var uid0Name = ""
            val parts = msg.template.split("<templateUid>")
            if (templateUids != null && parts.isNotEmpty()) {
                val spanUtils = SpanUtils.with(textView)
                val uid0 = templateUids.getOrNull(0)
                parts.getOrNull(0)?.let { spanUtils.append(it) }
                val remarkManager = RemarkDBManager.getInstance()
                if (remarkManager != null) {
                    val remark = remarkManager.getDisplayName(
                        uid0?.toLongOrNull(),
                        msg.msg.substringAfter(parts.getOrNull(0) ?: "").substringBefore(parts.getOrNull(1) ?: "")
                    )
                    if (remark != null) {
                        uid0Name = remark
                    }
                }
                val useRawText: Boolean
                if (uid0 != null) {
                    if (TextUtils.equals(uid0, AppUtil.getCurrentUser()?.uid?.toString())) {
                        spanUtils.append("")
                    } else {
                        spanUtils.append(uid0Name)
                            .setClickSpan(context.resources.getColor(R.color.comment_user), false) {
                                openPersonalPage(uid0)
                            }
                    }
                    useRawText = false
                } else {
                    useRawText = true
                }
                parts.getOrNull(1)?.let {
                    spanUtils.append(it.substringBefore("，" + ""))
                }
                if (!TextUtils.equals(uid0, AppUtil.getCurrentUser()?.uid?.toString())) {
                    spanUtils.append("").append("")
                        .setClickSpan(Color.parseColor(""), false) {
                            actionListener?.invoke(ActionBean(1, uid0.toString(), uid0Name))
                        }
                }
                if (useRawText) {
                    textView.text = msg.msg
                } else {
                    spanUtils.create()
                }
            } else {
                textView.text = msg.msg
            }
        } else {
            var uid1Name = ""
            val parts = msg.template?.split("<templateUid>") ?: return
            if (templateUids != null && parts.isNotEmpty()) {
                val spanUtils = SpanUtils.with(textView)
                val uid0 = templateUids.getOrNull(0)
                val uid1 = templateUids.getOrNull(1)
                parts.getOrNull(0)?.let { spanUtils.append(it) }
                var useRawText: Boolean
                if (uid0 != null) {
                    if (TextUtils.equals(uid0, AppUtil.getCurrentUser()?.uid?.toString())) {
                        spanUtils.append("")
                    } else {
                        val uid0Name = RemarkDBManager.getInstance()?.getDisplayName(
                            uid0.toLongOrNull(),
                            msg.msg.substringAfter(parts.getOrNull(0) ?: "").substringBefore(parts.getOrNull(1) ?: "")
                        ) ?: ""
                        spanUtils.append(uid0Name)
                            .setClickSpan(context.resources.getColor(R.color.comment_user), false) {
                                openPersonalPage(uid0)
                            }
                    }
                    useRawText = false
                } else {
                    useRawText = true
                }
                parts.getOrNull(1)?.let { spanUtils.append(it) }
                if (uid1 != null) {
                    if (TextUtils.equals(uid1, AppUtil.getCurrentUser()?.uid?.toString())) {
                        spanUtils.append("")
                    } else {
                        val remark = RemarkDBManager.getInstance()?.getDisplayName(
                            uid1.toLongOrNull(),
                            msg.msg.substringAfter(parts.getOrNull(1) ?: "").substringBefore(parts.getOrNull(2) ?: "")
                        )
                        if (remark != null) {
                            uid1Name = remark
                        }
                        spanUtils.append(uid1Name)
                            .setClickSpan(context.resources.getColor(R.color.comment_user), false) {
                                openPersonalPage(uid1)
                            }
                    }
                    useRawText = false
                }
                parts.getOrNull(2)?.let { spanUtils.append(it) }
                if (useRawText) {
                    textView.text = msg.msg
                } else {
                    spanUtils.create()
                }
            } else {
                textView.text = msg.msg
            }
        }
    }

    /**
     * 绑定语音房邀请卡片
     */
    fun bindVoiceRoomInvite(holder: BaseViewHolder, attachment: VoiceRoomInviteAttachment) {
        holder.getView<ViewStub>(R.id.view_stub_voice_invite).visibility = View.VISIBLE
        holder.getView<TextView>(R.id.tv_voice_room).text = attachment.gameName
        val tvRoomName = holder.getView<TextView>(R.id.tv_room_name)
        tvRoomName.text = attachment.roomName
        val params = tvRoomName.layoutParams as ConstraintLayout.LayoutParams
        if (TextUtils.isEmpty(attachment.roomNo)) {
            params.topMargin = SizeUtils.dp2px(14.0f)
            tvRoomName.layoutParams = params
            holder.getView<View>(R.id.iv_room_home).visibility = View.GONE
            holder.getView<View>(R.id.tv_room_no).visibility = View.GONE
        } else {
            params.topMargin = SizeUtils.dp2px(4.0f)
            tvRoomName.layoutParams = params
            holder.getView<View>(R.id.iv_room_home).visibility = View.VISIBLE
            val tvRoomNo = holder.getView<TextView>(R.id.tv_room_no)
            tvRoomNo.visibility = View.VISIBLE
            tvRoomNo.text = attachment.roomNo
        }
        val cover = when (GameCode.codeMap[attachment.gameCode]) {
            GameCode.chatFriend -> R.drawable.ic_chat_friend
            GameCode.careShark -> R.drawable.ic_game_shark
            GameCode.bombDuck -> R.drawable.ic_game_duck
            GameCode.drawAndGuess -> R.drawable.ic_game_draw_guess
            GameCode.liarsBars -> R.drawable.ic_game_lirsbar
            GameCode.secretPainter -> R.drawable.ic_game_scret_painter
            GameCode.sudEightBall -> R.drawable.ic_game_billiards
            GameCode.sudLudo -> R.drawable.ic_game_ludo
            GameCode.drawRelay -> R.drawable.ic_game_draw_relay
            GameCode.pirate -> R.drawable.ic_game_pirate
            else -> R.drawable.splash_logo
        }
        holder.getView<ImageView>(R.id.iv_cover).setImageResource(cover)
        if (attachment.gameCode.isNotEmpty() && !DictConfigProvider.instance.isValidGameCode(attachment.gameCode)) {
            holder.getView<TextView>(R.id.tv_not_support).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_not_support).visibility = View.GONE
        }
        holder.getView<ViewGroup>(R.id.card_item).setOnClickListener {
            if (DictConfigProvider.instance.isValidGameCode(attachment.gameCode)) {
                clickListener?.onStringSecond(attachment.roomId)
            }
        }
    }

    private class DressListTypeToken : TypeToken<List<Dress>>()

    private class UidListTypeToken : TypeToken<List<String>>()

    private class UserInfoLookup(
        val userid: Long,
        private val adapterInstance: FamilyChatMsgAdapter?
    ) : (UserProfileDBInfo) -> Unit {
        override fun invoke(result: UserProfileDBInfo) {
            val adapter = adapterInstance ?: return
            if (result != null) {
                adapter.updateUserProfile(result)
            } else {
                adapter.pendingUserIds.remove(userid)
            }
        }
    }

    private class TemplateUsersLookup(
        private val templateUids: List<String>,
        private val myUid: Long?,
        private val textView: TextView,
        private val adapterInstance: FamilyChatMsgAdapter,
        private val selfName: String,
        private val msg: TeamGroupChatAttachment
    ) : (List<UserProfileDBInfo>) -> Unit {
        override fun invoke(result: List<UserProfileDBInfo>) {
            if (textView.tag !== msg) return
            val spanUtils = SpanUtils.with(textView)
            for (uid in templateUids) {
                if (uid == myUid?.toString()) {
                    spanUtils.append(selfName)
                } else {
                    val name = RemarkDBManager.getInstance()?.getDisplayName(uid.toLongOrNull(), uid) ?: uid
                    spanUtils.append(name)
                        .setClickSpan(textView.resources.getColor(R.color.comment_user), false) {
                            adapterInstance.openPersonalPage(uid)
                        }
                }
            }
            spanUtils.create()
        }
    }

    /**
     * 打开个人主页
     */
    fun openPersonalPage(userid: String?) {
        PersonalPageActivity.start(context as Activity, userid)
    }

    fun onDressListResult(response: ResponseItem<List<Dress>>?, position: Long, flag: Int) {
        if (response != null) {
            val data = response.data
            if (data != null) {
                for (dress in data) {
                    SlyActivity.getDressUrls().put(dress.id, dress.url)
                }
            }
        }
        val i = max(0, position.toInt() - 1)
        notifyItemRangeChanged(i, data.size - i)
    }

    fun getActionListener(): ((ActionBean) -> Unit)? {
        return actionListener
    }

    fun getFamilyInfo(): FamilyBean? {
        return familyInfo
    }

    fun hasUserProfile(item: UserProfileDBInfo): Boolean = userProfiles[item.userid] != null

    /**
     * 显示操作窗口
     *
     */
    fun showMessageActions(view: View, message: IMMessage, canCopy: Boolean = true) {
        val popup = MessageListActionPopup(context, canCopy, false)
        popup.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (v != null && v.id == R.id.tv_message_copy) {
                    AppUtil.copyToClipboard(context, message.content, "family_message")
                    GameToast.showSuccessToast("复制成功")
                }
                if (v != null && v.id == R.id.tv_message_delete) {
                    //删除
                    // delete goes out as onDataThird, as in TeamMessageAdapter's action popup
                    clickListener?.onDataThird(message)
                }
            }
        })
        XPopup.Builder(context).isDestroyOnDismiss(true)
            .popupPosition(PopupPosition.Top).offsetY(36).isCenterHorizontal(true)
            .atView(view).hasShadowBg(false).asCustom(popup)
            .show()
    }
}
