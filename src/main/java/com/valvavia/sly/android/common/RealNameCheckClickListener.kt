/*
 * On the cancel view, checks the stored real-name task detail first: when it parses with status 0,
 * a detain popup is shown whose close listener gets the same mode, manager, gameId and type.
 * Otherwise mode 1 requests node selection and any other mode marks the tip as shown.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import android.text.TextUtils
import android.view.View
import callback.ClickListener
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.dialog.RealNameDetainPopup
import com.valvavia.sly.android.util.SharedPreferenceUtil

class RealNameCheckClickListener(
    private val activity: Activity,
    private val mode: Int,
    private val manager: GameManager,
    private val gameId: Long,
    private val type: Int
) : ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.cancel_tv) {
            // 实名任务状态为0时弹出实名挽留弹窗
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getRealNameTaskDetail())) {
                val realNameTaskDetail =
                    GsonUtils.fromJson(SharedPreferenceUtil.getRealNameTaskDetail(), RealNameTaskDetailBean::class.java)
                if (realNameTaskDetail?.status == 0) {
                    val popup = RealNameDetainPopup(activity)
                    popup.setOnMyClickListener(
                        RealNameDetainCloseListener(
                            mode,
                            manager,
                            gameId,
                            type
                        )
                    )
                    popup.showPopup()
                    // Returning hands the mode-based step to the popup's listener, which runs the
                    // same mode 1 or tip-shown branch when btn_left is tapped.
                    return
                }
            }
            if (mode == 1) {
                manager.requestSelectNode(gameId, type)
            } else {
                manager.setTipShown(true)
            }
        }
    }
}
