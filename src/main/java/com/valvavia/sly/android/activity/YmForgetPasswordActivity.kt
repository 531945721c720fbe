/*
 * Shows a screen with a toolbar back icon and no action button, whose action text runs
 * getKFUrlData through a debounced click listener; other screens open it with the shared launcher.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.valvavia.sly.android.databinding.ActivityYmForgetpasswordBinding

class YmForgetPasswordActivity : VbBaseActivity<ActivityYmForgetpasswordBinding>() {

  override fun applyEvent() {
    super.applyEvent()
    viewBinding?.actionText?.setOnClickListener(object : DebouncedClickListener() {
      override fun onDebouncedClick(v: View?) {
        getKFUrlData()
      }
    })
  }

  override fun initData() {
    setUpToolbar(showIconBack = true, showActionBtn = false)
  }

  override fun getViewBinding(
      inflater: LayoutInflater,
      container: ViewGroup
  ): ActivityYmForgetpasswordBinding {
    // Passes attachToParent true, so the inflated layout is added to container here rather than by
    // the caller.
    return ActivityYmForgetpasswordBinding.inflate(inflater, container, true)
  }

  class Launcher {
    fun start(activity: Activity) {
      val intent = Intent(activity, YmForgetPasswordActivity::class.java)
      activity.startActivity(intent)
    }
  }

  companion object {
    @JvmField
    val launcher = Launcher()
  }
}
