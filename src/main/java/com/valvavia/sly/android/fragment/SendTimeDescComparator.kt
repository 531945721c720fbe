package com.valvavia.sly.android.fragment

import com.valvavia.sly.android.bean.MessageUnReadBean
import java.util.Comparator

class SendTimeDescComparator<T> : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // o2 comes before o1, so newer sendTime sorts first and nulls sort last. Any item that is
        // not a SystemNoticeBean fails the cast.
        return compareValues(
            (o2 as MessageUnReadBean.SystemNoticeBean).sendTime,
            (o1 as MessageUnReadBean.SystemNoticeBean).sendTime
        )
    }
}
