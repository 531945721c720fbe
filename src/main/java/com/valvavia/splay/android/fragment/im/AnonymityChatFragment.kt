/*
 * Runs an anonymous one-to-one chat as a NIM Team session whose id comes from the groupChatId
 * argument. The session id is read in onCreate and again in onLazyInit; initData then builds the
 * message list and, only when NIM is logged in, loads history and registers observers.
 * onActivityCreatedExtra wires the send button and the input panel callbacks, and onResume and
 * onPause set and clear NIM's current chatting account. The block flow runs from the menu through
 * the group's extServer JSON and a confirm popup to SocialApi. The result handlers set isBlack and
 * gate the voice and game panels.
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
import com.valvavia.splay.android.adapter.chat.GroupChatMsgAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.PermissionsBean
import com.valvavia.sly.android.databinding.FragmentAnonymityChatBinding
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import app.social.api.SocialApi
import callback.DebouncedClickListener
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.util.JsonStringUtil.parseJsonField
import com.valvavia.splay.android.popup.chat.AnonymityChatActionPopup
import com.valvavia.splay.android.popup.im.AnonymityChatConfirmPopup
import com.valvavia.splay.android.util.Utils
import androidx.core.util.Consumer
import java.io.File
import com.valvavia.sly.android.util.ChatMessageSender

/**
 * 匿名（树洞）聊天：NIM Team 会话，sessionId 为 groupChatId。
 */
class AnonymityChatFragment : IMChatFragment<FragmentAnonymityChatBinding>() {

    companion object {
        /**
         * The same key is read from saved state in onLazyInit.
         */
        const val ARG_GROUP_CHAT_ID = "groupChatId"

        fun create(args: Bundle?): AnonymityChatFragment =
            AnonymityChatFragment().apply { args?.let { arguments = it } }
    }

    /** 已刷新过交换名片状态的消息 uuid */
    val exchangeStatusMap: MutableMap<String, Boolean> = mutableMapOf()

    /** 对方是否已被拉黑 */
    var isBlack: Boolean = false

    init {
        // This is set at construction, before any lifecycle call, so every NIM call here uses the
        // Team session type.
        sessionType = SessionTypeEnum.Team
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no argument, sessionId keeps whatever value it already had.
        arguments?.getString(ARG_GROUP_CHAT_ID)?.let { sessionId = it }
    }

    override fun onLazyInit(state: Bundle?) {
        // Saved state takes precedence over the arguments; when neither has the id, the value from
        // onCreate stays.
        super.onLazyInit(state)
        (state ?: arguments)?.getString(ARG_GROUP_CHAT_ID)?.let { sessionId = it }
    }

    /** 树洞聊天消息列表：本地历史与新消息。 */
    override fun initData() {
        // Without a view binding, nothing is wired and no history loads.
        val list = binding?.recyclerView ?: return
        list.layoutManager = LinearLayoutManager(list.context)
        // The layout manager is also kept in the inherited field so it can be reached outside this
        // method.
        layoutManager = list.layoutManager as LinearLayoutManager
        // The adapter reads the inherited messages list directly, so messages added to that list
        // show up in these rows.
        adapter = GroupChatMsgAdapter(R.layout.item_view_group_chat_msg, messages)
        list.adapter = adapter
        // A missing session or a NIM client that is not logged in skips both history loading and
        // message observers.
        if (sessionId != null && NIMClient.getStatus() == StatusCode.LOGINED) {
            loadDaysLimitMessage(false)
            registerObservers(true)
        }
    }

    override fun onActivityCreatedExtra() {
        binding?.back?.setOnClickListener { activity?.onBackPressed() }
        binding?.refreshLayout?.setOnRefreshListener { loadMore() }
        binding?.groupChatSetting?.setOnClickListener { showActions() }
        val input = binding?.chatInputView ?: return
        input.getBtnSend().setOnClickListener {
            // TextUtils.isEmpty is true for null, so a null or whitespace-only result returns
            // early and the later `!!` cannot throw. For example, "   " trims to "", a toast
            // appears and the input keeps its text.
            val text = StringUtil.filterText(input.inputMessageEt.text)?.toString()
            if (TextUtils.isEmpty(text?.trim())) {
                GameToast.showUnusualToast("不能发送空白内容")
                return@setOnClickListener
            }
            // The input is cleared only after the text has passed the check.
            input.inputMessageEt.setText("")
            sendTextMessage(text!!, null)
        }
        input.mChatInputViewContact = object : ChatInputViewContact {
            override fun onSendFace(faceName: String, faceUrl: String) {
                // A face is sent as a text message whose content is the face name, with the face
                // URL as the extra argument.
                sendTextMessage(faceName, null, faceUrl)
            }

            override fun onOpenVoicePanel() {
                // Types 4 and 5 come back to onPermissionResult, which opens the voice panel or
                // the game panel.
                GameStartRequester.getFollowPermissions(this@AnonymityChatFragment, 4)
            }

            override fun onOpenGamePanel() {
                GameStartRequester.getFollowPermissions(this@AnonymityChatFragment, 5)
            }

            override fun onAudioRecordSuccess(file: File, duration: Long) {
                // Without a session id, no message is created.
                val sId = sessionId ?: return
                // The trailing lambda deletes the recorded file when sendIMMessage invokes it.
                sendIMMessage(ChatMessageSender.createAudioMessage(sId, sessionType, file, duration)) { file.delete() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This marks this team session as the one the user is viewing, but only when there is an
        // id and NIM is logged in.
        if (!TextUtils.isEmpty(sessionId) && NIMClient.getStatus() == StatusCode.LOGINED) {
            NIMClient.getService(MsgService::class.java).setChattingAccount(sessionId, sessionType)
        }
    }

    override fun onPause() {
        super.onPause()
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            // Leaving the screen resets the chatting account to none.
            NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
        }
    }

    /** 右上角菜单：拉黑、删除聊天、举报 */
    private fun showActions() {
        // The popup needs a SlyActivity host; with any other host, the menu does nothing.
        val host = activity as? SlyActivity ?: return
        AnonymityChatActionPopup(host).apply {
            mClickFastListener = object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Only the block item is handled here; any other clicked id is ignored.
                    if (v?.id == R.id.chat_black) confirmBlack(host)
                }
            }
        }.showPopup()
    }

    /** 拉黑对方：对方匿名身份取自群的 extServer（targetUserAnonId），确认后提交 */
    private fun confirmBlack(host: SlyActivity) {
        // The target comes from the session's extServer string. If it has no targetUserAnonId
        // field, no confirm popup is shown.
        Utils.fetchExtServer(sessionId, Consumer<String> { ext ->
            val target = ext.parseJsonField("targetUserAnonId") ?: return@Consumer
            AnonymityChatConfirmPopup(host, "拉黑", "拉黑后将不再收到对方的消息").apply {
                mClickFastListener = object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        // Only the ok button submits the block request.
                        if (v?.id == R.id.ok) SocialApi.addTreeholeBlack(this@AnonymityChatFragment, target)
                    }
                }
            }.showConfirm()
        })
    }

    /** 名片已交换：隐藏交换名片入口并刷新列表 */
    fun refreshCardExchange() {
        // The entry is hidden, and every row is redrawn so each message can show the exchanged
        // state.
        binding?.exchangePersonCard?.visibility = View.GONE
        adapter?.notifyDataSetChanged()
    }

    /** 拉黑结果 */
    fun onInviteCallback(bean: ResponseItem<JsonObject>?, flag: Int) {
        // Success sets isBlack and shows a toast, and a failure shows nothing. The disable overlay
        // is toggled only in onBlackCheckResult.
        if (bean?.isSuccess == true) {
            isBlack = true
            GameToast.showSuccessToast("已拉黑")
        }
    }

    /** 拉黑检查通过后执行 onSuccess */
    fun onActionResult(bean: ResponseItem<JsonObject>?, flag: Int, onSuccess: Runnable?) {
        // On failure, the server message is shown if there is one; onSuccess may be null.
        if (bean?.isSuccess == true) {
            onSuccess?.run()
        } else {
            bean?.message?.let { GameToast.showUnusualToast(it) }
        }
    }

    /** 是否已拉黑：已拉黑时禁用输入 */
    fun onBlackCheckResult(bean: ResponseItem<JsonObject?>?, flag: Int) {
        // A missing response, data object or "black" key counts as not blocked and hides the
        // overlay; "black":true shows it.
        isBlack = bean?.data?.get("black")?.asBoolean == true
        binding?.groupChatDisable?.visibility = if (isBlack) View.VISIBLE else View.GONE
    }

    /** type 4 语音，5 游戏邀请 */
    fun onPermissionResult(item: ResponseItem<PermissionsBean>?, type: Int) {
        // Type 4 maps to the voice panel and type 5 to the game panel, and any other type is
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
    ): FragmentAnonymityChatBinding {
        return FragmentAnonymityChatBinding.inflate(inflater, container, attachToRoot)
    }
}
