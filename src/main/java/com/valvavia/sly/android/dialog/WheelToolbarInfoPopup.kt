/*
 * Shows a centred popup explaining the wheel item. Its picture is an animated WebP drawable
 * decoded from a resource each time the popup is created.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.webp.WebPDrawable

/**
 * 转盘道具说明弹窗
 *
 */
class WheelToolbarInfoPopup(context: Context) : CenterPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.popup_wheel_toolbar_info
    }

    override fun onCreate() {
        super.onCreate()
        val imageView = findViewById<ImageView>(R.id.wheel_toolbar_img)
        imageView.setImageDrawable(WebPDrawable.fromResource(context, R.drawable.wheel_toolbar_bg))
    }

    /**
     * 显示弹窗
     */
    fun showPopup() {
        XPopup.Builder(getContext())
            .hasStatusBar(false)
            .hasNavigationBar(false)
            .asCustom(this@WheelToolbarInfoPopup)
            .show()
    }


}
