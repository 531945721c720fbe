/*
 * Reports each keyboard change to the Cocos game as a KeyboardBean under KEYBOARD_CHANGED.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.thirdgame.bean.CommonAction
import com.valvavia.sly.android.thirdgame.bean.KeyboardBean
import com.valvavia.sly.android.util.CodeCallback

class CocosKeyboardListener : CodeCallback {

    override fun onCode(code: Int) {
        // The code also serves as the shown flag: 0 sends (0, false), and any other value, such as
        // 480, sends (480, true).
        CocosApiManager.shared().dispatchCommonCallback(CommonAction.KEYBOARD_CHANGED.actionName, KeyboardBean(code, code != 0))
    }
}
