/*
 * On the cancel button, opens a confirmation popup whose confirm button is handled by
 * ExitGameConfirmListener.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.lxj.xpopup.XPopup
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.CommonPopupV2

class GiveUpRealNameListener constructor(val activity: BaseActivity) : ClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel_tv -> {
                val exitGameConfirm = CommonPopupV2(activity, activity.getString(R.string.friendly_hint), "放弃实名认证将退出游戏，下次进入需重新排队，确定要放弃吗？", "取消", "确定")
                exitGameConfirm.setClickListener(ExitGameConfirmListener(activity))
                // Touching outside the popup or pressing back cannot dismiss it, so the popup
                // stays until the user taps one of its buttons.
                XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(exitGameConfirm).show()
            }
        }
    }

}
