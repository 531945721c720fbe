/*
 * Plays animations with three players: Lottie views, the VAP AnimView fed from raw resources
 * copied to internal storage, and Fresco SimpleDraweeView fed from resource ids, files or URIs. It
 * also loads two view animations. Options come from a Bundle: "loopCount" is read for all three
 * players, and "autoPlay" and "runOnBg" for Fresco. Fresco playback goes from playFromResId or
 * playFile to playUri, which posts playWithController. That call releases the view's old
 * controller, then attaches a new one whose listener sets looping and starts the drawable once the
 * final image arrives.
 */
package com.valvavia.sly.android.util

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation

import androidx.annotation.RawRes

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.PathUtils
import com.facebook.common.util.UriUtil
import com.facebook.datasource.AbstractDataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.image.ImageInfo
import com.valvavia.splay.android.util.ThreadUtil
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener

import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue

object AnimUtil {

    /**
     * Base listener with empty callbacks, so subclasses override only the events they need.
     */
    open class NoOpAnimListener : IAnimListener {
        override fun onFailed(errorType: Int, errorMsg: String?) {

        }

        override fun onVideoStart() {

        }

        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {

        }

        override fun onVideoComplete() {

        }

        override fun onVideoDestroy() {

        }

    }

    const val TAG = "AnimUtil"

    /**
     * Folder under the app's internal data that playRawResource copies raw files into; the path is
     * built once, on first access.
     */
    val dir by lazy {
        PathUtils.getInternalAppDataPath() + "/cache/vap"
    }

    val dirMP4 by lazy {
        PathUtils.getInternalAppDataPath() + "/cache/mp4"
    }

    /**
     * True if Fresco's encoded memory, bitmap memory or disk cache holds the URI; a null URI gives
     * false. The disk check is synchronous and can block the calling thread.
     */
    fun isInCache(view: SimpleDraweeView?, loadUri: Uri?): Boolean {
        return if (loadUri == null) false
        else ImagePipelineFactory.getInstance().imagePipeline
            .isInEncodedMemoryCache(loadUri) || ImagePipelineFactory.getInstance().imagePipeline
            .isInBitmapMemoryCache(loadUri) || ImagePipelineFactory.getInstance().imagePipeline
            .isInDiskCacheSync(loadUri)
    }

    fun playLottie(view: LottieAnimationView?, @RawRes rawRes: Int, imageAssetsFolder: String = "images/", listener: Animator.AnimatorListener? = null, args: Bundle? = null) {
        if (null == view) {
            return
        }

        val context = view.context ?: return

        view.visibility = View.VISIBLE

        view.imageAssetsFolder = imageAssetsFolder
        listener?.let {
            view.addAnimatorListener(it)
        }
        // The default of -1 repeats forever; otherwise the value counts repeats after the first
        // run, so loopCount 2 plays three times.
        view.repeatCount = args?.getInt("loopCount", -1) ?: -1

        // Parses on the calling thread; if parsing fails, value is null and nothing plays, though
        // the view is already visible and the listener attached.
        val result = LottieCompositionFactory.fromRawResSync(context, rawRes)

        (result.value as LottieComposition?)?.let { lottieCompositionFile ->
            view.setComposition(lottieCompositionFile)
            view.playAnimation()
        }
    }

    fun playRawResource(view: AnimView?, @RawRes rawRes: Int, listener: IAnimListener? = null, args: Bundle? = null) {
        if (null == view) {
            return
        }

        val context = view.context ?: return

        // The copied file is read back as dir/resName, so this entry name must match the name the
        // copy writes.
        val resName = context.resources.getResourceEntryName(rawRes)

        Log.i(TAG, "copyRawToStorage $dir, $resName")

        FileUtil.copyRawAsync(
            context, dir,
            intArrayOf(rawRes)
        ) { list ->
            Log.i(TAG, "copyRawToStorage success")

            // Posting to the view runs playback on its UI thread, whatever thread the copy
            // callback uses.
            view.post {
                val file = File("$dir/${resName}")
                Log.i(TAG, "play ${file.exists()}")
                view.startPlay(file)

                // Only a null Bundle yields Int.MAX_VALUE; a Bundle without the key yields 0 from
                // getInt.
                view.setLoop(args?.getInt("loopCount") ?: Int.MAX_VALUE)

                view.setAnimListener(listener)
            }
        }
    }

    fun playFromResId(view: SimpleDraweeView?, resId: Int?, listener: BaseAnimationListener? = null, args: Bundle? = null) {
        if (null == resId) {
            return
        }

        val loadUri = UriUtil.getUriForResourceId(resId)
        // Evicting first forces a fresh decode of the resource instead of reusing a cached
        // drawable.
        evictFromCache(view, loadUri)
        playUri(view, loadUri, listener, args)
    }

    fun evictFromCache(view: SimpleDraweeView?, uri: Uri?) {
        // Removes the URI from Fresco's memory and disk caches; the view argument is not read.
        ImagePipelineFactory.getInstance().imagePipeline.evictFromCache(uri)
    }

    fun playFile(view: SimpleDraweeView?, file: File?, listener: BaseAnimationListener? = null, args: Bundle? = null) {
        if (null == file) {
            return
        }

        val loadUri = UriUtil.getUriForFile(file)

        playUri(view, loadUri, listener, args)
    }

    fun playUri(view: SimpleDraweeView?, uri: Uri, listener: BaseAnimationListener? = null, args: Bundle? = null) {
        view ?: return

        // Passes the negation of "runOnBg", so without that key the flag is true.
        ThreadUtil.post(!(args?.getBoolean("runOnBg") ?: false)) {
            playWithController(view, uri, args, listener)
        }
    }

    private fun playWithController(view: SimpleDraweeView, uri: Uri, args: Bundle?, listener: BaseAnimationListener?) {
        // Runs when Fresco delivers the final image; only then is the animatable available to
        // configure and start.
        val controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                Log.i(TAG, "startPlay onFinalImageSet=$uri")

                // A loopCount of 0 or below leaves the decoded backend as is; 3 wraps it in
                // LoopCountBackend with a count of 3.
                val loopCount = args?.getInt("loopCount", 0) ?: 0
                val autoPlay = args?.getBoolean("autoPlay", true) ?: true

                // Only AnimatedDrawable2 takes the forwarding listener and the backend swap; for
                // other images, anim stays null.
                val anim: AnimatedDrawable2? = if (animatable is AnimatedDrawable2) animatable else null

                // Forwards the drawable's callbacks to the caller's listener
                anim?.setAnimationListener(object : BaseAnimationListener() {
                    override fun onAnimationStart(drawable: AnimatedDrawable2) {
                        listener?.onAnimationStart(drawable)
                    }

                    override fun onAnimationStop(drawable: AnimatedDrawable2) {
                        listener?.onAnimationStop(drawable)
                    }

                    override fun onAnimationReset(drawable: AnimatedDrawable2) {
                        listener?.onAnimationReset(drawable)
                    }

                    override fun onAnimationRepeat(drawable: AnimatedDrawable2) {
                        listener?.onAnimationRepeat(drawable)
                    }

                    override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
                        listener?.onAnimationFrame(drawable, frameNumber)
                    }
                })

                if (loopCount > 0) {
                    val anim = if (animatable is AnimatedDrawable2) animatable else null
                    anim?.let {
                        it.animationBackend = LoopCountBackend(it.animationBackend, loopCount)
                    }
                }

                // With "autoPlay" false, the caller must start the animatable later through the
                // view's controller.
                if (autoPlay) {
                    animatable?.start()
                }
            }
        }

        // Releasing the previous controller stops its drawable, so it can no longer call an
        // earlier caller's listener.
        releaseController(view)

        view.controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setControllerListener(controllerListener)
            .build()
    }

    fun releaseController(view: SimpleDraweeView?) {
        view ?: return

        // Stops the running drawable and detaches its listener before the controller is released.
        val anim = view.controller?.animatable
        (anim as? AnimatedDrawable2)?.let {
            it.stop()
            it.setAnimationListener(null)
        }

        val controller = (view.controller as? AbstractDraweeController<*, *>)

        controller?.let {
            it.release()
            // Drops private Fresco references the released controller still holds
            try {
                // Private fields are reached by reflection; if any field is absent, the exception
                // skips the remaining steps and is logged.
                var field = AbstractDraweeController::class.java.getDeclaredField("mRetryManager")
                field.isAccessible = true
                var retryManager: Any? = field.get(it)
                retryManager?.let { manager ->
                    field.set(it, null)
                }

                field = AbstractDraweeController::class.java.getDeclaredField("mGestureDetector")
                field.isAccessible = true
                var gestureDetector: Any? = field.get(it)
                gestureDetector?.let { detector ->
                    field.set(it, null)

                }

                // The data source's subscriber queue is emptied before the controller's reference
                // to it is cleared below.
                field = AbstractDraweeController::class.java.getDeclaredField("mDataSource")
                field.isAccessible = true
                var dataSource: Any? = field.get(it)
                dataSource?.let { ds ->

                    val field2 = AbstractDataSource::class.java.getDeclaredField("mSubscribers")
                    field2.isAccessible = true
                    var mSubscribersMap: Any? = field2.get(dataSource)
                    (mSubscribersMap as? ConcurrentLinkedQueue<*>)?.clear()
                }

                // Cleared whether or not a data source was present.
                field.set(it, null)
            } catch (e: Exception) {
                Log.e("AnimViewWrapper", "mFrescoView", e)
            }
        }

        // Detaches the hierarchy, then the controller, leaving the view empty until a new
        // controller is set.
        view.controller?.hierarchy = null
        view.controller = null
    }

    fun loadGiftInAnim(context: Context?): Animation {
        // Throws ClassCastException unless the gift_in resource's root is a translate element.
        return AnimationUtils.loadAnimation(context, com.valvavia.sly.android.R.anim.gift_in) as TranslateAnimation
    }

    fun loadGiftOutAnim(context: Context?): AnimationSet {
        // The gift_out resource must have a set as its root, or the cast throws.
        return AnimationUtils.loadAnimation(context, com.valvavia.sly.android.R.anim.gift_out) as AnimationSet
    }
}
