/*
 * Forwards a click on a plane item's message action to the listener's onAvatarClick, with the
 * bound plane bean and the clicked view.
 */
package com.valvavia.splay.android.view

import android.view.View

import callback.DebouncedClickListener

import com.valvavia.splay.android.bean.paperplane.PaperAirplaneBean
import com.valvavia.splay.android.view.PlaneItemView.PlaneItemListener

class DetailClickListener(
    private val listener: PlaneItemListener?,
    private val planeBean: PaperAirplaneBean
) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View?) {
        listener?.onAvatarClick(planeBean, view)
    }

}
