package com.valvavia.splay.android.fragment.im

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.IntervalClickListener
import callback.DebouncedClickListener
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.noober.background.view.BLTextView
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.ait.AitMessageUtils
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.api.PersonalCardAttachment
import com.valvavia.sly.android.api.TeamGroupChatAttachment
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.JoinWorldChannelBean
import com.valvavia.sly.android.bean.PermissionsBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.FragmentWorldChannelChatBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.WorldChannelMessageEvent
import com.valvavia.sly.android.event.WorldChannelTitleEvent
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.nim.bean.CustomData
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.util.MessageSessionUtil
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.sly.android.util.PartyGameInviteUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.util.getServerTime
import com.valvavia.sly.android.view.ChatInputViewContact
import com.valvavia.splay.android.bean.CachedChatBean
import com.valvavia.splay.android.event.im.GroupChatSettingChangeEvent
import com.valvavia.splay.android.iinterface.PartyRoomFlag
import com.valvavia.splay.android.popup.im.IMPopup
import com.valvavia.splay.android.util.Utils
import java.io.File
import im.message.getAitList
import im.message.getFaceUrl
import im.message.getTimestamp
import im.message.setCustomExtras
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.cleanMultiline

class WorldChatFragment : IMChatFragment<FragmentWorldChannelChatBinding>() {
    companion object {
        const val GAME_ID_KEY = "gameId"
        const val GAME_NAME_KEY = "gameName"
        const val SHARE_TYPE_WORLD = 1

        var currentGroupId: String? = null
        var cachedChats: LinkedHashMap<String?, CachedChatBean> = LinkedHashMap()

        fun newInstance(args: Bundle? = null): WorldChatFragment {
            val fragment = WorldChatFragment()
            args?.let {
                fragment.arguments = it
            }
            return fragment
        }
    }

    //游戏id和游戏名称
    private var mGameKey: Pair<Long?, String?>? = null
    private var joinWorldChannelBean: JoinWorldChannelBean? = null

    // 用于在分享回调之间传递信息
    private var gameRoomBean: GameRoomBean? = null
    private var mikeList: MikeListBean? = null

    private var createTime: Long = 0

    private val floating: Boolean by lazy { arguments?.getBoolean("floating") ?: false }

    override fun isMessageOfSession(message: IMMessage): Boolean {
        return message.sessionType == sessionType && message.sessionId != null && message.sessionId == sessionId
    }

    override fun onLazyInit(bundle: Bundle?) {
        bundle ?: return

        arguments = bundle
        checkNimLogin()
    }

    private fun checkNimLogin() {
        Log.i(logTag, "initView $sessionId")
        val status: StatusCode = NIMClient.getStatus()
        if (status != StatusCode.LOGINED) {
            showHostToast(getString(R.string.nim_not_login))
            //去登陆
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
        }
    }

    private fun hideKeyboardIfShown(offset: Float) {
        val activity = activity
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity)
        }
    }

    fun scrollToBottom() {
        adapter?.let {
            if (it.lastPosition >= 0) {
                binding?.roomMsgView?.scrollToPosition(it.lastPosition)
            }
        }
        if (binding?.roomMsgView?.visibility != View.VISIBLE) {
            binding?.roomMsgView?.postDelayed({
                binding?.roomMsgView?.visibility = View.VISIBLE
                updateTopUnreadTip()
            }, 100)
        }
    }

    override fun onMessagesAppended(messages: List<IMMessage>, isReversed: Boolean) {
        if (isReversed) {
            return
        }

        mNewUnreadMsg.addAll(messages)

        //当前会话有@自己的消息时显示提示
        binding?.tvAitMsgTip?.visibility = if (AitMessageUtils.isMentionedInMessages(messages)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (binding?.tvAitMsgTip?.visibility == View.VISIBLE) {
            binding?.tvBottomUnreadMsgTip?.visibility = View.GONE
            binding?.tvAitMsgTip?.postDelayed({
                binding?.tvAitMsgTip?.visibility = View.GONE
                AitMessageUtils.saveAitList(sessionId)
                updateUnreadTip()
            }, 3000)
        } else {
            updateUnreadTip()
        }
    }

    private fun updateUnreadTip() {
        binding?.tvBottomUnreadMsgTip?.visibility = if (mNewUnreadMsg.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding?.tvBottomUnreadMsgTip?.text = String.format(
            "%s条未读消息", AppUtil.formatUnreadCount(
                mNewUnreadMsg.size
            )
        )
    }


    private fun updateTopUnreadTip() {
        binding?.roomMsgView?.postDelayed({
            val unreadAnchor =
                MessageSessionUtil.getCachedSessionName(sessionId)
            if (unreadAnchor.isNotEmpty()) {
                NimMsgUtils.queryMessageByUuid(unreadAnchor)?.let {
                    val isAtBottom = AitMessageUtils.isMessageVisible(it, binding?.roomMsgView!!)

                    binding?.tvTopUnreadMsgTip?.visibility = if (!isAtBottom) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            } else {
                binding?.tvTopUnreadMsgTip?.visibility = View.GONE
            }

            val unreadCount =
                MessageSessionUtil.getUnreadCount(sessionId)

            binding?.tvTopUnreadMsgTip?.text = String.format(
                "%s条未读消息", AppUtil.formatUnreadCount(
                    unreadCount
                )
            )
        }, 100L)
    }


    override val isAtBottom: Boolean get() {
        layoutManager = binding?.roomMsgView?.layoutManager as? LinearLayoutManager
        return super.isAtBottom
    }

    override fun onResume() {
        super.onResume()

        binding?.roomMsgView?.getLastMessage()?.let {
            cachedChats[sessionId] = CachedChatBean(
                sessionId = sessionId,
                lastMsg = it
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onAnchorMessage(anchor: IMMessage) {
        adapter?.let {
            binding?.roomMsgView?.scrollToPosition(0)

            if (anchor.remoteExtension.getAitList().isNotEmpty()) {
                binding?.roomMsgView?.postDelayed({
                    it.notifyDataSetChanged()
                }, 300L)
            }

            scrollToUnreadMessage()
        }
    }

    /**
     * 处理其他事件
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is WorldChannelMessageEvent -> {
                if (messageEvent.type == 1) {
                    postShownCheck()
                }
            }
        }
    }


    /**
     * 添加滚动监听
     */
    override fun addScrollListener() {
        view?.let { v ->
            val msgView = v.findViewById<RecyclerView>(R.id.room_msg_view)
            msgView?.apply {
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (lastScrollY != dy) {
                            lastScrollY = dy
                            postShownCheck()
                        }
                    }
                })
                postShownCheck() //首次进来设置一次
            }
        }
    }

    /**
     * 进入房间的结果
     */
    fun enterRoomResult(item: ResponseItem<JoinWorldChannelBean>?, what: Int) {
        val joinWorldChannelBean = item?.data
        if (item?.isSuccess == true) {
            if (joinWorldChannelBean == null) {
                return
            }
            sessionId = joinWorldChannelBean.ddRid
            sessionType = SessionTypeEnum.ChatRoom
            Log.i(logTag, "enterRoom ${joinWorldChannelBean.ddRid}")
            binding?.roomMsgView?.enterRoom(
                joinWorldChannelBean.ddRid!!,
                joinWorldChannelBean.imUsername,
                joinWorldChannelBean.impassword
            )
        }
    }

    fun updateJoinWorldChannelShare(item: ResponseItem<JoinWorldChannelBean>?, what: Int) {
        joinWorldChannelBean = item?.data
        Log.i(logTag, "share prepared")
        val bundle = Bundle()
        bundle.putLong("gameId", gameRoomBean?.game?.id ?: 0L)
        bundle.putInt("roomType", gameRoomBean?.room?.type ?: 4)
        bundle.putSerializable("gameRoomBean", gameRoomBean)
        bundle.putLong("tempHownerId", mikeList?.tempHownerId ?: 0L)
        bundle.putStringArrayList("userAvatars", collectMikeAvatars())
        bundle.putString("worldChannelId", joinWorldChannelBean?.ddRid)
        bundle.putInt("shareType", SHARE_TYPE_WORLD)
        (activity as? SlyActivity)?.mShareHelper?.shareToWorldChannel(bundle) { appendMessage(it) }
    }

    fun updateMikeList(item: ResponseItem<MikeListBean>?, what: Int) {
        mikeList = item?.data
        gameRoomBean?.game?.let {
            HttpUtil.getPartyGameDetail(this, it.id.toString(), what)
        }
    }

    /**
     * 更新游戏详情
     */
    fun updatePartyGameDetail(item: ResponseItem<PartyGameDetailBean>?) {
        mGameKey = Pair(mGameKey?.first, item?.data?.gameName)
        Log.i(logTag, "updatePartyGameDetail mGameKey=$mGameKey")
        binding?.tvNavTitle?.text = mGameKey?.second
        EventBus.getDefault().post(WorldChannelTitleEvent(mGameKey?.second))
    }

    fun updateGameKey(gameId: Long? = null, gameName: String? = null) {}

    /**
     * 禁言状态检查结果
     */
    fun updatePermissions(item: ResponseItem<PermissionsBean>?, what: Int) {
        if (what == 4) {
            val bannVoice = item?.data?.myBannedStatus == 1
            if (bannVoice) {
                showHostToast(getString(R.string.str_banned_voice))
            } else {
                binding?.chatInputView?.showPanelType2()
            }
        } else if (what == 5) {
            val banned = item?.data?.myBannedStatus == 1
            if (banned) {
                showHostToast(getString(R.string.str_banned_invite_game))
            } else {
                binding?.chatInputView?.showPanelType3()
            }
        }
    }


    fun updateRoomInfo(item: ResponseItem<GameRoomBean>?, what: Int) {
        gameRoomBean = item?.data
        gameRoomBean?.room?.ddRid?.let {
            HttpUtil.joinWorldChannel(this, it, what)
        }
    }

    override fun <T> updateData(item: ResponseItem<T>?, what: Int) {
        super.updateData(item, what)
        if (what == 1) {
            (activity as? SlyActivity)?.closeDialog()
            EventBus.getDefault().post(GroupChatSettingChangeEvent(sessionId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(logTag, "onDestroy")
        activity?.window?.let {
            KeyboardUtils.unregisterSoftInputChangedListener(it)
        }

        //默认重置会话未读数
        MessageSessionUtil.resetUnreadCount(sessionId)

        binding?.roomMsgView?.onDestroy(false)
    }

    private fun collectMikeAvatars(): ArrayList<String> = ArrayList<String>().apply {
        mikeList?.mikeList?.forEach {
            if ((it.userId ?: 0L) > 0L) {
                add(it.avatar!!)
            }
        }
    }

    override fun initData() {
        mGameKey?.first?.let { gameId ->
            HttpUtil.getPartyGameDetail(this, gameId.toString())
            // Joins the game's world channel; request code 1 enters its chat room (enterRoomResult).
            HttpUtil.joinWorldChannel(this, gameId, 1)
            if (mGameKey?.second.isNullOrEmpty()) {
                HttpUtil.requestPartyGameInfo(this, gameId.toString())
            }
            binding?.chatInputView?.refreshOftenPanel(gameId)
        }
    }

    override fun initView() {
        super.initView()
        logTag = "WorldChatFragment"
        with(Utils) {
            mGameKey = Pair(arguments.getBundleLong("gameId"), arguments.getBundleString("gameName"))
        }
        Log.i(logTag, "initView mGameKey=$mGameKey, $floating. arguments=$arguments")
        binding?.rootLayout?.also {
            with(ViewUtils) {
                ViewUtils.setMargins(it, top = if (floating) resources.getDimensionPixelSize(R.dimen.title_bar_height) else 0)
            }
        }

        binding?.lltool?.visibility = if (floating) View.VISIBLE else View.GONE
        binding?.chatInputView?.also { chatInputView ->
            chatInputView.mThemeType = theme
            chatInputView.mFloating = floating
            chatInputView.mEnableShareRoom = floating
            chatInputView.setBackgroundColor(
                when {
                    chatInputView.mFloating -> {
                        Color.TRANSPARENT
                    }

                    chatInputView.mThemeType == Theme.DARK.ordinal -> {
                        chatInputView.resources.getColor(R.color.colorTheme)
                    }

                    else -> {
                        Color.WHITE
                    }
                }
            )
        }
        binding?.tvNavTitle?.text = mGameKey?.second
        binding?.titleLayout?.let {
            it.setBackgroundColor(it.resources.getColor(if (floating) {
                if (theme == Theme.DARK.ordinal) {
                    R.color.transparent
                } else {
                    com.valvavia.sly.android.R.color.white
                }
            } else {
                if (theme == Theme.DARK.ordinal) {
                    R.color.colorTheme
                } else {
                    R.color.plane_space_bg
                }
            }))
        }

        binding?.roomMsgView?.also { room ->
            room.mFloating = floating
            room.mDarkTheme = theme == Theme.DARK.ordinal
            room.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!room.canScrollVertically(1)) {
                            queryMessages(QueryDirectionEnum.QUERY_NEW)
                        }

                        scrollToUnreadMessage()
                    }
                }
            })
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        binding?.refreshLayout?.setOnRefreshListener { loadMore() }

        // 初始化输入区
        binding?.chatInputView?.also {
            activity?.let { activity ->
                it.listenKeyboardHeight(activity)
            }
            it.mChatInputViewContact = object : ChatInputViewContact {

                override fun onSendText(content: String?) {
                    textClickThrottle.data = content
                    textClickThrottle.onClick(null)
                }

                override fun onKeyboardChanged(height: Int) {
                    Log.i(logTag, "onKeyboardChanged keyboardHeight=$height")
                    if (height > 0) {
                        scrollToBottom()
                    }
                }

                override fun onInviteGameClick() {
                    GameStartRequester.getFollowPermissions(this@WorldChatFragment, 5)
                }

                override fun onAudioRecordSuccess(audioFile: File, millisecond: Long) {
                    if (audioFile.exists()) {
                        sendIMMessage(
                            imMessage = ChatMessageSender.createAudioMessage(
                                sessionId ?: return,
                                SessionTypeEnum.ChatRoom,
                                audioFile,
                                millisecond
                            ),
                            afterSend = {
                                FileUtils.delete(audioFile)
                            }
                        )
                    }
                }

                override fun onFaceSend(content: String, faceRes: String) {
                    if (!checkLoginState()) {
                        return
                    }
                    autoScrollEnabled = false
                    pairClickThrottle.data = Pair(content, faceRes)
                    pairClickThrottle.onClick(null)
                }

                override fun onActionClick(type: Int) {
                    when (type) {
                        3 -> {
                            //分享房间
                            val onlineRoom =
                                GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom
                            if (onlineRoom?.ddRid != null) {
                                if (onlineRoom.gameId == mGameKey?.first) {
                                    val shareDialog = CommonPopupV2(
                                        requireActivity(),
                                        "分享房间",
                                        "是否分享你当前游戏房间？",
                                        "否",
                                        "是"
                                    )
                                    shareDialog.setClickListener(object : DebouncedClickListener() {
                                        override fun onDebouncedClick(v: View?) {
                                            val activity = activity
                                            val slyActivity = if (activity is SlyActivity) {
                                                activity
                                            } else {
                                                null
                                            }
                                            if (v?.id == R.id.ok_tv) {
                                                slyActivity?.mShareHelper?.shareToChatRoom(sessionId, onlineRoom.ddRid!!) {
                                                    appendMessage(it)
                                                }

                                                // 埋点 - 分享房间（确认分享）
                                                EventReporter.trackClick(
                                                    ActivityUtils.getTopActivity(), null, "世界频道", "确认分享", buildGameKeyJson()
                                                )
                                            }
                                            shareDialog.dismiss()
                                        }
                                    })

                                    shareDialog.showWithArgs()
                                } else {
                                    GameToast.showUnusualToast("${mGameKey?.second}频道无法分享${onlineRoom.gameName}的房间")
                                }
                            } else {
                                GameToast.showUnusualToast("你当前未在游戏房间无法分享")
                            }
                            // 埋点 - 分享房间
                            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "世界频道", "分享房间", buildGameKeyJson())
                        }
                    }
                }

                /**
                 * 邀请我派游戏
                 */
                override fun onGameInvite(gameDetail: PartyGameDetailBean?, gameLevel: PartyGameLevelBean?) {
                    val floatingRoom =
                        GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom
                    if (floatingRoom?.gameId != gameDetail?.gameId
                        && (GameFloatBallManager.getInstance().isRoomOnAndroid()
                                || GameFloatBallManager.getInstance().isGameOnAndroid())
                    ) {
                        showHostToast("当前有游戏/房间正在运行，请退出后再邀请～")
                        return
                    }
                    HttpUtil.checkPartyGameInviteCount(
                        this@WorldChatFragment,
                        gameDetail?.gameId?.toString()
                    ) {
                        val attachment: PartyGameInviteAttachment =
                            PartyGameInviteUtil.buildInviteAttachment(gameDetail, gameLevel)

                        val gameTitle = PartyGameInviteUtil.buildInviteTitle(attachment)
                        val message = MessageBuilder.createCustomMessage(
                            sessionId,
                            SessionTypeEnum.ChatRoom,
                            gameTitle,
                            attachment
                        )
                        sendIMMessage(message)
                    }
                }

                override fun onAtPopupShow(showAtPopup: Boolean) {
                    if (showAtPopup) {
                        scrollToBottom()
                    }
                }

                override fun onVoiceClick() {

                }
            }
        }

        binding?.tvAitMsgTip?.setOnClickListener { onNewMessageTipClick(it as BLTextView) }
        binding?.tvTopUnreadMsgTip?.setOnClickListener { onTopUnreadTipClick(it as BLTextView) }
        binding?.tvBottomUnreadMsgTip?.setOnClickListener { onBottomUnreadTipClick(it as BLTextView) }

        val watcher = binding?.chatInputView?.getInputMessageEt()
        watcher?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val msg = text.toString().trim()
                    if (TextUtils.isEmpty(msg)) {
                        binding?.chatInputView?.getBtnSend()?.isEnabled = false
                    } else {
                        binding?.chatInputView?.getBtnSend()?.isEnabled = msg.isNotEmpty()
                    }
                }
            })
        }

        binding?.chatInputView?.getBtnSend()?.setOnClickListener(object : IntervalClickListener<Any>(5000L) {
            override fun onTooFastClick(v: View?, interval: Long) {
                GameToast.showUnusualToast("你说的太快了，休息一下吧")
            }

            override fun onDataClick(v: View?, data: Any?) {
                anchorUuid = watcher?.text.cleanMultiline()?.toString()
                if (TextUtils.isEmpty(anchorUuid)) {
                    GameToast.showUnusualToast("不能发送空白内容")
                    return
                }
                if (!checkLoginState()) {
                    return
                }
                anchorUuid?.let {
                    sendRoomMsg(it)
                }
            }
        })

        binding?.roomMsgView?.roomMessageCallback = (object : RoomChatMessageView.RoomMessageCallback {
            override fun onAvatarClick(userId: Long) {
                openPersonalPage(userId.toString())
            }

            override fun onTextClick(roomId: String) {
                Log.i(logTag, "enterRoom roomId=$roomId")
                var enterFromIMPopup = false
                if (activity is PartyRoomFlag
                    && TextUtils.equals(
                        roomId,
                        (activity as PartyRoomFlag).getPartyRoomId()
                    )
                ) {
                    enterFromIMPopup = true
                    val imPopup = IMPopup.getInstanceRef()
                    imPopup?.get()?.dismissPopup()
                }
                val baseActivity = activity
                if (!enterFromIMPopup && baseActivity is BaseActivity) {
                    baseActivity.checkEnterRoom("32", roomId)
                }
                // 埋点 - 分享卡片中点击加入
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(), null, "世界频道", "分享卡片中加入",
                    buildGameKeyJson()
                )
            }

            override fun getServerTime(): Long {
                return com.valvavia.sly.android.util.getServerTime()
            }

            override fun onEnterRoomFailed() {
                GameToast.showUnusualToast("操作失败")
            }

            override fun getAllowedMsgTypes(): Array<MsgTypeEnum?>? {
                return null
            }

            override fun onDataUpdated(data: CustomData) {
            }

            override fun onCustomMessage(data: JsonObject, customData: CustomData) {
                if (context != null) {
                    mSendGiftHelper.notifyShowGiftAnimation(data)
                }
            }

            override fun onRoomClosed() {

            }

            override fun onGiftReceived(data: CustomData) {

            }

            override fun onClick(v: View?) {
                // 点击消息列表空白处时收起键盘和面板
                if (v?.id == -1) {
                    if (binding?.chatInputView?.isKeyboardVisible() == true) {
                        activity?.let {
                            KeyboardUtils.hideSoftInput(it)
                        }
                    }
                    if (binding?.chatInputView?.isPanelReady() == true) {
                        binding?.chatInputView?.collapsePanel()
                    }
                }
            }

            override fun getMicIndex(userId: Long): Int {
                return -1
            }

            override fun onWelcomeMessage(content: String) {
                appendLocalRoomMessage(content)
            }

            override fun onEnterRoomSuccess() {
                Log.i(logTag, "enterRoomSuccess")
            }
        })

        activity?.window?.let {
            KeyboardUtils.registerSoftInputChangedListener(it) { height ->
                if (height > 0) scrollToBottom()
            }
        }
    }

    /**
     * 发送消息控制点击太过频繁
     */
    private val textClickThrottle = object : IntervalClickListener<String>(10000L) {
        override fun onTooFastClick(v: View?, interval: Long) {
            GameToast.showUnusualToast("消息发的太快了，休息一下再来发吧")
        }

        override fun onDataClick(v: View?, data: String?) {
            if (data != null) {
                sendRoomMsg(data)
            }
        }
    }

    /**
     * 表情消息发送频率控制
     */
    private val pairClickThrottle = object : IntervalClickListener<Pair<String, String>>(5000L) {
        override fun onTooFastClick(v: View?, interval: Long) {
            GameToast.showUnusualToast("消息发的太快了，休息一下再来发吧")
        }

        override fun onDataClick(v: View?, data: Pair<String, String>?) {
            if (data != null) {
                sendRoomMsg(data.first, data.second)
            }
        }
    }

    private fun sendRoomMsg(content: String, faceRes: String? = "") {
        val sessionId = sessionId ?: return
        val message = ChatMessageSender.createChatRoomTextMessage(sessionId, content)
        message.setCustomExtras(faceRes)

        ChatMessageSender.sendChatRoomMessage(message) { msg ->
            autoScrollEnabled = true
            onMessageSent(msg)
        }
    }

    /**
     * 消息处理：消息发送成功后的处理
     */
    fun onMessageSent(msg: IMMessage) {
        if (autoScrollEnabled) {
            binding?.chatInputView?.getInputMessageEt()?.setText("")
            binding?.chatInputView?.getInputMessageEt()?.resetWatcher()
        }

        PartyGameInviteUtil.markInviteMessages(listOf(msg))

        if (msg.status != MsgStatusEnum.fail) {
            msg.status = MsgStatusEnum.success
        }
        appendMessage(msg)

        scrollToBottom()
        postShownCheck()
    }

    override fun appendMessage(imMessage: IMMessage) {
        EventBus.getDefault()
            .post(WorldChannelMessageEvent(imMessage))

        val user = AppUtil.getCurrentUser()
        val account = user?.uid ?: 0L
        val faceUrl = imMessage.remoteExtension.getFaceUrl()
        UserProfileUtil.getInstance().loadProfile(account) {
            val content = imMessage.content ?: ""
            val extra = Bundle()
            extra.putString("faceUrl", faceUrl)
            val customData = RoomChatMessageView.resolveMessageType(
                imMessage,
                if (faceUrl.isNotEmpty()) 1 else 0
            )
            val bean = IMessageBean(
                content,
                it,
                customData,
                imMessage,
                extra
            )
            binding?.roomMsgView?.addMessage(bean)
        }

    }

    private fun appendLocalRoomMessage(content: String) {
        val bean = IMessageBean(
            content,
            msgType = 2
        )
        binding?.roomMsgView?.addMessage(bean)
    }

    /**
     * 消息处理：过滤通知和组队消息
     */
    override fun onBeforeMessages(messages: List<IMMessage>, isReversed: Boolean) {
        super.onBeforeMessages(messages, isReversed)
        removeHistory(messages as MutableList<IMMessage>)

        if (messages.isEmpty()) {
            return
        }

        searchUserProfile(messages)

        val list = mutableListOf<IMMessage>()
        for (it in messages) {
            Log.i(
                logTag,
                "doFilterMessage ${GsonUtils.toJson(it)} \n ${GsonUtils.toJson(it.attachment)}"
            )
            when (it.msgType) {
                MsgTypeEnum.custom -> { //如果是组队消息
                    if (it.attachment is TeamGroupChatAttachment) {
                        list.add(it)
                    }
                }

                MsgTypeEnum.notification -> {
                    list.add(it)
                }

                else -> {}
            }
        }
        if (list.size > 0) {
            for (it in list) {
                onMessageIncoming(listOf(it))
            }
        }
        messages.removeAll(list)
    }

    /**
     * 消息处理：移除房间开启前的消息
     */
    private fun removeHistory(messages: MutableList<IMMessage>) {
        if (messages.isEmpty()) {
            Log.d(logTag, "removeHistory, return:messages.isEmpty()")
            return
        }
        // 房间创建成功后的时间
        if (createTime <= 0) {
            Log.d(logTag, "removeHistory, return:mCreateTime <= 0")
            return
        }
        val list = mutableListOf<IMMessage>()
        for (message in messages) {
            if (message.status != MsgStatusEnum.fail && message.time + 3000 >= createTime) {
                continue
            }
            list.add(message)
            onMessageIncoming(listOf(message))
        }

        messages.removeAll(list)
    }


    private fun searchUserProfile(messages: MutableList<IMMessage>) {
        for (it in messages) {
            val sender = AppUtil.getUidFromNimName(it.fromAccount).toLong()
            val profileVersion = it.remoteExtension?.getTimestamp() ?: 0L
            UserProfileUtil.getInstance().loadProfile(sender, profileVersion, it.uuid) { userInfo ->
                val remarkInfo = RemarkDBManager.getInstance()?.findByUserId(sender)
                if (!remarkInfo?.remark.isNullOrEmpty()) {
                    userInfo.displayName = remarkInfo!!.remark
                }
            }
        }
    }


    private fun sendPersonalCard(imProfileBean: UserProfile?) {
        if (imProfileBean == null) {
            return
        }

        val personalCardAttachment = PersonalCardAttachment(
            userId = imProfileBean.id,
            nickName = imProfileBean.displayName,
            avatar = imProfileBean.avatar ?: "",
            gender = imProfileBean.gender,
        )

        val content = "[个人名片]${personalCardAttachment.nickName}"
        val message: IMMessage = MessageBuilder.createCustomMessage(
            sessionId,
            SessionTypeEnum.ChatRoom,
            content,
            personalCardAttachment
        )
        sendIMMessage(message)
    }

    override fun onSendFailed(throwable: Int, content: String) {
        if (!TextUtils.isEmpty(content)) {
            showHostToast(content)
        }
    }

    /**
     * 点击上方未读提示tip
     */
    private fun onTopUnreadTipClick(tip: BLTextView) {
        val nextAitUuid =
            MessageSessionUtil.getCachedSessionName(sessionId)
        NimMsgUtils.queryMessageByUuid(nextAitUuid)?.let {
            val position = AitMessageUtils.findMessagePosition(it, adapter)
            if (position != -1) {
                binding?.roomMsgView?.scrollToPosition(position)
            } else {
                queryMessagesAround(it, QueryDirectionEnum.QUERY_NEW)
            }
        }
        // 重置未读数
        MessageSessionUtil.resetUnreadCount(sessionId)
        tip.visibility = View.GONE
    }

    private fun onBottomUnreadTipClick(tip: BLTextView) {
        scrollToBottom()
        tip.visibility = View.GONE
    }

    /**
     * 点击@消息提示
     */
    private fun onNewMessageTipClick(tip: BLTextView) {
        val unreadAnchor =
            AitMessageUtils.getAitListForSession(sessionId)
        NimMsgUtils.queryMessageByUuid(unreadAnchor)?.let {
            val position = AitMessageUtils.findMessagePosition(it, adapter)
            if (position != -1) {
                binding?.roomMsgView?.scrollToPosition(position)
                binding?.roomMsgView?.postDelayed({
                    adapter?.notifyDataSetChanged()
                }, 300L)
                scrollToUnreadMessage()
            } else {
                queryMessagesAround(it, QueryDirectionEnum.QUERY_NEW)
            }

            // 重置@消息标记
            AitMessageUtils.saveAitList(sessionId)
            tip.visibility = View.GONE
        }
    }

    private fun scrollToUnreadMessage() {
        binding?.roomMsgView?.postDelayed(
            {
                val msgAnchor: String =
                    MessageSessionUtil.getCachedSessionName(sessionId)
                adapter?.let { messageAdapter ->
                    for (message in messageAdapter.data) {
                        if (message != null && message.uuid == msgAnchor
                            && AitMessageUtils.isMessageVisible(message, binding?.roomMsgView!!)
                        ) {
                            binding?.tvTopUnreadMsgTip?.visibility = View.GONE
                            MessageSessionUtil.resetUnreadCount(sessionId)
                            break
                        }
                    }
                    if (isAtBottom) {
                        binding?.tvBottomUnreadMsgTip?.visibility = View.GONE
                        mNewUnreadMsg.clear()
                    }
                }
            },
            100
        )
    }

    private fun buildGameKeyJson(): String {
        val gameKeyJson = JSONObject()
        gameKeyJson["channel_id"] = sessionId
        gameKeyJson["game_id"] = mGameKey?.first
        return gameKeyJson.toJSONString()
    }

    private fun checkLoginState(): Boolean {
        SharedPreferenceUtil.isCanSendMsg(sessionId)
        return true
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentWorldChannelChatBinding {
        return FragmentWorldChannelChatBinding.inflate(inflater, container, attachToRoot)
    }
}
