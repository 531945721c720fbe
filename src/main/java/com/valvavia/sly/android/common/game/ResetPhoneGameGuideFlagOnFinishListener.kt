/*
 * Sets the phone game novice-guide first-show flag to false when the finish callback fires.
 */
package com.valvavia.sly.android.common.game

import com.valvavia.sly.android.util.SharedPreferenceUtil
import callback.FinishListener

class ResetPhoneGameGuideFlagOnFinishListener : FinishListener {
    override fun onFinish() {
        SharedPreferenceUtil.setFirstShowPhoneGameNoviceGuideV2(false)
    }
}
