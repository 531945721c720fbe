/*
 * Receives a downloaded animation file from Glide and plays it in the matching child of an
 * AnimViewWrapper, choosing VAP, Lottie, video, Fresco WebP or nine-patch handling from the
 * FileType the caller picked. The constructor captures everything one request needs.
 * onResourceReady switches on the type and posts the matching companion helper to the wrapper, so
 * the view work runs on the wrapper's message queue. Each playing helper fetches its view by a
 * numeric key through findAnimView, makes it visible and starts playback. When playEndGone is set,
 * it also installs a listener that hides the view once playback ends.
 */
package com.valvavia.sly.android.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.VideoView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.view.ninepatch.BitmapType
import com.valvavia.sly.android.view.ninepatch.NinePatchChunk
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.tencent.qgame.animplayer.AnimView
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

/**
 * res is the requested path and is used only as the name passed to the nine-patch drawable builder
 * and in the unknown-type log; bundle is forwarded only to the WebP path.
 */
class AnimFileListener(
    private val type: GlideImageLoader.FileType?,
    private val wrapper: AnimViewWrapper?,
    val context: Context,
    private val res: String?,
    private val loopCount: Int,
    private val playEndGone: Boolean,
    private val bundle: Bundle?
) : RequestListener<File> {

    companion object {
        /**
         * Skips reloading when the view's tag already holds this file's path: then only the loop
         * count is refreshed, and playback restarts just if it had stopped. Otherwise the tag is
         * replaced, current playback is stopped and the new file starts.
         */
        private fun playVap(wrapper: AnimViewWrapper, file: File?, loopCount: Int, playEndGone: Boolean) {
            val animView = wrapper.findAnimView(513) as AnimView?
            animView?.apply {
                visibility = View.VISIBLE
                if (file != null && file.toString() == tag as? String) {
                    Log.i(GlideImageLoader.TAG, "vap same as before, so wo don't refresh")
                    // A loopCount of zero or below is mapped to Int.MAX_VALUE; e.g. -1 becomes
                    // Int.MAX_VALUE while 3 stays 3.
                    setLoop(if (loopCount <= 0) Int.MAX_VALUE else loopCount)
                    if (!isRunning()) {
                        startPlay(file)
                    }
                } else {
                    // The tag is written before playing so a later call with the same file takes
                    // the branch above instead of restarting.
                    tag = file?.toString()
                    stopPlay()
                    setLoop(if (loopCount <= 0) Int.MAX_VALUE else loopCount)
                    // A null file always lands in this branch, because the comparison above needs
                    // a non-null file; file!! then throws inside the posted block.
                    startPlay(file!!)
                }
                if (playEndGone) {
                    // Hides the view once the video completes; without playEndGone no listener is
                    // set here.
                    setAnimListener(object : AnimUtil.NoOpAnimListener() {
                        override fun onVideoComplete() {
                            visibility = View.GONE
                        }
                    })
                }
            }
        }

        /**
         * The listener is passed only when playEndGone is set and hides the view when the
         * animation stops. A fresh Bundle carries just loopCount and runOnBg to AnimUtil.playFile,
         * so other caller options are not forwarded.
         */
        private fun playFrescoAnim(wrapper: AnimViewWrapper, playEndGone: Boolean, file: File?, loopCount: Int, bundle: Bundle?) {
            val webpView = wrapper.findAnimView(520) as SimpleDraweeView?
            webpView?.apply {
                visibility = View.VISIBLE
                val listener = if (playEndGone) {
                    object : BaseAnimationListener() {
                        override fun onAnimationStop(drawable: AnimatedDrawable2) {
                            visibility = View.GONE
                        }
                    }
                } else {
                    null
                }
                val animBundle = Bundle()
                animBundle.putInt("loopCount", loopCount)
                // runOnBg defaults to false when the caller's bundle is null or lacks the key.
                animBundle.putBoolean("runOnBg", bundle?.getBoolean("runOnBg", false) ?: false)
                AnimUtil.playFile(this, file, listener, animBundle)
            }
        }

        /**
         * Sets the drawable as the background of the wrapper's default view; a null drawable
         * clears the background, and a missing default view makes this do nothing.
         */
        private fun showDrawable(wrapper: AnimViewWrapper, drawable: Drawable?) {
            val root = wrapper.getDefaultView()
            root?.background = drawable
        }

        /**
         * Parsing is asynchronous. LottieCompositionFactory returns a task whose listeners run
         * once the zip is read, so repeatCount, visibility and the end listener set below are
         * already in place when applyComposition starts playback. The file path doubles as the
         * composition cache key.
         */
        private fun playLottie(wrapper: AnimViewWrapper, file: File?, loopCount: Int, playEndGone: Boolean) {
            val lottieView = wrapper.findAnimView(514) as LottieAnimationView?
            lottieView?.apply {
                LottieCompositionFactory.fromZipStream(ZipInputStream(FileInputStream(file)), file?.toString())
                    .addListener { applyComposition(this, it) }
                    .addFailureListener { logLottieError(it) }
                // Lottie treats a repeat count of -1 as infinite, so the default loopCount of -1
                // loops forever and 0 plays once.
                repeatCount = loopCount
                visibility = View.VISIBLE
                if (playEndGone) {
                    addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            visibility = View.GONE
                        }
                    })
                }
            }
        }

        /**
         * Called from the task's success listener; the composition is set before playAnimation so
         * playback starts with the parsed content.
         */
        private fun applyComposition(lottieView: LottieAnimationView, it: LottieComposition) {
            lottieView.setComposition(it)
            lottieView.playAnimation()
        }

        /**
         * Playback begins only in the prepared callback, after setVideoPath has loaded the file;
         * loopCount plays no part for video.
         */
        private fun playVideo(wrapper: AnimViewWrapper, file: File?, playEndGone: Boolean) {
            val videoView = wrapper.findAnimView(516) as VideoView?
            videoView?.apply {
                setOnPreparedListener { configureLooping(playEndGone, it) }

                setVideoPath(file?.path)
                visibility = View.VISIBLE
                if (playEndGone) {
                    // Installed only with playEndGone, which is also the only case where
                    // configureLooping turns looping off, so completion can fire.
                    setOnCompletionListener { hideVideoOnComplete(videoView, it) }
                }
            }
        }

        /**
         * Loops forever unless playEndGone is set; in that case the video plays once and the
         * completion listener hides it.
         */
        private fun configureLooping(playEndGone: Boolean, player: MediaPlayer) {
            player.isLooping = !playEndGone
            player.start()
        }

        private fun hideVideoOnComplete(videoView: VideoView?, it: MediaPlayer) {
            videoView?.visibility = View.GONE
        }

        private fun logLottieError(it: Throwable) {
            Log.e(GlideImageLoader.TAG, "lottie Failure", it)
        }
    }

    /**
     * Returning true marks the failure as handled; nothing is shown and nothing is logged.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
        return true
    }

    /**
     * Always returns true, so the target returned by submit() is not notified. The try covers only
     * work done before posting; exceptions raised inside the posted helpers are not caught here.
     */
    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        try {
            when (type) {
                GlideImageLoader.FileType.VAP -> {
                    wrapper?.post {
                        playVap(wrapper, resource, loopCount, playEndGone)
                    }
                }
                // Both LOTTIE and ZIP files are read as a zipped Lottie archive.
                GlideImageLoader.FileType.LOTTIE, GlideImageLoader.FileType.ZIP -> {
                    wrapper?.post {
                        playLottie(wrapper, resource, loopCount, playEndGone)
                    }
                }
                GlideImageLoader.FileType.MP4 -> {
                    wrapper?.post {
                        playVideo(wrapper, resource, playEndGone)
                    }
                }
                GlideImageLoader.FileType.WEBP -> {
                    wrapper?.post {
                        playFrescoAnim(wrapper, playEndGone, resource, loopCount, bundle)
                    }
                }
                GlideImageLoader.FileType.NINEPATCH -> {
                    // Unlike the other branches, decoding runs on the callback's thread and only
                    // setting the background is posted. A null resource throws at !!, and a failed
                    // decode throws on bitmap.ninePatchChunk; both end in the catch below.
                    val bitmap = BitmapFactory.decodeFile(resource!!.path)
                    // The bitmap counts as nine-patch if its compiled chunk is valid or
                    // NinePatchChunk.isRawNinePatchBitmap accepts it. In that case the path in res
                    // is passed to BitmapType.getNinePatchDrawable together with an empty Rect.
                    val drawable = if (NinePatch.isNinePatchChunk(bitmap.ninePatchChunk) || NinePatchChunk.isRawNinePatchBitmap(
                            bitmap
                        )
                    ) {
                        BitmapType.getNinePatchDrawable(context.resources, bitmap, res, Rect())
                    } else {
                        BitmapDrawable(bitmap)
                    }
                    wrapper?.post {
                        showDrawable(wrapper, drawable)
                    }
                }
                else -> {
                    // SVGA, GIF, DEFAULT and a null type all land here and are only logged.
                    Log.e(GlideImageLoader.TAG, "unknown res = $res")
                }
            }
        } catch (e: Exception) {
            Log.e(GlideImageLoader.TAG, "displayImage AnimViewWrapper", e)
        }
        return true
    }

}
