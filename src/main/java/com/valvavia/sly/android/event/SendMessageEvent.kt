/*
 * Carries an IMMessage from the NetEase IM SDK, optionally tagged with a target activity class.
 */
package com.valvavia.sly.android.event

import com.netease.nimlib.sdk.msg.model.IMMessage

open class SendMessageEvent(
    var activityClass: Class<*>? = null,
    var imMessage: IMMessage
) : MessageEvent() {
}
