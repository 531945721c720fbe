/*
 * Wraps an IMMessage with an integer type that defaults to zero when it is omitted.
 */
package com.valvavia.sly.android.event

import com.netease.nimlib.sdk.msg.model.IMMessage

open class WorldChannelMessageEvent(var message: IMMessage, var type: Int = 0) : MessageEvent(){
}
