/*
 * Requests focus on the search view's edit field when run, skipping it if that field is null.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.view.SearchUserView

class FocusRunnable(private val view: SearchUserView) : Runnable {
    override fun run() {
        view.edit?.apply {
            requestFocus()
        }
    }
}
