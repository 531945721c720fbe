/*
 * Adjusts a view's layout params, margins, padding and size, and most helpers return early when
 * the view or its params are null. Each change is written back through setLayoutParams so the view
 * is laid out again. Display edges are read from the app's WindowManager once, on first use, and
 * supply the default widths of the ratio-based sizing helpers.
 */
package com.valvavia.sly.android.util

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.math.roundToInt
import kotlin.math.max
import kotlin.math.min

object ViewUtils {

    fun setGravity(view: View?, gravity: Int) {
        // Only LinearLayout and FrameLayout params carry a gravity; params of any other type are
        // set back unchanged.
        var layoutParams = view?.layoutParams ?: return
        when (layoutParams) {
            is LinearLayout.LayoutParams -> {
                layoutParams.gravity = gravity
            }
            is FrameLayout.LayoutParams -> {
                layoutParams.gravity = gravity
            }
        }
        view.setLayoutParams(layoutParams)
    }

    fun setHeight(view: View?, height: Int) {
        var layoutParams = view?.layoutParams ?: return
        layoutParams.height = height
        view.setLayoutParams(layoutParams)
    }

    // When isNew is true the given params are applied as they are; otherwise their
    // positive margins and size are copied into the view's current params.
    fun copyMargins(view: View?, margins: ViewGroup.MarginLayoutParams?, isNew: Boolean = true) {
        // The given object itself becomes the view's params when isNew is true, when the view's
        // params are not margin params, or when margins is null.
        var newParams = margins
        var layoutParams = view?.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams && margins != null && !isNew) {
            val marginStart = margins.marginStart
            // A zero or negative source margin keeps the view's current value on that side.
            if (marginStart > 0) {
                layoutParams.marginStart = marginStart
            }

            val marginEnd = margins.marginEnd
            if (marginEnd > 0) {
                layoutParams.marginEnd = marginEnd
            }

            val rightMargin = margins.rightMargin
            if (rightMargin > 0) {
                layoutParams.rightMargin = rightMargin
            }

            val leftMargin = margins.leftMargin
            if (leftMargin > 0) {
                layoutParams.leftMargin = leftMargin
            }

            val topMargin = margins.topMargin
            if (topMargin > 0) {
                layoutParams.topMargin = topMargin
            }

            val bottomMargin = margins.bottomMargin
            if (bottomMargin > 0) {
                layoutParams.bottomMargin = bottomMargin
            }

            // Width and height are copied without a check, so negative values such as MATCH_PARENT
            // are copied too.
            layoutParams.width = margins.width
            layoutParams.height = margins.height
            newParams = layoutParams
        }
        view?.setLayoutParams(newParams)
    }

    fun setMargin(view: View?, margin: Int? = null) {
        // A null margin leaves all four sides unchanged.
        setMargins(view, margin, margin, margin, margin)
    }

    fun setMargins(view: View?, start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
        // Views whose params are not margin params are left alone. Null sides keep their margin,
        // and start and end follow the layout direction.
        var layoutParams = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return

        start?.let { layoutParams.marginStart = it }
        top?.let { layoutParams.topMargin = it }
        end?.let { layoutParams.marginEnd = it }
        bottom?.let { layoutParams.bottomMargin = it }

        view?.setLayoutParams(layoutParams)
    }

    /** Sets the given paddings; sides passed as null keep their current padding. */
    fun setPadding(view: View?, paddingStart: Int? = null, paddingTop: Int? = null, paddingEnd: Int? = null, paddingBottom: Int? = null) {
        view ?: return
        // Relative padding maps start and end to left or right according to the layout direction.
        view.setPaddingRelative(
            paddingStart ?: view.paddingStart,
            paddingTop ?: view.paddingTop,
            paddingEnd ?: view.paddingEnd,
            paddingBottom ?: view.paddingBottom
        )
    }

    /**
     * Height is the second argument and width the third.
     */
    fun setSize(view: View?, height: Int, width: Int) {
        var layoutParams = view?.layoutParams ?: return
        layoutParams.height = height
        layoutParams.width = width
        view.setLayoutParams(layoutParams)
    }

    /**
     * The height argument is a ratio. With ratio 0.5 and width 1080, portrait gives 1080 wide by
     * 540 high, and landscape gives 540 wide by 1080 high. isPortrait defaults to true only when
     * width equals minEdge.
     */
    fun setSizeByRatio(view: View?, height: Float, width: Int = minEdge, isPortrait: Boolean = width == minEdge) {
        var layoutParams = view?.layoutParams ?: return
        if (isPortrait) {
            layoutParams.height = (height * width).roundToInt()
            layoutParams.width = width
        } else {
            layoutParams.height = width
            layoutParams.width = (height * width).roundToInt()
        }
        view.setLayoutParams(layoutParams)
    }

    /**
     * size = height × width. Portrait sets width to size and height to size × k; landscape does
     * the reverse. For ratio 0.5, width 2000 and k 1.5, size is 1000, and landscape gives 1500
     * wide by 1000 high. With the default width of maxEdge, isPortrait is false unless the display
     * is square.
     */
    fun setSizeByDoubleRatio(view: View?, height: Float, width: Int = maxEdge, k: Float, isPortrait: Boolean = width == minEdge) {
        var layoutParams = view?.layoutParams ?: return
        var size = (height * width).roundToInt()
        if (isPortrait) {
            layoutParams.width = size
            layoutParams.height = (size * k).roundToInt()
        } else {
            layoutParams.height = size
            layoutParams.width = (size * k).roundToInt()
        }
        view.setLayoutParams(layoutParams)
    }

    fun setWidth(view: View?, width: Int) {
        var layoutParams = view?.layoutParams ?: return
        layoutParams.width = width
        view.setLayoutParams(layoutParams)
    }

    /**
     * Read once on first access, so later rotation or resizing never updates it; the edges below
     * are therefore independent of orientation.
     */
    private val displaySize: Point by lazy {
        readDisplaySize()
    }

    private val screenSize: Point by lazy {
        readRealDisplaySize()
    }

    val minEdge: Int by lazy {
        min(displaySize.x, displaySize.y)
    }

    val maxEdge: Int by lazy {
        max(displaySize.x, displaySize.y)
    }

    val minScreenEdge: Int by lazy {
        min(screenSize.x, screenSize.y)
    }

    val maxScreenEdge: Int by lazy {
        max(screenSize.x, screenSize.y)
    }

    /**
     * Usable display size, which can exclude system decoration areas; it stays 0 by 0 if no
     * WindowManager is returned.
     */
    fun readDisplaySize(): Point {
        val point = Point()
        (Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.run {
            defaultDisplay.getSize(point)
        }
        return point
    }

    /**
     * Full display size, including those areas.
     */
    fun readRealDisplaySize(): Point {
        val point = Point()
        (Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.run {
            defaultDisplay.getRealSize(point)
        }
        return point
    }

    /** Sets the text size in pixels. */
    fun TextView.setTextSizePx(px: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
    }

    /** Sets up the pull-to-refresh header to start [offset] px below the layout's top. */
    fun SmartRefreshLayout.setupRefresh(offset: Int = 0) {
        setHeaderInsetStartPx(offset)
    }

    /** Pads the view's top by the status bar height plus [top] px, so its content starts below the bar. */
    fun View.fitStatusBar(top: Int = 0) {
        // The top padding is replaced rather than increased, so repeated calls do not stack.
        ViewUtils.setPadding(this, paddingTop = BarUtils.getStatusBarHeight() + top)
    }
}
