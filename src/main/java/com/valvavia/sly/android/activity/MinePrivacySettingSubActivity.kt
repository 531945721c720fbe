package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityPrivacySettingSubBinding
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil

/**
 * 我的-隐私设置子页面
 */
class MinePrivacySettingSubActivity : VbBaseActivity<ActivityPrivacySettingSubBinding>() {

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityPrivacySettingSubBinding {
        return ActivityPrivacySettingSubBinding.inflate(inflater, container, true)
    }

    override fun initView() {
        super.initView()
        setUpToolbar(
            resources.getString(R.string.mine_setting_privacy_set),
            showIconBack = true, showActionBtn = false, true
        )
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            viewBinding?.settingPrivacySwitch?.isChecked =
                SharedPreferenceUtil.isRecommendSwitchVivo
        }
    }

    override fun initData() {
        requestPrivacySettings()
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.settingPrivacySwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            LogUtils.d("MinePrivacySettingSubActivity -> setting_privacy_switch CheckedChange")
            saveRecommendSwitch(isChecked)
        }
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is LoginSuccessEvent) {
            if (MinePrivacySettingSubActivity::class.java == messageEvent.activityClass) {
                LogUtils.d("MinePrivacySettingSubActivity -> onMessageEvent LoginSuccessEvent")
                initData()
            }
        }
    }

    /**
     * 私有接口 保存隐私开关状态
     */
    private fun saveRecommendSwitch(isChecked: Boolean) {
        HttpUtil.updatePrivacySetting(
            this,
            key = "recommend_switch",
            value = if (isChecked) 1 else 0
        )
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            SharedPreferenceUtil.isRecommendSwitchVivo = isChecked
        }
    }

    /**
     * 保存隐私开关返回
     */
    fun onSetPrivacySwitchResponse(item: ResponseItem<JsonObject>? = null) {
        if (item?.code == 0) {
            LogUtils.d("requestSetPrivacySwitchData --> success")
            requestPrivacySettings()
        }
    }

    /**
     * 私有接口 获取隐私开关状态
     */
    private fun requestPrivacySettings() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.requestPrivacySetting(this)
        }
    }

    /**
     * 展示隐私开关状态
     */
    fun showPrivacySwitchData(item: ResponseItem<JsonObject>?) {
        item?.data?.also {
            viewBinding?.settingPrivacySwitch?.isChecked = it["recommend_switch"]?.asInt == 1
        }
    }

    companion object {
        /**
         * 启动页面
         */
        fun start(activity: Activity) {
            Intent(activity, MinePrivacySettingSubActivity::class.java).also {
                activity.startActivity(it)
            }
        }
    }
}
