/*
 * Shows the signed-in user's phone number in masked form under a theme-coloured toolbar and status
 * bar. When the next button is tapped, it passes the full number to ModifyPhoneStepOneActivity and
 * closes itself. The overrides supply VbBaseActivity with the layout, status bar colour, toolbar
 * and click handling, and every view access goes through the nullable viewBinding.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityBindPhoneFirstStepBinding
import com.valvavia.sly.android.util.AppUtil

class BindPhoneFirstStepActivity : VbBaseActivity<ActivityBindPhoneFirstStepBinding>() {

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityBindPhoneFirstStepBinding {
        // Passing true attaches the inflated layout to the supplied container rather than leaving
        // it detached.
        return ActivityBindPhoneFirstStepBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.colorTheme, statusBarDarkFont = false)
    }

    override fun initData() {
        // The toolbar uses the theme colour, a white title and the back icon, matching the status
        // bar from initImmersionBar, and hides the action button.
        setUpToolbar("手机绑定", true, showActionBtn = false, bgColorRes = R.color.colorTheme, titleColorRes = R.color.white, backResId = R.drawable.ic_back_icon)
        // Show the current user's phone number in masked form
        AppUtil.maskPhone(AppUtil.getCurrentUser()?.cellphone)?.let { viewBinding?.mobileTv?.text = it }
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.nextTv?.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The number is read again from the current user rather than from the masked text
                // view, so the next step gets the unmasked value, or null if no user is loaded.
                ModifyPhoneStepOneActivity.launch(this@BindPhoneFirstStepActivity, AppUtil.getCurrentUser()?.cellphone)
                // Finishing drops this screen from the back stack, so pressing back on the next
                // screen does not return here.
                finish()
            }
        })
    }
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, BindPhoneFirstStepActivity::class.java))
        }
    }
}
