package com.valvavia.sly.android.sdk.listener

import android.view.View

/**
 * A click inside a cloud-game popup or panel; [view] tells which control was clicked.
 */
interface OnMyClickListener {
    fun onClick(view: View?)
}
