package com.valvavia.splay.android.fragment.im

import androidx.core.util.Consumer
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.ClickUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.ChatSettingActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.nimmessage.P2PMessageAdapter
import com.valvavia.sly.android.ait.AitMessageUtils
import com.valvavia.sly.android.api.FriendshipValueAttachment
import com.valvavia.sly.android.api.GiftBegShareAttachment
import com.valvavia.sly.android.api.InviteFriendshipAttachment
import com.valvavia.sly.android.api.P2PCustomAttachment
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.api.PersonalCardAttachment
import com.valvavia.sly.android.bean.PermissionsBean
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.ShipValueBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.FragmentP2pChatBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.enum_.P2PMessageSubtype
import com.valvavia.sly.android.event.ClearHistoryEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.QuitActivityEvent
import com.valvavia.sly.android.event.RefreshChatPageEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.event.RefreshRemarkEvent
import com.valvavia.sly.android.event.RefreshShipValueEvent
import com.valvavia.sly.android.event.SendMessageEvent
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.event.nim.NimLoginSuccessEvent
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.helper.AudioPlayHelper
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.MsgCacheUtil
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.MessageSessionUtil
import com.valvavia.sly.android.view.ChatInputViewContact
import com.valvavia.splay.android.bean.ai.AIChatHistoryBean
import com.valvavia.splay.android.event.AIQueryRecentMsgEvent
import com.valvavia.splay.android.event.InviteUserEvent
import com.valvavia.splay.android.event.im.IMPopupBackEvent
import com.valvavia.splay.android.popup.personal.InviteFriendPopup
import com.valvavia.splay.android.popup.personal.UserAddPopup
import com.valvavia.splay.android.util.IMFloatController
import com.valvavia.sly.android.eventbus.EventBusUtil
import callback.DebouncedClickListener
import callback.GenericDataListener
import com.valvavia.sly.android.util.JsonStringUtil.parseLongOrZero
import im.message.getFaceUrl
import im.message.getType
import im.message.getTimestamp
import org.greenrobot.eventbus.EventBus
import java.io.File

class P2PChatFragment : IMChatFragment<FragmentP2pChatBinding>() {

    companion object {
        const val P2P_USERINFO_KEY: String = "p2p_userinfo"
        const val ARG_USER_ID = "user_id"
        const val ARG_UPDATE_TIME = "update_time"
        const val ARG_IS_REQUEST_USER = "is_request_user"
        const val ARG_ARGS = "args"
        const val REQUEST_CODE_SHIP_AGREE = 4097
        const val REQUEST_CODE_SHIP_DETAIL = 4098

        fun createFragment(args: Bundle? = null): P2PChatFragment {
            return P2PChatFragment().apply {
                args?.let { arguments = it }
            }
        }

        fun newInstance(dataBean: P2PUserInfo): P2PChatFragment {
            return createFragment(
                Bundle().apply { putString(P2P_USERINFO_KEY, GsonUtils.toJson(dataBean)) }
            )
        }

        fun newInstanceByUserId(userId: String, updateTime: Long = 0): P2PChatFragment {
            return createFragment(
                Bundle().apply {
                    putString(ARG_USER_ID, userId)
                    putLong(ARG_UPDATE_TIME, updateTime)
                    putBoolean(ARG_IS_REQUEST_USER, true)
                }
            )
        }
    }

    /**
     * 用户信息
     */
    var p2pUserInfo: P2PUserInfo? = null
    var roomAvatarInfo: RoomAvatarInfoBean? = null
    var shipValue: ShipValueBean? = null
    var teamTitle: String? = null
    var teamId = ""

    fun queryCardInfo(cardId: String) {
        if (TextUtils.isEmpty(cardId)) {
            LogUtils.d("$logTag -> no cardId")
            return
        }
        HttpUtil.queryCardStatus(this, cardId)
    }

    fun requestRelationInfo(requestCode: Int = 0) {
        val sUserId = p2pUserInfo?.sly_userId ?: return
        HttpUtil.getShipValue(this, sUserId, requestCode)
    }

    fun isFriend(): Boolean {
        return roomAvatarInfo?.relation == 2
    }

    /**
     * 保存系统提示消息
     */
    fun saveSystemMessage(subtype: P2PMessageSubtype) {
        LogUtils.d("P2PMessageActivity -> saveMessageToLocalV2 ")
        var message = NIMClient.getService(MsgService::class.java).queryLastMessage(sessionId, sessionType)
        if (message != null) {
            if (message.status == MsgStatusEnum.fail) {
                message.status = MsgStatusEnum.fail
                message.subtype = subtype.value
            }
        }
        NIMClient.getService(MsgService::class.java)
            .deleteChattingHistory(message, false)
        NIMClient.getService(MsgService::class.java).saveMessageToLocal(message, false)
        appendMessage(message)
    }

    fun bindSenderProfiles(messages: List<IMMessage>) {
        for (message in messages) {
            val fromAccountId = AppUtil.getUidFromNimName(message.fromAccount).toLong()
            val updateTime = message.remoteExtension?.let { it.getTimestamp() } ?: 0L
            UserProfileUtil.getInstance().loadProfile(
                fromAccountId,
                updateTime,
                message.uuid
            ) { userInfo ->
                if (adapter != null) {
                    (adapter as P2PMessageAdapter).onUserProfileLoaded(userInfo)
                }
            }
        }
    }

    fun sendPersonalCard(profile: UserProfile?) {
        profile ?: return
        val attachment = PersonalCardAttachment(
            profile.id,
            profile.displayName,
            profile.avatar ?: "",
            profile.gender
        )
        val content = "[个人名片]${attachment.nickName}"
        val message = MessageBuilder.createCustomMessage(
            sessionId,
            SessionTypeEnum.P2P,
            content,
            attachment
        )
        sendIMMessage(message)
    }

    fun sendSocietyInvite(item: ResponseItem<MySocietyBean>?) {
        val isMySociety = item?.data?.existSociety ?: false
        if (isMySociety) {
            val society = item?.data?.societyInfoResult?.society
            if (society != null) {
                val bean = CardGiveBean()
                bean.title = "邀请你加入社团"
                bean.image = society.showAvatar
                bean.description = "玩家${AppUtil.getCurrentUser()?.display_name}邀请你加入「${society.name}」"
                bean.societyNo = society.societyNo
                val act = activity as? BaseActivity
                act?.batchSendShareSociety(
                    mutableListOf(
                        RoomAvatarInfoBean().apply {
                            userProfile = UserProfile().apply {
                                id = p2pUserInfo!!.sly_userId.parseLongOrZero()
                            }
                        }
                    ),
                    bean
                )
            }
        } else {
            binding?.chatInputView?.hidePanel()
            showHostToast("还未加入社团，请加入社团后分享")
        }
    }

    fun showLeaveRoomDialog(isInGame: Boolean, onConfirm: () -> Unit) {
        if (isInGame) {
            context?.showCommonPopup(
                "温馨提示",
                "游戏还在进行中，此时退出房间将会收到逃跑惩罚，是否退出？",
                "取消",
                "退出",
                onOk = onConfirm
            )
        } else {
            context?.showCommonPopup(
                "温馨提示",
                "正在房间中，是否进入新的房间？",
                "取消",
                "确定",
                onOk = onConfirm
            )
        }
    }

    fun updateRoomAvatarInfo(item: ResponseItem<RoomAvatarInfoBean>?) {
        if (item != null) {
            this.roomAvatarInfo = item.data
        }
        updateUserCardUi()
    }

    fun updateCardItem(item: ResponseItem<JsonObject>?) {
        try {
            val cardStatus = item?.data?.get("status")?.asInt
            val goodType = item?.data?.get("goods_type")?.asInt
            LogUtils.d("$logTag  --> updateCardItem: cardStatus:$cardStatus, good_type:$goodType")
            when (cardStatus) {
                0 -> {
                    (activity as? SlyActivity)?.jumpTo(2)
                }

                1 -> {
                    if (goodType == null) return
                    activity?.let { act ->
                        AppUtil.jumpForOrderGive(
                            AppUtil.getOrderJumpType(goodType),
                            act
                        )
                    }
                }

                2 -> {
                    //已过期
                    showHostToast("卡券已过期")
                }
            }
        } catch (e: Exception) {
            LogUtils.d("$logTag updateCardItem:exception: ${e.printStackTrace()}")
        }
    }

    /**
     * 点击跳转社团
     */
    fun jumpToSociety(item: ResponseItem<MySocietyBean>?) {
        val data = item?.data
        if (data != null && data.existSociety == true) {
            val mySocietyId = data.societyInfoResult?.society?.societyNo ?: return
            if (mySocietyId == teamId) {
                //如果是自己的社团，直接打开
                SocietyMainActivity.start(requireActivity(), mySocietyId)
                return
            }
        }
        if (teamId.isNotEmpty()) {
            SocietyDetailActivity.start(requireActivity(), teamId, teamTitle)
        }
    }

    fun updateNickName() {
        p2pUserInfo!!.status

        if (p2pUserInfo!!.nickname.isNullOrEmpty()) return

        UserProfileUtil.getInstance().loadProfile(
            p2pUserInfo?.sly_userId?.toLongOrNull() ?: 0L
        ) { userInfo ->
            binding?.userNameTextView?.setUserRecord(
                userInfo,
                theme == Theme.DARK.ordinal
            )
        }
    }

    /**
     * type 4 语音，5 游戏邀请
     */
    fun checkSendPermission(
        item: ResponseItem<PermissionsBean>?,
        type: Int,
    ) {
        when (type) {
            4 -> {//voice
                if (item?.data?.followerBannedStatus == 1) {
                    showHostToast(getString(R.string.str_target_banned_voice))
                    return
                }
                if (item?.data?.myBannedStatus == 1) {
                    showHostToast(getString(R.string.str_banned_voice))
                    return
                }
                if (item?.data?.relation != 3) {
                    showHostToast("双向好友才可以发送语音哦~")
                    return
                }
                binding?.chatInputView?.showPanelType2()
            }

            5 -> {
                if (item?.data?.followerBannedStatus == 1) {
                    showHostToast(getString(R.string.str_target_banned_invite_game))
                    return
                }
                if (item?.data?.myBannedStatus == 1) {
                    showHostToast(getString(R.string.str_banned_invite_game))
                    return
                }
                binding?.chatInputView?.showPanelType3()
            }
        }
    }


    fun updateShieldState() {
        if (roomAvatarInfo!!.shieldRelation == 1) {
            binding?.ivExtra3?.visibility = View.VISIBLE
        } else {
            binding?.ivExtra3?.visibility = View.GONE
        }
    }


    fun handleShipValue(result: ResponseItem<ShipValueBean>?, requestCode: Int) {
        shipValue = result?.data

        if (shipValue != null) {
            binding?.friendshipValueFl?.let {
                it.visibility = if (shipValue!!.ship >= 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            if (binding?.friendshipValueFl?.visibility == View.VISIBLE) {
                binding?.friendshipValueTv?.let {
                    it.text =
                        if (shipValue!!.shipVal > 10000) {
                            String.format(
                                "%.1f",
                                shipValue!!.shipVal / 10000F
                            ) + "w"
                        } else {
                            shipValue!!.shipVal
                        }.toString()
                }
                if (requestCode == 0) {
                    AnimUtil.playFromResId(binding?.friendshipValueImg, R.drawable.ic_friendship_value)
                }
            }
        }
        when (requestCode) {
            REQUEST_CODE_SHIP_AGREE -> {
                if ((shipValue?.ship ?: -1) < 0) {//已不是好友
                    GameToast.showUnusualToast("你们已不再是「好友」啦~")
                } else if (shipValue?.ship == 0) {
                    GameToast.showUnusualToast("你们已不再是「${CacheMemoryStaticUtils.get("agree_ship_name", "")}」啦~")
                } else {
                    activity?.let {
                        WebViewActivity.start(
                            it, HttpUtil.buildSiteUrl("/commonh5/relationship/connected") +
                                    "?shipUserId=${p2pUserInfo?.sly_userId}" +
                                    "&userFriendshipId=${shipValue?.userFriendshipId}"
                        )
                    }
                }
            }

            REQUEST_CODE_SHIP_DETAIL -> if (binding?.friendshipValueFl?.visibility == View.VISIBLE) {
                activity?.let {
                    WebViewActivity.start(
                        it, HttpUtil.buildSiteUrl(
                            if ((shipValue?.ship ?: 0) <= 0)
                                "/commonh5/relationship/unconnected"
                            else
                                "/commonh5/relationship/connected"
                        ) +
                                "?shipUserId=${p2pUserInfo?.sly_userId}" +
                                "&userFriendshipId=${shipValue?.userFriendshipId}"
                    )
                }
            }
        }
    }

    fun scrollToUnreadMessage() {
        binding?.recyclerView?.postDelayed({
            val cachedSessionName = MessageSessionUtil.getCachedSessionName(sessionId)
            val messageAdapter = adapter
            if (messageAdapter != null) {
                // find unread message
                for (message in messageAdapter.data) {
                    if (message?.uuid != cachedSessionName) continue
                    val isLastVisableMessage = binding?.recyclerView?.let {
                        AitMessageUtils.isMessageVisible(message, it)
                    } ?: false
                    if (!isLastVisableMessage) continue
                    binding?.tvBottomUnreadMsgTip?.visibility = View.GONE
                    MessageSessionUtil.resetUnreadCount(sessionId)
                    break
                }
                if (isAtBottom) {
                    binding?.tvBottomUnreadMsgTip?.visibility = View.GONE
                    mNewUnreadMsg.clear()
                }
            }
        }, 100)
    }

    @SuppressLint("SetTextI18n")
    fun updateUserCardUi() {
        //更新当前游戏
        if (TextUtils.isEmpty(roomAvatarInfo!!.gameName)) {
            binding?.tvCurrentGame?.visibility = View.GONE
        } else {
            binding?.tvCurrentGame?.visibility = View.VISIBLE
            binding?.tvCurrentGame?.text = roomAvatarInfo!!.gameName
        }

        // 添加好友按钮
        if ((roomAvatarInfo != null && roomAvatarInfo!!.relation == 2)
            || (roomAvatarInfo != null && roomAvatarInfo!!.relation == 3)
        ) {
            binding?.ivAddFriend?.visibility = View.INVISIBLE
        } else {
            binding?.ivAddFriend?.visibility = View.VISIBLE
        }

        if (roomAvatarInfo!!.blackRelation != 0) {
            binding?.tvCurrentGame?.visibility = View.GONE
        }

        if (roomAvatarInfo!!.userProfile!!.valid) {
            binding?.chatInputView?.let {
                it.findViewById<View>(R.id.chat_face_preview)?.visibility = View.VISIBLE
                it.findViewById<Group>(R.id.input_group)?.visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.tv_user_invalid)?.visibility = View.GONE
            }
        } else {
            binding?.chatInputView?.let {
                it.findViewById<Group>(R.id.input_group)?.visibility = View.GONE
                it.findViewById<View>(R.id.action_ll)?.visibility = View.GONE
                it.findViewById<View>(R.id.chat_face_preview)?.visibility = View.GONE
                it.findViewById<TextView>(R.id.tv_user_invalid)?.visibility = View.VISIBLE
            }
        }

        updateShieldState()
        if (isFriend()) {
            NimMsgUtils.saveLimitTipMessageByUserId(
                p2pUserInfo?.sly_userId?.toLong() ?: 0L
            ) { }
        }
    }

    override val isAtBottom: Boolean get() {
        layoutManager = binding?.recyclerView?.layoutManager as? LinearLayoutManager
        return super.isAtBottom
    }

    override fun onLazyInit(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        arguments = savedInstanceState
        bindSession()
    }

    override fun appendMessage(message: IMMessage) {
        if (autoScrollEnabled) {
            binding?.chatInputView?.inputMessageEt?.setText("")
        }
        val loginUser = AppUtil.getCurrentUser()
        if (loginUser != null) {
            val selfUser = UserProfileUtil.getInstance().fromUser(loginUser)
            (adapter as? P2PMessageAdapter)?.onUserProfileLoaded(selfUser)
        }

        MsgCacheUtil.cacheMessages(mutableListOf(message))
        if (isFriend() && message.msgType == MsgTypeEnum.text) {
            SharedPreferenceUtil.addMsgSendCount(sessionId)
        }
        super.appendMessage(message)
    }

    override fun onMessagesAppended(messages: List<IMMessage>, isNewMessage: Boolean) {
        if (!isNewMessage) {
            mNewUnreadMsg.addAll(messages)
            updateUnreadTipText()
        }

        for (msg in messages) {
            LogUtils.iTag(
                "P2PMessageActivity",
                "onMessageAppend -> " + msg.attachStr + ", " + msg.remoteExtension
            )
            if (msg.msgType == MsgTypeEnum.text)
                if (msg.remoteExtension.getType() != 15 &&
                    msg.remoteExtension.getType() != 16 &&
                    msg.remoteExtension.getType() != 17
                ) {
                    SharedPreferenceUtil.setFirstShowOverlayPopup(true)
                    break
                }
            if (msg.msgType == MsgTypeEnum.custom) {
                if (msg.attachment is FriendshipValueAttachment) {
                    EventBus.getDefault()
                        .post(RefreshShipValueEvent(P2PChatFragment::class.java))
                    break
                }
            }
        }
    }

    fun acceptGameInvite(accountId: String, message: IMMessage) {
        NimMsgUtils.sendPartyGameAgree(accountId, message)
        EventBusUtil.post(EventMessage("EVENT_REFRESH_INVITE_PARTY_GAME", Pair(message.uuid, "partyGameAgree")))
        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "派对约玩", "邀请", "同意")
    }

    override fun onSendFailed(code: Int, errMsg: String) {
        when (code) {
            20012 -> {//对方未置为朋友关系
                saveSystemMessage(P2PMessageSubtype.NO_FRIEND_RELATION)
            }
            20002 -> {//消息被对方拒收
                saveSystemMessage(P2PMessageSubtype.HE_REJECT_ME)
            }
            20003 -> {//我把他拉黑
                roomAvatarInfo?.blackRelation = 1
                updateUserCardUi()
                saveSystemMessage(P2PMessageSubtype.I_BLACK_HIM)
            }
            20004 -> {//他把我拉黑
                roomAvatarInfo?.blackRelation = 2
                updateUserCardUi()
                saveSystemMessage(P2PMessageSubtype.HE_BLACK_ME)
            }
            else -> {
                if (!TextUtils.isEmpty(errMsg)) {
                    showHostToast(errMsg)
                }
            }
        }
    }

    fun bindSession() {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            showHostToast(getString(R.string.nim_not_login))
            // 如果登录IM失败，那就重新调用登录接口
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            return
        }
        val mLoginInfo = CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?
        val mAccount = mLoginInfo?.account ?: ""

        p2pUserInfo = GsonUtils.fromJson(arguments?.getString(P2P_USERINFO_KEY), P2PUserInfo::class.java)

        if (StringUtil.isBlankOrNull(p2pUserInfo?.sly_userId)) {
            p2pUserInfo = P2PUserInfo().apply {
                sly_userId = arguments?.getString(ARG_USER_ID) ?: ""
            }
        }
        val newSessionId = AppUtil.buildNimUserName(p2pUserInfo?.sly_userId, mAccount)
        Log.i(logTag, "bindData ${p2pUserInfo?.sly_userId}, ${arguments?.getString(ARG_USER_ID)}. $sessionId -> $newSessionId")
        if (TextUtils.equals(newSessionId, sessionId)
            && !StringUtil.isBlankOrNull(newSessionId)
        ) {
            return
        } else {
            sessionId = newSessionId
        }

        val isRequestUser = arguments?.getBoolean(ARG_IS_REQUEST_USER, true) ?: true
        val updateTime = arguments?.getLong(ARG_UPDATE_TIME, 0) ?: 0
        CacheDiskStaticUtils.put("ai_target_uid", p2pUserInfo?.sly_userId)
        if (TextUtils.isEmpty(sessionId)) {
            LogUtils.d("$logTag ->  initData, sessionId is null: sly_userId:${p2pUserInfo?.sly_userId ?: null}, nim_account:${mAccount}")
            if (TextUtils.isEmpty(mAccount)) {
                EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            }
            showHostToast("用户信息错误，请稍后重试！")
            return
        }

        if (isRequestUser) {
            UserProfileUtil.getInstance()
                .loadProfile(
                    p2pUserInfo!!.sly_userId!!.toLong(),
                    updateTime
                ) { userInfo ->
                    p2pUserInfo?.let { p2pUserInfo ->
                        p2pUserInfo.nickname = userInfo.displayName
                        p2pUserInfo.avatar = userInfo.avatar
                        p2pUserInfo.status = userInfo.status
                    }
                    initMessageList()
                }
        } else {
            initMessageList()
        }

        // 判断是否需要自动打开游戏面板
        val args = arguments?.getBundle(ARG_ARGS)
        val openGamePanel = args?.getBoolean("is_open_game_panel", false) ?: false
        if (openGamePanel) {
            binding?.chatInputView?.showPanelType3()
        }
    }

    fun canSendMessage(): Boolean {
        if (isFriend()) {
            if (SharedPreferenceUtil.isCanSendMsg(sessionId)) {
                return true
            }
            if (SharedPreferenceUtil.getMsgSendCount(sessionId) >= 3) {
                SharedPreferenceUtil.setInsertLimitTip(
                    sessionId,
                    false
                )
                NimMsgUtils.saveLimitTipMessageByUserId(
                    p2pUserInfo?.sly_userId?.toLong() ?: 0L
                ) {
                    autoScrollEnabled = false
                    appendMessage(it)
                }
                return false
            }
        }
        return true
    }

    override fun onFloatWindowChanged() {
        val unread = binding?.tvUnreadCount ?: return
        val count = IMFloatController.getInstance().totalUnread
        unread.visibility = if (count > 0) View.VISIBLE else View.GONE
        unread.text = if (count > 99) "99+" else "$count"
    }

    fun updateUnreadTipText() {
        binding?.tvBottomUnreadMsgTip?.visibility =
            if (mNewUnreadMsg.isEmpty()) View.GONE else View.VISIBLE
        binding?.tvBottomUnreadMsgTip?.text = String.format(
            "%s条未读消息",
            AppUtil.formatUnreadCount(mNewUnreadMsg.size)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        registerObservers(false)
        MessageSessionUtil.resetUnreadCount(sessionId)
        AudioPlayHelper.getInstance().release()
        MsgCacheUtil.clearCache(sessionId)

        CacheDiskStaticUtils.remove("ai_history_content")
        CacheDiskStaticUtils.remove("ai_target_uid")
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event) {
            is NimLoginSuccessEvent -> {
                if (P2PChatFragment::class.java == event.activityClass) {
                    //登录成功后重新拉取消息
                    loadMessageByMemberStatus()
                    if (!TextUtils.isEmpty(sessionId)) {
                        NIMClient.getService(MsgService::class.java)
                            .setChattingAccount(sessionId, sessionType)
                    }
                }
            }

            is QuitActivityEvent -> {
                if (P2PChatFragment::class.java == event.activityClass) {
                    activity?.onBackPressed()
                }
            }

            is RefreshChatPageEvent -> {
                if (P2PChatFragment::class.java == event.activityClass) {
                    refreshHistory()
                }
            }

            is RefreshRemarkEvent -> {
                if (P2PChatFragment::class.java == event.activityClass) {
                    //刷新备注
                    updateNickName()
                }
            }

            is ClearHistoryEvent -> {//清空聊天记录
                if (P2PChatFragment::class.java == event.activityClass)
                    adapter?.setList(null)
            }

            is SendMessageEvent -> if (P2PChatFragment::class.java == event.activityClass) {
                appendMessage(event.imMessage)
            }

            is RefreshFollowsAndFansEvent -> if (P2PChatFragment::class.java == event.activityClass) {
                refreshHistory()
            }

            is RefreshShipValueEvent -> if (P2PChatFragment::class.java == event.activityClass) {
                requestRelationInfo()
            }

            is InviteUserEvent -> if (event.friend) {
                sendPersonalCard(event.user)
                (activity as? SlyActivity)?.closeDialog()
            }

            is AIQueryRecentMsgEvent -> {
                val list = ArrayList<AIChatHistoryBean>()
                var remaining = 10
                // 从最新消息往前取最多 10 条普通文本消息
                for (msg in messages.reversed()) {
                    if (remaining <= 0) break
                    if (msg.msgType == MsgTypeEnum.text && StringUtil.isBlankOrNull(
                            msg.remoteExtension.getFaceUrl()
                        )
                    ) {
                        remaining--
                        val msgType = if (AppUtil.getUidFromNimName(msg.fromAccount).toLongOrNull() == mUserIdSelf)
                            "user"
                        else
                            "friend"
                        list.add(AIChatHistoryBean(msgType, msg.content))
                    }
                }
                if (list.isNotEmpty()) {
                    CacheDiskStaticUtils.put(
                        "ai_history_content",
                        GsonUtils.toJson(list.reversed(), object : TypeToken<List<AIChatHistoryBean>>() {}.type)
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            NIMClient.getService(MsgService::class.java)
                .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
        }
        AudioPlayHelper.getInstance().pause()
    }

    override fun onResume() {
        super.onResume()

        AudioPlayHelper.getInstance().resume()
        if (!TextUtils.isEmpty(sessionId) && NIMClient.getStatus() == StatusCode.LOGINED) {
            NIMClient.getService(MsgService::class.java).setChattingAccount(sessionId, sessionType)
        }
    }


    override fun onStop() {
        super.onStop()
        activity?.let {
            KeyboardUtils.hideSoftInput(it)
        }
    }

    override fun onActivityCreatedExtra() {
        binding?.ivExtra1?.setOnClickListener {
            if (userVisible) {
                EventBus.getDefault().post(IMPopupBackEvent())
            } else {
                activity?.onBackPressed()
            }
        }

        binding?.smartRefreshLayout?.setOnRefreshListener {
            loadMore()
            requestRelationInfo()
        }
        binding?.ivExtra2?.setOnClickListener {
            p2pUserInfo?.sly_userId?.let { userId ->
                ChatSettingActivity.start(requireActivity(), userId)
            }
        }

        binding?.chatInputView?.getBtnSend()?.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                anchorUuid = (
                    StringUtil.filterText(binding?.chatInputView?.inputMessageEt?.text)?.toString()
                )
                if (TextUtils.isEmpty(anchorUuid)) {
                    GameToast.showUnusualToast("不能发送空白内容")
                    return
                }

                if (!canSendMessage()) return

                if (p2pUserInfo == null || p2pUserInfo!!.sly_userId == null) return

                anchorUuid?.let {
                    binding?.chatInputView?.inputMessageEt?.setText("")
                    sendTextMessage(it, null)
                }
            }
        })

        binding?.chatInputView?.inputMessageEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty("${binding?.chatInputView?.inputMessageEt?.text}".trim())) {
                    binding?.chatInputView?.getBtnSend()?.isEnabled = false
                } else {
                    binding?.chatInputView?.getBtnSend()?.isEnabled =
                        "${binding?.chatInputView?.inputMessageEt?.text}".trim().isNotEmpty()
                }
            }
        })

        activity?.let {
            binding?.chatInputView?.listenKeyboardHeight(it)
        }

        binding?.chatInputView?.mChatInputViewContact = (object : ChatInputViewContact {

            override fun isUserValid(): Boolean = roomAvatarInfo?.userProfile?.valid == true

            override fun onActionClick(type: Int) {
                when (type) {
                    0 -> {
                        if (roomAvatarInfo?.userProfile == null) return
                        binding?.chatInputView?.hidePanel()
                        showMeetInvite()
                    }

                    1 -> {
                        HttpUtil.getMySociety(this@P2PChatFragment, 1)
                        binding?.chatInputView?.hidePanel()
                    }

                    2 -> {
                        showInvitePopup()
                    }
                }
            }

            override fun onInputHeightChanged(sliHeight: Int) {
                if (sliHeight > 0) {
                    scrollToBottom()
                }
            }

            override fun onAudioRecordSuccess(file: File, duration: Long) {
                if (file.exists()) {
                    val sId = sessionId
                    if (sId != null) {
                        sendIMMessage(
                            ChatMessageSender.createAudioMessage(
                                sId,
                                SessionTypeEnum.P2P,
                                file,
                                duration
                            )
                        ) { file.delete() }
                    }
                }
            }

            override fun onSendFace(faceName: String, faceUrl: String) {
                if (!canSendMessage()) return

                if (p2pUserInfo == null || p2pUserInfo!!.sly_userId == null) return

                autoScrollEnabled = false
                sendTextMessage(faceName, null, faceUrl)
            }

            override fun onOpenGamePanel() {
                GameStartRequester.getFollowPermissions(this@P2PChatFragment, 5, p2pUserInfo?.sly_userId)
            }

            override fun onGameInvite(game: PartyGameDetailBean?, level: PartyGameLevelBean?) {
                //游戏是否在当前设备运行
                val runningGameId = GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.gameId
                if (runningGameId != game?.gameId &&
                    (GameFloatBallManager.getInstance().isGameOnAndroid() ||
                            GameFloatBallManager.getInstance().isRoomOnAndroid())
                ) {
                    // 有游戏或房间在运行
                    showHostToast("当前有游戏/房间正在运行，请退出后再邀请～")
                    return
                }
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "派对约玩", "邀请", "邀请")
                val friendId = AppUtil.getUidFromNimName(sessionId)
                HttpUtil.checkPartyGameInviteCount(
                    this@P2PChatFragment,
                    game?.gameId?.toString(),
                    callback = { inviteData ->
                        sessionId?.let { NimMsgUtils.sendPartyGameInvite(it, inviteData, game, level) }
                    }
                )
            }

            override fun onOpenVoicePanel() {
                GameStartRequester.getFollowPermissions(this@P2PChatFragment, 4, p2pUserInfo?.sly_userId)
            }

            override fun onKeyboardChanged(show: Boolean) {
                if (show) {
                    scrollToBottom()
                }
            }
        })

        binding?.tvTopUnreadMsgTip?.setOnClickListener {
            // 获取最后一条未读消息的uuid
            val messageId = MessageSessionUtil.getCachedSessionName(sessionId)
            val message = NimMsgUtils.queryMessageByUuid(messageId)
            // 检查消息是否已经在当前加载的列表中
            if (message != null) {
                val position = AitMessageUtils.findMessagePosition(message, adapter)
                if (position != -1) {
                    // 消息已在当前列表中，直接滚动到该位置
                    binding?.recyclerView?.scrollToPosition(position)
                } else {
                    // 消息不在当前列表中，需要查询消息前后的历史
                    queryMessagesAround(message, QueryDirectionEnum.QUERY_NEW)
                }
            }
            // 重置未读数
            MessageSessionUtil.resetUnreadCount(sessionId)
            // 隐藏未读提示
            binding?.tvTopUnreadMsgTip?.visibility = View.GONE
        }

        binding?.tvBottomUnreadMsgTip?.setOnClickListener {
            scrollToBottom()
            binding?.tvBottomUnreadMsgTip?.visibility = View.GONE
        }

        binding?.friendshipValueFl?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                requestRelationInfo(REQUEST_CODE_SHIP_DETAIL)
            }
        })

        binding?.ivAddFriend?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                roomAvatarInfo?.let { info ->
                    val pop = UserAddPopup(
                        requireActivity() as SlyActivity,
                        info.followerId,
                        roomAvatarInfo?.relation ?: 0
                    )
                    pop.mCallback = Consumer { response ->
                        if ((response.first as Number).toInt() == UserAddPopup.CallbackType.USER_ADD_SUCCESS.value) {
                            val value = response.second as? RoomAvatarInfoBean
                            if (value != null) {
                                val item = ResponseItem<RoomAvatarInfoBean>()
                                item.data = value
                                updateRoomAvatarInfo(item)
                            }
                        }
                    }
                    pop.showDialog()
                }
            }
        })
    }

    override fun onAnchorMessage(anchor: IMMessage) {
        if (adapter != null) {
            binding?.recyclerView?.scrollToPosition(0)
            scrollToUnreadMessage()
        }
    }

    fun updateUnreadTip() {
        binding?.recyclerView?.postDelayed({
            val messageId = MessageSessionUtil.getCachedSessionName(sessionId)
            if (messageId.isNotEmpty()) {
                // 检查是否存在可见的未读消息
                val message = NimMsgUtils.queryMessageByUuid(messageId)
                if (message != null) {
                    val visible = binding?.recyclerView?.let {
                        AitMessageUtils.isMessageVisible(
                            message,
                            it
                        )
                    } ?: false
                    // 最后一条未读消息在可视区域内则隐藏提示，否则显示
                    binding?.tvBottomUnreadMsgTip?.visibility =
                        if (!visible) View.VISIBLE else View.GONE
                }
            } else {
                binding?.tvBottomUnreadMsgTip?.visibility = View.GONE
            }
            //聊天对象未读消息条数
            val rc = MessageSessionUtil.getUnreadCount(sessionId)
            val aitCount = AppUtil.formatUnreadCount(rc)
            binding?.tvBottomUnreadMsgTip?.text = String.format("%s条未读消息", aitCount)
        }, 100)
    }

    private var loadFinished = false

    fun setLoadFinished(finished: Boolean) {
        loadFinished = finished
    }

    // Action 0 is the input's gift button: the meeting gift, sent from the chat's gift panel.
    fun showMeetInvite() {
        openGiftPanel()
    }

    fun showInvitePopup() {
        val slyActivity = activity as SlyActivity
        InviteFriendPopup(slyActivity).showPopup()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initMessageList() {
        messages.clear()
        firstLoad = true
        setLoadFinished(false)
        refreshHistory()
        requestRelationInfo()
        adapter = P2PMessageAdapter(
            R.layout.item_p2p_message_list,
            messages,
            p2pUserInfo!!.avatar,
            AppUtil.getCurrentUser()?.avatar
        )
        adapter?.currentText = sessionId
        adapter?.setOnMyClickListener(object : GenericDataListener<IMMessage> {
            override fun onDataThirteenth(dataBean: IMMessage) {
                val attachment = dataBean.attachment as InviteFriendshipAttachment
                (activity as? BaseActivity)?.showReceiverFriendShipInvitePopup(attachment.applyId)
            }

            override fun onStringSecond(roomId: String) {
                if (roomId.isNotEmpty()) {
                    (activity as? SlyActivity)?.requestEnterVoiceRoom(roomId, source = 7)
                }
            }

            override fun onDataFirst(dataBean: IMMessage) {
                val accountId = sessionId
                if (accountId != null) {
                    GameStartRequester.preCheckAuth(this@P2PChatFragment) {
                        acceptGameInvite(accountId, dataBean)
                    }
                }
            }

            override fun onDataNinth(dataBean: IMMessage) {
                val attachment = dataBean.attachment as InviteFriendshipAttachment
                val shipName = when (attachment.ship) {
                    1 -> "好友"
                    2 -> "CP"
                    3 -> "兄弟"
                    4 -> "闺蜜"
                    5 -> "知己"
                    6 -> "师徒"
                    else -> ""
                }
                CacheMemoryStaticUtils.put("agree_ship_name", shipName)
                requestRelationInfo(REQUEST_CODE_SHIP_AGREE)
            }

            override fun onDataSecond(dataBean: IMMessage) {
                AppUtil.copyToClipboard(requireContext(), dataBean.content, "p2p_message")
                showToastWithIcon("已复制", 0)
            }

            override fun onDataTwelfth(dataBean: IMMessage) {
                val attachment = dataBean.attachment as? GiftBegShareAttachment ?: return
                val goodsId = attachment.goodsId ?: return
                val userId = AppUtil.getUidFromNimName(dataBean.fromAccount).toLongOrNull() ?: return
                UserProfileUtil.getInstance().loadProfile(userId) { userInfo ->
                    AppUtil.showGiftBegDialog(userInfo, goodsId)
                }
            }

            override fun onDataFifth(dataBean: IMMessage) {
                val attachment = dataBean.attachment as PartyGameInviteAttachment
                val runningGameId = GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.gameId
                if (runningGameId != attachment.gameId?.toLongOrNull() &&
                    (GameFloatBallManager.getInstance().isGameOnAndroid() ||
                            GameFloatBallManager.getInstance().isRoomOnAndroid())
                ) {
                    showHostToast("当前有游戏/房间正在运行，请退出后再邀请～")
                    return
                }
                GameStartRequester.preCheckAuth(this@P2PChatFragment) {
                    sessionId?.let { accountId -> NimMsgUtils.resendPartyGameInvite(accountId, attachment) }
                }
            }

            override fun onDataSeventh(dataBean: IMMessage) {
                val attachment = dataBean.attachment as? PersonalCardAttachment ?: return
                openPersonalPage(attachment.userId.toString())
            }

            override fun onDataFourth(dataBean: IMMessage) {
                val accountId = sessionId
                if (accountId != null) {
                    NimMsgUtils.sendPartyGameRefuse(accountId, dataBean)
                    EventBusUtil.post(
                        EventMessage("EVENT_REFRESH_INVITE_PARTY_GAME", Pair(dataBean.uuid, "partyGameRefuse"))
                    )
                    EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "派对约玩", "邀请", "拒绝")
                }
            }

            override fun onDataEleventh(dataBean: IMMessage) {
                resendMessage(dataBean)
            }

            override fun onDataEighth(dataBean: IMMessage) {
                binding?.friendshipValueFl?.callOnClick()
            }

            override fun onDataTenth(dataBean: IMMessage) {
                openPersonalPage(AppUtil.getUidFromNimName(dataBean.fromAccount))
            }

            // The long-press menu's second action (copy/delete popup) reaches the fragment as onDataSixth.
            override fun onDataSixth(dataBean: IMMessage) {
                deleteIMMessage(dataBean)
            }
        })
        binding?.recyclerView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (binding?.chatInputView?.isKeyboardShown() == true) {
                    binding?.chatInputView?.inputMessageEt?.let { KeyboardUtils.hideSoftInput(it) }
                }
                if (binding?.chatInputView?.isPanelVisible() == true) {
                    binding?.chatInputView?.hidePanel()
                }
            }
            false
        }
        binding?.recyclerView?.adapter = adapter
        loadMessageByMemberStatus()
        updateNickName()
        binding?.tvOnlineStatus?.visibility =
            if (p2pUserInfo!!.status == 1) View.VISIBLE else View.GONE
    }

    override fun onMessageLoaded(messages: MutableList<IMMessage>, anchor: IMMessage?, inclusive: Boolean) {
        super.onMessageLoaded(messages, anchor, inclusive)
        bindSenderProfiles(messages)
    }

    override fun initData() {
        bindSession()
        if (userVisible) {
            onFloatWindowChanged()
        }
    }

    fun scrollToBottom() {
        val messageAdapter = adapter
        if (messageAdapter != null && messageAdapter.lastPosition >= 0) {
            binding?.recyclerView?.scrollToPosition(messageAdapter.lastPosition)
        }
        if (binding?.recyclerView?.visibility != View.VISIBLE) {
            binding?.recyclerView?.postDelayed({
                binding?.recyclerView?.visibility = View.VISIBLE
                updateUnreadTip()
            }, 100)
        }
    }

    fun hasSendMsg(source: List<IMMessage>?): Boolean {
        var hasSend = false
        for (message in (source ?: messages)) {
            if (AppUtil.getUidFromNimName(message?.fromAccount).toLong() == mUserIdSelf) {
                val customAttachment = message?.attachment as? P2PCustomAttachment
                if (customAttachment?.subtype != 3) {
                    if (message?.attachment !is FriendshipValueAttachment) {
                        Log.i(logTag, "hasSendMsg: " + StringUtil.toLogString(message))
                        hasSend = true
                    }
                }
            }
        }
        return hasSend
    }

    override fun initView() {
        super.initView()
        logTag = "P2PChatFragment"
        binding?.titleBar?.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = if (userVisible) 0 else ImmersionBar.getStatusBarHeight(this)
            it.layoutParams = params
        }
        binding?.chatInputView?.mFloating = userVisible
        if (userVisible) {
            binding?.root?.background = null
            binding?.root?.fitsSystemWindows = false
            binding?.chatInputView?.setBottomActionAreaEnable(false)
        }
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(view, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollToUnreadMessage()
                    }
                }
            })
        }
    }

    override fun getMikeList(): List<MikeListBean.MikeBean> {
        return listOf<MikeListBean.MikeBean>(
            MikeListBean.MikeBean().apply {
                userId = p2pUserInfo?.sly_userId?.toLongOrNull()
                avatar = p2pUserInfo?.avatar
            }
        )
    }

    fun loadMessages(isFirstLoad: Boolean) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            return
        }
        loadDaysLimitMessage(isFirstLoad)
        registerObservers(true)
        queryHistoryMessages(isFirstLoad)
    }

    /**
     * 设置社群信息
     */
    fun setTeamInfo(teamID: String, title: String? = null) {
        teamId = teamID
        teamTitle = title
        HttpUtil.getMySociety(this, 0)
    }

    // The first page is queried from loadDaysLimitMessage's callback; for members loadMore then pulls older pages from the server.
    fun queryHistoryMessages(fromServer: Boolean) {
        loadingHistory = fromServer
    }

    fun loadMessageByMemberStatus() {
        val loginUser = AppUtil.getCurrentUser()
        val memberInfo = loginUser?.mty_member_info

        if (memberInfo == null) {
            loadMessages(false)
        } else if (memberInfo.status == 1) {
            loadMessages(true)
        } else {
            mMemberPrivilegeHelper.isMemberDayValid { isMember, _ -> loadMessages(isMember) }
        }
    }

    fun refreshHistory() {
        HttpUtil.getUserCard(this, 0, p2pUserInfo!!.sly_userId)
    }

    fun onUserCardLoaded(item: ResponseItem<RoomAvatarInfoBean>?) {
        updateRoomAvatarInfo(item)
    }

    override fun isLoadingEnable(requestCode: Int): Boolean {
        return when (requestCode) {
            REQUEST_CODE_SHIP_DETAIL -> true
            else -> super.isLoadingEnable(requestCode)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentP2pChatBinding {
        return FragmentP2pChatBinding.inflate(inflater, container, attachToRoot)
    }
}
