/*
 * Orders animation rules by give_num, largest first. For 10 and 5, compareValues(5, 10) is
 * negative, so 10 sorts ahead.
 */
package com.valvavia.sly.android.helper

import com.valvavia.sly.android.bean.GoodsDetailBean

class GiveNumComparator : Comparator<GoodsDetailBean.AnimationRules> {
    override fun compare(o1: GoodsDetailBean.AnimationRules, o2: GoodsDetailBean.AnimationRules): Int {
        return compareValues(o2.give_num, o1.give_num)
    }
}
// 按赠送数量倒序排序
