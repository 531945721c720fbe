/*
 * Reacts to taps in the key list. Tapping an item switches the current virtual key layout: it
 * writes a key string into the cloud view's config, then pushes that config to the floating
 * settings popup and to GameHelp. Tapping an item's child starts the custom-key flow.
 */
package com.valvavia.sly.android.common.game

import com.valvavia.sly.android.dialog.MyKeyListPopup
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.VbBean

class KeySelectListener(private val help: GameHelp) : MyKeyListPopup.KeyItemListener {
    override fun onItemClick(vbBean: VbBean) {
        val cloudView = help.activity.slyGameView?.getCloudGameView()
        val configInfo = cloudView?.gameConfigInfo
        //切换默认键位
        if(vbBean.configId < 0) {
            configInfo?.currentUseKey = String.format("%s_%s", "official", vbBean.mode)
        } else {
            //切换自定义键位
            configInfo?.currentUseKey = String.format(
                "%s_%s_%s_%s",
                "personal",
                vbBean.mode,
                vbBean.configId,
                vbBean.version
            )
        }
        help.floatSetPopup?.setConfigInfo(configInfo)
        help.onVirtualKeyboardChanged(configInfo)
    }

    override fun onItemChildClick(vbBean: VbBean) {
        val isMember = help.roomOnlineInfo?.identity == 3 &&
                (help.roomOnlineInfo?.type ?: 1) > 1
        help.applyCustomKey(
            CustomKeyBean(
                isMember,
                vbBean.mode,
                vbBean.configId,
                version = vbBean.version
            )
        )
    }

}
