package com.valvavia.sly.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.valvavia.sly.android.R

/**
 * A member's honour level in a society: the level name on the badge of the level's band (1-10,
 * 11-20, ... 41-50; any other level gets the plain badge).
 */
class SocietyPersonLevel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        maxLines = 1
    }

    fun setLevel(level: Int, levelName: String?) {
        setBackgroundResource(
            when (level) {
                in 1..10 -> R.drawable.ic_society_person_honor_level_1
                in 11..20 -> R.drawable.ic_society_person_honor_level_2
                in 21..30 -> R.drawable.ic_society_person_honor_level_3
                in 31..40 -> R.drawable.ic_society_person_honor_level_4
                in 41..50 -> R.drawable.ic_society_person_honor_level_5
                else -> R.drawable.ic_society_person_honor_level_0
            }
        )
        text = levelName ?: ""
    }
}
