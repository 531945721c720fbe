/*
 * Declared Serializable, this holder pairs a message's text and type with an optional user
 * profile, SDK message and Bundle of arguments.
 */
package com.valvavia.sly.android.nim.bean

import android.os.Bundle
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.db.UserProfileDBInfo
import java.io.Serializable

data class IMessageBean(
    var content: String = "",
    var userInfo: UserProfileDBInfo? = null,
    var msgType: Int = 0,
    var message: IMMessage? = null,
    var args: Bundle? = null
) : Serializable
