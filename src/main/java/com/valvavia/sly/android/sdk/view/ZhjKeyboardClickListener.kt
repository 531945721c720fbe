package com.valvavia.sly.android.sdk.view

import android.view.View
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.popup.KeyboardPopup
import com.valvavia.sly.android.sdk.popup.ZhjKeyboardPopup

/**
 * Builds a combination key from the keyboard: each chosen key (type 100, its key code) is
 * appended to the key's combination list; the finish button only closes the keyboard.
 */
class ZhjKeyboardClickListener(
    private val popup: ZhjKeyboardPopup,
    private val videoView: SlyVideoView,
    private val keyPressView: KeyPressViewNew
) : KeyboardPopup.OnKeyClickListener {

    override fun onClick(viewId: View?) {
    }

    override fun onKey(keyCode: Int) {
        keyPressView.zhjList.add(VirtualKey(type = 100, primaryCode = keyCode))
    }
}
