/*
 * When the float-window view is clicked, creates a PostDetailFloat for the post, with its id
 * widened to Long, stores it as GameHelp's loadingHelper, then dismisses any float-setting popup.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.PostDetailFloat
import callback.DebouncedClickListener

class FloatWindowClickListener(private val gameHelp: GameHelp, private val postId: Int) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.float_window_tv -> {
                gameHelp.loadingHelper = PostDetailFloat(gameHelp.activity, postId.toLong())
                gameHelp.floatSetPopup?.dismiss()
            }
        }
    }

}
