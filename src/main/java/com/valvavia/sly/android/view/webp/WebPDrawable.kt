/*
 * The drawable the platform decoder returns is wrapped, and play control is forwarded to it
 * whenever it is Animatable. From Android 9, ImageDecoder gives an AnimatedImageDrawable for an
 * animated file. Earlier, BitmapFactory gives a still BitmapDrawable, on which start, stop, loop
 * limits and callbacks do nothing. Visibility changes start and stop play, compat callbacks are
 * bridged to platform callbacks, and subclasses reuse applyLoops and decodeFile.
 */
package com.valvavia.sly.android.view.webp

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.os.Build
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import java.io.File

/**
 * An animated WebP image. It plays while shown (and stops when hidden), setLoopLimit plays it a
 * number of times (0 or less: for ever), and animation callbacks report its start and end. Where
 * the system cannot decode animations (before Android 9) the first frame is shown still.
 */
open class WebPDrawable protected constructor(drawable: Drawable) : DrawableWrapper(drawable), Animatable2Compat {

    /**
     * Maps each compat callback to the platform bridge made for it, so unregistering can hand the
     * platform the same object it registered.
     */
    private val callbacks = mutableMapOf<Animatable2Compat.AnimationCallback, Any>()

    fun setLoopLimit(limit: Int) {
        applyLoops(limit)
    }

    protected fun applyLoops(count: Int) {
        // repeatCount counts plays after the first, so a limit of 3 becomes 2, and 0 or less
        // becomes REPEAT_INFINITE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (drawable as? AnimatedImageDrawable)?.repeatCount =
                if (count <= 0) AnimatedImageDrawable.REPEAT_INFINITE else count - 1
        }
    }

    override fun start() {
        (drawable as? Animatable)?.start()
    }

    override fun stop() {
        (drawable as? Animatable)?.stop()
    }

    override fun isRunning(): Boolean = (drawable as? Animatable)?.isRunning == true

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // Play follows the requested visibility even when super reports no change.
        val changed = super.setVisible(visible, restart)
        if (visible) start() else stop()
        return changed
    }

    override fun registerAnimationCallback(callback: Animatable2Compat.AnimationCallback) {
        // Before Android 9, or for a still image, the callback is not kept and never fires.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val animated = drawable as? AnimatedImageDrawable ?: return
        val bridge = object : Animatable2.AnimationCallback() {
            // Listeners are given this wrapper, not the inner drawable, so they see the object
            // they registered on.
            override fun onAnimationStart(d: Drawable?) = callback.onAnimationStart(this@WebPDrawable)
            override fun onAnimationEnd(d: Drawable?) = callback.onAnimationEnd(this@WebPDrawable)
        }
        callbacks[callback] = bridge
        animated.registerAnimationCallback(bridge)
    }

    override fun unregisterAnimationCallback(callback: Animatable2Compat.AnimationCallback): Boolean {
        // A callback that was never registered gives false, and that includes every callback
        // before Android 9.
        val bridge = callbacks.remove(callback) ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        return (drawable as? AnimatedImageDrawable)?.unregisterAnimationCallback(bridge as Animatable2.AnimationCallback) == true
    }

    override fun clearAnimationCallbacks() {
        // Drops the bridges both here and on the decoded drawable.
        callbacks.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) (drawable as? AnimatedImageDrawable)?.clearAnimationCallbacks()
    }

    companion object {
        @JvmStatic
        fun fromResource(context: Context, resId: Int): WebPDrawable {
            val res = context.resources
            val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeDrawable(ImageDecoder.createSource(res, resId))
            } else {
                BitmapDrawable(res, BitmapFactory.decodeResource(res, resId))
            }
            return WebPDrawable(drawable)
        }

        /** Null when the file cannot be decoded. */
        @JvmStatic
        fun fromFile(path: String?): WebPDrawable? = decodeFile(path)?.let { WebPDrawable(it) }

        /**
         * Any decode exception yields null. Before Android 9, BitmapFactory itself yields null for
         * an unreadable file, so both paths give null rather than throwing.
         */
        internal fun decodeFile(path: String?): Drawable? {
            path ?: return null
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoder.decodeDrawable(ImageDecoder.createSource(File(path)))
                } else {
                    BitmapFactory.decodeFile(path)?.let { BitmapDrawable(null, it) }
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
