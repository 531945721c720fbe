/*
 * Four nullable game and room fields, each passed explicitly because none has a default.
 */
package com.valvavia.splay.android.bean.personal

data class PersonalOtherPlayBean(
        var gameCode: String?,
        var gameId: Long?,
        var gameName: String?,
        var roomId: String?
)
