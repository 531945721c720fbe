/*
 * Clears the voice room fragment's flag that marks its microphone permission dialog as showing.
 */
package com.valvavia.sly.android.flutter

class ToggleMicDismissCallback(private val fragment: FlutterVoiceRoomFragment) : () -> Unit {
    override fun invoke() {
        // 标记弹窗已关闭
        fragment.isMicPermissionDialogShown = false
    }
}
