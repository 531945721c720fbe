/*
 * Handles taps in the account-deletion confirmation popup, where only ok_tv acts. Users with a
 * phone number are sent with it to MineAccountLoguotActivity, and the calling activity is
 * finished. Users without a phone number get an immediate deleteAccount request.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil

class CancelAccountConfirmListener(private val activity: CancelAccountActivity):DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        // Any other view id, including the cancel button or a null view, does nothing.
        when (view?.id)  {
            R.id.ok_tv -> {
                // Accounts with a bound phone go through verification first
                if (AppUtil.hasCellphone()) {
                    MineAccountLoguotActivity.launch(activity, AppUtil.getCurrentUser()?.cellphone)
                    activity.finish()
                } else {
                    HttpUtil.deleteAccount(activity, "", 1)
                }
            }
        }
    }
}
