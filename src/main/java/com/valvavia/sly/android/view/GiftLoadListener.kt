/*
 * Receives the result of the Glide download started in GiftAnimPlayView.playGift. It turns the
 * downloaded file and the gift parameters captured at request time into a VapAnimBean. The bean is
 * then started at once or queued behind the running video.
 */
package com.valvavia.sly.android.view

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valvavia.sly.android.bean.VapAnimBean
import com.valvavia.sly.android.dialog.BaseGiftPopup
import android.os.Handler
import android.os.Looper
import android.view.View
import java.io.File

class GiftLoadListener(
    private val giftImage: String,
    private val aniEft: Int,
    private val showTimes: Int,
    private val receiverUserIds: List<Long>?,
    private val view: GiftAnimPlayView,
    private val animUrl: String,
    private val popup: BaseGiftPopup?,
    private val deliveryMikeViews: List<View?>? = null
) : RequestListener<File?> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<File?>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves failure handling to Glide; nothing is queued or played for this
        // gift.
        return false
    }

    override fun onResourceReady(
        resource: File?,
        model: Any?,
        target: Target<File?>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A null file produces no bean and no playback.
        resource?.apply {
            LogUtils.iTag("GiftAnimPlayView", "startPlay")
            val animBean =
                VapAnimBean(
                    giftImage,
                    aniEft,
                    resource,
                    showTimes,
                    receiverUserIds
                ).also {
                    it.popup = popup
                    it.deliveryMikeViews = deliveryMikeViews
                }
            // Queue the gift while another animation is still playing
            Handler(Looper.getMainLooper()).post {
                if (view.animView?.isRunning() == true) {
                    LogUtils.iTag("GiftAnimPlayView", "queue offer $animUrl")
                    view.pendingQueue.offer(animBean)
                } else {
                    // With no video running, the gift starts at once and replaces currentBean and
                    // the layout params.
                    view.applyLayoutAndPlay(animBean, popup)
                }
            }
        }
        // Returning false lets Glide also deliver the file to the target created by submit.
        return false
    }

}
