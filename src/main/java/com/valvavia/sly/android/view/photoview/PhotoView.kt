/*
 * Both detectors read every touch and change zoom only through applyZoom, which keeps the zoom
 * field, the view's scale and its translation in step. The whole view is scaled about its centre,
 * so panning moves it by a translation bounded to the overhang. While zoomed, the parent is asked
 * not to intercept touches, which leaves drags to the photo.
 */
package com.valvavia.sly.android.view.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.valvavia.sly.android.common.GlideImageLoader

/**
 * A photo that can be pinched (1x to 3x), moved while zoomed and double-tapped between 1x and 2x.
 * A single tap goes to the view-tap listener; setmPhotoUrl loads the photo.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun interface OnViewTapListener {
        fun onViewTap(view: View, x: Float, y: Float)
    }

    private var viewTapListener: OnViewTapListener? = null
    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the change since the last event, so it multiplies: 1.5 × 1.2 gives
            // 1.8, while 2.8 × 1.2 is clamped to 3.
            applyZoom(zoom * detector.scaleFactor)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            viewTapListener?.onViewTap(this@PhotoView, e.x, e.y)
            // This fires only after the double-tap timeout, so a double tap never also reports a
            // tap.
            return viewTapListener != null
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            applyZoom(if (zoom > 1f) 1f else 2f)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (zoom <= 1f) return false
            // Subtracting the distance follows the finger. A view 1000 px wide at zoom 2 overhangs
            // 500 px per side, so the translation stays within ±500.
            val maxX = width * (zoom - 1f) / 2f
            val maxY = height * (zoom - 1f) / 2f
            translationX = (translationX - distanceX).coerceIn(-maxX, maxX)
            translationY = (translationY - distanceY).coerceIn(-maxY, maxY)
            return true
        }
    })

    private var photoUrl: String? = null

    fun setmPhotoUrl(url: String?) {
        photoUrl = url
        GlideImageLoader.instance.displayPlaceholder(context, url, this)
    }

    /** The url last given to setmPhotoUrl. */
    fun getmPhotoUrl(): String? = photoUrl

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        viewTapListener = listener
    }

    private fun applyZoom(value: Float) {
        zoom = value.coerceIn(1f, 3f)
        scaleX = zoom
        scaleY = zoom
        // At 1x the pan bound is 0, so any leftover offset is cleared.
        if (zoom == 1f) {
            translationX = 0f
            translationY = 0f
        }
        parent?.requestDisallowInterceptTouchEvent(zoom > 1f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // The base handling stays for the long press; the photo keeps every gesture.
        super.onTouchEvent(event)
        // Returning true keeps the rest of each gesture coming to both detectors.
        return true
    }
}
