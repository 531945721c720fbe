/*
 * Tells the Cocos game whether the speech-recognition connection is up, sending the boolean under
 * ASR_CONNECT.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.thirdgame.bean.CommonAction

object OnlineAsrUpdater : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        CocosApiManager.shared().dispatchCommonCallback(CommonAction.ASR_CONNECT.actionName, connected)
    }
}
