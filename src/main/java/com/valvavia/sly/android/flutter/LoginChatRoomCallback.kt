/*
 * Answers a pending Flutter method call with the string "success" when invoked.
 */
package com.valvavia.sly.android.flutter

import io.flutter.plugin.common.MethodChannel

class LoginChatRoomCallback(private val result: MethodChannel.Result) : () -> Unit {
    override fun invoke() {
        result.success("success")
    }
}
