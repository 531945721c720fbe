/*
 * Holds a message id, a time, an operator and a target list, all nullable.
 */
package com.valvavia.splay.android.bean.im

data class Data(
    var msgId: String? = null,
    var msgTime: Long? = null,
    var operator: String? = null,
    var target: List<String>? = null
)
