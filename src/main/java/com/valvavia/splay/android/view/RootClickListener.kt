/*
 * Forwards a click on a plane item's root view to the listener's onDetail unless the item is shown
 * in the detail position.
 */
package com.valvavia.splay.android.view

import android.view.View

import callback.DebouncedClickListener

import com.valvavia.splay.android.bean.paperplane.PaperAirplaneBean
import com.valvavia.splay.android.view.PlaneItemView.PlaneItemListener
import com.valvavia.splay.android.view.PlaneItemView.ShowPosition

class RootClickListener(
    private val showType: ShowPosition,
    private val listener: PlaneItemListener?,
    private val planeBean: PaperAirplaneBean
) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View?) {
        // SHOW_DETAIL returns early, so onDetail is not called for it.
        showType.let {
            if (it == ShowPosition.SHOW_DETAIL) {
                return
            }
        }
        listener?.let {
            it.onDetail(planeBean)
        }
    }

}
