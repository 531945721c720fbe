/*
 * Lets the user toggle room banner effects: the switch mirrors the server's blockBanner value, and
 * manual toggles send the new value back. Each onResume calls refresh, which requests the push
 * config only while a token is stored, and updateSwitch sets the switch from such a response,
 * checked when blockBanner is 0.
 */
package com.valvavia.sly.android.activity.room

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.widget.SwitchCompat
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.NewMessageNotifyBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil

/***
 *
 * 房间特效设置
 *
 */

class RoomSpecialEffectSettingActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_room_special_effect_setting
    }

    override fun initView() {
        super.initView()
        setUpToolbar(resources.getString(R.string.room_special_effect_setting), true, false, true)
    }

    override fun applyEvent() {
        super.applyEvent()
        // The isPressed check ignores programmatic changes such as updateSwitch setting isChecked,
        // so loading the config does not send an update back.
        findViewById<SwitchCompat>(R.id.switch_special_effect).setOnCheckedChangeListener { button, isChecked ->
            LogUtils.d(mTag + " -> switch_special_effect CheckedChange")
            // 只有手动操作才执行
            if (button.isPressed) {
                setBlockBanner(isChecked)
            }
        }
    }

    override fun initData() {
    }

    fun updateSwitch(it: ResponseItem<NewMessageNotifyBean>?, number: Int = 0) {
        // Only number 0 is handled; any other value, a null response or null data leaves the
        // switch unchanged.
        when (number) {
            0 -> {
                it?.data?.apply {
                    findViewById<SwitchCompat>(R.id.switch_special_effect)?.isChecked =
                        blockBanner == 0
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * 拉取接口
     *
     */
    fun refresh() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getPushConfig(this, 0)
        }
    }

    fun reload() {
        refresh()
    }

    fun setBlockBanner(block: Boolean) {
        // The mapping is inverted: checked (block true) sends 0 and unchecked sends 1. This
        // matches updateSwitch, which checks the switch when blockBanner is 0.
        HttpUtil.updatePushConfig(this, 0, "blockBanner", if (!block) 1 else 0)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, RoomSpecialEffectSettingActivity::class.java))
        }
    }
}
