/*
 * Debounced click handler for a mod popup: a click on game_mod_action_container runs the
 * fragment's onModActionClick for the bound mod, and other views are ignored.
 */
package com.valvavia.sly.android.fragment.game

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameMod

class ModActionClickListener(
    private val fragment: GameModFragment,
    private val mod: GameMod
) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.game_mod_action_container -> fragment.onModActionClick(mod)
        }
    }
}
