/*
 * Shows an AnimView that plays a file downloaded from a URL: creation starts a Glide download into
 * Glide's disk cache, and once the file is ready, playback is posted to the main thread.
 */
package app.platform.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.qgame.animplayer.AnimView
import io.flutter.plugin.platform.PlatformView
import java.io.File

class VapPlatformView(context: Context, url: String) : PlatformView {

    private var animView: AnimView? = null

    init {
        animView = AnimView(context)

        val downloadFuture =
            Glide.with(context).download(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA).listener(object : RequestListener<File?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File?>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false lets Glide continue its normal failure handling; the view
                    // just stays empty.
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    if (resource != null && resource.exists()) {
                        // The listener may run off the main thread, so playback is posted; the ?.
                        // call skips playing if dispose already cleared animView.
                        Handler(Looper.getMainLooper()).post { animView?.startPlay(resource) }
                    }
                    return false
                }

            })
        downloadFuture.submit()

    }

    override fun dispose() {
        animView?.stopPlay()
        animView = null
    }

    override fun getView(): View? {
        return animView!!
    }
}
