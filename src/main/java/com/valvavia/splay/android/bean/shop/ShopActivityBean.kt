/*
 * Gson reads the activity_id key into activityId, and goods lists ShopActivityItemBean entries.
 */
package com.valvavia.splay.android.bean.shop

import com.google.gson.annotations.SerializedName

data class ShopActivityBean(
        @SerializedName("activity_id") var activityId: String? = null,
        var goods: List<ShopActivityItemBean>? = null
)
