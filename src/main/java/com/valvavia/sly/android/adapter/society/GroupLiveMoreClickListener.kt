/*
 * Debounced click handler that only shows a fixed toast message.
 */
package com.valvavia.sly.android.adapter.society

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.util.GameToast

class GroupLiveMoreClickListener : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        GameToast.showUnusualToast("点击查看社团直播更多")
    }
}
