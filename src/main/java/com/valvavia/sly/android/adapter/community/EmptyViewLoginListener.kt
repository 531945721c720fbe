/*
 * Debounced click handler for the empty-list view that asks the given activity to start its login
 * flow.
 */
package com.valvavia.sly.android.adapter.community

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.activity.BaseActivity

class EmptyViewLoginListener(private val activity: BaseActivity): DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        activity.oneLoginRequestToken()
    }
}
