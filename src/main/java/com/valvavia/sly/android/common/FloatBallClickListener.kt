/*
 * On the ok view, requests a throttled float ball update, then sets index as the optional
 * listener's data before forwarding the click to it.
 */
package com.valvavia.sly.android.common

import android.view.View
import callback.ClickListener
import callback.GenericClickListener
import com.valvavia.sly.android.R

/**
 * 悬浮球点击监听
 */
class FloatBallClickListener(
    private val listener: GenericClickListener<Any>?,
    private val index: Int
) : ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.ok_tv) {
            GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
            listener?.data = index
            listener?.onClick(v)
        }
    }
}
