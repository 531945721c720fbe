/*
 * Handles clicks on the dialog's btn_ok_pr and btn_cancel_pr buttons. Confirm clears the
 * show-privacy-authorization flag and stores a value as the privacy current-version alert. Cancel
 * finishes every activity through ActivityCollector.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.ActivityCollector
import com.valvavia.sly.android.util.SharedPreferenceUtil

class PartyDialogClickListener(private val flag: Boolean, private val text: String, private val activity: MainActivity) :
    ClickListener {

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ok_pr -> {
                if (SharedPreferenceUtil.isShowPrivacyAuthorization()) {
                    SharedPreferenceUtil.setShowPrivacyAuthorization(false)
                }
                // flag picks the stored value: text when true, otherwise the activity's status bar
                // height as a string. A click on any other view, or a null view, does nothing.
                if (flag) {
                    SharedPreferenceUtil.setPrivacyCurrentVersionAlert(text)
                } else {
                    SharedPreferenceUtil.setPrivacyCurrentVersionAlert(activity.peekStatusBarHeight().toString())
                }
            }
            R.id.btn_cancel_pr -> {
                ActivityCollector.finishAll()
            }
        }
    }
}
