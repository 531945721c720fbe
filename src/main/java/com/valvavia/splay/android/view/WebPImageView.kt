/*
 * A Fresco drawee view whose animated images can be given a loop count and can start by
 * themselves, both read from XML attributes. applyAttributes builds one controller listener and
 * keeps it in a field. When the final image is set, the listener wraps an AnimatedDrawable2's
 * backend in LoopCountBackend and starts the animation. The listener goes onto the controller
 * present at construction and onto each later controller passed to setController that is an
 * AbstractDraweeController.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet

import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.LoopCountBackend

/**
 * 支持webp的控件
 */
class WebPImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : SimpleDraweeView(context, attrs, defStyleAttr) {

    private var loopCount = 0
    private var autoPlay = true
    private var controllerListener: BaseControllerListener<ImageInfo>? = null

    /**
     * Runs during construction, so the listener goes onto the controller present at that time.
     * Controllers set later get it in setController.
     */
    init {
        applyAttributes(attrs)
    }

    /**
     * Reads the two attributes by their index in the WebPImageView styleable; without XML values,
     * autoPlay stays true and loopCount stays 0. Any exception thrown here is caught and ignored.
     */
    fun applyAttributes(attrs: AttributeSet?) {
        try {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.WebPImageView)
            autoPlay = ta.getBoolean(0, true)
            loopCount = ta.getInt(1, 0)

            // The listener reads loopCount and autoPlay when each image finishes, not when it is
            // built.
            val controllerListener = object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // A count of zero (the default) or below leaves the drawable's backend as it
                    // is. A still image has a null or non-AnimatedDrawable2 animatable and is
                    // skipped by the cast.
                    if (loopCount > 0) {
                        (animatable as? AnimatedDrawable2)?.apply {
                            setAnimationBackend(LoopCountBackend(animationBackend, loopCount))
                        }
                    }

                    if (autoPlay) {
                        animatable?.start()
                    }
                }
            }
            // Kept so that setController can add the listener to controllers set later.
            this.controllerListener = controllerListener
            @Suppress("UNCHECKED_CAST")
            (controller as? AbstractDraweeController<*, ImageInfo>)?.addControllerListener(controllerListener)
            ta.recycle()
        } catch (e: Exception) {
        }
    }

    /**
     * Image loading sets a new or reinitialised controller, which holds none of this view's
     * listeners, so the listener goes onto it before it can load.
     */
    override fun setController(draweeController: DraweeController?) {
        // A controller that is not an AbstractDraweeController gets no listener, so loop count and
        // auto-play don't apply to its images.
        @Suppress("UNCHECKED_CAST")
        controllerListener?.let { (draweeController as? AbstractDraweeController<*, ImageInfo>)?.addControllerListener(it) }
        super.setController(draweeController)
    }
}
