/*
 * Colors the sort popup's rows once, after a layout pass: the row at sortIndex gets the accent
 * color and the others white, as ClubMemberActivity does when the popup is already laid out.
 */
package com.valvavia.sly.android.activity.society

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R

class SortTextHighlightListener(val sortIndex: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so that later layouts do not repaint the rows; it acts only on the first
        // layout after being added.
        v.removeOnLayoutChangeListener(this)
        v.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView?.apply {
                children.forEachIndexed { index, view ->
                    val textView = view.findViewById<TextView>(R.id.tv_text)
                    if (sortIndex == index) {
                        textView.setTextColor(Color.parseColor("#F56F28"))
                    } else {
                        textView.setTextColor(Color.WHITE)
                    }
                }
            }
        }
    }
}
