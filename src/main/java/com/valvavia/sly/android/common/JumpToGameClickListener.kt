/*
 * On ok, a BaseActivity host jumps to target 1 with a Bundle carrying gameId and associated_type
 * set to Integer.MAX_VALUE; any other activity does nothing. Cancel runs the optional runnable.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import android.os.Bundle
import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity

class JumpToGameClickListener(
    private val activity: Activity,
    private val runnable: Runnable?,
    private val gameId: Long
) : ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.ok_tv) {
            if (activity is BaseActivity) {
                val param = Bundle().apply {
                    putInt("associated_type", Integer.MAX_VALUE)
                    putLong("gameId", gameId)
                }
                activity.jumpTo(1, param)
            }
        } else if (v?.id == R.id.cancel_tv) {
            runnable?.run()
        }
    }
}
