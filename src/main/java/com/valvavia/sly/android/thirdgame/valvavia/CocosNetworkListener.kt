/*
 * Relays every connectivity change to the Cocos game as the NETWORK_AVAILABLE common callback,
 * passing the boolean through as it is.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.helper.NetworkListener
import com.valvavia.sly.android.thirdgame.bean.CommonAction

class CocosNetworkListener : NetworkListener {

    override fun onConnectionChanged(available: Boolean) {
        CocosApiManager.shared().dispatchCommonCallback(CommonAction.NETWORK_AVAILABLE.actionName, available)
    }
}
