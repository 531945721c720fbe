/*
 * Extends the Material TabLayout so tabs can use a custom layout and restyle their text when
 * selection changes. initStyle reads a layout resource id and two comma-separated string
 * attributes for typeface and text size. A selection listener calls updateTabStyle, which marks
 * the tab's custom view selected or not and applies the matching size and style to its content and
 * contentDes TextViews. The listener is added again on attach and removed on detach.
 */
package com.valvavia.sly.android.view.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.widget.TextView
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.valvavia.sly.android.R

class TabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : com.google.android.material.tabs.TabLayout(context, attrs, defStyleAttr) {

    val TAG = "TabLayoutLocal"
    val NAMESPACE = "http://schemas.android.com/apk/res-auto"

    // position argument of updateTabStyle: 0 = unselected, 1 = selected, 2 = reselected
    private val mTabSelectedListener: OnTabSelectedListener by lazy {
        object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                updateTabStyle(tab, 1)
            }

            override fun onTabUnselected(tab: Tab?) {
                updateTabStyle(tab, 0)
            }

            override fun onTabReselected(tab: Tab?) {
                updateTabStyle(tab, 2)
            }
        }
    }

    init {
        initStyle(attrs)
        addOnTabSelectedListener(mTabSelectedListener)
    }

    private var customLayoutResId = 0
    private var tabTextStyle: Pair<Typeface, Pair<Int, Int>>? = null
    private var tabTextSize: Pair<Int, Pair<Float, Float>>? = null

    /**
     * Typeface format is "face,unselected,selected", e.g. "bold,normal,bold" gives DEFAULT_BOLD
     * with NORMAL unselected and BOLD selected; any token other than "bold" means normal.
     */
    fun initStyle(attrs: AttributeSet?) {
        try {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLayoutStyle)
            // Read from the raw attribute set by namespace rather than from the typed array; 0
            // when absent.
            customLayoutResId = attrs?.getAttributeResourceValue(NAMESPACE, "customViewLayoutResId", 0) ?: 0
            // tabTextStyle
            typedArray.getString(R.styleable.TabLayoutStyle_tabTextStyle)?.split(",")?.let {
                if (it.isNotEmpty()) {
                    val typeFace = if (it.getOrNull(0)?.trim() == "bold") Typeface.DEFAULT_BOLD
                    else Typeface.DEFAULT
                    tabTextStyle = Pair(
                        typeFace,
                        Pair(
                            if (it.getOrNull(1)?.trim() == "bold") Typeface.BOLD else Typeface.NORMAL,
                            if (it.getOrNull(2)?.trim() == "bold") Typeface.BOLD else Typeface.NORMAL,
                        )
                    )
                }
            }
            // tabTextSize
            typedArray.getString(R.styleable.TabLayoutStyle_tabTextSize)?.split(",")?.let {
                if (it.isNotEmpty()) {
                    // Size format is "unit,unselected,selected": "dp,14,16" gives DIP, 14 and 16;
                    // "sp,14" uses 14 for both; a missing or unparseable unselected value falls
                    // back to 12.
                    val type = when (it.getOrNull(0)?.trim()) {
                        "dp", "dip" -> TypedValue.COMPLEX_UNIT_DIP
                        else -> TypedValue.COMPLEX_UNIT_SP
                    }
                    val (unselected, selected) = Pair(
                        it.getOrNull(1)?.toFloatOrNull() ?: 12f,
                        it.getOrNull(2)?.toFloatOrNull()
                    )
                    tabTextSize = Pair(type, Pair(unselected, selected ?: unselected))
                }
            }
            typedArray.recycle()
        } catch (e: Exception) {
            Log.e(TAG, "initStyle", e)
        }
    }

    protected fun updateTabStyle(tab: Tab?, position: Int) {
        tab?.customView?.also {
            // Reselection also counts as selected. setSelected propagates to child views, so the
            // isSelected checks below follow this value.
            it.isSelected = position == 1 || position == 2
            it.findViewById<TextView?>(R.id.content)?.let { v ->
                // tabTextSize
                tabTextSize?.also { (unit, value) ->
                    v.setTextSize(unit, if (v.isSelected) value.second else value.first)
                }
                // tabTextStyle
                tabTextStyle?.also { (typeFace, value) ->
                    v.setTypeface(typeFace, if (v.isSelected) value.second else value.first)
                }
            }
            // The description text gets only the typeface, never a size.
            it.findViewById<TextView?>(R.id.contentDes)?.let { v ->
                // tabTextStyle
                tabTextStyle?.also { (typeFace, value) ->
                    v.setTypeface(typeFace, if (v.isSelected) value.second else value.first)
                }
            }
        }
    }

    /**
     * The custom layout is applied only for a positive resource id, and every new tab starts in
     * unselected style.
     */
    override fun newTab(): Tab {
        return super.newTab().also { tab: Tab ->
            if (customLayoutResId > 0) tab.setCustomView(customLayoutResId)
            updateTabStyle(tab, 0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnTabSelectedListener(mTabSelectedListener)
    }

    /**
     * Removing on detach keeps the listener from being held while the view is off-window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnTabSelectedListener(mTabSelectedListener)
    }
}
