/*
 * When the share view is clicked, records in shared preferences that the first number-assistant
 * add is done, then opens the add-account flow through GameHelp; other views are ignored.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.SharedPreferenceUtil
import callback.DebouncedClickListener

class AddNumberAssistantClickListener(private val gameHelp: GameHelp) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.share_tv -> {
                SharedPreferenceUtil.setFirstAddNumberAssistant(false)
                gameHelp.showAddAccount()
            }
        }
    }
}
