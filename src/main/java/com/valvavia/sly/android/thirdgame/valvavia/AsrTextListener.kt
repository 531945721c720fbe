/*
 * Sends recognized text to the Cocos game unchanged, as a plain string under SPEECH_TO_TEXT, with
 * no JSON parsing.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.thirdgame.bean.CommonAction

object AsrTextListener : (String) -> Unit {
    override fun invoke(asrText: String) {
        CocosApiManager.shared().dispatchCommonCallback(CommonAction.SPEECH_TO_TEXT.actionName, asrText)
    }
}
