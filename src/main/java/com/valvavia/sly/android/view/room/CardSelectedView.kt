package com.valvavia.sly.android.view.room

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.adapter.room.CardSelectedAdapter
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import kotlin.math.abs
import kotlin.math.min

/**
 * A pager of cards (a Banner over a CardSelectedAdapter): the centred card is shown whole, its
 * neighbours shrunk and faded as set by setupPager.
 */
class CardSelectedView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val banner: Banner<T, CardSelectedAdapter<T>> = Banner(context)
    private var pageWidth: Int = 0

    /** The cards' adapter; setting it hands it to the pager. */
    var adapter: CardSelectedAdapter<T>? = null
        set(value) {
            field = value
            banner.setAdapter(value, false)
        }

    val viewPager2: ViewPager2?
        get() = banner.viewPager2

    var currentItem: Int
        get() = banner.currentItem
        set(value) {
            banner.setCurrentItem(value)
        }

    init {
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        banner.isAutoLoop(false)
    }

    fun setDatas(list: List<T>?) {
        banner.setDatas(list)
    }

    fun addOnPageChangeListener(listener: OnPageChangeListener) {
        banner.addOnPageChangeListener(listener)
    }

    /**
     * Pages are twice halfWidthDp wide and centred; a page one step away is drawn at scale and
     * alpha of its size and opacity.
     */
    fun setupPager(halfWidthDp: Int, scale: Float, alpha: Float) {
        pageWidth = SizeUtils.dp2px(halfWidthDp * 2f)
        // The transformer first: setting it measures the cards against the padding they were laid out with (else
        // a narrower padding finds the current card offset backwards, and the pager throws).
        banner.setPageTransformer(ViewPager2.PageTransformer { page, position ->
            val offset = min(abs(position), 1f)
            val factor = 1f - offset * (1f - scale)
            page.scaleX = factor
            page.scaleY = factor
            page.alpha = 1f - offset * (1f - alpha)
        })
        applyPadding(width)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyPadding(w)
    }

    private fun applyPadding(viewWidth: Int) {
        if (pageWidth <= 0 || viewWidth <= 0) return
        val side = ((viewWidth - pageWidth) / 2).coerceAtLeast(0)
        (viewPager2?.getChildAt(0) as? RecyclerView)?.let {
            it.setPadding(side, it.paddingTop, side, it.paddingBottom)
            it.clipToPadding = false
            // Laid-out cards keep their place when the padding changes (a visitor who sits gets wider cards): recentre.
            (it.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(viewPager2?.currentItem ?: 0, 0)
        }
    }
}
