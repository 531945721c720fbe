/*
 * A constraint layout that shows a medal count. setNum formats num into person_medal when it is
 * above 9 and into person_medal2 otherwise, so 12 uses the first and 9 the second. Before
 * inflation the text view is null, so the call does nothing.
 */
package com.valvavia.sly.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvavia.sly.android.R

class PersonMedal : ConstraintLayout {
    val TAG = "PersonMadel"

    private var medalText: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()

        medalText = findViewById(R.id.person_medal)

    }

    fun setNum(num: Int) {
        medalText?.also {

            it.text = context.getString(if (num > 9) R.string.person_medal else R.string.person_medal2, num)
        }
    }
}
