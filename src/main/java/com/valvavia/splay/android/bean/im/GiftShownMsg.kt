/*
 * Mutable data holder carrying two start/end time pairs, an outer pair and a middle pair.
 */
package com.valvavia.splay.android.bean.im

data class GiftShownMsg(
        var startMsgTime: Long, var endMsgTime: Long,
        var midStartMsgTime: Long, var midEndMsgTime: Long)
