/*
 * Handles clicks on the quit-confirmation popup: only the ok_tv button asks HttpUtil to quit the
 * fans group whose ownerId the bundle holds.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil

class ConfirmQuitListener(
    private val data: Bundle?,
    private val fragment: FansManageFragment
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        when (v?.id) {
            R.id.ok_tv -> {
                // A null bundle makes the click do nothing.
                data?.let {
                    HttpUtil.quitFansGroup(fragment, it.getLong("ownerId"))
                }
            }
        }
    }
}
