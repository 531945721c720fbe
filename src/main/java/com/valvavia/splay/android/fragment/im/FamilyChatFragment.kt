/*
 * Runs a family group chat as a NIM Team session whose id comes from the groupChatId argument,
 * with the family number taken from the arguments or from familyBean. initData builds the message
 * list and requests family info through a GroupChatDetailHandler. History loading and observer
 * registration wait until a session id is known and NIM is logged in. handleFamilyBeanChanged
 * applies fresh family data and adopts the group number as the session when none was given. The
 * companion's static helpers each act on the fragment they receive: toasts, the @ tip, the unread
 * tip after scrolling, the room-exit confirmation, accepting a game invite and sending a personal
 * card.
 */
package com.valvavia.splay.android.fragment.im

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MsgService
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.view.ChatInputViewContact
import com.valvavia.splay.android.adapter.chat.FamilyChatMsgAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.ait.AitMessageUtils
import com.valvavia.sly.android.api.PersonalCardAttachment
import com.valvavia.sly.android.bean.PermissionsBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.databinding.FragmentFamilyChatBinding
import com.valvavia.sly.android.eventbus.EventBusUtil
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.splay.android.bean.im.FamilyBean
import java.io.File
import com.valvavia.sly.android.util.ChatMessageSender

/**
 * 家族群聊：NIM Team 会话，sessionId 为家族群号。
 */
class FamilyChatFragment : IMChatFragment<FragmentFamilyChatBinding>() {

    companion object {
        const val ARG_FAMILY_NO = "famNo"
        /**
         * The session key shares its string with the other chat screens.
         */
        const val ARG_SESSION_ID = "groupChatId"


        fun create(args: Bundle?): FamilyChatFragment =
            FamilyChatFragment().apply { args?.let { arguments = it } }

        /** 家族群通知（8xxx 子类型）不走群聊详情请求。 */
        fun isIgnoredSubtype(subtype: Int): Boolean = subtype in 8000..8999

        /**
         * The result may be null when the fragment has no view.
         */
        fun bindingOf(fragment: FamilyChatFragment): FragmentFamilyChatBinding? = fragment.binding

        /** 在房间/游戏中时先确认退出，确认后执行 action。 */
        fun handleRoomAction(fragment: FamilyChatFragment, isInGame: Boolean, action: () -> Unit) {
            // With no context the popup is not shown and action never runs. The wording and the
            // confirm label depend on whether a game is in progress, and action runs only on the
            // confirm button.
            fragment.context?.showCommonPopup(
                "温馨提示",
                if (isInGame) "游戏还在进行中，此时退出房间将会收到逃跑惩罚，是否退出？" else "正在房间中，是否进入新的房间？",
                "取消",
                if (isInGame) "退出" else "确定",
                onOk = action
            )
        }

        fun acceptGameInvite(fragment: FamilyChatFragment, message: IMMessage) {
            // Without a session, the agreement is not sent and no event or tracking follows.
            val sessionId = fragment.sessionId ?: return
            NimMsgUtils.sendPartyGameAgree(sessionId, message)
            // The event carries the invite's uuid paired with "partyGameAgree" so that listeners
            // can mark that invite message.
            EventBusUtil.post(EventMessage("EVENT_REFRESH_INVITE_PARTY_GAME", Pair(message.uuid, "partyGameAgree")))
            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "派对约玩", "邀请", "同意")
        }

        /** 有未读@消息时显示@提示。 */
        fun refreshAitTip(fragment: FamilyChatFragment) {
            // An empty @ list for this session hides the tip.
            val hasAit = AitMessageUtils.getAitListForSession(fragment.sessionId).isNotEmpty()
            fragment.binding?.aitMsgTip?.visibility = if (hasAit) View.VISIBLE else View.GONE
        }

        fun resetInputState(fragment: FamilyChatFragment) {
            fragment.binding?.chatInputView?.hidePanel()
        }

        fun showToast(fragment: FamilyChatFragment, text: String) {
            // The isAdded check keeps toasts from appearing after the fragment has been detached.
            if (fragment.isAdded) GameToast.showUnusualToast(text)
        }

        /** 列表停止滚动：到底部时隐藏底部未读提示。 */
        fun handleScrollIdle(fragment: FamilyChatFragment) {
            val listView = fragment.binding?.recyclerView ?: return
            // canScrollVertically(1) is false at the bottom, or when the list fits the screen, and
            // only then is the bottom unread tip hidden. The @ tip is refreshed in every case.
            if (!listView.canScrollVertically(1)) {
                fragment.binding?.bottomUnreadMsgTip?.visibility = View.GONE
            }
            refreshAitTip(fragment)
        }

        /** 选中的关注用户名片发到家族群。 */
        fun applyPortraitProfile(fragment: FamilyChatFragment, profile: UserProfile?) {
            // A null profile sends nothing.
            profile ?: return
            // A missing avatar is passed as an empty string.
            val attachment = PersonalCardAttachment(profile.id, profile.displayName, profile.avatar ?: "", profile.gender)
            // The message text is the preview: a nickname of Ann gives "[个人名片]Ann".
            val message = MessageBuilder.createCustomMessage(
                fragment.sessionId, SessionTypeEnum.Team, "[个人名片]${attachment.nickName}", attachment
            )
            fragment.sendIMMessage(message)
        }
    }

    /**
     * handleFamilyBeanChanged reads this value, so it must be assigned before that method is
     * called.
     */
    var familyBean: FamilyBean? = null

    /**
     * The argument wins over the loaded bean. If the arguments say "12" and the bean says "34",
     * the result is "12"; the bean is used only when the argument is missing.
     */
    val famNo: String?
        get() = arguments?.getString(ARG_FAMILY_NO) ?: familyBean?.famNo

    val familyNo: String?
        get() = famNo

    init {
        // This is set at construction, so every NIM call in this fragment uses the Team session
        // type.
        sessionType = SessionTypeEnum.Team
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This assigns the argument even when it is null, so a missing argument leaves sessionId
        // null until handleFamilyBeanChanged fills it in.
        sessionId = arguments?.getString(ARG_SESSION_ID)
    }

    /** 家族群消息列表：家族资料、本地历史与新消息。 */
    override fun initData() {
        // Without a view binding, nothing is wired, no info is requested and no history loads.
        val list = binding?.recyclerView ?: return
        list.layoutManager = LinearLayoutManager(list.context)
        // The layout manager is also kept in the inherited field so it can be reached outside this
        // method.
        layoutManager = list.layoutManager as LinearLayoutManager
        // The adapter reads the inherited messages list directly.
        adapter = FamilyChatMsgAdapter(R.layout.item_view_group_chat_msg, messages)
        list.adapter = adapter
        // No family number means no info request.
        famNo?.let { GameStartRequester.getFamilyInfo(this, it, GroupChatDetailHandler(this)) }
        // A missing session or a NIM client that is not logged in skips both history loading and
        // message observers.
        if (sessionId != null && NIMClient.getStatus() == StatusCode.LOGINED) {
            loadDaysLimitMessage(false)
            registerObservers(true)
        }
    }

    override fun onActivityCreatedExtra() {
        binding?.back?.setOnClickListener { activity?.onBackPressed() }
        // Pull-to-refresh calls loadMore.
        binding?.refreshLayout?.setOnRefreshListener { loadMore() }
        val input = binding?.chatInputView ?: return
        input.getBtnSend().setOnClickListener {
            // TextUtils.isEmpty is true for null, so null or whitespace-only text returns early
            // and the `!!` below cannot throw.
            val text = StringUtil.filterText(input.inputMessageEt.text)?.toString()
            if (TextUtils.isEmpty(text?.trim())) {
                // The companion helper shows the toast only while the fragment is added.
                showToast(this, "不能发送空白内容")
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
                // Types 4 and 5 come back to handlePermissions.
                GameStartRequester.getFollowPermissions(this@FamilyChatFragment, 4)
            }

            override fun onOpenGamePanel() {
                GameStartRequester.getFollowPermissions(this@FamilyChatFragment, 5)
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

    /** 群详情刷新后更新标题。 */
    fun handleFamilyBeanChanged(old: FamilyBean?) {
        // Nothing happens until familyBean has been set.
        val bean = familyBean ?: return
        // The session id is adopted only when none is set and the group number differs from the
        // old bean. For example, with old null, a new "g1" and no session, sessionId becomes "g1";
        // an existing session is never replaced.
        if (old?.groupChatNo != bean.groupChatNo && sessionId == null) sessionId = bean.groupChatNo
        (adapter as? FamilyChatMsgAdapter)?.setFamilyInfo(bean)
        binding?.groupChatName?.text = bean.name
        // Every refresh of the family data hides the disabled overlay.
        binding?.groupChatDisable?.visibility = View.GONE
    }

    /** type 4 语音，5 游戏邀请 */
    fun handlePermissions(item: ResponseItem<PermissionsBean>?, type: Int) {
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
    ): FragmentFamilyChatBinding {
        return FragmentFamilyChatBinding.inflate(inflater, container, attachToRoot)
    }
}
