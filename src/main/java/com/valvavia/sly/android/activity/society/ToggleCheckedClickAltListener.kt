package com.valvavia.sly.android.activity.society

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import callback.DebouncedClickListener

internal class ToggleCheckedClickAltListener(
    private val checkedView: AppCompatCheckedTextView,
    private val onToggle: Runnable
) : DebouncedClickListener() {

    /**
     * The state is flipped before onToggle runs, so the callback sees the new value.
     */
    override fun onDebouncedClick(v: View?) {
        checkedView.isChecked = !checkedView.isChecked
        onToggle.run()
    }
}
