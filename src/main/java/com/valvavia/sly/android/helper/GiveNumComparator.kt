package com.valvavia.sly.android.helper

import com.valvavia.sly.android.bean.GoodsDetailBean

/**
 * Arguments are swapped, so larger give_num sorts first, e.g. 10, 5, 1.
 */
class GiveNumComparator : Comparator<GoodsDetailBean.AnimationRules> {
    override fun compare(o1: GoodsDetailBean.AnimationRules, o2: GoodsDetailBean.AnimationRules): Int {
        return compareValues(o2.give_num, o1.give_num)
    }
}
// 按赠送数量倒序排序
