/*
 * A tab view that styles itself by position from four parallel tables: background, icon, text
 * colour and label text. The icon and label children are found once inflation finishes, and setup
 * then applies the entry for the given index to the view and those children. findCachedView
 * memoises findViewById lookups in a per-view map that stays filled until clearViews empties it.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.valvavia.sly.android.R

class AiTabCustomView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 本地缓存
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Icons, text colours and backgrounds hold one entry per tab position, and the labels come
     * from the ai_categories string array; each table is built on its first use in setup.
     */
    private val ICONS: Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_ai_panel_tab_0,
            R.drawable.ic_ai_panel_tab_1,
            R.drawable.ic_ai_panel_tab_2
        )
    }

    private val TEXTS: Array<String> by lazy {
        resources.getStringArray(R.array.ai_categories)
    }

    private val TEXT_COLORS: Array<ColorStateList> by lazy {
        arrayOf(
            resources.getColorStateList(R.color.ai_panel_tab_0),
            resources.getColorStateList(R.color.ai_panel_tab_1),
            resources.getColorStateList(R.color.ai_panel_tab_2)
        )
    }

    private val BACKGROUNDS: Array<Int> by lazy {
        arrayOf(
            R.drawable.ai_panel_tab_0,
            R.drawable.ai_panel_tab_1,
            R.drawable.ai_panel_tab_2
        )
    }

    private var icon: ImageView? = null
    private var textView: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The children can only be found once this view's XML content is inflated; if setup runs
        // before this, only the background changes, because the safe calls skip the null children.
        icon = findViewById(com.valvavia.sly.android.R.id.icon)
        textView = findViewById(com.valvavia.sly.android.R.id.content)
    }

    /**
     * A null index leaves the tab unchanged. An index past the end of an array, such as 5, makes
     * getOrNull return null, so that property falls back to entry 0.
     */
    fun setup(index: Int?) {
        if (null == index) {
            return
        }
        setBackgroundResource(BACKGROUNDS.getOrNull(index) ?: BACKGROUNDS[0])
        icon?.setImageResource(ICONS.getOrNull(index) ?: ICONS[0])
        textView?.setTextColor(TEXT_COLORS.getOrNull(index) ?: TEXT_COLORS[0])
        textView?.text = (TEXTS.getOrNull(index) ?: TEXTS[0])
    }

    /**
     *@func 清空视图缓存
     */
    fun clearViews() {
        viewCache.clear()
    }

    /**
     * @func 本地缓存获取view
     */
    fun findCachedView(@IdRes viewId: Int): View? {
        // Only views that were found are stored, so a missing id is searched again on every call.
        var view: View? = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

}
