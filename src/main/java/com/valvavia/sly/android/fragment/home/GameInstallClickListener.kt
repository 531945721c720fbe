/*
 * On a debounced click, opens the installed-games screen using the context of the stored view, not
 * of the clicked one.
 */
package com.valvavia.sly.android.fragment.home

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.activity.MineGameInstallActivity

class GameInstallClickListener(
    private val view: View
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) =
        MineGameInstallActivity.start(view.context)
}
