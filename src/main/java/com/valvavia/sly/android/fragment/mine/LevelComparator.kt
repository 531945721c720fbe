/*
 * Orders configs by level ascending, with a null level sorting first.
 */
package com.valvavia.sly.android.fragment.mine

import com.valvavia.sly.android.bean.IntimateConfigBean

class LevelComparator : Comparator<IntimateConfigBean> {
    override fun compare(first: IntimateConfigBean, second: IntimateConfigBean): Int {
        return compareValues(first.level, second.level)
    }

}
