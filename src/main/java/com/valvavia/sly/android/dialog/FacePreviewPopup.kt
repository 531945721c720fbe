/*
 * Shows a small, non-focusable popup that previews a face image centred just above an anchor view.
 * The constructor inflates the layout and fixes the size in pixels. showAt first starts loading
 * the image through ChatFaceHelper, then uses calculateOffset to get window coordinates. Those
 * coordinates go to showAtLocation with TOP|START gravity, so they are read as an absolute
 * top-left corner.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.helper.ChatFaceHelper

class FacePreviewPopup(context: Context) : PopupWindow(context) {

    private val popupWidth: Int = SizeUtils.dp2px(104f)
    private val popupHeight: Int = SizeUtils.dp2px(108f)

    init {
        contentView = View.inflate(context, R.layout.popup_face_preview, null)
        width = popupWidth
        height = popupHeight
        isFocusable = false
        isOutsideTouchable = true
        isClippingEnabled = true
        // A transparent background is set so the popup draws nothing behind its layout, and so the
        // outside-touch dismissal set above takes effect.
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
    }

    fun calculateOffset(anchorView: View): IntArray {
        val pos = IntArray(2)
        val anchorPos = IntArray(2)
        anchorView.getLocationInWindow(anchorPos)
        // 背景宽度104，水平居中于锚点上方
        pos[0] = anchorPos[0] - (popupWidth - anchorView.measuredWidth) / 2
        // Subtracting the full popup height puts the popup's bottom edge on the anchor's top edge.
        pos[1] = anchorPos[1] - popupHeight
        return pos
    }

    fun showAt(anchorView: View, faceUrl: String) {
        //加载表情
        ChatFaceHelper.loadFaceImage(
            contentView.context,
            faceUrl,
            contentView.findViewById<ImageView>(R.id.iv_image_face)
        )
        val pos = calculateOffset(anchorView)
        showAtLocation(anchorView, Gravity.TOP or Gravity.START, pos[0], pos[1])
    }

}
