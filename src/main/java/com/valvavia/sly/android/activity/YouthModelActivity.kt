/*
 * Shows and controls the youth-mode screen, whose texts and view visibility follow
 * SharedPreferenceUtil.youthModeStatus. refreshYouthStatus fills the views from
 * AppUtil.getCachedStringMap. It runs once in initData and again whenever a RefreshUIEvent names
 * this activity as its target. Click listeners set up in applyEvent check
 * SharedPreferenceUtil.token before opening the password screens, so a screen started after a
 * status change can cause this one to redraw through the event.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.databinding.ActivityYouthModelDarkBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil

class YouthModelActivity : VbBaseActivity<ActivityYouthModelDarkBinding>() {

    // 0: youth mode off; 1 and 2: youth mode on (2 shows the minor texts)
    fun refreshYouthStatus() {
        // A status outside 0, 1 and 2 matches no branch, so only d and i are updated by the lines
        // after this block.
        when (SharedPreferenceUtil.youthModeStatus) {
            0 -> {
                viewBinding?.l?.setText("青少年模式未开启")
                // If the cached map or the key is absent, the safe-call chain yields null and null
                // is assigned as the text.
                viewBinding?.k?.text = AppUtil.getCachedStringMap()?.get("des")?.let { AppUtil.replaceBrandName(it) }
                viewBinding?.h?.text = AppUtil.getCachedStringMap()?.get("pay_limit")
                viewBinding?.f?.text = "开启青少年模式"
                viewBinding?.j?.visibility = View.VISIBLE
                viewBinding?.f?.visibility = View.VISIBLE
                viewBinding?.g?.visibility = View.INVISIBLE
            }

            1 -> {
                viewBinding?.l?.setText("青少年模式已开启")
                viewBinding?.k?.text = AppUtil.getCachedStringMap()?.get("des")?.let { AppUtil.replaceBrandName(it) }
                viewBinding?.h?.text = AppUtil.getCachedStringMap()?.get("pay_limit")
                viewBinding?.f?.text = "关闭青少年模式"
                viewBinding?.j?.visibility = View.VISIBLE
                viewBinding?.f?.visibility = View.VISIBLE
                viewBinding?.g?.visibility = View.VISIBLE
            }

            // This branch never touches f or g, so they keep whatever text and visibility an
            // earlier call gave them. j becomes GONE rather than INVISIBLE, so it also gives up
            // its layout space.
            2 -> {
                viewBinding?.l?.setText("青少年模式已开启")
                viewBinding?.k?.text = AppUtil.getCachedStringMap()?.get("minor_des")
                viewBinding?.h?.text = AppUtil.getCachedStringMap()?.get("minor_pay_limit")
                viewBinding?.j?.visibility = View.GONE
            }
        }

        // These two texts are set on every call, whatever the status.
        viewBinding?.d?.text = AppUtil.getCachedStringMap()?.get("game_time")
        viewBinding?.i?.text = AppUtil.getCachedStringMap()?.get("video_time")
    }

    override fun applyEvent() {
        super.applyEvent()

        // Hands back navigation to the dispatcher so any registered back callbacks still run.
        viewBinding?.b?.setOnClickListener { v ->
            onBackPressedDispatcher.onBackPressed()
        }

        viewBinding?.f?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // With no token, oneLoginRequestToken is called and no password screen opens.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else {
                    // Status 0 starts the password screen with no extra argument. Statuses 1 and 2
                    // pass 3.
                    if (SharedPreferenceUtil.youthModeStatus == 0) {
                        YmSettingPasswordActivity.launcher.start(this@YouthModelActivity)
                    } else {
                        YmSettingPasswordActivity.launcher.start(this@YouthModelActivity, 3)
                    }
                }
            }
        })

        viewBinding?.e?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else {
                    // e always passes 4, regardless of status.
                    YmSettingPasswordActivity.launcher.start(this@YouthModelActivity, 4)
                }
            }
        })

        viewBinding?.c?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Unlike f and e, c opens its screen without checking the token.
                YmForgetPasswordActivity.launcher.start(this@YouthModelActivity)
            }
        })

    }

    override fun initData() {
        super.initData()
        refreshYouthStatus()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityYouthModelDarkBinding {
        // Passing true attaches the inflated layout to container straight away.
        return ActivityYouthModelDarkBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        setImmersionBar(android.R.color.transparent, android.R.color.transparent, statusBarDarkFont = false)
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, YouthModelActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(this@YouthModelActivity)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is RefreshUIEvent) {
            // The class comparison means refresh events aimed at other screens are ignored here.
            if (YouthModelActivity::class.java == messageEvent.activityClass) {
                refreshYouthStatus()
            }
        }
    }
}
