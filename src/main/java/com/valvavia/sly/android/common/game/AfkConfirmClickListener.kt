package com.valvavia.sly.android.common.game

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil

class AfkConfirmClickListener(private val hookState:Int,private val help: GameHelp, private val hookTime:Int) :
    ClickListener {
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ok_tv -> {
                // Hook state 1 exits the game; any other state opens the hook with hookTime and the
                // MSG_HANG_UP request id.
                if(hookState == 1) {
                    HttpUtil.exitGame(help)
                } else {
                    HttpUtil.openGameHook(help,hookTime,GameHelp.MSG_HANG_UP)
                }

            }
        }
    }

}
