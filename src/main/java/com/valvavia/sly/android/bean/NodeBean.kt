/*
 * A node with ping IP, id, name, status, measured pingDelay and a bCheck flag.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class NodeBean(
    var pingIp: String? = null,
    var id: Long = 0,
    var bCheck: Boolean = false,
    var name: String? = null,
    var status: Int = 0,
    var pingDelay: Long = 0
) : Serializable
