/*
 * Sets the game novice-guide first-show flag to false when the finish callback fires.
 */
package com.valvavia.sly.android.common.game

import com.valvavia.sly.android.util.SharedPreferenceUtil
import callback.FinishListener

class ResetGameGuideFlagOnFinishListener : FinishListener {
    override fun onFinish() {
        SharedPreferenceUtil.setFirstShowGameNoviceGuideV2(false)
    }
}
