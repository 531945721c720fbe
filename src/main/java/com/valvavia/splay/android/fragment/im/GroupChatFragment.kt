package com.valvavia.splay.android.fragment.im

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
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
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.popup.im.AitChooseGroupChatMemberPopup

/**
 * 群聊：NIM Team 会话，sessionId 为群聊号 groupChatId。
 */
class GroupChatFragment : IMChatFragment<FragmentGroupChatBinding>() {

    companion object {
        const val ARG_GROUP_CHAT_ID = "groupChatId"

        fun create(args: Bundle?): GroupChatFragment =
            GroupChatFragment().apply { args?.let { arguments = it } }

        fun newInstance(args: Bundle): GroupChatFragment = create(args)

        fun getBinding(fragment: GroupChatFragment): FragmentGroupChatBinding? = fragment.binding

        fun showWarningToast(fragment: GroupChatFragment, text: String) {
            if (fragment.isAdded) GameToast.showUnusualToast(text)
        }

        /** 有未读@消息时显示@提示。 */
        fun refreshUnreadTip(fragment: GroupChatFragment) {
            val hasAit = AitMessageUtils.getAitListForSession(fragment.sessionId).isNotEmpty()
            fragment.binding?.atMsgTip?.visibility = if (hasAit) View.VISIBLE else View.GONE
        }

        /** 列表停止滚动：到底部时隐藏底部未读提示。 */
        fun refreshBottomUnreadTipBridge(fragment: GroupChatFragment) {
            val listView = fragment.binding?.recyclerView ?: return
            if (!listView.canScrollVertically(1)) {
                fragment.binding?.bottomUnreadMsgTip?.visibility = View.GONE
            }
            refreshUnreadTip(fragment)
        }

        fun acceptInviteBridge(fragment: GroupChatFragment, message: IMMessage) {
            val sessionId = fragment.sessionId ?: return
            NimMsgUtils.sendPartyGameAgree(sessionId, message)
            EventBusUtil.post(EventMessage("EVENT_REFRESH_INVITE_PARTY_GAME", Pair(message.uuid, "partyGameAgree")))
            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "派对约玩", "邀请", "同意")
        }

        /** 在房间/游戏中时先确认退出，确认后执行 action。 */
        fun showLeaveConfirmBridge(fragment: GroupChatFragment, isInGame: Boolean, action: () -> Unit) {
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
            val activity = fragment.activity as? SlyActivity ?: return
            val groupChatId = fragment.groupChatId ?: return
            AitChooseGroupChatMemberPopup(activity, groupChatId).apply {
                onChooseListener = AitChooseMemberAction(this, fragment)
            }.showPopup()
        }

        fun sendPersonalCardBridge(fragment: GroupChatFragment, profile: UserProfile?) {
            profile ?: return
            val attachment = PersonalCardAttachment(profile.id, profile.displayName, profile.avatar ?: "", profile.gender)
            fragment.sendMessage(
                MessageBuilder.createCustomMessage(
                    fragment.sessionId, SessionTypeEnum.Team, "[个人名片]${attachment.nickName}", attachment
                )
            )
        }
    }

    var groupChatBean: GroupChatBean? = null

    val groupChatId: String?
        get() = sessionId ?: arguments?.getString(ARG_GROUP_CHAT_ID)

    val messageAdapter: BaseMessageAdapter?
        get() = adapter

    init {
        sessionType = SessionTypeEnum.Team
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString(ARG_GROUP_CHAT_ID)?.let { sessionId = it }
    }

    override fun onLazyInit(state: Bundle?) {
        super.onLazyInit(state)
        (state ?: arguments)?.getString(ARG_GROUP_CHAT_ID)?.let { sessionId = it }
    }

    fun sendMessage(message: IMMessage) {
        sendIMMessage(message)
    }

    /** 群详情返回：刷新群名与禁言/解散状态。 */
    fun onGroupChatDetailLoaded(response: ResponseItem<GroupChatBean>?, requestCode: Int) {
        val bean = response?.data ?: return
        groupChatBean = bean
        binding?.groupChatName?.text = bean.groupName
        binding?.groupChatDisableLayout?.visibility =
            if (bean.isDissolve == 1) View.VISIBLE else View.GONE
    }

    fun showUserCardFromResponse(item: ResponseItem<RoomAvatarInfoBean>?, key: String, extras: Bundle) {
        val userId = item?.data?.userProfile?.id?.toString() ?: key
        activity?.let { PersonMainActivity.start(it, userId) }
    }

    /** type 4 语音，5 游戏邀请 */
    fun onPermissionsResult(item: ResponseItem<PermissionsBean>?, type: Int) {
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
