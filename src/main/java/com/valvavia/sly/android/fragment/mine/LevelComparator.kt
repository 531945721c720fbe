package com.valvavia.sly.android.fragment.mine

import com.valvavia.sly.android.bean.IntimateConfigBean

/**
 * Ascending by level, and compareValues puts null levels first.
 */
class LevelComparator : Comparator<IntimateConfigBean> {
    override fun compare(p1: IntimateConfigBean, p2: IntimateConfigBean): Int {
        return compareValues(p1.level, p2.level)
    }

}
