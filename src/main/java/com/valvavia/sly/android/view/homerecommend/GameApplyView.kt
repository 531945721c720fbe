package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.databinding.GameApplyViewV2Binding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.VbFrameLayout

class GameApplyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<GameApplyViewV2Binding>(context, attrs) {

    override fun initView() {
        viewBinding?.tvGameApply?.setOnClickListener(ContactClickListener())
    }

    class ContactClickListener : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            val activity = ActivityUtils.getTopActivity() ?: return
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                if (activity is BaseActivity) {
                    activity.oneLoginRequestToken()
                } else if (activity is BaseStartGameActivity) {
                    activity.oneLoginRequestToken()
                }
            } else {
                val url = HttpUtil.buildCommonH5Url("/contact/gameApply")
                WebViewActivity.start(activity, url, "")
            }
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): GameApplyViewV2Binding {
        return GameApplyViewV2Binding.inflate(inflater, container, attachToParent)
    }
}
