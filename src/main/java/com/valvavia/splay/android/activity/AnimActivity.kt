/*
 * Shows a cached screenshot as the background of a transparent screen and opens the paper airplane
 * submit popup over it, but only when started with type 1. The activity closes when that popup is
 * dismissed. The screenshot is read from the in-memory cache under "cache_screenshot" and removed
 * right away, so it has to be stored before launch and serves one launch. Any other type only logs
 * an error.
 */
package com.valvavia.splay.android.activity

import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toDrawable
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.databinding.ActivityAnimBinding
import com.valvavia.splay.android.popup.paperairplane.PaperAirplaneSubmitPopup

class AnimActivity : VbBaseActivity<ActivityAnimBinding>() {

    /**
     * Drops the root layout's background when run, so the screenshot drawable stays only for the
     * delay it is posted with.
     */
    class ClearBackgroundTask(
        private val layout: FrameLayout
    ) : Runnable {
        override fun run() {
            layout.background = null
        }
    }

    override fun initView() {
        super.initView()
        mTag = "AnimActivity"
        // A missing intent or a missing extra both give 0, which takes the error branch.
        val type = intent?.getIntExtra("type", 0) ?: 0
        if (type == 1) {
            // If nothing is cached under the key, the background is set to null. Otherwise the
            // screenshot shows for 1000 ms before ClearBackgroundTask removes it.
            viewBinding?.root?.apply {
                // 获取全局缓存的截图
                val screenshot = CacheMemoryStaticUtils.get<Bitmap?>("cache_screenshot")

                // 设置背景
                background = screenshot?.toDrawable(resources)

                // 1秒后移除背景
                postDelayed(ClearBackgroundTask(this), 1000)
            }

            // 清理缓存
            CacheMemoryStaticUtils.remove("cache_screenshot")

            setImmersionBar(R.color.transparent, 0, false, false, false, false)

            // 显示飞纸条提交弹窗
            PaperAirplaneSubmitPopup(this).showWithCallback(object : PaperAirplaneSubmitPopup.ProgressCallback() {
                // The screen's lifetime is tied to the popup: it stays open until the popup is
                // dismissed, then finishes with no transition.
                override fun onDismiss(popupView: BasePopupView?) {
                    // 关闭页面
                    finish()
                    //禁用切换动画
                    overridePendingTransition(0, 0)
                }
            })
        } else {
            Log.e(mTag, "initView type=$type")
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityAnimBinding {
        return ActivityAnimBinding.inflate(inflater, container, true)
    }


}
