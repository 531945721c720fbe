package com.valvavia.splay.android.fragment.personal

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.databinding.FragmentPersonalPageOtherBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.FollowRemarkPopup
import com.valvavia.sly.android.event.QuitActivityEvent
import com.valvavia.sly.android.event.RefreshRemarkEvent
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.event.PersonalUpdateEvent
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.splay.android.popup.CommonCenterPopup
import com.valvavia.splay.android.popup.personal.UserAddPopup
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus
import com.lxj.xpopup.XPopup

class PersonalPageOtherFragment : PersonalBaseFragment<FragmentPersonalPageOtherBinding>() {

    private var avatarInfo: RoomAvatarInfoBean? = null

    // 代码设置开关状态时为 false，避免触发开关回调
    private var stickTopEnabled = true
    private var muteEnabled = true
    private var blacklistEnabled = true
    private var shieldEnabled = true

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentPersonalPageOtherBinding {
        return FragmentPersonalPageOtherBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        refreshStickTopState()
        targetUserId?.apply {
            RemarkDBManager.getInstance()?.findByUserId(this)?.also {
                binding?.tvRemark?.text = it.remark
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "PersonalPageOther"
        setupFooter()
    }

    override fun applyEvent() {
        super.applyEvent()
        binding?.remarkLayout?.setOnClickListener(::onRemarkClick)
        binding?.switchChat?.setOnCheckedChangeListener(::onStickTopChanged)
        binding?.switchGameInvite?.setOnCheckedChangeListener(::onMuteChanged)
        binding?.switchFind?.setOnCheckedChangeListener(::onBlacklistChanged)
        binding?.switchMute?.setOnCheckedChangeListener(::onShieldChanged)
        binding?.blackLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val isBlocked = avatarInfo?.blackRelation == 1
                if (isBlocked) {
                    (activity as? BaseActivity)?.let {
                        it.showCommonPopup("", "", okText = "") {
                            HttpUtil.unblockUser(this@PersonalPageOtherFragment, targetUserId?.toString())
                        }
                    }
                } else {
                    (activity as? BaseActivity)?.let {
                        it.showCommonPopup("", "", okText = "") {
                            targetUserId?.toString()?.let { id ->
                                HttpUtil.blockUser(this@PersonalPageOtherFragment, id)
                            }
                        }
                    }
                }
            }
        })
        binding?.reportLayout?.setOnClickListener(::onProfileClick)
        binding?.addFriend?.setOnClickListener(::onDeleteOrAddClick)
    }

    override fun onResume() {
        super.onResume()
        reloadUserInfo()
    }

    fun reloadUserInfo() {
        HttpUtil.getFollowerProfile(this, 0, targetUserId?.toString())
    }

    fun onInfoLoaded(response: ResponseItem<RoomAvatarInfoBean>?) {
        this.avatarInfo = response?.data

        targetUserId?.also {
            if (response?.data == null || context == null) {
                return
            }

            binding?.addFriend?.apply {
                visibility = if (avatarInfo?.blackRelation == 0) View.VISIBLE else View.GONE
                isActivated = isFriend
                text = if (isFriend) "" else ""
            }

            RemarkDBManager.getInstance()?.findByUserId(it)?.also { relation ->
                binding?.tvRemark?.text = relation.remark
            }

            muteEnabled = false
            shieldEnabled = false
            blacklistEnabled = false

            binding?.switchMute?.isChecked = avatarInfo?.shieldTypes?.contains(0) == true
            binding?.switchGameInvite?.isChecked = avatarInfo?.shieldTypes?.contains(1) == true
            binding?.switchFind?.isChecked = avatarInfo?.shieldTypes?.contains(2) == true
            binding?.blackText?.text = if (avatarInfo?.blackRelation == 1) "" else ""

            muteEnabled = true
            shieldEnabled = true
            blacklistEnabled = true

            setFooterVisible(avatarInfo?.blackRelation == 0 && isFriend)
        }
    }

    /**
     * 底部信息
     */
    fun setupFooter() {
        binding?.footer?.ivUserIdCopy?.setOnClickListener(::onFooterClick)
        binding?.footer?.tvUserId?.apply {
            text = if (isSelf) {
                val id = targetUserId ?: AppUtil.getCurrentUser()?.uid
                String.format("", id)
            } else {
                String.format("", targetUserId)
            }
        }
    }

    fun onRemarkUpdated() {
        GameToast.showPlainToast("")
        reloadUserInfo()
        EventBus.getDefault().post(PersonalUpdateEvent())
    }

    fun onRemarkSaved(remarkText: String) {
        binding?.tvRemark?.text = remarkText
        EventBus.getDefault().post(PersonalUpdateEvent())
    }

    fun onSettingsUpdated() {
        GameToast.showPlainToast("")
        reloadUserInfo()
        EventBus.getDefault().post(PersonalUpdateEvent())
    }

    fun updateFollow(requestId: Int) {
        Log.i(logTag, "updateFollow requestId=${requestId}")

        val loginAccount = (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?)?.account ?: ""
        val sessionId = AppUtil.buildNimUserName(targetUserId?.toString(), loginAccount)
        when (requestId) {
            1 -> {
                reloadUserInfo()
                GameToast.showPlainToast("")
            }

            2 -> {
                reloadUserInfo()
                NIMClient.getService(MsgService::class.java).also {
                    it.deleteRecentContact2(sessionId, SessionTypeEnum.P2P)
                    it.clearChattingHistory(sessionId, SessionTypeEnum.P2P)
                }
                SharedPreferenceUtil.setInsertLimitTip(sessionId, false)
                SharedPreferenceUtil.setMsgSendCount(sessionId, 0)
                SharedPreferenceUtil.setCanSendMsg(sessionId, false)
                EventBus.getDefault().post(QuitActivityEvent(P2PChatFragment::class.java))
                GameToast.showPlainToast("")
            }
        }

        EventBus.getDefault().post(PersonalUpdateEvent())
    }

    /**
     * 查询置顶状态
     */
    fun refreshStickTopState() {
        targetUserId?.also {
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
                return
            }
            val loginAccount = (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?)?.account ?: ""
            val sessionId = AppUtil.buildNimUserName(targetUserId?.toString(), loginAccount)
            if (TextUtils.isEmpty(sessionId)) {
                if (TextUtils.isEmpty(loginAccount)) {
                    EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
                }

                showHostToast("用户信息错误，请稍后重试！")
                return
            }
            Log.i(logTag, "queryStickTopSessionBlock mSessionId=$sessionId")
            val stickTopSessionInfoList: List<StickTopSessionInfo> = NIMClient.getService<MsgService>(MsgService::class.java).queryStickTopSessionBlock()

            stickTopEnabled = false
            binding?.switchChat?.isChecked = stickTopSessionInfoList.any { stickTopInfo ->
                stickTopInfo.getSessionId() == sessionId
            }
            stickTopEnabled = true
        }
    }

    /**
     * 用户修改聊天置顶
     */
    private fun onStickTopChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!stickTopEnabled) {
            return
        }
        applyStickTop(isChecked)
    }

    fun applyStickTop(isChecked: Boolean) {
        targetUserId?.also {
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
                return
            }
            val loginAccount = (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo?)?.account ?: ""
            val sessionId = AppUtil.buildNimUserName(targetUserId?.toString(), loginAccount)
            if (isChecked) {
                NIMClient.getService(MsgService::class.java).addStickTopSession(sessionId, SessionTypeEnum.P2P, "m.top")
            } else {
                NIMClient.getService(MsgService::class.java).removeStickTopSession(sessionId, SessionTypeEnum.P2P, "m.top")
            }
            EventBus.getDefault().post(RefreshRemarkEvent(MessageCenterFragment::class.java))
        }
    }

    private fun onMuteChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!shieldEnabled) {
            return
        }
        sendSettingRequest(isChecked, 1)
    }

    private fun onBlacklistChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!blacklistEnabled) {
            return
        }
        sendSettingRequest(isChecked, 2)
    }

    private fun onShieldChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!muteEnabled) {
            return
        }
        sendSettingRequest(isChecked, 0)
    }

    fun sendSettingRequest(isChecked: Boolean, type: Int) {
        targetUserId?.also {
            if (isChecked) {
                HttpUtil.shieldAdd(this@PersonalPageOtherFragment, 0, it.toString(), type)
            } else {
                HttpUtil.deleteShield(this@PersonalPageOtherFragment, 0, it.toString(), type)
            }
        }
    }

    fun addShieldType(type: Int) {
        avatarInfo?.shieldTypes?.add(type)
    }

    fun removeShieldType(type: Int) {
        avatarInfo?.shieldTypes?.remove(type)
    }

    private fun onRemarkClick(v: View) {
        showRemarkPopup()
    }

    fun showRemarkPopup() {
        if (activity == null) {
            return
        }

        targetUserId?.apply {
            val followRemarkPopup = FollowRemarkPopup(
                context = requireActivity(),
                userId = this,
            )
            followRemarkPopup.onSureClickListener = { remarkText ->
                HttpUtil.setRemark(this@PersonalPageOtherFragment, this, remarkText)
            }

            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

            XPopup.Builder(requireActivity())
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .moveUpToKeyboard(true)
                .asCustom(followRemarkPopup)
                .show()
        }
    }

    private fun onProfileClick(v: View) {
        targetUserId?.apply {
            report(0, this.toString())
        }
    }

    // 底部信息复制按钮
    private fun onFooterClick(v: View) {
        copyUserId()
    }

    val isFriend: Boolean
        get() {
            return avatarInfo?.relation == 2 || avatarInfo?.relation == 3
        }

    /**
     * 添加/删除好友
     */
    private fun onDeleteOrAddClick(v: View) {

        if (context == null) {
            return
        }

        if (isFriend) {
            val content = "删除好友会清空你们的聊天记录且无法恢复哦~确定要删除 ${avatarInfo?.remark ?: avatarInfo?.userProfile?.displayName}"
            val popup = CommonCenterPopup(
                requireContext(),
                "",
                content,
                "",
                ""
            )
            popup.mOnClickListener = object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    if (v?.id == R.id.ok_tv) {
                        HttpUtil.followUser(this@PersonalPageOtherFragment, 2, targetUserId?.toString(), 2)
                    }
                }
            }
            popup.showPopup()
        } else {
            targetUserId?.apply {
                val pop = UserAddPopup(activity as SlyActivity, this, avatarInfo?.relation ?: 0)
                pop.mCallback = androidx.core.util.Consumer { onAddPopupCallback(it) }
                pop.showDialog()
            }
        }
    }

    private fun onAddPopupCallback(it: Pair<Int, Any?>) {
        when (it.first) {
            UserAddPopup.CallbackType.USER_ADD_SUCCESS.value -> {
                updateFollow(1)
            }
        }
    }

    fun setFooterVisible(isVisible: Boolean) {
        //设置备注
        binding?.remarkLayout?.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding?.chatLayout?.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding?.gameInviteLayout?.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding?.findLayout?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance(args: Bundle? = null): PersonalPageOtherFragment = PersonalPageOtherFragment().apply {
            args?.also {
                arguments = it
            }
        }
    }
}
