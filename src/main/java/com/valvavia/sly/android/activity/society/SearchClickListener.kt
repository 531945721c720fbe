/*
 * Answers a debounced tap on the search field with a success toast reading 搜索, and does nothing
 * else.
 */
package com.valvavia.sly.android.activity.society

import android.view.View
import com.valvavia.sly.android.util.GameToast
import callback.DebouncedClickListener

class SearchClickListener : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        GameToast.showSuccessToast("搜索")
    }
}
