/*
 * Shows two switches that choose whether messages from strangers are shown or collapsed, and keeps
 * them in step with a server push config. Opening the screen requests the config through HttpUtil
 * when a token is stored. onSettingResponse sets both switches from receiveStrangerMsg and only
 * then links them, and saveReceiveStrangerMsg sends each user change back. A nonzero pageIndex
 * skips the switches and only posts refresh events.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.NewMessageNotifyBean
import com.valvavia.sly.android.databinding.ActivityStrangerMessageSettingBinding
import com.valvavia.sly.android.event.RefreshStrangerShowTypeEvent
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.event.MsgSwitchChangedEvent
import org.greenrobot.eventbus.EventBus

class StrangerMessageSettingActivity : VbBaseActivity<ActivityStrangerMessageSettingBinding>() {

    companion object {

        /**
         * Key sent to updatePushConfig; its value is 1 for show and 0 for collapse.
         */
        const val receiveStrangerMsgKey = "receiveStrangerMsg"

        fun start(
            activity: Activity
        ) {
            Intent(activity, StrangerMessageSettingActivity::class.java).also {
                activity.startActivity(
                    it
                )
            }
        }

    }

    override fun initView() {
        super.initView()

        setUpToolbar(resources.getString(R.string.stranger_message_setting), true, false, true)


    }

    override fun applyEvent() {
        super.applyEvent()

        requestStrangerSetting()

    }


    fun requestStrangerSetting(requestType: Int = 0) {

        // TextUtils.isEmpty also covers a null token, so neither the first load nor setPushConfig
        // sends a request without one.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) return

        HttpUtil.getPushConfig(this, requestType)

    }



    /**
     * The two switches behave as a radio pair. The checked one is disabled, so the user can only
     * turn the other one on. watchedSwitch is the switch being watched, while partnerSwitch picks
     * the branch. That means the listener on showSwitch runs the collapsedSwitch branch.
     */
    fun linkSwitches(watchedSwitch: SwitchCompat?, partnerSwitch: SwitchCompat?) {

        // Keeps the two switches mutually exclusive; partnerSwitch tells which switch the change
        // belongs to
        val handleSwitchChanged = {

            fun enableShow(s: SwitchCompat) {

                // Setting isChecked from code fires that switch's own listener; that listener then
                // finds its switch unchecked and does nothing, so the pair never loops.
                s.isChecked = false
                s.isEnabled = true

            }

            fun disablePartner(s: SwitchCompat) {

                s.isEnabled = false

            }

            viewBinding?.let {

                when (partnerSwitch) {

                    it.showSwitch -> {

                        // Here collapsedSwitch is the watched one, and only turning it on counts:
                        // showSwitch is unchecked and freed, collapsedSwitch is locked, and 0 is
                        // sent.
                        if (it.collapsedSwitch.isChecked) {

                            enableShow(it.showSwitch)
                            disablePartner(it.collapsedSwitch)

                            saveReceiveStrangerMsg(false)

                        }

                    }

                    it.collapsedSwitch -> {

                        // Mirror case: turning showSwitch on frees collapsedSwitch, locks
                        // showSwitch and sends 1.
                        if (it.showSwitch.isChecked) {

                            enableShow(it.collapsedSwitch)
                            disablePartner(it.showSwitch)

                            saveReceiveStrangerMsg(true)

                        }

                    }

                    else -> {

                        // Reached when partnerSwitch is null or is neither bound switch; no state
                        // changes.
                        Log.e(getTAG(), "updateShowOrCollapsedStatus $watchedSwitch, $partnerSwitch")

                    }

                }

            }

        }

        // With no switch to watch, the pairing rule is applied once at once instead of being
        // attached.
        if (watchedSwitch == null) {

            handleSwitchChanged()
            return

        }

        // This replaces any listener set earlier on the switch, so linking again does not stack
        // handlers.
        watchedSwitch.setOnCheckedChangeListener { _, isChecked ->

            watchedSwitch.isChecked = isChecked

            handleSwitchChanged()

        }

    }

    fun setPushConfig() {
        Log.i(getTAG(), "updateSetPushConfig")
        requestStrangerSetting(1)
    }

    fun onSettingResponse(item: ResponseItem<NewMessageNotifyBean>?, pageIndex: Int) {

        if (pageIndex != 0) {

            EventBus.getDefault().post(
                RefreshStrangerShowTypeEvent(
                    MessageCenterFragment::class.java
                )
            )
            EventBus.getDefault().post(MsgSwitchChangedEvent())

            return

        }

        // A value of 1 checks and locks showSwitch; any other value, 0 included, checks and locks
        // collapsedSwitch. A null item or null data leaves both switches as they are.
        item?.data?.let { data ->

            if (data.receiveStrangerMsg == 1) {

                viewBinding?.showSwitch?.isChecked = true
                viewBinding?.showSwitch?.isEnabled = false

                viewBinding?.collapsedSwitch?.isChecked = false
                viewBinding?.collapsedSwitch?.isEnabled = true


            } else {

                viewBinding?.collapsedSwitch?.isChecked = true
                viewBinding?.collapsedSwitch?.isEnabled = false

                viewBinding?.showSwitch?.isChecked = false
                viewBinding?.showSwitch?.isEnabled = true

            }

        }

        // Linking after the states are set means that, on the first response, those assignments
        // trigger no listener and send no update.
        linkSwitches(viewBinding?.showSwitch, viewBinding?.collapsedSwitch)
        linkSwitches(viewBinding?.collapsedSwitch, viewBinding?.showSwitch)

    }

    fun saveReceiveStrangerMsg(receive: Boolean) {

        // Request type is always 0 here; true maps to 1 and false to 0.
        HttpUtil.updatePushConfig(this, 0, receiveStrangerMsgKey, if (receive) 1 else 0)

    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityStrangerMessageSettingBinding = ActivityStrangerMessageSettingBinding.inflate(
        inflater,
        container,
        true
    )


}
