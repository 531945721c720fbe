/*
 * A frame layout that shows a growth level in its child SVGA view. Level 100 uses its own raw
 * resource, and any other level picks an item from a level-list drawable. Before onFinishInflate
 * the child is null, so setImageLevel does nothing.
 */
package com.valvavia.sly.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valvavia.sly.android.R

class PersonGrowthLevel : FrameLayout {
    val TAG = "PersonGrowthLevel"

    private var levelView: SVGAView? = null

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        levelView = findViewById(R.id.person_growth_level)
    }

    fun setImageLevel(level: Int) {
        levelView?.also {

            // The instance key and the current drawable are both reset before each new image is
            // set.
            it.instanceKey = null
            it.setImageDrawable(null)
            when (level) {

                100 -> it.setImageResource(R.raw.ic_person_growth_level_100)
                else -> {

                    // The level-list picks the item whose range covers level; for example, 5
                    // selects the entry that covers 5.
                    it.setImageResource(R.drawable.person_growth_level_list)
                    it.setImageLevel(level)
                }
            }
        }
    }
}
