package com.valvavia.sly.android.common.game

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil

class ConfirmClickListener2(private val mode:Int,private val help: GameHelp, private val value:Int) :
    ClickListener {
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ok_tv -> {
                // Mode 1 exits the game; any other mode opens the hook with value and the fixed
                // 265.
                if(mode == 1) {
                    HttpUtil.exitGame(help)
                } else {
                    HttpUtil.openGameHook(help,value,265)
                }

            }
        }
    }

}
