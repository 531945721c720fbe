/*
 * Runs once after the view's layout pass and sets the sort control to state 1. It marks the list
 * row whose text equals the sort control's text. If the view is already detached, it sets state 0
 * at once; otherwise AttachStateListener resets it on detach.
 */
package com.valvavia.sly.android.activity.society

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R

/**
 * 列表布局完成后，选中与当前排序文字相同的选项
 */
class LayoutSelectionListener(
        private val activity: SocietyMainActivity
) :  View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The listener is removed first so later layout passes do not repeat the selection.
        v.removeOnLayoutChangeListener(this)
        activity.binding?.societyPostSort?.switchState(1)
        v.findViewById<RecyclerView>(R.id.recyclerView)?.children?.forEach { selectView ->
            val selectText = selectView.findViewById<TextView>(R.id.tv_text)
            selectText.isSelected = TextUtils.equals(selectText.text, activity.binding?.societyPostSort?.text)
        }

        if (v.isAttachedToWindow == false) {
            activity.binding?.societyPostSort?.switchState(0)
        } else {
            v.addOnAttachStateChangeListener(AttachStateListener(v,activity))
        }

    }


}
