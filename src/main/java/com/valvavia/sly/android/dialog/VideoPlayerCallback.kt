/*
 * Controls the thumbnail after a preview player finishes. Automatic completion hides the thumb
 * layout but still calls showThumb, while an explicit completion makes the layout visible again.
 */
package com.valvavia.sly.android.dialog

import android.view.View
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.valvavia.sly.android.view.player.VideoPlayer

class VideoPlayerCallback(private val player: VideoPlayer) : GSYSampleCallBack() {
    override fun onAutoComplete(url: String?, vararg objects: Any) {
        player.thumbImageViewLayout?.visibility = View.INVISIBLE
        player.showThumb()
    }

    override fun onComplete(url: String?, vararg objects: Any) {
        player.thumbImageViewLayout?.visibility = View.VISIBLE
        player.showThumb()
    }
}
