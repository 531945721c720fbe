/*
 * Compares with the arguments swapped, so higher give_num values come first, exactly as in
 * GiveNumComparator.
 */
package com.valvavia.sly.android.helper

import com.valvavia.sly.android.bean.GoodsDetailBean

class GiveNumReverseComparator : Comparator<GoodsDetailBean.AnimationRules> {
    override fun compare(o1: GoodsDetailBean.AnimationRules, o2: GoodsDetailBean.AnimationRules): Int {
        return compareValues(o2.give_num, o1.give_num)
    }
}
