/*
 * Sorts node ping results by ascending ping via compareValues, which ranks null before any value.
 */
package com.valvavia.sly.android.common

import com.valvavia.sly.android.bean.NodePingResult
import java.util.Comparator

/**
 * 节点信息排序
 */
class NodePingComparator : Comparator<NodePingResult> {
    override fun compare(left: NodePingResult, right: NodePingResult): Int {
        return compareValues(left.ping, right.ping)
    }
}
