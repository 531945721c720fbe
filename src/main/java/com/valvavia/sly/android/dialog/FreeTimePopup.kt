/*
 * Attached bubble showing the free-time tip string. showAtView builds the XPopup around this
 * instance, anchored above attachView with no shadow background and shifted up by 60. onCreate
 * then writes the tip into tip_tv.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.R
import kotlinx.android.synthetic.main.popup_free_time.view.*
import com.lxj.xpopup.XPopup

/**
 * 显示免费剩余时间的弹窗
 */
class FreeTimePopup(context: Context, private val tip: String) : AttachPopupView(context){


    fun showAtView(attachView: View){
        XPopup.Builder(context)
            .atView(attachView)
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Top)
            .offsetY(-60)
            .asCustom(this).show()

    }
    override fun onCreate() {
        super.onCreate()
        tip_tv.text = tip
    }
    override fun getImplLayoutId(): Int {
        return R.layout.popup_free_time
    }
}
