/*
 * On finish, turns off the stored flag for showing the game-setting novice guide first.
 */
package com.valvavia.sly.android.dialog

import callback.FinishListener
import com.valvavia.sly.android.util.SharedPreferenceUtil

class SortFinishListener : FinishListener {
    override fun onFinish() {
        SharedPreferenceUtil.setFirstShowGameSettingNoviceGuide(false)
    }
}
