/*
 * Serializable row with a String userId, a nickname, an Int status and a Long surplusTime.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class ControlApplyListBean(
    var userId: String? = null,
    var nickname: String? = null,
    var status: Int = 0,
    var surplusTime: Long = 0
) : Serializable
