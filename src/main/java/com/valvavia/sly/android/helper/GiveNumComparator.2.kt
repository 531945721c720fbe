package com.valvavia.sly.android.helper

import com.valvavia.sly.android.bean.GoodsDetailBean

class GiveNumComparator : java.util.Comparator<GoodsDetailBean.AnimationRules> {

    /**
     * Sorts by give_num in descending order, so give_num 10 comes before 5 and 1.
     */
    override fun compare(first: GoodsDetailBean.AnimationRules, second: GoodsDetailBean.AnimationRules): Int {
        return compareValues(second.give_num, first.give_num)
    }
}
