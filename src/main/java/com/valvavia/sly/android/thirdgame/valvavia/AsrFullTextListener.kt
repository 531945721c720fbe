/*
 * Relays a full speech-recognition result to the Cocos game, parsed as JSON and dispatched under
 * ASR_FULL_TEXT.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.alibaba.fastjson.JSON
import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.thirdgame.bean.CommonAction

object AsrFullTextListener : (String) -> Unit {
    override fun invoke(fullText: String) {
        // fastjson's parseObject throws on text that is not a valid JSON object, so the input must
        // be JSON.
        CocosApiManager.shared().dispatchCommonCallback(CommonAction.ASR_FULL_TEXT.actionName, JSON.parseObject(fullText))
    }
}
