/*
 * When the confirm button is clicked, checks the relay-room name typed in the popup. It shows a
 * toast and stops on an empty name or on special characters, and otherwise starts the relay room
 * with the activity's start time.
 */
package com.valvavia.sly.android.activity

import android.text.TextUtils
import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.StartRelayPopup
import com.valvavia.sly.android.util.TimeUtil
import callback.ClickListener

class StartRelayClickListener(
    private val popup: StartRelayPopup,
    private val activity: BaseStartGameActivity
) : ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.ok_tv) {
            if (TextUtils.isEmpty(popup.getRelayName())) {
                activity.showToast("请输入接力房名称")
                return
            }

            // The check runs only on a non-null name, so a null name falls through to the start
            // call.
            if (popup.getRelayName()?.let { TimeUtil.containsSpecialChar(it) } == true) {
                activity.showToast("接力房名称中不能包含\\ / : * ? \" < > | ;特殊字符")
                return
            }
            // getRelayName is read again here, and the empty-string fallback applies only when it
            // returns null.
            activity.startRelayRoom(
                activity.startTime,
                0,
                2, popup.getRelayName() ?: ""
            )
        }
    }
}
