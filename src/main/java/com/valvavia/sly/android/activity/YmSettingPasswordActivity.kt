/*
 * Runs a multi-step four-digit password flow in which each step is a fresh instance of this
 * activity, chosen by the step extra and carrying an earlier entry in the password extra. Step 0
 * collects a password and relaunches at STEP_CONFIRM, and a matching confirmation is sent with
 * request id 1; STEP_SET, STEP_VERIFY and STEP_MODIFY send the entry with ids 4, 2 and 3. error
 * clears the input for those ids so the user can retry. Each public success method shows a toast,
 * may store youthModeStatus, starts the next screen and finishes this one.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import callback.InputListener
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.databinding.ActivityYmSettingPasswordBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil

class YmSettingPasswordActivity : VbBaseActivity<ActivityYmSettingPasswordBinding>() {

  override fun getViewBinding(
      inflater: LayoutInflater,
      container: ViewGroup
  ): ActivityYmSettingPasswordBinding {
    return ActivityYmSettingPasswordBinding.inflate(inflater, container, true)
  }

  override fun isLoadingEnable(requestId: Int): Boolean {
    return true
  }

  /**
   * Opens a new instance at STEP_SET with pwd as the password extra and closes this one, so the
   * next entry is sent together with pwd to updateYouthModePassword.
   */
  fun relaunchWithPassword(pwd: String?) {
    launcher.start(this, 2, pwd)
    finish()
  }

  fun onPasswordChangeSuccess() {
    GameToast.showSuccessToast("密码修改成功")
    MainActivity.start(this)
    finish()
  }

  /**
   * Stores status 1 before checking isYouthMode, then opens YouthActivity when it reports true and
   * MainActivity otherwise.
   */
  fun enableYouthMode() {
    GameToast.showSuccessToast("已开启青少年模式")
    SharedPreferenceUtil.youthModeStatus = 1
    if (YouthActivity.launcher.isYouthMode(this)) {
      YouthActivity.launcher.start(this)
    } else {
      MainActivity.start(this)
    }
    finish()
  }

  fun disableYouthMode() {
    GameToast.showSuccessToast("已关闭青少年模式")
    SharedPreferenceUtil.youthModeStatus = 0
    MainActivity.start(this)
    finish()
    // Also closes any open YouthActivity, so the youth screen does not stay in the stack below
    // MainActivity.
    com.blankj.utilcode.util.ActivityUtils.finishActivity(YouthActivity::class.java)
  }

  override fun applyEvent() {
    super.applyEvent()
    viewBinding?.passwordInput?.setOnInputListener(object : InputListener {
      override fun onInput(text: String?) {
        // With no extras the listener returns without acting; if extras exist but lack the step,
        // it reads as 0. Example: at step 0, entering 1234 starts step 1 with password 1234; at
        // step 1, entering 1234 again calls turnYouthModeOn, while entering 5678 shows a toast and
        // clears the input.
        val step: Int = intent.extras?.getInt(EXTRA_STEP, 0) ?: return
        when (step) {
          0 -> {
            launcher.start(this@YmSettingPasswordActivity, 1, text)
            finish()
          }

          STEP_CONFIRM -> {
            val password = intent.extras?.getString(EXTRA_PASSWORD)
            if (TextUtils.equals(password, text)) {
              KeyboardUtils.hideSoftInput(window)
              HttpUtil.turnYouthModeOn(this@YmSettingPasswordActivity, text, 1)
            } else {
              showToast("两次密码输入不一致，请重新输入")
              viewBinding?.passwordInput?.clearCode()
              viewBinding?.passwordInput?.requestFocus()
            }
          }

          STEP_SET        -> {
            KeyboardUtils.hideSoftInput(window)
            // Sends the stored password extra and the new entry together, with request id 4.
            HttpUtil.updateYouthModePassword(
                this@YmSettingPasswordActivity,
                intent.extras?.getString(EXTRA_PASSWORD),
                text,
                4
            )
          }

          STEP_VERIFY       -> {
            KeyboardUtils.hideSoftInput(window)
            HttpUtil.turnYouthModeOff(this@YmSettingPasswordActivity, text, 2)
          }

          STEP_MODIFY       -> {
            KeyboardUtils.hideSoftInput(window)
            HttpUtil.verifyYouthModePassword(this@YmSettingPasswordActivity, text, 3)
          }
        }
      }
    })
  }

  override fun error(e: Throwable?, requestId: Int) {
    super.error(e, requestId)
    // Only the four ids used by this screen reset the input; other failures are left to the base
    // class.
    if (requestId == 1 || requestId == 2 || requestId == 3 || requestId == 4) {
      viewBinding?.passwordInput?.clearCode()
      viewBinding?.passwordInput?.requestFocus()
    }
  }

  override fun initData() {
    setUpToolbar(showIconBack = true, showActionBtn = false)
    // When extras are absent this matches no branch, so the layout's own title and hint stay as
    // they are.
    when (intent.extras?.getInt(EXTRA_STEP, 0)) {
      0   -> {
        viewBinding?.titleText?.setText("设置密码")
        viewBinding?.hintText?.setText("请输入四位数密码")
      }

      STEP_CONFIRM -> {
        viewBinding?.titleText?.setText("确认密码")
        viewBinding?.hintText?.setText("再次输入四位数密码")
      }

      STEP_SET     -> {
        viewBinding?.titleText?.setText("设置密码")
        viewBinding?.hintText?.setText("请输入四位数密码")
      }

      STEP_VERIFY       -> {
        viewBinding?.titleText?.setText("验证密码")
        viewBinding?.hintText?.setText("请输入四位数密码")
      }

      STEP_MODIFY       -> {
        viewBinding?.titleText?.setText("修改密码")
        viewBinding?.hintText?.setText("请输入当前密码")
      }
    }

    Handler().postDelayed({
      viewBinding?.passwordInput?.let { KeyboardUtils.showSoftInput(it) }
    }, 300)
  }

  class Launcher {
    fun start(activity: Activity, step: Int = 0, password: String? = "") {
      val intent = Intent(activity, YmSettingPasswordActivity::class.java)
      val bundle = Bundle()
      bundle.putInt(EXTRA_STEP, step)
      bundle.putString(EXTRA_PASSWORD, password)
      intent.putExtras(bundle)
      activity.startActivity(intent)
    }
  }

  companion object {
    const val STEP_CONFIRM = 1
    const val STEP_SET = 2
    const val STEP_VERIFY = 3
    const val STEP_MODIFY = 4

    const val EXTRA_STEP = "step"
    const val EXTRA_PASSWORD = "password"

    @JvmField
    val launcher = Launcher()
  }
}
