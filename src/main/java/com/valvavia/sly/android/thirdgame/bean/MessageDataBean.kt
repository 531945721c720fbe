/*
 * Serializable message record with no defaults, so every field must be given at construction.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

data class MessageDataBean(
    var userId: Long,
    var msgType: Int,
    var content: String,
    var isHistory: Boolean
) : Serializable
