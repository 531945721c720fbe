/*
 * Returns a new empty ArrayMap on every invoke, so callers never share one String-keyed map.
 */
package com.valvavia.sly.android.helper

import androidx.collection.ArrayMap
import com.valvavia.sly.android.bean.GoodsDetailBean

object GoodsDetailBeanMapFactory : () -> ArrayMap<String, GoodsDetailBean> {
    override fun invoke(): ArrayMap<String, GoodsDetailBean> {
        return ArrayMap()
    }
}
