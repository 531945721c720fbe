/*
 * Shows an image ad in a centered popup that closes only through its own views, because back
 * presses and outside touches are turned off. Tapping the image passes the section's target type,
 * title and value to AppUtil.jumpToTarget with a fixed source tag and then closes the popup. The
 * close icon only dismisses it.
 */
package com.valvavia.sly.android.dialog

import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.XPopup
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * 放弃支付弹窗广告样式
 */
class GiveUpPayADPopup(
    val hostActivity: SlyActivity,
    val sectionBean: SectionImageBean.SectionBean
) : BaseCenterPopupView(hostActivity) {

    /**
     * 展示弹窗
     */
    fun showWithCallback(popupCallback: XPopupCallback? = null): GiveUpPayADPopup {
        // Returns this so callers can keep the popup to dismiss it later. The optional callback
        // goes straight to XPopup.
        XPopup.Builder(hostActivity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .setPopupCallback(popupCallback)
            .asCustom(this)
            .show()
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_give_up_pay_ad
    }

    override fun onCreate() {
        super.onCreate()
        val ivClose: ImageView? = findViewById(R.id.iv_close)

        // Both views are looked up as nullable, so a layout without either id just skips that
        // part.
        ivClose?.setOnClickListener {
            dismiss()
        }

        val ivContent: ImageView? = findViewById(R.id.app_home_dialog_content)
        ivContent?.run {
            //加载图片
            GlideImageLoader.instance.displayPlaceholder(
                hostActivity,
                sectionBean.image,
                this,
                0
            )
            //设置点击事件
            setOnClickListener(object : DebouncedClickListener() {
                // Debounced so that quick repeated taps do not open the target several times. A
                // null target_type becomes 0.
                override fun onDebouncedClick(v: View?) {
                    val target = sectionBean.target_type?.toInt() ?: 0
                    val title = sectionBean.title
                    val targetValue = sectionBean.target_value
                    AppUtil.jumpToTarget(hostActivity, target, title, targetValue, "give_up_pay_ad")
                    dismiss()
                }
            })
        }
    }

}
