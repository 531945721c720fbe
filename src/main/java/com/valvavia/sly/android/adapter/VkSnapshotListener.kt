/*
 * Waits for a view's first global layout after a key config is drawn, then removes itself from the
 * observer it was given. A second later it copies ShowVirtualKeyView into a bitmap through
 * AppUtil, shows that bitmap in the snapshot image, and hides the live view.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.sdk.view.ShowVirtualKeyView
import com.valvavia.sly.android.util.AppUtil

class VkSnapshotListener(private val config: String,
                         private val observer: ViewTreeObserver,
                         private val snapshotImg: ImageView,
                         private val showVkView: ShowVirtualKeyView)
    : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        LogUtils.iTag("SelectVkAdapter", "onGlobalLayout config=$config")
        // Removing itself first makes the listener one-shot, so later layouts do not schedule more
        // captures.
        observer.removeOnGlobalLayoutListener(this)
        // Posting through snapshotImg runs the capture on that view's thread after the 1000 ms
        // delay.
        snapshotImg.postDelayed({
            captureSnapshot(snapshotImg, showVkView)
        }, 1000)
    }

}

/**
 * Hiding the live view after capture leaves only the static snapshot image visible in the card.
 */
private fun captureSnapshot(snapshotImg: ImageView, showVkView: ShowVirtualKeyView) {
    val bitmap = AppUtil.captureViewBitmap(showVkView)
    snapshotImg.setImageBitmap(bitmap)
    showVkView.visibility = View.GONE
}
