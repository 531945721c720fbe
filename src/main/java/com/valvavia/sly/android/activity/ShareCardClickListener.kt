/*
 * Handles the send and close buttons of a share-card popup.
 */
package com.valvavia.sly.android.activity

import android.text.TextUtils
import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.ShareCardPopup
import com.valvavia.sly.android.http.HttpUtil
import kotlin.jvm.internal.Ref

/**
 * The popup is held through a ref so it can be assigned after this listener is created.
 */
class ShareCardClickListener(
    private val shareCardPopupRef: Ref.ObjectRef<ShareCardPopup>,
    private val activity: WebViewActivity,
    private val phone: String
) : ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.pop_send_btn) {
            // The phone check runs only when a message was typed, but the popup is reset and
            // dismissed either way.
            if (!TextUtils.isEmpty(shareCardPopupRef.element?.sendMessage)) {
                HttpUtil.verifyGivePhone(activity, phone, shareCardPopupRef.element?.sendMessage!!, 0)
            }
            shareCardPopupRef.element?.resetInputAndDismiss()
        } else if (v?.id == R.id.close_img) {
            shareCardPopupRef.element?.dismiss()
        }
    }
}
