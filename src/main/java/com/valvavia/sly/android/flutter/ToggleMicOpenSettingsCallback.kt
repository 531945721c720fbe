/*
 * Clears the fragment's microphone permission dialog flag, then opens the app's system settings
 * page.
 */
package com.valvavia.sly.android.flutter

import com.valvavia.sly.android.util.PermissionUtil

class ToggleMicOpenSettingsCallback(private val fragment: FlutterVoiceRoomFragment) : () -> Unit {
    override fun invoke() {
        // 标记弹窗已关闭并打开系统设置
        fragment.isMicPermissionDialogShown = false
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        PermissionUtil.openAppSettings(fragment.requireContext())
    }
}
