package com.valvavia.sly.android.sdk.view

import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.popup.ZhjGamePadPopup

/**
 * Builds a combination key from the game pad: each chosen pad key (its type, 500-515) is
 * appended to the key's combination list.
 */
class ZhjGamePadListener(
    private val popup: ZhjGamePadPopup,
    private val videoView: SlyVideoView,
    private val keyPressView: KeyPressViewNew
) : ZhjGamePadPopup.OnZhjGamePadListener {

    override fun onPadKey(type: Int) {
        keyPressView.zhjList.add(VirtualKey(type = type))
    }
}
