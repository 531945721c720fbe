/*
 * Shows a tip bubble below an anchor view with no shadow, shifted left by a dimension. Its width
 * is at most 80% of the screen.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.util.XPopupUtils
import com.valvavia.sly.android.R

class UploadGameUserPopup(context: Context, private val tip: String) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_upload_game_user

    /**
     * For example, a 1080 px screen gives a maximum width of 864 px.
     */
    override fun getMaxWidth(): Int = (XPopupUtils.getScreenWidth(context) * 0.8f).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tip_tv).text = tip
    }

    /**
     * The offset is negated, so the bubble moves left of the anchor's default x position.
     */
    fun showPopupAt(attachView: View) {
        XPopup.Builder(context)
            .atView(attachView)
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Bottom)
            .offsetX(-context.resources.getDimensionPixelSize(R.dimen.ugu_offset_x))
            .asCustom(this).show()
    }
}
