/*
 * A settings screen that loads the user's notification switches from the server, shows each one as
 * a toggle and sends every toggle change back as a 0/1 value. initData triggers requestData, which
 * asks HttpUtil for the push config. updateData then fills every switch from a
 * NewMessageNotifyBean and only afterwards attaches the change listeners. Each listener funnels
 * into updateSwitch with one of the companion keys. handleSwitchChanged, given the key of a
 * changed switch, syncs the push and banner flags to ChatMessageSender, shows or hides the banner
 * sub-options and broadcasts a MsgSwitchChangedEvent.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.Lifecycle
import org.greenrobot.eventbus.EventBus
import callback.DebouncedClickListener
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.NewMessageNotifyBean
import com.valvavia.sly.android.databinding.ActivityNewMessageNotifyBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.splay.android.event.MsgSwitchChangedEvent

/**
 * 新消息通知
 */
class MineNewMessageNofity : VbBaseActivity<ActivityNewMessageNotifyBinding>() {

    /**
     * Switch names sent as switchKey to HttpUtil.updateMessageSwitch; handleSwitchChanged matches
     * the incoming key against msgPushKey and bannerRemindKey, so those strings must equal the key
     * it is given.
     */
    companion object {
        // 通知总开关
        const val msgPushKey = "msgPush"

        // 窗口提醒
        const val windowRemindKey = "windowRemind"

        // APP内弹窗
        const val bannerRemindKey = "bannerRemind"

        // 好友申请通知
        const val newFollowApplyRemindKey = "newFollowApplyRemind"

        // 评论我的通知
        const val commentMeRemindKey = "commentMeRemind"

        // @我的通知
        const val aitMeRemindKey = "aitMeRemind"

        // 收到星星通知
        const val receiveStarRemindKey = "receiveStarRemind"

        // 系统通知
        const val systemNotifyRemindKey = "systemNotifyRemind"

        // 聊天消息通知
        const val chatRemindKey = "chatRemind"

        // 纸飞机通知
        const val paperAirplaneRemindKey = "paperAirplaneRemind"

        /**
         * Opens this screen from the given activity with no extras.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, MineNewMessageNofity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityNewMessageNotifyBinding {
        // Passing true attaches the inflated layout to container straight away.
        return ActivityNewMessageNotifyBinding.inflate(inflater, container, true)
    }

    override fun initView() {
        super.initView()
        setUpToolbar(
            resources.getString(R.string.mine_setting_message_notify),
            true,
            showActionBtn = true
        )
        viewBinding?.run {
            // Both hint labels are prefixed with the app's short name from resources.
            tvAppOpenHint.text = resources.getString(R.string.app_name_simple) + "APP打开时"
            tvAppUnopenHint.text = resources.getString(R.string.app_name_simple) + "APP未打开时"
        }
    }

    override fun applyEvent() {
        super.applyEvent()
    }

    override fun requestData(requestType: Int) {
        super.requestData(requestType)
        // The push config is requested here; updateData then expects a NewMessageNotifyBean in the
        // response data.
        HttpUtil.getPushConfig(this, requestType)
    }

    override fun <T> updateData(item: ResponseItem<T>?, requestType: Int) {
        super.updateData(item, requestType)
        (item?.data as? NewMessageNotifyBean)?.run {
            viewBinding?.run {
                // A switch is checked only when its field is exactly 1; 0 or any other value
                // leaves it unchecked.
                switchNewMessageNotify.isChecked = msgPush == 1
                switchTaskAward.isChecked = windowRemind == 1
                switchInAppNotify.isChecked = bannerRemind == 1
                switchFriendApply.isChecked = newFollowApplyRemind == 1
                switchCommentMe.isChecked = commentMeRemind == 1
                switchAitMe.isChecked = aitMeRemind == 1
                switchReceiveStar.isChecked = receiveStarRemind == 1
                switchSystemNotify.isChecked = systemNotifyRemind == 1
                switchChat.isChecked = chatRemind == 1
                switchPaperAirplane.isChecked = paperAirplaneRemind == 1
                // The sub-options block is hidden only when bannerRemind is exactly 0, whereas the
                // banner switch needs exactly 1 to be checked, so a value such as 2 shows the
                // block under an unchecked switch.
                llSubFloat.visibility = if (bannerRemind == 0) View.GONE else View.VISIBLE
            }
        }
        // Listeners are attached only after the switches are set, so filling them from the server
        // does not send updates back. Each updateData call replaces the previous listeners.
        initListener()
    }

    fun initListener() {
        viewBinding?.run {
            switchNewMessageNotify.setOnCheckedChangeListener { buttonView, isChecked ->
                onMsgPushToggled(buttonView, isChecked)
            }
            switchTaskAward.setOnCheckedChangeListener { buttonView, isChecked ->
                onWindowRemindToggled(buttonView, isChecked)
            }
            switchInAppNotify.setOnCheckedChangeListener { buttonView, isChecked ->
                onBannerRemindToggled(buttonView, isChecked)
            }
            switchFriendApply.setOnCheckedChangeListener { buttonView, isChecked ->
                onNewFollowApplyToggled(buttonView, isChecked)
            }
            switchCommentMe.setOnCheckedChangeListener { buttonView, isChecked ->
                onCommentMeToggled(buttonView, isChecked)
            }
            switchAitMe.setOnCheckedChangeListener { buttonView, isChecked ->
                onAitMeToggled(buttonView, isChecked)
            }
            switchReceiveStar.setOnCheckedChangeListener { buttonView, isChecked ->
                onReceiveStarToggled(buttonView, isChecked)
            }
            switchSystemNotify.setOnCheckedChangeListener { buttonView, isChecked ->
                onSystemNotifyToggled(buttonView, isChecked)
            }
            switchChat.setOnCheckedChangeListener { buttonView, isChecked ->
                onChatToggled(buttonView, isChecked)
            }
            switchPaperAirplane.setOnCheckedChangeListener { buttonView, isChecked ->
                onPaperAirplaneToggled(buttonView, isChecked)
            }
            // The stranger-message row opens its own settings screen; the debounced listener keeps
            // rapid taps from launching it repeatedly.
            rlStrangerSetting.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    StrangerMessageSettingActivity.start(this@MineNewMessageNofity)
                }
            })
        }
    }

    /**
     * 更新开关状态
     * @param key 开关key
     * 0 关
     * 1 开
     */
    fun updateSwitch(key: String, value: Boolean) {
        // Updates are sent only while the activity is at least RESUMED, so a switch changed while
        // the screen is paused or stopped is never sent.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // The server takes an int, so true becomes 1 and false becomes 0.
            HttpUtil.updateMessageSwitch(this, switchKey = key, switchValue = if (value) 1 else 0)
        }
    }

    override fun initData() {
        // Uses requestData's default requestType from the base class.
        requestData()
    }

    // <editor-fold defaultstate="collapsed" desc="开关变化">
    private fun onMsgPushToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateSwitch(msgPushKey, isChecked)
    }

    private fun onWindowRemindToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateSwitch(windowRemindKey, isChecked)
    }

    private fun onBannerRemindToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateSwitch(bannerRemindKey, isChecked)
    }

    private fun onNewFollowApplyToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateSwitch(newFollowApplyRemindKey, isChecked)
    }

    private fun onCommentMeToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateSwitch(commentMeRemindKey, isChecked)
    }

    private fun onAitMeToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateSwitch(aitMeRemindKey, isChecked)
    }

    private fun onReceiveStarToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateSwitch(receiveStarRemindKey, isChecked)
    }

    private fun onSystemNotifyToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateSwitch(systemNotifyRemindKey, isChecked)
    }

    private fun onChatToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateSwitch(chatRemindKey, isChecked)
    }

    private fun onPaperAirplaneToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateSwitch(paperAirplaneRemindKey, isChecked)
    }

    /**
     * Acts only on switchKey. The two when blocks are separate so the banner key passes through
     * both: turning the banner off calls updatePushSetting(push, false) and then hides llSubFloat.
     */
    fun handleSwitchChanged(item: ResponseItem<JsonObject>? = null, switchKey: String) {
        when (switchKey) {
            MineNewMessageNofity.msgPushKey, MineNewMessageNofity.bannerRemindKey -> {
                // Reads the current state of both switches, not the changed value alone; if
                // viewBinding is null, nothing is sent.
                viewBinding?.switchNewMessageNotify?.isChecked?.let { pushChecked ->
                    viewBinding?.switchInAppNotify?.isChecked?.let { bannerChecked ->
                        ChatMessageSender.updatePushSetting(pushChecked, bannerChecked)
                    }
                }
            }
        }
        when(switchKey) {
            MineNewMessageNofity.bannerRemindKey -> {
                // 关闭APP内弹窗时隐藏其下的子开关
                val isBannerOff = viewBinding?.switchInAppNotify?.isChecked == false
                // The visibility follows the switch's present checked state, so turning the banner
                // back on shows the sub-options again.
                viewBinding?.llSubFloat?.visibility = if (isBannerOff) View.GONE else View.VISIBLE
            }
        }
        // Posted for every key, including those that match neither branch above.
        EventBus.getDefault().post(MsgSwitchChangedEvent())
    }
    // </editor-fold>
}
