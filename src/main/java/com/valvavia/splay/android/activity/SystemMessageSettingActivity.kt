/*
 * Shows the settings screen for one system message sender, whose uid arrives as an intent extra,
 * and lets the user mute that sender or clear its message history. initData sets the label and
 * avatar from the uid and then requests the shielded-uid list. applyShieldList uses that reply to
 * set the switch. Toggling the switch sends a shield or unshield request, and applyUpdate and
 * applyShieldUidCancel keep the local list in step.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MessageCenterDetailActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.nimmessage.ShieldUidListBean
import com.valvavia.sly.android.databinding.ActivitySystemMessageSetingBinding
import com.valvavia.sly.android.event.ClearHistoryEvent
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import org.greenrobot.eventbus.EventBus

class SystemMessageSettingActivity :
    VbBaseActivity<ActivitySystemMessageSetingBinding>() {

    // 拉黑列表
    private var shieldUids = mutableListOf<String>()
    /**
     * Stays empty when the intent has no extra, and loadShieldList then sends no request.
     */
    private var systemUid = ""
    // false while the switch is updated from code, so the change listener does not send a request
    private var flag = true

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup) =
        ActivitySystemMessageSetingBinding.inflate(inflater, container, true)!!

    override fun getToolbarTitle(): String = getString(R.string.more_settings)

    override fun shouldShowBack(): Boolean = true

    companion object {
        const val SYSTEM_UID_KEY = "key_system_uid"
        /**
         * The activity cannot run without this extra, so callers open it through this method.
         */
        fun start(context: Context, systemUid: String) {
            Intent(context, SystemMessageSettingActivity::class.java).apply {
                putExtra(SYSTEM_UID_KEY, systemUid)
                context.startActivity(this)
            }
        }
    }

    override fun applyEvent() {
        viewBinding?.switchMute?.setOnCheckedChangeListener { _, checked ->
            if (!this.flag) return@setOnCheckedChangeListener
            updateShield(checked)
        }
        viewBinding?.clearLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val title = getString(R.string.message_clean_title)
                val message = getString(R.string.message_clean_content)
                // The event is posted only after the user confirms. It names
                // MessageCenterDetailActivity as its target, and this screen deletes nothing
                // itself.
                this@SystemMessageSettingActivity.showCommonPopup(title, message) {
                    LogUtils.iTag("SystemMessageSetting", "clear history event")
                    EventBus.getDefault().post(
                        ClearHistoryEvent(
                            MessageCenterDetailActivity::class.java
                        )
                    )
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        this.systemUid = intent.getStringExtra(SYSTEM_UID_KEY) ?: ""
        // Only these four uids set a label. Any other uid keeps the text from the layout.
        when (this.systemUid) {
            "10000" -> {
                viewBinding?.tvMessage?.text = resources.getString(R.string.system_notify)
            }
            "10003" -> {
                viewBinding?.tvMessage?.text = resources.getString(R.string.system_announcement)
            }
            "10004" -> {
                viewBinding?.tvMessage?.text = resources.getString(R.string.system_welfare)
            }
            "10005" -> {
                viewBinding?.tvMessage?.text = resources.getString(R.string.system_report)
            }
        }
        viewBinding?.imageAvatar?.setImageResource(AppUtil.getMessageIconRes(this.systemUid))
        // 获取拉黑列表
        loadShieldList()
    }

    fun loadShieldList() {
        // Cleared before the request, so old entries do not remain if no reply arrives.
        this.shieldUids.clear()
        if (this.systemUid.isNotEmpty()) {
            HttpUtil.getShieldedUids(
                baseView = this, requestId = 0, otherUids = this.systemUid
            )
        }
    }

    fun updateShield(checked: Boolean) {
        // A checked switch sends unshieldUser and an unchecked one sends shieldUser, both with
        // request id 0.
        if (checked) {
            HttpUtil.unshieldUser(this, 0, this.systemUid)
        } else {
            HttpUtil.shieldUser(this, 0, this.systemUid)
        }
    }

    fun applyShieldList(rs: ResponseItem<ShieldUidListBean>?) {
        val shieldUidList = rs?.data?.shieldUidList
        // A null reply or a missing list leaves both the switch and the list as they were.
        if (shieldUidList != null) {
            this.shieldUids = shieldUidList
            this.flag = false
            // For example, with list ["10003"] and uid "10003" the switch becomes checked; with
            // uid "10000" it becomes unchecked.
            viewBinding?.switchMute?.isChecked = this.shieldUids.contains(this.systemUid)
            this.flag = true
        }
    }

    fun applyUpdate() {
        GameToast.showSuccessToast("消息屏蔽成功")
        // The contains check keeps the uid from being added twice after repeated successes.
        if (!this.shieldUids.contains(this.systemUid)) this.shieldUids.add(this.systemUid)
    }

    fun applyShieldUidCancel() {
        showToast("取消屏蔽成功", Toast.LENGTH_SHORT)
        // Removes the single entry that applyUpdate guarantees, so the list no longer holds the
        // uid.
        if (this.shieldUids.contains(this.systemUid)) this.shieldUids.remove(this.systemUid)
    }

}
