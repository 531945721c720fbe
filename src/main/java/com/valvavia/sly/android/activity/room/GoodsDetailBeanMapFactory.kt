/*
 * Factory that returns a new, empty String-keyed ArrayMap on each call, so no map is shared.
 */
package com.valvavia.sly.android.activity.room

import androidx.collection.ArrayMap
import com.valvavia.sly.android.bean.GoodsDetailBean

object GoodsDetailBeanMapFactory : () -> ArrayMap<String, GoodsDetailBean> {

    override fun invoke(): ArrayMap<String, GoodsDetailBean> {
        return ArrayMap<String, GoodsDetailBean>()
    }
}
