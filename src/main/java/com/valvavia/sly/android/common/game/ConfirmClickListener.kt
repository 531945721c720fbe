/*
 * When the OK view is clicked, sends the float-setting confirmation request for the current
 * activity through HttpUtil; other views do nothing.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import callback.ClickListener

class ConfirmClickListener(private val gameHelp: GameHelp) : ClickListener {
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ok_tv -> HttpUtil.confirmFloatSetting(gameHelp.activity)
        }
    }
}
