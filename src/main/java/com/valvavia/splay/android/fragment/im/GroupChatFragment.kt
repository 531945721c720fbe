/*
 * Runs a group chat as a NIM Team session whose id is the group chat number. The id is read from
 * the arguments in onCreate and again from saved state or arguments in onLazyInit, and groupChatId
 * prefers the current sessionId. initData pins the session, builds the message list with a
 * copy-to-clipboard action, attaches the scroll listener and requests the group details; it loads
 * history and registers observers when NIM is logged in. onGroupChatDetailLoaded stores the
 * returned bean, which sets the title and the dissolved overlay and is passed to the settings
 * screen. The companion's static helpers act on the fragment they receive: toasts, the @ and
 * unread tips, the room-exit confirmation, accepting invites, the @ member popup and sending
 * personal cards.
 */
package com.valvavia.splay.android.fragment.im

import android.os.Bundle
import callback.GenericDataListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.nimmessage.BaseMessageAdapter
import com.valvavia.sly.android.ait.AitMessageUtils
import com.valvavia.sly.android.api.PersonalCardAttachment
import com.valvavia.sly.android.bean.PermissionsBean
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.databinding.FragmentGroupChatBinding
import com.valvavia.sly.android.eventbus.EventBusUtil
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.ChatInputViewContact
import com.valvavia.splay.android.adapter.chat.GroupChatMsgAdapter
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.popup.im.AitChooseGroupChatMemberPopup
import java.io.File
import com.valvavia.sly.android.util.ChatMessageSender

/**
 * 群聊：NIM Team 会话，sessionId 为群聊号 groupChatId。
 */
class GroupChatFragment : IMChatFragment<FragmentGroupChatBinding>() {

    companion object {
        /**
         * The same key is used for saved state and for the Bundle passed to the settings screen.
         */
        const val ARG_GROUP_CHAT_ID = "groupChatId"

        fun create(args: Bundle?): GroupChatFragment =
            GroupChatFragment().apply { args?.let { arguments = it } }

        /**
         * This is the same as create, except that the Bundle here cannot be null.
         */
        fun newInstance(args: Bundle): GroupChatFragment = create(args)

        /**
         * The result may be null when the fragment has no view.
         */
        fun getBinding(fragment: GroupChatFragment): FragmentGroupChatBinding? = fragment.binding

        /**
         * Toasts are skipped once the fragment is no longer added.
         */
        fun showWarningToast(fragment: GroupChatFragment, text: String) {
            if (fragment.isAdded) GameToast.showUnusualToast(text)
        }

        /** 有未读@消息时显示@提示。 */
        fun refreshUnreadTip(fragment: GroupChatFragment) {
            // An empty @ list for this session hides the tip.
            val hasAit = AitMessageUtils.getAitListForSession(fragment.sessionId).isNotEmpty()
            fragment.binding?.atMsgTip?.visibility = if (hasAit) View.VISIBLE else View.GONE
        }

        /** 列表停止滚动：到底部时隐藏底部未读提示。 */
        fun refreshBottomUnreadTipBridge(fragment: GroupChatFragment) {
            // Without a list view, neither tip changes.
            val listView = fragment.binding?.recyclerView ?: return
            // canScrollVertically(1) is false at the bottom, or when everything fits, and only
            // then is the bottom unread tip hidden. The @ tip is refreshed in every case.
            if (!listView.canScrollVertically(1)) {
                fragment.binding?.bottomUnreadMsgTip?.visibility = View.GONE
            }
            refreshUnreadTip(fragment)
        }

        fun acceptInviteBridge(fragment: GroupChatFragment, message: IMMessage) {
            // Without a session, the agreement is not sent and no event or tracking follows.
            val sessionId = fragment.sessionId ?: return
            NimMsgUtils.sendPartyGameAgree(sessionId, message)
            // The event carries the invite's uuid paired with "partyGameAgree" so that listeners
            // can mark that invite message.
            EventBusUtil.post(EventMessage("EVENT_REFRESH_INVITE_PARTY_GAME", Pair(message.uuid, "partyGameAgree")))
            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "派对约玩", "邀请", "同意")
        }

        /** 在房间/游戏中时先确认退出，确认后执行 action。 */
        fun showLeaveConfirmBridge(fragment: GroupChatFragment, isInGame: Boolean, action: () -> Unit) {
            // With no context the popup is not shown and action never runs; action runs only on
            // the confirm button. The wording and the confirm label depend on whether a game is in
            // progress.
            fragment.context?.showCommonPopup(
                "温馨提示",
                if (isInGame) "游戏还在进行中，此时退出房间将会收到逃跑惩罚，是否退出？" else "正在房间中，是否进入新的房间？",
                "取消",
                if (isInGame) "退出" else "确定",
                onOk = action
            )
        }

        /** 输入 @ 后弹出群成员选择。 */
        fun showAitChoosePopupBridge(fragment: GroupChatFragment) {
            // The popup needs a SlyActivity host and a known group id, and it returns silently
            // when either is missing.
            val activity = fragment.activity as? SlyActivity ?: return
            val groupChatId = fragment.groupChatId ?: return
            AitChooseGroupChatMemberPopup(activity, groupChatId).apply {
                // The choose listener receives both the popup and the fragment.
                onChooseListener = AitChooseMemberAction(this, fragment)
            }.showPopup()
        }

        fun sendPersonalCardBridge(fragment: GroupChatFragment, profile: UserProfile?) {
            // A null profile sends nothing.
            profile ?: return
            // A missing avatar becomes an empty string. The message text below is the preview: a
            // nickname of Ann gives "[个人名片]Ann".
            val attachment = PersonalCardAttachment(profile.id, profile.displayName, profile.avatar ?: "", profile.gender)
            fragment.sendMessage(
                MessageBuilder.createCustomMessage(
                    fragment.sessionId, SessionTypeEnum.Team, "[个人名片]${attachment.nickName}", attachment
                )
            )
        }
    }

    /**
     * This stays null until onGroupChatDetailLoaded stores a response, and the settings button
     * serializes whatever it holds at click time.
     */
    var groupChatBean: GroupChatBean? = null

    /**
     * The current session wins; the argument is the fallback before a session has been set.
     */
    val groupChatId: String?
        get() = sessionId ?: arguments?.getString(ARG_GROUP_CHAT_ID)

    /**
     * This exposes the inherited adapter to callers outside the fragment.
     */
    val messageAdapter: BaseMessageAdapter?
        get() = adapter

    init {
        // This is set at construction, so every NIM call in this fragment uses the Team session
        // type.
        sessionType = SessionTypeEnum.Team
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no argument, sessionId keeps its existing value.
        arguments?.getString(ARG_GROUP_CHAT_ID)?.let { sessionId = it }
    }

    override fun onLazyInit(state: Bundle?) {
        // Saved state takes precedence over the arguments; when neither has the id, the earlier
        // value stays.
        super.onLazyInit(state)
        (state ?: arguments)?.getString(ARG_GROUP_CHAT_ID)?.let { sessionId = it }
    }

    /** 群聊消息列表：群资料、本地历史与新消息。 */
    override fun initData() {
        // With no group id at all, nothing is set up, not even the list adapter.
        val id = groupChatId ?: return
        // The session is pinned to the resolved id so that sending, history and the
        // chatting-account calls use it.
        sessionId = id
        val list = binding?.recyclerView ?: return
        list.layoutManager = LinearLayoutManager(list.context)
        // The layout manager is also kept in the inherited field so it can be reached outside this
        // method.
        layoutManager = list.layoutManager as LinearLayoutManager
        // The adapter reads the inherited messages list directly.
        adapter = GroupChatMsgAdapter(R.layout.item_view_group_chat_msg, messages)
        list.adapter = adapter
        // The adapter's second data callback copies the message content under the label
        // "group_message" and confirms with a toast.
        adapter?.setOnMyClickListener(object : GenericDataListener<IMMessage> {
            override fun onDataSecond(dataBean: IMMessage) {
                AppUtil.copyToClipboard(requireContext(), dataBean.content, "group_message")
                GameToast.showSuccessToast("复制成功")
            }
        })
        // The listener is attached in initData and receives both the list and this fragment.
        list.addOnScrollListener(RecyclerScrollListener(list, this))
        // This requests the group details, and onGroupChatDetailLoaded applies such a response.
        HttpUtil.getGroupChatInfo(this, id, 0)
        // The session id is already known here, so only the login state decides whether history
        // and observers are set up.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            loadDaysLimitMessage(false)
            registerObservers(true)
        }
    }

    override fun onActivityCreatedExtra() {
        binding?.backButton?.setOnClickListener { activity?.onBackPressed() }
        binding?.groupChatSettingButton?.setOnClickListener {
            // The settings screen gets the group id and the current groupChatBean as JSON.
            activity?.let {
                CommonActivity.start(it, CommonActivity.groupChatSetting, Bundle().apply {
                    putString(ARG_GROUP_CHAT_ID, groupChatId)
                    putString("groupChatDetail", GsonUtils.toJson(groupChatBean))
                })
            }
        }
        // Pull-to-refresh calls loadMore.
        binding?.refreshLayout?.setOnRefreshListener { loadMore() }
        val input = binding?.chatInputView ?: return
        // The watcher is given the input field and this fragment.
        input.inputMessageEt.addTextChangedListener(InputTextWatcher(input.inputMessageEt, this))
        input.getBtnSend().setOnClickListener {
            // TextUtils.isEmpty is true for null, so null or whitespace-only text returns early
            // and the `!!` below cannot throw.
            val text = StringUtil.filterText(input.inputMessageEt.text)?.toString()
            if (TextUtils.isEmpty(text?.trim())) {
                showWarningToast(this, "不能发送空白内容")
                return@setOnClickListener
            }
            // The input is cleared only after the text has passed the check.
            input.inputMessageEt.setText("")
            sendTextMessage(text!!, null)
        }
        input.mChatInputViewContact = object : ChatInputViewContact {
            override fun onSendFace(faceName: String, faceUrl: String) {
                // A face is sent as text carrying its name, with the face URL as the extra
                // argument.
                sendTextMessage(faceName, null, faceUrl)
            }

            override fun onOpenVoicePanel() {
                // Types 4 and 5 come back to onPermissionsResult.
                GameStartRequester.getFollowPermissions(this@GroupChatFragment, 4)
            }

            override fun onOpenGamePanel() {
                GameStartRequester.getFollowPermissions(this@GroupChatFragment, 5)
            }

            override fun onAudioRecordSuccess(file: File, duration: Long) {
                // Without a session id, no audio message is created.
                val sId = sessionId ?: return
                // The trailing lambda deletes the recorded file when sendIMMessage invokes it.
                sendIMMessage(ChatMessageSender.createAudioMessage(sId, sessionType, file, duration)) { file.delete() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This marks this session as the one the user is viewing, but only when there is an id and
        // NIM is logged in.
        if (!TextUtils.isEmpty(sessionId) && NIMClient.getStatus() == StatusCode.LOGINED) {
            NIMClient.getService(MsgService::class.java).setChattingAccount(sessionId, sessionType)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen resets the chatting account to none.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
        }
    }

    /**
     * This is a public entry to the inherited sendIMMessage; sendPersonalCardBridge sends through
     * it.
     */
    fun sendMessage(message: IMMessage) {
        sendIMMessage(message)
    }

    /** 群详情返回：刷新群名与禁言/解散状态。 */
    fun onGroupChatDetailLoaded(response: ResponseItem<GroupChatBean>?, requestCode: Int) {
        // A null response or null data leaves the stored bean, the title and the overlay as they
        // were.
        val bean = response?.data ?: return
        groupChatBean = bean
        (adapter as? GroupChatMsgAdapter)?.setGroupChatBean(bean)
        binding?.groupChatName?.text = bean.groupName
        // Only isDissolve == 1 shows the disabled layout; any other value hides it.
        binding?.groupChatDisableLayout?.visibility =
            if (bean.isDissolve == 1) View.VISIBLE else View.GONE
    }

    fun showUserCardFromResponse(item: ResponseItem<RoomAvatarInfoBean>?, key: String, extras: Bundle) {
        // A missing profile id falls back to key: a profile id of 1001 opens "1001", and without
        // one the key itself is used.
        val userId = item?.data?.userProfile?.id?.toString() ?: key
        activity?.let { PersonMainActivity.start(it, userId) }
    }

    /** type 4 语音，5 游戏邀请 */
    fun onPermissionsResult(item: ResponseItem<PermissionsBean>?, type: Int) {
        // Type 4 maps to the voice panel and type 5 to the game panel, and other types are
        // ignored. myBannedStatus 1 blocks the panel; any other value, including a missing one,
        // opens it.
        when (type) {
            4 -> {
                if (item?.data?.myBannedStatus == 1) {
                    GameToast.showUnusualToast(getString(R.string.str_banned_voice))
                    return
                }
                binding?.chatInputView?.showPanelType2()
            }
            5 -> {
                if (item?.data?.myBannedStatus == 1) {
                    GameToast.showUnusualToast(getString(R.string.str_banned_invite_game))
                    return
                }
                binding?.chatInputView?.showPanelType3()
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentGroupChatBinding {
        return FragmentGroupChatBinding.inflate(inflater, container, attachToRoot)
    }
}
