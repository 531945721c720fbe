/*
 * One ping result: delay and the node id it belongs to.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class NodePingResult(
    var ping: Long = 0,
    var id: Long = 0
) : Serializable
