/*
 * Shows an information bubble attached below an anchor view, with text that states the maximum
 * number of room cover images, a number read from a cache. showAttachedPopup builds and shows this
 * instance, and onCreate fills in the text once the content view exists.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.util.XPopupUtils
import com.valvavia.sly.android.R

class CoverInfoAttachPopup : AttachPopupView {

    constructor(context: Context) : super(context) {

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_cover_info
    }

    /**
     * Places the bubble under the anchor view with no dimmed background and moves it left by a
     * dimension offset.
     */
    fun showAttachedPopup(view: View?) {
        XPopup.Builder(context)
            .atView(view)
            .hasShadowBg(false)
            .offsetX(-context.resources.getDimensionPixelSize(R.dimen.et_room_cover_offset_x))
            .popupPosition(PopupPosition.Bottom)
            .asCustom(this)
            .show()
    }

    override fun onCreate() {
        super.onCreate()

        val contentTextView = findViewById<TextView>(R.id.content_tv)
        var content = resources.getString(R.string.room_cover_info_content)
        // The format argument comes from the cache key upload_cover_max_num; when nothing is
        // cached, 3 is used.
        content = String.format(content, CacheDoubleStaticUtils.getString("upload_cover_max_num", "3"))
        contentTextView.text = content
    }

    override fun getMaxWidth(): Int {
        // Limits the width to 80% of the screen, so a 1080 px screen gives 864 px.
        return (XPopupUtils.getScreenWidth(context) * 0.8F).toInt()
    }
}
