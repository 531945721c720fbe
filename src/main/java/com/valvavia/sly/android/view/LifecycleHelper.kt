package com.valvavia.sly.android.view

import android.view.View

/**
 * Loading state of a section view: showing the loaded content makes the view visible, and a
 * section with nothing to show is gone.
 */
interface LifecycleHelper {

    fun setLoading(flag: Boolean) {
        (this as? View)?.visibility = getLoadingFlag(flag)
    }

    fun showLoading() {
        setLoading(true)
    }

    fun getLoadingFlag(isShow: Boolean): Int = if (isShow) View.VISIBLE else View.GONE

    /** Starts the section's load cycle: gone until showLoading() shows its content. */
    fun bindLifecycle() {
        setLoading(false)
    }
}
