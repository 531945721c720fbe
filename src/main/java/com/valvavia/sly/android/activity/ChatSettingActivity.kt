/*
 * Shows the settings screen for a one-to-one chat with the user whose id arrives in the launch
 * intent. The profile is fetched on every resume through HttpUtil with request id 102 and rendered
 * by bindRoomInfo into roomInfo and the views, while the pin switch is read once from the NIM
 * client's pinned-session list in initData. The switch listeners send pin or shield changes at
 * once, so every programmatic update of a switch first clears the matching enabled flag and sets
 * it again afterwards. Blacklisting, friend deletion and history clearing each go through a
 * confirmation popup first, and the request ids 100, 101 and 102 are matched again in error().
 */
package com.valvavia.sly.android.activity

import androidx.core.util.Consumer
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityChatSettingBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.FollowRemarkPopup
import com.valvavia.sly.android.event.ClearHistoryEvent
import com.valvavia.sly.android.event.QuitActivityEvent
import com.valvavia.sly.android.event.RefreshRemarkEvent
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.splay.android.popup.CommonCenterPopup
import com.valvavia.splay.android.popup.personal.UserAddPopup
import kotlin.Pair
import com.lxj.xpopup.XPopup

class ChatSettingActivity : ViewBindingBaseActivity<ActivityChatSettingBinding>() {

    /**
     * NIM session id for this peer, assigned only by queryStickTopSession; it stays null until
     * that call gets past its login and empty-id checks, and setStickTop and the delete branch of
     * onOperationSuccess use the field as it is.
     */
    var sessionId: String? = null
    /**
     * Last profile passed to bindRoomInfo; it is null before the first load and after a failed
     * load, so every relation check then compares against null and fails.
     */
    var roomInfo: RoomAvatarInfoBean? = null

    /**
     * Read on first access, once the activity has its intent; a missing or null extra becomes an
     * empty string.
     */
    private val userIdLazy = lazy {
        intent.getStringExtra(TARGET_USER_ID_KEY) ?: ""
    }
    private val userId: String get() = userIdLazy.value

    // 标志开关是否允许触发回调
    private var stickTopEnabled = true      // 置顶开关监听开关
    /**
     * Each flag, when false, makes its switch listener return without a request, so checked states
     * set from loaded data are not sent back.
     */
    private var shieldType0Enabled = true   // 免打扰（0）监听开关
    private var shieldType1Enabled = true   // 游戏邀请（1）监听开关
    private var shieldType2Enabled = true   // 寻找同伴（2）监听开关

    /**
     * The pin state is queried only here, so it is not refreshed on resume the way the profile is.
     */
    override fun initData() {
        queryStickTopSession()
    }

    override fun applyEvent() {
        viewBinding.infoLayout.setOnClickListener(this::onUserProfileClick)
        viewBinding.remarkLayout.setOnClickListener(this::onRemarkClick)
        viewBinding.clearLayout.setOnClickListener(this::onClearHistoryClick)
        viewBinding.reportLayout.setOnClickListener(this::onReportClick)
        viewBinding.followLayout.setOnClickListener(this::onFriendButtonClick)

        // Switch to shield type mapping: switchMute is 0, switchGameInvite is 1 and switchFind is
        // 2.
        viewBinding.switchChat.setOnCheckedChangeListener(this::onStickTopChanged)
        viewBinding.switchGameInvite.setOnCheckedChangeListener(this::onShieldType1Changed)
        viewBinding.switchFind.setOnCheckedChangeListener(this::onShieldType2Changed)
        viewBinding.switchMute.setOnCheckedChangeListener(this::onShieldType0Changed)

        // The popup is chosen from the cached blackRelation; request id 100 (remove) and 101 (add)
        // come back into error() on failure.
        viewBinding.blackLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (roomInfo?.blackRelation == 1) {
                    this@ChatSettingActivity.showCommonPopup(
                        title = "移出黑名单",
                        message = "确定要将该用户移出黑名单吗？",
                        okText = "立即移出"
                    ) { HttpUtil.removeFromBlacklist(this@ChatSettingActivity, userId, api = 100) }
                } else {
                    this@ChatSettingActivity.showCommonPopup(
                        title = "移入黑名单",
                        message = "移入黑名单后将拒收关于Ta的消息，同时删除好友",
                        okText = "立即拉黑"
                    ) { HttpUtil.addBlackUser(this@ChatSettingActivity, userId, 101) }
                }
            }
        })
    }

    // 点击个人信息
    private fun onUserProfileClick(v: View?) {
        PersonalPageActivity.start(this, userId)
    }

    // 点击备注
    private fun onRemarkClick(v: View?) {
        showRemarkPopup()
    }

    // 点击清空历史记录
    private fun onClearHistoryClick(v: View?) {
        clearChatHistory()
    }

    // 点击举报
    private fun onReportClick(v: View?) {
        showReportPopup(0, userId)
    }

    // 点击添加/删除好友
    private fun onFriendButtonClick(v: View?) {
        // A blacklisted user can neither be added nor deleted here; bindRoomInfo also hides the
        // button text in that state.
        if (roomInfo?.blackRelation == 1) return
        if (isFriend()) {
            val dialog = CommonCenterPopup(
                this,
                "删除好友",
                "删除好友会清空你们的聊天记录且无法恢复哦~确定要删除 ${viewBinding.viewRemarkLabel.text} 吗？",
                "取消",
                "立即删除"
            )
            dialog.mOnClickListener = object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Only the confirm view sends the request; any other click in the popup does
                    // nothing.
                    if (v?.id == R.id.ok_tv) {
                        HttpUtil.requestRoomFollowOrNot(this@ChatSettingActivity, 2, userId, 2, null)
                    }
                }
            }
            dialog.showPopup()
        } else {
            // A non-numeric or empty userId makes the add path a no-op.
            userId.toLongOrNull()?.let { longId ->
                UserAddPopup(this, longId, roomInfo?.relation ?: 0).apply {
                    mCallback = Consumer { onUserAddResult(this@ChatSettingActivity, it) }
                    showDialog()
                }
            }
        }
    }

    // 添加好友结果回调
    private fun onUserAddResult(activity: ChatSettingActivity, callback: Pair<*, *>) {
        // Expects the pair's first element to be a Number result code; only the success code
        // triggers a reload and toast.
        val type = (callback.first as Number).toInt()
        if (type == UserAddPopup.CallbackType.USER_ADD_SUCCESS.value) {
            onOperationSuccess(1)
        }
    }

    // 置顶开关变化回调
    private fun onStickTopChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!stickTopEnabled) return
        setStickTop(isChecked)
    }

    // 游戏邀请开关变化回调（type=1）
    private fun onShieldType1Changed(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!shieldType1Enabled) return
        updateShield(isChecked, type = 1)
    }

    // 寻找同伴开关变化回调（type=2）
    private fun onShieldType2Changed(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!shieldType2Enabled) return
        updateShield(isChecked, type = 2)
    }

    // 免打扰开关变化回调（type=0）
    private fun onShieldType0Changed(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!shieldType0Enabled) return
        updateShield(isChecked)
    }

    /**
     * On failure the follow text is set back to the state before the blacklist change, and a
     * failed profile load still renders the screen with no data.
     */
    override fun error(e: Throwable?, id: Int) {
        when (id) {
            100 -> viewBinding.tvFollowText.visibility = View.GONE
            101 -> viewBinding.tvFollowText.visibility = View.VISIBLE
            102 -> bindRoomInfo(null)
        }
        super.error(e, id)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes relation, remark and shield states after returning from other
        // screens such as the profile page.
        loadRoomInfo()
    }

    fun isFriend(): Boolean {
        // Relations 2 and 3 count as friends; for example, relation 1 or a null profile gives
        // false.
        return roomInfo?.relation == 2 || roomInfo?.relation == 3
    }

    /**
     * Sends the change for one shield type to the server; the local roomInfo.shieldTypes list is
     * changed only through addShieldType and removeShieldType.
     */
    fun updateShield(isOpen: Boolean, type: Int = 0) {
        if (isOpen) {
            HttpUtil.shieldAdd(this, 0, userId, type)
        } else {
            HttpUtil.deleteShield(this, 0, userId, type)
        }
    }

    /**
     * Toggles the remark, pin, game invite and find rows together with their divider lines.
     */
    fun setFriendViewsVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        viewBinding.remarkLayout.visibility = visibility
        viewBinding.viewRemarkLine.visibility = visibility
        viewBinding.chatLayout.visibility = visibility
        viewBinding.viewRemarkLine1.visibility = visibility
        viewBinding.gameInviteLayout.visibility = visibility
        viewBinding.viewRemarkLine2.visibility = visibility
        viewBinding.findLayout.visibility = visibility
        viewBinding.viewRemarkLine3.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun bindRoomInfo(bean: ResponseItem<RoomAvatarInfoBean>?) {
        roomInfo = bean?.data
        // The follow row is shown even when bean is null; only its text visibility depends on
        // blackRelation below.
        viewBinding.followLayout.visibility = View.VISIBLE

        GlideImageLoader.instance.displayPlaceholder(this, roomInfo?.userProfile?.avatar, viewBinding.myAvatar)
        // The remark lookup is skipped unless userId is a non-empty numeric string.
        userId.toLongOrNull()?.let { id ->
            RemarkDBManager.getInstance()?.findByUserId(id)?.let {
                viewBinding.tvRemark.text = it.remark
            }
        }
        viewBinding.viewRemarkLabel.text = roomInfo?.userProfile?.displayName

        // 先关闭监听器，防止初始化时回调
        shieldType0Enabled = false
        shieldType1Enabled = false
        shieldType2Enabled = false

        // For example, shieldTypes [0, 2] turns mute and find on and game invite off; a null list
        // turns all three off.
        viewBinding.switchMute.isChecked = roomInfo?.shieldTypes?.contains(0) == true
        viewBinding.switchGameInvite.isChecked = roomInfo?.shieldTypes?.contains(1) == true
        viewBinding.switchFind.isChecked = roomInfo?.shieldTypes?.contains(2) == true
        viewBinding.blackText.text = if (roomInfo?.blackRelation == 1) "移出黑名单" else "移入黑名单"

        // 恢复监听器
        shieldType0Enabled = true
        shieldType1Enabled = true
        shieldType2Enabled = true

        // Friends see a red delete label and the extra setting rows; everyone else sees a white
        // add label and the rows are hidden.
        if (isFriend()) {
            viewBinding.tvFollowText.text = "删除好友"
            viewBinding.tvFollowText.setTextColor(ContextCompat.getColor(this, R.color.color_FF5351))
            setFriendViewsVisible(true)
        } else {
            viewBinding.tvFollowText.text = "添加好友"
            viewBinding.tvFollowText.setTextColor(Color.WHITE)
            setFriendViewsVisible(false)
        }
        // Only blackRelation 0 shows the label; 1 or a missing profile hides it.
        viewBinding.tvFollowText.visibility = if (roomInfo?.blackRelation == 0) View.VISIBLE else View.GONE
    }

    fun queryStickTopSession() {
        // Without an NIM login the method asks for a login and leaves sessionId and the pin switch
        // untouched.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            return
        }
        // The logged-in account is taken from the in-memory cache; a missing entry gives an empty
        // account.
        val info = CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?
        val account = info?.account ?: ""
        sessionId = AppUtil.buildNimUserName(userId, account)
        // A login is requested only when the account itself is empty; any other empty result just
        // shows the error toast.
        if (TextUtils.isEmpty(sessionId)) {
            if (TextUtils.isEmpty(account)) {
                EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            }
            showToast("用户信息错误，请稍后重试！")
            return
        }
        LogUtils.iTag("ChatSettingActivity", "queryStickTopSessionBlock mSessionId=$sessionId")
        // The blocking query returns the pinned sessions directly, and the switch is on when this
        // session id is among them.
        val list = NIMClient.getService(MsgService::class.java).queryStickTopSessionBlock()
        stickTopEnabled = false
        viewBinding.switchChat.isChecked = list.any { it.sessionId == sessionId }
        stickTopEnabled = true
    }

    fun setStickTop(isStickTop: Boolean) {
        if (isStickTop) {
            // The extension string is passed through to NIM as given.
            NIMClient.getService(MsgService::class.java).addStickTopSession(sessionId, SessionTypeEnum.P2P, "m.top")
        } else {
            NIMClient.getService(MsgService::class.java).removeStickTopSession(sessionId, SessionTypeEnum.P2P, "m.top")
        }
        // Tells the message center to refresh so the pin order shows there.
        EventBus.getDefault().post(RefreshRemarkEvent(MessageCenterFragment::class.java))
    }

    fun clearChatHistory() {
        showCommonPopup(
            title = "清空聊天记录",
            message = "聊天记录清空后将不可恢复，确定要清空全部记录吗？",
            onOk = {
                val sessionId = AppUtil.buildNimUserName(userId, (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?)?.account ?: "")
                NimMsgUtils.run {
                    // Both the local and the server history are cleared, then the chat screen is
                    // told to refresh and a success toast is shown.
                    clearLocalHistory(sessionId, SessionTypeEnum.P2P)
                    clearServerHistory(sessionId, SessionTypeEnum.P2P)
                }
                EventBus.getDefault().post(ClearHistoryEvent(P2PChatFragment::class.java))
                GameToast.showSuccessToast("清空成功")
            }
        )
    }

    /**
     * Id 1 is raised by onUserAddResult after a friend was added; id 2 removes the contact and its
     * history, resets the per-session send flags, then closes this screen and the chat screen.
     */
    fun onOperationSuccess(id: Int) {
        when (id) {
            1 -> {
                loadRoomInfo()
                GameToast.showSuccessToast("添加成功")
            }
            2 -> {
                NIMClient.getService(MsgService::class.java).run {
                    deleteRecentContact2(sessionId, SessionTypeEnum.P2P)
                    clearChattingHistory(sessionId, SessionTypeEnum.P2P)
                }
                SharedPreferenceUtil.run {
                    // Resets the per-session send permission, send count and limit-tip flag kept
                    // in shared preferences.
                    setCanSendMsg(sessionId, false)
                    setMsgSendCount(sessionId, 0)
                    setInsertLimitTip(sessionId, false)
                }
                finish()
                EventBus.getDefault().post(QuitActivityEvent(P2PChatFragment::class.java))
                GameToast.showSuccessToast("删除成功")
            }
        }
    }

    fun showRemarkPopup() {
        // The empty-id check keeps toLong from failing on a missing id.
        if (userId.isEmpty()) return
        val userId = this.userId.toLong()
        val popup = FollowRemarkPopup(this, userId).also {
            // The entered remark is sent to the server; the displayed text changes only through
            // setRemark.
            it.onSureClickListener = { s ->
                HttpUtil.updateRemark(this, this.userId.toLong(), s)
            }
        }
        // The popup is destroyed on dismiss, so a new instance is built on each click.
        XPopup.Builder(this).isDestroyOnDismiss(true).hasShadowBg(true).dismissOnTouchOutside(true).asCustom(popup).show()
    }

    fun loadRoomInfo() {
        // Request id 102 routes a failure to error(), which then calls bindRoomInfo with null.
        HttpUtil.getFollowerProfile(this, 102, userId)
    }

    fun setRemark(remark: String) {
        viewBinding.tvRemark.text = remark
    }

    /**
     * Changes only the cached list; nothing is sent and the switches are not re-bound.
     */
    fun addShieldType(type: Int) {
        roomInfo?.shieldTypes?.add(type)
    }

    fun removeShieldType(type: Int) {
        // Boxing the type removes the matching value instead of the item at that index.
        roomInfo?.shieldTypes?.remove(Integer.valueOf(type))
    }

    /**
     * Updates the cached relation and labels in place without reloading the profile, which keeps
     * the follow and blacklist clicks in step.
     */
    fun onBlacklistAdded() {
        GameToast.showSuccessToast("拉黑成功")
        roomInfo?.blackRelation = 1
        viewBinding.blackText.text = "移出黑名单"
        viewBinding.tvFollowText.visibility = View.GONE
    }

    fun onBlacklistRemoved() {
        GameToast.showSuccessToast("移出成功")
        roomInfo?.blackRelation = 0
        viewBinding.blackText.text = "移入黑名单"
        viewBinding.tvFollowText.visibility = View.VISIBLE
    }

    override fun getToolbarTitle(): String = getString(R.string.more_settings)

    override fun shouldShowBack(): Boolean = true

    /**
     * The layout is inflated straight into the container supplied by the base activity.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityChatSettingBinding =
        ActivityChatSettingBinding.inflate(inflater, container, true)

    companion object {
        const val TARGET_USER_ID_KEY = "TARGET_USER_ID"
        // A null targetUserId is stored as a null extra, which userIdLazy turns into an empty id.
        fun start(context: Context, targetUserId: String? = null) {
            Intent(context, ChatSettingActivity::class.java).apply {
                putExtra(TARGET_USER_ID_KEY, targetUserId)
                context.startActivity(this)
            }
        }
    }
}
