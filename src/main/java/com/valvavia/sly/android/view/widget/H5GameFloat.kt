package com.valvavia.sly.android.view.widget

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import callback.ClickListener
import com.valvavia.sly.android.view.webp.WebPDrawable

/**
 * The floating H5 game button: layoutRes inflated into the content frame with params, showing
 * data's drawableId (played as an animated webp when srcType is "webp"). applyAttributes sets view
 * attributes at once, setProperties animates them over animDuration ms; remove() takes the button away.
 */
class H5GameFloat(
    private val activity: Activity,
    layoutRes: Int,
    params: FrameLayout.LayoutParams,
    data: Bundle
) {
    private val rootLayout: FrameLayout? = activity.findViewById(android.R.id.content)
    private val floatView: ViewGroup = LayoutInflater.from(activity).inflate(layoutRes, rootLayout, false) as ViewGroup
    private val imageView: ImageView = ImageView(activity)
    private var clickListener: ClickListener? = null

    var visibility: Int
        get() = floatView.visibility
        set(value) {
            floatView.visibility = value
        }

    init {
        val drawableId = data.getInt("drawableId")
        if (TextUtils.equals("webp", data.getString("srcType"))) {
            imageView.setImageDrawable(WebPDrawable.fromResource(activity, drawableId))
        } else {
            imageView.setImageResource(drawableId)
        }
        floatView.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        floatView.setOnClickListener { clickListener?.onClick(it) }
        rootLayout?.addView(floatView, params)
        HAS_INIT = true
    }

    fun setOnMyClickListener(listener: ClickListener?) {
        clickListener = listener
    }

    /** elevation, rotation, translationX, alpha and topMargin, set at once. */
    fun applyAttributes(attrs: Bundle) {
        if (attrs.containsKey("elevation")) floatView.elevation = attrs.getFloat("elevation")
        if (attrs.containsKey("rotation")) floatView.rotation = attrs.getFloat("rotation")
        if (attrs.containsKey("translationX")) floatView.translationX = attrs.getFloat("translationX")
        if (attrs.containsKey("alpha")) floatView.alpha = attrs.getFloat("alpha")
        if (attrs.containsKey("topMargin")) {
            (floatView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = attrs.getInt("topMargin")
                floatView.layoutParams = it
            }
        }
    }

    /** alpha, rotation and translationX animated over animDuration ms. */
    fun setProperties(properties: Bundle) {
        val animator = floatView.animate().setDuration(properties.getFloat("animDuration").toLong())
        if (properties.containsKey("alpha")) animator.alpha(properties.getFloat("alpha"))
        if (properties.containsKey("rotation")) animator.rotation(properties.getFloat("rotation"))
        if (properties.containsKey("translationX")) animator.translationX(properties.getFloat("translationX"))
        animator.start()
    }

    /** Takes the button off the screen. */
    fun remove() {
        floatView.animate().cancel()
        rootLayout?.removeView(floatView)
    }

    // The float runs no download itself (the page does): after a failed or cancelled package
    // download the button only goes back to its first state, ready for the page's next try.
    fun reDownLoadPkgForFailure(pkgUrl: String?) {
        cancelDownloadState()
    }

    fun cancelDownloadState() {
        floatView.animate().cancel()
        floatView.alpha = 1f
    }

    /** The H5 game is over: the button goes and a new one must be built. */
    fun gameDestroy() {
        remove()
        HAS_INIT = false
    }

    companion object {
        @JvmField
        var HAS_INIT: Boolean = false
    }
}
