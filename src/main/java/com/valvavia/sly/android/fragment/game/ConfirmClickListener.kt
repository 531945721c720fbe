/*
 * Runs the wrapped action only when the clicked view is ok_tv; clicks on any other view, or a null
 * view, do nothing.
 */
package com.valvavia.sly.android.fragment.game

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R

class ConfirmClickListener(private val runnable: Runnable) : ClickListener {
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.ok_tv -> { runnable.run() }
        }
    }
}
