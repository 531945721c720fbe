/*
 * Explains account deletion and asks the user to confirm it in a centred popup, whose buttons are
 * handled by CancelAccountConfirmListener. A boolean extra set by start decides whether the
 * deletion button is enabled and whether messageTv03 is shown; the extra defaults to true when it
 * is missing. After a successful deletion, onCancelAccountSuccess shows a toast and starts
 * MainActivity with true.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityCancelAccountBinding
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.popup.CommonCenterPopup

class CancelAccountActivity : VbBaseActivity<ActivityCancelAccountBinding>() {
    companion object {
        /**
         * The intent extra key written by start and read by initData.
         */
        const val CAN_CANCEL_ACCOUNT_KEY = "can_cancel_account"

        fun start(activity: Activity, canCancelAccount: Boolean = true) {
            val intent = Intent(activity, CancelAccountActivity::class.java)
            intent.putExtra(CAN_CANCEL_ACCOUNT_KEY, canCancelAccount)
            activity.startActivity(intent)
        }
    }
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityCancelAccountBinding {
       return ActivityCancelAccountBinding.inflate(inflater, container, true)
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.cancelAccountTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The title and body warn that deleting the account gives up the assets in it,
                // followed by the cancel and confirm labels.
                val commonCenterPopup = CommonCenterPopup(this@CancelAccountActivity,
                    "确认注销", "若你确认注销，则视为放弃账号内的相关资产",
                    "取消", "确定")
                // The listener receives this activity so it can finish it or pass it to HttpUtil.
                commonCenterPopup.mOnClickListener = CancelAccountConfirmListener(this@CancelAccountActivity)
                commonCenterPopup.showPopup()
            }
        })
    }

    override fun initData() {
        setUpToolbar("注销账号", true, showActionBtn = true)
        val canCancelAccount = intent.getBooleanExtra(CAN_CANCEL_ACCOUNT_KEY, true)
        // Both branches set the button and the note, so the screen ends in one of two states:
        // enabled with the note hidden, or disabled with the note visible.
        if (canCancelAccount) {
            viewBinding?.cancelAccountTv?.isEnabled = true
            viewBinding?.messageTv03?.visibility = View.GONE
        } else {
            viewBinding?.cancelAccountTv?.isEnabled = false
            viewBinding?.messageTv03?.visibility = View.VISIBLE
        }
        viewBinding?.cancelAccountAssetDes?.text = resources.getString(R.string.cancel_account_asset_des)
    }

    fun onCancelAccountSuccess(event: ResponseItem<JsonObject>?) {
        // The toast passes the success icon resource rather than 0.
        showToast(resources.getString(R.string.setting_account_logout_success), R.mipmap.icon_tips_success)
        MainActivity.start(this, true)
    }
}
